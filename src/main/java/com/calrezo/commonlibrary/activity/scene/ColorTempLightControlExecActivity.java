/*
 * Lets the user set up the scene action for a color-temperature light: on/off, a color swatch that
 * maps to a color temperature, and brightness. The screen is built first. The message posted in
 * onCreate then reads the intent extras, finds the ZigBee sub-device and fills onoff, colorTemp
 * and level from any existing action. onCheckedChanged copies those fields into the widgets. The
 * toggle, palette and opacity-bar callbacks write back into the same three fields. On submit, the
 * fields become a new Scene.ExecListBean, which is returned as JSON in the "exec" result extra.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.SEBean;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.holocolorpicker.ColorPickerPalette;
import com.calrezo.widget.holocolorpicker.ColorPickerSwatch;
import com.calrezo.widget.holocolorpicker.OpacityBar;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

public class ColorTempLightControlExecActivity extends BaseActivity implements ColorPickerSwatch.OnColorSelectedListener,
        OpacityBar.OnOpacitySelectedListener, ToggleButton.OnToggleChanged, View.OnClickListener, View.OnTouchListener{
    /**
     * subDevice must be found for submit to proceed, because its device name becomes the action's
     * device MAC.
     */
    private DeviceInfoBean subDevice, device;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleTvRight;
    private RadioGroup rgpFourWayLightControl;
    private TextView txtLightControlSetting;
    private TextView txtLightControl;
    private ToggleButton toggleLightControl;
    private ColorPickerPalette colorPicker;
    private ImageView imgBrightnessMin;
    private OpacityBar opacitybar;
    private ImageView imgBrightnessMax;
    private LinearLayout llLightControl;

    /**
     * Null means the user has not chosen on/off, so the result carries no Onoff value.
     */
    private Boolean onoff;
    /**
     * Null means no temperature is chosen. A value is only read from an existing action or derived
     * from a palette index.
     */
    private Integer colorTemp;
    /**
     * Brightness percentage, where -1 means unset. Values from the opacity bar are at least 1, so
     * -1 stays distinguishable.
     */
    private Integer level=-1;

    /**
     * Temperature bounds passed to both SmartHomeUtils conversions: index to temperature, and
     * temperature to index.
     */
    private int colorTempMin = 2000;
    private int colorTempMax = 7000;
    /**
     * Swatch colors shown in the palette. A swatch's position in this array is what links it to a
     * temperature.
     */
    private int[] colors = {
            0xFFFFC00D, 0xFFFFD03D, 0xFFFFE100, 0xFFFFE629, 0xFFFFEA4C, 0xFFFFF700, 0xFFFFEE70, 0xFFFFF394, 0xFFFFF7B8, 0xFFFFFBDB,
    };

    private Scene.ExecListBean execListBean;
    private static final int MSG_INIT_DATA = 10000;


    /**
     * Data loading is posted as a message so it runs after onCreate has bound all views through
     * initView and initEven.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_INIT_DATA:
                    Bundle bundle = getIntent().getExtras();
                    if(bundle!=null){
                        String execListBeanStr = bundle.getString("execListBean");
                        // Items in the existing action's SE whose value equals Integer.MAX_VALUE
                        // are treated as not set below.
                        execListBean = UsefullUtill.getModelFromJSONStr(execListBeanStr, Scene.ExecListBean.class);
                        String deviceMac =bundle.getString("device-mac","");
                        if(!TextUtils.isEmpty(deviceMac)){
                            device = DeviceManage.getInstance().getWifiDevice(deviceMac);
                        }
                        String zigbeeMac = bundle.getString("zigbee-mac","");
                        // A sub-device lookup needs both the gateway MAC and the ZigBee MAC. If
                        // either is empty, subDevice stays null and submit is refused.
                        if(!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(zigbeeMac)){
                            subDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac,zigbeeMac);
                        }

                        // device type 11: color temperature light
                        if(subDevice !=null && SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())== 11 ){
                            String devName = subDevice.getNickName();
                            if(TextUtils.isEmpty(devName)){
                                devName = subDevice.getProductName();
                            }
                            titleBarTitle.setText(devName);
                            SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtLightControl,
                                    SmartHomeUtils.typeToIcon(
                                            SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()),
                                            SmartHomeUtils.getIconNumber(subDevice)
                                    ), R.drawable.main_right_image_head,true);
                        }

                        if(execListBean !=null && execListBean.getSE()!=null){
                            if(execListBean.getSE().getOnoff() != Integer.MAX_VALUE){
                                // Any stored value other than 1 is read as off.
                                onoff = execListBean.getSE().getOnoff() == 1;
                            }
                            if(execListBean.getSE().getWY() != Integer.MAX_VALUE){
                                colorTemp = execListBean.getSE().getWY();
                            }
                            if(execListBean.getSE().getLevel() != Integer.MAX_VALUE){
                                level = execListBean.getSE().getLevel();
                            }

                        }
                        // Runs even when no existing action was passed, so the controls start
                        // hidden and brightness starts at zero.
                        onCheckedChanged();

                    }
                    break;

            }
        }
    };

    /**
     * Syncs the widgets to the onoff, colorTemp and level fields. The picker and brightness
     * controls are hidden first and shown again only when onoff is true, so they stay hidden while
     * onoff is null.
     */
    private void onCheckedChanged(){
        //PICKER
        colorPicker.setVisibility(View.GONE);
        opacitybar.setVisibility(View.GONE);
        imgBrightnessMax.setVisibility(View.GONE);
        imgBrightnessMin.setVisibility(View.GONE);
        if(onoff !=null){
            if(onoff){
                toggleLightControl.setToggleOn();
                txtLightControlSetting.setText(R.string.rgb_on_off_state_on);

            }else{
                toggleLightControl.setToggleOff();
                txtLightControlSetting.setText(R.string.rgb_on_off_state_off);

            }
            colorPicker.setVisibility(onoff?View.VISIBLE:View.GONE);
            opacitybar.setVisibility(onoff?View.VISIBLE:View.GONE);
            imgBrightnessMax.setVisibility(onoff?View.VISIBLE:View.GONE);
            imgBrightnessMin.setVisibility(onoff?View.VISIBLE:View.GONE);
        }
        if(colorTemp!=null && colorTemp!=0){
            // Turns the stored temperature back into a palette index, then marks that swatch as
            // selected and tints the opacity bar with it.
            int color = colors[SmartHomeUtils.getColorRgb(colorTemp, colorTempMin, colorTempMax)];
            opacitybar.setColor(color);
            colorPicker.drawPalette(colors, colors[SmartHomeUtils.getColorRgb(colorTemp, colorTempMin, colorTempMax)]);
        }
        // Converts a 0–100 level to the bar's 0–255 scale, for example 50 * 255 / 100 = 127. Unset
        // (-1) or out-of-range levels show as 0.
        if(level !=null && level >=0 && level<=100){
            opacitybar.setOpacity(level *255/100);
        }else{
            opacitybar.setOpacity(0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_link_four_light_control_exec);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
        // Data loading is queued rather than run inline; see the handler.
        mHandler.sendEmptyMessage(MSG_INIT_DATA);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are passed through UsefullUtill.judgeClick with the view id and 200L. When it
        // returns false, the click is logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;

        }
        if (id == R.id.title_bar_return) {
            finish();
        }  else if (id == R.id.txt_right) {//提交
            if(subDevice == null){
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                return;
            }
            //颜色   明度    开关
            if(onoff==null && (level==null || level==-1) && colorTemp ==null){
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
                return;
            }

            // A new action is built instead of editing the loaded one. Each SE field is written
            // only when it is set, so omitted items stay absent from the JSON.
            Scene.ExecListBean execListBean = new Scene.ExecListBean();
            execListBean.setType(0);
            execListBean.setDeviceMac(subDevice.getDeviceName());
            SEBean seBean = new SEBean();
            BaseApplication.getMyApplication().getLogger().e("colorTemp:"+colorTemp);
            if(colorTemp != null && colorTemp !=0){
                seBean.setWY(colorTemp);
            }
            if(level !=null && level !=-1){
                seBean.setLevel(level);
            }
            if(onoff!=null){
                seBean.setOnoff(onoff?1:0);
            }
            execListBean.setSE(seBean);

            BaseApplication.getMyApplication().getLogger().e("jsonStr:"+ UsefullUtill.getJSONStr(execListBean));
            Intent intent = new Intent();
            intent.putExtra("exec", UsefullUtill.getJSONStr(execListBean));
            setResult(Activity.RESULT_OK,intent);
            finish();

        }else if(id == R.id.img_brightness_min){
            // The listener clamps 0 to level 1, while the bar itself is drawn at 0.
            onOpacitySelected(0);
            opacitybar.setOpacity(0);
        }else if(id == R.id.img_brightness_max){
            // 255 * 100 / 255 gives level 100.
            onOpacitySelected(255);
            opacitybar.setOpacity(255);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onColorSelected(int color) {
        BaseApplication.getMyApplication().getLogger().d("color:"+Integer.toHexString(color));
        opacitybar.setColor(color);
        colorPicker.drawPalette(colors, color);
        for (int i=0;i<colors.length;i++){
            if(color == colors[i] ){
                colorTemp = SmartHomeUtils.getColorTemp(i,colorTempMin,colorTempMax);
                BaseApplication.getMyApplication().getLogger().d("这个i是"+i+"\n"+"G:"+colorTempMin+"\n"+colorTempMax+"\n"+
                        "colorTemp:"+colorTemp);
                break;
            }
        }
    }

    @Override
    public void onOpacitySelected(int opacity) {

        int opacityBar = opacity * 100 / 255;
        BaseApplication.getMyApplication().getLogger().e("opacityBar:" + opacityBar);
        level = opacityBar;
        if (level < 1) {
            level = 1;
        }
    }

    @Override
    public void onToggle(View v, boolean on) {
        txtLightControlSetting.setText(on?R.string.rgb_on_off_state_on: R.string.rgb_on_off_state_off);
        onoff = on;
        colorPicker.setVisibility(on?View.VISIBLE:View.GONE);
        opacitybar.setVisibility(on?View.VISIBLE:View.GONE);
        imgBrightnessMax.setVisibility(onoff?View.VISIBLE:View.GONE);
        imgBrightnessMin.setVisibility(onoff?View.VISIBLE:View.GONE);
    }

    private void initView() {
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleTvRight = (TextView) findViewById(R.id.txt_right);
        rgpFourWayLightControl = (RadioGroup) findViewById(R.id.rgp_four_way_light_control);
        txtLightControlSetting = (TextView) findViewById(R.id.txt_light_control_setting);
        txtLightControl = (TextView) findViewById(R.id.txt_light_control);
        toggleLightControl = (ToggleButton) findViewById(R.id.toggle_light_control);
        colorPicker = (ColorPickerPalette) findViewById(R.id.color_picker);
        imgBrightnessMin = (ImageView) findViewById(R.id.img_brightness_min);
        opacitybar = (OpacityBar) findViewById(R.id.opacitybar);
        imgBrightnessMax = (ImageView) findViewById(R.id.img_brightness_max);
    }


    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        imgBrightnessMin.setOnClickListener(this);
        imgBrightnessMax.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleTvRight.setOnTouchListener(this);
        imgBrightnessMin.setOnTouchListener(this);
        imgBrightnessMax.setOnTouchListener(this);

        // This screen does not use the four-way channel selector, so it is hidden.
        rgpFourWayLightControl.setVisibility(View.GONE);
        opacitybar.setOnOpacitySelectedListener(this);
        titleTvRight.setVisibility(View.VISIBLE);
        colorPicker.init(2, 5, this);
        // The palette is drawn once with the colors before data loads. onCheckedChanged redraws it
        // with a selected swatch when a temperature is known.
        colorPicker.drawPalette(colors, 0);
        toggleLightControl.setOnToggleChanged(this);
        txtLightControl.setText(getResources().getText(R.string.device_name_color_temp_light));

    }

}
