/*
 * Lets the user choose values for one cloud device's abilities and returns them as automation
 * conditions or as scene actions, depending on the flowType extra (1 for conditions, 2 for
 * actions). initData finds the device from the device-mac extra and asks EqSettingHelp for its
 * ability list. DeviceAbilityListCallback then filters, renames and sorts that list and posts it
 * into the adapter on the UI thread. Tapping a row opens a picker, a bottom fragment or a
 * sub-activity suited to the device type and identifier; if none fits, it loads the product's
 * thing model. Every chosen value reaches onValueSelected, either directly, through fragments that
 * have this activity as listener, or via onActivityResult. onValueSelected creates or updates the
 * matching entry in caConditions or actions, and the title-bar button returns those entries as
 * JSON.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.OptionsPickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.Skill;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.gateway.GwMusicSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2UserManagerActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.ColorTemperatureSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.CurtainPositionSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.DeviceAbilitySettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBColorSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBLightLevelSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RollerShutterPositionSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click, touch and value-selected listener for its own views and for the setting
 * fragments it opens. This way every value chosen anywhere on the screen funnels into
 * onValueSelected.
 */
public class DeviceAbilityActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        OnValueSelectedListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    /**
     * Only the ability-list callback makes this button visible, so the collected result can be
     * confirmed only after the abilities have loaded.
     */
    private TextView titleBarRight;

    private FamiliarRecyclerView recyclerAbility;
    /**
     * Binds rows straight from deviceAbilities, so that list must be changed on the handler's
     * thread and followed by notifyDataSetChanged, as the list callback does.
     */
    private FamiliarEasyAdapter<DeviceAbility> mAdapter;

    /**
     * Read once in initData. With 1, selections update caConditions; with 2, they update actions.
     * With any other value, a selection only refreshes the adapter, and the confirm button
     * finishes without setting a result.
     */
    private int flowType;


    /**
     * Rows on screen. Only DeviceAbilityListCallback fills this list, already sorted by
     * identifier.
     */
    private List<DeviceAbility> deviceAbilities = new ArrayList<DeviceAbility>();
    /**
     * Scene actions picked in this session, returned under scene_action. Each is found again by
     * identifier, so a new pick for the same ability updates its entry instead of adding one. Only
     * onValueSelected adds to this list, and only in flow 2.
     */
    private List<Action> actions = new ArrayList<>();
    /**
     * Automation conditions picked in this session, returned under automation_condition. Only
     * onValueSelected adds to this list, and only in flow 1, so at most one of the two lists is
     * ever non-empty.
     */
    private List<CaCondition> caConditions = new ArrayList<>();
    /**
     * Resolved from device-mac in initData. If it stays null, no list request is made, the list
     * stays empty and the row binder, which dereferences it, never runs.
     */
    private DeviceInfoBean deviceInfoBean;
    /**
     * From the is_link extra. Combined with flowType 2 and a property ability, it sends row taps
     * to full-screen setting activities instead of bottom fragments.
     */
    private boolean isLink;

    /**
     * Colon-joined markers from disable_ability, never null after initData. A row is blocked when
     * deviceName_identifier occurs in it but _deviceName_identifier does not. For example, with
     * device name AB, 'x:AB_Power' blocks Power, while ':_AB_LightSwitch_1' written by
     * onValueSelected leaves LightSwitch enabled.
     */
    private String disableAbility;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of the init calls matters: initEven needs the views found by initView, and
        // initData starts the list request whose callback uses mAdapter and titleBarRight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_ability);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Receives values from the sub-screens opened by row taps, with request code flowType or
        // 2, and does not tell the two apart. Any result other than RESULT_OK, such as a cancel,
        // changes nothing.
        if (resultCode == RESULT_OK) {
            try {
                // The ability goes out as JSON and comes back the same way. Null data, a missing
                // extra or bad JSON throws here and is logged by the catch below, which drops the
                // selection.
                DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(data.getStringExtra("device_ability"), DeviceAbility.class);
                String op = data.getStringExtra("selected_value");
                String opDes = data.getStringExtra("selected_value_name");
                String type = data.getStringExtra("selected_value_type");
                // -1 marks a missing extra. It becomes null, as does any zero or negative delay,
                // so no delayed-execution seconds are set on the action.
                Integer delayTime = data.getIntExtra("action_delay_time", -1);
                if (delayTime <= 0) {
                    delayTime = null;
                }

                // Reuses the action whose property name equals the identifier, so a second pick
                // replaces that action's params instead of adding another. Matching here is by
                // property name only.
                Action action = null;
                for (int i = 0; i < actions.size(); i++) {
                    // The cast holds because onValueSelected, the only code that adds actions,
                    // always gives them Action.ParamsSetProperty params.
                    Action.ParamsSetProperty p = (Action.ParamsSetProperty) actions.get(i).getParams();
                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                        action = actions.get(i);
                        break;
                    }
                }

                // Looks up the existing condition for the ability the same way. Conditions always
                // carry ParamsDeviceProperty because onValueSelected builds them that way.
                CaCondition caCondition = null;
                for (int i = 0; i < caConditions.size(); i++) {
                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                        caCondition = caConditions.get(i);
                        break;
                    }
                }

                onValueSelected(caCondition, action, deviceAbility, op, opDes, type, delayTime);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // A repeated tap on the same view that judgeClick rejects (with 200 as its window
        // argument) is logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // The result carries only the list that matches flowType, serialized with
            // UsefullUtill.getJSONStr. For any other flow type the screen finishes without calling
            // setResult, so the caller gets the default canceled result.
            if (flowType == 1) {
                Intent intent = new Intent();
                intent.putExtra("automation_condition", UsefullUtill.getJSONStr(caConditions));
                setResult(RESULT_OK, intent);
            } else if (flowType == 2) {
                Intent intent = new Intent();
                intent.putExtra("scene_action", UsefullUtill.getJSONStr(actions));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives the title-bar buttons press feedback by shrinking them to 95% on touch down and
        // restoring them on up or cancel. Returning false leaves the event unconsumed, so the
        // click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }

    @Override
    public void onValueSelected(CaCondition caCondition, Action action, DeviceAbility deviceAbility, String op, String opDes, String type, Integer delayTime) {
        // Every chosen value ends up here. It builds fresh params from deviceInfoBean and the
        // ability, puts them on the given condition or action (creating one when null), adds that
        // entry to its list once and redraws all rows. op is the raw value, opDes its display
        // text, and delayTime is used only for actions.
        BaseApplication.getMyApplication().getLogger().d("value:" + op + " valueName:" + opDes + " valueType:" + type);
        if (flowType == 1) {
            CaCondition.ParamsDeviceProperty p = new CaCondition.ParamsDeviceProperty();
            p.setIotId(deviceInfoBean.getIotId());
            // Only >, < and <= are kept as comparisons. Anything else, including the '=' from the
            // range pickers, '==' and null, is stored as '=='.
            if (">".equals(type)) {
                p.setCompareType(type);
            } else if ("<".equals(type)) {
                p.setCompareType(type);
            } else if ("<=".equals(type)) {
                p.setCompareType(type);
            } else {
                p.setCompareType("==");
            }
            // Numeric strings are stored as numbers. '25' and '25.0' go through stringToInt,
            // '0.05' through stringToFloat, and non-numeric text such as JSON stays a String.
            if (SmartHomeUtils.isNumeric(op)) {
                if (op.endsWith(".0") || !op.contains(".")) {
                    p.setCompareValue(UsefullUtill.stringToInt(op));
                } else {
                    p.setCompareValue(UsefullUtill.stringToFloat(op));
                }

            } else {
                p.setCompareValue(op);
            }

            p.setDeviceName(deviceInfoBean.getDeviceName());
            p.setProductKey(deviceInfoBean.getProductKey());
            // The property name is the key that onActivityResult, the pickers, the setting
            // fragment lookup and the row binder use to find this condition again.
            p.setPropertyName(deviceAbility.getIdentifier());
            String nickName = deviceInfoBean.getNickName();
            // Falls back to the product name when the device has no nickname, the same rule
            // initData uses for the title.
            p.setDeviceNickName(TextUtils.isEmpty(nickName) ? deviceInfoBean.getProductName() : nickName);
            p.setLocalizedProductName(deviceInfoBean.getProductName());
            p.setLocalizedPropertyName(deviceAbility.getName());
            p.setLocalizedCompareValueName(opDes);

            // A new condition uses the condition/device/property uri with 1 as its second
            // argument. An existing one keeps its identity and only its params are replaced.
            if (caCondition == null) {
                caCondition = new CaCondition("condition/device/property", 1, p);
            } else {
                caCondition.setParams(p);
            }


            // Keeps a reused entry from being added twice. For new entries the check relies on
            // CaCondition's equals.
            if (!caConditions.contains(caCondition)) {
                caConditions.add(caCondition);
            }
        } else if (flowType == 2) {
            // Flow 2 builds set-property or invoke-service params that share the same device and
            // display fields. A null delayTime leaves no delay.
            final Action.ParamsSetProperty p = new Action.ParamsSetProperty();
            p.setIotId(deviceInfoBean.getIotId());
            p.setLocalizedPropertyName(deviceAbility.getName());
            p.setLocalizedCompareValueName(opDes);
            p.setLocalizedProductName(deviceInfoBean.getProductName());
            p.setProductKey(deviceInfoBean.getProductKey());
            String nickName = deviceInfoBean.getNickName();
            p.setDeviceNickName(TextUtils.isEmpty(nickName) ? deviceInfoBean.getProductName() : nickName);
            p.setDeviceName(deviceInfoBean.getDeviceName());
            p.setDelayedExecutionSeconds(delayTime);
            // A service ability stores its identifier as the service name and its inputs in
            // serviceArgs. The device type that decides the args comes from the product key, or
            // from the category key when the product key gives -1.
            if (deviceAbility.getType() == 2) {//服务
                p.setServiceName(deviceAbility.getIdentifier());

                HashMap<String, Object> map = new HashMap<>();
                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                if (deviceType == -1) {
                    deviceType = SmartHomeUtils.categoryKeyToRcType(deviceInfoBean.getCategoryKey());
                }
                // Types 100002 and 100005 pass the picked value as an integer Action argument; for
                // example '11' becomes 11.
                if (deviceType == 100002 || deviceType == 100005) {
                    map.put("Action", UsefullUtill.stringToInt(op));
                }
                if (deviceType == 1 || deviceType == 12 || deviceType == 425) {
                    // For LinkRGBColor, op is a JSON object and only the Red, Green and Blue keys
                    // that are present are copied. A partial object therefore gives partial args,
                    // and bad JSON is logged, leaving the map without colours.
                    if ("LinkRGBColor".equals(deviceAbility.getIdentifier())) {
                        try {
                            JSONObject jsonObject = new JSONObject(op);
                            if (jsonObject.has("Red")) {
                                map.put("Red", jsonObject.optInt("Red"));
                            }
                            if (jsonObject.has("Green")) {
                                map.put("Green", jsonObject.optInt("Green"));
                            }
                            if (jsonObject.has("Blue")) {
                                map.put("Blue", jsonObject.optInt("Blue"));
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                } else if (deviceType == 424) {
                    // Type 424 services also set propertyName so that lookups by property name can
                    // find them later. Each identifier fills its own args and display text.
                    if (Objects.equals("playVoice", deviceAbility.getIdentifier())) {
                        p.setPropertyName(deviceAbility.getIdentifier());
                        map.put("text", op);
                        p.setLocalizedCompareValueName(op);
                    }
                    if (Objects.equals("SkillControl", deviceAbility.getIdentifier())) {
                        p.setPropertyName(deviceAbility.getIdentifier());
                        // op is a serialized Skill. If it does not parse, the args stay empty and
                        // the display text stays opDes.
                        Skill skill = UsefullUtill.getModelFromJSONStr(op, Skill.class);
                        if (skill != null) {
                            map.put("skill", skill.getSkill());
                            map.put("task", skill.getTask());
                            map.put("intent", skill.getIntent());
                            map.put("slots", skill.getSlots());
                            p.setLocalizedCompareValueName(skill.getSkill());
                        }
                    }
                    if (Objects.equals("playMusic", deviceAbility.getIdentifier())) {
                        p.setPropertyName(deviceAbility.getIdentifier());
                        try {
                            // op is JSON carrying song, singer and id. optString yields an empty
                            // string for any missing key.
                            JSONObject jsonObject = new JSONObject(op);
                            map.put("song", jsonObject.optString("song"));
                            map.put("singer", jsonObject.optString("singer"));
                            map.put("id", jsonObject.optString("id"));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        p.setLocalizedCompareValueName(opDes);
                    }
                    if (Objects.equals("actionVoiceScene", deviceAbility.getIdentifier())) {
                        p.setPropertyName(deviceAbility.getIdentifier());
                        map.put("sceneId", op);
                        p.setLocalizedCompareValueName(opDes);
                    }
                }
                // The map is set even when no branch matched, in which case the service is saved
                // with empty args.
                p.setServiceArgs(map);
            } else {//属性
                p.setPropertyName(deviceAbility.getIdentifier());
                // Property values use the same number conversion as condition values. For example
                // '1' is stored as an int and '0.5' as a float.
                if (SmartHomeUtils.isNumeric(op)) {
                    if (op.endsWith(".0") || !op.contains(".")) {
                        p.setPropertyValue(UsefullUtill.stringToInt(op));
                    } else {
                        p.setPropertyValue(UsefullUtill.stringToFloat(op));
                    }

                } else {
                    p.setPropertyValue(op);
                }
            }


            // A new action takes its uri from the ability type: 2 gives invoke-service, anything
            // else gives set-property. The row binder and the tap lookup branch on these uris.
            if (action == null) {
                if (deviceAbility.getType() == 2) {//服务
                    action = new Action("action/device/invokeService", 1, p);
                } else {//属性
                    action = new Action("action/device/setProperty", 1, p);
                }
            } else {
                action.setParams(p);
            }

            // Prevents a reused action from being added again. For new actions the check relies on
            // Action's equals.
            if (!actions.contains(action)) {
                actions.add(action);
            }

            // For types 11, 1 and 425, a LightSwitch choice rewrites its own marker in
            // disableAbility: it removes any earlier _0 or _1 marker and appends one for op. For
            // device AB with op 0, '' becomes ':_AB_LightSwitch_0', which hides the device's other
            // rows. Picking 1 next replaces it with ':_AB_LightSwitch_1', and the rows return.
            if ("LightSwitch".equals(deviceAbility.getIdentifier())) {
                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                if (deviceType == 11 || deviceType == 1 || deviceType == 425) {
                    disableAbility = disableAbility.replace(":_" + deviceInfoBean.getDeviceName() + "_LightSwitch_0", "");
                    disableAbility = disableAbility.replace(":_" + deviceInfoBean.getDeviceName() + "_LightSwitch_1", "");
                    disableAbility = disableAbility + ":_" + deviceInfoBean.getDeviceName() + "_LightSwitch_" + op;
                }
            }
        }
        // Redraws every row so status text, colours and visibility match the new entry and
        // markers. This runs for every flow type.
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Finds the title bar and list views from common_activity_device_ability.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);


        recyclerAbility = (FamiliarRecyclerView) findViewById(R.id.recycler_ability);
    }

    private void initEven() {
        // Wires both title buttons for clicks and press feedback, builds the adapter over
        // deviceAbilities and installs the row-tap dispatcher.
        titleBarReturn.setOnClickListener(DeviceAbilityActivity.this);
        titleBarRight.setOnClickListener(DeviceAbilityActivity.this);
        titleBarReturn.setOnTouchListener(DeviceAbilityActivity.this);
        titleBarRight.setOnTouchListener(DeviceAbilityActivity.this);

        // The binder recomputes each row from deviceAbilities, disableAbility, actions and
        // caConditions, so a notifyDataSetChanged is enough after any of them changes.
        mAdapter = new FamiliarEasyAdapter<DeviceAbility>(DeviceAbilityActivity.this, R.layout.common_item_device_ability, deviceAbilities) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Skips binding for any position outside deviceAbilities.
                if (position < 0 || position >= deviceAbilities.size()) {
                    return;
                }

                TextView txtAbilityName = (TextView) holder.findView(R.id.txt_ability_name);
                TextView txtAbilityStatus = (TextView) holder.findView(R.id.txt_ability_status);

                DeviceAbility deviceAbility = deviceAbilities.get(position);
                txtAbilityName.setText(deviceAbility.getName());
                // Cleared first because a recycled holder still shows the previous row's status.
                txtAbilityStatus.setText("");


                // Resolves the device type from the product key, and from the category key when
                // the product key gives -1. This fallback is used for colouring and status text.
                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                if (deviceType == -1) {
                    deviceType = SmartHomeUtils.categoryKeyToRcType(deviceInfoBean.getCategoryKey());
                }
                // Blocked rows are drawn grey. The marker rule is described at disableAbility, and
                // the tap handler applies the same test to ignore taps.
                if (disableAbility.contains(deviceInfoBean.getDeviceName() + "_" + deviceAbility.getIdentifier()) &&
                        !disableAbility.contains("_" + deviceInfoBean.getDeviceName() + "_" + deviceAbility.getIdentifier())) {
                    txtAbilityName.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                    txtAbilityStatus.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                } else {
                    // Colours are reset explicitly because a recycled holder may still be grey or
                    // tinted.
                    txtAbilityName.setTextColor(getResources().getColor(R.color.txt_color));
                    txtAbilityStatus.setTextColor(getResources().getColor(R.color.txt_color));

                    // For type 69, a CurtainPosition or CurtainOperation marker for this device
                    // greys every row, matching the early return in the tap handler.
                    if (deviceType == 69) {
                        if (disableAbility.contains(deviceInfoBean.getDeviceName() + "_CurtainPosition") ||
                                disableAbility.contains(deviceInfoBean.getDeviceName() + "_CurtainOperation")) {
                            txtAbilityName.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                            txtAbilityStatus.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                        }
                    } else if (deviceType == 11 || deviceType == 1 || deviceType == 425) {
                        // While the LightSwitch_0 marker exists, every other row of the device is
                        // set INVISIBLE and still takes its space. VISIBLE is restored in the
                        // other case because holders are recycled.
                        if (!"LightSwitch".equals(deviceAbility.getIdentifier()) && disableAbility.contains(deviceInfoBean.getDeviceName() + "_LightSwitch_0")) {
                            holder.itemView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Status text from actions comes from the first matching action: a service action
                // matches by service name, a property action by property name.
                if (!SmartHomeUtils.isEmptyList(actions)) {
                    for (int i = 0; i < actions.size(); i++) {
                        Action action = actions.get(i);
                        Action.ParamsSetProperty p = (Action.ParamsSetProperty) action.getParams();
                        if (action.getUri().equals("action/device/invokeService") && deviceAbility.getIdentifier().equals(p.getServiceName())) {//服务
                            // Types 100002 and 100005 show the fixed power-switch label whatever
                            // argument is stored.
                            if (deviceType == 100002 || deviceType == 100005) {
                                txtAbilityStatus.setText(R.string.power_switch);
                            } else if (deviceType == 1 || deviceType == 12 || deviceType == 425) {
                                // Shows a filled square tinted from the stored Red, Green and Blue
                                // args. A missing arg throws when unboxed into an int and is
                                // logged, leaving the text empty.
                                if (deviceAbility.getIdentifier().equals("LinkRGBColor")) {
                                    try {
                                        int r = (Integer) p.getServiceArgs().get("Red");
                                        r = r / 255;
                                        int g = (Integer) p.getServiceArgs().get("Green");
                                        g = g / 255;
                                        int b = (Integer) p.getServiceArgs().get("Blue");
                                        b = b / 255;
                                        txtAbilityStatus.setText("■");
                                        txtAbilityStatus.setTextColor(Color.rgb(r, g, b));
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }

                            } else if (deviceType == 424) {
                                // playVoice and SkillControl read their text from serviceArgs,
                                // while playMusic and actionVoiceScene use the display name stored
                                // by onValueSelected.
                                if (Objects.equals("playVoice", deviceAbility.getIdentifier())) {
                                    try {
                                        String info = p.getServiceArgs().get("text").toString();
                                        txtAbilityStatus.setText(info);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                                if (Objects.equals("SkillControl", deviceAbility.getIdentifier())) {
                                    try {
                                        String info = p.getServiceArgs().get("skill").toString();
                                        txtAbilityStatus.setText(info);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                                if (Objects.equals("playMusic", deviceAbility.getIdentifier())) {
                                    try {
                                        String info = p.getLocalizedCompareValueName();
                                        txtAbilityStatus.setText(info);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                                if (Objects.equals("actionVoiceScene", deviceAbility.getIdentifier())) {
                                    try {
                                        String info = p.getLocalizedCompareValueName();
                                        txtAbilityStatus.setText(info);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            }

                            // The search stops at the first matching service action, even when no
                            // branch above set any text.
                            break;
                        }


                        if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {//属性
                            // Type 418 targetTemperature shows the raw value followed by the
                            // cCompany string; for example 26 becomes 26 plus that suffix.
                            if (deviceType == 418 && deviceAbility.getIdentifier().equals("targetTemperature")) {
                                txtAbilityStatus.setText(p.getPropertyValue() + getString(R.string.cCompany));
                            } else if (deviceType == 422 && deviceAbility.getIdentifier().equals("Handonoff")) {
                                // For type 422 Handonoff, the cached device status decides:
                                // HandType '2' with value '0' shows the valve-close label, and
                                // anything else, including a missing status, shows the stored
                                // display name.
                                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                                if (deviceStatus != null) {
                                    String ht = deviceStatus.get("HandType");
                                    if ("2".equals(ht) && "0".equals(p.getPropertyValue().toString())) {
                                        txtAbilityStatus.setText(getString(R.string.txt_gas720_valve_close));
                                    } else {
                                        txtAbilityStatus.setText(p.getLocalizedCompareValueName());
                                    }
                                } else {
                                    txtAbilityStatus.setText(p.getLocalizedCompareValueName());
                                }
                            } else {
                                txtAbilityStatus.setText(p.getLocalizedCompareValueName());
                            }
                            break;
                        }
                    }
                }


                // Condition status uses the first condition whose property name equals the
                // identifier. Only one of the two lists is ever filled, so this pass never
                // competes with the action pass.
                if (!SmartHomeUtils.isEmptyList(caConditions)) {
                    for (int i = 0; i < caConditions.size(); i++) {
                        CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                        if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                            // '==' shows the display name alone, and '>' and '<' prefix it with a
                            // comparison label. '<=', which the illuminance levels use, is shown
                            // only for MeasuredIlluminance on types 29 and 414; otherwise the text
                            // stays empty.
                            if ("==".equals(p.getCompareType())) {
                                txtAbilityStatus.setText(p.getLocalizedCompareValueName());
                            } else if (">".equals(p.getCompareType())) {
                                txtAbilityStatus.setText(getString(R.string.txt_compare_greater) + " " + p.getLocalizedCompareValueName());
                            } else if ("<".equals(p.getCompareType())) {
                                txtAbilityStatus.setText(getString(R.string.txt_compare_less) + " " + p.getLocalizedCompareValueName());
                            } else if (deviceType == 29 || deviceType == 414) {
                                if (deviceAbility.getIdentifier().equals("MeasuredIlluminance")) {
                                    txtAbilityStatus.setText(p.getLocalizedCompareValueName());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        };
        recyclerAbility.setAdapter(mAdapter);
        recyclerAbility.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Ignores taps at positions outside deviceAbilities.
                if (position < 0 || position >= deviceAbilities.size()) {
                    return;
                }
                final DeviceAbility deviceAbility = deviceAbilities.get(position);
                // Taps on blocked rows are ignored, using the same test the binder uses to grey
                // them.
                if (disableAbility.contains(deviceInfoBean.getDeviceName() + "_" + deviceAbility.getIdentifier()) &&
                        !disableAbility.contains("_" + deviceInfoBean.getDeviceName() + "_" + deviceAbility.getIdentifier())) {
                    return;
                }

                // Here the type is resolved from the product key alone, so a type of -1 matches
                // none of the per-type branches below.
                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                if (deviceType == 69) {
                    if (disableAbility.contains(deviceInfoBean.getDeviceName() + "_CurtainPosition") ||
                            disableAbility.contains(deviceInfoBean.getDeviceName() + "_CurtainOperation")) {
                        return;
                    }
                }


                // For type 21, temperature and humidity open a two-column picker: the first column
                // is the comparison and the second is the value.
                if (deviceType == 21) {
                    if ("CurrentTemperature".equals(deviceAbility.getIdentifier())) {
                        List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        final String unit = getString(R.string.cCompany);

                        // The same value list is added once per comparison because the picker's
                        // second column is indexed by the first. The range -15 to 60 gives 76
                        // entries.
                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        for (int i = -15; i <= 60; i++) {
                            range.add(i + unit);
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        // options1 is the comparison (0 greater, 1 equal, 2 less) and options2 the
                        // value index. For example (0, 40) gives '>' and '25', displayed as 25
                        // with the unit.
                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }

                                // The '=' from the middle column is turned into '==' by
                                // onValueSelected. The '==' default here applies only if options1
                                // is out of range.
                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                // Stripping the unit suffix leaves the bare number, such as '-15',
                                // which onValueSelected stores as an integer.
                                String op = ranges.get(options1).get(options2).replace(unit, "");
                                String opName = ranges.get(options1).get(options2);
                                // No action or delay is passed. If a condition for this property
                                // was found, it is updated in place.
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    } else if ("CurrentHumidity".equals(deviceAbility.getIdentifier())) {
                        final List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        // Humidity uses the hCompany suffix and 0 to 100, giving 101 entries per
                        // comparison.
                        final String unit = getString(R.string.hCompany);

                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        for (int i = 0; i <= 100; i++) {
                            range.add(i + unit);
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }

                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                String op = ranges.get(options1).get(options2).replace(unit, "");
                                String opName = ranges.get(options1).get(options2);
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    }

                }

                // Types 26 and 1043 share this block: temperature runs 0 to 45, humidity 0 to 100,
                // HCHO 0 to 1.0, PM25 0 to 1000 and PM10 0 to 300. Each opens the same comparison
                // and value picker.
                if (deviceType == 26 || deviceType == 1043) {
                    if ("CurrentTemperature".equals(deviceAbility.getIdentifier())) {
                        List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        final String unit = getString(R.string.cCompany);

                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        for (int i = 0; i <= 45; i++) {
                            range.add(i + unit);
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {

                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                // Here the value is read before the condition lookup, unlike the
                                // type 21 pickers. The call to onValueSelected is the same.
                                String op = ranges.get(options1).get(options2).replace(unit, "");
                                String opName = ranges.get(options1).get(options2);

                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    } else if ("CurrentHumidity".equals(deviceAbility.getIdentifier())) {
                        final List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        final String unit = getString(R.string.hCompany);

                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        for (int i = 0; i <= 100; i++) {
                            range.add(i + unit);
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                String op = ranges.get(options1).get(options2).replace(unit, "");
                                String opName = ranges.get(options1).get(options2);

                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    } else if ("HCHO".equals(deviceAbility.getIdentifier())) {
                        List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        for (int i = 0; i <= 100; i++) {
                            // Float division gives 101 steps of 0.01, printed as floats such as
                            // 0.05, 0.5 and 1.0. After the unit is stripped, '0.0' and '1.0' take
                            // the integer path in onValueSelected and the others the float path.
                            final float f = i / 100f;
                            range.add(f + "mg/m³");
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                // Removes the mg/m³ suffix so that only the number reaches
                                // onValueSelected.
                                String op = ranges.get(options1).get(options2).replace("mg/m³", "");
                                String opName = ranges.get(options1).get(options2);

                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    } else if ("PM25".equals(deviceAbility.getIdentifier())) {
                        List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        // PM25 offers 1001 whole-number steps with the ug/m³ suffix, which the
                        // listener strips again.
                        for (int i = 0; i <= 1000; i++) {
                            range.add(i + "ug/m³");
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                String op = ranges.get(options1).get(options2).replace("ug/m³", "");
                                String opName = ranges.get(options1).get(options2);

                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    } else if ("PM10".equals(deviceAbility.getIdentifier())) {
                        List<String> units = new ArrayList<>();
                        units.add(getString(R.string.txt_compare_greater));
                        units.add(getString(R.string.txt_compare_equal));
                        units.add(getString(R.string.txt_compare_less));

                        final List<List<String>> ranges = new ArrayList<>();
                        final List<String> range = new ArrayList<>();
                        // PM10 offers 301 steps with the same suffix handling.
                        for (int i = 0; i <= 300; i++) {
                            range.add(i + "ug/m³");
                        }
                        ranges.add(range);
                        ranges.add(range);
                        ranges.add(range);

                        showOptionsPickerView(units, ranges, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String compareType = "==";
                                switch (options1) {
                                    case 0:
                                        compareType = ">";
                                        break;
                                    case 2:
                                        compareType = "<";
                                        break;
                                    case 1:
                                        compareType = "=";
                                        break;

                                }
                                String op = ranges.get(options1).get(options2).replace("ug/m³", "");
                                String opName = ranges.get(options1).get(options2);

                                CaCondition caCondition = null;
                                for (int i = 0; i < caConditions.size(); i++) {
                                    CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        caCondition = caConditions.get(i);
                                        break;
                                    }
                                }
                                onValueSelected(caCondition, null, deviceAbility, op, opName, compareType, null);
                            }
                        });
                        return;
                    }
                }

                // For type 420, OpenInfoLink picks its value in Lock2UserManagerActivity. If a
                // condition exists, its comparison value is passed as selected_value, and the
                // answer comes back through onActivityResult.
                if (deviceType == 420 && "OpenInfoLink".equals(deviceAbility.getIdentifier())) {
                    CaCondition caCondition = null;
                    String op = "";
                    for (int i = 0; i < caConditions.size(); i++) {
                        CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                        if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                            caCondition = caConditions.get(i);
                            // toString turns the stored Integer, Float or String back into the
                            // text form the sub-screen expects; for example 3 becomes '3'.
                            op = p.getCompareValue().toString();
                            break;
                        }
                    }

                    Intent intent = new Intent(DeviceAbilityActivity.this, Lock2UserManagerActivity.class);
                    // putExtras copies all of this screen's extras, so flowType, device-mac and
                    // the rest reach the sub-screen.
                    intent.putExtras(getIntent());
                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                    if (caCondition != null) {
                        intent.putExtra("selected_value", op);
                    }
                    startActivityForResult(intent, flowType);
                    return;
                }

                // Finds the existing action for the tapped ability. A property action also
                // supplies selectedValue from its value; a service action supplies only itself, so
                // selectedValue stays null for services.
                String selectedValue = null;
                Action action = null;
                for (int i = 0; i < actions.size(); i++) {
                    Action.ParamsSetProperty p = (Action.ParamsSetProperty) actions.get(i).getParams();
                    if ("action/device/setProperty".equals(actions.get(i).getUri())) {//属性
                        if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                            action = actions.get(i);
                            selectedValue = p.getPropertyValue().toString();
                            break;
                        }
                    } else if ("action/device/invokeService".equals(actions.get(i).getUri())) {//服务
                        if (deviceAbility.getIdentifier().equals(p.getServiceName())) {
                            action = actions.get(i);
                            break;
                        }
                    }

                }

                // In linked flow-2 mode, property abilities open a full-screen editor.
                // DeviceAbilitySettingActivity is the default, and setClass swaps in a specialised
                // screen for the listed type and identifier pairs.
                if (isLink && flowType == 2 && deviceAbility.getType() == 1) {
                    Intent intent = new Intent(DeviceAbilityActivity.this, DeviceAbilitySettingActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                    if (action != null) {
                        intent.putExtra("selected_value", selectedValue);
                        Action.ParamsSetProperty txc = (Action.ParamsSetProperty) action.getParams();
                        // Passes the stored delay, which may be null, so the editor can show it.
                        // It returns as action_delay_time.
                        intent.putExtra("action_delay_time", txc.getDelayedExecutionSeconds());
                    }

                    if (deviceType == 1 || deviceType == 12) {
                        if (deviceAbility.getIdentifier().equals("BrightnessLevel")) {
                            intent.setClass(DeviceAbilityActivity.this, RgbLightLevelSettingActivity.class);
                        } else if (deviceAbility.getIdentifier().equals("ColorTemperature")) {
                            intent.setClass(DeviceAbilityActivity.this, ColorTemperatureSettingActivity.class);
                        }
                    } else if (deviceType == 69) {
                        if (deviceAbility.getIdentifier().equals("CurtainPosition")) {
                            intent.setClass(DeviceAbilityActivity.this, CurtainPositionSettingActivity.class);
                        }
                    } else if (deviceType == 11) {
                        if (deviceAbility.getIdentifier().equals("ColorTemperature")) {
                            intent.setClass(DeviceAbilityActivity.this, ColorTemperatureSettingActivity.class);
                        } else if (deviceAbility.getIdentifier().equals("Brightness")) {
                            intent.setClass(DeviceAbilityActivity.this, RgbLightLevelSettingActivity.class);
                        }
                    } else if (deviceType == 100007) {
                        if (deviceAbility.getIdentifier().equals("TargetTemperature")) {
                            intent.setClass(DeviceAbilityActivity.this, ColorTemperatureSettingActivity.class);
                        }
                    }

                    // Uses request code 2 instead of flowType. onActivityResult handles both the
                    // same way.
                    startActivityForResult(intent, 2);
                    return;
                }

                // Types 1, 12 and 425 use bottom fragments for brightness, colour temperature and
                // RGB colour. Each is given this activity as its listener, along with the existing
                // action if there is one.
                if (deviceType == 1 || deviceType == 12 || deviceType == 425) {
                    if (deviceAbility.getIdentifier().equals("BrightnessLevel")) {
                        // selectedValue is null when this ability has no action yet, and it is
                        // still passed to stringToInt.
                        int progress = UsefullUtill.stringToInt(selectedValue);
                        new RGBLightLevelSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setCurrentProgress(progress)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    } else if (deviceAbility.getIdentifier().equals("ColorTemperature")) {
                        // The colour-temperature bounds start at 1000 to 7000 and narrow to the
                        // SWY and BWY status values when these fall inside. SWY is used if it is
                        // above the minimum, below BWY and below the maximum; BWY is used if it is
                        // below the maximum and above the possibly raised minimum. For example SWY
                        // 2700 and BWY 6500 give 2700 to 6500, while SWY 500 keeps 1000.
                        int colorTempMin = 1000;
                        int colorTempMax = 7000;
                        Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                        if (deviceStatus != null) {
                            if (deviceStatus.containsKey("SWY") && deviceStatus.containsKey("BWY")) {
                                int swy = UsefullUtill.stringToInt(deviceStatus.get("SWY"));
                                int bwy = UsefullUtill.stringToInt(deviceStatus.get("BWY"));
                                if (swy > colorTempMin && swy < bwy && swy < colorTempMax) {
                                    colorTempMin = swy;
                                }
                                if (bwy < colorTempMax && bwy > colorTempMin) {
                                    colorTempMax = bwy;
                                }
                            }
                        }

                        int progress = UsefullUtill.stringToInt(selectedValue);

                        new ColorTemperatureSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setColorTempMin(colorTempMin)
                                .setColorTempMax(colorTempMax)
                                .setColorTemperature(progress)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    } else if (deviceAbility.getIdentifier().equals("LinkRGBColor")) {
                        // Starts at 0 so that a null action or missing args, which throw and are
                        // logged, open the colour fragment with 0 for every channel.
                        int r = 0;
                        int g = 0;
                        int b = 0;
                        try {
                            Action.ParamsSetProperty p = (Action.ParamsSetProperty) action.getParams();
                            r = (Integer) p.getServiceArgs().get("Red");
                            g = (Integer) p.getServiceArgs().get("Green");
                            b = (Integer) p.getServiceArgs().get("Blue");
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        new RGBColorSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setRed(r)
                                .setGreen(g)
                                .setBlue(b)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    }

                } else if (deviceType == 69) {
                    // Type 69 CurtainPosition opens the curtain position fragment at the stored
                    // value.
                    if (deviceAbility.getIdentifier().equals("CurtainPosition")) {
                        int progress = UsefullUtill.stringToInt(selectedValue);
                        new CurtainPositionSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setCurrentProgress(progress)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    }
                } else if (deviceType == 11) {
                    if (deviceAbility.getIdentifier().equals("ColorTemperature")) {
                        // Type 11 applies the same SWY and BWY narrowing as above, but starts from
                        // a 2000 minimum.
                        int colorTempMin = 2000;
                        int colorTempMax = 7000;
                        Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                        if (deviceStatus != null) {
                            if (deviceStatus.containsKey("SWY") && deviceStatus.containsKey("BWY")) {
                                int swy = UsefullUtill.stringToInt(deviceStatus.get("SWY"));
                                int bwy = UsefullUtill.stringToInt(deviceStatus.get("BWY"));
                                if (swy > colorTempMin && swy < bwy && swy < colorTempMax) {
                                    colorTempMin = swy;
                                }
                                if (bwy < colorTempMax && bwy > colorTempMin) {
                                    colorTempMax = bwy;
                                }
                            }
                        }

                        int progress = UsefullUtill.stringToInt(selectedValue);

                        new ColorTemperatureSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setColorTempMin(colorTempMin)
                                .setColorTempMax(colorTempMax)
                                .setColorTemperature(progress)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    } else if (deviceAbility.getIdentifier().equals("Brightness")) {
                        // Type 11 Brightness reuses the RGB light-level fragment.
                        int progress = UsefullUtill.stringToInt(selectedValue);
                        new RGBLightLevelSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setCurrentProgress(progress)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    }
                } else if (deviceType == 100007) {
                    // Type 100007 TargetTemperature lists 30 down to 16, 15 entries, in one
                    // column. The pick is sent with '==' together with whichever action already
                    // holds this property name.
                    if (deviceAbility.getIdentifier().equals("TargetTemperature")) {
                        List<String> values = new ArrayList<>();
                        final String unit = getString(R.string.cCompany);
                        for (int i = 30; i >= 16; i--) {
                            values.add(i + unit);
                        }
                        showOptionsPickerView(values, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // Removes the unit so that, for example, '24' plus the unit
                                // becomes '24'; the full entry is kept as display text.
                                String op = values.get(options1).replace(unit, "");
                                Action action = null;
                                for (int i = 0; i < actions.size(); i++) {
                                    Action.ParamsSetProperty p = (Action.ParamsSetProperty) actions.get(i).getParams();
                                    if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                        action = actions.get(i);
                                        break;
                                    }
                                }
                                onValueSelected(null, action, deviceAbility, op, values.get(options1), "==", null);
                            }
                        });
                        return;
                    }
                } else if (deviceType == 100002) {
                    // Types 100002 and 100005 offer a single enum value, '11' or '10', for the
                    // ExecuteAction service, and onValueSelected turns it into an integer Action
                    // argument. The five-argument overload is used, which skips the per-device
                    // value filtering and titles the fragment with the add-action string.
                    if (deviceAbility.getIdentifier().equals("ExecuteAction") && deviceAbility.getType() == 2) {
                        List<String> values = new ArrayList<>();
                        values.add("11");
                        HashMap<String, String> valueNameMap = new HashMap<>();
                        valueNameMap.put("11", getString(R.string.power_switch));
                        showDeviceAbilitySettingFragment(deviceAbility, values, valueNameMap, "enum", getString(R.string.scene_mana_add_action));
                        return;
                    }
                } else if (deviceType == 100005) {
                    if (deviceAbility.getIdentifier().equals("ExecuteAction") && deviceAbility.getType() == 2) {
                        List<String> values = new ArrayList<>();
                        values.add("10");
                        HashMap<String, String> valueNameMap = new HashMap<>();
                        valueNameMap.put("10", getString(R.string.power_switch));
                        showDeviceAbilitySettingFragment(deviceAbility, values, valueNameMap, "enum", getString(R.string.scene_mana_add_action));
                        return;
                    }
                } else if (deviceType == 29 || deviceType == 414) {
                    // Six fixed illuminance thresholds are offered with value type '<='.
                    // onValueSelected keeps '<=' as the comparison for conditions.
                    if (deviceAbility.getIdentifier().equals("MeasuredIlluminance")) {
                        List<String> values = new ArrayList<>();
                        values.add("50");
                        values.add("150");
                        values.add("300");
                        values.add("500");
                        values.add("700");
                        values.add("1000");
                        HashMap<String, String> valueNameMap = new HashMap<>();
                        valueNameMap.put("50", getString(R.string.txt_light_level1));
                        valueNameMap.put("150", getString(R.string.txt_light_level2));
                        valueNameMap.put("300", getString(R.string.txt_light_level3));
                        valueNameMap.put("500", getString(R.string.txt_light_level5));
                        valueNameMap.put("700", getString(R.string.txt_light_level4));
                        valueNameMap.put("1000", getString(R.string.txt_light_level6));
                        showDeviceAbilitySettingFragment(deviceAbility, values, valueNameMap, "<=", deviceAbility.getName());
                        return;
                    }
                } else if (deviceType == 418) {
                    if (deviceAbility.getIdentifier().equals("targetTemperature")) {
                        // The stored value, with 26 given to stringToInt as its second argument,
                        // sets the temperature the fragment starts at.
                        int currentTemperature = UsefullUtill.stringToInt(selectedValue, 26);
                        // The temperature fragment has its own listener. The chosen int becomes
                        // op, the display text is that value plus cCompany, and the existing
                        // action is found by property name.
                        new AcTempSettingFragment()
                                .setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                                    @Override
                                    public void onTemperatureSet(int temp) {
                                        String tpmStr = temp + "";
                                        Action action = null;
                                        for (int i = 0; i < actions.size(); i++) {
                                            Action.ParamsSetProperty p = (Action.ParamsSetProperty) actions.get(i).getParams();
                                            if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                                                action = actions.get(i);
                                                break;
                                            }
                                        }
                                        onValueSelected(null, action, deviceAbility, tpmStr, tpmStr + getString(R.string.cCompany), "==", null);
                                    }
                                })
                                .setMaxTemp(30)
                                .setMinTemp(16)
                                .setCurrentTemp(currentTemperature)
                                .setLayoutGravity(Gravity.BOTTOM)
                                .setmCancelAble(true)
                                .setmMargin(0)
                                .show(getSupportFragmentManager());
                        return;
                    }
                } else if (deviceType == 429) {
                    // Type 429 CurtainPosition uses the roller-shutter fragment instead of the
                    // curtain one.
                    if (deviceAbility.getIdentifier().equals("CurtainPosition")) {
                        int progress = UsefullUtill.stringToInt(selectedValue);
                        new RollerShutterPositionSettingFragment()
                                .setAbility(deviceAbility)
                                .setAbilityName(deviceAbility.getName())
                                .setAction(action)
                                .setCurrentProgress(progress)
                                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                                .setmMargin(0)
                                .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
                        return;
                    }
                } else if (deviceType == 424) {
                    // Each type 424 service opens its own activity with device-mac. When an action
                    // exists, its current args go as selected_value. A failed read is logged and
                    // the screen opens without a preselection.
                    if (Objects.equals("playVoice", deviceAbility.getIdentifier())) {
                        Intent intent = new Intent(DeviceAbilityActivity.this, PlayVoiceActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                        intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
                        if (action != null) {
                            try {
                                Action.ParamsSetProperty p = (Action.ParamsSetProperty) action.getParams();
                                String info = p.getServiceArgs().get("text").toString();
                                intent.putExtra("selected_value", info);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                        startActivityForResult(intent, flowType);
                        return;
                    } else if (Objects.equals("SkillControl", deviceAbility.getIdentifier())) {
                        Intent intent = new Intent(DeviceAbilityActivity.this, SkillControlActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                        intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
                        if (action != null) {
                            try {
                                Action.ParamsSetProperty p = (Action.ParamsSetProperty) action.getParams();
                                // Rebuilds a Skill from the four stored args so that the
                                // sub-screen gets the same JSON shape onValueSelected parses back.
                                Skill skill = new Skill();
                                skill.setSkill(p.getServiceArgs().get("skill").toString());
                                skill.setTask(p.getServiceArgs().get("task").toString());
                                skill.setIntent(p.getServiceArgs().get("intent").toString());
                                skill.setSlots(p.getServiceArgs().get("slots").toString());
                                intent.putExtra("selected_value", UsefullUtill.getJSONStr(skill));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                        startActivityForResult(intent, flowType);
                        return;
                    } else if (Objects.equals("playMusic", deviceAbility.getIdentifier())) {
                        Intent intent = new Intent(DeviceAbilityActivity.this, GwMusicSettingActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                        intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
                        // The music screen is told it runs in linked mode, and the whole args map
                        // goes to it as JSON.
                        intent.putExtra("is_link", true);
                        if (action != null) {
                            try {
                                Action.ParamsSetProperty p = (Action.ParamsSetProperty) action.getParams();
                                String info = UsefullUtill.getJSONStr(p.getServiceArgs());
                                intent.putExtra("selected_value", info);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                        startActivityForResult(intent, flowType);
                        return;
                    } else if (Objects.equals("actionVoiceScene", deviceAbility.getIdentifier())) {
                        Intent intent = new Intent(DeviceAbilityActivity.this, VoiceSceneActionActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                        intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
                        if (action != null) {
                            try {
                                Action.ParamsSetProperty p = (Action.ParamsSetProperty) action.getParams();
                                String info = p.getServiceArgs().get("sceneId").toString();
                                intent.putExtra("selected_value", info);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                        startActivityForResult(intent, flowType);
                        return;
                    }
                }

                // No dedicated editor: load the product's thing model and build the value list from it
                EqSettingHelp.thingTslGetByProducyKey(deviceInfoBean.getProductKey(), deviceInfoBean.getDeviceName(), new ThingTslGetByProducyKeyCallback(DeviceAbilityActivity.this, deviceAbility));
                // Every outcome of ThingTslGetByProducyKeyCallback, including failure and no
                // match, posts a dismissal of this progress HUD.
                showHUDProgress();
            }
        });


    }

    private void initData() {
        // Reads the launch extras. If the device is found, it titles the screen and starts the
        // ability-list request.
        flowType = getIntent().getIntExtra("flowType", 0);
        isLink = getIntent().getBooleanExtra("is_link", false);
        disableAbility = getIntent().getStringExtra("disable_ability");
        if (disableAbility == null) {
            // Normalised to empty so that later contains and replace calls need no null checks.
            disableAbility = "";
        }
        String deviceMac = getIntent().getStringExtra("device-mac");
        if (!TextUtils.isEmpty(deviceMac)) {
            // The device is looked up through DeviceManage.getWifiDevice. An empty or unknown mac
            // leaves deviceInfoBean null and the screen without a list.
            deviceInfoBean = DeviceManage.getInstance().getWifiDevice(deviceMac);
        }
        if (deviceInfoBean != null) {
            //获取产品名称
            String nickName = deviceInfoBean.getNickName();
            String title = TextUtils.isEmpty(nickName) ? deviceInfoBean.getProductName() : nickName;
            titleBarTitle.setText(title);

            //获取设备支持的条件参数
            getDeviceAbilityList(deviceInfoBean.getIotId(), flowType, new DeviceAbilityListCallback(DeviceAbilityActivity.this));

        }
    }


    private void getDeviceAbilityList(String iotId, final int flow, final IoTCallback callback) {
        // Forwards the iotId and flow type as they are. The callback receives the raw list
        // response.
        EqSettingHelp.iotIdSceneAbilityList(iotId, flow, callback);
    }


    /**
     * Used by the thing-model callback. It trims the offered values for some devices using cached
     * status, then titles the fragment with the ability name. It changes the passed list and map
     * in place. List.remove with a String removes by value, so a value that is missing is simply
     * ignored.
     */
    private void showDeviceAbilitySettingFragment(DeviceAbility deviceAbility, List<String> values, HashMap<String, String> valueNameMap, String valueType) {
        String abilityName = "";
        if (deviceAbility != null) {
            abilityName = deviceAbility.getName();
            int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
            if (productKeyToDeviceType == 422 && "Handonoff".equals(deviceAbility.getIdentifier())) {
                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                if (deviceStatus != null) {
                    String ht = deviceStatus.get("HandType");
                    // With HandType '2', the type 422 Handonoff choice is reduced to the single
                    // value '0' with the valve-close label.
                    if ("2".equals(ht)) {
                        values.clear();
                        values.add("0");
                        valueNameMap.clear();
                        valueNameMap.put("0", getString(R.string.txt_gas720_valve_close));
                    }
                }
            } else if (productKeyToDeviceType == 418) {
                if ("windspeed".equals(deviceAbility.getIdentifier())) {
                    // Type 418 windspeed always drops '152' and '154', and also drops '255' when
                    // the status deviceType is '2'.
                    values.remove("152");
                    values.remove("154");
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    if (deviceStatus != null) {
                        String deviceType = deviceStatus.get("deviceType");
                        if ("2".equals(deviceType)) {
                            values.remove("255");
                        }
                    }
                } else if ("mode".equals(deviceAbility.getIdentifier())) {
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    if (deviceStatus != null) {
                        String deviceType = deviceStatus.get("deviceType");
                        // Type 418 mode removes entries according to the status deviceType: '1'
                        // drops '2', '3' drops '2', '9', '12' and '13', and '2' keeps all of them.
                        if ("1".equals(deviceType)) {
                            values.remove("2");
                        } else if ("2".equals(deviceType)) {
                        } else if ("3".equals(deviceType)) {
                            values.remove("2");
                            values.remove("9");
                            values.remove("12");
                            values.remove("13");
                        }
                    }
                }
            }
        }
        showDeviceAbilitySettingFragment(deviceAbility, values, valueNameMap, valueType, abilityName);
    }

    private void showDeviceAbilitySettingFragment(DeviceAbility deviceAbility, List<String> values, HashMap<String, String> valueNameMap, String valueType, String abilityName) {
        // Finds the current selection so the fragment opens with it marked, then shows
        // DeviceAbilitySettingFragment with this activity as its listener.
        String selectedValue = null;
        Action action = null;
        CaCondition caCondition = null;
        if (flowType == 1) {
            for (int i = 0; i < caConditions.size(); i++) {
                CaCondition.ParamsDeviceProperty p = (CaCondition.ParamsDeviceProperty) caConditions.get(i).getParams();
                if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                    caCondition = caConditions.get(i);
                    // The compare value may be an Integer, Float or String, as onValueSelected
                    // stored it. toString turns 25 back into '25' and 0.05 into '0.05'.
                    selectedValue = p.getCompareValue().toString();
                    break;
                }
            }
        } else if (flowType == 2) {
            for (int i = 0; i < actions.size(); i++) {
                Action.ParamsSetProperty p = (Action.ParamsSetProperty) actions.get(i).getParams();
                // A service action is matched by service name. Only types 100002 and 100005 read a
                // preselection from it, the Action arg. The loop stops at this action either way.
                if (actions.get(i).getUri().equals("action/device/invokeService") && deviceAbility.getIdentifier().equals(p.getServiceName())) {
                    action = actions.get(i);
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                    if (deviceType == -1) {
                        deviceType = SmartHomeUtils.categoryKeyToRcType(deviceInfoBean.getCategoryKey());
                    }
                    if (deviceType == 100002 || deviceType == 100005) {
                        try {
                            selectedValue = p.getServiceArgs().get("Action").toString();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
                }

                // A property action is matched by property name, and its stored value becomes the
                // preselection.
                if (deviceAbility.getIdentifier().equals(p.getPropertyName())) {
                    action = actions.get(i);
                    selectedValue = p.getPropertyValue().toString();
                    break;
                }
            }

        }

        new DeviceAbilitySettingFragment()
                .setAbility(deviceAbility)
                .setAbilityName(abilityName)
                .setValues(values)
                .setValueNameMap(valueNameMap)
                .setValueType(valueType)
                .setCaCondition(caCondition)
                .setAction(action)
                .setSelectedValue(selectedValue)
                .setOnValueSelectedListener(DeviceAbilityActivity.this)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    /**
     * Handles the ability-list response and holds the activity only weakly. If the activity has
     * been collected, get() returns null, and the resulting exception is caught and logged, so the
     * response is dropped.
     */
    private static class DeviceAbilityListCallback implements IoTCallback {

        private WeakReference<DeviceAbilityActivity> deviceAbilityActivity;

        public DeviceAbilityListCallback(DeviceAbilityActivity deviceListActivity) {
            this.deviceAbilityActivity = new WeakReference<>(deviceListActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // The error tip is posted to the activity's handler so that it runs on the thread
                // that created that handler.
                deviceAbilityActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(deviceAbilityActivity.get().getString(R.string.operator_error));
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
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                // A non-200 code shows a toast built from the localized message, or the generic
                // operator error when the message is empty, and adds no rows.
                if (code != 200) {
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? deviceAbilityActivity.get().getString(R.string.operator_error) : localizedMsg, deviceAbilityActivity.get());
                    return;
                }
                Object data = ioTResponse.getData();
                // With no data, the list stays empty and this callback does not make the confirm
                // button visible.
                if (data == null) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());

                // The data is a JSON array. Each element is parsed into a DeviceAbility, and an
                // element that parses to null is skipped.
                JSONArray jsonArray = new JSONArray(data.toString());
                final List<DeviceAbility> loaded = new ArrayList<>();
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    String strJsonObject = jsonArray.getString(i);
                    DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(strJsonObject, DeviceAbility.class);
                    if (deviceAbility != null) {
                        int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(deviceAbilityActivity.get().deviceInfoBean.getProductKey());
                        // For type 100007, ExecuteAction is left out of the list, so that ability
                        // is never offered.
                        if (100007 == productKeyToDeviceType) {
                            if ("ExecuteAction".equals(deviceAbility.getIdentifier())) {
                                continue;
                            }
                        } else if (productKeyToDeviceType == 422 && "Handonoff".equals(deviceAbility.getIdentifier())) {
                            Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId());
                            if (deviceStatus != null) {
                                String ht = deviceStatus.get("HandType");
                                if ("2".equals(ht)) {
                                    deviceAbility.setName(deviceAbilityActivity.get().getString(R.string.title_gas720_valve_control));
                                }
                            }
                        } else if (productKeyToDeviceType == 421 || productKeyToDeviceType == 405) {
                            // For types 421 and 405, USBSwitch_1 is left out of the list.
                            if ("USBSwitch_1".equals(deviceAbility.getIdentifier())) {
                                continue;
                            }
                        } else if (productKeyToDeviceType == 3 || productKeyToDeviceType == 403 || productKeyToDeviceType == 410 || productKeyToDeviceType == 416|| productKeyToDeviceType==6) {
                            if ("PowerSwitch_1".equals(deviceAbility.getIdentifier())) {
                                try {
                                    // The status DeviceName value is a JSON array of per-gang
                                    // names, and index 0 names the first switch. A missing status,
                                    // key or index throws, and the generic first-way label is used
                                    // instead.
                                    JSONArray js = new JSONArray(DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("DeviceName"));
                                    deviceAbility.setName(js.getString(0));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(deviceAbilityActivity.get().getString(R.string.tittle_first_way_light_control));
                                }
                            }
                            if ("PowerSwitch_2".equals(deviceAbility.getIdentifier())) {
                                try {
                                    JSONArray js = new JSONArray(DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("DeviceName"));
                                    deviceAbility.setName(js.getString(1));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(deviceAbilityActivity.get().getString(R.string.tittle_second_way_light_control));
                                }
                            }
                        } else if (productKeyToDeviceType == 4 || productKeyToDeviceType == 404 || productKeyToDeviceType == 411 || productKeyToDeviceType == 417) {
                            // The three-gang types rename PowerSwitch_1 to PowerSwitch_3 from
                            // indexes 0 to 2 of the same array, each with its own fallback label.
                            if ("PowerSwitch_1".equals(deviceAbility.getIdentifier())) {
                                try {
                                    JSONArray js = new JSONArray(DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("DeviceName"));
                                    deviceAbility.setName(js.getString(0));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(deviceAbilityActivity.get().getString(R.string.tittle_first_way_light_control));
                                }
                            }
                            if ("PowerSwitch_2".equals(deviceAbility.getIdentifier())) {
                                try {
                                    JSONArray js = new JSONArray(DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("DeviceName"));
                                    deviceAbility.setName(js.getString(1));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(deviceAbilityActivity.get().getString(R.string.tittle_second_way_light_control));
                                }
                            }

                            if ("PowerSwitch_3".equals(deviceAbility.getIdentifier())) {
                                try {
                                    JSONArray js = new JSONArray(DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("DeviceName"));
                                    deviceAbility.setName(js.getString(2));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(deviceAbilityActivity.get().getString(R.string.tittle_third_way_light_control));
                                }
                            }
                        } else if (productKeyToDeviceType == 424) {
                            if ("PowerSwitch_1".equals(deviceAbility.getIdentifier())) {
                                try {
                                    // Type 424 reads each gang's name from its own status key and
                                    // uses the first light-control label when that value is empty
                                    // or the status is missing.
                                    String op1 = DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("PowerSwitchName_1");
                                    if (TextUtils.isEmpty(op1)) {
                                        op1 = BaseApplication.getMyApplication().obtainString(R.string.title_light_control1);
                                    }
                                    deviceAbility.setName(op1);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(BaseApplication.getMyApplication().obtainString(R.string.title_light_control1));
                                }
                            }
                            if ("PowerSwitch_2".equals(deviceAbility.getIdentifier())) {
                                try {
                                    // The second gang does the same with its own key and the
                                    // second light-control label.
                                    String op1 = DeviceStatusManage.getInstance().getDeviceStatus(deviceAbilityActivity.get().deviceInfoBean.getIotId()).get("PowerSwitchName_2");
                                    if (TextUtils.isEmpty(op1)) {
                                        op1 = BaseApplication.getMyApplication().obtainString(R.string.title_light_control2);
                                    }
                                    deviceAbility.setName(op1);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    deviceAbility.setName(BaseApplication.getMyApplication().obtainString(R.string.title_light_control2));
                                }
                            }
                        }


                        loaded.add(deviceAbility);
                    }
                }

                // Sorts with String.compareTo, so the order is lexicographic: PowerSwitch_1,
                // PowerSwitch_10, PowerSwitch_2.
                Collections.sort(loaded, new Comparator<DeviceAbility>() {
                    @Override
                    public int compare(DeviceAbility o1, DeviceAbility o2) {
                        return o1.getIdentifier().compareTo(o2.getIdentifier());
                    }
                });
                // The list is built separately and appended on the handler's thread because
                // mAdapter reads deviceAbilities while binding. addAll appends, so a repeated
                // response would add the rows again.
                deviceAbilityActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceAbilityActivity.get().deviceAbilities.addAll(loaded);
                            deviceAbilityActivity.get().mAdapter.notifyDataSetChanged();
                            // Showing the confirm button only now means a result can be returned
                            // only after the abilities have loaded.
                            deviceAbilityActivity.get().titleBarRight.setVisibility(View.VISIBLE);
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

    /**
     * Finds one ability in the product thing model and opens a value list built from its specs. It
     * holds the ability strongly and the activity weakly, and every outcome posts a dismissal of
     * the progress HUD.
     */
    private static class ThingTslGetByProducyKeyCallback implements IoTCallback {
        private WeakReference<DeviceAbilityActivity> deviceAbilityActivity;

        private DeviceAbility deviceAbility;


        public ThingTslGetByProducyKeyCallback(DeviceAbilityActivity deviceAbilityActivity, DeviceAbility deviceAbility) {
            this.deviceAbilityActivity = new WeakReference<>(deviceAbilityActivity);
            this.deviceAbility = deviceAbility;

        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                deviceAbilityActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(deviceAbilityActivity.get().getString(R.string.operator_error));
                            deviceAbilityActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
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
                if (code != 200) {
                    String localizedMsg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? deviceAbilityActivity.get().getString(R.string.operator_error) : localizedMsg, deviceAbilityActivity.get());
                    // The error toast is shown before the HUD is dismissed. The dismissal is
                    // posted so that it runs on the handler's thread.
                    postDismiss();

                    return;
                }
                Object data = response.getData();
                if (data == null) {
                    postDismiss();
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                // Only the services array is searched. In each service, outputData, then
                // inputData, then properties are scanned, and the first entry whose identifier
                // matches the ability ends the search.
                JSONObject result = new JSONObject(data.toString());

                JSONArray jsonProperties;

                JSONArray jsonServices = result.getJSONArray("services");
                for (int i = 0; i < jsonServices.length(); i++) {
                    JSONObject jsonService = jsonServices.getJSONObject(i);

                    if (jsonService.has("outputData")) {
                        jsonProperties = jsonService.getJSONArray("outputData");

                        for (int j = 0; j < jsonProperties.length(); j++) {
                            JSONObject jsonProperty = jsonProperties.getJSONObject(j);
                            if (jsonProperty.has("identifier")) {
                                String identifier = jsonProperty.getString("identifier");
                                if (deviceAbility.getIdentifier().equals(identifier)) {
                                    String type = "";
                                    List<String> values = new ArrayList<>();
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    // A service ability found in outputData opens no list. Reading
                                    // inputData throws when the key is missing, which lands in the
                                    // outer catch, and that catch also dismisses the HUD.
                                    if (deviceAbility.getType() == 2) {
                                        jsonProperty.getJSONArray("inputData");
                                        postDismiss();
                                    } else {
                                        JSONObject dataType = jsonProperty.getJSONObject("dataType");
                                        JSONObject specs = dataType.getJSONObject("specs");
                                        type = dataType.getString("type");

                                        // Each specs key becomes an offered value and its string
                                        // becomes the display name. For example specs
                                        // {"0":"A","1":"B"} gives values 0 and 1 named A and B, in
                                        // the order keys() yields them.
                                        Iterator<String> keys = specs.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            values.add(key);
                                            valueNameMap.put(key, specs.getString(key));
                                        }

                                        final String finalType = type;
                                        final List<String> finalValues = values;
                                        final HashMap<String, String> finalValueNameMap = valueNameMap;
                                        deviceAbilityActivity.get().mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    deviceAbilityActivity.get().dismissHUMProgress();
                                                    // The four-argument overload applies the per-device
                                                    // trimming before the fragment is shown.
                                                    deviceAbilityActivity.get().showDeviceAbilitySettingFragment(deviceAbility, finalValues, finalValueNameMap, finalType);
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                    }
                                    // Returns after the first match, so later services and
                                    // sections are not scanned.
                                    return;
                                }
                            }
                        }
                    }

                    if (jsonService.has("inputData")) {
                        jsonProperties = jsonService.getJSONArray("inputData");
                        for (int j = 0; j < jsonProperties.length(); j++) {
                            // Unlike the other two scans, an error in one inputData entry is
                            // logged and the scan moves on to the next entry.
                            try {
                                JSONObject jsonProperty = jsonProperties.getJSONObject(j);
                                if (jsonProperty.has("identifier")) {
                                    String identifier = jsonProperty.getString("identifier");
                                    if (deviceAbility.getIdentifier().equals(identifier)) {
                                        JSONObject dataType = jsonProperty.getJSONObject("dataType");
                                        JSONObject specs = dataType.getJSONObject("specs");
                                        List<String> values = new ArrayList<>();
                                        HashMap<String, String> valueNameMap = new HashMap<>();
                                        String type = dataType.getString("type");

                                        Iterator<String> keys = specs.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            values.add(key);
                                            valueNameMap.put(key, specs.getString(key));
                                        }

                                        deviceAbilityActivity.get().mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    deviceAbilityActivity.get().dismissHUMProgress();
                                                    deviceAbilityActivity.get().showDeviceAbilitySettingFragment(deviceAbility, values, valueNameMap, type);
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    }

                    // properties is the last section checked in each service before the loop moves
                    // on to the next service.
                    if (jsonService.has("properties")) {
                        jsonProperties = jsonService.getJSONArray("properties");
                        for (int j = 0; j < jsonProperties.length(); j++) {
                            JSONObject jsonProperty = jsonProperties.getJSONObject(j);
                            if (jsonProperty.has("identifier")) {
                                String identifier = jsonProperty.getString("identifier");
                                if (deviceAbility.getIdentifier().equals(identifier)) {
                                    JSONObject dataType = jsonProperty.getJSONObject("dataType");
                                    JSONObject specs = dataType.getJSONObject("specs");
                                    List<String> values = new ArrayList<>();
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    String type = dataType.getString("type");

                                    Iterator<String> keys = specs.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        values.add(key);
                                        valueNameMap.put(key, specs.getString(key));
                                    }

                                    final String finalType = type;
                                    final List<String> finalValues = values;
                                    final HashMap<String, String> finalValueNameMap = valueNameMap;
                                    deviceAbilityActivity.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                deviceAbilityActivity.get().dismissHUMProgress();
                                                deviceAbilityActivity.get().showDeviceAbilitySettingFragment(deviceAbility, finalValues, finalValueNameMap, finalType);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }

                }
                // When no service holds the identifier, only the HUD is dismissed and nothing
                // opens.
                postDismiss();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                // Any parse error, such as a missing services, dataType or specs key, ends the
                // lookup here and still dismisses the HUD.
                postDismiss();
            }

        }

        /**
         * Posts the HUD dismissal to the activity's handler. If the activity is gone, the null
         * dereference is caught and logged.
         */
        private void postDismiss() {
            try {
                deviceAbilityActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceAbilityActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }
    }

    private void showOptionsPickerView(List<String> options1Items, List<List<String>> options2Items, OptionsPickerView.OnOptionsSelectListener listener) {
        // Builds a two-column picker: the first column comes from options1Items, the second from
        // the list at the same index in options2Items. This is why callers repeat one value list
        // per comparison. setCyclic(false, true, false) makes only the value column wrap around.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, listener)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .isDialog(false)
                .setCyclic(false, true, false)
                .build();
        pickerView.setPicker(options1Items, options2Items);
        pickerView.show();
    }

    private void showOptionsPickerView(List<String> options1Items, OptionsPickerView.OnOptionsSelectListener listener) {
        // The single-column form uses the same styling. Only options1 is meaningful in its
        // listener.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, listener)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .isDialog(false)
                .setCyclic(false, true, false)
                .build();
        pickerView.setPicker(options1Items);
        pickerView.show();
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, its main
     * thread, which is why the static callbacks post their UI work here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            int flag = msg.what;

        }
    };
}
