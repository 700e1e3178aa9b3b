/*
 * Shows a settings menu for one gateway device, found by the MAC address in the launching intent,
 * as a list of label and value rows that initMenuData builds and a FamiliarEasyAdapter draws. Each
 * row click is routed by comparing the row's left label with string resources. It can rename,
 * share, check firmware, open network or Wi-Fi screens, send feedback, pick icons, copy the MAC or
 * iotId, or unbind. Requests go through EqSettingHelp with static nested IoTCallback classes that
 * reach the activity through a WeakReference and post UI work to the main thread. A push listener,
 * registered in onResume and unregistered in onPause, tracks online status and closes the screen
 * on an unbind this screen did not start, which the unBinding flag tells apart.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DcaDevicesManager;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.feedback.FeedbackActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeActivity;
import com.calrezo.commonlibrary.activity.zigbee.DeviceIconSettingActivity;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnTouchListener only to give the back button a press-scale effect; the activity
 * registers itself as that listener in initEven.
 */
public class GwMoreMenuActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * View references looked up by id in initView; they stay null until initView runs, so initEven
     * must come after it.
     */
    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private Button btnDelete;
    //设备MAC地址
    private String deviceMac;
    //设备信息存储类
    private DeviceInfoBean device;
    //菜单列表
    private List<MoreMenu> moreMenuList;
    //菜单列表的适配器
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    //推送监听器
    private MyMobileDownstreamListener downstreamListener;
    //界面消息处理
    private Handler mHandler;
    //是否正在解绑
    private boolean unBinding;
    //当前版本号
    private String currentVersion = "";

    /**
     * Order matters: the device must be resolved before initView and initEven, because the click
     * handlers and the adapter read device fields and moreMenuList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        // Rebuilds the menu when a message with what == 1 arrives; onDestroy clears its queue.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    initMenuData();
                }
            }
        };
        // The intent must carry the "device-mac" extra; with no extra or an unknown MAC,
        // getWifiDevice gives no device and the screen closes at once.
        deviceMac = getIntent().getStringExtra("device-mac");
        //获取设备信息
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        //初始化推送监听器
        downstreamListener = new MyMobileDownstreamListener(this);
        // Returning here skips initView, so views, adapter and moreMenuList stay null; onResume
        // repeats this check before it touches them.
        if(device == null){
            finish();
            return;
        }
        // initView creates moreMenuList, which initEven hands to the adapter, so these two calls
        // cannot be swapped.
        initView();
        initEven();
        // Makes the status bar translucent with an alpha of 50 so the white title bar shows
        // through.
        StatusBarUtil.setTranslucent(this,50);
        //获取设备当前版本号
        EqSettingHelp.getDeviceInfo(device.getIotId(),new RequestOtaVersionCallback(this));
    }

    /**
     * Drops any queued rebuild messages so none run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs after onCreate and again on each return from a child screen, so the list is rebuilt
     * from the current device object every time it becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(device == null){
            finish();
            return;
        }
        //初始化设备信息
        initMenuData();
        //注册设备推送监听器
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    /**
     * Pairs with the registration in onResume, so pushes are handled only while this screen is in
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //解除注册设备推送监听器
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    /**
     * Shrinks the touched view to 95% on press and restores it on release or cancel; returning
     * false leaves the event unconsumed so the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    /**
     * 初始化设备操作菜单列表
     */
    private void initMenuData(){
        // Clears and refills the list so repeated calls (resume, rename, version reply) never
        // duplicate rows.
        moreMenuList.clear();
        //获取设备扩展类型
        int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        //获取设备昵称
        String nickName = device.getNickName();
        // An empty nickname falls back to the product name; the same rule is applied again in both
        // unbind dialog titles.
        nickName = TextUtils.isEmpty(nickName) ? device.getProductName() : nickName;
        // Rows are matched later by their left label text, so every label added here must be a
        // distinct string resource. Only the last three rows pass false for the third argument.
        moreMenuList.add(new MoreMenu(getString(R.string.Modify_name),
                nickName, true));
        //如果为管理员账号
        if(device.getOwned() == 1){
            //共享设备
            moreMenuList.add(new MoreMenu(getString(R.string.Device_sharing),
                    "", true));
            //固件升级
            moreMenuList.add(new MoreMenu(getString(R.string.Check_firmware_upgrade),
                    "", true));
        }
        //类型 424 不显示该选项
        if(type != 424){
            //查看网关网络信息
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_network_info),
                    "", true));
        }
        //类型 771 和 772 显示 wifi 设置
        if(type == 771 || type == 772){
            // Example row set for an owned device of type 771 once a version is known: name,
            // sharing, firmware, network info, Wi-Fi, feedback, icons, delete, MAC, iotId,
            // version, 11 rows in all.
            moreMenuList.add(new MoreMenu(getString(R.string.title_wifi_setting),
                    "", true));
        }
        //意见反馈
        moreMenuList.add(new MoreMenu(getString(R.string.txt_feed_back),
                "", true));
        //推荐图标
        moreMenuList.add(new MoreMenu(getString(R.string.txt_device_icons),
                "", true));
        //解除绑定
        moreMenuList.add(new MoreMenu(getString(R.string.Delete_device),
                "", true));
        //设备MAC地址
        moreMenuList.add(new MoreMenu(getString(R.string.device_mac_address),
                device.getDeviceName(), false));
        //设备 iotId
        moreMenuList.add(new MoreMenu(getString(R.string.deviceid),
                device.getIotId()+"", false));
        //固件版本号
        if(!TextUtils.isEmpty(currentVersion))
        moreMenuList.add(new MoreMenu(getString(R.string.current_version_is),
                ""+currentVersion, false));
        // Redraws the whole list, since rows can be added or removed depending on owner state,
        // type and version.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the back button, the hidden delete button, the title bar look, the row adapter and the
     * row click routing; all of these read fields that initView and onCreate set first.
     */
    private void initEven() {
        //返回按钮默认
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //本页面删除按钮不显示
        btnDelete.setVisibility(View.INVISIBLE);
        // The button is set invisible just above, but its listener still opens the same unbind
        // confirmation as the Delete_device row, with the first message string.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog title is the nickname, or the product name when the nickname is
                // empty.
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(GwMoreMenuActivity.this);
                String nickName = device.getNickName();
                nickName = TextUtils.isEmpty(nickName) ? device.getProductName() : nickName;
                builder.setTitle(nickName);
                builder.setMessage(getString(R.string.gateway_Make_sure_the_device_is_deleted));
                builder.setPositiveButton(getString(R.string.ok_button),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showHUDProgress(getString(R.string.gateway_Deleting));
                        // Set before the request so a push unbind notice for this same device,
                        // which may arrive before the reply, returns early in the listener instead
                        // of running the "unbound elsewhere" path.
                        unBinding = true;
                        EqSettingHelp.requestUnbind(device.getIotId(),new DeleteDeviceCallback(GwMoreMenuActivity.this));
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // create() builds the dialog before show() displays it.
                builder.create();
                builder.show();
            }
        });
        //不显示公共标题栏右边按键
        titleBarMore.setVisibility(View.GONE);
        //不显示公共标题栏的分享图标
        titleBarShare.setVisibility(View.GONE);
        // Restyles the shared title bar for this screen: white background, grey 15sp title, grey
        // back arrow.
        titleBarTitle.setText(R.string.more);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        // Adds the press-scale effect from onTouch to the back button.
        titleBarReturn.setOnTouchListener(GwMoreMenuActivity.this);
        // Adapter over the same list object that initMenuData refills; it keeps this reference, so
        // the list must be cleared and refilled, never replaced.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this,R.layout.common_item_more_menu,moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binds by reading moreMenuList directly at the given position, not through the
                // adapter's own copy.
                final MoreMenu moreMenu = moreMenuList.get(position);
                ImageView image_arrow_right = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tv_Left = (TextView) holder.findView(R.id.tv_Left);
                TextView tv_Right = (TextView) holder.findView(R.id.tv_Right);
                DragIndicatorView indicator = (DragIndicatorView) holder.findView(R.id.indicator);
                View top_divide = holder.findView(R.id.top_divide);
                View bottom_divide = holder.findView(R.id.bottom_divide);

                tv_Left.setText(moreMenu.getLeftText());
                tv_Right.setText(moreMenu.getRightText());
                // The indicator and the right arrow each follow the flags on the row model; a
                // hidden arrow stays INVISIBLE so it keeps its space.
                indicator.setVisibility(moreMenu.isVindicator() ? View.VISIBLE : View.GONE);
                image_arrow_right.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.INVISIBLE);
                // Default dividers: a top line only on the first row, a bottom line on every row
                // but the last; the checks below then split the list into groups.
                top_divide.setVisibility(position == 0 ? View.VISIBLE: View.GONE);
                // Example for an owned device: name and sharing form one group (sharing drops its
                // bottom line, firmware adds a top line), firmware through delete form a second,
                // and MAC, iotId and version form a third.
                bottom_divide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE :View.VISIBLE);
                //需要显示 top_divide 的特殊项
                if(getString(R.string.Check_firmware_upgrade).equals(moreMenu.getLeftText())
                        || getString(R.string.device_mac_address).equals(moreMenu.getLeftText())
                        ){
                    // Firmware upgrade and MAC address each start a new visual group by forcing a
                    // top divider.
                    top_divide.setVisibility(View.VISIBLE);
                }
                //需要隐藏 bottom_divide 的特殊项
                if(getString(R.string.Device_sharing).equals(moreMenu.getLeftText())
                        || getString(R.string.Delete_device).equals(moreMenu.getLeftText())
                        ){
                    // Sharing and delete end a group, so they drop their bottom divider.
                    bottom_divide.setVisibility(View.GONE);
                }
                //非管理员就把修改名称的也隐藏
                if(getString(R.string.Modify_name).equals(moreMenu.getLeftText())
                        && device.getOwned() != 1
                        ){
                    // For a device not owned (owned != 1) there is no sharing row, so the name row
                    // ends its group instead.
                    bottom_divide.setVisibility(View.GONE);
                }
                //需要修改右侧文本颜色的
                if(getString(R.string.device_mac_address).equals(moreMenu.getLeftText())){
                    // Right-side text on the MAC and iotId rows gets a separate color; these are
                    // the rows whose click copies the value.
                    tv_Right.setTextColor(getResources().getColor(R.color.fbutton_default_color));
                }
                if(getString(R.string.deviceid).equals(moreMenu.getLeftText())){
                    tv_Right.setTextColor(getResources().getColor(R.color.fbutton_default_color));
                }
            }
        };
        // Clicks are handled through the recycler's item listener, not inside the adapter.
        recyclerDevice.setAdapter(mAdapter);
        // Routes a click by comparing the clicked row's left label with each string resource in
        // turn; the first match wins.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, final int position) {
                // The position indexes moreMenuList directly, which stays in step with the adapter
                // because both use the same list.
                final MoreMenu moreMenu = moreMenuList.get(position);
                BaseApplication.getMyApplication().getLogger().i("点击：" + moreMenu.getLeftText());
                // The rename dialog is filled with the current name (the row's right text); the
                // confirm handler reads the edit0 field from the dialog content.
                if(getString(R.string.Modify_name).equals(moreMenu.getLeftText())){
                    BaseApplication.getMyApplication().getLogger().d(getString(R.string.Modify_name));
                    showChangeNameDialog(moreMenu.getLeftText(), "", moreMenu.getRightText(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View viewClicked, View contentView) {
                            ClearEditText edit0 = (ClearEditText) contentView.findViewById(R.id.edit0);
                            String name = edit0.getText().toString();
                            // Sends the typed text as is; ChangeDeviceNameCallback keeps it and
                            // writes it to the device only on a code 200 reply.
                            EqSettingHelp.requestChangeName(device.getIotId(),name,new ChangeDeviceNameCallback(GwMoreMenuActivity.this,name));
                            showHUDProgress();
                        }
                    });
                }else if(getString(R.string.Device_sharing).equals(moreMenu.getLeftText())){
                    BaseApplication.getMyApplication().getLogger().d(getString(R.string.Device_sharing));
                    //设备分享
                    Bundle bundle = new Bundle();
                    // Sub-screens get the device name under the same "device-mac" key this screen
                    // reads its own MAC from.
                    bundle.putString("device-mac",device.getDeviceName());
                    openActivity(ShareDeviceActivity.class, bundle);
                }else if(getString(R.string.Check_firmware_upgrade).equals(moreMenu.getLeftText())){
                    //固件升级
                    openActivity(CheckFirmwareUpgradeActivity.class,getIntent().getExtras());
                }else if(getString(R.string.Delete_device).equals(moreMenu.getLeftText())){
                    // Same confirmation as the hidden delete button, but with the second message
                    // string shown in red.
                    BaseApplication.getMyApplication().getLogger().e(getString(R.string.Delete_device));
                    //解绑设备
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(GwMoreMenuActivity.this);
                    String nickName = device.getNickName();
                    nickName = TextUtils.isEmpty(nickName) ? device.getProductName() : nickName;
                    builder.setTitle(nickName);
                    builder.setMessage(getString(R.string.gateway_Make_sure_the_device_is_deleted2));
                    builder.setMessageColor(getResources().getColor(R.color.red_text_color));
                    builder.setPositiveButton(getString(R.string.ok_button),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress(getString(R.string.gateway_Deleting));
                            unBinding = true;
                            // The result comes back in DeleteDeviceCallback, which clears
                            // unBinding again on failure.
                            EqSettingHelp.requestUnbind(device.getIotId(),new DeleteDeviceCallback(GwMoreMenuActivity.this));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create();
                    builder.show();
                }else if(getString(R.string.gateway_network_info).equals(moreMenu.getLeftText())){
                    //查看网关网络信息
                    Bundle bundle = new Bundle();
                    bundle.putString("device-mac",device.getDeviceName());
                    // Network info and Wi-Fi settings each get a new bundle with only the
                    // "device-mac" key.
                    openActivity(NetworkInfoActivity.class,bundle);
                }else if(getString(R.string.title_wifi_setting).equals(moreMenu.getLeftText())){
                    //wifi 设置
                    Bundle bundle = new Bundle();
                    bundle.putString("device-mac",device.getDeviceName());
                    openActivity(NetworkSettingsActivity.class,bundle);
                }else if(getString(R.string.txt_feed_back).endsWith(moreMenu.getLeftText())){
                    //意见反馈
                    Bundle bundle = new Bundle();
                    // Feedback gets type 1 plus MAC, productKey and iotId, and so needs more than
                    // the MAC extra.
                    bundle.putInt("type",1);
                    bundle.putString("device-mac",device.getDeviceName());
                    bundle.putString("productKey",device.getProductKey());
                    bundle.putString("iotId",device.getIotId());
                    openActivity(FeedbackActivity.class,bundle);
                }else if(getString(R.string.txt_device_icons).endsWith(moreMenu.getLeftText())){
                    //推荐图标
                    openActivity(DeviceIconSettingActivity.class,getIntent().getExtras());
                }else if(getString(R.string.device_mac_address).equals(moreMenu.getLeftText())){
                    //复制设备mac地址
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the device name shown as the MAC to the clipboard, labelled with the
                    // MAC row title, then shows a short success tip.
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.device_mac_address), device.getDeviceName()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                }else if(getString(R.string.deviceid).equals(moreMenu.getLeftText())){
                    //复制设备id
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the iotId the same way, labelled with the device id title.
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.deviceid), device.getIotId()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                }
            }
        });

    }

    /**
     * Looks up the views and creates moreMenuList; it must run before initEven and initMenuData,
     * which both use the list.
     */
    private void initView() {
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        // The single list instance shared by initMenuData, the adapter and the click routing.
        moreMenuList = new ArrayList<>();
    }


    /**
     * 阿里推送监听器 防止内存泄漏
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener{

        /**
         * Weak link so the registered listener does not keep the activity alive; each get() reads
         * the activity at the moment the push is handled.
         */
        private WeakReference<GwMoreMenuActivity> gwMoreMenuActivity;

        public MyMobileDownstreamListener(GwMoreMenuActivity gwMoreMenuActivity) {
            this.gwMoreMenuActivity = new WeakReference<>(gwMoreMenuActivity);
        }

        /**
         * Handles two topics. "/thing/status" updates the device's online status, and
         * "/_thing/event/notify" with an unbind notice removes the device and may close the
         * screen. Other topics are only logged.
         */
        @Override
        public void onCommand(String topic, final String json) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic+", data="+json);
            try {
                // An outer try wraps each branch's own try, so a parse error in one push only logs
                // and never reaches the push channel.
                if(topic.equals("/thing/status")){
                    //设备在线状态更新
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject statusJSONObject = jsonObject.getJSONObject("status");
                        int status = statusJSONObject.getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        // Applies the status only when both productKey and deviceName match this
                        // screen's device, so pushes for other devices are ignored.
                        if(productKey.equals(gwMoreMenuActivity.get().device.getProductKey())
                                && deviceName.equals(gwMoreMenuActivity.get().device.getDeviceName())){
                            // Only the in-memory device object changes; the list is not rebuilt
                            // here.
                            gwMoreMenuActivity.get().device.setStatus(status);
                        }
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }else if(topic.equals("/_thing/event/notify")){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String identifier = jsonObject.getString("identifier");
                        // Only "awss.BindNotify" events are read, and among them only those for
                        // this iotId with operation "Unbind".
                        if(identifier.equals("awss.BindNotify")){
                            JSONObject valueJSONObject = jsonObject.getJSONObject("value");
                            String iotId = valueJSONObject.getString("iotId");
                            String operation = valueJSONObject.getString("operation");
                            String deviceName = valueJSONObject.getString("deviceName");
                            // The iotId must match this screen's device; a bind notice or another
                            // device's unbind does nothing.
                            if(iotId.equals(gwMoreMenuActivity.get().device.getIotId()) && operation.equals("Unbind")){
                                // The device is removed from both managers before the unBinding
                                // check, so the local cleanup happens whether or not this screen
                                // started the unbind.
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                // When this screen started the unbind, DeleteDeviceCallback closes
                                // the screens, so this path stops here.
                                if(gwMoreMenuActivity.get().unBinding){
                                    return;
                                }
                                // Finishing and the toast must run on the UI thread, as the push
                                // arrives on the listener's own thread.
                                gwMoreMenuActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            // Calls finishGWActivity on GwActivity, closes this
                                            // screen, then shows the message for
                                            // ali_err_code_29004.
                                            GwActivity.finishGWActivity();
                                            gwMoreMenuActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        }catch (Exception e){
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            // Accepts every topic, so each push reaches onCommand, which does the filtering.
            return true;
        }
    }


    /**
     * Receives the device info request from onCreate; on success it stores the firmware version
     * and rebuilds the menu so the version row appears.
     */
    private static class RequestOtaVersionCallback implements IoTCallback{

        private WeakReference<GwMoreMenuActivity> gwMoreMenuActivity;

        public RequestOtaVersionCallback(GwMoreMenuActivity gwMoreMenuActivity) {
            this.gwMoreMenuActivity = new WeakReference<>(gwMoreMenuActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e("获取固件版本号失败");
        }

        @Override
        public void onResponse(final IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            // Only code 200 is read as success; any other code shows the localized message, or
            // operator_error when that is empty.
            if (ioTResponse.getCode() == 200) {
                // Posts to the main looper because initMenuData changes the adapter's list and
                // calls notifyDataSetChanged.
                final Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Object data = ioTResponse.getData();
                            if(data == null){
                                return;
                            }
                            // Data that is not a JSONObject is ignored, so the version row stays
                            // hidden.
                            if (data instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) data;
                                // A missing "firmwareVersion" key makes getString throw, which is
                                // logged and leaves currentVersion unchanged.
                                gwMoreMenuActivity.get().currentVersion = jsonObject.getString("firmwareVersion");
                                gwMoreMenuActivity.get().initMenuData();
                            }
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } else {
                // Errors here, including a cleared weak link, are only logged.
                try{
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    localizedMsg = TextUtils.isEmpty(localizedMsg) ? gwMoreMenuActivity.get().getString(R.string.operator_error) : localizedMsg;
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(),localizedMsg,gwMoreMenuActivity.get());
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * 阿里删除设备回调类
     */
    private static class DeleteDeviceCallback implements IoTCallback{

        /**
         * Holds the screen weakly while an unbind request is in flight.
         */
        private WeakReference<GwMoreMenuActivity> gwMoreMenuActivity;

        public DeleteDeviceCallback(GwMoreMenuActivity gwMoreMenuActivity) {
            this.gwMoreMenuActivity = new WeakReference<>(gwMoreMenuActivity);
        }

        /**
         * On a transport failure it clears unBinding, hides the progress HUD and shows
         * operator_error, all on the main thread.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            final Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        gwMoreMenuActivity.get().unBinding = false;
                        gwMoreMenuActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwMoreMenuActivity.get().getString(R.string.operator_error));
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                }
            });
        }

        /**
         * On code 200 it cleans up after a 5000 ms delay; any other code resets state at once and
         * shows the server message.
         */
        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            if (ioTResponse.getCode() == 200) {
                final Handler mHandler = new Handler(Looper.getMainLooper());
                // Runs on the main looper; until it fires the progress HUD stays up and unBinding
                // stays true, so push unbind notices still return early.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            //类型 424 的设备还需从 DcaDevicesManager 解绑
                            if((SmartHomeUtils.productKeyToDeviceType(gwMoreMenuActivity.get().device.getProductKey()) == 424)){
                                //解绑设备
                                DcaDevicesManager.getInstance().unbindDevice(gwMoreMenuActivity.get().device.getDeviceName());
                            }
                            // Zigbee child devices under this gateway name are removed, then the
                            // device itself, then its home entry. Type 424 devices are also
                            // unbound from DcaDevicesManager first.
                            DeviceManage.getInstance().delZigbeeDevices(gwMoreMenuActivity.get().device.getDeviceName());
                            DeviceManage.getInstance().delDevice(gwMoreMenuActivity.get().device);
                            HomeDeviceManage.getInstance().removeHomeDevice(gwMoreMenuActivity.get().device.getIotId());
                            // Calls the static finishGWActivity on both gateway screen classes
                            // before this one finishes.
                            GwActivity.finishGWActivity();
                            Hs8gwActivity.finishGWActivity();
                            gwMoreMenuActivity.get().finish();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                },5000);
            }else {
                try{
                    // Clearing unBinding and hiding the HUD go to the UI thread; the error toast
                    // is then raised from this thread with the response's localized message.
                    final GwMoreMenuActivity activity = gwMoreMenuActivity.get();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.unBinding = false;
                            activity.dismissHUMProgress();
                        }
                    });
                    // An empty localized message is replaced by the generic operator_error string.
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    localizedMsg = TextUtils.isEmpty(localizedMsg) ? gwMoreMenuActivity.get().getString(R.string.operator_error) : localizedMsg;
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(),localizedMsg,gwMoreMenuActivity.get());
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * 修改设备名称回调
     */
    private static class ChangeDeviceNameCallback implements IoTCallback{

        /**
         * Weak link to the screen, as in the other callbacks.
         */
        private WeakReference<GwMoreMenuActivity> gwMoreMenuActivity;
        /**
         * Holds the new nickname the user typed, not the device's own name.
         */
        private String deviceName;

        /**
         * Takes the typed name so it can be applied locally once the server accepts it.
         */
        public ChangeDeviceNameCallback(GwMoreMenuActivity gwMoreMenuActivity, String deviceName) {
            this.gwMoreMenuActivity = new WeakReference<>(gwMoreMenuActivity);
            this.deviceName = deviceName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            final Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        gwMoreMenuActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwMoreMenuActivity.get().getString(R.string.operator_error));
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // Only code 200 writes the new nickname and rebuilds the list, so the name row shows
            // it. Other codes hide the HUD and show the error.
            if (ioTResponse.getCode() == 200) {
                final Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            gwMoreMenuActivity.get().dismissHUMProgress();
                            // Updates only the in-memory device object that this screen shares
                            // with DeviceManage's lookup.
                            gwMoreMenuActivity.get().device.setNickName(deviceName);
                            gwMoreMenuActivity.get().initMenuData();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }else {
                try{
                    // The HUD is hidden on the UI thread; the error toast follows with the
                    // localized message or operator_error.
                    final GwMoreMenuActivity activity = gwMoreMenuActivity.get();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissHUMProgress();
                        }
                    });
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    localizedMsg = TextUtils.isEmpty(localizedMsg) ? gwMoreMenuActivity.get().getString(R.string.operator_error) : localizedMsg;
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(),localizedMsg,gwMoreMenuActivity.get());
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }
}
