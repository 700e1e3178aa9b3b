/*
 * Screen for a ZigBee drying rack sub-device: it turns the rack's property values into icons, text
 * colours, overlay visibility and an animated rail height, and turns taps into single-property set
 * requests. onCreate seeds state from DeviceStatusCacheManage's cached JSON through
 * onDeviceStatus, which parses the int fields and hands off to setRackDryingResource for all
 * drawing. Taps go through setDryingRackOnOff to EqSettingHelp.setDeviceStatus behind a progress
 * HUD, and the cached fields change only when onDeviceStatus parses new JSON. onResume refreshes
 * the title and asks the cloud for timers, whose count drives the timing icon. Rail movement is a
 * chain of delayed Handler messages that step a 0 to 200 progress value.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 晾衣架
 */
public class DryingRackActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {
    //标题栏返回按钮
    private ImageView titleBarReturn;
    //标题栏菜单按钮
    private ImageView titleBarMore;
    //标题栏标题
    private TextView titleBarTitle;
    private View titleBar;

    // 照明开关(1：开、0：关)
    private int illuminationSwitch;
    // 紫外线消毒开关（1：开、0：关）
    private int ultravioletSwitch;
    //风干控制开关（1：开、0：关）
    private int airDrySwitch;
    // 烘干控制开关（1：开、0：关）
    private int dryingSwitch;

    // 升降电机控制(0：停止、1：上升、2：下降)
    private int motorControlSwitch;
    // 工作状态
    private int workStatusSwitch;

    // 定时开关状态 true 有定时，false 无定时
    private boolean timeOnOffState;
    private boolean offlineDialogShowed;

    /**
     * These views are bound in initView; the first five are the feature toggles, whose icon and
     * text colour mirror the switch fields and timeOnOffState.
     */
    private ImageView imgIlluminationOnOff, imgDisinfectOnOff, imgAirDryOnOff, imgDryingOnOff, imgTimingOnOff;
    /**
     * Rise, stop and decline show the active motor command through their pressed drawables; the
     * two rail images get the click listener but no touch scaling.
     */
    private ImageView imgRiseState, imgStopState, imgDeclineState, imgRailTopState, imgRailBottomState;
    /**
     * Each overlay is visible only while its feature is on; the drying overlay covers both air
     * drying and heat drying.
     */
    private FrameLayout frlRackIlluminationShow, frlRackDryingShow, frlRackDisinfectShow;
    private TextView txtIllumination, txtDisinfect, txtAirDry, txtDrying, txtTiming;

    /**
     * Message codes for the rail animation: MSG_UP counts progress down toward 0 (shorter rail),
     * MSG_DOWN counts it up toward 200 (longer rail).
     */
    private static final int MSG_UP = 10001;
    private static final int MSG_DOWN = 10002;
    /**
     * Middle rail segment whose layout height encodes the rail position; getRailProgress reads it
     * and setRailProgress writes it.
     */
    private View containerRailMiddle;

