package com.calrezo.commonlibrary.activity.cloud.automation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.DeviceAbilitySettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场景编辑<BR>
 */

public class AutomationEditActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {
    /**
     * Parsed from the "scene_info_bean" extra; when it is null, initData builds a new automation
     * from the other intent extras instead.
     */
    private SceneInfoBean sceneInfoBean;
    private String livingSceneId;
    private String selectedIconUrl;
    private View iconScene;
    private TextView txtSceneName;
    private View lineDivedCondition;
    private View btnAddCondition;
    private FamiliarEasyAdapter<Action> mAdapter;
    /**
     * Backs mAdapterCaConditions. After changing it, call showSceneAction so the list, its add
     * button and disableAbility stay in step.
     */
    private List<CaCondition> caConditions = new ArrayList<CaCondition>();
    private FamiliarRecyclerView recyclerCondition;
    private View btnAutomationEnableTime;
    private TextView txtAutomationEnableTime;
    private TextView txtAutomationEnableTimeInfo;
    /**
     * Kept apart from caConditions, so it never affects whether the condition list or its add
     * button is shown.
     */
    private CaCondition caConditionTimeRange;
    private FamiliarEasyAdapter<CaCondition> mAdapterCaConditions;
    /**
     * Backs mAdapter. Refresh through showSceneAction after any change.
     */
    private List<Action> sceneActions = new ArrayList<Action>();
    private FamiliarRecyclerView recyclerAction;
    private View btnAddAction;
    private TextView txtConditionExec;
    private View lineDevidActions;
    /**
     * Set only when the intent brought at least one action, so preset content counts as unsaved.
     */
    private boolean needSave;
    /**
     * Only "all" and "any" change the views in showAutomationMode. Any other value leaves them as
     * they were.
     */
    private String automationMode = "all";
    /**
     * Colon-separated keys rebuilt by showSceneAction, for example
     * "Lamp_PowerSwitch_1:Lamp_PowerSwitch:condition/timer".
     */
    private String disableAbility = "";

