/*
 * Shows the add-device screen: a title bar over a tab strip and pager of seven category pages,
 * each listing selectable Wi-Fi, Zigbee and NB device types from a fixed table keyed by page
 * position. While the screen is in the foreground, it runs local network discovery. Each
 * discovered device is checked against mDeviceList, then against a cloud filter request, and
 * accepted devices go into one of two found-device lists depending on whether they need further
 * network setup. Cloud replies are handed to the UI thread through one shared Handler. The title
 * bar's return button closes the screen, and the more button opens a search screen with the same
 * launch extras.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.ilop.demo.page.device.FilterCallBack;
import com.aliyun.iot.ilop.demo.page.device.bean.FoundDeviceListItem;
import com.aliyun.iot.ilop.demo.page.device.bean.SupportDeviceListItem;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.bean.DeviceType;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.scrollview.MyScrollView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加设备界面
 */
public class AddDeviceChooseActivity extends BaseActivity {
    private static String CODE = "link://router/connectConfig";
    /**
     * Created with the activity on its thread, so every Runnable posted from the network callbacks
     * below runs on that thread and can touch views and lists.
     */
    Handler mHandler = new Handler();
    @BindView(R.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R.id.title_tv_right)
    TextView titleTvRight;
    @BindView(R.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.sub_title_bar_title)
    TextView subTitleBarTitle;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    /**
     * Keys here are productKey followed directly by deviceName; while this stays null,
     * isDeviceBound treats no device as bound.
     */
    private ArrayList<String> mDeviceList;
    private ArrayList<FoundDeviceListItem> mFoundDeviceListItems;// 发现的设备(不需要二次配网)
    private ArrayList<FoundDeviceListItem> mFoundDeviceNeedEnrolleeListItems;// 发现的设备(需要二次配网)

    /**
     * Replaced wholesale by parseSupportDeviceListFromSever on a successful reply, not appended
     * to.
     */
    ArrayList<SupportDeviceListItem> mSupportDeviceListItems;
    private List<DeviceType> deviceTypeList;

