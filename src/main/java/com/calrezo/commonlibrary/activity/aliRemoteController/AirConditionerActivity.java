/*
 * Shows a remote-controlled air conditioner as a control panel and keeps its state in four ints:
 * target temperature, wind speed, power switch and work mode. The state comes from two places:
 * status JSON delivered through onDeviceStatus, and button taps in onClick. On a tap, the handler
 * changes the state, sends a named command with the inherited executeRcCode, and then calls
 * updateACDisplay. updateACDisplay repaints the mode buttons and the SeekArcs dial from those
 * fields, so every change to a field must be followed by a call to it. Temperature is shown on the
 * dial as progress (t - 16) * 8, which fills the range 0 to 112.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.component.router.Router;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.seekbar.SeekArcs;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Also acts as the delete listener for the "more" screen, so deleting the device from there closes
 * this panel too.
 */
public class AirConditionerActivity extends AliRemoteBaseActivity implements
        View.OnClickListener, View.OnTouchListener,
        AliRcDeviceMoreActivity.OnRcDeviceDeleteListener {
    private LinearLayout llPower;
    private TextView titleBarTitle;
    private ImageView titleBarMore;
    private SeekArcs seekArcs;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView subTitleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private ImageView imagePower;
    private TextView tvPower;

    private LinearLayout llCool;
    private ImageView imageCool;
    private TextView tvCool;

    private LinearLayout llHeating;
    private ImageView imageHeating;
    private TextView tvHeating;

    private LinearLayout llAuto;
    private ImageView imageAuto;
    private TextView tvAuto;

    private LinearLayout llWind;
    private ImageView imageWind;
    private TextView tvWind;

    private LinearLayout llDry;
    private ImageView imageDry;
    private TextView tvDry;

    private LinearLayout llSwing;
    private ImageView imageSwing;
    private TextView tvSwing;

    private LinearLayout llQuantity;
    private ImageView imageQuantity;
    private TextView tvQuantity;

    private LinearLayout llTiming;
    private ImageView imageTiming;
    private TextView tvTiming;

    /**
     * The dial's plus and minus buttons keep this value between 16 and 30. A value received from
     * device status is stored as it comes.
     */
    private int targetTemperature;
    /**
     * A tap on the quantity button cycles this through 0, 1, 2, 3 and back to 0. The value picks
     * both the command suffix and the dial's wind step.
     */
    private int windSpeed;
    /**
     * 0 means off and 1 means on. While it is 0, taps on mode, swing, speed and the dial only show
     * a tip.
     */
    private int powerSwitch;
    /**
     * The click handler maps 0 to cool, 1 to heating, 2 to auto, 3 to wind and 4 to dry. The same
     * numbers appear in the command names workMode0 to workMode4.
     */
    private int workMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById would otherwise return
        // null.
        setContentView(R.layout.common_activity_air_conditioner);
        StatusBarUtil.setTranslucent(this);
        // initEvent uses the views bound in initView, so this order is required.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title picks up the inherited rcDeviceName each time the
        // screen returns.
        titleBarTitle.setText(rcDeviceName);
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
    protected void onDeviceStatus(String deviceStatus) {
        // Each key is read only if present and must hold an object with an int "value", for
        // example {"PowerSwitch":{"value":1}}. A missing key keeps the field's previous value.
        BaseApplication.getMyApplication().getLogger().d(deviceStatus);
        try {
            JSONObject jsonObject = new JSONObject(deviceStatus);
            if (jsonObject.has("TargetTemperature")) {
                targetTemperature = jsonObject.getJSONObject("TargetTemperature").getInt("value");
            }
            if (jsonObject.has("PowerSwitch")) {
                powerSwitch = jsonObject.getJSONObject("PowerSwitch").getInt("value");
            }
            if (jsonObject.has("WindSpeed")) {
                windSpeed = jsonObject.getJSONObject("WindSpeed").getInt("value");
            }

            if (jsonObject.has("WorkMode")) {
                workMode = jsonObject.getJSONObject("WorkMode").getInt("value");
            }
        } catch (Exception e) {
            // A parse error skips the keys that follow it, but fields already assigned keep their
            // new values.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs even after a parse error, so the screen is redrawn from whatever state the fields
        // now hold.
        updateACDisplay();
    }

    /**
     * A static class holding only a WeakReference, so the listener kept by the dial does not keep
     * the activity alive. If get() returns null, the resulting exception is caught and logged.
     */
    private static class MySeekArcsListener implements SeekArcs.SeekArcsListener {
        private WeakReference<AirConditionerActivity> airConditionerActivity;

        public MySeekArcsListener(AirConditionerActivity airConditionerActivity) {
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
        }

        @Override
        public void onAddProgressClick(View view) {
            try {
                // The command is sent even when the value is already clamped at 30. In that case
                // the dial is simply redrawn at progress (30 - 16) * 8 = 112.
                airConditionerActivity.get().targetTemperature++;
                if (airConditionerActivity.get().targetTemperature > 30) {
                    airConditionerActivity.get().targetTemperature = 30;
                }
                airConditionerActivity.get().executeRcCode("temperaturePlus");
                // For example, 25 degrees gives progress (25 - 16) * 8 = 72, with the label "25".
                airConditionerActivity.get().seekArcs.setProgress((airConditionerActivity.get().targetTemperature - 16) * 8, airConditionerActivity.get().targetTemperature + "");
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onSubProgressClick(View view) {
            try {
                // Clamped at 16, which maps to progress 0. As with plus, the command is still sent
                // at the limit.
                airConditionerActivity.get().targetTemperature--;
                if (airConditionerActivity.get().targetTemperature < 16) {
                    airConditionerActivity.get().targetTemperature = 16;
                }
                airConditionerActivity.get().executeRcCode("temperatureMinus");
                airConditionerActivity.get().seekArcs.setProgress((airConditionerActivity.get().targetTemperature - 16) * 8, airConditionerActivity.get().targetTemperature + "");
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Left empty because initEvent disables touch progress, so the temperature only changes
         * through the plus and minus callbacks.
         */
        @Override
        public void onProgressChange(View view, int newProgress) {

        }
    }

    @Override
    public void onClick(View view) {
        // Debounces by view id with a 200 ms window. A rejected tap is logged and ignored.
        if (!UsefullUtill.judgeClick(view.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        int i = view.getId();
        if (i == R.id.title_bar_return) {
            finish();

        } else if (i == R.id.title_bar_more) {
            Bundle bundle = new Bundle();
            // Passes on all of this screen's extras plus a "type" value, so the "more" screen
            // receives the same device data.
            bundle.putAll(getIntent().getExtras());
            bundle.putInt("type", 100007);
            // The listener is registered through a static setter just before the activity is
            // opened, so onRcDeviceDelete can finish this screen.
            AliRcDeviceMoreActivity.setOnRcDeviceDeleteListener(this);
            openActivity(AliRcDeviceMoreActivity.class, bundle);
        } else if (i == R.id.ll_power) {
            // Flips between 0 and 1; any value above 1 also wraps to 0. For example, 0 goes to 1
            // and sends power_on, while 1 goes to 2, becomes 0 and sends power_off.
            powerSwitch++;
            if (powerSwitch > 1) {
                powerSwitch = 0;
            }
            executeRcCode(powerSwitch == 1 ? "power_on" : "power_off");
            updateACDisplay();
        } else if (i == R.id.ll_cool || i == R.id.ll_heating || i == R.id.ll_auto || i == R.id.ll_wind || i == R.id.ll_dry) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                return;
            }
            if (view == llCool) {
                executeRcCode("workMode0");
                workMode = 0;
            } else if (view == llHeating) {
                executeRcCode("workMode1");
                workMode = 1;
            } else if (view == llAuto) {
                executeRcCode("workMode2");
                workMode = 2;
            } else if (view == llWind) {
                executeRcCode("workMode3");
                workMode = 3;
            } else if (view == llDry) {
                executeRcCode("workMode4");
                workMode = 4;
            }
            // Redraws even if no branch matched, which keeps the highlight consistent with
            // workMode.
            updateACDisplay();
        } else if (i == R.id.ll_swing) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                return;
            }
            // With power on, this button only reports that swing is not supported. No command is
            // sent and the state is unchanged.
            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_swing));
        } else if (i == R.id.ll_quantity) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                return;
            }
            // Cycles 0 through 3, for example 3 goes to 0 and sends "windSpeed0".
            windSpeed++;
            if (windSpeed > 3) {
                windSpeed = 0;
            }
            executeRcCode("windSpeed" + windSpeed);
            updateACDisplay();
        } else if (i == R.id.seekArcs) {
            // A tap on the dial does nothing beyond this power-off tip.
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                return;
            }

        } else if (i == R.id.ll_timing) {
            //云端定时
            Bundle bundle = new Bundle();
            // Opens the cloud timing page through the router, passing the inherited iotId. This
            // branch does not touch the AC state.
            bundle.putString("iotId", iotId);
            Router.getInstance().toUrl(this, "link://router/cloudtime", bundle);
            return;
        }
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
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRcDeviceDelete() {
        finish();
    }

    /**
     * Binds every view field. It must run after setContentView and before anything reads these
     * fields.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleTvRight = findViewById(R.id.title_tv_Right);
        titleBarShare = findViewById(R.id.title_bar_share);
        seekArcs = findViewById(R.id.seekArcs);
        llPower = findViewById(R.id.ll_power);
        imagePower = findViewById(R.id.image_power);
        tvPower = findViewById(R.id.tv_power);
        llCool = findViewById(R.id.ll_cool);
        imageCool = findViewById(R.id.image_cool);
        tvCool = findViewById(R.id.tv_cool);
        llHeating = findViewById(R.id.ll_heating);
        imageHeating = findViewById(R.id.image_heating);
        tvHeating = findViewById(R.id.tv_heating);
        llAuto = findViewById(R.id.ll_auto);
        imageAuto = findViewById(R.id.image_auto);
        tvAuto = findViewById(R.id.tv_auto);
        llWind = findViewById(R.id.ll_wind);
        imageWind = findViewById(R.id.image_wind);
        tvWind = findViewById(R.id.tv_wind);
        llDry = findViewById(R.id.ll_dry);
        imageDry = findViewById(R.id.image_dry);
        tvDry = findViewById(R.id.tv_dry);
        llSwing = findViewById(R.id.ll_swing);
        imageSwing = findViewById(R.id.image_swing);
        tvSwing = findViewById(R.id.tv_swing);
        llQuantity = findViewById(R.id.ll_quantity);
        imageQuantity = findViewById(R.id.image_quantity);
        tvQuantity = findViewById(R.id.tv_quantity);
        llTiming = findViewById(R.id.ll_timing);
        imageTiming = findViewById(R.id.image_timing);
        tvTiming = findViewById(R.id.tv_timing);
        // Replaces the timing button's label with a shared string resource.
        tvTiming.setText(R.string.txt_metrting_plugin_timing);
    }

    private void initEvent() {
        titleBarReturn.setOnClickListener(this);
        llPower.setOnClickListener(this);
        llCool.setOnClickListener(this);
        llHeating.setOnClickListener(this);
        llAuto.setOnClickListener(this);
        llWind.setOnClickListener(this);
        llDry.setOnClickListener(this);
        llSwing.setOnClickListener(this);
        llQuantity.setOnClickListener(this);
        llTiming.setOnClickListener(this);
        seekArcs.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        // Sets the dial's end labels to the 16 to 30 temperature range. updateACDisplay later
        // clears and restores them depending on the mode.
        seekArcs.setMaxMinProgressString("30", "16");

        // Only these views get the press-scale effect; the dial has a click listener but no touch
        // listener.
        titleBarReturn.setOnTouchListener(this);
        llPower.setOnTouchListener(this);
        llCool.setOnTouchListener(this);
        llHeating.setOnTouchListener(this);
        llAuto.setOnTouchListener(this);
        llWind.setOnTouchListener(this);
        llDry.setOnTouchListener(this);
        llSwing.setOnTouchListener(this);
        llQuantity.setOnTouchListener(this);
        llTiming.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnTouchListener(this);


        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        // 112 equals (30 - 16) * 8, so the full arc covers 16 to 30 degrees in steps of 8.
        seekArcs.setMaxProgress(112);
        // Stops dragging on the arc, so temperature only moves through the listener's plus and
        // minus buttons.
        seekArcs.setEnableTouchProgress(false);
        // The listener holds the activity weakly, as described on its class.
        seekArcs.setmSeekArcsListener(new MySeekArcsListener(this));

    }

    /**
     * Always greys all mode buttons first. With power off, only the power button turns grey and
     * the dial stops reacting to touch. With power on, the dial is reset to a neutral state and
     * then styled for the current mode.
     */
    private void updateACDisplay() {
        initModleC();
        if (powerSwitch == 0) {
            tvPower.setTextColor(getResources().getColor(R.color.class_V));
            imagePower.setColorFilter(getResources().getColor(R.color.class_V));
            seekArcs.setTouch(false);
        } else {
            tvPower.setTextColor(getResources().getColor(R.color.air_one_heating));
            imagePower.setColorFilter(getResources().getColor(R.color.air_one_heating));
            // These resets make sure a switch from cool or heating to auto, wind or dry hides the
            // temperature progress and labels left from before. A workMode outside 0 to 4 leaves
            // the dial in this reset state.
            seekArcs.setBitmapWindMode(null);
            seekArcs.setProgressVisible(false);
            seekArcs.setProgressControlVisible(false);
            seekArcs.setMaxMinProgressString("", "");
            seekArcs.setTouch(false);
            seekArcs.setWindSpeed(-1);
            switch (workMode) {
                case 0:
                    imageCool.setColorFilter(getResources().getColor(R.color.air_one_cool));
                    tvCool.setTextColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setProgressVisible(true);
                    seekArcs.setProgressControlVisible(true);
                    // Cool and heating are the only modes that restore the temperature scale,
                    // progress and touch. Auto, wind and dry show an image instead.
                    seekArcs.setMaxMinProgressString("30", "16");
                    seekArcs.setMaxProgress(112);
                    // The same mapping as the plus and minus buttons, so 22 degrees is drawn at
                    // (22 - 16) * 8 = 48.
                    seekArcs.setProgress((targetTemperature - 16) * 8, targetTemperature + "");
                    seekArcs.setTouch(true);
                    break;
                case 1:
                    imageHeating.setColorFilter(getResources().getColor(R.color.air_one_heating));
                    tvHeating.setTextColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setProgressVisible(true);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setProgressControlVisible(true);
                    seekArcs.setMaxMinProgressString("30", "16");
                    seekArcs.setMaxProgress(112);
                    seekArcs.setProgress((targetTemperature - 16) * 8, targetTemperature + "");
                    seekArcs.setTouch(true);
                    break;
                case 2:
                    imageAuto.setColorFilter(getResources().getColor(R.color.air_one_auto));
                    tvAuto.setTextColor(getResources().getColor(R.color.air_one_auto));
                    // The bitmap is decoded again on every redraw in this mode. The variable is
                    // reused by the wind and dry cases.
                    BitmapDrawable pro = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_box_auto));
                    seekArcs.setProgressImage(pro);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_auto));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_auto));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_auto));
                    break;
                case 3:
                    imageWind.setColorFilter(getResources().getColor(R.color.air_one_wind));
                    tvWind.setTextColor(getResources().getColor(R.color.air_one_wind));
                    pro = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_blowing_in));
                    seekArcs.setProgressImage(pro);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_wind));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_wind));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_wind));
                    break;
                case 4:
                    imageDry.setColorFilter(getResources().getColor(R.color.air_one_dry));
                    tvDry.setTextColor(getResources().getColor(R.color.air_one_dry));
                    pro = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_box_arefaction));
                    seekArcs.setProgressImage(pro);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_dry));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_dry));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_dry));
                    break;
            }
            // Runs after the mode styling, so the wind step replaces the -1 set above. A windSpeed
            // outside 0 to 3 leaves it at -1.
            updateWindSpeedDisplay(windSpeed);
            updateUDWindDirectDisplay();
        }
    }

    private void updateUDWindDirectDisplay() {
        // Clears the wind mode bitmap again after the mode and wind speed have been drawn.
        seekArcs.setBitmapWindMode(null);
    }

    /**
     * Greys all five mode icons and labels, so after updateACDisplay only the current mode is
     * highlighted.
     */
    private void initModleC() {
        imageCool.setColorFilter(getResources().getColor(R.color.class_V));
        tvCool.setTextColor(getResources().getColor(R.color.class_V));
        imageHeating.setColorFilter(getResources().getColor(R.color.class_V));
        tvHeating.setTextColor(getResources().getColor(R.color.class_V));
        imageAuto.setColorFilter(getResources().getColor(R.color.class_V));
        tvAuto.setTextColor(getResources().getColor(R.color.class_V));
        imageWind.setColorFilter(getResources().getColor(R.color.class_V));
        tvWind.setTextColor(getResources().getColor(R.color.class_V));
        imageDry.setColorFilter(getResources().getColor(R.color.class_V));
        tvDry.setTextColor(getResources().getColor(R.color.class_V));
    }

    private void updateWindSpeedDisplay(int windSpeed) {
        // Passes 0 to 3 straight through to the dial. Any other value is ignored, so the dial
        // keeps whatever wind step it already had.
        switch (windSpeed) {
            case 0:
                seekArcs.setWindSpeed(0);
                break;
            case 1:
                seekArcs.setWindSpeed(1);
                break;
            case 2:
                seekArcs.setWindSpeed(2);
                break;
            case 3:
                seekArcs.setWindSpeed(3);
                break;
        }
    }
}
