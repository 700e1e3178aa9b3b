/*
 * Shows a gateway's settings screen: it finds the device by the "device-mac" extra, sets up a
 * title bar, a brightness slider and a list of setting rows, and opens a matching settings screen
 * when a row is tapped. On each resume it asks the cloud for the device status through
 * EqSettingHelp. The callback copies fields from the response's BasicINFO.value object into this
 * activity, then rebuilds the rows on the main thread. While the screen is resumed, a downstream
 * listener reacts to pushed topics: a property change triggers a new status fetch, a status push
 * updates the device's status, and an unbind event for this device removes it and closes the
 * screens. Both callbacks hold the activity only through weak references.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnTouchListener only for the press-shrink effect on the return button.
 */
public class GwControlActivity extends BaseActivity implements View.OnTouchListener {

    //网关相关配置
    private int brightness;  //亮度
    /**
     * Shown in the menu row with the seconds suffix, for example 30 becomes "30" followed by
     * R.string.second.
     */
    private int alarmDuration;  //报警音时长(秒)
    private String ringtone;
    /**
     * This field and the next four are filled from the status response keys LO, AT, LT, SL and AL;
     * this class reads none of them.
     */
    private int lightOnOff;
    private int alarmTone;
    private int lightTimeout;
    private int soundLevel;
    private int alarmLight;
    /**
     * Only 0 and 1 produce a language row; any other value leaves the row out.
     */
    private int language; //语言(0 中文 1 英文)

    private final static int REQUEST_NOT_DISTURB_SETTING = 998;

    /**
     * Looked up from DeviceManage in onCreate; every later method dereferences it, which is why
     * onCreate finishes early when it is null.
     */
    private DeviceInfoBean device;
    private String deviceMac;
    /**
     * Registered in onResume and unregistered in onPause, so pushes are handled only while the
     * screen is in the foreground.
     */
    private MyMobileDownstreamListener downstreamListener;
    //头部
    private SeekBar seekBarBrightness;  //亮度
    private FamiliarRecyclerView recyclerDevice; //相关配置列表


    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    /**
     * Hidden for device types 771 and 772.
     */
    private LinearLayout llLight;

