/*
 * Lets the user pick one action for a scene from a gateway or scene panel and its child devices,
 * then returns that action to the caller. onCreate finds the views and sets listeners, then posts
 * MSG_GET_SCENE_ADN_DEVICE to mHandler. That message reads the scene JSON and panel MAC from the
 * intent extras into scene and device, then chains MSG_INIT_DEVICES_DATA to build the device list.
 * Each search edit posts the same message with the search text, which rebuilds the list filtered
 * by name. A row click opens a screen chosen by the child's product type number; its RESULT_OK, or
 * an all-lights on/off press, is returned with setResult and the activity finishes.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteListActivity;
import com.calrezo.commonlibrary.adapter.DeviceAdapter;
import com.calrezo.widget.view.DeviceActionDecoration;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class LaunchConditionActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Message codes for mHandler. MSG_GET_SCENE_ADN_DEVICE must run before the list is built,
     * because it sets scene and device, which initDevices reads.
     */
    private static final int MSG_GET_SCENE_ADN_DEVICE = 10000;
    private static final int MSG_INIT_DEVICES_DATA = 10001;
    private static final int MSG_HIDE_KEYBOARD = 10002;
    /**
     * Request codes for startActivityForResult. REQUEST_ADD_EXECLIST results are passed back
     * unchanged; REQUEST_ADD_RC_EXEC results are turned into a type 5 exec entry here.
     */
    private static final int REQUEST_ADD_EXECLIST = 1002;
    private static final int REQUEST_ADD_RC_EXEC = 1003;

    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private View viewTopLine;
    private EditText editDeviceSearch;
    private RecyclerView recyclerDevices;
    private ImageView imgAllLightOnRight;//全开
    private ImageView imgAllLightOffRight;//全关
    private View containerAllLightOn;
    private View containerAllLightOff;
    private TextView txtCommon;

    private PopupWindow mPopupWindow;

    /**
     * Current search text, where empty means no filtering. initDevices sets it before
     * filterDevices and filterXlinkDevice read it.
     */
    private String searchCondition = "";

    /**
     * Scene being edited: parsed from the "scene" extra or created empty. After
     * MSG_GET_SCENE_ADN_DEVICE it is non-null and has a non-null exec list.
     */
    private Scene scene;
    //设备 - 网关或者情景面板
    private DeviceInfoBean device;


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity.
     * Loading, list rebuilds and keyboard hiding therefore run as queued messages, in the order
     * they were posted.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SCENE_ADN_DEVICE:
                    Bundle bundle = getIntent().getExtras();
                    if (null != bundle) {
                        String sceneStr = bundle.getString("scene");
                        scene = UsefullUtill.getModelFromJSONStr(sceneStr, Scene.class);

                        String deviceMAC = bundle.getString("device-mac", "");
                        if (!TextUtils.isEmpty(deviceMAC)) {
                            device = DeviceManage.getInstance().getWifiDevice(deviceMAC);
                            // The common-used label and the all-lights rows are made visible only
                            // when the device's type number is one of these four. Otherwise their
                            // visibility is left as the layout sets it.
                            if (device != null && (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 770
                                        || SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 771
                                        || SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 772
                                        || SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 424)) {
                                txtCommon.setVisibility(View.VISIBLE);
                                containerAllLightOff.setVisibility(View.VISIBLE);
                                containerAllLightOn.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // If there was no scene JSON or parsing gave null, an empty scene is made
                    // carrying only the "scene_id" extra; getInt yields 0 when that extra is
                    // absent.
                    if (null == scene) {
                        scene = new Scene();
                        if (null != bundle) {
                            scene.setSceneID(bundle.getInt("scene_id")); //情景场景id
                        }
                    }

                    // Guarantees a list, so initDevices can iterate it without a null check.
                    if (null == scene.getExecList()) {
                        scene.setExecList(new ArrayList<>());
                    }
                    // Chained so the list is built only after scene and device are set.
                    mHandler.sendEmptyMessage(MSG_INIT_DEVICES_DATA);
                    break;
                case MSG_INIT_DEVICES_DATA:
                    // A String obj comes from afterTextChanged and is the search text. The initial
                    // chained message has no obj and builds the unfiltered list.
                    if (null != msg.obj && msg.obj instanceof String) {
                        initDevices((String) msg.obj);
                    } else {
                        initDevices();
                    }
                    break;
                case MSG_HIDE_KEYBOARD:
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editDeviceSearch.getWindowToken(), 0);
                    editDeviceSearch.clearFocus();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_launch_condition);
        StatusBarUtil.setTranslucent(this,50);

        initView();
        initEven();

        // Posted only after initView, because handling this message touches txtCommon and the
        // all-lights containers.
        mHandler.sendEmptyMessage(MSG_GET_SCENE_ADN_DEVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on. For REQUEST_ADD_RC_EXEC, the DMAC and TD extras
        // (empty when missing) are packed into a type 5 entry and returned as JSON under "exec",
        // the same key the all-lights buttons use.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_ADD_EXECLIST:
                    setResult(RESULT_OK,data);
                    finish();
                    break;
                case REQUEST_ADD_RC_EXEC:
                    Scene.ExecListBean execListBean = new Scene.ExecListBean();
                    execListBean.setType(5);
                    execListBean.setDMAC(data.getExtras().getString("DMAC",""));
                    execListBean.setTD(data.getExtras().getString("TD",""));
                    String execStr = UsefullUtill.getJSONStr(execListBean);
                    BaseApplication.getMyApplication().getLogger().e(execStr);

                    Intent intent = new Intent();
                    intent.putExtra("exec",execStr);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard 50 ms after leaving the screen, through the handler.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_KEYBOARD, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Clicks that UsefullUtill.judgeClick rejects for this view id and 200 are logged and
        // ignored.
        if (!UsefullUtill.judgeClick(id, 200)) { //控制点击
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return){
            finish();
        } else if (id == R.id.txt_device_name
                || id == R.id.img_icon_device
                || id == R.id.img_icon_right){
            // DeviceExecActivity is the default target. It is kept when the tag is not a
            // DeviceInfoBean, when device is null, or when no type branch below matches.
            Intent deviceExecIntent = new Intent(LaunchConditionActivity.this, DeviceExecActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("scene", UsefullUtill.getJSONStr(scene));
            if (view.getTag() instanceof DeviceInfoBean){
                DeviceInfoBean childDevice = (DeviceInfoBean)view.getTag();
                if (null != device && null != childDevice){
                    // Both the panel's and the child's names are passed; some later branches
                    // overwrite "device-mac".
                    bundle.putString("device-mac",device.getDeviceName());
                    bundle.putString("zigbee-mac",childDevice.getDeviceName());

                    // The target screen is chosen by the child's type number. For example, 405
                    // with icon number 7 opens USBPluginExecActivity and 405 with icon 3 opens
                    // DeviceExecActivity, while 421 always opens DeviceExecActivity and 67 opens
                    // USBPluginExecActivity.
                    int deviceNumber = SmartHomeUtils.productKeyToDeviceType(childDevice.getProductKey());
                    if(deviceNumber == 1
                            || deviceNumber == 12
                            || deviceNumber == 32
                            || deviceNumber == 425){
                        deviceExecIntent = new Intent(LaunchConditionActivity.this, RGBExecActivity.class);
                    }
                    else if(deviceNumber == 67 || deviceNumber == 405 || deviceNumber == 421){
                        // 普通USB的
                        Class clz = USBPluginExecActivity.class;
                        if(deviceNumber == 421){
                            clz = DeviceExecActivity.class;
                        }
                        if(deviceNumber == 405){
                            int iconNumber = SmartHomeUtils.getIconNumber(childDevice);
                            if(iconNumber == 7 || iconNumber == 8){
                                clz = USBPluginExecActivity.class;
                            }else{
                                clz = DeviceExecActivity.class;
                            }
                        }
                        deviceExecIntent = new Intent(LaunchConditionActivity.this,clz);
                    }
                    else {
                        if(deviceNumber == 3 || deviceNumber == 4 || deviceNumber == 6 || deviceNumber == 403 ||
                                deviceNumber == 404 || deviceNumber == 410 || deviceNumber == 411
                                || deviceNumber == 416 || deviceNumber == 417){
                            deviceExecIntent = new Intent(LaunchConditionActivity.this, OnOffExecActivity.class);
                        }else if(deviceNumber == 10){
                            deviceExecIntent = new Intent(LaunchConditionActivity.this, FourLightControlExecActivity.class);
                        }
                        else if(deviceNumber == 11){
                            deviceExecIntent = new Intent(LaunchConditionActivity.this, ColorTempLightControlExecActivity.class);
                        }
                        else if(deviceNumber == 69){
                            deviceExecIntent = new Intent(LaunchConditionActivity.this, CurtainControllerExecActivity.class);
                        }else if(deviceNumber == 5){
                            // Type 5 opens the remote list in link and scene mode, keeping the
                            // panel MAC in "device-mac". Its result arrives under
                            // REQUEST_ADD_EXECLIST and is forwarded unchanged.
                            bundle.putBoolean("is_rc_link",true);
                            bundle.putBoolean("is_rc_scene",true);
                            deviceExecIntent =  new Intent(LaunchConditionActivity.this, RemoteListActivity.class);
                        }else if(deviceNumber == 100) {
                            // Type 100 puts the child's own name in "device-mac" and uses
                            // REQUEST_ADD_RC_EXEC, so onActivityResult builds the type 5 entry.
                            // The early return skips the generic start below.
                            Intent remoteIntent = new Intent(LaunchConditionActivity.this, RemoteListActivity.class);
                            bundle.putString("device-mac",childDevice.getDeviceName());
                            bundle.putBoolean("is_rc_link",true);
                            bundle.putBoolean("is_rc_scene",true);
                            remoteIntent.putExtras(bundle);
                            startActivityForResult(remoteIntent, REQUEST_ADD_RC_EXEC);
                            return;
                        } else if(device == childDevice){
                            deviceExecIntent = new Intent(LaunchConditionActivity.this, GatewayExecActivity.class);
                            bundle.putString("device-mac",device.getDeviceName());
                        }
                    }

                }
            }
            // Every route carries the scene JSON, plus whatever MAC keys the branches above added.
            deviceExecIntent.putExtras(bundle);
            startActivityForResult(deviceExecIntent,REQUEST_ADD_EXECLIST);
        }  else if(id == R.id.rl_all_light_on){


            // Builds the all-lights "on" entry (type 6, ZLO 1, panel name) and returns it
            // directly, without opening another screen.
            Scene.ExecListBean execListBean = new Scene.ExecListBean();
            execListBean.setType(6); // Zigbee型灯_所有灯
            execListBean.setZLO(1); // 1 --open  0-- close
            execListBean.setDeviceMac(device.getDeviceName());
            Intent intent = new Intent();
            intent.putExtra("exec",UsefullUtill.getJSONStr(execListBean));
            setResult(RESULT_OK,intent);
            finish();
        } else if(id == R.id.rl_all_light_off){

            // Same as the on button, but with ZLO 0.
            Scene.ExecListBean execListBean = new Scene.ExecListBean();
            execListBean.setType(6); // Zigbee型灯_所有灯
            execListBean.setZLO(0); // 1 --open  0 close
            execListBean.setDeviceMac(device.getDeviceName());
            Intent intent = new Intent();
            intent.putExtra("exec",UsefullUtill.getJSONStr(execListBean));
            setResult(RESULT_OK,intent);
            finish();
        }else if(id == R.id.txt_device_name){
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Shrinks the view to 95% while pressed and restores it on up or cancel. Returning
                // false lets the click listener still fire.
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the trimmed text from the field, so leading and trailing spaces never affect the
        // filter.
        String deviceName = editDeviceSearch.getText().toString().trim();

        Message msg = new Message();
        msg.what = MSG_INIT_DEVICES_DATA;
        msg.obj = deviceName;
        // Posted through the handler rather than called directly, so the rebuild runs after the
        // current text-change callback finishes.
        mHandler.sendMessage(msg);

    }

    private void initView(){

        this.titleBarReturn = findViewById(R.id.title_bar_return);
        this.titleBarTitle = findViewById(R.id.title_bar_title);
        this.titleBarRight = findViewById(R.id.txt_right);
        this.viewTopLine = findViewById(R.id.view_top_line);
        this.editDeviceSearch = findViewById(R.id.edit_device_search);
        this.recyclerDevices = findViewById(R.id.recycler_intelligent_devices);
        this.containerAllLightOn = findViewById(R.id.rl_all_light_on);
        this.imgAllLightOnRight = findViewById(R.id.img_all_light_on_right);
        this.containerAllLightOff = findViewById(R.id.rl_all_light_off);
        this.imgAllLightOffRight = findViewById(R.id.img_all_light_off_right);
        this.txtCommon = findViewById(R.id.txt_common_used);


        // The right-hand title action is not used on this screen.
        this.titleBarRight.setVisibility(View.GONE);

    }

    private void initEven(){

        this.titleBarReturn.setOnClickListener(this);
        this.containerAllLightOn.setOnClickListener(this);
        this.containerAllLightOff.setOnClickListener(this);
        this.editDeviceSearch.addTextChangedListener(this);
        this.editDeviceSearch.clearFocus();

        // Press scaling is attached only to the return button.
        this.titleBarReturn.setOnTouchListener(this);
    }

    private void initDevices(){
        initDevices("");
    }

    private void initDevices(String deviceName){
        // Stored first because both filter methods read searchCondition rather than taking it as a
        // parameter.
        searchCondition = deviceName;

        List<DeviceInfoBean> childDevices = new ArrayList<>();

        // Without a device nothing is rebuilt, so the RecyclerView keeps whatever adapter it had.
        if (null == device){
            return;
        }

        // 获取 此情景面板下的所有zigbee设备
        childDevices.addAll(DeviceManage.getInstance().getSceneZigBeeDevices(device));
        childDevices = filterDevices(childDevices);
        DeviceInfoBean wifiDevice = filterXlinkDevice();

        List<String> monitoredDeviceMAC = new ArrayList<>();

        // Collects the MACs already used in the exec list, for the adapter. Type 6 entries are
        // skipped, and type 1 entries also add the panel's name. For example, entries {type 2, mac
        // A}, {type 1, mac B} and {type 6} give [A, B, panel name].
        for (int i = 0; i < scene.getExecList().size(); i ++){
            int type = scene.getExecList().get(i).getType();
            if (type == 6){
                continue;
            }
            monitoredDeviceMAC.add(scene.getExecList().get(i).getDeviceMac());
            if (scene.getExecList().get(i).getType() == 1 && null != device){
                monitoredDeviceMAC.add(device.getDeviceName());
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LaunchConditionActivity.this);
        DeviceAdapter deviceAdapter = new DeviceAdapter(LaunchConditionActivity.this, childDevices, wifiDevice, monitoredDeviceMAC, this);
        // The adapter receives the panel's status as the gateway online status.
        deviceAdapter.setGwOnlineStatus(device.getStatus());
        // Added only once, because initDevices runs on every search edit and each
        // addItemDecoration call would stack another decoration.
        if (recyclerDevices.getItemDecorationCount() == 0) {
            recyclerDevices.addItemDecoration(new DeviceActionDecoration(this));
        }
        // A new adapter and layout manager are set on every rebuild, so the list always reflects
        // the current scene and filter.
        recyclerDevices.setAdapter(deviceAdapter);
        recyclerDevices.setLayoutManager(linearLayoutManager);
    }

    /**
     * Removes non-matching devices from the passed list in place. A device matches when its
     * nickname, or its product name if the nickname is empty, contains the search text
     * (case-sensitive). The i-- re-checks the index after remove shifts the next element into it.
     * For example, search "Lamp" on ["Desk Lamp", "Fan"] leaves ["Desk Lamp"].
     */
    private List<DeviceInfoBean> filterDevices(List<DeviceInfoBean> devicesDatas){
        if (TextUtils.isEmpty(searchCondition)){
            return devicesDatas;
        }

        for (int i = 0; i < devicesDatas.size(); i ++){
            String nickName = devicesDatas.get(i).getNickName();
            if (TextUtils.isEmpty(nickName)){
                nickName = devicesDatas.get(i).getProductName();
            }

            if (!nickName.contains(searchCondition)){
                devicesDatas.remove(i);
                i --;
            }
        }
        return devicesDatas;
    }

    /**
     * Applies the same name match to the panel itself. Returns device when there is no search
     * text, and null when there is no device or it does not match.
     */
    private DeviceInfoBean filterXlinkDevice(){
        DeviceInfoBean deviceBean = null;
        if (null != device){
            deviceBean = device;
            if (TextUtils.isEmpty(searchCondition)){
                return deviceBean;
            }
            String nickName = device.getNickName();
            if (TextUtils.isEmpty(nickName)){
                nickName = device.getProductName();
            }
            if (!nickName.contains(searchCondition)){
                deviceBean = null;
            }
        }
        return deviceBean;
    }
}
