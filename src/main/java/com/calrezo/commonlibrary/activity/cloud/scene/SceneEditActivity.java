/*
 * Runs a screen for building or editing a scene, which is a named list of device actions with an
 * icon that is saved to the cloud. initData fills the shared sceneActions list, either from a JSON
 * array passed in the intent (create mode) or through SceneInfoGetCallback for an existing scene
 * (edit mode). The adapter draws that list. Tapping an item opens a value fragment, picker or
 * child activity, and its result comes back through onValueSelected, onAcDevicePropertySet or
 * onActivityResult, which change the Action params and redraw. The save button turns sceneActions
 * into a request map for sceneCreate or sceneUpdate. needSave records unsaved edits, actionModify
 * holds the action whose child activity is open, and network callbacks keep only a weak reference
 * and post view work to mHandler.
 */
package com.calrezo.commonlibrary.activity.cloud.scene;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.OptionsPickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.mode.Skill;
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.cloud.IconChooseActivity;
import com.calrezo.commonlibrary.activity.cloud.IntelligenceDeviceChooseActivity;
import com.calrezo.commonlibrary.activity.cloud.PlayVoiceActivity;
import com.calrezo.commonlibrary.activity.cloud.SkillControlActivity;
import com.calrezo.commonlibrary.activity.cloud.VoiceSceneActionActivity;
import com.calrezo.commonlibrary.activity.gateway.GwMusicSettingActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySelectFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySetFragment;
import com.calrezo.commonlibrary.fragment.cloud.ColorTemperatureSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.CurtainPositionSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.DeviceAbilitySettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBColorSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBLightLevelSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.RollerShutterPositionSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the fragment listener interfaces itself, so each editing fragment passes `this` as
 * its callback and hands its results straight back to the shared sceneActions list.
 */
