/*
 * Provides a screen for setting a gateway's alarm volume and beep volume with two seek bars. On
 * each resume it fetches the device's BasicINFO property, copies its nine values into fields, and
 * then reruns initEven so the bars and labels show those values. Releasing a bar sends the whole
 * BasicINFO object back with one value replaced, and a callback stores that value once the reply
 * code is 200. While the screen is resumed, a downstream listener does three things for this
 * device: it refetches on property pushes, tracks online status, and closes the screen on unbind.
 * All callbacks reach the activity through weak references and log any exception instead of
 * throwing.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnTouchListener so the activity itself can be attached to the back button to give
 * press feedback.
 */
public class GwSoundSettingsActivity extends BaseActivity implements View.OnTouchListener{
    private MaterialSpinner titleBarTitleSpinner;
    private SeekBar seekBarAlarmVolume;
    private SeekBar seekBarBeepVolume;
    private FamiliarRecyclerView recyclerDevice;
    private TextView txtBeepVolume;
    private View beepVolumeContainer;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private TextView txtCurrentAlarmVolume;
    private TextView txtCurrentBeepVolume;
    /**
     * Read from the "device-mac" intent extra and used only to look the device up in onCreate.
     */
    private String deviceMac;
    /**
     * Looked up once in onCreate; the downstream listener rewrites its status, and both seek bar
     * handlers treat status 1 as online.
     */
    private DeviceInfoBean device;
    /**
     * Rebuilt on every initEven call and bound to whatever list moreMenuList references at that
     * moment.
     */
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Stays null until initMenuData assigns a new list.
     */
    private List<MoreMenu> moreMenuList;
    private MyMobileDownstreamListener downstreamListener;

    // Values of the gateway's "BasicINFO" property, keyed LL, BT, RD, LO, AT, LT, SL, AL, LG
    private int lampLevel;
    private int buzzerType;
    private String ringtoneName;
    private int loopCount;
    private int alarmTone;
    private int lampType;
    private int beepVolume;
    private int alarmVolume;
    private int languageCode;
    // Set once a status fetch has filled in all nine values above.
    private boolean statusLoaded;

