/*
 * Edits one room of a home: it renames the room, chooses which of the home's devices belong to it
 * and in what order, and replaces its background picture. initEven reads the home and room ids
 * from the launching Intent and fills two disjoint device lists from local caches. The first
 * onResume fires three server queries, and their static callbacks hold the activity weakly and
 * refill those lists on the UI thread. Adding, removing or dragging devices and picking an image
 * only change local state (needSave, imgUrl). The confirm button pushes that state to the server,
 * and a successful save callback closes the screen. A new background goes camera or gallery, then
 * crop, compress and a worker-thread upload whose URL lands in imgUrl.
 */
package com.calrezo.commonlibrary.activity.home;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.Constant;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.manage.RoomManage;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.mode.HomeDeviceInfo;
import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.DeviceSortUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.FileStorage;
import com.calrezo.aliyun.utilslibrary.SmartHomeSave;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.HomeBackgroundChangeActivity;
import com.calrezo.commonlibrary.drag.DragHomeDeviceAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.commonlibrary.fragment.ExitRoomDeviceManaDialogFragment;
import com.calrezo.widget.UCropView.WeiChatCropActivity;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class RoomInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, DragHomeDeviceAdapter.OnDeleteHomeDeviceListener, RecycleCallBack {
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. They must stay
     * distinct from one another and from 69, the code the crop screen's result is handled under.
     */
    private static final int REQUEST_CHOOSE_IMG_BG = 10000;
    private static final int REQUEST_TAKE_PHOTO = 10086;
    private static final int REQUEST_GALLERY = 10096;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    /**
     * Path of the camera's output file. takePhoto always sets it, but only the branches below
     * Android Q make the camera write there; onActivityResult falls back to it when imageUri is
     * null.
     */
    private String tempPhotoPath;
    /**
     * Output Uri handed to the camera: a MediaStore row on Q and above, a FileProvider Uri from N
     * up to P, and a plain file Uri below N.
     */
    private Uri imageUri;
    private View containerRoomName;
    private TextView txtRoomName;
    private RecyclerView recyclerDevices;
    private TextView txtNotInRoomDevices;
    private ListView listNotInRoomDevices;
    private View rlPhotograph;
    private View rlSelectExisting;
    private ImageView imageRoomBg;
    /**
     * Taken from the "home_id" and "room_id" Intent extras in initEven and sent with every room
     * and device request.
     */
    private String homeId;
    private String roomId;

    /**
     * Working copy of the devices in this room, in on-screen order. Drag moves reorder it, and the
     * save sends its ids in that order. Add and remove move entries between it and
     * notInRoomDevices, so a device is never in both lists.
     */
    private List<HomeDevice> inRoomDevices;
    /**
     * The home's devices that are not in inRoomDevices, shown in the plain ListView with an add
     * icon on each row.
     */
    private List<HomeDevice> notInRoomDevices;

    /**
     * Makes refreshData run only on the first onResume. Returning from the camera, gallery, crop
     * or stock-background screens resumes the activity again, and a reload would replace
     * inRoomDevices with the server list, wiping unsaved moves.
     */
    private boolean isRefreshData;
    /**
     * Starts as the RoomManage cached copy and is replaced by the server's copy in
     * HomeRoomGetCallback. It may be null until then, which the rename click checks before using
     * it.
     */
    private Room room;
    private BaseAdapter adapterNotInRoomDevices;
    private DragHomeDeviceAdapter adapterInRoomDevices;

    /**
     * Set by every device add, remove or drag. Together with imgUrl it decides whether back and
     * return close at once or open the exit dialog, and whether confirm sends the device list.
     */
    private boolean needSave;
    /**
     * Background URL waiting to be saved. It is set by choosing a stock background or by a
     * finished upload, and is empty or null after a failed upload, so only a non-empty value
     * triggers the background request.
     */
    private String imgUrl;
    /**
     * Where the crop screen writes its result. Every caller points it at the fixed room_bg.jpg
     * file in the photo directory, which the 69 branch of onActivityResult then reads back.
     */
    private android.net.Uri mDestinationUri;
    /**
     * Written on the compression callback and read by mHandler, which moves the preview onto the
     * UI thread.
     */
    private Bitmap bitmap;
    private final static int MSG_COMPRESS_PHOTO_SUCCEED = 10001;
    /**
     * A Handler built without a Looper binds to the thread that builds the activity, the main
     * thread. So this preview update and every Runnable posted here run on the UI thread, even
     * when posted from the upload thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_COMPRESS_PHOTO_SUCCEED:
                    if (bitmap != null) {
                        imageRoomBg.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Attaches drag reordering to recyclerDevices. DragItemCallBack reports each move back through
     * this activity's onMove.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_room_info);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // Every branch of takePhoto assigns imageUri. The tempPhotoPath fallback is
                    // reached only when the MediaStore insert in createImageUri returned null. If
                    // both are empty, for example after the activity was rebuilt and lost its
                    // fields, a tip is shown instead.
                    if (imageUri != null) {
                        mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "room_bg.jpg"));
                        startCropActivity(imageUri);
                    } else if (!TextUtils.isEmpty(tempPhotoPath)) {
                        Uri uriSrc = android.net.Uri.fromFile(new File(tempPhotoPath));
                        mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "room_bg.jpg"));
                        startCropActivity(uriSrc);
                    }else {
                        SmartHomeUtils.shortInfoTips(getString(R.string.crop_photo_err));
                    }
                    break;
                case REQUEST_GALLERY:
                    // The picked image arrives as a content Uri in data.getData(). A result with
                    // no data skips both the crop and the error tip.
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "room_bg.jpg"));
                            startCropActivity(selectedImage);
                        }else {
                            SmartHomeUtils.shortInfoTips(getString(R.string.crop_photo_err));
                        }
                    }
                    break;
                // A stock background is already hosted, so only its URL is kept and previewed, and
                // no crop or upload happens. The URL replaces any earlier uploaded one, since
                // there is one imgUrl.
                case REQUEST_CHOOSE_IMG_BG:
                    if (data != null) {
                        imgUrl = data.getStringExtra("background_url");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            SmartHomeUtils.loadImage(this, imageRoomBg, imgUrl, R.drawable.main_room, true, false);
                        }
                    }
                    break;
                // result of the crop activity
                case 69:
                    // The crop writes to the same room_bg.jpg that mDestinationUri names. If that
                    // file is missing, nothing further happens and no tip is shown.
                    File upLoadFile = new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "room_bg.jpg");
                    if (upLoadFile.exists()) {
                        UsefullUtill.photoCompress(this, upLoadFile, onCompressListener);
                    }
                    break;
            }
        }
        // The superclass still gets every result, including non-OK ones, after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the compressed crop output. On success it shows the preview, starts the upload
     * thread and shows the progress HUD; on error it only logs, so no upload starts and imgUrl is
     * unchanged.
     */
    private OnCompressListener onCompressListener = new OnCompressListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(File compressedFile) {
            // Decoded on whatever thread the compressor calls back on. Only the handler message
            // touches the ImageView, so the view is updated on the UI thread.
            bitmap = BitmapFactory.decodeFile(compressedFile.getPath());
            mHandler.sendEmptyMessage(MSG_COMPRESS_PHOTO_SUCCEED);
            new Thread(new UploadPhotoRunnable(RoomInfoActivity.this, compressedFile)).start();
            // The HUD is posted rather than called directly, so it opens on the UI thread wherever
            // onSuccess was called from. The upload thread later dismisses it through the same
            // handler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RoomInfoActivity.this.showHUDProgress();
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    };

    /**
     * Runs the blocking photo upload on its own Thread. It holds the activity only weakly, so a
     * closed screen is not kept alive for the length of the upload. A collected activity makes
     * get() return null, and the resulting exception is caught and logged.
     */
    private static class UploadPhotoRunnable implements Runnable {
        private WeakReference<RoomInfoActivity> roomInfoActivity;
        private File file;

        public UploadPhotoRunnable(RoomInfoActivity roomInfoActivity, File file) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
            this.file = file;
        }

        @Override
        public void run() {
            try {
                // Blocks this worker thread until the upload finishes; the returned string is
                // stored as the background URL.
                String url = HttpManage.getInstance().uploadPhoto(file);

                BaseApplication.getMyApplication().getLogger().d("url:" + url);
                // Written from the worker thread. It replaces any stock background chosen earlier,
                // and onBackPressed and the confirm button see it once set.
                roomInfoActivity.get().imgUrl = url;
                roomInfoActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                            // uploadPhoto answers null when the upload failed.
                            if (TextUtils.isEmpty(url)) {
                                SmartHomeUtils.shortInfoTips(roomInfoActivity.get().getString(R.string.operator_error));
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRefreshData) {
            refreshData();
            isRefreshData = true;
        }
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
    public void onBackPressed() {
        if (!needSave && TextUtils.isEmpty(imgUrl)) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean canClick = UsefullUtill.judgeClick(id, 200);
        if (!canClick) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (id == R.id.title_bar_return) {
            if (!needSave && TextUtils.isEmpty(imgUrl)) {
                finish();
            } else {
                showExitDialog();
            }
        } else if (id == R.id.title_bar_right) {
            if (!needSave && TextUtils.isEmpty(imgUrl)) {
                finish();
            } else {
                // room must already be loaded here, because its name is read for each device. Each
                // device gets its own room-assignment call, and then one full-update request
                // carries the ordered list of iot ids.
                if (needSave) {
                    List<String> iotIds = new ArrayList<>();
                    // The loop follows the on-screen order of inRoomDevices, so the id list sent
                    // to the server matches the dragged order.
                    for (int i = 0; i < inRoomDevices.size(); i++) {
                        iotIds.add(inRoomDevices.get(i).getDeviceInfo().getIotId());
                        deviceInfo(inRoomDevices.get(i).getDeviceInfo().getIotId(),roomId,room.getName());
                    }
                    EqSettingHelp.homeRoomDeviceFullUpdate(homeId, roomId, iotIds, new HomeRoomDeviceFullUpdateCallback(this));
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    EqSettingHelp.homeRoomBackgroundUpdate(homeId, roomId, imgUrl, new BackgroundUpdateCallback(this));
                }
                // One HUD covers both requests. Each callback dismisses it when its response or
                // failure arrives.
                showHUDProgress();
            }
        } else if (id == R.id.container_room_name) {
            // Renaming needs the current room object. Before the cache or the server has supplied
            // it, the tap does nothing.
            if (room == null) {
                return;
            }
            String roomName = room.getName();
            // Opens a name dialog prefilled with the current name. The listener below checks the
            // input and sends the rename request.
            showChangeAliYunNameDialog(20, getString(R.string.room_name), getString(R.string.tips_input_room_name), roomName, new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(View viewDialog, View view) {
                    // Reads the text from the dialog's edit0 field and trims it, so a name of only
                    // spaces counts as empty.
                    String newName = ((ClearEditText) view.findViewById(R.id.edit0)).getText().toString().trim();
                    if (TextUtils.isEmpty(newName)) {
                        SmartHomeUtils.shortErrTips(getString(R.string.room_name_can_not_empty));
                        return;
                    }
                    // Checks the new name against every room of the home. Example: with Kitchen
                    // (r1) and Bedroom (r2), editing r2 and typing Kitchen shows the duplicate
                    // tip, and typing Bedroom returns without a request. Typing Study goes on to
                    // the server.
                    List<Room> rooms = new ArrayList<>(RoomManage.getInstance().getHomeRooms(homeId));
                    for (int i = 0; i < rooms.size(); i++) {
                        if (newName.equals(rooms.get(i).getName())) {
                            if (room.getRoomId().equals(rooms.get(i).getRoomId())) {
                                return;
                            }
                            SmartHomeUtils.shortErrTips(getString(R.string.room_name_can_not_same));
                            return;
                        }
                    }
                    // The local name and labels change only when HomeRoomUpdate gets code 200.
                    // Until then the room keeps its old name.
                    EqSettingHelp.homeRoomUpdate(homeId, roomId, newName, new HomeRoomUpdate(RoomInfoActivity.this, newName));
                    showHUDProgress();
                }
            });
        } else if (id == R.id.rl_photograph) {
            showDialogChoosePhoto();
        } else if (id == R.id.btn_phone_takephoto) {
            dismissDialog(v);
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionEnums) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.Permission_is_granted));
                    takePhoto();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionEnums) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.Permission_denied));
                    PermissionDenied(permissionEnums);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA);

        } else if (id == R.id.btn_local_photo) {
            // Picking from the gallery asks only for the two storage permissions before opening
            // the picker.
            dismissDialog(v);
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionEnums) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.Permission_is_granted));
                    choosePhoto();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionEnums) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.Permission_denied));
                    PermissionDenied(permissionEnums);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.set_head_pic_dialog_btn_cancel) {
            dismissDialog(v);
        } else if (id == R.id.rl_select_existing) {
            Intent intent = new Intent(RoomInfoActivity.this, HomeBackgroundChangeActivity.class);
            intent.putExtra("is_room", true);
            startActivityForResult(intent, REQUEST_CHOOSE_IMG_BG);
        }
    }

    /**
     * Sends {"room": {"roomId": roomId, "name": name}} as device properties through
     * EqSettingHelp.setDeviceStatus. Both outcomes are only logged, so this call never affects the
     * HUD, needSave or closing the screen.
     */
    private void deviceInfo(String iotID, String roomId, String name) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> room = new HashMap<>();
        room.put("roomId",roomId);
        room.put("name",name);
        params.put("room", room);
        EqSettingHelp.setDeviceStatus(iotID,params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                Log.d("Bind --->>>","Failure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d("Bind --->>>","onResponse");
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onHomeDeviceDelete(HomeDevice homeDevice) {
        inRoomDevices.remove(homeDevice);
        notInRoomDevices.add(homeDevice);
        adapterInRoomDevices.setData(inRoomDevices);
        adapterInRoomDevices.notifyDataSetChanged();
        adapterNotInRoomDevices.notifyDataSetChanged();
        needSave = true;
    }

    private void initView() {
        // Looks up every view the screen uses. initEven relies on these being set before it runs.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        containerRoomName = findViewById(R.id.container_room_name);
        txtRoomName = findViewById(R.id.txt_room_name);
        recyclerDevices = findViewById(R.id.recycler_devices);
        txtNotInRoomDevices = findViewById(R.id.txt_not_in_room_devices);
        listNotInRoomDevices = findViewById(R.id.list_not_in_room_devices);
        rlPhotograph = findViewById(R.id.rl_photograph);
        rlSelectExisting = findViewById(R.id.rl_select_existing);
        imageRoomBg = findViewById(R.id.image_room_bg);
    }

    private void initEven() {
        // Listeners go on first, so the title bar works even when the early return below skips the
        // rest.
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerRoomName.setOnClickListener(this);
        rlPhotograph.setOnClickListener(this);
        rlSelectExisting.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        homeId = getIntent().getStringExtra("home_id");
        roomId = getIntent().getStringExtra("room_id");
        // The setup stops only when both ids are empty. In that case the lists and adapters stay
        // null.
        if (TextUtils.isEmpty(homeId) && TextUtils.isEmpty(roomId)) {
            return;
        }

        // The cached room may be missing. The title and name label are then filled later by
        // HomeRoomGetCallback.
        room = RoomManage.getInstance().getRoom(homeId, roomId);
        if (room != null) {
            titleBarTitle.setText(room.getName());
            txtRoomName.setText(room.getName());
            if (!TextUtils.isEmpty(room.getBackgroudImage())) {
                SmartHomeUtils.loadImage(this, imageRoomBg, room.getBackgroudImage(), R.drawable.main_room, true, false);
            }
        }
        // Copies the cached lists into fresh ArrayLists that this screen edits in place. Adds and
        // removes here leave the collections returned by HomeDeviceManage unchanged.
        inRoomDevices = new ArrayList<>(HomeDeviceManage.getInstance().getRoomHomeDevices(roomId));
        notInRoomDevices = new ArrayList<>(HomeDeviceManage.getInstance().getHomeHomeDevices(homeId));
        // removeAll matches by HomeDevice.equals. Example: a home with devices A, B, C and D,
        // where the room holds B and D, leaves A and C in the not-in list.
        notInRoomDevices.removeAll(inRoomDevices);

        // Plain adapter over notInRoomDevices. Each row is inflated fresh and convertView is never
        // reused, which the height measuring below relies on when it passes null.
        adapterNotInRoomDevices = new BaseAdapter() {
            @Override
            public int getCount() {
                return notInRoomDevices.size();
            }

            @Override
            public Object getItem(int position) {
                if (position < 0 || position >= notInRoomDevices.size()) {
                    return null;
                }
                return notInRoomDevices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(RoomInfoActivity.this).inflate(R.layout.common_item_device_room_info, parent, false);
                ImageView iconAction = convertView.findViewById(R.id.icon_action);
                ImageView iconDevice = convertView.findViewById(R.id.icon_device);
                TextView txtDeviceName = convertView.findViewById(R.id.txt_device_name);
                TextView txtDeviceStatus = convertView.findViewById(R.id.txt_device_status);
                ImageView iconSort = convertView.findViewById(R.id.icon_sort);
                View lineBottom = convertView.findViewById(R.id.line_bottom);
                // Guards against a position outside the list, which returns the inflated row
                // without data.
                if (position >= 0 && position < notInRoomDevices.size()) {
                    HomeDevice homeDevice = notInRoomDevices.get(position);
                    iconAction.setImageResource(R.drawable.icon_heysmart_room_info_add_device);
                    SmartHomeUtils.loadImage(RoomInfoActivity.this, iconDevice, SmartHomeUtils.productKeyToDeviceType(homeDevice.getDeviceInfo().getProductKey()), SmartHomeUtils.getIconNumber(homeDevice.getDeviceInfo()), R.drawable.loading_transparent);
                    txtDeviceName.setText(homeDevice.getDeviceInfo().toString());

                    // Status text says where the device sits now. For the same home: in this room
                    // or in no room gives an empty text, and in Bedroom gives "Bedroom". For
                    // another home: Flat and Office give "Flat Office", and an empty home name
                    // with Office gives " Office".
                    String txtStatus = "";
                    if (homeId.equals(homeDevice.getHomeId())) {
                        if (!roomId.equals(homeDevice.getRoomId()) && !TextUtils.isEmpty(homeDevice.getRoomName())) {
                            txtStatus = homeDevice.getRoomName();
                        }
                    } else {
                        if (!TextUtils.isEmpty(homeDevice.getHomeName())) {
                            txtStatus = homeDevice.getHomeName();
                        }
                        if (!TextUtils.isEmpty(homeDevice.getRoomName())) {
                            txtStatus = txtStatus + " " + homeDevice.getRoomName();
                        }
                    }
                    txtDeviceStatus.setText(txtStatus);
                    if (TextUtils.isEmpty(txtStatus)) {
                        txtDeviceStatus.setVisibility(View.GONE);
                    } else {
                        txtDeviceStatus.setVisibility(View.VISIBLE);
                    }
                    // The divider is hidden only under the last row. INVISIBLE keeps its space, so
                    // every row measures the same.
                    if (position < notInRoomDevices.size() - 1) {
                        lineBottom.setVisibility(View.VISIBLE);
                    } else {
                        lineBottom.setVisibility(View.INVISIBLE);
                    }
                    // Tapping the add icon moves this device into the room, with a confirmation
                    // first when it already belongs elsewhere.
                    iconAction.setOnTouchListener(RoomInfoActivity.this);
                    iconAction.setOnClickListener(new OnDeviceAddToRoom(RoomInfoActivity.this, homeDevice));
                }
                return convertView;
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();

                int totalHeight = adapterNotInRoomDevices.getCount();
                for (int i = 0; i < adapterNotInRoomDevices.getCount(); i++) {
                    View listItem = adapterNotInRoomDevices.getView(i, null, listNotInRoomDevices);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listNotInRoomDevices.getLayoutParams();
                params.height = totalHeight;
                listNotInRoomDevices.setLayoutParams(params);
            }
        };
        listNotInRoomDevices.setAdapter(adapterNotInRoomDevices);

        // The same sizing is done once here, because the override above runs only on later
        // notifyDataSetChanged calls and setAdapter does not call it.
        int totalHeight = adapterNotInRoomDevices.getCount();
        for (int i = 0; i < adapterNotInRoomDevices.getCount(); i++) {
            View listItem = adapterNotInRoomDevices.getView(i, null, listNotInRoomDevices);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listNotInRoomDevices.getLayoutParams();
        params.height = totalHeight;
        listNotInRoomDevices.setLayoutParams(params);

        // The drag callback gets this activity, so each drag step reaches onMove, which reorders
        // inRoomDevices.
        mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(this));
        mItemTouchHelper.attachToRecyclerView(recyclerDevices);

        // The adapter is given the same inRoomDevices list and this activity as its delete
        // listener, so a remove in a row calls onHomeDeviceDelete.
        adapterInRoomDevices = new DragHomeDeviceAdapter(this, inRoomDevices, this);

        recyclerDevices.setLayoutManager(new LinearLayoutManager(this));
        recyclerDevices.setAdapter(adapterInRoomDevices);

    }

    /**
     * Click handler for one not-in row's add icon. It holds the activity weakly and catches every
     * exception, so a closed activity only produces a logged error.
     */
    private static class OnDeviceAddToRoom implements View.OnClickListener {
        WeakReference<RoomInfoActivity> roomInfoActivity;
        private HomeDevice homeDevice;

        public OnDeviceAddToRoom(RoomInfoActivity roomInfoActivity, HomeDevice homeDevice) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
            this.homeDevice = homeDevice;
        }

        @Override
        public void onClick(View v) {
            // Decides whether to confirm the move. A device in another home names that home (plus
            // room); a device in another room of this home names that room. A device with no room,
            // or whose room id already matches this room, moves at once.
            try {
                String tipsMsg = "";
                boolean needAlert = false;
                // Compares the device's home id with this screen's home. A device without a home
                // id throws here, and the catch below logs it and leaves the lists unchanged.
                if (!homeDevice.getHomeId().equals(roomInfoActivity.get().homeId)) {
                    String homeName = "";
                    homeName = homeDevice.getHomeName();
                    if (!TextUtils.isEmpty(homeDevice.getRoomName())) {
                        homeName = homeName + " " + homeDevice.getRoomName();
                    }
                    tipsMsg = String.format(roomInfoActivity.get().getString(R.string.tips_device_already_add_in_other_home), homeName);
                    needAlert = true;
                } else if (!TextUtils.isEmpty(homeDevice.getRoomId()) && !homeDevice.getRoomId().equals(roomInfoActivity.get().roomId)) {
                    tipsMsg = String.format(roomInfoActivity.get().getString(R.string.tips_device_already_add_in_other_room), homeDevice.getRoomName());
                    needAlert = true;
                }
                if (needAlert) {
                    // Confirmation dialog: OK moves the device, and Cancel does nothing else, so
                    // the lists stay as they were.
                    final MLAlertDialog.Builder builder = new MLAlertDialog.Builder(roomInfoActivity.get());
                    builder.setTitle("");
                    builder.setMessage(tipsMsg);
                    builder.setPositiveButton(roomInfoActivity.get().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeRoom();
                        }
                    });
                    builder.setNegativeButton(roomInfoActivity.get().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    changeRoom();
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Mirror of onHomeDeviceDelete. The device is appended to the end of inRoomDevices, so it
         * shows last and is saved last. Only local lists change; the server learns of it on
         * confirm.
         */
        private void changeRoom() {
            try {
                roomInfoActivity.get().notInRoomDevices.remove(homeDevice);
                roomInfoActivity.get().inRoomDevices.add(homeDevice);

                roomInfoActivity.get().adapterNotInRoomDevices.notifyDataSetChanged();
                roomInfoActivity.get().adapterInRoomDevices.setData(roomInfoActivity.get().inRoomDevices);
                roomInfoActivity.get().adapterInRoomDevices.notifyDataSetChanged();
                roomInfoActivity.get().needSave = true;
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Starts three requests at once: the room itself, the room's devices, and all devices, each
     * from page 1 in pages of 50. Only the two device queries dismiss the HUD, so it closes once
     * both have answered. A further page shows it again.
     */
    private void refreshData() {

        EqSettingHelp.homeRoomGet(homeId, roomId, new HomeRoomGetCallback(this));
        EqSettingHelp.homeRoomDeviceQuery(homeId, roomId, 1, 50, new RoomDeviceQueryCallback(this));
        EqSettingHelp.homeDeviceQuery(1, 50, new HomeDeviceQueryCallback(this, homeId));
        showHUDProgress();
    }

    @Override
    public void itemOnClick(int pos, View view) {

    }

    @Override
    public void onMove(int srcPos, int targetPos) {
        synchronized (RoomInfoActivity.this) {
            if (srcPos > targetPos) {
                int moveCount = srcPos - targetPos;
                for (int i = 0; i < moveCount; i++) {
                    Collections.swap(inRoomDevices, srcPos - i, srcPos - i - 1);
                }
            }
            if (srcPos < targetPos) {
                int moveCount = targetPos - srcPos;
                for (int i = 0; i < moveCount; i++) {
                    Collections.swap(inRoomDevices, srcPos + i, srcPos + i + 1);
                }
            }

            adapterInRoomDevices.setData(inRoomDevices);
            adapterInRoomDevices.notifyItemMoved(srcPos, targetPos);
            // Leaves only the target position in the adapter's show map.
            adapterInRoomDevices.show.clear();
            adapterInRoomDevices.show.put(targetPos, targetPos);
            needSave = true;
        }
    }

    @Override
    public void onMoveEnd(int pos) {

    }

    /**
     * Refreshes the room itself. A failure is ignored and leaves the cached room in place. On code
     * 200 the parsed room is stored in RoomManage, replaces the activity's room, and its name goes
     * into the title and name label.
     */
    private static class HomeRoomGetCallback implements IoTCallback {
        WeakReference<RoomInfoActivity> roomInfoActivity;

        public HomeRoomGetCallback(RoomInfoActivity roomInfoActivity) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    // Parsed and stored off the UI thread. Only the label updates are posted to
                    // runOnUiThread.
                    String data = ioTResponse.getData().toString();

                    BaseApplication.getMyApplication().getLogger().d("data:" + data);
                    Room room = UsefullUtill.getModelFromJSONStr(data, Room.class);
                    RoomManage.getInstance().add(roomInfoActivity.get().homeId, room);
                    roomInfoActivity.get().room = room;

                    roomInfoActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                roomInfoActivity.get().titleBarTitle.setText(roomInfoActivity.get().room.getName());
                                roomInfoActivity.get().txtRoomName.setText(roomInfoActivity.get().room.getName());
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Answer to the rename request. The HUD is dismissed first on every outcome. On code 200 the
     * name is applied to the room object, re-stored in RoomManage and shown. Any other code shows
     * the server's localized message, or the generic error when that is empty.
     */
    private static class HomeRoomUpdate implements IoTCallback {
        WeakReference<RoomInfoActivity> roomInfoActivity;
        private String newName;

        public HomeRoomUpdate(RoomInfoActivity roomInfoActivity, String newName) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
            this.newName = newName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortInfoTips(roomInfoActivity.get().getString(R.string.operator_error));
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    String data = ioTResponse.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + data);
                    roomInfoActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // newName was checked against the other room names before the
                                // request, so the cache is updated without a second check.
                                roomInfoActivity.get().room.setName(newName);
                                RoomManage.getInstance().add(roomInfoActivity.get().homeId,roomInfoActivity.get().room);
                                roomInfoActivity.get().titleBarTitle.setText(newName);
                                roomInfoActivity.get().txtRoomName.setText(newName);
                                SmartHomeUtils.shortSucceedTips(roomInfoActivity.get().getString(R.string.gpio_success));
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizeMsg) ? roomInfoActivity.get().getString(R.string.operator_error) : localizeMsg,roomInfoActivity.get());
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Collects the room's devices across pages into homeDevices. The same instance is passed for
     * each next page, so the list keeps growing. Example: total 120, pageSize 50: page 1 (50 <
     * 120) and page 2 (100 < 120) ask for more, and page 3 (150 ≥ 120) applies all 120.
     */
    private static class RoomDeviceQueryCallback implements IoTCallback {
        WeakReference<RoomInfoActivity> roomInfoActivity;
        private List<HomeDevice> homeDevices;

        public RoomDeviceQueryCallback(RoomInfoActivity roomInfoActivity) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
            this.homeDevices = new ArrayList<>();
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    String data = ioTResponse.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int total = jsonObject.getInt("total");
                    int pageNo = jsonObject.getInt("pageNo");
                    int pageSize = jsonObject.getInt("pageSize");
                    if (jsonObject.has("data")) {
                        JSONArray devicesJSONArray = jsonObject.getJSONArray("data");
                        int length = devicesJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            String deviceStr = devicesJSONArray.getString(i);
                            HomeDeviceInfo homeDeviceInfo = UsefullUtill.getModelFromJSONStr(deviceStr, HomeDeviceInfo.class);

                            // Reuses the cached DeviceInfoBean for a known iot id, or builds one
                            // from the response fields. Unlike HomeDeviceQueryCallback, a cached
                            // bean is not overwritten here.
                            DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(homeDeviceInfo.getIotId());
                            if (deviceInfo == null) {
                                deviceInfo = new DeviceInfoBean();
                                deviceInfo.setIotId(homeDeviceInfo.getIotId());
                                deviceInfo.setProductKey(homeDeviceInfo.getProductKey());
                                deviceInfo.setProductName(homeDeviceInfo.getProductName());
                                deviceInfo.setDeviceName(homeDeviceInfo.getDeviceName());
                                deviceInfo.setNickName(homeDeviceInfo.getNickName());
                                deviceInfo.setStatus(homeDeviceInfo.getStatus());
                                deviceInfo.setImage(homeDeviceInfo.getProductImage());

                                deviceInfo.setThingType(homeDeviceInfo.getThingType());
                                deviceInfo.setNetType(homeDeviceInfo.getNetType());
                                deviceInfo.setNodeType(homeDeviceInfo.getNodeType());
                                deviceInfo.setCategoryImage(homeDeviceInfo.getCategoryImage());
                            }

                            HomeDevice homeDevice = new HomeDevice(deviceInfo, homeDeviceInfo.getHomeId(), homeDeviceInfo.getRoomId(), homeDeviceInfo.getHomeName(), homeDeviceInfo.getRoomName());
                            // Each device is also stored in HomeDeviceManage as it arrives, so the
                            // cache fills page by page even before the lists change.
                            HomeDeviceManage.getInstance().addHomeDevice(homeDevice);
                            homeDevices.add(homeDevice);
                        }
                    }
                    if (total > pageNo * pageSize) {
                        roomInfoActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EqSettingHelp.homeRoomDeviceQuery(roomInfoActivity.get().homeId,roomInfoActivity.get().roomId,pageNo + 1, pageSize, RoomDeviceQueryCallback.this);
                                    roomInfoActivity.get().showHUDProgress();
                                }catch (Exception e){
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    } else {
                        // After the last page, the server's list replaces inRoomDevices, and those
                        // devices leave the not-in list. This is why isRefreshData limits the
                        // reload to the first resume; a later run would discard unsaved edits.
                        roomInfoActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    roomInfoActivity.get().inRoomDevices.clear();
                                    roomInfoActivity.get().inRoomDevices.addAll(homeDevices);
                                    roomInfoActivity.get().notInRoomDevices.removeAll(homeDevices);

                                    roomInfoActivity.get().adapterInRoomDevices.setData(roomInfoActivity.get().inRoomDevices);
                                    roomInfoActivity.get().adapterInRoomDevices.notifyDataSetChanged();

                                    roomInfoActivity.get().adapterNotInRoomDevices.notifyDataSetChanged();
                                }catch (Exception e){
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Pages through all devices the account can see and stores each in HomeDeviceManage. The final
     * step rebuilds the not-in list from the manager's devices for homeId, not from the
     * homeDevices collected here.
     */
    private static class HomeDeviceQueryCallback implements IoTCallback {
        WeakReference<RoomInfoActivity> roomInfoActivity;
        private String homeId;
        private List<HomeDevice> homeDevices;

        public HomeDeviceQueryCallback(RoomInfoActivity roomInfoActivity, String homeId) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
            this.homeId = homeId;
            this.homeDevices = new ArrayList<>();
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    String data = ioTResponse.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int total = jsonObject.getInt("total");
                    int pageNo = jsonObject.getInt("pageNo");
                    int pageSize = jsonObject.getInt("pageSize");
                    if (jsonObject.has("data")) {
                        JSONArray devicesJSONArray = jsonObject.getJSONArray("data");
                        int length = devicesJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            String deviceStr = devicesJSONArray.getString(i);
                            HomeDeviceInfo homeDeviceInfo = UsefullUtill.getModelFromJSONStr(deviceStr, HomeDeviceInfo.class);

                            DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(homeDeviceInfo.getIotId());
                            if (deviceInfo == null) {
                                deviceInfo = new DeviceInfoBean();
                                deviceInfo.setIotId(homeDeviceInfo.getIotId());
                                deviceInfo.setProductKey(homeDeviceInfo.getProductKey());
                                deviceInfo.setProductName(homeDeviceInfo.getProductName());
                                deviceInfo.setDeviceName(homeDeviceInfo.getDeviceName());
                                deviceInfo.setNickName(homeDeviceInfo.getNickName());
                                deviceInfo.setStatus(homeDeviceInfo.getStatus());
                                deviceInfo.setImage(homeDeviceInfo.getProductImage());

                                deviceInfo.setThingType(homeDeviceInfo.getThingType());
                                deviceInfo.setNetType(homeDeviceInfo.getNetType());
                                deviceInfo.setNodeType(homeDeviceInfo.getNodeType());
                                deviceInfo.setCategoryImage(homeDeviceInfo.getCategoryImage());
                            } else {
                                deviceInfo.setIotId(homeDeviceInfo.getIotId());
                                deviceInfo.setProductKey(homeDeviceInfo.getProductKey());
                                deviceInfo.setProductName(homeDeviceInfo.getProductName());
                                deviceInfo.setDeviceName(homeDeviceInfo.getDeviceName());
                                deviceInfo.setNickName(homeDeviceInfo.getNickName());
                                deviceInfo.setStatus(homeDeviceInfo.getStatus());
                                deviceInfo.setImage(homeDeviceInfo.getProductImage());

                                deviceInfo.setThingType(homeDeviceInfo.getThingType());
                                deviceInfo.setNetType(homeDeviceInfo.getNetType());
                                deviceInfo.setNodeType(homeDeviceInfo.getNodeType());
                                deviceInfo.setCategoryImage(homeDeviceInfo.getCategoryImage());
                            }

                            HomeDevice homeDevice = new HomeDevice(deviceInfo, homeDeviceInfo.getHomeId(), homeDeviceInfo.getRoomId(), homeDeviceInfo.getHomeName(), homeDeviceInfo.getRoomName());
                            HomeDeviceManage.getInstance().addHomeDevice(homeDevice);
                            homeDevices.add(homeDevice);
                        }
                    }
                    if (total > pageNo * pageSize) {
                        roomInfoActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The next page uses the same callback instance, and the HUD
                                    // reopens until the last page arrives.
                                    EqSettingHelp.homeDeviceQuery(pageNo + 1, pageSize, HomeDeviceQueryCallback.this);
                                    roomInfoActivity.get().showHUDProgress();
                                }catch (Exception e){
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    } else {
                        roomInfoActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Rebuilt as the home's devices minus inRoomDevices. If this
                                    // finishes before the room query, room devices may show here
                                    // briefly. The room query's final step removes them, so either
                                    // arrival order ends with two disjoint lists.
                                    roomInfoActivity.get().notInRoomDevices.clear();
                                    roomInfoActivity.get().notInRoomDevices.addAll(HomeDeviceManage.getInstance().getHomeHomeDevices(homeId));
                                    roomInfoActivity.get().notInRoomDevices.removeAll(roomInfoActivity.get().inRoomDevices);
                                    roomInfoActivity.get().adapterNotInRoomDevices.notifyDataSetChanged();
                                }catch (Exception e){
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Answer to the full device-list save. On code 200 it resets the room's device cache and
     * re-adds each in-room device with this home's and room's ids and names. It then stores their
     * order, shows success and closes the screen. On failure it shows an error and stays open,
     * keeping the edits.
     */
    private static class HomeRoomDeviceFullUpdateCallback implements IoTCallback {
        WeakReference<RoomInfoActivity> roomInfoActivity;

        public HomeRoomDeviceFullUpdateCallback(RoomInfoActivity roomInfoActivity) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortInfoTips(roomInfoActivity.get().getString(R.string.operator_error));
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    String data = ioTResponse.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + data);

                    roomInfoActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The room's cached device set is reset first, so devices removed
                                // on this screen are not left assigned to the room in
                                // HomeDeviceManage.
                                HomeDeviceManage.getInstance().reSetRoomDevices(roomInfoActivity.get().roomId);
                                List<String> deviceNames = new ArrayList<>();
                                for (int i = 0; i < roomInfoActivity.get().inRoomDevices.size(); i++) {
                                    HomeDevice homeDevice = roomInfoActivity.get().inRoomDevices.get(i);
                                    homeDevice.setHomeId(roomInfoActivity.get().homeId);
                                    homeDevice.setRoomId(roomInfoActivity.get().roomId);
                                    homeDevice.setRoomName(roomInfoActivity.get().room.getName());
                                    // HomeManage must hold the home. Otherwise the exception is
                                    // caught and logged, and the screen stays open without the
                                    // success tip.
                                    homeDevice.setHomeName(HomeManage.getInstance().getHome(roomInfoActivity.get().homeId).getName());
                                    HomeDeviceManage.getInstance().addHomeDevice(homeDevice);
                                    deviceNames.add(homeDevice.getDeviceInfo().getDeviceName());
                                }
                                // Device names follow inRoomDevices order, so the custom sort
                                // saved for this room matches what the user dragged.
                                DeviceSortUtils.getInstance().saveCustomSortByDeviceNames(roomInfoActivity.get().roomId, deviceNames);
                                SmartHomeUtils.shortSucceedTips(roomInfoActivity.get().getString(R.string.gpio_success));
                                roomInfoActivity.get().finish();
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizeMsg) ? roomInfoActivity.get().getString(R.string.operator_error) : localizeMsg,roomInfoActivity.get());
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Answer to the background save. On code 200 the room object takes imgUrl and the screen
     * closes. On failure the HUD closes with an error tip, and imgUrl stays set for another try.
     */
    private static class BackgroundUpdateCallback implements IoTCallback {
        WeakReference<RoomInfoActivity> roomInfoActivity;

        public BackgroundUpdateCallback(RoomInfoActivity roomInfoActivity) {
            this.roomInfoActivity = new WeakReference<>(roomInfoActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortInfoTips(roomInfoActivity.get().getString(R.string.operator_error));
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                roomInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomInfoActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    roomInfoActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                roomInfoActivity.get().room.setBackgroudImage(roomInfoActivity.get().imgUrl);
                                roomInfoActivity.get().finish();
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizeMsg) ? roomInfoActivity.get().getString(R.string.operator_error) : localizeMsg,roomInfoActivity.get());
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Bottom-sheet exit choice. Save-and-exit calls onClick(titleBarRight) to reuse the confirm
     * path. Plain exit finishes and drops device edits and the chosen background.
     */
    private void showExitDialog() {
        new ExitRoomDeviceManaDialogFragment().setOnItemClickListener(new ExitRoomDeviceManaDialogFragment.OnItemClickListener() {
            @Override
            public void onSaveExitClick() {
                RoomInfoActivity.this.onClick(titleBarRight);
            }

            @Override
            public void onExitClick() {
                RoomInfoActivity.this.finish();
            }
        }).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
    }
    /**
     * Photo-source dialog. Each button carries the dialog in its tag, so the shared onClick can
     * close it through dismissDialog. Back cancels it but a touch outside does not, and the window
     * is made full-width at the bottom after show().
     */
    private void showDialogChoosePhoto() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_set_head_pic_dialog,
                null);
        final Dialog dialog = new Dialog(this,
                R.style.dialog_set_head_pic);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Button btnTakePhoto = (Button) rootView
                .findViewById(R.id.btn_phone_takephoto);
        Button btnLocalPhoto = (Button) rootView
                .findViewById(R.id.btn_local_photo);
        Button btnCancel = (Button) rootView
                .findViewById(R.id.set_head_pic_dialog_btn_cancel);

        btnTakePhoto.setTag(dialog);
        btnLocalPhoto.setTag(dialog);
        btnCancel.setTag(dialog);

        btnTakePhoto.setOnClickListener(this);
        btnLocalPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    /**
     * Closes the Dialog stored in the clicked view's tag. Any other tag, or none, is ignored.
     */
    private void dismissDialog(View view) {
        Object object = view.getTag();
        if (object instanceof Dialog) {
            Dialog dialog = (Dialog) object;
            dialog.dismiss();
        }
    }

    /**
     * Opens the camera with an output target chosen by Android version. On Q and above it writes
     * to a new MediaStore row, and tempPhotoPath is only the timestamp path that nothing writes
     * to. From N to P, FileStorage creates the file and a FileProvider Uri is built for it. Below
     * N a file Uri is used.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempPhotoPath = SmartHomeSave.getSmarthomePhotoPath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        File imageFile = new File(tempPhotoPath);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = createImageUri();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileStorage fileStorage = new FileStorage();
                imageFile = fileStorage.createIconFile();
                tempPhotoPath = imageFile.getPath();
                // The authority must match the FileProvider declared for this package, here
                // Constant.PACKAGE_NAME plus ".fileProvider", or getUriForFile throws.
                imageUri = FileProvider.getUriForFile(this,
                        Constant.PACKAGE_NAME + ".fileProvider", imageFile);
            } else {
                imageUri = android.net.Uri.fromFile(imageFile);
            }
        }
        // With EXTRA_OUTPUT set, the photo goes to imageUri rather than coming back in the result
        // Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void choosePhoto() {
        // Opens the image picker over external MediaStore images. The picked Uri comes back
        // through data.getData() under REQUEST_GALLERY.
        Intent getImage = new Intent(Intent.ACTION_PICK, null);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(getImage, REQUEST_GALLERY);
    }

    /**
     * Asks whether to crop the photo at tempPhotoPath. Yes crops it into room_bg.jpg like the
     * other paths. No compresses and uploads the original file, and only if it exists. It needs
     * tempPhotoPath to be set.
     */
    private void cropPhotoDialog(Intent data) {
        final MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.is_need_crop_photo));
        builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
            android.net.Uri uriSrc = android.net.Uri.fromFile(new File(tempPhotoPath));
            mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "room_bg.jpg"));
            startCropActivity(uriSrc);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            File upLoadFile = new File(tempPhotoPath);
            if (upLoadFile.exists()) {
                UsefullUtill.photoCompress(RoomInfoActivity.this, upLoadFile, onCompressListener);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * mDestinationUri must be set before this is called, and every caller sets it first. The 1 :
     * 1.73 ratio gives a tall frame, for example 1000 px wide by 1730 px high, and the result
     * returns under request code 69.
     */
    private void startCropActivity(android.net.Uri uriSrc) {
        UCrop.of(uriSrc, mDestinationUri)
                .withTargetActivity(WeiChatCropActivity.class)
                .withAspectRatio(1, 1.73f)
                .start(this);
    }

    /**
     * Inserts a new row into external images, named with the current milliseconds, typed as JPEG
     * and placed under Pictures on Q and above, and returns its Uri. ContentResolver.insert
     * returns null when the insert fails, which leads onActivityResult to the tempPhotoPath
     * fallback.
     */
    private android.net.Uri createImageUri() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "" + System.currentTimeMillis());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/preventpro");
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }
}