public class SceneEditActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener,
        OnValueSelectedListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {

    /**
     * Request codes for startActivityForResult. onActivityResult sends each one to its own case.
     * The four modify codes after the add pair are only meaningful while actionModify points at
     * the action being edited.
     */
    private static final int REQUEST_SCENE_ICON = 10000;
    private static final int REQUEST_ADD_ACTION = 10001;
    private static final int REQUEST_MODIFY_ACTION = 10002;
    private static final int REQUEST_MODIFY_ACTION_PLAY_VOICE = 10003;
    private static final int REQUEST_MODIFY_ACTION_SKILL_CONTROL = 10004;
    private static final int REQUEST_MODIFY_ACTION_PLAY_MUSIC = 10005;
    private static final int REQUEST_MODIFY_ACTION_VOICE_SCENE = 10006;


    private View titleBar;
    private ImageView titleBarCancel;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private View iconScene;
    private TextView txtSceneName, txtAllExec;
    private ImageView imgAddAction;
    private View btnAddAction;
    private FamiliarRecyclerView recyclerAction;
    private View lineDevidActions;

    /**
     * The one list of actions being edited. The adapter is built over this same list, and the
     * long-click delete, the save builders and the result handlers all change it. Any change must
     * be followed by showSceneAction, or the screen shows stale rows.
     */
    private List<Action> sceneActions = new ArrayList<>();
    private FamiliarEasyAdapter<Action> mAdapter;

    /**
     * Set by every edit (icon, name, action add, change or delete). While true, back and the
     * cancel button show a confirm dialog instead of finishing at once.
     */
    private boolean needSave;
    /**
     * Icon address sent as "icon" on save. The screen shows a derived form from getSceneIconUrl,
     * not this value.
     */
    private String selectedIconUrl;
    /**
     * Null means create mode and the save button calls sceneCreate. Non-null means edit mode, and
     * its id is sent as sceneId by sceneUpdate.
     */
    private SceneInfoBean sceneInfoBean;
    /**
     * The row whose child activity is open. The modify branches of onActivityResult write the
     * returned values into its params and then clear it.
     */
    private Action actionModify;

    /**
     * Created during construction, so it is bound to the main looper. The static callback classes
     * post Runnables here to touch views on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Setup order matters: initView must find the views before initEven attaches listeners and
     * builds mAdapter, and initData needs both, because it writes txtSceneName and calls
     * showSceneAction, which calls mAdapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_scene_edit);

        // Makes the status bar translucent at alpha 50 so the layout can draw under it.
        StatusBarUtil.setTranslucent(this, 50);

        initView();
        initEven();
        initData();
    }


    /**
     * Redraws the list each time the screen comes back, so changes made while a child activity or
     * dialog was in front show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSceneAction();
    }


    /**
     * Only RESULT_OK results change state. needSave is set for every OK result before the switch,
     * even when the matching case then finds nothing to apply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            needSave = true;

            switch (requestCode) {
                case REQUEST_SCENE_ICON:
                    if (data != null) {
                        // The icon chooser returns its choice in the "icon" extra. An empty or
                        // missing value keeps the current icon, though needSave is still set.
                        String iconUrl = data.getStringExtra("icon");
                        if (!TextUtils.isEmpty(iconUrl)) {
                            selectedIconUrl = iconUrl;
                            showSceneIcon();
                        }
                    }
                    break;

                case REQUEST_ADD_ACTION:
                // Add and modify share the parsing of the returned JSON array. They differ only at
                // the end: add appends each parsed action, while modify copies its params into
                // actionModify.
                case REQUEST_MODIFY_ACTION: {
                    if (data != null) {
                        String actionString = data.getStringExtra("scene_action");

                        try {
                            JSONArray jsonArray = new JSONArray(actionString);
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                try {
                                    // Parses each item once as a generic Action to read its uri.
                                    // For the two known uris the params are then rebuilt as
                                    // Action.ParamsSetProperty from the raw item JSON, and items
                                    // with other uris keep whatever the generic parse produced.
                                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);
                                    String uri = action.getUri();
                                    switch (uri) {
                                        case "action/device/setProperty":
                                            try {
                                                JSONObject itemJsonObject = new JSONObject(jsonArray.getString(i));
                                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(itemJsonObject.getString("params"), Action.ParamsSetProperty.class);
                                                BaseApplication.getMyApplication().getLogger().d("INVOKE_SERVICE:" + itemJsonObject.getString("params"));
                                                // Normalizes numeric property values. A value with a
                                                // dot that does not end in ".0" (for example "25.5")
                                                // is stored through stringToFloat. Any other numeric
                                                // text (for example "25" or "25.0") goes through
                                                // stringToInt. Non-numeric values are left as they
                                                // are.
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

                                        case "action/device/invokeService":
                                            try {
                                                JSONObject itemJsonObject = new JSONObject(jsonArray.getString(i));
                                                // Builds invokeService params field by field.
                                                // optString yields an empty string for a missing
                                                // key, so absent names do not throw. A missing
                                                // "params" object does throw in getJSONObject and
                                                // falls into the catch, leaving the generic params
                                                // on the action.
                                                Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();

                                                BaseApplication.getMyApplication().getLogger().d("INVOKE_SERVICE:" + itemJsonObject.optString("params"));

                                                paramsSetProperty.setIotId(itemJsonObject.getJSONObject("params").optString("iotId"));
                                                paramsSetProperty.setServiceArgs(itemJsonObject.getJSONObject("params").optJSONObject("serviceArgs"));
                                                paramsSetProperty.setServiceName(itemJsonObject.getJSONObject("params").optString("serviceName"));
                                                paramsSetProperty.setDeviceName(itemJsonObject.getJSONObject("params").optString("deviceName"));
                                                paramsSetProperty.setDeviceNickName(itemJsonObject.getJSONObject("params").optString("deviceNickName"));
                                                paramsSetProperty.setProductKey(itemJsonObject.getJSONObject("params").optString("productKey"));
                                                paramsSetProperty.setLocalizedPropertyName(itemJsonObject.getJSONObject("params").optString("localizedPropertyName"));
                                                paramsSetProperty.setLocalizedCompareValueName(itemJsonObject.getJSONObject("params").optString("localizedCompareValueName"));

                                                // For ControlDevice actions, searches the actions
                                                // already in the list for one with the same
                                                // deviceName, productKey and serviceArgs "id". A
                                                // match means this result updates that row instead
                                                // of adding a second one.
                                                if ("ControlDevice".equals(paramsSetProperty.getServiceName())) {
                                                    Action acdeviceAction = null;
                                                    try {
                                                        // The cast requires "id" to be an Integer. A missing
                                                        // or non-integer id throws, the catch logs it,
                                                        // acdeviceAction stays null, and the result is added
                                                        // as a new action.
                                                        int acDeviceId = (int) paramsSetProperty.getServiceArgs().get("id");
                                                        for (Action action2 : sceneActions) {
                                                            if (Objects.equals(action2.getUri(), "action/device/invokeService")) {
                                                                Action.ParamsSetProperty paramsSetProperty2 = (Action.ParamsSetProperty) action2.getParams();
                                                                if (paramsSetProperty.getDeviceName().equals(paramsSetProperty2.getDeviceName()) &&
                                                                        paramsSetProperty.getProductKey().equals(paramsSetProperty2.getProductKey()) &&
                                                                        acDeviceId == (int) paramsSetProperty2.getServiceArgs().get("id")) {
                                                                    acdeviceAction = action2;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                    }

                                                    // 已存在同一空调的动作时只更新其参数，不再新增
                                                    if (acdeviceAction != null) {
                                                        acdeviceAction.setParams(paramsSetProperty);
                                                        // Skips the status and add or modify steps below, so
                                                        // the matched action keeps its place and status and
                                                        // the list does not grow.
                                                        continue;
                                                    }
                                                }
                                                action.setParams(paramsSetProperty);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                            break;
                                    }
                                    // Status 1 marks the action as usable. The adapter dims rows
                                    // with status 0 and the item click refuses to edit them.
                                    action.setStatus(1);
                                    // In modify mode each parsed item overwrites actionModify's
                                    // params, so when the array holds several items the last one
                                    // wins. In add mode every item is appended in array order.
                                    if (requestCode == REQUEST_MODIFY_ACTION) {
                                        actionModify.setParams(action.getParams());
                                    } else {
                                        sceneActions.add(action);
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                            // Cleared after the whole array is handled, so a later result cannot
                            // write into a row that was already updated.
                            actionModify = null;
                            showSceneAction();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
                }
                // Applies the text returned by PlayVoiceActivity only when the edited action's
                // service is playVoice. On a service mismatch actionModify is left set but the
                // list is still redrawn.
                case REQUEST_MODIFY_ACTION_PLAY_VOICE: {
                    if (data != null && actionModify != null) {
                        try {
                            String voiceText = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();
                            if (Objects.equals("playVoice", paramsSetProperty.getServiceName())) {
                                // Stores the text in serviceArgs "text", which the adapter shows
                                // and which save sends, and copies it into
                                // localizedCompareValueName for the create and update payloads.
                                paramsSetProperty.getServiceArgs().put("text", voiceText);
                                paramsSetProperty.setLocalizedCompareValueName(voiceText);
                                actionModify = null;
                            }
                            showSceneAction();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
                }
                case REQUEST_MODIFY_ACTION_SKILL_CONTROL: {
                    if (data != null && actionModify != null) {
                        try {
                            // The extra is a JSON Skill. Its four fields are copied into
                            // serviceArgs, and the skill name becomes the display value. A null
                            // parse result leaves the args unchanged but still clears
                            // actionModify.
                            String skillSateStr = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();
                            if (Objects.equals("SkillControl", paramsSetProperty.getServiceName())) {
                                Skill skillSate = UsefullUtill.getModelFromJSONStr(skillSateStr, Skill.class);
                                if (skillSate != null) {
                                    paramsSetProperty.getServiceArgs().put("skill", skillSate.getSkill());
                                    paramsSetProperty.getServiceArgs().put("task", skillSate.getTask());
                                    paramsSetProperty.getServiceArgs().put("intent", skillSate.getIntent());
                                    paramsSetProperty.getServiceArgs().put("slots", skillSate.getSlots());
                                    paramsSetProperty.setLocalizedCompareValueName(skillSate.getSkill());
                                }
                                actionModify = null;
                            }
                            showSceneAction();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    break;
                }
                case REQUEST_MODIFY_ACTION_PLAY_MUSIC:
                    if (data != null && actionModify != null) {
                        try {
                            // The extra is a JSON object holding song, singer and id, copied into
                            // serviceArgs. If that parse fails, the display name from
                            // "selected_value_name" is still applied and actionModify is still
                            // cleared.
                            String serviceArgsStr = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();
                            if (Objects.equals("playMusic", paramsSetProperty.getServiceName())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(serviceArgsStr);
                                    paramsSetProperty.getServiceArgs().put("song", jsonObject.optString("song"));
                                    paramsSetProperty.getServiceArgs().put("singer", jsonObject.optString("singer"));
                                    paramsSetProperty.getServiceArgs().put("id", jsonObject.optString("id"));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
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
                    if (data != null && actionModify != null) {
                        try {
                            // For a voice scene the extra is the plain sceneId string, stored
                            // unchanged in serviceArgs "sceneId". The readable name comes from
                            // "selected_value_name".
                            String serviceArgsStr = data.getStringExtra("selected_value");
                            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) actionModify.getParams();
                            if (Objects.equals("actionVoiceScene", paramsSetProperty.getServiceName())) {
                                paramsSetProperty.getServiceArgs().put("sceneId", serviceArgsStr);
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
        // The superclass is called after the switch for every request and result code, so
        // fragments and the base activity still see the result.
        super.onActivityResult(requestCode, resultCode, data);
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
        // Unsaved edits route back presses to the confirm dialog. Only a clean screen, or the
        // dialog's OK button, actually leaves.
        if (needSave) {
            showExitConfirmDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignores a click that UsefullUtill.judgeClick rejects for this view id with an interval
        // argument of 200L, and logs it, so a quick double tap does not open a screen or send a
        // save twice.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_cancel) {
            if (needSave) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else if (id == R.id.title_bar_right) {
            // Refuses to save an empty scene and shows a tip. Otherwise sceneInfoBean decides
            // between creating a new scene and updating the existing one.
            if (sceneActions.size() > 0) {

                if (sceneInfoBean == null) {
                    sceneCreate();
                } else {
                    sceneUpdate();
                }

            } else {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_should_add_action));
            }

        } else if (id == R.id.icon_scene) {
            Intent intent = new Intent(this, IconChooseActivity.class);
            startActivityForResult(intent, REQUEST_SCENE_ICON);

        } else if (id == R.id.txt_scene_name) {
            // Opens the rename dialog prefilled with the current name. An empty entry only shows a
            // tip and keeps the old name. A non-empty one updates the label, which save reads, and
            // sets needSave.
            showChangeNameDialog(
                    getString(R.string.title_scene_name),
                    getString(R.string.hint_input_scene_name),
                    txtSceneName.getText().toString(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View clickView, View dialogView) {
                            ClearEditText editText = (ClearEditText) dialogView.findViewById(R.id.edit0);
                            String newName = editText.getText().toString();
                            if (TextUtils.isEmpty(newName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_input_scene_name));
                            } else {
                                needSave = true;
                                txtSceneName.setText(newName);
                            }
                        }
                    }
            );

        } else if (id == R.id.img_add_action || id == R.id.btn_add_action) {
            // Launches the device chooser with flowType 2, and with the abilities and
            // ControlDevice actions collected below, so the chooser can shape its choices around
            // what this scene already holds.
            Intent intent = new Intent(this, IntelligenceDeviceChooseActivity.class);
            intent.putExtra("flowType", 2);


            // Builds one key per existing device action, joined by ":". For example, a setProperty
            // on device "D1" with PowerSwitch_1 = 1 and an invokeService playVoice on "D1" give
            // "D1_PowerSwitch_1_1:D1_playVoice".
            String disableAbility = "";
            List<Action> acDeviceActionList = new ArrayList<>();

            //已添加的能力禁止重复添加
            for (int i = 0; i < sceneActions.size(); i++) {
                Action action = sceneActions.get(i);
                if (action.getUri().equals("action/device/setProperty") || action.getUri().equals("action/device/invokeService")) {
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    String deviceAbilityKey = "";
                    if (action.getUri().equals("action/device/setProperty")) {
                        deviceAbilityKey = params.getDeviceName() + "_" + params.getPropertyName() + "_" + params.getPropertyValue();
                    } else if (action.getUri().equals("action/device/invokeService")) {
                        deviceAbilityKey = params.getDeviceName() + "_" + params.getServiceName();
                    }


                    if (TextUtils.isEmpty(disableAbility)) {
                        disableAbility = deviceAbilityKey;
                    } else {
                        disableAbility = disableAbility + ":" + deviceAbilityKey;
                    }
                }
                //筛选恒温器
                if (action.getUri().equals("action/device/invokeService")) {
                    Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                    if (SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey()) == 419 && "ControlDevice".equals(paramsSetProperty.getServiceName())) {
                        acDeviceActionList.add(action);
                    }
                }
            }


            intent.putExtra("disable_ability", disableAbility);
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(acDeviceActionList));
            startActivityForResult(intent, REQUEST_ADD_ACTION);
        }
    }

    /**
     * Gives press feedback by shrinking the view to 95% on down and restoring it on up or cancel.
     * It always returns false, so the normal click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                return false;
            }
        }
        return false;
    }


    /**
     * Shared sink for every value fragment and picker. It changes the given action's params in
     * place, then redraws and sets needSave. A null action only redraws and marks the screen
     * dirty.
     */
    @Override
    public void onValueSelected(CaCondition caCondition, Action action, DeviceAbility deviceAbility, String selectedValue, String selectedValueName, String symbol, Integer sourceId) {
        if (action != null) {
            if (action.getUri().equals("action/device/setProperty")) {
                Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                // Uses the same numeric rule as the parsing code: a dotted value that does not end
                // in ".0" becomes a float, other numeric text goes through stringToInt, and
                // anything else is stored as the raw string.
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
                int deviceType = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                // Builds a fresh serviceArgs map that replaces the old one entirely. Device types
                // not handled below end up with an empty map.
                HashMap<String, Object> serviceArgs = new HashMap<>();

                if (deviceType == 100002 || deviceType == 100005) {
                    // Device types 100002 and 100005 store the chosen option as an integer under
                    // "Action". For example, choosing "11" gives {"Action": 11}.
                    serviceArgs.put("Action", UsefullUtill.stringToInt(selectedValue));
                }

                if ((deviceType == 1 || deviceType == 12 || deviceType == 425)) {
                    // The RGB fragment returns JSON such as {"Red":255,"Green":0,"Blue":10}, and
                    // each present channel is copied as an int. A missing channel is left out, and
                    // invalid JSON leaves the map empty after the catch.
                    if ("LinkRGBColor".equals(paramsSetProperty.getServiceName())) {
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

        showSceneAction();
        needSave = true;
    }

    /**
     * Routes one chosen ControlDevice property to its editor. Both editors report back through
     * onAcDevicePropertySet with the other current values passed through unchanged.
     */
    @Override
    public void onAcDevicePropertySelected(String deviceName, String property, int acDeviceId, int powerstate, int mode, int windspeed, double targetTemperature) {
        if ("targetTemperature".equals(property)) {
            int targetTemperatureInt;
            // The sentinel 31.9 becomes a start value of 26. Any other value is truncated, so 24.7
            // starts the dial at 24.
            if (targetTemperature != 31.9) {
                targetTemperatureInt = (int) targetTemperature;
            } else {
                targetTemperatureInt = 26;
            }

            // Temperature dial limited to 19 to 30. Its result replaces only the temperature and
            // forwards the current power state, mode and wind speed unchanged.
            new AcTempSettingFragment()
                    .setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                        @Override
                        public void onTemperatureSet(int temperature) {
                            onAcDevicePropertySet(deviceName, acDeviceId, powerstate, mode, windspeed, temperature);
                        }
                    })
                    .setMaxTemp(30)
                    .setMinTemp(19)
                    .setCurrentTemp(targetTemperatureInt)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());

        } else {
            // For any other property, AcDevicePropertySetFragment gets every current value and
            // calls onAcDevicePropertySet on this activity with the edited set.
            new AcDevicePropertySetFragment()
                    .setOnAcDevicePropertySetListener(this)
                    .setDeviceName(deviceName)
                    .setProperty(property)
                    .setAcDeviceId(acDeviceId)
                    .setMode(mode)
                    .setTargetTemperature(targetTemperature)
                    .setWindspeed(windspeed)
                    .setPowerstate(powerstate)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        }
    }


    /**
     * Scans every action and writes the four values into each one whose serviceArgs "id" and
     * deviceName match. An action without an integer id throws on the cast and is skipped through
     * the catch, so setProperty rows are passed over.
     */
    @Override
    public void onAcDevicePropertySet(String deviceName, int acDeviceId, int powerstate, int mode, int windspeed, double targetTemperature) {
        for (Action action : sceneActions) {
            Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();

            try {
                int deviceId = (int) paramsSetProperty.getServiceArgs().get("id");
                if (deviceId == acDeviceId && Objects.equals(deviceName, paramsSetProperty.getDeviceName())) {
                    paramsSetProperty.getServiceArgs().put("powerstate", powerstate);
                    paramsSetProperty.getServiceArgs().put("mode", mode);
                    paramsSetProperty.getServiceArgs().put("windspeed", windspeed);
                    paramsSetProperty.getServiceArgs().put("targetTemperature", targetTemperature);

                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        showSceneAction();
        needSave = true;
    }

    /**
     * Binds layout views to fields. It must run before initEven and initData, which use them.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarCancel = (ImageView) findViewById(R.id.title_bar_cancel);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        iconScene = findViewById(R.id.icon_scene);
        txtSceneName = (TextView) findViewById(R.id.txt_scene_name);
        txtAllExec = (TextView) findViewById(R.id.txt_all_exec);
        imgAddAction = (ImageView) findViewById(R.id.img_add_action);
        btnAddAction = findViewById(R.id.btn_add_action);
        recyclerAction = (FamiliarRecyclerView) findViewById(R.id.recycler_action);
        lineDevidActions = findViewById(R.id.line_dived_actions);

    }

    private void initEven() {
        titleBarCancel.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        iconScene.setOnClickListener(this);
        txtSceneName.setOnClickListener(this);
        imgAddAction.setOnClickListener(this);
        btnAddAction.setOnClickListener(this);

        // Press-scale feedback is attached to four views only. iconScene and btnAddAction receive
        // clicks without it.
        titleBarCancel.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        txtSceneName.setOnTouchListener(this);
        imgAddAction.setOnTouchListener(this);

        // The adapter is built over sceneActions itself, so changes to the list appear after
        // notifyDataSetChanged without passing the list again.
        mAdapter = new FamiliarEasyAdapter<Action>(this, R.layout.common_item_device_ability_info, sceneActions) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Guards against positions outside the list, leaving the recycled row unchanged.
                if (position >= 0 && position < sceneActions.size()) {
                    View deviceIcon = holder.findView(R.id.device_icon);
                    TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                    TextView txtDeviceStatus = (TextView) holder.findView(R.id.txt_device_room);
                    TextView txtRoomName = (TextView) holder.findView(R.id.txt_action);

                    // Resets text color and alpha on each bind, because holders are recycled and a
                    // row that was dimmed or tinted by the RGB branch would otherwise pass that
                    // look to another row.
                    txtDeviceStatus.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                    txtRoomName.setAlpha(1.0f);
                    txtDeviceStatus.setAlpha(1.0f);
                    txtDeviceName.setAlpha(1.0f);
                    deviceIcon.setAlpha(1.0f);

                    Action action = sceneActions.get(position);

                    // Rows with status 0 are drawn at 46% opacity to show they cannot be edited.
                    if (action.getStatus() == 0) {
                        txtRoomName.setAlpha(0.46f);
                        txtDeviceStatus.setAlpha(0.46f);
                        txtDeviceName.setAlpha(0.46f);
                        deviceIcon.setAlpha(0.46f);
                    }


                    if (action.getUri().equals("action/device/setProperty")) {
                        Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                        // Despite its name, productKey holds the device type from
                        // productKeyToDeviceType, and the branches below compare it against type
                        // numbers.
                        int productKey = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                        int iconNumber = SmartHomeUtils.typeToIconNumber(productKey);
                        // The room label comes from the home device cache by iotId. It is blank
                        // when the device or its room name is unknown.
                        HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(paramsSetProperty.getIotId());
                        if (homeDevice != null && homeDevice.getRoomName() != null) {
                            txtRoomName.setText(homeDevice.getRoomName());
                        } else {
                            txtRoomName.setText("");
                        }
                        txtDeviceName.setText(paramsSetProperty.getDeviceNickName());
                        // The default status text is "propertyName:valueName". Type 422 Handonoff
                        // with device status HandType "2" and value "0" shows the valve-close
                        // strings instead. Type 418 targetTemperature shows the raw value with the
                        // unit string.
                        if (productKey != 418) {
                            if (productKey == 422 && paramsSetProperty.getPropertyName().equals("Handonoff")) {
                                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                                if (deviceStatus != null) {
                                    if ("2".equals(deviceStatus.get("HandType")) &&
                                            "0".equals(paramsSetProperty.getPropertyValue().toString())) {

                                        txtDeviceStatus.setText(getString(R.string.title_gas720_valve_control) + ":" + getString(R.string.txt_gas720_valve_close));
                                    } else {
                                        txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getLocalizedCompareValueName());
                                    }
                                } else {
                                    txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getLocalizedCompareValueName());
                                }
                            } else {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getLocalizedCompareValueName());
                            }
                        } else {
                            if (paramsSetProperty.getPropertyName().equals("targetTemperature")) {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getPropertyValue() + getString(R.string.cCompany));
                            } else {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getLocalizedCompareValueName());
                            }
                        }

                        // Clears any background left by a recycled row before the icon loads.
                        deviceIcon.setBackground(null);

                        // The icon number from the cached device info, when present, takes
                        // precedence over the default derived from the device type.
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(paramsSetProperty.getIotId());
                        if (deviceInfoBean != null) {
                            iconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);

                        }

                        // For type 100007 TargetTemperature, overwrites the status text chosen
                        // above with the raw value and the unit.
                        if (productKey == 100007 && "TargetTemperature".equals(paramsSetProperty.getPropertyName())) {
                            txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getPropertyValue() + getString(R.string.cCompany));
                        }


                        SmartHomeUtils.loadImage(SceneEditActivity.this, deviceIcon, productKey, iconNumber, R.drawable.loading_transparent);


                    } else if (action.getUri().equals("action/device/invokeService")) {
                        // invokeService rows start with the localized name as status text, and the
                        // branches below replace it by device type and service.
                        BaseApplication.getMyApplication().getLogger().d("action: " + Convert.toJson(action).toString());
                        Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                        BaseApplication.getMyApplication().getLogger().d("paramsSetProperty: " + Convert.toJson(paramsSetProperty).toString());

                        HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(paramsSetProperty.getIotId());
                        if (homeDevice != null && homeDevice.getRoomName() != null) {
                            txtRoomName.setText(homeDevice.getRoomName());
                        } else {
                            txtRoomName.setText("");
                        }
                        txtDeviceName.setText(paramsSetProperty.getDeviceNickName());
                        txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName());
                        deviceIcon.setBackground(null);

                        int productKey = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                        if (productKey == 100002 || productKey == 100005) {
                            txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + getString(R.string.power_switch));
                        } else if (productKey == 1 || productKey == 12 || productKey == 425) {
                            if ("LinkRGBColor".equals(paramsSetProperty.getServiceName())) {
                                try {
                                    // Reads the stored channels from serviceArgs, divides each by
                                    // 255, and uses the results as the text color of a square
                                    // glyph. A missing channel throws and keeps the plain status
                                    // text.
                                    int red = ((int) paramsSetProperty.getServiceArgs().get("Red")) / 255;
                                    int green = ((int) paramsSetProperty.getServiceArgs().get("Green")) / 255;
                                    int blue = ((int) paramsSetProperty.getServiceArgs().get("Blue")) / 255;

                                    txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":■");
                                    txtDeviceStatus.setTextColor(Color.rgb(red, green, blue));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        } else if (productKey == 419) {

                            // Builds the ControlDevice summary from serviceArgs. The reads run in
                            // the order id, mode, temperature, wind speed, power state, and the
                            // first one that throws leaves it and every later field at its
                            // default.
                            if ("ControlDevice".equals(paramsSetProperty.getServiceName())) {
                                int acDeviceId = Integer.MIN_VALUE;
                                int windspeed = -1;
                                int mode = -1;
                                int powerstate = -1;
                                // 31.9 表示未设置温度
                                double targetTemperature = 31.9;
                                try {
                                    Action.ParamsSetProperty acPropertySet =
                                            (Action.ParamsSetProperty) action.getParams();
                                    acDeviceId = (int) acPropertySet.getServiceArgs().get("id");
                                    mode = (int) acPropertySet.getServiceArgs().get("mode");
                                    targetTemperature = UsefullUtill.stringToDouble(acPropertySet.getServiceArgs().get("targetTemperature").toString());
                                    windspeed = (int) acPropertySet.getServiceArgs().get("windspeed");
                                    powerstate = (int) acPropertySet.getServiceArgs().get("powerstate");
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }


                                // Without a known id, or when getAcDeviceName returns null, the
                                // status stays the bare localized name.
                                String deviceName = SmartHomeUtils.getAcDeviceName(paramsSetProperty.getIotId(), acDeviceId);
                                if (acDeviceId != Integer.MIN_VALUE && deviceName != null) {


                                    // A space is added only when text already exists and the next
                                    // part is present. For example, name "Hall", power 1, mode 9,
                                    // temperature 24 and wind speed 0x99 read "Hall" + on + cool +
                                    // thermostat_control 24 + unit + fan speed + middle, each part
                                    // separated by one space.
                                    if (!TextUtils.isEmpty(deviceName) && powerstate != -1) {
                                        deviceName += " ";
                                    }
                                    if (powerstate == 1) {
                                        deviceName += getString(R.string.devicecommon_Power_on);
                                    } else if (powerstate == 0) {
                                        deviceName += getString(R.string.devicecommon_Power_off);
                                    }

                                    if (!TextUtils.isEmpty(deviceName) && mode != -1) {
                                        deviceName += " ";
                                    }
                                    switch (mode) {
                                        case 2:
                                            deviceName += getString(R.string.txt_ac_mode_auto);
                                            break;
                                        case 9:
                                            deviceName += getString(R.string.txt_ac_mode_cool);
                                            break;
                                        case 10:
                                            deviceName += getString(R.string.txt_ac_mode_heating);
                                            break;
                                        case 12:
                                            deviceName += getString(R.string.txt_ac_mode_fan);
                                            break;
                                        case 13:
                                            deviceName += getString(R.string.txt_ac_mode_dehumidify);
                                            break;
                                        default:
                                            break;
                                    }

                                    if (targetTemperature != 31.9) {
                                        if (!TextUtils.isEmpty(deviceName)) {
                                            deviceName += " ";
                                        }
                                        deviceName += getString(R.string.thermostat_control) + (int) targetTemperature + getString(R.string.cCompany);
                                    }

                                    // The fan-speed label and trailing space are added whenever a
                                    // wind speed is present, even if the switch below matches none
                                    // of its codes.
                                    if (!TextUtils.isEmpty(deviceName) && windspeed != -1) {
                                        deviceName += " ";
                                        deviceName += getString(R.string.allone_btn_fan_speed);
                                        deviceName += " ";
                                    }
                                    // Maps each known wind speed code to its string resource.
                                    // Other values add nothing after the label.
                                    switch (windspeed) {
                                        case 0xFF:
                                            deviceName += getString(R.string.txt_ac_wind_speed_auto_fan);
                                            break;

                                        case 0x97:
                                            deviceName += getString(R.string.txt_ac_wind_speed_low_fan);
                                            break;

                                        case 0x98:
                                            deviceName += getString(R.string.txt_ac_wind_speed_lower_fan);
                                            break;

                                        case 0x99:
                                            deviceName += getString(R.string.txt_ac_wind_speed_middle_fan);
                                            break;

                                        case 0x9A:
                                            deviceName += getString(R.string.txt_ac_wind_speed_higher_fan);
                                            break;


                                        case 0x9B:
                                            deviceName += getString(R.string.txt_ac_wind_speed_high_fan);
                                            break;

                                        default:
                                            break;
                                    }


                                    txtDeviceStatus.setText(deviceName);
                                }
                            }
                        } else if (productKey == 424) {
                            if (Objects.equals("playVoice", paramsSetProperty.getServiceName())) {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getServiceArgs().get("text").toString());
                            }

                            if (Objects.equals("SkillControl", paramsSetProperty.getServiceName())) {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getServiceArgs().get("skill").toString());
                            }

                            if (Objects.equals("playMusic", paramsSetProperty.getServiceName())) {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getLocalizedCompareValueName());
                            }

                            if (Objects.equals("actionVoiceScene", paramsSetProperty.getServiceName())) {
                                txtDeviceStatus.setText(paramsSetProperty.getLocalizedPropertyName() + ":" + paramsSetProperty.getLocalizedCompareValueName());
                            }
                        }

                        // Same icon choice as for setProperty rows: the cached device info
                        // overrides the default derived from the type.
                        int iconNumber = SmartHomeUtils.typeToIconNumber(productKey);
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(paramsSetProperty.getIotId());
                        if (deviceInfoBean != null) {
                            iconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
                        }

                        SmartHomeUtils.loadImage(SceneEditActivity.this, deviceIcon, productKey, iconNumber, R.drawable.loading_transparent);

                    }


                }
            }
        };
        recyclerAction.setAdapter(mAdapter);
        // Opens the editor for a tapped row. Disabled rows (status 0) only show a tip. The editor
        // is chosen by uri and then by device type.
        recyclerAction.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < sceneActions.size()) {
                    Action action = sceneActions.get(position);
                    if (action.getStatus() == 0) {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                        return;
                    }

                    if (action.getUri().equals("action/device/setProperty")) {
                        Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                        int productKey = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                        switch (productKey) {
                            case 1:
                            case 12:
                            case 425: {
                                // A light's BrightnessLevel opens the level slider at the current
                                // value. Its choice returns through onValueSelected.
                                if (paramsSetProperty.getPropertyName().equals("BrightnessLevel")) {
                                    new RGBLightLevelSettingFragment()
                                            .setAction(action)
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setCurrentProgress(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()))
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                    return;

                                } else if (paramsSetProperty.getPropertyName().equals("ColorTemperature")) {
                                    // The color temperature range starts at 1000 to 7000 and
                                    // narrows to the device's SWY and BWY status values when they
                                    // are consistent. For example, SWY 2700 and BWY 6500 give 2700
                                    // to 6500, while SWY 800 keeps the minimum at 1000.
                                    int colorTempMin = 1000;
                                    int colorTempMax = 7000;

                                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                                    if (deviceStatus != null) {
                                        if (deviceStatus.containsKey("SWY") && deviceStatus.containsKey("BWY")) {
                                            int SWY = UsefullUtill.stringToInt(deviceStatus.get("SWY"));
                                            int BWY = UsefullUtill.stringToInt(deviceStatus.get("BWY"));

                                            if (SWY > 1000 && SWY < BWY && SWY < 7000) {
                                                colorTempMin = SWY;
                                            }

                                            if (BWY < 7000 && BWY > colorTempMin) {
                                                colorTempMax = BWY;
                                            }
                                        }
                                    }

                                    new ColorTemperatureSettingFragment()
                                            .setAction(action)
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setColorTempMin(colorTempMin)
                                            .setColorTempMax(colorTempMax)
                                            .setColorTemperature(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()))
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                            }

                            // Other properties of types 1, 12 and 425 fall through the case above
                            // to this break. These types, and the ones listed here, use the
                            // generic TSL lookup after the switch.
                            case 3:
                            case 403:
                            case 6:
                            case 410:
                            case 416:
                            case 4:
                            case 404:
                            case 411:
                            case 417:
                            case 424:
                                break;

                            case 100007: {

                                // Builds picker options from 30 down to 16 with the unit appended,
                                // 15 entries in all, so index 0 is "30" plus the unit.
                                if (paramsSetProperty.getPropertyName().equals("TargetTemperature")) {
                                    final String temperatureCompany = getString(R.string.cCompany);
                                    final int maxTemperature = 30;
                                    final int minTemperature = 16;
                                    int finalMaxTemperature = maxTemperature;
                                    List<String> compareValues = new ArrayList<>();

                                    while (finalMaxTemperature >= minTemperature) {
                                        compareValues.add(finalMaxTemperature + temperatureCompany);
                                        --finalMaxTemperature;
                                    }

                                    showOptionsPickerView(compareValues, new OptionsPickerView.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                            // Strips the unit to get the bare number, then edits
                                            // the first action in the list whose property is
                                            // TargetTemperature, which is not always the tapped
                                            // row when several exist.
                                            String value = compareValues.get(options1).replace(temperatureCompany, "");
                                            Action action1 = null;

                                            for (int i = 0; i < sceneActions.size(); i++) {
                                                // Casts every action's params to ParamsSetProperty
                                                // while searching. A row with other params type
                                                // throws from inside the picker callback.
                                                if ("TargetTemperature".equals(((Action.ParamsSetProperty) sceneActions.get(i).getParams()).getPropertyName())) {
                                                    action1 = sceneActions.get(i);
                                                    break;
                                                }
                                            }

                                            onValueSelected(null, action1, null, value, compareValues.get(options1), "==", null);
                                        }
                                    });
                                    return;
                                }
                                break;
                            }


                            case 418: {
                                if (paramsSetProperty.getPropertyName().equals("targetTemperature")) {

                                    // Type 418 uses a 16 to 30 dial started from the stored value,
                                    // with 26 passed to stringToInt as its second argument. The
                                    // first action whose property is targetTemperature receives
                                    // the chosen value and the label value plus unit.
                                    new AcTempSettingFragment()
                                            .setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                                                @Override
                                                public void onTemperatureSet(int temperature) {
                                                    String value = temperature + "";
                                                    Action action1 = null;
                                                    for (int i = 0; i < sceneActions.size(); i++) {
                                                        if ("targetTemperature".equals(((Action.ParamsSetProperty) sceneActions.get(i).getParams()).getPropertyName())) {
                                                            action1 = sceneActions.get(i);
                                                            break;
                                                        }
                                                    }
                                                    onValueSelected(null, action1, null, value, (value + getString(R.string.cCompany)), "==", null);
                                                }
                                            })
                                            .setMaxTemp(30)
                                            .setMinTemp(16)
                                            .setCurrentTemp(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString(), 26))
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .setmCancelAble(true)
                                            .setmMargin(0)
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                                break;
                            }

                            case 11: {
                                // Type 11 narrows color temperature the same way as the lights
                                // above, but its base minimum is 2000 instead of 1000.
                                if (paramsSetProperty.getPropertyName().equals("ColorTemperature")) {
                                    int colorTempMin = 2000;
                                    int colorTempMax = 7000;

                                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                                    if (deviceStatus != null) {
                                        if (deviceStatus.containsKey("SWY") && deviceStatus.containsKey("BWY")) {
                                            int SWY = UsefullUtill.stringToInt(deviceStatus.get("SWY"));
                                            int BWY = UsefullUtill.stringToInt(deviceStatus.get("BWY"));

                                            if (SWY > 2000 && SWY < BWY && SWY < 7000) {
                                                colorTempMin = SWY;
                                            }

                                            if (BWY < 7000 && BWY > colorTempMin) {
                                                colorTempMax = BWY;
                                            }
                                        }
                                    }

                                    new ColorTemperatureSettingFragment()
                                            .setAction(action)
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setColorTempMin(colorTempMin)
                                            .setColorTempMax(colorTempMax)
                                            .setColorTemperature(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()))
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                    return;

                                } else if (paramsSetProperty.getPropertyName().equals("Brightness")) {
                                    // Brightness on type 11 opens the level slider without a
                                    // current progress value, unlike the BrightnessLevel branch
                                    // for lights.
                                    new RGBLightLevelSettingFragment()
                                            .setAction(action)
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                                break;
                            }

                            case 69: {
                                // Type 69 and type 429 both edit CurtainPosition with a slider
                                // started at the stored value, each with its own fragment class.
                                if (paramsSetProperty.getPropertyName().equals("CurtainPosition")) {
                                    new CurtainPositionSettingFragment()
                                            .setAction(action)
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setCurrentProgress(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()))
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                                break;
                            }

                            case 429: {
                                if (paramsSetProperty.getPropertyName().equals("CurtainPosition")) {
                                    new RollerShutterPositionSettingFragment()
                                            .setAction(action)
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setCurrentProgress(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()))
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                                break;
                            }

                            default:
                                break;
                        }


                        // Any setProperty row without a dedicated editor fetches the product's
                        // TSL. ThingTslGetByProducyKeyCallback later hides the progress this shows
                        // and opens the generic value list.
                        EqSettingHelp.thingTslGetByProducyKey(paramsSetProperty.getProductKey(), paramsSetProperty.getDeviceName(), new ThingTslGetByProducyKeyCallback(SceneEditActivity.this, action, paramsSetProperty));
                        showHUDProgress();

                    } else if (action.getUri().equals("action/device/invokeService")) {
                        Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                        int productKey = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                        switch (productKey) {
                            // Types 100002 and 100005 ExecuteAction each offer a single option
                            // ("11" or "10") labeled with the power_switch string. The current
                            // value comes from serviceArgs "Action".
                            case 100002: {
                                if (paramsSetProperty.getServiceName().equals("ExecuteAction")) {
                                    List<String> values = new ArrayList<>();
                                    values.add("11");
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    valueNameMap.put("11", getString(R.string.power_switch));
                                    showDeviceAbilitySettingFragment(action, paramsSetProperty.getServiceArgs().get("Action").toString(), values, valueNameMap, "enum", getString(R.string.scene_mana_add_action));
                                    return;
                                }
                                break;
                            }

                            case 100005: {
                                if (paramsSetProperty.getServiceName().equals("ExecuteAction")) {
                                    List<String> values = new ArrayList<>();
                                    values.add("10");
                                    HashMap<String, String> valueNameMap = new HashMap<>();
                                    valueNameMap.put("10", getString(R.string.power_switch));
                                    showDeviceAbilitySettingFragment(action, paramsSetProperty.getServiceArgs().get("Action").toString(), values, valueNameMap, "enum", getString(R.string.scene_mana_add_action));
                                    return;
                                }
                                break;
                            }

                            case 424:
                                // Each type 424 service launches its own editor activity.
                                // actionModify is set right before launch so the matching
                                // onActivityResult case knows which row to update. The service
                                // names differ, so at most one branch runs.
                                if ("playVoice".equals(paramsSetProperty.getServiceName())) {
                                    DeviceAbility deviceAbility1 = new DeviceAbility();
                                    deviceAbility1.setIdentifier("playVoice");
                                    deviceAbility1.setName(getString(R.string.localized_property_name_play_voice));
                                    deviceAbility1.setType(2);

                                    Intent intent = new Intent(SceneEditActivity.this, PlayVoiceActivity.class);
                                    // Copies this screen's own extras into the child intent before
                                    // adding the ability, device and current-value extras, so
                                    // later puts override any copied keys with the same names.
                                    intent.putExtras(getIntent());
                                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility1));
                                    intent.putExtra("device-mac", paramsSetProperty.getDeviceName());
                                    try {
                                        // A missing "text" arg only loses the preselected value.
                                        // The activity still opens.
                                        intent.putExtra("selected_value", paramsSetProperty.getServiceArgs().get("text").toString());
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                    actionModify = action;
                                    startActivityForResult(intent, REQUEST_MODIFY_ACTION_PLAY_VOICE);
                                }

                                if (Objects.equals("SkillControl", paramsSetProperty.getServiceName())) {

                                    DeviceAbility skillControlDeviceAbility = new DeviceAbility();
                                    skillControlDeviceAbility.setIdentifier("SkillControl");
                                    skillControlDeviceAbility.setName(paramsSetProperty.getLocalizedPropertyName());
                                    skillControlDeviceAbility.setType(2);
                                    Intent intent = new Intent(SceneEditActivity.this, SkillControlActivity.class);
                                    intent.putExtras(getIntent());
                                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(skillControlDeviceAbility));
                                    intent.putExtra("device-mac", paramsSetProperty.getDeviceName());
                                    try {
                                        // Packs the current skill args into a Skill JSON as the
                                        // preselected value. If any of the four args is missing,
                                        // the extra is skipped but the activity still opens.
                                        Skill skillSate = new Skill();
                                        skillSate.setSkill(paramsSetProperty.getServiceArgs().get("skill").toString());
                                        skillSate.setTask(paramsSetProperty.getServiceArgs().get("task").toString());
                                        skillSate.setIntent(paramsSetProperty.getServiceArgs().get("intent").toString());
                                        skillSate.setSlots(paramsSetProperty.getServiceArgs().get("slots").toString());

                                        intent.putExtra("selected_value", UsefullUtill.getJSONStr(skillSate));
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                    actionModify = action;
                                    startActivityForResult(intent, REQUEST_MODIFY_ACTION_SKILL_CONTROL);
                                }

                                if (Objects.equals("playMusic", paramsSetProperty.getServiceName())) {
                                    DeviceAbility musicPlayerDeviceAbility = new DeviceAbility();
                                    musicPlayerDeviceAbility.setIdentifier("playMusic");
                                    musicPlayerDeviceAbility.setName(paramsSetProperty.getLocalizedPropertyName());
                                    musicPlayerDeviceAbility.setType(2);


                                    Intent intent = new Intent(SceneEditActivity.this, GwMusicSettingActivity.class);
                                    intent.putExtras(getIntent());
                                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(musicPlayerDeviceAbility));
                                    intent.putExtra("device-mac", paramsSetProperty.getDeviceName());
                                    // is_link true is passed to GwMusicSettingActivity together
                                    // with the current serviceArgs JSON as the preselected value.
                                    intent.putExtra("is_link", true);
                                    try {
                                        intent.putExtra("selected_value", UsefullUtill.getJSONStr(paramsSetProperty.getServiceArgs()));
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                    actionModify = action;
                                    startActivityForResult(intent, REQUEST_MODIFY_ACTION_PLAY_MUSIC);
                                }

                                if ("actionVoiceScene".equals(paramsSetProperty.getServiceName())) {
                                    DeviceAbility actionVoiceSceneAbility = new DeviceAbility();
                                    actionVoiceSceneAbility.setIdentifier("actionVoiceScene");
                                    actionVoiceSceneAbility.setName(paramsSetProperty.getLocalizedPropertyName());
                                    actionVoiceSceneAbility.setType(2);

                                    Intent intent = new Intent(SceneEditActivity.this, VoiceSceneActionActivity.class);
                                    intent.putExtras(getIntent());
                                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(actionVoiceSceneAbility));
                                    intent.putExtra("device-mac", paramsSetProperty.getDeviceName());
                                    try {
                                        intent.putExtra("selected_value", paramsSetProperty.getServiceArgs().get("sceneId").toString());
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                    actionModify = action;
                                    startActivityForResult(intent, REQUEST_MODIFY_ACTION_VOICE_SCENE);

                                }
                                break;

                            case 419: {
                                // Reads all five ControlDevice values. A missing or non-integer
                                // value throws and nothing opens, and a null device name shows the
                                // invalid tip. In every case the click returns here.
                                if ("ControlDevice".equals(paramsSetProperty.getServiceName())) {
                                    try {
                                        Action.ParamsSetProperty acPropertySet =
                                                (Action.ParamsSetProperty) action.getParams();
                                        int acDeviceId = (int) acPropertySet.getServiceArgs().get("id");
                                        int mode = (int) acPropertySet.getServiceArgs().get("mode");
                                        double targetTemperature = UsefullUtill.stringToDouble(acPropertySet.getServiceArgs().get("targetTemperature").toString());
                                        int windspeed = (int) acPropertySet.getServiceArgs().get("windspeed");
                                        int powerstate = (int) acPropertySet.getServiceArgs().get("powerstate");

                                        String deviceName = SmartHomeUtils.getAcDeviceName(acPropertySet.getIotId(), acDeviceId);
                                        if (deviceName == null) {
                                            SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                                            return;
                                        }

                                        new AcDevicePropertySelectFragment()
                                                .setOnAcDevicePropertySelectedListener(SceneEditActivity.this)
                                                .setAcDeviceName(deviceName)
                                                .setAcDeviceId(acDeviceId)
                                                .setMode(mode)
                                                .setTargetTemperature(targetTemperature)
                                                .setWindspeed(windspeed)
                                                .setPowerstate(powerstate)
                                                .setDeviceName(acPropertySet.getDeviceName())
                                                .setmMargin(0)
                                                .setLayoutGravity(Gravity.BOTTOM)
                                                .show(getSupportFragmentManager());
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                    return;
                                }
                                break;
                            }


                            case 1:
                            case 12:
                            case 425: {
                                if ("LinkRGBColor".equals(paramsSetProperty.getServiceName())) {
                                    // Channels default to 0 when missing, so the color fragment
                                    // still opens, starting at black.
                                    int red = 0;
                                    int green = 0;
                                    int blue = 0;

                                    try {
                                        Action.ParamsSetProperty itemAction =
                                                (Action.ParamsSetProperty) action.getParams();

                                        red = (int) itemAction.getServiceArgs().get("Red");
                                        green = (int) itemAction.getServiceArgs().get("Green");
                                        blue = (int) itemAction.getServiceArgs().get("Blue");
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }

                                    new RGBColorSettingFragment()
                                            .setAbilityName(paramsSetProperty.getLocalizedPropertyName())
                                            .setAction(action)
                                            .setRed(red)
                                            .setGreen(green)
                                            .setBlue(blue)
                                            .setOnValueSelectedListener(SceneEditActivity.this)
                                            .setmMargin(0)
                                            .setLayoutGravity(Gravity.BOTTOM)
                                            .show(getSupportFragmentManager());
                                }
                                break;

                            }
                            default:
                                break;
                        }

                    }
                }
            }
        });
        // Long press asks before deleting the row. The message names the thing only for
        // setProperty rows, so invokeService rows get an empty name. OK removes the same Action
        // object and redraws. Returning true consumes the gesture.
        recyclerAction.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < sceneActions.size()) {
                    Action action = sceneActions.get(position);
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(SceneEditActivity.this);
                    builder.setTitle("");
                    String thingName = "";
                    if (action.getUri().equals("action/device/setProperty")) {
                        Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                        thingName = paramsSetProperty.getDeviceNickName() + " "
                                + paramsSetProperty.getLocalizedPropertyName() + ":"
                                + paramsSetProperty.getLocalizedCompareValueName();
                    }
                    builder.setMessage(String.format(getString(R.string.msg_sure_delete_thing), thingName));
                    builder.setPositiveButton(getString(R.string.ok_button),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    sceneActions.remove(action);
                                    showSceneAction();
                                    needSave = true;
                                }
                            });
                    builder.setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            });
                    builder.create();
                    builder.show();
                }
                return true;
            }
        });
    }


    /**
     * Decides the mode from the "scene_info_bean" extra. A JSON bean that parses to non-null means
     * edit mode. Otherwise a new scene is built from the "scene_name" and "scene_action" extras.
     */
    private void initData() {
        String sceneInfoBeanStr = getIntent().getStringExtra("scene_info_bean");
        if (!TextUtils.isEmpty(sceneInfoBeanStr)) {
            sceneInfoBean = UsefullUtill.getModelFromJSONStr(sceneInfoBeanStr, SceneInfoBean.class);
        }
        if (sceneInfoBean == null) {
            // Create mode starts from a fixed default icon and the default scene-name title, which
            // the "scene_name" extra replaces when present.
            selectedIconUrl = "https://cdn.example/icons/scen_icon_1.png";
            txtSceneName.setText(R.string.title_scene_name);
            String sceneName = getIntent().getStringExtra("scene_name");
            if (!TextUtils.isEmpty(sceneName)) {
                txtSceneName.setText(sceneName);
            }

            String actionString = getIntent().getStringExtra("scene_action");
            try {
                JSONArray jsonArray = new JSONArray(actionString);
                int length = jsonArray.length();
                // Actions handed in from outside count as unsaved, so leaving without saving asks
                // for confirmation.
                needSave = length > 0;
                for (int i = 0; i < length; i++) {
                    // Parses passed-in actions like onActivityResult does, but invokeService here
                    // copies only iotId, serviceArgs and serviceName, using getString, which
                    // throws on a missing key and leaves the generic params.
                    Action action = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Action.class);
                    String uri = action.getUri();
                    switch (uri) {
                        case "action/device/setProperty":
                            try {
                                JSONObject itemJsonObject = new JSONObject(jsonArray.getString(i));
                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(itemJsonObject.getString("params"), Action.ParamsSetProperty.class);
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

                        case "action/device/invokeService":
                            try {
                                JSONObject itemJsonObject = new JSONObject(jsonArray.getString(i));
                                Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                paramsSetProperty.setIotId(itemJsonObject.getJSONObject("params").getString("iotId"));
                                paramsSetProperty.setServiceArgs(itemJsonObject.getJSONObject("params").getJSONObject("serviceArgs"));
                                paramsSetProperty.setServiceName(itemJsonObject.getJSONObject("params").getString("serviceName"));
                                action.setParams(paramsSetProperty);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                    }
                    // The action is added even when its params could not be rebuilt, because the
                    // catch sits inside the switch.
                    sceneActions.add(action);
                }
                // A missing or invalid "scene_action" makes the JSONArray constructor throw, the
                // catch logs it, and the list stays empty.
                showSceneAction();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else {
            selectedIconUrl = sceneInfoBean.getIcon();
            txtSceneName.setText(sceneInfoBean.getName());
            // Edit mode shows the saved name and icon at once and loads the actions
            // asynchronously. The callback fills sceneActions and redraws.
            EqSettingHelp.sceneInfoGet(sceneInfoBean.getId(), "0", new SceneInfoGetCallback(this));
        }

        showSceneIcon();
    }

    private void showSceneIcon() {
        SmartHomeUtils.loadImage(this, iconScene, getSceneIconUrl(), true);
    }


    /**
     * Turns the saved icon address into its display form by replacing "scen_icon_" with
     * "link_icon_", so ".../scen_icon_1.png" displays ".../link_icon_1.png" while the scen form is
     * what gets saved.
     */
    private String getSceneIconUrl() {
        return selectedIconUrl.replace("scen_icon_", "link_icon_");
    }

    /**
     * Shows a single-column inline picker (not a dialog). The listener receives the chosen index,
     * which the caller maps back into datas.
     */
    private void showOptionsPickerView(List<String> datas, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, listener)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue)) //设置选中项文字颜色
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .isDialog(false)
                .setCyclic(false, true, false)// 设置是否循环滚动
                .build();
        pickerView.setPicker(datas);
        pickerView.show();
    }


    /**
     * Shows the add button in place of the list when no actions remain, and the list with its
     * divider otherwise, then notifies the adapter. Every change to sceneActions relies on this
     * call.
     */
    private void showSceneAction() {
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
    }

    /**
     * Builds the create request: current homeId, catalogId "0", enabled, the label text as name,
     * the icon (or the default when empty), a fixed iconColor, and one map per action.
     */
    private void sceneCreate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeId", HomeManage.getInstance().getCurrentHomeId());
        params.put("catalogId", "0");
        params.put("enable", true);
        params.put("name", txtSceneName.getText().toString());
        if (TextUtils.isEmpty(selectedIconUrl)) {
            params.put("icon", "https://cdn.example/icons/scen_icon_1.png");
        } else {
            params.put("icon", selectedIconUrl);
        }
        params.put("iconColor", "#19BBFF");

        List<Map> actions = new ArrayList<Map>();
        int count = sceneActions.size();
        for (int i = 0; i < count; i++) {
            Action action = sceneActions.get(i);
            HashMap<String, Object> actionMap = new HashMap<>();
            actionMap.put("uri", action.getUri());

            String uri = action.getUri();
            switch (uri) {
                case "action/device/setProperty":
                    Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                    HashMap<String, Object> actionParams = new HashMap<>();
                    actionParams.put("iotId", paramsSetProperty.getIotId());
                    actionParams.put("propertyName", paramsSetProperty.getPropertyName());

                    // Applies the numeric rule once more so the payload carries a number, not
                    // text, for numeric values. For example "25.5" is sent as a float and "25"
                    // goes through stringToInt.
                    if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                        if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") && paramsSetProperty.getPropertyValue().toString().contains(".")) {
                            actionParams.put("propertyValue", UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
                        } else {
                            actionParams.put("propertyValue", UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
                        }
                    } else {
                        actionParams.put("propertyValue", paramsSetProperty.getPropertyValue());
                    }

                    actionMap.put("params", actionParams);
                    break;

                case "action/device/invokeService":

                    Action.ParamsSetProperty psInvokeService = (Action.ParamsSetProperty) action.getParams();
                    HashMap<String, Object> invokeServiceParams = new HashMap<>();
                    invokeServiceParams.put("iotId", psInvokeService.getIotId());
                    invokeServiceParams.put("serviceArgs", psInvokeService.getServiceArgs());
                    invokeServiceParams.put("serviceName", psInvokeService.getServiceName());
                    // localizedCompareValueName is sent only when non-empty. Actions with an
                    // unknown uri contribute just their "uri" entry.
                    if (!TextUtils.isEmpty(psInvokeService.getLocalizedCompareValueName())) {
                        invokeServiceParams.put("localizedCompareValueName", psInvokeService.getLocalizedCompareValueName());
                    }
                    actionMap.put("params", invokeServiceParams);
                    break;
            }
            actions.add(actionMap);
        }

        params.put("actions", actions);
        BaseApplication.getMyApplication().getLogger().d("params:" + params);
        // SceneCreateCallback hides the progress shown next and finishes the screen on success.
        EqSettingHelp.homeSceneCreate(params, new SceneCreateCallback(this));
        showHUDProgress();
    }

    /**
     * Same payload as sceneCreate, except the existing sceneId replaces homeId. It reuses
     * SceneCreateCallback, so a successful update also finishes the screen.
     */
    private void sceneUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("catalogId", "0");
        params.put("sceneId", sceneInfoBean.getId());
        params.put("enable", true);
        params.put("name", txtSceneName.getText().toString());
        if (TextUtils.isEmpty(selectedIconUrl)) {
            params.put("icon", "https://cdn.example/icons/scen_icon_1.png");
        } else {
            params.put("icon", selectedIconUrl);
        }
        params.put("iconColor", "#19BBFF");

        List<Map> actions = new ArrayList<Map>();
        int count = sceneActions.size();
        for (int i = 0; i < count; i++) {
            Action action = sceneActions.get(i);
            HashMap<String, Object> actionMap = new HashMap<>();
            actionMap.put("uri", action.getUri());

            String uri = action.getUri();
            switch (uri) {
                case "action/device/setProperty":
                    Action.ParamsSetProperty paramsSetProperty = (Action.ParamsSetProperty) action.getParams();
                    HashMap<String, Object> actionParams = new HashMap<>();
                    actionParams.put("iotId", paramsSetProperty.getIotId());
                    actionParams.put("propertyName", paramsSetProperty.getPropertyName());

                    if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                        if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") && paramsSetProperty.getPropertyValue().toString().contains(".")) {
                            actionParams.put("propertyValue", UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
                        } else {
                            actionParams.put("propertyValue", UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
                        }
                    } else {
                        actionParams.put("propertyValue", paramsSetProperty.getPropertyValue());
                    }

                    actionMap.put("params", actionParams);
                    break;

                case "action/device/invokeService":

                    Action.ParamsSetProperty psInvokeService = (Action.ParamsSetProperty) action.getParams();
                    HashMap<String, Object> invokeServiceParams = new HashMap<>();
                    invokeServiceParams.put("iotId", psInvokeService.getIotId());
                    invokeServiceParams.put("serviceArgs", psInvokeService.getServiceArgs());
                    invokeServiceParams.put("serviceName", psInvokeService.getServiceName());

                    if (!TextUtils.isEmpty(psInvokeService.getLocalizedCompareValueName())) {
                        invokeServiceParams.put("localizedCompareValueName", psInvokeService.getLocalizedCompareValueName());
                    }
                    actionMap.put("params", invokeServiceParams);
                    break;
            }
            actions.add(actionMap);
        }

        params.put("actions", actions);
        EqSettingHelp.sceneUpdate(params, new SceneCreateCallback(this));
        showHUDProgress();
    }


    /**
     * Trims the TSL-derived options to what the device status allows, changing the caller's lists
     * in place, then opens the generic value fragment with the stored value preselected.
     */
    private void showDeviceAbilitySettingFragment(Action action, Action.ParamsSetProperty paramsSetProperty,
                                                  List<String> values, HashMap<String, String> valueNameMap,
                                                  String valueType) {
        String abilityName = "";
        if (paramsSetProperty != null) {
            int productKey = SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());

            if (productKey == 418) {
                if ("windspeed".equals(paramsSetProperty.getPropertyName())) {
                    // For type 418 windspeed, options "152" and "154" are always removed, and
                    // "255" is removed too when device status deviceType is "2".
                    values.remove("152");//请使用“低风”、“中风”、“高风”、“自动风”
                    values.remove("154");

                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                    if (deviceStatus != null && "2".equals(deviceStatus.get("deviceType"))) {
                        values.remove("255");
                    }
                } else if ("mode".equals(paramsSetProperty.getPropertyName())) {
                    // For mode, deviceType "1" removes option "2", and deviceType "3" removes "2",
                    // "9", "12" and "13".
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
            } else if (productKey == 422 && "Handonoff".equals(paramsSetProperty.getPropertyName())) {
                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(paramsSetProperty.getIotId());
                // Type 422 Handonoff with HandType "2" renames the ability to the valve-control
                // title and replaces all options with the single value "0" labeled as valve close.
                if (deviceStatus != null && "2".equals(deviceStatus.get("HandType"))) {
                    paramsSetProperty.setLocalizedPropertyName(getString(R.string.title_gas720_valve_control));
                    values.clear();
                    values.add("0");
                    valueNameMap.clear();
                    valueNameMap.put("0", getString(R.string.txt_gas720_valve_close));
                }

            }

            abilityName = paramsSetProperty.getLocalizedPropertyName();
        }
        showDeviceAbilitySettingFragment(action, paramsSetProperty.getPropertyValue().toString(), values, valueNameMap, valueType, abilityName);
    }

    /**
     * Opens the generic enum or value list. The user's choice returns to onValueSelected with this
     * action.
     */
    private void showDeviceAbilitySettingFragment(Action action, String selectedValue, List<String> values, HashMap<String, String> valueNameMap, String valueType, String abilityName) {
        new DeviceAbilitySettingFragment()
                .setAction(action)
                .setAbilityName(abilityName)
                .setSelectedValue(selectedValue)
                .setValues(values)
                .setValueNameMap(valueNameMap)
                .setValueType(valueType)
                .setOnValueSelectedListener(this)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }


    /**
     * OK finishes the screen and discards unsaved edits. Cancel only closes the dialog.
     */
    private void showExitConfirmDialog() {
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.tips_exit_scene_edit));
        builder.setPositiveButton(getString(R.string.ok_button),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();

                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                });
        builder.create();
        builder.show();
    }


    /**
     * Loads an existing scene's actions. It is static and holds the activity through a
     * WeakReference so a pending request does not keep the screen alive. If the screen is gone,
     * get() returns null and the call throws into the catch.
     */
    private static class SceneInfoGetCallback implements IoTCallback {
        private WeakReference<SceneEditActivity> sceneEditActivity;

        public SceneInfoGetCallback(SceneEditActivity sceneEditActivity) {
            this.sceneEditActivity = new WeakReference<>(sceneEditActivity);
        }


        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                sceneEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(sceneEditActivity.get().getString(R.string.operator_error));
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
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {

                int code = response.getCode();
                // Any code other than 200 shows the server's localized message, or the generic
                // operator_error string when that message is empty, and no actions are loaded.
                if (code != 200) {
                    String msg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? sceneEditActivity.get().getString(R.string.operator_error) : msg, sceneEditActivity.get());
                    return;
                }

                Object datas = response.getData();
                if (datas == null) {
                    return;
                }

                BaseApplication.getMyApplication().getLogger().d("onResponse:" + datas.toString());
                JSONObject jsonObject = new JSONObject(datas.toString());
                // The scene's actions arrive as strings in "actionsJson". Each is parsed as a
                // generic Action first and then has its params rebuilt by uri.
                JSONArray jsonArray = jsonObject.getJSONArray("actionsJson");

                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String actionJson = jsonArray.getString(i);
                    JSONObject itemJsonObject = new JSONObject(actionJson);

                    Action action = UsefullUtill.getModelFromJSONStr(actionJson, Action.class);
                    String uri = action.getUri();
                    switch (uri) {
                        case "action/device/setProperty":
                            try {
                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(itemJsonObject.getString("params"), Action.ParamsSetProperty.class);
                                // Only numeric property values go on to the relabeling below,
                                // which renames the channels of known multi-way switch types.
                                if (SmartHomeUtils.isNumeric(paramsSetProperty.getPropertyValue().toString())) {
                                    if (!paramsSetProperty.getPropertyValue().toString().endsWith(".0") && paramsSetProperty.getPropertyValue().toString().contains(".")) {
                                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToFloat(paramsSetProperty.getPropertyValue().toString()));
                                    } else {
                                        paramsSetProperty.setPropertyValue(UsefullUtill.stringToInt(paramsSetProperty.getPropertyValue().toString()));
                                    }


                                    DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(paramsSetProperty.getIotId());
                                    if (deviceInfoBean != null) {
                                        int productKey = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                        Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                                        switch (productKey) {
                                            case 3:
                                            case 403:
                                            case 410:
                                            case 416:
                                            case 6: {
                                                // Replaces the PowerSwitch_n label with the device
                                                // status "DeviceName" JSON array entry at index n-1.
                                                // For example ["Hall","Porch"] labels PowerSwitch_2
                                                // as "Porch". A missing status or array keeps the
                                                // fallback string resource.
                                                if ("PowerSwitch_1".equals(paramsSetProperty.getPropertyName())) {
                                                    String name = BaseApplication.getMyApplication().obtainString(R.string.tittle_first_way_light_control);
                                                    try {
                                                        JSONArray DeviceNames = new JSONArray(deviceStatus.get("DeviceName"));
                                                        name = DeviceNames.getString(0);
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }

                                                if ("PowerSwitch_2".equals(paramsSetProperty.getPropertyName())) {
                                                    String name = BaseApplication.getMyApplication().obtainString(R.string.tittle_second_way_light_control);
                                                    try {
                                                        JSONArray DeviceNames = new JSONArray(deviceStatus.get("DeviceName"));
                                                        name = DeviceNames.getString(1);
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }
                                                break;
                                            }

                                            case 4:
                                            case 404:
                                            case 417:
                                            // These types have a third channel, read from index 2
                                            // of the same DeviceName array.
                                            case 411: {

                                                if ("PowerSwitch_1".equals(paramsSetProperty.getPropertyName())) {
                                                    String name = BaseApplication.getMyApplication().obtainString(R.string.tittle_first_way_light_control);
                                                    try {
                                                        JSONArray DeviceNames = new JSONArray(deviceStatus.get("DeviceName"));
                                                        name = DeviceNames.getString(0);
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }
                                                if ("PowerSwitch_2".equals(paramsSetProperty.getPropertyName())) {
                                                    String name = BaseApplication.getMyApplication().obtainString(R.string.tittle_second_way_light_control);
                                                    try {
                                                        JSONArray DeviceNames = new JSONArray(deviceStatus.get("DeviceName"));
                                                        name = DeviceNames.getString(1);
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }

                                                if ("PowerSwitch_3".equals(paramsSetProperty.getPropertyName())) {
                                                    String name = BaseApplication.getMyApplication().obtainString(R.string.tittle_third_way_light_control);
                                                    try {
                                                        JSONArray DeviceNames = new JSONArray(deviceStatus.get("DeviceName"));
                                                        name = DeviceNames.getString(2);
                                                    } catch (Exception e) {
                                                        BaseApplication.getMyApplication().getLogger().e(e);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }
                                                break;
                                            }
                                            case 424: {
                                                if ("PowerSwitch_1".equals(paramsSetProperty.getPropertyName())) {
                                                    // Type 424 reads PowerSwitchName_1 and
                                                    // PowerSwitchName_2 from device status instead of an
                                                    // array. Both fall back to the title_light_control1
                                                    // resource.
                                                    String name = deviceStatus != null ? deviceStatus.get("PowerSwitchName_1") : null;
                                                    if (TextUtils.isEmpty(name)) {
                                                        name = BaseApplication.getMyApplication().obtainString(R.string.title_light_control1);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }
                                                if ("PowerSwitch_2".equals(paramsSetProperty.getPropertyName())) {
                                                    String name = deviceStatus != null ? deviceStatus.get("PowerSwitchName_2") : null;
                                                    if (TextUtils.isEmpty(name)) {
                                                        name = BaseApplication.getMyApplication().obtainString(R.string.title_light_control1);
                                                    }
                                                    paramsSetProperty.setLocalizedPropertyName(name);
                                                }

                                                break;
                                            }
                                            default:
                                                break;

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
                                // Parses invokeService params, then sets four fields from the raw
                                // JSON with getString. A missing localizedServiceName therefore
                                // throws and the parsed params are not attached.
                                Action.ParamsSetProperty paramsSetProperty = UsefullUtill.getModelFromJSONStr(itemJsonObject.getString("params"), Action.ParamsSetProperty.class);
                                paramsSetProperty.setIotId(itemJsonObject.getJSONObject("params").getString("iotId"));
                                paramsSetProperty.setServiceArgs(itemJsonObject.getJSONObject("params").getJSONObject("serviceArgs"));
                                paramsSetProperty.setServiceName(itemJsonObject.getJSONObject("params").getString("serviceName"));
                                paramsSetProperty.setLocalizedPropertyName(itemJsonObject.getJSONObject("params").getString("localizedServiceName"));
                                action.setParams(paramsSetProperty);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            break;
                    }

                    // Appends to sceneActions directly from the callback, whether or not params
                    // parsing succeeded. Only the redraw below is posted to mHandler.
                    sceneEditActivity.get().sceneActions.add(action);
                }

                sceneEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sceneEditActivity.get().showSceneAction();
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
     * Shared by create and update. It hides the progress indicator in every path it reaches, and
     * on success also shows a tip and closes the screen.
     */
    private static class SceneCreateCallback implements IoTCallback {
        private WeakReference<SceneEditActivity> sceneEditActivity;

        public SceneCreateCallback(SceneEditActivity sceneEditActivity) {
            this.sceneEditActivity = new WeakReference<>(sceneEditActivity);
        }


        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                sceneEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(sceneEditActivity.get().getString(R.string.operator_error));
                            sceneEditActivity.get().dismissHUMProgress();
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
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {

                int code = response.getCode();
                // Success posts the dismiss, the success tip and finish to the main thread, so the
                // screen closes only after the server accepts the scene.
                if (code == 200) {
                    sceneEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneEditActivity.get().dismissHUMProgress();
                                SmartHomeUtils.shortSucceedTips(sceneEditActivity.get().getString(R.string.gpio_success));
                                sceneEditActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                } else {
                    String msg = sceneEditActivity.get().getString(R.string.operator_error);
                    // The error toast is called from the callback directly, while only the
                    // progress dismissal is posted to mHandler.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(response.getLocalizedMsg()) ? msg : response.getLocalizedMsg(), sceneEditActivity.get());
                    sceneEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneEditActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * Finds the tapped setProperty's value options in the product TSL. It carries the tapped
     * action and its params so the value list it opens edits that same row.
     */
    private static class ThingTslGetByProducyKeyCallback implements IoTCallback {
        private WeakReference<SceneEditActivity> sceneEditActivity;
        private Action action;
        private Action.ParamsSetProperty paramsSetProperty;

        public ThingTslGetByProducyKeyCallback(SceneEditActivity sceneEditActivity, Action action, Action.ParamsSetProperty paramsSetProperty) {
            this.sceneEditActivity = new WeakReference<>(sceneEditActivity);
            this.action = action;
            this.paramsSetProperty = paramsSetProperty;
        }


        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                sceneEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(sceneEditActivity.get().getString(R.string.operator_error));
                            sceneEditActivity.get().dismissHUMProgress();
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
        public void onResponse(IoTRequest request, IoTResponse response) {
            // Set once any section yields a match. It stops the remaining sections and services
            // and decides whether the final dismiss-only post runs.
            boolean isMatch = false;

            try {

                int code = response.getCode();
                if (code != 200) {
                    String msg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? sceneEditActivity.get().getString(R.string.operator_error) : msg, sceneEditActivity.get());
                    sceneEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneEditActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }

                Object datas = response.getData();
                // A 200 response with no data only hides the progress, and no editor opens.
                if (datas == null) {
                    sceneEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneEditActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }

                BaseApplication.getMyApplication().getLogger().d("onResponse:" + datas.toString());
                JSONObject jsonOject = new JSONObject(datas.toString());

                // For each service, searches outputData, then inputData, then properties for an
                // item whose identifier equals the property name. The first match posts the value
                // list to the main thread.
                JSONArray services = jsonOject.getJSONArray("services");
                int length = services.length();
                for (int i = 0; i < length; i++) {
                    JSONObject serviceObject = services.getJSONObject(i);
                    if (serviceObject.has("outputData")) {

                        JSONArray outputDataArray = serviceObject.getJSONArray("outputData");
                        int outputDataArrayLength = outputDataArray.length();
                        for (int j = 0; j < outputDataArrayLength; j++) {
                            JSONObject outputDataItem = outputDataArray.getJSONObject(j);
                            if (outputDataItem.has("identifier")) {
                                String identifier = outputDataItem.getString("identifier");
                                if (paramsSetProperty.getPropertyName().equals(identifier)) {

                                    JSONObject dataTypeObject = outputDataItem.getJSONObject("dataType");
                                    JSONObject specsObject = dataTypeObject.getJSONObject("specs");

                                    final List<String> values = new ArrayList<>();
                                    final HashMap<String, String> valueNameMap = new HashMap<>();
                                    final String valueType = dataTypeObject.getString("type");

                                    // Each spec key becomes an option and its value the option's
                                    // label. For example specs {"0":"Off","1":"On"} give options
                                    // "0" and "1" named Off and On, in the key order of the
                                    // JSONObject.
                                    Iterator iterator = specsObject.keys();
                                    while (iterator.hasNext()) {
                                        String key = (String) iterator.next();
                                        values.add(key);
                                        valueNameMap.put(key, specsObject.getString(key));
                                    }

                                    isMatch = true;

                                    sceneEditActivity.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                sceneEditActivity.get().dismissHUMProgress();
                                                sceneEditActivity.get().showDeviceAbilitySettingFragment(action, paramsSetProperty, values, valueNameMap, valueType);
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });

                                    // Leaves the item loop once a match is posted. The isMatch
                                    // checks that follow skip the other sections and services.
                                    break;
                                }
                            }
                        }

                    }

                    if (!isMatch) {
                        if (serviceObject.has("inputData")) {
                            JSONArray inputDataArray = serviceObject.getJSONArray("inputData");
                            int inputDataArrayLength = inputDataArray.length();
                            for (int j = 0; j < inputDataArrayLength; j++) {
                                JSONObject inputDataItem = inputDataArray.getJSONObject(j);
                                if (inputDataItem.has("identifier")) {
                                    String identifier = inputDataItem.getString("identifier");
                                    if (paramsSetProperty.getPropertyName().equals(identifier)) {
                                        JSONObject dataTypeObject = inputDataItem.getJSONObject("dataType");
                                        JSONObject specsObject = dataTypeObject.getJSONObject("specs");

                                        final List<String> values = new ArrayList<>();
                                        final HashMap<String, String> valueNameMap = new HashMap<>();
                                        final String valueType = dataTypeObject.getString("type");

                                        Iterator iterator = specsObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            values.add(key);
                                            valueNameMap.put(key, specsObject.getString(key));
                                        }
                                        isMatch = true;
                                        sceneEditActivity.get().mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    sceneEditActivity.get().dismissHUMProgress();
                                                    sceneEditActivity.get().showDeviceAbilitySettingFragment(action, paramsSetProperty, values, valueNameMap, valueType);
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (!isMatch) {
                        if (serviceObject.has("properties")) {
                            JSONArray propertiesArray = serviceObject.getJSONArray("properties");
                            int propertiesArrayLength = propertiesArray.length();
                            for (int j = 0; j < propertiesArrayLength; j++) {
                                JSONObject propertiesItem = propertiesArray.getJSONObject(j);
                                if (propertiesItem.has("identifier")) {
                                    String identifier = propertiesItem.getString("identifier");
                                    if (paramsSetProperty.getPropertyName().equals(identifier)) {
                                        JSONObject dataTypeObject = propertiesItem.getJSONObject("dataType");
                                        JSONObject specsObject = dataTypeObject.getJSONObject("specs");

                                        final List<String> values = new ArrayList<>();
                                        final HashMap<String, String> valueNameMap = new HashMap<>();
                                        final String valueType = dataTypeObject.getString("type");

                                        Iterator iterator = specsObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            values.add(key);
                                            valueNameMap.put(key, specsObject.getString(key));
                                        }
                                        isMatch = true;
                                        sceneEditActivity.get().mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    sceneEditActivity.get().dismissHUMProgress();
                                                    sceneEditActivity.get().showDeviceAbilitySettingFragment(action, paramsSetProperty, values, valueNameMap, valueType);
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Stops searching further services after the first match, so at most one value
                    // list opens.
                    if (isMatch) {
                        break;
                    }
                }

                // When no service defines the property, the progress is hidden and nothing opens,
                // so the tap has no visible result beyond that.
                if (!isMatch) {
                    sceneEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneEditActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }


            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
