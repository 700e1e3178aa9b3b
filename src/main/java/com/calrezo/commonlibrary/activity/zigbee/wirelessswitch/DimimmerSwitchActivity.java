/*
 * Shows a ZigBee wireless switch sub-device and lets the user bind it to another device or unbind
 * it, by writing the SubMac property. Status reports reach onDeviceStatus, which fills
 * bindDeviceMac and batteryPercentage and then redraws the bound or unbound layout and the battery
 * indicator. Binding goes out to ChooseWirelessSwitchBindActivity and returns through
 * onActivityResult, while unbinding goes through a confirmation dialog; both end in setDeviceBind,
 * which sends the property through EqSettingHelp. A progress HUD stays up from the send until the
 * request fails or a setResponse event reaches onDeviceEvents. The inherited subDevice and
 * gatewayMac are read throughout, and bind actions need subDevice status 1.
 */
package com.calrezo.commonlibrary.activity.zigbee.wirelessswitch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 调光开关
 *
 */
public class DimimmerSwitchActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {


    /**
     * Request code that ties the picker's result back to onActivityResult, where the chosen MAC is
     * read from the "deviceIndex" extra.
     */
    private final static int REQUEST_BIND_DEVICE = 10000;//绑定设备
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private ImageView imgDimimmerSwitch;
    private TextView txtDimimmerSwitch;
    private Button btnDimimmerSwitch;

    private View containerMain;
    private View containerUnbindStatus;
    private View containerBindStatus;
    private ImageView imgDeviceBindStatus;
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;
    private View containerBottom;
    private Button btnUnBindDevice;
    private View lineTop;
    private TextView txtNoBindDevice;

    /**
     * 绑定设备MAC
     */
    private String bindDeviceMac = "";
    /**
     * 电量
     */
    private double batteryPercentage;

