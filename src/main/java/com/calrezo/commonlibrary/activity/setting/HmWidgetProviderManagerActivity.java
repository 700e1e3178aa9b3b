/*
 * Shows two server-fetched lists, one of scenes and one of devices, that the server returns as
 * added to widgets. Both lists reload on every resume through EqSettingHelp. Each result arrives
 * in a static callback that holds the activity only through a WeakReference. The callback refills
 * the list field that the matching adapter was built on, then posts showSceneList or
 * showDeviceList to the UI thread, which collapses the list and refreshes the adapter. Fold
 * buttons switch each list between 108dp and 216dp, add buttons open the scene or device managers,
 * and tapping a device opens a popup whose option rows depend on its device type.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both click and touch listener for its five header and section buttons. onCreate must run
 * initView before initEven, because initEven wires listeners and adapters onto the views that
 * initView looks up.
 */
public class HmWidgetProviderManagerActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    //场景
    private CardView containerSceneWidgetProvider;
    private TextView titleScene;
    private ImageView imgFoldControl;
    private FamiliarRecyclerView recyclerScenes;
    private CardView containerSceneWidgetProviderAdd;
    private ImageView imgAddWidgetProviderScene;
    //设备
    private CardView containerDeviceWidgetProvider;
    private TextView titleDevice;
    private ImageView imgDeviceFoldControl;
    private FamiliarRecyclerView recyclerDevice;
    private CardView containerDeviceWidgetProviderAdd;
    private ImageView imgAddWidgetProviderDevice;
    /**
     * Backing list of the device adapter. The device callback clears and refills this same
     * instance. Reassigning the field after initEven would leave the adapter showing the old list.
     */
    private List<DeviceInfoBean> inWidgetProviderDevices;
    /**
     * Backing list of the scene adapter. It keeps the same single-instance rule as the device
     * list: the scene callback clears and refills it in place.
     */
    private List<SceneInfoBean> inWidgetProviderScenes;
    private FamiliarEasyAdapter<SceneInfoBean> adapterSceneWidgetProvider;
    private FamiliarEasyAdapter<DeviceInfoBean> adapterDeviceWidgetProvider;
    /**
     * True while the device list sits at the collapsed 108dp height. onClick flips it, and
     * showDeviceList sets it back to true after every reload so the flag matches the unfold icon.
     */
    private boolean isFold = true;
    /**
     * Scene counterpart of isFold. It is flipped by the scene fold button and reset to true by
     * showSceneList.
     */
    private boolean isFoldScene = true;
    /**
     * The options popup now showing, if any. It is kept so the next device tap can dismiss it
     * before building a new one.
     */
    private CommonPopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_widget_provider_manager);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, means the lists are fetched again after returning from
        // the manager screens that the add buttons open.
        getSceneAppWidgetList();
        getDeviceWidgetList();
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
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id, called with 300, are
        // logged and dropped. Every branch below therefore runs only for accepted clicks.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }
        // Scene fold toggle. From the collapsed state a click sets the list height to 216dp, twice
        // the 108dp collapsed height, and shows the fold icon. The next click restores 108dp and
        // the unfold icon.
        if (id == R.id.img_fold_control) {
            if (isFoldScene) {
                ViewGroup.LayoutParams layoutParams = recyclerScenes.getLayoutParams();
                layoutParams.height = UsefullUtill.dp2px(this, 216);
                recyclerScenes.setLayoutParams(layoutParams);
                isFoldScene = false;
                imgFoldControl.setImageResource(R.drawable.icon_heysmart_fold);
            } else {
                ViewGroup.LayoutParams layoutParams = recyclerScenes.getLayoutParams();
                layoutParams.height = UsefullUtill.dp2px(this, 108);
                recyclerScenes.setLayoutParams(layoutParams);
                isFoldScene = true;
                imgFoldControl.setImageResource(R.drawable.icon_heysmart_unfold);
            }
            return;
        }
        // Opens the scene manager. No result is read back; the scene list is refetched by onResume
        // when this screen returns.
        if (id == R.id.img_add_widget_provider_scene) {
            openActivity(SceneWidgetProviderManagerActivity.class);
            return;
        }

        // Device fold toggle. It mirrors the scene one, using isFold and recyclerDevice with the
        // same 108dp and 216dp heights.
        if (id == R.id.img_device_fold_control) {
            if (isFold) {
                ViewGroup.LayoutParams layoutParams = recyclerDevice.getLayoutParams();
                layoutParams.height = UsefullUtill.dp2px(this, 216);
                recyclerDevice.setLayoutParams(layoutParams);
                isFold = false;
                imgDeviceFoldControl.setImageResource(R.drawable.icon_heysmart_fold);
            } else {
                ViewGroup.LayoutParams layoutParams = recyclerDevice.getLayoutParams();
                layoutParams.height = UsefullUtill.dp2px(this, 108);
                recyclerDevice.setLayoutParams(layoutParams);
                isFold = true;
                imgDeviceFoldControl.setImageResource(R.drawable.icon_heysmart_unfold);
            }
            return;
        }

        // Opens the device manager. As with scenes, the refreshed list comes from the onResume
        // reload.
        if (id == R.id.img_add_widget_provider_device) {
            openActivity(DeviceWidgetProviderManagerActivity.class);
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% on ACTION_DOWN and returns to full size on
        // ACTION_UP or ACTION_CANCEL. The cancel case stops a gesture taken over by a parent from
        // leaving the button shrunk.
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
        // Returning false leaves the event unconsumed, so the view's OnClickListener still gets
        // the click after the scale change.
        return false;
    }


    /**
     * Looks up every view in common_activity_widget_provider_manager. It has to run after
     * setContentView, since findViewById finds nothing before the layout is set.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        //场景
        containerSceneWidgetProvider = (CardView) findViewById(R.id.container_scene_widget_provider);
        titleScene = (TextView) findViewById(R.id.title_scene);
        imgFoldControl = (ImageView) findViewById(R.id.img_fold_control);
        recyclerScenes = (FamiliarRecyclerView) findViewById(R.id.recycler_scenes);
        containerSceneWidgetProviderAdd = (CardView) findViewById(R.id.container_scene_widget_provider_add);
        imgAddWidgetProviderScene = (ImageView) findViewById(R.id.img_add_widget_provider_scene);
        //设备
        containerDeviceWidgetProvider = (CardView) findViewById(R.id.container_device_widget_provider);
        titleDevice = (TextView) findViewById(R.id.title_device);
        imgDeviceFoldControl = (ImageView) findViewById(R.id.img_device_fold_control);
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_devices);
        containerDeviceWidgetProviderAdd = (CardView) findViewById(R.id.container_device_widget_provider_add);
        imgAddWidgetProviderDevice = (ImageView) findViewById(R.id.img_add_widget_provider_device);
    }

    /**
     * Sets the title, registers this activity as click and touch listener on the five buttons,
     * then builds both adapters over new empty lists. The lists fill in later, when the onResume
     * requests answer.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.txt_mine_small_components);
        titleBarReturn.setOnClickListener(this);
        imgFoldControl.setOnClickListener(this);
        imgAddWidgetProviderScene.setOnClickListener(this);
        imgDeviceFoldControl.setOnClickListener(this);
        imgAddWidgetProviderDevice.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        imgFoldControl.setOnTouchListener(this);
        imgAddWidgetProviderScene.setOnTouchListener(this);
        imgDeviceFoldControl.setOnTouchListener(this);
        imgAddWidgetProviderDevice.setOnTouchListener(this);

        // The lists are created before the adapters that wrap them. Callbacks later fill these
        // same objects, and showSceneList or showDeviceList notifies the adapters.
        inWidgetProviderScenes = new ArrayList<>();
        inWidgetProviderDevices = new ArrayList<>();
        //场景
        adapterSceneWidgetProvider = new FamiliarEasyAdapter<SceneInfoBean>(this, R.layout.common_item_device_widget_provider, inWidgetProviderScenes) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // Ignores a bind for a position outside the current list size, so a stale position
                // never reaches get().
                if (position < 0 || position >= inWidgetProviderScenes.size()) {
                    return;
                }
                holder.findView(R.id.container_device_icon);
                ImageView imgIcon = (ImageView) holder.findView(R.id.icon_device);
                ImageView imgDelete = (ImageView) holder.findView(R.id.icon_delete);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                imgDelete.setVisibility(View.INVISIBLE);
                imgIcon.setBackgroundResource(0);
                imgDelete.setPadding(0, 0, 0, 0);
                SceneInfoBean sceneInfoBean = inWidgetProviderScenes.get(position);
                txtDeviceName.setText(sceneInfoBean.getName());
                String icon = sceneInfoBean.getIcon();
                // A scene with a null or empty icon falls back to a fixed default icon URL before
                // the rewrite below.
                if (TextUtils.isEmpty(icon)) {
                    icon = "https://images.example/icons/scen_icon_1.png";
                }
                // Rewrites the icon URL to its component variant. A URL containing scen_icon_3
                // becomes scen_component_3, and link_icon_3 also becomes scen_component_3. A URL
                // with neither fragment loads unchanged.
                icon = icon.replace("scen_icon_", "scen_component_").replace("link_icon_", "scen_component_");
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgIcon, icon, true);
            }
        };
        recyclerScenes.setAdapter(adapterSceneWidgetProvider);
        //设备
        adapterDeviceWidgetProvider = new FamiliarEasyAdapter<DeviceInfoBean>(this, R.layout.common_item_device_widget_provider, inWidgetProviderDevices) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if (position < 0 || position >= inWidgetProviderDevices.size()) {
                    return;
                }
                holder.findView(R.id.container_device_icon);
                ImageView imgIcon = (ImageView) holder.findView(R.id.icon_device);
                ImageView imgDelete = (ImageView) holder.findView(R.id.icon_delete);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                imgDelete.setVisibility(View.INVISIBLE);
                DeviceInfoBean deviceInfoBean = inWidgetProviderDevices.get(position);
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgIcon,
                        SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()),
                        SmartHomeUtils.getIconNumber(deviceInfoBean),
                        R.drawable.icon_white_loading);
                // The label is DeviceInfoBean.toString(), so the text shown here follows whatever
                // that method returns.
                txtDeviceName.setText(deviceInfoBean.toString());
            }
        };
        recyclerDevice.setAdapter(adapterDeviceWidgetProvider);

        // Only the device list reacts to item taps; the scene list has no item listener. The tap
        // position is checked against the list again inside showPopupDeviceOptions.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                showPopupDeviceOptions(view, position);
            }
        });
    }

    private void getSceneAppWidgetList() {
        // Without a login session it calls reLogin and sends no request, so the scene list keeps
        // its current contents.
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(this);
            return;
        }
        // The callback receives this activity only through a WeakReference, so a pending request
        // does not hold a finished activity in memory.
        EqSettingHelp.getLivingAppwidgetList(new GetSceneAppWidgetListCallback(this));
    }

    /**
     * 获取手机微件添加的小部件列表
     */
    private void getDeviceWidgetList() {
        // Same login guard as the scene request: no session means reLogin and no fetch.
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(this);
            return;
        }
        EqSettingHelp.getDeviceWidgetProviderList(new GetDeviceWidgetProviderListCallback(this));
    }


    /**
     * 获取手机微件添加的小部件列表回调
     */
    private static class GetDeviceWidgetProviderListCallback implements IoTCallback {
        /**
         * Weak link to the activity. get() returns null once the activity has been collected. Each
         * use sits inside a try block, so the resulting exception is only logged.
         */
        private WeakReference<HmWidgetProviderManagerActivity> hmWidgetProviderManagerActivity;

        public GetDeviceWidgetProviderListCallback(HmWidgetProviderManagerActivity activity) {
            this.hmWidgetProviderManagerActivity = new WeakReference<>(activity);
        }

        /**
         * On a transport failure it logs, shows the device error tip, and posts dismissHUMProgress
         * to the UI thread. The device list is left as it was.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                SmartHomeUtils.shortErrTips(hmWidgetProviderManagerActivity.get().getString(R.string.tips_err_device_widget_provider_get_fail));
                hmWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hmWidgetProviderManagerActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception eas) {
                BaseApplication.getMyApplication().getLogger().e(eas);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            try {
                // Any code other than 200 shows the error tip, and 401 also triggers reLogin. In
                // both cases the progress HUD is dismissed and the method returns before the list
                // is touched.
                if (ioTResponse.getCode() != 200) {
                    SmartHomeUtils.shortErrTips(hmWidgetProviderManagerActivity.get().getString(R.string.tips_err_device_widget_provider_get_fail));
                    if (ioTResponse.getCode() == 401) {
                        SmartHomeUtils.reLogin(hmWidgetProviderManagerActivity.get());
                    }
                    hmWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                hmWidgetProviderManagerActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }
                // The body must be a JSON array. A parse failure jumps to the outer catch before
                // the clear below runs, so the previous device list stays intact.
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONArray jsonArray = new JSONArray(data);
                int length = jsonArray.length();
                // The list is rebuilt from scratch on each successful response, so entries never
                // pile up across repeated resumes.
                hmWidgetProviderManagerActivity.get().inWidgetProviderDevices.clear();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Entries without deviceName are skipped, and names that
                    // DeviceManage.getWifiDevice resolves to null are dropped. For example, three
                    // entries where one lacks deviceName and one is unknown locally leave a single
                    // device.
                    if (jsonObject.has("deviceName")) {
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(jsonObject.getString("deviceName"));
                        if (deviceInfoBean != null) {
                            hmWidgetProviderManagerActivity.get().inWidgetProviderDevices.add(deviceInfoBean);
                        }
                    }
                }
                // View work is posted with runOnUiThread. showDeviceList refreshes the adapter
                // first, then the HUD is dismissed.
                hmWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hmWidgetProviderManagerActivity.get().showDeviceList();
                            hmWidgetProviderManagerActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }


    /**
     * 获取手机微件添加的场景回调
     */
    private static class GetSceneAppWidgetListCallback implements IoTCallback {
        /**
         * Scene result handler with the same weak-reference rule as the device callback. Unlike
         * that callback, it never calls dismissHUMProgress.
         */
        private WeakReference<HmWidgetProviderManagerActivity> hmWidgetProviderManagerActivity;

        public GetSceneAppWidgetListCallback(HmWidgetProviderManagerActivity activity) {
            this.hmWidgetProviderManagerActivity = new WeakReference<>(activity);
        }

        /**
         * On a transport failure it only logs and shows the scene error tip; the scene list is
         * unchanged.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                SmartHomeUtils.shortErrTips(hmWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
            } catch (Exception eas) {
                BaseApplication.getMyApplication().getLogger().e(eas);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            try {
                // A non-200 code shows the tip, and 401 also calls reLogin. It returns before
                // clearing, so the old scenes stay.
                if (ioTResponse.getCode() != 200) {
                    SmartHomeUtils.shortErrTips(hmWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
                    if (ioTResponse.getCode() == 401) {
                        SmartHomeUtils.reLogin(hmWidgetProviderManagerActivity.get());
                    }
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);

                // Unlike the device callback, the clear runs before parsing. A body that fails to
                // parse therefore leaves the scene list empty.
                hmWidgetProviderManagerActivity.get().inWidgetProviderScenes.clear();
                JSONArray jsonArray = new JSONArray(data);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each array element is read as a string and mapped to SceneInfoBean by
                    // getModelFromJSONStr. A null result is skipped, so the list can be shorter
                    // than the array.
                    SceneInfoBean sceneInfoBean = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), SceneInfoBean.class);
                    if (sceneInfoBean != null) {
                        hmWidgetProviderManagerActivity.get().inWidgetProviderScenes.add(sceneInfoBean);
                    }
                }
                // Posts showSceneList to the UI thread; any exception there is logged.
                hmWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hmWidgetProviderManagerActivity.get().showSceneList();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * Resets the device section to its collapsed state after each reload. The fold control is
     * visible only with more than four devices: five show it, four hide it. INVISIBLE keeps its
     * layout space.
     */
    private void showDeviceList() {
        if (inWidgetProviderDevices.size() > 4) {
            imgDeviceFoldControl.setVisibility(View.VISIBLE);
        } else {
            imgDeviceFoldControl.setVisibility(View.INVISIBLE);
        }
        // Height goes back to 108dp, with isFold true and the unfold icon, even if the user had
        // expanded the list before the reload.
        ViewGroup.LayoutParams layoutParams = recyclerDevice.getLayoutParams();
        layoutParams.height = UsefullUtill.dp2px(this, 108);
        recyclerDevice.setLayoutParams(layoutParams);
        isFold = true;
        imgDeviceFoldControl.setImageResource(R.drawable.icon_heysmart_unfold);
        adapterDeviceWidgetProvider.notifyDataSetChanged();
    }

    /**
     * Scene counterpart of showDeviceList. It uses the same four-item threshold, 108dp reset and
     * unfold icon, driven by isFoldScene.
     */
    private void showSceneList() {
        if (inWidgetProviderScenes.size() > 4) {
            imgFoldControl.setVisibility(View.VISIBLE);
        } else {
            imgFoldControl.setVisibility(View.INVISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = recyclerScenes.getLayoutParams();
        layoutParams.height = UsefullUtill.dp2px(this, 108);
        recyclerScenes.setLayoutParams(layoutParams);
        isFoldScene = true;
        imgFoldControl.setImageResource(R.drawable.icon_heysmart_unfold);
        adapterSceneWidgetProvider.notifyDataSetChanged();
    }


    /**
     * 弹出设备操作
     */
    private void showPopupDeviceOptions(View view, int position) {
        // Dismisses any earlier popup first, so at most one options popup is open at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // An out-of-range position is logged and ignored before any view is inflated.
        if (position < 0 || position >= inWidgetProviderDevices.size()) {
            BaseApplication.getMyApplication().getLogger().d("err position:" + position);
            return;
        }
        DeviceInfoBean deviceInfoBean = inWidgetProviderDevices.get(position);
        if (deviceInfoBean == null) {
            return;
        }
        // The device type derived from the product key selects which of the six option rows become
        // visible. A type with no matching case leaves every row at the layout's default
        // visibility.
        int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
        View popView = LayoutInflater.from(this).inflate(R.layout.common_popu_device_options, null);
        View containerOption1 = popView.findViewById(R.id.container_device_option1);
        ImageView imgOption1 = (ImageView) popView.findViewById(R.id.icon_option1);
        TextView txtOptionName1 = (TextView) popView.findViewById(R.id.txt_option_name1);
        View containerOption2 = popView.findViewById(R.id.container_device_option2);
        ImageView imgOption2 = (ImageView) popView.findViewById(R.id.icon_option2);
        TextView txtOptionName2 = (TextView) popView.findViewById(R.id.txt_option_name2);
        View containerOption3 = popView.findViewById(R.id.container_device_option3);
        ImageView imgOption3 = (ImageView) popView.findViewById(R.id.icon_option3);
        TextView txtOptionName3 = (TextView) popView.findViewById(R.id.txt_option_name3);
        View containerOption4 = popView.findViewById(R.id.container_device_option4);
        ImageView imgOption4 = (ImageView) popView.findViewById(R.id.icon_option4);
        TextView txtOptionName4 = (TextView) popView.findViewById(R.id.txt_option_name4);

        View containerOption5 = popView.findViewById(R.id.container_device_option5);
        ImageView imgOption5 = (ImageView) popView.findViewById(R.id.icon_option5);
        TextView txtOptionName5 = (TextView) popView.findViewById(R.id.txt_option_name5);
        View containerOption6 = popView.findViewById(R.id.container_device_option6);
        ImageView imgOption6 = (ImageView) popView.findViewById(R.id.icon_option6);
        TextView txtOptionName6 = (TextView) popView.findViewById(R.id.txt_option_name6);


        // Each case shows a leading run of option rows, starting at row 1, and sets their labels
        // and icons. None of the rows receives a click listener in this method.
        switch (deviceType) {
            case 1:
            case 11:
            case 12:
            case 32:
            case 425: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.devicecommon_Power_on);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
            case 2:
            case 402:
            case 409:
            case 415: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.devicecommon_Power_on);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
            case 3:
            case 6:
            case 403:
            case 410:
            case 416: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.devicecommon_Power_on);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                //第2路
                containerOption2.setVisibility(View.VISIBLE);
                txtOptionName2.setText(R.string.devicecommon_Power_on);
                imgOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
            case 4:
            case 404:
            case 411:
            case 417: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.devicecommon_Power_on);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                //第2路
                containerOption2.setVisibility(View.VISIBLE);
                txtOptionName2.setText(R.string.devicecommon_Power_on);
                imgOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                //第3路
                containerOption3.setVisibility(View.VISIBLE);
                txtOptionName3.setText(R.string.devicecommon_Power_on);
                imgOption3.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
            case 23: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.sound_and_light_alarm_activated);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
            case 67:
            case 405:
            case 421: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.devicecommon_Power_on);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                int iconid = SmartHomeUtils.getIconNumber(deviceInfoBean);
                // Row 2 appears for type 67 always, and for type 405 only when getIconNumber
                // returns 7 or 8. Type 421 and other 405 icon numbers get row 1 alone.
                if (deviceType == 67
                        || (deviceType == 405 && (iconid == 7 || iconid == 8))) {
                    containerOption2.setVisibility(View.VISIBLE);
                    txtOptionName2.setText(R.string.UN);
                    imgOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                }
            }
            break;
            case 68:
            case 71:
            case 431:
            case 1042: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.devicecommon_Power_on);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
            case 69: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.curtain_controller_exec_status_close);
                imgOption1.setImageResource(R.drawable.curtain_motor_close);
                containerOption2.setVisibility(View.VISIBLE);
                txtOptionName2.setText(R.string.curtain_controller_exec_status_open);
                imgOption2.setImageResource(R.drawable.curtain_motor_open);
                containerOption3.setVisibility(View.VISIBLE);
                txtOptionName3.setText(R.string.curtain_controller_exec_status_pause);
                imgOption3.setImageResource(R.drawable.curtain_motor_stop);
                break;
            }
            case 424:
            case 769:
            case 770:
            case 771:
            case 772: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.gateway_at_home);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_provider_home_mode);
                containerOption2.setVisibility(View.VISIBLE);
                txtOptionName2.setText(R.string.OutAway);
                imgOption2.setImageResource(R.drawable.icon_heysmart_widget_provider_out_mode);
                containerOption3.setVisibility(View.VISIBLE);
                txtOptionName3.setText(R.string.Disarm);
                imgOption3.setImageResource(R.drawable.icon_heysmart_widget_provider_disalarm_mode);
                // Types 770, 772 and 424 get six rows. Row 4 reads the indicator-light string for
                // 772 and 424, and Turn_on_the_net for 770. Types 769 and 771 get five rows, with
                // the two light options moved up to rows 4 and 5.
                if (deviceType == 770 || deviceType == 772 || deviceType == 424) {
                    containerOption4.setVisibility(View.VISIBLE);
                    if (deviceType == 772 || deviceType == 424) {
                        txtOptionName4.setText(R.string.txt_gateway_indicator_light_on);
                    } else if (deviceType == 770) {
                        txtOptionName4.setText(R.string.Turn_on_the_net);
                    }
                    imgOption4.setImageResource(R.drawable.icon_heysmart_widget_night_light_on);
                    containerOption5.setVisibility(View.VISIBLE);
                    txtOptionName5.setText(R.string.FlashLightApp);
                    imgOption5.setImageResource(R.drawable.icon_heysmart_widget_all_light_on);
                    containerOption6.setVisibility(View.VISIBLE);
                    txtOptionName6.setText(R.string.One_button_lights_off);
                    imgOption6.setImageResource(R.drawable.icon_heysmart_widget_all_light_off);
                } else {
                    containerOption4.setVisibility(View.VISIBLE);
                    txtOptionName4.setText(R.string.FlashLightApp);
                    imgOption4.setImageResource(R.drawable.icon_heysmart_widget_all_light_on);
                    containerOption5.setVisibility(View.VISIBLE);
                    txtOptionName5.setText(R.string.One_button_lights_off);
                    imgOption5.setImageResource(R.drawable.icon_heysmart_widget_all_light_off);
                }
                break;
            }
            case 428:
            case 1044: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.txt_self_check);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_gas_check);
                containerOption2.setVisibility(View.VISIBLE);
                txtOptionName2.setText(R.string.Mute);
                imgOption2.setImageResource(R.drawable.icon_heysmart_widget_gas_mute);
                break;
            }
            case 2049: {
                containerOption1.setVisibility(View.VISIBLE);
                txtOptionName1.setText(R.string.txt_ipc_alarm_switch);
                imgOption1.setImageResource(R.drawable.icon_heysmart_widget_ipc_alarm_on);
                containerOption2.setVisibility(View.VISIBLE);
                txtOptionName2.setText(R.string.txt_ipc_mic_switch);
                imgOption2.setImageResource(R.drawable.icon_heysmart_widget_ipc_mike_on);
                containerOption3.setVisibility(View.VISIBLE);
                txtOptionName3.setText(R.string.txt_ipc_speaker_switch);
                imgOption3.setImageResource(R.drawable.icon_heysmart_widget_ipc_speaker_on);
                containerOption4.setVisibility(View.VISIBLE);
                txtOptionName4.setText(R.string.txt_ipc_encrypt_switch);
                imgOption4.setImageResource(R.drawable.icon_heysmart_widget_ipc_encryp_on);
                containerOption5.setVisibility(View.VISIBLE);
                txtOptionName5.setText(R.string.txt_ipc_alarm_prompt_switch);
                imgOption5.setImageResource(R.drawable.icon_heysmart_widget_provider_power_on);
                break;
            }
        }
        // The popup spans the full width and wraps its content height.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(popView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // Items at positions 0 to 3 open the popup directly below the tapped view. From position 4
        // on, the y offset is minus 1.5 times the item height: an item 100px tall gives an offset
        // of -150.
        if (position < 4) {
            popupWindow.showAsDropDown(view, 0, 0);
        } else {
            popupWindow.showAsDropDown(view, 0, (int) (-view.getHeight() * 1.5));
        }

    }
}
