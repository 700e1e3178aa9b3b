/*
 * Lets the user set a gateway's night-light duration, brightness and the list of ZigBee sensors
 * that switch the light on, and writes these back to the gateway as device properties. On creation
 * it looks up the gateway by the MAC passed in the intent, builds the duration menu, the sensor
 * list and the brightness bar, then reads the gateway status. The status callback copies the
 * BasicINFO and NightLightAssociation values into fields and posts two handler messages that
 * redraw the menu and rebuild the sensor list. Each write resends the whole cached BasicINFO with
 * one value changed, and its callback updates the cached field only when the gateway answers 200.
 * A downstream listener, registered only while the activity is resumed, tracks the gateway's
 * online state, re-reads status on property pushes and closes the screen when the gateway is
 * unbound.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.annotation.SuppressLint;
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
import com.calrezo.aliyun.baselibrary.utils.HeaderAndFooterViewUtil;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.ClothDevice;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own touch listener for the press-scale effect on the title buttons and brightness
 * icons, and as its own click listener for the complete button and the two brightness icons.
 */
public class GwNightLightTimeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private FrameLayout titleBar;
    private TextView titleTvRight;
    private FamiliarRecyclerView recyclerDevice;
    /**
     * Binds moreMenuList, the four duration rows; each row's check mark comes from the MoreMenu
     * flag set in initMenuData.
     */
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private List<MoreMenu> moreMenuList;
    /**
     * The gateway found by MAC in onCreate; its status is updated by the downstream listener, and
     * every write path refuses to send unless it equals 1.
     */
    private DeviceInfoBean device;
    /**
     * Sensors with a night-light flag, shared by nightLightAdapter; rebuilt on each
     * MESSAGE_UP_DATA_LIST, flipped in place by the toggles, and read by the two duration write
     * paths to build DS.
     */
    private List<ClothDevice> clothDeviceList;
    private FamiliarRecyclerView recyclerDevices;
    private FamiliarEasyAdapter<ClothDevice> nightLightAdapter;
    private TextView txtCurrentLightLevel;
    private SeekBar seekBarBrightness;
    private View llLight;
    private ImageView imageBrightnessMin;
    private ImageView imageBrightnessMax;


    /**
     * GetGatewayStatusCallback sends these two codes as the literals 1004 and 1005, so the
     * constants and those literals must stay in step.
     */
    private final int MESSAGE_UP_DATA = 1004;// 刷新时长菜单
    private final int MESSAGE_UP_DATA_LIST = 1005;// 重新获取设备列表

    //#####################网关设备相关#############################
    private int beginTime;
    // repeatDays stays null until a status read has succeeded. Writing BasicINFO before then would
    // send the default 0s and a null RD over the gateway's settings, so nothing is sent until then.
    private String repeatDays;
    /**
     * These fields mirror the BasicINFO keys one to one and are filled by
     * GetGatewayStatusCallback; only lightTime and lightLevel are also changed elsewhere, by the
     * set callbacks after a 200 answer.
     */
    private int autoTime;
    private int lightOff;
    /**
     * A row is marked only for 60, 120, 180 or 240; any other value, including the initial 0,
     * leaves every row unchecked.
     */
    private int lightTime;
    private int lightLevel;
    private int sleepLight;
    private int alarmLight;
    private int lightGroup;

    private String deviceMac;
    private MyMobileDownstreamListener downstreamListener;
    /**
     * Index 0 to 3 of the marked duration row; the complete button turns it into LT as (index + 1)
     * * 60, so 2 gives 180. It keeps its old value when initMenuData gets a duration outside the
     * four choices.
     */
    private int choiceTimer = 0;
    private int enabled;// 联动开关
    /**
     * Raw DS text from the last status read, parsed as a JSON array of device names when the
     * sensor list is rebuilt; when it is null or not such an array the name list stays empty and
     * every toggle starts off.
     */
    private String deviceNames;//联动设备列表

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Redraws the duration rows and the brightness bar from the cached lightTime and
                // lightLevel, and hides any progress HUD.
                case MESSAGE_UP_DATA:
                    dismissHUMProgress();
                    initMenuData(lightTime);
                    break;
                // Rebuilds the sensor list from scratch out of the gateway's ZigBee sub-devices
                // and the cached deviceNames, so toggle changes not yet written are discarded; the
                // guard paths in the write methods rely on this to show the gateway's state again.
                case MESSAGE_UP_DATA_LIST:
                    dismissHUMProgress();
                    clothDeviceList.clear();
                // Copied into a new list so the loop below works on its own list rather than the
                // manager's.
                final List<DeviceInfoBean> deviceList = new ArrayList<>();
                deviceList.addAll(DeviceManage.getInstance().getZigBeeDevices(device));
                final List<String> deviceInfoBeanList = new ArrayList<>();
                try {
                    JSONArray jsarray = new JSONArray(deviceNames);
                    for (int i = 0; i < jsarray.length(); i++) {
                        deviceInfoBeanList.add(jsarray.getString(i));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication();
                }
                // Each sub-device is handled in its own try, so a bad entry is logged and skipped
                // without dropping the rest.
                for (int i = 0; i < deviceList.size(); i++) {
                    try {
                        DeviceInfoBean subDevice = deviceList.get(i);
                        BaseApplication.getMyApplication().getLogger().i("设备有:" + subDevice.getDeviceName());
                        int intDeviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                        // Only device types 17, 19 and 28 can trigger the night light; other
                        // sub-devices never appear in the list.
                        if (intDeviceType == 17 // 门磁报警
                                || intDeviceType == 19 // 人体
                                || intDeviceType == 28
                                ) {
                            ClothDevice clothDevice = new ClothDevice();
                            clothDevice.setNightLight(false);
                            clothDevice.setSubDevice(subDevice);
                            BaseApplication.getMyApplication().getLogger().i("添加设备:" + subDevice.getDeviceName());
                            // A sensor starts switched on when its device name equals one of the
                            // DS names; the match is exact and case-sensitive.
                            if (!SmartHomeUtils.isEmptyList(deviceInfoBeanList)) {
                                for (String deviceInfoBean : deviceInfoBeanList) {
                                    if (deviceInfoBean.equals(subDevice.getDeviceName())) {
                                        clothDevice.setNightLight(true);
                                    }
                                }
                            }
                            clothDeviceList.add(clothDevice);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
                // Hides the list when no sensor qualifies; only initView sets it visible.
                if (SmartHomeUtils.isEmptyList(clothDeviceList)) {
                    // 数据为空
                    BaseApplication.getMyApplication().getLogger().i("数据为空");
                    recyclerDevices.setVisibility(View.GONE);
                }
                nightLightAdapter.notifyDataSetChanged();
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_more_menu);
        // device-mac is the only intent extra read; the gateway must already be known to
        // DeviceManage as a Wi-Fi device or the screen closes at once.
        deviceMac = getIntent().getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        downstreamListener = new MyMobileDownstreamListener(this);
        if (device == null) {
            GwNightLightTimeActivity.this.finish();
            return;
        }
        initView();
        initEven();
        // The status read is asynchronous, so the two messages below first draw defaults: no row
        // marked, brightness 0 and every sensor off. The status callback posts the same messages
        // again with the gateway's values.
        getData();
        mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
        mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
        StatusBarUtil.setTranslucent(this, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so status pushes and unbind events that arrive while
        // paused are not seen by this screen.
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        // Drops pending refresh messages and the delayed HUD and finish runnables the callbacks
        // post on mHandler, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95F);
                v.setScaleY(0.95F);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0F);
                v.setScaleY(1.0F);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only starts the read; the screen's values arrive later through GetGatewayStatusCallback.
     */
    private void getData() {
        gatewayStatusGet();
    }

    /**
     * Rebuilds the four rows labelled 1 to 4 minutes, marking the row whose LT value matches: row
     * n stands for n * 60, so lightTime 120 marks row 2 and sets choiceTimer to 1.
     */
    private void initMenuData(int lightTime) {
        moreMenuList.clear();
        if (lightTime == 60) {
            MoreMenu moreMenu = new MoreMenu("1" + getString(R.string.minite), "", true);
            moreMenuList.add(moreMenu);
            choiceTimer = 0;
        } else {
            MoreMenu moreMenu = new MoreMenu("1" + getString(R.string.minite), "", false);
            moreMenuList.add(moreMenu);
        }
        if (lightTime == 120) {
            MoreMenu moreMenu2 = new MoreMenu("2" + getString(R.string.minite), "", true);
            moreMenuList.add(moreMenu2);
            choiceTimer = 1;
        } else {
            MoreMenu moreMenu2 = new MoreMenu("2" + getString(R.string.minite), "", false);
            moreMenuList.add(moreMenu2);
        }
        if (lightTime == 180) {
            MoreMenu moreMenu3 = new MoreMenu("3" + getString(R.string.minite), "", true);
            moreMenuList.add(moreMenu3);
            choiceTimer = 2;
        } else {
            MoreMenu moreMenu3 = new MoreMenu("3" + getString(R.string.minite), "", false);
            moreMenuList.add(moreMenu3);
        }
        if (lightTime == 240) {
            MoreMenu moreMenu4 = new MoreMenu("4" + getString(R.string.minite), "", true);
            moreMenuList.add(moreMenu4);
            choiceTimer = 3;
        } else {
            MoreMenu moreMenu4 = new MoreMenu("4" + getString(R.string.minite), "", false);
            moreMenuList.add(moreMenu4);
        }
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // Resets the bar and its percent label to the cached lightLevel, which also undoes a drag
        // whose write did not succeed.
        seekBarBrightness.setProgress(lightLevel);
        txtCurrentLightLevel.setText(lightLevel + "%");
    }

    /**
     * Must run after initView, which creates the lists the adapters wrap, and before any handler
     * message is handled, since both messages use the adapters built here.
     */
    private void initEven() {

        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GwNightLightTimeActivity.this.finish();
            }
        });
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.gateway_Night_light_time));// 设置主标题
        titleTvRight.setText(getString(R.string.btn_complete));
        titleTvRight.setOnClickListener(this);
        titleTvRight.setTextColor(getResources().getColor(R.color.color_0780fb));

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));//设置标题栏背景颜色
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));//设置标题字体颜色
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
        titleTvRight.setTextSize(15);
        titleTvRight.setOnTouchListener(this);
        imageBrightnessMin.setOnTouchListener(this);
        imageBrightnessMax.setOnTouchListener(this);


        // Each row shows its label and a check icon only when isVRightImage is set; the top
        // divider is always hidden and the bottom one is hidden on the last row.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this,
                R.layout.common_item_more_menu, moreMenuList) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                MoreMenu singleModeGroup = moreMenuList.get(position);
                ImageView ImageArrowRight = (ImageView) holder
                        .findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);
                View viewTopDivide = holder.findView(R.id.top_divide);
                View viewBottomDivide = holder.findView(R.id.bottom_divide);

                tvLeft.setText(singleModeGroup.getLeftText());
                tvRight.setText(singleModeGroup.getRightText());
                ImageArrowRight.setImageResource(R.drawable.icon_heysmart_gw_control_checked);
                ImageArrowRight.setVisibility(singleModeGroup.isVRightImage() ? View.VISIBLE : View.GONE);

                viewTopDivide.setVisibility(View.GONE);
                viewBottomDivide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };

        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Offline gateway: nothing is sent, and the menu and sensor list are redrawn from
                // cached state, dropping unsent toggles.
                if (device.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
                    mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
                    return;
                }
                if (repeatDays == null) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
                    mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
                    return;
                }
                // The chosen row is marked before the gateway answers; after a failed write the
                // mark stays until the next refresh, while lightTime keeps the old value.
                choiceTimer = position;
                switch (choiceTimer) {
                    case 0:
                        initMenuData(60);
                        break;
                    case 1:
                        initMenuData(60 * 2);
                        break;
                    case 2:
                        initMenuData(60 * 3);
                        break;
                    case 3:
                        initMenuData(60 * 4);
                        break;
                }
                // Same mapping as the switch above; a position outside 0 to 3 leaves the marks as
                // they were and sends LT 60.
                int lightTimes = 60;
                switch (choiceTimer) {
                    case 0:
                        lightTimes = 60;
                        break;
                    case 1:
                        lightTimes = 60 * 2;
                        break;
                    case 2:
                        lightTimes = 60 * 3;
                        break;
                    case 3:
                        lightTimes = 60 * 4;
                        break;
                }
                Map<String, Object> params1 = new HashMap();
                Map<String, Object> params1Item = new HashMap();
                // BasicINFO is sent as a whole object, so every cached field is resent unchanged
                // and only LT carries the new choice. The lightTime field is updated once the
                // device accepts the change, so sendBrightness then sends the new duration.
                params1Item.put("LL", lightLevel);
                params1Item.put("BT", beginTime);
                params1Item.put("RD", repeatDays);
                params1Item.put("LO", lightOff);
                params1Item.put("AT", autoTime);
                params1Item.put("LT", lightTimes);
                params1Item.put("SL", sleepLight);
                params1Item.put("AL", alarmLight);
                params1Item.put("LG", lightGroup);
                params1.put("BasicINFO", params1Item);
                // NightLightAssociation
                Map<String, Object> params2 = new HashMap();
                List<String> strings = new ArrayList<>();
                // Collects the names of sensors switched on; EB is 1 when at least one is on, else
                // 0, and DS carries the names as the string built by getJSONStr.
                for (ClothDevice clothDevice : clothDeviceList) {
                    if (clothDevice.isNightLight()) {
                        strings.add(clothDevice.getSubDevice().getDeviceName());
                        BaseApplication.getMyApplication().getLogger().e("ZS:" + clothDevice.getZS() + "\nZX:" + clothDevice.getSubDevice().getDeviceName());
                    }
                }
                if (strings.size() > 0) {
                    params2.put("EB", 1);
                } else {
                    params2.put("EB", 0);
                }
                params2.put("DS", UsefullUtill.getJSONStr(strings));
                params1.put("NightLightAssociation", params2);
                // needFinish false keeps the screen open; giving lightTime lets the callback store
                // the new duration on a 200 answer.
                SetLightTimeCallback setLightTimeCallback = new SetLightTimeCallback(GwNightLightTimeActivity.this, false);
                setLightTimeCallback.lightTime = lightTimes;
                EqSettingHelp.setDeviceStatus(device.getIotId(), params1, setLightTimeCallback);
                // The HUD stays up until one of the callback paths hides it.
                showHUDProgress(getString(R.string.gateway_Send_in));
            }
        });

        // Each row shows one sensor and a toggle bound to its night-light flag in clothDeviceList.
        nightLightAdapter = new FamiliarEasyAdapter<ClothDevice>(this, R.layout.devicecommon_item_cloth_setting, clothDeviceList) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                final ClothDevice clothDevice = clothDeviceList.get(position);
                DeviceInfoBean subDevice = clothDevice.getSubDevice();

                ImageView ivDevImage = (ImageView) holder.findView(R.id.image_device);
                ImageView img_new = (ImageView) holder.findView(R.id.img_new);
                TextView deviceStateView = (TextView) holder.findView(R.id.device_state);
                TextView deviceNameView = (TextView) holder.findView(R.id.device_name);
                TextView tvDeviceID = (TextView) holder.findView(R.id.device_id);
                TextView deviceOfflineView = (TextView) holder.findView(R.id.device_offline);
                ImageView deviceWarmView = (ImageView) holder.findView(R.id.lowbattery);
                ToggleButton toggle_cloth_enable = (ToggleButton) holder.findView(R.id.toggle_cloth_enable);

                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), ivDevImage,
                        SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()),
                        SmartHomeUtils.getIconNumber(subDevice),
                        R.drawable.bg_custom_layout_send);
                if (clothDevice.isNightLight()) {
                    toggle_cloth_enable.setToggleOn();
                } else {
                    toggle_cloth_enable.setToggleOff();
                }

                // Types 17 and 19 get a trigger caption; no caption is set for type 28.
                if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 17) {
                    deviceNameView.setText(getString(R.string.door_or_window_open));
                } else if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 19) {
                    deviceNameView.setText(getString(R.string.somebody_passby));
                }

                String nickName = subDevice.getNickName();
                // Shows the nickname, or the product name when the nickname is empty.
                deviceStateView.setText(TextUtils.isEmpty(nickName) ? subDevice.getProductName() : nickName);
                // Changes only the local flag; nothing reaches the gateway until a duration row or
                // the complete button is pressed, and a brightness write does not carry the flags.
                // Removing and re-adding the same object at its index leaves the list as it was,
                // and notifyDataSetChanged redraws every row.
                toggle_cloth_enable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(View view, boolean isOpen) {
                        ClothDevice _clothDevice = clothDeviceList.get(position);
                        _clothDevice.setNightLight(isOpen);
                        clothDeviceList.remove(position);
                        clothDeviceList.add(position, _clothDevice);
                        notifyDataSetChanged();
                    }
                });

            }
        };

        recyclerDevices.setAdapter(nightLightAdapter);
        recyclerDevices.setNestedScrollingEnabled(false);
        recyclerDevices.setHasFixedSize(true);
        recyclerDevices.addHeaderView(HeaderAndFooterViewUtil.getHeadView(this, true, 0, getString(R.string.gateway_need_start_device)));

        recyclerDevice.setNestedScrollingEnabled(false);
        recyclerDevice.setHasFixedSize(true);
        recyclerDevice.addHeaderView(HeaderAndFooterViewUtil.getHeadView(this, true, 0, getString(R.string.gateway_light_timer_setttings)));

        // Only the end of a drag sends a write, so one drag sends one request with the final
        // progress; the percent label is not updated while dragging.
        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendBrightness(seekBar.getProgress());
            }
        });

    }

    /**
     * Besides finding views, registers this activity as click listener for the brightness icons
     * and creates the two lists the adapters in initEven wrap.
     */
    private void initView() {
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        recyclerDevices = (FamiliarRecyclerView) findViewById(R.id.recycler_devices);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);

        txtCurrentLightLevel = (TextView) findViewById(R.id.txt_current_light_level);
        llLight = findViewById(R.id.ll_light);
        imageBrightnessMin = (ImageView) findViewById(R.id.image_brightness_min);
        imageBrightnessMax = (ImageView) findViewById(R.id.image_brightness_max);
        seekBarBrightness = (SeekBar) findViewById(R.id.seekBar_brightness);
        imageBrightnessMin.setOnClickListener(this);
        imageBrightnessMax.setOnClickListener(this);

        recyclerDevices.setVisibility(View.VISIBLE);
        titleTvRight.setVisibility(View.VISIBLE);

        moreMenuList = new ArrayList<>();
        clothDeviceList = new ArrayList<>();
        llLight.setVisibility(View.VISIBLE);
    }

    /**
     * Writes only BasicINFO, with LL set to the given level and every other key from the cached
     * fields, so unsent sensor toggles are not included. For brightness 40 with cached lightTime
     * 120, it sends LL 40 and LT 120. The same two guards as the duration menu apply.
     */
    private void sendBrightness(int brightness) {
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
            return;
        }
        if (repeatDays == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
            mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
            return;
        }
        Map<String, Object> params = new HashMap();
        Map<String, Object> basicInfo = new HashMap();
        basicInfo.put("LL", brightness);
        basicInfo.put("BT", beginTime);
        basicInfo.put("RD", repeatDays);
        basicInfo.put("LO", lightOff);
        basicInfo.put("AT", autoTime);
        basicInfo.put("LT", lightTime);
        basicInfo.put("SL", sleepLight);
        basicInfo.put("AL", alarmLight);
        basicInfo.put("LG", lightGroup);
        params.put("BasicINFO", basicInfo);
        // SetLightLevelCallback stores the level in lightLevel only on a 200 answer.
        EqSettingHelp.setDeviceStatus(device.getIotId(), params, new SetLightLevelCallback(this, brightness));
        showHUDProgress();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_tv_Right) {
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
                mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
                return;
            }
            if (repeatDays == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                mHandler.sendEmptyMessage(MESSAGE_UP_DATA);
                mHandler.sendEmptyMessage(MESSAGE_UP_DATA_LIST);
                return;
            }
            // Index i gives (i + 1) * 60, as in the item click; any other index gives 60.
            int lightTimes = 60;
            switch (choiceTimer) {
                case 0:
                    lightTimes = 60;
                    break;
                case 1:
                    lightTimes = 60 * 2;
                    break;
                case 2:
                    lightTimes = 60 * 3;
                    break;
                case 3:
                    lightTimes = 60 * 4;
                    break;
            }
            Map<String, Object> params1 = new HashMap();
            Map<String, Object> params1Item = new HashMap();
            params1Item.put("LL", lightLevel);
            params1Item.put("BT", beginTime);
            params1Item.put("RD", repeatDays);
            params1Item.put("LO", lightOff);
            params1Item.put("AT", autoTime);
            params1Item.put("LT", lightTimes);
            params1Item.put("SL", sleepLight);
            params1Item.put("AL", alarmLight);
            params1Item.put("LG", lightGroup);
            params1.put("BasicINFO", params1Item);
            // NightLightAssociation
            Map<String, Object> params2 = new HashMap();
            List<String> strings = new ArrayList<>();
            for (ClothDevice clothDevice : clothDeviceList) {
                if (clothDevice.isNightLight()) {
                    strings.add(clothDevice.getSubDevice().getDeviceName());
                    BaseApplication.getMyApplication().getLogger().e("ZS:" + clothDevice.getZS() + "\nZX:" + clothDevice.getSubDevice().getDeviceName());
                }
            }
            if (strings.size() > 0) {
                params2.put("EB", 1);
            } else {
                params2.put("EB", 0);
            }
            params2.put("DS", UsefullUtill.getJSONStr(strings));
            params1.put("NightLightAssociation", params2);
            // needFinish true closes the screen after success; lightTime is left at -1, so the
            // callback does not touch the cached duration.
            EqSettingHelp.setDeviceStatus(device.getIotId(), params1, new SetLightTimeCallback(GwNightLightTimeActivity.this, true));
            showHUDProgress(getString(R.string.gateway_Send_in));
        } else if (viewId == R.id.image_brightness_min) {
            sendBrightness(0);
        } else if (viewId == R.id.image_brightness_max) {
            sendBrightness(100);
        }
    }

    /**
     * Also called by the downstream listener on property pushes; each answer ends in a full redraw
     * through GetGatewayStatusCallback.
     */
    public void gatewayStatusGet() {
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(this));
    }

    /**
     * Holds the activity weakly so the registration does not keep a closed screen alive; if the
     * activity has been collected, get() returns null and the resulting exception is caught by the
     * outer try and logged.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<GwNightLightTimeActivity> gwNightLightTimeActivity;

        public MyMobileDownstreamListener(GwNightLightTimeActivity gwNightLightTimeActivity) {
            this.gwNightLightTimeActivity = new WeakReference<>(gwNightLightTimeActivity);
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d(
                    "接收到Topic = " + topic + ", data="
                            + data);
            try {
                // Property pushes are matched by finding the gateway's product key and device name
                // anywhere in the raw text, then answered with a fresh status read rather than
                // parsed here.
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if (data.contains(gwNightLightTimeActivity.get().device.getProductKey()) &&
                            data.contains(gwNightLightTimeActivity.get().device.getDeviceName())) {
                        gwNightLightTimeActivity.get().gatewayStatusGet();
                    }
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject statusObject = jsonObject.getJSONObject("status");
                        int value = statusObject.getInt("value");
                        String productKeyStr = jsonObject.getString("productKey");
                        String deviceNameStr = jsonObject.getString("deviceName");
                        if (productKeyStr.equals(gwNightLightTimeActivity.get().device.getProductKey()) &&
                                deviceNameStr.equals(gwNightLightTimeActivity.get().device.getDeviceName())) {
                            gwNightLightTimeActivity.get().device.setStatus(value);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String identifierStr = jsonObject.getString("identifier");
                        // Only an Unbind of this gateway, matched by iotId, closes the screen; the
                        // device is first dropped from DeviceManage by deviceName and from
                        // HomeDeviceManage by iotId.
                        if (identifierStr.equals("awss.BindNotify")) {
                            JSONObject valueObject = jsonObject.getJSONObject("value");
                            String iotIdStr = valueObject.getString("iotId");
                            String operationStr = valueObject.getString("operation");
                            String deviceName = valueObject.getString("deviceName");
                            if (iotIdStr.equals(gwNightLightTimeActivity.get().device.getIotId()) &&
                                    operationStr.equals("Unbind")) {
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotIdStr);
                                // Finishing and the toast are moved to the UI thread; GwActivity
                                // is closed as well as this screen.
                                gwNightLightTimeActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GwActivity.finishGWActivity();
                                            gwNightLightTimeActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication
                                                    .getMyApplication().obtainString(R.string.ali_err_code_29004));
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
     * Handles both duration writes: a lightTime of -1 leaves the cached duration alone, and
     * needFinish decides whether the screen closes after success.
     */
    private static class SetLightTimeCallback implements IoTCallback {

        private WeakReference<GwNightLightTimeActivity> gwNightLightTimeActivity;
        private boolean needFinish;
        private int lightTime = -1;

        public SetLightTimeCallback(GwNightLightTimeActivity gwNightLightTimeActivity, boolean needFinish) {
            this.gwNightLightTimeActivity = new WeakReference<>(gwNightLightTimeActivity);
            this.needFinish = needFinish;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // Moved to the main looper to hide the HUD and show the error; cached fields keep
            // their old values.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwNightLightTimeActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwNightLightTimeActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // Only code 200 counts as success; the duration is stored at once, and the HUD is
                // hidden, and the screen closed when needFinish is set, 300 ms later on mHandler.
                if (response.getCode() == 200) {
                    // 设置成功
                    if (lightTime >= 0) {
                        gwNightLightTimeActivity.get().lightTime = lightTime;
                    }
                    gwNightLightTimeActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwNightLightTimeActivity.get().dismissHUMProgress();
                                if (needFinish) {
                                    gwNightLightTimeActivity.get().finish();
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 300);
                } else {
                    // Other codes: the localized message is shown, or the generic error when it is
                    // empty, and no cached field changes.
                    String msg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = gwNightLightTimeActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), msg, gwNightLightTimeActivity.get());
                    gwNightLightTimeActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwNightLightTimeActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Stores the written level only on 200, so after a failed write the old level is resent by the
     * next BasicINFO write and put back on the bar at the next menu redraw.
     */
    private static class SetLightLevelCallback implements IoTCallback {
        private WeakReference<GwNightLightTimeActivity> gwNightLightTimeActivity;
        private int lightLevel;

        public SetLightLevelCallback(GwNightLightTimeActivity gwNightLightTimeActivity, int lightLevel) {
            this.gwNightLightTimeActivity = new WeakReference<>(gwNightLightTimeActivity);
            this.lightLevel = lightLevel;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gwNightLightTimeActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(gwNightLightTimeActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                if (response.getCode() == 200) {

                    // 设置成功
                    gwNightLightTimeActivity.get().lightLevel = lightLevel;
                } else {
                    String msg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = gwNightLightTimeActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), msg, gwNightLightTimeActivity.get());
                }
                // The HUD is hidden 300 ms later whatever the code.
                gwNightLightTimeActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwNightLightTimeActivity.get().dismissHUMProgress();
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

    /**
     * Copies the status into the activity and ends by posting both refresh messages, even after an
     * error code or a parse failure; onFailure only shows an error.
     */
    private static class GetGatewayStatusCallback implements IoTCallback {

        private WeakReference<GwNightLightTimeActivity> gwNightLightTimeActivity;

        public GetGatewayStatusCallback(GwNightLightTimeActivity gwNightLightTimeActivity) {
            this.gwNightLightTimeActivity = new WeakReference<>(gwNightLightTimeActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmartHomeUtils.shortErrTips(gwNightLightTimeActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                if (response.getCode() != 200) {
                    String msg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = gwNightLightTimeActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), msg, gwNightLightTimeActivity.get());
                }
                // Parsing is tried even when the code is not 200; if getData returns null, the
                // exception is caught by the outer try and the refresh below still runs.
                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject BasicINFODObject = jsonObject.getJSONObject("BasicINFO");
                    JSONObject valueObject = BasicINFODObject.getJSONObject("value");

                    // Fields are set in key order, so a missing or non-integer key stops the copy
                    // there: without LT, the values from LL to AT, repeatDays included, are stored
                    // while LT, SL, AL and LG keep their old ones.
                    gwNightLightTimeActivity.get().lightLevel = valueObject.getInt("LL");
                    gwNightLightTimeActivity.get().beginTime = valueObject.getInt("BT");
                    gwNightLightTimeActivity.get().repeatDays = valueObject.getString("RD");
                    gwNightLightTimeActivity.get().lightOff = valueObject.getInt("LO");
                    gwNightLightTimeActivity.get().autoTime = valueObject.getInt("AT");
                    gwNightLightTimeActivity.get().lightTime = valueObject.getInt("LT");
                    gwNightLightTimeActivity.get().sleepLight = valueObject.getInt("SL");
                    gwNightLightTimeActivity.get().alarmLight = valueObject.getInt("AL");
                    gwNightLightTimeActivity.get().lightGroup = valueObject.getInt("LG");

                    // nightLightAssociation
                    JSONObject NightLightAssociationObject = jsonObject.getJSONObject("NightLightAssociation");
                    // Read after BasicINFO in the same try, so a missing association block leaves
                    // the BasicINFO values stored and deviceNames unchanged.
                    JSONObject NightLightAssociationValueObject = NightLightAssociationObject.getJSONObject("value");
                    gwNightLightTimeActivity.get().enabled = NightLightAssociationValueObject.getInt("EB");// 联动开关
                    gwNightLightTimeActivity.get().deviceNames = NightLightAssociationValueObject.getString("DS");// 联动设备列表

                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // Runs whatever the two parse blocks did; the try only guards against a collected
            // activity.
            try {
                // 1004: 刷新时长菜单, 1005: 重新获取设备列表
                gwNightLightTimeActivity.get().mHandler.sendEmptyMessage(1004);
                gwNightLightTimeActivity.get().mHandler.sendEmptyMessage(1005);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
