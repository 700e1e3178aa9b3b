/*
 * Shows a ZigBee sub-device's do-not-disturb periods and sends changes to the device. Each period
 * takes two consecutive NoDisturbTime entries in the shared timers list, start then end.
 * onDeviceStatus rebuilds that list from the "SetTime" status array. The toggle and delete
 * handlers change the list in place, then updateTimers sends the whole list back as "SetTime".
 * Adding and editing open NoDisturbTimeEditActivity with this screen's intent extras.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.NoDisturbTime;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：ZigBee 设备勿扰时间设置
 */

public class NoDisturbTimeSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private FamiliarRecyclerView recyclerTimerList;
    private List<NoDisturbTime> timers;
    private FamiliarEasyAdapter<NoDisturbTime> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_no_disturb_time_setting);
        StatusBarUtil.setTranslucent(NoDisturbTimeSettingActivity.this);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick rejects the click for this id within its 300 ms window, the click is
        // logged and dropped, so a fast double tap on the add icon opens only one editor.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // 判断设备的状态
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // The limit is counted in entries, not periods, so 4 entries (two rows) already block
            // adding. Status 1 is the only value treated as online.
            if(timers.size() >= 4){
                SmartHomeUtils.shortErrTips(getString(R.string.tips_no_disturb_timer_limit));
                return;
            }
            // No "position" extra is added here, unlike the row click, so the editor gets exactly
            // this screen's extras.
            openActivity(NoDisturbTimeEditActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the pressed title icon to 95% and restores it on release or cancel. Returning
        // false leaves the event unconsumed, so the click listener still receives it.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            }
        }
        return false;
    }

    // 当前设备状态的回调
    @Override
    protected void onDeviceStatus(String attrName) {
        try {
            JSONObject tempObj = new JSONObject(attrName);
            // Status payloads without "SetTime" are ignored, and the progress HUD stays up until
            // one with "SetTime" arrives.
            if (tempObj.has("SetTime")) {
                JSONArray setTimeJsonArray = tempObj.getJSONObject("SetTime").getJSONArray("value");
                int length = setTimeJsonArray.length();
                // The list is cleared before refilling, so it mirrors the device's array rather
                // than merging with local edits.
                timers.clear();
                NoDisturbTime model;
                for(int i = 0; i < length; i ++){
                    // Elements that getModelFromJSONStr returns as null are skipped, and every
                    // element after a skipped one shifts down by one index.
                    model = UsefullUtill.getModelFromJSONStr(setTimeJsonArray.getString(i), NoDisturbTime.class);
                    if(model != null){
                        timers.add(model);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Hides the HUD that updateTimers shows, which makes this status echo the end of a
                // successful update.
                dismissHUMProgress();
            }
        } catch (Exception e) {
            // If an exception is thrown after clear(), the list keeps whatever was parsed so far
            // and the adapter is not notified.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        recyclerTimerList = (FamiliarRecyclerView) findViewById(R.id.recycler_timer_list);
    }

    /**
     * Must run after initView, because it dereferences the title views and the recycler view.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.title_no_disturb_timing);
        titleBarMore.setColorFilter(getResources().getColor(R.color.color_5d5d5d));
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        // 定时器列表
        timers = new ArrayList<>();
        // Each adapter row p binds entries 2p and 2p+1 of timers, which is why the guard checks
        // the odd index.
        mAdapter = new FamiliarEasyAdapter<NoDisturbTime>(this, R.layout.common_item_no_disturb_time, timers) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if(position >= 0 && (position * 2 + 1) < timers.size()) {
                    TextView txtStartTime = (TextView) holder.findView(R.id.txt_start_time);
                    TextView txtWeekFlag = (TextView) holder.findView(R.id.txt_week_flag);
                    ToggleButton toggle = (ToggleButton) holder.findView(R.id.toggle_timer_enable);
                    View bottomLine = holder.findView(R.id.view_bottom_line);
                    bottomLine.setVisibility(View.VISIBLE);
                    // Hides the divider on the last row. For example, 4 entries give 2 rows, so
                    // row 1 is the one hidden.
                    if(position == timers.size() / 2 - 1){
                        bottomLine.setVisibility(View.INVISIBLE);
                    }

                    // The listener is detached while this recycled holder's state is set, and the
                    // listener for this row's pair is attached only at the end.
                    toggle.setOnToggleChanged(null);
                    NoDisturbTime timer1 = timers.get(position * 2);
                    NoDisturbTime timer2 = timers.get(position * 2 + 1);

                    if (timer1 == null || timer2 == null) {
                        return;
                    }
                    // The weekday text comes from the start entry's wf alone. An empty result is
                    // shown as the one-time label.
                    String wkString = SmartHomeUtils.getWkString(BaseApplication.getMyApplication(), timer1.getWf());
                    if(TextUtils.isEmpty(wkString)){
                        wkString = BaseApplication.getMyApplication().obtainString(R.string.one_time);
                    }
                    // 判断是否是开启
                    if (timer1.getWf() >= 128 && timer2.getWf() >= 128) {
                        // 打开
                        toggle.setToggleOn();
                        // A row counts as enabled only when both entries have wf at or above 128,
                        // the flag that the toggle listener adds or removes on both entries.
                        txtStartTime.setTextColor(getResources().getColor(R.color.txt_color));
                        txtWeekFlag.setTextColor(getResources().getColor(R.color.txt_color));
                    } else {
                        // 关闭
                        toggle.setToggleOff();
                        txtStartTime.setTextColor(getResources().getColor(R.color.txt_hint_color2));
                        txtWeekFlag.setTextColor(getResources().getColor(R.color.txt_hint_color2));
                    }

                    // When wf is exactly 128 (enabled, no other bits), month and day are shown.
                    // For example, start 3/5 8:00 and end 3/6 9:30 give "03-05 08:00 - 03-06
                    // 09:30". Any other wf shows only "HH:mm - HH:mm".
                    txtWeekFlag.setText(
                            timer1.getWf() == 128 ?
                            numFormat(timer1.getMonth()) + "-" + numFormat(timer1.getDay()) + " " + numFormat(timer1.getHour()) + ":" + numFormat(timer1.getMinute()) +
                                    " - " +
                                    numFormat(timer2.getMonth()) + "-" + numFormat(timer2.getDay()) + " " + numFormat(timer2.getHour()) + ":" + numFormat(timer2.getMinute()) :
                            numFormat(timer1.getHour()) + ":" + numFormat(timer1.getMinute()) +
                                    " - " +
                                    numFormat(timer2.getHour()) + ":" + numFormat(timer2.getMinute())
                    );
                    txtStartTime.setText(wkString);

                    toggle.setOnToggleChanged(new OnToggleChangeListener(NoDisturbTimeSettingActivity.this, timer1, timer2));
                } else {
                    BaseApplication.getMyApplication().getLogger().d("position err:" + position);
                }
            }

            @Override
            public int getItemCount() {
                // Integer division, so an odd count such as 5 gives 2 rows and the fifth entry is
                // never shown.
                return timers.size() / 2;
            }
        };
        recyclerTimerList.setAdapter(mAdapter);
        recyclerTimerList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if(position >= 0 && (position * 2 + 1) < timers.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    // Passes the list index of the row's start entry, so row 1 becomes index 2.
                    bundle.putInt("position", position * 2);
                    openActivity(NoDisturbTimeEditActivity.class, bundle);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("position err:" + position);
                }
            }
        });
        // 设置长按操作
        recyclerTimerList.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                // The pair is captured here so the confirm handler deletes these objects even if
                // the list changes while the dialog is open.
                if(position >= 0 && (position * 2 + 1) < timers.size()) {
                    final NoDisturbTime timer1 = timers.get(position * 2);
                    final NoDisturbTime timer2 = timers.get(position * 2 + 1);
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(NoDisturbTimeSettingActivity.this);
                    builder.setTitle(getString(R.string.title_delete_timer));
                    builder.setMessage(getString(R.string.msg_delete_timer));
                    builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 判断设备的状态
                            if (subDevice.getStatus() != 1) {
                                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                                return;
                            }
                            // List.remove(Object) drops the first element equal to each argument.
                            // The local list is changed before the device confirms anything.
                            timers.remove(timer1);
                            timers.remove(timer2);
                            // Sends the full remaining list, because the device receives "SetTime"
                            // as a whole array, not a per-period delete.
                            updateTimers();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    BaseApplication.getMyApplication().getLogger().d("position err:" + position);
                }
                // Returns true even when the position is rejected, so every long click is reported
                // as handled.
                return true;
            }
        });
    }

    /**
     * Left-pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private static String numFormat(int number){
        if(number >= 10){
            return number + "";
        } else {
            return "0" + number;
        }
    }

    /**
     * Holds the activity weakly and the very entry objects stored in timers, so setting wf here
     * changes the list that updateTimers serializes.
     */
    private static class OnToggleChangeListener implements ToggleButton.OnToggleChanged{

        private WeakReference<NoDisturbTimeSettingActivity> noDisturbTimeSettingActivity;
        private NoDisturbTime timer1;
        private NoDisturbTime timer2;

        public OnToggleChangeListener(NoDisturbTimeSettingActivity activity, NoDisturbTime timer1, NoDisturbTime timer2){
            noDisturbTimeSettingActivity = new WeakReference<>(activity);
            this.timer1 = timer1;
            this.timer2 = timer2;
        }

        @Override
        public void onToggle(View toggleBtn, boolean on) {
            try {
                // 判断设备的状态
                if (noDisturbTimeSettingActivity.get().subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(noDisturbTimeSettingActivity.get().getString(R.string.device_offline_operation_failed));
                    // Rebinding redraws the toggle from the unchanged wf values, which reverts the
                    // switch the user just flipped.
                    noDisturbTimeSettingActivity.get().mAdapter.notifyDataSetChanged();
                    return;
                }
                // Bit 128 is the enable flag. Turning on wf 5 gives 133, and turning off 133 gives
                // 5. The end entry is overwritten with the start entry's resulting wf.
                int wf = timer1.getWf();
                if(on && wf < 128){
                    wf = 128 + wf;
                } else if(!on && wf >= 128){
                    wf = wf - 128;
                }
                timer1.setWf(wf);
                timer2.setWf(wf);
                noDisturbTimeSettingActivity.get().updateTimers();
            } catch (Exception e) {
                // If the weak reference is already cleared, get() yields null, and the resulting
                // exception is caught and logged here.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    // 更新定时器
    private void updateTimers(){
        // Without a sub-device nothing is sent and no HUD is shown, though the list may already
        // have been changed by the caller.
        if(subDevice == null){
            return;
        }
        final Map<String, Object> jsonObj = new HashMap<>();
        List<Map<String, Object>> setTimeJsonArray = new ArrayList<>();
        Map<String, Object> timerMap;
        NoDisturbTime timer;
        // Entries are written in list order, which keeps each start and end pair adjacent in the
        // array sent to the device.
        for(int i = 0; i < timers.size(); i ++){
            timer = timers.get(i);
            timerMap = new HashMap<>();
            timerMap.put("month", timer.getMonth());
            timerMap.put("day", timer.getDay());
            timerMap.put("hour", timer.getHour());
            timerMap.put("minute", timer.getMinute());
            timerMap.put("wf", timer.getWf());
            timerMap.put("state", timer.getState());
            setTimeJsonArray.add(timerMap);
        }


        jsonObj.put("SetTime", setTimeJsonArray);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), jsonObj, new UpdateTimersCallback(NoDisturbTimeSettingActivity.this));
        // The HUD is shown after the request is issued. onDeviceStatus or onFail hides it.
        showHUDProgress();
    }

    /**
     * onSucceed does nothing. On success the HUD is hidden only when a later status payload with
     * "SetTime" reaches onDeviceStatus.
     */
    private static class UpdateTimersCallback extends MyIotCallback {
        private WeakReference<NoDisturbTimeSettingActivity> noDisturbTimeSettingActivity;

        public UpdateTimersCallback(NoDisturbTimeSettingActivity activity) {
            super(activity);
            noDisturbTimeSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFail() {
            try {
                // The list was already edited locally, so on failure the device status is
                // requested again rather than trusting the local copy.
                noDisturbTimeSettingActivity.get().dismissHUMProgress();
                // 再拉取一次设备的状态
                noDisturbTimeSettingActivity.get().getDeviceStatus();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onSucceed(String s) {
        }
    }
}
