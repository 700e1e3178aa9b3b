/*
 * Lets the user share one Wi-Fi device, plus its ZigBee sub-devices when it is a gateway, either
 * by sending an invitation to a phone number or email address or by producing a QR code. onCreate
 * finds the device from the "device-mac" extra, builds the list adapter and posts an init message.
 * The handler then fills devices and selectedDevices, and the row check boxes and the select-all
 * toggle keep these two lists in step. Submitting sends the selected iotIds to the cloud share
 * call, whose callback reports back through handler messages. The QR path chains four async steps:
 * the share-by-QR request, a Glide icon load, a QR render with the icon as logo, then saving and
 * sharing the bitmap.
 */
package com.calrezo.commonlibrary.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.imageview.AwesomeQRCode;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareDeviceActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Message codes handled by mHandler: the first builds the device list, and the other two end
     * an invitation request and clear its progress HUD.
     */
    private static final int MSG_INIT_IMGDEVICE_DEVICE_NAME = 10000;
    private static final int MSG_SHARE_DEVICE_FAIL = 10001;
    private static final int MSG_SHARE_DEVICE_SUCCEED = 10002;

    private ImageView imgBack;
    private ImageView imgMore;
    private TextView txtTitle;
    private ClearEditText editInvitedUser;
    private FButton btnSubmit;
    private TextView txtNotice;
    private TextView txtQrCodeShareDevice;
    private ImageView imgQrCode;
    private ListView listDevices;
    private TextView titleBarRight;

    /**
     * devices holds every row the list shows; selectedDevices holds the checked subset and is what
     * both share paths read. Membership goes through contains and remove, so it relies on
     * DeviceInfoBean equality.
     */
    private List<DeviceInfoBean> devices = new ArrayList<>();
    private List<DeviceInfoBean> selectedDevices = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * The Wi-Fi device looked up by deviceMac in onCreate. It is always the first row, and the QR
     * callback takes its icon from it.
     */
    private DeviceInfoBean device;
    private String deviceMac;
    /**
     * Built with no arguments on the activity's creating thread, so the handler runs on the UI
     * thread. The callbacks below post here so that list and HUD changes happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_IMGDEVICE_DEVICE_NAME:
                    // If the device is not set yet, the message is re-sent every 50 ms until it
                    // is. onCreate finishes early on a null device and never posts the message in
                    // that case.
                    if (device != null) {
                        // Both lists are cleared first so that running this message again rebuilds
                        // the rows instead of appending duplicates.
                        devices.clear();
                        selectedDevices.clear();
                        devices.add(device);
                        int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                        switch (deviceType) {
                            // gateways: share their sub-devices too
                            case 424:
                            case 770:
                            case 771:
                            case 772:
                                devices.addAll(DeviceManage.getInstance().getZigBeeDevices(device));
                                break;

                            // gas detectors: show a sharing notice
                            case 428:
                            case 1044:
                            case 1046:
                                txtNotice.setVisibility(View.VISIBLE);
                                txtNotice.setText(R.string.notice_gas_share);
                                break;
                        }

                        // With a single row, the device is preselected and select-all is hidden,
                        // so submit works without the user ticking a box.
                        if (devices.size() == 1) {
                            selectedDevices.add(device);
                            titleBarRight.setVisibility(View.INVISIBLE);
                        }
                        // Past four rows the list is given a fixed height so it scrolls within
                        // that space. For example, a gateway with four sub-devices gives 5 rows
                        // and gets the fixed height, while 4 rows keep the layout height.
                        if (devices.size() > 4) {
                            ViewGroup.LayoutParams param = listDevices.getLayoutParams();
                            param.height = getResources().getDimensionPixelSize(R.dimen.Loading_dialog_width);
                            listDevices.setLayoutParams(param);
                        }
                        // Redraws the rows so check boxes reflect the preselection made above.
                        adapter.notifyDataSetChanged();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_INIT_IMGDEVICE_DEVICE_NAME, 50);
                    }
                    break;

                // Shows the generic failure text, with ":" and obj's text when obj is set. The
                // senders in this class use sendEmptyMessage, so obj is null here and the plain
                // form with "！" is shown.
                case MSG_SHARE_DEVICE_FAIL:
                    dismissHUMProgress();
                    if (msg.obj == null) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.send_share_invition_fail) + "！");
                    } else {
                        SmartHomeUtils.shortInfoTips(getString(R.string.send_share_invition_fail) + ":" + msg.obj.toString());
                    }
                    break;

                // Success closes the screen after the toast.
                case MSG_SHARE_DEVICE_SUCCEED:
                    dismissHUMProgress();
                    SmartHomeUtils.shortSucceedTips(getString(R.string.send_share_invition_succeed));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicecommon_activity_share_device);

        // The MAC from the intent is the lookup key. On a miss, the activity finishes and returns
        // before any view is bound or the init message is queued.
        deviceMac = getIntent().getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        if (device == null) {
            finish();
            return;
        }

        // Makes the status bar translucent with an alpha of 50.
        StatusBarUtil.setTranslucent(this, 50);
        View header = findViewById(R.id.share_device_head);
        imgBack = header.findViewById(R.id.title_bar_return);
        txtTitle = header.findViewById(R.id.title_bar_title);
        imgMore = header.findViewById(R.id.title_bar_more);
        titleBarRight = header.findViewById(R.id.title_tv_Right);
        editInvitedUser = findViewById(R.id.edit_invited_user);
        btnSubmit = findViewById(R.id.btn_submit);
        txtNotice = findViewById(R.id.txt_notice);
        txtQrCodeShareDevice = findViewById(R.id.txt_share_device_qr_code);
        imgQrCode = findViewById(R.id.img_qr_code);
        listDevices = findViewById(R.id.list_devices);

        imgMore.setVisibility(View.GONE);
        txtTitle.setText(R.string.txt_share_device);

        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        txtQrCodeShareDevice.setOnClickListener(this);

        txtTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        txtTitle.setTextSize(15);
        imgBack.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        // Gives the back arrow the press-shrink effect from onTouch. The right-hand title text
        // gets the same effect below.
        imgBack.setOnTouchListener(this);

        titleBarRight.setTextColor(getResources().getColor(R.color.color_0780fb));
        titleBarRight.setTextSize(15);
        titleBarRight.setText(R.string.select_all);
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setOnClickListener(this);
        titleBarRight.setOnTouchListener(this);

        // Must run before the init message, because the handler calls
        // adapter.notifyDataSetChanged.
        initData();

        // The message is queued, so the list fills after onCreate returns, once the views are
        // bound.
        mHandler.sendEmptyMessage(MSG_INIT_IMGDEVICE_DEVICE_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages and posted runnables, including the 50 ms retry and the QR
        // runnable, so none of them run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // judgeClick is keyed on the layout id with a 500 ms window. A rejected tap only writes an
        // error log.
        if (UsefullUtill.judgeClick(R.layout.devicecommon_activity_share_device, 500)) {
            if (v.getId() == imgBack.getId()) {
                finish();
                return;
            }

            // Submit needs non-empty input and at least one selected device before it starts the
            // request. The HUD is later dismissed by the handler on failure or success, or by the
            // callback's error branch.
            if (v.getId() == btnSubmit.getId()) {
                String res = editInvitedUser.getText().toString();
                if (TextUtils.isEmpty(res)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.input_invited_user));
                    return;
                }

                if (SmartHomeUtils.isEmptyList(selectedDevices)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_choose_share_device));
                    return;
                }

                shareDevice(res);
                showHUDProgress();
                return;
            }

            // The QR path uses the same selection check but shows no HUD; its result arrives
            // through DeviceShareByQrCodeCallback.
            if (v.getId() == R.id.txt_share_device_qr_code) {
                if (SmartHomeUtils.isEmptyList(selectedDevices)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_choose_share_device));
                    return;
                }

                qrCodeShareDevice();
            }

            // The button's current label decides the action. "select all" copies every row into
            // selectedDevices and switches the label to cancel, while "cancel" empties the
            // selection and switches it back. notifyDataSetChanged redraws the check boxes to
            // match.
            if (v.getId() == R.id.title_tv_Right) {
                if (getString(R.string.select_all).equals(titleBarRight.getText().toString())) {
                    selectedDevices.clear();
                    selectedDevices.addAll(devices);
                    adapter.notifyDataSetChanged();
                    titleBarRight.setText(R.string.cancel);
                } else if (getString(R.string.cancel).equals(titleBarRight.getText().toString())) {
                    selectedDevices.clear();
                    adapter.notifyDataSetChanged();
                    titleBarRight.setText(R.string.select_all);
                }
            }
        } else {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 95% on press and restores it on release or cancel. Returning false
        // lets the click listener still receive the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }

        return false;
    }

    private void initData() {
        // The adapter reads devices directly, so any change to that list must be followed by
        // notifyDataSetChanged. getItemId returns 0 for every row.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(int position) {
                if (position >= 0 && position < devices.size()) {
                    return devices.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position >= 0 && position < devices.size()) {
                    final DeviceInfoBean deviceInfoBean = devices.get(position);
                    // Recycled rows are reused as-is, and a new row is inflated without a parent.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(ShareDeviceActivity.this)
                                .inflate(R.layout.common_item_share_device, null);
                    }

                    ImageView img = convertView.findViewById(R.id.image_device);
                    CheckBox cbxShare = convertView.findViewById(R.id.cbx_share);
                    TextView txtName = convertView.findViewById(R.id.txt_device_name);

                    setDeviceImgName(deviceInfoBean, txtName, img);

                    // The row's tag holds its check box, so a tap anywhere on the row toggles the
                    // box and fires the box's listener.
                    convertView.setTag(cbxShare);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null && v.getTag() instanceof CheckBox) {
                                CheckBox cb = (CheckBox) v.getTag();
                                cb.setChecked(!cb.isChecked());
                            }
                        }
                    });

                    // The box's tag is re-pointed at this row's bean on every bind. The listener
                    // adds the bean only if absent, so it never adds duplicates, and removes it
                    // when unchecked.
                    cbxShare.setTag(deviceInfoBean);
                    cbxShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.getTag() != null && buttonView.getTag() instanceof DeviceInfoBean) {
                                DeviceInfoBean bean = (DeviceInfoBean) buttonView.getTag();
                                if (isChecked) {
                                    if (!selectedDevices.contains(bean)) {
                                        selectedDevices.add(bean);
                                    }
                                } else {
                                    selectedDevices.remove(bean);
                                }
                            }
                        }
                    });

                    // This runs after the new listener is attached, so on a recycled row the state
                    // change reports this row's bean, not the old one. The result leaves the
                    // selection unchanged: a bean already contained is not added again, and an
                    // absent one is not removed.
                    if (selectedDevices.contains(deviceInfoBean)) {
                        cbxShare.setChecked(true);
                    } else {
                        cbxShare.setChecked(false);
                    }

                    return convertView;
                }
                return null;
            }
        };

        listDevices.setAdapter(adapter);
    }

    /**
     * Collects the iotIds in selection order. The request defaults to MOBILE with the fixed
     * country code "86". When SmartHomeUtils.isEmial accepts the input, it switches to EMAIL with
     * an empty country code.
     */
    private void shareDevice(String phoneEmail) {
        List<String> iotIds = new ArrayList<>();
        for (int i = 0; i < selectedDevices.size(); i++) {
            iotIds.add(selectedDevices.get(i).getIotId());
        }

        String emailPhoneCode = "MOBILE";
        String countryCode = "86";
        if (SmartHomeUtils.isEmial(phoneEmail)) {
            emailPhoneCode = "EMAIL";
            countryCode = "";
        }
        EqSettingHelp.deviceShareToUser(iotIds, phoneEmail, emailPhoneCode, countryCode, new DeviceShareToUserCallback(this));
    }

    /**
     * The nickname is shown, or the product name when the nickname is empty. The icon comes from
     * the device type and icon number, with bg_custom_layout_send passed as the drawable.
     */
    private void setDeviceImgName(DeviceInfoBean deviceInfo, TextView txtName, ImageView img) {
        String name = deviceInfo.getNickName();
        txtName.setText(TextUtils.isEmpty(name) ? deviceInfo.getProductName() : name);

        int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfo.getProductKey());
        int iconNumber = SmartHomeUtils.getIconNumber(deviceInfo);
        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), img, deviceType, iconNumber, R.drawable.bg_custom_layout_send);
    }

    /**
     * Sends the selected iotIds with an empty identities list and an empty extra string.
     */
    private void qrCodeShareDevice() {
        List<String> iotIds = new ArrayList<>();
        for (int i = 0; i < selectedDevices.size(); i++) {
            iotIds.add(selectedDevices.get(i).getIotId());
        }
        List<String> identities = new ArrayList<>();
        String extra = "";
        EqSettingHelp.deviceShareByQrCode(iotIds, identities, extra, new DeviceShareByQrCodeCallback(this));
    }

    /**
     * Loads the icon URL with center-crop, no animation and full disk caching. MySimpleTarget
     * renders the QR whether or not the load succeeds.
     */
    private void shareDeviceByQrCode(String content, String imgUrl) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this).load(imgUrl)
                .apply(options)
                .into(new MySimpleTarget(this, content));
    }

    /**
     * Renders an 800 px code with a 10 px margin and the given bitmap as logo. renderAsync reports
     * through MyAwesomeQRCodeCallbak, which moves back to the UI thread.
     */
    private void showImgQRCode(String content, Bitmap bitmap) {
        new AwesomeQRCode.Renderer()
                .contents(content)
                .logo(bitmap)
                .size(800)
                .margin(10)
                .renderAsync(new MyAwesomeQRCodeCallbak(this));
    }

    /**
     * The callback classes are static and hold the activity weakly so a pending request does not
     * keep a closed screen alive. If get() returns null, the resulting exception is caught and
     * logged.
     */
    private static class DeviceShareToUserCallback implements IoTCallback {

        private WeakReference<ShareDeviceActivity> shareDeviceActivity;

        public DeviceShareToUserCallback(ShareDeviceActivity shareDeviceActivity) {
            this.shareDeviceActivity = new WeakReference<ShareDeviceActivity>(shareDeviceActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // Queues the failure message first, which dismisses the HUD and shows the toast,
                // then logs the cause.
                shareDeviceActivity.get().mHandler.sendEmptyMessage(MSG_SHARE_DEVICE_FAIL);
                BaseApplication.getMyApplication().getLogger().e(e);
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode() + " msg:" + response.getLocalizedMsg());

                // Code 200 is success. Any other code shows the server's localized message, or
                // operator_error when it is empty, through aliErrCodeToast. It sends no failure
                // message, so the screen stays open for another try.
                if (response.getCode() == 200) {
                    shareDeviceActivity.get().mHandler.sendEmptyMessage(MSG_SHARE_DEVICE_SUCCEED);
                } else {
                    String errMsg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = shareDeviceActivity.get().getString(R.string.operator_error);
                    }

                    SmartHomeUtils.aliErrCodeToast(response.getCode(), errMsg, shareDeviceActivity.get());

                    // Only the HUD is dismissed here, and runOnUiThread places that view change on
                    // the UI thread whatever thread delivered the response.
                    shareDeviceActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                shareDeviceActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Success takes response data as the QR text and builds the logo URL from the main device's
     * type and icon number, not from the selection. The Glide load is then posted to mHandler so
     * it starts on the UI thread.
     */
    private static class DeviceShareByQrCodeCallback implements IoTCallback {

        private WeakReference<ShareDeviceActivity> shareDeviceActivity;

        public DeviceShareByQrCodeCallback(ShareDeviceActivity shareDeviceActivity) {
            this.shareDeviceActivity = new WeakReference<ShareDeviceActivity>(shareDeviceActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                shareDeviceActivity.get().mHandler.sendEmptyMessage(MSG_SHARE_DEVICE_FAIL);
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                if (response.getCode() == 200) {
                    BaseApplication.getMyApplication().getLogger().d("data:" + response.getData());
                    final String content = response.getData().toString();
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(shareDeviceActivity.get().device.getProductKey());
                    int iconNumber = SmartHomeUtils.getIconNumber(shareDeviceActivity.get().device);
                    final String imageUrl = SmartHomeUtils.typeToIcon(deviceType, iconNumber);

                    shareDeviceActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                shareDeviceActivity.get().shareDeviceByQrCode(content, imageUrl);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    // A non-200 response shows only the generic operator_error text with the code,
                    // and nothing is rendered.
                    SmartHomeUtils.aliErrCodeToast(response.getCode(),
                            shareDeviceActivity.get().getString(R.string.operator_error),
                            shareDeviceActivity.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Keeps the QR text until the icon load finishes, then renders the code whichever way the load
     * ends.
     */
    private static class MySimpleTarget extends SimpleTarget<Drawable> {

        private String content;
        private WeakReference<ShareDeviceActivity> shareDeviceActivity;

        public MySimpleTarget(ShareDeviceActivity shareDeviceActivity, String content) {
            this.shareDeviceActivity = new WeakReference<ShareDeviceActivity>(shareDeviceActivity);
            this.content = content;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // A failed icon load falls back to the login_icon resource as the QR logo.
            try {
                shareDeviceActivity.get().showImgQRCode(content,
                        BitmapFactory.decodeResource(shareDeviceActivity.get().getResources(), R.drawable.login_icon));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            try {
                Bitmap bitmap = null;
                // A null resource also uses login_icon. Otherwise the drawable is turned into a
                // bitmap by SmartHomeUtils.drawableToBitmap.
                if (resource == null) {
                    bitmap = BitmapFactory.decodeResource(shareDeviceActivity.get().getResources(), R.drawable.login_icon);
                } else {
                    bitmap = SmartHomeUtils.drawableToBitmap(resource);
                }

                shareDeviceActivity.get().showImgQRCode(content, bitmap);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Receives the finished QR bitmap from renderAsync and hands it to the screen and the share
     * sheet.
     */
    private static class MyAwesomeQRCodeCallbak implements AwesomeQRCode.Callback {

        private WeakReference<ShareDeviceActivity> shareDeviceActivity;

        public MyAwesomeQRCodeCallbak(ShareDeviceActivity shareDeviceActivity) {
            this.shareDeviceActivity = new WeakReference<ShareDeviceActivity>(shareDeviceActivity);
        }

        @Override
        public void onRendered(AwesomeQRCode.Renderer renderer, final Bitmap bitmap) {
            try {
                // The view update and share run on the UI thread: the bitmap is shown, saved by
                // saveBitmap, and its file Uri is passed to shareImg with the share title.
                shareDeviceActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareDeviceActivity.get().imgQrCode.setImageBitmap(bitmap);
                            String path = UsefullUtill.saveBitmap(BaseApplication.getMyApplication(), bitmap);
                            Uri uri = Uri.fromFile(new File(path));
                            UsefullUtill.shareImg((Activity) shareDeviceActivity.get(),
                                    shareDeviceActivity.get().getString(R.string.txt_share_device), "", "", uri);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(AwesomeQRCode.Renderer renderer, Exception e) {
            // A render error is only logged, and the user sees no message.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

}
