/*
 * Shows a single-choice list for one device property, whose name arrives as the "property" intent
 * extra, and writes the chosen option back to the sub-device. onCreate binds the views and reads
 * the extra, finishing at once when it is empty. It then fills the menu and wires the title,
 * adapter and row listener. onDeviceStatus parses pushed JSON, updates the current value and the
 * preheating and self-check flags, and rebuilds the list so the matching row shows a check mark.
 * Tapping a row turns its position into a property value, sends it through EqSettingHelp and shows
 * a progress indicator that SetPropertyCallback dismisses on success.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the property names BackLight, powerFailure, HandType, InchingLevelSet, MotorDirectionSet
 * and SportModeSet; any other name gives an empty list and leaves the title text as the layout
 * sets it.
 */
public class CommonSwitchSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Backing list shared by initMenuData, which rebuilds it in place, and the adapter, which is
     * given this same instance; it is created in initView, so initView has to run before the first
     * initMenuData.
     */
    private List<MoreMenu> moreMenuList;
    /**
     * Last reported value of the chosen property; Integer.MIN_VALUE matches no option, so every
     * row is unchecked until a status report arrives.
     */
    private int propertyValue = Integer.MIN_VALUE;
    /**
     * Self-check flag read from the checkStatus field; a value of 1 blocks writes for product type
     * 422.
     */
    private int checkStatus;
    /**
     * Preheating flag read from preheatingStatus; it starts at 0, so writes for product type 422
     * are refused until a status with value 1 arrives.
     */
    private int pValue;
    /**
     * Property key from the intent, used both to find the field in status JSON and as the key
     * written back to the device.
     */
    private String property;


    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private FamiliarRecyclerView recyclerDevice;
    private ImageView titleBarShare;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        property = getIntent().getStringExtra("property");
        // An empty or missing extra leaves nothing to show or write, so the screen closes before
        // the menu or any listener is set up.
        if (TextUtils.isEmpty(property)) {
            finish();
            return;
        }
        // Runs before initEven creates mAdapter, so this call only fills the list; the adapter
        // built later wraps the already filled list.
        initMenuData(propertyValue);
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
     * Expects JSON where each property is an object with an integer "value", e.g.
     * {"BackLight":{"value":1}} sets propertyValue to 1. Absent fields keep their previous values,
     * and on a parse error the exception is logged and the menu is still rebuilt from the old
     * value.
     */
    @Override
    protected void onDeviceStatus(String pramas) {
        try {
            JSONObject object = new JSONObject(pramas);
            if (object.has(property)) {
                JSONObject propertyJson = object.getJSONObject(property);
                propertyValue = propertyJson.getInt("value");
            }
            //预热和自检读取
            if (object.has("preheatingStatus")) {
                JSONObject preheatingJson = object.getJSONObject("preheatingStatus");
                pValue = preheatingJson.getInt("value");
            }
            if (object.has("checkStatus")) {
                JSONObject checkJson = object.getJSONObject("checkStatus");
                checkStatus = checkJson.getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        initMenuData(propertyValue);
    }

    /**
     * Only the back button is registered with this listener; clicks rejected by
     * UsefullUtill.judgeClick (given the view id and 200) are logged and dropped.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }

    }

    /**
     * Shrinks the pressed view to 95% and restores full size on release or cancel; returning false
     * leaves the event unconsumed, so the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX((float) 0.95);
                v.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * Looks up the layout views and creates the empty menu list that initMenuData later clears and
     * fills.
     */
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
        moreMenuList = new ArrayList<>();
    }

    /**
     * Rebuilds the list for the current property, checking a row only when its option equals
     * propertyValue. Two-option properties use 0 and 1, except HandType, whose rows stand for 1
     * and 2. For example, HandType with propertyValue 2 gives the manipulator row unchecked and
     * the valve row checked.
     */
    private void initMenuData(int propertyValue) {
        moreMenuList.clear();
//菜单配置
        if ("BackLight".equals(property)) {
            if (propertyValue == 0) {
                moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_off), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_off), "", false));
            }
            if (propertyValue == 1) {
                moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_on), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_on), "", false));
            }
        }
        if ("powerFailure".equals(property)) {
            if (propertyValue== 0) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_power_failure_recovery_status0), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_power_failure_recovery_status0), "", false));
            }
            if (propertyValue == 1) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_power_failure_recovery_status1), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_power_failure_recovery_status1), "", false));
            }
        }
        if ("HandType".equals(property)) {
            if (propertyValue== 1) {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_gas720_hand_type_manipulator), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_gas720_hand_type_manipulator), "", false));
            }
            if (propertyValue == 2) {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_gas720_hand_type_valve), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_gas720_hand_type_valve), "", false));
            }
        }
        if ("InchingLevelSet".equals(property)) {
            // Row i-1 carries both the label and the value i, so propertyValue 4 checks the fourth
            // row; values outside 1 to 10 check none.
            for (int i = 1; i <= 10; i++) {
                if (propertyValue== i) {
                    moreMenuList.add(new MoreMenu(i+"", "", true));
                } else {
                    moreMenuList.add(new MoreMenu(i+"", "", false));
                }
            }
        }
        if ("MotorDirectionSet".equals(property)) {
            if (propertyValue== 0) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_shutter_direction_forward), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_shutter_direction_forward), "", false));
            }
            if (propertyValue == 1) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_shutter_direction_reverse), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_shutter_direction_reverse), "", false));
            }
        }
        if ("SportModeSet".equals(property)) {
            if (propertyValue== 0) {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_sport_mode_dot), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_sport_mode_dot), "", false));
            }
            if (propertyValue == 1) {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_sport_mode_continuous), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_sport_mode_continuous), "", false));
            }
        }
        // The list is changed in place, so a notify is enough; when called from onCreate mAdapter
        // is still null, and the catch logs that case while the list stays filled.
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Must run after initMenuData has filled moreMenuList, since the adapter created here binds
     * that same list. It hides the more and share buttons and picks the title text matching the
     * property.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);

        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