    private void initData() {
        String sceneInfoBeanJsonStr = getIntent().getStringExtra("scene_info_bean");
        if (!TextUtils.isEmpty(sceneInfoBeanJsonStr)) {
            sceneInfoBean = UsefullUtill.getModelFromJSONStr(sceneInfoBeanJsonStr, SceneInfoBean.class);
        }
        if (sceneInfoBean == null) {
            // Default icon for a new automation. It must be non-null because getSceneIconUrl
            // dereferences it.
            selectedIconUrl = "https://icons.example/link_icon_1.png";
            txtSceneName.setText(R.string.title_automation_name);
            String sceneName = getIntent().getStringExtra("scene_name");
            if (!TextUtils.isEmpty(sceneName)) {
                txtSceneName.setText(sceneName);
            }
            String sceneActionJsonStr = getIntent().getStringExtra("scene_action");
            String caConditionsJsonStr = getIntent().getStringExtra("automation_condition");
            String automationModeStr = getIntent().getStringExtra("automation_mode");
            if (!TextUtils.isEmpty(automationModeStr)) {
                automationMode = automationModeStr;
            }
            try {
                // A missing or malformed "scene_action" extra throws here. The catch below logs it
                // and leaves sceneActions as filled so far.
                JSONArray jsonArray = new JSONArray(sceneActionJsonStr);
                int arraySize = jsonArray.length();
                needSave = arraySize > 0;
                for (int i = 0; i < arraySize; i++) {
                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);
                    // A null uri throws here and ends parsing of the remaining actions through the
                    // outer catch.
                    switch (action.getUri()) {
                        case "action/device/invokeService":
                            try {
                                // Params are rebuilt from the raw element, and only iotId,
                                // serviceArgs and serviceName are copied. If any key is missing,
                                // the error is logged and the action is still added with its
                                // model-parsed params.
                                JSONObject serviceActionJsonObj = new JSONObject(jsonArray.getString(i));
                                Action.ParamsSetProperty srviceActionParams = new Action.ParamsSetProperty();
                                srviceActionParams.setIotId(serviceActionJsonObj.getJSONObject("params").getString("iotId"));
                                srviceActionParams.setServiceArgs(serviceActionJsonObj.getJSONObject("params").getJSONObject("serviceArgs"));
                                srviceActionParams.setServiceName(serviceActionJsonObj.getJSONObject("params").getString("serviceName"));
                                action.setParams(srviceActionParams);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                        case "action/scene/trigger":
                            break;
                        case "action/device/setProperty":
                            try {
                                JSONObject setPropertyJsonObj = new JSONObject(jsonArray.getString(i));
                                Action.ParamsSetProperty setPropertyParams = UsefullUtill.getModelFromJSONStr(setPropertyJsonObj.getString("params"), Action.ParamsSetProperty.class);
                                // Numeric values are normalised so the same value always gives the
                                // same disableAbility key. "1.0" and "25" become ints 1 and 25,
                                // while "25.5" becomes a float.
                                if (SmartHomeUtils.isNumeric(setPropertyParams.getPropertyValue().toString())) {
                                    if (setPropertyParams.getPropertyValue().toString().endsWith(".0") || !setPropertyParams.getPropertyValue().toString().contains(".")) {
                                        setPropertyParams.setPropertyValue(UsefullUtill.stringToInt(setPropertyParams.getPropertyValue().toString()));
                                    } else {
                                        setPropertyParams.setPropertyValue(UsefullUtill.stringToFloat(setPropertyParams.getPropertyValue().toString()));
                                    }
                                }
                                action.setParams(setPropertyParams);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                        default:
                            break;
                    }
                    sceneActions.add(action);
                }

                // Refreshes the views even when the condition block below fails.
                showSceneAction();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Parsed separately, so a bad action list does not stop conditions from loading.
            try {
                JSONArray jsonArray = new JSONArray(caConditionsJsonStr);
                int arraySize = jsonArray.length();
                for (int i = 0; i < arraySize; i++) {
                    CaCondition caCondition = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), CaCondition.class);
                    switch (caCondition.getUri()) {
                        case "condition/device/property":
                            try {
                                JSONObject setPropertyJsonObj = new JSONObject(jsonArray.getString(i));
                                CaCondition.ParamsDeviceProperty conditionPropertyParams = UsefullUtill.getModelFromJSONStr(setPropertyJsonObj.getString("params"), CaCondition.ParamsDeviceProperty.class);
                                // Same int/float normalisation as for actions. For example, a
                                // compare value "30.0" becomes int 30.
                                if (SmartHomeUtils.isNumeric(conditionPropertyParams.getCompareValue().toString())) {
                                    if (conditionPropertyParams.getCompareValue().toString().endsWith(".0") || !conditionPropertyParams.getCompareValue().toString().contains(".")) {
                                        conditionPropertyParams.setCompareValue(UsefullUtill.stringToInt(conditionPropertyParams.getCompareValue().toString()));
                                    } else {
                                        conditionPropertyParams.setCompareValue(UsefullUtill.stringToFloat(conditionPropertyParams.getCompareValue().toString()));
                                    }
                                }
                                caCondition.setParams(conditionPropertyParams);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                        default:
                            break;
                    }
                    caConditions.add(caCondition);
                }

                // Runs again so the views also reflect the parsed conditions.
                showSceneAction();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else {
            selectedIconUrl = sceneInfoBean.getIcon();
            txtSceneName.setText(sceneInfoBean.getName());
            livingSceneId = sceneInfoBean.getId();

            // For an existing scene both requests run asynchronously. Neither list is filled here.
            EqSettingHelp.sceneInfoGet(sceneInfoBean.getId(), "1", new SceneInfoGetCallback(this));
            HttpManage.getInstance().sceneInfoGet(sceneInfoBean.getId(), new GetSceneInfoJsonCallback(this));
        }
        // Runs on both paths. On the existing-scene path it needs the bean's icon to be non-null.
        showSceneIcon();
    }

    private void showSceneIcon() {
        SmartHomeUtils.loadImage(this, iconScene, getSceneIconUrl(), true);
    }

    private String getSceneIconUrl() {
        // Switches an icon name from the scen_icon_ set to the link_icon_ set. For example,
        // ".../scen_icon_3.png" becomes ".../link_icon_3.png".
        return selectedIconUrl.replace("scen_icon_", "link_icon_");
    }

    /**
     * Rebuilds disableAbility from scratch, then updates visibility, adapters, the time text and
     * the mode views, in that order.
     */
    private void showSceneAction() {
        disableAbility = "";
        for (int i = 0; i < sceneActions.size(); i++) {
            Action action = sceneActions.get(i);
            if (action.getUri().equals("action/device/setProperty") || action.getUri().equals("action/device/invokeService")) {
                // Both device URIs must carry ParamsSetProperty. Any other params type throws
                // ClassCastException, which is not caught here.
                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                String tempAbility = "";
                if (action.getUri().equals("action/device/setProperty")) {
                    // setProperty keys include the value, so the same property with a different
                    // value gives a distinct key. invokeService keys use only the service name.
                    tempAbility = paramsSetProperty.getDeviceName() + "_" + paramsSetProperty.getPropertyName() + "_" + paramsSetProperty.getPropertyValue();
                } else if (action.getUri().equals("action/device/invokeService")) {
                    tempAbility = paramsSetProperty.getDeviceName() + "_" + paramsSetProperty.getServiceName();
                }
                if (TextUtils.isEmpty(disableAbility)) {
                    disableAbility = tempAbility;
                } else {
                    disableAbility = disableAbility + ":" + tempAbility;
                }
            }
        }

        for (int i = 0; i < caConditions.size(); i++) {
            CaCondition caCondition = caConditions.get(i);
            if (caCondition.getUri().equals("condition/device/property")) {
                CaCondition.ParamsDeviceProperty paramsDeviceProperty = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
                // Condition keys have no value part, so one device property can appear only once
                // across conditions.
                String tempAbility = paramsDeviceProperty.getDeviceName() + "_" + paramsDeviceProperty.getPropertyName();
                if (TextUtils.isEmpty(disableAbility)) {
                    disableAbility = tempAbility;
                } else {
                    disableAbility = disableAbility + ":" + tempAbility;
                }
            } else if (caCondition.getUri().equals("condition/timer")) {
                if (TextUtils.isEmpty(disableAbility)) {
                    disableAbility = "condition/timer";
                } else {
                    disableAbility = disableAbility + ":" + "condition/timer";
                }
            }
        }
        if (caConditionTimeRange != null) {
            if (TextUtils.isEmpty(disableAbility)) {
                disableAbility = "condition/timeRange";
            } else {
                disableAbility = disableAbility + ":" + "condition/timeRange";
            }
        }

        if (SmartHomeUtils.isEmptyList(caConditions)) {
            btnAddCondition.setVisibility(View.VISIBLE);
            recyclerCondition.setVisibility(View.GONE);
            lineDivedCondition.setVisibility(View.GONE);
        } else {
            btnAddCondition.setVisibility(View.GONE);
            recyclerCondition.setVisibility(View.VISIBLE);
            lineDivedCondition.setVisibility(View.VISIBLE);
        }
        mAdapterCaConditions.notifyDataSetChanged();
        if (SmartHomeUtils.isEmptyList(sceneActions)) {
            btnAddAction.setVisibility(View.VISIBLE);
            recyclerAction.setVisibility(View.GONE);
            lineDevidActions.setVisibility(View.GONE);
        } else {
            btnAddAction.setVisibility(View.GONE);
            recyclerAction.setVisibility(View.VISIBLE);
            lineDevidActions.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        String avalibleTimeStr = "";
        if (caConditionTimeRange != null) {
            CaCondition.ParamsTimeRange paramsTimeCane = (CaCondition.ParamsTimeRange) caConditionTimeRange.getParams();
            avalibleTimeStr = paramsTimeCane.getBeginDate() + "-" + paramsTimeCane.getEndDate();
            // An empty repeat means the range applies once.
            if (TextUtils.isEmpty(paramsTimeCane.getRepeat())) {
                avalibleTimeStr += " " +getString(R.string.txt_condition_timer_once);
            } else {
                // repeat lists week days 1..7; each maps to one bit of the week mask
                int[] weekResourse = {1, 2, 4, 8, 16, 32, 64};
                int loopCount = 0;
                for (int i = 0; i < weekResourse.length; i++) {
                    if (paramsTimeCane.getRepeat().contains("" + (i + 1))) {
                        loopCount += weekResourse[i];
                    }
                }
                avalibleTimeStr += " " +SmartHomeUtils.getWkString(this, loopCount);
            }
        }
        // Clears the label when no time range is set.
        txtAutomationEnableTimeInfo.setText(avalibleTimeStr);
        // Must run after disableAbility is rebuilt, because it checks that string for a timer
        // condition.
        showAutomationMode();
    }

    private void showAutomationMode() {
        if ("all".equals(automationMode)) {
            txtConditionExec.setText(R.string.txt_condition_satisfied_all);
            // In "all" mode the enable-time button is disabled only while a timer condition
            // exists. In "any" mode it is always disabled.
            if (disableAbility.contains("condition/timer")) {
                txtAutomationEnableTime.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                btnAutomationEnableTime.setEnabled(false);
            } else {
                txtAutomationEnableTime.setTextColor(getResources().getColor(R.color.txt_color));
                btnAutomationEnableTime.setEnabled(true);
            }
        } else if ("any".equals(automationMode)) {
            txtConditionExec.setText(R.string.txt_condition_satisfied_anyone);
            txtAutomationEnableTime.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            btnAutomationEnableTime.setEnabled(false);
        }
    }

    /**
     * Edits values and valueNameMap in place, so the caller's collections change too. When both
     * properties are given, the action's name and value win. A null status map leaves the values
     * untouched.
     */
    private void showDeviceAbilitySettingFragment(CaCondition caCondition, CaCondition.ParamsDeviceProperty conditionProperty, Action action, Action.ParamsSetProperty actionProperty, List<String> values, HashMap<String, String> valueNameMap, String valueType) {
        String abilityName = "";
        String selectedValue = "";
        if (conditionProperty != null) {
            abilityName = conditionProperty.getLocalizedPropertyName();
            // The compare value must be non-null.
            selectedValue = conditionProperty.getCompareValue().toString();
        }
        if (actionProperty != null) {
            int deviceType = SmartHomeUtils.productKeyToDeviceType(actionProperty.getProductKey());
            // For this type and property, HandType "2" reduces the choice to the single value "0"
            // with its close label.
            if (deviceType == 422 && "Handonoff".equals(actionProperty.getPropertyName())) {
                Map<String, String> statusMap = DeviceStatusManage.getInstance().getDeviceStatus(actionProperty.getIotId());
                if (statusMap != null) {
                    if ("2".equals(statusMap.get("HandType"))) {
                        actionProperty.setLocalizedPropertyName(getString(R.string.title_gas720_valve_control));
                        values.clear();
                        values.add("0");
                        valueNameMap.clear();
                        valueNameMap.put("0", getString(R.string.txt_gas720_valve_close));
                    }
                }
            } else if (deviceType == 418) {
                if ("windspeed".equals(actionProperty.getPropertyName())) {
                    // remove(Object) drops only the first match and does nothing when the value is
                    // absent.
                    values.remove("152");
                    values.remove("154");
                    Map<String, String> statusMap = DeviceStatusManage.getInstance().getDeviceStatus(actionProperty.getIotId());
                    if (statusMap != null) {
                        String deviceTypeValue = statusMap.get("deviceType");
                        if ("2".equals(deviceTypeValue)) {
                            values.remove("255");
                        }
                    }
                } else if ("mode".equals(actionProperty.getPropertyName())) {
                    Map<String, String> statusMap = DeviceStatusManage.getInstance().getDeviceStatus(actionProperty.getIotId());
                    if (statusMap != null) {
                        String deviceTypeValue = statusMap.get("deviceType");
                        // deviceType "2" keeps the full mode list. Types "1" and "3" drop the
                        // listed values.
                        if ("1".equals(deviceTypeValue)) {
                            values.remove("2");
                        } else if ("2".equals(deviceTypeValue)) {
                        } else if ("3".equals(deviceTypeValue)) {
                            values.remove("2");
                            values.remove("9");
                            values.remove("12");
                            values.remove("13");
                        }
                    }
                }
            }
            abilityName = actionProperty.getLocalizedPropertyName();
            // The property value must be non-null.
            selectedValue = actionProperty.getPropertyValue().toString();
        }
        showDeviceAbilitySettingFragment(caCondition, action, selectedValue, values, valueNameMap, valueType, abilityName);
    }

    private void showDeviceAbilitySettingFragment(CaCondition caCondition, Action action, String selectedValue, List<String> values, HashMap<String, String> valueNameMap, String valueType, String abilityName) {
        // Shown at the bottom with no margin. The chosen value comes back through this activity's
        // OnValueSelectedListener.
        new DeviceAbilitySettingFragment().setCaCondition(caCondition).setAction(action).setAbilityName(abilityName).setSelectedValue(selectedValue).setValues(values).setValueNameMap(valueNameMap).setValueType(valueType).setOnValueSelectedListener(this).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
    }
}
