/*
 * Shows four vibration sensitivity levels for a Zigbee sub-device, marks the current one with a
 * check icon, and sends a newly chosen level to the device after a confirmation dialog. onCreate
 * reads the cached status JSON and passes it to onDeviceStatus. That method stores the level in
 * mAlarmLevel and rebuilds the menu list. Tapping a row while the device is online maps the row to
 * a level and opens the dialog. Its button calls setAlarmLevel, which shows a progress HUD and
 * sends the property. The callback hides the HUD a second after success, and onDeviceEvents turns
 * a setResponse code into a success or failure tip.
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
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click and touch listener for the return button, alongside the status and event
 * hooks inherited from ZigBeeBaseActivity.
 */
public class ShockAlarmLevelSetting extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    /**震动灵敏度列表*/
    private FamiliarRecyclerView recyclerShockAlarmLevelSettings;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Always holds four rows, one per level, and is cleared and refilled in place, so the adapter
     * built over this same list sees each rebuild.
     */
    private List<MoreMenu> moreMenuList;
    /**震动灵敏度*/
    private int mAlarmLevel = 1;
    /**
     * Used only by SetAlarmLevelCallback to post the delayed HUD dismissal; onDestroy clears its
     * queue.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_shock_alarm_level_setting);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        // Without a sub-device no status is read, so the list is not filled here.
        if(subDevice != null) {
            String deviceStatus = DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName());
            onDeviceStatus(deviceStatus);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a renamed device shows its new nickname; the product name is
        // the fallback when the nickname is empty.
        if(subDevice == null){
            return;
        }
        String nickName = subDevice.getNickName();
        String tempTitle = TextUtils.isEmpty(nickName)? subDevice.getProductName() : nickName;
        titleBarTitle.setText(tempTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed dismissal so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // When UsefullUtill.judgeClick rejects the click for this view id with 200, the click is
        // logged and ignored.
        if(!UsefullUtill.judgeClick(viewId,200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快！！");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 95% while pressed and restores it on release or cancel; returning
        // false leaves the event unconsumed so the click listener still fires.
        switch (event.getAction()){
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

    @Override
    protected void onDeviceStatus(String deviceStatus) {
        try {
            JSONObject jsonObject = new JSONObject(deviceStatus);
            if(jsonObject.has("SensitivitySettings")){
                mAlarmLevel = jsonObject.getJSONObject("SensitivitySettings").getInt("value");
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        initMenuData(mAlarmLevel);
    }

    @Override
    protected void onDeviceEvents(JSONObject deviceEvents) {
        try {
            if(deviceEvents.has("setResponse")){
                JSONObject setResponse = deviceEvents.getJSONObject("setResponse");
                int RC = setResponse.getInt("RC");
                if(RC == 0) //设置失败
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                else if(RC == 1) //设置成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        recyclerShockAlarmLevelSettings = (FamiliarRecyclerView) findViewById(R.id.recycler_shock_alarm_level_setting);

        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        // The float overload of setTextSize uses sp units, so this is 18sp.
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
    }

    /**
     * 页面菜单
     */
    private void initMenuData(int alarmLevel) {
        // Created once and reused, because the adapter keeps a reference to this list object.
        if (moreMenuList == null) {
            moreMenuList = new ArrayList<>();
        }
        moreMenuList.clear();
        //震动灵敏度：值 1~4
        if(alarmLevel == 1){
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_1_sensitivity), "", true));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_1_sensitivity), "", false));
        }
        if(alarmLevel == 2){
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_2_sensitivity), "", true));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_2_sensitivity), "", false));
        }
        if(alarmLevel == 3){
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_3_sensitivity), "", true));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_3_sensitivity), "", false));
        }
        if(alarmLevel == 4){
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_4_sensitivity), "", true));
        }else{
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_4_sensitivity), "", false));
        }

        // Refreshes the rows after the rebuild above once the adapter exists; any exception here
        // is logged and the method goes on.
        try {
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        try {
            // The adapter and the item click listener are built only on the first call; later
            // calls reuse them.
            if (mAdapter == null) {
                mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
                    @Override
                    public void onBindViewHolder(ViewHolder viewHolder, int position) {
                        // Reads from moreMenuList, the list the adapter was built over, so each
                        // rebuild is reflected on the next bind.
                        MoreMenu moreMenu = moreMenuList.get(position);
                        ImageView imgArrowRight = viewHolder.findView(R.id.image_arrow_right);
                        TextView tvLeft = viewHolder.findView(R.id.tv_Left);
                        TextView tvRight = viewHolder.findView(R.id.tv_Right);
                        tvLeft.setText(moreMenu.getLeftText());
                        tvRight.setText(moreMenu.getRightText());
                        imgArrowRight.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                        // The third MoreMenu argument decides whether the check icon shows, which
                        // marks the current level.
                        imgArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
                    }
                };
               recyclerShockAlarmLevelSettings.setAdapter(mAdapter);
                recyclerShockAlarmLevelSettings.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                        //判断离线与否
                        if (subDevice.getStatus() != 1) {
                            //离线是不可进行弹窗
                            SmartHomeUtils.shortErrTips(ShockAlarmLevelSetting.this.getString(R.string.device_offline_operation_failed));
                            return;
                        }
                        //列表位置对应灵敏度值 1~4
                        final int levelSet;
                        // Row position maps to level position + 1, e.g. position 2 gives level 3;
                        // any other position gives -1 and the tap is ignored.
                        switch (position){
                            case 0:
                                levelSet = 1;
                                break;
                            case 1:
                                levelSet = 2;
                                break;
                            case 2:
                                levelSet = 3;
                                break;
                            case 3:
                                levelSet = 4;
                                break;
                                default:
                                    levelSet = -1;
                                    break;
                        }
                        if(levelSet < 0){
                            return;
                        }
                        //弹窗提示设备
                        int iconId = R.drawable.icon_big_dimimmer_switch;
                        // The dialog gets both a local drawable and an icon URL built from the
                        // device's icon number.
                        String earlierIconUrl = SmartHomeUtils.typeToIcon(28, SmartHomeUtils.getIconNumber(subDevice));
                        ActivationDeviceTipsDialogFragment activationDeviceTipsDialogFragment = new ActivationDeviceTipsDialogFragment();
                        activationDeviceTipsDialogFragment
                                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                                    @Override
                                    public void onBtnActivationDeviceClick() {//按钮点击事件
                                        // The level is sent only when the dialog button is
                                        // pressed; levelSet is final so the listener can capture
                                        // it.
                                        setAlarmLevel(levelSet);
                                    }
                                }).setTitle(ShockAlarmLevelSetting.this.getString(R.string.shock_set_alarm_level))//标题
                                .setIconId(iconId)//设备icon
                                .setIconUrl(earlierIconUrl)
                                .setDialogTips(ShockAlarmLevelSetting.this.getString(R.string.tip_shock_wake_up))//页面文字
                                .setBtnText(ShockAlarmLevelSetting.this.getString(R.string.btn_shock_wake_up))//按钮文字
                                .setLayoutGravity(Gravity.CENTER)//定位
                                .setmMargin(0).show(ShockAlarmLevelSetting.this.getSupportFragmentManager());
                    }
                });
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //设置震动灵敏度
    private void setAlarmLevel(int alarmLevel) {
        // The HUD stays up until SetAlarmLevelCallback hides it on success.
        showHUDProgress();
        HashMap<String, Object> data = new HashMap<>();
        // Uses the same key that onDeviceStatus reads, e.g. choosing level 2 sends
        // {"SensitivitySettings": 2}.
        data.put("SensitivitySettings", alarmLevel);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), data, new SetAlarmLevelCallback(this));
    }

    /**
     * Static nested class that holds the activity only through a WeakReference while the request
     * is pending.
     */
    private static class SetAlarmLevelCallback extends MyIotCallback {
        private WeakReference<ShockAlarmLevelSetting> shockAlarmLevelSetting;

        public SetAlarmLevelCallback(ShockAlarmLevelSetting context) {
            super(context);
            shockAlarmLevelSetting = new WeakReference<>(context);
        }

        /**
         * Hides the HUD 1000 ms after success. If the activity has been collected, get() returns
         * null; the resulting exception is caught and logged.
         */
        @Override
        public void onSucceed(String s) {
            try {
                shockAlarmLevelSetting.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shockAlarmLevelSetting.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                },1000);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
