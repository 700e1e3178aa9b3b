package com.calrezo.commonlibrary.activity.cloud.automation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.Skill;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.jaeger.library.StatusBarUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Automation editing screen: holds the request codes and state, and handles the
 * results returned by the pages it opens.
 */
public class AutomationEditActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {

    /**
     * Request codes route each result in onActivityResult, so every value must stay unique.
     */
    private static final int REQUEST_SCENE_ICON = 10000;
    private static final int REQUEST_ADD_TRIGGER = 10001;
    private static final int REQUEST_ADD_CONDITION = 10002;
    private static final int REQUEST_ADD_ACTION = 10003;
    private static final int REQUEST_MODIFY_CONDITION_TIMER = 10004;
    private static final int REQUEST_MODIFY_ACTION_MQ_SEND = 10005;
    private static final int REQUEST_MODIFY_ACTION_SCENE = 10006;
    private static final int REQUEST_MODIFY_ACTION = 10007;
    private static final int REQUEST_MODIFY_CONDITION = 10008;
    private static final int REQUEST_MODIFY_ACTION_PLAY_VOICE = 10009;
    private static final int REQUEST_MODIFY_ACTION_SKILL_CONTROL = 10010;
    private static final int REQUEST_MODIFY_ACTION_PLAY_MUSIC = 10011;
    private static final int REQUEST_MODIFY_ACTION_VOICE_SCENE = 10012;

    /**
     * This is replaced only by a non-empty icon URL returned from the icon picker.
     */
    private String selectedIconUrl;
    //当前的场景类型
    private String sceneType = "CA";
    //条件模式
    private String automationMode = "all";
    //场景条件
    private List<CaCondition> caConditions = new ArrayList<>();
    //场景指令
    private List<Action> sceneActions = new ArrayList<>();
    private String disableAbility = "";
    private String livingSceneId;
    private String calrezoSceneId;
    //自动化场景
    private SceneInfoBean sceneInfoBean;
    //标题栏
    private View titleBar;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private ImageView titleBarCancel;
    //场景名称
    private TextView txtSceneName;
    //场景图标
    private View iconScene;
    //条件列表
    private FamiliarRecyclerView recyclerCondition;
    //条件列表的适配器
    private FamiliarEasyAdapter<CaCondition> mAdapterCaConditions;
    //条件触发模式
    private TextView txtConditionExec;
    //添加执行条件布局
    private View lineDivedCondition;
    private View btnAddCondition;
    private ImageView imgAddCondition;

    private FamiliarRecyclerView recyclerAction;
    private FamiliarEasyAdapter<Action> mAdapter;

    //执行动作触发模式
    private TextView txtAllExec;

    private View lineDevidActions;
    private View btnAddAction;
    private ImageView imgAddAction;

    /**
     * This is the action targeted by a pending MQ-send edit. It is cleared after its result and at
     * the end of every result.
     */
    private Action actionModifyMqSend;
    /**
     * This is the action targeted by a pending scene-trigger edit. It has the same lifetime as the
     * MQ-send target.
     */
    private Action actionModifyScene;
    /**
     * This is the action targeted by voice, skill, music and voice-scene edits. It is cleared only
     * when a matching result has been applied, or after new actions are added.
     */
    private Action actionModify;

    private CardView cardEnableTime;
    private View btnAutomationEnableTime;
    private TextView txtAutomationEnableTime;
    private ImageView imgAutomationEnableTimeRight;
    private TextView txtAutomationEnableTimeInfo;

    /**
     * This is set by any result returned with RESULT_OK, whatever the request.
     */
    private boolean needSave;

    /**
     * A time range condition returned by the add-condition page is kept here rather than in
     * caConditions.
     */
    private CaCondition caConditionTimeRange;

