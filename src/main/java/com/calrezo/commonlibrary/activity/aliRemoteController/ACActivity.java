/*
 * Drives an air-conditioner remote-control screen whose state lives in four int fields: power,
 * target temperature, wind speed and work mode. Status JSON delivered to onDeviceStatus overwrites
 * those fields, and button clicks change them locally, send a named code through the inherited
 * executeRcCode, and redraw. Both paths end in updateAcDisplay, which derives label visibility and
 * text from the fields alone. initView must run before initEven, because initEven attaches
 * listeners to and restyles the views that initView looks up. The title is refreshed from the
 * inherited rcDeviceName on every resume.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.aliyun.iot.aep.component.router.Router;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.json.JSONObject;

/**
 * Implements the delete listener so that the more screen it opens can close this panel once the
 * remote device is removed.
 */
public class ACActivity extends AliRemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, AliRcDeviceMoreActivity.OnRcDeviceDeleteListener {


    private TextView tvCompany;
    private TextView tvTemp;
    private ImageView imageMode;
    private TextView tvMode;
    private TextView tvSppd;
    private TextView tvSweptWind;
    private TextView tvCenter;
    private LinearLayout btnPower;
    private LinearLayout btnMode;
    private LinearLayout btnQuantity;
    private LinearLayout btnTiming;
    private LinearLayout btnTempAdd;
    private LinearLayout btnTempReduce;
    private LinearLayout btnSweptwind;
    private LinearLayout btnSppd;
    private LinearLayout btnNextRight;
    private LinearLayout btnNextLight;
    private CardView cvNext;
    private CardView cvTemp;
    private View containerACbottom;
    private View btnTestPreviousGroup;
    private TextView txtInfoTips;
    private View btnTestNextGroup;
    private View airConditioner;
    private TextView txtAcTestTips;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private TextView txtTime;

