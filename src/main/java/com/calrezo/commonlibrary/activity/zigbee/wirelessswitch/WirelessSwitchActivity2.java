/*
 * Shows and drives a wireless switch sub-device with up to four buttons, each of which can be
 * bound to a channel of another device. onDeviceStatus takes property reports and caches each
 * button's on/off value, the AllOnOff value, each raw Bind_N JSON string and the battery level,
 * then redraws every button through showWirelessSwitchStatus. A tap toggles a bound button with
 * setOnOff. A tap on an unbound button opens ChooseWirelessSwitchBindActivity, whose result
 * returns through onActivityResult into setSwitchBind. A long press stores the button number as a
 * tag on the edit and delete views, and those actions later read the tag to pick which Bind_N to
 * rewrite. Writes go through EqSettingHelp.setDeviceStatus with callbacks that hold the activity
 * weakly and post UI work to the main thread, and onDeviceEvents reports the outcome from
 * setResponse events.
 */
package com.calrezo.commonlibrary.activity.zigbee.wirelessswitch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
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
import com.calrezo.widget.dialog.MLAlertDialog;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also receives the more-menu delete notification, so deleting the device from that screen closes
 * this one.
 */
public class WirelessSwitchActivity2 extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, MoreMenuActivity.OnDeviceDeleteListener{
    /**
     * Request codes for the binding chooser. onActivityResult maps each one back to its property,
     * 10000 to Bind_1 through 10003 to Bind_4, so the four values must stay distinct.
     */
    private static final int REQUEST_BIND_DEVICE_1 = 10000;
    private static final int REQUEST_BIND_DEVICE_2 = 10001;
    private static final int REQUEST_BIND_DEVICE_3 = 10002;
    private static final int REQUEST_BIND_DEVICE_4 = 10003;

    /**
     * View references assigned once by initView and used without null checks in every handler
     * below.
     */
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private View containerWirelessSwitch1;
    private View containerWirelessSwitch2;
    private View containerWirelessSwitch3;
    private View containerWirelessSwitch4;
    private ImageView imgWirelessSwitch1;
    private ImageView imgWirelessSwitch2;
    private ImageView imgWirelessSwitch3;
    private ImageView imgWirelessSwitch4;
    private TextView txtWirelessSwitch1;
    private TextView txtWirelessSwitch2;
    private TextView txtWirelessSwitch3;
    private TextView txtWirelessSwitch4;
    private TextView txtWirelessSwitchName1;
    private TextView txtWirelessSwitchName2;
    private TextView txtWirelessSwitchName3;
    private TextView txtWirelessSwitchName4;
    private View containerWirelessSwitchBind1;
    private View containerWirelessSwitchBind2;
    private View containerWirelessSwitchBind3;
    private View containerWirelessSwitchBind4;
    private View containerWirelessSwitchUnbind1;
    private View containerWirelessSwitchUnbind2;
    private View containerWirelessSwitchUnbind3;
    private View containerWirelessSwitchUnbind4;
    private View editContainer;
    private ImageView imgCancelEdit;
    private TextView txtDelete;
    private TextView txtEdit;

    private ImageView imgWirelessSwitchAll;

    /**
     * The checkboxes only mirror state. showWirelessSwitchBindDeviceStatus checks one when its
     * button is on, and no listener is attached to them here.
     */
    private CheckBox cbxWirelessSwitch1;
    private CheckBox cbxWirelessSwitch2;
    private CheckBox cbxWirelessSwitch3;
    private CheckBox cbxWirelessSwitch4;

    /**
     * Battery icon and percentage text, updated only when a report contains BatteryPercentage.
     */
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;

    /**
     * Last on/off values reported for each button and for AllOnOff. They start at 0 and only keys
     * present in a report overwrite them, so a toggle sent before any report sends 1.
     */
    private int powerSwitch1;
    private int powerSwitch2;
    private int powerSwitch3;
    private int powerSwitch4;
    private int allOnOff;
    /**
     * Raw Bind_N strings, a JSON array of device index and channel such as ["X","2"]. Null, empty,
     * [], ["","0"] and ["", "0"] all count as unbound wherever the code tests them.
     */
    private String bind1;
    private String bind2;
    private String bind3;
    private String bind4;

