/*
 * Controls a curtain motor sub-device: open, close and pause buttons and a seek bar write
 * CurtainOperation and CurtainPosition through EqSettingHelp. Live status reports and the cached
 * status update the same two fields. Every assignment to curtainPosition is followed by a
 * MESSAGE_UP_DATA message, whose handler redraws the seek bar, the window image and the day or
 * night background. Local actions redraw right away without waiting for the device, while
 * CurtainControlCallback only shows errors and dismisses the progress indicator. The title menu
 * opens MoreMenuActivity and registers this screen to close when the device is deleted.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.RangeSeekBar;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class CurtainMotorActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener
        , MoreMenuActivity.OnDeviceDeleteListener {


    private static final int MESSAGE_UP_DATA = 1002;
    private static final int REQUEST_TIMER = 1000;

    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private RangeSeekBar<Number> seekBarLimit;
    private ImageView curtaninRight;
    private ImageView curtaninBg;
    /**
     * Last operation code: 1 open, 0 close, 2 pause as set by the buttons; a reported
     * CurtainOperation overwrites it.
     */
    private int curtainOperation;
    /**
     * Position on the 0 to 100 scale the redraw uses, where 0 shows the closed image and 100 the
     * open one.
     */
    private int curtainPosition;
    private View titleBar;

    /**
     * Created on the thread that builds the activity, so redraws and the runnables the callback
     * posts all run on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UP_DATA:
                    dismissHUMProgress();
                    seekBarLimit.setSelectedMaxValue(curtainPosition);
                    // Any value strictly between 0 and 100, such as 40, shows the partly open
                    // image.
                    if (curtainPosition == 0) {
                        curtaninRight.setImageResource(R.drawable.curtanin_window_close);
                    } else if (curtainPosition == 100) {
                        curtaninRight.setImageResource(R.drawable.curtanin_window_open);
                    } else {
                        curtaninRight.setImageResource(R.drawable.curtanin_window_other);
                    }
                    // HOUR_OF_DAY above 18 means 19:00 to 23:59 get the night background; at 18:30
                    // the hour is 18, so the day background is shown, as it is in the early
                    // morning.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 18) {
                        curtaninBg.setImageResource(R.drawable.curtanin_night_bg);
                    } else {
                        curtaninBg.setImageResource(R.drawable.curtanin_dry_bg);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Only the final selection triggers a write; values reported while dragging are ignored.
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener<Number> Seekbarlistner = new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {
        }

        @Override
        public void onRangeSeekBarValuesSelected(RangeSeekBar<?> bar, Number minValue, Number maxValue, int phase) {
            // The cast requires the bar to report Integer values. Progress is shown here because
            // sendCurtainPosition does not show it, and the position is redrawn at once without
            // waiting for the device.
            int maxValueInt = (Integer) maxValue;
            showHUDProgress();
            sendCurtainPosition(maxValueInt);
            curtainPosition = maxValueInt;
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_curtain_motor);
        // initView must come before initEven, which attaches listeners to the views it looks up.
        initView();
        initEven();
        StatusBarUtil.setTranslucent(this, 50);
        // Seeds the screen from the status cached under the device name, parsed the same way as
        // live reports; skipped when there is no sub-device.
        if (subDevice != null) {
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so a renamed device shows its new name; an empty nickname falls
        // back to the product name.
        if (subDevice != null) {
            String nickName = subDevice.getNickName();
            if (TextUtils.isEmpty(nickName)) {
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
        // Drops pending redraw messages and the callback's delayed runnables so none of them runs
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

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
        if (id == R.id.title_bar_more) {
            // Registers this screen through a static setter so that onDeviceDelete can close it.
            // The bundle carries the gateway MAC and the sub-device name as zigbee-mac when both
            // are known, and otherwise forwards this activity's own intent extras.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
            return;
        }
        if (id == R.id.btn_open) {//打开
            curtainOperation = 1;
            curtainPosition = 100;
            sendCurtainControllerSet();
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
            return;
        }
        if (id == R.id.btn_close) {//关闭
            curtainOperation = 0;
            curtainPosition = 0;
            sendCurtainControllerSet();
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
            return;
        }
        // Pause leaves curtainPosition unchanged, and sendCurtainControllerSet then sends only
        // CurtainOperation 2.
        if (id == R.id.btn_pause) {//暂停
            curtainOperation = 2;
            sendCurtainControllerSet();
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
            return;
        }
        // Passes the sub-device iotId to the timer list screen.
        if (id == R.id.btn_timer) {
            Bundle bundle = new Bundle();
            bundle.putString("iotId", subDevice.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
            return;
        }

    }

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
     * Reads CurtainPosition and CurtainOperation, each an object with an integer "value". For
     * example, {"CurtainPosition":{"value":40}} sets the position to 40 and redraws the partly
     * open image. On a parse error nothing is redrawn and the exception is logged.
     */
    @Override
    protected void onDeviceStatus(String pramas) {
        try {
            JSONObject object = new JSONObject(pramas);
            if (object.has("CurtainPosition")) {
                JSONObject positionJson = object.getJSONObject("CurtainPosition");
                curtainPosition = positionJson.getInt("value");
            }
            if (object.has("CurtainOperation")) {
                JSONObject operationJson = object.getJSONObject("CurtainOperation");
                curtainOperation = operationJson.getInt("value");
            }
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        seekBarLimit = (RangeSeekBar) findViewById(R.id.seekBar_Limit);
        curtaninRight = (ImageView) findViewById(R.id.curtanin_right);
        curtaninBg = (ImageView) findViewById(R.id.curtanin_bg);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        findViewById(R.id.btn_open).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_pause).setOnClickListener(this);
        findViewById(R.id.btn_timer).setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        seekBarLimit.setType(1);
        seekBarLimit.setIsNeedTopText(1);
        seekBarLimit.setOnRangeSeekBarChangeListener(Seekbarlistner);
    }

    /**
     * Returns without sending when there is no sub-device or its status is not 1, showing the
     * offline tip in the latter case; otherwise it shows progress and sends.
     */
    private void sendCurtainControllerSet() {
        if (subDevice == null) {
            return;
        }
        //判断:子设备是否在线
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        showHUDProgress();
        HashMap<String, Object> items = new HashMap<>();
        // Open sends CurtainPosition 100 with CurtainOperation 1 in one request, and close sends 0
        // with 0.
        if (curtainOperation != 2) {
            items.put("CurtainPosition", curtainPosition);
        }
        items.put("CurtainOperation", curtainOperation);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new CurtainControlCallback(CurtainMotorActivity.this));
    }

    /**
     * Writes only CurtainPosition, with the same offline checks and callback as the button
     * commands.
     */
    private void sendCurtainPosition(int value) {
        if (subDevice == null) {
            return;
        }
        //判断:子设备是否在线
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("CurtainPosition", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new CurtainControlCallback(CurtainMotorActivity.this));
    }

    /**
     * Holds the activity only through a weak reference. Failures and non-200 responses show a tip
     * and dismiss the progress indicator, while a success dismisses it after a 300 ms delay on the
     * activity's handler.
     */
    private static class CurtainControlCallback implements IoTCallback {
        private WeakReference<CurtainMotorActivity> curtainMotorActivity;

        public CurtainControlCallback(CurtainMotorActivity context) {
            curtainMotorActivity = new WeakReference<>(context);
        }

        @Override
        public void onFailure(IoTRequest request, final Exception e) {
            try {
                // Posted through the activity's handler so that the tip and the dismissal run on
                // that handler's thread; any exception, inside or around the post, is logged.
                curtainMotorActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(curtainMotorActivity.get().getString(R.string.operator_error));
                            curtainMotorActivity.get().dismissHUMProgress();
                        } catch (Exception e2) {
                            BaseApplication.getMyApplication().getLogger().e(e2);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                // Any code other than 200 is an error; the localized message is shown when it is
                // present, otherwise the generic operator error text.
                if (code != 200) {
                    String errMsg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errMsg) ? curtainMotorActivity.get().getString(R.string.operator_error) : errMsg, curtainMotorActivity.get());
                    curtainMotorActivity.get().dismissHUMProgress();
                    return;
                }
                curtainMotorActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            curtainMotorActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
