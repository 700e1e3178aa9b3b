/*
 * Lets the user pick an occupancy countdown of 1 to 30 minutes for a Zigbee sub-device and write
 * it to the device as the "DT" property, in seconds. Device status reports fill countdownTime and
 * rebuild an eight-row menu through initMenuData, which also stores the chosen seconds in
 * countdownTimeSet. Row taps only rebuild the menu locally; the title-bar right button sends the
 * stored value, either directly or after a confirmation dialog depending on device type.
 * SetCountDownTimeCallback closes the progress HUD and finishes the page after a successful write,
 * and onDeviceEvents turns a set response code into a tip.
 */
package com.calrezo.commonlibrary.activity.zigbee;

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

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 占用延时设置页面
 */
public class OccupancyCountdownSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;


    private FamiliarRecyclerView recyclerView;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private List<MoreMenu> moreMenuList;
    /**
     * Raw "DT" string from the latest device status; it is parsed back to seconds whenever the
     * menu must return to the device's own value.
     */
    private String countdownTime;
    private TextView txtSettingTips;
    /**
     * Seconds that the save button will send; stays -1 until initMenuData runs, and any negative
     * value makes the save button do nothing.
     */
    private int countdownTimeSet = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the light-level page; the title is replaced in initEven.
        setContentView(R.layout.common_activity_occupancy_light_level_setting);
        StatusBarUtil.setTranslucent(this);

        // initView must run first because initEven attaches listeners and the adapter to the views
        // it looks up.
        initView();
        initEven();
    }


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {

            int what = msg.what;

        }
    };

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
    protected void onDeviceStatus(String result) {

        // Set only when the report carries a "DT" object, so reports about other properties leave
        // the current selection alone.
        boolean hasCountdown = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("DT")) {
                JSONObject DT = jsonObject.getJSONObject("DT");
                // A DT without a "value" key throws, is logged, and leaves hasCountdown false.
                countdownTime = DT.getString("value");
                hasCountdown = true;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs only when a DT value arrived or the menu is not built yet. A missing or
        // non-numeric countdownTime falls back to -1, which shows no selection.
        if (hasCountdown || moreMenuList.isEmpty()) {
            initMenuData(UsefullUtill.stringToInt(countdownTime, -1));
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            if (jsonObject.has("setResponse")) {
                JSONObject setResponse = jsonObject.getJSONObject("setResponse");
                // RC 0 shows an error tip and RC 1 a success tip; other codes, or a response
                // without RC, show nothing.
                int RC = setResponse.getInt("RC");
                if (RC == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (RC == 1) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Rejected clicks on the same id within the 300 ms window are logged and ignored, so a
        // double tap cannot send the command twice.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }


        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {

            // A status other than 1 is reported with the device_offline_operation_failed tip and
            // nothing is sent.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            if (countdownTimeSet < 0) {
                return;
            }
            // Device type 414 skips the confirmation dialog and writes the value at once; every
            // other type goes through setCountdownTime.
            if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 414) {
                setCountdownTimeCmd(countdownTimeSet);
                return;
            }
            setCountdownTime(countdownTimeSet);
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
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires after the press-scale effect.
        return false;
    }


    private void initView() {

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarRight = findViewById(R.id.title_bar_right);
        titleBarTitle = findViewById(R.id.title_bar_title);
        recyclerView = findViewById(R.id.recycler_device);
        txtSettingTips = findViewById(R.id.txt_setting_tips);


    }

    private void initEven() {
        // Created here, before any status report can call initMenuData or test isEmpty in
        // onDeviceStatus.
        moreMenuList = new ArrayList<>();

        titleBarTitle.setText(R.string.title_occupancy_countdown_time);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);


        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {

                // Guards against a position outside the list, which is only logged.
                if (position >= 0 && position < moreMenuList.size()) {


                    MoreMenu item = moreMenuList.get(position);


                    ImageView image_arrow_right = (ImageView) viewHolder.findView(R.id.image_arrow_right);
                    TextView tv_Left = (TextView) viewHolder.findView(R.id.tv_Left);
                    TextView tv_Right = (TextView) viewHolder.findView(R.id.tv_Right);
                    View top_divide = viewHolder.findView(R.id.top_divide);
                    View bottom_divide = viewHolder.findView(R.id.bottom_divide);


                    tv_Left.setText(item.getLeftText());
                    tv_Right.setText(item.getRightText());
                    // The same checked icon is set on every row; only its visibility marks the
                    // selected one.
                    image_arrow_right.setImageResource(R.drawable.icon_heysmart_exec_status_checked);

                    image_arrow_right.setVisibility(item.isVRightImage() ? View.VISIBLE : View.GONE);

                    // Top divider only above the first row and bottom divider under every row
                    // except the last, so the list is framed once without doubled lines.
                    top_divide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    bottom_divide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);


                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }

            }
        };

        recyclerView.setAdapter(mAdapter);

        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                // When the device is offline the menu is rebuilt from the last reported
                // countdownTime, undoing any earlier local selection that has not been sent.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initMenuData(UsefullUtill.stringToInt(countdownTime, -1));
                    return;
                }
                if (position >= 0 && position < moreMenuList.size()) {

                    // Positions follow the row order built in initMenuData, each row's minutes
                    // times 60; for example position 3 is the "5" minute row and gives 300
                    // seconds.
                    int type = 0;
                    switch (position) {
                        case 0:
                            type = 60;
                            break;
                        case 1:
                            type = 120;
                            break;
                        case 2:
                            type = 180;
                            break;
                        case 3:
                            type = 300;
                            break;
                        case 4:
                            type = 600;
                            break;
                        case 5:
                            type = 900;
                            break;
                        case 6:
                            type = 1200;
                            break;
                        case 7:
                            type = 1800;
                            break;
                    }

                    // Selecting a row only redraws the checkmarks and stores the seconds; nothing
                    // reaches the device until the save button is pressed.
                    initMenuData(type);


                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }


            }
        });

    }


    /**
     * 初始化延时时间菜单。
     */
    private void initMenuData(int t) {

        // Each call rebuilds all eight rows from scratch, so at most one row is checked and the
        // order always matches the position table in onItemClick.
        moreMenuList.clear();

        // Minutes label of the matched row; it stays empty when t matches no row, such as -1 or
        // 45.
        String time = "";

        // Stored before the rows are built, so the save button sends whatever value was last
        // passed in, even one that matches no row; a negative one is not sent.
        countdownTimeSet = t;

        // Each block compares t in seconds against one option and adds the row checked or
        // unchecked; for t = 600 only the "10" row is checked and time becomes "10".
        if (t == 60) {
            moreMenuList.add(new MoreMenu("1" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "1";
        } else {
            moreMenuList.add(new MoreMenu("1" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 120) {
            moreMenuList.add(new MoreMenu("2" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "2";
        } else {
            moreMenuList.add(new MoreMenu("2" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 180) {
            moreMenuList.add(new MoreMenu("3" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "3";
        } else {
            moreMenuList.add(new MoreMenu("3" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 300) {
            moreMenuList.add(new MoreMenu("5" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "5";
        } else {
            moreMenuList.add(new MoreMenu("5" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 600) {
            moreMenuList.add(new MoreMenu("10" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "10";

        } else {
            moreMenuList.add(new MoreMenu("10" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 900) {
            moreMenuList.add(new MoreMenu("15" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));

            time = "15";

        } else {
            moreMenuList.add(new MoreMenu("15" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 1200) {
            moreMenuList.add(new MoreMenu("20" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "20";

        } else {
            moreMenuList.add(new MoreMenu("20" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }

        if (t == 1800) {
            moreMenuList.add(new MoreMenu("30" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", true));
            time = "30";

        } else {
            moreMenuList.add(new MoreMenu("30" + getString(R.string.minite) + " " + String.format(getString(R.string.ALRM_RESUME_19), "").trim(), "", false));
        }


        try {
            // Adapter errors during refresh are logged rather than thrown, so the tip text below
            // is still updated.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Clears the tip when no row matched; otherwise the tip is formatted with the minutes,
        // e.g. "15" for t = 900.
        if (TextUtils.isEmpty(time)) {
            txtSettingTips.setText("");
        } else {
            String tips = String.format(getString(R.string.tips_occupancy_countdown_time), time);
            txtSettingTips.setText(tips);
        }


    }


    /**
     * Shows a confirmation dialog with an occupancy animation; the command is only sent if the
     * user presses the dialog button, and dismissing it sends nothing.
     */
    private void setCountdownTime(int time) {

        final ActivationDeviceTipsDialogFragment activationDeviceTipsDialogFragment = new ActivationDeviceTipsDialogFragment();
        activationDeviceTipsDialogFragment.setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
            @Override
            public void onBtnActivationDeviceClick() {

                setCountdownTimeCmd(time);
            }
        }).setTitle(getString(R.string.title_occupancy_countdown_time)).setIconId(R.drawable.gif_occupancy_active)
                .setIconUrl("").setDialogTips(getString(R.string.tips_light_level_setting_active)).
                setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER).setmMargin(0).show(getSupportFragmentManager());


    }

    /**
     * Writes the seconds as the "DT" property of the sub-device identified by its iotId, then
     * shows the sending HUD until the callback reports back.
     */
    private void setCountdownTimeCmd(int time) {

        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.put("DT", time);

        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), itemMap, new SetCountDownTimeCallback(this));
        showHUDProgress(getString(R.string.gateway_Send_in));
    }


    /**
     * Static nested class with a weak reference, so a pending device call does not keep a finished
     * activity alive.
     */
    private static class SetCountDownTimeCallback extends MyIotCallback {

        private WeakReference<OccupancyCountdownSettingActivity> occupancyCountdownSettingActivity;


        public SetCountDownTimeCallback(OccupancyCountdownSettingActivity activity) {
            super(activity);
            occupancyCountdownSettingActivity = new WeakReference<>(activity);

        }


        @Override
        public void onSucceed(String s) {


            // Waits 500 ms on the activity's handler before closing the HUD and leaving the page,
            // and catches any error inside that delayed step so it is only logged.
            occupancyCountdownSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        occupancyCountdownSettingActivity.get().dismissHUMProgress();
                        // Only type 414 gets a success tip here; it is the type that skips the
                        // confirmation dialog.
                        if (SmartHomeUtils.productKeyToDeviceType(occupancyCountdownSettingActivity.get().subDevice.getProductKey()) == 414) {
                            SmartHomeUtils.shortSucceedTips(occupancyCountdownSettingActivity.get().getString(R.string.gpio_success));
                        }

                        occupancyCountdownSettingActivity.get().finish();

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 500);


        }

        @Override
        public void onFail() {
            // On failure the HUD is closed and the page stays open with the current selection, so
            // the user can press save again.
            occupancyCountdownSettingActivity.get().dismissHUMProgress();


        }
    }


}
