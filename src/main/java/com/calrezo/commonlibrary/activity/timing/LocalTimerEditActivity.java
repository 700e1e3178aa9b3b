/*
 * Edits or creates a single device timer: it picks an execution time, a repeat rule and a set of
 * device actions, then saves the timer list. Device status arriving through onDeviceStatus selects
 * the timer whose position matches the "position" intent extra, or builds a new one and appends it
 * to itemTimers. Pickers and bottom dialogs write into itemTimerEdit and the repeat field, and
 * each change ends in showTimerInfo, which redraws the screen from that model. Pressing the
 * title-bar right button checks the input, folds repeat into the space-separated Timer string and
 * calls updateTimers with a callback that closes the screen on success.
 */
package com.calrezo.commonlibrary.activity.timing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.timing.TimeActionSettingFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocalTimerEditActivity extends BaseLocalTimerActivity
        implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged, CompoundButton.OnCheckedChangeListener, TimeActionSettingFragment.ActionSelectedCallback {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private View containerAlarmTimesEnable;
    private ToggleButton toggleEnable;
    private View containerStartTime;
    private TextView txtStartTime;
    private View containerWeekFlag;
    private TextView txtWeekFlag;
    private View containerNoDisturb;
    private TextView txtNoDisturb;
    private TextView titleTimer;
    private TextView txtTips;
    private View containerDeviceActions;
    private TextView txtDeviceActionAdd;
    private FamiliarRecyclerView recyclerDeviceActions;
    private FamiliarEasyAdapter<String> mAdapter;
    private TextView titleStartTime;
    /**
     * Repeat rule being edited: null means not chosen yet, "" means run once, otherwise a
     * comma-separated list of day numbers 1 (Monday) to 7 (Sunday), for example "1,2,3,4,5".
     */
    private String repeat;
    /**
     * Index of the timer to edit, read from the "position" intent extra; -1 means a new timer is
     * being created.
     */
    private int position = -1;
    /**
     * The timer being edited; it is also an element of itemTimers, so changes here are what
     * updateTimers saves.
     */
    private ItemTimer itemTimerEdit;
    /**
     * Ordered action keys shown in the list; the adapter holds this same list instance, so it is
     * refilled in place and never reassigned.
     */
    private List<String> deviceActions;
    /**
     * Bound to the thread that creates the activity, so SaveTimerCallback can use it to run UI
     * work there; its message switch handles no codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Reports the result of updateTimers and holds the activity only weakly, so a pending callback
     * does not keep a finished screen alive; if the activity is gone, get() returns null and the
     * resulting exception is caught and logged.
     */
    private static class SaveTimerCallback extends MyIotCallback {
        private WeakReference<LocalTimerEditActivity> localTimerEditActivity;

        public SaveTimerCallback(LocalTimerEditActivity localTimerEditActivity) {
            super(localTimerEditActivity);
            this.localTimerEditActivity = new WeakReference<>(localTimerEditActivity);
        }

        /**
         * On success the progress indicator stays up for one more second (1000 ms) before the
         * screen is dismissed and finished.
         */
        @Override
        public void onSucceed(String arg0) {
            try {
                localTimerEditActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            localTimerEditActivity.get().dismissHUMProgress();
                            localTimerEditActivity.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * On failure only the progress indicator is removed; the screen stays open so the user can
         * retry.
         */
        @Override
        public void onFail() {
            try {
                localTimerEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            localTimerEditActivity.get().dismissHUMProgress();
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_no_disturb_time_edit);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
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

    /**
     * Resolves itemTimerEdit only once: while it is still null, a matching timer is searched for;
     * later status updates only redraw the screen.
     */
    @Override
    protected void onDeviceStatus(String status) {
        super.onDeviceStatus(status);
        try {
            // For an existing timer, look it up by its stored position field, not by list index;
            // if none matches, the code below creates a new timer instead.
            if (position >= 0 && null == itemTimerEdit) {
                for (int i = 0; i < itemTimers.size(); i++) {
                    ItemTimer timer = itemTimers.get(i);
                    if (position == timer.position) {
                        itemTimerEdit = timer;
                        break;
                    }
                }
            }

            // A new timer starts with an empty Timer string (shown as not set), valid, disabled
            // and with no actions.
            if (null == itemTimerEdit) {
                itemTimerEdit = new ItemTimer();
                itemTimerEdit.Timer = "";
                itemTimerEdit.IsValid = 1;
                itemTimerEdit.Enable = 0;
                itemTimerEdit.actions = new HashMap<>();

                // In targets mode every property gets a default value, the first key of its value
                // map, so the actions map is always complete; the user's selection is carried by
                // Targets, which starts empty. A property whose value map is missing or empty
                // fails here and is only logged.
                if (containsTargets) {
                    itemTimerEdit.Targets = new String[0];
                    Iterator<String> iterator = propertyMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            Map<String, String> map = propertyValues.get(key);
                            itemTimerEdit.actions.put(key, new ArrayList<>(map.keySet()).get(0));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }
                // Appending here makes the new timer part of the list that updateTimers later
                // saves.
                itemTimers.add(itemTimerEdit);
            }
            showTimerInfo();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        super.onDeviceEvents(jsonObject);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id, with 300 as its argument,
        // are logged and ignored, so fast repeated taps do not save twice or open two dialogs.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // Saving requires device status 1; any other status shows the offline tip and stops.
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            } else if (TextUtils.isEmpty(itemTimerEdit.Timer)) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_set_start_time));
                return;
            } else if (null == repeat) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_set_week_flag));
                return;
            } else if (containsTargets && itemTimerEdit.Targets.length == 0) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_should_add_action));
                return;
            } else if (!containsTargets && itemTimerEdit.actions.size() == 0) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_should_add_action));
                return;
            }

            // Rewrites the Timer string so its optional fifth token matches repeat. Example: "30 7
            // * * 1,2" with repeat "" becomes "30 7 * *"; "30 7 * *" with repeat "6,7" becomes "30
            // 7 * * 6,7".
            String[] times = itemTimerEdit.Timer.split(" ");
            if (times.length == 5) {
                times[4] = repeat;
                if (TextUtils.isEmpty(repeat)) {
                    int len = times.length - 1;
                    String timer = "";
                    for (int j = 0; j < len; j++) {
                        if (j > 0) {
                            timer += " ";
                        }
                        timer += times[j];
                    }
                    itemTimerEdit.Timer = timer;
                } else {
                    String timer = "";
                    for (int j = 0; j < times.length; j++) {
                        if (j > 0) {
                            timer += " ";
                        }
                        timer += times[j];
                    }
                    itemTimerEdit.Timer = timer;
                }
            } else if (times.length == 4) {
                if (!TextUtils.isEmpty(repeat)) {
                    itemTimerEdit.Timer += " " + repeat;
                }
            }

            // Saving is asynchronous; SaveTimerCallback closes the screen or hides the progress
            // indicator when the result arrives.
            updateTimers(new SaveTimerCallback(this));
        } else if (id == R.id.container_alarm_times_enable) {
            // Tapping the whole row forwards the tap to the toggle, which then reports through
            // onToggle.
            toggleEnable.callOnClick();
        } else if (id == R.id.container_start_time) {
            setTime();
        } else if (id == R.id.container_week_flag) {
            showSetLinkRepeatDialog();
        } else if (id == R.id.container_no_disturb) {

        } else if (id == R.id.txt_device_action_add) {
            // Offers every property key as a possible action; choosing one comes back through
            // onActionSelected.
            List<String> data = new ArrayList<>(propertyMap.keySet());
            int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            SmartHomeUtils.getIconNumber(device);

            // For device type 405 the "USBSwitch_1" property is left out of the offered actions.
            if (type == 405) {
                data.remove("USBSwitch_1");
            }

            new TimeActionSettingFragment().setTitle(getString(R.string.scene_mana_add_action)).setValues(data).setValueNameMap(propertyMap).setActionSelectedCallback(this).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
        } else if (id == R.id.txt_one_time) {
            dismissDialog(v);
            repeat = "";
            showTimerInfo();
        } else if (id == R.id.txt_everyday) {
            dismissDialog(v);
            repeat = "1,2,3,4,5,6,7";
            showTimerInfo();
        } else if (id == R.id.txt_monday_to_friday) {
            dismissDialog(v);
            repeat = "1,2,3,4,5";
            showTimerInfo();
        } else if (id == R.id.txt_custom) {
            dismissDialog(v);
            showSetCustomLinkRepeatDialog();
        } else if (id == R.id.btn_cancel) {
            // Cancel leaves repeat as it was and only redraws.
            dismissDialog(v);
            showTimerInfo();
        } else if (id == R.id.btn_confirm) {
            repeat = "";
            try {
                // The dialog is taken from the button's tag, set in showSetCustomLinkRepeatDialog,
                // so the checkboxes are read from that dialog's view.
                Dialog dialog = (Dialog) v.getTag();
                CheckBox cbxMonday = (CheckBox) dialog.findViewById(R.id.cbx_monday);
                CheckBox cbxTuesday = (CheckBox) dialog.findViewById(R.id.cbx_tuesday);
                CheckBox cbxWednesday = (CheckBox) dialog.findViewById(R.id.cbx_wednesday);
                CheckBox cbxThursday = (CheckBox) dialog.findViewById(R.id.cbx_thursday);
                CheckBox cbxFriday = (CheckBox) dialog.findViewById(R.id.cbx_friday);
                CheckBox cbxSaturday = (CheckBox) dialog.findViewById(R.id.cbx_saturday);
                CheckBox cbxSunday = (CheckBox) dialog.findViewById(R.id.cbx_sunday);
                List<Integer> wkList = new ArrayList<>();
                if (cbxMonday.isChecked()) {
                    wkList.add(1);
                }
                if (cbxTuesday.isChecked()) {
                    wkList.add(2);
                }
                if (cbxWednesday.isChecked()) {
                    wkList.add(3);
                }
                if (cbxThursday.isChecked()) {
                    wkList.add(4);
                }
                if (cbxFriday.isChecked()) {
                    wkList.add(5);
                }
                if (cbxSaturday.isChecked()) {
                    wkList.add(6);
                }
                if (cbxSunday.isChecked()) {
                    wkList.add(7);
                }

                for (int i = 0; i < wkList.size(); i++) {
                    if (i > 0) {
                        repeat += ",";
                    }
                    repeat += wkList.get(i);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            dismissDialog(v);
            showTimerInfo();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }

        return false;
    }

    @Override
    public void onToggle(View v, boolean isOn) {
        if (null != itemTimerEdit) {
            itemTimerEdit.Enable = isOn ? 1 : 0;
        }
    }

    @Override
    public void onActionSelected(String value) {
        String action = value;
        String selectedValue = null;
        if (deviceActions.contains(action)) {
            selectedValue = itemTimerEdit.actions.get(action);
        }
        int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        // Device type 418 edits "targetTemperature" with a numeric picker limited to 16 to 32,
        // passing 26 as the fallback when no stored value can be parsed.
        if (418 == type && "targetTemperature".equals(action)) {
            new AcTempSettingFragment().setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                @Override
                public void onTemperatureSet(int temperature) {
                    onValueSelected(action, "" + temperature);
                }
            }).setMaxTemp(32).setMinTemp(16).setCurrentTemp(UsefullUtill.stringToInt(selectedValue, 26)).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true).setmMargin(0).show(getSupportFragmentManager());
        } else {
            // Other actions list the keys of their value map with display names; a key with no
            // value map gives an empty list.
            List<String> values = new ArrayList<>();
            Map<String, String> valueNameMap = new HashMap<>();
            if (propertyValues.containsKey(action)) {
                values.addAll(propertyValues.get(action).keySet());
                valueNameMap.putAll(propertyValues.get(action));
            }
            // The picker reports back through this same callback object, and the chosen key and
            // value end up in onValueSelected.
            new TimeActionSettingFragment().setDeviceAction(action).setTitle(propertyMap.get(action)).setValues(values).setValueNameMap(valueNameMap).setSelectedValue(selectedValue).setActionSelectedCallback(this).setLayoutGravity(Gravity.BOTTOM).setmMargin(0).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onValueSelected(String key, String value) {
        itemTimerEdit.actions.put(key, value);
        if (!deviceActions.contains(key)) {
            deviceActions.add(key);
        }

        // In targets mode Targets is rebuilt from the list order, since Targets, not the map,
        // records which actions are chosen.
        if (containsTargets) {
            itemTimerEdit.Targets = new String[deviceActions.size()];
            for (int i = 0; i < deviceActions.size(); i++) {
                itemTimerEdit.Targets[i] = deviceActions.get(i);
            }
        }
        // showTimerInfo refills deviceActions from the model, so the model stays the single source
        // of what is shown.
        showTimerInfo();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        containerAlarmTimesEnable = findViewById(R.id.container_alarm_times_enable);
        toggleEnable = (ToggleButton) findViewById(R.id.toggle_enable);
        containerStartTime = findViewById(R.id.container_start_time);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        containerWeekFlag = findViewById(R.id.container_week_flag);
        txtWeekFlag = (TextView) findViewById(R.id.txt_week_flag);
        containerNoDisturb = findViewById(R.id.container_no_disturb);
        txtNoDisturb = (TextView) findViewById(R.id.txt_no_disturb);
        titleTimer = (TextView) findViewById(R.id.title_timer);
        txtTips = (TextView) findViewById(R.id.txt_tips);
        containerDeviceActions = findViewById(R.id.container_device_actions);
        txtDeviceActionAdd = (TextView) findViewById(R.id.txt_device_action_add);
        recyclerDeviceActions = (FamiliarRecyclerView) findViewById(R.id.recycler_device_actions);
        titleStartTime = (TextView) findViewById(R.id.title_start_time);
    }

    /**
     * Wires all listeners, sets titles, hides the rows this screen does not use and creates the
     * action list adapter; it must run after initView, whose view fields it uses.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.title_timer_edit);
        titleStartTime.setText(R.string.title_exec_time);

        titleBarRight.setVisibility(View.VISIBLE);
        containerNoDisturb.setVisibility(View.GONE);
        txtTips.setVisibility(View.GONE);
        containerDeviceActions.setVisibility(View.VISIBLE);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerAlarmTimesEnable.setOnClickListener(this);
        containerStartTime.setOnClickListener(this);
        containerWeekFlag.setOnClickListener(this);
        containerNoDisturb.setOnClickListener(this);
        txtDeviceActionAdd.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        toggleEnable.setOnToggleChanged(this);

        // Without a "position" extra the screen switches to create mode, which changes only the
        // title here; the timer itself is resolved in onDeviceStatus.
        position = getIntent().getIntExtra("position", -1);
        if (position < 0) {
            titleBarTitle.setText(R.string.title_timer_create);
        }

        deviceActions = new ArrayList<>();
        // Each row shows the property's display name and the display name of its stored value,
        // looked up through propertyMap and propertyValues.
        mAdapter = new FamiliarEasyAdapter<String>(this, R.layout.common_item_device_ability, deviceActions) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position < 0 || position >= deviceActions.size()) {
                    return;
                }

                TextView txtAbilityName = (TextView) holder.findView(R.id.txt_ability_name);
                TextView txtAbilityStatus = (TextView) holder.findView(R.id.txt_ability_status);
                try {
                    String ability = deviceActions.get(position);
                    txtAbilityName.setText(propertyMap.get(ability));
                    int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    // Temperature has no named values, so for type 418 the raw number is shown
                    // followed by the cCompany unit string.
                    if (418 == type && "targetTemperature".equals(ability)) {
                        txtAbilityStatus.setText(itemTimerEdit.actions.get(ability) + getString(R.string.cCompany));
                    } else {
                        txtAbilityStatus.setText(propertyValues.get(ability).get(itemTimerEdit.actions.get(ability)));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        };
        recyclerDeviceActions.setAdapter(mAdapter);
        recyclerDeviceActions.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // Skips stale positions, for example a click that arrives after the list has been
                // refilled.
                if (position < 0 || position >= deviceActions.size()) {
                    return;
                }
                String action = deviceActions.get(position);
                onActionSelected(action);
            }
        });
        // A long press asks for confirmation and then removes that action from the timer.
        recyclerDeviceActions.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                if (position < 0 || position >= deviceActions.size()) {
                    return true;
                }
                final String deviceAbility = deviceActions.get(position);
                final MLAlertDialog.Builder builder = new MLAlertDialog.Builder(LocalTimerEditActivity.this);
                builder.setTitle("");

                String thing = "";
                try {
                    // The confirmation text is "name-value"; if a lookup fails, thing stays empty
                    // and the dialog still appears.
                    thing = propertyMap.get(deviceAbility) + "-" + propertyValues.get(deviceAbility).get(itemTimerEdit.actions.get(deviceAbility));
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                builder.setMessage(String.format(getString(R.string.msg_sure_delete_thing), thing));
                builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceActions.remove(deviceAbility);
                        // In targets mode the action's value goes back to its default and Targets
                        // is rebuilt without it, so the actions map stays complete; otherwise the
                        // key is simply removed from the map.
                        if (containsTargets) {
                            try {
                                itemTimerEdit.actions.put(deviceAbility, new ArrayList<>(propertyValues.get(deviceAbility).keySet()).get(0));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            itemTimerEdit.Targets = new String[deviceActions.size()];
                            for (int i = 0; i < deviceActions.size(); i++) {
                                itemTimerEdit.Targets[i] = deviceActions.get(i);
                            }
                        } else {
                            itemTimerEdit.actions.remove(deviceAbility);
                        }
                        showTimerInfo();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create();
                builder.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * Redraws every part of the screen from itemTimerEdit and repeat; each handler calls it after
     * changing either one.
     */
    private void showTimerInfo() {
        deviceActions.clear();
        if (containsTargets) {
            deviceActions.addAll(Arrays.asList(itemTimerEdit.Targets));
        } else {
            deviceActions.addAll(itemTimerEdit.actions.keySet());
        }

        if (itemTimerEdit.Enable == 1) {
            toggleEnable.setToggleOn();
        } else {
            toggleEnable.setToggleOff();
        }
        // Timer tokens are minute, hour and two more fields, with an optional fifth token holding
        // the repeat days; the display puts hour before minute, so "5 7 * *" shows the hour and
        // minute through numFormat.
        String[] timerStrings = itemTimerEdit.Timer.split(" ");
        if (timerStrings.length >= 4) {
            String time = numFormat(timerStrings[1]) + ":" + numFormat(timerStrings[0]);
            txtStartTime.setText(time);
            if (timerStrings.length == 5) {
                // The stored repeat token is adopted only while repeat is still null, so a choice
                // the user already made is not overwritten on later redraws.
                repeat = repeat == null ? timerStrings[4] : repeat;
            } else {
                // An existing timer with only four tokens runs once, so repeat becomes ""; a new
                // timer keeps null and shows as not set.
                if (null == repeat && position >= 0) {
                    repeat = "";
                }
            }
        } else {
            txtStartTime.setText(R.string.devicecommon_not_settings);
        }
        if (repeat == null) {
            txtWeekFlag.setText(R.string.devicecommon_not_settings);
        } else {
            // Maps day n to bit n-1 by substring search in repeat. Example: "1,2,3,4,5" gives
            // 1+2+4+8+16 = 31; "1,2,3,4,5,6,7" gives 127; "" gives 0.
            int wkFlag = 0;
            int[] wkValue = {1, 2, 4, 8, 16, 32, 64};
            for (int k = 0; k < wkValue.length; k++) {
                if (repeat.contains("" + (k + 1))) {
                    wkFlag += wkValue[k];
                }
            }

            String week = SmartHomeUtils.getWkString(BaseApplication.getMyApplication(), wkFlag);
            // When getWkString returns an empty string, as for an empty day set, the row shows the
            // run-once text.
            if (TextUtils.isEmpty(week)) {
                week = getString(R.string.one_time);
            }
            txtWeekFlag.setText(week);
        }
        // The adapter shares deviceActions, so this redraw shows the list refilled at the top of
        // this method.
        mAdapter.notifyDataSetChanged();
    }

    private void setTime() {
        // The picker opens at the current clock time unless the timer already has a time, in which
        // case its hour and minute are preset.
        Calendar selectedDate = Calendar.getInstance();

        String[] timerStrings = itemTimerEdit.Timer.split(" ");
        if (timerStrings.length >= 4) {
            selectedDate.set(Calendar.MINUTE, UsefullUtill.stringToInt(timerStrings[0]));
            selectedDate.set(Calendar.HOUR_OF_DAY, UsefullUtill.stringToInt(timerStrings[1]));
        }
        // Only the hour and minute columns are enabled in the picker; the other date fields of the
        // result are not used.
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String[] times = itemTimerEdit.Timer.split(" ");

                // An existing Timer keeps its other tokens, including any repeat token; otherwise
                // a four-token string is built. Example: choosing 7:05 on an empty timer gives "5
                // 7 * *".
                if (times.length >= 4) {
                    times[0] = "" + date.getMinutes();
                    times[1] = "" + date.getHours();
                } else {
                    times = new String[4];
                    times[0] = "" + date.getMinutes();
                    times[1] = "" + date.getHours();
                    times[2] = "*";
                    times[3] = "*";
                }

                String timer = "";
                for (int i = 0; i < times.length; i++) {
                    if (i > 0) {
                        timer += " ";
                    }
                    timer += times[i];
                }

                itemTimerEdit.Timer = timer;
                showTimerInfo();
            }
        }).setType(new boolean[]{false, false, false, true, true, false}).isCyclic(true).setTextColorCenter(getResources().getColor(R.color.ml_blue)).setCancelColor(getResources().getColor(R.color.color_0780fb)).setSubmitColor(getResources().getColor(R.color.color_0780fb)).setDate(selectedDate).build();
        timePickerView.show();
    }

    /**
     * Shows the bottom repeat menu; the back key closes it but a touch outside does not.
     */
    private void showSetLinkRepeatDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_repeat_dialog, null);
        Dialog bottomDialog = new Dialog(this, R.style.dialog_set_repeat);
        bottomDialog.setContentView(dialogView);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();

        TextView txtOneTime = (TextView) dialogView.findViewById(R.id.txt_one_time);
        TextView txtEveryday = (TextView) dialogView.findViewById(R.id.txt_everyday);
        TextView txtMondayFriday = (TextView) dialogView.findViewById(R.id.txt_monday_to_friday);
        TextView txtCustom = (TextView) dialogView.findViewById(R.id.txt_custom);

        txtOneTime.setVisibility(View.VISIBLE);

        // The dialog travels in each option's tag so onClick can dismiss it through dismissDialog.
        txtOneTime.setTag(bottomDialog);
        txtEveryday.setTag(bottomDialog);
        txtMondayFriday.setTag(bottomDialog);
        txtCustom.setTag(bottomDialog);

        txtOneTime.setOnClickListener(this);
        txtEveryday.setOnClickListener(this);
        txtMondayFriday.setOnClickListener(this);
        txtCustom.setOnClickListener(this);

        // Docks the dialog at the bottom at full screen width and content height; a layout failure
        // is only logged, and the dialog stays open.
        Window dialogWindow = bottomDialog.getWindow();
        try {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Shows the weekday checkbox dialog, prechecked from the current repeat; its result is read in
     * onClick under btn_confirm.
     */
    private void showSetCustomLinkRepeatDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_custom_repeat_dialog, null);
        Dialog bottomDialog = new Dialog(this, R.style.dialog_set_repeat);
        bottomDialog.setContentView(dialogView);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();

        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        CheckBox cbxMonday = (CheckBox) dialogView.findViewById(R.id.cbx_monday);
        CheckBox cbxTuesday = (CheckBox) dialogView.findViewById(R.id.cbx_tuesday);
        CheckBox cbxWednesday = (CheckBox) dialogView.findViewById(R.id.cbx_wednesday);
        CheckBox cbxThursday = (CheckBox) dialogView.findViewById(R.id.cbx_thursday);
        CheckBox cbxFriday = (CheckBox) dialogView.findViewById(R.id.cbx_friday);
        CheckBox cbxSaturday = (CheckBox) dialogView.findViewById(R.id.cbx_saturday);
        CheckBox cbxSunday = (CheckBox) dialogView.findViewById(R.id.cbx_sunday);

        // Convert the repeat day list to a week bit mask, Monday = bit 0
        int wkFlag = 0;
        if (!TextUtils.isEmpty(repeat)) {
            int[] wkValue = {1, 2, 4, 8, 16, 32, 64};
            for (int k = 0; k < wkValue.length; k++) {
                if (repeat.contains("" + (k + 1))) {
                    wkFlag += wkValue[k];
                }
            }
        }

        if (wkFlag < 0) {
            wkFlag = 0;
        }
        // Tests each of the seven bits in turn (1, 2, 4 up to 64) and checks the matching day.
        // Example: a mask of 31 checks Monday to Friday.
        for (int k = 1; k < 128; k = k << 1) {
            switch (wkFlag & k) {
                case 1:
                    cbxMonday.setChecked(true);
                    break;
                case 2:
                    cbxTuesday.setChecked(true);
                    break;
                case 4:
                    cbxWednesday.setChecked(true);
                    break;
                case 8:
                    cbxThursday.setChecked(true);
                    break;
                case 16:
                    cbxFriday.setChecked(true);
                    break;
                case 32:
                    cbxSaturday.setChecked(true);
                    break;
                case 64:
                    cbxSunday.setChecked(true);
                    break;
            }
        }

        // The confirm and cancel buttons carry the dialog so onClick can read its checkboxes and
        // dismiss it.
        btnCancel.setTag(bottomDialog);
        btnConfirm.setTag(bottomDialog);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        cbxMonday.setOnCheckedChangeListener(this);
        cbxTuesday.setOnCheckedChangeListener(this);
        cbxWednesday.setOnCheckedChangeListener(this);
        cbxThursday.setOnCheckedChangeListener(this);
        cbxFriday.setOnCheckedChangeListener(this);
        cbxSaturday.setOnCheckedChangeListener(this);
        cbxSunday.setOnCheckedChangeListener(this);

        Window dialogWindow = bottomDialog.getWindow();
        try {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Closes the dialog stored in the view's tag; a view with no Dialog tag is ignored.
     */
    private void dismissDialog(View view) {
        Object obj = view.getTag();
        if (null != obj && obj instanceof Dialog) {
            Dialog dialog = (Dialog) obj;
            dialog.dismiss();
        }
    }

    /**
     * Checkbox changes are not handled here; the boxes are read only when btn_confirm is pressed.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
}
