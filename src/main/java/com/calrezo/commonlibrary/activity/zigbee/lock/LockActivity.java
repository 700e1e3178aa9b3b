/*
 * Shows a ZigBee lock's current state and battery level and leads to the device menu or the
 * password screen. onCreate binds the views, wires the listeners and immediately renders the
 * status cached for this device through onDeviceStatus. Each status report overwrites only the
 * fields it carries, then posts MESSAGES_UP_DATA so mHandler rebuilds the lock text from those
 * fields, while the battery icon and percentage are updated directly. onResume refreshes the title
 * and raises a blocking dialog when the device is not online. Opening the menu registers this
 * activity as the static delete listener, so deleting the device there closes this screen too.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock;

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

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.DeviceOfflineDialogFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;

import org.json.JSONObject;

public class LockActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {
    /**
     * Message code that makes mHandler rebuild the lock text from the fields last set in
     * onDeviceStatus.
     */
    private static final int MESSAGES_UP_DATA = 1002;
    private String userName,userId;

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private TextView tvInfo;
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;
    /**
     * Last reported LockState value; only 1 is rendered as unlocked, so the initial 0 and any
     * other value show the closed text.
     */
    private int unLockState = 0;
    /**
     * Last reported UserUnlockType; MAX_VALUE means no type has arrived yet, and the handler then
     * keeps the generic open text.
     */
    private int unLockType = Integer.MAX_VALUE;
    /**
     * Last reported battery level; stays 0.0 until a report carries it, so the lowest icon shows
     * first.
     */
    private double batteryPercentage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_lock);

        initView();
        initEven();
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        if (subDevice!=null){
            // Renders whatever the shared status cache holds for this device name right away
            // instead of waiting for the next pushed report.
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice != null) {
            // The title falls back to the product name when no nickname is set.
            String nickName = subDevice.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = subDevice.getProductName();
            }

            titleBarTitle.setText(nickName);
            //如果设备不在线
            if (subDevice.getStatus() != 1) {
                new DeviceOfflineDialogFragment()
                        .setProductKey(subDevice.getProductKey())
                        .setDevice(subDevice)
                        .setmMargin(12)
                        .setLayoutGravity(Gravity.CENTER)
                        .setmCancelAble(false)
                        .show(getSupportFragmentManager());
            }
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
    public void onClick(View v) {
        int id = v.getId();
        // judgeClick gets the view id and a 200 ms window; when it returns false the tap is
        // dropped and only logged.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
            return;
        }

        if (id == R.id.title_bar_more) {
            // The listener is set before the menu opens, so a delete done there calls
            // onDeviceDelete and finishes this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();

            // With both a gateway MAC and a sub-device the menu gets the two MACs; otherwise all
            // extras this activity received are forwarded as they are.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
            return;
        }

        if (id == R.id.btn_unlock) {
            // The password screen receives the same extras this activity was opened with.
            openActivity(PasswordActivity.class,getIntent().getExtras());
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% on down and is restored on up or cancel;
        // returning false leaves the event unconsumed so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    @Override
    protected void onDeviceStatus(String status) {
        // Every property is optional and only keys present overwrite fields, so a partial report
        // keeps earlier values; for example {"BatteryPercentage":{"value":57.9}} changes only the
        // battery. An exception at one key skips the later keys but keeps those already read.
        try {
            JSONObject json = new JSONObject(status);

            if (json.has("LockState")) { //上锁状态
                JSONObject  object = json.getJSONObject("LockState");
                unLockState = object.getInt("value");
            }

            if (json.has("UserUnlockType")) { //解锁来源
                JSONObject  object = json.getJSONObject("UserUnlockType");
                unLockType = object.getInt("value");
            }

            if (json.has("UserID")) { //用户id
                JSONObject  object = json.getJSONObject("UserID");
                userId = object.getString("value");
            }

            if (json.has("UserName")) { //用户名称
                JSONObject  object = json.getJSONObject("UserName");
                userName = object.getString("value");
            }

            if (json.has("BatteryPercentage")) { //电池电量
                JSONObject  object = json.getJSONObject("BatteryPercentage");
                batteryPercentage = object.getDouble("value");
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Sent even when parsing failed, so the progress HUD is still dismissed and the text
        // redrawn from the current fields.
        mHandler.sendEmptyMessage(MESSAGES_UP_DATA);

        // The cast truncates: 57.9 becomes 57, shown as "57%" with the 60 icon.
        int bP = (int) batteryPercentage;
        showElectricQuantity(bP);

    }

    @Override
    protected void onDeviceEvents(JSONObject deviceEvents) {

        try {
            // Only UserUnlockType 4 raises the tip; other types are ignored, and a missing nested
            // key throws and is logged.
            if (deviceEvents.has("Unlock")) { //上锁事件
                JSONObject  object = deviceEvents.getJSONObject("Unlock");

                if (object.getInt("UserUnlockType")==4){
                    SmartHomeUtils.shortInfoTips(getString(R.string.devicecommon_Remote_unlock_is_allowed));
                }
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * main looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGES_UP_DATA:
                    dismissHUMProgress();
                    String info = getResources().getString(R.string.Open);
                    // Unlock types 0, 2, 3 and 4 pick a specific text; any other value keeps the
                    // generic open text. With type 4 and a non-empty userName, the text becomes
                    // the name, a space, then the remote-unlock string.
                    if (unLockState == 1) { //0 lock 1 unlock
                        if (unLockType!=Integer.MAX_VALUE){
                            switch (unLockType){
                                case 0:
                                    // 密码解锁
                                    info= getString(R.string.onoff_Password_unlock);
                                    break;
                                case 2:
                                    // 指纹识别解锁
                                    info= getResources().getString(R.string.onoff_Fingerprint_unlocking);
                                    break;
                                case 3:
                                    // 门禁
                                    info= getString(R.string.onoff_Access_lock);
                                    break;
                                case 4:
                                    // 网关（远程）
                                    info= getString(R.string.devicecommon_The_remote_unlock);
                                    break;
                            }

                            if (!TextUtils.isEmpty(userName)&&unLockType ==4){
                                info = userName+" "+info;
                            }
                        }

                        tvInfo.setText(info);
                    } else {
                        tvInfo.setText(R.string.Close);
                    }

                    break;
            }
        }
    };

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        iconElectricQuantity = (ImageView) findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = (TextView) findViewById(R.id.txt_electric_quantity);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        findViewById(R.id.btn_unlock).setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }

    private void showElectricQuantity(int batteryPercentage) {
        // Upper bounds are inclusive: 20 gives the 20 icon, 21 the 40 icon, 100 the 100 icon;
        // values below 0 land in the first bucket and above 100 in the last.
        if (batteryPercentage <= 20) {
            //0-20
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (batteryPercentage > 20 && batteryPercentage <= 40) {
            //20-40
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (batteryPercentage > 40 && batteryPercentage <= 60) {
            //40-60
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (batteryPercentage > 60 && batteryPercentage <= 80) {
            //60-80
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (batteryPercentage > 80) {
            //80-100
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        txtElectricQuantity.setText(batteryPercentage + "%");
    }

}
