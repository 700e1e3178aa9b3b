/*
 * Lets the user pick one device of the current home for a flow step (trigger, condition or action,
 * chosen by the "flowType" extra), then opens a per-device screen and passes its result back to
 * the caller. Devices are fetched page by page through EqSettingHelp.sceneThingList by
 * GetSceneThingListCallback and collected into deviceInfoBeans on the main thread through
 * mHandler. MyFragmentPagerAdapter splits that list into an all-devices tab plus one tab per room,
 * and a separate HomeDeviceFragment shows nickname search results from the same list. onCreate
 * must run initView, initEven and initData in that order, because each step uses views or
 * fragments the previous one created.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.google.android.material.tabs.TabLayout;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.manage.RoomManage;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.aliRemoteController.AliRemoteListActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteListActivity;
import com.calrezo.commonlibrary.fragment.HomeDeviceFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the click, touch, device-click, text and focus listener for its own views and
 * for every HomeDeviceFragment it creates, so all device taps, whether from a room tab or from
 * search, end up in onDeviceClick.
 */
public class IntelligenceDeviceChooseActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, HomeDeviceFragment.OnDeviceClickListener, TextWatcher, View.OnFocusChangeListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TabLayout tabRooms;
    private ViewPager viewPagerDevices;
    /**
     * Every device loaded so far, appended once per fetched page and never cleared here; both the
     * room tabs and the search filter read from it.
     */
    private List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Used both as the request limit and in the next-page check: with a total of 45, pages 1, 2
     * and 3 are requested (20 < 45, 40 < 45), then 60 >= 45 stops paging.
     */
    private int pageSize = 20;
    /**
     * The search-results fragment, created once in initEven and hosted in
     * container_devices_search.
     */
    private HomeDeviceFragment homeDeviceFragment;
    /**
     * onFocusChange shows exactly one of these two containers: the room tabs or the search
     * results.
     */
    private View containerDevicesClassification,containerDevicesSearch;
    private EditText editDeviceSearch;
    /**
     * Focus is moved onto this container to take it away from the search box, which in turn
     * switches the screen back to the tabs through onFocusChange.
     */
    private View containerMain;

    private int flowType;//流程类型

    private  static final int REQUEST_TRIGGER = 10001;      //触发
    private  static final int REQUEST_CONDITION = 10002;    //条件
    private  static final int REQUEST_ACTION = 10003;    //属性控制

    /**
     * Replaced from the intent in initData and handed to every HomeDeviceFragment, both when it is
     * created and on each refresh.
     */
    private  String disableAbility = "";

    /**
     * One list instance, shared with the search fragment; filterDevices clears and refills it,
     * then passes it in again.
     */
    private List<DeviceInfoBean> searchDevices = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_intelligence_device_choose);
        StatusBarUtil.setTranslucent(this,50);
        // initData calls homeDeviceFragment, and the callback it starts calls
        // myFragmentPagerAdapter; both are created in initEven, so these calls can't be reordered.
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any child screen returning RESULT_OK with data closes this chooser and forwards that data as
     * its own result, whatever the request code. A cancel or a null intent leaves the user on this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode == RESULT_OK && data != null) {
            Intent bakIntent = new Intent();
            // Only the extras of the child's intent are carried into the new result intent.
            bakIntent.putExtras(data);
            setResult(RESULT_OK,bakIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // When UsefullUtill.judgeClick returns false for this id with 200, the click is only
        // logged and nothing else happens.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if(id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if(id == R.id.container_main) {
            if (editDeviceSearch.hasFocus()) {
                // Giving focus to the main container is what removes it from editDeviceSearch and
                // triggers onFocusChange with hasFocus false.
                containerMain.setFocusable(true);
                containerMain.setFocusableInTouchMode(true);
                containerMain.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editDeviceSearch.getWindowToken(),0);
            }
            return false;
        }

        // The view shrinks to 95% on down and is restored on up or on cancel; handling cancel
        // keeps it from staying shrunk when the gesture is taken away.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                view.setScaleX(1);
                view.setScaleY(1);
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDeviceClick(DeviceInfoBean deviceInfoBean) {
        if (editDeviceSearch.hasFocus()) {
            containerMain.setFocusable(true);
            containerMain.setFocusableInTouchMode(true);
            containerMain.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editDeviceSearch.getWindowToken(),0);
            return;
        }
        if(deviceInfoBean == null) {
            BaseApplication.getMyApplication().getLogger().e("device is null");
            return;
        }
        int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
        if(deviceType == -1) deviceType = SmartHomeUtils.categoryKeyToRcType(deviceInfoBean.getCategoryKey());

        // Types 5, 100 and 419 open the remote-list screens or the AC screen with is_rc_link set;
        // any other type opens DeviceAbilityActivity without that flag. Each branch forwards the
        // caller's extras and adds the device name as "device-mac".
        if(deviceType == 5) {
            Intent mIntent = new Intent(this, RemoteListActivity.class);
            mIntent.putExtras(getIntent().getExtras());
            mIntent.putExtra("device-mac",deviceInfoBean.getDeviceName());
            mIntent.putExtra("is_rc_link",true);

            int requestCode = REQUEST_TRIGGER;
            // flowType 1 gives the condition code, 2 the action code, any other value the trigger
            // code; onActivityResult treats all three alike.
            switch (flowType) {
                case 1:
                    requestCode = REQUEST_CONDITION;
                    break;
                case 2:
                    requestCode = REQUEST_ACTION;
                    break;
                default:
                    break;
            }

            startActivityForResult(mIntent,requestCode);
        }else if(deviceType == 100) {
            Intent mIntent = new Intent(this, AliRemoteListActivity.class);
            mIntent.putExtras(getIntent().getExtras());
            mIntent.putExtra("device-mac",deviceInfoBean.getDeviceName());
            mIntent.putExtra("is_rc_link",true);

            int requestCode = REQUEST_TRIGGER;
            switch (flowType) {
                case 1:
                    requestCode = REQUEST_CONDITION;
                    break;
                case 2:
                    requestCode = REQUEST_ACTION;
                    break;
                default:
                    break;
            }

            startActivityForResult(mIntent,requestCode);
        } else if(deviceType == 419) {
            Intent mIntent = new Intent(this, AcDeviceAbilityActivity.class);
            mIntent.putExtras(getIntent().getExtras());
            mIntent.putExtra("device-mac",deviceInfoBean.getDeviceName());
            mIntent.putExtra("is_rc_link",true);

            int requestCode = REQUEST_TRIGGER;
            switch (flowType) {
                case 1:
                    requestCode = REQUEST_CONDITION;
                    break;
                case 2:
                    requestCode = REQUEST_ACTION;
                    break;
                default:
                    break;
            }

            startActivityForResult(mIntent,requestCode);

        } else {
            Intent mIntent = new Intent(this, DeviceAbilityActivity.class);
            mIntent.putExtras(getIntent().getExtras());
            mIntent.putExtra("device-mac",deviceInfoBean.getDeviceName());

            int requestCode = REQUEST_TRIGGER;
            switch (flowType) {
                case 1:
                    requestCode = REQUEST_CONDITION;
                    break;
                case 2:
                    requestCode = REQUEST_ACTION;
                    break;
                default:
                    break;
            }

            startActivityForResult(mIntent,requestCode);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        tabRooms = findViewById(R.id.tab_rooms);
        viewPagerDevices = findViewById(R.id.viewPager_devices);
        editDeviceSearch = findViewById(R.id.edit_device_search);
        containerDevicesClassification = findViewById(R.id.container_devices_classification);
        containerDevicesSearch = findViewById(R.id.container_devices_search);
        containerMain = findViewById(R.id.container_main);
    }

    /**
     * Wires listeners and builds the pager and the search fragment. Views must already be found by
     * initView.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        containerMain.setClickable(true);
        // The container is made clickable so that it receives the touches that onTouch uses to
        // dismiss the search keyboard.
        containerMain.setOnTouchListener(this);

        editDeviceSearch.addTextChangedListener(this);
        editDeviceSearch.setOnFocusChangeListener(this);

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),this);
        // Keeps pages up to five positions away from the current one created, so more room tabs
        // exist in the adapter's map when onDeviceChanged refreshes them.
        viewPagerDevices.setOffscreenPageLimit(5);
        viewPagerDevices.setAdapter(myFragmentPagerAdapter);
        tabRooms.setupWithViewPager(viewPagerDevices);


        homeDeviceFragment = new HomeDeviceFragment();
        homeDeviceFragment.setOnDeviceClickListener(this);
        homeDeviceFragment.setDragEnable(false);
        // Here disableAbility is still its initial empty string; initData pushes the intent's
        // value afterwards.
        homeDeviceFragment.setDisableAbility(disableAbility);
        homeDeviceFragment.setShowSelectedDevice(true);
        // The fragment gets the same list object that filterDevices later refills.
        homeDeviceFragment.setDevices(searchDevices);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container_devices_search,homeDeviceFragment);
        transaction.commit();


        // When the search container shrinks (soft keyboard shown) while the search box has focus, move focus to the main container
        containerDevicesSearch.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // i3 is the new bottom and i7 the old one. An old bottom of 0 (the first layout)
                // is skipped, and focus is only taken from the search box when the bottom moves
                // down, for example from 800 to 1200.
                if (i7 != 0) {
                    if (i3 > i7) {
                        if (editDeviceSearch.hasFocus()) {
                            containerMain.setFocusable(true);
                            containerMain.setFocusableInTouchMode(true);
                            containerMain.requestFocus();
                        }
                    }
                }
            }
        });

    }

    private void initData() {
        // Defaults to 0 when absent, which selects the trigger request code. The same value is
        // sent with every device-list request.
        flowType = getIntent().getIntExtra("flowType",0);

        disableAbility = getIntent().getStringExtra("disable_ability");
        // The search fragment was built before this value was read, so it has to be updated here.
        // Room fragments read the field when getItem creates them.
        homeDeviceFragment.setDisableAbility(disableAbility);
        // Paging starts at page 1. Later pages are requested from the callback until the requested
        // pages cover the reported total or a page comes back empty.
        sceneThingListGet(1,pageSize,new GetSceneThingListCallback(this));
    }

    /**
     * Always queries the current home with flowType. Passing the same callback object for every
     * page keeps its page counter running across requests.
     */
    private void sceneThingListGet(int skip,int limit,IoTCallback getSceneThingListCallback) {
        EqSettingHelp.sceneThingList(HomeManage.getInstance().getCurrentHomeId(), flowType,
                skip, limit, getSceneThingListCallback);
    }
    /**
     * Holds the activity only weakly, so a pending request does not keep it alive; page is the
     * last page number requested.
     */
    private static class GetSceneThingListCallback implements IoTCallback {
        private WeakReference<IntelligenceDeviceChooseActivity> intelligenceDeviceChooseActivity;
        private int page = 1;

        public GetSceneThingListCallback(IntelligenceDeviceChooseActivity intelligenceDeviceChooseActivity) {
            this.intelligenceDeviceChooseActivity = new WeakReference<>(intelligenceDeviceChooseActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                intelligenceDeviceChooseActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(intelligenceDeviceChooseActivity.get().getString(R.string.operator_error));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                if(code != 200) {
                    String errMsg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code,(TextUtils.isEmpty(errMsg)?intelligenceDeviceChooseActivity.get().getString(R.string.operator_error):errMsg),intelligenceDeviceChooseActivity.get());
                    return;
                }
                Object response = ioTResponse.getData();
                if(response == null) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d("onResponse:"+response.toString());
                JSONObject json  =new JSONObject(response.toString());
                int total = json.getInt("total");
                JSONArray jsonDatas = json.getJSONArray("data");
                DeviceInfoBean tmpDeviceInfo;
                int len = jsonDatas.length();
                final List<DeviceInfoBean> loadedDevices = new ArrayList<>();

                for(int i=0;i<len;i++) {
                    tmpDeviceInfo = UsefullUtill.getModelFromJSONStr(jsonDatas.getString(i),DeviceInfoBean.class);
                    // Entries that can't be parsed into a DeviceInfoBean are skipped and don't
                    // count toward the loaded list.
                    if(tmpDeviceInfo == null) {
                        continue;
                    }
                    // If DeviceManage already holds a Wi-Fi device with this device name, that
                    // object is listed instead of the freshly parsed one.
                    DeviceInfoBean device = DeviceManage.getInstance().getWifiDevice(tmpDeviceInfo.getDeviceName());
                    if (device == null) {
                        device = tmpDeviceInfo;
                        loadedDevices.add(device);
                    }else{
                        loadedDevices.add(device);
                    }
                }
                // mHandler was created with the activity, so this runs on the main thread; the
                // list and the fragments are only changed there.
                intelligenceDeviceChooseActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            intelligenceDeviceChooseActivity.get().deviceInfoBeans.addAll(loadedDevices);
                            intelligenceDeviceChooseActivity.get().myFragmentPagerAdapter.onDeviceChanged();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

                // Request the next page until all devices are loaded
                if(len > 0 && page * intelligenceDeviceChooseActivity.get().pageSize < total) {
                    // page is incremented before the post, so the value captured in nextPage stays
                    // fixed even if another response arrives first.
                    final int nextPage = ++page;
                    intelligenceDeviceChooseActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same callback instance is passed again, so its page counter
                                // continues from where it stopped.
                                intelligenceDeviceChooseActivity.get().sceneThingListGet(nextPage,intelligenceDeviceChooseActivity.get().pageSize,GetSceneThingListCallback.this);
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
     * Position 0 is every loaded device of the current home; positions 1 to n are the rooms in the
     * order they were listed when the adapter was built. Each created fragment is recorded under
     * its room id so onDeviceChanged can refresh it later.
     */
    private static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Room> rooms;
        private Map<String,HomeDeviceFragment> homeDeviceFragmentMap;
        private WeakReference<IntelligenceDeviceChooseActivity> intelligenceDeviceChooseActivity;

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, IntelligenceDeviceChooseActivity intelligenceDeviceChooseActivity) {
            // Only the page on screen is resumed; the other created pages are kept at a lower
            // lifecycle state.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.intelligenceDeviceChooseActivity = new WeakReference<>(intelligenceDeviceChooseActivity);
            // A copy is taken, so rooms added or removed later don't change the tab count.
            this.rooms = new ArrayList<>(RoomManage.getInstance().getHomeRooms(HomeManage.getInstance().getCurrentHomeId()));
            this.homeDeviceFragmentMap = new HashMap<>();

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            // Out-of-range positions return null.
            if(position >= 0 && position < rooms.size()+1) {
                List<DeviceInfoBean> newDevices = new ArrayList<>();
                String roomId = null;
                if(position == 0) {
                    String homeId = HomeManage.getInstance().getCurrentHomeId();
                    // onDeviceChanged rebuilds this same key to find the fragment for tab 0.
                    roomId =  homeId+ "room_key_all_device";
                    for(int i=0;i<intelligenceDeviceChooseActivity.get().deviceInfoBeans.size();i++) {
                        DeviceInfoBean deviceInfoBean = intelligenceDeviceChooseActivity.get().deviceInfoBeans.get(i);
                        HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(deviceInfoBean.getIotId());
                        // A device with no HomeDevice record appears in no tab, although search,
                        // which scans deviceInfoBeans directly, can still list it.
                        if(homeDevice == null || !homeId.equals(homeDevice.getHomeId())) {
                            continue;
                        }
                        newDevices.add(deviceInfoBean);
                    }
                } else {
                    roomId = rooms.get(position - 1).getRoomId();
                    for(int i=0;i<intelligenceDeviceChooseActivity.get().deviceInfoBeans.size();i++) {
                        DeviceInfoBean deviceInfoBean = intelligenceDeviceChooseActivity.get().deviceInfoBeans.get(i);
                        HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(deviceInfoBean.getIotId());
                        if(homeDevice == null || !roomId.equals(homeDevice.getRoomId())) {
                            continue;
                        }
                        newDevices.add(deviceInfoBean);
                    }
                }
                HomeDeviceFragment homeDeviceFragment = new HomeDeviceFragment();
                homeDeviceFragment.setOnDeviceClickListener(intelligenceDeviceChooseActivity.get());
                homeDeviceFragment.setDragEnable(false);
                homeDeviceFragment.setDisableAbility(intelligenceDeviceChooseActivity.get().disableAbility);
                homeDeviceFragment.setShowSelectedDevice(true);
                // If the pager recreates a page, the new fragment replaces the old one under the
                // same key, so refreshes reach the fragment currently in use.
                homeDeviceFragmentMap.put(roomId,homeDeviceFragment);
                // This first list is in load order; it is only sorted by type from the next
                // onDeviceChanged.
                homeDeviceFragment.setDevices(newDevices);
                result = homeDeviceFragment;
            }
            return result;
        }

        @Override
        public int getCount() {
            // One tab per room plus the all-devices tab.
            return rooms.size()+1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title.
            String result = "";
            if(position >= 0 && position < rooms.size()+1) {
                if(position == 0) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.title_main_home_all_device);
                } else {
                    result = rooms.get(position - 1).getName();
                }
            }
            return result;
        }

        /**
         * Rebuilds the list of every page created so far from the full deviceInfoBeans list, after
         * each loaded page. Pages not created yet are skipped, since getItem filters for them when
         * they first appear.
         */
        private void onDeviceChanged() {
            for(int j=0;j<rooms.size()+1;j++) {
                List<DeviceInfoBean> newDevices = new ArrayList<>();
                final HomeDeviceFragment tmpHomeDeviceFragment;
                if(j == 0) {
                    String homeId = HomeManage.getInstance().getCurrentHomeId();
                    String roomId =  homeId+ "room_key_all_device";
                    tmpHomeDeviceFragment = homeDeviceFragmentMap.get(roomId);
                    if(tmpHomeDeviceFragment == null) {
                        continue;
                    }
                    for(int i=0;i<intelligenceDeviceChooseActivity.get().deviceInfoBeans.size();i++) {
                        DeviceInfoBean deviceInfoBean = intelligenceDeviceChooseActivity.get().deviceInfoBeans.get(i);
                        HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(deviceInfoBean.getIotId());
                        if(homeDevice == null || !homeId.equals(homeDevice.getHomeId())) {
                            continue;
                        }
                        newDevices.add(deviceInfoBean);
                    }
                    tmpHomeDeviceFragment.setDisableAbility(intelligenceDeviceChooseActivity.get().disableAbility);
                } else {
                    String roomId = rooms.get(j - 1).getRoomId();
                    tmpHomeDeviceFragment = homeDeviceFragmentMap.get(roomId);
                    if(tmpHomeDeviceFragment == null) {
                        continue;
                    }
                    for(int i=0;i<intelligenceDeviceChooseActivity.get().deviceInfoBeans.size();i++) {
                        DeviceInfoBean deviceInfoBean = intelligenceDeviceChooseActivity.get().deviceInfoBeans.get(i);
                        HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(deviceInfoBean.getIotId());
                        if(homeDevice == null || !roomId.equals(homeDevice.getRoomId())) {
                            continue;
                        }
                        newDevices.add(deviceInfoBean);
                    }
                    tmpHomeDeviceFragment.setDisableAbility(intelligenceDeviceChooseActivity.get().disableAbility);
                }

                // Sorts by the type mapped from the product key only, with no category-key
                // fallback. Collections.sort is stable, so devices that compare equal keep their
                // load order.
                Collections.sort(newDevices, new Comparator<DeviceInfoBean>() {
                    @Override
                    public int compare(DeviceInfoBean deviceInfoBean, DeviceInfoBean t1) {
                        int d1 = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                        int d2 = SmartHomeUtils.productKeyToDeviceType(t1.getProductKey());
                        return SmartHomeUtils.deviceCompare(d1,d2);
                    }
                });


                tmpHomeDeviceFragment.setDevices(newDevices);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field rather than the Editable argument; surrounding spaces are trimmed before
        // matching.
        String filter = editDeviceSearch.getText().toString().trim();
        filterDevices(filter);
    }

    /**
     * An empty filter gives an empty result. Otherwise it does a case-sensitive substring match on
     * nicknames over all loaded devices, ignoring rooms and without sorting, so "lamp" matches
     * "Desk lamp" but not "Lamp".
     */
    private void filterDevices(String filter) {
        searchDevices.clear();
        if(!TextUtils.isEmpty(filter)) {
            for(DeviceInfoBean deviceInfoBean:deviceInfoBeans) {
                if(deviceInfoBean.getNickName().contains(filter)) {
                    searchDevices.add(deviceInfoBean);
                }
            }
        }
        homeDeviceFragment.setDevices(searchDevices);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.edit_device_search) {
            String filter = editDeviceSearch.getText().toString().trim();
            if (!hasFocus && TextUtils.isEmpty(filter)) {
                containerDevicesClassification.setVisibility(View.VISIBLE);
                containerDevicesSearch.setVisibility(View.GONE);
            } else {
                containerDevicesClassification.setVisibility(View.GONE);
                containerDevicesSearch.setVisibility(View.VISIBLE);
                containerDevicesSearch.invalidate();
            }
        }
    }


    /**
     * Handles no messages. It exists so that callbacks can post runnables, and because it is
     * created with the activity it uses the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }

        }
    };

}