    /**
     * Created on the main thread with the activity, so the 300 ms HUD-dismiss runnables that the
     * set callbacks post here run on the main thread; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_gateway_activity_gw_sound_settings);
        deviceMac = getIntent().getStringExtra("device-mac");
        // A MAC the device manager does not know yields null, which the check below handles.
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        // Created before the null check, but only registered in onResume.
        downstreamListener = new MyMobileDownstreamListener(this);
        // Calling finish inside onCreate stops the activity before onResume, so gatewayStatusGet
        // and the listener registration never run with a null device.
        if(device == null){
            finish();
            return;
        }
        // Views must be bound before initEven, because initEven dereferences every one of them.
        initView();
        initEven();
        StatusBarUtil.setTranslucent(this,50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground so the bars reflect changes made elsewhere;
        // the listener registration here pairs with the removal in onPause.
        gatewayStatusGet();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the same instance registered in onResume, so pushes are only handled while
        // the screen is resumed.
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed HUD dismissals so they do not run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
            default:
                break;
        }
        return false;
    }

    /**
     * Runs from onCreate, after every status fetch and after every rejected seek bar release. Each
     * call resets both bars and labels from the stored fields, which is how a rejected drag snaps
     * back. Each call also reapplies the title bar styling and replaces the listeners and adapter.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.gateway_Sound_settings));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);

        // alarmVolume is 0 until a fetch succeeds, so the bar starts at 0 on first display.
        seekBarAlarmVolume.setProgress(alarmVolume);
        seekBarAlarmVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any status other than 1 rejects the change; calling initEven puts the bar back
                // to alarmVolume.
                if (device.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initEven();
                } else if (!statusLoaded) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    initEven();
                    gatewayStatusGet();
                } else {
                    // The device takes the whole BasicINFO object, so all nine keys are sent every
                    // time. Only AL takes the new value; the rest come from the last status fetch.
                    // Nothing is sent until a fetch has succeeded.
                    // Example: releasing at 65 sends AL=65 with SL unchanged, and on a 200 reply
                    // alarmVolume becomes 65.
                    HashMap<String,Object> deviceStatus = new HashMap<>();
                    deviceStatus.put("LL", lampLevel);
                    deviceStatus.put("BT", buzzerType);
                    deviceStatus.put("RD", ringtoneName);
                    deviceStatus.put("LO", loopCount);
                    deviceStatus.put("AT", alarmTone);
                    deviceStatus.put("LT", lampType);
                    deviceStatus.put("SL", beepVolume);
                    deviceStatus.put("AL", seekBar.getProgress());
                    deviceStatus.put("LG", languageCode);
                    HashMap<String,Object> request = new HashMap<>();
                    request.put("BasicINFO",deviceStatus);
                    // The released progress is captured in the callback, so the stored value is
                    // the one sent, even if the bar moves before the reply arrives.
                    EqSettingHelp.setDeviceStatus(device.getIotId(),request,new SetAlarmLevelCallback(GwSoundSettingsActivity.this,seekBar.getProgress()));
                    // The HUD stays up until the callback dismisses it, either after 300 ms on a
                    // response or immediately on failure.
                    showHUDProgress();
                }
            }
        });
        // The label shows the stored alarmVolume, not the live drag position, and changes only
        // when initEven runs again.
        txtCurrentAlarmVolume.setText(alarmVolume+"%");

        seekBarBeepVolume.setProgress(beepVolume);
        seekBarBeepVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same offline rejection as the alarm bar: the handler resets the bar to
                // beepVolume.
                if (device.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initEven();
                } else if (!statusLoaded) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    initEven();
                    gatewayStatusGet();
                } else {
                    // Mirrors the alarm handler with the roles swapped: releasing at 40 sends
                    // SL=40 and takes AL from alarmVolume, and a 200 reply sets beepVolume to 40.
                    HashMap<String,Object> deviceStatus = new HashMap<>();
                    deviceStatus.put("LL", lampLevel);
                    deviceStatus.put("BT", buzzerType);
                    deviceStatus.put("RD", ringtoneName);
                    deviceStatus.put("LO", loopCount);
                    deviceStatus.put("AT", alarmTone);
                    deviceStatus.put("LT", lampType);
                    deviceStatus.put("SL", seekBar.getProgress());
                    deviceStatus.put("AL", alarmVolume);
                    deviceStatus.put("LG", languageCode);
                    HashMap<String,Object> request = new HashMap<>();
                    request.put("BasicINFO",deviceStatus);
                    // SetSoundLevelCallback receives the sent progress so that it writes that
                    // exact value into beepVolume.
                    EqSettingHelp.setDeviceStatus(device.getIotId(),request,new SetSoundLevelCallback(GwSoundSettingsActivity.this,seekBar.getProgress()));
                    showHUDProgress();
                }
            }
        });
        // Like the alarm label, this shows the stored beepVolume rather than the drag position.
        txtCurrentBeepVolume.setText(beepVolume+"%");


        // Each row shows the menu's left and right text, and shows the right arrow only when
        // isVRightImage is true.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu menu = moreMenuList.get(position);
                ImageView img = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView leftText = (TextView) holder.findView(R.id.tv_Left);
                TextView rightText = (TextView) holder.findView(R.id.tv_Right);
                leftText.setText(menu.getLeftText());
                rightText.setText(menu.getRightText());
                img.setVisibility(menu.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };
        // The menu list is kept hidden on this screen even though it has an adapter.
        recyclerDevice.setVisibility(View.GONE);

        recyclerDevice.setAdapter(mAdapter);


        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("device-mac",device.getDeviceName());
            }
        });
    }

    /**
     * Builds at most one row. The row is added only when the product key maps to device type 771
     * or 772, and position 0, 1 or 2 picks one of three fixed right-hand texts. Any other type or
     * position leaves the list empty.
     */
    private void initMenuData(int position) {
        moreMenuList = new ArrayList<>();
        if(SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 771 || SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 772){
            switch (position) {
                case 0:
                    moreMenuList.add(new MoreMenu(getString(R.string.gateway_alarm_sound), "110", true));
                    break;
                case 1:
                    moreMenuList.add(new MoreMenu(getString(R.string.gateway_alarm_sound), "119", true));
                    break;
                case 2:
                    moreMenuList.add(new MoreMenu(getString(R.string.gateway_alarm_sound), "120", true));
                    break;
            }
        }
        // mAdapter is null until initEven has run, so the notify call is wrapped in a try to
        // absorb that case.
        try {
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
        }
    }