//左上角标题配置,不同设备可自行配置
        if ("BackLight".equals(property)) {
            titleBarTitle.setText(getString(R.string.title_backlight));
        }
        if ("powerFailure".equals(property)) {
            titleBarTitle.setText(getString(R.string.title_power_failure_recovery_status));
        }
        if ("HandType".equals(property)) {
            titleBarTitle.setText(getString(R.string.title_gas720_hand_type));
        }
        if ("InchingLevelSet".equals(property)) {
            titleBarTitle.setText(getString(R.string.title_inching_level));
        }
        if ("MotorDirectionSet".equals(property)) {
            titleBarTitle.setText(getString(R.string.title_shutter_direction_change));
        }
        if ("SportModeSet".equals(property)) {
            titleBarTitle.setText(getString(R.string.title_sport_mode_setting));
        }
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);
//菜单配置adapter
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView vLeftImage = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView vLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView vRight = (TextView) holder.findView(R.id.tv_Right);
                vLeft.setText(moreMenu.getLeftText());
                vRight.setText(moreMenu.getRightText());
                vLeftImage.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                vLeftImage.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
//菜单配置监听
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Any status other than 1 is treated as offline, and the write is refused with a
                // tip.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                } else {
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                    // Product type 422 also requires preheating to be finished (pValue 1) and no
                    // self-check running (checkStatus not 1).
                    if (deviceType == 422) {
                        //系统预热
                        if (pValue != 1) {
                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.tips_per_heating));
                            return;
                        }
                        if (checkStatus == 1) {
                            SmartHomeUtils.shortErrTips(getString(R.string.txt_gas720_self_checking));
                            return;
                        }
                    }
                }
                // Turns the row index back into the value the menu used. HandType and
                // InchingLevelSet add 1, so HandType row 1 sends 2 and inching row 9 sends 10; the
                // other properties send the index itself, 0 or 1.
                HashMap<String, Object> items = new HashMap<>();
                if ("HandType".equals(property)) {
                    items.put(property, (position + 1));
                } else if ("InchingLevelSet".equals(property)) {
                    items.put(property, (position + 1));
                } else {
                    items.put(property, position);
                }
                // The list is not changed here; it is redrawn only when a later onDeviceStatus
                // call reports the new value.
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetPropertyCallback(CommonSwitchSettingActivity.this));
                showHUDProgress(getString(R.string.gateway_Send_in));
            }
        });

    }

    /**
     * Holds the activity only through a weak reference; only onSucceed is overridden here, and it
     * dismisses the progress indicator shown after the write.
     */
    private static class SetPropertyCallback extends MyIotCallback {
        private WeakReference<CommonSwitchSettingActivity> commonSwitchSettingActivity;

        public SetPropertyCallback(CommonSwitchSettingActivity context) {
            super(context);
            commonSwitchSettingActivity = new WeakReference<>(context);
        }

        @Override
        public void onSucceed(String responseData) {
            commonSwitchSettingActivity.get().dismissHUMProgress();
        }
    }
}
