/*
 * Lets the user switch a ZigBee sub-device's notification mode between two values. On creation it
 * reads the current mode through EqSettingHelp.getDeviceNoticeSetting and sets the toggle on only
 * for "MESSAGE_AND_NOTICE". Each toggle change sends "MESSAGE_AND_NOTICE" when on or "MESSAGE"
 * when off, and a success tip is shown on reply. Tapping the label text is forwarded to the
 * toggle.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;

/**
 * Description：ZigBee 设备通知模式设置
 */

public class NoticeModeSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;
    private TextView txtNoticeModeSetting;
    private ToggleButton toggleNoticeModeSetting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_notice_mode_setting);
        StatusBarUtil.setTranslucent(NoticeModeSettingActivity.this);
        initView();
        initEven();
        // Checked after the views are wired, so a missing sub-device closes the screen before any
        // request is made.
        if(subDevice == null){
            finish();
            return;
        }
        getDeviceNoticeSetting();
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
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if(id == R.id.txt_setting_notice_mode){
            // Forwards the label tap to the toggle's own click handling, so the label and the
            // switch behave as one control.
            toggleNoticeModeSetting.callOnClick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            }
        }
        return false;
    }

    @Override
    public void onToggle(View view, boolean on) {
        // Every toggle change sends a request at once, with no online-status check as on the
        // do-not-disturb screen.
        setDeviceNoticeSetting(on);
    }

    // 当前设备状态的回调
    @Override
    protected void onDeviceStatus(String attrName) {
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtNoticeModeSetting = (TextView) findViewById(R.id.txt_setting_notice_mode);
        toggleNoticeModeSetting = (ToggleButton) findViewById(R.id.toggle_setting_notice_mode);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_notice_setting);
        titleBarReturn.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        txtNoticeModeSetting.setOnClickListener(this);
        toggleNoticeModeSetting.setOnToggleChanged(this);
    }

    // 获取当前设备的通知状况
    private void getDeviceNoticeSetting(){
        if(subDevice == null){
            return;
        }
        EqSettingHelp.getDeviceNoticeSetting(subDevice.getIotId(), new GetDeviceNoticeSettingCallback(NoticeModeSettingActivity.this));
    }

    private static class GetDeviceNoticeSettingCallback extends MyIotCallback {
        private WeakReference<NoticeModeSettingActivity> noticeModeSettingActivity;

        public GetDeviceNoticeSettingCallback(NoticeModeSettingActivity activity) {
            super(activity);
            noticeModeSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            try {
                // Any reply other than "MESSAGE_AND_NOTICE", including null, turns the toggle off.
                if("MESSAGE_AND_NOTICE".equals(s)){
                    noticeModeSettingActivity.get().toggleNoticeModeSetting.setToggleOn();
                } else {
                    noticeModeSettingActivity.get().toggleNoticeModeSetting.setToggleOff();
                }
            } catch (Exception e) {
                // A cleared weak reference makes get() return null, and that exception is caught
                // and logged.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public int getErrTipsResId() {
            // Overrides the error-tip resource id inherited from MyIotCallback with 0 for this
            // read request only.
            return 0;
        }
    }

    // 设置设备的通知状况
    private void setDeviceNoticeSetting(boolean on){
        if(subDevice == null){
            return;
        }
        // Maps the switch to the two mode strings that the read callback compares against.
        EqSettingHelp.setDeviceNoticeSetting(subDevice.getIotId(), on ? "MESSAGE_AND_NOTICE" : "MESSAGE", new SetDeviceNoticeSettingCallback(NoticeModeSettingActivity.this));
    }

    private static class SetDeviceNoticeSettingCallback extends MyIotCallback {
        private WeakReference<NoticeModeSettingActivity> noticeModeSettingActivity;

        public SetDeviceNoticeSettingCallback(NoticeModeSettingActivity activity) {
            super(activity);
            noticeModeSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            // Unlike the read callback, this call is not wrapped in try/catch.
            SmartHomeUtils.shortSucceedTips(noticeModeSettingActivity.get().getString(R.string.gpio_success));
        }
    }

}