    /**
     * 升降动画，逐步更新导轨高度
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries the current progress as an Integer in obj; handling it draws
            // that step and, unless the end is reached, queues the next step 80 ms later, so a
            // full travel from 0 to 200 is 200 steps, about 16 seconds.
            switch (msg.what) {
                case MSG_UP:
                    // Clearing both codes first keeps at most one step chain pending, so a
                    // direction change or a fresh start from setRackDryingResource replaces the
                    // old chain rather than running beside it.
                    removeMessages(MSG_UP);
                    removeMessages(MSG_DOWN);
                    int heightValue = (Integer) msg.obj;
                    setRailProgress(heightValue);
                    // 0 is the end MSG_UP runs to: obj 1 draws 1 and queues 0, then obj 0 draws 0
                    // and the chain stops.
                    if (heightValue <= 0) {
                        return;
                    }
                    heightValue = heightValue - 1;
                    Message upMsg = new Message();
                    upMsg.what = MSG_UP;
                    upMsg.obj = heightValue;
                    sendMessageDelayed(upMsg, 80);
                    break;
                case MSG_DOWN:
                    removeMessages(MSG_UP);
                    removeMessages(MSG_DOWN);
                    heightValue = (Integer) msg.obj;
                    setRailProgress(heightValue);
                    // 200 ends the MSG_DOWN chain, matching the upper clamp in setRailProgress.
                    if (heightValue >= 200) {
                        return;
                    }
                    heightValue = heightValue + 1;
                    Message downMsg = new Message();
                    downMsg.what = MSG_DOWN;
                    downMsg.obj = heightValue;
                    sendMessageDelayed(downMsg, 80);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_drying_rack);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();
        // subDevice is inherited from ZigBeeBaseActivity; without it the screen has nothing to
        // control and closes before any status is read.
        if (subDevice == null) {
            finish();
            return;
        }
        // 刷新一次设备状态
        String deviceStatus = DeviceStatusCacheManage.getInstance()
                .getDeviceStatus(subDevice.getDeviceName());
        // Draws the screen once from the cached status JSON; a null or malformed cache value is
        // logged inside onDeviceStatus and the fields' default of 0 is drawn.
        onDeviceStatus(deviceStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice != null) {
            String nickName = subDevice.getNickName();
            // Falls back to the product name when the nickname is null or empty.
            if (TextUtils.isEmpty(nickName)) {
                nickName = subDevice.getProductName();
            }
            // Timers are re-queried on every resume, so coming back from the cloud timer page
            // opened by the timing icon refreshes the timing state.
            titleBarTitle.setText(nickName);
            // 查询定时状态
            queryCloudTiming();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending rail animation step and the delayed HUD dismissal posted by
        // SetOnOffStatusCallback, so neither runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that UsefullUtill.judgeClick rejects for this view id with 200 are only logged;
        // nothing is sent.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // Return and more are matched by resource id, the remaining controls by the ids of their
        // bound fields.
        if (id == R.id.title_bar_return) {
            finish();
            return;
        } else if (id == R.id.title_bar_more) {
            // Registers this activity as MoreMenuActivity's delete listener so that onDeviceDelete
            // here can close this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
            return;
        } else if (id == imgIlluminationOnOff.getId()) {
            // Every device command requires getStatus() == 1; any other status shows the offline
            // tip and sends nothing.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击照明图标！");
            // Toggles flip the cached value: 0 sends 1 and any non-zero value sends 0. The field
            // itself is not changed here, so the icon updates only when new status JSON reaches
            // onDeviceStatus.
            setDryingRackOnOff(illuminationSwitch == 0 ? 1 : 0, "illumination");
            return;
        } else if (id == imgDisinfectOnOff.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击紫外线消毒图标！");
            setDryingRackOnOff(ultravioletSwitch == 0 ? 1 : 0, "ultravioletOnOff");
            return;
        } else if (id == imgAirDryOnOff.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击风干图标！");
            setDryingRackOnOff(airDrySwitch == 0 ? 1 : 0, "airDryOnOff");
            return;
        } else if (id == imgDryingOnOff.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击烘干图标！");
            setDryingRackOnOff(dryingSwitch == 0 ? 1 : 0, "drying");
            return;
        } else if (id == imgTimingOnOff.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击定时图标！");
            Bundle data = new Bundle();
            data.putString("iotId", subDevice.getIotId());
            // The timing icon sends no command; it routes to the cloud timer page with the iotId,
            // and onResume re-queries timers on return.
            Router.getInstance().toUrl(this, "link://router/cloudtime", data);
            return;
        } else if (id == imgRiseState.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击上升图标！");
            // Rise is skipped while the motor value is already 1 or the work status is 98, the
            // state setRackDryingResource draws at progress 0.
            if (motorControlSwitch == 1 || workStatusSwitch == 98) {
                return;
            }
            setDryingRackOnOff(1, "motorControl");
            return;
        } else if (id == imgStopState.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击停止图标！");
            // Stop is sent only while the motor value is non-zero.
            if (motorControlSwitch == 0) {
                return;
            }
            setDryingRackOnOff(0, "motorControl");
            return;
        } else if (id == imgDeclineState.getId()) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().d("点击下降图标！");
            // Decline mirrors rise: skipped while the motor value is already 2 or the work status
            // is 99, the state drawn at progress 200.
            if (motorControlSwitch == 2 || workStatusSwitch == 99) {
                return;
            }
            setDryingRackOnOff(2, "motorControl");
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                // Pressing shrinks the view to 95% and releasing or cancelling restores it, as
                // press feedback separate from the click debounce.
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false leaves the event unconsumed so the view's click listener still fires.
        return false;
    }

    @Override
    public void onDeviceDelete() {
        // Listener hook registered with MoreMenuActivity in onClick; closes the screen when a
        // deletion is reported.
        finish();
    }

    @Override
    protected void onDeviceStatus(String statusJSONStr) {
        try {
            // Each property is an object whose "value" int is copied; keys absent from the JSON
            // keep their previous values, so a partial update changes only what it carries.
            // Parsing stops at the first exception, keeping the fields already read.
            JSONObject statusObj = new JSONObject(statusJSONStr);
            if (statusObj.has("illumination")) {
                JSONObject value = statusObj.getJSONObject("illumination");
                this.illuminationSwitch = value.getInt("value");
            }
            if (statusObj.has("ultravioletOnOff")) {
                JSONObject value = statusObj.getJSONObject("ultravioletOnOff");
                this.ultravioletSwitch = value.getInt("value");
            }
            if (statusObj.has("airDryOnOff")) {
                JSONObject value = statusObj.getJSONObject("airDryOnOff");
                this.airDrySwitch = value.getInt("value");
            }
            if (statusObj.has("drying")) {
                JSONObject value = statusObj.getJSONObject("drying");
                this.dryingSwitch = value.getInt("value");
            }
            if (statusObj.has("motorControl")) {
                JSONObject value = statusObj.getJSONObject("motorControl");
                this.motorControlSwitch = value.getInt("value");
            }
            // The work status key is lowercase "workstatus", unlike the camel-case keys above.
            if (statusObj.has("workstatus")) {
                JSONObject value = statusObj.getJSONObject("workstatus");
                this.workStatusSwitch = value.getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs even after a parse failure, so the screen is redrawn from whatever the fields now
        // hold.
        setRackDryingResource();
    }

    /**
     * Redraws from the fields in a fixed order: feature toggles, motor buttons, timing icon, then
     * rail position; the rail part returns early on several branches, so it must stay last.
     */
    private void setRackDryingResource() {
        /**设置照明和紫外线消毒*/
        if (this.illuminationSwitch == 0) {
            imgIlluminationOnOff.setImageResource(R.drawable.illumination_off);
            txtIllumination.setTextColor(getResources().getColor(R.color.color_c6c6c6));
            frlRackIlluminationShow.setVisibility(View.GONE);
        } else {
            imgIlluminationOnOff.setImageResource(R.drawable.illumination_on);
            txtIllumination.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            frlRackIlluminationShow.setVisibility(View.VISIBLE);
        }
        if (this.ultravioletSwitch == 0) {
            imgDisinfectOnOff.setImageResource(R.drawable.rack_disinfect_off);
            txtDisinfect.setTextColor(getResources().getColor(R.color.color_c6c6c6));
            frlRackDisinfectShow.setVisibility(View.GONE);
        } else {
            imgDisinfectOnOff.setImageResource(R.drawable.rack_disinfect_on);
            txtDisinfect.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            frlRackDisinfectShow.setVisibility(View.VISIBLE);
        }
        /**设置风干和烘干图标*/
        if (this.dryingSwitch == 1 || this.airDrySwitch == 1) {
            frlRackDryingShow.setVisibility(View.VISIBLE);
        }
        if (this.dryingSwitch == 0 && this.airDrySwitch == 0) {
            frlRackDryingShow.setVisibility(View.GONE);
        }
        // Only 0 and 1 are drawn for drying and air drying, so other values keep the previous icon
        // and colour, whereas illumination and UV treat any non-zero value as on.
        if (this.dryingSwitch == 0) {
            imgDryingOnOff.setImageResource(R.drawable.rack_drying_off);
            txtDrying.setTextColor(getResources().getColor(R.color.color_c6c6c6));
        } else if (this.dryingSwitch == 1) {
            imgDryingOnOff.setImageResource(R.drawable.rack_drying_on);
            txtDrying.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        }
        if (this.airDrySwitch == 0) {
            imgAirDryOnOff.setImageResource(R.drawable.rack_air_dry_off);
            txtAirDry.setTextColor(getResources().getColor(R.color.color_c6c6c6));
        } else if (this.airDrySwitch == 1) {
            imgAirDryOnOff.setImageResource(R.drawable.rack_air_dry_on);
            txtAirDry.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        }
        /**设置升降电机*/
        if (this.motorControlSwitch == 0) {
            imgRiseState.setImageResource(R.drawable.rack_rise);
            imgStopState.setImageResource(R.drawable.rack_stop_press);
            imgDeclineState.setImageResource(R.drawable.rack_decline);
        } else if (this.motorControlSwitch == 1) {
            imgRiseState.setImageResource(R.drawable.rack_rise_press);
            imgStopState.setImageResource(R.drawable.rack_stop);
            imgDeclineState.setImageResource(R.drawable.rack_decline);
        } else if (this.motorControlSwitch == 2) {
            imgRiseState.setImageResource(R.drawable.rack_rise);
            imgStopState.setImageResource(R.drawable.rack_stop);
            imgDeclineState.setImageResource(R.drawable.rack_decline_press);
        }
        /**设置定时图标*/
        showTimingState();
        /**设置升降动画*/
        mHandler.removeMessages(MSG_DOWN);
        mHandler.removeMessages(MSG_UP);
        Message time = new Message();
        // Work status 98 pins the rail at 0: stopped draws 0, descending starts MSG_DOWN from 0,
        // and rising draws nothing.
        if (workStatusSwitch == 98) {
            if (motorControlSwitch == 0) {
                setRailProgress(0);
                return;
            } else if (motorControlSwitch == 2) {
                time.what = MSG_DOWN;
                time.obj = (0);
            } else {
                return;
            }
        } else if (workStatusSwitch == 52) {
            if (motorControlSwitch == 1) {
                time.obj = (getRailProgress());
                time.what = MSG_UP;
            } else if (motorControlSwitch == 2) {
                time.obj = (getRailProgress());
                time.what = MSG_DOWN;
            } else {
                setRailProgress(100);
                return;
            }
        } else if (workStatusSwitch == 99) {
            if (motorControlSwitch == 0) {
                setRailProgress(200);
                return;
            } else if (motorControlSwitch == 1) {
                time.what = MSG_UP;
                time.obj = (200);
            } else {
                return;
            }
        }
        // For any other work status, time still has what 0 and a null obj, which the handler's
        // switch ignores, so the rail stays put.
        mHandler.sendMessage(time);
    }

