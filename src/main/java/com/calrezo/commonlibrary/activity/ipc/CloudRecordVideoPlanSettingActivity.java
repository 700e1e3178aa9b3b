/*
 * Lets the user edit a weekly cloud-recording schedule for the current camera, as seven per-day
 * sections, each holding an enable flag and start and end offsets in milliseconds from today's
 * local midnight. onCreate builds the seven default sections and the list adapter, then asks the
 * server for the device's existing plan and copies its days into those same section objects. The
 * title-bar right button creates a plan when no planId is known, or updates the known one. Either
 * success then binds the plan to the device, and a successful bind closes the screen. Row
 * listeners change the shared TimeSection objects directly, and server callbacks reach the
 * activity through weak references.
 */
package com.calrezo.commonlibrary.activity.ipc;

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
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云录像计划设置
 */
public class CloudRecordVideoPlanSettingActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    private FamiliarRecyclerView recyclerPlans;
    private FamiliarEasyAdapter<TimeSection> adapter;

    private List<TimeSection> timeSections;
    /**
     * Local midnight of today in milliseconds, set in initData. Every section offset is added to
     * it for display and for the pickers; for example an offset of 3,600,000 shows as "01:00".
     */
    private long timeZeroHour;
    /**
     * Stays null until the server returns a plan. Its emptiness decides whether the right button
     * creates a plan or updates one.
     */
    private String planId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_cloud_record_video_plan_setting);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();

        // Must run after initEven, because the response callback writes into timeSections and
        // refreshes the adapter, and initEven creates both.
        getRecordPlanByIotId();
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

    /************************************ 点击事件 Start ******************************************/

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick rejects this id (with 200 passed), the tap is logged as too
        // fast and ignored.
        if (!UsefullUtill.judgeClick(id,200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return){
            finish();
        } else if (id == R.id.title_bar_right){
            // No plan exists yet, so a new one is created; otherwise the existing planId is
            // updated.
            if (TextUtils.isEmpty(planId)){
                createPlan();
            } else {
                updatePlan();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on down and restoring it on up or
        // cancel. It returns false so the click listener still receives the tap.
        switch (event.getAction()){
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

    /************************************ 点击事件 End ********************************************/

    private void initView(){
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);

        recyclerPlans = findViewById(R.id.recycler_plans);
    }

    private void initEven(){
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        initData();

        // The adapter reads timeSections by position. Because the callbacks and pickers change
        // these same objects in place, notifyDataSetChanged is enough to show their edits.
        adapter = new FamiliarEasyAdapter<TimeSection>(this, R.layout.common_item_record_plan, timeSections) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                View containerPlanEnable = viewHolder.findView(R.id.container_plan_enable);
                TextView txtDay = viewHolder.findView(R.id.txt_day);
                ToggleButton togglePlanEnable = viewHolder.findView(R.id.toggle_enable_plan);
                View containerStartTime = viewHolder.findView(R.id.container_start_time);
                TextView txtStartTime = viewHolder.findView(R.id.txt_start_time);
                TextView txtTimeStart = viewHolder.findView(R.id.txt_time_start);
                View containerEndTime = viewHolder.findView(R.id.container_end_time);
                TextView txtEndTime = viewHolder.findView(R.id.txt_end_time);
                TextView txtTimeEnd = viewHolder.findView(R.id.txt_time_end);

                // Recycled row views may still carry another row's text and listeners. Everything
                // is cleared first, so syncing the toggle below cannot reach a listener left by a
                // previously bound row.
                txtDay.setText("");
                txtTimeStart.setText("");
                txtTimeEnd.setText("");

                containerPlanEnable.setOnClickListener(null);
                containerStartTime.setOnClickListener(null);
                containerEndTime.setOnClickListener(null);
                togglePlanEnable.setOnToggleChanged(null);

                // An out-of-range position leaves the row blank with no listeners.
                if (position < 0 || position >= timeSections.size()){
                    return;
                }
                TimeSection section = timeSections.get(position);
                txtDay.setText(section.txtDayRes);
                // The toggle is switched only when its state differs from section.enable.
                if (section.enable){
                    if (!togglePlanEnable.isToggleOn()){
                        togglePlanEnable.setToggleOn();
                    }
                } else {
                    if (togglePlanEnable.isToggleOn()){
                        togglePlanEnable.setToggleOff();
                    }
                }
                try {
                    // Offsets are shown as wall-clock time. For example, the defaults 0 and
                    // 86,399,000 show as "00:00" and "23:59".
                    txtTimeStart.setText(Time.longToString(timeZeroHour + section.start, "HH:mm"));
                    txtTimeEnd.setText(Time.longToString(timeZeroHour + section.end, "HH:mm"));
                } catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

                // Each listener captures this row's own section, so edits go to the right day.
                containerPlanEnable.setOnClickListener(new PlanEnableContainerOnClickListener(togglePlanEnable));
                togglePlanEnable.setOnToggleChanged(new PlanEnableOnToggleChanged(section));
                containerStartTime.setOnClickListener(new PlanStartOnClickListener(CloudRecordVideoPlanSettingActivity.this, section, txtTimeStart));
                containerEndTime.setOnClickListener(new PlanEndOnClickListener(CloudRecordVideoPlanSettingActivity.this, section, txtTimeEnd));
            }
        };
        recyclerPlans.setAdapter(adapter);

    }

    private void initData(){
        // Clearing hour, minute, second and millisecond of the current time gives midnight of
        // today in the default time zone.
        Calendar calendarZeroHour = Calendar.getInstance();
        calendarZeroHour.set(Calendar.HOUR_OF_DAY, 0);
        calendarZeroHour.set(Calendar.MINUTE, 0);
        calendarZeroHour.set(Calendar.SECOND, 0);
        calendarZeroHour.set(Calendar.MILLISECOND, 0);
        timeZeroHour = calendarZeroHour.getTimeInMillis();

        // List order is meaningful: the index is sent as dayOfWeek, Sunday 0 through Saturday 6.
        // The load callback also uses the server's dayOfWeek as an index into this list.
        timeSections = new ArrayList<>();
        timeSections.add(new TimeSection(R.string.Sunday));
        timeSections.add(new TimeSection(R.string.Monday));
        timeSections.add(new TimeSection(R.string.Tuesday));
        timeSections.add(new TimeSection(R.string.Wednesday));
        timeSections.add(new TimeSection(R.string.Thursday));
        timeSections.add(new TimeSection(R.string.Friday));
        timeSections.add(new TimeSection(R.string.Saturday));
    }

    private void getRecordPlanByIotId(){
        // Without a device no request is made, and all seven days keep their disabled whole-day
        // defaults.
        if (device == null){
            return;
        }
        EqSettingHelp.getRecordPlanByIotId(device.getIotId(), 0, 8, new GetRecordPlanByIotIdCallback(this));
    }

    /**
     * Opens an hour-and-minute picker, set by the fourth and fifth setType flags. Its range runs
     * from midnight up to the section's current end, so a start later than the end cannot be
     * chosen.
     */
    private void setStartTime(final TimeSection timeSection, final TextView txtTimeStart){
        final Calendar start = Calendar.getInstance();
        final Calendar end = Calendar.getInstance();
        final Calendar selected = Calendar.getInstance();

        start.setTimeInMillis(timeZeroHour);
        end.setTimeInMillis(timeZeroHour + timeSection.end);
        selected.setTimeInMillis(timeZeroHour + timeSection.start);

        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker's range and initial date lie on today, so subtracting midnight gives
                // the offset. For example, picking 08:30 stores 30,600,000. Choosing a time also
                // enables the day.
                timeSection.start = date.getTime() - timeZeroHour;
                timeSection.enable = true;
                adapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCyclic(true)
                .setRangDate(start, end)
                .setDate(selected)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .build()
                .show();
    }

    private void setEndTime(final TimeSection timeSection, final TextView txtTimeEnd){
        final Calendar start = Calendar.getInstance();
        final Calendar end = Calendar.getInstance();
        final Calendar selected = Calendar.getInstance();

        start.setTimeInMillis(timeZeroHour + timeSection.start);
        // The upper bound is 24 hours minus one second, 86,399,000 ms, which is 23:59:59. The
        // lower bound is the section's start, so the end cannot precede it.
        end.setTimeInMillis(timeZeroHour + (24 * 60 * 60 * 1000 - 1000));
        selected.setTimeInMillis(timeZeroHour + timeSection.end);

        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Adds 59 seconds so the end covers the whole chosen minute. For example, picking
                // 18:00 (64,800,000) stores 64,859,000 when the seconds come back as zero.
                timeSection.end = date.getTime() - timeZeroHour + 59 * 1000;
                timeSection.enable = true;
                adapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCyclic(true)
                .setRangDate(start, end)
                .setDate(selected)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .build()
                .show();
    }

    /**
     * Sends only the enabled days, each keyed by its list index, with millisecond offsets divided
     * down to whole seconds. For example, Monday 08:00 to 18:00:59 becomes dayOfWeek 1, begin
     * 28,800, end 64,859. If no day is enabled, an empty list is sent.
     */
    private void createPlan(){
        Map<String, Object> params;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < timeSections.size(); i++){
            TimeSection section = timeSections.get(i);
            if (!section.enable){
                continue;
            }
            params = new HashMap<>();
            params.put("dayOfWeek", i); // 星期几
            params.put("end", section.end / 1000); // 录制结束时间
            params.put("begin", section.start / 1000); // 录制开始时间
            list.add(params);
        }

        // The plan name is the current time in milliseconds as text. The time zone comes from
        // SmartHomeUtils as an integer, with 8 as the fallback value passed to stringToInt.
        EqSettingHelp.setRecordPlan(""+System.currentTimeMillis(), 0, list,
                UsefullUtill.stringToInt(SmartHomeUtils.getTimeZone(), 8),
                new CreateRecordPlanCallback(this));
        // In the shown code the progress indicator is dismissed only by BindPlanCallback's
        // success.
        showHUDProgress();
    }

    /**
     * Builds the same day list as createPlan, but sends it against the known planId, with null in
     * the second argument.
     */
    private void updatePlan(){
        Map<String, Object> params;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < timeSections.size(); i++){
            TimeSection section = timeSections.get(i);
            if (!section.enable){
                continue;
            }
            params = new HashMap<>();
            params.put("dayOfWeek", i); // 星期几
            params.put("end", section.end / 1000); // 录制结束时间
            params.put("begin", section.start / 1000); // 录制开始时间
            list.add(params);
        }
        EqSettingHelp.updateRecordPlan(planId, null, 0, list,
                UsefullUtill.stringToInt(SmartHomeUtils.getTimeZone(), 8),
                new UpdateRecordPlanCallback(this));
        showHUDProgress();
    }

    /**
     * 绑定计划
     */
    private void bindPlan(){
        // Reached only from the create and update success callbacks, after planId holds the plan
        // to attach to this device's iotId.
        EqSettingHelp.bindRecordPlan(planId, device.getIotId(), 0, new BindPlanCallback(this));
    }

    /**
     * One weekday's recording window, as millisecond offsets from midnight. A new section starts
     * disabled and spans the whole day, 0 to 86,399,000.
     */
    private static class TimeSection {
        public int txtDayRes;
        public boolean enable = false;
        public long start;
        public long end;

        public TimeSection(int txtDayRes){
            this.txtDayRes = txtDayRes;
            start = 0;
            end = 24 * 60 * 60 * 1000 - 1000;
        }
    }

    /**
     * Handles the loaded plan. Server begin and end values are seconds and are multiplied by 1000
     * into offsets, and days missing from timeSectionList keep their defaults. The weak reference
     * does not keep a closed activity alive. If it has been collected, get() returns null and the
     * resulting exception is caught and logged, as is any dayOfWeek outside 0 to 6.
     */
    private static class GetRecordPlanByIotIdCallback extends MyIotCallback{
        private WeakReference<CloudRecordVideoPlanSettingActivity> cloudRecordVideoPlanSettingActivity;

        public GetRecordPlanByIotIdCallback(CloudRecordVideoPlanSettingActivity cloudRecordVideoPlanSettingActivity){
            super(cloudRecordVideoPlanSettingActivity);
            this.cloudRecordVideoPlanSettingActivity = new WeakReference<>(cloudRecordVideoPlanSettingActivity);
        }

        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:"+data);
            try{
                JSONObject object = new JSONObject(data);
                if (object.has("planId")){
                    cloudRecordVideoPlanSettingActivity.get().planId = object.getString("planId");
                }
                if (object.has("timeSectionList")){
                    JSONArray timeSectionList = object.getJSONArray("timeSectionList");
                    int len = timeSectionList.length();
                    for (int i = 0; i < len; i++){
                        JSONObject timeSection = timeSectionList.getJSONObject(i);
                        TimeSection section = cloudRecordVideoPlanSettingActivity.get().timeSections.get(timeSection.getInt("dayOfWeek"));
                        section.enable = true;
                        // For example, a begin of 28,800 seconds becomes 28,800,000 ms, shown as
                        // 08:00.
                        section.start = timeSection.getLong("begin") * 1000;
                        section.end = timeSection.getLong("end") * 1000;
                    }
                }
                // The refresh is posted to the UI thread, since the adapter must be touched there.
                cloudRecordVideoPlanSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            cloudRecordVideoPlanSettingActivity.get().adapter.notifyDataSetChanged();
                        } catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * On create success, the returned planId has to be stored before bindPlan runs, because the
     * bind request reads it.
     */
    private static class CreateRecordPlanCallback extends MyIotCallback{
        private WeakReference<CloudRecordVideoPlanSettingActivity> cloudRecordVideoPlanSettingActivity;

        public CreateRecordPlanCallback(CloudRecordVideoPlanSettingActivity cloudRecordVideoPlanSettingActivity){
            super(cloudRecordVideoPlanSettingActivity);
            this.cloudRecordVideoPlanSettingActivity = new WeakReference<>(cloudRecordVideoPlanSettingActivity);
        }

        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:"+data);
            try{
                JSONObject object = new JSONObject(data);
                cloudRecordVideoPlanSettingActivity.get().planId = object.getString("planId");

                // 到这里说明计划已经设置成功，但是还需要将计划绑定到摄像机才行
                cloudRecordVideoPlanSettingActivity.get().bindPlan();
            } catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * On update success, planId is already known, so the flow moves straight on to binding.
     */
    private static class UpdateRecordPlanCallback extends MyIotCallback{
        private WeakReference<CloudRecordVideoPlanSettingActivity> cloudRecordVideoPlanSettingActivity;

        public UpdateRecordPlanCallback(CloudRecordVideoPlanSettingActivity cloudRecordVideoPlanSettingActivity){
            super(cloudRecordVideoPlanSettingActivity);
            this.cloudRecordVideoPlanSettingActivity = new WeakReference<>(cloudRecordVideoPlanSettingActivity);
        }

        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:"+data);
            try{
                // 到这里说明计划已经设置成功，但是还需要将计划绑定到摄像机才行
                cloudRecordVideoPlanSettingActivity.get().bindPlan();
            } catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * The final step of a save: it hides the progress indicator and closes the screen. A bind
     * failure is left to MyIotCallback.
     */
    private static class BindPlanCallback extends MyIotCallback{
        private WeakReference<CloudRecordVideoPlanSettingActivity> cloudRecordVideoPlanSettingActivity;

        public BindPlanCallback(CloudRecordVideoPlanSettingActivity cloudRecordVideoPlanSettingActivity){
            super(cloudRecordVideoPlanSettingActivity);
            this.cloudRecordVideoPlanSettingActivity = new WeakReference<>(cloudRecordVideoPlanSettingActivity);
        }

        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:"+data);
            try{
                cloudRecordVideoPlanSettingActivity.get().dismissHUMProgress();
                cloudRecordVideoPlanSettingActivity.get().finish();
            } catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Makes a tap anywhere on the row's enable area act as a tap on the toggle itself.
     */
    private static class PlanEnableContainerOnClickListener implements View.OnClickListener{
        private ToggleButton togglePlanEnable;

        public PlanEnableContainerOnClickListener(ToggleButton togglePlanEnable){
            this.togglePlanEnable = togglePlanEnable;
        }

        @Override
        public void onClick(View v) {
            if (togglePlanEnable != null){
                togglePlanEnable.callOnClick();
            }
        }
    }

    /**
     * Writes the toggle's new state into its section. No adapter refresh is needed because the
     * toggle already shows that state.
     */
    private static class PlanEnableOnToggleChanged implements ToggleButton.OnToggleChanged{
        private TimeSection timeSection;

        public PlanEnableOnToggleChanged(TimeSection timeSection){
            this.timeSection = timeSection;
        }

        @Override
        public void onToggle(View v, boolean on) {
            if (timeSection != null){
                timeSection.enable = on;
            }
        }
    }

    /**
     * Opens the start-time picker for one row's section through the weakly held activity. If the
     * activity is gone, the exception is logged.
     */
    private static class PlanStartOnClickListener implements View.OnClickListener{
        private WeakReference<CloudRecordVideoPlanSettingActivity> cloudRecordVideoPlanSettingActivity;
        private TimeSection timeSection;
        private TextView txtTimeStart;

        public PlanStartOnClickListener(CloudRecordVideoPlanSettingActivity cloudRecordVideoPlanSettingActivity, TimeSection timeSection, TextView txtTimeStart){
            this.cloudRecordVideoPlanSettingActivity = new WeakReference<>(cloudRecordVideoPlanSettingActivity);
            this.timeSection = timeSection;
            this.txtTimeStart = txtTimeStart;
        }

        @Override
        public void onClick(View v) {
            try{
                cloudRecordVideoPlanSettingActivity.get().setStartTime(timeSection, txtTimeStart);
            } catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Opens the end-time picker for one row's section. Like the start listener, it logs any
     * failure instead of throwing.
     */
    private static class PlanEndOnClickListener implements View.OnClickListener{
        private WeakReference<CloudRecordVideoPlanSettingActivity> cloudRecordVideoPlanSettingActivity;
        private TimeSection timeSection;
        private TextView txtTimeEnd;

        public PlanEndOnClickListener(CloudRecordVideoPlanSettingActivity cloudRecordVideoPlanSettingActivity, TimeSection timeSection, TextView txtTimeEnd){
            this.cloudRecordVideoPlanSettingActivity = new WeakReference<>(cloudRecordVideoPlanSettingActivity);
            this.timeSection = timeSection;
            this.txtTimeEnd = txtTimeEnd;
        }

        @Override
        public void onClick(View v) {
            try{
                cloudRecordVideoPlanSettingActivity.get().setEndTime(timeSection, txtTimeEnd);
            } catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
