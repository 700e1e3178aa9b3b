/*
 * Lets the user pick a scene action for a ZigBee USB plug: turn its power relay on or off, its USB
 * port on or off, or both. onCreate binds the views and listeners, then posts MSG_INIT_DATA so the
 * handler reads the launch extras, finds the sub-device and pre-fills any existing action.
 * onToggle records each choice, and the submit click turns those choices into a
 * Scene.ExecListBean. It sends that bean back to the caller as JSON under "exec" with RESULT_OK.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.ExecListUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

public class USBPluginExecActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {

    /**
     * The only message the handler acts on; onCreate sends it once to load the intent data.
     */
    private static final int MSG_INIT_DATA = 10000;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, txtTitleRight, txtPlugPower, txtPlugUsb;
    private View powerSwitch, USBSwitch;
    private TextView txtPowerSwitchSetting, txtUSBSwitchSetting;
    private ToggleButton togglePowerSwitch, toggleUSBSwitch;
    private Scene scene;
    private Scene.ExecListBean execListBean;
    private DeviceInfoBean device;
    private DeviceInfoBean subDevice;

    /**
     * Three states for each switch: null means the user has not set it, so it is left out of the
     * action; true or false is the chosen state.
     */
    private Boolean relayOnOff = null;
    private Boolean usbOnOff = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_link_usb_plugin_exec);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();

        // Sent after initView and initEven, so by the time the handler runs, every view it fills
        // in has been bound.
        mHandler.sendEmptyMessage(MSG_INIT_DATA);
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

        // UsefullUtill.judgeClick gets the view id and a 200 ms window; when it returns false, the
        // click is only logged and ignored.
        if(!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (v.getId() == R.id.title_bar_return) {
            finish();
            return;
        }

        if (v.getId() == R.id.txt_right) {
            BaseApplication.getMyApplication().getLogger().e("点击提交！");
            //判断下设备是否存在
            if(subDevice == null){
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                return;
            }
            if(relayOnOff == null && usbOnOff == null){
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
                return;
            }
            // The mode argument depends on which switches were set: 0 for relay only, 1 for USB
            // only, 2 for both. The unset switch is passed as false. For example, relayOnOff=true
            // and usbOnOff=null gives mode 0 with (true, false).
            Scene.ExecListBean bean = null;

            if(usbOnOff == null){
                bean = ExecListUtils.setUsbPluginOffOn(subDevice.getDeviceName(),0, relayOnOff, false);
            }else if(relayOnOff == null){
                bean = ExecListUtils.setUsbPluginOffOn(subDevice.getDeviceName(),1, false, usbOnOff);
            }else{
                bean = ExecListUtils.setUsbPluginOffOn(subDevice.getDeviceName(),2, relayOnOff, usbOnOff);
            }

            // When the builder returns null, the activity stays open and shows no message.
            if (bean != null) {
                BaseApplication.getMyApplication().getLogger().e("jsonStr:" + UsefullUtill.getJSONStr(bean));
                Intent intent = new Intent();
                intent.putExtra("exec", UsefullUtill.getJSONStr(bean));
                setResult(RESULT_OK, intent);
                finish();
            }
            return;
        }

        if (v.getId() == R.id.ll_power_switch) {

            // Tapping the row shows its toggle. A second tap hides it again only while relayOnOff
            // is still null, so a value the user has set is never hidden.
            if (togglePowerSwitch.getVisibility() == View.GONE) {
                togglePowerSwitch.setVisibility(View.VISIBLE);
            }else if (togglePowerSwitch.getVisibility() == View.VISIBLE) {
                if(relayOnOff == null){
                    togglePowerSwitch.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (v.getId() == R.id.ll_usb_switch) {
            if (toggleUSBSwitch.getVisibility() == View.GONE) {
                toggleUSBSwitch.setVisibility(View.VISIBLE);
            } else if (toggleUSBSwitch.getVisibility() == View.VISIBLE) {
                // Same rule as the power row, keyed on usbOnOff.
                if(usbOnOff == null){
                    toggleUSBSwitch.setVisibility(View.GONE);
                }
            }

            return;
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
        // Returning false does not consume the event, so the 0.95 press scale is only visual
        // feedback and onClick still fires on release.
        return false;
    }

    @Override
    public void onToggle(View v, boolean on) {
        int id = v.getId();
        if (id == R.id.toggle_power_switch) {
            // The first toggle turns relayOnOff from null into a value, and from then on the power
            // row can no longer be collapsed.
            relayOnOff = on;
            txtPowerSwitchSetting.setText(on ? R.string.relay_on : R.string.relay_off);
        } else if (id == R.id.toggle_usb_switch) {
            usbOnOff = on;
            txtUSBSwitchSetting.setText(on ? R.string.relay_on : R.string.relay_off);
        }
    }

    private void initView() {
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        txtTitleRight = findViewById(R.id.txt_right);
        powerSwitch = findViewById(R.id.ll_power_switch);
        txtPowerSwitchSetting = findViewById(R.id.txt_power_switch_setting);
        USBSwitch = findViewById(R.id.ll_usb_switch);
        txtUSBSwitchSetting = findViewById(R.id.txt_usb_switch_setting);
        togglePowerSwitch = findViewById(R.id.toggle_power_switch);
        toggleUSBSwitch = findViewById(R.id.toggle_usb_switch);

        txtPlugPower = findViewById(R.id.txt_link_plug_power);
        txtPlugUsb = findViewById(R.id.txt_link_plug_usb);
    }

    private void initEven() {
        // Each of the four tappable views gets both the click handler and the press-scale touch
        // handler; the toggles report through onToggle.
        titleBarReturn.setOnClickListener(this);
        txtTitleRight.setOnClickListener(this);
        powerSwitch.setOnClickListener(this);
        USBSwitch.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        txtTitleRight.setOnTouchListener(this);
        powerSwitch.setOnTouchListener(this);
        USBSwitch.setOnTouchListener(this);

        togglePowerSwitch.setOnToggleChanged(this);
        toggleUSBSwitch.setOnToggleChanged(this);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case MSG_INIT_DATA:
                    Bundle bundle = getIntent().getExtras();
                    // With no extras at all, nothing is loaded and no message is shown; submit
                    // later fails on the null subDevice check.
                    if(bundle != null){
                        String sceneJsonStr = bundle.getString("scene");
                        scene = UsefullUtill.getModelFromJSONStr(sceneJsonStr, Scene.class);
                        String execListBeanJsonStr = bundle.getString("execListBean");
                        execListBean = UsefullUtill.getModelFromJSONStr(execListBeanJsonStr, Scene.ExecListBean.class);

                        // This mac identifies the Wi-Fi gateway. It is needed both for device and,
                        // together with zigbee-mac, for looking up subDevice.
                        String mac = bundle.getString("device-mac", "");
                        if (!TextUtils.isEmpty(mac)) {
                            device = DeviceManage.getInstance().getWifiDevice(mac);
                        }

                        String zigbeeMac = bundle.getString("zigbee-mac", "");
                        // The sub-device is looked up only when both MAC extras are present.
                        if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(zigbeeMac)) {
                            subDevice = DeviceManage.getInstance().getZigBeeDevice(mac, zigbeeMac);
                        }

                        if(subDevice != null){
                            String name = subDevice.getNickName();
                            // Uses the nickname as the title when it is set, and otherwise falls
                            // back to the product name.
                            if (TextUtils.isEmpty(name)) {
                                name = subDevice.getProductName();
                            }
                            titleBarTitle.setText(name);

                            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                            // Both rows show the same icon, worked out from the product key's
                            // device type and the sub-device's icon number.
                            SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtPlugPower, SmartHomeUtils.typeToIcon(deviceType, SmartHomeUtils.getIconNumber(subDevice)), R.drawable.main_right_image_head, true);
                            SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtPlugUsb, SmartHomeUtils.typeToIcon(deviceType, SmartHomeUtils.getIconNumber(subDevice)), R.drawable.main_right_image_head, true);

                            if(scene != null){
                                scene.getSceneID();
                            }

                            //如果获取到联动属性
                            if(execListBean != null && execListBean.getSE() != null){

                                // Integer.MAX_VALUE marks a relay attribute that is absent. In
                                // that case relayOnOff stays null and the toggle is left alone.
                                // Otherwise, a value of 1 means on and any other value means off.
                                if(execListBean.getSE().getRelayonoff() != Integer.MAX_VALUE){
                                    relayOnOff = execListBean.getSE().getRelayonoff() == 1 ? true : false;
                                    togglePowerSwitch.setVisibility(View.VISIBLE);
                                    txtPowerSwitchSetting.setText(relayOnOff ? R.string.relay_on : R.string.relay_off);
                                    // The toggle's state is set here in code, so it matches the
                                    // value that was loaded.
                                    if(relayOnOff == true){
                                        togglePowerSwitch.setToggleOn();
                                    }else{
                                        togglePowerSwitch.setToggleOff();
                                    }
                                }

                                // Same decoding as the relay: MAX_VALUE means not set, 1 means on,
                                // anything else means off.
                                if(execListBean.getSE().getUsbonoff() != Integer.MAX_VALUE){
                                    usbOnOff = execListBean.getSE().getUsbonoff() == 1 ? true : false;
                                    toggleUSBSwitch.setVisibility(View.VISIBLE);
                                    txtUSBSwitchSetting.setText(usbOnOff ? R.string.relay_on : R.string.relay_off);
                                    if(usbOnOff == true){
                                        toggleUSBSwitch.setToggleOn();
                                    }else{
                                        toggleUSBSwitch.setToggleOff();
                                    }
                                }
                            }

                        }else{
                            // Reached when the gateway or ZigBee MAC is missing or does not match
                            // a known device.
                            SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                        }
                    }
                    break;
            }
        }
    };
}
