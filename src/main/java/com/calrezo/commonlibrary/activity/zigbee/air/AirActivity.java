/*
 * Shows the live readings of a ZigBee air-quality sub-device and its battery level. On each resume
 * it sets the title and, for an online device, sends a QueryCurrentStatus request. Status JSON
 * delivered to onDeviceStatus is parsed into the current* fields. The first status also builds the
 * pager, with pages chosen by device_type. Every status then pushes the readings into the gauge
 * pages and into the matching data panels below the pager. The pager page selects which data panel
 * is visible, and a weak-signal warning is shown at most once per activity instance.
 */
package com.calrezo.commonlibrary.activity.zigbee.air;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.air.AirTempHumDataFragment;
import com.calrezo.commonlibrary.fragment.air.AirTempHumFragment;
import com.calrezo.commonlibrary.fragment.air.HCHODataFragment;
import com.calrezo.commonlibrary.fragment.air.HCHOFragment;
import com.calrezo.commonlibrary.fragment.air.Pm25DataFragment;
import com.calrezo.commonlibrary.fragment.air.Pm25Fragment;
import com.calrezo.commonlibrary.fragment.air.TVOCDataFragment;
import com.calrezo.commonlibrary.fragment.air.TVOCFragment;
import com.calrezo.widget.rd.PageIndicatorView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 空气检测
 */
