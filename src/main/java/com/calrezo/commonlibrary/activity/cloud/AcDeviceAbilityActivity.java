/*
 * Lets the user build scene actions that set power, mode, wind speed and target temperature for
 * each air conditioner listed under the current sub-device. Existing actions arrive as a JSON
 * array in the "scene_action" extra. initData rebuilds them, and turns ControlDevice invokeService
 * actions for this sub-device into ParamsSetProperty so their serviceArgs can be edited.
 * onDeviceStatus fills the AC list, and each row shows that device's saved setting. Tapping a row
 * opens a property picker and then a value dialog; onAcDevicePropertySet writes the result into
 * the matching action or appends one, and the right title-bar button returns every action as JSON.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.AcDevice;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySelectFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySetFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcDeviceAbilityActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, OnAcDevicePropertySetListener, OnAcDevicePropertySelectedListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, titleBarRight;
    private FamiliarRecyclerView recyclerAbility;

    /**
     * The same list instance is handed to the adapter in initEven, so onDeviceStatus refills it in
     * place rather than replacing it.
     */
    private List<AcDevice> acDevices;
    private FamiliarEasyAdapter<AcDevice> mAdapter;

    /**
     * Holds every action from the incoming extra, including ones for other devices or services,
     * and all of them are returned on confirm. Rows are matched to actions by the "id" entry in
     * serviceArgs.
     */
    private List<Action> actions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_ability);
        StatusBarUtil.setTranslucent(this, 50);
        // Order matters: initView creates acDevices before the adapter wraps it, and initData
        // builds actions before any row is bound and reads them.
        initView();
        initData();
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
    protected void onDeviceStatus(String status) {
        // subDevice is inherited from the base activity; status is ignored until it is set.
        if (null == subDevice) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(status);
            // The list is cleared before both arrays are parsed. If parsing throws partway, the
            // devices read so far stay and the adapter is still refreshed below.
            acDevices.clear();
            // Entries from getList1 and then getList2 are appended to one list, so row positions
            // follow that order.
            if (jsonObject.has("getList1")) {
                JSONObject jsonObjectGetList1 = jsonObject.getJSONObject("getList1");
                JSONArray jsonArrayGetList1Value = jsonObjectGetList1.getJSONArray("value");
                int length = jsonArrayGetList1Value.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArrayGetList1Value.getJSONObject(i);
                    AcDevice acDevice = new AcDevice();
                    // Any key that is absent leaves that AcDevice field at its default value.
                    if (object.has("na")){
                        acDevice.setName(object.getString("na"));
                    }
                    if (object.has("ol")){
                        acDevice.setOnline(object.getInt("ol"));
                    }
                    if (object.has("ot")){
                        acDevice.setOutdoorTemperature(object.getInt("ot"));
                    }
                    if (object.has("id")){
                        acDevice.setId(object.getInt("id"));
                    }
                    if (object.has("of")){
                        acDevice.setPowerstate(object.getInt("of"));
                    }
                    acDevices.add(acDevice);
                }

            }
            if (jsonObject.has("getList2")) {
                JSONObject jsonObjectGetList1 = jsonObject.getJSONObject("getList2");
                JSONArray jsonArrayGetList1Value = jsonObjectGetList1.getJSONArray("value");
                int length = jsonArrayGetList1Value.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArrayGetList1Value.getJSONObject(i);
                    AcDevice acDevice = new AcDevice();
                    if (object.has("na")){
                        acDevice.setName(object.getString("na"));
                    }
                    if (object.has("ol")){
                        acDevice.setOnline(object.getInt("ol"));
                    }
                    if (object.has("ot")){
                        acDevice.setOutdoorTemperature(object.getInt("ot"));
                    }
                    if (object.has("id")){
                        acDevice.setId(object.getInt("id"));
                    }
                    if (object.has("of")){
                        acDevice.setPowerstate(object.getInt("of"));
                    }
                    acDevices.add(acDevice);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick rejects a click on this id within the 200 interval, the click is logged
        // and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            Intent intent = new Intent();
            // Returns the full action list, edited and untouched, with RESULT_OK. The return
            // button finishes without setting a result.
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(actions));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% as press feedback. Returning false lets the click
        // listener still fire.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onAcDevicePropertySet(String deviceName, int id, int powerState, int mode, int windSpeed, double targetTemperature) {
        // The first action whose serviceArgs "id" equals id is updated in place and the method
        // returns. A new action is appended only when no action matches.
        for (int i = 0, j = actions.size(); i < j; i++) {
            Action action = actions.get(i);
            // Actions for other devices or services keep the generic params initData leaves them.
            if (!(action.getParams() instanceof Action.ParamsSetProperty)) {
                continue;
            }
            Action.ParamsSetProperty params = ((Action.ParamsSetProperty) action.getParams());
            try {
                // If the stored "id" is missing or cannot be cast to int, the exception is logged
                // and the loop moves on to the next action.
                if (((int) params.getServiceArgs().get("id")) == id) {
                    params.getServiceArgs().put("powerstate", powerState);
                    params.getServiceArgs().put("mode", mode);
                    params.getServiceArgs().put("windspeed", windSpeed);
                    params.getServiceArgs().put("targetTemperature", targetTemperature);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        // The new action targets the current sub-device and carries the AC id plus all four
        // values. Each later edit for the same id then updates it through the loop above.
        Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
        paramsSetProperty.setServiceArgs(new HashMap<String, Object>());
        paramsSetProperty.getServiceArgs().put("id", id);
        paramsSetProperty.getServiceArgs().put("powerstate", powerState);
        paramsSetProperty.getServiceArgs().put("mode", mode);
        paramsSetProperty.getServiceArgs().put("windspeed", windSpeed);
        paramsSetProperty.getServiceArgs().put("targetTemperature", targetTemperature);
        paramsSetProperty.getServiceArgs().put("UserName", SmartHomeUtils.getUserName2());
        paramsSetProperty.setServiceName("ControlDevice");
        paramsSetProperty.setIotId(subDevice.getIotId());
        paramsSetProperty.setDeviceName(subDevice.getDeviceName());
        paramsSetProperty.setDeviceNickName(subDevice.getNickName());
        paramsSetProperty.setProductKey(subDevice.getProductKey());
        paramsSetProperty.setLocalizedPropertyName("");
        Action action = new Action("action/device/invokeService", 1, paramsSetProperty);
        actions.add(action);
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAcDevicePropertySelected(final String deviceName,final String propertyName, final int id,final int powerState,final int mode,final int windSpeed,final double targetTemperature) {
        // 31.9 is the "no temperature chosen" value set in showActionSetting, so the dialog then
        // starts at 26. Otherwise the value is truncated, for example 24.0 becomes 24. The dialog
        // range is 19 to 30.
        if ("targetTemperature".equals(propertyName)) {
            int targetTemp = 26;
            if(targetTemperature != 31.9){
                targetTemp = (int) targetTemperature;
            }
            new AcTempSettingFragment().setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                @Override
                public void onTemperatureSet(int temperature) {
                    // The other three values are passed back unchanged, so only the temperature
                    // changes; the int is widened to double.
                    onAcDevicePropertySet(deviceName,id,powerState,mode,windSpeed,temperature);
                }
            }).setMaxTemp(30).setMinTemp(19).setCurrentTemp(targetTemp).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true).setmMargin(0).show(getSupportFragmentManager());

        }else {
            // Every other property opens the value dialog with the current settings, and that
            // dialog reports back through onAcDevicePropertySet.
            new AcDevicePropertySetFragment().setOnAcDevicePropertySetListener(this).setDeviceName(deviceName).setProperty(propertyName).setAcDeviceId(id).setMode(mode).setTargetTemperature(targetTemperature).setWindspeed(windSpeed).setPowerstate(powerState).setmCancelAble(true).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        recyclerAbility = (FamiliarRecyclerView) findViewById(R.id.recycler_ability);
        // Created here so the list already exists when initEven builds the adapter and when
        // onDeviceStatus fills it.
        acDevices = new ArrayList<>();
    }

    private void initData() {
        // Assigned before parsing, so a missing or non-array extra hits the outer catch and leaves
        // an empty list.
        actions = new ArrayList<>();
        try {
            String jsonStr = getIntent().getStringExtra("scene_action");
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is parsed on its own, so a bad element is logged and dropped while
                // the rest are kept.
                try {
                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);
                    // Only invokeService actions whose deviceName matches the sub-device and whose
                    // serviceName is ControlDevice get ParamsSetProperty. Any other action, or one
                    // whose nested read throws, is still added with the params the model parse
                    // produced.
                    if ("action/device/invokeService".equals(action.getUri())) {
                        try {
                            JSONObject jsonObjectParams = new JSONObject(jsonArray.getString(i));
                            if (subDevice.getDeviceName().equals(jsonObjectParams.getJSONObject("params").getString("deviceName"))) {
                                if ("ControlDevice".equals(jsonObjectParams.getJSONObject("params").getString("serviceName"))) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(jsonObjectParams.getJSONObject("params").getString("iotId"));
                                    paramsSetProperty.setServiceArgs(jsonObjectParams.getJSONObject("params").getJSONObject("serviceArgs"));
                                    paramsSetProperty.setServiceName(jsonObjectParams.getJSONObject("params").getString("serviceName"));
                                    paramsSetProperty.setDeviceName(jsonObjectParams.getJSONObject("params").getString("deviceName"));
                                    paramsSetProperty.setDeviceNickName(jsonObjectParams.getJSONObject("params").getString("deviceNickName"));
                                    paramsSetProperty.setProductKey(jsonObjectParams.getJSONObject("params").getString("productKey"));
                                    paramsSetProperty.setLocalizedPropertyName(jsonObjectParams.getJSONObject("params").getString("localizedPropertyName"));
                                    action.setParams(paramsSetProperty);
                                }
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    actions.add(action);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initEven() {
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        // Rows are bound straight from acDevices, so notifyDataSetChanged after changing that list
        // or actions redraws the status texts.
        mAdapter = new FamiliarEasyAdapter<AcDevice>(this, R.layout.common_item_device_ability, acDevices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                if (position < 0 || position >= acDevices.size()) {
                    return;
                }
                TextView txtAbilityName = (TextView) viewHolder.findView(R.id.txt_ability_name);
                TextView txtAbilityStatus = (TextView) viewHolder.findView(R.id.txt_ability_status);

                AcDevice AcDevice = acDevices.get(position);
                txtAbilityName.setText(AcDevice.getName());
                // The status text is empty when no action carries this device's id.
                txtAbilityStatus.setText(getAcDeviceSetting(AcDevice.getId()));

            }
        };
        recyclerAbility.setAdapter(mAdapter);
        recyclerAbility.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= acDevices.size()) {
                    return;
                }
                AcDevice acDevice = acDevices.get(position);
                showActionSetting(acDevice);
            }
        });
    }

    /**
     * Builds a one-line summary from the first action whose serviceArgs "id" equals id. Parts are
     * separated by spaces: power, mode, thermostat label with the truncated temperature and unit,
     * then fan label and speed. -1 (mode, wind speed) and 31.9 (temperature) drop that part, and
     * power shows only for 1 or 0. For example, powerstate 1, mode 9, targetTemperature 24.5 and
     * windspeed 255 give the on text, the cool text, the thermostat label "24" and unit, then the
     * fan label and the auto text.
     */
    private String getAcDeviceSetting(int id) {
        String result = "";
        for (int i = 0, j = actions.size(); i < j; i++) {
            Action action = actions.get(i);
            // Actions for other devices or services keep the generic params initData leaves them.
            if (!(action.getParams() instanceof Action.ParamsSetProperty)) {
                continue;
            }
            Action.ParamsSetProperty params = ((Action.ParamsSetProperty) action.getParams());
            try {
                if (((int) params.getServiceArgs().get("id")) == id) {
                    int mode = (int) params.getServiceArgs().get("mode");
                    // Read through toString and stringToDouble, so the temperature parses whether
                    // it is stored as a number or as text.
                    double targetTemperature = UsefullUtill.stringToDouble(params.getServiceArgs().get("targetTemperature").toString());
                    int windspeed = (int) params.getServiceArgs().get("windspeed");
                    int powerstate = (int) params.getServiceArgs().get("powerstate");
                    if(powerstate == 1){
                        result += getString(R.string.devicecommon_Power_on);
                    }else if(powerstate == 0){
                        result += getString(R.string.devicecommon_Power_off);
                    }
                    // A separator is added only when text already precedes, so a summary never
                    // starts with a space.
                    if(!TextUtils.isEmpty(result) && mode != -1){
                        result += " ";
                    }
                    if(mode != -1){
                        // Mode codes not listed here add no text.
                        switch (mode){
                            case 2://自动
                                result += getString(R.string.txt_ac_mode_auto);
                                break;
                            case 9://制冷
                                result += getString(R.string.txt_ac_mode_cool);
                                break;
                            case 10://制热
                                result += getString(R.string.txt_ac_mode_heating);
                                break;
                            case 12://送风
                                result += getString(R.string.txt_ac_mode_fan);
                                break;
                            case 13://除湿
                                result += getString(R.string.txt_ac_mode_dehumidify);
                                break;
                        }
                    }
                    if(targetTemperature!= 31.9){
                        // The cast truncates toward zero, so 24.9 is shown as 24.
                        int targetTemp = (int) targetTemperature;
                        if(!TextUtils.isEmpty(result)){
                            result += " ";
                        }
                        result += getString(R.string.thermostat_control);
                        result += targetTemp;
                        result += getString(R.string.cCompany);
                    }
                    if(!TextUtils.isEmpty(result) && windspeed != -1){
                        result += " ";
                    }
                    if(windspeed != -1){
                        result += getString(R.string.allone_btn_fan_speed);
                        result += " ";
                    }
                    // Only the listed wind-speed codes add a value after the fan label.
                    switch (windspeed){
                        case 151:
                            result += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case 152:
                            result += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case 153:
                            result += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case 154:
                            result += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case 155:
                            result += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                        case 255://自动
                            result += getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                    }
                    // Stops at the first matching action; any later duplicates for this id are not
                    // shown.
                    break;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        return result;
    }

    /**
     * Collects the device's current values and opens the property picker with them. There is no
     * break, so when several actions share the id, the last one supplies the values.
     */
    private void showActionSetting(AcDevice acDevice) {
        if (null == acDevice) {
            return;
        }

        // These defaults mean "not set". Both the summary and the temperature dialog treat -1 and
        // 31.9 that way.
        int mode = -1;
        double targetTemperature = 31.9;
        int windspeed = -1;
        int powerstate = -1;
        for (int i = 0, j = actions.size(); i < j; i++) {
            Action action = actions.get(i);
            // Actions for other devices or services keep the generic params initData leaves them.
            if (!(action.getParams() instanceof Action.ParamsSetProperty)) {
                continue;
            }
            Action.ParamsSetProperty params = ((Action.ParamsSetProperty) action.getParams());
            try {
                if (((int) params.getServiceArgs().get("id")) == acDevice.getId()) {
                    mode = (int) params.getServiceArgs().get("mode");
                    targetTemperature = UsefullUtill.stringToDouble(params.getServiceArgs().get("targetTemperature").toString());
                    windspeed = (int) params.getServiceArgs().get("windspeed");
                    powerstate = (int) params.getServiceArgs().get("powerstate");
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }


        // When there are ten or more actions and this device has none of its values set, a tip is
        // shown and no picker opens, so no new action gets added.
        if (actions.size() >= 10 && mode == -1 && targetTemperature == 31.9 && windspeed == -1 && powerstate == -1) {
            SmartHomeUtils.shortInfoTips(getString(R.string.tips_action_max));
            return;
        }
        // The picker reports the chosen property through onAcDevicePropertySelected, which opens
        // the matching value dialog.
        new AcDevicePropertySelectFragment()
                .setOnAcDevicePropertySelectedListener(this)
                .setAcDeviceName(acDevice.getName())
                .setAcDeviceId(acDevice.getId())
                .setMode(mode)
                .setTargetTemperature(targetTemperature)
                .setWindspeed(windspeed)
                .setPowerstate(powerstate)
                .setDeviceName(subDevice.getDeviceName())
                .setmMargin(0)
                .setLayoutGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }
}