    private void initView() {
        // Must run before initEven and before any onDeviceStatus call, since both dereference
        // these fields.
        this.titleBar = findViewById(R.id.title_bar);
        this.titleBarReturn = findViewById(R.id.title_bar_return);
        this.titleBarMore = findViewById(R.id.title_bar_more);
        this.titleBarTitle = findViewById(R.id.title_bar_title);
        this.imgIlluminationOnOff = findViewById(R.id.img_illumination_on_off_control);
        this.imgDisinfectOnOff = findViewById(R.id.img_disinfect_on_off_control);
        this.imgAirDryOnOff = findViewById(R.id.img_air_dry_on_off_control);
        this.imgDryingOnOff = findViewById(R.id.img_drying_on_off_control);
        this.imgTimingOnOff = findViewById(R.id.img_timing_on_off_control);
        this.imgRiseState = findViewById(R.id.img_rise_control);
        this.imgStopState = findViewById(R.id.img_stop_control);
        this.imgDeclineState = findViewById(R.id.img_decline_control);
        this.imgRailTopState = findViewById(R.id.img_rail_top);
        this.imgRailBottomState = findViewById(R.id.img_rail_bottom);
        this.containerRailMiddle = findViewById(R.id.container_rail_middle);

        this.frlRackIlluminationShow = findViewById(R.id.frl_rack_illumination);
        this.frlRackDryingShow = findViewById(R.id.frl_rack_drying);
        this.frlRackDisinfectShow = findViewById(R.id.frl_rack_disinfect);

        this.txtIllumination = findViewById(R.id.txt_illumination_on_off_state);
        this.txtDisinfect = findViewById(R.id.txt_disinfect_on_off_state);
        this.txtAirDry = findViewById(R.id.txt_air_dry_on_off_state);
        this.txtDrying = findViewById(R.id.txt_drying_on_off_state);
        this.txtTiming = findViewById(R.id.txt_timing_on_off_state);
    }

