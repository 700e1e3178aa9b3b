/*
 * Edits a device's sensitivity percentage in steps of 10, using a 0–10 seek bar on the shared
 * low-temperature setting layout. Device status reaches onDeviceStatus, which stores the raw
 * SensitivitySettings string; refreshShowDeviceStatus then turns it into the label and the bar
 * position. The save button sends either the user's chosen value or the unchanged reported value,
 * depending on progressChangedByUser, and shows a progress HUD. On success the callback shows a
 * tip, hides the HUD and closes the screen.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class SensitivitySettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    private SeekBar seekBar;
    private TextView txtSettingTips;
    private TextView txtChoose;

    /**
     * Holds the raw reported value. It is parsed with a default of -1, so a missing or non-numeric
     * value counts as unknown.
     */
    private String sensitivitySettings;
    /**
     * Becomes true on any user drag, and is reset to false whenever a status refresh moves the
     * bar.
     */
    private boolean progressChangedByUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_low_temperature_setting);
        StatusBarUtil.setTranslucent(this);
        initView();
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
    public void onClick(View view) {
        int id = view.getId();
        // Clicks are debounced per view id with a 300 ms window.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (id == R.id.title_bar_return){
            finish();
        }else if (id == R.id.title_bar_right){
            //保存设置
            int reported = UsefullUtill.stringToInt(sensitivitySettings, -1);
            // Example: if the device reported "35" and the user never moved the bar, which shows
            // 3, then 35 is sent rather than 30. After the user drags to 4, 40 is sent. With no
            // valid reported value, the current bar position times 10 is sent.
            sendSensitivitySetting(progressChangedByUser || reported < 0 ? seekBar.getProgress() * 10 : reported);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        return false;
    }

    @Override
    protected void onDeviceStatus(String dataJson) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);

            if (jsonObject.has("SensitivitySettings")){
                // A missing key leaves the previous string in place, and a parse error is logged
                // before the refresh still runs.
                sensitivitySettings = jsonObject.getJSONObject("SensitivitySettings").getString("value");
            }

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        refreshShowDeviceStatus();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves change the flag and the label, so a refresh keeps the exact reported
        // figure, such as 35%, instead of the bar's 30%.
        if (fromUser){
            progressChangedByUser = true;
            txtChoose.setText((progress * 10) + "%");
        }
    }

    private void initView() {

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarRight = findViewById(R.id.title_bar_right);
        titleBarTitle = findViewById(R.id.title_bar_title);

        seekBar = findViewById(R.id.seekBar_temp);
        txtSettingTips = findViewById(R.id.txt_setting_tips);
        txtChoose = findViewById(R.id.txt_choose_temp);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_sensitivity);
        txtSettingTips.setText(R.string.tips_presence_sensitivity);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // A maximum of 10 makes each bar step worth 10%.
        seekBar.setMax(10);
    }

    private void refreshShowDeviceStatus(){
        int percent = UsefullUtill.stringToInt(sensitivitySettings, -1);
        // For an unknown value the label is cleared, while the bar and the flag are left
        // unchanged.
        if (percent < 0){
            txtChoose.setText("");
        }else {
            txtChoose.setText(percent + "%");
            // The flag is cleared here, and the setProgress below reports fromUser false, so it
            // does not set the flag again. Integer division rounds down: 35 gives 3, and 100 gives
            // 10.
            progressChangedByUser = false;
            seekBar.setProgress(percent / 10);
        }
    }

    private void sendSensitivitySetting(int ss){
        // Without a device nothing is sent and no HUD appears.
        if (subDevice == null){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("SensitivitySettings", ss);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SendSensitivitySettingCallback(this));
        showHUDProgress();
    }

    /**
     * The callback holds the activity weakly. If the activity is gone, get() returns null, and the
     * resulting exception is caught and logged.
     */
    private static class SendSensitivitySettingCallback extends MyIotCallback{

        private WeakReference<SensitivitySettingActivity> sensitivitySettingActivity;

        public SendSensitivitySettingCallback(SensitivitySettingActivity sensitivitySettingActivity){
            super(sensitivitySettingActivity);
            this.sensitivitySettingActivity = new WeakReference<>(sensitivitySettingActivity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                // Shows the success tip, hides the HUD, then closes the screen, in that order.
                // This is the only place where the HUD shown by sendSensitivitySetting is hidden.
                SmartHomeUtils.shortSucceedTips(sensitivitySettingActivity.get().getString(R.string.gpio_success));
                sensitivitySettingActivity.get().dismissHUMProgress();
                sensitivitySettingActivity.get().finish();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }



    /**
     * The tracking hooks are empty because nothing is sent until the save button is pressed.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
