/*
 * Edits one voice scene: the spoken phrases that trigger it and the device, message and speaker
 * actions it runs, shown on two ViewPager pages kept in step with a radio group. On create it
 * either seeds a new scene from intent extras or loads an existing one from the server by scene
 * id. Edits come back through child activities (matched by request code, with the action being
 * changed held in actionEdit) or through bottom-sheet fragments that call onValueSelected or
 * onAcDevicePropertySelected. Every path changes the shared statements and actions lists and sets
 * needSave. Saving asks for a name, fetches the device's other voice scenes to reject repeated
 * phrases, then serializes both lists to JSON and creates or updates the scene.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.Skill;
import com.calrezo.aliyun.baselibrary.mode.VoiceScene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionMessageSendActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionPhoneReminderActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendEmailActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendPhoneSmsActivity;
import com.calrezo.commonlibrary.activity.cloud.PlayVoiceActivity;
import com.calrezo.commonlibrary.activity.cloud.SkillControlActivity;
import com.calrezo.commonlibrary.activity.cloud.VoiceSceneActionActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySelectFragment;
import com.calrezo.commonlibrary.fragment.cloud.ColorTemperatureSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.CurtainPositionSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.DeviceAbilitySettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBColorSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBLightLevelSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RollerShutterPositionSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.commonlibrary.fragment.gateway.StatementOperateDialogFragment;
import com.calrezo.commonlibrary.fragment.gateway.StatementSettingFragment;
import com.calrezo.commonlibrary.fragment.gateway.TaskOperateDialogFragment;
import com.calrezo.commonlibrary.fragment.gateway.TaskSettingFragment;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 语音场景编辑页面
 */
