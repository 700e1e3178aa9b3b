package com.calrezo.commonlibrary.activity.cloud.automation;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.OptionsPickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 脚本创建/编辑页面
 *
 */

public class AutomationEditActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,OnValueSelectedListener, View.OnLongClickListener,OnAcDevicePropertySelectedListener,OnAcDevicePropertySetListener {

    /**
     * Sent as "mode" with each save.
     */
    private String automationMode = "all";
    private String sceneType = "CA";
    private String livingSceneId;
    private String calrezoSceneId;
    private SceneInfoBean sceneInfoBean;
    /**
     * Kept apart from caConditions. It is only joined to them while a save payload is being built.
     */
    private CaCondition caConditionTimeRange;
    private List<CaCondition> caConditions = new ArrayList<>();
    private List<Action> sceneActions = new ArrayList<>();
    private String selectedIconUrl;
    private TextView txtSceneName;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Builds the full scene payload from the page state and sends it through EqSettingHelp. The
     * time-range condition is appended to caConditions only while the payload is built and removed
     * again before returning, including on the early return for an invalid timer, so the field
     * never keeps it. Every condition and action must have a non-null URI, because switching on a
     * null string throws.
     */
    private void sceneUpdate() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("catalogId", "1");
        map.put("sceneId", sceneInfoBean.getId());
        map.put("enable", true);
        map.put("name", txtSceneName.getText().toString());
        if (TextUtils.isEmpty(selectedIconUrl)) {
            map.put("icon", "https://icons.example/scene/link_icon_1.png");
        } else {
            // This overwrites the field, so later uses of selectedIconUrl, including
            // calrezoSceneUpdate, see the "link_icon_" form.
            selectedIconUrl = selectedIconUrl.replace("scen_icon_", "link_icon_");
            map.put("icon", selectedIconUrl);
        }
        map.put("iconColor", "#19BBFF");
        map.put("sceneType", sceneType);
        map.put("mode", automationMode);

        List<Map<String, Object>> camapList = new ArrayList<>();
        if (caConditionTimeRange != null) {
            caConditions.add(caConditionTimeRange);
        }
        for (int i = 0; i < caConditions.size(); i++) {
            CaCondition condition = caConditions.get(i);
            HashMap<String, Object> cameraMap = new HashMap<>();
            cameraMap.put("uri", condition.getUri());
            switch (condition.getUri()) {
                case "condition/timer":
                    CaCondition.ParamsTimer paramsTimer = (CaCondition.ParamsTimer) condition.getParams();

                    // A one-shot timer whose date is already past stops the whole save. The user
                    // gets a tip, and no request is sent.
                    if (!judgeConditionTimer(paramsTimer.getCron())) {
                        if (caConditionTimeRange != null) {
                            caConditions.remove(caConditionTimeRange);
                        }
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_timer_invaild));
                        return;
                    }

