/*
 * Edits a linkage automation made of trigger conditions and device or message actions, then saves
 * it to two back ends: the full scene goes through EqSettingHelp, and the SMS, email and phone
 * actions go through HttpManage. The shared state is the two lists caConditions and sceneActions,
 * plus the separate time-range condition in caConditionTimeRange. Child pages opened with
 * startActivityForResult and bottom fragments that call back through the listener interfaces
 * change this state, and showSceneAction must run after every change to rebuild disableAbility and
 * refresh both adapters. onCreate must call initView, initEven and initData in that order, because
 * initData refreshes adapters that initEven creates. Saving runs sceneCreate or sceneUpdate, whose
 * SceneCreateCallback then chains to calrezoSceneCreate or calrezoSceneUpdate, and the page closes
 * when that second step ends.
 */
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
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import com.calrezo.commonlibrary.activity.cloud.ConditionTimeRangeActivity;
import com.calrezo.commonlibrary.activity.cloud.IconChooseActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySetFragment;
import com.calrezo.commonlibrary.fragment.cloud.AutomationModeChooseFragment;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import java.util.HashMap;
import android.graphics.Color;
import androidx.annotation.NonNull;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.OptionsPickerView;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.VirtualUserManage;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.mode.UserList;
import com.calrezo.commonlibrary.activity.cloud.ActionMessageSendActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionPhoneReminderActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendEmailActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendPhoneSmsActivity;
import com.calrezo.commonlibrary.activity.cloud.ColorTemperatureSettingActivity;
import com.calrezo.commonlibrary.activity.cloud.ConditionTimerActivity;
import com.calrezo.commonlibrary.activity.cloud.CurtainPositionSettingActivity;
import com.calrezo.commonlibrary.activity.cloud.DeviceAbilitySettingActivity;
import com.calrezo.commonlibrary.activity.cloud.PlayVoiceActivity;
import com.calrezo.commonlibrary.activity.cloud.RgbLightLevelSettingActivity;
import com.calrezo.commonlibrary.activity.cloud.SkillControlActivity;
import com.calrezo.commonlibrary.activity.cloud.VoiceSceneActionActivity;
import com.calrezo.commonlibrary.activity.gateway.GwMusicSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2UserManagerActivity;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySelectFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBColorSettingFragment;
import java.util.Map;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.commonlibrary.fragment.cloud.DeviceAbilitySettingFragment;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.lzy.okgo.model.Response;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.calrezo.aliyun.baselibrary.utils.Convert;

/**
 * Automation editing screen: holds the request codes and state, and handles the
 * results returned by the pages it opens.
 */
public class AutomationEditActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {

    /**
     * Request codes for startActivityForResult, read back by the switch in onActivityResult. The
     * enable-time row also launches its time-range page with REQUEST_ADD_CONDITION, so a time
     * range comes back through the add-condition branch and is recognised there by its uri, not by
     * a code of its own.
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
     * URL of the chosen scene icon. initData sets it from the bean or a default and the icon
     * picker replaces it. getSceneIconUrl rewrites its scen_icon_ part to link_icon_ only for
     * display, while sceneCreate and sceneUpdate rewrite the field itself before sending it.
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
    /**
     * Colon-joined keys for the devices, properties and condition kinds already in use.
     * showSceneAction rebuilds it from scratch on every call, and both add pages receive it as
     * disable_ability. showAutomationMode searches it for condition/timer to decide whether the
     * enable-time row stays usable.
     */
    private String disableAbility = "";
    /**
     * Id of the scene on the EqSettingHelp side. When editing it comes from the bean. When
     * creating, SceneCreateCallback fills it from the create response while it is still empty. The
     * HttpManage create and update calls send it along so the two scenes stay linked.
     */
    private String livingSceneId;
    /**
     * Id of the matching scene on the HttpManage side. Only GetSceneInfoJsonCallback sets it, and
     * only when that answer's livingSceneId matches the edited scene. While it is empty,
     * SceneCreateCallback creates the second scene instead of updating it.
     */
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
     * Actions being edited while a child page is open. A row click stores the row's own object
     * here, so the result handler changes that object in place inside sceneActions. The MQ and
     * scene fields are cleared after every result, even a cancelled one. actionModify is cleared
     * only by the result case whose service name matches, or by an add-action result.
     */
    private Action actionModifyMqSend;
    private Action actionModifyScene;
    private Action actionModify;

    private CardView cardEnableTime;
    private View btnAutomationEnableTime;
    private TextView txtAutomationEnableTime;
    private ImageView imgAutomationEnableTimeRight;
    private TextView txtAutomationEnableTimeInfo;

    /**
     * Set by every edit and by any RESULT_OK return. While it is true, leaving through the back
     * key or the cancel button first asks for confirmation. initData also sets it when the intent
     * already carries actions.
     */
    private boolean needSave;

    /**
     * The single time-range condition. It is kept out of caConditions, so it neither shows as a
     * condition row nor counts toward the five-condition limit. Each save method appends it to
     * caConditions only while building its request and removes it again afterwards, also on the
     * early return for an expired timer.
     */
    private CaCondition caConditionTimeRange;

