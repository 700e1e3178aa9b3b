/*
 * Shows the state of one ZigBee sound-and-light alarm sub-device and lets the user switch the
 * alarm and pick its duration. A cached status JSON is applied at start, and each later status
 * JSON goes through onDeviceStatus. That method updates the shared fields alarmStatus and
 * alarmTime, redraws the duration list and on/off buttons, and shows the battery level. User
 * actions send AlarmSwitch or AlarmTime through EqSettingHelp.setDeviceStatus. On success, a
 * static callback writes the new value back into the activity and posts a delayed UI refresh on
 * mHandler. Views must be bound by initView and the adapter built by initEven before any status is
 * applied.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SoundAndLightAlarmActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {

    private TextView subTitleBarTitle;
    private FrameLayout titleBar;
    private ImageView titleBarRedpoint;
    private ImageView titleBarReturn;
    private ImageView titleBarShare;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView titleBarTitle;
    private ImageView titleBarMore;
    private FamiliarRecyclerView recyclerDevice;
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private TextView txtElectricQuantity;
    private ImageView iconElectricQuantity;
    /**
     * Last known AlarmSwitch value. It is 0 until a status containing AlarmSwitch arrives or a
     * switch command succeeds, and it decides which of btnOn and btnOff restIcon shows.
     */
    private int alarmStatus;
    /**
     * Last known AlarmTime in seconds. It starts at 0, so the 0-second row is checked until real
     * status arrives.
     */
    private int alarmTime;
    private ImageButton btnOn;
    private ImageButton btnOff;

    /**
     * Bound to the looper of the thread that creates the activity (the main thread), so the
     * callbacks' postDelayed refreshes run on the UI thread.
     */
    private Handler mHandler = new Handler() {
    };

    /**
     * Without a subDevice the activity finishes at once, since every action reads its iotId, name
     * or status. Otherwise views and listeners are set up first, because onDeviceStatus writes
     * into them. The status cached for this device name is then drawn right away instead of
     * waiting for a push.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_sound_and_light_alarm);
        StatusBarUtil.setTranslucent(this, 50);
        if (subDevice == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("device is null data err");
            return;
        }
        initView();
        initEven();
        if (subDevice != null) {
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }
    }

    /**
     * The title is refreshed on every resume, presumably so a renamed device shows its new name.
     * An empty nickname falls back to the product name, for example "" becomes the product name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice == null) return;
        String titleText = subDevice.getNickName();
        if (TextUtils.isEmpty(titleText)) {
            titleText = subDevice.getProductName();
        }
        titleBarTitle.setText(titleText);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending 300 ms refresh runnables from the callbacks, so none of them touches this
        // activity's views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles the back, on, off and more buttons; the on and off actions each show a progress HUD
     * until their callback dismisses it.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // A click that UsefullUtill.judgeClick rejects for this view id within 200 ms is only
        // logged and ignored.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {    //返回
            finish();
        } else if (id == R.id.btn_on) {
            // btnOn is visible only while alarmStatus is 1 (see restIcon), so tapping it sends
            // AlarmSwitch 0; btnOff, visible otherwise, sends 1.
            setAlarmStatus(subDevice.getIotId(), 0);
            showHUDProgress();
        } else if (id == R.id.btn_off) {
            setAlarmStatus(subDevice.getIotId(), 1);
            showHUDProgress();
        } else if (id == R.id.title_bar_more) {
            // Registers this activity so a deletion in the menu screen finishes it through
            // onDeviceDelete.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // With a known gateway MAC the menu receives it and the device name as "device-mac"
            // and "zigbee-mac"; otherwise it gets this activity's own intent extras unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
        }
    }

    /**
     * Shrinks a pressed view to 95% and restores it on release or cancel.
     */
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
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }

    /**
     * Reads AlarmSwitch, AlarmTime and BatteryPercentage from objects of the form {"value": n},
     * and each key is optional. If parsing fails partway, the error is logged and fields already
     * read keep their new values.
     */
    @Override
    protected void onDeviceStatus(String data) {
        BaseApplication.getMyApplication().getLogger().d("data:" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("AlarmSwitch")) {
                JSONObject jsonObjectE = jsonObject.getJSONObject("AlarmSwitch");
                alarmStatus = jsonObjectE.getInt("value");
            }
            if (jsonObject.has("AlarmTime")) {
                JSONObject jsonObjectTemp = jsonObject.getJSONObject("AlarmTime");
                alarmTime = jsonObjectTemp.getInt("value");
            }
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonObjectElectrity = jsonObject.getJSONObject("BatteryPercentage");
                // The battery value is read as a double and truncated, so 45.9 becomes 45 and
                // selects the 60 icon.
                int value = (int) jsonObjectElectrity.getDouble("value");
                showElectricQuantity(value);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // These run even when parsing failed or no key was present, so the list and buttons are
        // redrawn from the last known fields.
        initMenuData(alarmTime);
        restIcon(alarmStatus);
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    /**
     * Rebuilds five rows, for 0, 30, 60, 90 and 120 seconds, in the same order that the item click
     * handler maps positions to times. A row is checked only when alarmTime equals its value
     * exactly, so a value such as 45 leaves no row checked. Any failure in notifying the adapter
     * is logged.
     */
    private void initMenuData(int alarmTime) {
        moreMenuList.clear();
        if (alarmTime == 0) {
            moreMenuList.add(new MoreMenu("0" + getResources().getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("0" + getResources().getString(R.string.second), "", false));
        }
        if (alarmTime == 30) {
            moreMenuList.add(new MoreMenu("30" + getResources().getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("30" + getResources().getString(R.string.second), "", false));
        }
        if (alarmTime == 60) {
            moreMenuList.add(new MoreMenu("60" + getResources().getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("60" + getResources().getString(R.string.second), "", false));
        }
        if (alarmTime == 90) {
            moreMenuList.add(new MoreMenu("90" + getResources().getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("90" + getResources().getString(R.string.second), "", false));
        }
        if (alarmTime == 120) {
            moreMenuList.add(new MoreMenu("120" + getResources().getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("120" + getResources().getString(R.string.second), "", false));
        }
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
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
        btnOn = (ImageButton) findViewById(R.id.btn_on);
        btnOff = (ImageButton) findViewById(R.id.btn_off);
        iconElectricQuantity = (ImageView) findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = (TextView) findViewById(R.id.txt_electric_quantity);
        // The list is created here, before initEven hands it to the adapter, which keeps reading
        // this same instance; initMenuData therefore clears and refills it rather than replacing
        // it.
        moreMenuList = new ArrayList<>();
    }

    /**
     * Exactly one of the two buttons is visible: btnOn for status 1 and btnOff for any other
     * value, including 0 and unexpected numbers.
     */
    private void restIcon(int alarmStatus) {
        btnOn.setVisibility(View.GONE);
        btnOff.setVisibility(View.GONE);
        if (alarmStatus == 1) {
            btnOn.setVisibility(View.VISIBLE);
        } else {
            btnOff.setVisibility(View.VISIBLE);
        }
    }

    private void initEven() {
        // Draws the buttons from the default status 0 (btnOff visible) until real status arrives
        // in onCreate.
        restIcon(alarmStatus);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarMore.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setOnTouchListener(this);
        btnOn.setOnClickListener(this);
        btnOff.setOnClickListener(this);
        titleBarShare.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);

        // Binds each MoreMenu row: the left text is the duration label, and the check icon is
        // shown only for the row whose flag is set.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu menuBean = moreMenuList.get(position);
                ImageView image_arrow_right = holder.findView(R.id.image_arrow_right);
                TextView tv_Left = holder.findView(R.id.tv_Left);
                TextView tv_Right = holder.findView(R.id.tv_Right);

                tv_Left.setText(menuBean.getLeftText());
                tv_Right.setText(menuBean.getRightText());

                image_arrow_right.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                image_arrow_right.setVisibility(menuBean.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        // Tapping a row sends its duration only while the device status is 1; otherwise an offline
        // error tip is shown and nothing is sent.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // status 1 means the device is online
                if (subDevice.getStatus() == 1) {
                    // Positions 0 to 4 map to 0, 30, 60, 90 and 120 seconds, matching the row
                    // order built in initMenuData; for example, position 2 sends AlarmTime 60.
                    switch (position) {
                        case 0:
                            setAlarmTime(subDevice.getIotId(), 0);
                            break;
                        case 1:
                            setAlarmTime(subDevice.getIotId(), 30);
                            break;
                        case 2:
                            setAlarmTime(subDevice.getIotId(), 60);
                            break;
                        case 3:
                            setAlarmTime(subDevice.getIotId(), 90);
                            break;
                        case 4:
                            setAlarmTime(subDevice.getIotId(), 120);
                            break;
                        default:
                            break;
                    }
                    showHUDProgress(getString(R.string.gateway_Send_in));
                } else {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                }            }
        });
    }

    /**
     * The second argument is sent as the AlarmTime value and also given to the callback, which
     * stores it as the new alarmTime once the device accepts it.
     */
    private void setAlarmTime(String iotId, int MoreMenuListPosition) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("AlarmTime", MoreMenuListPosition);
        EqSettingHelp.setDeviceStatus(iotId, items, new SetAlarmTimeCallback(this, MoreMenuListPosition));
    }

    /**
     * Static so that it holds no implicit reference to the activity; it reaches the activity only
     * through the reference kept by MyIotCallback.
     */
    private static class SetAlarmTimeCallback extends MyIotCallback {

        private int alarmTime;

        public SetAlarmTimeCallback(ZigBeeBaseActivity zigBeeBaseActivity, int alarmTime) {
            super(zigBeeBaseActivity);
            this.alarmTime = alarmTime;
        }

        @Override
        public void onSucceed(String s) {
            try {
                ZigBeeBaseActivity activity = zigBeeBaseActivity.get();
                // instanceof is false for a null reference, so nothing happens if the activity is
                // no longer available.
                if (activity instanceof SoundAndLightAlarmActivity) {
                    SoundAndLightAlarmActivity soundAndLightAlarmActivity = (SoundAndLightAlarmActivity) activity;
                    soundAndLightAlarmActivity.alarmTime = this.alarmTime;
                    // alarmTime is updated at once, but the HUD dismissal and list redraw run 300
                    // ms later on mHandler, on the UI thread, where onDestroy can still cancel
                    // them.
                    soundAndLightAlarmActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                soundAndLightAlarmActivity.dismissHUMProgress();
                                soundAndLightAlarmActivity.initMenuData(alarmTime);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 300);
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * isOpen is sent unchanged as the AlarmSwitch value and stored by the callback as the new
     * alarmStatus after success.
     */
    private void setAlarmStatus(String iotId, int isOpen) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("AlarmSwitch", isOpen);
        EqSettingHelp.setDeviceStatus(iotId, items, new SetAlarmStatusCallback(this, isOpen));
    }

    /**
     * Mirrors SetAlarmTimeCallback, but for the switch: on success it stores the sent status and,
     * after 300 ms, dismisses the HUD and redraws the buttons.
     */
    private static class SetAlarmStatusCallback extends MyIotCallback {

        private int alarmStatus;

        public SetAlarmStatusCallback(ZigBeeBaseActivity zigBeeBaseActivity, int alarmStatus) {
            super(zigBeeBaseActivity);
            this.alarmStatus = alarmStatus;
        }

        @Override
        public void onSucceed(String s) {
            try {
                ZigBeeBaseActivity activity = zigBeeBaseActivity.get();
                if (activity instanceof SoundAndLightAlarmActivity) {
                    SoundAndLightAlarmActivity soundAndLightAlarmActivity = (SoundAndLightAlarmActivity) activity;
                    soundAndLightAlarmActivity.alarmStatus = this.alarmStatus;
                    soundAndLightAlarmActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                soundAndLightAlarmActivity.dismissHUMProgress();
                                soundAndLightAlarmActivity.restIcon(alarmStatus);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 300);
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Picks a battery icon in 20-point steps: 20 or less (including negatives) gives the 20 icon,
     * 21 to 40 gives 40, and so on, with anything above 80 giving the 100 icon; for example, 75
     * gives the 80 icon.
     */
    private void showElectricQuantity(int electricQuantity) {
        if (electricQuantity <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_20);
        } else if (electricQuantity > 20 && electricQuantity <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_40);
        } else if (electricQuantity > 40 && electricQuantity <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_60);
        } else if (electricQuantity > 60 && electricQuantity <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_80);
        } else if (electricQuantity > 80) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_100);
        }
        // The text shows the truncated integer as given, for example 75 becomes "75%".
        txtElectricQuantity.setText(electricQuantity + "%");
    }
}
