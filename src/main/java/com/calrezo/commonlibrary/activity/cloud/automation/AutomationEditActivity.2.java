package com.calrezo.commonlibrary.activity.cloud.automation;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.cloud.ConditionTimeRangeActivity;
import com.calrezo.commonlibrary.activity.cloud.IconChooseActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySetFragment;
import com.calrezo.commonlibrary.fragment.cloud.AutomationModeChooseFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;

public class AutomationEditActivity extends BaseActivity  implements View.OnClickListener, View.OnTouchListener, OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {
    private View                                titleBar;
    private ImageView                           titleBarCancel;
    private TextView                            titleBarTitle;
    private TextView                            titleBarRight;
    private View                                iconScene;
    private TextView                            txtSceneName;
    private TextView                            txtConditionExec;
    private ImageView                           imgAddCondition;
    private View                                lineDivedCondition;
    private View                                btnAddCondition;
    private FamiliarRecyclerView                recyclerCondition;
    private TextView                            txtAllExec;
    private ImageView                           imgAddAction;
    private View                                btnAddAction;
    private FamiliarRecyclerView                recyclerAction;
    private View                                lineDevidActions;
    private View                                btnAutomationEnableTime;
    private TextView                            txtAutomationEnableTime;
    private ImageView                           imgAutomationEnableTimeRight;
    private TextView                            txtAutomationEnableTimeInfo;
    private CardView                            cardEnableTime;
    private String                              automationMode         = "all";         //        执行模式
    private List<CaCondition>                   caConditions           = new ArrayList<>();
    private List<Action> sceneActions = new ArrayList<>(); //        执行动作
    /**
     * Set by every edit on this screen; while true, back and cancel show the exit confirmation
     * instead of closing.
     */
    private boolean                             needSave;
    private CaCondition                         caConditionTimeRange;
    private SceneInfoBean                       sceneInfoBean;
    /**
     * Forwarded as "disable_ability" to both the condition and action picker screens.
     */
    private String disableAbility = "";

