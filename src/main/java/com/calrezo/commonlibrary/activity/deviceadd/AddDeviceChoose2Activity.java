/*
 * Runs the add-device screen: a two-page pager (supported products, found devices) kept in step
 * with a radio group, plus a camera-gated scan button. On create it asks the cloud for supported
 * products, runs local discovery every 10 s, and pages through each owned gateway's sub-devices.
 * Local and enrollee finds are checked against the intent's bound list and a server product filter
 * (skipped for local finds in debug builds), then pushed to the scan fragment via the main-thread
 * handler. Binding a found device drives a six-minute progress ring from the same handler, renames
 * the device on success and opens the rename screen. A package-named broadcast or a scan result
 * closes the screen.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.component.scan.ScanManager;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.FilterCallBack;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bean.FoundDeviceListItem;
import com.aliyun.iot.ilop.demo.page.device.bean.SupportDeviceListItem;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.device.scan.AddDeviceScanPlugin;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.AddDeviceChooseFragment;
import com.calrezo.commonlibrary.fragment.AddDeviceScanFragment;
import com.calrezo.widget.progressbar.RoundProgressBar;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍:添加设备选择
 */
public class AddDeviceChoose2Activity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Handler message id for the binding progress tick; its obj carries the absolute end time in
     * epoch milliseconds.
     */
    private static final int MSG_REFRESH_FIND_DEVICE_PROGRESS = 10000;
    /**
     * 360 000 ms. Divided by 100 it gives 3 600 ms per progress percent in the tick handler.
     */
    private static final int TIME_FIND_DEVICE_TIME_OUT = 60 * 1000 * 6; //6分钟查找设备
    /**
     * Handler message id for a discovery pass, which reschedules itself every 10 s until onDestroy
     * clears the handler.
     */
    private static final int MSG_FINDlOCAL_DEVICE = 10001;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {

    }

    /**
     * 添加IOT设备
     */
    private ImageView iconBack, iconScan;
    private RadioGroup rgpAddDevice;
    private RadioButton rbtAddDeviceChoose, rbtAddDeviceScan;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * 绑定进度
     */
    private View titleBar;
    private View progressContainer;
    private TextView titleProgress;
    private RoundProgressBar progressBinding;
    private TextView tipsBindingProgress;
    /**
     * Wi-Fi device looked up from the "device-mac" extra; handed to the choose fragment together
     * with isSub.
     */
    private DeviceInfoBean device;
    private boolean isSub;

    /**
     * Both fragment fields can be replaced by instantiateItem when the pager attaches restored
     * fragments, so list updates reach the attached instances.
     */
    private AddDeviceChooseFragment addDeviceChooseFragment;
    private AddDeviceScanFragment addDeviceScanFragment;


    /**
     * 支持的设备列表
     */
    ArrayList<SupportDeviceListItem> mSupportDeviceListItems;
    /**
     * Bound-device keys in productKey+deviceName form, from the "deviceList" extra; stays null
     * when the extra is absent, which isDeviceBound treats as nothing bound.
     */
    private ArrayList<String> mDeviceList;

    /**
     * 发现到的设备列表
     */
    private ArrayList<FoundDeviceListItem> mFoundDeviceListItems;
    /**
     * 发现到的设备列表需要连接网络
     */
    private ArrayList<FoundDeviceListItem> mFoundDeviceNeedEnrolleeListItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取已经绑定设备的数据
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDeviceList = extras.getStringArrayList("deviceList");
        }
        // The layout must be set before initView looks up views, and initEven and initData use the
        // views it finds.
        setContentView(R.layout.common_activity_add_device_choose2);
        //原生适配方法
        StatusBarUtil.setTranslucent(this, 50);


        initView();
        initEven();
        initData();

        // Lists are created before any request starts, because the support reply, the first
        // discovery pass (100 ms later) and the sub-device queries all write into them.
        mSupportDeviceListItems = new ArrayList<>();
        mFoundDeviceListItems = new ArrayList<>();
        mFoundDeviceNeedEnrolleeListItems = new ArrayList<>();
        //从服务器请求支持的设备
        getSupportDeviceListFromSever();
        //请求一下附近的设备
        mHandler.sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 100);

        //注册扫码的通道
        ScanManager.getInstance().registerPlugin("AddDeviceScanPlugin", new AddDeviceScanPlugin(this));

        // Each owned gateway gets its own paged sub-device query; its results join
        // mFoundDeviceListItems.
        List<DeviceInfoBean> deviceInfoBeans = DeviceManage.getInstance().getOwnedGateways();
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            queryDeviceSubDevice(deviceInfoBeans.get(i));
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            // Action is the package name plus a fixed suffix; the receiver below compares against
            // the same string.
            String action = BaseApplication.getMyApplication().getPackageName() + "_finish_device_choose_activity";
            intentFilter.addAction(action);
            //注册接收广播
            this.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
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
        try {
            // Unregistering throws if registration failed in onCreate; the catch keeps the rest of
            // teardown running.
            this.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        super.onDestroy();
        ScanManager.getInstance().unRegisterPlugin("AddDeviceScanPlugin");
        // Clears every pending message and runnable on this handler: progress ticks, the discovery
        // loop, a queued rebind retry and a queued rename-screen launch.
        mHandler.removeCallbacksAndMessages(null);

        // Stops the discovery that findLocalDevices keeps restarting.
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    /**
     * Created without a Looper argument during activity construction, so it runs on the main
     * thread; the code posts its UI updates here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_FIND_DEVICE_PROGRESS:
                    // A tick without an end time is ignored and ends the loop.
                    if (msg.obj != null) {
                        long endTime = (long) msg.obj;
                        // Ticks while more than 1 s remains. Example: with 180 000 ms left, 100 -
                        // 180000/3600 = 50 percent; the tick then reposts itself after 300 ms with
                        // the same end time.
                        if (endTime - 1000 > System.currentTimeMillis()) {
                            long lastTime = endTime - System.currentTimeMillis();
                            int i = (int) (100 - lastTime / (TIME_FIND_DEVICE_TIME_OUT / 100));
                            progressBinding.setProgress(i);
                            Message message = new Message();
                            message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                            message.obj = endTime;
                            sendMessageDelayed(message, 300);
                        } else {
                            //绑定失败处理
                            if (bindingLocalDevice != null) {
                                // Timeout path: release hides the ring and sets the retry counter
                                // so no delayed retry is scheduled afterwards.
                                bindingLocalDevice.release();
                            }
                            SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
                        }
                    }
                    break;

                case MSG_FINDlOCAL_DEVICE:
                    // Starts another discovery pass and queues the next one 10 s later; the first
                    // was queued 100 ms after onCreate.
                    findLocalDevices();
                    mHandler.sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 10 * 1000);
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick rejects this click for this view id with a 200 ms window,
        // the click is only logged.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        if (id == R.id.icon_add_device_back) {//返回
            finish();
        } else if (id == R.id.icon_add_device_scan) { //扫码添加
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionEnums) {
                    // Stores the current home id on this activity's intent, installs a static
                    // share callback that holds this activity weakly, then routes to the scan
                    // page.
                    getIntent().putExtra("homeId", HomeManage.getInstance().getCurrentHomeId());
                    AddDeviceScanPlugin.setAcceptQrCodeShareCallback(new AcceptShareByQrCodeCallback(AddDeviceChoose2Activity.this));
                    Router.getInstance().toUrl(AddDeviceChoose2Activity.this, "page/scan");
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionEnums) {
                    // Denial is handed to the base activity's PermissionDenied.
                    PermissionDenied(permissionEnums);
                }
            }, PermissionEnum.CAMERA);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95 % on down and returns to full size on up or
        // cancel.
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
        }
        // Returning false leaves the event unconsumed, so click handling and radio checking still
        // run.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Together with onPageSelected this keeps the pager and the radio group in step whichever
        // one the user moves.
        if (checkedId == R.id.rbt_add_device_choose) {
            viewPager.setCurrentItem(0, true);
        } else if (checkedId == R.id.rbt_add_device_scan) {
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            rbtAddDeviceChoose.setChecked(true);
        } else {
            rbtAddDeviceScan.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        iconBack = (ImageView) findViewById(R.id.icon_add_device_back);
        iconScan = (ImageView) findViewById(R.id.icon_add_device_scan);
        rgpAddDevice = (RadioGroup) findViewById(R.id.rgp_add_device);
        rbtAddDeviceChoose = (RadioButton) findViewById(R.id.rbt_add_device_choose);
        rbtAddDeviceScan = (RadioButton) findViewById(R.id.rbt_add_device_scan);


        progressContainer = findViewById(R.id.progress_container);
        titleProgress = (TextView) findViewById(R.id.title_progress);
        progressBinding = (RoundProgressBar) findViewById(R.id.progress_binding);
        tipsBindingProgress = (TextView) findViewById(R.id.tips_bind_device_progress);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The activity listens for page changes to update the radio buttons.
        viewPager.addOnPageChangeListener(this);


    }


    private void initEven() {
        // The back and scan icons get click handling and press scaling; the radio buttons get only
        // press scaling, while their checks reach onCheckedChanged through the group.
        iconBack.setOnClickListener(this);
        iconScan.setOnClickListener(this);

        iconBack.setOnTouchListener(this);
        iconScan.setOnTouchListener(this);

        rbtAddDeviceChoose.setOnTouchListener(this);
        rbtAddDeviceScan.setOnTouchListener(this);

        rgpAddDevice.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // Reads the "device-mac" and "is-sub" (default false) extras and passes both to the choose
        // fragment before it is attached.
        device = DeviceManage.getInstance().getWifiDevice(getIntent().getStringExtra("device-mac"));
        isSub = getIntent().getBooleanExtra("is-sub", false);

        addDeviceChooseFragment = new AddDeviceChooseFragment();
        addDeviceChooseFragment.setDevice(device);
        addDeviceChooseFragment.setSub(isSub);
        addDeviceScanFragment = new AddDeviceScanFragment();

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                addDeviceChooseFragment, addDeviceScanFragment);

        // With two pages and a limit of two, both fragments stay attached, so the scan page can
        // take found-device updates while the choose page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(myFragmentPagerAdapter);
    }


    /**
     * Fixed two-page adapter: page 0 is the choose fragment, page 1 the scan fragment.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private AddDeviceChooseFragment addDeviceChooseFragment;
        private AddDeviceScanFragment addDeviceScanFragment;

        public MyFragmentPagerAdapter(FragmentManager fm, AddDeviceChooseFragment addDeviceChooseFragment, AddDeviceScanFragment addDeviceScanFragment) {
            super(fm);
            this.addDeviceChooseFragment = addDeviceChooseFragment;
            this.addDeviceScanFragment = addDeviceScanFragment;
        }

        /**
         * getItem returns these two instances. instantiateItem keeps the activity's fragment fields
         * on the ones on screen, including fragments restored by the fragment manager.
         */
        @Override
        public Fragment getItem(int position) {
            //得到相应位置的fragment
            return position == 0 ? addDeviceChooseFragment : addDeviceScanFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                // The cast relies on page 0 hosting an AddDeviceChooseFragment, as getItem
                // supplies for new items.
                AddDeviceChoose2Activity.this.addDeviceChooseFragment = (AddDeviceChooseFragment) fragment;
            } else {
                AddDeviceChoose2Activity.this.addDeviceScanFragment = (AddDeviceScanFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            //菜单的个数
            return 2;
        }
    }

    /**
     * 从服务器请求获取支持的设备
     */
    private void getSupportDeviceListFromSever() {
        // Sends an empty-parameter iotAuth request to the product-info path;
        // SupportDeviceListCallback parses the reply and posts fillSupportDeviceLL.
        String apiVersion = "1.1.5";
        String path = "/thing/productInfo/getByAppKey";
        Map<String, Object> params = new HashMap<>();
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setPath(path)
                .setApiVersion(apiVersion)
                .setAuthType("iotAuth")
                .setParams(params).build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(ioTRequest, new SupportDeviceListCallback(this));
    }

    /**
     * 获取支持设备列表之后，更新UI
     */
    final void fillSupportDeviceLL() {
        // Runs on the handler; uses the current choose fragment field, which instantiateItem may
        // have swapped for a restored instance.
        addDeviceChooseFragment.setSupportDeviceListItems(mSupportDeviceListItems);
    }

    /**
     * 解析支持的设备列表
     */
    final ArrayList<SupportDeviceListItem> parseSupportDeviceListFromSever(final JSONArray jsonArray) {
        // Builds display entries from the product array, then sorts them. One product can yield
        // several entries: the base entry, a copy with iconNumber 3 for the listed type set, and a
        // copy with iconNumber 5 for type 1. Example: a type-17 product with no iconNumber field
        // yields two entries, icon 1 and icon 3.
        ArrayList<SupportDeviceListItem> supportDeviceListItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // The try is per element: a missing name or productKey throws JSONException for that
            // element only, which is printed and skipped while the loop goes on.
            try {
                JSONObject obj = jsonArray.getJSONObject(i);
                SupportDeviceListItem deviceListItem = new SupportDeviceListItem();
                deviceListItem.deviceName = obj.getString("name");
                deviceListItem.productKey = obj.getString("productKey");
                // iconNumber is optional and defaults to 1.
                deviceListItem.iconNumber = obj.optInt("iconNumber", 1);
                //Homekit协议
                if ("a1CBWugOhXn".equals(deviceListItem.productKey)
                        || "a1YfIKAd3X3".equals(deviceListItem.productKey)
                        || "a1sdKKMPzEC".equals(deviceListItem.productKey)) {
                    // These three keys are dropped: no entry at all is added.
                    continue;
                }

                //Cancan
                if ("a1qcAkg9bQg".equals(deviceListItem.productKey)) {
                    // Icon overrides here happen before the entry is added, so the base entry
                    // carries them.
                    deviceListItem.iconNumber = 6;
                }
                //Bool
                if ("a1bHxp1inRN".equals(deviceListItem.productKey)
                        || "a1DXmRK0Qed".equals(deviceListItem.productKey)) {
                    deviceListItem.iconNumber = 2;
                }

                // An explicit image wins over one derived from categoryKey; with neither field,
                // image stays unset.
                if (obj.has("image")) {
                    deviceListItem.image = obj.getString("image");
                } else if (obj.has("categoryKey")) {
                    deviceListItem.image = SmartHomeUtils.categoryKeyToUrl(obj.getString("categoryKey"));
                }
                // netType is copied only when present, otherwise the item keeps its default.
                if (obj.has("netType")) {
                    deviceListItem.netType = obj.getInt("netType");
                }
                // Added before the checks below, which only decide whether extra copies follow; a
                // later iconNumber change still alters this same added object.
                supportDeviceListItems.add(deviceListItem);

                //远器小夜灯和开关伴侣不添加HomeKit控制方式
                if ("a1uHm4alRyZ".equals(deviceListItem.productKey) || "a1PRMNxMvtV".equals(deviceListItem.productKey) ||
                        "a1McZ5KnsJg".equals(deviceListItem.productKey) || "a15n85AkhkJ".equals(deviceListItem.productKey) ||
                        "a19kSeJ7R7k".equals(deviceListItem.productKey) || "a1b0EmTFskJ".equals(deviceListItem.productKey) ||
                        "a1AX3F6SPYL".equals(deviceListItem.productKey) || "a1j0hmWNZqf".equals(deviceListItem.productKey) ||
                        "a1tNlsI3xON".equals(deviceListItem.productKey) || "a1COKz7gycn".equals(deviceListItem.productKey) ||
                        "a1mK6PFk4U3".equals(deviceListItem.productKey) || "a1dAupi4Cna".equals(deviceListItem.productKey) ||
                        "a17XIZQCJip".equals(deviceListItem.productKey)) {
                    // The object is already in the list, so the base entry shows icon 3, and
                    // continue stops any copies for these keys.
                    deviceListItem.iconNumber = 3;
                    continue;
                }

                //不支持Alexa
                if ("a1bHxp1inRN".equals(deviceListItem.productKey) || "a1DXmRK0Qed".equals(deviceListItem.productKey)) {
                    // These keys already got icon 2 above; continue limits them to the single base
                    // entry.
                    deviceListItem.iconNumber = 2;
                    continue;
                }

                //不支持谷歌
                if ("a15OlZi4Ff6".equals(deviceListItem.productKey) || "a1KXEBj3E8m".equals(deviceListItem.productKey) ||
                        "a1yY24jjGX4".equals(deviceListItem.productKey) || "a1MRX1wTh78".equals(deviceListItem.productKey) ||
                        "a1vmgx9oc8f".equals(deviceListItem.productKey)) {
                    // Keys listed here keep only their base entry.
                    continue;
                }

                // The device type decides which extra copies are appended below.
                int type = SmartHomeUtils.productKeyToDeviceType(deviceListItem.productKey);

                //Alexa
                if (type == 17 || type == 68 || type == 1042 || type == 19 ||
                        type == 18 || type == 15 || type == 22 ||
                        type == 20 || type == 770 || type == 418) {
                    // Fields are copied one by one so the appended entry carries its own
                    // iconNumber without altering the base entry.
                    SupportDeviceListItem alexaItem = new SupportDeviceListItem();
                    alexaItem.deviceName = deviceListItem.deviceName;
                    alexaItem.productKey = deviceListItem.productKey;
                    alexaItem.iconNumber = 3;
                    alexaItem.image = deviceListItem.image;
                    alexaItem.netType = deviceListItem.netType;
                    supportDeviceListItems.add(alexaItem);
                }

                //谷歌助手
                if (type == 1 && !"a1tmIqWTJBb".equals(deviceListItem.productKey)) {
                    SupportDeviceListItem googleItem = new SupportDeviceListItem();
                    googleItem.deviceName = deviceListItem.deviceName;
                    googleItem.productKey = deviceListItem.productKey;
                    googleItem.iconNumber = 5;
                    googleItem.image = deviceListItem.image;
                    googleItem.netType = deviceListItem.netType;
                    supportDeviceListItems.add(googleItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Ordering is by the device type of each key via deviceCompare; entries that compare equal
        // keep insertion order, since Collections.sort is stable.
        Collections.sort(supportDeviceListItems, new Comparator<SupportDeviceListItem>() {
            @Override
            public int compare(SupportDeviceListItem o1, SupportDeviceListItem o2) {
                int type1 = SmartHomeUtils.productKeyToDeviceType(o1.productKey);
                int type2 = SmartHomeUtils.productKeyToDeviceType(o2.productKey);
                return SmartHomeUtils.deviceCompare(type1, type2);
            }
        });
        return supportDeviceListItems;
    }

    /**
     * 绑定本地(WiFi )设备
     */
    private BindingLocalDevice bindingLocalDevice;

    /**
     * Each call replaces the field with a new binding object; release clears the field when a
     * binding ends.
     */
    public void bindLocalDevice(FoundDeviceListItem foundDeviceListItem) {
        BaseApplication.getMyApplication().getLogger().d("foundDeviceListItem:" + UsefullUtill.getJSONStr(foundDeviceListItem));
        bindingLocalDevice = new BindingLocalDevice(this, foundDeviceListItem);
        bindingLocalDevice.startBind();
    }

    /**
     * Carries one bind attempt: the cloud bind, the progress ring, a delayed retry, the rename
     * request and the switch to the rename screen. It holds the activity weakly, so pending
     * callbacks do not keep a closed activity reachable.
     */
    private static class BindingLocalDevice {
        private String iotId;
        private WeakReference<AddDeviceChoose2Activity> addDeviceChoose2Activity;
        private DeviceBindBusiness deviceBindBusiness;
        private Device device;
        private FoundDeviceListItem foundDeviceListItem;
        /**
         * Retry counter: reBindDevice schedules a retry only while it is below 1, and release sets
         * it to 2 to shut retries off.
         */
        private int times;

        public BindingLocalDevice(final AddDeviceChoose2Activity activity, FoundDeviceListItem foundDeviceListItem) {
            addDeviceChoose2Activity = new WeakReference<>(activity);
            this.foundDeviceListItem = foundDeviceListItem;
            deviceBindBusiness = new DeviceBindBusiness();
            //配置device对象
            device = new Device();
            device.pk = foundDeviceListItem.productKey;
            device.dn = foundDeviceListItem.deviceName;
        }

        /**
         * 开始绑定
         */
        public void startBind() {
            try {
                // Starts the cloud bind for the current home, then shows the ring at 0 and sends
                // the first tick with end time now + 360 000 ms.
                deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, onBindDeviceCompletedListener);
                //显示绑定进度
                addDeviceChoose2Activity.get().progressBinding.setProgress(0);
                addDeviceChoose2Activity.get().progressContainer.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                message.obj = System.currentTimeMillis() + TIME_FIND_DEVICE_TIME_OUT;
                addDeviceChoose2Activity.get().mHandler.sendMessage(message);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * 绑定失败，150秒后重试一次
         */
        private void reBindDevice() {
            try {
                // The check reads times, which reaches 1 only once a delayed bind has run 150 000
                // ms after the failure, or 2 after release.
                if (times < 1) {
                    addDeviceChoose2Activity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, onBindDeviceCompletedListener);
                                times++;
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    }, 3 * 50 * 1000);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        /**
         * 绑定监听
         */
        private OnBindDeviceCompletedListener onBindDeviceCompletedListener = new OnBindDeviceCompletedListener() {//绑定监听
            @Override
            public void onSuccess(String iot) {
                try {
                    //成功提示
                    SmartHomeUtils.shortSucceedTips(addDeviceChoose2Activity.get().getString(R.string.bound_success));
                    // Kept for the rename screen's bundle in finishActivity.
                    iotId = iot;
                    // Ticks stop before the ring is forced to 100, so the timeout branch cannot
                    // show a fail tip after success.
                    addDeviceChoose2Activity.get().mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                    addDeviceChoose2Activity.get().progressBinding.setProgress(100);

                    // The new name is the type nickname plus the last four characters of
                    // deviceName in upper case, e.g. a name ending "ab12" gives nickname + "AB12".
                    // deviceName needs at least four characters, else substring throws into the
                    // catch and both broadcasts are skipped. Either outcome of the rename leads to
                    // finishActivity.
                    EqSettingHelp.requestChangeName(iot,
                            SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(foundDeviceListItem.productKey)) +
                                    foundDeviceListItem.deviceName.substring(foundDeviceListItem.deviceName.length() - 4).toUpperCase(),
                            new IoTCallback() {
                                @Override
                                public void onFailure(IoTRequest ioTRequest, Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                    finishActivity();
                                }

                                @Override
                                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                    finishActivity();
                                }
                            });


                    //添加设备成功后，如果有设备Mac，做赠送通知
                    if (!TextUtils.isEmpty(foundDeviceListItem.deviceMac)) {
                        //监听赠通的Broadcast
                        Intent intent = new Intent();
                        // Only sent when the item carries a MAC; gateway sub-device items hold the
                        // gateway's device name in that field.
                        String action = BaseApplication.getMyApplication().getPackageName() + "_auto_share_device";
                        intent.setAction(action);
                        // setPackage limits delivery to this app's own receivers.
                        intent.setPackage(BaseApplication.getMyApplication().getPackageName());
                        intent.putExtra("device-mac", foundDeviceListItem.deviceMac);
                        intent.putExtra("iotId", iot);
                        BaseApplication.getMyApplication().sendBroadcast(intent);
                    }


                    // Broadcasts the product key under this action, again limited to this app's
                    // package.
                    String action = BaseApplication.getMyApplication().getPackageName() + "thing_tsl_get";
                    Intent intent = new Intent();
                    intent.setAction(action);
                    intent.setPackage(BaseApplication.getMyApplication().getPackageName());
                    intent.putExtra("productKey", foundDeviceListItem.productKey);
                    BaseApplication.getMyApplication().sendBroadcast(intent);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // An exception failure schedules the delayed retry and leaves the ring running;
                // the coded failure below shows the error and releases instead, with no retry.
                reBindDevice();
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            @Override
            public void onFailed(int code, String msg, String subErrorMsg) {
                BaseApplication.getMyApplication().getLogger().d("code = " + code + " msg =" + msg);
                SmartHomeUtils.aliErrCodeToast(code, subErrorMsg, addDeviceChoose2Activity.get());
                release();
            }
        };

        /**
         * 绑定结束，打开设备改名页面并关闭当前页面
         */
        private void finishActivity() {
            // Releases first, then on the UI thread hides the ring and, 500 ms later, opens
            // DeviceNameChangeActivity with productKey, deviceName and iotId before finishing this
            // screen.
            try {
                release();
                addDeviceChoose2Activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            addDeviceChoose2Activity.get().progressContainer.setVisibility(View.GONE);
                            addDeviceChoose2Activity.get().mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("productKey", foundDeviceListItem.productKey);
                                        bundle.putString("deviceName", foundDeviceListItem.deviceName);
                                        bundle.putString("iotId", iotId);
                                        // icon_number is 3 for device type 770 and -1 for all
                                        // other types.
                                        if (SmartHomeUtils.productKeyToDeviceType(foundDeviceListItem.productKey) == 770) {
                                            bundle.putInt("icon_number", 3);
                                        } else {
                                            bundle.putInt("icon_number", -1);
                                        }
                                        addDeviceChoose2Activity.get().openActivity(DeviceNameChangeActivity.class, bundle);
                                        addDeviceChoose2Activity.get().finish();
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            }, 500);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * 释放绑定状态，隐藏绑定进度
         */
        private void release() {
            try {
                // Posted to the UI thread so the view change and field reset happen there,
                // whatever thread reports the result.
                addDeviceChoose2Activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Setting 2 makes the times < 1 check in reBindDevice fail, so no new
                            // retry is scheduled.
                            times = 2;
                            addDeviceChoose2Activity.get().progressContainer.setVisibility(View.GONE);
                            addDeviceChoose2Activity.get().mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                            // Clears the activity's reference to this binding.
                            addDeviceChoose2Activity.get().bindingLocalDevice = null;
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
     * 发现本地WiFi设备
     */
    private void findLocalDevices() {
        // Called every 10 s from the handler; each call starts discovery again with a new
        // listener.
        LocalDeviceMgr.getInstance().startDiscovery(this, new IDiscoveryListener() {
            @Override
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                BaseApplication.getMyApplication().getLogger().d(deviceInfo.toString());
                FoundDeviceListItem deviceListItem = new FoundDeviceListItem();
                deviceListItem.deviceName = deviceInfo.deviceName;
                deviceListItem.productKey = deviceInfo.productKey;
                deviceListItem.deviceInfo = deviceInfo;
                deviceListItem.deviceStatus = "need_bind";
                //如果已经绑定的设备不添加到页面
                if (isDeviceBound(deviceInfo.productKey + deviceInfo.deviceName)) {
                    return;
                }
                // contains relies on FoundDeviceListItem.equals; repeat reports of the same device
                // across passes stop here.
                if (mFoundDeviceListItems.contains(deviceListItem)) {
                    return;
                }
                // Debug builds skip the server filter and show every unbound local device straight
                // away.
                if (BaseApplication.isApkInDebug(BaseApplication.getMyApplication())) {
                    if (!mFoundDeviceListItems.contains(deviceListItem)) {
                        mFoundDeviceListItems.add(deviceListItem);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                addDeviceScanFragment.setmFoundDeviceListItems(mFoundDeviceListItems);
                            }
                        });
                    }
                } else {
                    //过滤设备
                    filterDevice(deviceInfo.productKey, deviceInfo.deviceName, new FilterCallBack() {
                        @Override
                        public void onExist() {
                            if (!mFoundDeviceListItems.contains(deviceListItem)) {
                                mFoundDeviceListItems.add(deviceListItem);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDeviceScanFragment.setmFoundDeviceListItems(mFoundDeviceListItems);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNotExist() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    addDeviceScanFragment.setmFoundDeviceListItems(mFoundDeviceListItems);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onEnrolleeDeviceFound(List<DeviceInfo> enrolleeDevList) {
                BaseApplication.getMyApplication().getLogger().d(enrolleeDevList.toString());
                // Enrollee devices go to their own list with status "need_connect" and are always
                // checked through the server filter; continue moves to the next device in the
                // batch.
                for (DeviceInfo deviceInfo : enrolleeDevList) {
                    FoundDeviceListItem deviceListItem = new FoundDeviceListItem();
                    deviceListItem.deviceStatus = "need_connect";
                    deviceListItem.deviceInfo = deviceInfo;
                    deviceListItem.deviceName = deviceInfo.deviceName;
                    deviceListItem.productKey = deviceInfo.productKey;
                    //如果已经绑定的设备不添加到页面
                    if (isDeviceBound(deviceInfo.productKey + deviceInfo.deviceName)) {
                        continue;
                    }
                    if (mFoundDeviceNeedEnrolleeListItems.contains(deviceListItem)) {
                        continue;
                    }
                    //过滤设备
                    filterDevice(deviceInfo.productKey, deviceInfo.deviceName, new FilterCallBack() {
                        @Override
                        public void onExist() {
                            if (!mFoundDeviceNeedEnrolleeListItems.contains(deviceListItem)) {
                                mFoundDeviceNeedEnrolleeListItems.add(deviceListItem);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDeviceScanFragment.setmFoundDeviceNeedEnrolleeListItems(mFoundDeviceNeedEnrolleeListItems);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNotExist() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    addDeviceScanFragment.setmFoundDeviceNeedEnrolleeListItems(mFoundDeviceNeedEnrolleeListItems);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 该产品是否已经被绑定
     */
    private boolean isDeviceBound(String name) {
        // Example: productKey "pk1" and deviceName "dev9" are looked up as "pk1dev9".
        if (mDeviceList == null) {
            return false;
        }
        return mDeviceList.contains(name);
    }

    /**
     * 过滤产品key
     */
    private void filterDevice(String productKey, String deviceName, FilterCallBack filterCallBack) {
        List<Map<String, String>> pks = new ArrayList<>();
        // Sends a single productKey and deviceName pair to the server filter.
        Map<String, String> p = new HashMap<>(2);
        p.put("productKey", productKey);
        p.put("deviceName", deviceName);
        pks.add(p);
        EqSettingHelp.productFilter(pks, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {

            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                // A failed call, a non-200 code or non-array data calls neither callback, so the
                // device is never shown.
                if (200 != ioTResponse.getCode()) {
                    return;
                }
                if (!(ioTResponse.getData() instanceof JSONArray)) {
                    return;
                }
                JSONArray array = (JSONArray) ioTResponse.getData();
                // A non-empty array means the server knows the pair and posts onExist; an empty
                // one posts onNotExist.
                if (array != null && array.length() > 0) {
                    BaseApplication.getMyApplication().getLogger().d("JC", "有返回数据，表示服务端支持此pk，dn");
                    mHandler.post(() -> filterCallBack.onExist());
                } else {
                    mHandler.post(() -> filterCallBack.onNotExist());
                }
            }
        });
    }

    /**
     * 分享二维码回调
     */
    private static class AcceptShareByQrCodeCallback implements IoTCallback {
        /**
         * Held weakly because this callback is installed as a static callback on
         * AddDeviceScanPlugin.
         */
        private WeakReference<AddDeviceChoose2Activity> addDeviceChoose2Activity;

        public AcceptShareByQrCodeCallback(AddDeviceChoose2Activity activity) {
            addDeviceChoose2Activity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            String info = BaseApplication.getMyApplication().obtainString(R.string.operator_error);
            SmartHomeUtils.shortErrTips(info);
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // A non-200 reply shows the server's localized message, or the generic error when
                // that is empty, and leaves the screen open.
                if (response.getCode() != 200) {
                    String msg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = BaseApplication.getMyApplication().obtainString(R.string.operator_error);
                    }
                    SmartHomeUtils.shortErrTips(msg);
                    return;
                }
                SmartHomeUtils.shortSucceedTips(BaseApplication.getMyApplication().obtainString(R.string.add_success));
                // Success closes this screen on the UI thread.
                addDeviceChoose2Activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            addDeviceChoose2Activity.get().finish();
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


    ///**************************查找网关子设备****************************************/
    private void queryDeviceSubDevice(DeviceInfoBean device) {
        // Starts at page 1 with 20 items per page; the callback carries the paging state forward.
        int pageNo = 1;
        int pageSize = 20;
        EqSettingHelp.queryDeviceSubDevice(device.getIotId(), pageNo, pageSize, new QueryDeviceSubDeviceCallback(this, device, pageNo, pageSize));
    }

    /**
     * Pages through one gateway's sub-devices, queuing each unbound, online one as a "need_bind"
     * item on the main handler. The same instance is passed to the next page request, so pageNo
     * advances in place.
     */
    private static class QueryDeviceSubDeviceCallback implements IoTCallback {
        private WeakReference<AddDeviceChoose2Activity> addDeviceChoose2Activity;
        private DeviceInfoBean device;
        private int pageNo;
        private int pageSize;

        public QueryDeviceSubDeviceCallback(final AddDeviceChoose2Activity activity, final DeviceInfoBean device, final int pageNo, final int pageSize) {
            addDeviceChoose2Activity = new WeakReference<>(activity);
            this.device = device;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());

            //返回已绑定得子设备列表
            try {
                // Data is reparsed from its string form; a missing field throws into the catch,
                // which logs and abandons the rest of this page and any later pages.
                JSONObject object = new JSONObject(ioTResponse.getData().toString());
                int total = object.getInt("total");
                JSONArray data = object.getJSONArray("data");
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object1 = (JSONObject) data.get(i);
                    int bound = object1.getInt("bound");
                    // Sub-devices with bound == 1 are already bound and are not offered.
                    if (bound == 1) {
                        continue;
                    }
                    //0 离线 1 在线 2 禁用
                    int status = object1.getInt("status");
                    if (status != 1) {
                        continue;
                    }
                    String productKey = object1.getString("productKey");
                    String deviceName = object1.getString("deviceName");

                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.productKey = productKey;
                    deviceInfo.deviceName = deviceName;

                    FoundDeviceListItem deviceListItem = new FoundDeviceListItem();
                    deviceListItem.deviceName = deviceName;
                    deviceListItem.productKey = productKey;
                    // deviceMac carries the gateway's device name, which onSuccess later uses for
                    // the auto-share broadcast.
                    deviceListItem.deviceMac = device.getDeviceName();
                    deviceListItem.deviceInfo = deviceInfo;
                    deviceListItem.deviceStatus = "need_bind";
                    addDeviceChoose2Activity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Deduplicated on the main thread, where local discovery adds to
                                // the same list.
                                if (addDeviceChoose2Activity.get().mFoundDeviceListItems.contains(deviceListItem)) {
                                    return;
                                }
                                addDeviceChoose2Activity.get().mFoundDeviceListItems.add(deviceListItem);
                                addDeviceChoose2Activity.get().addDeviceScanFragment.setmFoundDeviceListItems(addDeviceChoose2Activity.get().mFoundDeviceListItems);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }

                // Example: total 45 fetches pages 1, 2 and 3; after page 3, 45 > 60 is false and
                // paging stops.
                if (total > (pageNo * pageSize)) {
                    pageNo++;
                    //已绑定列表
                    EqSettingHelp.queryDeviceSubDevice(device.getIotId(), pageNo, pageSize, this);
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = BaseApplication.getMyApplication().getPackageName() + "_finish_device_choose_activity";
            // A null intent is ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (s.equals(action)) {
                AddDeviceChoose2Activity.this.finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a productKey extra is handled: productKey, deviceName and an
        // optional token move to BindAndUseActivity, and this screen closes.
        if (requestCode == 1 && data != null) {
            BaseApplication.getMyApplication().getLogger().d("onActivityResult");
            if (data.getStringExtra("productKey") != null) {
                String productKey = data.getStringExtra("productKey");
                String deviceName = data.getStringExtra("deviceName");
                Intent intent = new Intent(getApplicationContext(), BindAndUseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productKey", productKey);
                bundle.putString("deviceName", deviceName);

                if (data.getStringExtra("token") != null) {
                    String token = data.getStringExtra("token");
                    bundle.putString("token", token);
                }

                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }
}
