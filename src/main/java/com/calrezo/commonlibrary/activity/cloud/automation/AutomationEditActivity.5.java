package com.calrezo.commonlibrary.activity.cloud.automation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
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
 * This screen edits an automation made of conditions, an optional time range and actions. It
 * creates the automation through two requests: EqSettingHelp.homeSceneCreate for device and
 * message actions, and HttpManage.sceneCreate for the sms, email and phone contact actions.
 */
public class AutomationEditActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {

    private TextView txtSceneName;

    private List<CaCondition> caConditions = new ArrayList<>(); //条件
    private List<Action> sceneActions = new ArrayList<>(); //行为模式动作
    private String selectedIconUrl; //行为模式图标
    /**
     * This defaults to "CA", and both create requests send it.
     */
    private String sceneType = "CA"; //场景类型
    /**
     * This defaults to "all" and is sent as the "mode" value.
     */
    private String automationMode = "all"; //条件触发方式
    /**
     * This is held separately from caConditions and is merged in only while a request is being
     * built.
     */
    private CaCondition caConditionTimeRange; //条件-时间范围
    private String livingSceneId;

    /**
     * 创建行为模式（阿里云）
     */
    private void sceneCreate() {
        Map<String, Object> param = new HashMap<>();
        param.put("homeId", HomeManage.getInstance().getCurrentHomeId()); //当前家庭id
        param.put("catalogId", "1"); //行为模式分类id
        param.put("enable", true); //是否开启
        param.put("name", txtSceneName.getText().toString()); //场景名称
        if (TextUtils.isEmpty(selectedIconUrl)) {
            param.put("icon", "https://icons.example/heySmart/link_icon_1.png"); //场景图标
        } else {
            // This overwrites the field, so the icon stays in its link_icon_ form after this call.
            // A second replace finds nothing left to change.
            selectedIconUrl = selectedIconUrl.replace("scen_icon_", "link_icon_"); //处理图标
            param.put("icon", selectedIconUrl); //场景图标
        }
        param.put("iconColor", "#19BBFF"); //场景颜色
        param.put("sceneType", sceneType); //场景类型，默认CA
        param.put("mode", automationMode); //条件触发方式

        List<Map<String, Object>> caConditionsList = new ArrayList<>();
        // The time range is kept apart from caConditions and only joins the list while the request
        // is built. Every exit from this method must take it out again, or a repeat call would
        // send it twice.
        if (caConditionTimeRange != null) {
            caConditions.add(caConditionTimeRange);
        }
        for (int i = 0; i < caConditions.size(); i++) {
            CaCondition caCondition = caConditions.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("uri", caCondition.getUri());
            // This switch has no default. A condition with any other URI is still sent, carrying
            // only its "uri" entry.
            switch (caCondition.getUri()) {
                case "condition/device/property": {//设备属性变化
                    CaCondition.ParamsDeviceProperty paramsInfo = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
                    Map<String, Object> params = new HashMap<>();
                    params.put("iotId", paramsInfo.getIotId());
                    params.put("compareType", paramsInfo.getCompareType());
                    params.put("deviceName", paramsInfo.getDeviceName());
                    // Numeric values with no fraction go out as integers and the rest as floats.
                    // For example "25" and "25.0" both become 25, while "25.5" becomes 25.5.
                    // Anything else is sent as the original object.
                    if (SmartHomeUtils.isNumeric(paramsInfo.getCompareValue().toString())) {
                        if (paramsInfo.getCompareValue().toString().endsWith(".0") || !paramsInfo.getCompareValue().toString().contains(".")) {
                            params.put("compareValue", UsefullUtill.stringToInt(paramsInfo.getCompareValue().toString()));
                        } else {
                            params.put("compareValue", UsefullUtill.stringToFloat(paramsInfo.getCompareValue().toString()));
                        }
                    } else {
                        params.put("compareValue", paramsInfo.getCompareValue());
                    }
                    params.put("productKey", paramsInfo.getProductKey());
                    params.put("propertyName", paramsInfo.getPropertyName());
                    map.put("params", params);
                    break;
                }
                case "condition/timer": {//定时器触发
                    CaCondition.ParamsTimer paramsInfo = (CaCondition.ParamsTimer) caCondition.getParams();
                    // An invalid cron aborts the whole create with no request sent. The time range
                    // is taken out first so caConditions is left as it was before the call.
                    if (!judgeConditionTimer(paramsInfo.getCron())) {//判断是否满足条件
                        if (caConditionTimeRange != null) {
                            caConditions.remove(caConditionTimeRange);
                        }
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_timer_invaild));
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("cron", paramsInfo.getCron());
                    params.put("cronType", paramsInfo.getCronType());
                    map.put("params", params);
                    break;
                }
                case "condition/timeRange": {//时间范围触发
                    CaCondition.ParamsTimeRange paramsInfo = (CaCondition.ParamsTimeRange) caCondition.getParams();
                    Map<String, Object> params = new HashMap<>();
                    params.put("beginDate", paramsInfo.getBeginDate());
                    params.put("endDate", paramsInfo.getEndDate());
                    params.put("format", paramsInfo.getFormat());
                    params.put("repeat", paramsInfo.getRepeat());
                    map.put("params", params);
                    break;
                }
            }
            caConditionsList.add(map);
        }
        // This undoes the add above, so the time range does not stay in caConditions between
        // calls.
        if (caConditionTimeRange != null) {
            caConditions.remove(caConditionTimeRange);
        }
        param.put("caConditions", caConditionsList);