    /**
     * Created with the activity on the main thread, so the IoT callbacks post their UI updates
     * through it to that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initEven, which dereferences every view that initView looked
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_wireless_switch2);
        StatusBarUtil.setTranslucentForImageViewInFragment(this,0,null);
        initView();
        initEven();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a confirmed result with data is used. The chooser's device index and integer
        // channel are packed into a two-string list: "X" and 2 become ["X", "2"], which is written
        // to the Bind_N that matches the request code. Any other request code falls through with
        // nothing written.
        if (resultCode == RESULT_OK && data != null) {
            String deviceIndex = data.getStringExtra("deviceIndex");
            int switchIndex = data.getIntExtra("switchIndex", 0);
            List<String> array = new ArrayList<>();
            array.add(deviceIndex);
            array.add(switchIndex + "");
            switch (requestCode) {
                case REQUEST_BIND_DEVICE_1:
                    setSwitchBind("Bind_1", array);
                    break;
                case REQUEST_BIND_DEVICE_2:
                    setSwitchBind("Bind_2", array);
                    break;
                case REQUEST_BIND_DEVICE_3:
                    setSwitchBind("Bind_3", array);
                    break;
                case REQUEST_BIND_DEVICE_4:
                    setSwitchBind("Bind_4", array);
                    break;
            }
        }
        // The superclass still sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // subDevice is inherited and may be null here, in which case the title and the fourth
        // button stay as laid out. A non-empty nickname wins over the product name.
        if (subDevice != null){
            String nickName = subDevice.getNickName();
            if (TextUtils.isEmpty(nickName)){
                nickName =subDevice.getProductName();
            }
            titleBarTitle.setText(nickName);

            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            // For device type 412 the fourth button is made INVISIBLE rather than GONE, so it
            // keeps its space in the layout and stops taking touches.
            if (deviceType==412){
                containerWirelessSwitch4.setVisibility(View.INVISIBLE);
            }
        }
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
        // Each branch below returns once it has handled the click, so only one action runs per
        // click.
        int vId = v.getId();
        // Clicks that judgeClick rejects for this view id are logged and dropped before any action
        // runs.
        if (!UsefullUtill.judgeClick(vId, 200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (vId==R.id.title_bar_return){
            finish();
            return;
        }
        if (vId==R.id.title_bar_more){
            // Registers this activity so a delete in the menu screen reaches onDeviceDelete. The
            // bundle carries the gateway MAC and the sub-device name when both are known, and
            // otherwise every extra this activity was started with.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(gatewayMac) && subDevice!=null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            }else{
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class,bundle);
            return;
        }
        if (vId==R.id.container_wireless_switch1){
            // Any status other than 1 is treated as offline and blocks the action with a tip. From
            // here on, subDevice is dereferenced without a null check.
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // An unbound button opens the chooser instead of toggling. Its result returns under
            // REQUEST_BIND_DEVICE_1.
            if (TextUtils.isEmpty(bind1) ||"[\"\",\"0\"]".equals(bind1) ||"[\"\", \"0\"]".equals(bind1) ||"[]".equals(bind1)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                // With no gateway MAC, the chooser gets this activity's own extras; otherwise it
                // gets the gateway MAC and the sub-device name, the same rule the more menu uses.
                if (TextUtils.isEmpty(gatewayMac)){
                    intent.putExtras(getIntent());
                }else{
                    intent.putExtra("device-mac",gatewayMac);
                    intent.putExtra("zigbee-mac",subDevice.getDeviceName());
                }
                // An empty device index and channel 0 tell the chooser there is no current binding
                // to start from.
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_1);
                return;
            }

            // Toggles against the cached value: 1 sends 0, and anything else, including the
            // initial 0, sends 1. The cache changes only when the device reports back.
            int value = powerSwitch1 == 1 ?  0:1;
            setOnOff("PowerSwitch_1", value);
            return;
        }

        // Buttons 2 to 4 repeat the button 1 flow with their own bind field, PowerSwitch key and
        // request code.
        if (vId==R.id.container_wireless_switch2){
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            if (TextUtils.isEmpty(bind2) ||"[\"\",\"0\"]".equals(bind2) ||"[\"\", \"0\"]".equals(bind2) ||"[]".equals(bind2)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                if (TextUtils.isEmpty(gatewayMac)){
                    intent.putExtras(getIntent());
                }else{
                    intent.putExtra("device-mac",gatewayMac);
                    intent.putExtra("zigbee-mac",subDevice.getDeviceName());
                }
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_2);
                return;
            }

            int value = powerSwitch2 == 1 ?  0:1;
            setOnOff("PowerSwitch_2", value);
            return;
        }

        if (vId==R.id.container_wireless_switch3){
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            if (TextUtils.isEmpty(bind3) ||"[\"\",\"0\"]".equals(bind3) ||"[\"\", \"0\"]".equals(bind3) ||"[]".equals(bind3)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                if (TextUtils.isEmpty(gatewayMac)){
                    intent.putExtras(getIntent());
                }else{
                    intent.putExtra("device-mac",gatewayMac);
                    intent.putExtra("zigbee-mac",subDevice.getDeviceName());
                }
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_3);
                return;
            }

            int value = powerSwitch3 == 1 ?  0:1;
            setOnOff("PowerSwitch_3", value);
            return;
        }

        if (vId==R.id.container_wireless_switch4){
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            if (TextUtils.isEmpty(bind4) ||"[\"\",\"0\"]".equals(bind4) ||"[\"\", \"0\"]".equals(bind4) ||"[]".equals(bind4)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                if (TextUtils.isEmpty(gatewayMac)){
                    intent.putExtras(getIntent());
                }else{
                    intent.putExtra("device-mac",gatewayMac);
                    intent.putExtra("zigbee-mac",subDevice.getDeviceName());
                }
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_4);
                return;
            }

            int value = powerSwitch4 == 1 ?  0:1;
            setOnOff("PowerSwitch_4", value);
            return;
        }

        // The all switch toggles AllOnOff rather than each PowerSwitch key.
        if (vId==R.id.img_wireless_switch_all){
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // AllOnOff is sent only when at least one of the four bindings passes the same unbound
            // test. For example, with only bind3 holding ["X","1"] the toggle is sent.
            if ((!TextUtils.isEmpty(bind1) &&!"[\"\",\"0\"]".equals(bind1) &&!"[\"\", \"0\"]".equals(bind1) && !"[]".equals(bind1)) || (!TextUtils.isEmpty(bind2) &&!"[\"\",\"0\"]".equals(bind2) &&!"[\"\", \"0\"]".equals(bind2) && !"[]".equals(bind2)) ||(!TextUtils.isEmpty(bind3) &&!"[\"\",\"0\"]".equals(bind3) &&!"[\"\", \"0\"]".equals(bind3) && !"[]".equals(bind3)) || (!TextUtils.isEmpty(bind4) &&!"[\"\",\"0\"]".equals(bind4) &&!"[\"\", \"0\"]".equals(bind4) && !"[]".equals(bind4))){
                int value = allOnOff == 1 ?  0:1;
                setOnOff("AllOnOff",value);
                return;
            }

            // With no button bound, a hint is shown and nothing is sent.
            SmartHomeUtils.shortInfoTips(getString(R.string.err_dimimmer_switch_unbind_1));
            return;
        }
        
        // Closes the edit panel opened by a long press, with no other effect.
        if (vId==R.id.img_cancel_edit){
            editContainer.setVisibility(View.GONE);
            return;
        }

        if (vId==R.id.txt_delete){
            // The panel is hidden before the online check, so it closes even when the delete is
            // refused.
            editContainer.setVisibility(View.GONE);
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // First confirmation. Its positive button opens a second dialog that performs the
            // unbind (see MyPositiveButtonOnClickListener).
            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
            builder.setTitle("");//-- 标题
            builder.setMessage(getString(R.string.tips_wireless_switch_delete));//-- 内容
            builder.setPositiveButton(getString(R.string.delete), new MyPositiveButtonOnClickListener(this));
            builder.setNegativeButton(getString(R.string.cancel),new MyNegativeButtonOnClickListener());
            builder.create();
            builder.show();
            return;
        }

        if (vId==R.id.txt_edit){
            // As with delete, the panel closes before the online check.
            editContainer.setVisibility(View.GONE);
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            String deviceIndex = "";
            int switchIndex = 0;
            int requestCode = 0;
            // onLongClick set this tag to the pressed button's number. The current binding is
            // parsed so the chooser receives its device index and channel. If parsing fails, as it
            // does for an unbound button, the request code is still set and the chooser opens with
            // "" and 0.
            switch (txtEdit.getTag().toString()){
                case "1":
                    try {
                        JSONArray array = new JSONArray(bind1);
                        deviceIndex = array.getString(0);
                        switchIndex = array.getInt(1);
                        requestCode = REQUEST_BIND_DEVICE_1;
                    }catch (Exception e){
                        requestCode = REQUEST_BIND_DEVICE_1;
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case "2":
                    try {
                        JSONArray array = new JSONArray(bind2);
                        deviceIndex = array.getString(0);
                        switchIndex = array.getInt(1);
                        requestCode = REQUEST_BIND_DEVICE_2;
                    }catch (Exception e){
                        requestCode = REQUEST_BIND_DEVICE_2;
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case "3":
                    try {
                        JSONArray array = new JSONArray(bind3);
                        deviceIndex = array.getString(0);
                        switchIndex = array.getInt(1);
                        requestCode = REQUEST_BIND_DEVICE_3;
                    }catch (Exception e){
                        requestCode = REQUEST_BIND_DEVICE_3;
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case "4":
                    try {
                        JSONArray array = new JSONArray(bind4);
                        deviceIndex = array.getString(0);
                        switchIndex = array.getInt(1);
                        requestCode = REQUEST_BIND_DEVICE_4;
                    }catch (Exception e){
                        requestCode = REQUEST_BIND_DEVICE_4;
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
            }

            // The extras follow the same gateway-MAC rule as a first binding, but carry the
            // current binding values.
            Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
            if (TextUtils.isEmpty(gatewayMac)){
                intent.putExtras(getIntent());
            }else{
                intent.putExtra("device-mac",gatewayMac);
                intent.putExtra("zigbee-mac",subDevice.getDeviceName());
            }
            intent.putExtra("deviceIndex", deviceIndex);
            intent.putExtra("switchIndex", switchIndex);
            // The result comes back through onActivityResult and overwrites the same Bind_N.
            startActivityForResult(intent, requestCode);
            return;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the pressed view to 95% of its size and restores it on release or cancel.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            default:
                break;
        };

        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the scale change.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // An offline device consumes the long press without opening the panel.
        if (subDevice.getStatus()!=1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return true;
        }
        int vId = v.getId();
        if (vId==R.id.container_wireless_switch1){
            // Edit and delete both get the button number as a tag, and their click handlers read
            // it later. The tag is set before the panel becomes visible.
            txtEdit.setTag("1");
            txtDelete.setTag("1");
            editContainer.setVisibility(View.VISIBLE);
        }else if (vId==R.id.container_wireless_switch2){
            txtEdit.setTag("2");
            txtDelete.setTag("2");
            editContainer.setVisibility(View.VISIBLE);
        }else if (vId==R.id.container_wireless_switch3){
            txtEdit.setTag("3");
            txtDelete.setTag("3");
            editContainer.setVisibility(View.VISIBLE);
        }else if (vId==R.id.container_wireless_switch4){
            txtEdit.setTag("4");
            txtDelete.setTag("4");
            editContainer.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no click follows it on release.
        return true;
    }

    @Override
    protected void onDeviceStatus(String result) {
        try {
            // Each property is an object whose value field is read. Only keys in this report
            // overwrite the cached fields, so a partial report keeps earlier values.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("PowerSwitch_1")){
                JSONObject object = jsonObject.getJSONObject("PowerSwitch_1");
                powerSwitch1 = object.getInt("value");
            }
            if (jsonObject.has("PowerSwitch_2")){
                JSONObject object = jsonObject.getJSONObject("PowerSwitch_2");
                powerSwitch2 = object.getInt("value");
            }
            if (jsonObject.has("PowerSwitch_3")){
                JSONObject object = jsonObject.getJSONObject("PowerSwitch_3");
                powerSwitch3 = object.getInt("value");
            }
            if (jsonObject.has("PowerSwitch_4")){
                JSONObject object = jsonObject.getJSONObject("PowerSwitch_4");
                powerSwitch4 = object.getInt("value");
            }
            // AllOnOff is cached separately and only affects the all-switch icon.
            if (jsonObject.has("AllOnOff")){
                JSONObject object = jsonObject.getJSONObject("AllOnOff");
                allOnOff = object.getInt("value");
            }
            // Bind values are kept as the raw string. Parsing waits until the buttons are drawn or
            // edited.
            if (jsonObject.has("Bind_1")){
                JSONObject object = jsonObject.getJSONObject("Bind_1");
                bind1 = object.getString("value");
            }
            if (jsonObject.has("Bind_2")){
                JSONObject object = jsonObject.getJSONObject("Bind_2");
                bind2 = object.getString("value");
            }
            if (jsonObject.has("Bind_3")){
                JSONObject object = jsonObject.getJSONObject("Bind_3");
                bind3 = object.getString("value");
            }
            if (jsonObject.has("Bind_4")){
                JSONObject object = jsonObject.getJSONObject("Bind_4");
                bind4 = object.getString("value");
            }
            if (jsonObject.has("BatteryPercentage")){
                JSONObject object = jsonObject.getJSONObject("BatteryPercentage");
                // The battery value is read as a double and truncated, so 79.9 becomes 79 and
                // shows the 80 icon.
                int batteryPercentage = (int) object.getDouble("value");
                showElectricQuantity(batteryPercentage);
            }
            // Redraws all four buttons from the cache. A parse error at any key jumps to the
            // catch, which skips the later keys and this redraw.
            showWirelessSwitchStatus();
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onDeviceDelete() {
        // Called once the device has been deleted from the more menu, so this page closes.
        finish();
    }

    @Override
    protected void onDeviceEvents(JSONObject data) {
        try {

            // Each setResponseN present hides the progress indicator and shows a success tip when
            // RC is 1, or an error tip for any other RC. If several keys arrive in one event, each
            // produces its own tip.
            if (data.has("setResponse1")){
                dismissHUMProgress();
                JSONObject object = data.getJSONObject("setResponse1");
                int rc = object.getInt("RC");
                if (rc == 1){
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }else {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                }
            }
            if (data.has("setResponse2")){
                dismissHUMProgress();
                JSONObject object = data.getJSONObject("setResponse2");
                int rc = object.getInt("RC");
                if (rc == 1){
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }else {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                }
            }
            if (data.has("setResponse3")){
                dismissHUMProgress();
                JSONObject object = data.getJSONObject("setResponse3");
                int rc = object.getInt("RC");
                if (rc == 1){
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }else {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                }
            }
            if (data.has("setResponse4")){
                dismissHUMProgress();
                JSONObject object = data.getJSONObject("setResponse4");
                int rc = object.getInt("RC");
                if (rc == 1){
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }else {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                }
            }


        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
    
    private void initView(){
        // Lookups only. Every id must exist in common_activity_wireless_switch2, because the
        // handlers use these fields directly.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        containerWirelessSwitch1 = findViewById(R.id.container_wireless_switch1);
        containerWirelessSwitch2 = findViewById(R.id.container_wireless_switch2);
        containerWirelessSwitch3 = findViewById(R.id.container_wireless_switch3);
        containerWirelessSwitch4 = findViewById(R.id.container_wireless_switch4);
        imgWirelessSwitch1 = findViewById(R.id.img_wireless_switch_1);
        imgWirelessSwitch2 = findViewById(R.id.img_wireless_switch_2);
        imgWirelessSwitch3 = findViewById(R.id.img_wireless_switch_3);
        imgWirelessSwitch4 = findViewById(R.id.img_wireless_switch_4);
        txtWirelessSwitch1 = findViewById(R.id.txt_wireless_switch_1);
        txtWirelessSwitch2 = findViewById(R.id.txt_wireless_switch_2);
        txtWirelessSwitch3 = findViewById(R.id.txt_wireless_switch_3);
        txtWirelessSwitch4 = findViewById(R.id.txt_wireless_switch_4);
        txtWirelessSwitchName1 = findViewById(R.id.txt_wireless_switch_name1);
        txtWirelessSwitchName2 = findViewById(R.id.txt_wireless_switch_name2);
        txtWirelessSwitchName3 = findViewById(R.id.txt_wireless_switch_name3);
        txtWirelessSwitchName4 = findViewById(R.id.txt_wireless_switch_name4);
        containerWirelessSwitchBind1 = findViewById(R.id.container_wireless_switch_bind1);
        containerWirelessSwitchBind2 = findViewById(R.id.container_wireless_switch_bind2);
        containerWirelessSwitchBind3 = findViewById(R.id.container_wireless_switch_bind3);
        containerWirelessSwitchBind4 = findViewById(R.id.container_wireless_switch_bind4);
        containerWirelessSwitchUnbind1 = findViewById(R.id.container_wireless_switch_unbind1);
        containerWirelessSwitchUnbind2 = findViewById(R.id.container_wireless_switch_unbind2);
        containerWirelessSwitchUnbind3 = findViewById(R.id.container_wireless_switch_unbind3);
        containerWirelessSwitchUnbind4 = findViewById(R.id.container_wireless_switch_unbind4);
        editContainer = findViewById(R.id.edit_container);
        imgCancelEdit = findViewById(R.id.img_cancel_edit);
        txtDelete = findViewById(R.id.txt_delete);
        txtEdit = findViewById(R.id.txt_edit);
        imgWirelessSwitchAll = findViewById(R.id.img_wireless_switch_all);

        cbxWirelessSwitch1 = findViewById(R.id.cbx_wireless_switch1);
        cbxWirelessSwitch2 = findViewById(R.id.cbx_wireless_switch2);
        cbxWirelessSwitch3 = findViewById(R.id.cbx_wireless_switch3);
        cbxWirelessSwitch4 = findViewById(R.id.cbx_wireless_switch4);

        iconElectricQuantity = findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = findViewById(R.id.txt_electric_quantity);

    }
    private void initEven(){
        // The switch containers get click and long-click handlers but no touch listener, so only
        // the title bar, the edit panel and the all switch get the press-scale effect.
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerWirelessSwitch1.setOnClickListener(this);
        containerWirelessSwitch2.setOnClickListener(this);
        containerWirelessSwitch3.setOnClickListener(this);
        containerWirelessSwitch4.setOnClickListener(this);
        imgCancelEdit.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        txtEdit.setOnClickListener(this);
        imgWirelessSwitchAll.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        imgCancelEdit.setOnTouchListener(this);
        txtDelete.setOnTouchListener(this);
        txtEdit.setOnTouchListener(this);
        imgWirelessSwitchAll.setOnTouchListener(this);

        containerWirelessSwitch1.setOnLongClickListener(this);
        containerWirelessSwitch2.setOnLongClickListener(this);
        containerWirelessSwitch3.setOnLongClickListener(this);
        containerWirelessSwitch4.setOnLongClickListener(this);

    }

    /**
     * Sends a single property, such as PowerSwitch_1 set to 0, for the sub-device and shows the
     * progress indicator. SetDeviceStatusCallback or a setResponse event hides it again. A null
     * subDevice sends nothing.
     */
    private void setOnOff(String key, int value){
        if (subDevice==null){
            return;
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put(key, value);
        // The write is addressed by the sub-device's iotId, and the map may hold one key or
        // several; here it always holds one.
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(this));
        showHUDProgress();
    }


