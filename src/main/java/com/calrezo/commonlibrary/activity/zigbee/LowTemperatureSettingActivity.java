/*
 * Lets the user choose a low-temperature alarm threshold on a seek bar running from 0 to 47 and,
 * after confirming in a dialog, sends it as "SetTempThreshold" to the sub-device. Status passed to
 * onDeviceStatus fills setTempThreshold and redraws the bar and the tip text. Device events that
 * carry "setResponse" show a success or error toast based on RC. Text is shown in Celsius, or
 * converted to Fahrenheit, according to a stored setting. The send callback hides the progress
 * indicator through this activity's handler.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 配置低温报警设置界面
 */
public class LowTemperatureSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    //标题栏
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    //温度设置控件
    private SeekBar seekBarTemp;
    /**
     * Raw string from the last status containing "SetTempThreshold". It is null until then and is
     * parsed with a fallback of -1.
     */
    private String setTempThreshold;
    private TextView txtSettingTips;
    private TextView txtChooseTemp;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_low_temperature_setting);
        //初始化透明状态栏
        StatusBarUtil.setTranslucent(this);
        //初始化视图绑定
        initView();
        //初始化事件
        initEven();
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
    protected void onDeviceStatus(String status) {
        try{
            // Read with getString, so a numeric value such as 20 is stored as "20".
            JSONObject json = new JSONObject(status);
            //如果包含温度阈值设置，则加载数据
            if(json.has("SetTempThreshold")){
                setTempThreshold = json.getJSONObject("SetTempThreshold").getString("value");
            }

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        refreshShowDeviceStatus();
    }

    @Override
    protected void onDeviceEvents(JSONObject eventsJson) {
        try{
            // RC 0 shows the error toast and RC 1 the success toast; any other RC shows nothing.
            if(eventsJson.has("setResponse")){
                int rc = eventsJson.getJSONObject("setResponse").getInt("RC");
                if(rc == 0){
                    //设置失败
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                }else if(rc == 1){
                    //设置成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(!UsefullUtill.judgeClick(id,300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if(id == R.id.title_bar_return){
            finish();
        }else if(id == R.id.title_bar_right){
            // Sends the seek bar's current position rather than the stored threshold, so the value
            // on screen is the one submitted.
            sendTempAlarmSetting(seekBarTemp.getProgress());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the touched view to 95% on down and restores it on up or cancel. Returning false
        // keeps click handling working.
        int action = event.getAction();
        switch (action){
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text here. The programmatic setProgress in
        // refreshShowDeviceStatus does not pass this check, so that method calls showSettingTips
        // itself.
        if(fromUser){
            showSettingTips(progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 绑定视图
     */
    private void initView() {
        //标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        //温度设置控件
        seekBarTemp = findViewById(R.id.seekBar_temp);
        txtSettingTips = findViewById(R.id.txt_setting_tips);
        txtChooseTemp = findViewById(R.id.txt_choose_temp);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        //标题栏
        titleBarTitle.setText(R.string.title_low_temp_alarm_value);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        //设置温度滑动条事件
        seekBarTemp.setOnSeekBarChangeListener(this);
        // Sets the range to 0 through 47, the same upper bound that refreshShowDeviceStatus clamps
        // to.
        seekBarTemp.setMax(47);
    }

    /**
     * 刷新显示各个关联的设备状态
     */
    private void refreshShowDeviceStatus() {
        //刷新温度阈值显示
        int temp = UsefullUtill.stringToInt(setTempThreshold,-1);
        if(temp > 47){
            temp = 47;
        }
        if(temp < 0){
            txtSettingTips.setText("");
        }else{
            showSettingTips(temp);
        }
        seekBarTemp.setProgress(temp);
    }

    /**
     * 显示设置提示文案
     * @param temp
     */
    private void showSettingTips(int temp) {
        //获取当前的温度单位
        String isC = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue("setting_temp_company", "on");
        String com = "";
        if("on".equals(isC)){
            com = temp + getString(R.string.cCompany);
        }else{
            com = SmartHomeUtils.getTemp(temp,false) + getString(R.string.fCompany);
        }

        // The same value-plus-unit string fills both the chosen-temperature label and the tip
        // template.
        txtChooseTemp.setText(getString(R.string.title_temp) + "\n" + com);
        String str = String.format(getString(R.string.tips_low_temp_alarm_setting), com);
        txtSettingTips.setText(str);
    }

    /**
     * 发送温度报警值设置
     */
    private void sendTempAlarmSetting(final int temp) {
        // Nothing is sent until the dialog button is pressed. The threshold sent is the seek bar
        // value captured when the title button was clicked.
        final ActivationDeviceTipsDialogFragment dialogFragment = new ActivationDeviceTipsDialogFragment()
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        HashMap<String,Object> maps = new HashMap<>();
                        maps.put("SetTempThreshold",temp);
                        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), maps, new SetTempAlarmSettingCallback(LowTemperatureSettingActivity.this));
                        // The indicator stays up until SetTempAlarmSettingCallback hides it on
                        // success or failure.
                        showHUDProgress(getString(R.string.gateway_Send_in));
                    }
                });

        dialogFragment.setTitle(getString(R.string.title_low_temp_alarm_value))
                .setIconId(R.drawable.gif_water_active)
                .setIconUrl("")
                .setDialogTips(getString(R.string.tips_water_active))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0).show(getSupportFragmentManager());
    }



    /**
     * 设置温度报警值结果回调
     */
    private static class SetTempAlarmSettingCallback extends MyIotCallback {
        /**
         * Held weakly so that a pending reply does not keep a closed screen in memory.
         */
        private WeakReference<LowTemperatureSettingActivity> lowTemperatureSettingActivity;

        public SetTempAlarmSettingCallback(LowTemperatureSettingActivity activity) {
            super(activity);
            lowTemperatureSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
            // After a successful reply, the indicator is hidden 500 ms later through the
            // activity's handler, and an exception is logged. The device's own RC result arrives
            // separately through onDeviceEvents.
            lowTemperatureSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        lowTemperatureSettingActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 500);

        }
        @Override
        public void onFail() {
            // On failure the indicator is hidden at once, with no delay.
            lowTemperatureSettingActivity.get().dismissHUMProgress();
        }
    }

}