    private void initEven() {
        // One listener instance serves all views; onClick dispatches by view id.
        this.titleBarReturn.setOnClickListener(this);
        this.titleBarMore.setOnClickListener(this);

        this.imgIlluminationOnOff.setOnClickListener(this);
        this.imgDisinfectOnOff.setOnClickListener(this);
        this.imgAirDryOnOff.setOnClickListener(this);
        this.imgDryingOnOff.setOnClickListener(this);
        this.imgTimingOnOff.setOnClickListener(this);

        this.imgRiseState.setOnClickListener(this);
        this.imgStopState.setOnClickListener(this);
        this.imgDeclineState.setOnClickListener(this);
        this.imgRailTopState.setOnClickListener(this);
        this.imgRailBottomState.setOnClickListener(this);

        this.titleBarReturn.setOnTouchListener(this);
        this.titleBarMore.setOnTouchListener(this);
        this.imgIlluminationOnOff.setOnTouchListener(this);
        this.imgDisinfectOnOff.setOnTouchListener(this);
        this.imgAirDryOnOff.setOnTouchListener(this);
        this.imgDryingOnOff.setOnTouchListener(this);
        this.imgTimingOnOff.setOnTouchListener(this);
        this.imgRiseState.setOnTouchListener(this);
        this.imgStopState.setOnTouchListener(this);
        this.imgDeclineState.setOnTouchListener(this);
    }

