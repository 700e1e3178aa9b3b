/*
 * Lets the user pick one or more alarm states for a device and returns them to the caller as one
 * OR-combined integer. The "device-up-type" extra selects a string-array resource. Each entry
 * becomes a ChoiceAlarm whose display name comes from the formatted string and whose value comes
 * from SmartHomeUtils.getSoundAlarm for that type and raw string. Tapping a row flips its choice
 * flag and redraws the list; the right-hand title button combines the chosen values and finishes
 * with RESULT_OK. The choiceAlarms list is created in initView, handed to the adapter in initEven
 * and filled in initData, so onCreate has to call them in that order.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.ChoiceAlarm;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报警类型
 */
public class ChoiceAlarmTypeActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private FamiliarEasyAdapter<ChoiceAlarm> mAdapter;
    private ImageView titleBarShare;
    private TextView titleTvRight;
    /**
     * Read from the "device-up-type" extra. When extras exist but this key does not, getInt gives
     * 0, which matches no case and leaves the list empty.
     */
    private int deviceType;
    /**
     * One list is shared by the adapter, its bind and item-click code, and the complete button.
     * Every change to it must be followed by a notify call before it shows on screen.
     */
    private List<ChoiceAlarm> choiceAlarms;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        initView();
        initEven();
        initData();
        StatusBarUtil.setTranslucent(this, 50);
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
    protected void onDeviceStatus(String status) {
    }

    @Override
    public void onClick(View v) {
        // Clicks for which UsefullUtill.judgeClick returns false, given this view id and 200, are
        // only logged and otherwise dropped.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_tv_Right) {
            // Chosen values are combined with bitwise OR. Entries carrying 1 and 4 give 5, and two
            // entries with the same value count once.
            int cloiceAlarm = 0;
            for (ChoiceAlarm alarm : choiceAlarms) {
                if (alarm.isChoice()) {
                    cloiceAlarm = cloiceAlarm | alarm.getAlarm();
                }
            }

            // Zero means nothing was chosen, or only entries whose value is 0 were chosen. The
            // user is prompted to choose and the screen stays open.
            if (cloiceAlarm == 0) {
                BaseApplication.getMyApplication().getLogger().e("请选择关联的设备状态！");
                SmartHomeUtils.shortInfoTips(getString(R.string.toast_choose_exec));
                return;
            }
            Intent intent = new Intent();
            // The caller reads the combined value under the "Cloice_Alarm" key.
            intent.putExtra("Cloice_Alarm", cloiceAlarm);
            intent.putExtra("zigbee-mac", getIntent().getStringExtra("zigbee-mac"));
            intent.putExtra("device-mac", getIntent().getStringExtra("device-mac"));
            // Both MAC extras are passed back as received, so they are null if the caller did not
            // set them.
            setResult(RESULT_OK, intent);
            BaseApplication.getMyApplication().getLogger().e("cloiceAlarm:" + cloiceAlarm);
            finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the pressed view to 95% on press and restores full size on release or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleY(0.95f);
                view.setScaleX(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleY(1.0f);
                view.setScaleX(1.0f);
                break;
            default:
                break;
        }
        // Returning false keeps the touch unconsumed, so the button's click listener still runs.
        return false;
    }

    private void initView() {
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);

        // Made visible because this text serves as the complete button on this screen.
        titleTvRight.setVisibility(View.VISIBLE);
        // Created here, before initEven passes it to the adapter. If it were created later, the
        // adapter would be bound to a different or null list.
        choiceAlarms = new ArrayList<ChoiceAlarm>();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        // The title bar is restyled for this screen: the more and share icons are hidden, and the
        // background, title and return icon colours are set.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);

        // Each row shows the alarm name, with a check drawable on the right only when the alarm is
        // chosen. The bind code reads choiceAlarms, the same list the adapter was given.
        mAdapter = new FamiliarEasyAdapter<ChoiceAlarm>(this, R.layout.common_item_device_exec, choiceAlarms) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ChoiceAlarm choiceAlarm = choiceAlarms.get(position);
                TextView execName = (TextView) holder.findView(R.id.txt_device_exec);
                execName.setText(choiceAlarm.getName());
                if (choiceAlarm.isChoice()) {
                    execName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_device_exec_sel, 0);
                } else {
                    execName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                ChoiceAlarm choiceAlarm = choiceAlarms.get(position);
                // Toggles the tapped entry and puts the same object back at the same index, so the
                // order and the other choices are kept. The whole list is then redrawn.
                choiceAlarm.setChoice(!choiceAlarm.isChoice());
                choiceAlarms.remove(position);
                choiceAlarms.add(position, choiceAlarm);
                mAdapter.notifyDataSetChanged();
            }
        });


        titleTvRight.setText(getString(R.string.btn_complete));
        titleTvRight.setTextColor(getResources().getColor(R.color.color_2680eb));
        titleTvRight.setTextSize(18);
        // Handled in onClick, which also handles the return button.
        titleTvRight.setOnClickListener(this);
        titleTvRight.setOnTouchListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the list stays empty and the title unset, so pressing complete only
        // brings up the choose prompt.
        if (bundle == null) {
            return;
        }

        deviceType = bundle.getInt("device-up-type");
        name = bundle.getString("name");
        titleBarTitle.setText(name);

        ChoiceAlarm choiceAlarm;
        String[] stringArray = null;
        choiceAlarms.clear();
        // Several type codes share one resource array; for example, 16, 30, 31, 401 and 408 all
        // use device_7_alarm. Any code not listed leaves stringArray null and the list empty.
        switch (deviceType) {
            case 1:
            case 12:
            case 32:
            case 425:
                stringArray = getResources().getStringArray(R.array.device_1_alarm);
                break;
            case 2:
            case 402:
            case 409:
            case 415:
                stringArray = getResources().getStringArray(R.array.device_2_alarm);
                break;
            case 3:
            case 403:
            case 410:
            case 416:
                stringArray = getResources().getStringArray(R.array.device_3_alarm);
                break;
            case 4:
            case 404:
            case 411:
            case 417:
                stringArray = getResources().getStringArray(R.array.device_4_alarm);
                break;
            case 5:
                stringArray = getResources().getStringArray(R.array.device_5_alarm);
                break;
            case 6:
                stringArray = getResources().getStringArray(R.array.device_6_alarm);
                break;
            case 8:
                stringArray = getResources().getStringArray(R.array.device_8_alarm);
                break;
            case 9:
            case 13:
            case 14:
            case 15:
            case 406:
            case 407:
            case 412:
            case 413:
                stringArray = getResources().getStringArray(R.array.device_9_alarm);
                break;
            case 10:
                stringArray = getResources().getStringArray(R.array.device_10_alarm);
                break;
            case 11:
                stringArray = getResources().getStringArray(R.array.device_11_alarm);
                break;
            case 16:
            case 30:
            case 31:
            case 401:
            case 408:
                stringArray = getResources().getStringArray(R.array.device_7_alarm);
                break;
            case 17:
                stringArray = getResources().getStringArray(R.array.device_17_alarm);
                break;
            case 18:
                stringArray = getResources().getStringArray(R.array.device_18_alarm);
                break;
            case 19:
                stringArray = getResources().getStringArray(R.array.device_19_alarm);
                break;
            case 20:
                stringArray = getResources().getStringArray(R.array.device_20_alarm);
                break;
            case 21:
                stringArray = getResources().getStringArray(R.array.device_21_alarm);
                break;
            case 22:
            case 422:
                stringArray = getResources().getStringArray(R.array.device_22_alarm);
                break;
            case 23:
                stringArray = getResources().getStringArray(R.array.device_23_alarm);
                break;
            case 24:
                stringArray = getResources().getStringArray(R.array.device_24_alarm);
                break;
            case 25:
                stringArray = getResources().getStringArray(R.array.device_25_alarm);
                break;
            case 26:
                stringArray = getResources().getStringArray(R.array.device_26_alarm);
                break;
            case 27:
                stringArray = getResources().getStringArray(R.array.device_27_alarm);
                break;
            case 28:
                stringArray = getResources().getStringArray(R.array.device_28_alarm);
                break;
            case 49:
                stringArray = getResources().getStringArray(R.array.device_49_alarm);
                break;
            case 50:
                stringArray = getResources().getStringArray(R.array.device_50_alarm);
                break;
            case 67:
            case 405:
            case 421:
                stringArray = getResources().getStringArray(R.array.device_67_alarm);
                break;
            case 68:
            case 71:
            case 431:
                stringArray = getResources().getStringArray(R.array.device_68_alarm);
                break;
            case 69:
                stringArray = getResources().getStringArray(R.array.device_69_alarm);
                break;
            case 70:
            case 420:
                stringArray = getResources().getStringArray(R.array.device_70_alarm);
                break;
            default:
                break;
        }

        BaseApplication.getMyApplication().getLogger().e("DeviceTyoe:" + deviceType);
        if (stringArray != null) {
            for (String string : stringArray) {
                choiceAlarm = new ChoiceAlarm();
                choiceAlarm.setChoice(false);
                // String.format with one empty argument fills a %s placeholder, if the string has
                // one, with nothing, and trim removes the spaces left beside it. getSoundAlarm
                // below is given the raw string, not this name.
                choiceAlarm.setName(String.format(string, "").trim());
                BaseApplication.getMyApplication().getLogger().i("planets:" + SmartHomeUtils.getSoundAlarm(deviceType, string));

                choiceAlarm.setAlarm(SmartHomeUtils.getSoundAlarm(deviceType, string));
                // Every entry starts unchosen and keeps the order of the resource array.
                choiceAlarms.add(choiceAlarm);
            }
        }

        // Needed because choiceAlarms was cleared and refilled after the adapter was built;
        // without it the adapter would not redraw the new rows.
        mAdapter.notifyDataSetChanged();
    }
}