        List<Map<String, Object>> actionsList = new ArrayList<>();
        boolean isContactCompant = true;
        for (int i = 0; i < sceneActions.size(); i++) {
            Action sceneAction = sceneActions.get(i);
            if (!"action/sms/send".equals(sceneAction.getUri())//只有联系人动作的情况下
                    && !"action/email/send".equals(sceneAction.getUri())
                    && !"action/phone/send".equals(sceneAction.getUri())) {
                isContactCompant = false;
                break;
            }
        }
        // The flag stays true only when every action is an sms, email or phone action. In that
        // case a mq/send action is appended, reusing the first action's params, which are
        // ParamsMqSend like the contact actions carry. The appended action stays in sceneActions,
        // so a later call sees a mixed list and does not add another one.
        if (isContactCompant) {
            Action action = new Action("action/mq/send", 1, sceneActions.get(0).getParams());
            sceneActions.add(action);
        }
        for (int i = 0; i < sceneActions.size(); i++) {
            Action sceneAction = sceneActions.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("uri", sceneAction.getUri());
            switch (sceneAction.getUri()) {
                case "action/device/setProperty": {//控制设备
                    Action.ParamsSetProperty paramsInfo = (Action.ParamsSetProperty) sceneAction.getParams();
                    Map<String, Object> params = new HashMap<>();
                    params.put("iotId", paramsInfo.getIotId());
                    params.put("propertyName", paramsInfo.getPropertyName());
                    // This uses the same integer/float/raw rule as compareValue in the conditions.
                    if (SmartHomeUtils.isNumeric(paramsInfo.getPropertyValue().toString())) {
                        if (paramsInfo.getPropertyValue().toString().endsWith(".0") || !paramsInfo.getPropertyValue().toString().contains(".")) {
                            params.put("propertyValue", UsefullUtill.stringToInt(paramsInfo.getPropertyValue().toString()));
                        } else {
                            params.put("propertyValue", UsefullUtill.stringToFloat(paramsInfo.getPropertyValue().toString()));
                        }
                    } else {
                        params.put("propertyValue", paramsInfo.getPropertyValue());
                    }
                    if (paramsInfo.getDelayedExecutionSeconds() != null) {
                        params.put("delayedExecutionSeconds", paramsInfo.getDelayedExecutionSeconds());
                    }
                    map.put("params", params);
                    break;
                }
                case "action/device/invokeService": {//触发设备服务
                    Action.ParamsSetProperty paramsInfo = (Action.ParamsSetProperty) sceneAction.getParams();
                    Map<String, Object> params = new HashMap<>();
                    params.put("iotId", paramsInfo.getIotId());
                    params.put("serviceArgs", paramsInfo.getServiceArgs());
                    params.put("serviceName", paramsInfo.getServiceName());
                    if (!TextUtils.isEmpty(paramsInfo.getLocalizedCompareValueName())) {
                        params.put("localizedCompareValueName", paramsInfo.getLocalizedCompareValueName()); //可选  本地化的属性值
                    }
                    map.put("params", params);
                    break;
                }
                case "action/mq/send": // 手机消息
                {
                    Action.ParamsMqSend paramsInfo = (Action.ParamsMqSend) sceneAction.getParams();
                    Map<String, Object> params = new HashMap<>();
                    Map<String, Object> customData = new HashMap<>();
                    customData.put("message", paramsInfo.getCustomData().getMessage());
                    params.put("customData", customData);
                    params.put("msgTag", paramsInfo.getMsgTag());
                    map.put("params", params);
                    break;
                }
                case "action/scene/trigger": // 触发场景
                {
                    Action.ParamsActionScene paramsInfo = (Action.ParamsActionScene) sceneAction.getParams();
                    Map<String, Object> params = new HashMap<>();
                    params.put("sceneId", paramsInfo.getSceneId());
                    map.put("params", params);
                    break;
                }
                // URIs not listed here, including the sms, email and phone actions, are left out
                // of this request's actions.
                default:
                    continue;
            }
            actionsList.add(map);
        }
        param.put("actions", actionsList);

