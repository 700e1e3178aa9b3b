/*
 * Fragment that shows scanned devices as floating items in a RandomTextView and starts adding the
 * one the user taps. The host passes in two lists through the setters: devices that can be bound
 * directly, and devices that must first go through enrollee provisioning. showFoundDevices merges
 * both lists into the view once the view exists and again each time a list changes. Tapping an
 * item from the direct list calls bindLocalDevice on the host, which must be an
 * AddDeviceChoose2Activity; tapping an item from the other list opens the route in CODE through
 * Router, with the device's DeviceInfo fields in a Bundle. onTouch shrinks an item slightly while
 * it is pressed.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.ilop.demo.page.device.bean.FoundDeviceListItem;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.scan.RandomTextView;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceScanFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Route opened for devices that need enrollee provisioning, with request code 1.
     */
    private static String CODE = "link://router/connectConfig";

    //随机漂浮控件
    private RandomTextView randomFindDevices;
    //找到可以直接绑定到云上的物联net配网设备列表
    private List<FoundDeviceListItem> mFoundDeviceListItems = new ArrayList<>();
    //需要进入enroller对设备配网绑定到云的设备列表
    private ArrayList<FoundDeviceListItem> mFoundDeviceNeedEnrolleeListItems = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.common_fragment_add_device_scan, null, false);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initEven needs randomFindDevices from initView, so the order matters; it also shows any
        // lists that were set before the view existed.
        initEven();

    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onClick(View view) {
        int id = view.getId();
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        // Each item view carries its FoundDeviceListItem as a tag keyed by the RandomTextView's
        // id; a click on a view without such a tag does nothing.
        if (view.getTag(randomFindDevices.getId()) != null && view.getTag(randomFindDevices.getId()) instanceof FoundDeviceListItem) {
            FoundDeviceListItem foundDeviceListItem = (FoundDeviceListItem) view.getTag(randomFindDevices.getId());
            DeviceInfo deviceInfo = foundDeviceListItem.deviceInfo;
            Bundle bundle = new Bundle();

            // The list that holds the item picks the flow, using the item's equals. An item in
            // both lists takes the direct-bind path, and an item in neither list is ignored.
            if (mFoundDeviceListItems.contains(foundDeviceListItem)) {
                int productType = SmartHomeUtils.productKeyToDeviceType(deviceInfo.productKey);
                if (productType == 770) {
                    ((AddDeviceChoose2Activity) getActivity()).bindLocalDevice(foundDeviceListItem);
                } else {
                    ((AddDeviceChoose2Activity) getActivity()).bindLocalDevice(foundDeviceListItem);
                }
            } else if (mFoundDeviceNeedEnrolleeListItems.contains(foundDeviceListItem)) {
                // awssVer is stored only when present, because calling toString on null would
                // throw.
                if (deviceInfo.awssVer != null) {
                    bundle.putString("awssVer", deviceInfo.awssVer.toString());
                }
                bundle.putString("productKey", deviceInfo.productKey);
                bundle.putString("deviceName", deviceInfo.deviceName);
                bundle.putString("regProductKey", deviceInfo.regProductKey);
                bundle.putString("regDeviceName", deviceInfo.regDeviceName);
                bundle.putString("token", deviceInfo.token);
                bundle.putString("devType", deviceInfo.devType);

                bundle.putString("addDeviceFrom", deviceInfo.addDeviceFrom);
                bundle.putString("linkType", deviceInfo.linkType);
                // The result comes back to the host activity with request code 1.
                Router.getInstance().toUrlForResult(getActivity(), CODE, 1, bundle);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A pressed item shrinks to 95% and returns to full size on release or cancel.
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
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }


    private void initView(View view) {
        randomFindDevices = (RandomTextView) view.findViewById(R.id.random_find_devices);
    }

    private void initEven() {
        //初始化监听事件
        randomFindDevices.setOnItemClickListener(this);
        randomFindDevices.setOnItemTouchListener(this);
        showFoundDevices();
    }

    //显示发现的设备列表
    private void showFoundDevices() {
        // randomFindDevices is null until onViewCreated, so setters called before then only store
        // the lists, and initEven shows them later.
        if (randomFindDevices != null) {
            // A fresh merged list is built on each call, with direct-bind devices first and
            // enrollee devices after them.
            List<FoundDeviceListItem> foundDeviceList = new ArrayList<>();
            foundDeviceList.addAll(mFoundDeviceListItems);
            foundDeviceList.addAll(mFoundDeviceNeedEnrolleeListItems);
            randomFindDevices.setBgIconList(foundDeviceList);
            randomFindDevices.show();
        }

    }

    /**
     * Copies the items into the existing list, so later changes to the caller's list are not seen;
     * a null argument makes addAll throw.
     */
    public void setmFoundDeviceListItems(List<FoundDeviceListItem> foundDeviceListItems) {
        mFoundDeviceListItems.clear();
        mFoundDeviceListItems.addAll(foundDeviceListItems);
        showFoundDevices();
    }
    /**
     * Same copy-then-redraw as the direct list, applied to the devices that need enrollee
     * provisioning.
     */
    public void setmFoundDeviceNeedEnrolleeListItems(ArrayList<FoundDeviceListItem> mFoundDeviceNeedEnrolleeListItems) {
        this.mFoundDeviceNeedEnrolleeListItems.clear();
        this.mFoundDeviceNeedEnrolleeListItems.addAll(mFoundDeviceNeedEnrolleeListItems);
        showFoundDevices();
    }

}