    /**
     * This handler reads the message code but performs no action.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_automation_edit);
        // Makes the status bar translucent with an alpha of 50 out of 255.
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the scene each time the screen returns to the foreground, including after the
        // pages it opened close.
        showSceneAction();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only confirmed results mark the scene as changed. A cancelled page leaves the lists
        // untouched but still reaches the reset below.
        if (resultCode == RESULT_OK) {
            needSave = true;
            switch (requestCode) {
                case REQUEST_SCENE_ICON:
                    if (data != null) {
                        String url = data.getStringExtra("icon");
                        if (!TextUtils.isEmpty(url)) {
                            selectedIconUrl = url;
                            showSceneIcon();
                        }
                    }
                    break;

                case REQUEST_ADD_CONDITION:
                    if (data != null) {
                        String automationCondition = data.getStringExtra("automation_condition");
                        try {
                            // A missing extra or malformed JSON throws here and is caught below,
                            // so nothing is added.
                            JSONArray jsonArray = new JSONArray(automationCondition);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is parsed on its own, so one bad element is logged
                                // and skipped while the rest are still added.
                                try {
                                    CaCondition caCondition = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), CaCondition.class);
                                    String uri = caCondition.getUri();
                                    switch (uri) {
                                        // The params are re-read from the raw element so they have
                                        // the concrete property-condition type.
                                        case "condition/device/property":
                                            try {
                                                CaCondition.ParamsDeviceProperty paramsDeviceProperty = UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), CaCondition.ParamsDeviceProperty.class);
                                                //判断是否是string 是数值还是字符串
                                                if (SmartHomeUtils.isNumeric(paramsDeviceProperty.getCompareValue().toString())) {
                                                    // Numeric values are stored as numbers rather than
                                                    // strings. A value containing "." that does not end
                                                    // in ".0" becomes a float, for example "25.5"
                                                    // becomes 25.5. Anything else, such as "26" or
                                                    // "25.0", goes through stringToInt. Values that
                                                    // isNumeric rejects keep their original form.
                                                    if (!paramsDeviceProperty.getCompareValue().toString().endsWith(".0") && paramsDeviceProperty.getCompareValue().toString().contains(".")) {
                                                        paramsDeviceProperty.setCompareValue(UsefullUtill.stringToFloat(paramsDeviceProperty.getCompareValue().toString()));
                                                    } else {
                                                        paramsDeviceProperty.setCompareValue(UsefullUtill.stringToInt(paramsDeviceProperty.getCompareValue().toString()));
                                                    }
                                                }
                                                caCondition.setParams(paramsDeviceProperty);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;

                                        // A time range condition is kept in caConditionTimeRange
                                        // instead of being appended to caConditions. The method
                                        // returns here, so later array elements, the field reset
                                        // at the end and the super call are not reached for this
                                        // result.
                                        case "condition/timeRange":
                                            try {
                                                caCondition.setParams((CaCondition.ParamsTimeRange) UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), CaCondition.ParamsTimeRange.class));
                                                caConditionTimeRange = caCondition;
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            showSceneAction();
                                            return;

                                        // A parse failure is logged and the condition is still
                                        // added.
                                        case "condition/timer":
                                            try {
                                                caCondition.setParams((CaCondition.ParamsTimer) UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), CaCondition.ParamsTimer.class));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }

                                            break;

                                    }
                                    // Each parsed condition is enabled and appended, even when
                                    // parsing its params failed above. In that case it keeps
                                    // whatever params the generic parse produced.
                                    caCondition.setStatus(1);
                                    caConditions.add(caCondition);
                                } catch (
                                        Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                                // The list is redrawn after every element, not once after the
                                // loop.
                                showSceneAction();
                            }
                        } catch (
                                Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);

                        }
                    }
                    break;

                case REQUEST_ADD_ACTION:
                    if (data != null) {
                        String scene_action = data.getStringExtra("scene_action");

                        try {
                            JSONArray jsonArray = new JSONArray(scene_action);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // One malformed action is logged and skipped without stopping the
                                // rest of the array.
                                try {
                                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);

                                    switch (action.getUri()) {
                                        case "action/device/setProperty":
                                            try {
                                                // The params are re-read from the raw element so
                                                // they have the concrete set-property type.
                                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), Action.ParamsSetProperty.class);

                                                if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                                                    if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") && paramsSetProperty.getPropertyValue().toString().contains(".")) {
                                                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
                                                    } else {
                                                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
                                                    }
                                                }

                                                action.setParams(paramsSetProperty);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;

                                        // These four message actions share the ParamsMqSend
                                        // parameter model.
                                        case "action/mq/send":
                                        case "action/sms/send":
                                        case "action/email/send":
                                        case "action/phone/send":
                                            try {
                                                action.setParams((Action.ParamsMqSend) UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), Action.ParamsMqSend.class));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;
                                        case "action/device/invokeService":

                                            try {
                                                // The params are copied field by field with
                                                // optString, so a missing key becomes an empty
                                                // string instead of failing the whole action.
                                                // serviceArgs stays null when absent.
                                                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                                Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                                paramsSetProperty.setIotId(jsonObject.getJSONObject("params").optString("iotId"));
                                                paramsSetProperty.setServiceArgs(jsonObject.getJSONObject("params").optJSONObject("serviceArgs"));
                                                paramsSetProperty.setServiceName(jsonObject.getJSONObject("params").optString("serviceName"));
                                                paramsSetProperty.setDeviceName(jsonObject.getJSONObject("params").optString("deviceName"));
                                                paramsSetProperty.setDeviceNickName(jsonObject.getJSONObject("params").optString("deviceNickName"));
                                                paramsSetProperty.setProductKey(jsonObject.getJSONObject("params").optString("productKey"));
                                                paramsSetProperty.setLocalizedPropertyName(jsonObject.getJSONObject("params").optString("localizedPropertyName"));
                                                paramsSetProperty.setLocalizedCompareValueName(jsonObject.getJSONObject("params").optString("localizedCompareValueName"));

                                                // ControlDevice actions are de-duplicated. An
                                                // existing invokeService action matches when it has
                                                // the same deviceName, the same productKey and the
                                                // same serviceArgs "id". When one matches, its
                                                // params are replaced in place and the `continue`
                                                // skips adding a second entry.
                                                if ("ControlDevice".equals(paramsSetProperty.getServiceName())) {
                                                    Action actionOld;
                                                    try {
                                                        // The cast needs "id" to be present as an Integer.
                                                        // If it is missing or has another type, the
                                                        // exception is logged and the action is added as a
                                                        // new entry.
                                                        int serviceValue = (Integer) paramsSetProperty.getServiceArgs().get("id");
                                                        actionOld = null;
                                                        Iterator<Action> iterator = sceneActions.iterator();
                                                        while (iterator.hasNext()) {
                                                            Action action1 = iterator.next();
                                                            if (Objects.equals(action1.getUri(), "action/device/invokeService")) {
                                                                Action.ParamsSetProperty paramsSetProperty1 = (Action.ParamsSetProperty) action1.getParams();

                                                                if (paramsSetProperty.getDeviceName().equals(paramsSetProperty1.getDeviceName())
                                                                        && paramsSetProperty.getProductKey().equals(paramsSetProperty1.getProductKey())
                                                                        && serviceValue == ((Integer) paramsSetProperty1.getServiceArgs().get("id")).intValue()) {
                                                                    actionOld = action1;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                        actionOld = null;
                                                    }

                                                    //已有相同的控制动作时只更新它的参数，不再新增
                                                    if (actionOld != null) {
                                                        actionOld.setParams(paramsSetProperty);
                                                        continue;
                                                    }
                                                }

                                                action.setParams(paramsSetProperty);

                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }

                                            break;

                                        // A scene-trigger action gets typed scene params. A parse
                                        // failure is logged and the action is still added.
                                        case "action/scene/trigger":
                                            try {
                                                action.setParams((Action.ParamsActionScene) UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), Action.ParamsActionScene.class));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;
                                    }
                                    // New actions are enabled before they are appended. A
                                    // ControlDevice duplicate never reaches this line.
                                    action.setStatus(1);
                                    sceneActions.add(action);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                            }

                            // Any pending single-action edit is dropped once new actions have been
                            // added.
                            actionModify = null;
                            showSceneAction();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);

                        }
                    }
                    break;

                case REQUEST_MODIFY_CONDITION_TIMER:
                    if (data != null) {
                        String automation_condition = data.getStringExtra("automation_condition");

                        try {
                            JSONArray jsonArray = new JSONArray(automation_condition);
                            // Only the first array element is read. It replaces the params of the
                            // first timer condition in the list, and nothing is added if the list
                            // holds no timer.
                            CaCondition.ParamsTimer paramsTimer = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(0).getString("params"), CaCondition.ParamsTimer.class);

                            for (int i = 0; i < caConditions.size(); i++) {

                                CaCondition caCondition = caConditions.get(i);
                                if (caCondition.getUri().equals("condition/timer")) {
                                    caCondition.setParams(paramsTimer);
                                    break;
                                }
                            }

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        showSceneAction();
                    }
                    break;

                case REQUEST_MODIFY_ACTION_MQ_SEND:

                    try {

                        String scene_action = data.getStringExtra("scene_action");
                        JSONArray jsonArray = new JSONArray(scene_action);

                        // The first returned element carries the new message parameters.
                        Action.ParamsMqSend paramsMqSend = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(0).getString("params"), Action.ParamsMqSend.class);

                        // The update goes into the action chosen before the picker was opened, and
                        // the reference is then released.
                        actionModifyMqSend.setParams(paramsMqSend);
                        actionModifyMqSend = null;

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    showSceneAction();

                    break;

                case REQUEST_MODIFY_ACTION_SCENE:

                    try {

                        String scene_action = data.getStringExtra("scene_action");
                        JSONArray jsonArray = new JSONArray(scene_action);

                        // The first returned element carries the new scene parameters.
                        Action.ParamsActionScene paramsActionScene = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(0).getString("params"), Action.ParamsActionScene.class);

                        actionModifyScene.setParams(paramsActionScene);
                        actionModifyScene = null;

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    showSceneAction();

                    break;

                case REQUEST_MODIFY_ACTION:

                    try {
                        // The device key uses a hyphen, unlike the other extras, so the sender
                        // must use exactly "device-mac".
                        String mac = data.getStringExtra("device-mac");
                        DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(data.getStringExtra("device_ability"), DeviceAbility.class);
                        String value = data.getStringExtra("selected_value");
                        String valuename = data.getStringExtra("selected_value_name");
                        String valuetype = data.getStringExtra("selected_value_type");

                        // -1 means the extra was not sent. Zero or negative delays are stored as
                        // null, so 0 gives no delay and 5 keeps 5.
                        Integer delayedProcessTime = data.getIntExtra("action_delay_time", -1);

                        if (delayedProcessTime <= 0) {
                            delayedProcessTime = null;
                        }

                        Action actionModifyOld = null;

                        // Finds the first setProperty action on the same device name and property
                        // identifier. If none matches, the value is passed on with a null action.
                        for (int i = 0; i < sceneActions.size(); i++) {
                            Action action = sceneActions.get(i);

                            if (action.getUri().equals("action/device/setProperty")) {
                                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();

                                if (paramsSetProperty.getDeviceName().equals(mac) && deviceAbility.getIdentifier().equals(paramsSetProperty.getPropertyName())) {
                                    actionModifyOld = sceneActions.get(i);
                                    break;
                                }
                            }
                        }

                        // Passes no condition, so onValueSelected treats this as an action value.
                        onValueSelected(null, actionModifyOld, deviceAbility, value, valuename, valuetype, delayedProcessTime);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    break;

                case REQUEST_MODIFY_CONDITION:

                    try {
                        String mac = data.getStringExtra("device-mac");
                        DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(data.getStringExtra("device_ability"), DeviceAbility.class);
                        String value = data.getStringExtra("selected_value");
                        String valuename = data.getStringExtra("selected_value_name");
                        String valuetype = data.getStringExtra("selected_value_type");

                        CaCondition caConditionModifyOld = null;

                        // Matches an existing condition by device name and property identifier. If
                        // nothing matches, a null condition is passed on. Any failure while
                        // scanning is logged and the result is dropped.
                        for (int i = 0; i < caConditions.size(); i++) {
                            CaCondition caCondition = caConditions.get(i);

                            CaCondition.ParamsDeviceProperty paramsDeviceProperty = (CaCondition.ParamsDeviceProperty) caCondition.getParams();

                            if (paramsDeviceProperty.getDeviceName().equals(mac) && deviceAbility.getIdentifier().equals(paramsDeviceProperty.getPropertyName())) {
                                caConditionModifyOld = caConditions.get(i);
                                break;
                            }
                        }

                        // Passes no action, so onValueSelected treats this as a condition value.
                        onValueSelected(caConditionModifyOld, null, deviceAbility, value, valuename, valuetype, null);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    break;

                case REQUEST_MODIFY_ACTION_PLAY_VOICE:

                    if (data != null) {

                        // A result with no pending action to modify is ignored.
                        if (actionModify == null) {
                            break;
                        }

                        try {

                            String message = data.getStringExtra("selected_value");

                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();

                            // actionModify is cleared only when the service name matches.
                            // Otherwise it stays set for a later result.
                            if (Objects.equals("playVoice", paramsSetProperty.getServiceName())) {
                                // The spoken text goes into serviceArgs, and the same text is used
                                // as the label shown in the list.
                                paramsSetProperty.getServiceArgs().put("text", message);
                                paramsSetProperty.setLocalizedCompareValueName(message);
                                actionModify = null;
                            }

                            showSceneAction();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;

                case REQUEST_MODIFY_ACTION_SKILL_CONTROL:

                    if (data != null) {

                        if (actionModify == null) {
                            break;
                        }

                        try {

                            String skillInfo = data.getStringExtra("selected_value");

                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();

                            if (Objects.equals("SkillControl", paramsSetProperty.getServiceName())) {
                                // A null skill leaves the args unchanged but still clears the
                                // pending action.
                                Skill skill = UsefullUtill.getModelFromJSONStr(skillInfo, Skill.class);

                                if (skill != null) {
                                    // The four skill fields are copied into serviceArgs, and the
                                    // skill name becomes the label shown in the list.
                                    paramsSetProperty.getServiceArgs().put("skill", skill.getSkill());
                                    paramsSetProperty.getServiceArgs().put("task", skill.getTask());
                                    paramsSetProperty.getServiceArgs().put("intent", skill.getIntent());
                                    paramsSetProperty.getServiceArgs().put("slots", skill.getSlots());

                                    paramsSetProperty.setLocalizedCompareValueName(skill.getSkill());
                                }
                                actionModify = null;
                            }

                            showSceneAction();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }

                    break;

                case REQUEST_MODIFY_ACTION_PLAY_MUSIC:

                    if (data != null) {

                        if (actionModify == null) {
                            break;
                        }

                        try {

                            String musicInfo = data.getStringExtra("selected_value");

                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();

                            if (Objects.equals("playMusic", paramsSetProperty.getServiceName())) {

                                try {
                                    // If the music JSON does not parse, the args keep their old
                                    // song, singer and id. The label below is still updated from
                                    // the extra.
                                    JSONObject jsonObject = new JSONObject(musicInfo);
                                    paramsSetProperty.getServiceArgs().put("song", jsonObject.optString("song"));
                                    paramsSetProperty.getServiceArgs().put("singer", jsonObject.optString("singer"));
                                    paramsSetProperty.getServiceArgs().put("id", jsonObject.optString("id"));

                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                                // The label comes from a separate extra, not from the parsed music
                                // JSON.
                                paramsSetProperty.setLocalizedCompareValueName(data.getStringExtra("selected_value_name"));

                                actionModify = null;
                            }

                            showSceneAction();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }

                    break;

                case REQUEST_MODIFY_ACTION_VOICE_SCENE:

                    if (data != null) {

                        if (actionModify == null) {
                            break;
                        }

                        try {

                            String sceneId = data.getStringExtra("selected_value");

                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();

                            if (Objects.equals("actionVoiceScene", paramsSetProperty.getServiceName())) {
                                // The chosen scene id is written into serviceArgs, and its name
                                // becomes the label shown in the list.
                                paramsSetProperty.getServiceArgs().put("sceneId", sceneId);
                                paramsSetProperty.setLocalizedCompareValueName(data.getStringExtra("selected_value_name"));
                                actionModify = null;
                            }

                            showSceneAction();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }

                    break;

                default:
                    break;
            }
        }

        // This runs after every result, cancelled or not, so a later MQ-send or scene result
        // cannot write into an action picked for an earlier request. actionModify is not reset
        // here; only the branches that consume it clear it.
        actionModifyMqSend = null;
        actionModifyScene = null;
        super.onActivityResult(requestCode, resultCode, data);
    }
}
