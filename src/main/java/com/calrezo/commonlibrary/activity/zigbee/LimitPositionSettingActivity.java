/*
 * Shows a sub-device's three limit switches (upper, lower and delete) as toggles and writes a
 * change back to the device. onCreate binds the views, wires the listeners, exits if there is no
 * sub-device, and then passes the cached status JSON to onDeviceStatus. onDeviceStatus copies each
 * property's integer value into a field and redraws the toggles, where 1 means on. Tapping a row
 * forwards to that row's toggle. A toggle change is mapped to its property name and sent as 1 or
 * 0, with a progress indicator that the callback hides 300 ms after success.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 限位功能显示和设置界面
 */
public class LimitPositionSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, ToggleButton.OnToggleChanged, View.OnTouchListener {
    //标题栏
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    //设备信息
    //上限限位
    private View containerUpLimit;
    private ToggleButton toggleSettingUpLimit;
    /**
     * Last value read from the "UpperLimitSet" property. It stays 0 until a status containing that
     * key arrives, and only 1 shows the toggle as on.
     */
    private int upperLimitSet;
    //下限限位
    private View containerLowLimit;
    private ToggleButton toggleSettingLowLimit;
    /**
     * Last value read from "LowerLimitSet", with the same 0 default and the same rule that 1 means
     * on.
     */
    private int lowerLimitSet;
    //删除限位
    private View containerDeleteLimit;
    private ToggleButton toggleSettingDeleteLimit;
    /**
     * Last value read from "DeleteLimitSet", with the same 0 default and the same rule that 1
     * means on.
     */
    private int deleteLimitSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_limit_position_setting);
        //初始化透明状态栏
        StatusBarUtil.setTranslucent(this, 50);
        //初始化视图绑定
        initView();
        //初始化事件
        initEven();

        //获取设备实体对象，如果为null则关闭界面
        if(subDevice == null){
            // Leaves before loading status because both the cached-status lookup here and
            // setLimitPosition call methods on subDevice.
            finish();
            return;
        }

        //初始化数据和加载设备状态
        onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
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
     * 加载设备状态属性
     * @param status 设备状态集合json
     */
    @Override
    protected void onDeviceStatus(String status) {
        // Each key is read on its own, so a status holding only "LowerLimitSet" leaves the other
        // two fields at their previous values. A parse failure is logged, and the toggles still
        // redraw from whatever the fields hold.
        try{
            JSONObject json = new JSONObject(status);
            //如果包含下限限位，则加载数据
            if(json.has("LowerLimitSet")){
                // Expects an object with an integer "value", e.g. {"LowerLimitSet":{"value":1}}
                // sets lowerLimitSet to 1.
                lowerLimitSet = json.getJSONObject("LowerLimitSet").getInt("value");
            }
            //如果包含上限限位，则加载数据
            if(json.has("UpperLimitSet")){
                upperLimitSet = json.getJSONObject("UpperLimitSet").getInt("value");
            }
            //如果包含删除限位，则加载数据
            if(json.has("DeleteLimitSet")){
                deleteLimitSet = json.getJSONObject("DeleteLimitSet").getInt("value");
            }

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        //刷新显示限位设置状态信息
        showLimitPositionSetting();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks that judgeClick rejects for this view id, with the argument 300, are only logged
        // and produce no action.
        if(!UsefullUtill.judgeClick(id,300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if(id == R.id.title_bar_return){
            finish();
        }else if(id == R.id.container_up_limit){
            // A tap anywhere on the row acts as a tap on the row's toggle, so row and toggle end
            // up on the same setting path.
            toggleSettingUpLimit.callOnClick();
        }else if(id == R.id.container_low_limit){
            toggleSettingLowLimit.callOnClick();
        }else if(id == R.id.container_delete_limit){
            toggleSettingDeleteLimit.callOnClick();
        }
    }

    @Override
    public void onToggle(View v, boolean on) {
        int id = v.getId();
        // Starts empty so that a view id not matched below reaches the early return and nothing is
        // sent.
        String deviceStatus = "";

        if(id == R.id.toggle_setting_up_limit){
            deviceStatus = "UpperLimitSet";
        }else if(id == R.id.toggle_setting_low_limit){
            deviceStatus = "LowerLimitSet";
        }else if(id == R.id.toggle_setting_delete_limit){
            deviceStatus = "DeleteLimitSet";
        }

        if(TextUtils.isEmpty(deviceStatus)){
            return;
        }

        // On maps to 1 and off to 0, the same encoding that showLimitPositionSetting reads back.
        setLimitPosition(deviceStatus,on ? 1:0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on down and restoring it on up or
        // cancel. Returning false lets the click listener still receive the tap.
        int action = event.getAction();
        switch (action){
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

    /**
     * 绑定视图
     */
    private void initView() {
        //标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        //设备信息
        containerUpLimit = findViewById(R.id.container_up_limit);
        toggleSettingUpLimit = (ToggleButton) findViewById(R.id.toggle_setting_up_limit);
        containerLowLimit = findViewById(R.id.container_low_limit);
        toggleSettingLowLimit = (ToggleButton) findViewById(R.id.toggle_setting_low_limit);
        containerDeleteLimit = findViewById(R.id.container_delete_limit);
        toggleSettingDeleteLimit = (ToggleButton) findViewById(R.id.toggle_setting_delete_limit);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        //标题栏
        titleBarTitle.setText(R.string.title_limit_position_setting);
        // The back button gets both click handling and the touch scaling. The three rows get click
        // handling only, and the toggles report through onToggle.
        titleBarReturn.setOnClickListener(this);

        //限位显示和设置按钮
        containerUpLimit.setOnClickListener(this);
        containerLowLimit.setOnClickListener(this);
        containerDeleteLimit.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        toggleSettingUpLimit.setOnToggleChanged(this);
        toggleSettingLowLimit.setOnToggleChanged(this);
        toggleSettingDeleteLimit.setOnToggleChanged(this);
    }

    /**
     * 刷新显示限位设置状态信息
     */
    private void showLimitPositionSetting() {
        //刷新上下限
        if(upperLimitSet == 1){
            // Any value other than 1, including the default 0 when the property never arrived,
            // shows the toggle as off.
            toggleSettingUpLimit.setToggleOn();
        }else{
            toggleSettingUpLimit.setToggleOff();
        }

        if(lowerLimitSet == 1){
            toggleSettingLowLimit.setToggleOn();
        }else{
            toggleSettingLowLimit.setToggleOff();
        }

        if(deleteLimitSet == 1){
            toggleSettingDeleteLimit.setToggleOn();
        }else{
            toggleSettingDeleteLimit.setToggleOff();
        }
    }

    /**
     * 设置限位类型，0取消1设置
     * @param deviceStatus
     */
    private void setLimitPosition(String deviceStatus, int value) {
        // Only the one changed property is sent, e.g. switching the lower toggle on sends
        // {"LowerLimitSet":1}.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(deviceStatus,value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), maps, new SetLimitPositionCallback(this));
        // The indicator stays up until SetLimitPositionCallback hides it.
        showHUDProgress();
    }

    /**
     * 设置限位值结果回调
     */
    private static class SetLimitPositionCallback extends MyIotCallback {
        /**
         * Held weakly so that a pending device reply does not keep a closed screen in memory.
         */
        private WeakReference<LimitPositionSettingActivity> limitPositionSettingActivity;

        public SetLimitPositionCallback(LimitPositionSettingActivity activity) {
            super(activity);
            limitPositionSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
            // Hides the progress indicator on the main thread 300 ms after a successful reply. Any
            // exception thrown while doing so is logged.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        limitPositionSettingActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);

        }
    }
}