    /**
     * Only binds views; initEven fills them in and attaches listeners.
     */
    private void initView() {
        seekBarAlarmVolume = (SeekBar) findViewById(R.id.seekBar_alarm_volume);
        seekBarBeepVolume = (SeekBar) findViewById(R.id.seekBar_beep_volume);
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        txtBeepVolume = (TextView) findViewById(R.id.txt_beep_volume);
        beepVolumeContainer = findViewById(R.id.ll_beep_volume);
        txtCurrentAlarmVolume = (TextView) findViewById(R.id.txt_current_alarm_volume);
        txtCurrentBeepVolume = (TextView) findViewById(R.id.txt_current_beep_volume);
    }

    /**
     * Asynchronous; GetGatewayStatusCallback stores the result and repaints the screen. Calls come
     * from onResume, property pushes, failed set requests and releases made before the first
     * successful fetch.
     */
    public void gatewayStatusGet(){
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(GwSoundSettingsActivity.this));
    }

    /**
     * Holds the activity weakly so the SDK registration does not keep it alive. If get() returns
     * null, the dereference throws and the surrounding catch logs it.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

        private WeakReference<GwSoundSettingsActivity> gwSoundSettingsActivity;

        public MyMobileDownstreamListener(GwSoundSettingsActivity activity){
            gwSoundSettingsActivity = new WeakReference<GwSoundSettingsActivity>(activity);
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);
            try {
                // A property push counts as relevant when the raw payload text contains both this
                // device's product key and device name; the handler refetches instead of parsing
                // the payload.
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if (!data.contains(gwSoundSettingsActivity.get().device.getProductKey()) || !data.contains(gwSoundSettingsActivity.get().device.getDeviceName()))
                        return;
                    gwSoundSettingsActivity.get().gatewayStatusGet();
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        JSONObject status = dataJson.getJSONObject("status");
                        int value = status.getInt("value");
                        String productKey = dataJson.getString("productKey");
                        String deviceName = dataJson.getString("deviceName");
                        if (productKey.equals(gwSoundSettingsActivity.get().device.getProductKey()) && deviceName.equals(gwSoundSettingsActivity.get().device.getDeviceName())) {
                            gwSoundSettingsActivity.get().device.setStatus(value);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject eventJson = new JSONObject(data);
                        String identifier = eventJson.getString("identifier");
                        // Only an Unbind bind notification whose iotId is this device's is acted
                        // on; other identifiers and operations are ignored.
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject value = eventJson.getJSONObject("value");
                            String iotId = value.getString("iotId");
                            String operation = value.getString("operation");
                            String deviceName = value.getString("deviceName");
                            if (iotId.equals(gwSoundSettingsActivity.get().device.getIotId()) && operation.equals("Unbind")) {
                                // The device is removed from both managers on the listener's
                                // thread before the screens are closed.
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                // Finishing activities and showing a toast are UI work, so they
                                // run on the main thread.
                                gwSoundSettingsActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The gateway's main screen is closed along with this
                                            // one, so the user does not land back on a device that
                                            // no longer exists.
                                            GwActivity.finishGWActivity();
                                            gwSoundSettingsActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;
        }
    }

    /**
     * Remembers the alarm level that was sent, so a successful reply can store it without reading
     * the bar again.
     */
    private static class SetAlarmLevelCallback implements IoTCallback{

        private WeakReference<GwSoundSettingsActivity> gwSoundSettingsActivity;
        private int alarmLevel;

        public SetAlarmLevelCallback(GwSoundSettingsActivity activity,int alarmLevel) {
            this.gwSoundSettingsActivity = new WeakReference<GwSoundSettingsActivity>(activity);
            this.alarmLevel = alarmLevel;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // The failure path may run off the main thread, so the UI work is posted to the main
            // looper. It dismisses the HUD, shows an error and refetches so the fields match the
            // device again.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwSoundSettingsActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwSoundSettingsActivity.get().getString(R.string.operator_error));
                        gwSoundSettingsActivity.get().gatewayStatusGet();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // Only a 200 reply updates alarmVolume. Any other code shows a toast with the
                // server's localized message, or the generic error text when that message is
                // empty.
                if(response.getCode() == 200){
                   gwSoundSettingsActivity.get().alarmVolume = alarmLevel;
                }else {
                    String msg = response.getLocalizedMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = gwSoundSettingsActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(),msg,gwSoundSettingsActivity.get());
                }
                // The HUD is dismissed 300 ms after the response in both outcomes; posting through
                // mHandler lets onDestroy cancel the dismissal.
                gwSoundSettingsActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwSoundSettingsActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                },300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Same flow as SetAlarmLevelCallback, except that a 200 reply writes the sent value into
     * beepVolume.
     */
    private static class SetSoundLevelCallback implements IoTCallback{

        private WeakReference<GwSoundSettingsActivity> gwSoundSettingsActivity;
        private int soundLevel;

        public SetSoundLevelCallback(GwSoundSettingsActivity activity,int soundLevel) {
            this.gwSoundSettingsActivity = new WeakReference<GwSoundSettingsActivity>(activity);
            this.soundLevel = soundLevel;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // Posts to the main looper, dismisses the HUD, shows the error and refetches to
            // resynchronise the fields.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwSoundSettingsActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwSoundSettingsActivity.get().getString(R.string.operator_error));
                        gwSoundSettingsActivity.get().gatewayStatusGet();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // The field changes only on 200; the bar keeps the dragged position until initEven
                // next runs.
                if(response.getCode() == 200){
                    gwSoundSettingsActivity.get().beepVolume = soundLevel;
                }else {
                    String msg = response.getLocalizedMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = gwSoundSettingsActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(),msg,gwSoundSettingsActivity.get());
                }
                gwSoundSettingsActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwSoundSettingsActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                },300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Fills the nine BasicINFO fields from a status reply and always finishes by repainting on the
     * main thread.
     */
    private static class GetGatewayStatusCallback implements IoTCallback{
        private WeakReference<GwSoundSettingsActivity> gwSoundSettingsActivity;

        public GetGatewayStatusCallback(GwSoundSettingsActivity activity) {
            this.gwSoundSettingsActivity = new WeakReference<GwSoundSettingsActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmartHomeUtils.shortErrTips(gwSoundSettingsActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // A non-200 code shows the error toast but does not return, so parsing is still
                // attempted on whatever data came back.
                if(response.getCode() != 200){
                    String msg = response.getLocalizedMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = gwSoundSettingsActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(),msg,gwSoundSettingsActivity.get());
                }
                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:"+data);
                // Expects data shaped like {"BasicINFO":{"value":{...}}}; a missing level throws
                // and skips every assignment below.
                JSONObject jsonObj = new JSONObject(data).getJSONObject("BasicINFO").getJSONObject("value");

                // Fields are written one by one, so a missing key stops partway with the earlier
                // fields already updated.
                gwSoundSettingsActivity.get().lampLevel = jsonObj.getInt("LL");
                gwSoundSettingsActivity.get().buzzerType = jsonObj.getInt("BT");
                gwSoundSettingsActivity.get().ringtoneName = jsonObj.getString("RD");
                gwSoundSettingsActivity.get().loopCount = jsonObj.getInt("LO");
                gwSoundSettingsActivity.get().alarmTone = jsonObj.getInt("AT");
                gwSoundSettingsActivity.get().lampType = jsonObj.getInt("LT");
                gwSoundSettingsActivity.get().beepVolume = jsonObj.getInt("SL");
                gwSoundSettingsActivity.get().alarmVolume = jsonObj.getInt("AL");
                gwSoundSettingsActivity.get().languageCode = jsonObj.getInt("LG");
                // Set only after all nine reads succeed; once true, a later failed fetch does not
                // reset it.
                gwSoundSettingsActivity.get().statusLoaded = true;
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Runs whether or not parsing succeeded: it dismisses any HUD and calls initEven so
            // the bars and labels show the current field values.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwSoundSettingsActivity.get().dismissHUMProgress();
                        gwSoundSettingsActivity.get().initEven();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }
}