    /**
     * Inverse of setRailProgress: maps the middle rail's measured height back to 0..200 using the
     * 17 and 217 dp bounds converted by dp2px. With bounds of 34 and 434 px, a height of 234 gives
     * currLength 200 and 200*200/400 = 100. Before layout getHeight() is 0, so the result is
     * negative and setRailProgress clamps it to 0.
     */
    private int getRailProgress() {
        int railTopPx = UsefullUtill.dp2px(this, 17);
        int railBottomPx = UsefullUtill.dp2px(this, 217);
        int currLength = containerRailMiddle.getHeight() - railTopPx;
        return (200 * currLength) / (railBottomPx - railTopPx);
    }

    /**
     * Clamps to 0..200, then sets the height to the top bound plus that share of the span, so 0
     * maps to the 17 dp bound and 200 to the 217 dp bound. With 34 and 434 px, progress 50 gives
     * 400*50/200 = 100 and a height of 134; integer division truncates.
     */
    private void setRailProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 200) {
            progress = 200;
        }
        int railTopPx = UsefullUtill.dp2px(this, 17);
        int railBottomPx = UsefullUtill.dp2px(this, 217);
        int currLength = (railBottomPx - railTopPx) * progress / 200;
        ViewGroup.LayoutParams layoutParams = containerRailMiddle.getLayoutParams();
        layoutParams.height = railTopPx + currLength;
        // Reassigning the layout params is what makes the new height take effect.
        containerRailMiddle.setLayoutParams(layoutParams);
    }

    /**
     * Sends a one-entry map of property name to value, such as motorControl to 2, for this iotId,
     * then shows the HUD that SetOnOffStatusCallback hides on success.
     */
    private void setDryingRackOnOff(int result, String deviceStatus) {
        if (subDevice == null) {
            return;
        }
        HashMap<String, Object> newStatus = new HashMap<>();
        newStatus.put(deviceStatus, result);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), newStatus, new SetOnOffStatusCallback(this));
        showHUDProgress();
    }

    /**
     * 显示定时图标状态
     */
    private void showTimingState() {
        // Called from setRackDryingResource and from the timer query callback, since
        // timeOnOffState changes independently of the status JSON.
        imgTimingOnOff.setImageResource(timeOnOffState ? R.drawable.rack_timing_on : R.drawable.rack_timing_off);
        txtTiming.setTextColor((timeOnOffState ? getResources().getColor(R.color.color_4e4e4e) : getResources().getColor(R.color.color_c6c6c6)));
    }

    /**
     * 查询定时状态
     */
    private void queryCloudTiming() {
        // Passes 1 and 20 with the iotId and "DEVICE"; only the response's total count is used.
        // subDevice is dereferenced, so callers check it first, as onResume does.
        EqSettingHelp.queryCloudTiming(1, 20, subDevice.getIotId(), "DEVICE", new QueryCloudTimingCallback(this));
    }

    /**
     * Holds the activity weakly so a pending query does not keep a finished screen reachable.
     */
    private static class QueryCloudTimingCallback extends MyIotCallback {

        private WeakReference<DryingRackActivity> dryingRackActivity;

        public QueryCloudTimingCallback(DryingRackActivity dryingRackActivity) {
            super(dryingRackActivity);
            this.dryingRackActivity = new WeakReference<DryingRackActivity>(dryingRackActivity);
        }

        @Override
        public void onSucceed(String responseData) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                int total = jsonObject.optInt("total", 0);
                // A timer count above 0 lights the icon, and a missing total counts as 0; if the
                // activity has been collected, get() returns null and the resulting exception is
                // caught and logged.
                dryingRackActivity.get().timeOnOffState = total > 0;
                dryingRackActivity.get().showTimingState();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public int getErrTipsResId() {
            return 0;
        }
    }

    /**
     * Success handler for set requests; it leaves the status fields alone, relying on a later
     * onDeviceStatus to redraw.
     */
    private static class SetOnOffStatusCallback extends MyIotCallback {

        private WeakReference<DryingRackActivity> dryingRackActivity;

        public SetOnOffStatusCallback(DryingRackActivity dryingRackActivity) {
            super(dryingRackActivity);
            this.dryingRackActivity = new WeakReference<DryingRackActivity>(dryingRackActivity);
        }

        @Override
        public void onSucceed(String responseData) {
            // The HUD is dismissed 300 ms after success, posted on mHandler so onDestroy's cleanup
            // also cancels it.
            dryingRackActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dryingRackActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);
        }
    }
}
