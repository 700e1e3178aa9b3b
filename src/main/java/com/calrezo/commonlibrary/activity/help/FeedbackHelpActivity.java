/*
 * Collects a feedback message, an optional contact, an optional router brand and up to three local
 * photos, then sends a feedback record through EqSettingHelp.feedbackAdd. Photos come from the
 * camera or the gallery through a bottom dialog. onActivityResult appends each resulting file path
 * to localImgPath, and showSelectedPhotos redraws the three thumbnail slots from that list after
 * every change. All taps go through the throttled onClick, which dispatches by view id. Submitting
 * shows a progress HUD, which FeedbackAddCallback later hides, and on success the callback
 * finishes the activity.
 */
package com.calrezo.commonlibrary.activity.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.Constant;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.FileStorage;
import com.calrezo.aliyun.utilslibrary.SmartHomeSave;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the click and the touch listener for its controls: touch only scales a view
 * for press feedback, and click does the real work.
 */
public class FeedbackHelpActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /*title bar*/
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private TextView txtDeviceType;

    /*feedback edit*/
    private EditText editFeedbackContent;

    private View containerImgUpload1;
    private ImageView imgUpload1;
    private ImageView imgDelete1;

    private View containerImgUpload2;
    private ImageView imgUpload2;
    private ImageView imgDelete2;

    private View containerImgUpload3;
    private ImageView imgUpload3;
    private ImageView imgDelete3;

    private View containerImgUploadAdd;
    private ImageView imgUploadAdd;
    private TextView txtUploadAdd;

    private EditText editRouteBrand;

    private EditText editContact;

    /*confirm Button*/
    private Button btnConfirm;

    /**
     * Ordered chosen image paths, where index 0, 1 and 2 map to thumbnail slots 1, 2 and 3, so
     * removing an entry shifts later photos one slot left on the next redraw. A gallery pick whose
     * path lookup finds nothing still adds an entry, holding the empty string.
     */
    private List<String> localImgPath = new ArrayList<>();  //本地图片路径
    private List<String> netImgPath = new ArrayList<>();    //网络图片Url
    private List<String> compressedImgPath = new ArrayList<>(); //压缩后图片路径

    //拍照相关变量
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Output file of the pending camera capture. takePhoto sets it before launching the camera,
     * and onActivityResult reads it back because the camera writes to this file rather than
     * returning the image.
     */
    private String tempPhotoPath;
    private static final int GALLERY_REQUEST_CODE = 2;
    private String tempImgPath = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initEven attaches listeners to the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_feedback_help);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK adds a photo; a cancelled camera or gallery screen leaves the list
        // unchanged and falls through to the base call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE: {
                    // A null result Intent is normal when an output URI was given; the photo path is used instead.
                    if (data == null && TextUtils.isEmpty(tempPhotoPath)) {
                        break;
                    }

                    // With a path set by takePhoto, that file path is appended as the next slot
                    // and all slots are redrawn.
                    if (!TextUtils.isEmpty(tempPhotoPath)) {
                        localImgPath.add(new String(tempPhotoPath));
                        showSelectedPhotos();
                    } else {
                        SmartHomeUtils.shortErrTips(getString(R.string.get_photo_err));
                    }
                }
                break;
                case GALLERY_REQUEST_CODE: {
                    if (data == null) {
                        break;
                    }
                    // A gallery result without a data URI gets an error tip instead of adding an
                    // entry.
                    if (data.getData() == null) {
                        SmartHomeUtils.shortErrTips(getString(R.string.get_photo_err));
                        break;
                    }

                    Uri uri = data.getData();
                    String path = null;
                    if (uri != null) {
                        // The gallery returns a URI, but showSelectedPhotos decodes by file path,
                        // so the URI is resolved to a path first.
                        path = getRealFilePath(uri);
                    }
                    BaseApplication.getMyApplication().getLogger().d("path:" + path);
                    localImgPath.add(path);
                    showSelectedPhotos();
                }
                break;
            }
        }
        // Every result is passed on to the base class, whether or not this method handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Calls UsefullUtill.judgeClick with the id and 200; when it returns false, the tap is
        // only logged and no branch below runs.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        /*返回*/
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }

        // Each delete icon removes the entry at its own slot index. The size check keeps a stale
        // tap from removing a missing index. With three photos, deleting slot 1 removes index 0,
        // and the redraw moves photos two and three into slots 1 and 2 and hides slot 3.
        if (id == R.id.img_delete1) {
            if (localImgPath.size() >= 1 ) {
                localImgPath.remove(0);
            }
            showSelectedPhotos();

            return;
        }

        if (id == R.id.img_delete2) {
            if (localImgPath.size() >= 2 ) {
                localImgPath.remove(1);
            }
            showSelectedPhotos();
            return;
        }

        if (id == R.id.img_delete3) {
            if (localImgPath.size() >= 3 ) {
                localImgPath.remove(2);
            }
            showSelectedPhotos();

            return;
        }

        if (id == R.id.container_img_upload_add) {
            // Three is the cap because there are exactly three thumbnail slots to fill.
            if (localImgPath.size() >= 3) {
                SmartHomeUtils.shortErrTips(getString(R.string.select_photo_too_much));
                return ;
            } else {
                showTakePhotOrSelectPhotoDialog();
            }

            return ;
        }

        /*提交反馈*/
        if (id == R.id.btn_confirm) {
            String feedContent = editFeedbackContent.getText().toString().trim();
            // The message is trimmed before the length check, so "  ok  " trims to "ok" (2
            // characters) and is rejected; five or more characters pass.
            if (TextUtils.isEmpty(feedContent) || feedContent.length() < 5) {
                SmartHomeUtils.shortErrTips(getString(R.string.feedback_content_too_less));
                return;
            }

            //辅助联系方式
            String contact = editContact.getText().toString().trim();
            // The contact is optional, but when it is given it must pass either the email check or
            // the phone check.
            if (!TextUtils.isEmpty(contact)) {
                if (!SmartHomeUtils.isEmial(contact) && !SmartHomeUtils.isPhoneNumberValid(contact)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_input_contact_function));
                    return ;
                }
            }
            // The router brand is not validated; submitFeedback appends it to the content when it
            // is non-empty.
            submitFeedback(feedContent, contact, editRouteBrand.getText().toString().trim());
            return ;
        }

        /*拍照相关*/
        /*拍照*/
        if (id == R.id.btn_phone_takephoto) {
            // The tag of the clicked dialog button holds the chooser dialog, so the dialog is
            // closed before the permission request starts.
            dismissDialog(v);

            // The camera path asks for storage permissions as well as camera because the photo is
            // written to a file; takePhoto runs only from onGranted.
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> grantedList) {
                    if (BaseApplication.isApkInDebug(BaseApplication.getMyApplication())) {
                        SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), getString(R.string.Permission_is_granted), 1, null);
                    }

                    takePhoto();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> deniedList) {
                    // On denial, a tip is shown and the denied list is handed to PermissionDenied;
                    // no photo intent is started.
                    SmartHomeUtils.shortErrTips(getString(R.string.Permission_denied));
                    PermissionDenied(deniedList);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA);
            return;
        }

        /*本机相册*/
        if (id == R.id.btn_local_photo) {
            dismissDialog(v);

            // The gallery only needs the storage permissions, because it reads an existing image
            // rather than capturing one.
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> grantedList) {
                    if (BaseApplication.isApkInDebug(BaseApplication.getMyApplication())) {
                        SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), getString(R.string.Permission_is_granted), 1, null);
                    }
                    choosePhoto();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> deniedList) {
                    SmartHomeUtils.shortErrTips(getString(R.string.Permission_denied));
                    PermissionDenied(deniedList);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE);

            return;
        }

        /*取消*/
        if (id == R.id.set_head_pic_dialog_btn_cancel) {
            dismissDialog(v);
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Pressing shrinks the view to 95%; both UP and CANCEL restore it, so a drag off
                // the view does not leave it shrunk.
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
            }
            break;
            default:break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // scaling.
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        txtDeviceType = (TextView) findViewById(R.id.txt_device_type);

        editFeedbackContent = (EditText) findViewById(R.id.edit_feedback_content);

        containerImgUpload1 = findViewById(R.id.container_img_upload1);
        imgUpload1 = (ImageView) findViewById(R.id.img_upload1);
        imgDelete1 = (ImageView) findViewById(R.id.img_delete1);

        containerImgUpload2 = findViewById(R.id.container_img_upload2);
        imgUpload2 = (ImageView) findViewById(R.id.img_upload2);
        imgDelete2 = (ImageView) findViewById(R.id.img_delete2);

        containerImgUpload3 = findViewById(R.id.container_img_upload3);
        imgUpload3 = (ImageView) findViewById(R.id.img_upload3);
        imgDelete3 = (ImageView) findViewById(R.id.img_delete3);

        containerImgUploadAdd = findViewById(R.id.container_img_upload_add);
        imgUploadAdd = (ImageView) findViewById(R.id.img_upload_add);
        txtUploadAdd = (TextView) findViewById(R.id.txt_img_upload_add);

        editRouteBrand = (EditText) findViewById(R.id.edit_route_brand);

        editContact = (EditText) findViewById(R.id.edit_contact);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void initEven() {
        // Click listeners go on return, the three delete icons, the add container and confirm;
        // confirm gets no touch listener, so it has no press scaling.
        titleBarReturn.setOnClickListener(this);
        imgDelete1.setOnClickListener(this);
        imgDelete2.setOnClickListener(this);
        imgDelete3.setOnClickListener(this);
        containerImgUploadAdd.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        imgDelete1.setOnTouchListener(this);
        imgDelete2.setOnTouchListener(this);
        imgDelete3.setOnTouchListener(this);
        containerImgUploadAdd.setOnTouchListener(this);

        // The device type label comes from the productKey extra. When that extra is absent, the
        // label keeps its layout text, which submitFeedback still uses as the start of the topic.
        String productKey = getIntent().getStringExtra("productKey");
        if (!TextUtils.isEmpty(productKey)) {
            txtDeviceType.setText(SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(productKey)));
        }
    }

    /*提交反馈*/
    private void submitFeedback(String content, String contact, String brand) {

        // The Wi-Fi device is looked up by the device-mac extra. When none is found, iotId and
        // devicename are sent as empty strings rather than left out.
        String mac = getIntent().getStringExtra("device-mac");
        DeviceInfoBean wifiDeviceInfoBean = DeviceManage.getInstance().getWifiDevice(mac);

        Map<String, Object> args = new HashMap<>();
        if (wifiDeviceInfoBean == null) {
            args.put("iotId", "");
            args.put("devicename", "");
        } else {
            args.put("iotId", wifiDeviceInfoBean.getIotId());
            args.put("devicename", wifiDeviceInfoBean.getDeviceName());
        }
        args.put("mobileSystem", "Android");
        // The version gets a -debug suffix in debug builds, so a version of 1.2.3 is sent as
        // 1.2.3-debug.
        args.put("appVersion", SmartHomeUtils.getVersion() + (BaseApplication.isApkInDebug(BaseApplication.getMyApplication()) ? "-debug" : ""));
        args.put("type", 1);

        String productKey = getIntent().getStringExtra("productKey");

        args.put("productKey", TextUtils.isEmpty(productKey) ? "" : productKey);
        // A non-empty brand is joined to the content with one space, so "screen flickers" and
        // "XYZ" become "screen flickers XYZ".
        if (TextUtils.isEmpty(brand)) {
            args.put("content", content);
        } else {
            args.put("content", content + ' ' + brand);
        }
        args.put("mobileModel", android.os.Build.MODEL);
        args.put("contact", contact);
        String offlineTxt = getString(R.string.offline);
        // Only an exact feedback_type of add_device picks the add-device label; any other value,
        // or a missing extra, falls back to the offline label.
        String feedbackTypeTxt = "add_device".equals(getIntent().getStringExtra("feedback_type")) ? getString(R.string.add_device) : offlineTxt;

        // The topic is the device type label, a space, then the feedback type label.
        args.put("topic", txtDeviceType.getText().toString() + ' ' + feedbackTypeTxt);
        // The request runs asynchronously. The HUD shown next is dismissed by FeedbackAddCallback
        // on both the failure path and the response path.
        EqSettingHelp.feedbackAdd(args, new FeedbackAddCallback(FeedbackHelpActivity.this));

        showHUDProgress();
    }

    /*显示已选图片*/
    private void showSelectedPhotos() {
        // Each chosen file is decoded at full size with default options. A path that fails to
        // decode gives a null bitmap, which leaves its slot visible but blank.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bMap = null;
        if (localImgPath.size() >= 1) {
            bMap= BitmapFactory.decodeFile(localImgPath.get(0), opts);
            imgUpload1.setImageBitmap(bMap);
            containerImgUpload1.setVisibility(View.VISIBLE);
        } else {
            // Slots past the list size are hidden, so after any add or delete the visible slots
            // match the list exactly.
            containerImgUpload1.setVisibility(View.GONE);
        }

        if (localImgPath.size() >= 2) {
            bMap= BitmapFactory.decodeFile(localImgPath.get(1), opts);
            imgUpload2.setImageBitmap(bMap);
            containerImgUpload2.setVisibility(View.VISIBLE);
        } else {
            containerImgUpload2.setVisibility(View.GONE);
        }

        if (localImgPath.size() >= 3) {
            bMap= BitmapFactory.decodeFile(localImgPath.get(2), opts);
            imgUpload3.setImageBitmap(bMap);
            containerImgUpload3.setVisibility(View.VISIBLE);
        } else {
            containerImgUpload3.setVisibility(View.GONE);
        }
    }

    /**
     * 显示拍照或选择照片dialog
     *
     */
    private void showTakePhotOrSelectPhotoDialog() {
        // 从底部显示
        View v = LayoutInflater.from(this).inflate(R.layout.layout_set_head_pic_dialog, null);
        // The back key can cancel the dialog, but a touch outside it does not close it.
        final Dialog dialog = new Dialog(this, R.style.dialog_set_head_pic);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Button btnTakePhoto = (Button) v.findViewById(R.id.btn_phone_takephoto);
        Button btnH5SelectImg= (Button) v.findViewById(R.id.btn_local_photo);

        Button btnCancel = (Button) v.findViewById(R.id.set_head_pic_dialog_btn_cancel);
        // Each dialog button carries the dialog in its tag, so the shared onClick can close it
        // through dismissDialog without a field holding the dialog.
        btnTakePhoto.setTag(dialog);
        btnH5SelectImg.setTag(dialog);
        btnCancel.setTag(dialog);

        btnTakePhoto.setOnClickListener(this);
        btnH5SelectImg.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        dialog.show();

        //设置window属性
        Window window = dialog.getWindow();

        // The window is adjusted after show(): it sits at the bottom with no decor padding, spans
        // the full width and is as tall as its content.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_animation); // 添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    private void dismissDialog(View v) {
        // Returns quietly when the tag is absent or is not a Dialog, so it can be called with any
        // clicked view.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }

        if (!(tag instanceof Dialog)) {
            return;
        }
        ((Dialog) tag).dismiss();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A file name built from the current time in milliseconds under the app's photo directory;
        // on API 24 and up the path is replaced below.
        tempPhotoPath = new String(SmartHomeSave.getSmarthomePhotoPath() + File.separator + System.currentTimeMillis() + ".jpg");
        //兼容android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        File photoFile = new File(tempPhotoPath);

        Uri photoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            FileStorage fileStorage = new FileStorage();
            photoFile = fileStorage.createIconFile();
            tempPhotoPath = photoFile.getPath();
            //Android 7.0及以上通过FileProvider提供拍照输出Uri
            photoUri = FileProvider.getUriForFile(FeedbackHelpActivity.this, Constant.PACKAGE_NAME + ".fileProvider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        // The camera writes the full image to this URI. That is why onActivityResult reads
        // tempPhotoPath and does not expect image data in the returned Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * 选择照片
     */
    private void choosePhoto() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        // The pick is limited to images in external media storage; the chosen item returns as a
        // URI under GALLERY_REQUEST_CODE.
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(albumIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Resolves a URI to a file path. With no scheme or a file scheme, the URI path is used
     * directly; with a content scheme, the DATA column of the first row is queried. Any other
     * scheme, a null cursor, no rows or a missing column returns the empty string.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri) {
            return null;
        }

        final String scheme = uri.getScheme();
        String data = "";
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    private static class FeedbackAddCallback implements IoTCallback {
        /**
         * The activity is held weakly so a pending request does not keep a closed activity alive.
         * If it has been collected, get() returns null, and the exception that follows is caught
         * and logged.
         */
        private WeakReference<FeedbackHelpActivity> feedbackHelpActivity;

        public FeedbackAddCallback(FeedbackHelpActivity activity) {
            feedbackHelpActivity = new WeakReference<FeedbackHelpActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) { //子线程中请求，返回主线程再处理异常
            // The failure may arrive off the main thread, so the HUD and the tip are posted to the
            // main looper before touching the UI.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        feedbackHelpActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(feedbackHelpActivity.get().getString(R.string.operator_error));
                    } catch (Exception err) {
                        BaseApplication.getMyApplication().getLogger().e(err);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // Any code other than 200 counts as a failure. The server's localized message is
                // shown, or a generic error when that message is empty, and the HUD is hidden on
                // the UI thread.
                if (ioTResponse.getCode() != 200) {
                    //请求失败
                    String errMsg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = feedbackHelpActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errMsg, feedbackHelpActivity.get());

                    feedbackHelpActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                feedbackHelpActivity.get().dismissHUMProgress();
                            } catch (Exception err) {
                                BaseApplication.getMyApplication().getLogger().e(err);
                            }
                        }
                    });
                    return;
                }

                // On success, the HUD is hidden, a success tip is shown and the activity is
                // finished, all on the UI thread.
                feedbackHelpActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            feedbackHelpActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortSucceedTips(feedbackHelpActivity.get().getString(R.string.gpio_success));
                            feedbackHelpActivity.get().finish();
                        } catch (Exception err) {
                            BaseApplication.getMyApplication().getLogger().e(err);
                        }
                    }
                });
            } catch (Exception err) {
                // An exception anywhere in the response handling, such as a collected activity, is
                // only logged, so the HUD may stay up in that case.
                BaseApplication.getMyApplication().getLogger().e(err);
            }
        }
    }
}
