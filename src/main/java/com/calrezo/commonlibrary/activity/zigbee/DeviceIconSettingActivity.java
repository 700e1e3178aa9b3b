/*
 * Lets the user pick which icon represents the current sub-device, choosing from the icons listed
 * for its device type. onCreate closes the screen if subDevice is null; otherwise initView finds
 * the views and initEven loads the current icon, copies and sorts the icon list, and hands it to
 * setData. Tapping a row sends an "Icon" property through EqSettingHelp.setDeviceStatus and shows
 * a progress HUD. On success, SetDeviceIconCallback saves the number in DeviceStatusManage,
 * reloads the header image and rebinds the list. Each row's check mark is worked out at bind time
 * from SmartHomeUtils.getIconNumber(subDevice), not stored in the list.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceIconManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.DeviceIcon;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备图标个性化
 */
public class DeviceIconSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private FamiliarRecyclerView recyclerDeviceIcon;
    private FamiliarEasyAdapter<DeviceIcon> adapter;
    /**
     * Sorted copy of the icons for this device type; the adapter binds it and click positions
     * index into it.
     */
    private List<DeviceIcon> deviceIcons;
    private ImageView imgIconCurrent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_icon_setting);
        StatusBarUtil.setTranslucent(this);
        // initEven reads subDevice's product key, so the check must come before initView and
        // initEven; the return stops any wiring after finish().
        if (subDevice == null) {
            finish();
            return;
        }
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice == null) return;
        String deviceNickName = subDevice.getNickName();
        // TextUtils.isEmpty is true for null as well as "", so a device with no nick name is
        // titled with its product name.
        if (TextUtils.isEmpty(deviceNickName))
            deviceNickName = subDevice.getProductName();
        /**设置标题栏标题*/
        titleBarTitle.setText(deviceNickName);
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
    protected void onDeviceStatus(String json) {
        // The payload is only parsed; a malformed string is logged rather than thrown.
        try {
            JSONObject jsonObject = new JSONObject(json);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    public void onClick(View v) {
        // When UsefullUtill.judgeClick rejects this view id with the 300 argument, the click is
        // logged and dropped before any branch runs.
        if (!UsefullUtill.judgeClick(v.getId(), 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        } else if (v.getId() == R.id.title_bar_right) {
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel; returning false
        // leaves the event unconsumed so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://点击取消
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        /**控件布局*/
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        imgIconCurrent = findViewById(R.id.img_icon_current);
        recyclerDeviceIcon = findViewById(R.id.recycler_device_icon);
    }

    private void initEven() {
        /**点击*/
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        /**ui赋值*/
        titleBarRight.setVisibility(View.INVISIBLE);
        // The device type comes from the product key and the icon number from the device itself,
        // with R.drawable.icon_white_loading passed as the last argument.
        SmartHomeUtils.loadImage(this, imgIconCurrent,SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), SmartHomeUtils.getIconNumber(subDevice), R.drawable.icon_white_loading);
        // Wrapping the manager's result in a new ArrayList means the sort below reorders this copy
        // rather than the collection DeviceIconManage returned.
        deviceIcons = new ArrayList<>(DeviceIconManage.getInstance().getDeviceIcons(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())));
        /**排序*/
        Collections.sort(deviceIcons, new Comparator<DeviceIcon>() {
            @Override
            public int compare(DeviceIcon o1, DeviceIcon o2) {
                // Ascending by icon number: for numbers 7 and 3 this returns 4, so 3 comes first.
                return o1.getDeviceNumber() - o2.getDeviceNumber();
            }
        });
        setData();
    }

    /**
     * 列表填充
     */
    private void setData() {
        // The adapter and click listener are set up only on the first call; later calls only
        // redraw.
        if (adapter == null) {
            adapter = new FamiliarEasyAdapter(this, R.layout.common_device_icons_item, deviceIcons) {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                    // Skips positions outside the list so a stale index can't throw.
                    if (position < 0 || position >= deviceIcons.size())
                        return;
                    DeviceIcon deviceIcon = deviceIcons.get(position);
                    ImageView imgIcon = holder.itemView.findViewById(R.id.img_item_device_icon);
                    CheckBox chbDeviceIcon = holder.itemView.findViewById(R.id.cbx_device_icon);
                    // Exactly the rows whose number equals the device's current icon number are
                    // checked; if none match, no row is checked.
                    chbDeviceIcon.setChecked(SmartHomeUtils.getIconNumber(subDevice) == deviceIcon.getDeviceNumber());
                    // The application context is used for loading here, while the header image
                    // uses the activity.
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),imgIcon,SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), deviceIcon.getDeviceNumber(),R.drawable.icon_white_loading);
                }
            };
            recyclerDeviceIcon.setAdapter(adapter);
            recyclerDeviceIcon.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                    if (position < 0 || position >= deviceIcons.size()) {
                        return;
                    }
                    // Any status other than 1 shows the device_offline_operation_failed tip and
                    // sends nothing.
                    if (subDevice.getStatus()!=1){
                        SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                        return;
                    }
                    DeviceIcon deviceIcon = deviceIcons.get(position);
                    HashMap<String, Object> icon = new HashMap<>();
                    // The property map holds one entry, "Icon", set to the chosen icon's number.
                    icon.put("Icon", deviceIcon.getDeviceNumber());
                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), icon, new SetDeviceIconCallback(DeviceIconSettingActivity.this, deviceIcon.getDeviceNumber()));
                    // In this class the HUD is dismissed only in SetDeviceIconCallback.onSucceed.
                    showHUDProgress();
                }
            });
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Keeps the chosen number for the success handler and holds the activity through a
     * WeakReference; the activity is also passed to MyIotCallback.
     */
    private static class SetDeviceIconCallback extends MyIotCallback {
        private int iconNumber;
        private WeakReference<DeviceIconSettingActivity> deviceIconSettingActivity;

        public SetDeviceIconCallback(DeviceIconSettingActivity deviceIconSettingActivity, int iconNumber) {
            super(deviceIconSettingActivity);
            this.iconNumber = iconNumber;
            this.deviceIconSettingActivity = new WeakReference(deviceIconSettingActivity);
        }

        @Override
        public void onSucceed(String json) {
            // The new number is saved as a string under the device's iotId and "Icon" first; then
            // the header image and list are redrawn from getIconNumber(subDevice).
            DeviceStatusManage.getInstance().saveDeviceStatus(deviceIconSettingActivity.get().subDevice.getIotId(), "Icon", iconNumber + "");
            /**刷新当前图标*/
            SmartHomeUtils.loadImage(deviceIconSettingActivity.get(),deviceIconSettingActivity.get().imgIconCurrent,SmartHomeUtils.productKeyToDeviceType(deviceIconSettingActivity.get().subDevice.getProductKey()), SmartHomeUtils.getIconNumber(deviceIconSettingActivity.get().subDevice),R.drawable.icon_white_loading);
            deviceIconSettingActivity.get().adapter.notifyDataSetChanged();
            deviceIconSettingActivity.get().dismissHUMProgress();
        }
    }
}