    /**
     * Created during construction with no Looper argument, so it is bound to the thread that
     * builds the activity; SetDeviceStatusCallback posts its toast and HUD work onto it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_dimimmer_switch);
        //设置半透明状态栏，50为状态栏透明度
        StatusBarUtil.setTranslucent(this, 50);
        // initView must run first, because initEven attaches listeners to and sets images on the
        // views it finds.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title follows the current subDevice nickname and falls back
        // to the product name when the nickname is empty.
        if (subDevice != null) {
            String deviceName = subDevice.getNickName();
            if (TextUtils.isEmpty(deviceName))//如果设备昵称为空就显示产品名称
                deviceName = subDevice.getProductName();

            titleBarTitle.setText(deviceName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result that carries data is acted on, so a cancelled picker leaves the
        // binding as it is. The chosen MAC is sent to the device but not shown yet; the screen
        // redraws only when onDeviceStatus reports the new SubMac.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_BIND_DEVICE) {//绑定设备
                setDeviceBind(data.getStringExtra("deviceIndex"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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

        // When UsefullUtill.judgeClick rejects a repeat click on the same view id within its 200
        // window, the click is logged and dropped before any action runs.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        if (id == R.id.title_bar_return) {//返回
            finish();
        } else if (id == R.id.title_bar_more) {//更多
            //跳转到更多页面
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            // MoreMenuActivity is told about this activity through a static setter before launch,
            // so a delete done there calls onDeviceDelete and closes this screen too.
            Bundle bundle = new Bundle();
            // Without a gateway MAC or sub-device, the launching intent's extras are forwarded
            // unchanged; otherwise the two MAC keys are built from gatewayMac and the sub-device
            // name.
            if (TextUtils.isEmpty(gatewayMac) || subDevice == null) {
                bundle.putAll(getIntent().getExtras());
            } else {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            }

            openActivity(MoreMenuActivity.class, bundle);
        } else if (id == R.id.btn_bind_device) {//绑定设备
            // Only status 1 counts as online. Any other status, or no sub-device, shows the offline
            // tip and opens nothing.
            if (subDevice == null || subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // Extras follow the same rule as the more menu, and deviceIndex carries the current
            // binding, which is "" while unbound. switchIndex is always 1 here.
            Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
            if (TextUtils.isEmpty(gatewayMac)) {
                intent.putExtras(getIntent());
            } else {
                intent.putExtra("device-mac", gatewayMac);
                intent.putExtra("zigbee-mac", subDevice.getDeviceName());
            }

            intent.putExtra("deviceIndex", bindDeviceMac);
            intent.putExtra("switchIndex", 1);

            // The picker's answer comes back through onActivityResult under REQUEST_BIND_DEVICE.
            startActivityForResult(intent, REQUEST_BIND_DEVICE);
        } else if (id == R.id.btn_unbind_device) {//解绑设备
            if (subDevice == null || subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            //解绑设备提示框
            int resId = R.drawable.icon_big_dimimmer_switch;
            // The dialog icon is the curtain-controller image for types 31, 401 and 408 and the
            // dimmer-switch image for every other type.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            if (31 == deviceType || 401 == deviceType || 408 == deviceType) {
                resId = R.drawable.icon_big_wireless_curtain_controller;
            }

            // Nothing is sent until the dialog's button is pressed. Then setDeviceBind("") writes
            // an empty SubMac, which showBindDeviceInfo treats as unbound once the device reports
            // it back.
            new ActivationDeviceTipsDialogFragment()
                    .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                        @Override
                        public void onBtnActivationDeviceClick() {
                            setDeviceBind("");//解绑设备
                        }
                    }).setTitle(getString(R.string.txt_dimimmer_switch_unbind))
                    .setIconId(resId)
                    .setDialogTips(getString(R.string.tips_dimimmer_switch_unbind_set_op))
                    .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))//弹窗按钮Text
                    .setLayoutGravity(Gravity.CENTER)//弹窗布局重心
                    .setmMargin(0)//来控制布局距离两边的距离
                    .show(getSupportFragmentManager());
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% on down and restores it on up or cancel; move events
        // leave the scale as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX((float) 0.95);
                v.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP://松开
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX((float) 1.0);
                v.setScaleY((float) 1.0);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires after the press effect.
        return false;
    }


    @Override
    protected void onDeviceStatus(String deviceStatus) {

        try {
            // Each key is optional: a report without SubMac or BatteryPercentage keeps the
            // previous value, and both views are redrawn on every report. For example,
            // {"BatteryPercentage":{"value":55.7}} keeps the binding and shows the 60 icon with
            // "55%".
            JSONObject dataObj = new JSONObject(deviceStatus);
            if (dataObj.has("SubMac")) {
                bindDeviceMac = dataObj.getJSONObject("SubMac").getString("value");
            }

            if (dataObj.has("BatteryPercentage")) {
                batteryPercentage = dataObj.getJSONObject("BatteryPercentage").getDouble("value");
            }

            showBindDeviceInfo();
            showElectricQuantity((int) batteryPercentage);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    protected void onDeviceEvents(JSONObject dataObj) {
        try {
            // Only setResponse events are handled, and each closes the HUD left open after a
            // successful send. RC 0 shows an error tip, RC 1 a success tip, and any other RC only
            // closes the HUD.
            if (dataObj.has("setResponse")) {
                dismissHUMProgress();
                JSONObject object = dataObj.getJSONObject("setResponse");
                int RC = object.getInt("RC");
                if (RC == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (RC == 1) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onDeviceDelete() {
        // Called from MoreMenuActivity after the device is deleted, so this screen closes instead
        // of showing a device that no longer exists.
        finish();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        imgDimimmerSwitch = (ImageView) findViewById(R.id.img_dimimmer_switch);
        txtDimimmerSwitch = (TextView) findViewById(R.id.txt_bind_device);
        btnDimimmerSwitch = (Button) findViewById(R.id.btn_bind_device);

        containerMain = findViewById(R.id.container_main);
        containerUnbindStatus = findViewById(R.id.container_unbind_status);
        containerBindStatus = findViewById(R.id.container_bind_status);
        imgDeviceBindStatus = (ImageView) findViewById(R.id.img_device_bind_status);
        iconElectricQuantity = (ImageView) findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = (TextView) findViewById(R.id.txt_electric_quantity);
        containerBottom = findViewById(R.id.container_bottom);
        btnUnBindDevice = (Button) findViewById(R.id.btn_unbind_device);
        lineTop = findViewById(R.id.line_top);
        txtNoBindDevice = (TextView) findViewById(R.id.txt_no_bind_device);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        btnDimimmerSwitch.setOnClickListener(this);
        btnUnBindDevice.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);


        // Runs once at creation, so subDevice must already be set for the images to change. Types
        // 16 and 30 get the same bound image, types 31, 401 and 408 swap both images, and other
        // types keep the layout's images.
        if (subDevice != null) {
            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            switch (deviceType) {
                case 16:
                    imgDeviceBindStatus.setImageResource(R.drawable.icon_big_dimimmer_switch_bind);
                    break;
                case 30://调光开关
                    imgDeviceBindStatus.setImageResource(R.drawable.icon_big_dimimmer_switch_bind);
                    break;
                case 31://无线窗帘控制器
                case 401:
                case 408:
                    imgDimimmerSwitch.setImageResource(R.drawable.img_heysmart_dimimmer_switch);
                    imgDeviceBindStatus.setImageResource(R.drawable.img_heysmart_wireless_curtain_controller);
                    break;
            }

        }

    }


    /**
     * 展示绑定设备信息
     */
    private void showBindDeviceInfo() {
        // Unbound look depends on type: types 31, 401 and 408 get a 2680eb background with white
        // title bar items over a transparent bar, others the plain main_bg look. Both branches set
        // the same properties, so repeated switches between states leave no stale colours.
        if (TextUtils.isEmpty(bindDeviceMac)) {
            txtDimimmerSwitch.setText(R.string.txt_dimimmer_switch_no_bind);
            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());

            if (31 == deviceType || 401 == deviceType || 408 == deviceType) {
                int deviceColor = R.color.color_2680eb;
                containerMain.setBackgroundColor(getResources().getColor(deviceColor));
                titleBarReturn.setColorFilter(getResources().getColor(R.color.white));
                titleBarMore.setColorFilter(getResources().getColor(R.color.white));
                titleBarTitle.setTextColor(getResources().getColor(R.color.white));

                lineTop.setVisibility(View.INVISIBLE);
                titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));

