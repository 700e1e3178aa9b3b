/*
 * Shows and edits a camera's face-detection sensitivity and human-tracking switch. onCreate exits
 * when no inherited device is set; otherwise it binds the views and renders the cached status for
 * the device name. onDeviceStatus maps the inherited faceDetectSensitivity and intelligentTracking
 * ints to label strings after the base handler runs. Each row opens a bottom dialog, and its
 * chosen int is written as a one-property map through EqSettingHelp.setDeviceStatus. A progress
 * HUD is shown for the write, and SetCallback hides it on success.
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
import com.calrezo.commonlibrary.fragment.ipc.HumanFaceDetectionSettingDialogFragment;
import com.calrezo.commonlibrary.fragment.ipc.HumanTrackingDialogFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 摄像机 人体探测
 */
public class HumanDetectionActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {


    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    private View containerHumanFaceDetection;
    private TextView txtFaceDetection;

    private View containerHumanTracking;
    private TextView txtHumanTracking;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_humain_detection);
        StatusBarUtil.setTranslucent(this);
        // finish() does not end onCreate, so the return is needed to keep the view setup and the
        // status lookup from running with no device.
        if (device == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }
        initView();
        initEven();
        if (device != null) {
            // Uses the device name as the cache key to show the last known status right away,
            // through the same path later status updates take.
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
    protected void onDeviceStatus(String json) {
        // The base handler runs before the labels are set, so the switches below read the
        // inherited fields as it leaves them.
        super.onDeviceStatus(json);
        // 0 shows the close string, and 1 to 3 each map to their own sensitivity string resource;
        // any other value leaves the label text unchanged.
        switch (faceDetectSensitivity) {
            case 0://关闭.
                txtFaceDetection.setText(R.string.close);
                break;
            case 1:
                txtFaceDetection.setText(R.string.devicecommon_4_sensitivity);
                break;
            case 2:
                txtFaceDetection.setText(R.string.devicecommon_5_sensitivity);
                break;
            case 3:
                txtFaceDetection.setText(R.string.devicecommon_1_sensitivity);
                break;
        }
        // 0 shows closed and 1 shows open; any other value matches no case and keeps the current
        // text.
        switch (intelligentTracking) {
            case 0://关闭
                txtHumanTracking.setText(R.string.close);
                break;
            case 1://开启.
                txtHumanTracking.setText(R.string.Open);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick returns false for this id with 300, the tap is only logged,
        // and no dialog or device write happens.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.container_human_face_detection) {
            new HumanFaceDetectionSettingDialogFragment().setOnHumanFaceDetectionSetListener(new HumanFaceDetectionSettingDialogFragment.OnHumanFaceDetectionSetListener() {
                @Override
                public void onHumanFaceDetectionSet(int modeFaceDetectionSetting) {
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    // Only FaceDetectSensitivity is sent, holding the dialog's int; for example,
                    // choosing 0 writes {FaceDetectSensitivity=0}, which onDeviceStatus labels as
                    // closed.
                    objectHashMap.put("FaceDetectSensitivity", modeFaceDetectionSetting);
                    EqSettingHelp.setDeviceStatus(device.getIotId(), objectHashMap, new SetCallback(HumanDetectionActivity.this));
                    // The HUD goes up after the request is issued and is taken down by
                    // SetCallback.onSucceed.
                    showHUDProgress();
                }
            }).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
        } else if (id == R.id.container_human_tracking) {
            new HumanTrackingDialogFragment().setOnHumanTrackingSetListener(new HumanTrackingDialogFragment.OnHumanTrackingSetListener() {
                @Override
                public void onHumanTrackingSet(int modeHumanTrackingSetting) {
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    // IntelligentTracking carries the dialog's int, which onDeviceStatus labels
                    // closed for 0 and open for 1.
                    objectHashMap.put("IntelligentTracking", modeHumanTrackingSetting);
                    EqSettingHelp.setDeviceStatus(device.getIotId(), objectHashMap, new SetCallback(HumanDetectionActivity.this));
                    showHUDProgress();
                }
            }).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Down scales the view to 95 percent, and up or cancel returns it to full size, so the
        // press is visible.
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
        // Returning false does not consume the event, which lets the click listener on the return
        // icon still call finish().
        return false;
    }

    private void initView() {
        this.titleBar = this.findViewById(R.id.title_bar);
        this.titleBarReturn = (ImageView) this.findViewById(R.id.title_bar_return);
        this.titleBarTitle = (TextView) this.findViewById(R.id.title_bar_title);
        this.titleBarRight = (TextView) this.findViewById(R.id.title_bar_right);

        this.containerHumanFaceDetection = this.findViewById(R.id.container_human_face_detection);
        this.txtFaceDetection = (TextView) this.findViewById(R.id.txt_setting_face_detection);

        this.containerHumanTracking = this.findViewById(R.id.container_human_tracking);
        this.txtHumanTracking = (TextView) this.findViewById(R.id.txt_setting_human_tracking);
    }

    private void initEven() {
        this.titleBarTitle.setText(R.string.title_human_detection);
        this.titleBarReturn.setOnClickListener(this);
        this.containerHumanFaceDetection.setOnClickListener(this);
        this.containerHumanTracking.setOnClickListener(this);
        // The touch listener is set only on the return icon; the rows react only to clicks.
        this.titleBarReturn.setOnTouchListener(this);
    }

    private static class SetCallback extends MyIotCallback {
        /**
         * A weak reference, so this field does not by itself keep the activity reachable after it
         * is gone.
         */
        private WeakReference<HumanDetectionActivity> humanDetectionActivity;

        public SetCallback(HumanDetectionActivity humanDetectionActivity) {
            super(humanDetectionActivity);
            this.humanDetectionActivity = new WeakReference<>(humanDetectionActivity);
        }

        @Override
        public void onSucceed(String s) {
            // Any exception from reaching the activity or dismissing the HUD is logged instead of
            // leaving the callback.
            try {
                humanDetectionActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
