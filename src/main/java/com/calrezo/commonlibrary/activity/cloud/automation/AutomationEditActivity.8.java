package com.calrezo.commonlibrary.activity.cloud.automation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 自动化场景编辑页面 */
public class AutomationEditActivity extends BaseActivity
        implements View.OnClickListener,
                View.OnTouchListener,
                OnValueSelectedListener,
                View.OnLongClickListener,
                OnAcDevicePropertySelectedListener,
                OnAcDevicePropertySetListener {

    /**
     * This holds "all" until a loaded response supplies its own "mode".
     */
    private String automationMode = "all"; // 自动化类型，当前自动化是全部触发执行，还是单任意触发执行
    /** 包含的条件 */
    private List<CaCondition> caConditions = new ArrayList<>();
    /** 时间段条件 */
    private CaCondition caConditionTimeRange;
    /** 执行的动作列表 */
    private List<Action> sceneActions = new ArrayList<>();

    /**
     * handleMessage ignores every message, and the only shown use is posting Runnables. The
     * no-argument constructor binds it to the Looper of the thread that creates the activity.
     */
    private Handler mHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        default:
                            break;
                    }
                }
            };

    /** 场景信息获得回调 */
    private static class SceneInfoGetCallback implements IoTCallback {

        /**
         * The activity is held weakly so that a pending request does not keep it alive. Every
         * get() below is used without a null check, so each one relies on the activity still being
         * reachable. Any resulting exception ends in the outer catch.
         */
        private WeakReference<AutomationEditActivity> automationEditActivity;

        /**
         * Failures are ignored: there is no toast, the lists stay unchanged, and showSceneAction
         * is not posted.
         */
        @Override
        public void onFailure(IoTRequest request, Exception e) {}

        /**
         * The data is expected to hold an optional "mode" string and two arrays, caConditionsJson
         * and actionsJson, whose elements are JSON strings. Parsed results are written to the
         * activity fields directly inside this callback; only the display step is handed to
         * mHandler.
         */
        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int statusCode = response.getCode();
                String errorMessage = response.getLocalizedMsg();
                // Only status 200 is parsed. Any other code is shown as a toast and leaves mode,
                // the lists and the time range unchanged.
                if (statusCode == 200) {
                    Object result = response.getData();
                    // Empty data ends silently: there is no toast, and showSceneAction is not
                    // posted.
                    if (result == null) {
                        return;
                    }
                    BaseApplication.getMyApplication().getLogger().d("onResponse:" + result.toString());
                    // The data is turned into JSON through its toString(), so its string form must
                    // be a JSON object, or the outer catch ends parsing.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.has("mode")) {
                        // mode is replaced only when the response carries it; otherwise the
                        // default "all" stays.
                        automationEditActivity.get().automationMode = jsonObject.getString("mode");
                    }
                    // Each array element is a string holding a JSON object, not a nested object.
                    // It is parsed twice: once into CaCondition to read the uri, and once as a
                    // JSONObject so that "params" can be re-read as text into the params class the
                    // uri calls for.
                    if (jsonObject.has("caConditionsJson")) {
                        JSONArray caConditionArray = jsonObject.getJSONArray("caConditionsJson");
                        for (int i = 0; i < caConditionArray.length(); i++) {
                            String caConditionJson = caConditionArray.getString(i);
                            JSONObject condition = new JSONObject(caConditionJson);
                            CaCondition caCondition =
                                    UsefullUtill.getModelFromJSONStr(caConditionJson, CaCondition.class);
                            String conditionUri = caCondition.getUri();
                            // A condition without a uri makes this switch throw
                            // NullPointerException. Only the outer catch handles that, so every
                            // later condition and action is dropped, and the display is never
                            // posted.
                            switch (conditionUri) {
                                case "condition/device/property":
                                    try {
                                        CaCondition.ParamsDeviceProperty paramsDeviceProperty =
                                                UsefullUtill.getModelFromJSONStr(
                                                        condition.getString("params"),
                                                        CaCondition.ParamsDeviceProperty.class);
                                        // Numeric compare values are normalized so that a whole
                                        // number becomes an int and anything else becomes a float.
                                        // For example, "25" and "25.0" both become 25, and "25.5"
                                        // becomes 25.5f. Non-numeric values stay as parsed. A null
                                        // compare value throws here; the catch below logs it, and
                                        // the condition is still added with the params from its
                                        // generic parse.
                                        if (SmartHomeUtils.isNumeric(paramsDeviceProperty.getCompareValue().toString())) {
                                            if (paramsDeviceProperty.getCompareValue().toString().endsWith(".0")
                                                    || !paramsDeviceProperty.getCompareValue().toString().contains(".")) {
                                                paramsDeviceProperty.setCompareValue(
                                                        UsefullUtill.stringToInt(
                                                                paramsDeviceProperty.getCompareValue().toString()));
                                            } else {
                                                paramsDeviceProperty.setCompareValue(
                                                        UsefullUtill.stringToFloat(
                                                                paramsDeviceProperty.getCompareValue().toString()));
                                            }
                                        }
                                        // A device unknown to DeviceManage gets no localized name,
                                        // but its normalized params are still set on the
                                        // condition.
                                        DeviceInfoBean deviceInfoBean =
                                                DeviceManage.getInstance().getDeviceByIotId(paramsDeviceProperty.getIotId());
                                        if (deviceInfoBean != null) {
                                            int type = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                            Map<String, String> deviceMap =
                                                    DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                                            // Device types are grouped by how many switch channels
                                            // get names. The first group names PowerSwitch_1 and
                                            // PowerSwitch_2; the second group also names
                                            // PowerSwitch_3. Any other type gets no localized
                                            // name.
                                            switch (type) {
                                                case 3:
                                                case 403:
                                                case 410:
                                                case 416:
                                                case 6:
                                                    if ("PowerSwitch_1".equals(
                                                            paramsDeviceProperty.getPropertyName())) {
                                                        // The channel name comes from the "DeviceName"
                                                        // status entry, read as a JSON array whose index n-1
                                                        // names PowerSwitch_n. The string resource is kept
                                                        // when the status map is null, the entry is missing
                                                        // or not an array, or the array is too short,
                                                        // because each of these throws inside this try.
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_first_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(0);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsDeviceProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    // The second channel reads index 1 of the name array
                                                    // and falls back to its own resource.
                                                    if ("PowerSwitch_2".equals(
                                                            paramsDeviceProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_second_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(1);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsDeviceProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    break;
                                                case 4:
                                                case 404:
                                                case 411:
                                                case 417:
                                                    if ("PowerSwitch_1".equals(
                                                            paramsDeviceProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_first_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(0);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsDeviceProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    if ("PowerSwitch_2".equals(
                                                            paramsDeviceProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_second_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(1);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsDeviceProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    // Only this group has a third channel, which reads
                                                    // index 2 of the name array.
                                                    if ("PowerSwitch_3".equals(
                                                            paramsDeviceProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_third_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(2);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsDeviceProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // This runs only if normalization and naming finished
                                        // without throwing. Otherwise the condition keeps the
                                        // params from its generic parse.
                                        caCondition.setParams(paramsDeviceProperty);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                // Only the time range is kept out of caConditions. If the response
                                // holds several, each one overwrites the last, so only the final
                                // one survives. A parse failure also skips the entry, leaving
                                // caConditionTimeRange as it was.
                                case "condition/timeRange":
                                    // 时间段条件单独保存，不加入条件列表
                                    try {
                                        CaCondition.ParamsTimeRange paramsTimeRange =
                                                (CaCondition.ParamsTimeRange)
                                                        UsefullUtill.getModelFromJSONStr(
                                                                condition.getString("params"),
                                                                CaCondition.ParamsTimeRange.class);
                                        caCondition.setParams(paramsTimeRange);
                                        automationEditActivity.get().caConditionTimeRange = caCondition;
                                        continue;
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    continue;
                                // A timer whose params fail to parse is still added below with its
                                // generic params.
                                case "condition/timer":
                                    try {
                                        CaCondition.ParamsTimer paramsTimer =
                                                (CaCondition.ParamsTimer)
                                                        UsefullUtill.getModelFromJSONStr(
                                                                condition.getString("params"),
                                                                CaCondition.ParamsTimer.class);
                                        caCondition.setParams(paramsTimer);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                // Unknown condition uris are added with the generic parse only.
                                default:
                                    break;
                            }
                            // Every condition except a time range is appended here, including
                            // unknown uris and conditions whose params failed to parse. The list
                            // is not cleared first, so a second response adds its entries after
                            // the first.
                            automationEditActivity.get().caConditions.add(caCondition);
                        }
                    }

                    if (jsonObject.has("actionsJson")) {
                        JSONArray actionArray = jsonObject.getJSONArray("actionsJson");
                        for (int i = 0; i < actionArray.length(); i++) {
                            String actionJson = actionArray.getString(i);
                            JSONObject action = new JSONObject(actionJson);
                            Action actionN = UsefullUtill.getModelFromJSONStr(actionJson, Action.class);
                            String actionUri = actionN.getUri();
                            // As with conditions, an action without a uri throws here. That ends
                            // all parsing through the outer catch, leaving the remaining actions
                            // unread and showSceneAction unposted.
                            switch (actionUri) {
                                case "action/device/setProperty":
                                    try {
                                        Action.ParamsSetProperty paramsSetProperty =
                                                UsefullUtill.getModelFromJSONStr(
                                                        action.getString("params"), Action.ParamsSetProperty.class);
                                        // This is the same normalization for action values: "1" or
                                        // "1.0" becomes the int 1, and "0.5" becomes the float
                                        // 0.5f. A null property value throws, and the action is
                                        // then added with its generic params.
                                        if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                                            if (paramsSetProperty.getPropertyValue().toString().endsWith(".0")
                                                    || !paramsSetProperty.getPropertyValue().toString().contains(".")) {
                                                paramsSetProperty.setPropertyValue(
                                                        UsefullUtill.stringToInt(
                                                                paramsSetProperty.getPropertyValue().toString()));
                                            } else {
                                                paramsSetProperty.setPropertyValue(
                                                        UsefullUtill.stringToFloat(
                                                                paramsSetProperty.getPropertyValue().toString()));
                                            }
                                        }
                                        DeviceInfoBean deviceInfoBean =
                                                DeviceManage.getInstance().getDeviceByIotId(paramsSetProperty.getIotId());
                                        if (deviceInfoBean != null) {
                                            int type = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                            Map<String, String> deviceMap =
                                                    DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                                            switch (type) {
                                                case 3:
                                                case 403:
                                                case 410:
                                                case 416:
                                                case 6:
                                                    if ("PowerSwitch_1".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_first_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(0);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    if ("PowerSwitch_2".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_second_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(1);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    break;
                                                case 4:
                                                case 404:
                                                case 411:
                                                case 417:
                                                    if ("PowerSwitch_1".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_first_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(0);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    if ("PowerSwitch_2".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_second_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(1);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    if ("PowerSwitch_3".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String firstLoudSpeakerName =
                                                                BaseApplication.getMyApplication()
                                                                        .obtainString(
                                                                                R.string
                                                                                        .tittle_third_way_light_control);
                                                        try {
                                                            firstLoudSpeakerName =
                                                                    new JSONArray(deviceMap.get("DeviceName"))
                                                                            .getString(2);
                                                        } catch (Exception err) {
                                                            BaseApplication.getMyApplication()
                                                                    .getLogger()
                                                                    .e(err);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(firstLoudSpeakerName);
                                                    }
                                                    break;
                                                // This type is handled only for actions, not for
                                                // conditions. Its names come from separate status
                                                // keys, PowerSwitchName_1 and PowerSwitchName_2. An
                                                // empty or missing name falls back to the same
                                                // title_light_control1 resource for both channels.
                                                // This read is not inside its own try, so a null
                                                // status map ends the case, and the action is added
                                                // with its generic params.
                                                case 424:
                                                    if ("PowerSwitch_1".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String buttonName = deviceMap.get("PowerSwitchName_1");
                                                        if (TextUtils.isEmpty(buttonName)) {
                                                            buttonName =
                                                                    BaseApplication.getMyApplication()
                                                                            .obtainString(R.string.title_light_control1);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(buttonName);
                                                    }
                                                    if ("PowerSwitch_2".equals(
                                                            paramsSetProperty.getPropertyName())) {
                                                        String buttonName = deviceMap.get("PowerSwitchName_2");
                                                        if (TextUtils.isEmpty(buttonName)) {
                                                            buttonName =
                                                                    BaseApplication.getMyApplication()
                                                                            .obtainString(R.string.title_light_control1);
                                                        }
                                                        paramsSetProperty.setLocalizedPropertyName(buttonName);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        actionN.setParams(paramsSetProperty);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                // These three actions never reach sceneActions, because continue
                                // skips the append below. The list therefore holds only the
                                // remaining kinds.
                                case "action/email/send":
                                case "action/phone/send":
                                case "action/sms/send":
                                    // 这些动作不加入列表
                                    continue;
                                // If these params fail to parse, the action keeps its generic
                                // params and is still added.
                                case "action/mq/send":
                                    try {
                                        Action.ParamsMqSend paramsMqSend =
                                                (Action.ParamsMqSend)
                                                        UsefullUtill.getModelFromJSONStr(
                                                                action.getString("params"), Action.ParamsMqSend.class);
                                        actionN.setParams(paramsMqSend);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                // Service calls reuse ParamsSetProperty. The iotId, serviceArgs,
                                // serviceName and localizedServiceName values are read straight
                                // from the params object and copied in, and the last one is shown
                                // as the localized property name. A missing key throws
                                // JSONException, so the action is added with only its generic
                                // params.
                                case "action/device/invokeService":
                                    try {
                                        Action.ParamsSetProperty paramsSetProperty =
                                                UsefullUtill.getModelFromJSONStr(
                                                        action.getString("params"), Action.ParamsSetProperty.class);
                                        BaseApplication.getMyApplication()
                                                .getLogger()
                                                .d("params:" + action.getString("params"));
                                        paramsSetProperty.setIotId(action.getJSONObject("params").getString("iotId"));
                                        paramsSetProperty.setServiceArgs(
                                                action.getJSONObject("params").getJSONObject("serviceArgs"));
                                        paramsSetProperty.setServiceName(
                                                action.getJSONObject("params").getString("serviceName"));
                                        paramsSetProperty.setLocalizedPropertyName(
                                                action.getJSONObject("params").getString("localizedServiceName"));
                                        BaseApplication.getMyApplication()
                                                .getLogger()
                                                .d("params:" + Convert.toJson(paramsSetProperty));
                                        actionN.setParams(paramsSetProperty);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                // A scene trigger follows the same rule: a parse failure is
                                // logged, and the action is still added below.
                                case "action/scene/trigger":
                                    try {
                                        Action.ParamsActionScene paramsSetProperty =
                                                (Action.ParamsActionScene)
                                                        UsefullUtill.getModelFromJSONStr(
                                                                action.getString("params"),
                                                                Action.ParamsActionScene.class);
                                        actionN.setParams(paramsSetProperty);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Every action that was not skipped is appended here, even when its
                            // params failed to parse. Earlier entries are kept, as with
                            // conditions.
                            automationEditActivity.get().sceneActions.add(actionN);
                        }
                    }
                    // The display is refreshed by posting to mHandler, so showSceneAction runs on
                    // the Looper that handler was created on. It is posted only after both lists
                    // are filled, and it is skipped when parsing ended in the outer catch.
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().showSceneAction();
                            } catch (Exception err) {
                                BaseApplication.getMyApplication().getLogger().e(err);
                            }
                        }
                    });
                } else {
                    // The server's message is shown when present; otherwise the operator_error
                    // resource is used.
                    SmartHomeUtils.aliErrCodeToast(
                            statusCode,
                            TextUtils.isEmpty(errorMessage)
                                    ? automationEditActivity.get().getString(R.string.operator_error)
                                    : errorMessage,
                            automationEditActivity.get());
                }
            } catch (Exception err) {
                // Anything caught here stops parsing partway. Entries added so far stay in the
                // lists, mode may already be replaced, and showSceneAction is not posted.
                BaseApplication.getMyApplication().getLogger().e(err);
            }
        }
    }

}
