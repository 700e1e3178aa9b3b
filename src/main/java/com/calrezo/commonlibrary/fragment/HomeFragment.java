/*
 * Shows the signed-in account's devices on a home screen, with pull-to-refresh and per-device
 * rename and delete actions. Each resume or pull-down calls listByAccount. It asks EqSettingHelp
 * for the account's devices, parses the reply into DeviceInfoBean objects, hands them to
 * DeviceManage and posts initDevicePanel, which fills the list adapter or shows the empty view. A
 * long press on a device opens a popup whose choices lead to requestChangeName or unBind, and each
 * success reloads the list through listByAccount. Network callbacks post back through a Handler
 * before touching views, and the ButterKnife bindings made in onCreateView are released in
 * onDestroyView.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.commonlibrary.activity.deviceadd.BindAndUseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.calrezo.commonlibrary.adapter.MainDevicesAdapter;
import com.calrezo.commonlibrary.modle.ListMain;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe layout, registered in initWidget, calls onRefresh when
 * the user pulls down.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The inflated layout is kept across view recreation: onCreateView inflates only while this is
     * null and otherwise rebinds the same tree.
     */
    private View view;
    @BindView(R2.id.imageView)
    ImageView imageView;
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.btn_gw_light)
    LinearLayout btnGwLight;
    @BindView(R2.id.btn_light_o)
    LinearLayout btnLightO;
    @BindView(R2.id.btn_light_c)
    LinearLayout btnLightC;
    @BindView(R2.id.btn_home)
    LinearLayout btnHome;
    @BindView(R2.id.btn_away)
    LinearLayout btnAway;
    @BindView(R2.id.btn_disarm)
    LinearLayout btnDisarm;
    @BindView(R2.id.recycler_device)
    FamiliarRecyclerView recyclerDevice;
    @BindView(R2.id.recycler_scene)
    FamiliarRecyclerView recyclerScene;
    @BindView(R2.id.imageHomeBg)
    ImageView imageHomeBg;
    @BindView(R2.id.imageHomeArming)
    ImageView imageHomeArming;
    @BindView(R2.id.avi_home_arming)
    AVLoadingIndicatorView aviHomeArming;
    @BindView(R2.id.imageAwayBg)
    ImageView imageAwayBg;
    @BindView(R2.id.imageAwayArming)
    ImageView imageAwayArming;
    @BindView(R2.id.avi_home_away)
    AVLoadingIndicatorView aviHomeAway;
    @BindView(R2.id.imageDisarmBg)
    ImageView imageDisarmBg;
    @BindView(R2.id.imageDisarmArming)
    ImageView imageDisarmArming;
    @BindView(R2.id.avi_home_disarm)
    AVLoadingIndicatorView aviHomeDisarm;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.sub_Title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.title_tv_right)
    TextView titleTvRight;

    /**
     * Holds the result of the latest ButterKnife.bind; onDestroyView calls unbind on it, which
     * clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R2.id.tv_weather)
    com.calrezo.widget.view.AnimTextView tvWeather;
    @BindView(R2.id.tv_weather_temp)
    com.calrezo.widget.view.AnimTextView tvWeatherTemp;
    @BindView(R2.id.tv_weather_unit)
    com.calrezo.widget.view.AnimTextView tvWeatherUnit;
    @BindView(R2.id.tv_weather_address)
    com.calrezo.widget.view.AnimTextView tvWeatherAddress;
    @BindView(R2.id.tv_weather_other)
    com.calrezo.widget.view.AnimTextView tvWeatherOther;
    @BindView(R2.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R2.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R2.id.img_gw_light)
    ImageView imageGwLight;
    @BindView(R2.id.img_gw_light_bg)
    ImageView imageGwLightBg;
    @BindView(R2.id.tv_gw_light)
    TextView tvGwLight;
    @BindView(R2.id.rl_Gw_light)
    RelativeLayout rlGwLight;
    @BindView(R2.id.img_light_O)
    ImageView imageLightO;
    @BindView(R2.id.img_light_O_bg)
    ImageView imageLightOBg;
    @BindView(R2.id.tv_light_O)
    TextView tvLightO;
    @BindView(R2.id.rl_light_O)
    RelativeLayout rlLightO;
    @BindView(R2.id.img_light_C)
    ImageView imageLightC;
    @BindView(R2.id.img_light_C_bg)
    ImageView imageLightCBg;
    @BindView(R2.id.tv_light_C)
    TextView tvLightC;
    @BindView(R2.id.rl_light_C)
    RelativeLayout rlLightC;
    @BindView(R2.id.tv_home)
    TextView tvHome;
    @BindView(R2.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R2.id.tv_away)
    TextView tvAway;
    @BindView(R2.id.rl_away)
    RelativeLayout rlAway;
    @BindView(R2.id.tv_disarm)
    TextView tvDisarm;
    @BindView(R2.id.rl_disarm)
    RelativeLayout rlDisarm;

    private MainDevicesAdapter mainDevicesAdapter;
    private Bundle mBundle = new Bundle();
    /**
     * Backing list handed to the adapter when it is built; initDevicePanel clears and refills this
     * same object rather than replacing it, so the adapter and fragment keep sharing one
     * reference.
     */
    private List<ListMain> listMainList;
    /**
     * Most recent long-press popup, kept so the item-click listener can dismiss it after a choice;
     * each long press builds a new one and overwrites this field.
     */
    private CommonPopupWindow popupWindow;
    @BindView(R2.id.ll_device)
    LinearLayout llDevice;
    @BindView(R2.id.icl_no_device)
    RelativeLayout iclNoDevice;
    @BindView(R2.id.nestedScrollParentLayout)
    ScrollView nestedScrollParentLayout;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;

    @BindView(R2.id.view1)
    View viewTopLine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and only on the first call; later calls reuse the stored
        // tree, and the bind below runs on every call because onDestroyView unbinds each time.
        if (view == null) {
            view = inflater.inflate(R.layout.common_fragment_home, null);
        }
        //绑定
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.getMyApplication().getLogger().e("onViewCreated");
        // Relies on the bindings made in onCreateView, which always runs before onViewCreated, so
        // every bound field used in initWidget is set.
        initWidget(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the device list on every resume while logged in, so devices added or removed on
        // other screens show up on return; when logged out no request is made and the list stays
        // as it was.
        if (LoginBusiness.isLogin()) {
            listByAccount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which sets the bound fields to null; late network callbacks rely
        // on this through the swipeLayout check in initDevicePanel.
        unbinder.unbind();
    }

    /**
     * Sets up the title bar icons and colours, the pull-to-refresh behaviour and the device list
     * with its adapter and long-press handler; it must run after binding because it dereferences
     * bound views.
     */
    private void initWidget(View view) {
        //初始化视图
        imageAwayArming.setVisibility(View.GONE);
        imageDisarmArming.setVisibility(View.GONE);
        imageHomeArming.setVisibility(View.GONE);
        titleBarTitleSpinner.setVisibility(View.GONE);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarTitleSpinner.setTextColor(getResources().getColor(R.color.class_V));
        titleBarTitle.setText(getResources().getString(R.string.Home));
        titleBarTitle.setTextColor(getResources().getColor(R.color.class_V));
        titleBarReturn.setImageResource(R.mipmap.home_menu);
        titleBarReturn.setVisibility(View.GONE);
        titleBarMore.setImageResource(R.mipmap.home_add);
        titleBarTitle.setVisibility(View.VISIBLE);
        titleBarShare.setImageResource(R.drawable.icon1);
        titleBarShare.setVisibility(View.VISIBLE);
        titleBarShare.setColorFilter(getResources().getColor(R.color.btn_regist_color));
        titleBarTitleSpinner.setTextColor(getResources().getColor(R.color.class_V));

        // The spinner gets the twelve mockData labels, although it was set to GONE above.
        titleBarTitleSpinner.setItems(mockData());
        //下拉刷新
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED);
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeLayout.setOnRefreshListener(this);
        // A pull of 100 px triggers onRefresh, and the indicator comes to rest 200 px from the top
        // without scaling.
        swipeLayout.setDistanceToTriggerSync(100);
        swipeLayout.setProgressViewEndTarget(false, 200);


        listMainList = new ArrayList<>();
        recyclerDevice.setItemAnimator(new LandingAnimator());
        // Nested scrolling is off, so the device list scrolls with the outer ScrollView instead of
        // on its own; nestedScrollParentLayout's scroll offset is later used to place the
        // long-press popup.
        recyclerDevice.setHasFixedSize(true);
        recyclerDevice.setNestedScrollingEnabled(false);    //禁止滑动

        mainDevicesAdapter = new MainDevicesAdapter(getActivity(), listMainList);
        recyclerDevice.setAdapter(mainDevicesAdapter);
        // Long presses supply the pressed view, its ListMain and its adapter position, all of
        // which deviceOnLongClick needs to build and position the popup.
        mainDevicesAdapter.setOnItemLongClickListener((view1, main,position1) -> deviceOnLongClick(view1, main,position1));
    }

    /**
     * Builds a popup listing two actions for the pressed device. The strings list is both the
     * adapter data and what the click listener compares against to choose an action, and the popup
     * position is worked out from the item's position and the scroll offset.
     */
    private void deviceOnLongClick(View view, ListMain main,int position1) {
        DeviceInfoBean deviceInfoBean = main.getDeviceInfoBean();

        List<String> strings = new ArrayList<>();
        strings.add(getActivity().getString(R.string.Modify_name));
        strings.add(getActivity().getString(R.string.Delete_device));
        final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_familiar_recycler, null);
        final FamiliarRecyclerView recyclerConditions = popupView.findViewById(R.id.recycler_conditions);
        // Each row shows the label at its position from strings, so the row order matches the
        // order the labels were added.
        FamiliarEasyAdapter easyAdapter = new FamiliarEasyAdapter<String>(getActivity(), R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView text_condition = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i( strings.get(position));
                text_condition.setText(strings.get(position));

            }
        };

        recyclerConditions.setOnItemClickListener((itemView, itemHolder, position0) -> {
            BaseApplication.getMyApplication().getLogger().i("点击那个？"+ strings.get(position0));
            // The action is picked by comparing the clicked label text with the localized resource
            // strings, so the labels must stay distinct from each other.
            if (strings.get(position0).equals(getActivity().getString(R.string.Modify_name)) ){
                // The device's nickname is shown when set; an empty one falls back to the product
                // name, and the delete branch below uses the same rule for the dialog title.
                String deviceName = deviceInfoBean.getNickName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = deviceInfoBean.getProductName();
                }
                ((CommonMainActivity) getActivity()).showChangeNameDialog(strings.get(position0), "", deviceName, (v1, dialogView) -> {
                    String deviceName1 = ((ClearEditText) dialogView.findViewById(R.id.edit0)).getText().toString();
                    BaseApplication.getMyApplication().getLogger().e("deviceName:" + deviceName1);
                    // An empty name is rejected with a tip, and no rename request is sent.
                    if (SmartHomeUtils.isEmptyString(deviceName1)) {
                        SmartHomeUtils.shortErrTips("备注名不能为空");
                        return;
                    }
                    requestChangeName(deviceInfoBean.getIotId(), deviceName1);
                });
            }else if (strings.get(position0).equals(getActivity().getString(R.string.Delete_device))){
                String deviceName = deviceInfoBean.getNickName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = deviceInfoBean.getProductName();
                }
                final MLAlertDialog.Builder builder = new MLAlertDialog.Builder(getActivity());
                builder.setTitle(deviceName);
                builder.setMessage(getString(R.string.gateway_Make_sure_the_device_is_deleted));
                // Unbinding starts only from the confirm button; the cancel button closes the
                // dialog with no request.
                builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                    unBind(deviceInfoBean.getIotId());
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> { });
                builder.create();
                builder.show();
            }else if (strings.get(position0).equals(getActivity().getString(R.string.Check_firmware_upgrade))){
            }
            // The popup is dismissed after any item click; the rename and delete dialogs have
            // already been shown by then, so they stay open on their own.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });
        recyclerConditions.setAdapter(easyAdapter);
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(popupView)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // Show the popup below the item when there is room for it, otherwise above it
        int indexH = position1/3;
        // indexH is position1 divided by 3 with integer division; position 7 gives 2. With scrollY
        // 0, popup height 300, item height 200 and a scene list height of 0, height = 0 + 300 -
        // 2*200 - 0 = -100. That selects the else branch, which shifts the popup up by 300 + 200
        // so its bottom meets the item's top.
        int height = nestedScrollParentLayout.getScrollY() + popupWindow.getHeight() - indexH*view.getMeasuredHeight()
                - recyclerScene.getHeight();
        if (height >= 0) {
            popupWindow.showAsDropDown(view, 0, 0);
        } else {
            popupWindow.showAsDropDown(view, 0, -(popupWindow.getHeight() + view.getMeasuredHeight()));
        }
    }
    /**
     * Shows the progress indicator, then asks EqSettingHelp to unbind the device. Both callbacks
     * hide the indicator, so it never stays up after a reply or failure. Only code 200 counts as
     * success and triggers a list reload; any other code shows the error tip with the response's
     * localized message.
     */
    public void unBind(String deviceId) {
        CommonMainActivity.showProgress();
        EqSettingHelp.requestUnbind(deviceId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                // The IoT callback can run off the main thread, so hiding the progress and showing
                // the toast are posted to the main looper. The tips here and in requestChangeName
                // take their text from the application: the fragment may be detached by then.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonMainActivity.hideProgress();
                        SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error));
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
                // Logged on every response, whatever the code; the code check happens in the
                // posted runnable.
                Log.d("EqSettingHelp", "Success");
                // The code is read on the callback thread and captured, so the posted runnable
                // does not need to query the response again for the branch.
                int code = ioTResponse.getCode();
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonMainActivity.hideProgress();
                        if (code == 200) {
                            SmartHomeUtils.shortSucceedTips(BaseApplication.getMyApplication().obtainString(R.string.gpio_success));
                            listByAccount();
                        } else {
                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error) +" " + ioTResponse.getLocalizedMsg());
                        }
                    }
                });
            }
        });
    }
    /**
     * Follows the same pattern as unBind without a progress indicator: code 200 shows a success
     * tip and reloads the list, any other code or a failure shows an error tip, and all tips are
     * posted to the main looper.
     */
    public void requestChangeName(String deviceId, String name) {
        EqSettingHelp.requestChangeName(deviceId, name, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error));
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Logs both the response and the request serialized to JSON, plus the response
                // message, for debugging rename replies.
                BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(response) + "\t" + response.getMessage() + "\nrequest:" + UsefullUtill.getJSONStr(request));
                int code = response.getCode();
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            SmartHomeUtils.shortSucceedTips(BaseApplication.getMyApplication().obtainString(R.string.gpio_success));
                            listByAccount();
                        } else {
                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error) +" " + response.getLocalizedMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the account's devices with the fixed arguments 1, 100 and an empty string. Every
     * outcome ends in initDevicePanel posted through mHandler, with either the parsed list or
     * null, so the refresh indicator is always stopped.
     */
    final void listByAccount() {
        EqSettingHelp.listByAccount(1, 100, "", new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                mHandler.post(() -> initDevicePanel(null));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                int code = response.getCode();
                String message = response.getLocalizedMsg();
                // A non-200 code, null data or data that is not a JSONObject is handled as in
                // onFailure: initDevicePanel(null) stops the refresh indicator.
                if (code != 200) {
                    // A non-200 code also shows the response's localized message as an error tip
                    // before the panel is reset.
                    mHandler.post(() -> SmartHomeUtils.shortErrTips(message));
                    mHandler.post(() -> initDevicePanel(null));
                    return;
                }
                Object data = response.getData();
                if (null == data) {
                    mHandler.post(() -> initDevicePanel(null));
                    return;
                }
                if (!(data instanceof JSONObject)) {
                    mHandler.post(() -> initDevicePanel(null));
                    return;
                }
                try {
                    // The device array sits under the inner "data" key of the response body and is
                    // mapped to DeviceInfoBean with fastjson. A missing key or a parse error lands
                    // in the catch, which is logged and handled as in onFailure.
                    List<DeviceInfoBean> infoBeans
                            = JSON.parseArray(((JSONObject)data).getJSONArray("data").toString(), DeviceInfoBean.class);
                    // DeviceManage receives the parsed list on the callback thread before the UI
                    // update is posted; the same list object is then passed to initDevicePanel.
                    DeviceManage.getInstance().initDevicePanel(infoBeans);
                    mHandler.post(() -> initDevicePanel(infoBeans));
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                    mHandler.post(() -> initDevicePanel(null));
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment
     * instance. listByAccount posts through it, while unBind and requestChangeName build
     * main-looper handlers explicitly.
     */
    Handler mHandler = new Handler();

    /**
     * Applies a fetched device list to the screen: it stops the refresh indicator, toggles between
     * the empty view and the device section, and rebuilds the adapter's items from the beans.
     */
    final void initDevicePanel(List<DeviceInfoBean> infoBeans) {
        // After onDestroyView the bound fields are null, so a reply that arrives once the view is
        // gone returns here without touching any view.
        if (swipeLayout == null)
        {
            return;
        }
        // The indicator is stopped before any branch, so every result, including the null passed
        // on failures, ends the pull-to-refresh animation.
        swipeLayout.setRefreshing(false);
        // An empty result shows the empty view and returns before the list is touched, so
        // listMainList keeps its previous items while hidden.
        if (SmartHomeUtils.isEmptyList(infoBeans)) {
            iclNoDevice.setVisibility(View.VISIBLE);
            llDevice.setVisibility(View.GONE);
            return;
        } else {
            iclNoDevice.setVisibility(View.GONE);
            llDevice.setVisibility(View.VISIBLE);
        }
        BaseApplication.getMyApplication().getLogger().d("是多少");

        // The shared list is cleared and refilled in the server's order, one ListMain per bean, so
        // duplicates in the reply become duplicate rows.
        listMainList.clear();
        for (int i = 0; i < infoBeans.size(); i++) {
            DeviceInfoBean infoBean = infoBeans.get(i);
            BaseApplication.getMyApplication().getLogger().d(infoBean.toString());
            listMainList.add(new ListMain(infoBean));
        }
        // The adapter is given the same list object it already holds, after it has been mutated in
        // place.
        mainDevicesAdapter.setResults(listMainList);
    }

    /**
     * Returns twelve labels, "Item:0" through "Item:11", for the title spinner.
     */
    private List<String> mockData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            data.add("Item:" + i);
        }
        return data;
    }

/**
 * Bound to nine views through ButterKnife; the branches below act on title_bar_more, which opens
 * the add-device chooser, and title_bar_share, which asks for camera access.
 */
@OnClick({R2.id.title_bar_return, R2.id.btn_gw_light, R2.id.btn_light_o, R2.id.btn_light_c, R2.id.btn_home, R2.id.btn_away, R2.id.btn_disarm, R2.id.title_bar_more, R2.id.title_bar_share})
public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.title_bar_more) {
        openActivity(AddDeviceChoose2Activity.class);
    } else if (id == R.id.title_bar_share) {
        ((com.calrezo.commonlibrary.activity.CommonMainActivity) getActivity()).checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> grantedPermission) {
                // The scanner is reached through the Router URL "page/scan" rather than an
                // explicit Intent.
                Router.getInstance().toUrl(HomeFragment.this.getContext(), "page/scan");
            }
            @Override
            public void onDenied(ArrayList<PermissionEnum> deniedPermission) {

            }
        }, PermissionEnum.CAMERA);
    }
}
    /**
     * Handles only request code 1. When the result carries a productKey, its productKey,
     * deviceName and token extras are copied into a new Bundle and BindAndUseActivity is started
     * with them. A null Intent or a missing productKey starts nothing, while null deviceName or
     * token values are copied as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            BaseApplication.getMyApplication().getLogger().d("onActivityResult");
            if (data != null && data.getStringExtra("productKey") != null) {
                Bundle bundle = new Bundle();
                bundle.putString("productKey", data.getStringExtra("productKey"));
                bundle.putString("deviceName", data.getStringExtra("deviceName"));
                bundle.putString("token", data.getStringExtra("token"));
                Intent intent = new Intent(getActivity(), BindAndUseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Called by the swipe layout on pull-down; when logged in, listByAccount's callbacks end in
     * initDevicePanel, which stops the indicator.
     */
    @Override
    public void onRefresh() {
        if (LoginBusiness.isLogin()) {
            listByAccount();
        }
    }
}
