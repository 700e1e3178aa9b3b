package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.ControlGroupManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.manage.RoomManage;
import com.calrezo.aliyun.baselibrary.mode.ControlGroup;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.mode.HomeDeviceInfo;
import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.calrezo.commonlibrary.activity.group.AddControlGroupActivity;
import com.calrezo.commonlibrary.activity.group.EditControlGroupActivity;
import com.calrezo.commonlibrary.activity.home.HomeCreateNotBackActivity;
import com.calrezo.commonlibrary.activity.home.HomeManageActivity;
import com.calrezo.commonlibrary.activity.setting.HomeBackgroundChangeActivity;
import com.calrezo.commonlibrary.drag.DragControlGroupAdapter;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home tab: the current home's control groups, each switched as one, and its devices, all of
 * them on the first page and each room's on a page of its own. The home's name opens the home
 * chooser (another home, the background, home management); the add button opens device adding, a
 * group's tile its editing and the last tile group adding. A user without a home is sent to create
 * one.
 */
public class HomeFragment3 extends BaseFragment implements View.OnClickListener, ChooseHomeDialogFragment.OnHomeChoosedListener, RecycleCallBack {
    private ImageView imgHomeBg;
    private TextView txtHomeName;
    private RoomPagerAdapter roomPagerAdapter;
    private List<ControlGroup> controlGroups = new ArrayList<>();
    private DragControlGroupAdapter controlGroupAdapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_home3, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgHomeBg = view.findViewById(R.id.img_home_bg);
        txtHomeName = view.findViewById(R.id.txt_home_name);
        txtHomeName.setOnClickListener(this);
        view.findViewById(R.id.img_add_device).setOnClickListener(this);
        RecyclerView recyclerControlGroup = view.findViewById(R.id.recycler_control_group);
        recyclerControlGroup.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        controlGroupAdapter = new DragControlGroupAdapter(controlGroups, this, null);
        recyclerControlGroup.setAdapter(controlGroupAdapter);
        ViewPager viewPagerDevices = view.findViewById(R.id.viewPager_devices);
        roomPagerAdapter = new RoomPagerAdapter(getChildFragmentManager());
        viewPagerDevices.setAdapter(roomPagerAdapter);
        ((TabLayout) view.findViewById(R.id.tab_rooms)).setupWithViewPager(viewPagerDevices);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background chosen in HomeBackgroundChangeActivity, kept per user
        String background = SettingTool.getInstance(getContext()).getSettingValue("customer_home_background" + SmartHomeUtils.getUserId(), "");
        if (!TextUtils.isEmpty(background)) {
            SmartHomeUtils.loadImage(getContext(), imgHomeBg, SmartHomeUtils.getBackgroundUrl(background), R.drawable.main_room, true, false);
        }
        if (LoginBusiness.isLogin()) {
            queryHomes();
        }
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            return;
        }
        if (v.getId() == R.id.txt_home_name) {
            new ChooseHomeDialogFragment().setHomeInfo(HomeManage.getInstance().getHomes(), HomeManage.getInstance().getCurrentHome())
                    .setOnHomeChooseListener(this).show(getChildFragmentManager());
        } else if (v.getId() == R.id.img_add_device) {
            // The devices already bound, which device adding leaves out of those found nearby
            ArrayList<String> deviceList = new ArrayList<>();
            for (DeviceInfoBean device : DeviceManage.getInstance().getAllDevices()) {
                deviceList.add(device.getProductKey() + device.getDeviceName());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("deviceList", deviceList);
            openActivity(AddDeviceChoose2Activity.class, bundle);
        }
    }

    @Override
    public void itemOnClick(int position, View view) {
        ControlGroup controlGroup = controlGroups.get(position);
        if (TextUtils.isEmpty(controlGroup.getElementId())) {
            openActivity(AddControlGroupActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("iotId", controlGroup.getElementId());
            openActivity(EditControlGroupActivity.class, bundle);
        }
    }

    @Override
    public void onMove(int start, int end) {
        // the groups are not dragged here
    }

    @Override
    public void onMoveEnd(int end) {
    }

    @Override
    public void onHomeChoosed(Home home) {
        EqSettingHelp.homeCurrentUpdate(home.getHomeId(), new HomeCallback() {
            @Override
            void onData(JSONObject data) {
                queryHomes();
            }
        });
    }

    @Override
    public void onChangeBackgroundChoosed() {
        openActivity(HomeBackgroundChangeActivity.class);
    }

    @Override
    public void onHomeManageChoosed() {
        openActivity(HomeManageActivity.class);
    }

    /**
     * The homes, then the current home's rooms, then its devices
     */
    private void queryHomes() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        EqSettingHelp.homeQuery(params, new HomeCallback() {
            @Override
            void onData(JSONObject data) throws Exception {
                JSONArray homes = data.getJSONArray("data");
                if (homes.length() == 0) {
                    //没有家庭,去创建家庭
                    openActivity(HomeCreateNotBackActivity.class);
                    return;
                }
                for (int i = 0; i < homes.length(); i++) {
                    HomeManage.getInstance().saveHome(UsefullUtill.getModelFromJSONStr(homes.getString(i), Home.class));
                }
                Home home = HomeManage.getInstance().getCurrentHome();
                txtHomeName.setText(home.getName());
                queryControlGroups(home.getHomeId());
                queryRooms(home.getHomeId());
            }
        });
    }

    /**
     * The home's control groups, kept where the group screens find them, then the tile that adds one
     */
    private void queryControlGroups(final String homeId) {
        EqSettingHelp.queryControlGroup(homeId, 1, 50, new HomeCallback() {
            @Override
            void onData(JSONObject data) throws Exception {
                ControlGroupManage.getInstance().removeControlGroups(homeId);
                JSONArray groups = data.getJSONArray("data");
                for (int i = 0; i < groups.length(); i++) {
                    ControlGroup controlGroup = UsefullUtill.getModelFromJSONStr(groups.getString(i), ControlGroup.class);
                    controlGroup.setHomeId(homeId);
                    ControlGroupManage.getInstance().addControl(controlGroup);
                }
                controlGroups = ControlGroupManage.getInstance().getControlGroups(homeId);
                controlGroups.add(new ControlGroup());
                controlGroupAdapter.setData(controlGroups);
                controlGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    private void queryRooms(final String homeId) {
        EqSettingHelp.homeRoomQuery(homeId, 1, 20, new HomeCallback() {
            @Override
            void onData(JSONObject data) throws Exception {
                List<Room> rooms = new ArrayList<>();
                JSONArray items = data.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    rooms.add(UsefullUtill.getModelFromJSONStr(items.getString(i), Room.class));
                }
                RoomManage.getInstance().put(homeId, rooms);
                queryDevices(homeId);
            }
        });
    }

    private void queryDevices(final String homeId) {
        EqSettingHelp.homeDeviceQuery(homeId, 1, 100, new HomeCallback() {
            @Override
            void onData(JSONObject data) throws Exception {
                HomeDeviceManage.getInstance().removeHomeDevices(homeId);
                JSONArray devices = data.getJSONArray("data");
                for (int i = 0; i < devices.length(); i++) {
                    HomeDeviceInfo info = UsefullUtill.getModelFromJSONStr(devices.getString(i), HomeDeviceInfo.class);
                    DeviceInfoBean device = UsefullUtill.getModelFromJSONStr(devices.getString(i), DeviceInfoBean.class);
                    device.setImage(info.getProductImage());
                    // The device screens find the device in DeviceManage
                    DeviceManage.getInstance().addDevice(device);
                    device = DeviceManage.getInstance().getDeviceByIotId(device.getIotId());
                    HomeDeviceManage.getInstance().addHomeDevice(new HomeDevice(device, homeId, info.getRoomId(), info.getHomeName(), info.getRoomName()));
                    queryStatus(device.getIotId());
                }
                roomPagerAdapter.setHome(homeId);
            }
        });
    }

    /**
     * The device's properties, which the list's on/off buttons show
     */
    private void queryStatus(final String iotId) {
        EqSettingHelp.getDeviceStatus(iotId, new HomeCallback() {
            @Override
            void onData(JSONObject data) throws Exception {
                saveStatus(iotId, data);
                roomPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps reported properties ({identifier: {value, time}}) where the on/off buttons read them
     */
    private static void saveStatus(String iotId, JSONObject items) throws Exception {
        for (Iterator<String> keys = items.keys(); keys.hasNext(); ) {
            String key = keys.next();
            DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key, items.getJSONObject(key).getString("value"));
        }
    }

    /**
     * The devices' reports while the tab is shown: changed properties and the online state
     */
    private final IMobileDownstreamListener downstreamListener = new IMobileDownstreamListener() {
        @Override
        public boolean shouldHandle(String topic) {
            return "/thing/properties".equals(topic) || "/thing/status".equals(topic);
        }

        @Override
        public void onCommand(final String topic, final String message) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject report = new JSONObject(message);
                        if ("/thing/properties".equals(topic)) {
                            saveStatus(report.getString("iotId"), report.getJSONObject("items"));
                        } else {
                            DeviceInfoBean device = DeviceManage.getInstance().getDeviceByIotId(report.getString("iotId"));
                            if (device != null) {
                                device.setStatus(report.getJSONObject("status").getInt("value"));
                            }
                        }
                        roomPagerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    };

    /**
     * Hands a successful answer's data to onData on the main thread; an error code is told by a tip.
     */
    private abstract class HomeCallback implements IoTCallback {
        abstract void onData(JSONObject data) throws Exception;

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ioTResponse.getCode() != 200) {
                            SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), ioTResponse.getLocalizedMsg(), getActivity());
                            return;
                        }
                        Object data = ioTResponse.getData();
                        onData(data == null ? null : new JSONObject(data.toString()));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }

    /**
     * Page 0 is the whole home, page n (n >= 1) the room rooms.get(n - 1).
     */
    private static class RoomPagerAdapter extends FragmentStatePagerAdapter {
        private String homeId;
        private List<Room> rooms = new ArrayList<>();

        RoomPagerAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void setHome(String homeId) {
            this.homeId = homeId;
            this.rooms = new ArrayList<>(RoomManage.getInstance().getHomeRooms(homeId));
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            HomeDeviceFragment homeDeviceFragment = new HomeDeviceFragment();
            if (position == 0) {
                homeDeviceFragment.setRoomKey(homeId + "room_key_all_device");
                homeDeviceFragment.setDevices(HomeDeviceManage.getInstance().getHomeDevices(homeId));
            } else {
                String roomId = rooms.get(position - 1).getRoomId();
                homeDeviceFragment.setRoomKey(roomId);
                homeDeviceFragment.setDevices(HomeDeviceManage.getInstance().getRoomDevices(roomId));
            }
            homeDeviceFragment.setShowSwitch(true);
            return homeDeviceFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is made again from the new lists
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return homeId == null ? 0 : rooms.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? BaseApplication.getMyApplication().obtainString(R.string.title_main_home_all_device) : rooms.get(position - 1).getName();
        }
    }
}
