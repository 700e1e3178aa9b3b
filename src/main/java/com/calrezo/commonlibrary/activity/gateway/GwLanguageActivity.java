/*
 * Shows a two-row list for picking a gateway's language (Chinese or English, by row position) and
 * writes the choice back to the device. Each resume fetches the device's properties. The status
 * callback copies every field of the BasicINFO block into the basic* fields and language, then
 * rebuilds the list so the current language row shows a check mark. A row tap is allowed only
 * while the device status is 1 and after a read has set basicRD; it sends the whole BasicINFO
 * block with a new LG value. A downstream listener, registered from onResume to onPause, refetches
 * on property pushes, tracks online status and closes the screen when the device is unbound.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the touch listener for the back button, so the button shrinks while pressed.
 */
public class GwLanguageActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * Looked up by MAC in onCreate. Its status is checked on every row tap and updated by the
     * downstream listener.
     */
    private DeviceInfoBean device;
    private String deviceMac;
    private MyMobileDownstreamListener downstreamListener;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    private FamiliarRecyclerView recyclerDevice;
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;

    /**
     * Copies of the BasicINFO fields from the last status read. language holds LG, which
     * initMenuData treats as 0 for Chinese and 1 for English. All of them stay 0 until a read
     * fills them.
     */
    private int basicLL,basicBT,basicLO,basicAT,basicLT,basicSL,basicAL,language;
    private String basicRD;

    /**
     * handleMessage ignores every message. The set-language callback uses this handler only to
     * post runnables, and onDestroy clears them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);

        // The "device-mac" extra is the only key used to find the device.
        deviceMac = getIntent().getStringExtra("device-mac");
        device =  DeviceManage.getInstance().getWifiDevice(deviceMac);

        downstreamListener = new MyMobileDownstreamListener(this);

        // Without a device there is no iotId for reads or writes, so the screen closes before any
        // view is set up.
        if (device==null) {
            finish();
            return;
        }

        initView();
        // language is still 0 here, so the Chinese row starts checked until the first read
        // returns. initEven has not yet created mAdapter, so the notify inside initMenuData is
        // caught and logged. The rows already in moreMenuList are used once initEven attaches the
        // adapter.
        initMenuData(language);
        initEven();

        // Makes the status bar translucent with an alpha of 50.
        StatusBarUtil.setTranslucent(this, 50);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reads again on every resume, so the list shows the device's current value after
        // returning to this screen.
        gatewayStatusGet();
        // Registered only while in the foreground; onPause removes the same listener instance.
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }


    @Override
    protected void onDestroy() {
        // Drops the delayed HUD-dismiss runnables that SetLanguageCallback posts on mHandler, so
        // none run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    /**
     * 按钮点击缩放动画
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales to 0.95 on press and back to 1.0 on release or cancel. Returning false lets the
        // view's click listener still receive the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }


    /**
     * 初始化recycler数据
     */
    private void initMenuData(int language) {
        // Rebuilds the rows from scratch: row 0 is Chinese and row 1 is English. The third
        // MoreMenu argument is the flag the adapter reads through isVRightImage to show the check
        // mark. For example, language 1 gives Chinese false and English true, and any value other
        // than 0 or 1 leaves both rows unchecked.
        moreMenuList.clear();

        //中文
        if (language==0){
            moreMenuList.add(new MoreMenu(getString(R.string.CN), "", true));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.CN), "", false));
        }

        //英文
        if (language==1){
            moreMenuList.add(new MoreMenu(getString(R.string.US), "", true));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.US), "", false));
        }

        // The catch covers calls made before initEven creates the adapter.
        try{
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * button事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The menu and share icons are hidden on this screen.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);

        titleBarTitle.setText(getString(R.string.gateway_Device_language));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);

        // The adapter binds moreMenuList to the common_item_more_menu layout. initMenuData clears
        // and refills this same list instance rather than replacing it.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {

                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                final MoreMenu bean = moreMenuList.get(position);
                ImageView arrowRight = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);
                View top_divide = holder.findView(R.id.top_divide);
                View bottom_divide = holder.findView(R.id.bottom_divide);

                tvLeft.setText(bean.getLeftText());
                tvRight.setText(bean.getRightText());
                // Every row gets the checked icon; only its visibility marks the current language.
                arrowRight.setImageResource(R.drawable.icon_heysmart_gw_control_checked);

                arrowRight.setVisibility(bean.isVRightImage() ? View.VISIBLE : View.GONE);

                // With two rows, row 0 shows both dividers, and row 1 shows neither because it is
                // the last row.
                top_divide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                bottom_divide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);

        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView recyclerView, View view, int position) {
                // Status 1 is treated as online. Otherwise the tap is refused and the list is
                // redrawn from the stored language, so the check stays on the device's current
                // value.
                if(device.getStatus()!=1){
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initMenuData(language);
                    return;
                }

                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                // basicRD stays null until a status read has succeeded. Writing BasicINFO before
                // then would send the default 0s and a null RD over the gateway's settings.
                if (basicRD == null) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    initMenuData(language);
                    return;
                }

                // This local shadows the field. Position 0 maps to 0 and position 1 to 1; other
                // positions were rejected above. The field changes only when a later read stores
                // LG.
                int language = 0;
                switch (position){
                    case 0:
                        language = 0;
                        break;
                    case 1:
                        language = 1;
                        break;
                }

                HashMap<String, Object> value = new HashMap<String, Object>();
                // The device expects the whole BasicINFO block, so every value read by the last
                // status fetch is sent back unchanged and only LG differs.
                value.put("LL", basicLL);
                value.put("BT", basicBT);
                value.put("RD", basicRD);
                value.put("LO", basicLO);
                value.put("AT", basicAT);
                value.put("LT", basicLT);
                value.put("SL", basicSL);
                value.put("AL", basicAL);
                value.put("LG", language);

                // The key nests the block under "BasicINFO", matching the "BasicINFO" object
                // parsed in GetGatewayStatusCallback.
                HashMap<String, Object> set = new HashMap<String, Object>();
                set.put("BasicINFO", value);

                // The write is asynchronous. The HUD shown next is dismissed by
                // SetLanguageCallback. The check mark does not move here; it moves only when a
                // later status read, such as one triggered by a property push or the next resume,
                // stores the new LG.
                EqSettingHelp.setDeviceStatus(device.getIotId(), set, new SetLanguageCallback(GwLanguageActivity.this));
                showHUDProgress(getString(R.string.gateway_Send_in));
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // initView must run before initEven, which uses these views and moreMenuList.
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);

        moreMenuList = new ArrayList<>();
    }

    /**
     * 获取智能设备配置
     */
    public void gatewayStatusGet(){
        // The result arrives in GetGatewayStatusCallback, which fills the basic* fields and
        // redraws the list on the main looper.
        EqSettingHelp.getDeviceStatus(this.device.getIotId(),new GetGatewayStatusCallback(this));
    }

    /**
     * 设置语言回调
     */
    private static class SetLanguageCallback implements IoTCallback{

        private WeakReference<GwLanguageActivity> gwLanguageActivity;

        public SetLanguageCallback(GwLanguageActivity gwLanguageActivity){
            this.gwLanguageActivity = new WeakReference<>(gwLanguageActivity);
        }

        /**
         * 设置语言失败回调
         */
        @Override
        public void onFailure(IoTRequest request, Exception e) {

            // The UI work is posted to the main looper: the HUD is closed and a generic error tip
            // is shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try{
                        gwLanguageActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwLanguageActivity.get().getString(R.string.operator_error));
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        /**
         * 设置语言回调
         */
        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            // 成功
            if (response.getCode()==200){
                try{
                    // On success the HUD closes after a 300 ms delay on the activity's handler,
                    // which onDestroy clears.
                    gwLanguageActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                gwLanguageActivity.get().dismissHUMProgress();
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    },300);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }else {
                try{
                    // On a non-200 code the HUD closes at once, then aliErrCodeToast reports the
                    // code with the server's localized message.
                    gwLanguageActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                gwLanguageActivity.get().dismissHUMProgress();
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

                try{
                    // Falls back to the generic operator_error text when the server sends no
                    // message.
                    String err = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(err))
                        err = gwLanguageActivity.get().getString(R.string.operator_error);
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), err, gwLanguageActivity.get());
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            }
        }
    }

    /**
     * 获取网关状态回调
     */
    private static class GetGatewayStatusCallback implements IoTCallback {

        private WeakReference<GwLanguageActivity> gwLanguageActivity;

        public GetGatewayStatusCallback( GwLanguageActivity gwLanguageActivity){
            this.gwLanguageActivity = new WeakReference<>(gwLanguageActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try{
                        SmartHomeUtils.shortErrTips(gwLanguageActivity.get().getString(R.string.operator_error));
                    }catch(Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // 失败
                if (response.getCode() != 200) {
                    String err = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(err))
                        err = gwLanguageActivity.get().getString(R.string.operator_error);
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), err, gwLanguageActivity.get());}

                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:"+data);
                JSONObject json = new JSONObject(data);
                // Expects {"BasicINFO":{"value":{...}}}, with integer LL, BT, LO, AT, LT, SL, AL
                // and LG and a string RD. A missing key throws at that field, after the fields
                // before it are already stored. For example, if LO is absent, LL, BT and RD update
                // while LO through LG keep their old values.
                JSONObject BasicINFO =  json.getJSONObject("BasicINFO").getJSONObject("value");
                gwLanguageActivity.get().basicLL = BasicINFO.getInt("LL");
                gwLanguageActivity.get().basicBT = BasicINFO.getInt("BT");
                // A non-null RD is what unlocks writes in onItemClick.
                gwLanguageActivity.get().basicRD = BasicINFO.getString("RD");
                gwLanguageActivity.get().basicLO = BasicINFO.getInt("LO");
                gwLanguageActivity.get().basicAT = BasicINFO.getInt("AT");
                gwLanguageActivity.get().basicLT = BasicINFO.getInt("LT");
                gwLanguageActivity.get().basicSL = BasicINFO.getInt("SL");
                gwLanguageActivity.get().basicAL = BasicINFO.getInt("AL");
                gwLanguageActivity.get().language = BasicINFO.getInt("LG");

            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Runs whether or not parsing succeeded, so the HUD always closes and the list is
            // redrawn from whatever language now holds.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try{
                        gwLanguageActivity.get().dismissHUMProgress();
                        gwLanguageActivity.get().initMenuData(gwLanguageActivity.get().language);
                    }catch(Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }

    /**
     * 异步消息监听
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

        private WeakReference<GwLanguageActivity> gwLanguageActivity;

        public MyMobileDownstreamListener(GwLanguageActivity gwLanguageActivity) {
            this.gwLanguageActivity = new WeakReference<>(gwLanguageActivity);
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);

            //需要过滤的，当前设备
            try{
                // A property push counts as being for this device when its raw payload contains
                // both the productKey and the deviceName as substrings. The push itself is not
                // parsed; it triggers a full reread instead.
                if (topic.equalsIgnoreCase("/thing/properties") && (data.contains(gwLanguageActivity.get().device.getProductKey())) && (data.contains(gwLanguageActivity.get().device.getDeviceName())))
                    gwLanguageActivity.get().gatewayStatusGet();
                else if(topic.equals("/thing/status")){
                    try{
                        // The status payload carries status.value, productKey and deviceName. Only
                        // a matching device has its status updated, which then gates row taps.
                        JSONObject dataJson = new JSONObject(data);
                        int  status = dataJson.getJSONObject("status").getInt("value");
                        String productKey =  dataJson.getString("productKey");
                        String deviceName =  dataJson.getString("deviceName");

                        if(productKey.equals(gwLanguageActivity.get().device.getProductKey())&&deviceName.equals(gwLanguageActivity.get().device.getDeviceName()))
                            gwLanguageActivity.get().device.setStatus(status);

                    }catch(Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }else if(topic.equals("/_thing/event/notify")){ //必须判断被delete的是当前设备
                    try{
                        // An awss.BindNotify event with operation "Unbind" for this iotId removes
                        // the device from both managers, then closes GwActivity and this screen
                        // with an error tip.
                        JSONObject dataJson = new JSONObject(data);
                        // 识别identifier ：awss.BindNotify
                        String identifier = dataJson.getString("identifier");
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject value = dataJson.getJSONObject("value");
                            String iotId = value.getString("iotId");
                            String operation = value.getString("operation");
                            String deviceName = value.getString("deviceName");
                            if(iotId.equals(gwLanguageActivity.get().device.getIotId())){
                                if(operation.equals("Unbind")){
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iotId);

                                    // finish and the tip run on the UI thread because onCommand
                                    // may be called from another thread.
                                    gwLanguageActivity.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try{
                                                GwActivity.finishGWActivity();
                                                gwLanguageActivity.get().finish();
                                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                            }catch(Exception e){
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }catch(Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }catch(Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * 需要监听的消息
         */
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            // Accepts every topic; onCommand does all the filtering by topic and device.
            return true;
        }
    }
}
