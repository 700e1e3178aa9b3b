/*
 * Shows a two-page screen for controlling the two switch channels of one device. It keeps a radio
 * group, a view pager and the title bar in step, and writes power and name changes back to the
 * device as properties. Switch states and names are cached in four activity fields, filled either
 * by a status query run on every resume or by a downstream listener that reacts to pushed property
 * changes; both paths then call updateLampControlStatus to copy the cache into the radio labels,
 * the title and the two fragments. User actions go the other way: a fragment's switch callback or
 * the rename dialog builds a property map and sends it with EqSettingHelp.setDeviceStatus.
 * initView must run before initEven, because initEven attaches listeners and the adapter to the
 * views that initView looks up.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.back.IMobileDownstreamListenerImp;
import com.calrezo.aliyun.baselibrary.back.MyIoTCallback;
import com.calrezo.aliyun.baselibrary.back.QueryDeviceStatus;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.gateway.LampControlFragment;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class Hs8gwLampControlActivity extends DeviceBaseActivity implements View.OnClickListener
        , View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener
        , LampControlFragment.OnLampSwitchChangeListener {

    private View mainContainer;
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private RadioGroup rgpLampControl;
    private RadioButton rdoLampControl1;
    private RadioButton rdoLampControl2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_hs8gw_lamp_control);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initView();
        initEven();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the cached names and switch states whenever the
        // screen comes back to the foreground, not only on first creation.
        getDeviceStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private IMobileDownstreamListenerImp iMobileDownstreamListenerImp;

    @Override
    protected void onDestroy() {
        // The listener exists only when initEven found a non-null device, hence the check before
        // unregistering.
        if (iMobileDownstreamListenerImp != null) {
            SmartHomeUtils.unRegisterDownstreamListener(iMobileDownstreamListenerImp);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id with a 300 argument are
        // dropped with only a debug log, before any action runs.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // Renaming needs a device whose status is 1; a missing device and any other status
            // each show their own error toast and stop here.
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // The dialog is prefilled with the cached name of whichever channel's radio button is
            // checked, falling back to the first channel's name.
            String defaultName = lightControlName1;
            if (rdoLampControl2.isChecked()) {
                defaultName = lightControlName2;
            }
            showChangeAliYunNameDialog(15, getString(R.string.txt_reset_name),
                    getString(R.string.hint_input_name), defaultName,
                    new MDDialog.OnMultiClickListener() {

                        @Override
                        public void onClick(View view, View contentView) {
                            ClearEditText edit0 = contentView.findViewById(R.id.edit0);
                            String nickName = edit0.getText().toString().trim();
                            // Input made only of whitespace trims to empty and is rejected, so the
                            // dialog never sends a blank name.
                            if (TextUtils.isEmpty(nickName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }
                            setLightControlName(nickName);
                        }
                    });

        }
    }

    /**
     * Shrinks the pressed view to 95% of its size while a finger is down and restores full size on
     * release or cancel.
     */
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
        // Returning false leaves the event unconsumed, so the same views still receive their
        // onClick after the scale feedback.
        return false;
    }

    /**
     * Keeps the pager and title in step with the radio group; the pager is moved only when it
     * shows the other page, so a change that started from a swipe does not set the page again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdo_lamp_control1) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
            // The title takes the radio button's label, which updateLampControlStatus keeps equal
            // to the cached channel name.
            titleBarTitle.setText(rdoLampControl1.getText().toString());
        } else if (checkedId == R.id.rdo_lamp_control2) {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
            titleBarTitle.setText(rdoLampControl2.getText().toString());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes update the radio group, which then fires onCheckedChanged to retitle the bar; with
     * the two-page adapter only positions 0 and 1 occur.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            rdoLampControl1.setChecked(true);
        } else if (position == 1) {
            rdoLampControl2.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Index 0 maps to PowerSwitch_1 and index 1 to PowerSwitch_2, with the boolean sent as 1 or 0;
     * for example, index 1 turned on sends {"PowerSwitch_2": 1}. The cached status is not changed
     * here, so the state shown later comes from a pushed property or the next query.
     */
    @Override
    public void onLampSwitchChanged(int index, boolean isPowerOn) {
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> properties = new HashMap<>();
        if (index == 0) {
            properties.put("PowerSwitch_1", isPowerOn ? 1 : 0);
        }
        if (index == 1) {
            properties.put("PowerSwitch_2", isPowerOn ? 1 : 0);
        }
        // Any index other than 0 or 1 leaves the map empty, so nothing is sent and no progress HUD
        // is shown.
        if (properties.size() <= 0) {
            return;
        }
        EqSettingHelp.setDeviceStatus(device.getIotId(), properties, new MyIoTCallback(this));
        showHUDProgress();
    }

    private void initView() {
        mainContainer = findViewById(R.id.main_container);
        viewPager = findViewById(R.id.viewPager);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRight = findViewById(R.id.title_bar_right);
        titleBarTitle = findViewById(R.id.title_bar_title);

        rgpLampControl = findViewById(R.id.rgp_lamp_control);
        rdoLampControl1 = findViewById(R.id.rdo_lamp_control1);
        rdoLampControl2 = findViewById(R.id.rdo_lamp_control2);
    }

    private String lightControlName1;
    private String lightControlName2;
    private LampControlFragment lampControlFragment1;
    private LampControlFragment lampControlFragment2;

    /**
     * Sets default channel names, hooks up the title bar listeners, builds the two fragments and
     * the pager, and opens the page given by the switch_index extra. When a device is present, it
     * also subscribes to the device's four switch properties.
     */
    private void initEven() {
        lightControlName1 = getString(R.string.title_light_control1);
        lightControlName2 = getString(R.string.title_light_control2);

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        rgpLampControl.setOnCheckedChangeListener(this);
        // The index given here is the one onLampSwitchChanged maps to PowerSwitch_1 or
        // PowerSwitch_2, which lets one listener method serve both pages.
        lampControlFragment1 = new LampControlFragment()
                .setOnLampSwitchChangeListener(0, this);
        lampControlFragment2 = new LampControlFragment()
                .setOnLampSwitchChangeListener(1, this);
        // The adapter hands out the two pre-built instances instead of creating new ones, so
        // updateLampControlStatus can reach them through the two fields; any position except 1
        // yields the first fragment.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            @NonNull
            public Fragment getItem(int position) {
                if (position == 1) {
                    return lampControlFragment2;
                } else {
                    return lampControlFragment1;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        // The starting page comes from the switch_index extra, default 0; because the page
        // listener is already attached, opening on page 1 also checks the second radio button.
        int switch_index = getIntent().getIntExtra("switch_index", 0);
        viewPager.setCurrentItem(switch_index);

        // Without a device the screen still shows both pages with default names, but it receives
        // no pushed updates, and getDeviceStatus queries nothing either.
        if (device == null) {
            return;
        }
        // The listener is given the device's iotId and the four property keys to watch, the same
        // four that getDeviceStatus queries.
        iMobileDownstreamListenerImp = new IMobileDownstreamListenerImp(
                device.getIotId()
                , new MyOnDeviceChangeListener(Hs8gwLampControlActivity.this));
        iMobileDownstreamListenerImp.addProperty("PowerSwitchName_1");
        iMobileDownstreamListenerImp.addProperty("PowerSwitchName_2");
        iMobileDownstreamListenerImp.addProperty("PowerSwitch_1");
        iMobileDownstreamListenerImp.addProperty("PowerSwitch_2");
        SmartHomeUtils.registerDownstreamListener(iMobileDownstreamListenerImp);
    }

    /**
     * Last known switch state of each channel, written by both callback classes;
     * updateLampControlStatus treats a channel as on only when its value equals 1.
     */
    private int lightControl1Status;//0 关， 1 开
    private int lightControl2Status;//0 关， 1 开

    /**
     * Receives pushed property changes for the device and copies them into the activity's cache;
     * only onPropertyChange does anything, and the status, delete and event callbacks are empty.
     */
    private static class MyOnDeviceChangeListener implements IMobileDownstreamListenerImp.OnDeviceChangeListener {

        /**
         * A weak reference lets the activity be collected while the listener is still registered;
         * if get() returns null, the resulting exception inside each try block is caught and
         * logged.
         */
        private WeakReference<Hs8gwLampControlActivity> hs8gwLampControlActivity;

        public MyOnDeviceChangeListener(Hs8gwLampControlActivity hs8gwLampControlActivity) {
            this.hs8gwLampControlActivity = new WeakReference<>(hs8gwLampControlActivity);
        }

        @Override
        public void onDeviceStatusChange(int status) {
        }

        @Override
        public void onDeviceDelete() {

        }

        @Override
        public void onEvent(String eventType, JSONObject value) {

        }

        /**
         * Each recognised key updates one cached field from the "value" entry of the JSON object;
         * a missing or wrongly typed entry throws, is logged, and leaves the previous value in
         * place. The UI refresh is posted on every call, even for keys outside the four.
         */
        @Override
        public void onPropertyChange(String propertyKey, JSONObject value) {
            if (Objects.equals("PowerSwitchName_1", propertyKey)) {
                try {
                    // For example, {"value":"Kitchen"} under PowerSwitchName_1 makes
                    // lightControlName1 "Kitchen".
                    hs8gwLampControlActivity.get().lightControlName1 = value.getString("value");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            if (Objects.equals("PowerSwitchName_2", propertyKey)) {
                try {
                    hs8gwLampControlActivity.get().lightControlName2 = value.getString("value");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            if (Objects.equals("PowerSwitch_1", propertyKey)) {
                try {
                    hs8gwLampControlActivity.get().lightControl1Status = value.getInt("value");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            if (Objects.equals("PowerSwitch_2", propertyKey)) {
                try {
                    hs8gwLampControlActivity.get().lightControl2Status = value.getInt("value");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            // The outer try covers an activity collected before posting, and the inner try covers
            // one collected before the Runnable runs.
            try {
                hs8gwLampControlActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hs8gwLampControlActivity.get().updateLampControlStatus();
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
     * Copies the cache onto the screen only while activityState equals 3; updates that arrive in
     * any other state stay in the fields until a later call passes this check.
     */
    private void updateLampControlStatus() {
        if (activityState != 3) {
            return;
        }

        // Both labels are always refreshed, but the title follows only the checked button,
        // matching what onCheckedChanged sets.
        rdoLampControl1.setText(lightControlName1);
        rdoLampControl2.setText(lightControlName2);
        if (rdoLampControl1.isChecked()) {
            titleBarTitle.setText(lightControlName1);
        }
        if (rdoLampControl2.isChecked()) {
            titleBarTitle.setText(lightControlName2);
        }

        // Any status other than 1, including the default 0, shows the channel as off.
        if (lampControlFragment1 != null) {
            lampControlFragment1.setPowerOn(lightControl1Status == 1);
        }
        if (lampControlFragment2 != null) {
            lampControlFragment2.setPowerOn(lightControl2Status == 1);
        }
    }

    /**
     * Asks the device for the same four properties the downstream listener watches, and results
     * come back through QueryDeviceStatusCallback; nothing is queried without a device.
     */
    private void getDeviceStatus() {
        if (device == null) {
            return;
        }
        new QueryDeviceStatus(device.getIotId()
                , new QueryDeviceStatusCallback(Hs8gwLampControlActivity.this))
                .putProperty("PowerSwitchName_1")
                .putProperty("PowerSwitchName_2")
                .putProperty("PowerSwitch_1")
                .putProperty("PowerSwitch_2")
                .startQuery();
    }

    /**
     * Applies a query result to the activity's cache through a weak reference, then refreshes the
     * screen.
     */
    private static class QueryDeviceStatusCallback implements QueryDeviceStatus.OnQueryCallback {

        private WeakReference<Hs8gwLampControlActivity> hs8gwLampControlActivity;

        public QueryDeviceStatusCallback(Hs8gwLampControlActivity hs8gwLampControlActivity) {
            this.hs8gwLampControlActivity = new WeakReference<>(hs8gwLampControlActivity);
        }

        @Override
        public void onSucceed(Map<String, String> stringMap) {
            parsingData(stringMap);
        }

        /**
         * A failed query goes through the same parsing, so any entries present in the failure map
         * are still applied.
         */
        @Override
        public void onFail(Map<String, String> stringMap) {
            parsingData(stringMap);
        }

        /**
         * Only keys present in the map are copied, so a partial result leaves the other cached
         * values untouched, and the refresh runs afterwards whether or not any key matched. Unlike
         * onPropertyChange, the refresh is called directly rather than through runOnUiThread.
         */
        private void parsingData(Map<String, String> stringMap) {
            if (stringMap.containsKey("PowerSwitchName_1")) {
                try {
                    hs8gwLampControlActivity.get().lightControlName1 = stringMap.get("PowerSwitchName_1");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            if (stringMap.containsKey("PowerSwitchName_2")) {
                try {
                    hs8gwLampControlActivity.get().lightControlName2 = stringMap.get("PowerSwitchName_2");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            if (stringMap.containsKey("PowerSwitch_1")) {
                try {
                    // Switch states arrive as strings and are converted with
                    // UsefullUtill.stringToInt before being stored.
                    hs8gwLampControlActivity.get().lightControl1Status = UsefullUtill.stringToInt(stringMap.get("PowerSwitch_1"));
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            if (stringMap.containsKey("PowerSwitch_2")) {
                try {
                    hs8gwLampControlActivity.get().lightControl2Status = UsefullUtill.stringToInt(stringMap.get("PowerSwitch_2"));
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            try {
                hs8gwLampControlActivity.get().updateLampControlStatus();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

    }

    /**
     * Sends the new name for whichever channel's radio button is checked, after the same device
     * and status checks as a switch change. The cached name is not changed here, so the labels
     * keep the old name until a pushed PowerSwitchName property or the next query supplies the new
     * one.
     */
    private void setLightControlName(String newLightControlName) {
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> properties = new HashMap<>();
        if (rdoLampControl1.isChecked()) {
            properties.put("PowerSwitchName_1", newLightControlName);
        }
        if (rdoLampControl2.isChecked()) {
            properties.put("PowerSwitchName_2", newLightControlName);
        }
        // With neither button checked the map stays empty and no request is sent.
        if (properties.size() <= 0) {
            return;
        }
        EqSettingHelp.setDeviceStatus(device.getIotId(), properties, new MyIoTCallback(this));
        showHUDProgress();
    }

}
