/*
 * Shows a Zigbee plug device screen. Cached or pushed status JSON is parsed into switch, icon and
 * timer fields, and a ViewPager is built holding one relay PlugFragment, plus a USB PlugFragment
 * when the product's device type is 67. The current state is then pushed into those fragments.
 * Taps from the fragments come back through OnPlugEventListener. A switch tap sends the toggled
 * value with EqSettingHelp.setDeviceStatus and shows a progress HUD, which a weakly held callback
 * dismisses 300 ms after success. subDevice and gatewayMac are inherited fields, not declared
 * here.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.fragment.plug.OnPlugEventListener;
import com.calrezo.commonlibrary.fragment.plug.PlugFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.rd.PageIndicatorView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 无线插座
 */
public class PlugActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener, OnPlugEventListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private ViewPager viewPager;
    private PageIndicatorView pageIndicatorView;

    /**
     * When false, the next onDeviceStatus call rebuilds the fragment list and adapter. onResume
     * and an icon change clear it, and initPager() sets it again.
     */
    private boolean initPager;
    /**
     * Pages backing the adapter: the relay page first, then the USB page if the device has one.
     * The list is cleared and refilled on each rebuild.
     */
    private List<Fragment> mFragments;
    /**
     * Created once and reused across rebuilds, so the pager keeps the same fragment instances.
     */
    private PlugFragment relayFragment;
    private PlugFragment usbFragment;
    private FragmentPagerAdapter mAdapter;

    /**
     * Last reported value. Only 1 counts as on, and a tap sends 0 when it is 1 and 1 otherwise.
     */
    private int powerSwitch; // 继电器开关
    private int usbSwitch; // USB开关

    /**
     * Last Icon value, clamped to at least 1. Starts at 0, so the first Icon report counts as a
     * change.
     */
    private int icon;

    /**
     * True when at least one valid timer entry has Enable 1. Both fragments share this value.
     */
    private boolean timeOnOffState; // 定时开关状态

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_plug);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // Views must be looked up before initEven attaches listeners to them.
        initView();
        initEven();

        // 查询的设备为null，直接关闭
        if (subDevice == null) {
            finish();
            return;
        }

        // 读取指定设备的状态
        String deviceStatus = DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName());
        onDeviceStatus(deviceStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (subDevice == null)
            return;

        // 更新设备名称
        String deviceName = subDevice.getNickName();
        // TextUtils.isEmpty covers both null and "", so either falls back to the product name.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = subDevice.getProductName();
        }
        titleBarTitle.setText(deviceName);

        // No rebuild happens here. It waits for the next status delivered to onDeviceStatus.
        initPager = false; // 需要重新获取界面
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any HUD dismissal still queued by SetOnOffStatusCallback.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDeviceStatus(String status) {
        try {

            // Each key is optional, and an absent key keeps the previous field value. Everything
            // sits in one try block, so an exception on one key also skips the fragment update
            // below.
            JSONObject jsonObject = new JSONObject(status);

            if (jsonObject.has("PowerSwitch")) {
                JSONObject powerSwitchObject = jsonObject.getJSONObject("PowerSwitch");
                powerSwitch = powerSwitchObject.getInt("value");
            }

            if (jsonObject.has("USBSwitch_1")) {
                JSONObject usbSwitchObject = jsonObject.getJSONObject("USBSwitch_1");
                usbSwitch = usbSwitchObject.getInt("value");
            }

            if (jsonObject.has("Icon")) {
                JSONObject iconObject = jsonObject.getJSONObject("Icon");
                int iconIndex = iconObject.getInt("value");

                // For example, a value of 0 or -2 becomes 1.
                if (iconIndex <= 0) iconIndex = 1;

                // Only a changed icon forces a pager rebuild.
                if (icon != iconIndex) {
                    icon = iconIndex;
                    initPager = false;
                }
            }

            if (jsonObject.has("LocalTimer")) {
                // Reset before scanning so deleted or disabled timers clear the state. This only
                // happens when LocalTimer is present.
                timeOnOffState = false;
                JSONObject localTimer = jsonObject.getJSONObject("LocalTimer");
                JSONArray timerArray = localTimer.getJSONArray("value");

                for (int i = 0; i < timerArray.length(); i++) {
                    JSONObject timerObject = timerArray.getJSONObject(i);
                    // A missing IsValid makes getInt throw, which ends this whole update in the
                    // catch block.
                    if (timerObject.getInt("IsValid") != 1) {
                        continue;
                    }

                    // 不包含Enable，定时不可用
                    Iterator<String> keys = timerObject.keys();
                    boolean isFintEnable = false;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ("Enable".equals(key)) {
                            isFintEnable = true;
                            break;
                        }
                    }

                    if (!isFintEnable) continue;

                    // The first enabled entry ends the scan. For example,
                    // [{IsValid:1,Enable:0},{IsValid:1,Enable:1}] yields true on the second entry.
                    if (timerObject.getInt("Enable") == 1) {
                        timeOnOffState = true;
                        break;
                    }
                }
            }

            // The rebuild must come first so the fragments exist before state is pushed into them.
            if (!initPager) {
                initPager();
            }

            // 设置开关状态
            if (relayFragment != null) {
                relayFragment.setOnOffStatus(powerSwitch == 1);

                // 设置定时状态
                relayFragment.setOnOffTime(timeOnOffState);

                // 显示状态
                relayFragment.showOnOffStateSafe();
            }

            if (usbFragment != null) {
                usbFragment.setOnOffStatus(usbSwitch == 1);

                // 设置定时状态
                usbFragment.setOnOffTime(timeOnOffState);

                // 显示状态
                usbFragment.showOnOffStateSafe();
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    /**
     * Used only to post the delayed HUD dismissal on this thread's looper. onDestroy clears its
     * queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When UsefullUtill.judgeClick rejects the click for this id, it is only logged and
        // ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
            return;
        }

        if (id == R.id.title_bar_more) {
            // Set before opening the menu, so deleting the device there finishes this screen
            // through onDeviceDelete.
            MoreMenuActivity.setOnDeviceDeleteListener(this);

            Bundle bundle = new Bundle();
            // Sends the gateway MAC and Zigbee device name when both are known. Otherwise the
            // launching intent's extras are forwarded unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
            return;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% on down and is restored on up or cancel.
        // ACTION_UP falls through to the cancel case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95F);
                v.setScaleY(0.95F);
                break;

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1F);
                v.setScaleY(1F);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    @Override
    public void onPowerSwitchClick() {

        // Any status other than 1 is treated as offline, and no request is sent.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        // The local field is not flipped here. It changes only when the next status report
        // arrives.
        setOnOffStatus("PowerSwitch", powerSwitch == 1 ? 0 : 1);
    }

    @Override
    public void onUsbSwitchClick() {

        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        setOnOffStatus("USBSwitch_1", usbSwitch == 1 ? 0 : 1);
    }

    @Override
    public void onTimeClick() {

        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        Bundle bundle = new Bundle();
        // The timer list is keyed by the device's iotId.
        bundle.putString("iotId", subDevice.getIotId());
        openActivity(LocalTimerListActivity.class, bundle);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        viewPager = findViewById(R.id.viewPager);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initPager() {
        // Set at the start of the rebuild, so a later status update skips rebuilding until
        // something clears the flag again.
        initPager = true;

        if (mFragments == null) mFragments = new ArrayList<>();
        else mFragments.clear();

        // 添加插座的Fragment
        if (relayFragment == null) {
            relayFragment = new PlugFragment();
            relayFragment.setRelay(true);

            // 设置插座的开关状态
            relayFragment.setOnOffStatus(powerSwitch == 1);

            // 设置定时状态
            relayFragment.setOnOffTime(timeOnOffState);

            relayFragment.setOnPlugEventListener(this);

        } else {
            relayFragment.setRelay(true);

            // 设置插座的开关状态
            relayFragment.setOnOffStatus(powerSwitch == 1);

            // 设置定时状态
            relayFragment.setOnOffTime(timeOnOffState);

            relayFragment.setOnPlugEventListener(this);
        }
        mFragments.add(relayFragment);


        // 设备类型为0x43，说明是USB插座，要加入USB按钮
        if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())
                == 67) {

            // 添加USB的Fragment
            if (usbFragment == null) {
                usbFragment = new PlugFragment();
                usbFragment.setRelay(false);

                // 设置插座的开关状态
                usbFragment.setOnOffStatus(usbSwitch == 1);

                // 设置定时状态
                usbFragment.setOnOffTime(timeOnOffState);

                usbFragment.setOnPlugEventListener(this);
            } else {
                usbFragment.setRelay(false);

                // 设置插座的开关状态
                usbFragment.setOnOffStatus(usbSwitch == 1);

                // 设置定时状态
                usbFragment.setOnOffTime(timeOnOffState);

                usbFragment.setOnPlugEventListener(this);
            }

            mFragments.add(usbFragment);
        }

        // The adapter is created once. Later rebuilds set it again and notify it so the ViewPager
        // rereads the page count, then reattach the indicator.
        if (mAdapter == null) {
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
        } else {
            viewPager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pageIndicatorView.setViewPager(viewPager);
        }
    }

    /**
     * Does nothing without a device. Otherwise it sends a single-key map such as {"PowerSwitch":0}
     * and shows the HUD after the request is issued.
     */
    private void setOnOffStatus(String key, int value) {

        if (subDevice == null) return;

        HashMap<String, Object> status = new HashMap<>();
        status.put(key, value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), status, new SetOnOffStatusCallback(this));

        // 展示进度条
        showHUDProgress();
    }

    /**
     * Holds the activity weakly so an outstanding request does not keep a closed screen in memory.
     */
    private static class SetOnOffStatusCallback extends ZigBeeBaseActivity.MyIotCallback {

        private WeakReference<PlugActivity> plugActivity;

        public SetOnOffStatusCallback(PlugActivity activity) {
            super(activity);
            plugActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String aVoid) {

            // Dismissal is posted 300 ms later through the activity's handler, and any exception
            // during dismissal is logged.
            plugActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        plugActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);
        }
    }
}