    /**
     * Writes a Bind_N property as a two-string list: [deviceIndex, channel] for a binding, or ["",
     * "0"] for an unbind. It re-checks online status because it is reached from activity results
     * and dialogs, which can arrive after the device has dropped.
     */
    private void setSwitchBind(String key, List<String> value){
        if (subDevice==null){
            return;
        }
        if (subDevice.getStatus()!=1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put(key, value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new BindDeviceSwitchCallback(this));
        showHUDProgress();
    }

    /**
     * Callback for on/off writes. It holds the activity weakly; if the activity has been
     * collected, get() returns null and the resulting exception is caught and logged.
     */
    private static class SetDeviceStatusCallback implements IoTCallback {
        private WeakReference<WirelessSwitchActivity2> wirelessSwitchActivity;
        public SetDeviceStatusCallback(WirelessSwitchActivity2 activity){
            wirelessSwitchActivity = new WeakReference<>(activity);
        }
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                wirelessSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(wirelessSwitchActivity.get().getString(R.string.operator_error));
                            wirelessSwitchActivity.get().dismissHUMProgress();
                        }catch (Exception e1){
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String locolizedMsg = ioTResponse.getLocalizedMsg();
                // Any code other than 200 shows an error toast, using the localized message or the
                // generic error text when that message is empty, and hides the indicator directly
                // without posting through mHandler.
                if (code!=200){
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(locolizedMsg)? wirelessSwitchActivity.get().getString(R.string.operator_error) : locolizedMsg, wirelessSwitchActivity.get());
                    wirelessSwitchActivity.get().dismissHUMProgress();
                    return;
                }
                // A success only hides the indicator. The on/off state on screen changes when
                // onDeviceStatus next reports it, not here.
                wirelessSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wirelessSwitchActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
    /**
     * Same structure as SetDeviceStatusCallback, but used for Bind_N writes.
     */
    private static class BindDeviceSwitchCallback implements IoTCallback {
        private WeakReference<WirelessSwitchActivity2> wirelessSwitchActivity;
        public BindDeviceSwitchCallback(WirelessSwitchActivity2 activity){
            wirelessSwitchActivity = new WeakReference<>(activity);
        }
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                wirelessSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(wirelessSwitchActivity.get().getString(R.string.operator_error));
                            wirelessSwitchActivity.get().dismissHUMProgress();
                        }catch (Exception e1){
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String locolizedMsg = ioTResponse.getLocalizedMsg();
                if (code!=200){
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(locolizedMsg)? wirelessSwitchActivity.get().getString(R.string.operator_error) : locolizedMsg, wirelessSwitchActivity.get());
                    wirelessSwitchActivity.get().dismissHUMProgress();
                    return;
                }
                wirelessSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On success the indicator is hidden and then shown again, so it stays
                            // up after the write is accepted. Within this class it is hidden next
                            // by a setResponse event in onDeviceEvents.
                            wirelessSwitchActivity.get().dismissHUMProgress();
                            wirelessSwitchActivity.get().showHUDProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
    /**
     * Cancel does nothing in the listener itself.
     */
    private static class MyNegativeButtonOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
        }
    }
    /**
     * Positive button of the first delete confirmation. It keeps only a weak reference so the
     * dialog does not hold the activity.
     */
    private static class MyPositiveButtonOnClickListener implements DialogInterface.OnClickListener {
        private WeakReference<WirelessSwitchActivity2> wirelessSwitchActivity;
        public MyPositiveButtonOnClickListener(WirelessSwitchActivity2 activity){
            wirelessSwitchActivity = new WeakReference<>(activity);
        }
        /**
         * Checks again that the device is online and that a delete tag exists, then asks for a
         * second confirmation before any write.
         */
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (wirelessSwitchActivity.get().subDevice.getStatus()!=1){
                    SmartHomeUtils.shortErrTips(wirelessSwitchActivity.get().getString(R.string.device_offline_operation_failed));
                    return;
                }

                if (wirelessSwitchActivity.get().txtDelete.getTag()==null){
                    return;
                }

                // The second dialog's button performs the unbind. Title, icon, tip and button text
                // come from string and drawable resources, and the dialog is centred with no
                // margin.
                new ActivationDeviceTipsDialogFragment()
                        .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                            @Override
                            public void onBtnActivationDeviceClick() {
                                try {
                                    String bindId = "";
                                    // The tag maps 1 to Bind_1 through 4 to Bind_4. Any other tag
                                    // leaves bindId empty, and nothing is sent.
                                    switch (wirelessSwitchActivity.get().txtDelete.getTag().toString()){
                                        case "1":
                                            bindId = "Bind_1";
                                            break;
                                        case "2":
                                            bindId = "Bind_2";
                                            break;
                                        case "3":
                                            bindId = "Bind_3";
                                            break;
                                        case "4":
                                            bindId = "Bind_4";
                                            break;
                                    }

                                    if (TextUtils.isEmpty(bindId)){
                                        return;
                                    }

                                    // ["", "0"] is one of the unbound forms, so once the device
                                    // reports it back the button is drawn as unbound.
                                    List<String> array = new ArrayList<>();
                                    array.add("");
                                    array.add("0");
                                    wirelessSwitchActivity.get().setSwitchBind(bindId, array);
                                }catch (Exception e){
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        })
                        .setTitle(wirelessSwitchActivity.get().getString(R.string.txt_dimimmer_switch_unbind))
                        .setIconId(R.drawable.icon_big_wireless_switch)
                        .setDialogTips(wirelessSwitchActivity.get().getString(R.string.tips_dimimmer_switch_unbind_set_op))
                        .setBtnText(wirelessSwitchActivity.get().getString(R.string.btn_dimimmer_switch_set_op))
                        .setLayoutGravity(Gravity.CENTER)
                        .setmMargin(0)
                        .show(wirelessSwitchActivity.get().getSupportFragmentManager());
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private void showWirelessSwitchStatus() {

        // Any nonzero allOnOff shows the all-on icon. A value of 0, which is also the value before
        // any report, shows all-off.
        if (allOnOff == 0) {
            imgWirelessSwitchAll.setImageResource(R.drawable.icon_heysmart_wireless_switch_all_off);
        } else {
            imgWirelessSwitchAll.setImageResource(R.drawable.icon_heysmart_wireless_switch_all_on);
        }

        // Each button is redrawn from its own cached power and bind values together with its own
        // set of views.
        showWirelessSwitchBindDeviceStatus(powerSwitch1, bind1, txtWirelessSwitch1, imgWirelessSwitch1, txtWirelessSwitchName1, containerWirelessSwitch1, containerWirelessSwitchBind1, containerWirelessSwitchUnbind1, cbxWirelessSwitch1);
        showWirelessSwitchBindDeviceStatus(powerSwitch2, bind2, txtWirelessSwitch2, imgWirelessSwitch2, txtWirelessSwitchName2, containerWirelessSwitch2, containerWirelessSwitchBind2, containerWirelessSwitchUnbind2, cbxWirelessSwitch2);
        showWirelessSwitchBindDeviceStatus(powerSwitch3, bind3, txtWirelessSwitch3, imgWirelessSwitch3, txtWirelessSwitchName3, containerWirelessSwitch3, containerWirelessSwitchBind3, containerWirelessSwitchUnbind3, cbxWirelessSwitch3);
        showWirelessSwitchBindDeviceStatus(powerSwitch4, bind4, txtWirelessSwitch4, imgWirelessSwitch4, txtWirelessSwitchName4, containerWirelessSwitch4, containerWirelessSwitchBind4, containerWirelessSwitchUnbind4, cbxWirelessSwitch4);
    }

    /**
     * Redraws one button. A bound value shows the bind view with a resolved target name and on/off
     * styling. An unbound value shows the unbind view and the off background only, leaving text
     * colours, icon and checkbox as they were.
     */
    private void showWirelessSwitchBindDeviceStatus(int powerSwitch, String bind, TextView txtWirelessSwitch, ImageView imgWirelessSwitch, TextView txtWirelessSwitchName, View containerWirelessSwitch, View containerWirelessSwitchBind, View containerWirelessSwitchUnbind, CheckBox cbxWirelessSwitch) {
        if (!TextUtils.isEmpty(bind) && !"[\"\",\"0\"]".equals(bind) && !"[\"\", \"0\"]".equals(bind) && !"[]".equals(bind)) {
            containerWirelessSwitchBind.setVisibility(View.VISIBLE);
            containerWirelessSwitchUnbind.setVisibility(View.GONE);
            try {
                // The first element is the target device index and the second is its channel, both
                // read as strings.
                JSONArray jsonArray = new JSONArray(bind);
                String deviceIndex = jsonArray.getString(0);
                String channel = jsonArray.getString(1);
                // The device index is looked up among known devices. When it is not found, index
                // and channel are joined directly, so "X" and "2" show as X2.
                DeviceInfoBean device = DeviceManage.getInstance().getWifiDevice(deviceIndex);
                if (device == null) {
                    txtWirelessSwitchName.setText(deviceIndex + channel);
                } else {
                    String name = device.getNickName();
                    if (TextUtils.isEmpty(name)) {
                        name = device.getProductName();
                    }
                    // For the listed multi-channel types the channel adds a position suffix: a
                    // three-channel type on channel 2 shows the name, a dash and the middle label.
                    // Unlisted channels and other types keep the bare name.
                    switch (SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                        // two-channel device types
                        case 3:
                        case 6:
                        case 403:
                        case 410:
                        case 416:
                            if (channel.equals("1")) {
                                name = name + "-" +getString(R.string.devicecommon_Left_onoff);
                            } else if (channel.equals("2")) {
                                name = name + "-" +getString(R.string.devicecommon_Right_onoff);
                            }
                            break;
                        // three-channel device types
                        case 4:
                        case 404:
                        case 411:
                        case 417:
                            if (channel.equals("1")) {
                                name = name + "-" +getString(R.string.devicecommon_Left_onoff);
                            } else if (channel.equals("2")) {
                                name = name + "-" +getString(R.string.devicecommon_Middle_onoff);
                            } else if (channel.equals("3")) {
                                name = name + "-" +getString(R.string.devicecommon_Right_onoff);
                            }
                            break;
                    }
                    // For a found device the label is its nickname, or its product name when the
                    // nickname is empty, plus any suffix.
                    txtWirelessSwitchName.setText(name);
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // This styling runs even when parsing above failed, so a bound but malformed value
            // still shows its on/off state from powerSwitch.
            if (powerSwitch == 1) {
                containerWirelessSwitch.setBackgroundResource(R.drawable.bg_heysmart_wireless_switch_on);
                txtWirelessSwitch.setTextColor(getResources().getColor(R.color.color_0d60d9));
                imgWirelessSwitch.setImageResource(R.drawable.icon_heysmart_wireless_switch_on);
                txtWirelessSwitchName.setTextColor(getResources().getColor(R.color.color_0d60d9));
                cbxWirelessSwitch.setChecked(true);
            } else {
                containerWirelessSwitch.setBackgroundResource(R.drawable.bg_heysmart_wireless_switch_off);
                txtWirelessSwitch.setTextColor(getResources().getColor(R.color.white40));
                imgWirelessSwitch.setImageResource(R.drawable.icon_heysmart_wireless_switch_off);
                txtWirelessSwitchName.setTextColor(getResources().getColor(R.color.white40));
                cbxWirelessSwitch.setChecked(false);
            }
        } else {
            // The unbound case keeps the off background regardless of the cached power value.
            BaseApplication.getMyApplication().getLogger().d("绑定设备无效或者没有绑定设备");
            containerWirelessSwitchBind.setVisibility(View.GONE);
            containerWirelessSwitchUnbind.setVisibility(View.VISIBLE);
            containerWirelessSwitch.setBackgroundResource(R.drawable.bg_heysmart_wireless_switch_off);
        }
    }
    
    /**
     * Maps the percentage to one of five icons in steps of 20: 20 or less, including negative
     * values, shows the 20 icon, 55 shows the 60 icon, and anything above 80 shows the 100 icon.
     */
    private void showElectricQuantity(int electricQuantity){
        SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());

        if (electricQuantity<=20){
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        }else if (electricQuantity>20 && electricQuantity<=40){
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        }else if (electricQuantity>40 && electricQuantity<=60){
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        }else if (electricQuantity>60 && electricQuantity<=80){
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        }else if (electricQuantity>80){
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        // The text shows the truncated number with a percent sign, for example 55%.
        txtElectricQuantity.setText(electricQuantity+"%");
    }

}
