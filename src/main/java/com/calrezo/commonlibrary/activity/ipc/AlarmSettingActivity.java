/*
 * Shows and edits a camera device's alarm settings: alarm on/off, alarm sound, motion-detect
 * sensitivity, and the entry to the alarm schedule screens. onCreate renders the cached status for
 * the device through onDeviceStatus, which copies the inherited status fields into the toggles and
 * the sensitivity label. User changes are sent as a one-key property map through
 * EqSettingHelp.setDeviceStatus while a progress HUD is shown. Each toggle has a pending flag that
 * is set when a request goes out and cleared by its callback. While the flag is set, status
 * refreshes and repeat toggles are ignored.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ipc.AlarmTimesSettingDialogFragment;
import com.calrezo.commonlibrary.fragment.ipc.MotionDetectSensitivitySettingDialogFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * One instance handles the row clicks, the press-scaling touch feedback and both toggle changes,
 * so each handler branches on the view id.
 */
public class AlarmSettingActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private View containerAlarmSwitch;
    private ToggleButton toggleAlarmSwitch;
    private View containerMotionDetectSensitivity;
    private TextView txtMotionDetectSensitivity;
    private View containerAlarmTimes;
    private TextView txtAlarmTimes;
    private View containerAlarmMute;
    private ToggleButton toggleAlarmMute;


    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper; the callbacks below use it only to post delayed runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }

        }
    };


    //=========================================================================
    // 运行时状态

    //报警开关是否在设置中
    private boolean alarmSwitchSetting;

    //报警声音是否在设置中
    private boolean alarmMuteSetting;

    //=========================================================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_alarm_setting);

        // StatusBarUtil.setTranslucent makes the status bar translucent over this activity's
        // layout.
        StatusBarUtil.setTranslucent(this);
        // device is inherited. When it is null the activity finishes and returns before any view
        // is bound, so no later handler runs against unbound views.
        if (device == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }
        //初始化组件
        initView();

        //初始化事件
        initEven();

        // Seeds the screen from the status cached for this device name, so the last known values
        // show before any new report arrives.
        if (device != null) {
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(device.getDeviceName()));
        }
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
    protected void onDeviceStatus(String info) {
        // Renders the inherited alarmSwitch, alarmPromptSwitch and motionDetectSensitivity fields;
        // this class only reads them.
        super.onDeviceStatus(info);
        //alarmSwitch

        if (!alarmSwitchSetting) {
            // Runs only while no switch request is pending, so a report arriving mid-request
            // cannot flip the toggle back from what the user just chose.
            if (1 == alarmSwitch) {
                toggleAlarmSwitch.setToggleOn();
            } else {
                toggleAlarmSwitch.setToggleOff();
            }
        }

        if (!alarmMuteSetting) {
            // The mapping is inverted: AlarmPromptSwitch 0 shows the mute toggle on, and any other
            // value shows it off.
            if (0 == alarmPromptSwitch) {
                toggleAlarmMute.setToggleOn();
            } else {
                toggleAlarmMute.setToggleOff();
            }
        }

        //motionDetectSensitivity
        switch (motionDetectSensitivity) {
            // Values 1 to 5 pick a matching label and 0 shows the close text. Any other value
            // leaves the label as it was.
            case 0:
                txtMotionDetectSensitivity.setText(R.string.close);
                break;
            case 1:
                txtMotionDetectSensitivity.setText(R.string.txt_motion_detect_sensitivity_1);
                break;
            case 2:
                txtMotionDetectSensitivity.setText(R.string.txt_motion_detect_sensitivity_2);
                break;
            case 3:
                txtMotionDetectSensitivity.setText(R.string.txt_motion_detect_sensitivity_3);
                break;
            case 4:
                txtMotionDetectSensitivity.setText(R.string.txt_motion_detect_sensitivity_4);
                break;
            case 5:
                txtMotionDetectSensitivity.setText(R.string.txt_motion_detect_sensitivity_5);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // UsefullUtill.judgeClick is given this view id and 300. When it returns false, the click
        // is logged as too fast and dropped.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();

        } else if (id == R.id.container_alarm_switch) {
            // Tapping the whole row is forwarded to the toggle, so the row behaves like a tap on
            // the toggle itself.
            toggleAlarmSwitch.callOnClick();

        } else if (id == R.id.container_motion_detect_sensitivity) {

            // The chosen sensitivity is sent under the key MotionDetectSensitivity. The label is
            // set only in onDeviceStatus, so it changes when a later status report arrives.
            new MotionDetectSensitivitySettingDialogFragment()
                    .setOnMotionDetectSensitivitySetListener(new MotionDetectSensitivitySettingDialogFragment.OnMotionDetectSensitivitySetListener() {
                        @Override
                        public void onMotionDetectSensitivitySet(int sensitivity) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("MotionDetectSensitivity", sensitivity);
                            EqSettingHelp.setDeviceStatus(device.getIotId(), hashMap, new MotionDetectionSensitivitySetCallback(AlarmSettingActivity.this));
                            showHUDProgress();
                        }
                    }).setLayoutGravity(Gravity.BOTTOM)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        } else if (id == R.id.container_alarm_time) {

            // Both choices forward this activity's intent extras, so the schedule screens receive
            // the same device data this screen was opened with.
            new AlarmTimesSettingDialogFragment()
                    .setOnItemSelectedListener(new AlarmTimesSettingDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onEveryDaySelected() {
                            //每天的定时
                            openActivity(AlarmTimesDaySettingActivity.class, getIntent().getExtras());
                        }

                        @Override
                        public void onEveryWeekSelected() {
                            //每周的定时
                            openActivity(AlarmTimesWeekSettingActivity.class, getIntent().getExtras());
                        }
                    })
                    .setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());

        } else if (id == R.id.container_alarm_mute) {
            toggleAlarmMute.callOnClick();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Pressing shrinks the view to 95 percent. Release or cancel restores full size, so a
        // cancelled gesture does not leave it shrunk.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时缩小视图

                v.setScaleX(0.95f);
                v.setScaleY(0.95f);

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);

                break;
        }
        // Returning false leaves the event unconsumed, so the click still reaches onClick. Only
        // the title return button gets this listener.
        return false;
    }

    @Override
    public void onToggle(View view, boolean on) {
        int id = view.getId();

        if (id == R.id.toggle_alarm_switch) {
            // While a switch request is pending, further toggles send nothing. The flag is cleared
            // only by SetAlarmSwitchCallback.
            if (alarmSwitchSetting) {
                return;
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            // On sends AlarmSwitch 1 and off sends 0, the same encoding onDeviceStatus reads.
            hashMap.put("AlarmSwitch", on ? 1 : 0);

            EqSettingHelp.setDeviceStatus(device.getIotId(), hashMap, new SetAlarmSwitchCallback(AlarmSettingActivity.this));
            showHUDProgress();
            // The flag is set after the request goes out. From now until the callback clears it,
            // onDeviceStatus leaves this toggle alone.
            alarmSwitchSetting = true;

        } else if (id == R.id.toggle_alarm_mute) {
            if (alarmMuteSetting) {
                return;
            }

            // The mute value is inverted: turning the toggle on sends AlarmPromptSwitch 0, and
            // turning it off sends 1.
            HashMap<String, Object> hashMap = new HashMap<>();
            //AlarmPromptSwitch

            hashMap.put("AlarmPromptSwitch", on ? 0 : 1);

            EqSettingHelp.setDeviceStatus(device.getIotId(), hashMap, new SetAlarmMuteCallback(AlarmSettingActivity.this));
            showHUDProgress();
            alarmMuteSetting = true;
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Binds every field used later. Both onDeviceStatus and the handlers depend on this
        // running first in onCreate.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        containerAlarmSwitch = findViewById(R.id.container_alarm_switch);
        toggleAlarmSwitch = findViewById(R.id.toggle_alarm_switch);
        containerMotionDetectSensitivity = findViewById(R.id.container_motion_detect_sensitivity);
        txtMotionDetectSensitivity = findViewById(R.id.txt_motion_detect_sensitivity);
        containerAlarmTimes = findViewById(R.id.container_alarm_time);
        txtAlarmTimes = findViewById(R.id.txt_alarm_times);
        containerAlarmMute = findViewById(R.id.container_alarm_mute);
        toggleAlarmMute = (ToggleButton) findViewById(R.id.toggle_alarm_mute);
    }

    /**
     * 初始化组件的监听事件
     */
    private void initEven() {

        // Sets the title text and registers this instance as the click, touch and toggle listener.
        // Touch scaling is attached to the return button only.
        titleBarTitle.setText(R.string.txt_alarm_switch);
        titleBarReturn.setOnClickListener(this);
        containerAlarmSwitch.setOnClickListener(this);
        containerMotionDetectSensitivity.setOnClickListener(this);
        containerAlarmTimes.setOnClickListener(this);
        containerAlarmMute.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        toggleAlarmSwitch.setOnToggleChanged(this);
        toggleAlarmMute.setOnToggleChanged(this);
    }

    /**
     * The activity is held through a WeakReference, so a pending device request does not keep it
     * reachable.
     */
    private static class MotionDetectionSensitivitySetCallback extends MyIotCallback {
        private WeakReference<AlarmSettingActivity> alarmSettingActivity;

        public MotionDetectionSensitivitySetCallback(AlarmSettingActivity context) {
            super(context);
            alarmSettingActivity = new WeakReference<>(context);
        }

        @Override
        public void onSucceed(String s) {

            // Hides the HUD 300 ms after success. This request sets no flag, so there is nothing
            // to clear.
            alarmSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If get() returns null by the time the runnable runs, the resulting exception
                    // is caught and logged here instead of propagating.
                    try {
                        alarmSettingActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);

        }

        @Override
        public void onFail() {

        }
    }

    /**
     * Completes an alarm-switch request. Both outcomes hide the HUD and clear alarmSwitchSetting.
     */
    private static class SetAlarmSwitchCallback extends MyIotCallback {
        private WeakReference<AlarmSettingActivity> alarmSettingActivity;

        public SetAlarmSwitchCallback(AlarmSettingActivity context) {
            super(context);
            alarmSettingActivity = new WeakReference<>(context);
        }

        @Override
        public void onSucceed(String s) {

            // The 1000 ms delay keeps the pending flag set for another second, so a status report
            // arriving in that window still cannot move the toggle.
            alarmSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        alarmSettingActivity.get().dismissHUMProgress();
                        alarmSettingActivity.get().alarmSwitchSetting = false;
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 1000);
        }

        @Override
        public void onFail() {
            // On failure the toggle is reset to the last known alarmSwitch. For example, if
            // alarmSwitch is 0 and the user switched it on, setToggleOff puts it back.
            alarmSettingActivity.get().dismissHUMProgress();
            if (1 == alarmSettingActivity.get().alarmSwitch) {
                alarmSettingActivity.get().toggleAlarmSwitch.setToggleOn();
            } else {
                alarmSettingActivity.get().toggleAlarmSwitch.setToggleOff();
            }
            // Clearing the flag lets the next toggle send a new request.
            alarmSettingActivity.get().alarmSwitchSetting = false;
        }
    }

    /**
     * Mirrors SetAlarmSwitchCallback for the alarm sound, clearing alarmMuteSetting instead.
     */
    private static class SetAlarmMuteCallback extends MyIotCallback {
        private WeakReference<AlarmSettingActivity> alarmSettingActivity;

        public SetAlarmMuteCallback(AlarmSettingActivity context) {
            super(context);
            alarmSettingActivity = new WeakReference<>(context);
        }

        @Override
        public void onSucceed(String s) {

            // Same one-second hold as the switch callback, so a status refresh cannot flip the
            // mute toggle right after a successful set.
            alarmSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        alarmSettingActivity.get().dismissHUMProgress();
                        alarmSettingActivity.get().alarmMuteSetting = false;
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 1000);
        }

        @Override
        public void onFail() {
            alarmSettingActivity.get().dismissHUMProgress();
            // Uses the same inversion as onDeviceStatus. For example, an alarmPromptSwitch of 1
            // restores the toggle to off.
            if (0 == alarmSettingActivity.get().alarmPromptSwitch ) {
                alarmSettingActivity.get().toggleAlarmMute.setToggleOn();
            } else {
                alarmSettingActivity.get().toggleAlarmMute.setToggleOff();
            }
            alarmSettingActivity.get().alarmMuteSetting = false;
        }
    }
}
