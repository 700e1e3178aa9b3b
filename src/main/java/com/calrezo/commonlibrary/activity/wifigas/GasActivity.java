/*
 * Shows the live state of one Wi-Fi gas device and keeps it current. onCreate looks the device up
 * from the "device-mac" intent extra and builds a ViewPager with a main fragment, plus a
 * valve-control fragment for one product type. Each onResume asks the cloud for the full property
 * set through DeviceStatusCallback. onDeviceStatus parses that data into fields and pushes it to
 * whichever fragments exist. While the screen is resumed, MyMobileDownstreamListener handles cloud
 * pushes: property reports trigger another full fetch, status changes update the device, events go
 * to onDeviceEvents, and an unbind closes the screen.
 */
package com.calrezo.commonlibrary.activity.wifigas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.fragment.DeviceOfflineDialogFragment;
import com.calrezo.commonlibrary.fragment.wifigas.GasMainFragment;
import com.calrezo.commonlibrary.fragment.wifigas.GasManipulatorFragment;
import com.calrezo.widget.rd.PageIndicatorView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 燃气控制主界面
 */
public class GasActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {
    //设备对象
    private DeviceInfoBean device;
    //fragment列表
    private List<Fragment> mFragments;
    //适配器
    private FragmentPagerAdapter mAdapter;
    //viewpager
    private ViewPager viewPager;
    //pageindicator
    private PageIndicatorView pageIndicatorView;
    //Fragment
    public GasMainFragment gasMainFragment;
    /**
     * Null when the device type is not 1044, so every use checks for null first. Both fragments
     * are created in initEven during onCreate, before onResume starts the first status fetch.
     */
    public GasManipulatorFragment gasManipulatorFragment;

    //设备云端下行消息监听器
    private MyMobileDownstreamListener downstreamListener;
    //温度
    private double temp;
    //燃气
    private int gas;
    //燃气报警状态
    private int gasAlarm;
    //开关阀状态
    private int handonoff;
    //开关阀操作状态
    private int handState;
    //Pvalue
    private int pValue;
    //自测报警状态
    private int testAlarm;
    //设备信号强度是否显示低信号警告
    private boolean showSignalWeak = true;
    //设备离线提示对话框是否已显示
    private boolean offlineDialogShowed;

