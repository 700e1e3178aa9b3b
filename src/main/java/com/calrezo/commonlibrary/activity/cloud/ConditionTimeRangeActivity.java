/*
 * Edits one time-range automation condition: it fills a start time, an end time and a set of
 * repeat weekdays from the JSON in the launching intent, lets the user change them, and returns
 * them as a JSON list holding one condition. The fields startDate, endDate and weekFalgs hold the
 * state that every handler reads and writes. In weekFalgs the values 1 to 7 stand for Monday to
 * Sunday, and an empty array means the condition runs only once. onCreate must wire listeners
 * before initData runs, because checking a repeat radio button is what fills weekFalgs for the
 * preset choices. The time picker, the all-day toggle, the repeat radio group and a custom weekday
 * dialog all feed the same fields, and the title-bar right button turns them into the result.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 时间段条件时间范围设置页
 */

public class ConditionTimeRangeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ToggleButton.OnToggleChanged
{
    //标题栏
    private TextView titleBarRight;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    //全天
    private TextView txtAllDay;
    private ToggleButton toggleAllDay;
    //开始时间
    private TextView txtStartTime;
    private TextView titleStartTime;
    //结束时间
    private TextView txtEndTime;
    private TextView titleEndTime;
    //重复标识
    private RadioGroup rgpWeekFlag;
    private RadioButton rdoWeekFlagOnce;
    private RadioButton rdoWeekFlagEveryday;
    private RadioButton rdoWeekFlagDaily;
    private RadioButton rdoWeekFlagWeekDay;
    private RadioButton rdoWeekFlagCustom;

    /**
     * Only the hour and minute of these calendars are read or written; their date part is whatever
     * day they were created on.
     */
    private Calendar startDate;
    private Calendar endDate;
    //保存重复的标示
    private int[] weekFalgs = new int[0];

