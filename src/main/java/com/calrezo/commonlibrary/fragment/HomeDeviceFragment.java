/*
 * Shows the devices of one room, or of the whole home, in a three-column grid that can be
 * reordered by drag and opened by tap. Callers pass the list to setDevices, which copies it into
 * the fragment's own list. initData builds or refreshes the adapter on each resume, and also after
 * setDevices once an adapter exists. A drag reorders that list in onMove, and on release onMoveEnd
 * sends the device's new index to the cloud, keyed by roomKey. A tap is either handed to
 * OnDeviceClickListener or opens a control screen chosen from the product key.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.aliyun.iot.ilop.demo.page.ilopmain.LampsActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteListActivity;
import com.calrezo.commonlibrary.activity.zigbee.SoundAndLightAlarmActivity;
import com.calrezo.commonlibrary.drag.DragAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeDeviceFragment extends BaseFragment implements RecycleCallBack {
    /**
     * Owned by the fragment. setDevices replaces its contents, onMove reorders it, and it is
     * passed to the adapter on creation and on every refresh.
     */
    private List<DeviceInfoBean> devices = new ArrayList<>();
    private RecyclerView recyclerDevices;
    private ImageView imgEmptyDevices;
    private ItemTouchHelper mItemTouchHelper;
    private DragAdapter adapter;
    /**
     * Read only when initData creates an adapter. True attaches the drag helper to the list.
     */
    private boolean dragEnable = true;
    private OnDeviceClickListener onDeviceClickListener;
    /**
     * onMoveEnd compares it with the current home id plus "room_key_all_device". With the empty
     * default it matches neither case, so the per-room call is sent with an empty key.
     */
    private String roomKey ="";
    //首页，是否可以点击进入设备控制界面的标记
    private boolean deviceClickAble = true;

    /**
     * disableAbility and showSelectedDevice are reapplied to the adapter on every refresh.
     * showSwitch is read only when an adapter is created.
     */
    private String disableAbility;
    private boolean showSelectedDevice;
    private boolean showSwitch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_home_device, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerDevices = view.findViewById(R.id.recycler_device);
        imgEmptyDevices = view.findViewById(R.id.img_empty_devices);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: for a new list view it builds the adapter, otherwise it refreshes it.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMove(int start, int end) {
        synchronized (this) {
            // Move the dragged item one step at a time to its new position
            if (start > end) {
                // Example: start 4, end 1 makes three swaps, (4,3), (3,2) and (2,1). The item
                // lands at index 1 and the items that were at 1 to 3 each shift one place later.
                for (int i = 0; i < start - end; i++) {
                    Collections.swap(devices, start - i, start - i - 1);
                }
            }
            if (start < end) {
                // Example: start 1, end 3 makes swaps (1,2) and (2,3). The item lands at index 3
                // and the two items after it each move one place earlier.
                for (int i = 0; i < end - start; i++) {
                    Collections.swap(devices, start + i, start + i + 1);
                }
            }
            adapter.setData(devices);
            adapter.notifyItemMoved(start, end);
            // After every move, show holds only the item's current index, as both key and value.
            adapter.show.clear();
            adapter.show.put(end, end);
        }
    }

    @Override
    public void onMoveEnd(int end) {
        // The cloud keeps the order: the home's on the all-devices page, else the room's
        String homeId = HomeManage.getInstance().getCurrentHomeId();
        // end must be a valid index in devices. By this point onMove has already moved the dragged
        // device to end, so this reads its id.
        String iotId = devices.get(end).getIotId();
        if (roomKey.equals(homeId + "room_key_all_device")) {
            EqSettingHelp.homeElementReorder(homeId, iotId, end, new ReorderCallback());
        } else {
            EqSettingHelp.homeRoomDeviceReorder(homeId, roomKey, iotId, end, new ReorderCallback());
        }
    }

    /**
     * A failed reorder is only logged; the list shows the cloud's order at the next load.
     */
    private static class ReorderCallback implements IoTCallback {
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("reorder code:" + ioTResponse.getCode());
        }
    }

    @Override
    public void itemOnClick(int position, View view) {
        // Only views tagged with a DeviceInfoBean respond. Any other tap is ignored.
        if (view.getTag()==null||!(view.getTag() instanceof DeviceInfoBean)){
            return;
        }
        DeviceInfoBean deviceInfoBean = (DeviceInfoBean) view.getTag();
        // A set listener takes over the tap completely, so no screen is opened here.
        if (onDeviceClickListener!=null){
            onDeviceClickListener.onDeviceClick(deviceInfoBean);
            return;
        }
        String pk = deviceInfoBean.getProductKey();
        String iotId = deviceInfoBean.getIotId();
        String nickName = deviceInfoBean.getNickName();
        // An empty nickname falls back to the product name, which LampsActivity receives as its
        // title.
        if (TextUtils.isEmpty(nickName)) {
            nickName = deviceInfoBean.getProductName();
        }
        int deviceType = SmartHomeUtils.productKeyToDeviceType(pk);
        if (pk.equals("a1AzoSi5TMc")) {
            Intent intentSub = new Intent(getContext(), LampsActivity.class);
            BaseApplication.getMyApplication().getLogger().d(iotId);
            intentSub.putExtra("iotId", iotId);
            intentSub.putExtra("title", nickName);
            getContext().startActivity(intentSub);
        } else if (!(770 == deviceType || 772 == deviceType || 424 == deviceType)) {
            if (23 == deviceType) {
                Intent intent = new Intent(getContext(), SoundAndLightAlarmActivity.class);
                intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
                getContext().startActivity(intent);
            }else if (100 == deviceType){
                Intent intent = new Intent(getContext(), RemoteListActivity.class);
                intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
                getContext().startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("iotId", iotId);
                // the product screens find their device by its name
                bundle.putString("device-mac", deviceInfoBean.getDeviceName());
                String url = "link://router/" + pk;
                Router.getInstance().toUrl(getContext(), url, bundle);
            }
        } else {
            Intent intent = new Intent(getContext(), GwActivity.class);
            intent.putExtra("device-mac", deviceInfoBean.getDeviceName());
            getContext().startActivity(intent);
        }
    }

    /**
     * The drag helper, click flag and layout are set up only when an adapter is created for a new
     * list view. Calling setDragEnable after that has no effect. Later calls reapply disableAbility and
     * showSelectedDevice, then refresh the whole list.
     */
    private void initData() {
        // After onViewCreated finds a new list view, that view holds no adapter. The view then
        // gets a fresh adapter even though the field is already set.
        if (adapter == null || recyclerDevices.getAdapter() != adapter) {
            adapter = new DragAdapter(this, devices);
            adapter.setClickAble(deviceClickAble);
            adapter.setDisableAbility(disableAbility);
            adapter.setShowSelectedDevice(showSelectedDevice);
            adapter.setShowSwitch(showSwitch);
            // The drag helper is attached only here, once per new adapter.
            if (dragEnable) {
                mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(this));
                mItemTouchHelper.attachToRecyclerView(recyclerDevices);
            }
            // Three columns. Drag positions in onMove are indices into devices, not grid rows.
            recyclerDevices.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerDevices.setAdapter(adapter);
        }else {
            adapter.setDisableAbility(disableAbility);
            adapter.setShowSelectedDevice(showSelectedDevice);
            // The whole list is redrawn, because setDevices may have replaced every entry.
            adapter.setData(devices);
            adapter.notifyDataSetChanged();
        }
        // INVISIBLE keeps the grid's space in the layout while the empty image is shown.
        if (SmartHomeUtils.isEmptyList(devices)){
            recyclerDevices.setVisibility(View.INVISIBLE);
            imgEmptyDevices.setVisibility(View.VISIBLE);
        }else {
            recyclerDevices.setVisibility(View.VISIBLE);
            imgEmptyDevices.setVisibility(View.INVISIBLE);
        }
    }

    public void setDevices(List<DeviceInfoBean> devices) {
        BaseApplication.getMyApplication().getLogger().d("roomKey:"+roomKey+"\tdevices size:"+devices.size());
        this.devices.clear();
        this.devices.addAll(devices);
        // Before the first onResume there is no adapter. The copied list is simply stored, and
        // initData builds the adapter from it on resume.
        if (adapter==null){
            BaseApplication.getMyApplication().getLogger().d("fragment 界面还没有创建保存设备列表即可");
            return;
        }
        initData();
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable=dragEnable;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey=roomKey;
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceInfoBean deviceInfoBean);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    public void setDeviceClickAble(boolean deviceClickAble) {
        this.deviceClickAble=deviceClickAble;
        // Unlike the other setters, this one also updates an existing adapter at once.
        // disableAbility and showSelectedDevice wait for the next initData, and showSwitch and
        // dragEnable wait for a new adapter.
        if(adapter!=null){
            adapter.setClickAble(deviceClickAble);
        }
    }

    public void setDisableAbility(String disableAbility) {
        // Takes effect at the next initData call, which happens on resume or on setDevices once an
        // adapter exists.
        this.disableAbility=disableAbility;
    }

    public void setShowSelectedDevice(boolean showSelectedDevice) {
        this.showSelectedDevice=showSelectedDevice;
    }

    /**
     * The on/off buttons of the home list; like the drag helper, taken only when an adapter is
     * created.
     */
    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch=showSwitch;
    }
}