        // The progress HUD is shown after the request has been handed off. SceneCreateCallback
        // receives the result.
        EqSettingHelp.homeSceneCreate(param, new SceneCreateCallback(this));
        showHUDProgress();
    }

    /**
     * 创建自动化
     */
    private void calrezoSceneCreate() {
        // The flag turns true as soon as any one sms, email or phone action is found. This is the
        // opposite test from the one in sceneCreate.
        boolean isContactCompant = false; // 是否包含联系人动作
        for (int i = 0; i < sceneActions.size(); i++) {
            Action sceneAction = sceneActions.get(i);
            if ("action/sms/send".equals(sceneAction.getUri())//包含联系人动作的情况下
                    || "action/email/send".equals(sceneAction.getUri())
                    || "action/phone/send".equals(sceneAction.getUri())) {
                isContactCompant = true;
                break;
            }
        }
        // With no contact action the screen closes without sending anything.
        if (!isContactCompant) { // 不包含联系人动作时直接结束
            finish();
            return;
        }
        JSONArray caConditionsList = new JSONArray();
        try {
            // The time range is added to the list for the duration of the build here as well, and
            // removed again on the timer-failure path and after the loop.
            if (caConditionTimeRange != null) {
                caConditions.add(caConditionTimeRange);
            }
            for (int i = 0; i < caConditions.size(); i++) {
                CaCondition caCondition = caConditions.get(i);
                JSONObject map = new JSONObject();
                map.put("uri", caCondition.getUri());
                switch (caCondition.getUri()) {
                    case "condition/device/property": {//设备属性变化
                        CaCondition.ParamsDeviceProperty paramsInfo = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
                        JSONObject params = new JSONObject();
                        params.put("iotId", paramsInfo.getIotId());
                        params.put("compareType", paramsInfo.getCompareType());
                        params.put("deviceName", paramsInfo.getDeviceName());
                        if (SmartHomeUtils.isNumeric(paramsInfo.getCompareValue().toString())) {
                            if (paramsInfo.getCompareValue().toString().endsWith(".0") || !paramsInfo.getCompareValue().toString().contains(".")) {
                                params.put("compareValue", UsefullUtill.stringToInt(paramsInfo.getCompareValue().toString()));
                            } else {
                                params.put("compareValue", UsefullUtill.stringToFloat(paramsInfo.getCompareValue().toString()));
                            }
                        } else {
                            params.put("compareValue", paramsInfo.getCompareValue());
                        }
                        params.put("productKey", paramsInfo.getProductKey());
                        params.put("propertyName", paramsInfo.getPropertyName());
                        map.put("params", params);
                        break;
                    }
                    case "condition/timer": {//定时器触发
                        CaCondition.ParamsTimer paramsInfo = (CaCondition.ParamsTimer) caCondition.getParams();
                        if (!judgeConditionTimer(paramsInfo.getCron())) {//判断是否满足条件
                            if (caConditionTimeRange != null) {
                                caConditions.remove(caConditionTimeRange);
                            }
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_timer_invaild));
                            return;
                        }
                        JSONObject params = new JSONObject();
                        params.put("cron", paramsInfo.getCron());
                        params.put("cronType", paramsInfo.getCronType());
                        map.put("params", params);
                        break;
                    }
                    case "condition/timeRange": {//时间范围触发
                        CaCondition.ParamsTimeRange paramsInfo = (CaCondition.ParamsTimeRange) caCondition.getParams();
                        JSONObject params = new JSONObject();
                        // 获取开始时间
                        String beginHour = paramsInfo.getBeginDate().split(":")[0];
                        String beginMinute = paramsInfo.getBeginDate().split(":")[1];
                        // 获取结束时间
                        String endHour = paramsInfo.getEndDate().split(":")[0];
                        String endMinute = paramsInfo.getEndDate().split(":")[1];
                        // This builds a linux cron from the time range. For example, begin
                        // "08:30", end "18:45" and repeat "1,2,3" give "30-45 08-18 * * 1,2,3".
                        String cron = beginMinute + "-" + endMinute + " " + beginHour + "-" + endHour + " * * " + paramsInfo.getRepeat();
                        params.put("cron", cron);
                        params.put("cronType", "linux");
                        map.put("params", params);
                        break;
                    }
                }
                caConditionsList.put(map);
            }
            if (caConditionTimeRange != null) {
                caConditions.remove(caConditionTimeRange);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        JSONArray actionsList = new JSONArray();
        try {
            for (int i = 0; i < sceneActions.size(); i++) {
                Action sceneAction = sceneActions.get(i);
                JSONObject map = new JSONObject();
                map.put("uri", sceneAction.getUri());
                // Only contact actions reach this list. Every other URI falls to the default case
                // and is dropped.
                switch (sceneAction.getUri()) {
                    case "action/sms/send": {//行为模式联系人短信通知
                        Action.ParamsMqSend paramsInfo = (Action.ParamsMqSend) sceneAction.getParams();
                        JSONObject params = new JSONObject();
                        params.put("content", paramsInfo.getCustomData().getMessage());
                        map.put("params", params);
                        actionsList.put(map);
                        break;
                    }
                    case "action/email/send": {//行为模式联系人邮件通知
                        Action.ParamsMqSend paramsInfo = (Action.ParamsMqSend) sceneAction.getParams();
                        JSONObject params = new JSONObject();
                        params.put("content", paramsInfo.getCustomData().getMessage());
                        map.put("params", params);
                        actionsList.put(map);
                        break;
                    }
                    case "action/phone/send": {//行为模式联系人电话通知
                        Action.ParamsMqSend paramsInfo = (Action.ParamsMqSend) sceneAction.getParams();
                        JSONObject params = new JSONObject();
                        params.put("content", paramsInfo.getCustomData().getMessage());
                        map.put("params", params);
                        actionsList.put(map);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        HttpManage.getInstance().sceneCreate(
                txtSceneName.getText().toString(), //名称
                TextUtils.isEmpty(selectedIconUrl) ? "https://icons.example/heySmart/link_icon_1.png" : selectedIconUrl,//图标
                "#19BBFF", //颜色
                null,
                null,
                null,
                caConditionsList, //条件
                actionsList, // 动作
                sceneType,   //类型
                automationMode, //触发方式
                1,
                livingSceneId, //情景模式id
                new MyJsonCallback(this)
        );
        showHUDProgress();
    }

}
