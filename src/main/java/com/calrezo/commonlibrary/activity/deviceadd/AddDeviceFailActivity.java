/*
 * Shows the add-device failure screen. onCreate inflates the layout, makes the status bar
 * translucent, then looks up the views, attaches listeners and fills in the failure reason, in
 * that order, because the listeners and the text need the views. The reason text depends on the
 * integer "type" extra: a fixed set of types gets the Wi-Fi message, and any other value gets the
 * Zigbee one. Clicks are throttled per view id. The right title action opens feedback with the
 * incoming extras plus a feedback type, and try-again reopens the configuration wizard with the
 * same extras and then closes this screen.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.help.FeedbackHelpActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * Function: 添加设备失败页面
 */
public class AddDeviceFailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView txtAddDeviceFail;
    private TextView txtFailReason;
    private ImageView imgAddDeviceFail;
    private Button btnTryAgain;

    private View titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_add_device_fail);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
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
        // judgeClick is given the view id and a 300 ms window; when it returns false, the click is
        // logged and ignored.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过客");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            Bundle bundle = new Bundle();
            // Copies every incoming extra so the feedback screen sees the same device data, then
            // tags the request as an add-device case.
            bundle.putAll(this.getIntent().getExtras());
            bundle.putString("feedback_type", "add_device");
            openActivity(FeedbackHelpActivity.class, bundle);
        } else if (id == R.id.btn_try_again) {
            // Hands the wizard the extras unchanged so it restarts with the same device
            // parameters; finishing means back does not return to this failure page.
            openActivity(ConfigurationWizardActivity.class, this.getIntent().getExtras());
            finish();
        }

    }

    /**
     * Shrinks the touched view to 95% on press and restores it on release or cancel; returning
     * false lets the click listener still receive the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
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

    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        txtAddDeviceFail = (TextView) findViewById(R.id.txt_add_device_fail);
        imgAddDeviceFail = (ImageView) findViewById(R.id.img_add_device_fail);
        txtFailReason = (TextView) findViewById(R.id.txt_fail_reason);
        btnTryAgain = (Button) findViewById(R.id.btn_try_again);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
    }

    private void initData() {
        // A missing type extra reads as 0, which is not in the Wi-Fi list below, so the Zigbee
        // reason is shown.
        int type = getIntent().getIntExtra("type", 0);
        // Wi-Fi device types get the Wi-Fi failure hint, all others the Zigbee one
        if (type == 1043 || type == 772 || type == 769 || type == 771 || type == 770
                || type == 424 || type == 1045 || type == 1044 || type == 1046 || type == 2049
                || type == 1042 || type == 1041 || type == 100 || type == 427 || type == 428) {
            txtFailReason.setText(R.string.txt_reason_fail_add_wifi_device);
        } else {
            txtFailReason.setText(R.string.txt_reason_fail_add_zigbee_device);
        }
    }
}
