/*
 * Shows a camera's picture settings and lets the user change them. onCreate closes the screen when
 * the inherited device is absent; otherwise it wires the views and renders the cached status for
 * the device name through onDeviceStatus. Tapping a row opens a bottom dialog, and the chosen int
 * is sent as a single-property map to EqSettingHelp.setDeviceStatus under the device's IotId. A
 * progress HUD appears while the write is pending, and FrameSetCallback hides it on success. The
 * labels are redrawn from the inherited dayNightMode and imageFlipState fields each time
 * onDeviceStatus runs.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.os.Bundle;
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
import com.calrezo.commonlibrary.fragment.ipc.ModeDayNightSettingDialogFragment;
import com.calrezo.commonlibrary.fragment.ipc.ModeImageReverseSettingDialogFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 摄像机 画面设置
 */
public class FrameSettingActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {


    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    private View containerModeDayNight;
    private TextView txtSettingDayNight;

    private View containerImageReverse;
    private TextView txtSettingImageReverse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_frame_setting);
        StatusBarUtil.setTranslucent(this);
        // finish() only asks for the screen to close, so the return is what stops initView and the
        // cache lookup from running without a device; the error is logged after the close is
        // requested.
        if (device == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }
        initView();
        initEven();
        if (device != null) {
            // Renders the last cached status at once, keyed by device name, so the labels are
            // filled before any fresh report arrives.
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
    public void onClick(View v) {
        int id = v.getId();
        // A false result from UsefullUtill.judgeClick for this id with 300 logs the tap and drops
        // it before any dialog is built or any write is sent.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.container_mode_day_night) {
            // The listener receives the picked mode; showFrameSetting labels 0, 1 and 2 with the
            // day, night and auto strings.
            new ModeDayNightSettingDialogFragment().setOnModeDayNightSetListener(new ModeDayNightSettingDialogFragment.OnModeDayNightSetListener() {
                @Override
                public void onModeDayNightSet(int modeDayNight) {
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    // The map holds exactly one property, so only the day/night mode is written;
                    // picking 2 sends {DayNightMode=2}.
                    objectHashMap.put("DayNightMode", modeDayNight);
                    EqSettingHelp.setDeviceStatus(device.getIotId(), objectHashMap, new FrameSetCallback(FrameSettingActivity.this));
                    // The HUD is shown after the request is issued and stays up until
                    // FrameSetCallback.onSucceed dismisses it.
                    showHUDProgress();
                }
            }).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
        } else if (id == R.id.container_image_reverse) {
            new ModeImageReverseSettingDialogFragment().setOnModeImageReverseSetListener(new ModeImageReverseSettingDialogFragment.OnModeImageReverseSetListener() {
                @Override
                public void onModeImageReverseSet(int imageReverseMode) {
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    // The picked int is sent under ImageFlipState, which showFrameSetting labels
                    // as normal for 0 and reversed for 1.
                    objectHashMap.put("ImageFlipState", imageReverseMode);
                    EqSettingHelp.setDeviceStatus(device.getIotId(), objectHashMap, new FrameSetCallback(FrameSettingActivity.this));
                    showHUDProgress();
                }
            }).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press shrinks the view to 95 percent, and a release or cancel restores full size, as
        // visual press feedback.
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
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still gets the tap.
        return false;
    }

    @Override
    protected void onDeviceStatus(String json) {
        // The base handler runs first, and the labels are then drawn from the inherited mode
        // fields as it leaves them.
        super.onDeviceStatus(json);
        showFrameSetting();
    }

    private void initView() {
        this.titleBar = this.findViewById(R.id.title_bar);
        this.titleBarReturn = (ImageView) this.findViewById(R.id.title_bar_return);
        this.titleBarTitle = (TextView) this.findViewById(R.id.title_bar_title);
        this.titleBarRight = (TextView) this.findViewById(R.id.title_bar_right);
        this.containerModeDayNight = this.findViewById(R.id.container_mode_day_night);
        this.txtSettingDayNight = (TextView) this.findViewById(R.id.txt_setting_day_night);
        this.containerImageReverse = this.findViewById(R.id.container_image_reverse);
        this.txtSettingImageReverse = (TextView) this.findViewById(R.id.txt_setting_image_reverse);
    }

    private void initEven() {
        this.titleBarTitle.setText(R.string.title_ipc_frame);
        this.titleBarReturn.setOnClickListener(this);
        this.containerModeDayNight.setOnClickListener(this);
        this.containerImageReverse.setOnClickListener(this);
        // Only the return icon gets the scaling touch listener; the two setting rows respond to
        // clicks only.
        this.titleBarReturn.setOnTouchListener(this);
    }

    //设备mode
    private void showFrameSetting() {
        // A mode outside the listed cases matches no case, so the label keeps its previous text.
        switch (dayNightMode) {
            case 0:
                txtSettingDayNight.setText(R.string.txt_frame_mode_day);
                break;
            case 1:
                txtSettingDayNight.setText(R.string.txt_frame_mode_night);
                break;
            case 2:
                txtSettingDayNight.setText(R.string.txt_frame_mode_auto);
                break;
        }
        switch (imageFlipState) {
            case 0:
                txtSettingImageReverse.setText(R.string.txt_frame_mode_normal);
                break;
            case 1:
                txtSettingImageReverse.setText(R.string.txt_frame_mode_reverse);
                break;
        }
    }

    private static class FrameSetCallback extends MyIotCallback {
        /**
         * Held through a WeakReference, so this field alone does not keep the activity from being
         * collected.
         */
        private WeakReference<FrameSettingActivity> frameSettingActivity;

        public FrameSetCallback(FrameSettingActivity frameSettingActivity) {
            super(frameSettingActivity);
            this.frameSettingActivity = new WeakReference<>(frameSettingActivity);
        }

        @Override
        public void onSucceed(String s) {
            // Only the success path is overridden here; it closes the HUD opened when the request
            // was sent.
            frameSettingActivity.get().dismissHUMProgress();
        }
    }

}
