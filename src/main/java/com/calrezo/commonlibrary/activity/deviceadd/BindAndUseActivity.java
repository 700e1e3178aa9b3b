/*
 * Binds a freshly provisioned device to the current home and then moves on to naming it. initData
 * builds a Device from the productKey, deviceName and token extras and asks DeviceBindBusiness to
 * query its product info. The bind button shows a progress HUD and calls bindDevice, either at
 * once or, for a fixed set of device types derived from the product key, after 5 s on mHandler. On
 * success, the incoming extras plus the returned iotId open DeviceNameChangeActivity and this
 * screen finishes. Both failure callbacks log the error and dismiss the HUD, and the coded one
 * also shows the code and localized message as a tip.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

/**
 * Function: 绑定使用完成添加设备页面
 */
public class BindAndUseActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private View titleBar;
    private Button btnBind;
    /**
     * Created in initData during onCreate, so it exists before any click can reach bindDevice.
     */
    private DeviceBindBusiness deviceBindBusiness;
    /**
     * The device is filled from the product key, device name and token extras in initData
     * before any bind.
     */
    private Device device = new Device();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_bind_and_use);
        StatusBarUtil.setTranslucent(this, 50);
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
        // Drops every pending callback, including a delayed bindDevice posted by onClick, so it
        // cannot run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeat clicks on the same id within 200 ms are dropped silently.
        if (!UsefullUtill.judgeClick(id, 200)) {
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.bind_and_use_btn) {
            showHUDProgress();
            // For example, a product key that maps to type 770 waits 5 s before binding, while a
            // type not listed below binds immediately.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.pk);
            // these device types are bound only after a 5 s delay
            switch (deviceType) {
                case 770:
                case 769:
                case 1042:
                case 772:
                case 771:
                case 424:
                case 2049:
                case 1045:
                case 1043:
                case 1044:
                case 1041:
                case 100:
                case 1046:
                case 427:
                case 428:
                    // The delayed bind runs on mHandler's thread; the progress HUD shown above
                    // stays up during the wait.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindDevice();
                        }
                    }, 5000);
                    break;
                default:
                    bindDevice();
                    break;
            }
        }
    }

    /**
     * Pressing scales the view to 95%, and release or cancel restores it; returning false leaves
     * the click to the click listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleY(0.95f);
                v.setScaleX(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleY(1f);
                v.setScaleX(1f);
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
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        btnBind = (Button) findViewById(R.id.bind_and_use_btn);

        titleBarTitle.setText(R.string.btn_bind_and_use);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
    }

    private void initData() {
        deviceBindBusiness = new DeviceBindBusiness();
        // If there are no extras, pk and dn keep these initial values and the token is left unset
        // on the device.
        String pk = "";
        String dn = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pk = extras.getString("productKey");
            dn = extras.getString("deviceName");
            device.token = extras.getString("token");
        }
        device.pk = pk;
        device.dn = dn;
        BaseApplication.getMyApplication().getLogger().d(pk + "   " + dn);
        // Product info is requested as soon as the device fields are set, before the user can
        // press bind.
        deviceBindBusiness.queryProductInfo(device);
    }

    private void bindDevice() {
        // The home id is read when the bind actually starts, which for delayed types is 5 s after
        // the click.
        deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, new OnBindDeviceCompletedListener() {
            @Override
            public void onSuccess(String iotId) {
                dismissHUMProgress();
                Bundle bundle = new Bundle();
                // Copies all incoming extras, so the naming screen receives the product key,
                // device name and token along with the new iotId.
                bundle.putAll(BindAndUseActivity.this.getIntent().getExtras());
                bundle.putString("iotId", iotId);
                openActivity(DeviceNameChangeActivity.class, bundle);
                finish();
            }

            @Override
            public void onFailed(Exception error) {
                // Only logs and hides the progress; unlike the coded failure below, no tip is
                // shown.
                BaseApplication.getMyApplication().getLogger().e(error);
                dismissHUMProgress();
            }

            @Override
            public void onFailed(int code, String msg, String localizedMsg) {
                BaseApplication.getMyApplication().getLogger().e("code = " + code + " msg =" + msg + "localizedMsg:" + localizedMsg);
                // The tip combines the numeric code and the localized message, e.g. "code
                // localizedMsg".
                SmartHomeUtils.shortInfoTips(code + " " + localizedMsg);
                dismissHUMProgress();
            }
        });

    }

    /**
     * Built without a Looper argument, so it uses the thread that runs the field initialiser, here
     * the main thread. It has no message cases and is used only to post the delayed bind and to be
     * cleared in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
}