    /**
     * 重写handleMessage函数，然后处理异步消息
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Every message reaches the default branch, so the handler ignores whatever is posted
            // to it.
            switch (msg.what)
            {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views.
        setContentView(R.layout.common_activity_condition_time_range);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        // Listeners are attached before initData so that its setChecked calls on preset radio
        // buttons trigger onCheckedChanged, which fills weekFalgs.
        initEven();
        initData();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 按钮点击事件
     * @param view 控件
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // When judgeClick returns false, this click comes too soon after the last one on the same
        // id, so it is only logged and dropped.
        boolean clickJudge = UsefullUtill.judgeClick(id, 200L);
        if (!clickJudge) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return)
        {
            finish();
        }
        else if (id == R.id.title_bar_right)
        {
            //生成数据
            CaCondition.ParamsTimeRange  paramsTimeRange =  new CaCondition.ParamsTimeRange();
            // Formats as HH:mm, so 8:05 becomes "08:05", which is the same form initData later
            // splits on ":".
            String cmbStart = numFormat(startDate.get(Calendar.HOUR_OF_DAY))+":"+numFormat(startDate.get(Calendar.MINUTE));
            String cmbEnd = numFormat(endDate.get(Calendar.HOUR_OF_DAY))+":"+numFormat(endDate.get(Calendar.MINUTE));
            paramsTimeRange.setBeginDate(cmbStart);
            paramsTimeRange.setEndDate(cmbEnd);
            String repeat = "";
            // Joins the days with commas, so {1,3,5} gives "1,3,5" and an empty array gives "",
            // which initData reads back as run once.
            for (int i = 0; i <weekFalgs.length ; i++) {
                if (i==0) {
                    repeat += weekFalgs[i];
                }else {
                    repeat +=","+ weekFalgs[i];
                }
            }
            paramsTimeRange.setRepeat(repeat);

            CaCondition   condition = new CaCondition("condition/timeRange",1,paramsTimeRange);

            List<CaCondition> list = new ArrayList<>();
            list.add(condition);

            Intent intent = new Intent();
            // The result uses the same extra key that initData reads, but it holds a list rather
            // than a single object.
            intent.putExtra( "automation_condition",UsefullUtill.getJSONStr(list));
            setResult(RESULT_OK,intent);
            finish();
        }
        else if (id == R.id.txt_all_day)
        {
            // Tapping the label hands the click to the toggle's own handling, so the label and the
            // switch behave the same.
            toggleAllDay.callOnClick();
        }
        else if (id == R.id.txt_start_time)
        {
            //详细的时间选择器
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            // The picker works on a copy, so startDate changes only when a time is confirmed in
            // the callback.
            selectedDate.setTime(startDate.getTime());

            //时间选择器
            showDateSelector(selectedDate, new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only hour and minute are kept from the picked date, since the picker
                        // shows no other columns.
                        if (date != null) {
                            startDate.setTime(date);
                            String cmbStart = numFormat(startDate.get(Calendar.HOUR_OF_DAY))
                                    +":"+numFormat(startDate.get(Calendar.MINUTE));
                            txtStartTime.setText(cmbStart);
                        }
                    }
            });
        }
        else if (id == R.id.txt_end_time)
        {
            //时间选择器
            //详细的时间选择器
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            // A copy again, so cancelling the picker leaves endDate untouched.
            selectedDate.setTime(endDate.getTime());

            //时间选择器
            showDateSelector(selectedDate, new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (date != null) {
                        endDate.setTime(date);
                        String cmbEnd = numFormat(endDate.get(Calendar.HOUR_OF_DAY))
                                +":"+numFormat(endDate.get(Calendar.MINUTE));
                        txtEndTime.setText(cmbEnd);
                    }
                }
            });
        }
        else if (id == R.id.rdo_week_flag_custom)
        {
            //选择自定义重复
            showSetCustomLinkRepeatDialog();
        }
        else if (id == R.id.btn_cancel)
        {
            // The cancel button's tag holds the dialog, set when the dialog was built.
            dismissDialog(view);
        }
        else if (id == R.id.btn_confirm) {
            try {

                // The tag was set in showSetCustomLinkRepeatDialog, and the checkboxes are read
                // through the dialog because they belong to its layout, not to the activity.
                Dialog dialog = (Dialog) view.getTag();
                CheckBox monday = (CheckBox) dialog.findViewById(R.id.cbx_monday);
                CheckBox tuesday = (CheckBox) dialog.findViewById(R.id.cbx_tuesday);
                CheckBox wednesday = (CheckBox) dialog.findViewById(R.id.cbx_wednesday);
                CheckBox thursday = (CheckBox) dialog.findViewById(R.id.cbx_thursday);
                CheckBox friday = (CheckBox) dialog.findViewById(R.id.cbx_friday);
                CheckBox saturday = (CheckBox) dialog.findViewById(R.id.cbx_saturday);
                CheckBox sunday = (CheckBox) dialog.findViewById(R.id.cbx_sunday);

                // Preset patterns are matched first. Checking their radio button lets
                // onCheckedChanged write weekFalgs. If that button is already checked the group
                // fires no change, and weekFalgs keeps its current value.
                if (monday.isChecked() && tuesday.isChecked() && wednesday.isChecked() && thursday.isChecked() && friday.isChecked() && saturday.isChecked() && sunday.isChecked()) {
                    //选的是每天
                    rdoWeekFlagEveryday.setChecked(true);
                } else if (monday.isChecked() && tuesday.isChecked() && wednesday.isChecked() && thursday.isChecked() && friday.isChecked() && !saturday.isChecked() && !sunday.isChecked()) {
                    //工作日
                    rdoWeekFlagDaily.setChecked(true);
                } else if (!monday.isChecked() && !tuesday.isChecked() && !wednesday.isChecked() && !thursday.isChecked() && !friday.isChecked() && saturday.isChecked() && sunday.isChecked()) {
                    //周末
                    rdoWeekFlagWeekDay.setChecked(true);
                } else if (!monday.isChecked() && !tuesday.isChecked() && !wednesday.isChecked() && !thursday.isChecked() && !friday.isChecked() && !saturday.isChecked() && !sunday.isChecked()) {
                    //只执行一次
                    rdoWeekFlagOnce.setChecked(true);
                } else {
                    //自定义
                    List<Integer> temp = new ArrayList<>();
                    // Only combinations that fit no preset reach here. The checked boxes are
                    // mapped to 1 for Monday through 7 for Sunday in weekday order, so Monday plus
                    // Wednesday gives {1,3}.
                    if (monday.isChecked()) {
                        temp.add(1);
                    }
                    if (tuesday.isChecked()) {
                        temp.add(2);
                    }
                    if (wednesday.isChecked()) {
                        temp.add(3);
                    }
                    if (thursday.isChecked()) {
                        temp.add(4);
                    }
                    if (friday.isChecked()) {
                        temp.add(5);
                    }
                    if (saturday.isChecked()) {
                        temp.add(6);
                    }
                    if (sunday.isChecked()) {
                        temp.add(7);
                    }
                    weekFalgs = new int[temp.size()];

                    //将list赋值给int数组
                    for (int i = 0; i < temp.size(); i++) {
                        weekFalgs[i] = temp.get(i);

                    }

                }
            }catch (Exception e){
                // A failure while reading the boxes is only logged, and the dialog is still
                // dismissed below.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            dismissDialog(view);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Shrinks the pressed view to 95% as touch feedback, and restores it on release or
                // cancel.
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still runs.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id)
    {
        // Each preset replaces weekFalgs with a new array. Once means empty, every day is 1 to 7,
        // workdays are 1 to 5 and the weekend is 6 and 7.
        if (id == R.id.rdo_week_flag_once)
        {
            //只执行一次
            weekFalgs = new int[0];
        }
        else if (id == R.id.rdo_week_flag_everyday)
        {
            //每天执行
            weekFalgs = new int[]{1,2,3,4,5,6,7};
        }
        else if (id == R.id.rdo_week_flag_daily)
        {
            //工作日执行
            weekFalgs = new int[]{1,2,3,4,5};
        }
        else if (id == R.id.rdo_week_flag_weekday)
        {
            //周末执行
            weekFalgs = new int[]{6,7};
        }
        else if (id == R.id.rdo_week_flag_custom) {
           //自定义
        }
    }

    // 切换全天开关
    @Override
    public void onToggle(View view, boolean on)
    {
        // Switching on sets fresh calendars for 00:00 to 23:59, greys the titles and disables the
        // time fields so the picker cannot be opened.
        if (on)
        {
            startDate = Calendar.getInstance();
            startDate.set(Calendar.HOUR_OF_DAY,0);
            startDate.set(Calendar.MINUTE,0);
            endDate = Calendar.getInstance();
            endDate.set(Calendar.HOUR_OF_DAY,23);
            endDate.set(Calendar.MINUTE,59);

            //打开全天的开关
            titleStartTime.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            titleEndTime.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            txtStartTime.setText("00:00");
            txtEndTime.setText("23:59");
            txtStartTime.setEnabled(false);
            txtEndTime.setEnabled(false);
        }
        else
        {
            //关闭全天的开关
            titleStartTime.setTextColor(getResources().getColor(R.color.txt_color));
            titleEndTime.setTextColor(getResources().getColor(R.color.txt_color));
            txtStartTime.setEnabled(true);
            txtEndTime.setEnabled(true);

        }
    }

    /**
     * Every view used by the other methods is looked up here, so this must run before initEven and
     * initData.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        txtAllDay = (TextView) findViewById(R.id.txt_all_day);
        toggleAllDay = (ToggleButton) findViewById(R.id.toggle_all_day);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        titleStartTime= (TextView) findViewById(R.id.title_start_time);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        titleEndTime = (TextView) findViewById(R.id.title_end_time);
        rgpWeekFlag = (RadioGroup) findViewById(R.id.rgp_week_flag);
        rdoWeekFlagOnce = (RadioButton) findViewById(R.id.rdo_week_flag_once);
        rdoWeekFlagEveryday = (RadioButton) findViewById(R.id.rdo_week_flag_everyday);
        rdoWeekFlagDaily = (RadioButton) findViewById(R.id.rdo_week_flag_daily);
        rdoWeekFlagWeekDay = (RadioButton) findViewById(R.id.rdo_week_flag_weekday);
        rdoWeekFlagCustom = (RadioButton) findViewById(R.id.rdo_week_flag_custom);

    }
    private void initEven() {

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        // The custom radio button gets a click listener as well as the group's change listener, so
        // tapping it again while it is checked still opens the dialog.
        rdoWeekFlagCustom.setOnClickListener(this);
        txtAllDay.setOnClickListener(this);
        txtStartTime.setOnClickListener(this);
        txtEndTime.setOnClickListener(this);
        // Only the two title-bar controls get the press-scale effect from onTouch.
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        rgpWeekFlag.setOnCheckedChangeListener(this);
        toggleAllDay.setOnToggleChanged(this);

    }

    private void initData() {
        try {
            //根据意图   获取参数 设置界面
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("automation_condition"));
            String para = jsonObject.getString("params");
            // The params value is parsed into the time-range model, whose begin and end are
            // "HH:mm" strings.
            CaCondition.ParamsTimeRange  paramsTimeRange = UsefullUtill.getModelFromJSONStr(para,CaCondition.ParamsTimeRange.class);

            String startTime = paramsTimeRange.getBeginDate();
            String[] temp = startTime.split(":");
            if(temp[0].startsWith("0")){
                temp[0].replace("0","");
            }
            if(temp[1].startsWith("0")){
                temp[1].replace("0","");
            }
            startDate = Calendar.getInstance();
            // Hour and minute are set on a calendar for today; for example "08:30" gives hour 8
            // and minute 30.
            startDate.set(Calendar.HOUR_OF_DAY,UsefullUtill.stringToInt(temp[0]));
            startDate.set(Calendar.MINUTE,UsefullUtill.stringToInt(temp[1]));

            String endTime = paramsTimeRange.getEndDate();
            String[] temp2 = endTime.split(":");
            if(temp2[0].startsWith("0")){
                temp2[0].replace("0","");
            }
            if(temp2[1].startsWith("0")){
                temp2[1].replace("0","");
            }
            endDate = Calendar.getInstance();
            endDate.set(Calendar.HOUR_OF_DAY,UsefullUtill.stringToInt(temp2[0]));
            endDate.set(Calendar.MINUTE,UsefullUtill.stringToInt(temp2[1]));

            // The repeat string is the comma-joined list that the save button writes.
            String repeatFlag  = paramsTimeRange.getRepeat();

            // An empty or null repeat string selects once, which in turn clears weekFalgs through
            // onCheckedChanged.
            if(TextUtils.isEmpty(repeatFlag)){
                //null
                rdoWeekFlagOnce.setChecked(true);
            }else {
                //每个标识对应的位值
                int [] weekFlags = new int [] {0x1,0x2,0x4,0x8,0x10,0x20,0x40};
                int flag = 0;
                List<Integer> repeatDays = new ArrayList<>();
                for (int i = 0; i <weekFlags.length ; i++) {
                    // Each day number 1 to 7 is found by searching for its digit anywhere in the
                    // string. For "6,7", day 6 adds 0x20 and day 7 adds 0x40, which gives 0x60.
                    if(repeatFlag.contains( i+1 + "")){
                        flag = flag + weekFlags[i];
                        repeatDays.add(i + 1);
                    }
                }

                // 0x7F means all seven days, 0x1F means days 1 to 5, and 0x60 means days 6 and 7.
                // Any other mask counts as custom.
                if(flag == 0x7F){
                    //每天
                    rdoWeekFlagEveryday.setChecked(true);
                }else {
                    if(flag == 0X1F){
                        //工作日
                        rdoWeekFlagDaily.setChecked(true);
                    }else {
                        if(flag == 0x60){
                            //周末
                            rdoWeekFlagWeekDay.setChecked(true);
                        }else {
                            //自定义
                            rdoWeekFlagCustom.setChecked(true);
                            // The custom radio button does not write weekFalgs itself, so the
                            // found days are copied here in ascending order.
                            weekFalgs = new int[repeatDays.size()];

                            //将list赋值给int数组
                            for (int i = 0; i < repeatDays.size(); i++) {
                                weekFalgs[i] = repeatDays.get(i);

                            }

                        }
                    }
                }


            }

        }catch (Exception e){
            // Any parse failure is logged, and whatever fields were already set before the failure
            // are kept.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // When no start time was read, the range defaults to 08:00, and the end time below
        // defaults to 18:00.
        if (startDate == null){
            startDate = Calendar.getInstance();
            startDate.set(Calendar.HOUR_OF_DAY,8);
            startDate.set(Calendar.MINUTE,0);
        }
        if (endDate == null){
            endDate = Calendar.getInstance();
            endDate.set(Calendar.HOUR_OF_DAY,18);
            endDate.set(Calendar.MINUTE,0);
        }
        String cmbStart = numFormat(startDate.get(Calendar.HOUR_OF_DAY))+":"+numFormat(startDate.get(Calendar.MINUTE));
        txtStartTime.setText(cmbStart);
        String cmbEnd = numFormat(endDate.get(Calendar.HOUR_OF_DAY))+":"+numFormat(endDate.get(Calendar.MINUTE));
        txtEndTime.setText(cmbEnd);
        // A saved range of exactly 00:00 to 23:59 is shown with the all-day switch turned on.
        if(cmbStart.equals("00:00")&&cmbEnd.equals("23:59")){
            toggleAllDay.toggleOn();
        }

    }

    /**
     * 显示自定义设置联动重复对话框
     */
    private void showSetCustomLinkRepeatDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated without a parent, because the dialog supplies its own window.
        View dialogView = inflater.inflate(R.layout.devicecommon_layout_set_link_custom_repeat_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);

        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        // Cancellable by the back key but not by touching outside, so an accidental tap does not
        // drop the selection.
        dialog.setCanceledOnTouchOutside(false);//dialog点击外部之后不会自动消失
        dialog.show();

        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        final CheckBox monday = (CheckBox) dialogView.findViewById(R.id.cbx_monday);
        final CheckBox tuesday = (CheckBox) dialogView.findViewById(R.id.cbx_tuesday);
        final CheckBox wednesday = (CheckBox) dialogView.findViewById(R.id.cbx_wednesday);
        final CheckBox thursday = (CheckBox) dialogView.findViewById(R.id.cbx_thursday);
        final CheckBox friday = (CheckBox) dialogView.findViewById(R.id.cbx_friday);
        final CheckBox saturday = (CheckBox) dialogView.findViewById(R.id.cbx_saturday);
        final CheckBox sunday = (CheckBox) dialogView.findViewById(R.id.cbx_sunday);