    @Override
    public void onBackPressed() {
        // Unsaved edits ask for confirmation before leaving; otherwise back behaves normally.
        if(needSave){
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // UsefullUtill.judgeClick checks this click against the view id and a 200 ms window; a
        // rejected click is only logged and does nothing else.
        if(!UsefullUtill.judgeClick(id, 200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if(id == R.id.title_bar_cancel){
            if(needSave){
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else if(id == R.id.title_bar_right){
            // Actions are checked before conditions, so with both lists empty only the action tip
            // is shown.
            if(sceneActions.size() <= 0){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_should_add_action));
                return;
            }
            if(caConditions.size() <= 0){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_should_add_condition));
                return;
            }
            // No SceneInfoBean means this screen is creating a new automation; otherwise it
            // updates the loaded one.
            if(sceneInfoBean == null){
                sceneCreate();
            } else {
                sceneUpdate();
            }
        } else if(id == R.id.icon_scene){
            Intent intent = new Intent(this, IconChooseActivity.class);
            // Icon choice returns under request code 10000.
            startActivityForResult(intent, 10000);
        } else if(id == R.id.txt_scene_name){//联动名称修改
            showChangeNameDialog(getString(R.string.title_automation_name), getString(R.string.hint_input_automation_name), txtSceneName.getText().toString(), new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(View v, View contentView) {
                    String name = ((ClearEditText)contentView.findViewById(R.id.edit0)).getText().toString();
                    // An empty name keeps the old one and shows a tip; only a non-empty name marks
                    // the screen unsaved.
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
            AutomationModeChooseFragment fragment = new AutomationModeChooseFragment();
            fragment.setOnAutomationModeSelectedListener(new AutomationModeChooseFragment.OnAutomationModeSelectedListener() {
                @Override
                public void onAutomationModeSelected(String mode) {
                    // The chosen mode replaces the default "all" and is redisplayed at once.
                    automationMode = mode;
                    showAutomationMode();
                    needSave = true;
                }
            }).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        } else if(id == R.id.img_add_condition || id == R.id.btn_add_condition){
            // At most five conditions, the time range included.
            if(caConditions.size() >= 5){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_max));
                return;
            }
            Intent intent = new Intent(this, AddConditionActivity.class);
            intent.putExtra("flowType", 1);
            intent.putExtra("disable_ability", disableAbility);
            intent.putExtra("is_link", true);
            startActivityForResult(intent, 10002);
        } else if (id == R.id.btn_automation_enable_time) {//修改联动生效时间
            // At five conditions this screen opens only when a time range already exists, so an
            // existing range can still be edited but a new one cannot be added.
            if(caConditions.size() >= 5 && caConditionTimeRange == null){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_condition_max));
                return;
            }
            Intent intent = new Intent(this, ConditionTimeRangeActivity.class);
            intent.putExtra("automation_condition", UsefullUtill.getJSONStr(caConditionTimeRange));
            intent.putExtra("is_link", true);
            // Shares request code 10002 with the add-condition screen.
            startActivityForResult(intent, 10002);
        } else if(id == R.id.img_add_action || id == R.id.btn_add_action){//添加动作
            Intent intent = new Intent(this, AddConditionActivity.class);
            intent.putExtra("flowType", 2);
            intent.putExtra("is_link", true);
            intent.putExtra("disable_ability",disableAbility);
            // Only invokeService actions for device type 419 calling "ControlDevice" are passed on
            // as "scene_action" JSON. The cast assumes invokeService actions carry
            // ParamsSetProperty params.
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
            // Adding an action returns under request code 10003, separate from the condition
            // codes.
            startActivityForResult(intent, 10003);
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
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        // Returning false leaves the event unconsumed, so click and long-click handling still run
        // after the press-scale feedback.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_automation_enable_time) {
            // Without a time range the long press is not consumed.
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
                    // The time range is cleared only after confirmation; cancel leaves it
                    // untouched.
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
        // Long presses on any other view are consumed without action.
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
        if(caCondition != null && caCondition.getUri().equals("condition/device/property")){
            CaCondition.ParamsDeviceProperty devi = (CaCondition.ParamsDeviceProperty) caCondition.getParams();
            if(SmartHomeUtils.isNumeric(compareValue)){
                // Numeric strings with no dot or ending in ".0" go through stringToInt, so "25"
                // and "25.0" take the integer path; "25.5" goes through stringToFloat.
                if(compareValue.endsWith(".0") || !compareValue.contains(".")) {
                    devi.setCompareValue(UsefullUtill.stringToInt(compareValue));
                } else {
                    devi.setCompareValue(UsefullUtill.stringToFloat(compareValue));
                }
            } else {
                devi.setCompareValue(compareValue);
            }
            // Only ">", "<" and "<=" are kept as given; any other value, including null, is stored
            // as "==".
            if(">".equals(compareObject)){
                devi.setCompareType(compareObject);
            } else if("<".equals(compareObject)){
                devi.setCompareType(compareObject);
            } else if("<=".equals(compareObject)){
                devi.setCompareType(compareObject);
            } else {
                devi.setCompareType("==");
            }
            devi.setLocalizedCompareValueName(localizedCompareValueName);
        }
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
                if(delayedExecutionSeconds !=null) {
                    paramsSetProperty.setDelayedExecutionSeconds(delayedExecutionSeconds);
                }
                paramsSetProperty.setLocalizedCompareValueName(localizedCompareValueName);
            } else if(action.getUri().equals("action/device/invokeService")) {
                Action.ParamsSetProperty paramsSetProperty = ((Action.ParamsSetProperty)action.getParams());
                int dt =SmartHomeUtils.productKeyToDeviceType(paramsSetProperty.getProductKey());
                // A new map is built on every selection, so setServiceArgs below replaces the
                // previous args; for device types matched by neither branch the args end up empty.
                HashMap<String,Object> args=new HashMap<>();
                if(dt==100002||dt==100005){
                    args.put("Action", UsefullUtill.stringToInt(compareValue));
                }
                if((dt==1||dt==12||dt==425)
                        && "LinkRGBColor".equals(paramsSetProperty.getServiceName())){
                    try {
                        // Each colour key is copied only if present, e.g. {"Red":255,"Green":0}
                        // yields Red and Green but no Blue. On a parse error the keys read so far
                        // stay in args and the error is only logged.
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
                paramsSetProperty.setServiceArgs(args);
            }
        }
        // Runs even when neither the condition nor the action matched a known uri, so the list is
        // redrawn and marked unsaved either way.
        showSceneAction();
        needSave = true;
    }

    @Override
    public void onAcDevicePropertySelected(String deviceName, String identifier, int deviceId, int status, int mode, int speed, double temperature) {
        if("targetTemperature".equals(identifier)){
            int mTemp = (int) temperature;
            // Only a value exactly equal to 31.9 starts the picker at 26; any other value is
            // truncated, e.g. 24.7 starts at 24. The picker allows 19 to 30.
            if(temperature == 31.9){
                mTemp = 26;
            }
            new AcTempSettingFragment().setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                @Override
                public void onTemperatureSet(int selectedTemperatur) {
                    onAcDevicePropertySet(deviceName, deviceId, status, mode, speed, selectedTemperatur);
                }
            }).setMaxTemp(30).setMinTemp(19).setCurrentTemp(mTemp).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true).setmMargin(0).show(getSupportFragmentManager());
        } else {
            new AcDevicePropertySetFragment().setOnAcDevicePropertySetListener(this).setDeviceName(deviceName).setProperty(identifier).setAcDeviceId(deviceId).setMode(mode).setTargetTemperature(temperature).setWindspeed(speed).setPowerstate(status).setmCancelAble(true).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onAcDevicePropertySet(String deviceName, int deviceId, int status, int mode, int speed, double targetTemperature) {
        // Every action whose serviceArgs "id" equals deviceId and whose device name matches is
        // updated, not just the first.
        for (Action action : sceneActions) {
            Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
            try {
                // If "id" is missing or not an Integer, the unboxing or cast throws; the catch
                // logs it and moves on to the next action.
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
        // Tints the arrow beside the enable-time row.
        imgAutomationEnableTimeRight.setColorFilter(getResources().getColor(R.color.color_949494));
    }

}