public class AirActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarMore;

    private ViewPager viewPager;
    private PageIndicatorView pageIndicatorView;
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;

    private List<Fragment> fragments;
    private List<Fragment> dataFragments;
    private HCHOFragment hchoFragment;
    private Pm25Fragment pm25Fragment;
    private TVOCFragment tvocFragment;
    private AirTempHumFragment airTempHumFragment;
    private HCHODataFragment hchoDataFragment;
    private Pm25DataFragment pm25DataFragment;
    private TVOCDataFragment tvocDataFragment;
    private AirTempHumDataFragment airTempHumDataFragment;

    /**
     * Chooses the pages in initPager: 1 adds HCHO and PM2.5, 2 adds PM2.5 only, 3 adds HCHO only,
     * and the temperature/humidity page is always added. Stays 1 if the first status carries no
     * device_type.
     */
    private int device_type = 1;
    /**
     * Holds the page indices whose data fragment was already added to the container, one decimal
     * digit per index, so visiting pages 0 then 2 leaves "02".
     */
    private String fragmentShowed = "";
    /**
     * Set at the start of initPager so the pager is built only once, on the first status.
     */
    private boolean initPager;
    /**
     * Cleared after the first weak-signal popup, so later statuses never show it again.
     */
    private boolean showSignalWeak = true;

    /**
     * Last known readings, starting at 0; a status that lacks a key keeps the previous value.
     */
    private double currentHCHO;
    private double currentTVOC;
    private int currentPM25;
    private int currentPM10;
    private int currentHumidity;
    private double currentTemperature;
    private int currentAQI;
    private int currentTUI;
    private double batteryPercentage;
    private int chargeState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_air);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // subDevice comes from the base class; without it neither the title nor the status query
        // can be set up.
        if (subDevice == null) {
            return;
        }
        String nickName = subDevice.getNickName();
        // Falls back to the product name when the user never set a nickname.
        if (TextUtils.isEmpty(nickName)) {
            nickName = subDevice.getProductName();
        }
        titleBarTitle.setText(nickName);

        refreshAirStatus();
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
    public void onClick(final View v) {
        int id = v.getId();

        //快速点击
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();

        } else if (id == R.id.title_bar_more) {
            // Registers this activity so that deleting the device in the menu screen reaches
            // onDeviceDelete and closes this screen too.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // With both the gateway MAC and the sub-device known, passes the two MACs. Otherwise
            // it forwards this activity's own launch extras unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback shrinks the view to 95% on down and restores it on up or cancel.
        // Returning false lets the click listener still receive the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }

    @Override
    protected void onDeviceStatus(String deviceInfo) {
        try {
            JSONObject jsonObject = new JSONObject(deviceInfo);
            if (jsonObject.has("HCHO")) {
                currentHCHO = jsonObject.getJSONObject("HCHO").getDouble("value");
            }
            if (jsonObject.has("TVOC")) {
                currentTVOC = jsonObject.getJSONObject("TVOC").getDouble("value");
            }
            if (jsonObject.has("PM25")) {
                currentPM25 = jsonObject.getJSONObject("PM25").getInt("value");
            }
            if (jsonObject.has("PM10")) {
                currentPM10 = jsonObject.getJSONObject("PM10").getInt("value");
            }
            if (jsonObject.has("CurrentHumidity")) {
                currentHumidity = jsonObject.getJSONObject("CurrentHumidity").getInt("value");
            }
            if (jsonObject.has("CurrentTemperature")) {
                currentTemperature = jsonObject.getJSONObject("CurrentTemperature").getDouble("value");
            }
            if (jsonObject.has("AQI")) {
                currentAQI = jsonObject.getJSONObject("AQI").getInt("value");
            }
            if (jsonObject.has("TUI")) {
                currentTUI = jsonObject.getJSONObject("TUI").getInt("value");
            }

            if (jsonObject.has("BatteryPercentage")) {
                batteryPercentage = jsonObject.getJSONObject("BatteryPercentage").getDouble("value");
            }
            if (jsonObject.has("ChargeState")) {
                chargeState = jsonObject.getJSONObject("ChargeState").getInt("value");
            }
            if (jsonObject.has("device_type")) {
                device_type = jsonObject.getJSONObject("device_type").getInt("value");
            }
            // Signal strength nested under DeviceINFO.value.DBM; the popup is shown only for an
            // online device (status 1) with DBM at or below 60.
            if (jsonObject.has("DeviceINFO")) {
                JSONObject deviceINFO = jsonObject.getJSONObject("DeviceINFO");
                JSONObject value = deviceINFO.getJSONObject("value");
                int DBM = value.getInt("DBM");
                if (showSignalWeak && subDevice.getStatus() == 1 && (DBM <= 60)) {
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                    SignalStatusFloatingView.get().show(this, deviceType, DBM);
                    showSignalWeak = false;
                }
            }
            // Checked only while no popup has been shown yet, so a weak DBM and a weak RSSI in the
            // same status produce one popup.
            if (jsonObject.has("RSSI") && showSignalWeak) {
                int RSSI = jsonObject.getJSONObject("RSSI").getInt("value");
                if (subDevice.getStatus() == 1 && RSSI <= 60) {
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                    SignalStatusFloatingView.get().show(this, deviceType, RSSI);
                    showSignalWeak = false;
                }
            }

            // Built lazily so that the device_type in the first status decides the pages; a later
            // device_type change does not rebuild them.
            if (!initPager) {
                initPager();
            }
            // Each fragment reference is updated only if it was created; references never set stay
            // null and are skipped.
            if (hchoFragment != null) {
                hchoFragment.setCurrentData(currentHCHO);
            }
            if (pm25Fragment != null) {
                pm25Fragment.setCurrentData(currentPM25);
            }
            if (tvocFragment != null) {
                tvocFragment.setCurrentData(currentTVOC);
            }
            if (airTempHumFragment != null) {
                airTempHumFragment.setCurrentData(currentTUI, currentTemperature, currentHumidity);
            }
            if (hchoDataFragment != null) {
                hchoDataFragment.setCurrentData(currentHCHO);
            }
            if (pm25DataFragment != null) {
                pm25DataFragment.setCurrentData(currentPM25);
            }
            if (tvocDataFragment != null) {
                tvocDataFragment.setCurrentData(currentTVOC);
            }
            if (airTempHumDataFragment != null) {
                airTempHumDataFragment.setCurrentData(currentTUI, currentTemperature, currentHumidity);
            }

            // The fractional battery value is truncated, e.g. 57.9 becomes 57 and picks the 60%
            // icon.
            showElectricQuantity((int) batteryPercentage);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        iconElectricQuantity = (ImageView) findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = (TextView) findViewById(R.id.txt_electric_quantity);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }

    private void refreshAirStatus() {
        if (subDevice == null) {
            return;
        }

        // The query is sent only for an online device (status 1); offline devices are left alone.
        if (subDevice.getStatus() == 1) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("QueryCurrentStatus", 1);
            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), hashMap, new RefushAirStatusCallback(this));
        }
    }

    /**
     * Holds the activity itself only through a weak reference; onSucceed ignores the result.
     */
    private static class RefushAirStatusCallback extends MyIotCallback {
        private WeakReference<AirActivity> airActivity;

        public RefushAirStatusCallback(AirActivity activity) {
            super(activity);
            airActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String result) {

        }
    }

    private void initPager() {
        initPager = true;
        fragments = new ArrayList<>();
        // Every fragment is created and given the sub-device even when its page is not added, so
        // the update calls in onDeviceStatus still find a non-null reference.
        hchoFragment = new HCHOFragment();
        hchoFragment.setSubDevice(subDevice);
        // Both lists use the same conditions in the same order, so pager index i matches
        // data-panel index i. For device_type 2 they are [PM2.5, temp/hum] and [PM2.5 data,
        // temp/hum data]. showAirDatas relies on this match.
        if (device_type == 1 || device_type == 3) {
            fragments.add(hchoFragment);
        }
        pm25Fragment = new Pm25Fragment();
        pm25Fragment.setSubDevice(subDevice);
        if (device_type == 1 || device_type == 2) {
            fragments.add(pm25Fragment);
        }
        airTempHumFragment = new AirTempHumFragment();
        airTempHumFragment.setSubDevice(subDevice);
        fragments.add(airTempHumFragment);

        dataFragments = new ArrayList<>();
        hchoDataFragment = new HCHODataFragment();
        hchoDataFragment.setSubDevice(subDevice);
        // Seeded with readings parsed just before the first build, so the panel is not blank until
        // the next status.
        hchoDataFragment.setCurrentData(currentHCHO);
        if (device_type == 1 || device_type == 3) {
            dataFragments.add(hchoDataFragment);
        }
        pm25DataFragment = new Pm25DataFragment();
        pm25DataFragment.setSubDevice(subDevice);
        pm25DataFragment.setCurrentData(currentPM25);
        if (device_type == 1 || device_type == 2) {
            dataFragments.add(pm25DataFragment);
        }
        airTempHumDataFragment = new AirTempHumDataFragment();
        airTempHumDataFragment.setSubDevice(subDevice);
        airTempHumDataFragment.setCurrentData(currentTUI, currentTemperature, currentHumidity);
        dataFragments.add(airTempHumDataFragment);

        // The adapter reads the lists directly, so they must not change after this point.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pageIndicatorView.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshAirStatus();
                showAirDatas(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Shows the first page's data panel at once, because onPageSelected is not called for the
        // initial page.
        showAirDatas(0);
    }

    /**
     * Hides every data fragment added so far, then shows the target if it was added before, or
     * adds it to container_main and records its index. Example: from "", page 0 is added and the
     * record becomes "0". Swiping to 1 hides 0, adds 1 and gives "01". Returning to 0 hides 0 and
     * 1, then shows 0.
     */
    private void showAirDatas(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < dataFragments.size(); i++) {
            if (fragmentShowed.contains("" + i)) {
                transaction.hide(dataFragments.get(i));
            }
        }
        if (fragmentShowed.contains("" + position)) {
            transaction.show(dataFragments.get(position));
        } else {
            fragmentShowed += position;
            transaction.add(R.id.container_main, dataFragments.get(position));
        }
        transaction.commit();
    }

    private void showElectricQuantity(int percentage) {
        // A charge state of 1 shows the charging icon and text whatever the percentage.
        if (chargeState == 1) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_charge);
            txtElectricQuantity.setText(R.string.Charge_in);
        } else {
            // Upper-inclusive 20-point buckets: 20 gives the 20 icon, 21 gives 40, 80 gives 80 and
            // 81 gives 100. Zero or negative values also get the 20 icon.
            if (percentage <= 20) {
                iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
            } else if (percentage > 20 && percentage <= 40) {
                iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
            } else if (percentage > 40 && percentage <= 60) {
                iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
            } else if (percentage > 60 && percentage <= 80) {
                iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
            } else if (percentage > 80) {
                iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
            }
            txtElectricQuantity.setText(percentage + "%");
        }
    }
}
