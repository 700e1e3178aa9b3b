/*
 * Shows and controls a roller shutter sub-device: it displays the last reported curtain position
 * and timer state, and sends up, down, pause or go-to-position commands. In onCreate the views are
 * bound, listeners are attached, and the cached status JSON is replayed through onDeviceStatus.
 * That method parses the CurtainPosition, SportModeSet and LocalTimer properties into fields, then
 * calls showDeviceStatus, which pushes curtainPosition into the seek bar, the shutter view and the
 * percent label. Buttons, the seek bar and the shutter view all check that the device status is 1
 * before calling a setter. Each setter sends a single-property map through
 * EqSettingHelp.setDeviceStatus, with a static callback that holds the activity weakly.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.seekbar.RollerShutterView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollerShutterActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener, RollerShutterView.OnProgressChangedListener, SeekBar.OnSeekBarChangeListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private View containerUp;
    private TextView txtUp;
    private View containerDown;
    private TextView txtDown;
    private View containerPause;
    private TextView txtPause;
    private View containerTimer;
    private TextView txtTimer;
    private SeekBar seekBarProgress;
    private TextView txtProgressInfo;
    private RollerShutterView rollerShutterView;

    /**
     * curtainPosition is the last position reported by the device, on the same 0–100 scale as the
     * seek bar. It changes only in onDeviceStatus, so user input that equals it is not resent.
     */
    private int curtainPosition, sportModeSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_roller_shutter);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();
        // This check runs after the views are wired, and it returns before showDeviceStatus, which
        // dereferences subDevice. Later handlers rely on this early finish and do not null-check
        // subDevice again.
        if (subDevice == null){
            finish();
            return;
        }
        // The cached status is looked up by device name, so the screen opens showing the last
        // known state instead of a zero position.
        String deviceStatus = DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName());
        onDeviceStatus(deviceStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice != null){
            String nickName = subDevice.getNickName();
            // The title falls back to the product name when no nickname is set. It is set in
            // onResume, so it is refreshed every time the screen comes back to the foreground.
            if (TextUtils.isEmpty(nickName)){
                nickName = subDevice.getProductName();
            }
            titleBarTitle.setText(nickName);
        }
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
    protected void onDeviceStatus(String dataJson) {
        // Every property is optional, and a missing key leaves the field's previous value. Any
        // parse error, such as null input or a non-integer value, is logged. showDeviceStatus
        // still runs afterwards with whatever had been stored before the failure.
        try {
            JSONObject jsonObject = new JSONObject(dataJson);

            if (jsonObject.has("CurtainPosition")){
                curtainPosition = jsonObject.getJSONObject("CurtainPosition").getInt("value");
            }
            if (jsonObject.has("SportModeSet")){
                sportModeSet = jsonObject.getJSONObject("SportModeSet").getInt("value");
            }
            if (jsonObject.has("LocalTimer")){
                // The timer icon is enabled if any entry has IsValid 1 and Enable 1. Example: for
                // [{IsValid:1,Enable:0},{IsValid:0,Enable:1},{IsValid:1,Enable:1}], the first
                // entry fails on Enable, the second is skipped as invalid, and the third sets the
                // flag and stops the loop.
                JSONArray arrayTimer = jsonObject.getJSONObject("LocalTimer").getJSONArray("value");
                boolean hasEnabledTimer = false;
                for (int i = 0, len = arrayTimer.length(); i < len; i++){
                    JSONObject timer = arrayTimer.getJSONObject(i);
                    if (timer.getInt("IsValid") != 1){
                        continue;
                    }

                    // The key scan makes an entry without Enable count as disabled. Calling getInt
                    // on a missing key would throw and abort the rest of the parse.
                    Iterator<String> keys = timer.keys();
                    boolean hasEnable = false;
                    while (keys.hasNext()){
                        String key = keys.next();
                        if ("Enable".equals(key)){
                            hasEnable = true;
                            break;
                        }
                    }
                    if (hasEnable){
                        if (timer.getInt("Enable") == 1){
                            hasEnabledTimer = true;
                            break;
                        }
                    }
                }
                // The icon is only updated when LocalTimer is present; otherwise the previous icon
                // stays.
                if (hasEnabledTimer){
                    setTextViewDrawable(txtTimer, R.drawable.roller_shutter_timer);
                }else {
                    setTextViewDrawable(txtTimer, R.drawable.roller_shutter_timer_disable);
                }
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        showDeviceStatus();
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            // Malformed event payloads throw inside the try block and are only logged. No field or
            // view is changed here.
            if (jsonObject.has("PositionControl")){
                jsonObject.getJSONObject("PositionControl").getInt("CurtainPosition");
            }
            if (jsonObject.has("CurtainControl")){
                jsonObject.getJSONObject("CurtainControl").getInt("CurtainOperation");
            }

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks are debounced per view id with a 200 ms window, and a click that comes too soon
        // is logged and dropped.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return){
            finish();
        }else if (id == R.id.title_bar_more){
            // The delete listener is registered on MoreMenuActivity before it is opened, so
            // onDeviceDelete can close this screen when the device is removed.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // The explicit gateway and sub-device MACs are used when both are known. Otherwise
            // every extra this activity was started with is forwarded.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null){
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            }else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
        }else if (id == R.id.container_up){
            // Up, down and pause each require status 1 and show the offline tip otherwise. The
            // timer button has no such check, so timers can be opened while the device is offline.
            if (subDevice.getStatus() != 1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            }else {
                //上升
                setPositionUp();
            }
        }else if (id == R.id.container_down){
            if (subDevice.getStatus() != 1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            }else {
                //下降
                setPositionDown();
            }
        }else if (id == R.id.container_pause){
            if (subDevice.getStatus() != 1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            }else {
                //暂停
                setSportPause();
            }
        }else if (id == R.id.container_timer){
            Bundle bundle = new Bundle();
            bundle.putString("iotId", subDevice.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on press and restoring it on release
        // or cancel. Returning false lets the click listener still receive the event.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        return false;
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    @Override
    public void onProgressChanged(int progress) {
        // Callback from RollerShutterView. When the device is offline, showDeviceStatus moves the
        // view back to curtainPosition, undoing the drag. A value equal to the reported position
        // sends nothing.
        if (subDevice.getStatus() != 1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            showDeviceStatus();
        }else {
            if (progress == curtainPosition){
                return;
            }
            setCurtainPosition(progress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label follows every change, including those made by code.
        txtProgressInfo.setText(progress + "%");

        // showDeviceStatus sets the bar with fromUser false; returning here keeps that refresh
        // from sending the stored position back as a command. During a user drag, every step that
        // differs from curtainPosition sends its own command, because curtainPosition only changes
        // when a new status arrives.
        if (!fromUser){
            return;
        }

        if (subDevice.getStatus() != 1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            showDeviceStatus();
        }else {
            if (progress == curtainPosition){
                return;
            }
            setCurtainPosition(progress);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        containerUp = findViewById(R.id.container_up);
        txtUp = findViewById(R.id.txt_up);
        containerDown = findViewById(R.id.container_down);
        txtDown = findViewById(R.id.txt_down);
        containerPause = findViewById(R.id.container_pause);
        txtPause = findViewById(R.id.txt_pause);
        containerTimer = findViewById(R.id.container_timer);
        txtTimer = findViewById(R.id.txt_timer);
        seekBarProgress = findViewById(R.id.seekBar_progress);
        txtProgressInfo = findViewById(R.id.txt_progress_info);
        rollerShutterView = findViewById(R.id.roller_shutter_view);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerUp.setOnClickListener(this);
        containerDown.setOnClickListener(this);
        containerPause.setOnClickListener(this);
        containerTimer.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        containerUp.setOnTouchListener(this);
        containerDown.setOnTouchListener(this);
        containerPause.setOnTouchListener(this);
        containerTimer.setOnTouchListener(this);

        // A maximum of 100 maps seek bar progress one-to-one onto the CurtainPosition percentage.
        seekBarProgress.setMax(100);
        seekBarProgress.setOnSeekBarChangeListener(this);
        rollerShutterView.setOnProgressChangedListener(this);
    }

    private void setTextViewDrawable(TextView textView, int resId){
        // The icon is sized to a 53 dp square and placed above the text. setBounds is required
        // because setCompoundDrawables draws with the bounds as given.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, UsefullUtill.dp2px(BaseApplication.getMyApplication(), 53.0F), UsefullUtill.dp2px(BaseApplication.getMyApplication(), 53.0F));
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Redraws the controls from the stored state. It is also used to move the controls back after
     * an offline attempt or a failed position command. The up, down and pause icons switch to
     * their disabled versions whenever the status is not 1.
     */
    private void showDeviceStatus(){
        seekBarProgress.setProgress(curtainPosition);
        rollerShutterView.setProgress(curtainPosition);
        txtProgressInfo.setText(curtainPosition + "%");
        if (subDevice.getStatus() == 1){
            setTextViewDrawable(txtUp, R.drawable.roller_shutter_up);
            setTextViewDrawable(txtDown, R.drawable.roller_shutter_down);
            setTextViewDrawable(txtPause, R.drawable.roller_shutter_pause);
        }else {
            setTextViewDrawable(txtUp, R.drawable.roller_shutter_up_disable);
            setTextViewDrawable(txtDown, R.drawable.roller_shutter_down_disable);
            setTextViewDrawable(txtPause, R.drawable.roller_shutter_pause_disable);
        }
    }

    private void setCurtainPosition(int cp){
        HashMap<String, Object> map = new HashMap<>();
        map.put("CurtainPosition", cp);
        // The request is sent asynchronously; curtainPosition is not changed here and waits for
        // the next status report.
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetCurtainPositionCallback(this));
    }
    private void setPositionUp(){
        HashMap<String, Object> map = new HashMap<>();
        // The three operation buttons send CurtainOperation 1 for up, 0 for down (below) and 2 for
        // pause (below).
        map.put("CurtainOperation", 1);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetPositionUpCallback(this));
    }
    private void setPositionDown(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("CurtainOperation", 0);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetPositionDownCallback(this));
    }
    private void setSportPause(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("CurtainOperation", 2);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetSportPauseCallback(this));
    }


    /**
     * The callbacks are static and hold the activity through a WeakReference, so a pending request
     * does not keep the screen alive; the activity is also passed to MyIotCallback.
     */
    private static class SetCurtainPositionCallback extends MyIotCallback {
        private WeakReference<RollerShutterActivity> rollerShutterActivity;

        public SetCurtainPositionCallback(RollerShutterActivity rollerShutterActivity){
            super(rollerShutterActivity);
            this.rollerShutterActivity = new WeakReference<>(rollerShutterActivity);
        }

        @Override
        public void onSucceed(String data) {

        }

        @Override
        public void onFail() {
            try {
                // On failure the controls snap back to the last reported position. If the activity
                // has already been collected, get() returns null, and the resulting exception is
                // caught and logged.
                rollerShutterActivity.get().showDeviceStatus();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
    /**
     * The up, down and pause callbacks override only onSucceed, with empty bodies, so their
     * failure behaviour is whatever MyIotCallback provides.
     */
    private static class SetPositionUpCallback extends MyIotCallback {
        private WeakReference<RollerShutterActivity> rollerShutterActivity;

        public SetPositionUpCallback(RollerShutterActivity rollerShutterActivity){
            super(rollerShutterActivity);
            this.rollerShutterActivity = new WeakReference<>(rollerShutterActivity);
        }

        @Override
        public void onSucceed(String data) {

        }

    }
    private static class SetPositionDownCallback extends MyIotCallback {
        private WeakReference<RollerShutterActivity> rollerShutterActivity;

        public SetPositionDownCallback(RollerShutterActivity rollerShutterActivity){
            super(rollerShutterActivity);
            this.rollerShutterActivity = new WeakReference<>(rollerShutterActivity);
        }

        @Override
        public void onSucceed(String data) {

        }

    }
    private static class SetSportPauseCallback extends MyIotCallback {
        private WeakReference<RollerShutterActivity> rollerShutterActivity;

        public SetSportPauseCallback(RollerShutterActivity rollerShutterActivity){
            super(rollerShutterActivity);
            this.rollerShutterActivity = new WeakReference<>(rollerShutterActivity);
        }

        @Override
        public void onSucceed(String data) {

        }

    }

    /**
     * The tracking hooks are empty because position commands are sent from onProgressChanged while
     * the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
