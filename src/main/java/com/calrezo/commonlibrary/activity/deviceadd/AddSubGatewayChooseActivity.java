/*
 * Lets the user pick which owned gateway a new sub-device will be added under. onCreate sets the
 * layout and status bar colour, restyles the shared title bar, then adds a HomeDeviceFragment into
 * container_main. The fragment is filled with DeviceManage's owned gateways, has dragging turned
 * off and reports taps back to this activity. When a tapped gateway is online, the incoming extras
 * plus the gateway's device name are passed to the configuration wizard, and this screen finishes.
 * The return button is the only click handled directly, throttled per view id.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.HomeDeviceFragment;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Function: 添加子设备页选择网关页面
 */
public class AddSubGatewayChooseActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, HomeDeviceFragment.OnDeviceClickListener {
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;

    private FrameLayout titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_add_sub_gateway_choose);
        // Colours the status bar with main_bg at a translucency value of 50.
        StatusBarUtil.setColor (this,getResources ().getColor (R.color.main_bg), 50);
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
        int id = v.getId();
        // A click on the same id within 200 ms of the last accepted one is logged and dropped.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        }
    }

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

    @Override
    public void onDeviceClick(DeviceInfoBean device) {
        // only an online gateway (status 1) can be chosen
        if (device.getStatus() != 1) {
            // Shows an error tip and leaves the list open so that another gateway can be picked.
            SmartHomeUtils.shortErrTips (getString (R.string.device_offline_operation_failed));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putAll(this.getIntent().getExtras());
        // The gateway's device name travels under the "device-mac" key alongside every copied
        // incoming extra.
        bundle.putString("device-mac", device.getDeviceName());
        openActivity(ConfigurationWizardActivity.class, bundle);
        finish();
    }

    /**
     * 初始化控件
     */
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

        // Replaces the shared title bar's default look with a grey back icon, a 15sp title in a
        // fixed colour, and the gateway-choice text.
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarTitle.setTextSize(15f);
        titleBarTitle.setTextColor(getResources().getColor (R.color.color_4e4e4e));
        titleBarTitle.setText(R.string.title_heysmart_gateway_choose);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        HomeDeviceFragment mHomeDeviceFragment = new HomeDeviceFragment();
        // With dragging off, the list only serves for picking, and taps reach this activity
        // through onDeviceClick.
        mHomeDeviceFragment.setDragEnable(false);
        mHomeDeviceFragment.setOnDeviceClickListener(this);
        // Only gateways owned by the user are offered, as returned by DeviceManage at creation
        // time.
        mHomeDeviceFragment.setDevices(DeviceManage.getInstance().getOwnedGateways());
        // 将fragment添加到FragmentContainer Layout
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container_main, mHomeDeviceFragment);
        // commit schedules the transaction, so the fragment is attached after onCreate returns
        // rather than immediately.
        ft.commit();
    }

}
