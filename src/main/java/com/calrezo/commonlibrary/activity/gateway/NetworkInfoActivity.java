/*
 * Shows the network details of one gateway, found by the "device-mac" intent extra, as a read-only
 * list of label/value rows. Each resume redraws the rows from the current fields, shows a progress
 * indicator and asks the cloud for the device status. GetGatewayStatusCallback parses the reply
 * into this activity's fields, then posts to the activity's handler to hide the progress indicator
 * and redraw the rows. While the screen is in the foreground a downstream listener is registered.
 * Property pushes for this device re-request the status, status pushes update the device's status,
 * and an unbind notice for it closes this screen and the gateway screen.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.annotation.SuppressLint;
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
import java.util.List;

import org.json.JSONObject;

public class NetworkInfoActivity extends BaseActivity implements View.OnTouchListener{
    private FamiliarRecyclerView recyclerDevice;
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private String deviceMac;
    private DeviceInfoBean device;
    private MyMobileDownstreamListener downstreamListener;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarShare;
    private MaterialSpinner titleBarTitleSpinner;
    private ImageView titleBarRedpoint;

    /**
     * Filled from the same-named keys of the "BasicINFO" value object in the status reply.
     */
    private int LL;
    private int BT;
    private String RD;
    private  int LO;
    private int AT;
    private int LT;
    private int SL;
    private int AL;
    private int LG;
    /**
     * Start as a single space so the rows drawn before the first reply show blank values rather
     * than "null".
     */
    private String wifiName = " ";
    private String dbm = " ";//信号强度
    /**
     * Defaults to 0, so before the first reply initMenuData takes the "-----" branches for both
     * the name row and the signal row.
     */
    private int netType;//网络连接类型，1为WIFI，2为4G，3为以太网
    private String mode = " ";//网络连接方式模式，WIFI，4G
    private String ip = " ";

    private static final int MESSAGE_UP_DATA = 1000;
    /**
     * Created during construction on the main thread, so it runs on the main looper; the status
     * callback uses its post to get back onto the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_UP_DATA) {
                initMenuData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_menu);
        deviceMac = getIntent().getStringExtra("device-mac");
        // Returns null when no Wi-Fi device with this MAC is known, which is handled just below.
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        this.downstreamListener = new MyMobileDownstreamListener(this);
        if (device == null) {
            //该设备不存在
            finish();
            return;
        }
        initView();
        initEven();
        StatusBarUtil.setTranslucent(this, 50);//状态栏背景透明
    }

    @Override
    protected void onResume() {
        super.onResume();
        initMenuData();
        getInformation();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(this.downstreamListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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

    private void getInformation(){
        showHUDProgress();
        gatewayStatusGet();

    }

    /**
     * Rebuilds all five rows from scratch, so repeated calls never duplicate entries; it needs
     * moreMenuList from initView and mAdapter from initEven. Example: netType 1 with dbm "60"
     * gives the Wi-Fi name and a wifi_dbm row of "60%". netType 2 gives "-----" for the name and a
     * signal_strength row of "60%". Any other value, including the default 0, gives "-----" in
     * both rows.
     */
    private void initMenuData(){
        moreMenuList.clear();
        if (netType==1){
            moreMenuList.add(new MoreMenu(getString(R.string.wifi_name),wifiName,false));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.wifi_name),"-----",false));
        }

        if (netType==1){
            moreMenuList.add(new MoreMenu(getString(R.string.wifi_dbm),dbm+"%",false));
        }else if (netType==2){
            moreMenuList.add(new MoreMenu(getString(R.string.signal_strength),dbm+"%",false));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.signal_strength),"-----",false));

        }

        moreMenuList.add(new MoreMenu(getString(R.string.network_mode),mode,false));
        moreMenuList.add(new MoreMenu(getString(R.string.ip_address),ip,false));
        // This row takes the device name from the device record, under the device_mac_address
        // label.
        moreMenuList.add(new MoreMenu(getString(R.string.device_mac_address),device.getDeviceName(),false));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after initView, which creates the views and moreMenuList used here.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(R.string.gateway_network_info);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);

        // Each row shows its left and right text, shows the arrow only when isVRightImage is true
        // (false for every row built here) and always hides the indicator.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this,R.layout.item_more_menu,moreMenuList){
            @Override
            public void onBindViewHolder(ViewHolder holder, int i) {
                MoreMenu moreMenu = moreMenuList.get(i);

                ImageView imgVright =  holder.findView(R.id.image_arrow_right);
                TextView txVleft = holder.findView(R.id.tv_Left);
                TextView txVright = holder.findView(R.id.tv_Right);
                View indicator = holder.findView(R.id.indicator);
                txVleft.setText(moreMenu.getLeftText());
                txVright.setText(moreMenu.getRightText());
                imgVright.setVisibility(moreMenu.isVRightImage()? View.VISIBLE:View.GONE);
                indicator.setVisibility(View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
    }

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

        moreMenuList = new ArrayList<>();
    }

    /**
     * Also called by the downstream listener when a property push for this device arrives, which
     * refreshes the whole screen.
     */
    public void gatewayStatusGet() {
        GetGatewayStatusCallback gatewayStatusCallback = new GetGatewayStatusCallback(this);
        EqSettingHelp.getDeviceStatus(device.getIotId(),gatewayStatusCallback);
    }

    /**
     * Holds the activity through a WeakReference, so a pending request does not keep a closed
     * screen in memory.
     */
    private static class GetGatewayStatusCallback implements IoTCallback {
        private WeakReference<NetworkInfoActivity> networkInfoActivity;

        public GetGatewayStatusCallback(NetworkInfoActivity activity) {
            this.networkInfoActivity = new WeakReference<NetworkInfoActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // Posting to the main looper runs the UI work on the main thread whatever thread the
            // failure arrives on. An exception, including one from the activity already being
            // gone, is only logged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        networkInfoActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(networkInfoActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

            try {
                // For a non-200 code, shows the reply's localized message through aliErrCodeToast,
                // or the generic operator_error text when that message is empty.
                if (ioTResponse.getCode() != 200) {
                    String errorMsg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = networkInfoActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errorMsg, networkInfoActivity.get());
                }

                // The data is turned into a string and parsed again as JSON. It must hold
                // "BasicINFO" and "DeviceINFO" objects, each with a "value" object. A missing key
                // or a wrong type throws at that point: fields already assigned keep their new
                // values, and the rest keep their old ones.
                String dataS = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + dataS);
                JSONObject dataObject = new JSONObject(dataS);

                JSONObject powerDataJson = dataObject.getJSONObject("BasicINFO");
                JSONObject value = powerDataJson.getJSONObject("value");
                networkInfoActivity.get().LL = value.getInt("LL");
                networkInfoActivity.get().BT = value.getInt("BT");
                networkInfoActivity.get().RD = value.getString("RD");
                networkInfoActivity.get().LO = value.getInt("LO");
                networkInfoActivity.get().AT = value.getInt("AT");
                networkInfoActivity.get().LT = value.getInt("LT");
                networkInfoActivity.get().SL = value.getInt("SL");
                networkInfoActivity.get().AL = value.getInt("AL");
                networkInfoActivity.get().LG = value.getInt("LG");

                JSONObject deviceInfoDataObject = dataObject.getJSONObject("DeviceINFO");
                JSONObject deviceInfoValue = deviceInfoDataObject.getJSONObject("value");
                networkInfoActivity.get().wifiName = deviceInfoValue.getString("WN");
                networkInfoActivity.get().dbm = deviceInfoValue.getString("DBM");
                networkInfoActivity.get().ip = deviceInfoValue.getString("IP");
                networkInfoActivity.get().netType = deviceInfoValue.getInt("NT");
                // NT 1, 2 and 3 map to "WiFi", "4G" and the localized Ethernet text; any other
                // value leaves mode as it was.
                switch (networkInfoActivity.get().netType) {
                    case 1:
                        networkInfoActivity.get().mode = "WiFi";
                        break;
                    case 2:
                        networkInfoActivity.get().mode = "4G";
                        break;
                    case 3:
                        networkInfoActivity.get().mode = networkInfoActivity.get().getString(R.string.txt_ethernet_network);
                        break;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Kept in a separate try so the progress indicator is dismissed and the rows redrawn
            // even after a parse failure, using whatever the fields hold.
            try {
                networkInfoActivity.get().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            networkInfoActivity.get().dismissHUMProgress();
                            networkInfoActivity.get().initMenuData();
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

    /**
     * Registered in onResume and removed in onPause; it holds the activity weakly, like the status
     * callback.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<NetworkInfoActivity> networkInfoActivity;

        public MyMobileDownstreamListener(NetworkInfoActivity activity) {
            this.networkInfoActivity = new WeakReference<NetworkInfoActivity>(activity);
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);
            try {
                // A property push is matched only by checking that the raw data contains this
                // device's product key and device name as substrings. A match re-requests the full
                // status instead of reading values from the push.
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if (!data.contains(networkInfoActivity.get().device.getProductKey())) {
                        return;
                    }
                    if (!data.contains(networkInfoActivity.get().device.getDeviceName())) {
                        return;
                    }
                    networkInfoActivity.get().gatewayStatusGet();
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject status = jsonObject.getJSONObject("status");
                        int value = status.getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(networkInfoActivity.get().device.getProductKey())
                                && deviceName.equals(networkInfoActivity.get().device.getDeviceName())) {
                            networkInfoActivity.get().device.setStatus(value);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        String identifier = dataObject.getString("identifier");
                        // Only a bind notice with operation "Unbind" whose iotId equals this
                        // device's acts. It deletes the device by name, removes the home device by
                        // iotId, then on the UI thread closes the gateway screen and this one and
                        // shows the ali_err_code_29004 tip.
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject jsonObject = dataObject.getJSONObject("value");
                            String iotId = jsonObject.getString("iotId");
                            String operation = jsonObject.getString("operation");
                            String deviceName = jsonObject.getString("deviceName");
                            if (iotId.equals(networkInfoActivity.get().device.getIotId())) {
                                if (operation.equals("Unbind")) {
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                    networkInfoActivity.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                GwActivity.finishGWActivity();
                                                networkInfoActivity.get().finish();
                                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Accepts every topic, so all filtering happens in onCommand.
         */
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;
        }
    }
}
