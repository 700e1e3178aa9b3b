/*
 * Lets the user choose which owned devices appear in a home-screen device widget, then uploads
 * that choice. onCreate wires the views and starts getDeviceList, which pages through the
 * account's devices into DeviceManage. After the last page, the saved widget list is fetched and
 * matched to known devices, and showDeviceList splits all devices into two shared lists: devices
 * already chosen and candidates. Each tap moves a device between the lists or expands its option
 * strip, followed by notifyAdapters; the right title-bar button sends the chosen list through
 * updateWidgetProviderList. Three static callbacks hold the activity weakly and post view changes
 * with runOnUiThread.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.provider.HmDeviceAppWidgetProvider;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click and touch listener. The title-bar buttons and every candidate
 * row's add icon all pass through onClick and onTouch, which tell them apart by view id.
 */
public class DeviceWidgetProviderManagerActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    private TextView txtTotalDeviceWidgetProvider;
    private TextView txtTotalUnDeviceWidgetProvider;
    private FamiliarRecyclerView recyclerDeviceWidgetProvider;
    private FamiliarRecyclerView recyclerUnDeviceWidgetProvider;
    private FamiliarEasyAdapter<DeviceInfoBean> adapterDeviceWidgetProvider;
    private FamiliarEasyAdapter<DeviceInfoBean> adapterUnDeviceWidgetProvider;
    /**
     * Devices currently chosen for the widget. The same instance backs
     * adapterDeviceWidgetProvider, so it is edited in place and never reassigned. Adding from the
     * candidate list stops at 8 entries; order here is the order later uploaded.
     */
    private List<DeviceInfoBean> inWidgetProviderDevices;
    /**
     * Owned, widget-capable devices not yet chosen. It shares its instance with
     * adapterUnDeviceWidgetProvider. Devices are moved between this list and
     * inWidgetProviderDevices rather than copied, which keeps the two disjoint.
     */
    private List<DeviceInfoBean> notInWidgetProviderDevices;
    private View containerNoneDeviceAdd;
    private ImageView imgNoneDeviceAdd;
    private TextView txtNoneDeviceAdd;

    /**
     * The candidate device whose row currently shows its option strip, or null when no row is
     * expanded. Only one row can be expanded at a time because this field holds a single device.
     */
    private DeviceInfoBean deviceShowOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_widget_provider_manager);
        StatusBarUtil.setTranslucent(this);
        // initView must run before initEven, which reads the view fields it assigns. initEven must
        // run before getDeviceList, because the network callbacks later fill the lists and
        // adapters that initEven creates.
        initView();
        initEven();
        getDeviceList();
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // UsefullUtill.judgeClick receives the view id and 300L and decides whether this click is
        // handled. When it returns false, the click only writes a debug log line.
        if (UsefullUtill.judgeClick(id, 300L)) {
            if (id == R.id.title_bar_return) {
                finish();
            }else if (id == R.id.title_bar_right) {
                // The right title-bar button uploads the current selection. Nothing moved in the
                // lists is stored anywhere until it is pressed.
                updateWidgetProviderList();
            }else if (id == R.id.img_add) {
                // The add icon carries its device in its view tag, set when the candidate row is
                // bound. A click with no tag, or with a tag of another type, is ignored.
                if (v.getTag()!=null&&v.getTag() instanceof DeviceInfoBean) {
                    // Caps the widget at 8 devices, the same number shown as the denominator in
                    // the count label. For example, with 8 already chosen, a tap only shows the
                    // limit error and both lists stay unchanged.
                    if (inWidgetProviderDevices.size()>=8) {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_err_max_limit_device_widget_provider));
                        return;
                    }
                    DeviceInfoBean info = (DeviceInfoBean) (v.getTag());
                    // If the moved device's option strip was open, it is cleared here. This keeps
                    // deviceShowOptions from pointing at a device that is no longer in the
                    // candidate list.
                    if (Objects.equals(deviceShowOptions, info)) {
                        deviceShowOptions = null;
                    }
                    // List.remove(Object) finds the entry by equals, so the tagged instance is
                    // removed even if the list holds an equal but different object.
                    notInWidgetProviderDevices.remove(info);
                    inWidgetProviderDevices.add(info);
                    // The save button is made visible after any change, so the user can upload the
                    // edited list.
                    titleBarRight.setVisibility(View.VISIBLE);
                    notifyAdapters();
                }
            }
        } else {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the touched view to 95 percent on press as feedback and restores full size on
        // release or cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the normal click still fires after the
        // scale effect.
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);

        txtTotalDeviceWidgetProvider = findViewById(R.id.txt_total_device_widget_provider);
        recyclerDeviceWidgetProvider = findViewById(R.id.recycler_device_widget_provider);
        txtTotalUnDeviceWidgetProvider = findViewById(R.id.txt_total_un_device_widget_provider);
        recyclerUnDeviceWidgetProvider = findViewById(R.id.recycler_un_device_widget_provider);

        containerNoneDeviceAdd = findViewById(R.id.container_none_device_add);
        imgNoneDeviceAdd = findViewById(R.id.img_none_device_add);
        txtNoneDeviceAdd = findViewById(R.id.txt_none_device_add);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.gateway_device);
        // Both title-bar buttons get the click listener and the touch listener, so they animate on
        // press and then act in onClick.
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        // These two lists are created once here and passed to the adapters below. Every later
        // change edits them in place and then calls notifyAdapters; replacing either instance
        // would disconnect it from its adapter.
        inWidgetProviderDevices = new ArrayList<>();
        notInWidgetProviderDevices = new ArrayList<>();

        adapterDeviceWidgetProvider = new FamiliarEasyAdapter<DeviceInfoBean>(this, R.layout.common_item_device_widget_provider, inWidgetProviderDevices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // A position outside the list returns early, leaving the holder as it was
                // previously bound.
                if (position < 0 || position >= inWidgetProviderDevices.size()) {
                    return;
                }

                View containerDeviceIcon = holder.findView(R.id.container_device_icon);
                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                ImageView iconDelete = (ImageView) holder.findView(R.id.icon_delete);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);

                DeviceInfoBean deviceInfoBean = inWidgetProviderDevices.get(position);
                // The icon is chosen from the device type derived from the product key plus the
                // device's icon number. A loading drawable is the placeholder until the image
                // arrives.
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), iconDevice, SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()), SmartHomeUtils.getIconNumber(deviceInfoBean), R.drawable.icon_white_loading);
                // The label is whatever DeviceInfoBean.toString returns.
                txtDeviceName.setText(deviceInfoBean.toString());
            }
        };
        recyclerDeviceWidgetProvider.setAdapter(adapterDeviceWidgetProvider);
        // Tapping a chosen device sends it back to the candidates. Unlike adding, this direction
        // has no limit and may empty the chosen list.
        recyclerDeviceWidgetProvider.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                if (position < 0 || position >= inWidgetProviderDevices.size()) {
                    return;
                }
                DeviceInfoBean info = inWidgetProviderDevices.get(position);
                inWidgetProviderDevices.remove(info);
                notInWidgetProviderDevices.add(info);
                titleBarRight.setVisibility(View.VISIBLE);
                notifyAdapters();
            }
        });

        // Binds a candidate row: device icon, name, an add icon and a collapsible strip of six
        // option slots that previews the controls the widget will offer for that type.
        adapterUnDeviceWidgetProvider = new FamiliarEasyAdapter<DeviceInfoBean>(this, R.layout.common_item_un_device_widget_provider, notInWidgetProviderDevices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position < 0 || position >= notInWidgetProviderDevices.size()) {
                    return;
                }

                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                TextView deviceName = (TextView) holder.findView(R.id.device_name);
                ImageView imgAdd = (ImageView) holder.findView(R.id.img_add);

                View containerDeviceOptionLine = holder.findView(R.id.container_device_option_line);
                View containerDeviceOption1 = holder.findView(R.id.container_device_option1);
                ImageView iconOption1 = (ImageView) holder.findView(R.id.icon_option1);
                TextView txtOptionName1 = (TextView) holder.findView(R.id.txt_option_name1);

                View containerDeviceOption2 = holder.findView(R.id.container_device_option2);
                ImageView iconOption2 = (ImageView) holder.findView(R.id.icon_option2);
                TextView txtOptionName2 = (TextView) holder.findView(R.id.txt_option_name2);

                View containerDeviceOption3 = holder.findView(R.id.container_device_option3);
                ImageView iconOption3 = (ImageView) holder.findView(R.id.icon_option3);
                TextView txtOptionName3 = (TextView) holder.findView(R.id.txt_option_name3);

                View containerDeviceOption4 = holder.findView(R.id.container_device_option4);
                ImageView iconOption4 = (ImageView) holder.findView(R.id.icon_option4);
                TextView txtOptionName4 = (TextView) holder.findView(R.id.txt_option_name4);

                View containerDeviceOption5 = holder.findView(R.id.container_device_option5);
                ImageView iconOption5 = (ImageView) holder.findView(R.id.icon_option5);
                TextView txtOptionName5 = (TextView) holder.findView(R.id.txt_option_name5);

                View containerDeviceOption6 = holder.findView(R.id.container_device_option6);
                ImageView iconOption6 = (ImageView) holder.findView(R.id.icon_option6);
                TextView txtOptionName6 = (TextView) holder.findView(R.id.txt_option_name6);

                // The strip is hidden on every bind because a recycled holder may still show the
                // expanded state of a different device.
                containerDeviceOptionLine.setVisibility(View.GONE);

                DeviceInfoBean deviceInfoBean = notInWidgetProviderDevices.get(position);
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), iconDevice, SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()), SmartHomeUtils.getIconNumber(deviceInfoBean), R.drawable.icon_white_loading);
                deviceName.setText(deviceInfoBean.toString());
                // The tag plus both listeners route the add icon to onClick, which reads the
                // device back from the tag, and to onTouch for the press effect.
                imgAdd.setTag(deviceInfoBean);
                imgAdd.setOnTouchListener(DeviceWidgetProviderManagerActivity.this);
                imgAdd.setOnClickListener(DeviceWidgetProviderManagerActivity.this);

                // Only the expanded device shows the strip. All six slots start INVISIBLE, keeping
                // their space, and the switch reveals the ones for this type. Types without a
                // case, such as 8, 10 and 1041, are still admitted by showDeviceList and show the
                // strip with every slot invisible.
                if (Objects.equals(deviceShowOptions, deviceInfoBean)) {
                    containerDeviceOptionLine.setVisibility(View.VISIBLE);
                    containerDeviceOption1.setVisibility(View.INVISIBLE);
                    containerDeviceOption2.setVisibility(View.INVISIBLE);
                    containerDeviceOption3.setVisibility(View.INVISIBLE);
                    containerDeviceOption4.setVisibility(View.INVISIBLE);
                    containerDeviceOption5.setVisibility(View.INVISIBLE);
                    containerDeviceOption6.setVisibility(View.INVISIBLE);
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                    DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    // Each case sets slot visibility, label and icon. For example, types 3, 6,
                    // 403, 410 and 416 reveal two slots; 4, 404, 411 and 417 reveal three; 1, 11,
                    // 12, 32 and 425 reveal one.
                    switch (deviceType) {
                        case 1:
                        case 11:
                        case 12:
                        case 32:
                        case 425:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.devicecommon_Power_on);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        case 2:
                        case 402:
                        case 409:
                        case 415:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.devicecommon_Power_on);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        case 3:
                        case 6:
                        case 403:
                        case 410:
                        case 416:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.devicecommon_Power_on);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            containerDeviceOption2.setVisibility(View.VISIBLE);
                            txtOptionName2.setText(R.string.devicecommon_Power_on);
                            iconOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        case 4:
                        case 404:
                        case 411:
                        case 417:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.devicecommon_Power_on);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            containerDeviceOption2.setVisibility(View.VISIBLE);
                            txtOptionName2.setText(R.string.devicecommon_Power_on);
                            iconOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            containerDeviceOption3.setVisibility(View.VISIBLE);
                            txtOptionName3.setText(R.string.devicecommon_Power_on);
                            iconOption3.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        case 23:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.sound_and_light_alarm_activated);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        case 67:
                        case 405:
                        case 421:
                            // The icon number refines the socket types. Type 67 always gets the
                            // second slot, type 405 only when its icon number is 7 or 8, and type
                            // 421 never. For example, a type 405 with icon number 3 shows one
                            // slot, and one with icon number 8 shows two.
                            int productId = SmartHomeUtils.getIconNumber(deviceInfoBean);
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.devicecommon_Power_on);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            // Only some sockets have a USB switch
                            if (deviceType == 67 || (deviceType == 405 && (productId == 7 || productId == 8))) {
                                containerDeviceOption2.setVisibility(View.VISIBLE);
                                txtOptionName2.setText(R.string.UN);
                                iconOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            }
                            break;
                        case 68:
                        case 71:
                        case 431:
                        case 1042:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.devicecommon_Power_on);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        case 69:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.curtain_controller_exec_status_close);
                            iconOption1.setImageResource(R.drawable.curtain_motor_close);
                            containerDeviceOption2.setVisibility(View.VISIBLE);
                            txtOptionName2.setText(R.string.curtain_controller_exec_status_open);
                            iconOption2.setImageResource(R.drawable.curtain_motor_open);
                            containerDeviceOption3.setVisibility(View.VISIBLE);
                            txtOptionName3.setText(R.string.curtain_controller_exec_status_pause);
                            iconOption3.setImageResource(R.drawable.curtain_motor_stop);
                            break;
                        case 424:
                        case 769:
                        case 770:
                        case 771:
                        case 772:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            // All five gateway types share the first three mode slots; what
                            // follows depends on the exact type.
                            txtOptionName1.setText(R.string.gateway_at_home);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_home_mode);
                            containerDeviceOption2.setVisibility(View.VISIBLE);
                            txtOptionName2.setText(R.string.OutAway);
                            iconOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_out_mode);
                            containerDeviceOption3.setVisibility(View.VISIBLE);
                            txtOptionName3.setText(R.string.Disarm);
                            iconOption3.setImageResource(R.drawable.icon_heysmart_widget_provider_disalarm_mode);
                            // These gateways additionally have an indicator or night light option
                            if (deviceType == 770 || deviceType == 772 || deviceType == 424) {
                                // Types 770, 772 and 424 fill all six slots, with the fourth label
                                // chosen by type. Types 769 and 771 take the else branch and use
                                // five, so the two all-lights options move up to slots four and
                                // five.
                                containerDeviceOption4.setVisibility(View.VISIBLE);
                                if (deviceType == 772 || deviceType == 424) {
                                    txtOptionName4.setText(R.string.txt_gateway_indicator_light_on);
                                } else if (deviceType == 770) {
                                    txtOptionName4.setText(R.string.Turn_on_the_net);
                                }
                                iconOption4.setImageResource(R.drawable.icon_heysmart_widget_night_light_on);
                                containerDeviceOption5.setVisibility(View.VISIBLE);
                                txtOptionName5.setText(R.string.FlashLightApp);
                                iconOption5.setImageResource(R.drawable.icon_heysmart_widget_all_light_on);
                                containerDeviceOption6.setVisibility(View.VISIBLE);
                                txtOptionName6.setText(R.string.One_button_lights_off);
                                iconOption6.setImageResource(R.drawable.icon_heysmart_widget_all_light_off);
                            } else {
                                containerDeviceOption4.setVisibility(View.VISIBLE);
                                txtOptionName4.setText(R.string.FlashLightApp);
                                iconOption4.setImageResource(R.drawable.icon_heysmart_widget_all_light_on);
                                containerDeviceOption5.setVisibility(View.VISIBLE);
                                txtOptionName5.setText(R.string.One_button_lights_off);
                                iconOption5.setImageResource(R.drawable.icon_heysmart_widget_all_light_off);
                            }
                            break;
                        case 428:
                        case 1044:
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.txt_self_check);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_gas_check);
                            containerDeviceOption2.setVisibility(View.VISIBLE);
                            txtOptionName2.setText(R.string.Mute);
                            iconOption2.setImageResource(R.drawable.icon_heysmart_widget_gas_mute);
                            break;
                        case 2049:
                            // The camera type fills five slots. Its fifth label reuses the
                            // power-on icon.
                            containerDeviceOption1.setVisibility(View.VISIBLE);
                            txtOptionName1.setText(R.string.txt_ipc_alarm_switch);
                            iconOption1.setImageResource(R.drawable.icon_heysmart_widget_ipc_alarm_on);
                            containerDeviceOption2.setVisibility(View.VISIBLE);
                            txtOptionName2.setText(R.string.txt_ipc_mic_switch);
                            iconOption2.setImageResource(R.drawable.icon_heysmart_widget_ipc_mike_on);
                            containerDeviceOption3.setVisibility(View.VISIBLE);
                            txtOptionName3.setText(R.string.txt_ipc_speaker_switch);
                            iconOption3.setImageResource(R.drawable.icon_heysmart_widget_ipc_speaker_on);
                            containerDeviceOption4.setVisibility(View.VISIBLE);
                            txtOptionName4.setText(R.string.txt_ipc_encrypt_switch);
                            iconOption4.setImageResource(R.drawable.icon_heysmart_widget_ipc_encryp_on);
                            containerDeviceOption5.setVisibility(View.VISIBLE);
                            txtOptionName5.setText(R.string.txt_ipc_alarm_prompt_switch);
                            iconOption5.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        recyclerUnDeviceWidgetProvider.setAdapter(adapterUnDeviceWidgetProvider);
        // Tapping a candidate row toggles its option strip. Tapping the expanded row collapses it;
        // tapping another row moves the expansion there. notifyAdapters then rebinds both lists so
        // the change shows.
        recyclerUnDeviceWidgetProvider.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                if (position < 0 || position >= notInWidgetProviderDevices.size()) {
                    return;
                }
                DeviceInfoBean info = notInWidgetProviderDevices.get(position);
                if (Objects.equals(deviceShowOptions, info)) {
                    deviceShowOptions = null;
                } else {
                    deviceShowOptions = info;
                }
                notifyAdapters();
            }
        });
    }

    /**
     * Called only after the full device list has loaded, because the response is resolved against
     * DeviceManage. Without a login it starts reLogin instead of sending the request.
     */
    private void getDeviceWidgetProviderList() {
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(this);
            return;
        }
        EqSettingHelp.getDeviceWidgetProviderList(new DeviceWidgetProviderManagerActivity.GetDeviceWidgetProviderListCallback(this));
    }

    /**
     * Handles the saved widget list. The weak reference lets the activity be collected if it
     * closes while the request is in flight; a cleared reference then makes get() return null, and
     * the resulting NullPointerException is caught by the surrounding try and logged.
     */
    private static class GetDeviceWidgetProviderListCallback implements IoTCallback {
        private WeakReference<DeviceWidgetProviderManagerActivity> deviceWidgetProviderManagerActivity;

        public GetDeviceWidgetProviderListCallback(DeviceWidgetProviderManagerActivity deviceWidgetProviderListManagerActivity) {
            this.deviceWidgetProviderManagerActivity = new WeakReference<>(deviceWidgetProviderListManagerActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                SmartHomeUtils.shortErrTips(deviceWidgetProviderManagerActivity.get().getString(R.string.tips_err_device_widget_provider_get_fail));
                // View work is posted with runOnUiThread, so it runs on the main thread whatever
                // thread delivers the callback.
                deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
            try {
                // Any code other than 200 takes the error branch; only 200 builds a selection.
                if (response.getCode() == 200) {
                    String dataStr = response.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + dataStr);
                    // The data is expected to be a JSON array of objects. Any other shape throws
                    // into the outer catch, which only logs, so no progress dismissal is posted on
                    // that path.
                    JSONArray jsons = new JSONArray(dataStr);
                    int length = jsons.length();
                    final List<DeviceInfoBean> savedDevices = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = jsons.getJSONObject(i);
                        // Entries are matched by their deviceName through
                        // DeviceManage.getWifiDevice. An entry without that key, or one naming no
                        // known device, is dropped, so a saved device that is no longer known
                        // drops out of the selection shown.
                        if (json.has("deviceName")) {
                            DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(json.getString("deviceName"));
                            if (deviceInfoBean != null) {
                                savedDevices.add(deviceInfoBean);
                            }
                        }
                    }
                    // savedDevices is built here and only read inside the Runnable. It must be
                    // added to inWidgetProviderDevices before showDeviceList runs, because
                    // showDeviceList removes chosen devices from the candidates; in the opposite
                    // order, saved devices would also be listed as candidates.
                    deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deviceWidgetProviderManagerActivity.get().inWidgetProviderDevices.addAll(savedDevices);
                                deviceWidgetProviderManagerActivity.get().showDeviceList();
                                deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    // Non-200 codes show the load-failure tip. Code 401 additionally starts
                    // reLogin with the activity before the progress indicator is dismissed.
                    SmartHomeUtils.shortErrTips(deviceWidgetProviderManagerActivity.get().getString(R.string.tips_err_device_widget_provider_get_fail));
                    if (response.getCode() == 401) {
                        SmartHomeUtils.reLogin(deviceWidgetProviderManagerActivity.get());
                    }
                    deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                            } catch (Exception e2) {
                                BaseApplication.getMyApplication().getLogger().e(e2);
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
     * Requests page 1 with 100 devices per page and an empty string as the third argument. The
     * callback carries the page state and requests any further pages itself.
     */
    private void getDeviceList() {
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(this);
            return;
        }
        int pageNo = 1;
        int pageSize = 100;
        EqSettingHelp.listByAccount(pageNo, pageSize, "", new DeviceWidgetProviderManagerActivity.GetDevicesCallback(this, pageNo, pageSize));
    }

    /**
     * pageNo is advanced in place, and this same instance is passed as the callback for the next
     * page. One object therefore drives the whole paging sequence, and pageSize stays 100
     * throughout.
     */
    private static class GetDevicesCallback implements IoTCallback {
        private WeakReference<DeviceWidgetProviderManagerActivity> deviceWidgetProviderManagerActivity;
        private int pageNo;
        private int pageSize;

        public GetDevicesCallback(DeviceWidgetProviderManagerActivity deviceWidgetProviderManagerActivity, int pageNo, int pageSize) {
            this.deviceWidgetProviderManagerActivity = new WeakReference<>(deviceWidgetProviderManagerActivity);
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                // A failed page ends the chain. Neither the widget list nor showDeviceList is
                // reached, so both lists stay empty apart from later user edits.
                SmartHomeUtils.shortErrTips(deviceWidgetProviderManagerActivity.get().getString(R.string.tips_err_device_widget_provider_get_fail));
                deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
            try {
                if (response.getCode() == 200) {
                    String dataStr = response.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + dataStr);
                    JSONObject json = new JSONObject(dataStr);
                    // The response object holds this page's devices under data and the
                    // account-wide count under total; a missing key throws into the outer catch.
                    JSONArray jsons = json.getJSONArray("data");
                    int total = json.getInt("total");
                    // fastjson maps each element of the data array onto a DeviceInfoBean.
                    List<DeviceInfoBean> deviceInfoBeans = JSON.parseArray(jsons.toString(), DeviceInfoBean.class);
                    // Each page is handed to DeviceManage with its page number before the next
                    // request. DeviceManage thus holds the devices that getWifiDevice and
                    // getAllDevices later read.
                    DeviceManage.getInstance().initDevicePanel(deviceInfoBeans, pageNo);
                    // More pages remain while total exceeds the devices covered so far, pageNo
                    // times pageSize. For example, total 250 fetches pages 1, 2 and 3 (100, 200,
                    // 300 covered) and stops after page 3. Total 200 stops after page 2, and total
                    // 0 stops after page 1.
                    if (total > pageNo * pageSize) {
                        pageNo++;
                        EqSettingHelp.listByAccount(pageNo, pageSize, "", this);
                        // The progress indicator is shown while the next page loads. The callback
                        // that ends the chain dismisses it.
                        deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    deviceWidgetProviderManagerActivity.get().showHUDProgress();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    } else {
                        // Only after the last page is the saved widget list requested, and that
                        // response builds both lists.
                        deviceWidgetProviderManagerActivity.get().getDeviceWidgetProviderList();
                    }
                } else {
                    // Error codes are handled as in the widget-list callback: tip, reLogin on 401,
                    // then dismiss the progress indicator on the UI thread.
                    SmartHomeUtils.shortErrTips(deviceWidgetProviderManagerActivity.get().getString(R.string.tips_err_device_widget_provider_get_fail));
                    if (response.getCode() == 401) {
                        SmartHomeUtils.reLogin(deviceWidgetProviderManagerActivity.get());
                    }
                    deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                            } catch (Exception e2) {
                                BaseApplication.getMyApplication().getLogger().e(e2);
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
     * Builds the candidate list from every device DeviceManage holds. It is called from the
     * widget-list callback and appends to notInWidgetProviderDevices without clearing it first.
     */
    private void showDeviceList() {
        // The loop runs over a new ArrayList copy of getAllDevices, a snapshot separate from the
        // collection DeviceManage returns.
        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>(DeviceManage.getInstance().getAllDevices());
        for (DeviceInfoBean item : deviceInfoBeans) {
            // Devices whose owned value is anything other than 1 are skipped and never offered.
            if (item.getOwned() != 1) {
                continue;
            }
            // A device whose type is outside the list below is skipped. For example, type 8
            // passes, while a type not named there never becomes a candidate.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(item.getProductKey());
            // Only device types that support the widget are offered
            if (deviceType != 1 &&
                    deviceType != 2 &&
                    deviceType != 3 &&
                    deviceType != 4 &&
                    deviceType != 8 &&
                    deviceType != 10 &&
                    deviceType != 11 &&
                    deviceType != 12 &&
                    deviceType != 23 &&
                    deviceType != 67 &&
                    deviceType != 68 &&
                    deviceType != 69 &&
                    deviceType != 71 &&
                    deviceType != 32 &&
                    deviceType != 769 &&
                    deviceType != 770 &&
                    deviceType != 771 &&
                    deviceType != 772 &&
                    deviceType != 424 &&
                    deviceType != 1041 &&
                    deviceType != 1042 &&
                    deviceType != 6 &&
                    deviceType != 402 &&
                    deviceType != 403 &&
                    deviceType != 404 &&
                    deviceType != 405 &&
                    deviceType != 409 &&
                    deviceType != 410 &&
                    deviceType != 411 &&
                    deviceType != 1044 &&
                    deviceType != 2049 &&
                    deviceType != 415 &&
                    deviceType != 416 &&
                    deviceType != 417 &&
                    deviceType != 421 &&
                    deviceType != 425 &&
                    deviceType != 428
                    && deviceType != 431) {
                continue;
            }
            notInWidgetProviderDevices.add(item);
        }
        // Removing the chosen devices, matched by equals, keeps the two lists disjoint. This needs
        // inWidgetProviderDevices to be filled before the call.
        notInWidgetProviderDevices.removeAll(inWidgetProviderDevices);
        notifyAdapters();
    }

    /**
     * Runs after every list change. It toggles the empty placeholder, sizes the chosen list,
     * rebinds both adapters and rewrites both count labels.
     */
    private void notifyAdapters() {
        // With no candidates left, the candidate recycler is hidden and the no-device placeholder
        // shown in its place; any candidate brings the recycler back.
        if (notInWidgetProviderDevices.size() > 0) {
            recyclerUnDeviceWidgetProvider.setVisibility(View.VISIBLE);
            containerNoneDeviceAdd.setVisibility(View.GONE);
        } else {
            recyclerUnDeviceWidgetProvider.setVisibility(View.GONE);
            containerNoneDeviceAdd.setVisibility(View.VISIBLE);
        }
        adapterUnDeviceWidgetProvider.notifyDataSetChanged();

        // The chosen list doubles in height from 108 dp to 216 dp once it holds more than four
        // devices. For example, 4 devices keep 108 dp and 5 switch to 216 dp; dp2px converts the
        // value for this context.
        if (inWidgetProviderDevices.size() > 4) {
            ViewGroup.LayoutParams layoutParams = recyclerDeviceWidgetProvider.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(this, 216.0f);
            recyclerDeviceWidgetProvider.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerDeviceWidgetProvider.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(this, 108.0f);
            recyclerDeviceWidgetProvider.setLayoutParams(layoutParams);
        }
        adapterDeviceWidgetProvider.notifyDataSetChanged();
        // The labels read like "(3/8)" for chosen devices and "(12)" for candidates. The 8 matches
        // the limit enforced in onClick.
        txtTotalDeviceWidgetProvider.setText(getString(R.string.txt_total_device_widget_provider) + "(" + inWidgetProviderDevices.size() + "/8)");
        txtTotalUnDeviceWidgetProvider.setText(getString(R.string.txt_total_un_device_widget_provider) + "(" + notInWidgetProviderDevices.size() + ")");
    }

    /**
     * Builds the upload payload: one map per chosen device, in list order, holding iotId,
     * productKey and a properties list of propertyName and propertyIdentifier pairs chosen by
     * device type.
     */
    private void updateWidgetProviderList() {
        List<HashMap<String, Object>> widgetProviderList = new ArrayList<>();
        for (DeviceInfoBean item : inWidgetProviderDevices) {
            HashMap<String, Object> deviceParams = new HashMap<>();
            deviceParams.put("iotId", item.getIotId());
            deviceParams.put("productKey", item.getProductKey());
            List<HashMap<String, String>> properties = new ArrayList<>();
            int deviceType = SmartHomeUtils.productKeyToDeviceType(item.getProductKey());
            // For example, a type 405 device with icon number 8 gets PowerSwitch and USBSwitch_1,
            // and a type 770 gateway gets ArmModeControl, ZigbeeLightSwitch and NightlightSet.
            // Types without a case, such as 8, 10 and 1041, are still sent, with an empty
            // properties list.
            switch (deviceType) {
                case 1:
                case 12:
                case 425:
                    HashMap<String, String> light1Map = new HashMap<>();
                    light1Map.put("propertyName", "主灯开关");
                    light1Map.put("propertyIdentifier", "LightSwitch");
                    properties.add(light1Map);
                    break;
                case 2:
                case 402:
                case 409:
                case 415:
                    HashMap<String, String> switchPowerMap = new HashMap<>();
                    switchPowerMap.put("propertyName", "电源开关_1");
                    switchPowerMap.put("propertyIdentifier", "PowerSwitch_1");
                    properties.add(switchPowerMap);
                    break;

                case 3:
                case 6:
                case 403:
                case 410:
                case 416:
                    HashMap<String, String> switchPowerMap21 = new HashMap<>();
                    switchPowerMap21.put("propertyName", "电源开关_1");
                    switchPowerMap21.put("propertyIdentifier", "PowerSwitch_1");
                    properties.add(switchPowerMap21);
                    HashMap<String, String> switchPowerMap22 = new HashMap<>();
                    switchPowerMap22.put("propertyName", "电源开关_2");
                    switchPowerMap22.put("propertyIdentifier", "PowerSwitch_2");
                    properties.add(switchPowerMap22);
                    break;
                case 4:
                case 404:
                case 411:
                case 417:
                    HashMap<String, String> switchPowerMap31 = new HashMap<>();
                    switchPowerMap31.put("propertyName", "电源开关_1");
                    switchPowerMap31.put("propertyIdentifier", "PowerSwitch_1");
                    properties.add(switchPowerMap31);
                    HashMap<String, String> switchPowerMap32 = new HashMap<>();
                    switchPowerMap32.put("propertyName", "电源开关_2");
                    switchPowerMap32.put("propertyIdentifier", "PowerSwitch_2");
                    properties.add(switchPowerMap32);
                    HashMap<String, String> switchPowerMap33 = new HashMap<>();
                    switchPowerMap33.put("propertyName", "电源开关_3");
                    switchPowerMap33.put("propertyIdentifier", "PowerSwitch_3");
                    properties.add(switchPowerMap33);
                    break;
                case 11:
                    HashMap<String, String> light4 = new HashMap<>();
                    light4.put("propertyName", "主灯开关");
                    light4.put("propertyIdentifier", "LightSwitch");
                    properties.add(light4);
                    break;
                case 23:
                    HashMap<String, String> soundAndLightAlarm = new HashMap<>();
                    soundAndLightAlarm.put("propertyName", "报警控制");
                    soundAndLightAlarm.put("propertyIdentifier", "AlarmSwitch");
                    properties.add(soundAndLightAlarm);
                    break;
                case 32:
                    HashMap<String, String> lightSwitchMap = new HashMap<>();
                    lightSwitchMap.put("propertyName", "主灯开关");
                    lightSwitchMap.put("propertyIdentifier", "LightSwitch");
                    properties.add(lightSwitchMap);
                    break;
                case 67:
                case 405:
                case 421:
                    HashMap<String, String> socket3C = new HashMap<>();
                    socket3C.put("propertyName", "电源开关");
                    socket3C.put("propertyIdentifier", "PowerSwitch");
                    properties.add(socket3C);

                    int productId = SmartHomeUtils.getIconNumber(item);
                    // Same icon-number rule as in candidate binding: type 67 always gets the USB
                    // property, type 405 only with icon number 7 or 8, and type 421 never.
                    if (deviceType == 67 || (deviceType == 405 && (productId == 7 || productId == 8))) {
                        HashMap<String, String> usb = new HashMap<>();
                        usb.put("propertyName", "USB开关");
                        usb.put("propertyIdentifier", "USBSwitch_1");
                        properties.add(usb);
                    }
                    break;
                case 68:
                case 431:
                    HashMap<String, String> switchLight = new HashMap<>();
                    switchLight.put("propertyName", "电源开关");
                    switchLight.put("propertyIdentifier", "PowerSwitch");
                    properties.add(switchLight);
                    break;
                case 69:
                    HashMap<String, String> curtainOperation = new HashMap<>();
                    curtainOperation.put("propertyName", "窗帘操作模式");
                    curtainOperation.put("propertyIdentifier", "CurtainOperation");
                    properties.add(curtainOperation);
                    break;
                case 71:
                    HashMap<String, String> switchLight2 = new HashMap<>();
                    switchLight2.put("propertyName", "电源开关");
                    switchLight2.put("propertyIdentifier", "PowerSwitch");
                    properties.add(switchLight2);
                    break;
                case 424:
                case 769:
                case 770:
                case 771:
                case 772:
                    HashMap<String, String> armModeControl = new HashMap<>();
                    armModeControl.put("propertyName", "撤布防模式控制");
                    armModeControl.put("propertyIdentifier", "ArmModeControl");
                    properties.add(armModeControl);
                    HashMap<String, String> zigbeeLightSwitch = new HashMap<>();
                    zigbeeLightSwitch.put("propertyName", "一键控制ZIGBEE灯");
                    zigbeeLightSwitch.put("propertyIdentifier", "ZigbeeLightSwitch");
                    properties.add(zigbeeLightSwitch);
                    // Types 772 and 424 send NightlightSet with one propertyName, 770 with
                    // another, and 769 and 771 send only the first two properties.
                    if (deviceType == 772 || deviceType == 424) {
                        HashMap<String, String> nightlightSet = new HashMap<>();
                        nightlightSet.put("propertyName", "指示灯控制");
                        nightlightSet.put("propertyIdentifier", "NightlightSet");
                        properties.add(nightlightSet);
                    } else if (deviceType == 770) {
                        HashMap<String, String> nightlightSet = new HashMap<>();
                        nightlightSet.put("propertyName", "小夜灯控制");
                        nightlightSet.put("propertyIdentifier", "NightlightSet");
                        properties.add(nightlightSet);
                    }
                    break;
                case 428:
                    HashMap<String, String> gasMap1 = new HashMap<>();
                    gasMap1.put("propertyName", "设备自检");
                    gasMap1.put("propertyIdentifier", "selfCheck");
                    properties.add(gasMap1);
                    HashMap<String, String> gasMap2 = new HashMap<>();
                    gasMap2.put("propertyName", "静音");
                    gasMap2.put("propertyIdentifier", "Mute");
                    properties.add(gasMap2);
                    break;
                case 1042:
                    HashMap<String, String> switchPowerMap51 = new HashMap<>();
                    switchPowerMap51.put("propertyName", "开关控制");
                    switchPowerMap51.put("propertyIdentifier", "ON");
                    properties.add(switchPowerMap51);
                    break;
                case 1044:
                    HashMap<String, String> checkMap1 = new HashMap<>();
                    checkMap1.put("propertyName", "设备自检");
                    checkMap1.put("propertyIdentifier", "Check");
                    properties.add(checkMap1);
                    HashMap<String, String> checkMap2 = new HashMap<>();
                    checkMap2.put("propertyName", "静音");
                    checkMap2.put("propertyIdentifier", "Mute");
                    properties.add(checkMap2);
                    break;
                case 2049:
                    HashMap<String, String> ipcMap1 = new HashMap<>();
                    ipcMap1.put("propertyName", "报警开关");
                    ipcMap1.put("propertyIdentifier", "AlarmSwitch");
                    properties.add(ipcMap1);
                    HashMap<String, String> ipcMap2 = new HashMap<>();
                    ipcMap2.put("propertyName", "麦克风开关");
                    ipcMap2.put("propertyIdentifier", "MicSwitch");
                    properties.add(ipcMap2);
                    HashMap<String, String> ipcMap3 = new HashMap<>();
                    ipcMap3.put("propertyName", "扬声器开关");
                    ipcMap3.put("propertyIdentifier", "SpeakerSwitch");
                    properties.add(ipcMap3);
                    HashMap<String, String> ipcMap4 = new HashMap<>();
                    ipcMap4.put("propertyName", "报警提示开关");
                    ipcMap4.put("propertyIdentifier", "AlarmPromptSwitch");
                    properties.add(ipcMap4);
                    HashMap<String, String> ipcMap5 = new HashMap<>();
                    ipcMap5.put("propertyName", "视频加密开关");
                    ipcMap5.put("propertyIdentifier", "EncryptSwitch");
                    properties.add(ipcMap5);
                    break;
                default:
                    break;
            }
            deviceParams.put("properties", properties);
            widgetProviderList.add(deviceParams);
        }

        // An empty selection is still uploaded, as an empty list. The progress indicator is shown
        // right after the request is issued; the callback dismisses it.
        EqSettingHelp.updateDeviceWidgetProviderList(widgetProviderList, new UpdateDeviceWidgetProviderCallback(this));
        showHUDProgress();
    }

    /**
     * Handles the upload result, holding the activity weakly like the other callbacks so a closed
     * screen is not kept alive by the request.
     */
    private static class UpdateDeviceWidgetProviderCallback implements IoTCallback {
        private WeakReference<DeviceWidgetProviderManagerActivity> deviceWidgetProviderManagerActivity;

        public UpdateDeviceWidgetProviderCallback(DeviceWidgetProviderManagerActivity deviceWidgetProviderManagerActivity) {
            this.deviceWidgetProviderManagerActivity = new WeakReference<>(deviceWidgetProviderManagerActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                // On failure, the error tip and the progress dismissal both run inside the posted
                // Runnable.
                deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(deviceWidgetProviderManagerActivity.get().getString(R.string.operator_error));
                            deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
            try {
                if (response.getCode() == 200) {
                    deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // On success the chosen list instance is passed to
                                // HmDeviceAppWidgetProvider.setDevices, then the progress
                                // indicator is dismissed and the screen finishes. Edits are lost
                                // if the screen closes before this point.
                                SmartHomeUtils.shortSucceedTips(deviceWidgetProviderManagerActivity.get().getString(R.string.gpio_success));
                                HmDeviceAppWidgetProvider.setDevices(deviceWidgetProviderManagerActivity.get().inWidgetProviderDevices);
                                deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
                                deviceWidgetProviderManagerActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    // The response's localized message is preferred, with operator_error as the
                    // fallback when it is empty. aliErrCodeToast receives it together with the
                    // response code, and the screen stays open so the user can retry.
                    String msg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = deviceWidgetProviderManagerActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), msg, deviceWidgetProviderManagerActivity.get());
                    deviceWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deviceWidgetProviderManagerActivity.get().dismissHUMProgress();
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
}