    //自定义按键解析
    private int powerSwitch;// 开关状态
    /**
     * Button presses keep this value between 16 and 30, but values read from device status are
     * stored as received, without clamping.
     */
    private int targetTemperature;// 目标温度
    /**
     * Cycled 0 to 3 by the speed buttons; updateWindSpeedDisplay shows 0 as auto, then low, mid
     * and high.
     */
    private int windSpeed;// 风速
    /**
     * Cycled 0 to 4 by the mode button; the display reads 0 as cool, 1 heat, 2 auto, 3 fan and 4
     * dry.
     */
    private int workMode;// 工作模式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(R.layout.common_activity_ac);
        StatusBarUtil.setTranslucent(this);
        initView();//初始化布局
        initEven();//初始化方法
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the title always shows the current value of
        // the inherited device name.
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
    protected void onDeviceStatus(String json) {
        //将json转换成JsonObject
        BaseApplication.getMyApplication().getLogger().d(json);
        // Each property is read only when its key is present, so a partial report such as
        // {"PowerSwitch":{"value":1}} changes powerSwitch and keeps the other three fields.
        try {
            /**
             * 解析属性数据，跟根据模型定义参考文档去解析就行
             */
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("TargetTemperature")) {
                targetTemperature = jsonObject.getJSONObject("TargetTemperature").getInt("value");//获取目标温度
            }
            if (jsonObject.has("PowerSwitch")) {
                powerSwitch = jsonObject.getJSONObject("PowerSwitch").getInt("value");//获取当前状态
            }
            if (jsonObject.has("WindSpeed")) {
                windSpeed = jsonObject.getJSONObject("WindSpeed").getInt("value");//获取风速
            }
            if (jsonObject.has("WorkMode")) {
                workMode = jsonObject.getJSONObject("WorkMode").getInt("value");//获取工作模式
            }

        } catch (Exception e) {
            // A parse error is only logged; any fields assigned before the failing key keep their
            // new values.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Called outside the try, so the screen is redrawn even when parsing failed part way
        // through.
        updateAcDisplay();
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // A click that UsefullUtill.judgeClick rejects for this view id and 200 is logged and
        // ignored before any branch runs.
        if (!UsefullUtill.judgeClick(i, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (i == R.id.title_bar_return) {
            finish();
        } else if (i == R.id.title_bar_more) {
            Bundle bundle = new Bundle();
            bundle.putAll(getIntent().getExtras());
            // Passes the incoming extras on to the more screen, with an added "type" entry.
            bundle.putInt("type", 0x186a7);
            // The listener is registered before the more screen opens, so a delete there reaches
            // onRcDeviceDelete and closes this activity.
            AliRcDeviceMoreActivity.setOnRcDeviceDeleteListener(this);
            openActivity(AliRcDeviceMoreActivity.class, bundle);

        } else if (i == R.id.btn_power) {
            // Any value other than 1, including an unexpected device value, becomes 1. For
            // example, 0 becomes 1 and sends "power_on". The field changes without waiting for the
            // device to confirm.
            if (powerSwitch == 1) powerSwitch = 0;
            else powerSwitch = 1;
            executeRcCode(powerSwitch == 1 ? "power_on" : "power_off");
            updateAcDisplay();

        } else if (i == R.id.btn_mode) {
            // This guard, repeated for mode, speed, temperature and swing, blocks only an exact 0.
            // Other off-like values read from status pass through.
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));

                return;
            }
            // Wraps after dry, so 4 becomes 5, is reset to 0, and sends "workMode0".
            workMode++;
            if (workMode > 4) {
                workMode = 0;
            }

            executeRcCode("workMode" + workMode);

            updateAcDisplay();

        } else if (i == R.id.btn_quantity || i == R.id.btn_sppd) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));

                return;
            }

            // 风速切换
            windSpeed++;
            if (windSpeed > 3) {
                windSpeed = 0;
            }
            executeRcCode("windSpeed" + windSpeed);
            updateAcDisplay();


        } else if (i == R.id.btn_timing) {
            Bundle bundle = new Bundle();
            bundle.putString("iotId", iotId);
            // Scheduling is handed to the router page identified by this URL, with the device's
            // iotId as its only argument.
            Router.getInstance().toUrl(this, "link://router/cloudtime", bundle);

        } else if (i == R.id.btn_temp_add) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));

                return;
            }
            // At 30 the value stays at 30, but "temperaturePlus" is still sent. The code is
            // relative, so it does not carry the number shown on screen.
            targetTemperature++;
            if (targetTemperature > 30) {
                targetTemperature = 30;
            }

            executeRcCode("temperaturePlus");
            updateAcDisplay();

        } else if (i == R.id.btn_temp_reduce) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));

                return;
            }
            // Mirrors the increase branch with a lower limit of 16; at 16 the code
            // "temperatureMinus" is still sent.
            targetTemperature--;
            if (targetTemperature < 16) {
                targetTemperature = 16;
            }

            executeRcCode("temperatureMinus");
            updateAcDisplay();

        } else if (i == R.id.btn_swept_wind) {
            if (powerSwitch == 0) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));

                return;
            }
            // Swing only shows a not-supported tip, and no code is sent.
            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_swing));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressed views shrink to 95% and return to full size on up or cancel. Returning false
        // leaves the event unconsumed, so onClick still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
            }
            break;
            case MotionEvent.ACTION_UP: {
                v.setScaleX(1);
                v.setScaleY(1);
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1);
                v.setScaleY(1);
            }
            break;
        }
        return false;
    }

    @Override
    public void onRcDeviceDelete() {
        // Ends this screen when the remote device has been deleted from the more screen.
        finish();
    }

    private void initView() {
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        tvTemp = findViewById(R.id.tv_temp);
        tvCompany = findViewById(R.id.tv_company);
        imageMode = (ImageView) findViewById(R.id.image_mode);
        tvMode = findViewById(R.id.tv_mode);
        tvSppd = findViewById(R.id.tv_sppd);
        tvSweptWind = findViewById(R.id.tv_swept_wind);
        tvCenter = findViewById(R.id.tv_center);
        btnPower = findViewById(R.id.btn_power);
        btnMode = findViewById(R.id.btn_mode);
        btnQuantity = findViewById(R.id.btn_quantity);
        btnTiming = findViewById(R.id.btn_timing);
        btnTempAdd = findViewById(R.id.btn_temp_add);
        btnTempReduce = findViewById(R.id.btn_temp_reduce);
        btnSweptwind = findViewById(R.id.btn_swept_wind);
        btnSppd = findViewById(R.id.btn_sppd);
        btnNextRight = findViewById(R.id.btn_next_right);
        btnNextLight = findViewById(R.id.btn_next_light);
        cvNext = findViewById(R.id.cv_next);
        cvTemp = findViewById(R.id.cv_temp);
        containerACbottom = findViewById(R.id.container_ac_bottom);
        btnTestPreviousGroup = findViewById(R.id.btn_test_previous_group);
        txtInfoTips = (TextView) findViewById(R.id.txt_info_tips);
        btnTestNextGroup = findViewById(R.id.btn_test_next_group);
        airConditioner = findViewById(R.id.air_conditioner);
        txtAcTestTips = (TextView) findViewById(R.id.txt_ac_test_tips);
        txtTime = findViewById(R.id.txt_time);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        btnPower.setOnClickListener(this);
        btnMode.setOnClickListener(this);
        btnQuantity.setOnClickListener(this);
        btnTiming.setOnClickListener(this);
        btnTempAdd.setOnClickListener(this);
        btnTempReduce.setOnClickListener(this);
        btnSweptwind.setOnClickListener(this);
        btnSppd.setOnClickListener(this);
        btnNextRight.setOnClickListener(this);
        btnNextLight.setOnClickListener(this);
        btnTestPreviousGroup.setOnClickListener(this);
        btnTestNextGroup.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        btnPower.setOnTouchListener(this);
        btnMode.setOnTouchListener(this);
        btnQuantity.setOnTouchListener(this);
        btnTiming.setOnTouchListener(this);
        btnTempAdd.setOnTouchListener(this);
        btnTempReduce.setOnTouchListener(this);
        btnSweptwind.setOnTouchListener(this);
        btnSppd.setOnTouchListener(this);
        btnNextRight.setOnTouchListener(this);
        btnNextLight.setOnTouchListener(this);
        btnTestPreviousGroup.setOnTouchListener(this);
        btnTestNextGroup.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnTouchListener(this);

        // The test-group controls and tips are hidden. The panel stays invisible until the first
        // updateAcDisplay call makes it visible.
        btnTestPreviousGroup.setVisibility(View.GONE);
        txtInfoTips.setVisibility(View.GONE);
        btnTestNextGroup.setVisibility(View.GONE);
        airConditioner.setVisibility(View.INVISIBLE);
        txtAcTestTips.setVisibility(View.INVISIBLE);
        titleBarMore.setVisibility(View.VISIBLE);
        txtTime.setText(R.string.txt_metrting_plugin_timing);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15f);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

    }

    /**
     * Makes the panel visible, then shows the six status views only when powerSwitch is exactly 1.
     * The mode switch below still sets texts while they are hidden.
     */
    private void updateAcDisplay() {
        // 更新界面

        airConditioner.setVisibility(View.VISIBLE);
        if (powerSwitch == 1) {
            tvTemp.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            imageMode.setVisibility(View.VISIBLE);
            tvSppd.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.VISIBLE);
            tvSweptWind.setVisibility(View.VISIBLE);
        } else {
            tvTemp.setVisibility(View.GONE);
            tvMode.setVisibility(View.GONE);
            imageMode.setVisibility(View.GONE);
            tvCompany.setVisibility(View.GONE);
            tvSppd.setVisibility(View.GONE);
            tvSweptWind.setVisibility(View.GONE);
        }
        // 当前是什么模式
        switch (workMode) {
            case 0:
                tvTemp.setText(targetTemperature + "");
                tvMode.setText(getString(R.string.ac_commands_cold_wind));
                imageMode.setImageResource(R.drawable.rc_air_box_snow);
                updateWindSpeedDisplay(windSpeed);
                break;
            case 1:
                tvTemp.setText(targetTemperature + "");
                tvMode.setText(getString(R.string.ac_state_model_heat));
                imageMode.setImageResource(R.drawable.rc_air_box_sun);
                updateWindSpeedDisplay(windSpeed);

                break;
            // Auto, fan and dry show "--" in place of a temperature and hide the speed and swing
            // views. This overrides the visibility set above and leaves the speed text unchanged.
            case 2:
                tvTemp.setText("--");
                tvSppd.setVisibility(View.GONE);
                tvSweptWind.setVisibility(View.GONE);
                tvMode.setText(getString(R.string.ac_state_auto));
                imageMode.setImageResource(R.drawable.rc_air_box_auto);

                break;
            case 3:
                tvTemp.setText("--");
                tvSppd.setVisibility(View.GONE);
                tvSweptWind.setVisibility(View.GONE);
                tvMode.setText(getString(R.string.ac_state_model_fan));
                imageMode.setImageResource(R.drawable.rc_air_blowing_in);

                break;
            case 4:
                tvTemp.setText("--");
                tvSppd.setVisibility(View.GONE);
                tvSweptWind.setVisibility(View.GONE);
                tvMode.setText(getString(R.string.ac_state_model_dry));
                imageMode.setImageResource(R.drawable.rc_air_box_arefaction);

                break;
            // An out-of-range mode from status, for example 7, leaves the temperature, mode text
            // and icon as they were last drawn.
            default:
                break;
        }
    }

    /**
     * Only called for cool and heat. A speed outside 0 to 3 leaves the previous label in place.
     */
    private void updateWindSpeedDisplay(int speed) {
        switch (speed) {
            case 0:
                tvSppd.setText(R.string.FAN_AUO);
                break;
            case 1:
                tvSppd.setText(R.string.FAN_LOW);

                break;
            case 2:
                tvSppd.setText(R.string.FAN_MID);

                break;
            case 3:
                tvSppd.setText(R.string.FAN_HI);
            default:
                break;
        }
    }
}
