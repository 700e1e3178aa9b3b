/*
 * Shows the settings list for one camera device and sends each tapped row to a sub-screen, a
 * clipboard copy or a cloud request. onCreate sets up the title bar and the adapter, builds the
 * first list from the cached device status, and then asks the cloud for the firmware version.
 * initMenuData rebuilds the shared moreMenuList whenever the status, nickname or version changes,
 * and the adapter binds directly from that same list. A tapped row is matched by comparing its
 * left text with localized strings, so the labels used in initMenuData and in the click handler
 * must stay in step. DeleteDeviceCallback, ChangeNickNameCallback and GetCurrentVersionCallback
 * hold the activity in a WeakReference and move their UI work to the main thread; a successful
 * delete also notifies the listener set through the static setOnDeviceDeleteListener.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.feedback.FeedbackActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeActivity;
import com.calrezo.commonlibrary.activity.zigbee.DeviceIconSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.RecordActivity;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备更多功能页面
 */
public class MoreMenuActivity extends IpcBaseActivity implements View.OnClickListener ,View.OnTouchListener {
    /**
     * Title bar views, looked up once in initView. initEven hides the more and share icons, and
     * only the return button gets listeners.
     */
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    /**
     * Static, so the last listener set applies to every instance of this screen.
     * DeleteDeviceCallback reads it only after an unbind succeeds. The weak reference does not
     * keep the listener alive on its own.
     */
    private static WeakReference<OnDeviceDeleteListener> onDeviceDeleteListener;
    private FamiliarRecyclerView recyclerDevice;
    /**
     * The adapter binds straight from moreMenuList, so clearing and refilling that list and then
     * calling notifyDataSetChanged is the only way rows change.
     */
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private List<MoreMenu> moreMenuList;
    /**
     * While this is empty, initMenuData leaves out the version row. GetCurrentVersionCallback
     * fills it in when the cloud answers.
     */
    private String currentVersion = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        //使状态栏半透明
        StatusBarUtil.setTranslucent(this, 50);

        // The base class supplies device, and no row can be built without it, so the screen closes
        // before any view setup. finish() does not end onCreate, so the return is what stops the
        // code below from running.
        if (device == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }
        // initView must run first, because initEven uses the views and the list that initView
        // creates.
        initView();
        initEven();