    //倒计时操作时间戳
    private long countDownTimeStart;
    //倒计时时长
    private int countDownTime;
    //倒计时操作动作
    private int countDownAction;
    /**
     * Title bar views are found in initView. The return and more buttons get click and touch
     * listeners in initEven, and the title text is set again on every onResume.
     */
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_gas);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        //解析参数
        initData();
        // initData must run before this check. Without a matching device the screen closes at
        // once, and the null check in onResume then skips all work.
        if (device == null) {
            finish();
            return;
        }

        //初始化控件引用
        initView();
        //初始化事件相关
        initEven();
        //初始化接收消息监听器
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    /**
     * Runs on first show and on every return to the foreground, so the title, the device status
     * and the listener registration are refreshed each time. onPause removes the listener again,
     * keeping registration paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // device is null here only when onCreate has already called finish.
        if (device == null)
            return;
        //标题
        String title = device.getNickName();
        // A null or empty nickname falls back to the product name.
        if (TextUtils.isEmpty(title))
            title = device.getProductName();
        titleBarTitle.setText(title);
        //获取设备状态
        getDeviceStatus();
        //注册接收消息监听器
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
        //判断设备离线并且未显示过离线提示对话框则弹出提示对话框
        if (device.getStatus() != 1) {
            // Status 1 counts as online. offlineDialogShowed is never cleared, so the offline
            // dialog appears at most once per activity instance, even across many resumes.
            if (offlineDialogShowed)
                return;
            //设备离线
            DeviceOfflineDialogFragment dialog = new DeviceOfflineDialogFragment();
            dialog.setProductKey(device.getProductKey())
                    .setDevice(device)
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.CENTER)
                    .setmCancelAble(false)
                    .show(getSupportFragmentManager());
            offlineDialogShowed = true;
        }
    }

    /**
     * Unregistering here means pushes are only handled while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //解除注册接收消息监听器
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //处理有延迟的点击事件
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            //返回
            finish();
        } else if (id == R.id.title_bar_more) {
            //更多菜单
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            // The listener is registered statically before the menu opens, so MoreMenuActivity can
            // call onDeviceDelete, which closes this screen. The same extras are forwarded, so the
            // menu receives the same device-mac.
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
        }
    }

    /**
     * Gives the title buttons a press effect: they shrink to 95% on down and return to full size
     * on up or cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
        }
        // Returning false leaves the event unconsumed, so the same touch still reaches the click
        // listener.
        return false;
    }

    /**
     * 当设备删除
     */
    @Override
    public void onDeviceDelete() {
        // Reached through the MoreMenuActivity delete listener. The screen simply closes.
        finish();
    }

    /**
     * 接收到设备状态
     *
     * @param data
     */
    private void onDeviceStatus(String data) {
        // Merges one full or partial status JSON into the fields. Each property is read only when
        // its key is present, so absent keys keep their previous values and the fragments still
        // get the last known complete state. Any exception stops the rest of the method, including
        // the fragment refresh and hiding the progress HUD, and is only logged.
        try {
            JSONObject jsonObject = new JSONObject(data);
            //解析燃气报警状态
            if (jsonObject.has("GasSensorState")) {
                gasAlarm = jsonObject.getJSONObject("GasSensorState").getInt("value");
            }
            //解析温度
            if (jsonObject.has("CurrentTemperature")) {
                // Kept as a double but passed to the main fragment truncated to int, so 23.7
                // becomes 23.
                temp = jsonObject.getJSONObject("CurrentTemperature").getDouble("value");
            }
            //解析开关阀
            if (jsonObject.has("Handonoff")) {
                handonoff = jsonObject.getJSONObject("Handonoff").getInt("value");
            }
            //解析燃气
            if (jsonObject.has("GAS")) {
                gas = jsonObject.getJSONObject("GAS").getInt("value");
            }
            //解析Pvalue
            if (jsonObject.has("Pvalue")) {
                pValue = jsonObject.getJSONObject("Pvalue").getInt("value");
            }
            //解析开关阀操作状态
            if (jsonObject.has("HandState")) {
                handState = jsonObject.getJSONObject("HandState").getInt("value");
            }
            //解析倒计时
            if (jsonObject.has("CountDownList")) {
                // The countdown start comes from the time field of the CountDownList entry, while
                // the duration and action sit inside its value object. The manipulator fragment is
                // updated right here rather than in the shared refresh below.
                countDownTimeStart = jsonObject.getJSONObject("CountDownList").getLong("time");
                JSONObject value = jsonObject.getJSONObject("CountDownList").getJSONObject("value");
                //获取倒计时时长
                if (value.has("Contents")) {
                    countDownTime = value.getInt("Contents");
                }
                //获倒计时动作
                if (value.has("Handonoff")) {
                    countDownAction = value.getInt("Handonoff");
                }
                if (gasManipulatorFragment != null)
                    gasManipulatorFragment.showCountdownInfo(countDownTimeStart, countDownTime, countDownAction);
            }
            //解析自测报警状态
            if (jsonObject.has("TestAlarm")) {
                testAlarm = jsonObject.getJSONObject("TestAlarm").getInt("value");
            }
            //解析信号强度
            if (jsonObject.has("DeviceINFO")) {
                JSONObject serialNumber = jsonObject.getJSONObject("DeviceINFO").getJSONObject("value");
                int signal = serialNumber.getInt("DBM");
                // A weak signal means a value of 60 or less on an online device. For example, DBM
                // 55 with status 1 shows the floating warning and clears showSignalWeak. After
                // that, later reports, including RSSI in this same payload, show nothing more for
                // this activity instance.
                if (showSignalWeak && device.getStatus() == 1 && signal <= 60) {
                    //信号弱提示
                    int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    SignalStatusFloatingView.get().show(this, type, signal);
                    showSignalWeak = false;
                }
            }
            //解析信号强度
            if (jsonObject.has("RSSI") && showSignalWeak) {
                // RSSI is a second source for the same warning and is checked only while
                // showSignalWeak is still true.
                int signal = jsonObject.getJSONObject("RSSI").getInt("value");
                if (device.getStatus() == 1 && signal <= 60) {
                    //信号弱提示
                    int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    SignalStatusFloatingView.get().show(this, type, signal);
                    showSignalWeak = false;
                }
            }
            // Both fragments get the merged state on every call, whether or not this payload
            // changed it.
            if (gasMainFragment != null) {
                //显示温度燃气数据
                gasMainFragment.showGasData((int) temp, gas, gasAlarm);
                //显示Pvalue
                gasMainFragment.setpValue(pValue);
                //显示自测报警状态
                gasMainFragment.setTestAlarm(testAlarm);
                //显示开关阀状态
                gasMainFragment.showHandOnOff(handState);
            }
            if (gasManipulatorFragment != null) {
                //显示Pvalue
                gasManipulatorFragment.setpValue(pValue);
                //显示开关阀状态
                gasManipulatorFragment.showHandOnOff(handState);
            }
            // 接收到设备状态消息之后隐藏加载对话框
            dismissHUMProgress();
            // handState keeps its value between payloads. This tip therefore appears again on each
            // later status fetch until a payload carries a different HandState.
            if (handState == 4) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_manipulator_fault));
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    /**
     * 初始化控件的引用
     */
    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        //标题栏控件
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
    }

    /**
     * 初始化事件监听器/适配器等
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        // The main fragment is always page one. The manipulator page is added only when
        // productKeyToDeviceType returns 1044, so the list holds one or two fragments.
        mFragments = new ArrayList<>();
        gasMainFragment = new GasMainFragment();
        gasMainFragment.setDevice(device);
        mFragments.add(gasMainFragment);
        int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        if (type == 1044) {
            gasManipulatorFragment = new GasManipulatorFragment();
            gasManipulatorFragment.setDevice(device);
            mFragments.add(gasManipulatorFragment);
        }

        // The adapter reads mFragments directly, so its page count and pages are fixed once the
        // list is built here.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        pageIndicatorView.setViewPager(viewPager);
        // With a single page the indicator is hidden, but INVISIBLE still keeps its space in the
        // layout.
        if (mFragments.size() < 2)
            pageIndicatorView.setVisibility(View.INVISIBLE);


    }

    /**
     * 解析参数
     */
    private void initData() {
        //设备唯一标识码
        String mac = getIntent().getStringExtra("device-mac");
        //获取设备通过mac
        device = DeviceManage.getInstance().getWifiDevice(mac);
    }

    /**
     * 接收到设备事件
     *
     * @param deviceEvent 设备事件消息
     */
    private void onDeviceEvents(JSONObject deviceEvent) {
        // Handles one event object whose single key is the event identifier, as built by
        // MyMobileDownstreamListener. Keys are tested in order, and only the first match runs.
        try {
            if (deviceEvent.has("CheckBack")) {
                //自检
                int check = deviceEvent.getJSONObject("CheckBack").getInt("Check");
                if (gasMainFragment != null)
                    gasMainFragment.selfCheckResult(check);
            } else if (deviceEvent.has("HM_Preheat")) {
                //预热
                if (deviceEvent.getJSONObject("HM_Preheat").getInt("Pvalue") == 1) {
                    // Only a Pvalue of 1 counts as preheating. Other values are ignored, and no
                    // tip is shown for them.
                    if (gasMainFragment != null)
                        gasMainFragment.gasPerHeating();
                    if (gasManipulatorFragment != null)
                        gasManipulatorFragment.gasPerHeating();
                    SmartHomeUtils.shortInfoTips(getString(R.string.wifi_gas_perheating));
                }
            } else if (deviceEvent.has("AlarmTest")) {
                //状态更改
                testAlarm = deviceEvent.getJSONObject("AlarmTest").getInt("TestAlarm");
                if (gasMainFragment != null)
                    gasMainFragment.setTestAlarm(testAlarm);
            } else if (deviceEvent.has("Error")) {
                try {
                    int errCode = deviceEvent.getJSONObject("Error").getInt("ErrorCode");
                    // An ErrorCode of 0 shows nothing. Any other code puts the main fragment into
                    // its error display.
                    if (gasMainFragment != null && errCode != 0)
                        gasMainFragment.showErr();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 向云端获取设备状态
     */
    private void getDeviceStatus() {
        // Guards the calls from onResume and from the downstream listener.
        if (device == null)
            return;
        // The request is asynchronous. Its result arrives in DeviceStatusCallback and reaches
        // onDeviceStatus on the UI thread.
        EqSettingHelp.getDeviceStatus(device.getIotId(), new DeviceStatusCallback(this));
    }

    /**
     * 查询设备状态回调
     */
    private static class DeviceStatusCallback implements IoTCallback {
        /**
         * A weak reference, so a pending cloud request does not hold the activity. If get() yields
         * null, the resulting exception is caught and logged.
         */
        private WeakReference<GasActivity> activity;

        public DeviceStatusCallback(GasActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // On failure, an error tip is shown and the progress HUD is hidden, both on the UI
            // thread.
            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            activity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }

        }

        @Override
        public void onResponse(final IoTRequest request, final IoTResponse ioTResponse) {
            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any code other than 200 is treated as a cloud error. The localized
                            // message, or the operator_error text when it is empty, goes to
                            // aliErrCodeToast, the HUD is hidden and the data is not parsed.
                            if (ioTResponse.getCode() != 200) {
                                //云端错误
                                String msg = ioTResponse.getLocalizedMsg();
                                if (TextUtils.isEmpty(msg))
                                    msg = activity.get().getString(R.string.operator_error);
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, activity.get());
                                activity.get().dismissHUMProgress();
                                return;
                            }
                            // The data is logged and reparsed from its string form by
                            // onDeviceStatus, which hides the HUD once parsing succeeds.
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);
                            activity.get().onDeviceStatus(data);
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }

                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }


        }
    }

    /**
     * 设备接收消息监听器
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        /**
         * Holds the activity weakly, as DeviceStatusCallback does. It is registered in onResume
         * and unregistered in onPause.
         */
        private WeakReference<GasActivity> gasActivity;

        public MyMobileDownstreamListener(GasActivity activity) {
            this.gasActivity = new WeakReference<>(activity);
        }

        /**
         * @param topic
         * @param message 命令的详细信息.
         */
        @Override
        public void onCommand(String topic, String message) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + message);
            try {
                // Property reports are matched by searching the raw message for this device's
                // product key and name. The payload itself is not parsed; a full status fetch is
                // requested instead.
                if (topic.equalsIgnoreCase("/thing/properties") &&
                        message.contains(gasActivity.get().device.getProductKey()) &&
                        message.contains(gasActivity.get().device.getDeviceName())) {
                    //设备上报状态信息
                    gasActivity.get().getDeviceStatus();
                } else if (topic.equals("/thing/status")) {
                    //设备上下线消息
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // The online state arrives under status.value. It is written into the
                        // shared DeviceInfoBean before the fresh fetch, so onDeviceStatus already
                        // sees the new status when it checks for a weak signal.
                        int status = jsonObject.getJSONObject("status").getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(gasActivity.get().device.getProductKey()) &&
                                deviceName.equals(gasActivity.get().device.getDeviceName())) {
                            //更新device设备状态
                            gasActivity.get().device.setStatus(status);
                            gasActivity.get().getDeviceStatus();
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/thing/events")) {
                    //设备事件
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(gasActivity.get().device.getProductKey()) &&
                                deviceName.equals(gasActivity.get().device.getDeviceName())) {
                            // The event is rewrapped as a single-key object, identifier to value,
                            // so onDeviceEvents can dispatch by key. It then runs on the UI
                            // thread.
                            String identifier = jsonObject.getString("identifier");
                            JSONObject event = new JSONObject();
                            event.put(identifier, jsonObject.getJSONObject("value"));
                            gasActivity.get().runOnUiThread(new MyRunnable(event));
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    //设备被解绑
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // Only awss.BindNotify messages whose operation is Unbind and whose iotId
                        // matches this device close the screen.
                        if (jsonObject.getString("identifier").equals("awss.BindNotify")) {
                            jsonObject = jsonObject.getJSONObject("value");
                            String iotId = jsonObject.getString("iotId");
                            String operation = jsonObject.getString("operation");
                            String deviceName = jsonObject.getString("deviceName");
                            if (iotId.equals(gasActivity.get().device.getIotId()) && operation.equals("Unbind")) {
                                //更新设备和房间设备列表 更新设备从DeviceManage中移除了
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                gasActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            gasActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }

                                    }
                                });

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

        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            // Accepts every topic. Filtering by topic and device happens in onCommand.
            return true;
        }

        /**
         * An inner class, so it can reach the weak activity reference of the listener. It carries
         * one event to onDeviceEvents on the UI thread.
         */
        private class MyRunnable implements Runnable {
            private JSONObject event;

            public MyRunnable(JSONObject event) {
                this.event = event;
            }

            @Override
            public void run() {
                try {
                    //回到主线程解析事件
                    gasActivity.get().onDeviceEvents(event);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            }


        }
    }
}