                containerBottom.setBackgroundColor(getResources().getColor(R.color.white));
                txtNoBindDevice.setTextColor(getResources().getColor(R.color.white));
            } else {
                containerMain.setBackgroundColor(getResources().getColor(R.color.main_bg));
                titleBarReturn.clearColorFilter();
                titleBarMore.clearColorFilter();
                titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));

                lineTop.setVisibility(View.VISIBLE);
                titleBar.setBackgroundColor(getResources().getColor(R.color.white));

                containerBottom.setBackgroundColor(getResources().getColor(R.color.transparent));
                txtNoBindDevice.setTextColor(getResources().getColor(R.color.color_616161));
            }

            containerUnbindStatus.setVisibility(View.VISIBLE);
            containerBindStatus.setVisibility(View.GONE);
            btnDimimmerSwitch.setVisibility(View.VISIBLE);
            btnUnBindDevice.setVisibility(View.GONE);

        } else {
            // Once bound, every type gets the same blue background with white title bar items, and
            // only the unbind button is shown.
            containerMain.setBackgroundColor(getResources().getColor(R.color.color_2680eb));
            containerUnbindStatus.setVisibility(View.GONE);
            containerBindStatus.setVisibility(View.VISIBLE);
            containerBottom.setBackgroundColor(getResources().getColor(R.color.white));
            btnDimimmerSwitch.setVisibility(View.GONE);
            btnUnBindDevice.setVisibility(View.VISIBLE);

            titleBarReturn.setColorFilter(getResources().getColor(R.color.white));
            titleBarMore.setColorFilter(getResources().getColor(R.color.white));
            titleBarTitle.setTextColor(getResources().getColor(R.color.white));

            lineTop.setVisibility(View.INVISIBLE);
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));

            String deviceName = "";
            // The bound MAC is looked up among the Wi-Fi devices held by DeviceManage. The
            // nickname is used, then the product name; if no device matches, an empty name is
            // formatted into the label.
            DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(bindDeviceMac);
            if (deviceInfoBean != null) {
                deviceName = deviceInfoBean.getNickName();

                if (TextUtils.isEmpty(deviceName))//如果设备昵称为空就显示产品名称
                    deviceName = deviceInfoBean.getProductName();
            }

            String name = String.format(getString(R.string.txt_dimimmer_switch_device_bind), deviceName);
            txtDimimmerSwitch.setText(name);
        }
    }

    /**
     * 设置设备绑定关系
     */
    private void setDeviceBind(String deviceIndex) {
        // No sub-device returns silently. The online check repeats here because onActivityResult
        // calls this directly, without passing through the click-time check.
        if (subDevice == null)
            return;

        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        Map<String, Object> items = new HashMap<>();//用于保存属性名称和属性数值
        // The MAC to bind goes under SubMac; an empty string is what the unbind dialog sends to
        // clear the binding.
        items.put("SubMac", deviceIndex);//设置绑定关系，值为需要绑定的设备MAC地址
        //物模型设置设备属性
        IoTCallback ioTCallback = new SetDeviceStatusCallback(this);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, ioTCallback);
        // The HUD is shown after the request is issued. It closes on failure, on a non-200
        // response, or when onDeviceEvents receives setResponse.
        showHUDProgress();
    }


    /**
     * 根据电量显示对应的电量图标
     *
     * @param percent 电量百分比
     */
    private void showElectricQuantity(int percent) {
        // Types 401 and 408 hide the whole battery container and return before any icon is set.
        // Type 31 shares images with them elsewhere but still shows its battery here.
        int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());

        if (401 == deviceType || 408 == deviceType) {//对于无线窗帘控制器 无需显示电量
            View containerElectricQuantity = findViewById(R.id.container_electric_quantity);
            containerElectricQuantity.setVisibility(View.INVISIBLE);
            return;
        }

        // Upper bounds are inclusive: 20 shows the 20 icon, 21 the 40 icon, 80 the 80 icon, and 81
        // or more the 100 icon. Zero or negative values fall into the lowest bucket, and the text
        // shows the truncated integer.
        if (percent <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (percent > 20 && percent <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (percent > 40 && percent <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (percent > 60 && percent <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (percent > 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        txtElectricQuantity.setText(percent + "%");
    }


    /**
     * 设置设备状态回调接口
     */
    private static class SetDeviceStatusCallback implements IoTCallback {
        /**
         * Holds the activity weakly, so a pending request does not keep it reachable. Each get()
         * is inside a try block that logs any exception instead of throwing.
         */
        private WeakReference<DimimmerSwitchActivity> dimimmerSwitchActivity;

        public SetDeviceStatusCallback(DimimmerSwitchActivity activity) {
            this.dimimmerSwitchActivity = new WeakReference<DimimmerSwitchActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // Moves the error tip and HUD dismissal onto the activity's handler thread, since
                // the callback thread is not guaranteed to be the UI thread.
                dimimmerSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(dimimmerSwitchActivity.get().getString(R.string.operator_error));
                            dimimmerSwitchActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                String localizedMsg = response.getLocalizedMsg();
                // On a non-200 code the server's localized message is shown, or the generic
                // operator_error text when it is empty. The HUD is dismissed directly on the
                // callback thread rather than through the handler.
                if (code != 200) {
                    if (TextUtils.isEmpty(localizedMsg)) {
                        localizedMsg = dimimmerSwitchActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(code, localizedMsg, dimimmerSwitchActivity.get());

                    dimimmerSwitchActivity.get().dismissHUMProgress();
                    return;
                }

                // A 200 code only means the request was accepted. Dismissing and reshowing keeps
                // the HUD up until onDeviceEvents receives the device's setResponse and closes it.
                dimimmerSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dimimmerSwitchActivity.get().dismissHUMProgress();
                            dimimmerSwitchActivity.get().showHUDProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