    /**
     * setContentView must run before ButterKnife.bind so the annotated views exist, and bind must
     * run before initViews, which uses titleBarTitle and titleBarMore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_add_device_choose);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 50);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //设置view pager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is attached before setupWithViewPager so the tab strip can build one tab per
        // page, labelled by getPageTitle.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        //tab layout
        tabLayout = (DachshundTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        titleBarTitle.setText(R.string.Select_device);//选择设备
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setImageResource(R.drawable.icon_device_search);
        // Starting with empty lists means the discovery callbacks never see null even before the
        // first onResume replaces them.
        mFoundDeviceListItems = new ArrayList<>();
        mFoundDeviceNeedEnrolleeListItems = new ArrayList<>();
        mSupportDeviceListItems = new ArrayList<>();
    }

    /**
     * 获取支持的产品
     */
    private void getSupportDeviceListFromSever() {
        Map<String, Object> params = new HashMap<>();
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/productInfo/getByAppKey")
                .setApiVersion("1.1.3")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ALog.d("TAG", "onFailure");
                mHandler.post(() -> {
                    fillSupportDeviceLL();
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                ALog.d("TAG", "onResponse");
                final int code = ioTResponse.getCode();
                final String msg = ioTResponse.getMessage();
                if (code == 200) {
                    final Object object = ioTResponse.getData();
                    if (object != null) {
                        if (object instanceof JSONArray) {
                            JSONArray data = (JSONArray) object;
                            // Assigned on the callback's thread before the post below, so the
                            // queued fillSupportDeviceLL reads the freshly parsed list.
                            mSupportDeviceListItems = parseSupportDeviceListFromSever(data);
                        }
                    }
                    mHandler.post(() -> {
                        fillSupportDeviceLL();
                    });
                    return;
                }
                mHandler.post(() -> {
                    SmartHomeUtils.shortInfoTips("code = " + code + " msg =" + msg);
                });
            }
        });
    }

    /**
     * 填充支持设备
     */
    final void fillSupportDeviceLL() {
        // A null or empty supported list returns early and leaves deviceTypeList with its previous
        // contents instead of clearing it.
        if (SmartHomeUtils.isEmptyList(mSupportDeviceListItems)) {
            return;
        }
        // Cleared first so each fill rebuilds the list from the current items rather than adding
        // to an earlier fill.
        deviceTypeList.clear();
        for (final SupportDeviceListItem listItem : mSupportDeviceListItems) {
            //TODO 显示支持的设备列表
            deviceTypeList.add(new DeviceType(false, 0, SmartHomeUtils.productKeyToDeviceType(listItem.productKey), "", 1, listItem.deviceName));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                Log.d("TAG", "onActivityResult");
                String productKey = null;
                if (data.getStringExtra("productKey") != null) {
                    productKey = data.getStringExtra("productKey");
                    String deviceName = data.getStringExtra("deviceName");
                    Intent intent = new Intent(getApplicationContext(), BindAndUseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productKey", productKey);
                    bundle.putString("deviceName", deviceName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * 设备是否绑定
     *
     * @param productKeyDeviceName productKey + deviceName
     */
    private boolean isDeviceBound(String productKeyDeviceName) {
        if (mDeviceList == null) return false;
        return mDeviceList.contains(productKeyDeviceName);
    }

    /**
     * 填充找到的设备
     */
    private void fillFoundDeviceLL() {

        for (int i = 0; i < mFoundDeviceListItems.size(); i++) {
        }
        for (int i = 0; i < mFoundDeviceNeedEnrolleeListItems.size(); i++) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the no-provisioning list and the enrollee list and restarts discovery.
        LocalDeviceMgr.getInstance().getLanDevices();
        mFoundDeviceListItems = new ArrayList<>();
        mFoundDeviceNeedEnrolleeListItems = new ArrayList<>();
        LocalDeviceMgr.getInstance().startDiscovery(this, new IDiscoveryListener() {
            @Override
            public void onLocalDeviceFound(final DeviceInfo deviceInfo) {
                Log.d("TAG", deviceInfo.toString());
                final FoundDeviceListItem listItem = new FoundDeviceListItem();
                listItem.deviceName = deviceInfo.deviceName;
                listItem.productKey = deviceInfo.productKey;
                listItem.deviceInfo = deviceInfo;
                // Devices reported as local get status "need_bind"; enrollee devices below get
                // "need_connect", marking which list they belong to.
                listItem.deviceStatus = "need_bind";
                // A bound single device ends this callback with return, while the enrollee loop
                // below uses continue so the rest of its batch is still checked.
                if (isDeviceBound(deviceInfo.productKey + deviceInfo.deviceName)) return;
                filterDevice(deviceInfo.productKey, deviceInfo.deviceName, new FilterCallBack() {
                    @Override
                    public void onExist() {
                        mFoundDeviceListItems.add(listItem);
                        fillFoundDeviceLL();
                    }

                    @Override
                    public void onNotExist() {
                        // A device the server does not accept is not stored, but the found-device
                        // display is still refreshed.
                        fillFoundDeviceLL();
                    }
                });
            }

            @Override
            public void onEnrolleeDeviceFound(List<DeviceInfo> deviceList) {
                Log.d("TAG", deviceList.toString());
                DeviceInfo deviceInfo;
                for (int i = 0; i < deviceList.size(); i++) {
                    deviceInfo = deviceList.get(i);
                    final FoundDeviceListItem listItem = new FoundDeviceListItem();
                    listItem.deviceStatus = "need_connect";
                    listItem.deviceInfo = deviceInfo;
                    listItem.deviceName = deviceInfo.deviceName;
                    listItem.productKey = deviceInfo.productKey;
                    if (isDeviceBound(deviceInfo.productKey + deviceInfo.deviceName)) continue;
                    filterDevice(deviceInfo.productKey, deviceInfo.deviceName, new FilterCallBack() {
                        @Override
                        public void onExist() {
                            mFoundDeviceNeedEnrolleeListItems.add(listItem);
                            fillFoundDeviceLL();
                        }

                        @Override
                        public void onNotExist() {
                            fillFoundDeviceLL();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    /**
     * 过滤设备
     */
    private void filterDevice(final String pk, final String dn, final FilterCallBack callback) {
        List<Map<String, String>> devices = new ArrayList<>();
        // Sized for the two keys put into it.
        Map<String, String> map = new HashMap<>(2);
        map.put("productKey", pk);
        map.put("deviceName", dn);
        devices.add(map);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/enrollee/product/filter")
                .setApiVersion("1.0.2")
                .addParam("iotDevices", devices)
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //网络失败不进行回调

            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (200 != ioTResponse.getCode()) return;
                if (!(ioTResponse.getData() instanceof JSONArray)) return;
                JSONArray productKeyList = (JSONArray) ioTResponse.getData();
                if (productKeyList != null && productKeyList.length() > 0) {
                    ALog.d("JC", "有返回数据，表示服务端支持此pk，dn");
                    mHandler.post(() -> {
                        callback.onExist();
                    });
                } else {
                    mHandler.post(() -> {
                        callback.onNotExist();
                    });
                }
            }
        });
    }

    /**
     * Parses each array element on its own. An element that is not an object, or that lacks "name"
     * or "productKey", is printed and skipped while the rest are kept. For example, three elements
     * where the middle one has no productKey yield two items. An empty array yields an empty list.
     */
    final ArrayList<SupportDeviceListItem> parseSupportDeviceListFromSever(JSONArray data) {
        ArrayList<SupportDeviceListItem> supportDeviceListItems = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = null;
            try {
                object = data.getJSONObject(i);
                SupportDeviceListItem supportDeviceListItem = new SupportDeviceListItem();

                // The item is added only after both reads succeed, so a half-filled item never
                // reaches the list.
                supportDeviceListItem.deviceName = object.getString("name");
                supportDeviceListItem.productKey = object.getString("productKey");
                supportDeviceListItems.add(supportDeviceListItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return supportDeviceListItems;
    }

    @OnClick({R.id.title_bar_return, R.id.title_bar_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            //搜索设备
            openActivity(AddDeviceChoose2Activity.class, getIntent().getExtras());
        }
    }

    /**
     * One pager page. It is built by newInstance with its pager position, and that position picks
     * which device types appear in its three grids.
     */
    public static class PageFragment extends BaseFragment {
        /**
         * Created in onCreateView and released in onDestroyView, so each view creation is matched
         * by exactly one unbind.
         */
        Unbinder unbinder;
        @BindView(R.id.recycler_wifi_device)
        FamiliarRecyclerView recyclerWifiDevice;
        @BindView(R.id.recycler_sub_device)
        FamiliarRecyclerView recyclerSubDevice;
        @BindView(R.id.recycler_nb_device)
        FamiliarRecyclerView recyclerNbDevice;
        @BindView(R.id.nested_scroll_parent_layout)
        MyScrollView nestedScrollParentLayout;

        /**
         * Each adapter is built around its list object. initData appends into those same objects
         * and then notifies, so the lists must not be reassigned after the adapters exist.
         */
        private FamiliarEasyAdapter<DeviceType> mSubAdapter;
        private List<DeviceType> subList;
        private FamiliarEasyAdapter<DeviceType> mWifiAdapter;
        private List<DeviceType> wifiList;
        private FamiliarEasyAdapter<DeviceType> mNbAdapter;
        private List<DeviceType> nbList;

        /**
         * The page's position, read from the "num" argument in onViewCreated; it falls back to 1
         * when no arguments are set.
         */
        private int mNum;
        private TextView tvheadtitle;
        private String deviceMac;

        /**
         * A public no-argument constructor lets the fragment framework recreate the page, and its
         * position then comes back from the arguments.
         */
        public PageFragment() {
            mNum = 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to its container
            // itself.
            View root = inflater.inflate(R.layout.common_fragment_add_device_chooce, container, false);
            unbinder = ButterKnife.bind(this, root);


            return root;
        }

        /**
         * Storing the position in the arguments bundle, not a field, lets it survive the page
         * being recreated by the framework.
         */
        public static PageFragment newInstance(int num) {

            PageFragment fragment = new PageFragment();

            Bundle args = new Bundle();
            args.putInt("num", num);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Positions follow PAGE_TITLES order, 0 being the "all" tab. Every condition is "0 or k",
         * so position 0 gets every entry and each other position gets its own subset. For example,
         * position 2 adds only the Zigbee types 1, 10 and 11, so the Wi-Fi and NB grids are
         * hidden. Position 5 adds only Wi-Fi type 2049. The call runs once per view creation on
         * freshly made lists, so entries do not pile up.
         */
        private void initData(int positon) {
            if (positon == 0 || positon == 6) {
                wifiList.add(new DeviceType(false, 0, 770, "", 3));
                wifiList.add(new DeviceType(false, 0, 771, ""));
                wifiList.add(new DeviceType(false, 0, 772, ""));
            }
            if (positon == 0 || positon == 1) {
                wifiList.add(new DeviceType(false, 0, 1042, ""));
            }
            if (positon == 0 || positon == 4) {
                wifiList.add(new DeviceType(false, 0, 1043, ""));
            }
            if (positon == 0 || positon == 3) {
                wifiList.add(new DeviceType(false, 0, 1044, ""));
                wifiList.add(new DeviceType(false, 0, 1045, ""));
                wifiList.add(new DeviceType(false, 0, 1046, ""));
                wifiList.add(new DeviceType(false, 0, 428, ""));
            }
            if (positon == 0 || positon == 6) {
                wifiList.add(new DeviceType(false, 0, 100, ""));
            }
            if (positon == 0 || positon == 5) {
                wifiList.add(new DeviceType(false, 0, 2049, ""));
            }
            if (positon == 0 || positon == 3) {
                nbList.add(new DeviceType(false, 0, 3000, ""));
                nbList.add(new DeviceType(false, 0, 3001, ""));
                nbList.add(new DeviceType(false, 0, 3002, ""));
                nbList.add(new DeviceType(false, 0, 3003, ""));
            }
            if (positon == 0 || positon == 2) {
                subList.add(new DeviceType(true, 0, 1, ""));
            }
            if (positon == 0 || positon == 1) {
                subList.add(new DeviceType(true, 0, 2, ""));
                subList.add(new DeviceType(true, 0, 3, ""));
                subList.add(new DeviceType(true, 0, 4, ""));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 17, ""));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 17, "", 3));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 18, ""));
                subList.add(new DeviceType(true, 0, 18, "", 3));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 19, ""));
                subList.add(new DeviceType(true, 0, 19, "", 3));
                subList.add(new DeviceType(true, 0, 20, ""));
                subList.add(new DeviceType(true, 0, 20, "", 3));
            }
            if (positon == 0 || positon == 4) {
                subList.add(new DeviceType(true, 0, 21, ""));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 22, ""));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 22, "", 3));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 23, ""));
                subList.add(new DeviceType(true, 0, 24, ""));
            }
            if (positon == 0 || positon == 6) {
                subList.add(new DeviceType(true, 0, 28, ""));
            }
            if (positon == 0 || positon == 4) {
                subList.add(new DeviceType(true, 0, 26, ""));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 49, ""));
            }
            if (positon == 0 || positon == 6) {
                subList.add(new DeviceType(true, 0, 50, ""));
            }
            if (positon == 0 || positon == 1) {
                subList.add(new DeviceType(true, 0, 67, ""));
                subList.add(new DeviceType(true, 0, 68, ""));
                subList.add(new DeviceType(true, 0, 431, ""));
            }
            if (positon == 0 || positon == 2) {
                subList.add(new DeviceType(true, 0, 10, ""));
            }
            if (positon == 0 || positon == 6) {
                subList.add(new DeviceType(true, 0, 69, ""));
            }
            if (positon == 0 || positon == 3) {
                subList.add(new DeviceType(true, 0, 70, ""));
                subList.add(new DeviceType(true, 0, 420, ""));
            }
            if (positon == 0 || positon == 1) {
                subList.add(new DeviceType(true, 0, 71, ""));
            }
            if (positon == 0 || positon == 2) {
                subList.add(new DeviceType(true, 0, 11, ""));
            }
            if (positon == 0 || positon == 1) {
                subList.add(new DeviceType(true, 0, 16, ""));
                subList.add(new DeviceType(true, 0, 9, ""));
                subList.add(new DeviceType(true, 0, 13, ""));
                subList.add(new DeviceType(true, 0, 15, ""));
            }
            if (positon == 0 || positon == 6) {
                subList.add(new DeviceType(true, 0, 14, ""));
            }
            // Visibility is set both ways so the outcome depends only on whether each list is
            // empty after filling.
            recyclerWifiDevice.setVisibility(View.VISIBLE);
            recyclerSubDevice.setVisibility(View.VISIBLE);
            recyclerNbDevice.setVisibility(View.VISIBLE);
            if (SmartHomeUtils.isEmptyList(wifiList)) {
                recyclerWifiDevice.setVisibility(View.GONE);
            }
            if (SmartHomeUtils.isEmptyList(subList)) {
                recyclerSubDevice.setVisibility(View.GONE);
            }
            if (SmartHomeUtils.isEmptyList(nbList)) {
                recyclerNbDevice.setVisibility(View.GONE);
            }
            // The adapters were created while the lists were still empty, so they must be told the
            // contents changed.
            mSubAdapter.notifyDataSetChanged();
            mWifiAdapter.notifyDataSetChanged();
            mNbAdapter.notifyDataSetChanged();
        }

        /**
         * Inflates a header with no parent and sets its title. tvheadtitle is overwritten on every
         * call, so after onViewCreated it refers to the last header built, the NB one.
         */
        public View getHeadView(final Context mContext, String str) {
            View headLayout = getLayoutInflater().inflate(R.layout.headview_add_device_choose, null);
            tvheadtitle = (TextView) headLayout.findViewById(R.id.tv_head_title_s);
            tvheadtitle.setText(str);
            return headLayout;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
            wifiList = new ArrayList<>();
            subList = new ArrayList<>();
            nbList = new ArrayList<>();
            // Nested scrolling is turned off so the enclosing scroll view handles scrolling for
            // this grid.
            recyclerWifiDevice.setNestedScrollingEnabled(false);
            recyclerWifiDevice.setHasFixedSize(true);
            recyclerWifiDevice.addHeaderView(getHeadView(getActivity(), getString(R.string.WiFi_Device)));
            //TODO WiFi设备列表
            mWifiAdapter = new FamiliarEasyAdapter<DeviceType>(getActivity(), R.layout.item_grid_scene, wifiList) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    final DeviceType showBean = wifiList.get(position);
                    final TextView tvSceneName = (TextView) holder.findView(R.id.tv_txt);
                    final ImageView sceneImg = (ImageView) holder.findView(R.id.image_icon);
                    final AVLoadingIndicatorView imgChose = (AVLoadingIndicatorView) holder.findView(R.id.avi);
                    final ImageView ivSceneName = (ImageView) holder.findView(R.id.image_scene);
                    ivSceneName.setVisibility(View.GONE);
                    imgChose.setVisibility(View.GONE);
                    // The false flag matches the false first argument initData gives Wi-Fi and NB
                    // types, while the Zigbee adapter passes true, matching its true entries.
                    final String name = SmartHomeUtils.typeToNikeName(false, showBean.getDeviceType());
                    tvSceneName.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.condition_device_name_color));
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), sceneImg, showBean.getDeviceType(), showBean.getIconNumber(), R.drawable.bg_custom_layout_send);
                    tvSceneName.setText(name);
                }
            };
            recyclerWifiDevice.setAdapter(mWifiAdapter);
            // Tapping a Wi-Fi or NB item closes the hosting activity; tapping a Zigbee item has no
            // effect.
            recyclerWifiDevice.setOnItemClickListener((familiarRecyclerView, view1, i) -> {
                final DeviceType wifiBean = wifiList.get(i);
                getActivity().finish();
            });
            recyclerSubDevice.setHasFixedSize(true);
            recyclerSubDevice.addHeaderView(getHeadView(getActivity(), getString(R.string.Zigbee_Device)));
            //TODO Zigbee设备列表
            mSubAdapter = new FamiliarEasyAdapter<DeviceType>(getActivity(), R.layout.item_grid_scene, subList) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    final DeviceType showBean = subList.get(position);

                    final TextView tvSceneName = (TextView) holder.findView(R.id.tv_txt);
                    final ImageView sceneImg = (ImageView) holder.findView(R.id.image_icon);
                    final AVLoadingIndicatorView imgChose = (AVLoadingIndicatorView) holder.findView(R.id.avi);
                    final ImageView ivSceneName = (ImageView) holder.findView(R.id.image_scene);
                    ivSceneName.setVisibility(View.GONE);
                    imgChose.setVisibility(View.GONE);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), sceneImg, showBean.getDeviceType(), showBean.getIconNumber(), R.drawable.bg_custom_layout_send);
                    tvSceneName.setText(SmartHomeUtils.typeToNikeName(true, showBean.getDeviceType()));
                }
            };
            recyclerSubDevice.setAdapter(mSubAdapter);
            recyclerSubDevice.setOnItemClickListener((familiarRecyclerView, view1, i) -> {
            });
            recyclerNbDevice.setNestedScrollingEnabled(false);
            recyclerNbDevice.setHasFixedSize(true);
            recyclerNbDevice.addHeaderView(getHeadView(getActivity(), "NB" + getString(R.string.gateway_device)));
            //TODO NB设备列表
            mNbAdapter = new FamiliarEasyAdapter<DeviceType>(getActivity(), R.layout.item_grid_scene, nbList) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    final DeviceType showBean = nbList.get(position);
                    final TextView tvSceneName = (TextView) holder.findView(R.id.tv_txt);
                    final ImageView sceneImg = (ImageView) holder.findView(R.id.image_icon);
                    final AVLoadingIndicatorView imgChose = (AVLoadingIndicatorView) holder.findView(R.id.avi);
                    final ImageView ivSceneName = (ImageView) holder.findView(R.id.image_scene);
                    ivSceneName.setVisibility(View.GONE);
                    imgChose.setVisibility(View.GONE);
                    final String name = SmartHomeUtils.typeToNikeName(false, showBean.getDeviceType());
                    tvSceneName.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.condition_device_name_color));
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), sceneImg, showBean.getDeviceType(), showBean.getIconNumber(), R.drawable.bg_custom_layout_send);
                    tvSceneName.setText(name);
                }
            };
            recyclerNbDevice.setAdapter(mNbAdapter);
            recyclerNbDevice.setOnItemClickListener((familiarRecyclerView, view1, i) -> {
                final DeviceType nbBean = nbList.get(i);
                getActivity().finish();

            });
            initData(mNum);
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }
    }

    /**
     * getItem builds a new page for each position. The page count and tab labels both come from
     * PAGE_TITLES, so adding a title adds a page whose position initData must handle.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }

    }

    /**
     * Resolved once when the class is initialised, so the application instance must already exist
     * by then, and the titles keep the language in effect at that moment. Their order fixes the
     * position numbers used by initData: 0 all, 1 power, 2 lighting, 3 security, 4 environment, 5
     * camera, 6 other.
     */
    private static final String[] PAGE_TITLES = {BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_all)//全部
            , BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_power)//电力
            , BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_light)//灯光
            , BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_security)//安防
            , BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_environment)//环境
            , BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_camera)//摄像头
            , BaseApplication.getMyApplication().getString(R.string.title_add_device_choose_other)//其他
    };

}
