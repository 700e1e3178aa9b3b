/*
 * Shows a control screen for one gateway device: a two-page help pager at the top that flips every
 * five seconds, and a list of function entries that each open another screen. The two light
 * entries take their names and on/off icons from four fields. These are first filled from cached
 * device status, then updated from a status query run on every resume and from pushed property
 * messages received while the screen is resumed. Each source writes the fields and then rebuilds
 * the whole list through initData on the UI thread. The push listener is registered in onResume
 * and removed in onPause. It also updates the device's online status and closes the screen when an
 * unbind notice for this device arrives.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.gateway.ImgMusicHelpFragment;
import com.calrezo.commonlibrary.fragment.gateway.ImgVoiceHelpFragment;
import com.calrezo.widget.view.MyPageIndicatorView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as the click and touch listener for the two title-bar buttons, and as the callback target
 * for both help fragments in the pager.
 */
public class Hs8gwActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener, ImgMusicHelpFragment.OnMusicHelpClickListener, ImgVoiceHelpFragment.OnVoiceHelpClickListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private ViewPager pagerTop;
    private MyPageIndicatorView pageIndicator;
    private ImgVoiceHelpFragment imgVoiceHelpFragment;
    private ImgMusicHelpFragment imgMusicHelpFragment;
    private PagerAdapter pagerAdapter;
    private FamiliarRecyclerView recyclerGwFunctions;
    private FamiliarEasyAdapter<GwFunction> mAdapter;
    private List<GwFunction> gwFunctions;

    /**
     * Light names start from string resources in initParams; the cache, the status query or a push
     * can replace them.
     */
    private String lightControlName1;
    private String lightControlName2;
    /**
     * A status of 1 selects the "on" icon in initData; any other value, including the default 0
     * when nothing is cached, selects "off".
     */
    private int lightControlStatus1;
    private int lightControlStatus2;
    /**
     * Holds the activity through a WeakReference, so registering this listener with the SDK does
     * not on its own keep the activity reachable.
     */
    private MyMobileDownstreamListener downstreamListener;

    /**
     * Message code for the pager flip; the handler re-posts it every TIME_INTERVAL (5000 ms) while
     * the screen is resumed.
     */
    private static final int MSG_CHANGE_CURRENT_TOP = 10000;
    private static final long TIME_INTERVAL = 5000L;
    //记录该页面的拉起实例
    private static Hs8gwActivity instance;

    /**
     * Each tick schedules the next one and then toggles the pager between its two pages: item 1
     * goes to 0, and item 0 goes to 1.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == MSG_CHANGE_CURRENT_TOP){
                // Removing pending ticks before re-posting leaves exactly one queued. Without it,
                // an extra message sent by a second onResume would add a second chain of ticks and
                // speed up the rotation.
                removeMessages(MSG_CHANGE_CURRENT_TOP);
                sendEmptyMessageDelayed(MSG_CHANGE_CURRENT_TOP,TIME_INTERVAL);
                int currentPagerNum = pagerTop.getCurrentItem();
                pagerTop.setCurrentItem(currentPagerNum == 1 ? 0 : 1);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_hs8gw);
        StatusBarUtil.setTranslucent(this);
        // Kept in a static field so finishGWActivity can close this screen from elsewhere;
        // onDestroy clears it.
        instance = this;
        downstreamListener = new MyMobileDownstreamListener(this);
        // Order matters: initView binds the views that initEven wires up, and initEven creates the
        // list and adapter that initData fills. initParams must run before initData because
        // initData reads the light fields it sets.
        initView();
        initEven();
        initParams();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // gatewayStatusGet dereferences device, so the query runs only when a device is present.
        if(device != null){
            titleBarTitle.setText(device.getNickName());
            // Queries live status on every resume; the callback may overwrite the light fields and
            // rebuild the list.
            gatewayStatusGet();
        }
        // Registering here and unregistering in onPause means pushes are handled only while the
        // screen is in the foreground.
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
        // Starts the pager rotation; onPause removes the pending tick so it stops while hidden.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_CURRENT_TOP, TIME_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeMessages(MSG_CHANGE_CURRENT_TOP);
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so finishGWActivity no longer reaches a destroyed instance.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps that judgeClick rejects for this view id within the 300 ms window are logged and
        // ignored.
        if(!UsefullUtill.judgeClick(viewId, 300L)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            if(device == null)
                return;
            Bundle bundle = new Bundle();
            // The menu screen receives the device name under the key "device-mac".
            bundle.putString("device-mac", device.getDeviceName());
            openActivity(GwMoreMenuActivity.class, bundle);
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

        return false;
    }

    @Override
    public void onVoiceHelpClick() {

    }

    @Override
    public void onMusicHelpClick() {

    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        pagerTop = findViewById(R.id.pager_top);
        pageIndicator = findViewById(R.id.page_indicator);
        recyclerGwFunctions = findViewById(R.id.recycler_gw_functions);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        // Each fragment is created once here, and the pager adapter hands back the same instance
        // every time.
        imgVoiceHelpFragment = new ImgVoiceHelpFragment().setOnVoiceHelpClickListener(this);
        imgMusicHelpFragment = new ImgMusicHelpFragment().setOnMusicHelpClickListener(this);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 1 is the music help page; every other position, which here means 0, is
                // the voice help page.
                if(position == 1){
                    return imgMusicHelpFragment;
                }else {
                    return imgVoiceHelpFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        pagerTop.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages in memory, so the five-second flips do not recreate
        // fragments.
        pagerTop.setOffscreenPageLimit(2);
        // The indicator listens for page changes to mark the current page.
        pagerTop.addOnPageChangeListener(pageIndicator);

        // The adapter and initData share this one list; initData clears and refills it in place so
        // the adapter's reference stays valid.
        gwFunctions = new ArrayList<>();
        mAdapter = new FamiliarEasyAdapter<GwFunction>(this, R.layout.common_item_hs8gw_function, gwFunctions) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside the list are logged and skipped rather than throwing from
                // get().
                if (position < 0 || position >= gwFunctions.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                GwFunction gwFunction = gwFunctions.get(position);

                ImageView img_function = holder.findView(R.id.img_function);
                TextView txt_function_name = holder.findView(R.id.txt_function_name);

                img_function.setImageResource(gwFunction.getResFunctionIconId());
                txt_function_name.setText(gwFunction.getFunctionName());
            }
        };
        recyclerGwFunctions.setAdapter(mAdapter);
        recyclerGwFunctions.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                // Positions 0 to 4 match the fixed order in initData. Later entries are found by
                // their title. For example, position 5 is the current-time entry and opens
                // GwNowTimeSettingActivity, while position 6 exists only for owned devices and
                // opens DialogueRecordActivity.
                if (position < 0 || position >= gwFunctions.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                switch (position){
                    case 0:
                        //语音助手控制设置，第一个位置
                        openActivity(Hs8gwVoiceControlSettingActivity.class, getIntent().getExtras());
                        break;
                    case 1:
                        //网关功能，第二个位置
                        openActivity(GwActivity.class, getIntent().getExtras());
                        break;
                    case 2:
                        //音乐设置
                        openActivity(GwMusicSettingActivity.class, getIntent().getExtras());
                        break;
                    case 3:
                        //灯控制
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putInt("switch_index", 0);
                        openActivity(Hs8gwLampControlActivity.class, bundle);
                        break;
                    case 4:
                        //灯控制
                        Bundle bundle2 = new Bundle();
                        bundle2.putAll(getIntent().getExtras());
                        bundle2.putInt("switch_index", 1);
                        openActivity(Hs8gwLampControlActivity.class, bundle2);
                        break;
                    default:
                        // Beyond position 4 the target is chosen by comparing the entry's
                        // localized title with string resources, so the order of these entries
                        // does not matter.
                        String gwFunctionName = gwFunctions.get(position).getFunctionName();
                        if(Objects.equals(gwFunctionName, getString(R.string.title_clock))){
                            openActivity(GwAlarmClockActivity.class, getIntent().getExtras());
                        }else if(Objects.equals(gwFunctionName, getString(R.string.title_now_time))){
                            openActivity(GwNowTimeSettingActivity.class, getIntent().getExtras());
                        }else if(Objects.equals(gwFunctionName, getString(R.string.title_dialogue_record))){
                            openActivity(DialogueRecordActivity.class, getIntent().getExtras());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reads the cached status map for this device's iotId. Each of the four keys overrides its
     * field only when present. The switch strings are converted with stringToInt, so a cached "1"
     * becomes 1 and shows the "on" icon.
     */
    private void initParams(){
        // 初始值
        lightControlName1 = getString(R.string.title_light_control1);
        lightControlName2 = getString(R.string.title_light_control2);

        // 获取已缓存的名字和开关状态
        if(device == null){
            return;
        }
        Map<String, String> deviceStatusData = DeviceStatusManage.getInstance().getDeviceStatus(device.getIotId());
        if(deviceStatusData == null){
            return;
        }
        if(deviceStatusData.containsKey("PowerSwitchName_1"))
            lightControlName1 = deviceStatusData.get("PowerSwitchName_1");
        if(deviceStatusData.containsKey("PowerSwitchName_2"))
            lightControlName2 = deviceStatusData.get("PowerSwitchName_2");
        if(deviceStatusData.containsKey("PowerSwitch_1"))
            lightControlStatus1 = UsefullUtill.stringToInt(deviceStatusData.get("PowerSwitch_1"));
        if(deviceStatusData.containsKey("PowerSwitch_2"))
            lightControlStatus2 = UsefullUtill.stringToInt(deviceStatusData.get("PowerSwitch_2"));
    }

    /**
     * Rebuilds the list from scratch on each call. It runs once from onCreate and again from the
     * UI-thread Runnables posted by the status callback and the push listener after they change
     * the light fields.
     */
    private void initData(){
        gwFunctions.clear();
        // The first five entries are added in a fixed order that the click handler's switch
        // depends on: voice control, gateway function, music setting, light 1, light 2.
        gwFunctions.add(new GwFunction(getString(R.string.title_hs8gw_voice_control), R.drawable.icon_hs8gw_voice_control));
        gwFunctions.add(new GwFunction(getString(R.string.title_hs8gw_function), R.drawable.icon_hs8gw_control));
        gwFunctions.add(new GwFunction(getString(R.string.title_hs8gw_music_setting), R.drawable.icon_hs8gw_music_control));
        // A light entry's icon is "on" only when its status is exactly 1; for example, status 0 or
        // 2 shows "off".
        gwFunctions.add(new GwFunction(lightControlName1, lightControlStatus1 == 1 ? R.drawable.icon_hs8gw_light_on : R.drawable.icon_hs8gw_light_off));
        gwFunctions.add(new GwFunction(lightControlName2, lightControlStatus2 == 1 ? R.drawable.icon_hs8gw_light_on : R.drawable.icon_hs8gw_light_off));

        // Owned devices (getOwned() == 1) get seven entries, ending with current time and dialogue
        // record. Others get six, ending with current time only.
        if(device != null && device.getOwned() == 1){
            gwFunctions.add(new GwFunction(getString(R.string.title_now_time), R.drawable.icon_hs8gw_now_time));
            gwFunctions.add(new GwFunction(getString(R.string.title_dialogue_record), R.drawable.icon_hs8gw_dialogue_record));
        }else {
            gwFunctions.add(new GwFunction(getString(R.string.title_now_time), R.drawable.icon_hs8gw_now_time));
        }
        // On the first call from onCreate, initEven has already created the adapter, so the
        // refresh always reaches the list.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finishes whichever instance is current, if any, and clears the static field so a second call
     * does nothing.
     */
    public static void finishGWActivity(){
        if(instance != null){
            instance.finish();
            instance = null;
        }
    }

    /**
     * One list entry: the label shown in the list and the drawable resource id used as its icon.
     */
    private static class GwFunction {
        private String functionName;
        private int resFunctionIconId;

        public GwFunction(String functionName, int resFunctionIconId) {
            this.functionName = functionName;
            this.resFunctionIconId = resFunctionIconId;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public int getResFunctionIconId() {
            return resFunctionIconId;
        }

        public void setResFunctionIconId(int resFunctionIconId) {
            this.resFunctionIconId = resFunctionIconId;
        }
    }

    /**
     * 获取网关下发状态回调
     */
    private static class GetGatewayStatusCallback implements IoTCallback {
        /**
         * Each use calls get() on this reference, so every callback step goes through the weak
         * reference.
         */
        private WeakReference<Hs8gwActivity> hs8gwActivity;

        public GetGatewayStatusCallback(Hs8gwActivity activity) {
            hs8gwActivity = new WeakReference<Hs8gwActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest request, final Exception e) {
            try {
                hs8gwActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(hs8gwActivity.get().getString(R.string.operator_error));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e2) {
                BaseApplication.getMyApplication().getLogger().e(e2);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // A non-200 code shows a toast with the response's localized message, or with the
                // generic error string when that message is empty. The method then goes on to read
                // the response data.
                if (response.getCode() != 200){
                    String errMsg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(errMsg)){
                        errMsg = hs8gwActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), errMsg, hs8gwActivity.get());
                }

                // The data is expected as a JSON object in which each property maps to an object
                // holding a "value" field. For example, {"PowerSwitch_1":{"value":1}} sets
                // lightControlStatus1 to 1.
                String result = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + result);

                JSONObject resultObj = new JSONObject(result);

                // Only keys present in the response overwrite their fields; absent keys keep the
                // values from the cache or an earlier update.
                if(resultObj.has("PowerSwitchName_1"))
                    hs8gwActivity.get().lightControlName1 = resultObj.getJSONObject("PowerSwitchName_1").getString("value");
                if(resultObj.has("PowerSwitchName_2"))
                    hs8gwActivity.get().lightControlName2 = resultObj.getJSONObject("PowerSwitchName_2").getString("value");
                if(resultObj.has("PowerSwitch_1"))
                    hs8gwActivity.get().lightControlStatus1 = resultObj.getJSONObject("PowerSwitch_1").getInt("value");
                if(resultObj.has("PowerSwitch_2"))
                    hs8gwActivity.get().lightControlStatus2 = resultObj.getJSONObject("PowerSwitch_2").getInt("value");

                // The list and adapter are changed only on the UI thread, as Android requires for
                // views, so the rebuild is posted with runOnUiThread.
                hs8gwActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hs8gwActivity.get().initData();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while parsing or applying the response, including a missing "value"
                // field, is logged; the list is then left as it was.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 获取网关下发状态
     */
    public void gatewayStatusGet() {
        // Needs a non-null device; onResume checks this before calling.
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(this));
    }

    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<Hs8gwActivity> hs8gwActivity;

        public MyMobileDownstreamListener(Hs8gwActivity activity) {
            hs8gwActivity = new WeakReference<Hs8gwActivity>(activity);
        }

        /**
         * Accepts every topic; onCommand does the filtering by topic string and device identity.
         */
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);

            try {
                // A property push is applied only when the raw data text contains both this
                // device's product key and its device name, found by a plain substring check
                // before any parsing.
                if (topic.equalsIgnoreCase("/thing/properties") && data.contains(hs8gwActivity.get().device.getProductKey()) &&
                        data.contains(hs8gwActivity.get().device.getDeviceName())) {
                    JSONObject dataJsonObj = new JSONObject(data);
                    boolean refresh = false;

                    // Only the four light keys inside "items" are applied. Values are read as
                    // strings and converted. For example, {"items":{"PowerSwitch_2":{"value":1}}}
                    // gives "1", then 1, and the second light shows "on".
                    if(dataJsonObj.has("items")){
                        JSONObject items = dataJsonObj.getJSONObject("items");
                        Iterator<String> iterator=items.keys();
                        while(iterator.hasNext())
                        {
                            String jsonKey = iterator.next();
                            BaseApplication.getMyApplication().getLogger().i("key:" + jsonKey);

                            if(Objects.equals(jsonKey, "PowerSwitchName_1")
                                    || Objects.equals(jsonKey, "PowerSwitchName_2")
                                    || Objects.equals(jsonKey, "PowerSwitch_1")
                                    || Objects.equals(jsonKey, "PowerSwitch_2")){
                                refresh = true;
                                // The inner try keeps one malformed item from stopping the loop;
                                // the other keys are still applied.
                                try {
                                    JSONObject value = items.getJSONObject(jsonKey);
                                    String values = value.getString("value");
                                    if(Objects.equals(jsonKey, "PowerSwitchName_1"))
                                        hs8gwActivity.get().lightControlName1 = values;
                                    if(Objects.equals(jsonKey, "PowerSwitchName_2"))
                                        hs8gwActivity.get().lightControlName2 = values;
                                    if(Objects.equals(jsonKey, "PowerSwitch_1"))
                                        hs8gwActivity.get().lightControlStatus1 = UsefullUtill.stringToInt(values);
                                    if(Objects.equals(jsonKey, "PowerSwitch_2"))
                                        hs8gwActivity.get().lightControlStatus2 = UsefullUtill.stringToInt(values);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        }
                    }

                    // Rebuilds the list only when at least one light key appeared; pushes about
                    // other properties change nothing on screen.
                    if(refresh){
                        hs8gwActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hs8gwActivity.get().initData();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject statusJsonObj = new JSONObject(data);
                        int status = statusJsonObj.getJSONObject("status").getInt("value");
                        String productKey = statusJsonObj.getString("productKey");
                        String devicename = statusJsonObj.getString("deviceName");
                        if (productKey.equals(hs8gwActivity.get().device.getProductKey()) && devicename.equals(hs8gwActivity.get().device.getDeviceName())) {
                            hs8gwActivity.get().device.setStatus(status);
                        }
                    } catch (Exception ex) {
                        BaseApplication.getMyApplication().getLogger().e(ex);
                    }
                } else if(topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject dataJsonObj = new JSONObject(data);
                        if (dataJsonObj.getString("identifier").equals("awss.BindNotify")) {
                            JSONObject objValue=dataJsonObj.getJSONObject("value");
                            String iotId=objValue.getString("iotId");
                            String operation=objValue.getString("operation");
                            String deviceName=objValue.getString("deviceName");
                            if(iotId.equals(hs8gwActivity.get().device.getIotId())&&operation.equals("Unbind"))
                            {
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                hs8gwActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            hs8gwActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
                            }
                        }
                     }
                    catch(Exception e)
                    {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                // Errors from the property branch, such as a missing device or malformed JSON, are
                // logged here and the message is dropped.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