             //选中之前选过的
        for (int i = 0; i <weekFalgs.length ; i++) {
            switch (weekFalgs[i]){
                case 1:
                    monday.setChecked(true);
                    break;
                case 2:
                    tuesday.setChecked(true);
                    break;
                case 3:
                    wednesday.setChecked(true);
                    break;
                case 4:
                    thursday.setChecked(true);
                    break;
                case 5:
                    friday.setChecked(true);
                    break;
                case 6:
                    saturday.setChecked(true);
                    break;
                case 7:
                    sunday.setChecked(true);
                    break;
            }
        }

        // Each button carries the dialog in its tag, so the activity-wide onClick can read the
        // checkboxes and dismiss the right dialog.
        btnCancel.setTag(dialog);
        btnConfirm.setTag(dialog);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        Window window = dialog.getWindow();
        try
        {
            //底部弹出，宽度铺满
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);//添加动画
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
        catch (Exception e)
        {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    private void dismissDialog(View view) {
        Object tag = view.getTag();
        // Only a tag that holds a Dialog is dismissed. Any other tag, or none, is ignored.
        if (tag != null && (tag instanceof Dialog)) {
            ((Dialog) tag).dismiss();
        }
    }

    private void showDateSelector(Calendar chooseDate,TimePickerView.OnTimeSelectListener listener) {

        // These locals hide the fields of the same name and only bound the picker, from yesterday
        // at 00:00 to this moment tomorrow.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE,-1);
        startDate.set(Calendar.HOUR_OF_DAY,0);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE,1);
        // Only the hour and minute wheels are shown, and they wrap around, so the date bounds
        // matter only as the picker's range.
        TimePickerView pvTime = new TimePickerView.Builder(this,listener)
                .setType(new boolean[]{false, false,false,true,true,false })//分别对应年月日时分秒,false为不显示该项,true显示
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .setRangDate(startDate, endDate)
                .setDate(chooseDate)
                .build();

        pvTime.show();
    }

    //整数转换  两位字符不足补零
    private String  numFormat(int num){
        // Pads with a leading zero below 10, so 7 gives "07" and 23 gives "23".
        if(num>=10){
            return  num+"";
        }else {
            return "0"+num;
        }
    }

}
