/*
 * Sets a lux difference value for a sub-device in steps of 10, from 10 to 100, using a seek bar
 * with ten positions. It reuses the low-temperature layout and its seekBar_temp and
 * txt_choose_temp views, retitled in initEven. onDeviceStatus reads DifferenceValue.value from
 * status JSON into differenceValue, and refreshShowDeviceStatus copies it to the label and seek
 * bar. The right title button sends the seek bar's value through EqSettingHelp.setDeviceStatus and
 * shows a HUD. On success, SetDifferenceValueCallback waits 300 ms, shows a success tip, dismisses
 * the HUD and closes the screen.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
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

public class DifferenceValueSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private SeekBar seekBar;
    private TextView txtSettingTips;
    private TextView txtChoose;
    /**
     * 差值（Lux）
     */
    private String differenceValue;

    /**
     * Created on the main thread at construction, so its posted runnables run on that thread; it
     * is used only for the delayed close after a successful save.
     */
    private Handler mHandler = new Handler() {};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the low-temperature screen; the text changes in initEven make it
        // a lux setting.
        setContentView( R.layout.common_activity_low_temperature_setting);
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
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        } else if (v.getId() == R.id.title_bar_right) {
            // Progress 0 to 9 maps to 10 to 100 lux: progress 4 sends 4 * 10 + 10 = 50.
            setDifferenceValue(seekBar.getProgress() * 10 + 10);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://点击取消
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; refreshShowDeviceStatus writes the label itself
        // when it moves the bar.
        if (fromUser) {
            txtChoose.setText((((progress) * 10) + 10) + "Lux");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onDeviceStatus(String json) {
        try {
            JSONObject result = new JSONObject(json);
            if (result.has("DifferenceValue")) {
                differenceValue = result.getJSONObject("DifferenceValue").getString("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        /**刷新当前状态*/
        refreshShowDeviceStatus();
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
        titleBarTitle.setText(R.string.title_difference_value);
        txtSettingTips.setText(R.string.tips_presence_difference_value);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // A maximum of 9 gives ten positions, matching the ten values from 10 to 100.
        seekBar.setMax(9);
    }

    private void refreshShowDeviceStatus() {
        // With -1 as the fallback argument, any result under 10 clears the label and leaves the
        // seek bar where it is.
        int value = UsefullUtill.stringToInt(differenceValue, -1);
        if (value < 10) {
            txtChoose.setText("");
        } else {
            txtChoose.setText((value) + "Lux");
            // Integer division rounds down: 70 gives progress 6, and 75 also gives 6 while the
            // label shows 75Lux.
            seekBar.setProgress((value / 10) - 1);
        }
    }

    private void setDifferenceValue(int value) {
        // Without a device nothing is sent and no HUD is shown.
        if (subDevice == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The value is sent as an int under the key "DifferenceValue".
        map.put("DifferenceValue", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetDifferenceValueCallback(DifferenceValueSettingActivity.this));
        showHUDProgress();
    }

    private static class SetDifferenceValueCallback extends MyIotCallback {
        private WeakReference<DifferenceValueSettingActivity> differenceValueSettingActivity;

        public SetDifferenceValueCallback(DifferenceValueSettingActivity differenceValueSettingActivity) {
            super(differenceValueSettingActivity);
            this.differenceValueSettingActivity = new WeakReference(differenceValueSettingActivity);
        }

        @Override
        public void onSucceed(String json) {
            try {
                // The 300 ms delay comes before the tip, HUD dismissal and finish; any exception
                // inside the runnable is logged, not thrown.
                differenceValueSettingActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortSucceedTips(differenceValueSettingActivity.get().getString(R.string.gpio_success));
                            differenceValueSettingActivity.get().dismissHUMProgress();
                            differenceValueSettingActivity.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