public class Hs8gwVoiceControlEditActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, StatementSettingFragment.OnStatementOperateListener,
        StatementOperateDialogFragment.OnStatementOperateListener, TaskSettingFragment.OnTaskOperateListener,
        OnValueSelectedListener, OnAcDevicePropertySelectedListener, TaskOperateDialogFragment.OnTaskOperateListener {

    /**
     * Request codes tell onActivityResult which child screen has returned; each must stay
     * distinct, because the switch there picks how to read the result extras from this value
     * alone.
     */
    private static final int REQUEST_ADD_STATEMENT = 1000;
    private static final int REQUEST_EDIT_STATEMENT = 1001;
    private static final int REQUEST_ADD_TASK = 1002;
    private static final int REQUEST_EDIT_TASK = 1003;
    private static final int REQUEST_EDIT_TASK_PLAY_VOICE = 1004;
    /**
     * Shared by all four message-style editors (queue, SMS, email, phone), so their results are
     * all read back as ParamsMqSend.
     */
    private static final int REQUEST_EDIT_TASK_MSG_SEND = 1005;
    private static final int REQUEST_MODIFY_ACTION_SKILL_CONTROL = 1006;
    private static final int REQUEST_MODIFY_ACTION_PLAY_MUSIC = 1007;
    private static final int REQUEST_MODIFY_ACTION_VOICE_SCENE = 1008;

    /**
     * View references are bound in initView and must be set before initEven attaches listeners to
     * them.
     */
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;
    private RadioGroup rgpItemChoose;
    private RadioButton rbtStatement;
    private RadioButton rbtTask;
    private ViewPager viewPager;

    /**
     * Created once in initEven and returned by the pager adapter for page 0; setStatements on this
     * instance is how every statement change reaches the screen.
     */
    private StatementSettingFragment statementSettingFragment;
    /**
     * Page 1 of the pager; every task change is pushed to it through setTasks(actions).
     */
    private TaskSettingFragment taskSettingFragment;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Empty for a new scene. In that case initData seeds defaults, the title reads "add", and
     * saveVoiceScene creates the scene instead of updating it. When set, it is also skipped in the
     * duplicate-phrase check so the scene's own phrases don't count against it.
     */
    private String sceneId;
    /**
     * Filled from the server when editing. It prefills the name dialog on save and is replaced by
     * the confirmed name before the duplicate check runs.
     */
    private String sceneName;
    /**
     * Trigger phrases. The add and edit paths keep out exact duplicates, and onAddStatementClick
     * refuses to open the editor once there are 6.
     */
    private List<String> statements;
    /**
     * Task list shown on page 1 and serialized by saveVoiceScene. onTaskAddClick refuses to open
     * the add screen once it holds 30.
     */
    private List<Action> actions;
    /**
     * Set by any change, including any RESULT_OK from a child screen. While true, back and the
     * return button ask before leaving. Nothing here resets it, since a successful save finishes
     * the activity.
     */
    private boolean needSave;
    /**
     * Action whose editor activity is open. It is set just before startActivityForResult and read
     * in onActivityResult. Its params object is changed in place, so the edit shows up in actions
     * without replacing the list element.
     */
    private Action actionEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView binds views, initEven needs those views and creates both
        // fragments, and initData calls setStatements/setTasks on the fragments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_hs8gw_voice_control_edit);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any OK result marks the scene as changed, even when the returned value turns out to be
        // empty or a duplicate and nothing is applied.
        if (resultCode == RESULT_OK) {
            needSave = true;
            switch (requestCode) {
                case REQUEST_ADD_STATEMENT:
                    // Adding a phrase: empty results and phrases already in the list are dropped
                    // without a message.
                    String newStatement = data.getStringExtra("statement_new");
                    if (!TextUtils.isEmpty(newStatement)) {
                        if (!statements.contains(newStatement)) {
                            statements.add(newStatement);
                            statementSettingFragment.setStatements(statements);
                        }
                    }
                    break;
                case REQUEST_EDIT_STATEMENT:
                    // Editing removes the old phrase and appends the new one, so an edited phrase
                    // moves to the end. Example: ["a","b","c"] with "a" edited to "d" gives
                    // ["b","c","d"]. If the new phrase already exists, ["a","b"] with "a" edited
                    // to "b" gives ["b"].
                    String oldStatement = data.getStringExtra("statement_old");
                    newStatement = data.getStringExtra("statement_new");
                    if (oldStatement != null) {
                        statements.remove(oldStatement);
                    }
                    if (!statements.contains(newStatement)) {
                        statements.add(newStatement);
                    }
                    statementSettingFragment.setStatements(statements);
                    break;
                case REQUEST_ADD_TASK:
                case REQUEST_EDIT_TASK:
                    if (data != null) {
                        // The add-task screen returns a JSON array of actions, one per element.
                        // Each element is deserialized as an Action, and its params object is then
                        // rebuilt by uri, because the generic deserialization does not pick the
                        // right params type.
                        String actionStr = data.getStringExtra("scene_action");
                        try {
                            JSONArray jsonArray = new JSONArray(actionStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    // A failure on one element is logged and only that element is
                                    // skipped; the rest of the array is still applied.
                                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);
                                    switch (action.getUri()) {
                                        case "action/device/setProperty":
                                            parsePropertyParam(action, new JSONObject(jsonArray.getString(i)).getJSONObject("params"));
                                            break;
                                        case "action/device/invokeService":
                                            // A false result means either an existing action was
                                            // updated in place (same AC sub-device, or a
                                            // playVoice/playMusic already on this speaker) or
                                            // parsing failed. continue keeps the element out of
                                            // the list.
                                            if (!parseServiceParam(action, new JSONObject(jsonArray.getString(i)).getJSONObject("params"))) {
                                                continue;
                                            }
                                            break;
                                        case "action/mq/send":
                                        case "action/sms/send":
                                        case "action/email/send":
                                        case "action/phone/send":
                                            parseMessageParams(action, new JSONObject(jsonArray.getString(i)).getJSONObject("params"));
                                            break;
                                    }
                                    // Every action that comes back from the add/edit screen is
                                    // stored with status 1, matching the status initData gives its
                                    // default playVoice action.
                                    action.setStatus(1);
                                    // When editing, only params are copied into the held action,
                                    // so it keeps its place in the list. If the array had several
                                    // elements, the last one applied wins.
                                    if (requestCode == REQUEST_EDIT_TASK) {
                                        actionEdit.setParams(action.getParams());
                                    } else {
                                        actions.add(action);
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        // Cleared and refreshed even when parsing failed, so a later result cannot
                        // apply to this action.
                        actionEdit = null;
                        taskSettingFragment.setTasks(actions);
                    }
                    break;
                case REQUEST_EDIT_TASK_PLAY_VOICE:
                    if (data != null) {
                        if (actionEdit != null) {
                            try {
                                String voice = data.getStringExtra("selected_value");
                                // The cast assumes the held action carries ParamsSetProperty; any
                                // other params type lands in the catch and the change is dropped.
                                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionEdit.getParams();
                                // The new text goes into serviceArgs "text" and also becomes the
                                // display value. actionEdit is cleared only when the held action
                                // really is a playVoice.
                                if (Objects.equals("playVoice", paramsSetProperty.getServiceName()) || Objects.equals("playVoice", paramsSetProperty.getPropertyName())) {
                                    paramsSetProperty.getServiceArgs().put("text", voice);
                                    paramsSetProperty.setLocalizedCompareValueName(voice);
                                    actionEdit = null;
                                }
                                taskSettingFragment.setTasks(actions);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }
                    break;
                case REQUEST_EDIT_TASK_MSG_SEND:
                    try {
                        String actionStr = data.getStringExtra("scene_action");
                        JSONArray jsonArray = new JSONArray(actionStr);
                        // Only the first element's "params" is read and deserialized as message
                        // params. It replaces the held action's params as a whole.
                        Action.ParamsMqSend paramsSetProperty = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(0).getString("params"), Action.ParamsMqSend.class);
                        actionEdit.setParams(paramsSetProperty);
                        actionEdit = null;
                        taskSettingFragment.setTasks(actions);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case REQUEST_MODIFY_ACTION_SKILL_CONTROL:
                    if (data != null && actionEdit != null) {
                        try {
                            String skillStr = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty params = (Action.ParamsSetProperty) actionEdit.getParams();
                            // Only a SkillControl action takes the result. All four skill fields
                            // go into serviceArgs, and the skill name doubles as the text shown in
                            // the task list.
                            if (Objects.equals("SkillControl", params.getServiceName())) {
                                Skill skill = UsefullUtill.getModelFromJSONStr(skillStr, Skill.class);
                                if (skill != null) {
                                    params.getServiceArgs().put("skill", skill.getSkill());
                                    params.getServiceArgs().put("task", skill.getTask());
                                    params.getServiceArgs().put("intent", skill.getIntent());
                                    params.getServiceArgs().put("slots", skill.getSlots());
                                    params.setLocalizedCompareValueName(skill.getSkill());
                                }
                                actionEdit = null;
                            }
                            taskSettingFragment.setTasks(actions);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
                case REQUEST_MODIFY_ACTION_PLAY_MUSIC:
                    if (data != null && actionEdit != null) {
                        try {
                            String musicSongStr = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty params = (Action.ParamsSetProperty) actionEdit.getParams();
                            if (Objects.equals("playMusic", params.getServiceName())) {
                                try {
                                    // The music selection arrives as a JSON string. Keys it lacks
                                    // become empty strings through optString. Unparsable text is
                                    // logged, and the display name from "selected_value_name" is
                                    // still applied.
                                    JSONObject jb = new JSONObject(musicSongStr);
                                    params.getServiceArgs().put("song", jb.optString("song"));
                                    params.getServiceArgs().put("singer", jb.optString("singer"));
                                    params.getServiceArgs().put("id", jb.optString("id"));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                                params.setLocalizedCompareValueName(data.getStringExtra("selected_value_name"));
                                actionEdit = null;
                            }
                            taskSettingFragment.setTasks(actions);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
                case REQUEST_MODIFY_ACTION_VOICE_SCENE:
                    if (data != null && actionEdit != null) {
                        try {
                            String selected_value = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionEdit.getParams();
                            if (Objects.equals("actionVoiceScene", paramsSetProperty.getServiceName()) || Objects.equals("actionVoiceScene", paramsSetProperty.getPropertyName())) {
                                // The picked value is stored under "sceneId", the same key the
                                // editor is opened with.
                                paramsSetProperty.getServiceArgs().put("sceneId", selected_value);
                                // The display name comes from its own extra, so the list can show
                                // a scene name while serviceArgs keeps the id.
                                paramsSetProperty.setLocalizedCompareValueName(data.getStringExtra("selected_value_name"));
                                actionEdit = null;
                            }
                            taskSettingFragment.setTasks(actions);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
            }
        }
        // The base class still receives every result, including cancelled ones and request codes
        // this switch does not handle.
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
    public void onBackPressed() {
        // Leaving with unsaved changes goes through the confirm dialog; otherwise the default back
        // handling runs.
        if (needSave) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // judgeClick with 300 filters repeated clicks on the same view. A click that comes too
        // soon after the last one is logged and ignored.
        if (!UsefullUtill.judgeClick(viewId, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            if (needSave) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else if (viewId == R.id.title_bar_right) {
            // Saving needs at least one phrase and one task. Both are checked before the name
            // dialog opens.
            if (statements.size() < 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_min_limit_statement_total));
                return;
            }
            if (actions.size() < 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_min_limit_task));
                return;
            }
            // The name dialog opens prefilled with the current sceneName. The listener below runs
            // when the user confirms.
            showChangeAliYunNameDialog(15, getString(R.string.title_voice_scene_name_setting), getString(R.string.hint_input_voice_scene_name),
                    sceneName, new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View dialog, View v) {
                            // The name is trimmed and an empty one is rejected. It is stored
                            // before the duplicate check, so it stays even if the save later
                            // fails.
                            String newName = ((ClearEditText) v.findViewById(R.id.edit0)).getText().toString().trim();
                            if (TextUtils.isEmpty(newName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.tips_empty_voice_scene_name));
                                return;
                            }
                            sceneName = newName;
                            checkSameStatement();
                        }
                    });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page listener is detached while the page is changed here, so the resulting
        // onPageSelected doesn't call back into the radio group that started the change.
        viewPager.removeOnPageChangeListener(this);
        if (checkedId == R.id.rbt_statement) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rbt_task) {
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirror of onCheckedChanged: the radio listener is removed while the matching button is
        // checked, so a swipe doesn't trigger a second page change.
        rgpItemChoose.setOnCheckedChangeListener(null);
        if (position == 1) {
            rbtTask.setChecked(true);
        } else {
            rbtStatement.setChecked(true);
        }
        rgpItemChoose.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStatementClick(String statement) {
        // Opens a bottom sheet for the tapped phrase. Its choices come back through
        // onEditStatement or onDeleteStatement.
        new StatementOperateDialogFragment()
                .setOnStatementOperateListener(this)
                .setStatement(statement)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(true)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onAddStatementClick() {
        // Limit of 6 phrases, checked only when adding, before the editor is launched.
        if (statements.size() >= 6) {
            SmartHomeUtils.shortErrTips(getString(R.string.tips_max_limit_statement_total));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("device-mac", deviceMac);
        Intent intent = new Intent(this, StatementEditActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_STATEMENT);
    }

    @Override
    public void onTaskAddClick() {
        // Limit of 30 tasks, checked before the add screen is opened.
        if (actions.size() >= 30) {
            SmartHomeUtils.shortErrTips(getString(R.string.tips_max_limit_task));
            return;
        }
        Bundle bundle = new Bundle();
        // The add-task screen receives flowType 2, the gateway MAC and the scene id, plus two
        // extras built below from the current actions.
        bundle.putInt("flowType", 2);
        bundle.putString("device-mac", deviceMac);
        bundle.putString("scene_id", sceneId);

        // Builds "disable_ability": one token per device action, joined by ':'. A setProperty
        // gives deviceName_propertyName_propertyValue; an invokeService gives
        // deviceName_serviceName, or deviceName_propertyName when the service name is empty.
        // Example: PowerSwitch_1=1 on "d1" plus playVoice on "d1" gives
        // "d1_PowerSwitch_1_1:d1_playVoice".
        String paramsSetPropertyType = "";
        // 空调设置参数
        List<Action> actionList = new ArrayList<>(); // 只带入已有的空调控制
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            if (action.getUri().equals("action/device/setProperty") ||
                    action.getUri().equals("action/device/invokeService")) {
                Action.ParamsSetProperty paramsSetPropertyObj = (Action.ParamsSetProperty) action.getParams();
                String filterParam = "";
                if (action.getUri().equals("action/device/setProperty")) {
                    filterParam = paramsSetPropertyObj.getDeviceName() + "_" + paramsSetPropertyObj.getPropertyName() + "_" + paramsSetPropertyObj.getPropertyValue(); // 需要过滤的值
                } else if (action.getUri().equals("action/device/invokeService")) {
                    if (TextUtils.isEmpty(paramsSetPropertyObj.getServiceName())) {
                        filterParam = paramsSetPropertyObj.getDeviceName() + "_" + paramsSetPropertyObj.getPropertyName(); // 需要过滤的值
                    } else {
                        filterParam = paramsSetPropertyObj.getDeviceName() + "_" + paramsSetPropertyObj.getServiceName();
                    }
                }
                if (TextUtils.isEmpty(paramsSetPropertyType)) {
                    paramsSetPropertyType = filterParam;
                } else {
                    paramsSetPropertyType += ":" + filterParam;
                }
            }
            // Only invokeService actions of device type 419 named ControlDevice are passed on as
            // "scene_action". When such an action comes back, parseServiceParam matches it by
            // sub-device id and updates the existing entry.
            if (action.getUri().equals("action/device/invokeService")) {
                Action.ParamsSetProperty paramsSetPropertyObj = (Action.ParamsSetProperty) action.getParams();
                int pk = SmartHomeUtils.productKeyToDeviceType(paramsSetPropertyObj.getProductKey());
                if (pk == 419) {
                    if (Objects.equals(paramsSetPropertyObj.getServiceName(), "ControlDevice")
                            || Objects.equals(paramsSetPropertyObj.getPropertyName(), "ControlDevice")) {
                        actionList.add(action);
                    }
                }
            }
        }
        bundle.putString("disable_ability", paramsSetPropertyType);
        bundle.putString("scene_action", UsefullUtill.getJSONStr(actionList));

        Intent intent = new Intent(this, AddTaskActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_TASK);
    }

    @Override
    public void onTaskItemClick(Action action) {
        // The edit option is hidden for device type 5. If params are not ParamsSetProperty
        // (message actions), the cast fails, is logged, and edit stays available.
        boolean showEdit = true;
        try {
            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
            int pk = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
            if (pk == 5) {
                showEdit = false;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        new TaskOperateDialogFragment()
                .setOnTaskOperateListener(this)
                .setTask(action)
                .setShowEdit(showEdit)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(true)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onEditStatement(String statement) {
        Bundle bundle = new Bundle();
        bundle.putString("device-mac", deviceMac);
        bundle.putString("voice_scene_statement", statement);
        Intent intent = new Intent(this, StatementEditActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_EDIT_STATEMENT);
    }

    @Override
    public void onDeleteStatement(String statement) {
        statements.remove(statement);
        statementSettingFragment.setStatements(statements);
        needSave = true;
    }

    @Override
    public void onEditTask(Action action) {
        // Dispatches on the action's uri. Device actions open an in-app picker; message actions
        // open a dedicated editor activity. Other uris are ignored.
        if (action.getUri().equals("action/device/setProperty")) {
            editPropertyAction(action);
        } else if (action.getUri().equals("action/device/invokeService")) {
            editServiceAction(action);
        } else if (action.getUri().equals("action/mq/send")
                || action.getUri().equals("action/sms/send")
                || action.getUri().equals("action/phone/send")
                || action.getUri().equals("action/email/send")) {
            // Held so REQUEST_EDIT_TASK_MSG_SEND can replace its params when the editor returns.
            actionEdit = action;
            Class actionActivity = ActionMessageSendActivity.class;
            switch (action.getUri()) {
                case "action/mq/send":
                    actionActivity = ActionMessageSendActivity.class;
                    break;
                case "action/sms/send":
                    actionActivity = ActionSendPhoneSmsActivity.class;
                    break;
                case "action/phone/send":
                    actionActivity = ActionPhoneReminderActivity.class;
                    break;
                case "action/email/send":
                    actionActivity = ActionSendEmailActivity.class;
                    break;
            }
            // The full action is sent as JSON under "scene_action"; the editor returns the same
            // key holding an array.
            Intent intent = new Intent(this, actionActivity);
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(action));
            startActivityForResult(intent, REQUEST_EDIT_TASK_MSG_SEND);
        }
    }

    @Override
    public void onDeleteTask(Action action) {
        actions.remove(action);
        taskSettingFragment.setTasks(actions);
        needSave = true;
    }

    /**
     * Callback from every value picker in this screen, also used by the AC temperature picker
     * below. It changes the given action's params in place, then refreshes the task list. When
     * action is null, only the refresh and needSave happen.
     */
    @Override
    public void onValueSelected(CaCondition caCondition, Action action, DeviceAbility deviceAbility, String selectedValue, String selectedValueName, String compareOptName, Integer tempUnit) {
        if (action != null) {
            if (action.getUri().equals("action/device/setProperty")) {
                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                // Numeric choices are stored as numbers. A value with a '.' that does not end in
                // ".0" becomes a float, so "0.5" is stored as 0.5f. "3" and "3.0" both go through
                // stringToInt. Non-numeric text is stored as the string.
                if (SmartHomeUtils.isNumeric(selectedValue)) {
                    if (!selectedValue.endsWith(".0") && selectedValue.contains(".")) {
                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToFloat(selectedValue));
                    } else {
                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToInt(selectedValue));
                    }
                } else {
                    paramsSetProperty.setPropertyValue(selectedValue);
                }
                paramsSetProperty.setLocalizedCompareValueName(selectedValueName);
            } else if (action.getUri().equals("action/device/invokeService")) {
                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                int pk = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                // A new map replaces the action's previous serviceArgs, so it holds only the keys
                // filled below. Types 100002 and 100005 get an integer "Action". Types 1, 12 and
                // 425 with LinkRGBColor get Red, Green and Blue from the JSON the RGB picker
                // returns, e.g. {"Red":255,"Green":0,"Blue":0}.
                HashMap<String, Object> serviceArgs = new HashMap<>();
                if (pk == 100002 || pk == 100005) {
                    serviceArgs.put("Action", UsefullUtill.stringToInt(selectedValue));
                }
                if (pk == 1 || pk == 12 || pk == 425) {
                    if (Objects.equals(paramsSetProperty.getServiceName(), "LinkRGBColor")
                            || Objects.equals(paramsSetProperty.getPropertyName(), "LinkRGBColor")) {
                        try {
                            JSONObject jsonObject = new JSONObject(selectedValue);
                            if (jsonObject.has("Red")) {
                                serviceArgs.put("Red", jsonObject.getInt("Red"));
                            }
                            if (jsonObject.has("Green")) {
                                serviceArgs.put("Green", jsonObject.getInt("Green"));
                            }
                            if (jsonObject.has("Blue")) {
                                serviceArgs.put("Blue", jsonObject.getInt("Blue"));
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }
                paramsSetProperty.setServiceArgs(serviceArgs);
            }
        }
        taskSettingFragment.setTasks(actions);
        needSave = true;
    }

    @Override
    public void onAcDevicePropertySelected(String deviceName, String propertyName, int acDeviceId, int powerstate, int mode, int windspeed, double targetTemperature) {
        for (Action action : actions) {
            try {
                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                if ((int) paramsSetProperty.getServiceArgs().get("id") == acDeviceId && Objects.equals(deviceName, paramsSetProperty.getDeviceName())) {
                    paramsSetProperty.getServiceArgs().put("powerstate", powerstate);
                    paramsSetProperty.getServiceArgs().put("mode", mode);
                    paramsSetProperty.getServiceArgs().put("windspeed", windspeed);
                    paramsSetProperty.getServiceArgs().put("targetTemperature", targetTemperature);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        taskSettingFragment.setTasks(actions);
        needSave = true;
    }

    /**
     * Binds every view this screen uses; it must run before initEven and initData.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        rgpItemChoose = (RadioGroup) findViewById(R.id.rgp_item_choose);
        rbtStatement = (RadioButton) findViewById(R.id.rbt_statement);
        rbtTask = (RadioButton) findViewById(R.id.rbt_task);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Makes the right title button visible, wires listeners, creates both page fragments and
     * attaches the pager.
     */
    private void initEven() {
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setTextColor(getResources().getColor(R.color.color_2680eb));

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        rgpItemChoose.setOnCheckedChangeListener(this);

        statementSettingFragment = new StatementSettingFragment().setOnStatementOperateListener(this);
        taskSettingFragment = new TaskSettingFragment().setOnTaskOperateListener(this);

        // Always returns the same two fragment instances (statements at 0, tasks at 1), so the
        // fields above stay valid references to what the pager shows.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return taskSettingFragment;
                }
                return statementSettingFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both pages stay retained instead of being recreated as the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * A new scene (no "scene_id" extra) can be seeded with a default phrase and a default spoken
     * reply. Either one marks the scene as changed. An existing scene is loaded from the server,
     * and the lists are filled later in GetVoiceSceneInfoCallback.
     */
    private void initData() {
        statements = new ArrayList<>();
        actions = new ArrayList<>();
        sceneId = getIntent().getStringExtra("scene_id");
        if (TextUtils.isEmpty(sceneId)) {
            titleBarTitle.setText(R.string.txt_add_voice_scene);
            String defaultStatement = getIntent().getStringExtra("voice_scene_statement");
            if (!TextUtils.isEmpty(defaultStatement)) {
                statements.add(defaultStatement);
                statementSettingFragment.setStatements(statements);
                needSave = true;
            }
            // The reply becomes a playVoice invokeService on this activity's own device. Its text
            // is in serviceArgs "text" and is also the display value, matching what the PLAY_VOICE
            // result handler edits.
            String playVoice = getIntent().getStringExtra("voice_scene_reply");
            if (!TextUtils.isEmpty(playVoice)) {
                Action.ParamsSetProperty params = new Action.ParamsSetProperty();
                params.setServiceArgs(new HashMap<String, Object>());
                params.getServiceArgs().put("text", playVoice);
                params.setServiceName("playVoice");
                params.setIotId(device.getIotId());
                params.setDeviceName(device.getDeviceName());
                params.setDeviceNickName(device.getNickName());
                params.setProductKey(device.getProductKey());
                params.setLocalizedPropertyName(getString(R.string.localized_property_name_play_voice));
                params.setLocalizedCompareValueName(playVoice);
                Action action = new Action("action/device/invokeService", 1, params);
                actions.add(action);
                taskSettingFragment.setTasks(actions);
                needSave = true;
            }
        } else {
            titleBarTitle.setText(R.string.txt_edit_voice_scene);
            getVoiceSceneInfo(sceneId);
        }
    }

    /**
     * Deserializes setProperty params and applies the same float/int normalization as
     * onValueSelected to the stored value. On failure the error is logged and the action keeps
     * whatever params it was deserialized with.
     */
    private void parsePropertyParam(Action action, JSONObject jsonObject) {
        try {
            Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(jsonObject.toString(), Action.ParamsSetProperty.class);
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
    }

    /**
     * Returns true when the caller should add the action as new. It returns false when an existing
     * action was updated in place instead, or when parsing failed. Matching rules: ControlDevice
     * by deviceName plus serviceArgs "id"; playVoice and playMusic by deviceName, and only when
     * the target is this gateway's MAC. The first match wins.
     */
    private boolean parseServiceParam(Action action, JSONObject jsonObject) {
        try {
            Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
            paramsSetProperty.setIotId(jsonObject.optString("iotId"));
            paramsSetProperty.setServiceArgs(jsonObject.optJSONObject("serviceArgs"));
            paramsSetProperty.setServiceName(jsonObject.optString("serviceName"));
            paramsSetProperty.setDeviceName(jsonObject.optString("deviceName"));
            paramsSetProperty.setDeviceNickName(jsonObject.optString("deviceNickName"));
            paramsSetProperty.setProductKey(jsonObject.optString("productKey"));
            paramsSetProperty.setLocalizedPropertyName(jsonObject.optString("localizedPropertyName"));
            paramsSetProperty.setLocalizedCompareValueName(jsonObject.optString("localizedCompareValueName"));
            // 解析空调控制任务，同一子设备已有任务时直接替换
            if (Objects.equals(paramsSetProperty.getServiceName(), "ControlDevice")
                    || Objects.equals(paramsSetProperty.getPropertyName(), "ControlDevice")) {
                try {
                    // A missing or non-integer "id" throws. The exception is logged and the loop
                    // is left, so the action falls through and is added as new.
                    int acClusterId = ((int) paramsSetProperty.getServiceArgs().get("id"));
                    for (Action act : actions) {
                        if (Objects.equals(act.getUri(), "action/device/invokeService")) {
                            Action.ParamsSetProperty p = (Action.ParamsSetProperty) act.getParams();
                            if (Objects.equals(paramsSetProperty.getDeviceName(), p.getDeviceName())
                                    && (Objects.equals("ControlDevice", p.getPropertyName()) || Objects.equals("ControlDevice", p.getServiceName()))) {
                                if (acClusterId == ((int) p.getServiceArgs().get("id"))) {
                                    act.setParams(paramsSetProperty);
                                    return false;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else if (Objects.equals("playVoice", paramsSetProperty.getServiceName()) || Objects.equals("playVoice", paramsSetProperty.getPropertyName())) {
                if (Objects.equals(paramsSetProperty.getDeviceName(), deviceMac)) {
                    for (Action act : actions) {
                        if (Objects.equals(act.getUri(), "action/device/invokeService")) {
                            Action.ParamsSetProperty p = (Action.ParamsSetProperty) act.getParams();
                            if (Objects.equals(paramsSetProperty.getDeviceName(), p.getDeviceName())
                                    && (Objects.equals("playVoice", p.getPropertyName()) || Objects.equals("playVoice", p.getServiceName()))) {
                                act.setParams(paramsSetProperty);
                                return false;
                            }
                        }
                    }
                }
            } else if (Objects.equals("playMusic", paramsSetProperty.getServiceName()) || Objects.equals("playMusic", paramsSetProperty.getPropertyName())) {
                // 本设备已有播放音乐任务时直接替换
                if (Objects.equals(paramsSetProperty.getDeviceName(), deviceMac)) {
                    for (Action act : actions) {
                        if (Objects.equals(act.getUri(), "action/device/invokeService")) {
                            Action.ParamsSetProperty p = (Action.ParamsSetProperty) act.getParams();
                            if (Objects.equals(paramsSetProperty.getDeviceName(), p.getDeviceName())
                                    && (Objects.equals("playMusic", p.getPropertyName()) || Objects.equals("playMusic", p.getServiceName()))) {
                                act.setParams(paramsSetProperty);
                                return false;
                            }
                        }
                    }
                }
            }
            // No existing entry matched, so the parsed params go onto the incoming action and the
            // caller adds it.
            action.setParams(paramsSetProperty);
            return true;
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Reached only when building the params threw; false makes the caller skip this element.
        return false;
    }

    private void parseMessageParams(Action action, JSONObject jsonObject) {
        try {
            // Message actions keep their params as ParamsMqSend; on failure the action keeps its
            // deserialized params.
            action.setParams(UsefullUtill.getModelFromJSONStr(jsonObject.toString(), Action.ParamsMqSend.class));
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Picks an editor for a setProperty action by device type and property name; each matching
     * branch shows its fragment and returns. Anything not matched falls through to fetching the
     * product's thing model (TSL) from the cloud and building a generic picker from it. All
     * pickers report back through onValueSelected.
     */
    private void editPropertyAction(Action actionEdit) {
        Action.ParamsSetProperty paramsSetPropertyObj = (Action.ParamsSetProperty) actionEdit.getParams();
        int dk = SmartHomeUtils.productKeyToDeviceType(paramsSetPropertyObj.getProductKey());
        if (dk == 1
                || dk == 12
                || dk == 425) {
            if (paramsSetPropertyObj.getPropertyName().equals("BrightnessLevel")) {
                new RGBLightLevelSettingFragment()
                        .setAction(actionEdit)
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setCurrentProgress(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString()))
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            } else if (paramsSetPropertyObj.getPropertyName().equals("ColorTemperature")) {
                // The color temperature range starts at 1000 to 7000 and is narrowed by the
                // device's "SWY" and "BWY" status. Example: SWY 2700 and BWY 6500 give 2700 to
                // 6500. SWY 800 leaves the minimum at 1000, and BWY 7500 leaves the maximum at
                // 7000.
                int minTemp = 1000;
                int maxTemp = 7000;
                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetPropertyObj.getIotId());
                if (deviceStatus != null) {
                    if (deviceStatus.containsKey("SWY") && deviceStatus.containsKey("BWY")) {
                        int swy = UsefullUtill.stringToInt(deviceStatus.get("SWY"));
                        int bwy = UsefullUtill.stringToInt(deviceStatus.get("BWY"));
                        if (swy > 1000 && swy < bwy && swy < 7000) {
                            minTemp = swy;
                        }
                        if (bwy < maxTemp && bwy > minTemp) {
                            maxTemp = bwy;
                        }
                    }
                }
                new ColorTemperatureSettingFragment()
                        .setAction(actionEdit)
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setAction(actionEdit)
                        .setColorTempMin(minTemp).setColorTempMax(maxTemp)
                        .setColorTemperature(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString()))
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            }
        } else if (dk == 11) {
            if (paramsSetPropertyObj.getPropertyName().equals("ColorTemperature")) {
                // Same narrowing as above with a floor of 2000. Example: SWY 1500 and BWY 6000
                // give 2000 to 6000.
                int minTemp = 2000;
                int maxTemp = 7000;
                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetPropertyObj.getIotId());
                if (deviceStatus != null) {
                    if (deviceStatus.containsKey("SWY") && deviceStatus.containsKey("BWY")) {
                        int swy = UsefullUtill.stringToInt(deviceStatus.get("SWY"));
                        int bwy = UsefullUtill.stringToInt(deviceStatus.get("BWY"));
                        if (swy > 2000 && swy < bwy && swy < 7000) {
                            minTemp = swy;
                        }
                        if (bwy < maxTemp && bwy > minTemp) {
                            maxTemp = bwy;
                        }
                    }
                }
                new ColorTemperatureSettingFragment()
                        .setAction(actionEdit)
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setColorTempMin(minTemp).setColorTempMax(maxTemp)
                        .setColorTemperature(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString()))
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            } else if (paramsSetPropertyObj.getPropertyName().equals("Brightness")) {
                new RGBLightLevelSettingFragment()
                        .setAction(actionEdit)
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setCurrentProgress(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString()))
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            }
        } else if (dk == 69) {
            if (paramsSetPropertyObj.getPropertyName().equals("CurtainPosition")) {
                new CurtainPositionSettingFragment()
                        .setAction(actionEdit)
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setCurrentProgress(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString()))
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            }
        } else if (dk == 429) {
            if (paramsSetPropertyObj.getPropertyName().equals("CurtainPosition")) {
                new RollerShutterPositionSettingFragment()
                        .setAction(actionEdit)
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setCurrentProgress(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString()))
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            }
        } else if (dk == 418) {
            // Type 418 target temperature uses a 16 to 30 picker that starts at the stored value,
            // or 26 if that does not parse. The choice goes through onValueSelected as a "=="
            // value whose display text adds the unit string.
            if (paramsSetPropertyObj.getPropertyName().equals("targetTemperature")) {
                new AcTempSettingFragment()
                        .setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                            @Override
                            public void onTemperatureSet(int tempValue) {
                                String value = "" + tempValue;
                                onValueSelected(null, actionEdit, null, value, value + getString(R.string.cCompany), "==", null);
                            }
                        })
                        .setMaxTemp(30).setMinTemp(16)
                        .setCurrentTemp(UsefullUtill.stringToInt(paramsSetPropertyObj.getPropertyValue().toString(), 26))
                        .setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true)
                        .setmMargin(0).show(getSupportFragmentManager());
                return;
            }
        }
        // 从云端获取物模型的情况
        EqSettingHelp.thingTslGetByProducyKey(paramsSetPropertyObj.getProductKey(), paramsSetPropertyObj.getDeviceName(),
                new ThingTslGetByProductKeyCallback(this, actionEdit, paramsSetPropertyObj));
        showHUDProgress();
    }

    /**
     * Handles the TSL reply. It holds the activity weakly, so a finished activity can be collected
     * while the request is still running; the action and params it holds are the ones the picker
     * will edit.
     */
    private static class ThingTslGetByProductKeyCallback implements IoTCallback {

        private WeakReference<Hs8gwVoiceControlEditActivity> activityRef;
        private Action action;
        private Action.ParamsSetProperty paramsSetProperty;

        public ThingTslGetByProductKeyCallback(Hs8gwVoiceControlEditActivity activity, Action action, Action.ParamsSetProperty paramsSetProperty) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
            this.paramsSetProperty = paramsSetProperty;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                activityRef.get().showFailTips(activityRef.get().getString(R.string.operator_error));
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // A non-200 code shows the server's localized message, or the generic error when
                // that message is empty.
                if (ioTResponse.getCode() != 200) {
                    String errMsg = ioTResponse.getLocalizedMsg();
                    String tips = TextUtils.isEmpty(errMsg) ? activityRef.get().getString(R.string.operator_error) : errMsg;
                    activityRef.get().showFailTips(tips);
                    return;
                }
                Object data = ioTResponse.getData();
                if (data == null) {
                    activityRef.get().showFailTips(activityRef.get().getString(R.string.operator_error));
                    return;
                }
                // Services are searched in order, and within each service outputData, then
                // inputData, then properties. The first entry whose identifier equals the action's
                // propertyName wins. Its spec keys become the options and each key maps to its
                // label, so specs {"0":"Off","1":"On"} give values ["0","1"].
                JSONObject object = new JSONObject(data.toString());
                JSONArray services = object.getJSONArray("services");
                for (int i = 0; i < services.length(); i++) {
                    JSONObject service = services.getJSONObject(i);
                    if (service.has("outputData")) {
                        JSONArray params = service.getJSONArray("outputData");
                        for (int j = 0; j < params.length(); j++) {
                            JSONObject param = params.getJSONObject(j);
                            if (param.has("identifier")) {
                                String identifier = param.getString("identifier");
                                if (paramsSetProperty.getPropertyName().equals(identifier)) {
                                    JSONObject dataType = param.getJSONObject("dataType");
                                    JSONObject specs = dataType.getJSONObject("specs");
                                    List<String> values = new ArrayList<>();
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    String valueType = dataType.getString("type");
                                    Iterator<String> iterator = specs.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        values.add(key);
                                        valueNameMap.put(key, specs.getString(key));
                                    }
                                    // Dismissing the HUD and showing the picker are posted to the
                                    // UI thread; the method returns so later services are not
                                    // searched.
                                    activityRef.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                activityRef.get().dismissHUMProgress();
                                                activityRef.get().showDeviceAbilitySettingFragment(action, paramsSetProperty, values, valueNameMap, valueType);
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
                    if (service.has("inputData")) {
                        JSONArray params = service.getJSONArray("inputData");
                        for (int j = 0; j < params.length(); j++) {
                            JSONObject param = params.getJSONObject(j);
                            if (param.has("identifier")) {
                                String identifier = param.getString("identifier");
                                if (paramsSetProperty.getPropertyName().equals(identifier)) {
                                    JSONObject dataType = param.getJSONObject("dataType");
                                    JSONObject specs = dataType.getJSONObject("specs");
                                    List<String> values = new ArrayList<>();
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    String valueType = dataType.getString("type");
                                    Iterator<String> iterator = specs.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        values.add(key);
                                        valueNameMap.put(key, specs.getString(key));
                                    }
                                    activityRef.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                activityRef.get().dismissHUMProgress();
                                                activityRef.get().showDeviceAbilitySettingFragment(action, paramsSetProperty, values, valueNameMap, valueType);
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
                    if (service.has("properties")) {
                        JSONArray params = service.getJSONArray("properties");
                        for (int j = 0; j < params.length(); j++) {
                            JSONObject param = params.getJSONObject(j);
                            if (param.has("identifier")) {
                                String identifier = param.getString("identifier");
                                if (paramsSetProperty.getPropertyName().equals(identifier)) {
                                    JSONObject dataType = param.getJSONObject("dataType");
                                    JSONObject specs = dataType.getJSONObject("specs");
                                    List<String> values = new ArrayList<>();
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    String valueType = dataType.getString("type");
                                    Iterator<String> iterator = specs.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        values.add(key);
                                        valueNameMap.put(key, specs.getString(key));
                                    }
                                    activityRef.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                activityRef.get().dismissHUMProgress();
                                                activityRef.get().showDeviceAbilitySettingFragment(action, paramsSetProperty, values, valueNameMap, valueType);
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

                // No matching identifier was found, so only the HUD is dismissed and no picker
                // appears.
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityRef.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                // Any parse error (missing "services", "dataType" or "specs") logs and shows the
                // generic failure, if the activity is still alive.
                BaseApplication.getMyApplication().getLogger().e(e);
                Hs8gwVoiceControlEditActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showFailTips(activity.getString(R.string.operator_error));
                }
            }
        }
    }

    /**
     * Picks an editor for an invokeService action by device type and service name. Fragments
     * report back through onValueSelected or onAcDevicePropertySelected. Type 424 actions open
     * child activities and set actionEdit first. Unmatched actions do nothing.
     */
    private void editServiceAction(Action actionEdit) {
        Action.ParamsSetProperty paramsSetPropertyObj = (Action.ParamsSetProperty) actionEdit.getParams();
        int dk = SmartHomeUtils.productKeyToDeviceType(paramsSetPropertyObj.getProductKey());
        if (dk == 100002) {
            if (Objects.equals(paramsSetPropertyObj.getServiceName(), "ExecuteAction")
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "ExecuteAction")) {
                // Types 100002 and 100005 offer a single enum option, "11" and "10" respectively,
                // labelled as the power switch. The current serviceArgs "Action" value is
                // preselected, and onValueSelected writes the choice back as an integer "Action".
                List<String> values = new ArrayList<>();
                values.add("11");
                String valueType = "enum";
                HashMap<String, String> valueNameMap = new HashMap<>();
                valueNameMap.put("11", getString(R.string.power_switch));
                showDeviceAbilitySettingFragment(actionEdit, paramsSetPropertyObj.getServiceArgs().get("Action").toString(), values, valueNameMap, valueType, getString(R.string.scene_mana_add_action));
                return;
            }
        } else if (dk == 100005) {
            if (Objects.equals(paramsSetPropertyObj.getServiceName(), "ExecuteAction")
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "ExecuteAction")) {
                List<String> values = new ArrayList<>();
                values.add("10");
                String valueType = "enum";
                HashMap<String, String> valueNameMap = new HashMap<>();
                valueNameMap.put("10", getString(R.string.power_switch));
                showDeviceAbilitySettingFragment(actionEdit, paramsSetPropertyObj.getServiceArgs().get("Action").toString(), values, valueNameMap, valueType, getString(R.string.scene_mana_add_action));
                return;
            }
        } else if (dk == 1
                || dk == 12
                || dk == 425) {
            if (Objects.equals(paramsSetPropertyObj.getServiceName(), "LinkRGBColor")
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "LinkRGBColor")) {
                // Current color components start at 0. Each is read in turn, and the first missing
                // or non-integer one stops the reading, so any component not yet read stays 0 in
                // the picker.
                int red = 0;
                int green = 0;
                int blue = 0;
                try {
                    Action.ParamsSetProperty serviceArgs = (Action.ParamsSetProperty) actionEdit.getParams();
                    red = (int) serviceArgs.getServiceArgs().get("Red");
                    green = (int) serviceArgs.getServiceArgs().get("Green");
                    blue = (int) serviceArgs.getServiceArgs().get("Blue");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                new RGBColorSettingFragment()
                        .setAbilityName(paramsSetPropertyObj.getLocalizedPropertyName())
                        .setAction(actionEdit)
                        .setRed(red).setGreen(green).setBlue(blue)
                        .setOnValueSelectedListener(this)
                        .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                        .show(getSupportFragmentManager());
                return;
            }
        } else if (dk == 419) {
            if (Objects.equals(paramsSetPropertyObj.getServiceName(), "ControlDevice")
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "ControlDevice")) {
                // Reads the AC settings from serviceArgs. Any missing or mistyped value is logged,
                // and no picker is shown.
                try {
                    paramsSetPropertyObj = (Action.ParamsSetProperty) actionEdit.getParams();
                    int id = (int) paramsSetPropertyObj.getServiceArgs().get("id");
                    int mode = (int) paramsSetPropertyObj.getServiceArgs().get("mode");
                    double targetTemperature = UsefullUtill.stringToDouble(paramsSetPropertyObj.getServiceArgs().get("targetTemperature").toString());
                    int windspeed = (int) paramsSetPropertyObj.getServiceArgs().get("windspeed");
                    int powerstate = (int) paramsSetPropertyObj.getServiceArgs().get("powerstate");
                    // 如果找不到子设备 直接不显示
                    String acDeviceName = SmartHomeUtils.getAcDeviceName(paramsSetPropertyObj.getIotId(), id);
                    if (acDeviceName == null) {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                        return;
                    }
                    new AcDevicePropertySelectFragment()
                            .setOnAcDevicePropertySelectedListener(this)
                            .setAcDeviceName(acDeviceName) // 空调设备自定义昵称
                            .setAcDeviceId(id) // 子设备识别
                            .setMode(mode) // 空调设备模式
                            .setTargetTemperature(targetTemperature) // 空调设备温度
                            .setWindspeed(windspeed) // 空调设备风速
                            .setPowerstate(powerstate) // 空调设备电源状态
                            .setDeviceName(paramsSetPropertyObj.getDeviceName()) // 空调监控设备名称
                            .setmMargin(0).setLayoutGravity(Gravity.BOTTOM)
                            .show(getSupportFragmentManager());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                return;
            }
        } else if (dk == 424) {
            // Type 424 speaker actions each open an activity. The original intent extras are
            // forwarded, plus a DeviceAbility of type 2 naming the identifier, the target MAC, and
            // the current value as "selected_value". If reading the current value fails, the
            // activity opens without one.
            if (Objects.equals(paramsSetPropertyObj.getServiceName(), "playVoice")
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "playVoice")) {
                DeviceAbility ability = new DeviceAbility();
                ability.setIdentifier("playVoice");
                ability.setName(getString(R.string.localized_property_name_play_voice));
                ability.setType(2);
                Intent intent = new Intent(this, PlayVoiceActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("device_ability", UsefullUtill.getJSONStr(ability));
                intent.putExtra("device-mac", paramsSetPropertyObj.getDeviceName());
                try {
                    intent.putExtra("selected_value", paramsSetPropertyObj.getServiceArgs().get("text").toString());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                this.actionEdit = actionEdit;
                startActivityForResult(intent, REQUEST_EDIT_TASK_PLAY_VOICE);
                return;
            } else if (Objects.equals(paramsSetPropertyObj.getServiceName(), "SkillControl")
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "SkillControl")) {
                DeviceAbility ability = new DeviceAbility();
                ability.setIdentifier("SkillControl");
                ability.setName(paramsSetPropertyObj.getLocalizedPropertyName());
                ability.setType(2);
                Intent intent = new Intent(this, SkillControlActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("device_ability", UsefullUtill.getJSONStr(ability));
                intent.putExtra("device-mac", paramsSetPropertyObj.getDeviceName());
                try {
                    // The current skill is sent as a JSON Skill built from the four serviceArgs
                    // fields. If any field is missing, the activity opens with nothing
                    // preselected.
                    Skill skill = new Skill();
                    skill.setSkill(paramsSetPropertyObj.getServiceArgs().get("skill").toString());
                    skill.setTask(paramsSetPropertyObj.getServiceArgs().get("task").toString());
                    skill.setIntent(paramsSetPropertyObj.getServiceArgs().get("intent").toString());
                    skill.setSlots(paramsSetPropertyObj.getServiceArgs().get("slots").toString());
                    intent.putExtra("selected_value", UsefullUtill.getJSONStr(skill));
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                this.actionEdit = actionEdit;
                startActivityForResult(intent, REQUEST_MODIFY_ACTION_SKILL_CONTROL);
                return;
            } else if (Objects.equals("playMusic", paramsSetPropertyObj.getServiceName())
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "playMusic")) {
                DeviceAbility ability = new DeviceAbility();
                ability.setIdentifier("playMusic");
                ability.setName(paramsSetPropertyObj.getLocalizedPropertyName());
                ability.setType(2);
                Intent intent = new Intent(this, GwMusicSettingActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("device_ability", UsefullUtill.getJSONStr(ability));
                intent.putExtra("device-mac", paramsSetPropertyObj.getDeviceName());
                // The music screen also gets "is_link" true, and its current selection is the
                // whole serviceArgs map as JSON.
                intent.putExtra("is_link", true);
                try {
                    intent.putExtra("selected_value", UsefullUtill.getJSONStr(paramsSetPropertyObj.getServiceArgs()));
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                this.actionEdit = actionEdit;
                startActivityForResult(intent, REQUEST_MODIFY_ACTION_PLAY_MUSIC);
            }
            // Voice-scene actions send the stored "sceneId" as the current value;
            // REQUEST_MODIFY_ACTION_VOICE_SCENE writes the choice back under the same key.
            if (Objects.equals("actionVoiceScene", paramsSetPropertyObj.getServiceName())
                    || Objects.equals(paramsSetPropertyObj.getPropertyName(), "actionVoiceScene")) {
                DeviceAbility ability = new DeviceAbility();
                ability.setIdentifier("actionVoiceScene");
                ability.setName(paramsSetPropertyObj.getLocalizedPropertyName());
                ability.setType(2);
                Intent intent = new Intent(this, VoiceSceneActionActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("device_ability", UsefullUtill.getJSONStr(ability));
                intent.putExtra("device-mac", paramsSetPropertyObj.getDeviceName());
                try {
                    intent.putExtra("selected_value", paramsSetPropertyObj.getServiceArgs().get("sceneId").toString());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                this.actionEdit = actionEdit;
                startActivityForResult(intent, REQUEST_MODIFY_ACTION_VOICE_SCENE);
            }
        }
    }

    /**
     * Adjusts the TSL options for certain devices, then opens the generic picker preselected on
     * the stored property value. The values list and label map passed in are changed in place.
     * Type 422 Handonoff with HandType "2" is reduced to the single option "0" and relabelled.
     * Type 418 windspeed drops "152" and "154", and also "255" when deviceType is "2". Type 418
     * mode drops options by deviceType.
     */
    private void showDeviceAbilitySettingFragment(Action action, Action.ParamsSetProperty paramsSetProperty, List<String> values, HashMap<String, String> valueNameMap, String valueType) {
        String tempAbilityName = "";
        String tempSelectedValue = "";
        if (paramsSetProperty != null) {
            int pk = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
            if (pk == 422) {
                if ("Handonoff".equals(paramsSetProperty.getPropertyName())) {
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                    if (deviceStatus != null) {
                        String handType = deviceStatus.get("HandType");
                        if ("2".equals(handType)) {
                            paramsSetProperty.setLocalizedPropertyName(getString(R.string.title_gas720_valve_control));
                            values.clear();
                            values.add("0");
                            valueNameMap.clear();
                            valueNameMap.put("0", getString(R.string.txt_gas720_valve_close));
                        }
                    }
                }
            } else if (pk == 418) {
                if ("windspeed".equals(paramsSetProperty.getPropertyName())) {
                    values.remove("152");
                    values.remove("154");
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                    if (deviceStatus != null) {
                        String deviceType = deviceStatus.get("deviceType");
                        if ("2".equals(deviceType)) {
                            values.remove("255");
                        }
                    }
                } else if ("mode".equals(paramsSetProperty.getPropertyName())) {
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                    if (deviceStatus != null) {
                        String deviceType = deviceStatus.get("deviceType");
                        if ("1".equals(deviceType)) {
                            values.remove("2");
                        } else if ("3".equals(deviceType)) {
                            values.remove("2");
                            values.remove("9");
                            values.remove("12");
                            values.remove("13");
                        }
                    }
                }

            }
            tempAbilityName = paramsSetProperty.getLocalizedPropertyName();
            tempSelectedValue = paramsSetProperty.getPropertyValue().toString();
        }
        showDeviceAbilitySettingFragment(action, tempSelectedValue, values, valueNameMap, valueType, tempAbilityName);
    }

    /**
     * Builds the generic option picker; the user's choice comes back through onValueSelected with
     * the same action.
     */
    private void showDeviceAbilitySettingFragment(Action action, String selectedValue, List<String> values, HashMap<String, String> valueNameMap, String valueType, String abilityName) {
        new DeviceAbilitySettingFragment()
                .setAction(action)
                .setAbilityName(abilityName)
                .setSelectedValue(selectedValue)
                .setValues(values).setValueNameMap(valueNameMap)
                .setValueType(valueType)
                .setOnValueSelectedListener(this)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    /**
     * 获取语音场景信息
     */
    private void getVoiceSceneInfo(String sceneId) {
        // Loads the scene by id; the result fills the lists asynchronously and refreshes both
        // pages.
        HttpManage.getInstance().voiceSceneGetInfo(sceneId, new GetVoiceSceneInfoCallback(this));
    }

    /**
     * Fills statements, sceneName and actions from the scene detail, then refreshes both pages on
     * the UI thread. A bad HTTP code, a non-200 body code, a missing "data" or a network error
     * shows an error and closes the editor.
     */
    private static class GetVoiceSceneInfoCallback extends JsonCallback<String> {

        private WeakReference<Hs8gwVoiceControlEditActivity> activityRef;

        public GetVoiceSceneInfoCallback(Hs8gwVoiceControlEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " \nbody:" + response.body());
            if (response.code() != 200) {
                resultFail("");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.has("code") && jsonObject.getInt("code") != 200) {
                    // The server's "msg", if present, is appended after a space to the generic
                    // error text.
                    resultFail(jsonObject.has("msg") ? " " + jsonObject.getString("msg") : "");
                    return;
                }
                if (!jsonObject.has("data")) {
                    resultFail("");
                    return;
                }
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject.has("voiceName")) {
                    JSONArray voiceName = jsonObject.getJSONArray("voiceName");
                    int length = voiceName.length();
                    for (int i = 0; i < length; i++) {
                        // Phrases are appended directly to the activity's list; the pages are
                        // updated afterwards in a single runOnUiThread.
                        activityRef.get().statements.add(voiceName.getString(i));
                    }
                }
                if (jsonObject.has("name")) {
                    activityRef.get().sceneName = jsonObject.getString("name");
                }
                if (jsonObject.has("actions")) {
                    parseActions(jsonObject.getJSONArray("actions"));
                }
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityRef.get().statementSettingFragment.setStatements(activityRef.get().statements);
                            activityRef.get().taskSettingFragment.setTasks(activityRef.get().actions);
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
            resultFail("");
        }

        /**
         * Failure to load ends the screen after the tip, so the user never edits a scene that was
         * not fully loaded.
         */
        private void resultFail(String errMsg) {
            try {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activityRef.get().getString(R.string.operator_error) + errMsg);
                            activityRef.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Rebuilds each stored action's params by uri, mirroring what saveVoiceScene writes. Every
         * parsed action is appended, even when its params step failed.
         */
        private void parseActions(JSONArray jsonArray) {
            try {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String actionStr = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(actionStr);
                    Action action = UsefullUtill.getModelFromJSONStr(actionStr, Action.class);
                    switch (action.getUri()) {
                        case "action/device/setProperty":
                            try {
                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(jsonObject.getString("params"), Action.ParamsSetProperty.class);
                                // Same float/int normalization as elsewhere, so a value saved as 1
                                // and read back as "1.0" is handled the same way as a fresh pick.
                                if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                                    if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") && paramsSetProperty.getPropertyValue().toString().contains(".")) {
                                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
                                    } else {
                                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
                                    }
                                }
                                // For known multi-switch types, PowerSwitch_n gets a label from
                                // the device status: the "DeviceName" JSON array (index n-1) for
                                // the first two groups, and "PowerSwitchName_n" for type 424.
                                // Missing status or labels fall back to default strings through
                                // the catches or the empty check.
                                DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(paramsSetProperty.getIotId());
                                if (deviceInfoBean != null) {
                                    int pk = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                                    if (pk == 3
                                            || pk == 403
                                            || pk == 410
                                            || pk == 416
                                            || pk == 6) {

                                        if ("PowerSwitch_1".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = BaseApplication.getMyApplication().obtainString(R.string.tittle_first_way_light_control);
                                            try {
                                                JSONArray label = new JSONArray(deviceStatus.get("DeviceName"));
                                                deviceName = label.getString(0);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                        if ("PowerSwitch_2".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = BaseApplication.getMyApplication().obtainString(R.string.tittle_second_way_light_control);
                                            try {
                                                JSONArray label = new JSONArray(deviceStatus.get("DeviceName"));
                                                deviceName = label.getString(1);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                    } else if (pk == 4
                                            || pk == 404
                                            || pk == 411
                                            || pk == 417) {
                                        if ("PowerSwitch_1".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = BaseApplication.getMyApplication().obtainString(R.string.tittle_first_way_light_control);
                                            try {
                                                JSONArray label = new JSONArray(deviceStatus.get("DeviceName"));
                                                deviceName = label.getString(0);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                        if ("PowerSwitch_2".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = BaseApplication.getMyApplication().obtainString(R.string.tittle_second_way_light_control);
                                            try {
                                                JSONArray label = new JSONArray(deviceStatus.get("DeviceName"));
                                                deviceName = label.getString(1);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                        if ("PowerSwitch_3".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = BaseApplication.getMyApplication().obtainString(R.string.tittle_third_way_light_control);
                                            try {
                                                JSONArray label = new JSONArray(deviceStatus.get("DeviceName"));
                                                deviceName = label.getString(2);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                    } else if (pk == 424) {
                                        if ("PowerSwitch_1".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = deviceStatus.get("PowerSwitchName_1");
                                            if (TextUtils.isEmpty(deviceName)) {
                                                deviceName = BaseApplication.getMyApplication().obtainString(R.string.title_light_control1);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                        if ("PowerSwitch_2".equals(paramsSetProperty.getPropertyName())) {
                                            String deviceName = deviceStatus.get("PowerSwitchName_2");
                                            if (TextUtils.isEmpty(deviceName)) {
                                                deviceName = BaseApplication.getMyApplication().obtainString(R.string.title_light_control1);
                                            }
                                            paramsSetProperty.setLocalizedPropertyName(deviceName);
                                        }
                                    }
                                }
                                action.setParams(paramsSetProperty);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                            break;
                        case "action/device/invokeService":
                            try {
                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(jsonObject.getString("params"), Action.ParamsSetProperty.class);
                                // iotId, serviceArgs and serviceName are copied straight from the
                                // raw params. A stored "localizedServiceName" becomes the
                                // localizedPropertyName shown in the list.
                                paramsSetProperty.setIotId(jsonObject.getJSONObject("params").getString("iotId"));
                                paramsSetProperty.setServiceArgs(jsonObject.getJSONObject("params").getJSONObject("serviceArgs"));
                                paramsSetProperty.setServiceName(jsonObject.getJSONObject("params").getString("serviceName"));
                                if (jsonObject.getJSONObject("params").has("localizedServiceName")) {
                                    paramsSetProperty.setLocalizedPropertyName(jsonObject.getJSONObject("params").getString("localizedServiceName"));
                                }
                                action.setParams(paramsSetProperty);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                        case "action/mq/send":
                        case "action/sms/send":
                        case "action/email/send":
                        case "action/phone/send":
                            try {
                                // Message actions come back with only their text, taken from
                                // "content" into CustomData; getMessageParams writes only that
                                // same field.
                                Action.ParamsMqSend paramsMqSend = new Action.ParamsMqSend();
                                Action.ParamsMqSend.CustomData customData = new Action.ParamsMqSend.CustomData();
                                customData.setMessage(jsonObject.getJSONObject("params").getString("content"));
                                paramsMqSend.setCustomData(customData);
                                action.setParams(paramsMqSend);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                    }
                    activityRef.get().actions.add(action);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 检查语句是否与其他语音场景的语句重复
     */
    private void checkSameStatement() {
        // Without a bound device there is no id to query the scene list, so saving stops with an
        // error tip.
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        HttpManage.getInstance().voiceSceneListGet(device.getIotId(), new VoiceSceneListQueryCallback(this));
        showHUDProgress();
    }

    /**
     * Collects every phrase used by the device's other voice scenes and hands the list to
     * checkSameStatement on the UI thread. If parsing fails partway, the phrases gathered so far
     * are still passed on and the save continues with them.
     */
    private static class VoiceSceneListQueryCallback extends JsonCallback<String> {

        private WeakReference<Hs8gwVoiceControlEditActivity> activityRef;

        public VoiceSceneListQueryCallback(Hs8gwVoiceControlEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " \nbody:" + response.body());
            List<String> statementList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    VoiceScene voiceScene = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), VoiceScene.class);
                    if (voiceScene != null) {
                        // The scene being edited is skipped, so its own unchanged phrases are not
                        // reported as duplicates.
                        if (!Objects.equals(activityRef.get().sceneId, voiceScene.getSceneId())) {
                            statementList.addAll(new ArrayList<>(voiceScene.getVoiceName()));
                        }
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            try {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityRef.get().checkSameStatement(statementList);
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
                activityRef.get().showFailTips(activityRef.get().getString(R.string.operator_error));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Dismisses the HUD, then saves unless one of this scene's phrases is already used elsewhere.
     * The first phrase found in use is named in the error and stops the save. An empty list saves
     * at once.
     */
    private void checkSameStatement(List<String> statementAllList) {
        dismissHUMProgress();
        if (SmartHomeUtils.isEmptyList(statementAllList)) {
            saveVoiceScene();
            return;
        }
        for (String sta : statements) {
            if (statementAllList.contains(sta)) {
                SmartHomeUtils.shortErrTips(String.format(getString(R.string.tips_statement_exist), sta));
                return;
            }
        }
        saveVoiceScene();
    }

    /**
     * 保存语音场景
     */
    private void saveVoiceScene() {
        // Builds the request body: fixed groupId, enable and valid flags set to 1, a constant icon
        // and color, the name, the phrases and the serialized actions. Actions with an unknown uri
        // are skipped through continue, and one that fails to serialize is logged and left out.
        // sceneId is added only on update.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", 1);
            jsonObject.put("enable", 1);
            jsonObject.put("deviceId", device.getIotId());
            jsonObject.put("name", sceneName);
            jsonObject.put("icon", "https://assets.example/smart/link_icon_1.png");
            jsonObject.put("iconColor", "#19BBFF");
            jsonObject.put("valid", 1);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < statements.size(); i++) {
                jsonArray.put(statements.get(i));
            }
            jsonObject.put("voiceName", jsonArray);
            jsonArray = new JSONArray();
            for (int i = 0; i < actions.size(); i++) {
                try {
                    Action action = actions.get(i);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("uri", action.getUri());
                    switch (action.getUri()) {
                        case "action/device/setProperty":
                            jsonObj.put("params", getPropertyParams((Action.ParamsSetProperty) action.getParams()));
                            break;
                        case "action/device/invokeService":
                            jsonObj.put("params", getServiceParams((Action.ParamsSetProperty) action.getParams()));
                            break;
                        case "action/mq/send":
                        case "action/sms/send":
                        case "action/email/send":
                        case "action/phone/send":
                            jsonObj.put("params", getMessageParams((Action.ParamsMqSend) action.getParams()));
                            break;
                        default:
                            continue;
                    }
                    jsonArray.put(jsonObj);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            jsonObject.put("actions", jsonArray);
            if (TextUtils.isEmpty(sceneId)) {
                createVoiceScene(jsonObject);
            } else {
                jsonObject.put("sceneId", sceneId);
                updateVoiceScene(jsonObject);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Only the message text is sent, as "content"; parseActions reads it back from the same key.
     */
    private JSONObject getMessageParams(Action.ParamsMqSend paramsSetProperty) throws Exception {
        JSONObject params = new JSONObject();
        params.put("content", paramsSetProperty.getCustomData().getMessage());
        return params;
    }

    /**
     * Writes the value with the same float/int rule used elsewhere: "0.5" is sent as a float, "1"
     * as an int, and non-numeric values as they are stored.
     */
    private JSONObject getPropertyParams(Action.ParamsSetProperty paramsSetProperty) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("iotId", paramsSetProperty.getIotId());
        params.put("propertyName", paramsSetProperty.getPropertyName());
        if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
            if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") && paramsSetProperty.getPropertyValue().toString().contains(".")) {
                params.put("propertyValue", UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
            } else {
                params.put("propertyValue", UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
            }
        } else {
            params.put("propertyValue", paramsSetProperty.getPropertyValue());
        }
        params.put("localizedProductName", paramsSetProperty.getLocalizedProductName());
        params.put("localizedCompareValueName", paramsSetProperty.getLocalizedCompareValueName());
        params.put("localizedPropertyName", paramsSetProperty.getLocalizedPropertyName());
        params.put("deviceNickName", paramsSetProperty.getDeviceNickName());
        params.put("productKey", paramsSetProperty.getProductKey());
        params.put("deviceName", paramsSetProperty.getDeviceName());
        return params;
    }

    /**
     * serviceArgs are copied key by key into a JSONObject. localizedCompareValueName is sent only
     * when non-empty.
     */
    private JSONObject getServiceParams(Action.ParamsSetProperty paramsSetProperty) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("iotId", paramsSetProperty.getIotId());
        params.put("propertyName", paramsSetProperty.getPropertyName());
        HashMap<String, Object> serviceArgs = paramsSetProperty.getServiceArgs();
        JSONObject serviceArgsJsonObj = new JSONObject();
        for (String key : serviceArgs.keySet()) {
            serviceArgsJsonObj.put(key, serviceArgs.get(key));
        }
        params.put("serviceArgs", serviceArgsJsonObj);

        params.put("serviceName", paramsSetProperty.getServiceName());
        params.put("localizedProductName", paramsSetProperty.getLocalizedProductName());
        params.put("localizedPropertyName", paramsSetProperty.getLocalizedPropertyName());
        if (!TextUtils.isEmpty(paramsSetProperty.getLocalizedCompareValueName())) {
            params.put("localizedCompareValueName", paramsSetProperty.getLocalizedCompareValueName());
        }
        params.put("deviceNickName", paramsSetProperty.getDeviceNickName());
        params.put("productKey", paramsSetProperty.getProductKey());
        params.put("deviceName", paramsSetProperty.getDeviceName());
        return params;
    }

    private void createVoiceScene(JSONObject scene) {
        // Create and update share the same callback, so both end the same way: a success tip and
        // the screen closing.
        HttpManage.getInstance().voiceSceneCreate(scene, new CreateVoiceSceneCallback(this));
        showHUDProgress();
    }

    private void updateVoiceScene(JSONObject scene) {
        HttpManage.getInstance().voiceSceneUpdate(scene, new CreateVoiceSceneCallback(this));
        showHUDProgress();
    }

    /**
     * On success it shows a tip, finishes the editor and sets "upVoiceScene" to 1 as a device
     * status on the gateway. Error codes or an unparsable body show a failure tip and keep the
     * editor open.
     */
    private static class CreateVoiceSceneCallback extends JsonCallback<String> {

        private WeakReference<Hs8gwVoiceControlEditActivity> activityRef;

        public CreateVoiceSceneCallback(Hs8gwVoiceControlEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                if (response.code() != 200) {
                    activityRef.get().showFailTips(activityRef.get().getString(R.string.operator_error));
                    return;
                }
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.has("code") && jsonObject.getInt("code") != 200) {
                    // A non-200 body code shows the server's "msg" as the tip; a body without
                    // "msg" throws and falls into the generic error below.
                    activityRef.get().showFailTips(jsonObject.getString("msg"));
                    return;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                Hs8gwVoiceControlEditActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showFailTips(activity.getString(R.string.operator_error));
                }
                return;
            }
            try {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityRef.get().dismissHUMProgress();
                            SmartHomeUtils.shortSucceedTips(activityRef.get().getString(R.string.gpio_success));
                            activityRef.get().finish();
                            // 语音场景发生变化
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("upVoiceScene", 1);
                            EqSettingHelp.setDeviceStatus(activityRef.get().device.getIotId(), hashMap);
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
                activityRef.get().showFailTips(activityRef.get().getString(R.string.operator_error));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Posts to the UI thread, so network callbacks can call it directly. It always dismisses the
     * HUD before showing the tip.
     */
    private void showFailTips(String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissHUMProgress();
                SmartHomeUtils.shortErrTips(tips);
            }
        });
    }

    /**
     * 显示取消编辑弹框
     */
    private void showExitConfirmDialog() {
        // Asks before leaving with unsaved changes: OK finishes and discards the edits, and cancel
        // only closes the dialog.
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.tips_exit_automation_edit));
        builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }
}