    /**
     * Created in initView and handed to the adapter; initMenuData clears and refills this same
     * instance so the adapter keeps seeing the current rows.
     */
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gateway_activity_gw_control);
        // The gateway is looked up in the Wi-Fi device list under this extra.
        deviceMac=getIntent().getStringExtra("device-mac");
        device=DeviceManage.getInstance().getWifiDevice(deviceMac);
        // Created before the null check; if the device is missing, it is never registered because
        // finish() stops the activity before onResume.
        downstreamListener=new MyMobileDownstreamListener(this);
        if (device == null) {
            finish();
            return;
        }
        // Order matters: initView creates the views and moreMenuList, initEven builds mAdapter
        // from that list, and initMenuData calls mAdapter.notifyDataSetChanged, which would fail
        // if mAdapter did not exist yet.
        initView();
        initEven();
        initMenuData();
        StatusBarUtil.setTranslucent(this, 50); //状态栏
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also refreshes the rows after returning from a sub-screen
        // such as the language or alarm duration editor.
        gatewayStatusGet();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shrinks the touched view to 95% on press and restores it on release or cancel; returning
     * false lets the normal click handling still run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                //缩小到指定大小
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1);
                view.setScaleY(1);
                break;
            default:
                break;
        }
        return false;
    }


    private void initEven() {
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        // The nickname is preferred; an empty or null nickname falls back to the product name.
        String title = device.getNickName();
        if (TextUtils.isEmpty(title)) {
            title = device.getProductName();
        }
        titleBarTitle.setText(title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
        // At this point brightness still holds its default 0 because no status has arrived;
        // initMenuData sets the slider again once the response is parsed.
        seekBarBrightness.setProgress(brightness);

        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position of a drag is stored in the brightness field; progress
                // during the drag is ignored.
                brightness = seekBar.getProgress();
            }
        });
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imgArrowRight = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);
                View vTopDivide = holder.findView(R.id.top_divide);
                View vBottomDivide = holder.findView(R.id.bottom_divide);

                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());
                // Rows show the arrow only when the MoreMenu asks for it; INVISIBLE keeps the
                // arrow's space so the right text stays aligned.
                imgArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.INVISIBLE);
                // With 4 rows, only row 0 shows the top divider; rows 0 to 2 show a bottom divider
                // and row 3 shows none.
                vTopDivide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                vBottomDivide.setVisibility(position == (moreMenuList.size() - 1) ? View.GONE : View.VISIBLE);
            }
        };
        //绑定数据源适配器
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Guards against positions outside the list, for example from header or footer
                // views or a list that has just been cleared.
                if (position < 0 || position >= moreMenuList.size()) {
                    return;
                }
                MoreMenu moreMenu = moreMenuList.get(position);
                if (moreMenu == null) {
                    return;
                }

                // Rows are identified by their localized left text, so each branch must compare
                // against the same string resource used when the row was built in initMenuData.
                String title = moreMenu.getLeftText();

                Bundle bundle = new Bundle();

                // Sub-screens receive the device name under the "device-mac" key.
                bundle.putString("device-mac", device.getDeviceName());

                if (getString(R.string.gateway_Device_language).equals(title)) {
                    openActivity(GwLanguageActivity.class, bundle);
                }
                else if (getString(R.string.gateway_alarm_duration).equals(title)) {
                    openActivity(GwAlarmDurationActivity.class, bundle);
                }
                else if (getString(R.string.gateway_Sound_settings).equals(title)) {
                    openActivity(GwSoundSettingsActivity.class, bundle);
                }
                else if (getString(R.string.devicecommon_device_diary).equals(title)) {
                    // The diary screen receives this activity's own launch extras instead of the
                    // new bundle.
                    openActivity(GwRecordActivity.class, getIntent().getExtras());
                }
                else if (getString(R.string.txt_setting_not_disturb).equals(title)) {
                    Bundle data = new Bundle();
                    data.putString("mode", "not_disturb_setting");
                    data.putString("title", title);
                }
                else if (getString(R.string.gateway_Add_sub_device).equals(title)) {
                    // Adds the is-sub flag so the add-device flow treats the new device as a child
                    // of this gateway.
                    bundle.putString("device-mac", device.getDeviceName());
                    bundle.putBoolean("is-sub", true);
                    openActivity(AddDeviceChoose2Activity.class, bundle);
                }
                else if(getString(R.string.gateway_Night_light_time).equals(title)){
                    openActivity(GwNightLightTimeActivity.class, bundle);
                }
            }
        });
        //这两种网关设备不显示灯光
        if((SmartHomeUtils.productKeyToDeviceType(device.getProductKey())==771)
                ||(SmartHomeUtils.productKeyToDeviceType(device.getProductKey())==772)){
            llLight.setVisibility(View.GONE);
        }


    }

    /**
     * Rows depend on device type and ownership. An owned type 770 gateway with language 0 gets six
     * rows: language, alarm duration, sound, diary, add sub-device and night light. A non-770
     * device that is not owned gets two: alarm duration and diary.
     */
    private void initMenuData() {
        if (device == null) {
            return;
        }
        // Clearing first keeps repeated status refreshes from appending duplicate rows.
        moreMenuList.clear();
        // 网关设备
        if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 770) {

            if (language == 0) {//中文
                moreMenuList.add(new MoreMenu(getString(R.string.gateway_Device_language), getString(R.string.CN), true));
            }
            else if (language == 1) {//英文
                moreMenuList.add(new MoreMenu(getString(R.string.gateway_Device_language), getString(R.string.US), true));
            }
            BaseApplication.getMyApplication().getLogger().i("设备语言:" + language);
        }

        //报警时长
        moreMenuList.add(new MoreMenu(getString(R.string.gateway_alarm_duration), alarmDuration + getString(R.string.second), true));

        if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 770) {
            //声音设置
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_Sound_settings), "", true));
        }

        //设备日记
        moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_device_diary), "", true));

        //添加子设备
        if (device.getOwned() == 1) {
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_Add_sub_device), "", true));
        }
        //设置夜灯时间
        if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 770) {
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_Night_light_time), "", true));
        }


        //更新亮度
        seekBarBrightness.setProgress(brightness);
        //刷新布局
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        seekBarBrightness = (SeekBar) findViewById(R.id.seekBar_brightness);  //亮度
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device); //相关配置列表
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        llLight = (LinearLayout) findViewById(R.id.ll_light);
        // Must exist before initEven passes it to the adapter.
        moreMenuList = new ArrayList<>();
    }

    /**
     * Requires device to be non-null; onCreate finishes before onResume when it is missing.
     */
    public void gatewayStatusGet(){
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(this));
    }

    //获取网关状态回调
    private static class GetGatewayStatusCallback implements IoTCallback {

        private WeakReference<GwControlActivity> gwControlActivity;
        public GetGatewayStatusCallback(GwControlActivity gwControlActivity) {
            this.gwControlActivity = new WeakReference<GwControlActivity>(gwControlActivity);
        }
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // The toast is posted to the main looper so it is shown on the UI thread whatever
            // thread runs the callback.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the activity has been collected, get() returns null and the resulting
                        // exception is caught and logged instead of crashing.
                        String operatorErr = gwControlActivity.get().getString(R.string.operator_error);
                        SmartHomeUtils.shortErrTips(operatorErr);
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // A non-200 code shows an error toast, but parsing below still runs; if the data
                // lacks BasicINFO, the JSON exception is caught and logged.
                if (ioTResponse.getCode() != 200) {
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = gwControlActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg,gwControlActivity.get());
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                // Values are read from BasicINFO.value; keys LL, BT, RD, LO, AT, LT, SL, AL and LG
                // map in that order to the fields below.
                JSONObject basicInfo = new JSONObject(data).getJSONObject("BasicINFO").getJSONObject("value");
                // Fields are assigned one by one, so a missing key stops partway: if LT is absent,
                // brightness through alarmTone are updated, and lightTimeout, soundLevel,
                // alarmLight and language keep their old values.
                gwControlActivity.get().brightness = basicInfo.getInt("LL");
                gwControlActivity.get().alarmDuration = basicInfo.getInt("BT");
                gwControlActivity.get().ringtone= basicInfo.getString("RD");
                gwControlActivity.get().lightOnOff = basicInfo.getInt("LO");
                gwControlActivity.get().alarmTone = basicInfo.getInt("AT");
                gwControlActivity.get().lightTimeout = basicInfo.getInt("LT");
                gwControlActivity.get().soundLevel = basicInfo.getInt("SL");
                gwControlActivity.get().alarmLight = basicInfo.getInt("AL");
                gwControlActivity.get().language = basicInfo.getInt("LG");
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // The rebuild is posted whether parsing succeeded or not, so the rows always reflect
            // whatever field values are current.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwControlActivity.get().initMenuData();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }


    //设备数据订阅监听
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<GwControlActivity> gwControlActivity;

        public MyMobileDownstreamListener(GwControlActivity gwControlActivity) {
            this.gwControlActivity = new WeakReference<GwControlActivity>(gwControlActivity);
        }
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            //不做过滤条件
            return true;
        }

        @Override
        public void onCommand(String topic, String cmd) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + cmd);
            try {
                // Property pushes are matched by plain substring checks of the product key and
                // device name in the raw message, then trigger a full status refetch rather than
                // applying the pushed values.
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if (cmd.contains(gwControlActivity.get().device.getProductKey())
                            && cmd.contains(gwControlActivity.get().device.getDeviceName())) {

                        gwControlActivity.get().gatewayStatusGet();
                        return;
                    }
                }
                else if (topic.equals("/thing/status")) {
                    //设备状态通知
                    try {
                        // Reads status.value and updates the device only when both productKey and
                        // deviceName match this gateway.
                        JSONObject json = new JSONObject(cmd);
                        JSONObject status = json.getJSONObject("status");
                        int value = status.getInt("value");
                        String productKey = json.getString("productKey");
                        String deviceName = json.getString("deviceName");
                        if (productKey.equals(gwControlActivity.get().device.getProductKey())
                                && deviceName.equals(gwControlActivity.get().device.getDeviceName())) {
                            gwControlActivity.get().device.setStatus(value);
                        }
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
                else if (topic.equals("/_thing/event/notify")) {
                    //绑定解绑成功通知
                    try {
                        JSONObject json = new JSONObject(cmd);
                        String identifier = json.getString("identifier");
                        // Acts only on awss.BindNotify events whose iotId matches this gateway and
                        // whose operation is "Unbind"; bind events and other devices are ignored.
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject value = json.getJSONObject("value");
                            String iotId = value.getString("iotId");
                            String operation=value.getString("operation");
                            String deviceName=value.getString("deviceName");
                            if (iotId.equals(gwControlActivity.get().device.getIotId())
                                    &&operation.equals("Unbind")) {
                                //移除设备
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                // Closing the gateway screens and showing the unbind toast are
                                // posted to the UI thread; the inner try logs any failure, such as
                                // a collected activity.
                                gwControlActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GwActivity.finishGWActivity();
                                            gwControlActivity.get().finish();
                                            String unBindNotify = BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004);
                                            SmartHomeUtils.shortErrTips(unBindNotify);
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
                // Catches errors outside the inner blocks, such as a null activity reference while
                // handling a property push.
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }
}