        if (device != null) {
            // The cached status goes through onDeviceStatus, which builds the first menu. The
            // version request answers later and rebuilds the menu again, this time with a version
            // row.
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(device.getDeviceName()));
            EqSettingHelp.getDeviceInfo(device.getIotId(),new GetCurrentVersionCallback(this));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        //快速点击一次有效
        if (!UsefullUtill.judgeClick(viewId, 300))
        {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Only the return button reaches this listener. List rows are handled by the recycler's
        // item listener set in initEven.
        if (viewId == R.id.title_bar_return)
        {
            finish();
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the finger is down the pressed view shrinks to 95%, and it returns to full size on
        // up or cancel. Returning false leaves the event unconsumed, so the click still reaches
        // onClick.
        switch (event.getAction()){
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

    @Override
    protected void onDeviceStatus(String status) {
        super.onDeviceStatus(status);
        initMenuData();
    }
    @Override
    protected void onDeviceEvents(JSONObject events) {
        super.onDeviceEvents(events);
    }
    /**
     * 初始化UI
     */
    private void initView()
    {
        recyclerDevice =  findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);

        // The list is created here so that the adapter in initEven and initMenuData share this one
        // instance.
        moreMenuList = new ArrayList<MoreMenu>();
    }

    private void initEven()
    {
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(R.string.more);

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnClickListener(MoreMenuActivity.this);
        titleBarReturn.setOnTouchListener(this);

        // Binds one row from its MoreMenu: the left label, the right value, and the visibility of
        // the indicator and arrow taken from its flags. The MAC address and device id rows get a
        // different value colour; these are the rows that copy their value on tap.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position)
            {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageArrowRight = holder.findView(R.id.image_arrow_right);
                TextView tvLeft = holder.findView(R.id.tv_Left);
                TextView tvRight = holder.findView(R.id.tv_Right);
                DragIndicatorView indicatorView = holder.findView(R.id.indicator);
                tvRight.setTextColor(getResources().getColor(R.color.class_6));
                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());
                indicatorView.setVisibility(moreMenu.isVindicator()?View.VISIBLE:View.GONE);
                imageArrowRight.setVisibility(moreMenu.isVRightImage()?View.VISIBLE:View.GONE);
                if (getString(R.string.device_mac_address).equals(moreMenu.getLeftText())){
                    tvRight.setTextColor(getResources().getColor(R.color.fbutton_default_color));
                }
                if (getString(R.string.deviceid).equals(moreMenu.getLeftText())){
                    tvRight.setTextColor(getResources().getColor(R.color.fbutton_default_color));
                }
            }
        };
        recyclerDevice.setAdapter(mAdapter);

        // Each branch compares the row's left text with a localized string, in order, and the
        // first match wins. A row whose text matches no branch does nothing.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, final int position)
            {
                final MoreMenu moreMenu = moreMenuList.get(position);
                BaseApplication.getMyApplication().getLogger().i("点击："+moreMenu.getLeftText());
                String leftText = moreMenu.getLeftText();
                if (getString(R.string.Modify_name).equals(leftText)){
                    // The rename dialog is filled with the current name from the row's right text.
                    // On confirm it reads edit0, sends the change with a callback that carries the
                    // new name, and shows progress; ChangeNickNameCallback hides that progress
                    // when the change succeeds.
                    showChangeNameDialog(moreMenu.getLeftText(), "", moreMenu.getRightText(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View clickedView, View contentView) {
                            ClearEditText contentDet = contentView.findViewById(R.id.edit0);
                            String info = contentDet.getText().toString();
                            EqSettingHelp.requestChangeName(device.getIotId(),info,new ChangeNickNameCallback(MoreMenuActivity.this, info));
                            showHUDProgress();
                        }
                    });
                }else if (getString(R.string.Device_sharing).equals(leftText)){
                    // The sharing screen gets only the device name, under the key "device-mac".
                    Bundle bundle = new Bundle();
                    bundle.putString("device-mac", device.getDeviceName());
                    openActivity(ShareDeviceActivity.class, bundle);
                }else if (getString(R.string.txt_feed_back).equals(leftText)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("device-mac", device.getDeviceName());
                    bundle.putString("productKey", device.getProductKey());
                    bundle.putString("iotId", device.getIotId());
                    openActivity(FeedbackActivity.class, bundle);
                }else if (getString(R.string.devicecommon_device_diary).equals(leftText)){
                    // This screen and the other sub-screens opened with getIntent().getExtras()
                    // receive this activity's own extras unchanged.
                    openActivity(RecordActivity.class, getIntent().getExtras());
                }else if (getString(R.string.title_ipc_frame).equals(leftText)){
                    openActivity(FrameSettingActivity.class, getIntent().getExtras());
                }else if (getString(R.string.memory_card).equals(leftText)){
                    openActivity(MemoryCardActivity.class, getIntent().getExtras());
                }else if (getString(R.string.title_human_detection).equals(leftText)){
                    openActivity(HumanDetectionActivity.class, getIntent().getExtras());
                }else if (getString(R.string.alarm_set).equals(leftText)){
                    openActivity(AlarmSettingActivity.class, getIntent().getExtras());
                }else if (getString(R.string.title_ipc_restart).equals(leftText)){
                    // Asks for confirmation before a reboot. The positive button shows progress
                    // and invokes the "Reboot" service with an empty parameter map; the negative
                    // listener is empty.
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(MoreMenuActivity.this);
                    builder.setTitle("");
                    builder.setMessage(getString(R.string.tips_ipc_reset));
                    builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            EqSettingHelp.invokeService(device.getIotId(), "Reboot", new HashMap<String, Object>(), new ResetIpcCallback(MoreMenuActivity.this));
                        }
                    });

                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.create();
                    builder.show();
                }
                else if (getString(R.string.Delete_device).equals(leftText)){
                    // Asks for confirmation before a delete. The dialog title is the nickname, or
                    // the product name when no nickname is set, which is the same fallback as the
                    // first menu row.
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(MoreMenuActivity.this);
                    String nickname = device.getNickName();
                    builder.setTitle(TextUtils.isEmpty(nickname)?device.getProductName():nickname);
                    builder.setMessage(getString(R.string.gateway_Make_sure_the_device_is_deleted));
                    builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress(getString(R.string.gateway_Deleting));
                            EqSettingHelp.requestUnbind(device.getIotId(), new DeleteDeviceCallback(MoreMenuActivity.this));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create();
                    builder.show();
                }else if ( getString(R.string.Check_firmware_upgrade).equals(moreMenu.getLeftText()) ) {
                    openActivity(CheckFirmwareUpgradeActivity.class, getIntent().getExtras());
                }else if (getString(R.string.txt_device_icons).endsWith(moreMenu.getLeftText())){
                    openActivity(DeviceIconSettingActivity.class, getIntent().getExtras());
                }
                else if (getString(R.string.title_cloud_gallery).endsWith(moreMenu.getLeftText())){
                    openActivity(CloudGalleryActivity.class, getIntent().getExtras());
                }
                else if (getString(R.string.device_mac_address).equals(moreMenu.getLeftText())){
                    // Copies the device name to the clipboard, labelled with the MAC address
                    // string, then shows a short confirmation.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.device_mac_address), device.getDeviceName()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                }
                else if (getString(R.string.deviceid).equals(moreMenu.getLeftText())){
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the IoT id to the clipboard, labelled with the device id string.
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.deviceid), device.getIotId()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                }
            }
        });

    }

    /**
     * Used for the reboot request. On success it only hides the progress shown when the reboot was
     * confirmed. It reaches the activity through the act reference inherited from MyIotCallback.
     */
    private static class ResetIpcCallback extends MyIotCallback {

        public ResetIpcCallback(IpcBaseActivity activity) {
            super(activity);
        }

        @Override
        public void onSucceed(String code) {
            act.get().dismissHUMProgress();
        }
    }

    /**
     * Rebuilds the list from scratch on each call, so repeated status pushes never add duplicate
     * rows. Sharing and firmware upgrade appear only when getOwned() is 1, and the version row
     * appears only once currentVersion is set. For example, an owned device with a known version
     * gives 15 rows, while a device that is not owned and has no version yet gives 12.
     */
    private void initMenuData(){
        moreMenuList.clear();
        String nickname = device.getNickName();
        moreMenuList.add(new MoreMenu(getString(R.string.Modify_name) , TextUtils.isEmpty(nickname)?device.getProductName():nickname, true));
        if (device.getOwned() == 1){
            moreMenuList.add(new MoreMenu(getString(R.string.Device_sharing) , "", true));
            moreMenuList.add(new MoreMenu(getString(R.string.Check_firmware_upgrade), "", true));
        }

        moreMenuList.add(new MoreMenu(getString(R.string.txt_feed_back) , "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_device_diary), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.title_cloud_gallery), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.title_ipc_frame), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.memory_card), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.title_human_detection), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.alarm_set), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.title_ipc_restart), "", true));

        // The MAC address and device id rows show their values on the right; tapping either one
        // copies that value.
        moreMenuList.add(new MoreMenu(getString(R.string.device_mac_address), device.getDeviceName(), false));
        moreMenuList.add(new MoreMenu(getString(R.string.deviceid), device.getIotId(), false));
        if (!TextUtils.isEmpty(currentVersion)){
            moreMenuList.add(new MoreMenu(getString(R.string.current_version_is), currentVersion, false));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.Delete_device) , "", true));
        // Skips the refresh if this runs before initEven has created the adapter.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps its own weak reference typed as MoreMenuActivity, so it can reach device and the
     * activity's methods. All exceptions, inside and outside the posted runnable, are caught and
     * logged.
     */
    private static class DeleteDeviceCallback extends MyIotCallback{
        private WeakReference<MoreMenuActivity> moreMenuActivity;

        public DeleteDeviceCallback( MoreMenuActivity activity) {
            super(activity);
            moreMenuActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String code) {
            try {
                moreMenuActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The device is removed from both managers before the screen finishes
                            // and the listener is called. By then, anything the listener reads
                            // from those managers no longer holds the device.
                            DeviceManage.getInstance().delDevice(moreMenuActivity.get().device);
                            HomeDeviceManage.getInstance().removeHomeDevice(moreMenuActivity.get().device.getIotId());
                            moreMenuActivity.get().dismissHUMProgress();
                            moreMenuActivity.get().finish();
                            onDeviceDeleteListener.get().onDeviceDelete();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
    private static class ChangeNickNameCallback extends MyIotCallback {
        private WeakReference<MoreMenuActivity> moreMenuActivity;
        private String nickname;
        public ChangeNickNameCallback(MoreMenuActivity activity, String nickname) {
            super(activity);
            moreMenuActivity = new WeakReference<>(activity);
            this.nickname = nickname;
        }
        @Override
        public void onSucceed(String code) {
            try {
                // The nickname is set on the device before the UI post, so the rebuilt first row
                // already shows it. For example, a rename to "Porch" makes the Modify name row's
                // right text "Porch".
                moreMenuActivity.get().device.setNickName(nickname);
                moreMenuActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            moreMenuActivity.get().dismissHUMProgress();
                            moreMenuActivity.get().initMenuData();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 获取当前版本号
     */
    private static class GetCurrentVersionCallback implements IoTCallback{
        private WeakReference<MoreMenuActivity> moreMenuActivity;

        public GetCurrentVersionCallback(MoreMenuActivity activity){
            this.moreMenuActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e("获取固件版本号失败");
        }

        @Override
        public void onResponse(final IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:"+ioTResponse.getCode());
            // Any code other than 200 is ignored apart from the debug log above. Data is used only
            // when it is a JSONObject. A missing "firmwareVersion" key makes getString throw, and
            // that exception is caught and logged.
            if (ioTResponse.getCode() == 200) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Object obj = ioTResponse.getData();
                            if (obj == null)
                            {
                                return;
                            }
                            if (obj instanceof JSONObject)
                            {
                                JSONObject json = (JSONObject) obj;
                                // The version is stored on the main looper and the menu is then
                                // rebuilt, which adds the version row just before the Delete
                                // device row.
                                moreMenuActivity.get().currentVersion = json.getString("firmwareVersion");
                                moreMenuActivity.get().initMenuData();
                            }
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces any listener set before, for all instances. It must be set before a delete succeeds
     * for that delete to be reported.
     */
    public static void setOnDeviceDeleteListener(OnDeviceDeleteListener listener){
        onDeviceDeleteListener = new WeakReference<>(listener);
    }

    /**
     * DeleteDeviceCallback calls onDeviceDelete on the UI thread, after the device has been
     * removed from both managers and finish() has been called on the screen.
     */
    public interface OnDeviceDeleteListener{
        void onDeviceDelete();
    }
}
