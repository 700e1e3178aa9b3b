/*
 * Screen for editing a device's "NowTime" property, which holds an on/off flag, a chosen subset of
 * the 24 hours of the day and a volume. onCreate binds the views, wires the listeners, fills
 * timeList with one row per hour and then queries the device. The query result goes through
 * QueryDeviceStatusCallback into showNowTimeSetting, which sets the toggle, marks the matching
 * hour rows and sets the volume. Tapping the title bar's right button runs saveNowTimeSetting,
 * which reads the same toggle, rows and progress bar back into a "NowTime" map and sends it with
 * EqSettingHelp.setDeviceStatus.
 */
package com.calrezo.commonlibrary.activity.gateway;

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
import com.calrezo.aliyun.baselibrary.back.MyIoTCallback;
import com.calrezo.aliyun.baselibrary.back.QueryDeviceStatus;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.widget.progressbar.VoiceProgressBar;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GwNowTimeSettingActivity extends DeviceBaseActivity
        implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged,
        VoiceProgressBar.OnProgressChangeListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    private View containerSwitch;
    private ToggleButton toggleNowTime;

    private ImageView iconVoice;
    private TextView txtVoiceVolume;
    private VoiceProgressBar voiceProgressBar;

    private FamiliarRecyclerView recyclerTimes;
    /**
     * Filled by initData with hours 0 to 23 in order. Item clicks and showNowTimeSetting flip its
     * selection flags in place, and saveNowTimeSetting reads them.
     */
    private List<NowTime> timeList;
    private FamiliarEasyAdapter<NowTime> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_gw_now_time_setting);
        StatusBarUtil.setTranslucent(this);

        // The order matters: initEven uses the views found by initView and creates timeList, and
        // initData then appends to that list. getDeviceStatus runs last, so the query result has
        // all 24 rows to match against.
        initView();
        initEven();
        initData();

        getDeviceStatus();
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
        // Clicks that UsefullUtill.judgeClick rejects for this id, given 300L, are only logged and
        // ignored.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            saveNowTimeSetting();
        } else if (id == R.id.container_switch) {
            // A tap anywhere on the switch row is forwarded to the toggle itself, so it flips just
            // as a direct tap would.
            toggleNowTime.callOnClick();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Gives press feedback by shrinking the view to 95% on down and restoring it on up or
        // cancel. Returning false leaves the event unconsumed, so the click listener still fires.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        return false;
    }

    /**
     * Toggle changes need no immediate action, because saveNowTimeSetting reads isToggleOn only
     * when saving.
     */
    @Override
    public void onToggle(View view, boolean status) {

    }

    @Override
    public void onProgressChanged(int progress) {
        // Dragging the bar updates the icon and the percent text through showVoiceVolume.
        showVoiceVolume(progress);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarRight = findViewById(R.id.title_bar_right);
        titleBarTitle = findViewById(R.id.title_bar_title);

        containerSwitch = findViewById(R.id.container_switch);
        toggleNowTime = findViewById(R.id.toggle_now_time);
        iconVoice = findViewById(R.id.icon_voice);
        txtVoiceVolume = findViewById(R.id.txt_voice_volume);
        voiceProgressBar = findViewById(R.id.voice_progress_bar);

        recyclerTimes = findViewById(R.id.recycler_times);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarTitle.setText(R.string.title_now_time);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerSwitch.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        toggleNowTime.setOnToggleChanged(this);
        voiceProgressBar.setOnProgressChangeListener(this);

        timeList = new ArrayList<>();
        mAdapter = new FamiliarEasyAdapter<NowTime>(this, R.layout.common_item_now_time, timeList) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside timeList are logged and skipped instead of throwing.
                if (position >= 0 && position < timeList.size()) {
                    NowTime nowTime = timeList.get(position);
                    TextView txtNowTime = (TextView) holder.findView(R.id.txt_now_time);
                    txtNowTime.setText(nowTime.getTimeStr());

                    // Both branches set the background, text size, colour and drawable, because a
                    // recycled holder may still carry the other state's styling.
                    if (nowTime.isSelected()) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_item_now_time_selected);
                        txtNowTime.setTextSize(14f);
                        txtNowTime.setTextColor(GwNowTimeSettingActivity.this.getResources().getColor(R.color.white));
                        txtNowTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_now_time_selected, 0, 0, 0);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_item_now_time_normal);
                        txtNowTime.setTextSize(16f);
                        txtNowTime.setTextColor(GwNowTimeSettingActivity.this.getResources().getColor(R.color.color_a79c9c));
                        txtNowTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        };
        recyclerTimes.setAdapter(mAdapter);
        recyclerTimes.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < timeList.size()) {
                    NowTime nowTime = timeList.get(position);
                    // Each tap flips one hour, so any number of hours, including none, can be
                    // selected.
                    nowTime.setSelected(!nowTime.isSelected());
                    mAdapter.notifyDataSetChanged();
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The calendar is pinned to midnight today, and only HOUR_OF_DAY changes in the loop, so
        // "HH:mm" yields "00:00" to "23:00". For example, i = 7 gives NowTime("7", "07:00",
        // false). The hour key is unpadded to match the device's "times" format.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        for (int i = 0; i < 24; i++) {
            calendar.set(Calendar.HOUR_OF_DAY, i);
            timeList.add(new NowTime("" + i, Time.dateToString(calendar.getTime(), "HH:mm"), false));
        }
        // initEven has already created mAdapter when this runs from onCreate.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示声音音量
     *
     * @param progress
     */
    private void showVoiceVolume(int progress) {
        // The icon follows bands: 0 or below is mute, 1 to 35 low, 36 to 70 medium and above 70
        // high. For example, 80 shows the high icon and "80%". The bar's progress is set as well,
        // so values from the query move it.
        if (progress <= 0) {
            iconVoice.setImageResource(R.drawable.icon_voice_mute);
        } else if (progress <= 35) {
            iconVoice.setImageResource(R.drawable.icon_volume_low);
        } else if (progress <= 70) {
            iconVoice.setImageResource(R.drawable.icon_volume_medium);
        } else {
            iconVoice.setImageResource(R.drawable.icon_volume_high);
        }

        voiceProgressBar.setCurrentProgress(progress);
        txtVoiceVolume.setText(progress + "%");
    }

    /**
     * Applies queried state to the screen. Hours match by exact string equality against the
     * unpadded keys, so entries like "03" or " 3" select no row. Hours absent from hourList are
     * deselected.
     */
    private void showNowTimeSetting(boolean en, List<String> hourList, int volume) {
        if (en) {
            toggleNowTime.setToggleOn();
        } else {
            toggleNowTime.setToggleOff();
        }

        for (NowTime nowTime : timeList) {
            nowTime.setSelected(hourList.contains(nowTime.getHour()));
            mAdapter.notifyDataSetChanged();
        }

        showVoiceVolume(volume);
    }

    /**
     * 获取设备的当前状态
     */
    private void getDeviceStatus() {
        // Without a device nothing is queried, and the screen keeps its defaults: no hours
        // selected.
        if (device == null) {
            return;
        }
        // Only the "NowTime" property is requested. The callback keeps just a weak reference to
        // this activity.
        new QueryDeviceStatus(device.getIotId(), new QueryDeviceStatusCallback(this))
                .putProperty("NowTime")
                .startQuery();
    }

    /**
     * 保存设置内容
     */
    private void saveNowTimeSetting() {
        // Without a device the save is refused with an error tip and no request is sent.
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        // Any status other than 1 is refused with the offline tip.
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> nowTimeMap = new HashMap<>();
        nowTimeMap.put("en", toggleNowTime.isToggleOn() ? 1 : 0);

        // Selected hours are joined in list order with a comma only between entries. For example,
        // hours 1, 3 and 5 give "1,3,5", and no selection gives "". This is the same format
        // parsingData splits.
        String times = "";
        for (NowTime nowTime : timeList) {
            if (!nowTime.isSelected()) {
                continue;
            }
            if (!TextUtils.isEmpty(times)) {
                times = times + ",";
            }
            times = times + nowTime.getHour();
        }
        nowTimeMap.put("times", times);
        nowTimeMap.put("volume", voiceProgressBar.getCurrentProgress());

        param.put("NowTime", nowTimeMap);

        // The MyIoTCallback is configured with setFinishActivityOSucceed(true), and the progress
        // HUD is shown after the request is dispatched.
        EqSettingHelp.setDeviceStatus(device.getIotId(), param,
                new MyIoTCallback(this).setFinishActivityOSucceed(true));

        showHUDProgress();
    }

    /**
     * Static nested class holding the activity through a WeakReference, so the pending query does
     * not strongly reference the screen.
     */
    private static class QueryDeviceStatusCallback implements QueryDeviceStatus.OnQueryCallback {

        private WeakReference<GwNowTimeSettingActivity> gwNowTimeSettingActivity;

        public QueryDeviceStatusCallback(GwNowTimeSettingActivity activity) {
            this.gwNowTimeSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(Map<String, String> data) {
            parsingData(data);
        }

        @Override
        public void onFail(Map<String, String> data) {
            // A failure result is parsed the same way. If its map has no "NowTime" key, nothing
            // changes.
            parsingData(data);
        }

        private void parsingData(Map<String, String> data) {
            try {
                if (data.containsKey("NowTime")) {
                    //{"en":1,"times":"1,3,5","volume":80}
                    JSONObject obj = new JSONObject(data.get("NowTime"));
                    // Missing keys fall back to optInt's 0, so the flag reads as off and the
                    // volume as mute. A missing "times" becomes "", which splits to a single empty
                    // entry that matches no hour.
                    boolean en = obj.optInt("en") == 1;
                    String[] arrHour = obj.optString("times", "").split(",");
                    List<String> list = Arrays.asList(arrHour == null ? new String[0] : arrHour);
                    int volume = obj.optInt("volume");
                    // If the activity has already been collected, get() returns null. The
                    // resulting exception is caught and logged below, like a malformed JSON value.
                    gwNowTimeSettingActivity.get().showNowTimeSetting(en, list, volume);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * One hour row. hour is the key matched against and sent to the device, and timeStr is the
     * text shown.
     */
    private static class NowTime {
        /**
         * 显示的时间
         */
        private String timeStr;
        /**
         * 小时，24小时制
         */
        private String hour;
        /**
         * 是否选中
         */
        private boolean selected;

        public NowTime(String hour, String timeStr, boolean selected) {
            this.timeStr = timeStr;
            this.hour = hour;
            this.selected = selected;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