    /**
     * Created with the default constructor while the activity is being built, so it posts to the
     * main thread. The static callbacks post their view work through it.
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
        StatusBarUtil.setTranslucent(this,50);
        // The order matters: initEven builds the adapters over caConditions and sceneActions, and
        // initData already calls showSceneAction, which notifies those adapters.
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every return keeps the lists, disableAbility and mode display current even
        // after child pages whose results arrive just before onResume.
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
        // Only RESULT_OK results are handled. Any of them marks the automation as changed before
        // the request code is checked, even when the intent is null or its payload later fails to
        // parse.
        if (resultCode == RESULT_OK) {
            needSave = true;
            switch (requestCode) {
                case REQUEST_SCENE_ICON:
                    // An empty or missing icon extra leaves the current icon in place, although
                    // needSave is already set.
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
                        // The extra is a JSON array of conditions. Each element is first parsed as
                        // a CaCondition, then its params are parsed again from the raw element
                        // into the typed class that its uri selects and set on the condition.
                        String automationCondition = data.getStringExtra("automation_condition");
                        try {
                            JSONArray jsonArray = new JSONArray(automationCondition);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    CaCondition caCondition = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), CaCondition.class);
                                    // Uris other than the three cases below keep the params from
                                    // the first parse. A null uri throws in the switch and is
                                    // caught per element, so that element is skipped.
                                    String uri = caCondition.getUri();
                                    switch (uri) {
                                        case "condition/device/property":
                                            try {
                                                CaCondition.ParamsDeviceProperty paramsDeviceProperty = UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), CaCondition.ParamsDeviceProperty.class);
                                                //判断是否是string 是数值还是字符串
                                                if (SmartHomeUtils.isNumeric(paramsDeviceProperty.getCompareValue().toString())) {
                                                    // Numeric compare values with a fractional part
                                                    // other than .0 become floats, and every other
                                                    // numeric value goes through stringToInt. So 25.5 is
                                                    // stored as a float, while 25 and 25.0 take the int
                                                    // path. Non-numeric values keep the parsed object.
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

                                        case "condition/timeRange":
                                            try {
                                                // The time range goes into its own field and
                                                // overwrites any earlier one, so at most one exists.
                                                caCondition.setParams(UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), CaCondition.ParamsTimeRange.class));
                                                caConditionTimeRange = caCondition;
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            showSceneAction();
                                            // This return leaves onActivityResult at once. Later
                                            // elements of the array are not read, the clearing of
                                            // the edit fields after the switch is skipped, and
                                            // super.onActivityResult is not called for this
                                            // result.
                                            return;

                                        case "condition/timer":
                                            try {
                                                caCondition.setParams(UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), CaCondition.ParamsTimer.class));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }

                                            break;

                                    }
                                    // Status 1 marks the condition as valid. The row binder dims
                                    // rows whose status is 0, and the row click refuses to edit
                                    // them.
                                    caCondition.setStatus(1);
                                    caConditions.add(caCondition);
                                } catch (
                                        Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                                // The refresh runs inside the loop, once per element, including
                                // elements whose parse failed.
                                showSceneAction();
                            }
                        } catch (
                                Exception e) {
                            // A null or malformed extra fails the outer array parse. Nothing is
                            // added and the error is logged.
                            BaseApplication.getMyApplication().getLogger().e(e);

                        }
                    }
                    break;

                case REQUEST_ADD_ACTION:
                    if (data != null) {
                        // scene_action holds a JSON array of new actions. Each one is parsed like
                        // the conditions above: a model parse first, then typed params chosen by
                        // uri.
                        String scene_action = data.getStringExtra("scene_action");

                        try {
                            JSONArray jsonArray = new JSONArray(scene_action);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                try {
                                    // A failure on one element is logged and only that element is
                                    // skipped; the rest of the array is still read.
                                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);

                                    switch (action.getUri()) {
                                        case "action/device/setProperty":
                                            try {
                                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), Action.ParamsSetProperty.class);

                                                // The property value gets the same number rule as
                                                // compare values: 1.5 becomes a float, while 1 or
                                                // 1.0 goes through stringToInt, and strings stay as
                                                // parsed.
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

                                        // All four message kinds share ParamsMqSend. The row
                                        // binder and the save methods read their text through
                                        // getCustomData().getMessage().
                                        case "action/mq/send":
                                        case "action/sms/send":
                                        case "action/email/send":
                                        case "action/phone/send":
                                            try {
                                                action.setParams(UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), Action.ParamsMqSend.class));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;
                                        case "action/device/invokeService":

                                            try {
                                                // The params are rebuilt field by field from the raw
                                                // element with the opt getters. A missing string key
                                                // therefore gives an empty string, and a missing
                                                // serviceArgs gives null, instead of an exception.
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

                                                // A ControlDevice result for a device and id already
                                                // present updates that action instead of adding a
                                                // second one. A match needs the same deviceName,
                                                // productKey and serviceArgs id. For example, two
                                                // results for id 3 on the same device leave one
                                                // action holding the later params.
                                                if ("ControlDevice".equals(paramsSetProperty.getServiceName())) {
                                                    Action actionOld;
                                                    try {
                                                        // A missing serviceArgs, a missing id or a
                                                        // non-Integer id throws inside this try. The error
                                                        // is logged, actionOld stays null, and the result is
                                                        // then added as a new action.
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
                                                        // continue skips the status and add steps below for
                                                        // this element and moves on to the next one, so the
                                                        // updated action is not added twice.
                                                        continue;
                                                    }
                                                }

                                                action.setParams(paramsSetProperty);

                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }

                                            break;

                                        // Scene-trigger params carry the target scene. The save
                                        // methods send only its sceneId, and the row shows its
                                        // icon and name.
                                        case "action/scene/trigger":
                                            try {
                                                action.setParams(UsefullUtill.getModelFromJSONStr(new JSONObject(jsonArray.getString(i)).getString("params"), Action.ParamsActionScene.class));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;
                                    }
                                    // Status 1 marks the action as valid for the binder and for
                                    // the row click.
                                    action.setStatus(1);
                                    sceneActions.add(action);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                            }

                            // An add-action result also clears actionModify, so any pending
                            // service edit is dropped.
                            actionModify = null;
                            showSceneAction();

                        } catch (Exception e) {
                            // A null or malformed action extra ends up here. Nothing is added and
                            // no refresh runs.
                            BaseApplication.getMyApplication().getLogger().e(e);

                        }
                    }
                    break;

                case REQUEST_MODIFY_CONDITION_TIMER:
                    if (data != null) {
                        String automation_condition = data.getStringExtra("automation_condition");

                        try {
                            JSONArray jsonArray = new JSONArray(automation_condition);
                            // Only the first element's params are used. They replace the params of
                            // the first condition/timer in the list, and the condition object
                            // keeps its position and status. An empty array throws and is logged.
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

                        // This case does not check data for null. A missing intent or extra throws
                        // inside the try and is logged, and the action stays unchanged.
                        String scene_action = data.getStringExtra("scene_action");
                        JSONArray jsonArray = new JSONArray(scene_action);

                        Action.ParamsMqSend paramsMqSend = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(0).getString("params"), Action.ParamsMqSend.class);

                        // actionModifyMqSend points at the row clicked before the message page
                        // opened, so setting its params edits the object already held in
                        // sceneActions.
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

                        Action.ParamsActionScene paramsActionScene = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(0).getString("params"), Action.ParamsActionScene.class);

                        // Like the message case, this writes into the clicked scene-trigger
                        // action. A failed parse leaves the old target in place.
                        actionModifyScene.setParams(paramsActionScene);
                        actionModifyScene = null;

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    showSceneAction();

                    break;

                case REQUEST_MODIFY_ACTION:

                    try {
                        // The property page returns the device mac, the ability as JSON, and the
                        // chosen value together with its display name and value type.
                        String mac = data.getStringExtra("device-mac");
                        DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(data.getStringExtra("device_ability"), DeviceAbility.class);
                        String value = data.getStringExtra("selected_value");
                        String valuename = data.getStringExtra("selected_value_name");
                        String valuetype = data.getStringExtra("selected_value_type");

                        // The delay extra defaults to -1, and any value at or below zero becomes
                        // null, which onValueSelected treats as keeping the current delay. For
                        // example, 30 sets a 30 second delay, while an absent extra leaves the old
                        // one.
                        Integer delayedProcessTime = data.getIntExtra("action_delay_time", -1);

                        if (delayedProcessTime <= 0) {
                            delayedProcessTime = null;
                        }

                        Action actionModifyOld = null;

                        for (int i = 0; i < sceneActions.size(); i++) {
                            Action action = sceneActions.get(i);

                            if (action.getUri().equals("action/device/setProperty")) {
                                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();

                                // The edited action is found again by device mac and property
                                // identifier, and the first setProperty action that matches both
                                // is used.
                                if (paramsSetProperty.getDeviceName().equals(mac) && deviceAbility.getIdentifier().equals(paramsSetProperty.getPropertyName())) {
                                    actionModifyOld = sceneActions.get(i);
                                    break;
                                }
                            }
                        }

                        // If no action matched, both targets are null, and onValueSelected only
                        // refreshes the screen and marks it changed.
                        onValueSelected(null, actionModifyOld, deviceAbility, value, valuename, valuetype, delayedProcessTime);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    break;

                case REQUEST_MODIFY_CONDITION:

                    try {
                        // This case serves the lock user page opened from a condition row. It
                        // finds the first device-property condition with the same deviceName and
                        // propertyName and passes no delay.
                        String mac = data.getStringExtra("device-mac");
                        DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(data.getStringExtra("device_ability"), DeviceAbility.class);
                        String value = data.getStringExtra("selected_value");
                        String valuename = data.getStringExtra("selected_value_name");
                        String valuetype = data.getStringExtra("selected_value_type");

                        CaCondition caConditionModifyOld = null;

                        for (int i = 0; i < caConditions.size(); i++) {
                            CaCondition caCondition = caConditions.get(i);
                            // Timer and other conditions are skipped before the cast, because only
                            // device-property conditions hold ParamsDeviceProperty.
                            if (!"condition/device/property".equals(caCondition.getUri())) {
                                continue;
                            }

                            CaCondition.ParamsDeviceProperty paramsDeviceProperty = (CaCondition.ParamsDeviceProperty) caCondition.getParams();

                            if (paramsDeviceProperty.getDeviceName().equals(mac) && deviceAbility.getIdentifier().equals(paramsDeviceProperty.getPropertyName())) {
                                caConditionModifyOld = caConditions.get(i);
                                break;
                            }
                        }

                        onValueSelected(caConditionModifyOld, null, deviceAbility, value, valuename, valuetype, null);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    break;

                case REQUEST_MODIFY_ACTION_PLAY_VOICE:

                    if (data != null) {

                        // The four service results below edit actionModify, which was set when the
                        // row was clicked. The break leaves early when no edit is pending.
                        // Otherwise the service name must match the page, and only then is
                        // actionModify cleared.
                        if (actionModify == null) {
                            break;
                        }

                        try {

                            String message = data.getStringExtra("selected_value");

                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();

                            if (Objects.equals("playVoice", paramsSetProperty.getServiceName())) {
                                // The new text is written into the existing serviceArgs map and
                                // also becomes the display value shown in the row.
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
                                // The selected value is a Skill as JSON. Its four fields are
                                // copied into serviceArgs and the skill name becomes the display
                                // value. If the parse returns null, the args stay as they were,
                                // but actionModify is still cleared.
                                Skill skill = UsefullUtill.getModelFromJSONStr(skillInfo, Skill.class);

                                if (skill != null) {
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
                                    // The music info is JSON with song, singer and id. The opt
                                    // getters store empty strings for missing keys. A parse
                                    // failure is logged and does not stop the display-name update
                                    // below.
                                    JSONObject jsonObject = new JSONObject(musicInfo);
                                    paramsSetProperty.getServiceArgs().put("song", jsonObject.optString("song"));
                                    paramsSetProperty.getServiceArgs().put("singer", jsonObject.optString("singer"));
                                    paramsSetProperty.getServiceArgs().put("id", jsonObject.optString("id"));

                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                                // The display value comes from selected_value_name, not from the
                                // parsed JSON, so it is set even when the music JSON failed to
                                // parse.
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
                                // The chosen scene id replaces sceneId in serviceArgs, and its
                                // name becomes the display value.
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

        // These two fields are cleared for every result, cancelled ones included, so a message or
        // scene edit never carries over to the next result.
        actionModifyMqSend = null;
        actionModifyScene = null;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the exit dialog decides; otherwise the page closes at once.
        if(needSave){
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick rejects this id with the 200 ms argument, the click is logged and
        // ignored.
        if(!UsefullUtill.judgeClick(id, 200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // The title-bar cancel button follows the same rule as the back key.
        if(id == R.id.title_bar_cancel){
            if(needSave){
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else if(id == R.id.title_bar_right){
            // Saving needs at least one action and one condition in the lists. A time range alone
            // does not count, because it lives outside caConditions.
            if(sceneActions.size() <= 0){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_should_add_action));
                return;
            }
            if(caConditions.size() <= 0){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_should_add_condition));
                return;
            }
            // No bean means the page was opened to create a new automation; a bean means an
            // existing scene is being updated.
            if(sceneInfoBean == null){
                sceneCreate();
            } else {
                sceneUpdate();
            }
        } else if(id == R.id.icon_scene){
            // The chosen icon comes back through REQUEST_SCENE_ICON as the icon extra.
            Intent intent = new Intent(this, IconChooseActivity.class);
            startActivityForResult(intent, REQUEST_SCENE_ICON);
        } else if(id == R.id.txt_scene_name){//联动名称修改
            // An empty name shows a tip and keeps the old name. A non-empty one replaces the title
            // text, which the save methods read later.
            showChangeNameDialog(getString(R.string.title_automation_name), getString(R.string.hint_input_automation_name), txtSceneName.getText().toString(), new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(View v, View contentView) {
                    String name = ((ClearEditText)contentView.findViewById(R.id.edit0)).getText().toString();
                    if(TextUtils.isEmpty(name)){
                        SmartHomeUtils.shortInfoTips(getString(R.string.toast_input_link_name));
                    } else {
                        needSave = true;
                        txtSceneName.setText(name);
                        return;
                    }
                }
            });
        } else if(id == R.id.txt_condition_exec){//条件组模式
            // The chosen mode replaces automationMode. showAutomationMode then updates the mode
            // text and enables or disables the enable-time row.
            AutomationModeChooseFragment fragment = new AutomationModeChooseFragment();
            fragment.setOnAutomationModeSelectedListener(new AutomationModeChooseFragment.OnAutomationModeSelectedListener() {
                @Override
                public void onAutomationModeSelected(String mode) {
                    automationMode = mode;
                    showAutomationMode();
                    needSave = true;
                }
            }).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        } else if(id == R.id.img_add_condition || id == R.id.btn_add_condition){
            // The condition list is capped at five, and the time range is not counted.
            if(caConditions.size() >= 5){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_max));
                return;
            }
            // flowType 1 makes the shared add page pick a condition, and disable_ability tells it
            // what is already in use.
            Intent intent = new Intent(this, AddConditionActivity.class);
            intent.putExtra("flowType", 1);
            intent.putExtra("disable_ability", disableAbility);
            intent.putExtra("is_link", true);
            startActivityForResult(intent, REQUEST_ADD_CONDITION);
        } else if (id == R.id.btn_automation_enable_time) {//修改联动生效时间
            // A new time range is refused while five conditions exist, but an existing one can
            // still be edited. The page is started with REQUEST_ADD_CONDITION, so its result
            // reaches the condition/timeRange branch there.
            if(caConditions.size() >= 5 && caConditionTimeRange == null){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_max));
                return;
            }
            Intent intent = new Intent(this, ConditionTimeRangeActivity.class);
            intent.putExtra("automation_condition", UsefullUtill.getJSONStr(caConditionTimeRange));
            intent.putExtra("is_link", true);
            startActivityForResult(intent, REQUEST_ADD_CONDITION);
        } else if(id == R.id.img_add_action || id == R.id.btn_add_action){//添加动作
            // flowType 2 makes the same add page pick an action, and the result returns through
            // REQUEST_ADD_ACTION.
            Intent intent = new Intent(this, AddConditionActivity.class);
            intent.putExtra("flowType", 2);
            intent.putExtra("is_link", true);
            intent.putExtra("disable_ability",disableAbility);
            // Existing ControlDevice actions of device type 419 are passed to the add page.
            // Results for the same device and id are then merged into those actions by the
            // add-action handler instead of being duplicated.
            List<Action> lightActions = new ArrayList<>();
            for (int i = 0; i < sceneActions.size(); i++) {
                Action action = sceneActions.get(i);
                if(action.getUri().equals("action/device/invokeService")){
                    Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                    int dt = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                    if(dt == 419
                            && "ControlDevice".equals(paramsSetProperty.getServiceName())){
                        lightActions.add(action);
                    }
                }
            }
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(lightActions));
            startActivityForResult(intent, REQUEST_ADD_ACTION);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the touched view to 95 percent while pressed and restores it on release or
        // cancel.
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
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        // Long-pressing the enable-time row offers to delete the time range. With no time range it
        // returns false and does not consume the press. Every other path returns true.
        if (id == R.id.btn_automation_enable_time) {
            if(caConditionTimeRange == null){
                return false;
            }
            MLAlertDialog.Builder dlg = new MLAlertDialog.Builder(this);
            dlg.setTitle("");
            String item = getString(R.string.txt_automation_enable_time);
            dlg.setMessage(String.format(getString(R.string.msg_sure_delete_thing),item));
            dlg.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deleting only clears the field. showSceneAction then drops
                    // condition/timeRange from disableAbility and blanks the info text.
                    caConditionTimeRange = null;
                    showSceneAction();
                    needSave = true;
                }
            });
            dlg.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dlg.create();
            dlg.show();
        }
        return true;
    }

    /**
     * 选中取值后更新条件或动作的参数
     * @param caCondition
     * @param action
     * @param compareValue              用于提交的值
     * @param localizedCompareValueName 用于显示的值
     * @param compareObject             比较方式
     */
    @Override
    public void onValueSelected(CaCondition caCondition, Action action, DeviceAbility property, String compareValue, String localizedCompareValueName, String compareObject, Integer delayedExecutionSeconds) {
        // Only device-property conditions are updated, and a timer condition passed here changes
        // nothing but the refresh at the end. A numeric value with no fractional part or ending in
        // .0 goes through stringToInt, any other numeric value through stringToFloat, and text is
        // stored as it is: 22 or 22.0 take the int path and 0.35 the float path.
        if(caCondition != null && caCondition.getUri().equals("condition/device/property")){
            CaCondition.ParamsDeviceProperty devi = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
            if(SmartHomeUtils.isNumeric(compareValue)){
                if(compareValue.endsWith(".0") || !compareValue.contains(".")) {
                    devi.setCompareValue(UsefullUtill.stringToInt(compareValue));
                } else {
                    devi.setCompareValue(UsefullUtill.stringToFloat(compareValue));
                }
            } else {
                devi.setCompareValue(compareValue);
            }
            // Only >, < and <= are kept as given. Anything else, including the = sent by the
            // pickers and the enum type sent by the enum fragments, is stored as ==. The
            // illuminance fragment passes <=, so those conditions keep <=.
            if(">".equals(compareObject)){
                devi.setCompareType(compareObject);
            } else if("<".equals(compareObject)){
                devi.setCompareType(compareObject);
            } else if("<=".equals(compareObject)){
                devi.setCompareType(compareObject);
            } else {
                devi.setCompareType("==");
            }
            // The display name is stored as given, so the row text shows what the picker or page
            // labelled the value, units included.
            devi.setLocalizedCompareValueName(localizedCompareValueName);
        }
        // A null action, as when only a condition was edited, skips this block.
        if (action != null) {
            if(action.getUri().equals("action/device/setProperty")){
                Action.ParamsSetProperty paramsSetProperty = ((Action.ParamsSetProperty)action.getParams());
                if(SmartHomeUtils.isNumeric(compareValue)){
                    if(compareValue.endsWith(".0") || !compareValue.contains(".")) {
                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToInt(compareValue));
                    } else {
                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToFloat(compareValue));
                    }
                } else {
                    paramsSetProperty.setPropertyValue(compareValue);
                }
                // A null delay keeps the action's current delay, so callers pass null when the
                // user set none.
                if(delayedExecutionSeconds !=null) {
                    paramsSetProperty.setDelayedExecutionSeconds(delayedExecutionSeconds);
                }
                paramsSetProperty.setLocalizedCompareValueName(localizedCompareValueName);
            } else if(action.getUri().equals("action/device/invokeService")) {
                Action.ParamsSetProperty paramsSetProperty = ((Action.ParamsSetProperty)action.getParams());
                int dt =SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                // serviceArgs is replaced by a new map built only from this selection, so keys not
                // set below are dropped. For types 100002 and 100005 the map holds just Action,
                // taken from the value.
                HashMap<String,Object> args=new HashMap<>();
                if(dt==100002||dt==100005){
                    args.put("Action", UsefullUtill.stringToInt(compareValue));
                }
                // For these types the value is a JSON object, and only the Red, Green and Blue
                // keys present in it are copied. If parsing fails, the map stays without colors
                // and the error is logged.
                if((dt==1||dt==12||dt==425)
                        && "LinkRGBColor".equals(paramsSetProperty.getServiceName())){
                    try {
                        JSONObject object = new JSONObject(compareValue);
                        if(object.has("Red")) {
                            args.put("Red", object.getInt("Red"));
                        }
                        if(object.has("Green")) {
                            args.put("Green", object.getInt("Green"));
                        }
                        if(object.has("Blue")) {
                            args.put("Blue", object.getInt("Blue"));
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
                // For any invokeService type not handled above, the new map is empty and still
                // replaces the old args.
                paramsSetProperty.setServiceArgs(args);
            }
        }
        showSceneAction();
        needSave = true;
    }

    @Override
    public void onAcDevicePropertySelected(String deviceName, String identifier, int deviceId, int status, int mode, int speed, double temperature) {
        // For the target temperature a picker bounded from 19 to 30 opens at the current value
        // truncated to int, so 24.6 starts at 24. The 31.9 marker, which the row binder uses when
        // no temperature was read, starts it at 26.
        if("targetTemperature".equals(identifier)){
            int mTemp = (int) temperature;
            if(temperature == 31.9){
                mTemp = 26;
            }
            // The chosen temperature goes straight to onAcDevicePropertySet, together with the
            // unchanged status, mode and speed.
            new AcTempSettingFragment().setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                @Override
                public void onTemperatureSet(int selectedTemperatur) {
                    onAcDevicePropertySet(deviceName, deviceId, status, mode, speed, selectedTemperatur);
                }
            }).setMaxTemp(30).setMinTemp(19).setCurrentTemp(mTemp).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true).setmMargin(0).show(getSupportFragmentManager());
        } else {
            // Other properties open the general AC property fragment, which gets all current
            // values and reports back through onAcDevicePropertySet.
            new AcDevicePropertySetFragment().setOnAcDevicePropertySetListener(this).setDeviceName(deviceName).setProperty(identifier).setAcDeviceId(deviceId).setMode(mode).setTargetTemperature(temperature).setWindspeed(speed).setPowerstate(status).setmCancelAble(true).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onAcDevicePropertySet(String deviceName, int deviceId, int status, int mode, int speed, double targetTemperature) {
        // Writes the four values into every action whose serviceArgs id and deviceName match, not
        // only the first one. Actions whose params are not ParamsSetProperty, or whose id is
        // missing or not an int, throw inside the try and are skipped after logging, so the loop
        // continues.
        for (Action action : sceneActions) {
            try {
                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                int id = (int)param.getServiceArgs().get("id");
                if (id == deviceId && Objects.equals(deviceName, param.getDeviceName())) {
                    param.getServiceArgs().put("powerstate", status);
                    param.getServiceArgs().put("mode", mode);
                    param.getServiceArgs().put("windspeed", speed);
                    param.getServiceArgs().put("targetTemperature", targetTemperature);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        showSceneAction();
        needSave = true;
    }

    /**
     * Looks up every view that the listeners, adapters and refresh methods use. It must run before
     * initEven and initData.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarCancel = (ImageView) findViewById(R.id.title_bar_cancel);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        iconScene = findViewById(R.id.icon_scene);
        txtSceneName = (TextView) findViewById(R.id.txt_scene_name);
        txtConditionExec = (TextView) findViewById(R.id.txt_condition_exec);
        imgAddCondition = (ImageView) findViewById(R.id.img_add_condition);
        lineDivedCondition = findViewById(R.id.line_dived_conditions);
        btnAddCondition = findViewById(R.id.btn_add_condition);
        recyclerCondition = (FamiliarRecyclerView) findViewById(R.id.recycler_condition);
        txtAllExec = (TextView) findViewById(R.id.txt_all_exec);
        imgAddAction = (ImageView) findViewById(R.id.img_add_action);
        btnAddAction = findViewById(R.id.btn_add_action);
        recyclerAction = (FamiliarRecyclerView) findViewById(R.id.recycler_action);
        lineDevidActions = findViewById(R.id.line_dived_actions);
        btnAutomationEnableTime = findViewById(R.id.btn_automation_enable_time);
        txtAutomationEnableTime = (TextView) findViewById(R.id.txt_automation_enable_time);
        imgAutomationEnableTimeRight = (ImageView) findViewById(R.id.img_automation_enable_time_right);
        txtAutomationEnableTimeInfo = (TextView) findViewById(R.id.txt_automation_enable_time_info);
        cardEnableTime = (CardView) findViewById(R.id.card_enable_time);
        // The right arrow of the enable-time row is tinted once here, regardless of whether the
        // row is enabled.
        imgAutomationEnableTimeRight.setColorFilter(getResources().getColor(R.color.color_949494));
    }




    /**
     * Wires the click, press-scale and long-click listeners, then builds both list adapters over
     * the caConditions and sceneActions lists themselves. Later changes to those lists show once
     * showSceneAction notifies the adapters.
     */
    private void initEven() {
        titleBarCancel.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        iconScene.setOnClickListener(this);
        txtSceneName.setOnClickListener(this);
        txtConditionExec.setOnClickListener(this);

        imgAddCondition.setOnClickListener(this);
        btnAddCondition.setOnClickListener(this);
        imgAddAction.setOnClickListener(this);
        btnAddAction.setOnClickListener(this);
        btnAutomationEnableTime.setOnClickListener(this);


        // Only these views get the press-scale effect from onTouch.
        titleBarCancel.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        txtSceneName.setOnTouchListener(this);
        txtConditionExec.setOnTouchListener(this);

        imgAddCondition.setOnTouchListener(this);
        imgAddAction.setOnTouchListener(this);


        // Only the enable-time row has a long-click action: deleting the time range.
        btnAutomationEnableTime.setOnLongClickListener(this);

        // recyclerView事件
        mAdapterCaConditions = new FamiliarEasyAdapter<CaCondition>(this, R.layout.common_item_device_ability_info, caConditions) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // The guard returns before binding if the position is outside the list.
                if (position < 0 || position >= AutomationEditActivity.this.caConditions.size())
                    return;

                View deviceIcon = holder.findView(R.id.device_icon);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                TextView txtDeviceRoom = (TextView) holder.findView(R.id.txt_device_room);
                TextView txtAction = (TextView) holder.findView(R.id.txt_action);


                // Alpha is reset to full before the status check, because a recycled row may still
                // be dimmed from an earlier binding.
                deviceIcon.setAlpha(1.0f);
                txtDeviceName.setAlpha(1.0f);
                txtDeviceRoom.setAlpha(1.0f);
                txtAction.setAlpha(1.0f);

                CaCondition caCondition = AutomationEditActivity.this.caConditions.get(position);

                // 判断此联动无效时,显示失效状态
                if (caCondition.getStatus() == 0) {
                    deviceIcon.setAlpha(0.46f);
                    txtDeviceName.setAlpha(0.46f);
                    txtDeviceRoom.setAlpha(0.46f);
                    txtAction.setAlpha(0.46f);
                }

                // Device-property rows show the device nickname and the room name. The value text
                // depends on the compare type and device type below.
                if (caCondition.getUri().equals("condition/device/property")) {
                    CaCondition.ParamsDeviceProperty params = (CaCondition.ParamsDeviceProperty)caCondition.getParams();
                    txtDeviceName.setText(params.getDeviceNickName());
                    // The room lookup uses the iotId. An unknown device or a null room name leaves
                    // the room text empty.
                    HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(params.getIotId());
                    txtAction.setText(homeDevice != null && homeDevice.getRoomName() != null ? homeDevice.getRoomName() : "");

                    // The property:value text is written only for == conditions. The branches
                    // below rewrite it for sensor, lock and illuminance conditions.
                    if("==".equals(params.getCompareType()))
                        txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + params.getLocalizedCompareValueName());

                    int type = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // For device types 21 and 26 the five sensor properties show the name, a
                    // compare word, the raw compare value and a unit. For example, a PM25
                    // condition with > and 75 shows the name, the greater word and 75ug/m³. A
                    // compare type such as <= has no word here and leaves an empty gap between the
                    // spaces.
                    if(type == 21 || type == 26){
                        if("CurrentTemperature".equals(params.getPropertyName())
                                || "CurrentHumidity".equals(params.getPropertyName())
                                || "HCHO".equals(params.getPropertyName())
                                || "PM25".equals(params.getPropertyName())
                                || "PM10".equals(params.getPropertyName())){

                            String company = "";
                            if("CurrentTemperature".equals(params.getPropertyName()))
                                company = getString(R.string.cCompany);
                            else if("CurrentHumidity".equals(params.getPropertyName()))
                                company = getString(R.string.hCompany);
                            else if("HCHO".equals(params.getPropertyName()))
                                company = "mg/m³";
                            else if("PM25".equals(params.getPropertyName()))
                                company = "ug/m³";
                            else if("PM10".equals(params.getPropertyName()))
                                company = "ug/m³";

                            String compareType = "";
                            if("==".equals(params.getCompareType()))
                                compareType = getString(R.string.txt_compare_equal);
                            else if(">".equals(params.getCompareType()))
                                compareType = getString(R.string.txt_compare_greater);
                            else if("<".equals(params.getCompareType()))
                                compareType = getString(R.string.txt_compare_less);

                            txtDeviceRoom.setText(params.getLocalizedPropertyName() + " " + compareType + " " + params.getCompareValue() + company);


                        }
                    }

                    // For lock type 420 open conditions the compare value is a virtual user id,
                    // looked up together with the device mac. When a user with a nickname is
                    // found, the nickname replaces the value text.
                    if(type == 420){
                        if("OpenInfoLink".equals(params.getPropertyName())){
                            String deviceMac = params.getDeviceName();
                            String virtualId = params.getCompareValue().toString();
                            UserList userList = VirtualUserManage.getInstance().getVirtualUser(deviceMac,virtualId);
                            if(null != userList && !TextUtils.isEmpty(userList.getNikeName()))
                                txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + userList.getNikeName());
                        }
                    }

                    //灯光的条件处理
                    if(type == 29 || type == 414){
                        // The six fixed illuminance values map to level strings with the same
                        // table as the row click, so 300 shows txt_light_level3. A value outside
                        // the table falls back to the stored display name.
                        if("MeasuredIlluminance".equals(params.getPropertyName())) {
                            String str = params.getLocalizedCompareValueName();
                            if ("50".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level1);
                            } else if ("150".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level2);
                            } else if ("300".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level3);
                            } else if ("500".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level5);
                            } else if ("700".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level4);
                            } else if ("1000".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level6);
                            }

                            txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + str);
                        }
                    }

                    // The icon number starts from the device type and is replaced by the device's
                    // own icon when DeviceManage knows the iotId.
                    deviceIcon.setBackground(null);
                    int iType = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    int icon = SmartHomeUtils.typeToIconNumber(iType);
                    DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(params.getIotId());
                    if (deviceInfo != null)
                        icon = SmartHomeUtils.getIconNumber(deviceInfo);
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, iType, icon, R.drawable.loading_transparent);

                } else if (caCondition.getUri().equals("condition/timer")) {
                    // Timer rows use a fixed timer icon and title. Only the time and repeat text
                    // differ between them.
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_heysmart_rgb_timer_pressed);
                    txtDeviceName.setText(R.string.txt_automation_condition_timer);
                    // The cron is split on spaces and read by index, the same way
                    // judgeConditionTimer reads it: 1 is the minute, 2 the hour, 5 the week days
                    // and 6 the year. A * in field 6 means a weekly repeat.
                    String cron = ((CaCondition.ParamsTimer) caCondition.getParams()).getCron();
                    String[] cronAr = cron.split(" ");
                    // cronAr[6].equals("*") 为按星期重复
                    try {
                        if (cronAr[6].equals("*")) {
                            // Week-day digit 1 maps to bit 64 and digits 2 to 7 map to bits 1 to
                            // 32, and the matched bits are summed for getWkString. For example,
                            // days 2,4 give 1 plus 4, which is 5, and with minute 5 and hour 7 the
                            // row shows 07:05 followed by that day text.
                            int[] week = new int[]{64, 1, 2, 4, 8, 16, 32};
                            int wv = 0;
                            for (int i = 0; i < week.length; i++) {
                                if (cronAr[5].contains("" + (i + 1))) {
                                    wv += week[i];
                                }
                            }
                            txtDeviceRoom.setText(numFormat(UsefullUtill.stringToInt(cronAr[2])) + ":" + numFormat(UsefullUtill.stringToInt(cronAr[1])) + " " + SmartHomeUtils.getWkString(AutomationEditActivity.this,wv));
                        } else {
                            // Any value other than * in the year field is shown as a one-time
                            // timer. A cron with fewer than seven fields throws and is logged
                            // before any text is set.
                            txtDeviceRoom.setText(numFormat(UsefullUtill.stringToInt(cronAr[2])) + ":" + numFormat(UsefullUtill.stringToInt(cronAr[1])) + " " + getString(R.string.txt_condition_timer_once));
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                }
            }
        };
        recyclerCondition.setAdapter(mAdapterCaConditions);
        // A row click opens the editor that fits the condition: a value picker for known sensor,
        // lock and light properties, the thing-model lookup for other properties, or the timer
        // page.
        recyclerCondition.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= caConditions.size())
                    return;

                CaCondition caCondition = caConditions.get(position);

                // 判断此联动条件无效时,提示重新设置
                if (caCondition.getStatus() == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                    return;
                }

                // Device types below come from the product key and decide which picker opens. Each
                // handled branch returns, so only unmatched properties reach the thing-model
                // lookup.
                if (caCondition.getUri().equals("condition/device/property")) {
                    CaCondition.ParamsDeviceProperty params = (CaCondition.ParamsDeviceProperty)caCondition.getParams();
                    int productKey = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    if(productKey == 21){
                        if("CurrentTemperature".equals(params.getPropertyName())){   //设置温度
                            // The first column holds the compare words and the second the values,
                            // here -15 to 60 with the unit appended. The value list is added three
                            // times, one copy per compare word, because the picker looks up the
                            // second column by the first column's position.
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String temperature = getString(R.string.cCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=-15;i<=60;i++){
                                address.add(i + temperature);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    // Positions 0, 1 and 2 give >, = and <, and onValueSelected
                                    // stores = as ==. The unit is removed from the saved value, so
                                    // the entry built from 25 saves 25, while the full entry is
                                    // kept as the display name.
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    // Stripping the unit makes the value text numeric, so
                                    // onValueSelected stores it as a number rather than text.
                                    String careTmp = address.get(secondPos).replace(temperature,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("CurrentHumidity".equals(params.getPropertyName())){    // 设置湿度
                            // Humidity uses the same picker with 0 to 100 and the humidity unit.
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String humidity = getString(R.string.hCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=0;i<=100;i++){
                                address.add(i + humidity);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace(humidity,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }
                    }

                    // Types 26 and 1043 get their own ranges: temperature 0 to 45, humidity 0 to
                    // 100, formaldehyde 0 to 1 mg/m³, PM25 0 to 1000 and PM10 0 to 300.
                    if(productKey == 26 || productKey == 1043){
                        if("CurrentTemperature".equals(params.getPropertyName())){   //设置温度
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String temperature = getString(R.string.cCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // The range here starts at 0 instead of the -15 used for type 21.
                            for(int i=0;i<=45;i++){
                                address.add(i + temperature);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace(temperature,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("CurrentHumidity".equals(params.getPropertyName())){    // 设置湿度
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String humidity = getString(R.string.hCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=0;i<=100;i++){
                                address.add(i + humidity);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace(humidity,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("HCHO".equals(params.getPropertyName())){    // 设置甲醛
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=0;i<=100;i++){
                                // Entries step by one hundredth from 0.0 to 1.0, each with mg/m³
                                // appended. After the unit is removed, 0.25 is saved through
                                // stringToFloat, while 0.0 and 1.0, which end in .0, go through
                                // stringToInt.
                                address.add(i/100f + "mg/m³");
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace("mg/m³","");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("PM25".equals(params.getPropertyName())){    // 设置PM2.5
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // PM25 offers whole values from 0 to 1000, and the unit is removed in
                            // the same way when one is chosen.
                            for(int i=0;i<=1000;i++){
                                address.add(i + "ug/m³");
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace("ug/m³","");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("PM10".equals(params.getPropertyName())){    // 设置PM10
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // PM10 offers whole values from 0 to 300.
                            for(int i=0;i<=300;i++){
                                address.add(i + "ug/m³");
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace("ug/m³","");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }
                    }

                    //门锁的条件处理
                    if (productKey == 420) {
                        // Lock open conditions are edited on the lock's user page, because their
                        // value is a user id rather than a number.
                        if("OpenInfoLink".equals(params.getPropertyName())){
                            //开门信息
                            Intent intent = new Intent(AutomationEditActivity.this, Lock2UserManagerActivity.class);
                            // The page gets this activity's own extras, plus the mac, flow type 1
                            // and the ability. Its result returns through
                            // REQUEST_MODIFY_CONDITION.
                            intent.putExtras(getIntent());
                            intent.putExtra("device-mac", params.getDeviceName());
                            intent.putExtra("flowType", 1);

                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier(params.getPropertyName());
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            // The current user id is passed as the preselected value.
                            if(caCondition != null){
                                intent.putExtra("selected_value", params.getCompareValue().toString());
                            }
                            startActivityForResult(intent,REQUEST_MODIFY_CONDITION);

                            return;
                        }
                    }


                    // Illuminance conditions choose among six fixed levels instead of a free
                    // range.
                    if (productKey == 29 || productKey == 414) {
                        if("MeasuredIlluminance".equals(params.getPropertyName())) {
                            List<String> address = new ArrayList<>();
                            address.add("50");
                            address.add("150");
                            address.add("300");
                            address.add("500");
                            address.add("700");
                            address.add("1000");

                            HashMap<String, String> captionMap = new HashMap<>();
                            captionMap.put("50", getString(R.string.txt_light_level1));
                            captionMap.put("150", getString(R.string.txt_light_level2));
                            captionMap.put("300", getString(R.string.txt_light_level3));
                            captionMap.put("500", getString(R.string.txt_light_level5));
                            captionMap.put("700", getString(R.string.txt_light_level4));
                            captionMap.put("1000", getString(R.string.txt_light_level6));

                            // Passing <= as the value type makes onValueSelected store <= as the
                            // compare type, so the condition holds at or below the chosen level.
                            showDeviceAbilitySettingFragment(caCondition, null, params.getCompareValue().toString(), address, captionMap, "<=", params.getLocalizedPropertyName());
                            return;
                        }
                    }

                    // Any other property needs the product's thing model: the callback searches it
                    // for the property's spec and then opens the value fragment. The progress HUD
                    // shown here is dismissed by the callback on every path it handles.
                    EqSettingHelp.thingTslGetByProducyKey(params.getProductKey(), params.getDeviceName(), new ThingTslGetByProducyKeyCallback(AutomationEditActivity.this, caCondition, params));
                    showHUDProgress();
                } else if (caCondition.getUri().equals("condition/timer")) {
                    // Timer conditions open the timer page with the whole condition as JSON. The
                    // result replaces the first timer's params through
                    // REQUEST_MODIFY_CONDITION_TIMER.
                    Intent intent = new Intent(AutomationEditActivity.this, ConditionTimerActivity.class);
                    intent.putExtra("automation_condition", UsefullUtill.getJSONStr(caCondition));
                    startActivityForResult(intent, REQUEST_MODIFY_CONDITION_TIMER);
                }
            }

        });

        // A long press asks before deleting a condition and always consumes the press.
        recyclerCondition.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= caConditions.size())
                    return true;

                final CaCondition caCondition = caConditions.get(position);

                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(AutomationEditActivity.this);
                builder.setTitle("");
                String txtTitle = "";
                if (caCondition.getUri().equals("condition/device/property")) {
                    CaCondition.ParamsDeviceProperty param = (CaCondition.ParamsDeviceProperty)caCondition.getParams();
                    // Device-property conditions name the device and value in the question. Timer
                    // conditions use the timer title, and other kinds leave the name empty.
                    txtTitle = param.getDeviceNickName() + " " + param.getDeviceName() + ":" + param.getLocalizedCompareValueName();
                } else if (caCondition.getUri().equals("condition/timer")) {
                    txtTitle = getString(R.string.txt_automation_condition_timer);
                }
                builder.setMessage(String.format(getString(R.string.msg_sure_delete_thing), txtTitle));
                builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The condition is removed by object, not by position, so the one shown
                        // when the dialog opened is the one deleted.
                        caConditions.remove(caCondition);
                        showSceneAction();
                        needSave = true;
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
                return true;
            }
        });

        // The action adapter is given the sceneActions list itself and shares the condition row
        // layout.
        mAdapter = new FamiliarEasyAdapter<Action>(this, R.layout.common_item_device_ability_info, sceneActions) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position < 0 || position >= AutomationEditActivity.this.sceneActions.size())
                    return;

                View deviceIcon = holder.findView(R.id.device_icon);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                TextView txtDeviceRoom = (TextView) holder.findView(R.id.txt_device_room);
                TextView txtAction = (TextView) holder.findView(R.id.txt_action);
                TextView txtDelayInfo = (TextView)holder.findView(R.id.txt_delay_info);
                // The value text color is reset first, because the RGB branch below recolors it
                // and rows are recycled.
                txtDeviceRoom.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                deviceIcon.setAlpha(1.0f);
                txtDeviceName.setAlpha(1.0f);
                txtDeviceRoom.setAlpha(1.0f);
                txtAction.setAlpha(1.0f);
                txtDelayInfo.setAlpha(1.0f);
                // The delay line stays hidden unless the action has a delay.
                txtDelayInfo.setVisibility(View.GONE);

                Action action = AutomationEditActivity.this.sceneActions.get(position);

                // 判断此联动无效时,显示失效状态
                if (action.getStatus() == 0) {
                    deviceIcon.setAlpha(0.46f);
                    txtDeviceName.setAlpha(0.46f);
                    txtDeviceRoom.setAlpha(0.46f);
                    txtAction.setAlpha(0.46f);
                    txtDelayInfo.setAlpha(0.46f);
                }

                // setProperty rows show the nickname, the room, property:value text, an optional
                // delay line and the device icon.
                if (action.getUri().equals("action/device/setProperty")) {
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    //根据设备iotId查询出房间名
                    HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(params.getIotId());
                    int dkey = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    int icon = SmartHomeUtils.typeToIconNumber(dkey);
                    txtAction.setText(homeDevice != null && homeDevice.getRoomName() != null ? homeDevice.getRoomName() : "");
                    String strAction;
                    txtDeviceName.setText(params.getDeviceNickName());
                    // For type 418 the target temperature shows the raw value with the temperature
                    // unit instead of the stored display name.
                    if (dkey == 418 && params.getPropertyName().equals("targetTemperature")) {
                        strAction = params.getLocalizedPropertyName() + ":" + params.getPropertyValue() + getString(R.string.cCompany);
                    } else if (dkey == 422 && params.getPropertyName().equals("Handonoff")) {
                        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(params.getIotId());
                        if (status != null && "2".equals(status.get("HandType")) && "0".equals(params.getPropertyValue().toString()))
                            strAction = getString(R.string.title_gas720_valve_control) + ":" + getString(R.string.txt_gas720_valve_close);
                        else
                            strAction = params.getLocalizedPropertyName() + ":" + params.getLocalizedCompareValueName();
                    } else {
                        strAction = params.getLocalizedPropertyName() + ":" + params.getLocalizedCompareValueName();
                    }
                    if(params.getDelayedExecutionSeconds() != null) {
                        int delayTimeSecond = params.getDelayedExecutionSeconds();
                        // The delay shows whole minutes, and the leftover seconds only when they
                        // are not zero: 90 gives 1 minute and 30 seconds, 120 gives 2 minutes
                        // alone.
                        String delayTime = (delayTimeSecond / 60) + getString(R.string.picker_minite) + (delayTimeSecond % 60 == 0 ? "" : (delayTimeSecond % 60 + getString(R.string.second)));

                        txtDelayInfo.setVisibility(View.VISIBLE);
                        txtDelayInfo.setText(String.format(getString(R.string.txt_delay_exec_info), delayTime));
                    }
                    txtDeviceRoom.setText(strAction);

                    deviceIcon.setBackground(null);
                    DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(params.getIotId());
                    if (deviceInfo != null)
                        icon = SmartHomeUtils.getIconNumber(deviceInfo);
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, dkey, icon, R.drawable.loading_transparent);
                } else if (action.getUri().equals("action/mq/send")) {
                    // The four message kinds share one icon and differ only in title; the row text
                    // is the message.
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.title_automation_action_mq_msg);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                } else if(action.getUri().equals("action/sms/send")){
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.txt_send_messagge_phone);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                }else if(action.getUri().equals("action/email/send")){
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.txt_send_email_phone);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                }else if(action.getUri().equals("action/phone/send")){
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.txt_phone_reminder);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                }else if (action.getUri().equals("action/scene/trigger")) {
                    txtDeviceName.setText(R.string.txt_automation_action_scene);
                    deviceIcon.setBackground(null);

                    Action.ParamsActionScene params = (Action.ParamsActionScene) action.getParams();
                    String sceneIcon = params.getIcon();
                    // An action without an icon uses the default. A scen_icon_ name is swapped for
                    // scen_component_ before it is loaded.
                    if (TextUtils.isEmpty(sceneIcon))
                        sceneIcon = "https://cdn.example/icons/scen_icon_1.png";

                    if (sceneIcon.contains("scen_icon_")) {
                        sceneIcon = sceneIcon.replace("scen_icon_", "scen_component_");
                    }
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, sceneIcon, true);
                    txtDeviceRoom.setText(params.getName());
                } else if (action.getUri().equals("action/device/invokeService")) {
                    // Service rows start with the nickname, the room and the service's display
                    // name. The type branches below may replace the value text.
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    //根据设备iotId查询出房间名
                    HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(params.getIotId());
                    txtAction.setText(homeDevice != null && homeDevice.getRoomName() != null ? homeDevice.getRoomName() : "");
                    txtDeviceName.setText(params.getDeviceNickName());
                    txtDeviceRoom.setText(params.getLocalizedPropertyName());

                    deviceIcon.setBackground(null);

                    int dkey = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // Types 100002 and 100005 always show the power-switch wording, whatever the
                    // Action value is.
                    if (dkey == 100002 || dkey == 100005) {
                        txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + getString(R.string.power_switch));
                    } else if (dkey == 12 || dkey == 1 || dkey == 425) {
                        // The square character is colored from the Red, Green and Blue args.
                        // Missing or non-int args throw before the text changes, so the row keeps
                        // the plain name.
                        if ("LinkRGBColor".equals(params.getServiceName())) {
                            try {
                                int red = (int) params.getServiceArgs().get("Red") / 255;
                                int green = (int) params.getServiceArgs().get("Green") / 255;
                                int blue = (int) params.getServiceArgs().get("Blue") / 255;
                                txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":■");
                                txtDeviceRoom.setTextColor(Color.rgb(red, green, blue));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }else if (dkey == 419) {
                        if ("ControlDevice".equals(params.getServiceName())) {
                            // The defaults mark values that could not be read: MIN_VALUE for the
                            // id, -1 for mode, wind speed and power, and 31.9 for the temperature.
                            // Reading stops at the first failure, so later fields keep their
                            // defaults.
                            int id = Integer.MIN_VALUE;
                            int mode = -1;
                            // 31.9 表示未取到目标温度
                            double targetTemperature = 31.9;
                            int windspeed = -1;
                            int powerstate = -1;
                            try {
                                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                                id = (int) param.getServiceArgs().get("id");
                                mode = (int) param.getServiceArgs().get("mode");
                                targetTemperature = UsefullUtill.stringToDouble(param.getServiceArgs().get("targetTemperature").toString());
                                windspeed = (int) param.getServiceArgs().get("windspeed");
                                powerstate = (int) param.getServiceArgs().get("powerstate");
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }


                            // The summary is built only when the id was read and getAcDeviceName
                            // knows that unit. Otherwise the row keeps the display name set above.
                            String acName = SmartHomeUtils.getAcDeviceName(params.getIotId(), id);
                            if (id != Integer.MIN_VALUE && acName != null) {
                                String value = acName;
                                if (!TextUtils.isEmpty(value) && powerstate != -1)
                                    value += " ";
                                // Each part is appended after a space when text is already there.
                                // Power 1 and 0 pick the on and off labels. Mode codes 10, 9, 2,
                                // 12 and 13 each pick a mode label, and other codes add nothing.
                                if (powerstate == 1) {
                                    value += getString(R.string.devicecommon_Power_on);
                                } else if (powerstate == 0) {
                                    value += getString(R.string.devicecommon_Power_off);
                                }

                                if (!TextUtils.isEmpty(value) && mode != -1)
                                    value += " ";
                                switch (mode) {
                                    case 10:
                                        value += getString(R.string.txt_ac_mode_heating);
                                        break;
                                    case 9:
                                        value += getString(R.string.txt_ac_mode_cool);
                                        break;
                                    case 2:
                                        value += getString(R.string.txt_ac_mode_auto);
                                        break;
                                    case 12:
                                        value += getString(R.string.txt_ac_mode_fan);
                                        break;
                                    case 13:
                                        value += getString(R.string.txt_ac_mode_dehumidify);
                                        break;
                                }

                                if (targetTemperature != 31.9) {
                                    if (!TextUtils.isEmpty(value))
                                        value += " ";
                                    value += getString(R.string.thermostat_control) + (int) targetTemperature + getString(R.string.cCompany);
                                }

                                // The fan-speed label is added only when a wind speed was read.
                                // Speed 255 picks the auto label, 151 to 155 pick the five speed
                                // labels, and any other value adds nothing after the label.
                                if (!TextUtils.isEmpty(value) && windspeed != -1)
                                    value += " " + getString(R.string.allone_btn_fan_speed) + " ";

                                if (windspeed != 255) {
                                    switch (windspeed) {
                                        case 151:
                                            value += getString(R.string.txt_ac_wind_speed_low_fan);
                                            break;
                                        case 152:
                                            value += getString(R.string.txt_ac_wind_speed_lower_fan);
                                            break;
                                        case 153:
                                            value += getString(R.string.txt_ac_wind_speed_middle_fan);
                                            break;
                                        case 154:
                                            value += getString(R.string.txt_ac_wind_speed_higher_fan);
                                            break;
                                        case 155:
                                            value += getString(R.string.txt_ac_wind_speed_high_fan);
                                            break;
                                    }
                                } else {
                                    value += getString(R.string.txt_ac_wind_speed_auto_fan);
                                }
                                txtDeviceRoom.setText(value);
                            }
                        }
                    } else if (dkey == 424) {
                        //智能音箱
                        if (Objects.equals("playVoice", params.getServiceName())) {
                            //语音播报
                            String str = params.getLocalizedPropertyName() + ":";
                            // playVoice rows show the spoken text from serviceArgs rather than the
                            // stored display value.
                            str += params.getServiceArgs().get("text").toString();
                            txtDeviceRoom.setText(str);
                        }

                        // SkillControl rows show the skill name from serviceArgs. playMusic and
                        // actionVoiceScene below show the stored display value instead.
                        if (Objects.equals("SkillControl", params.getServiceName())) {
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getServiceArgs().get("skill").toString(); //Skill
                            txtDeviceRoom.setText(str);
                        }

                        if (Objects.equals("playMusic", params.getServiceName())) {
                            //播放音乐
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getLocalizedCompareValueName();
                            txtDeviceRoom.setText(str);
                        }

                        if (Objects.equals("actionVoiceScene", params.getServiceName())) {
                            //音箱场景
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getLocalizedCompareValueName();
                            txtDeviceRoom.setText(str);
                        }
                    }

                    // The icon choice is the same as for setProperty rows: the device-type icon
                    // unless DeviceManage has the device.
                    int icon = SmartHomeUtils.typeToIconNumber(dkey);
                    DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(params.getIotId());
                    if (deviceInfo != null)
                        icon = SmartHomeUtils.getIconNumber(deviceInfo);
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, dkey, icon, R.drawable.loading_transparent);
                }
            }
        };
        recyclerAction.setAdapter(mAdapter);
        // A row click opens the editor that fits the action's uri and device type. Most editors
        // report back through a request code or a listener that updates this same action object.
        recyclerAction.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= sceneActions.size())
                    return;

                Action action = sceneActions.get(position);

                // 判断此联动条件无效时,提示重新设置
                if (action.getStatus() == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                    return;
                }

                // The default page is DeviceAbilitySettingActivity, but for some device types and
                // identifiers the intent is redirected with setClass to a dedicated page. All of
                // them return through REQUEST_MODIFY_ACTION, which finds the action again by mac
                // and identifier.
                if (action.getUri().equals("action/device/setProperty")) {
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    int dType = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    Intent intent = new Intent(AutomationEditActivity.this, DeviceAbilitySettingActivity.class);
                    intent.putExtra("device-mac", params.getDeviceName());
                    intent.putExtra("productKey", params.getProductKey());
                    DeviceAbility deviceAbility = new DeviceAbility();
                    deviceAbility.setType(1);
                    deviceAbility.setName(params.getLocalizedPropertyName());
                    deviceAbility.setIdentifier(params.getPropertyName());
                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                    // The current value is passed as text. The delay is passed only when one is
                    // set, so the page can show it.
                    intent.putExtra("selected_value", params.getPropertyValue().toString());
                    if(params.getDelayedExecutionSeconds() != null) {
                        intent.putExtra("action_delay_time",  params.getDelayedExecutionSeconds());
                    }
                    // Types 1 and 12 send BrightnessLevel to the RGB level page and
                    // ColorTemperature to the color-temperature page. Type 69 sends
                    // CurtainPosition to the curtain page, type 11 maps ColorTemperature and
                    // Brightness the same way, and type 100007 sends TargetTemperature to the
                    // color-temperature page.
                    if (dType == 1 || dType == 12) {
                        if (deviceAbility.getIdentifier().equals("BrightnessLevel"))
                            intent.setClass(AutomationEditActivity.this, RgbLightLevelSettingActivity.class);
                        else if(deviceAbility.getIdentifier().equals("ColorTemperature"))
                            intent.setClass(AutomationEditActivity.this, ColorTemperatureSettingActivity.class);
                    } else if (dType == 69) {
                        if(deviceAbility.getIdentifier().equals("CurtainPosition"))
                            intent.setClass(AutomationEditActivity.this, CurtainPositionSettingActivity.class);
                    } else if (dType == 11) {
                        if(deviceAbility.getIdentifier().equals("ColorTemperature"))
                            intent.setClass(AutomationEditActivity.this, ColorTemperatureSettingActivity.class);
                        else if(deviceAbility.getIdentifier().equals("Brightness"))
                            intent.setClass(AutomationEditActivity.this, RgbLightLevelSettingActivity.class);
                    } else if(dType == 100007){
                       if(deviceAbility.getIdentifier().equals("TargetTemperature"))
                           intent.setClass(AutomationEditActivity.this, ColorTemperatureSettingActivity.class);
                    }
                    // Identifiers with no dedicated page stay on DeviceAbilitySettingActivity.
                    startActivityForResult(intent, REQUEST_MODIFY_ACTION);
                } else if (action.getUri().equals("action/mq/send") || action.getUri().equals("action/sms/send")
                        ||action.getUri().equals("action/phone/send") || action.getUri().equals("action/email/send")) {//消息通知 联动
                    // The row is remembered so the result can update it in place. The handler
                    // after the switch clears the field even when the page is cancelled.
                    actionModifyMqSend = action;
                    Class<?> act = ActionMessageSendActivity.class;
                    // The page depends on the message kind. The push-message page is the default
                    // when no case matches.
                    switch (action.getUri()){
                        case "action/mq/send":  //推送消息
                            act = ActionMessageSendActivity.class;
                            break;
                        case "action/sms/send":  //短信提醒
                            act = ActionSendPhoneSmsActivity.class;
                            break;
                        case "action/phone/send":  //电话提醒
                            act = ActionPhoneReminderActivity.class;
                            break;
                        case "action/email/send":  //邮箱提醒
                            act = ActionSendEmailActivity.class;
                            break;
                    }
                    Intent intent = new Intent(AutomationEditActivity.this, act);
                    intent.putExtra("scene_action", UsefullUtill.getJSONStr(action));
                    startActivityForResult(intent, REQUEST_MODIFY_ACTION_MQ_SEND);
                } else if (action.getUri().equals("action/scene/trigger")) {//场景
                    // Same pattern for scene triggers: the clicked action is remembered and
                    // updated by REQUEST_MODIFY_ACTION_SCENE.
                    actionModifyScene = action;
                    Intent intent = new Intent(AutomationEditActivity.this, AutomationActionSceneActivity.class);
                    intent.putExtra("scene_action", UsefullUtill.getJSONStr(action));
                    startActivityForResult(intent, REQUEST_MODIFY_ACTION_SCENE);
                } else if (action.getUri().equals("action/device/invokeService")){
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    int dType = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // Types 100002 and 100005 offer one fixed value, labelled as the power switch,
                    // in the enum fragment. The choice returns through onValueSelected, which
                    // stores it as the Action arg.
                    if (dType == 100002){
                        if (params.getServiceName().equals("ExecuteAction")) {
                            List<String> address = new ArrayList<>();
                            address.add("11"); // List<String> 存 service 属性的 CompareValue
                            HashMap<String, String> captionMap = new HashMap<>();
                            captionMap.put("11", getString(R.string.power_switch)); // HashMap<String, String> 存 service 属性的 CompareValue 的提示
                            showDeviceAbilitySettingFragment(null, action, params.getServiceArgs().get("Action").toString(), address, captionMap, "enum", getString(R.string.scene_mana_add_action));
                        }
                    }else if(dType == 100005){
                        if (params.getServiceName().equals("ExecuteAction")) {
                            List<String> address = new ArrayList<>();
                            address.add("10"); // List<String> 存 service 属性的 CompareValue
                            HashMap<String, String> captionMap = new HashMap<>();
                            captionMap.put("10", getString(R.string.power_switch)); // HashMap<String, String> 存 service 属性的 CompareValue 的提示
                            showDeviceAbilitySettingFragment(null, action, params.getServiceArgs().get("Action").toString(), address, captionMap, "enum", getString(R.string.scene_mana_add_action));
                        }
                    } else if (dType == 1 || dType == 12 || dType == 425) {
                        if ("LinkRGBColor".equals(params.getServiceName())) {
                            // The colors start at 0 and are filled from serviceArgs when they can
                            // be read. The fragment reports the choice back to onValueSelected.
                            int red = 0;
                            int green = 0;
                            int blue = 0;
                            try {
                                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                                red = (int) param.getServiceArgs().get("Red");
                                green = (int) param.getServiceArgs().get("Green");
                                blue = (int) param.getServiceArgs().get("Blue");
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            new RGBColorSettingFragment()
                                    .setAbilityName(params.getLocalizedPropertyName())
                                    .setAction(action)
                                    .setRed(red)
                                    .setGreen(green)
                                    .setBlue(blue)
                                    .setOnValueSelectedListener(AutomationEditActivity.this)
                                    .setmMargin(0)
                                    .setLayoutGravity(Gravity.BOTTOM)
                                    .show(getSupportFragmentManager());
                        }
                    }else if (dType == 419) { //空调
                        // The select fragment calls onAcDevicePropertySelected, which opens a
                        // setting fragment that ends in onAcDevicePropertySet.
                        if ("ControlDevice".equals(params.getServiceName())) {
                            try {
                                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                                int id = (int) param.getServiceArgs().get("id");
                                int mode = (int) param.getServiceArgs().get("mode");
                                double targetTemperature = UsefullUtill.stringToDouble(param.getServiceArgs().get("targetTemperature").toString());
                                int windspeed = (int) param.getServiceArgs().get("windspeed");
                                int powerstate = (int) param.getServiceArgs().get("powerstate");

                                // A unit that getAcDeviceName does not know is reported as invalid
                                // and nothing opens. A missing arg throws, is logged, and also
                                // opens nothing.
                                String acName = SmartHomeUtils.getAcDeviceName(param.getIotId(), id);
                                if (acName == null) {
                                    SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                                    return;
                                }

                                new AcDevicePropertySelectFragment()
                                        .setOnAcDevicePropertySelectedListener(AutomationEditActivity.this)
                                        .setAcDeviceName(acName)
                                        .setAcDeviceId(id)
                                        .setMode(mode)
                                        .setTargetTemperature(targetTemperature)
                                        .setWindspeed(windspeed)
                                        .setPowerstate(powerstate)
                                        .setDeviceName(param.getDeviceName())
                                        .setmMargin(0)
                                        .setLayoutGravity(Gravity.BOTTOM)
                                        .show(getSupportFragmentManager());
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    } else if (dType == 424) {
                        // Each type 424 service opens its own page after storing the row in
                        // actionModify. The checks are separate ifs, and each page's result case
                        // changes actionModify only if its service name matches.
                        if ("playVoice".equals(params.getServiceName())) {
                            //语音播报
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("playVoice");
                            deviceAbility.setName(getString(R.string.localized_property_name_play_voice));
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, PlayVoiceActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            try{
                                // If the current text cannot be read, the page opens without a
                                // preselected value.
                                intent.putExtra("selected_value", params.getServiceArgs().get("text").toString());
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, REQUEST_MODIFY_ACTION_PLAY_VOICE);
                        }

                        if (Objects.equals("SkillControl", params.getServiceName())) {
                            //Skill
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("SkillControl");
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, SkillControlActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            try{
                                // The current skill is rebuilt from serviceArgs and passed as
                                // JSON. Any missing key throws and leaves the page without a
                                // preselected value.
                                Skill skill = new Skill();
                                skill.setSkill(params.getServiceArgs().get("skill").toString());
                                skill.setTask(params.getServiceArgs().get("task").toString());
                                skill.setIntent(params.getServiceArgs().get("intent").toString());
                                skill.setSlots(params.getServiceArgs().get("slots").toString());
                                intent.putExtra("selected_value", UsefullUtill.getJSONStr(skill));
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, REQUEST_MODIFY_ACTION_SKILL_CONTROL);
                        }

                        if (Objects.equals("playMusic", params.getServiceName())) {
                            //播放音乐
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("playMusic");
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, GwMusicSettingActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            intent.putExtra("is_link", true);
                            try{
                                // The whole serviceArgs map is passed as JSON. The music result
                                // reads song, singer and id back from a JSON value.
                                intent.putExtra("selected_value", UsefullUtill.getJSONStr(params.getServiceArgs()));
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, REQUEST_MODIFY_ACTION_PLAY_MUSIC);
                        }

                        if ("actionVoiceScene".equals(params.getServiceName())) {
                            //音箱场景
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("actionVoiceScene");
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, VoiceSceneActionActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            try{
                                // The current scene id is passed as the preselected value when
                                // serviceArgs has one.
                                intent.putExtra("selected_value", params.getServiceArgs().get("sceneId").toString());
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, REQUEST_MODIFY_ACTION_VOICE_SCENE);
                        }
                    }
                }
            }
        });
        // A long press asks before deleting an action and always consumes the press.
        recyclerAction.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= sceneActions.size())
                    return true;

                final Action action = sceneActions.get(position);
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(AutomationEditActivity.this);
                builder.setTitle("");
                String txtTitle = getString(R.string.txt_this_action);
                // Only setProperty actions name the device, property and value in the question;
                // other kinds use the generic this-action wording.
                if (action.getUri().equals("action/device/setProperty")) {
                    Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                    txtTitle = param.getDeviceNickName() + " " + param.getLocalizedPropertyName() + ":" + param.getLocalizedCompareValueName();
                }
                builder.setMessage(String.format(getString(R.string.msg_sure_delete_thing), txtTitle));
                builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The action is removed by object, so the action shown in the dialog is
                        // the one deleted.
                        sceneActions.remove(action);
                        showSceneAction();
                        needSave = true;
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
                return true;
            }
        });

        // Sets the mode text and the enable-time state once the views exist; disableAbility is
        // still empty at this point.
        showAutomationMode();
    }

    private void initData() {
        // scene_info_bean decides the path. When it is absent or cannot be parsed, a new
        // automation is built from the intent extras; when it is present, an existing scene is
        // loaded from both services.
        String sceneInfoBeanJsonStr = getIntent().getStringExtra("scene_info_bean");
        if (!TextUtils.isEmpty(sceneInfoBeanJsonStr)) {
            sceneInfoBean = UsefullUtill.getModelFromJSONStr(sceneInfoBeanJsonStr, SceneInfoBean.class);
        }
        if (sceneInfoBean == null) {
            // A new automation starts with the default icon and the default title, which is then
            // replaced by scene_name when given.
            selectedIconUrl = "https://icons.example/link_icon_1.png";
            txtSceneName.setText(R.string.title_automation_name);
            String sceneName = getIntent().getStringExtra("scene_name");
            if (!TextUtils.isEmpty(sceneName)) {
                txtSceneName.setText(sceneName);
            }
            String sceneActionJsonStr = getIntent().getStringExtra("scene_action");
            String caConditionsJsonStr = getIntent().getStringExtra("automation_condition");
            // An automation_mode extra replaces the default all mode.
            String automationModeStr = getIntent().getStringExtra("automation_mode");
            if (!TextUtils.isEmpty(automationModeStr)) {
                automationMode = automationModeStr;
            }
            try {
                JSONArray jsonArray = new JSONArray(sceneActionJsonStr);
                int arraySize = jsonArray.length();
                // A new automation that arrives with actions counts as changed, so leaving asks
                // for confirmation.
                needSave = arraySize > 0;
                for (int i = 0; i < arraySize; i++) {
                    // The same model parse as onActivityResult, followed by typed params per uri.
                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);
                    switch (action.getUri()) {
                        case "action/device/invokeService":
                            try {
                                // Params are rebuilt from the raw element. iotId, serviceArgs and
                                // serviceName are required, and the device and label fields are
                                // copied when present. If a required key is missing, the error is
                                // logged and the action is still added with its model-parsed
                                // params.
                                JSONObject serviceActionJsonObj = new JSONObject(jsonArray.getString(i));
                                Action.ParamsSetProperty srviceActionParams = new Action.ParamsSetProperty();
                                srviceActionParams.setIotId(serviceActionJsonObj.getJSONObject("params").getString("iotId"));
                                srviceActionParams.setServiceArgs(serviceActionJsonObj.getJSONObject("params").getJSONObject("serviceArgs"));
                                srviceActionParams.setServiceName(serviceActionJsonObj.getJSONObject("params").getString("serviceName"));
                                srviceActionParams.setDeviceName(serviceActionJsonObj.getJSONObject("params").optString("deviceName"));
                                srviceActionParams.setDeviceNickName(serviceActionJsonObj.getJSONObject("params").optString("deviceNickName"));
                                srviceActionParams.setProductKey(serviceActionJsonObj.getJSONObject("params").optString("productKey"));
                                srviceActionParams.setLocalizedPropertyName(serviceActionJsonObj.getJSONObject("params").optString("localizedPropertyName"));
                                srviceActionParams.setLocalizedCompareValueName(serviceActionJsonObj.getJSONObject("params").optString("localizedCompareValueName"));
                                action.setParams(srviceActionParams);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                        // Scene-trigger actions keep the params from the model parse.
                        case "action/scene/trigger":
                            break;
                        case "action/device/setProperty":
                            try {
                                JSONObject setPropertyJsonObj = new JSONObject(jsonArray.getString(i));
                                Action.ParamsSetProperty setPropertyParams = UsefullUtill.getModelFromJSONStr(setPropertyJsonObj.getString("params"), Action.ParamsSetProperty.class);
                                // The usual number rule: 1.5 becomes a float, while 1 or 1.0 goes
                                // through stringToInt.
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
                    // Every parsed action is added whether or not its typed params succeeded.
                    // Status is left as the JSON gave it.
                    sceneActions.add(action);
                }

                showSceneAction();
            } catch (Exception e) {
                // A missing or malformed scene_action extra fails the array parse. The error is
                // logged and the list stays empty.
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            try {
                JSONArray jsonArray = new JSONArray(caConditionsJsonStr);
                int arraySize = jsonArray.length();
                for (int i = 0; i < arraySize; i++) {
                    CaCondition caCondition = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), CaCondition.class);
                    // Only device-property conditions get typed params and the number rule. Every
                    // condition is added to caConditions, timers and time ranges alike, so a time
                    // range from the intent joins the list rather than caConditionTimeRange.
                    switch (caCondition.getUri()) {
                        case "condition/device/property":
                            try {
                                JSONObject setPropertyJsonObj = new JSONObject(jsonArray.getString(i));
                                CaCondition.ParamsDeviceProperty conditionPropertyParams = UsefullUtill.getModelFromJSONStr(setPropertyJsonObj.getString("params"), CaCondition.ParamsDeviceProperty.class);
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

                showSceneAction();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else {
            // An existing scene takes its icon, name and id from the bean, and the rest arrives
            // through the callbacks.
            selectedIconUrl = sceneInfoBean.getIcon();
            txtSceneName.setText(sceneInfoBean.getName());
            livingSceneId = sceneInfoBean.getId();

            // Two loads run at the same time. SceneInfoGetCallback fills the mode, the conditions
            // and most actions, and GetSceneInfoJsonCallback adds the SMS, email and phone actions
            // and calrezoSceneId. Both append to sceneActions, so the row order depends on which
            // answer arrives first.
            EqSettingHelp.sceneInfoGet(sceneInfoBean.getId(), "1", new SceneInfoGetCallback(this));
            HttpManage.getInstance().sceneInfoGet(sceneInfoBean.getId(), new GetSceneInfoJsonCallback(this));
        }
        // Both paths end by loading the icon for the URL chosen above.
        showSceneIcon();
    }

    private void showSceneIcon() {
        SmartHomeUtils.loadImage(this, iconScene, getSceneIconUrl(), true);
    }

    private String getSceneIconUrl() {
        // Returns a rewritten copy and leaves selectedIconUrl unchanged. For example, a name
        // ending in scen_icon_3.png becomes link_icon_3.png.
        return selectedIconUrl.replace("scen_icon_", "link_icon_");
    }

    private void showSceneAction() {
        // disableAbility is rebuilt from scratch. setProperty actions add mac_property_value,
        // service actions mac_service, property conditions mac_property, and timer and time-range
        // conditions their uri, all joined by colons. For example, a setProperty of PowerSwitch_1
        // to 1 on device AA plus a timer gives AA_PowerSwitch_1_1:condition/timer.
        disableAbility = "";
        for (int i = 0; i < sceneActions.size(); i++) {
            Action action = sceneActions.get(i);
            if (action.getUri().equals("action/device/setProperty") || action.getUri().equals("action/device/invokeService")) {
                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                String tempAbility = "";
                if (action.getUri().equals("action/device/setProperty")) {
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

        // Conditions are appended after the actions, so the key order follows the two lists.
        for (int i = 0; i < caConditions.size(); i++) {
            CaCondition caCondition = caConditions.get(i);
            if (caCondition.getUri().equals("condition/device/property")) {
                CaCondition.ParamsDeviceProperty paramsDeviceProperty = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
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
        // The time range is added from its own field, because it is not in caConditions.
        if (caConditionTimeRange != null) {
            if (TextUtils.isEmpty(disableAbility)) {
                disableAbility = "condition/timeRange";
            } else {
                disableAbility = disableAbility + ":" + "condition/timeRange";
            }
        }

        // An empty list shows the add button in place of the list and its divider; a non-empty one
        // shows the list and hides the button.
        if (SmartHomeUtils.isEmptyList(caConditions)) {
            btnAddCondition.setVisibility(View.VISIBLE);
            recyclerCondition.setVisibility(View.GONE);
            lineDivedCondition.setVisibility(View.GONE);
        } else {
            btnAddCondition.setVisibility(View.GONE);
            recyclerCondition.setVisibility(View.VISIBLE);
            lineDivedCondition.setVisibility(View.VISIBLE);
        }
        // Both adapters read the lists directly, so a notify is all they need to show changes.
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
            // The info line is begin-end, followed by the once wording when repeat is empty or by
            // the week-day text otherwise. With no time range it is blank.
            avalibleTimeStr = paramsTimeCane.getBeginDate() + "-" + paramsTimeCane.getEndDate();
            if (TextUtils.isEmpty(paramsTimeCane.getRepeat())) {
                avalibleTimeStr += " " +getString(R.string.txt_condition_timer_once);
            } else {
                // repeat lists week days 1..7; each maps to one bit of the week mask
                int[] weekResourse = {1, 2, 4, 8, 16, 32, 64};
                int loopCount = 0;
                // For example, repeat 1,7 gives 1 plus 64, which is 65, the mask passed to
                // getWkString.
                for (int i = 0; i < weekResourse.length; i++) {
                    if (paramsTimeCane.getRepeat().contains("" + (i + 1))) {
                        loopCount += weekResourse[i];
                    }
                }
                avalibleTimeStr += " " +SmartHomeUtils.getWkString(this, loopCount);
            }
        }
        txtAutomationEnableTimeInfo.setText(avalibleTimeStr);
        // The mode display is refreshed last, because it reads the disableAbility built above.
        showAutomationMode();
    }

    private void showAutomationMode() {
        // In all mode the enable-time row is greyed and disabled while any timer condition exists.
        // In any mode it is always disabled, and any other mode value changes nothing.
        if ("all".equals(automationMode)) {
            txtConditionExec.setText(R.string.txt_condition_satisfied_all);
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
     * Entry point from ThingTslGetByProducyKeyCallback. It picks the ability name and current
     * value from whichever property is set, with the action's winning when both are, narrows the
     * offered values for a few device types, and hands off to the display overload. It changes the
     * passed list and map, and may rename the action's property.
     */
    private void showDeviceAbilitySettingFragment(CaCondition caCondition, CaCondition.ParamsDeviceProperty conditionProperty, Action action, Action.ParamsSetProperty actionProperty, List<String> values, HashMap<String, String> valueNameMap, String valueType) {
        String abilityName = "";
        String selectedValue = "";
        // The condition's current compare value becomes the preselected value.
        if (conditionProperty != null) {
            abilityName = conditionProperty.getLocalizedPropertyName();
            selectedValue = conditionProperty.getCompareValue().toString();
        }
        if (actionProperty != null) {
            int deviceType = SmartHomeUtils.productKeyToDeviceType(actionProperty.getProductKey());
            // For type 422 Handonoff, a status HandType of 2 narrows the choice to 0, shown with
            // the valve-close label, and renames the property to valve control.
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
                // For type 418 wind speed, 152 and 154 are always dropped, and 255 is dropped when
                // the status deviceType is 2. remove works by value, so an entry that is not
                // present is simply skipped.
                if ("windspeed".equals(actionProperty.getPropertyName())) {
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
                    // For mode, deviceType 1 drops 2, deviceType 3 drops 2, 9, 12 and 13, and
                    // deviceType 2 or a missing status keeps every value.
                    Map<String, String> statusMap = DeviceStatusManage.getInstance().getDeviceStatus(actionProperty.getIotId());
                    if (statusMap != null) {
                        String deviceTypeValue = statusMap.get("deviceType");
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
            // The name is read after the changes above, so a renamed valve property shows its new
            // name.
            abilityName = actionProperty.getLocalizedPropertyName();
            selectedValue = actionProperty.getPropertyValue().toString();
        }
        showDeviceAbilitySettingFragment(caCondition, action, selectedValue, values, valueNameMap, valueType, abilityName);
    }

    /**
     * Opens the value fragment at the bottom with this activity as listener. The choice returns
     * through onValueSelected together with the same condition or action object.
     */
    private void showDeviceAbilitySettingFragment(CaCondition caCondition, Action action, String selectedValue, List<String> values, HashMap<String, String> valueNameMap, String valueType, String abilityName) {
        new DeviceAbilitySettingFragment().setCaCondition(caCondition).setAction(action).setAbilityName(abilityName).setSelectedValue(selectedValue).setValues(values).setValueNameMap(valueNameMap).setValueType(valueType).setOnValueSelectedListener(this).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
    }

    /**
     * 创建行为模式（阿里云）
     */
    private void sceneCreate() {
        // Builds the full create request for the EqSettingHelp side: fixed catalog 1, enabled, the
        // typed name and icon, sceneType CA and the current mode, then the conditions and actions
        // converted to plain maps.
        Map<String, Object> param = new HashMap<>();
        param.put("homeId", HomeManage.getInstance().getCurrentHomeId()); //当前家庭id
        param.put("catalogId", "1"); //行为模式分类id
        param.put("enable", true); //是否开启
        param.put("name", txtSceneName.getText().toString()); //场景名称
        if (TextUtils.isEmpty(selectedIconUrl)) {
            param.put("icon", "https://icons.example/heySmart/link_icon_1.png"); //场景图标
        } else {
            // This overwrites the field, so calrezoSceneCreate later sends the link_icon_ form as
            // well.
            selectedIconUrl = selectedIconUrl.replace("scen_icon_", "link_icon_"); //处理图标
            param.put("icon", selectedIconUrl); //场景图标
        }
        param.put("iconColor", "#19BBFF"); //场景颜色
        param.put("sceneType", sceneType); //场景类型，默认CA
        param.put("mode", automationMode); //条件触发方式

        List<Map<String, Object>> caConditionsList = new ArrayList<>();
        // The time range is appended only while the loop runs and is removed below. The timer
        // early return removes it too, so caConditions never keeps it.
        if (caConditionTimeRange != null) {
            caConditions.add(caConditionTimeRange);
        }
        for (int i = 0; i < caConditions.size(); i++) {
            CaCondition caCondition = caConditions.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("uri", caCondition.getUri());
            // A uri without a case here is sent with its uri only and no params.
            switch (caCondition.getUri()) {
                case "condition/device/property": {//设备属性变化
                    CaCondition.ParamsDeviceProperty paramsInfo = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
                    Map<String, Object> params = new HashMap<>();
                    params.put("iotId", paramsInfo.getIotId());
                    params.put("compareType", paramsInfo.getCompareType());
                    params.put("deviceName", paramsInfo.getDeviceName());
                    // The compare value gets the number rule again before sending: 25 or 25.0 as
                    // an int, 25.5 as a float.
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
                    // A one-time timer whose moment is not after now stops the save with a tip,
                    // and nothing is sent.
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
        if (caConditionTimeRange != null) {
            caConditions.remove(caConditionTimeRange);
        }
        param.put("caConditions", caConditionsList);

        List<Map<String, Object>> actionsList = new ArrayList<>();
        // When every action is an SMS, email or phone action, an mq/send action with the first
        // action's params is appended. Those three kinds are skipped below, so without it the
        // actions list would be empty. The list is never empty here, because onClick requires one
        // action. The added action stays in sceneActions and shows as a push-message row.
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
        if (isContactCompant) {
            Action action = new Action("action/mq/send", 1, sceneActions.get(0).getParams());
            sceneActions.add(action);
        }
        // Each action becomes a map with its uri and only the params fields that this service is
        // given.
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
                    if (SmartHomeUtils.isNumeric(paramsInfo.getPropertyValue().toString())) {
                        if (paramsInfo.getPropertyValue().toString().endsWith(".0") || !paramsInfo.getPropertyValue().toString().contains(".")) {
                            params.put("propertyValue", UsefullUtill.stringToInt(paramsInfo.getPropertyValue().toString()));
                        } else {
                            params.put("propertyValue", UsefullUtill.stringToFloat(paramsInfo.getPropertyValue().toString()));
                        }
                    } else {
                        params.put("propertyValue", paramsInfo.getPropertyValue());
                    }
                    // The delay is sent only when one is set.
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
                    // The display value is sent along with the service call only when it is not
                    // empty.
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
                // The three contact kinds land here and are left out of the request;
                // calrezoSceneCreate sends them to the other service.
                default:
                    continue;
            }
            actionsList.add(map);
        }
        param.put("actions", actionsList);

        // The answer goes to SceneCreateCallback, which records livingSceneId and continues with
        // calrezoSceneCreate or calrezoSceneUpdate.
        EqSettingHelp.homeSceneCreate(param, new SceneCreateCallback(this));
        showHUDProgress();
    }

    /**
     * 创建自动化
     */
    private void calrezoSceneCreate() {
        // Sends the SMS, email and phone actions of a newly saved scene to the HttpManage side,
        // linked through livingSceneId. Without any such action there is nothing to send, so the
        // page closes right after the first save.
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
        if (!isContactCompant) { // 不包含联系人动作时直接结束
            finish();
            return;
        }
        JSONArray caConditionsList = new JSONArray();
        try {
            // The time range is appended here as in sceneCreate and removed after the loop or on
            // the timer early return.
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
            // Only the contact kinds are sent, each with its message as content. Every other kind
            // is skipped.
            for (int i = 0; i < sceneActions.size(); i++) {
                Action sceneAction = sceneActions.get(i);
                JSONObject map = new JSONObject();
                map.put("uri", sceneAction.getUri());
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
        // MyJsonCallback closes the page whether this succeeds or fails.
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

    private void sceneUpdate() {
        // Same request shape as sceneCreate plus sceneId taken from the bean. The three contact
        // kinds are skipped below, and no push action is added for them here.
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
        // The time range is appended here as in sceneCreate and removed after the loop or on the
        // timer early return.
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

                    // An expired one-time timer stops the update with a tip before any request is
                    // sent.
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
                    if (SmartHomeUtils.isNumeric(paramsDeviceProperty.getCompareValue().toString())) {
                        // The same number rule, written the other way round: a fractional part
                        // other than .0 takes stringToFloat, and every other numeric value takes
                        // stringToInt.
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
            camapList.add(cameraMap);
        }
        if (caConditionTimeRange != null) {
            caConditions.remove(caConditionTimeRange);
        }
        map.put("caConditions", camapList);
        List<Map<String, Object>> acList = new ArrayList<>();
        // Action maps are built as in sceneCreate. An unknown uri falls out of the switch and is
        // still sent with its uri only.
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
                // The contact kinds are not part of this request; calrezoSceneUpdate sends them to
                // the other service.
                case "action/sms/send":
                case "action/email/send":
                case "action/phone/send":
                    continue;
            }
            acList.add(cameraMap);
        }
        map.put("actions", acList);
        // The same callback as for create. Because livingSceneId is already set, it only moves on
        // to the second step.
        EqSettingHelp.sceneUpdate(map, new SceneCreateCallback(this));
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

        JSONArray caConditionsArray = new JSONArray();

        try {
            // The conditions are converted as in calrezoSceneCreate, with the time range appended
            // only for the loop.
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
                        // Time ranges become the same linux cron as in calrezoSceneCreate, for
                        // example 30-45 08-18 * * 1,2,3.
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

        // Only the three contact kinds are sent, each with its message as content. Every other
        // kind falls through the switch.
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

        // The HUD from sceneUpdate was already dismissed by SceneCreateCallback. MyJsonCallback
        // closes the page when this call returns, whether it succeeds or fails.
        HttpManage.getInstance().sceneUpdate(calrezoSceneId, txtSceneName.getText().toString(),
                TextUtils.isEmpty(selectedIconUrl) ? "https://icons.example/scene/link_icon_1.png"
                        : selectedIconUrl, "#19BBFF", null, null,
                null, caConditionsArray, actionArray, sceneType, automationMode, 1, livingSceneId,new MyJsonCallback(this));
    }

    /**
     * 小于10的数字在前面补0
     */
    private String numFormat(int date) {

        // Pads one-digit values for clock text: 7 gives 07, 0 gives 00, and 12 stays 12.
        if (date >= 10) {
            return date + "";
        } else {
            return "0" + date;
        }
    }

    /**
     * Checks whether a timer condition can still fire. The cron is split on spaces and field 6 is
     * the year. A * there means a repeating timer, which always passes.
     */
    private boolean judgeConditionTimer(String cron) {

        try {
            String[] valuesTime = cron.split(" ");
            if (valuesTime[6].equals("*")) {
                return true;
            } else {
                Calendar calendarConditionTimer = Calendar.getInstance();
                // The year, the month from field 4 minus one for the zero-based Calendar months,
                // the day, the hour and the minute are set on a calendar of now. The seconds and
                // milliseconds of now are kept.
                calendarConditionTimer.set(Calendar.YEAR, UsefullUtill.stringToInt(valuesTime[6]));
                calendarConditionTimer.set(Calendar.MONTH, UsefullUtill.stringToInt(valuesTime[4]) - 1);
                calendarConditionTimer.set(Calendar.DAY_OF_MONTH, UsefullUtill.stringToInt(valuesTime[3]));
                calendarConditionTimer.set(Calendar.HOUR_OF_DAY, UsefullUtill.stringToInt(valuesTime[2]));
                // The timer passes only if that moment is after now, so a one-time timer set for
                // the current minute can pass or fail depending on the seconds.
                calendarConditionTimer.set(Calendar.MINUTE, UsefullUtill.stringToInt(valuesTime[1]));

                Calendar calendarCurrent = Calendar.getInstance();
                return calendarConditionTimer.getTime().after(calendarCurrent.getTime());
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            // A cron that cannot be split or parsed is allowed through rather than blocking the
            // save.
            return true;
        }
    }


    /**
     * A two-column picker: optionsItems fill the first column, and optionsItemsChild holds one
     * second-column list per first-column entry. Only the second column scrolls cyclically. The
     * listener receives the chosen positions.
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
     * Asks before discarding unsaved edits. OK closes the page without saving, and Cancel keeps
     * editing.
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
     * Reads the first entry of the data array from the HttpManage side. Like every callback here,
     * it holds the activity in a WeakReference; if the activity is gone, get() returns null and
     * the resulting exception is caught and logged.
     */
    private static class GetSceneInfoJsonCallback extends JsonCallback<String> {

        private WeakReference<AutomationEditActivity> automationEditActivity;

        public GetSceneInfoJsonCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<AutomationEditActivity>(automationEditActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {

            try {
                // An empty data array or a body that is not JSON throws here, is logged, and
                // leaves the lists and calrezoSceneId unchanged.
                JSONObject jsonObject = new JSONObject(response.body()).getJSONArray("data").getJSONObject(0);

                // The entry is used only when its livingSceneId equals the edited scene's id.
                // Otherwise nothing changes and calrezoSceneId stays empty, so a later save
                // creates the second scene.
                if (!jsonObject.getString("livingSceneId").equals(automationEditActivity.get().sceneInfoBean.getId()))
                    return;

                automationEditActivity.get().calrezoSceneId = jsonObject.getString("sceneId");


                // Every action in the entry is appended. The SMS, email and phone ones get params
                // rebuilt from params.content and status 1, and other kinds keep the model parse.
                // SceneInfoGetCallback skips these three kinds, so the two loads do not both add
                // them.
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
                                customData.setMessage(jsonObjectItem.getJSONObject("params").getString("content"));
                                paramsMqSend.setCustomData(customData);
                                actionItem.setParams(paramsMqSend);
                                actionItem.setStatus(1);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                    }
                    automationEditActivity.get().sceneActions.add(actionItem);
                }
                // The refresh is posted to mHandler so that it runs on the main thread, which owns
                // the views.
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
     * Ends a save on the HttpManage side. Success and error alike dismiss the HUD and close the
     * page, and error handling beyond that is left to the superclass.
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

    /**
     * Finds the value spec of one property in a product's thing model and opens the value fragment
     * for it. It is built either for an action or for a condition; the other pair of fields stays
     * null and is passed on as null.
     */
    private static class ThingTslGetByProducyKeyCallback implements IoTCallback {

        private WeakReference<AutomationEditActivity> automationEditActivity;
        private Action.ParamsSetProperty paramsSetProperty;
        private Action action;

        private CaCondition.ParamsDeviceProperty paramsDeviceProperty;
        private CaCondition caCondition;

        public ThingTslGetByProducyKeyCallback(AutomationEditActivity automationEditActivity, Action action, Action.ParamsSetProperty paramsSetProperty) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
            this.action = action;
            this.paramsSetProperty = paramsSetProperty;
        }

        public ThingTslGetByProducyKeyCallback(AutomationEditActivity automationEditActivity, CaCondition caCondition, CaCondition.ParamsDeviceProperty paramsDeviceProperty) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
            this.caCondition = caCondition;
            this.paramsDeviceProperty = paramsDeviceProperty;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(automationEditActivity.get().getString(R.string.operator_error));
                            automationEditActivity.get().dismissHUMProgress();
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {


            try {
                // Only code 200 is searched. Other codes show the platform's message, or a generic
                // one, and dismiss the HUD.
                int code = ioTResponse.getCode();
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    // A 200 answer without data only dismisses the HUD, and no fragment opens.
                    if (data == null) {
                        automationEditActivity.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    automationEditActivity.get().dismissHUMProgress();
                                } catch (Exception ex) {
                                    BaseApplication.getMyApplication().getLogger().e(ex);
                                }
                            }
                        });
                    } else {
                        BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                        JSONObject dataObject = new JSONObject(data.toString());
                        JSONArray services = dataObject.getJSONArray("services");
                        String propertyName = "";
                        if (paramsSetProperty != null) {
                            propertyName = paramsSetProperty.getPropertyName();
                        }
                        // The condition's property name is read last, so it wins if both pairs
                        // were set. With neither set the name stays empty and matches nothing.
                        if (paramsDeviceProperty != null) {
                            propertyName = paramsDeviceProperty.getPropertyName();
                        }

                        // Look up the property's spec in the service outputs, inputs and properties
                        JSONObject jsonObject;
                        // Services are scanned in order, and within each one outputData, then
                        // inputData, then properties. The first entry whose identifier equals the
                        // property name is used, and the method returns.
                        for (int i = 0; i < services.length(); i++) {
                            jsonObject = services.getJSONObject(i);
                            if (jsonObject.has("outputData")) {
                                JSONArray outputData = jsonObject.getJSONArray("outputData");
                                JSONObject dataObject2;
                                for (int j = 0; j < outputData.length(); j++) {
                                    dataObject2 = outputData.getJSONObject(j);
                                    if (dataObject2.has("identifier")) {
                                        String identifier = dataObject2.getString("identifier");
                                        if (propertyName.equals(identifier)) {
                                            JSONObject dataType = dataObject2.getJSONObject("dataType");
                                            JSONObject specs = dataType.getJSONObject("specs");
                                            // Every spec key becomes an offered value, the
                                            // key-to-text pairs become the caption map, and the
                                            // data type's type string becomes the value type. For
                                            // enum specs with keys 0 and 1, the fragment offers 0
                                            // and 1 with their texts, and onValueSelected later
                                            // stores the == compare type.
                                            List<String> specsList = new ArrayList<>();
                                            HashMap<String, String> specsHashMap = new HashMap<>();
                                            String type = dataType.getString("type");
                                            Iterator<String> iterator = specs.keys();
                                            String key;
                                            while (iterator.hasNext()) {
                                                key = iterator.next();
                                                specsList.add(key);
                                                specsHashMap.put(key, specs.getString(key));
                                            }
                                            automationEditActivity.get().mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        automationEditActivity.get().dismissHUMProgress();
                                                        automationEditActivity.get().showDeviceAbilitySettingFragment(caCondition, paramsDeviceProperty, action, paramsSetProperty, specsList, specsHashMap, type);
                                                    } catch (Exception ex) {
                                                        BaseApplication.getMyApplication().getLogger().e(ex);
                                                    }
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                            // Input parameters are searched only when the service's outputs did
                            // not match. The spec is read in the same way.
                            if (jsonObject.has("inputData")) {
                                JSONArray outputData = jsonObject.getJSONArray("inputData");
                                JSONObject dataObject2;
                                for (int j = 0; j < outputData.length(); j++) {
                                    dataObject2 = outputData.getJSONObject(j);
                                    if (dataObject2.has("identifier")) {
                                        String identifier = dataObject2.getString("identifier");
                                        if (propertyName.equals(identifier)) {
                                            JSONObject dataType = dataObject2.getJSONObject("dataType");
                                            JSONObject specs = dataType.getJSONObject("specs");
                                            List<String> specsList = new ArrayList<>();
                                            HashMap<String, String> specsHashMap = new HashMap<>();
                                            String type = dataType.getString("type");
                                            Iterator<String> iterator = specs.keys();
                                            String key;
                                            while (iterator.hasNext()) {
                                                key = iterator.next();
                                                specsList.add(key);
                                                specsHashMap.put(key, specs.getString(key));
                                            }
                                            automationEditActivity.get().mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        automationEditActivity.get().dismissHUMProgress();
                                                        automationEditActivity.get().showDeviceAbilitySettingFragment(caCondition, paramsDeviceProperty, action, paramsSetProperty, specsList, specsHashMap, type);
                                                    } catch (Exception ex) {
                                                        BaseApplication.getMyApplication().getLogger().e(ex);
                                                    }
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                            // Properties are searched last, with the same spec reading.
                            if (jsonObject.has("properties")) {
                                JSONArray properties = jsonObject.getJSONArray("properties");
                                JSONObject property;
                                for (int j = 0; j < properties.length(); j++) {
                                    property = properties.getJSONObject(j);
                                    if (property.has("identifier")) {
                                        String identifier = property.getString("identifier");
                                        if (propertyName.equals(identifier)) {
                                            JSONObject dataType = property.getJSONObject("dataType");
                                            JSONObject specs = dataType.getJSONObject("specs");
                                            List<String> specsList = new ArrayList<>();
                                            HashMap<String, String> specsHashMap = new HashMap<>();
                                            String type = dataType.getString("type");
                                            Iterator<String> iterator = specs.keys();
                                            String key;
                                            while (iterator.hasNext()) {
                                                key = iterator.next();
                                                specsList.add(key);
                                                specsHashMap.put(key, specs.getString(key));
                                            }
                                            automationEditActivity.get().mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        automationEditActivity.get().dismissHUMProgress();
                                                        automationEditActivity.get().showDeviceAbilitySettingFragment(caCondition, paramsDeviceProperty, action, paramsSetProperty, specsList, specsHashMap, type);
                                                    } catch (Exception ex) {
                                                        BaseApplication.getMyApplication().getLogger().e(ex);
                                                    }
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // No service matched, so only the HUD is dismissed and no fragment opens.
                        automationEditActivity.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    automationEditActivity.get().dismissHUMProgress();
                                } catch (Exception ex) {
                                    BaseApplication.getMyApplication().getLogger().e(ex);
                                }
                            }
                        });

                    }
                } else {
                    // An empty platform message is replaced by the generic operator error before
                    // the toast.
                    String msg1 = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg1)) {
                        msg1 = automationEditActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(code, msg1, automationEditActivity.get());
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().dismissHUMProgress();
                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }

    /**
     * Handles the scene save result. On success it chains to creating or updating the calrezo
     * scene.
     */
    private static class SceneCreateCallback implements IoTCallback {
        private WeakReference<AutomationEditActivity> automationEditActivity;

        /**
         * Holds the activity weakly, like the other callbacks, so a pending request does not keep
         * a closed page in memory.
         */
        public SceneCreateCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
        }

        /**
         * A transport failure shows the generic error and dismisses the HUD. The page stays open
         * so the save can be retried.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(automationEditActivity.get().getString(R.string.operator_error));
                            automationEditActivity.get().dismissHUMProgress();
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().dismissHUMProgress();
                                SmartHomeUtils.shortSucceedTips(automationEditActivity.get().getString(R.string.gpio_success));
                                // For a new scene the response data is stored as livingSceneId, so
                                // calrezoSceneCreate can link the second scene to it. An update
                                // keeps the id it already has.
                                if (TextUtils.isEmpty(automationEditActivity.get().livingSceneId)) {
                                    automationEditActivity.get().livingSceneId = ioTResponse.getData().toString();
                                }
                                // An empty calrezoSceneId means that scene has not been created
                                // yet, so it is created. Otherwise the existing one is updated.
                                // This second step runs after the success tip has already been
                                // shown.
                                if (TextUtils.isEmpty(automationEditActivity.get().calrezoSceneId)) {
                                    automationEditActivity.get().calrezoSceneCreate();
                                } else {
                                    automationEditActivity.get().calrezoSceneUpdate();
                                }

                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                } else {
                    // A non-200 code shows the platform's message, or a generic one, dismisses the
                    // HUD and keeps the page open.
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = automationEditActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(code, msg, automationEditActivity.get());
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().dismissHUMProgress();
                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }

    /**
     * Loads an existing scene's mode, conditions and actions from the EqSettingHelp side into the
     * activity's lists, then posts a single refresh. Params are parsed again per uri as in
     * onActivityResult, and the display names of multi-way switches are replaced from the device
     * status.
     */
    private static class SceneInfoGetCallback implements IoTCallback {
        private WeakReference<AutomationEditActivity> automationEditActivity;

        public SceneInfoGetCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
        }


        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(automationEditActivity.get().getString(R.string.operator_error));
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int statusCode = response.getCode();
                String errorMessage = response.getLocalizedMsg();
                if (statusCode == 200) {
                    Object result = response.getData();
                    // A 200 answer without data returns without touching the lists, and no refresh
                    // is posted.
                    if (result == null) {
                        return;
                    }
                    BaseApplication.getMyApplication().getLogger().d("onResponse:" + result.toString());
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.has("mode")) {
                        // The mode is set here but shown only by the posted showSceneAction, which
                        // ends with showAutomationMode.
                        automationEditActivity.get().automationMode = jsonObject.getString("mode");
                    }
                    if (jsonObject.has("caConditionsJson")) {
                        JSONArray caConditionArray = jsonObject.getJSONArray("caConditionsJson");
                        for (int i = 0; i < caConditionArray.length(); i++) {
                            String caConditionJson = caConditionArray.getString(i);
                            // Each condition is parsed twice: once as a model and once as raw
                            // JSON, which is used for its typed params.
                            JSONObject condition = new JSONObject(caConditionJson);
                            CaCondition caCondition =
                                    UsefullUtill.getModelFromJSONStr(caConditionJson, CaCondition.class);
                            String conditionUri = caCondition.getUri();
                            switch (conditionUri) {
                                case "condition/device/property":
                                    try {
                                        CaCondition.ParamsDeviceProperty paramsDeviceProperty =
                                                UsefullUtill.getModelFromJSONStr(
                                                        condition.getString("params"),
                                                        CaCondition.ParamsDeviceProperty.class);
                                        // The usual number rule: 25 or 25.0 goes through
                                        // stringToInt and 25.5 becomes a float.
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
                                        // Device names are replaced only when DeviceManage knows
                                        // the iotId. The type comes from that device's product
                                        // key, not from the condition's.
                                        DeviceInfoBean deviceInfoBean =
                                                DeviceManage.getInstance().getDeviceByIotId(paramsDeviceProperty.getIotId());
                                        if (deviceInfoBean != null) {
                                            int type = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                            Map<String, String> deviceMap =
                                                    DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                                            // For switch types 3, 403, 410, 416 and 6,
                                            // PowerSwitch_1 and PowerSwitch_2 take entries 0 and 1
                                            // of the status DeviceName JSON array. Types 4, 404,
                                            // 411 and 417 also map PowerSwitch_3 to entry 2. A
                                            // missing status, a missing key or a short array keeps
                                            // the default title for that way.
                                            switch (type) {
                                                case 3:
                                                case 403:
                                                case 410:
                                                case 416:
                                                case 6:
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
                                        // If anything above throws, this is skipped and the
                                        // condition keeps its model-parsed params, but it is still
                                        // added below.
                                        caCondition.setParams(paramsDeviceProperty);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                case "condition/timeRange":
                                    // 时间段条件单独保存，不加入条件列表
                                    try {
                                        CaCondition.ParamsTimeRange paramsTimeRange =
                                                        UsefullUtill.getModelFromJSONStr(
                                                                condition.getString("params"),
                                                                CaCondition.ParamsTimeRange.class);
                                        caCondition.setParams(paramsTimeRange);
                                        // The last time range in the answer wins, and continue
                                        // keeps it out of caConditions. A time range whose params
                                        // fail to parse is dropped altogether.
                                        automationEditActivity.get().caConditionTimeRange = caCondition;
                                        continue;
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    continue;
                                case "condition/timer":
                                    try {
                                        CaCondition.ParamsTimer paramsTimer =
                                                        UsefullUtill.getModelFromJSONStr(
                                                                condition.getString("params"),
                                                                CaCondition.ParamsTimer.class);
                                        // Timer params are parsed for the cron read by the row
                                        // binder and by judgeConditionTimer.
                                        caCondition.setParams(paramsTimer);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Every condition except a time range reaches this point, including
                            // ones with unknown uris.
                            automationEditActivity.get().caConditions.add(caCondition);
                        }
                    }

                    // Actions are parsed per uri as in onActivityResult, with the same switch
                    // renaming.
                    if (jsonObject.has("actionsJson")) {
                        JSONArray actionArray = jsonObject.getJSONArray("actionsJson");
                        for (int i = 0; i < actionArray.length(); i++) {
                            String actionJson = actionArray.getString(i);
                            JSONObject action = new JSONObject(actionJson);
                            Action actionN = UsefullUtill.getModelFromJSONStr(actionJson, Action.class);
                            String actionUri = actionN.getUri();
                            switch (actionUri) {
                                case "action/device/setProperty":
                                    try {
                                        Action.ParamsSetProperty paramsSetProperty =
                                                UsefullUtill.getModelFromJSONStr(
                                                        action.getString("params"), Action.ParamsSetProperty.class);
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
                                        // The switch naming below works as for conditions, with
                                        // one more case for type 424.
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
                                                // For type 424 the button names come from
                                                // PowerSwitchName_1 and PowerSwitchName_2 in the
                                                // status, both falling back to title_light_control1.
                                                // This read is not wrapped in an inner try, so a
                                                // missing status lands in the outer catch and the
                                                // action keeps its model-parsed params.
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
                                // These arrive through GetSceneInfoJsonCallback instead, which
                                // rebuilds their message from the second service.
                                case "action/email/send":
                                case "action/phone/send":
                                case "action/sms/send":
                                    // 这些动作不加入列表
                                    continue;
                                // Push-message actions are kept here, because this service stores
                                // them, and they get typed params for the row and the save.
                                case "action/mq/send":
                                    try {
                                        Action.ParamsMqSend paramsMqSend =
                                                        UsefullUtill.getModelFromJSONStr(
                                                                action.getString("params"), Action.ParamsMqSend.class);
                                        actionN.setParams(paramsMqSend);
                                    } catch (Exception err) {
                                        BaseApplication.getMyApplication().getLogger().e(err);
                                    }
                                    break;
                                case "action/device/invokeService":
                                    try {
                                        Action.ParamsSetProperty paramsSetProperty =
                                                UsefullUtill.getModelFromJSONStr(
                                                        action.getString("params"), Action.ParamsSetProperty.class);
                                        BaseApplication.getMyApplication()
                                                .getLogger()
                                                .d("params:" + action.getString("params"));
                                        // After the model parse, four fields are set from the raw
                                        // params, and the service's localizedServiceName becomes
                                        // the display name used by the row binder. A missing key
                                        // throws, is logged, and leaves the model-parsed params on
                                        // the action.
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
                                // Scene-trigger params are parsed for the target id, name and icon
                                // used by the row and the save.
                                case "action/scene/trigger":
                                    try {
                                        Action.ParamsActionScene paramsSetProperty =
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
                            // Every non-contact action is added, including any whose typed parse
                            // failed.
                            automationEditActivity.get().sceneActions.add(actionN);
                        }
                    }
                    // One refresh is posted after both lists are filled, which also shows the
                    // loaded mode.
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
                    // A non-200 code shows the platform's message, or a generic one, and the lists
                    // stay as they were.
                    SmartHomeUtils.aliErrCodeToast(
                            statusCode,
                            TextUtils.isEmpty(errorMessage)
                                    ? automationEditActivity.get().getString(R.string.operator_error)
                                    : errorMessage,
                            automationEditActivity.get());
                }
            } catch (Exception err) {
                BaseApplication.getMyApplication().getLogger().e(err);
            }
        }


    }
}
