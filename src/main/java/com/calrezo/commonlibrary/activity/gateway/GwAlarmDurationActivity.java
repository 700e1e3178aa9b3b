/*
 * Lets the user pick one of five alarm durations (0, 30, 60, 90 or 120 followed by the localized
 * "second" unit) for a single gateway, found from the "device-mac" intent extra, and marks the row
 * that matches the stored BT value. Each resume reads the gateway's BasicINFO properties with
 * EqSettingHelp.getDeviceStatus. GetGatewayStatusCallback copies the nine values into the
 * activity's fields and rebuilds the list. Tapping a row writes BasicINFO back with
 * EqSettingHelp.setDeviceStatus behind a progress HUD. A downstream listener, registered from
 * onResume to onPause, re-reads on property pushes, tracks online status and closes the screen on
 * unbind.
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
 * 警报时长
 **/
public class GwAlarmDurationActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Backs the adapter. initView creates it once, and initMenuData clears and refills that same
     * instance, so the adapter built in initEven always sees the current rows.
     */
    private List<MoreMenu> moreMenuList;

    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView subTitleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;

    private String deviceMac;
    /**
     * The gateway being edited. onItemClick writes only while its status is 1, and
     * MyMobileDownstreamListener updates that status from /thing/status pushes for this device.
     */
    private DeviceInfoBean device;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;

    /**
     * Created before the null-device check and held weakly by itself. onResume registers it and
     * onPause unregisters it, so pushes are handled only while the screen is in front.
     */
    private MyMobileDownstreamListener downstreamListener;
    /**
     * These nine fields are assigned only by GetGatewayStatusCallback from BasicINFO.value. The
     * ints start at 0 until that read succeeds, and onItemClick sends all of them back. BT also
     * decides which row shows the check mark.
     */
    private int LL;
    private int BT;
    private String RD;
    private int LO;
    private int AT;
    private int LT;
    private int SL;
    private int AL;
    private int LG;

    /**
     * Built with the no-argument constructor during field initialization, so it is bound to the
     * thread that creates the activity. SetDurationCallback posts its HUD dismissals through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置显示界面**/
        setContentView(R.layout.activity_more_menu);
        deviceMac = getIntent().getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        downstreamListener = new MyMobileDownstreamListener(this);
        if (device == null) {
            finish();
            return;
        }
        initView();
        initMenuData(BT);
        initEven();
        StatusBarUtil.setTranslucent(this, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads on every return to the screen, so values changed elsewhere replace the stored
        // fields before the user can send a write.
        gatewayStatusGet();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        // Drops any dismissal that SetDurationCallback has queued with its 300 ms delay, so it
        // cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Always rebuilds exactly five rows, in the same index order the switch in onItemClick uses. A
     * row is flagged checked only when the parameter equals its number. For example, BT = 60
     * checks index 2 only, and a value such as 45 checks no row. The parameter hides the field of
     * the same name.
     */
    private void initMenuData(int BT) {
        moreMenuList.clear();
        if (BT == 0) {
            moreMenuList.add(new MoreMenu("0" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("0" + getString(R.string.second), "", false));
        }
        if (BT == 30) {
            moreMenuList.add(new MoreMenu("30" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("30" + getString(R.string.second), "", false));
        }
        if (BT == 60) {
            moreMenuList.add(new MoreMenu("60" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("60" + getString(R.string.second), "", false));
        }
        if (BT == 90) {
            moreMenuList.add(new MoreMenu("90" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("90" + getString(R.string.second), "", false));
        }
        if (BT == 120) {
            moreMenuList.add(new MoreMenu("120" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("120" + getString(R.string.second), "", false));
        }
        // Wrapped because the first call, from onCreate, comes before mAdapter exists.
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        // The back arrow finishes only this screen. onTouch on the same view adds the press
        // animation.
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.gateway_alarm_duration));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15f);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
         // Binds each MoreMenu row: left text is the duration label, right text is empty, and the
         // check icon shows only when isVRightImage is true. Top divider shows only on row 0 and
         // bottom divider on every row except the last. With five rows, row 0 shows both dividers
         // and row 4 shows neither.
         mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                final MoreMenu down = moreMenuList.get(position);
                ImageView image_arrow_right = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tv_Left = (TextView) holder.findView(R.id.tv_Left);
                TextView tv_Right = (TextView) holder.findView(R.id.tv_Right);
                View top_divide = holder.findView(R.id.top_divide);
                View bottom_divide = holder.findView(R.id.bottom_divide);
                tv_Left.setText(down.getLeftText());
                tv_Right.setText(down.getRightText());
                image_arrow_right.setImageResource(R.drawable.icon_heysmart_gw_control_checked);
                image_arrow_right.setVisibility(down.isVRightImage() ? View.VISIBLE : View.GONE);
                top_divide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                bottom_divide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // First guard: an offline gateway (any status other than 1) gets a tip, and the
                // list is redrawn from the stored BT so the check stays on the last read value.
                if (device.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initMenuData(BT);
                    return;
                }

                // RD stays null until a status read has succeeded. Writing BasicINFO before then
                // would send the default 0s and a null RD over the gateway's settings.
                if (RD == null) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    initMenuData(BT);
                    return;
                }

                // Local variable that hides the field. The field is not changed by a tap, so the
                // check mark moves only after a later read, for example one triggered by a
                // property push. Positions 0 to 4 map to 0, 30, 60, 90 and 120, and any other
                // position leaves 0.
                int BT = 0;
                switch (position) {
                    case 0:
                        BT = 0;
                        break;
                    case 1:
                        BT = 30;
                        break;
                    case 2:
                        BT = 60;
                        break;
                    case 3:
                        BT = 90;
                        break;
                    case 4:
                        BT = 120;
                        break;
                    default:
                        break;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("LL", LL);
                map.put("BT", BT);
                map.put("RD", RD);
                map.put("LO", LO);
                map.put("AT", AT);
                map.put("LT", LT);
                map.put("SL", SL);
                map.put("AL", AL);
                map.put("LG", LG);
                HashMap<String, Object> params = new HashMap<>();
                params.put("BasicINFO", map);
                // The write always sends all nine BasicINFO fields, and only BT comes from the
                // tapped row. The other eight repeat the values from the last successful
                // gatewayStatusGet read, so this write leaves them as the gateway last reported
                // them.
                EqSettingHelp.setDeviceStatus(device.getIotId(), params, new SetDurationCallback(GwAlarmDurationActivity.this));
                // Shown after the request is started. SetDurationCallback dismisses it on failure,
                // on a non-200 code and on success.
                showHUDProgress(getString(R.string.gateway_Send_in));
            }
        });
    }


    /**
     * 初始化View
     **/
    private void initView() {
        // Binds the title bar and list views that initEven later configures.
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);

        // Must exist before initMenuData and before the adapter in initEven, which is why onCreate
        // calls initView first.
        moreMenuList = new ArrayList<>();


    }

    /**
     * 查询网关以及子设备状态
     */
    public void gatewayStatusGet() {
        // Called from onResume and from MyMobileDownstreamListener. The reply goes to
        // GetGatewayStatusCallback, which posts to the main looper before touching fields or
        // views.
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(this));
    }

    /**
     * Holds the activity weakly, so a slow request does not keep a finished screen alive. If get()
     * returns null, the resulting exception lands in the surrounding catch and is logged.
     */
    private static class GetGatewayStatusCallback implements IoTCallback {
        private WeakReference<GwAlarmDurationActivity> gwAlarmDurationActivity;

        public GetGatewayStatusCallback(GwAlarmDurationActivity activity) {
            gwAlarmDurationActivity = new WeakReference<GwAlarmDurationActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmartHomeUtils.shortErrTips(gwAlarmDurationActivity.get().getString(R.string.operator_error));
                    } catch (Exception ex) {
                        BaseApplication.getMyApplication().getLogger().e(ex);
                    }
                }
            });

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // The expected data shape is {"BasicINFO":{"value":{...}}}. A non-200 code shows a
            // toast, using the response's localized message or operator_error when that is empty,
            // and parsing is still attempted. Any parse failure is logged and leaves parsedValues
            // null.
            JSONObject parsedValues = null;
            try {
                if (ioTResponse.getCode() != 200) {
                    final String resultMsg = ioTResponse.getLocalizedMsg();
                    final String errMsg = TextUtils.isEmpty(resultMsg)
                            ? gwAlarmDurationActivity.get().getString(R.string.operator_error) : resultMsg;
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errMsg, gwAlarmDurationActivity.get());
                }
                final String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject dataJson = new JSONObject(data);
                JSONObject value = dataJson.getJSONObject("BasicINFO");
                parsedValues = value.getJSONObject("value");
            } catch (Exception exs) {
                BaseApplication.getMyApplication().getLogger().e(exs);
            }
            // Final copy so the posted Runnable can capture the result.
            final JSONObject valuesJson = parsedValues;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwAlarmDurationActivity.get().dismissHUMProgress();
                        // Keys are read one by one. If one is missing or not an int, getInt
                        // throws, the fields before it already hold new values and the ones after
                        // it keep their old values.
                        if (valuesJson != null) {
                            try {
                                gwAlarmDurationActivity.get().LL = valuesJson.getInt("LL");
                                gwAlarmDurationActivity.get().BT = valuesJson.getInt("BT");
                                gwAlarmDurationActivity.get().RD = valuesJson.getString("RD");
                                gwAlarmDurationActivity.get().LO = valuesJson.getInt("LO");
                                gwAlarmDurationActivity.get().AT = valuesJson.getInt("AT");
                                gwAlarmDurationActivity.get().LT = valuesJson.getInt("LT");
                                gwAlarmDurationActivity.get().SL = valuesJson.getInt("SL");
                                gwAlarmDurationActivity.get().AL = valuesJson.getInt("AL");
                                gwAlarmDurationActivity.get().LG = valuesJson.getInt("LG");
                            } catch (Exception e3) {
                                BaseApplication.getMyApplication().getLogger().e(e3);
                            }
                        }
                        // Runs even when parsing failed, so the list is always redrawn from
                        // whatever BT now holds, and the HUD above is dismissed in either case.
                        gwAlarmDurationActivity.get().initMenuData(gwAlarmDurationActivity.get().BT);
                    } catch (Exception e2) {
                        BaseApplication.getMyApplication().getLogger().e(e2);
                    }
                }
            });

        }
    }


    /**
     * 下游数据监听器
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<GwAlarmDurationActivity> gwAlarmDurationActivity;

        public MyMobileDownstreamListener(GwAlarmDurationActivity activity) {
            gwAlarmDurationActivity = new WeakReference<GwAlarmDurationActivity>(activity);
        }

        @Override
        public void onCommand(String topic, String s1) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + s1);
            try {
                // A property push is matched only by a substring search for this device's
                // productKey and deviceName in the raw payload. It triggers a full re-read instead
                // of parsing the pushed values.
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if (s1.contains(gwAlarmDurationActivity.get().device.getProductKey()) && s1.contains(gwAlarmDurationActivity.get().device.getDeviceName())) {
                        gwAlarmDurationActivity.get().gatewayStatusGet();
                    }
                } else if (topic.equals("/thing/status")) {
                    // Expects {"status":{"value":n},"productKey":...,"deviceName":...}. The status
                    // is applied only when both keys equal this device's, and it then controls the
                    // online check in onItemClick.
                    try {
                        JSONObject jsonObject = new JSONObject(s1);
                        JSONObject values = jsonObject.getJSONObject("status");
                        int status = values.getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(gwAlarmDurationActivity.get().device.getProductKey())
                                && deviceName.equals(gwAlarmDurationActivity.get().device.getDeviceName())) {
                            gwAlarmDurationActivity.get().device.setStatus(status);
                        }
                    } catch (Exception je) {
                        BaseApplication.getMyApplication().getLogger().e(je);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    // An awss.BindNotify with operation "Unbind" for this iotId removes the device
                    // from DeviceManage by deviceName and from HomeDeviceManage by iotId.
                    try {
                        JSONObject jsonObject = new JSONObject(s1);
                        String identifier = jsonObject.getString("identifier");
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject deviceInfo = jsonObject.getJSONObject("value");
                            String iotId = deviceInfo.getString("iotId");
                            String operation = deviceInfo.getString("operation");
                            String deviceName = deviceInfo.getString("deviceName");
                            if (iotId.equals(gwAlarmDurationActivity.get().device.getIotId()) && operation.equals("Unbind")) {
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                // Switches to the UI thread to close GwActivity and this screen
                                // and to show the unbound message.
                                gwAlarmDurationActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GwActivity.finishGWActivity();
                                            gwAlarmDurationActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        } catch (Exception e1) {
                                            BaseApplication.getMyApplication().getLogger().e(e1);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e1) {
                        BaseApplication.getMyApplication().getLogger().e(e1);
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
     * Reports only the outcome of the write: it dismisses the HUD and shows errors. It never
     * updates the stored fields, so the new BT appears only after a later read.
     */
    private static class SetDurationCallback implements IoTCallback {

        private WeakReference<GwAlarmDurationActivity> gwAlarmDurationActivity;

        public SetDurationCallback(GwAlarmDurationActivity activity) {
            gwAlarmDurationActivity = new WeakReference<GwAlarmDurationActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // Dismisses the HUD and shows operator_error on the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwAlarmDurationActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwAlarmDurationActivity.get().getString(R.string.operator_error));
                    } catch (Exception e2) {
                        BaseApplication.getMyApplication().getLogger().e(e2);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {

            // On success the HUD is dismissed after 300 ms through mHandler, and onDestroy cancels
            // that dismissal if the screen closes first.
            if (ioTResponse.getCode() == 200) {
                try {
                    gwAlarmDurationActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwAlarmDurationActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 300);
                } catch (Exception ed) {
                    BaseApplication.getMyApplication().getLogger().e(ed);
                }

            } else {
                try {
                    // On a non-200 code the HUD is dismissed at once, then a toast shows the
                    // response's localized message, or operator_error when it is empty.
                    gwAlarmDurationActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwAlarmDurationActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception f) {
                    BaseApplication.getMyApplication().getLogger().e(f);
                }
                try {
                    String resultMsg = ioTResponse.getLocalizedMsg();
                    final String errMsg = TextUtils.isEmpty(resultMsg)
                            ? gwAlarmDurationActivity.get().getString(R.string.operator_error) : resultMsg;
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errMsg, gwAlarmDurationActivity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

        }
    }


}