                    HashMap<String, Object> paramsHashMapTimer = new HashMap<>();
                    paramsHashMapTimer.put("cron", paramsTimer.getCron());
                    paramsHashMapTimer.put("cronType", paramsTimer.getCronType());
                    cameraMap.put("params", paramsHashMapTimer);
                    break;
                case "condition/timeRange":
                    CaCondition.ParamsTimeRange paramsTimeRange = (CaCondition.ParamsTimeRange) condition.getParams();
                    HashMap<String, Object> paramsHashMapTimeRange = new HashMap<>();
                    paramsHashMapTimeRange.put("beginDate", paramsTimeRange.getBeginDate());
                    paramsHashMapTimeRange.put("endDate", paramsTimeRange.getEndDate());
                    paramsHashMapTimeRange.put("format", paramsTimeRange.getFormat());
                    paramsHashMapTimeRange.put("repeat", paramsTimeRange.getRepeat());
                    cameraMap.put("params", paramsHashMapTimeRange);
                    break;
                case "condition/device/property":
                    CaCondition.ParamsDeviceProperty paramsDeviceProperty = (CaCondition.ParamsDeviceProperty) condition.getParams();
                    HashMap<String, Object> paramsHashMapDeviceProperty = new HashMap<>();
                    paramsHashMapDeviceProperty.put("iotId", paramsDeviceProperty.getIotId());
                    paramsHashMapDeviceProperty.put("compareType", paramsDeviceProperty.getCompareType());
                    paramsHashMapDeviceProperty.put("deviceName", paramsDeviceProperty.getDeviceName());
                    // Numeric strings are sent as numbers, not text. "25.5" goes through
                    // stringToFloat, while "25" and "25.0" go through stringToInt. Non-numeric
                    // values are sent as they are. getCompareValue() must be non-null here.
                    if (SmartHomeUtils.isNumeric(paramsDeviceProperty.getCompareValue().toString())) {
                        if (!paramsDeviceProperty.getCompareValue().toString().endsWith(".0") &&
                                paramsDeviceProperty.getCompareValue().toString().contains(".")) {
                            paramsHashMapDeviceProperty.put("compareValue", UsefullUtill.stringToFloat(paramsDeviceProperty.getCompareValue().toString()));
                        } else {
                            paramsHashMapDeviceProperty.put("compareValue", UsefullUtill.stringToInt(paramsDeviceProperty.getCompareValue().toString()));
                        }
                    } else {
                        paramsHashMapDeviceProperty.put("compareValue", paramsDeviceProperty.getCompareValue());
                    }
                    paramsHashMapDeviceProperty.put("productKey", paramsDeviceProperty.getProductKey());
                    paramsHashMapDeviceProperty.put("propertyName", paramsDeviceProperty.getPropertyName());
                    cameraMap.put("params", paramsHashMapDeviceProperty);
                    break;
            }
            // A condition with an unlisted URI is still added, carrying only its "uri" and no
            // "params".
            camapList.add(cameraMap);
        }
        if (caConditionTimeRange != null) {
            caConditions.remove(caConditionTimeRange);
        }
        map.put("caConditions", camapList);
        List<Map<String, Object>> acList = new ArrayList<>();
        for (int i = 0; i < sceneActions.size(); i++) {
            Action action = sceneActions.get(i);
            HashMap<String, Object> cameraMap = new HashMap<>();
            cameraMap.put("uri", action.getUri());
            switch (action.getUri()) {
                case "action/device/setProperty":
                    Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                    HashMap<String, Object> paramsHashMap = new HashMap<>();
                    paramsHashMap.put("iotId", paramsSetProperty.getIotId());
                    paramsHashMap.put("propertyName", paramsSetProperty.getPropertyName());
                    // This uses the same number rule as compareValue: a value with a fractional
                    // part becomes a float, and a whole value becomes an int.
                    if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                        if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") &&
                                paramsSetProperty.getPropertyValue().toString().contains(".")) {
                            paramsHashMap.put("propertyValue", UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
                        } else {
                            paramsHashMap.put("propertyValue", UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
                        }
                    } else {
                        paramsHashMap.put("propertyValue", paramsSetProperty.getPropertyValue());
                    }
                    // The delay key is left out entirely when no delay is set, not sent as null.
                    if (paramsSetProperty.getDelayedExecutionSeconds() != null)
                        paramsHashMap.put("delayedExecutionSeconds", paramsSetProperty.getDelayedExecutionSeconds());
                    cameraMap.put("params", paramsHashMap);
                    break;
                case "action/device/invokeService":
                    Action.ParamsSetProperty paramsSetPropertyIS = (Action.ParamsSetProperty) action.getParams();
                    HashMap<String, Object> paramsHashMapIS = new HashMap<>();
                    paramsHashMapIS.put("iotId", paramsSetPropertyIS.getIotId());
                    paramsHashMapIS.put("serviceArgs", paramsSetPropertyIS.getServiceArgs());
                    paramsHashMapIS.put("serviceName", paramsSetPropertyIS.getServiceName());
                    if (!TextUtils.isEmpty(paramsSetPropertyIS.getLocalizedCompareValueName()))
                        paramsHashMapIS.put("localizedCompareValueName", paramsSetPropertyIS.getLocalizedCompareValueName());
                    cameraMap.put("params", paramsHashMapIS);
                    break;
                case "action/scene/trigger":
                    Action.ParamsActionScene paramsActionScene = (Action.ParamsActionScene) action.getParams();
                    HashMap<String, Object> paramsHashMapActionScene = new HashMap<>();
                    paramsHashMapActionScene.put("sceneId", paramsActionScene.getSceneId());
                    cameraMap.put("params", paramsHashMapActionScene);
                    break;
                case "action/mq/send":
                    Action.ParamsMqSend paramsMqSend = (Action.ParamsMqSend) action.getParams();
                    HashMap<String, Object> paramsHashMapMqSend = new HashMap<>();
                    HashMap<String, Object> customData = new HashMap<>();
                    customData.put("message", paramsMqSend.getCustomData().getMessage());
                    paramsHashMapMqSend.put("customData", customData);
                    paramsHashMapMqSend.put("msgTag", paramsMqSend.getMsgTag());
                    cameraMap.put("params", paramsHashMapMqSend);
                    break;
            }
            acList.add(cameraMap);
        }
        map.put("actions", acList);
        EqSettingHelp.sceneUpdate(map, new SceneCreateCallback(this));
        // The progress indicator is dismissed in MyJsonCallback, but this method passes a
        // SceneCreateCallback, which must dismiss it itself.
        showHUDProgress();
    }

    /**
     * Syncs the SMS, email and phone actions to the second scene service. Only those three action
     * kinds are sent there. If the scene has none of them and a calrezoSceneId exists, the delete
     * request is fired and the page closes without waiting for its result.
     */
    private void calrezoSceneUpdate() {
        boolean flag = false;
        for (int i = 0; i < sceneActions.size(); i++) {
            Action action = sceneActions.get(i);
            String uri = action.getUri();
            if ("action/sms/send".equals(uri)
                    || "action/email/send".equals(uri)
                    || "action/phone/send".equals(uri)) {
                flag = true;
                break;
            }
        }
        if (!flag && !TextUtils.isEmpty(calrezoSceneId)) {
            HttpManage.getInstance().sceneDelete(livingSceneId, new JsonCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {

                }
            });
            this.finish();
            return;
        }

        // This builds conditions the same way as sceneUpdate, with the same temporary append and
        // removal of the time range. Here, though, the time range is sent as a cron string rather
        // than as begin and end dates.
        JSONArray caConditionsArray = new JSONArray();

        try {
            if (caConditionTimeRange != null) {
                caConditions.add(caConditionTimeRange);
            }
            for (int i = 0; i < caConditions.size(); i++) {
                CaCondition condition = caConditions.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uri", condition.getUri());
                switch (condition.getUri()) {
                    case "condition/timer":
                        CaCondition.ParamsTimer paramsTimer = (CaCondition.ParamsTimer) condition.getParams();
                        if (!judgeConditionTimer(paramsTimer.getCron())) {
                            if (caConditionTimeRange != null) {
                                caConditions.remove(caConditionTimeRange);
                            }
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_timer_invaild));
                            return;
                        }
                        JSONObject paramsHashMapTimer = new JSONObject();
                        paramsHashMapTimer.put("cron", paramsTimer.getCron());
                        paramsHashMapTimer.put("cronType", paramsTimer.getCronType());
                        jsonObject.put("params", paramsHashMapTimer);
                        break;
                    case "condition/timeRange":
                        CaCondition.ParamsTimeRange paramsTimeRange = (CaCondition.ParamsTimeRange) condition.getParams();
                        JSONObject paramsHashMapTimeRange = new JSONObject();
                        // Begin and end dates must be "HH:mm". For begin "08:30", end "22:15" and
                        // repeat "1,2,5", the cron string becomes "30-15 08-22 * * 1,2,5". The
                        // fields are minute range, hour range, day of month, month, then the
                        // repeat days.
                        String hourBefore = paramsTimeRange.getBeginDate().split(":")[0];
                        String minuteBefore = paramsTimeRange.getBeginDate().split(":")[1];
                        String hourAfter = paramsTimeRange.getEndDate().split(":")[0];
                        String minuteAfter = paramsTimeRange.getEndDate().split(":")[1];
                        paramsHashMapTimeRange.put("cron", minuteBefore + "-" + minuteAfter + " " + hourBefore + "-" + hourAfter + " " + "* * " + paramsTimeRange.getRepeat());
                        paramsHashMapTimeRange.put("cronType", "linux");
                        jsonObject.put("params", paramsHashMapTimeRange);
                        break;
                    case "condition/device/property":
                        CaCondition.ParamsDeviceProperty paramsDeviceProperty = (CaCondition.ParamsDeviceProperty) condition.getParams();
                        JSONObject paramsHashMapDeviceProperty = new JSONObject();
                        paramsHashMapDeviceProperty.put("iotId", paramsDeviceProperty.getIotId());
                        paramsHashMapDeviceProperty.put("compareType", paramsDeviceProperty.getCompareType());
                        paramsHashMapDeviceProperty.put("deviceName", paramsDeviceProperty.getDeviceName());
                        if (SmartHomeUtils.isNumeric(paramsDeviceProperty.getCompareValue().toString())) {
                            if (!paramsDeviceProperty.getCompareValue().toString().endsWith(".0") &&
                                    paramsDeviceProperty.getCompareValue().toString().contains(".")) {
                                paramsHashMapDeviceProperty.put("compareValue", UsefullUtill.stringToFloat(paramsDeviceProperty.getCompareValue().toString()));
                            } else {
                                paramsHashMapDeviceProperty.put("compareValue", UsefullUtill.stringToInt(paramsDeviceProperty.getCompareValue().toString()));
                            }
                        } else {
                            paramsHashMapDeviceProperty.put("compareValue", paramsDeviceProperty.getCompareValue());
                        }
                        paramsHashMapDeviceProperty.put("productKey", paramsDeviceProperty.getProductKey());
                        paramsHashMapDeviceProperty.put("propertyName", paramsDeviceProperty.getPropertyName());
                        jsonObject.put("params", paramsHashMapDeviceProperty);
                        break;
                }
                caConditionsArray.put(jsonObject);
            }
            if (caConditionTimeRange != null) {
                caConditions.remove(caConditionTimeRange);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        JSONArray actionArray = new JSONArray();
        try {
            for (int i = 0; i < sceneActions.size(); i++) {
                Action action = sceneActions.get(i);
                JSONObject actionJSONObject = new JSONObject();
                actionJSONObject.put("uri", action.getUri());
                switch (action.getUri()) {
                    case "action/sms/send":
                    case "action/email/send":
                    case "action/phone/send":
                        // The action text is stored in customData.message but sent as "content".
                        // GetSceneInfoJsonCallback maps "content" back into customData.message
                        // when loading.
                        Action.ParamsMqSend paramsMqSend = (Action.ParamsMqSend) action.getParams();
                        JSONObject paramsHashMap = new JSONObject();
                        paramsHashMap.put("content", paramsMqSend.getCustomData().getMessage());
                        actionJSONObject.put("params", paramsHashMap);
                        actionArray.put(actionJSONObject);
                        break;
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // The default icon and color match the ones sceneUpdate sends when no icon is chosen.
        HttpManage.getInstance().sceneUpdate(calrezoSceneId, txtSceneName.getText().toString(),
                TextUtils.isEmpty(selectedIconUrl) ? "https://icons.example/scene/link_icon_1.png"
                        : selectedIconUrl, "#19BBFF", null, null,
                null, caConditionsArray, actionArray, sceneType, automationMode, 1, livingSceneId,new MyJsonCallback(this));
    }

    /**
     * 小于10的数字在前面补0
     */
    private String numFormat(int date) {

        // Pads to two digits: 5 gives "05", and 12 gives "12".
        if (date >= 10) {
            return date + "";
        } else {
            return "0" + date;
        }
    }

    /**
     * Returns false only for a one-shot timer whose time is not after now. The cron string is
     * split on single spaces. Field 6 is the year, and "*" there means a repeating timer, which is
     * always accepted. Otherwise field 1 is the minute, 2 the hour, 3 the day and 4 the month
     * (1-based). For example, "0 30 8 1 6 ? 2030" means 2030-06-01 08:30. Seconds keep the current
     * clock value.
     */
    private boolean judgeConditionTimer(String cron) {

        try {
            String[] valuesTime = cron.split(" ");
            if (valuesTime[6].equals("*")) {
                return true;
            } else {
                Calendar calendarConditionTimer = Calendar.getInstance();
                calendarConditionTimer.set(Calendar.YEAR, UsefullUtill.stringToInt(valuesTime[6]));
                // Calendar months are 0-based, so cron month 6 becomes 5.
                calendarConditionTimer.set(Calendar.MONTH, UsefullUtill.stringToInt(valuesTime[4]) - 1);
                calendarConditionTimer.set(Calendar.DAY_OF_MONTH, UsefullUtill.stringToInt(valuesTime[3]));
                calendarConditionTimer.set(Calendar.HOUR_OF_DAY, UsefullUtill.stringToInt(valuesTime[2]));
                calendarConditionTimer.set(Calendar.MINUTE, UsefullUtill.stringToInt(valuesTime[1]));

                Calendar calendarCurrent = Calendar.getInstance();
                return calendarConditionTimer.getTime().after(calendarCurrent.getTime());
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            return true;
        }
    }


    /**
     * optionsItemsChild must hold one list per entry of optionsItems, in the same order. Only the
     * second column scrolls cyclically.
     */
    private void showOptionsPickerView(List<String> optionsItems,
                                       List<List<String>> optionsItemsChild,
                                       OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                onOptionsSelectListener)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .isDialog(false)
                .setCyclic(false, true, false)
                .build();
        pickerView.setPicker(optionsItems, optionsItemsChild);
        pickerView.show();
    }

    /**
     * Only the positive button closes the page. Cancel just dismisses the dialog, so edits are
     * kept.
     */
    private void showExitConfirmDialog() {
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.tips_exit_automation_edit));
        builder.setPositiveButton(getString(R.string.ok_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create();
        builder.show();
    }


    /**
     * Loads the actions stored on the second scene service into sceneActions. The activity is held
     * weakly so a pending request does not keep a closed page alive. If it is already gone, get()
     * yields null, and the resulting exception is caught and logged.
     */
    private static class GetSceneInfoJsonCallback extends JsonCallback<String> {

        private WeakReference<AutomationEditActivity> automationEditActivity;

        public GetSceneInfoJsonCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<AutomationEditActivity>(automationEditActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {

            try {
                // Only the first entry of "data" is read.
                JSONObject jsonObject = new JSONObject(response.body()).getJSONArray("data").getJSONObject(0);

                // A response for a different scene is ignored, so nothing is added to
                // sceneActions.
                if (!jsonObject.getString("livingSceneId").equals(automationEditActivity.get().sceneInfoBean.getId()))
                    return;

                automationEditActivity.get().calrezoSceneId = jsonObject.getString("sceneId");


                JSONArray actionsArray = jsonObject.getJSONArray("actions");
                for (int i = 0; i < actionsArray.length(); i++) {
                    String jsonStr = actionsArray.getString(i);
                    JSONObject jsonObjectItem = new JSONObject(jsonStr);
                    Action actionItem = UsefullUtill.getModelFromJSONStr(jsonStr, Action.class);
                    String uri = actionItem.getUri();
                    switch (uri) {
                        case "action/sms/send":
                        case "action/email/send":
                        case "action/phone/send":
                            try {
                                Action.ParamsMqSend paramsMqSend = new Action.ParamsMqSend();
                                Action.ParamsMqSend.CustomData customData = new Action.ParamsMqSend.CustomData();
                                // The server's "content" is moved into customData.message, the
                                // shape the editor and both save methods read. Status 1 is set
                                // only when this mapping succeeds.
                                customData.setMessage(jsonObjectItem.getJSONObject("params").getString("content"));
                                paramsMqSend.setCustomData(customData);
                                actionItem.setParams(paramsMqSend);
                                actionItem.setStatus(1);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                    }
                    // Actions of every kind are appended, including ones whose params could not be
                    // mapped.
                    automationEditActivity.get().sceneActions.add(actionItem);
                }
                // The list is rendered through mHandler, on the thread the activity was created
                // on, not the callback thread.
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            automationEditActivity.get().showSceneAction();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
        }
    }

    /**
     * Closes the page after the second-service save, whether it succeeds or fails. In both cases
     * the progress indicator is dismissed first.
     */
    private static class MyJsonCallback extends JsonCallback<String> {

        private WeakReference<AutomationEditActivity> automationEditActivity;

        public MyJsonCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<AutomationEditActivity>(automationEditActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            automationEditActivity.get().dismissHUMProgress();
                            automationEditActivity.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            automationEditActivity.get().dismissHUMProgress();
                            automationEditActivity.get().finish();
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
