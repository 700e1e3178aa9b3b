/*
 * Shows the ZigBee sub-devices bound to the current Wi-Fi device, lets the user pick one, and
 * returns the pick to the caller. onCreate runs initView, which reads the already-linked device
 * names from the intent, then initEven, which builds the adapter on the shared clothDeviceList,
 * then initData, which filters, sorts and displays the devices. A tap on a row that is not linked
 * opens ChoiceAlarmTypeActivity for a result and remembers the device in chioceDevice.
 * onActivityResult adds the device name and wifiDeviceMac to the returned intent, passes it back
 * and closes the screen.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.HeaderAndFooterViewUtil;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.ClothDevice;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also its own click and touch listener, so the return button gets the debounced click handling
 * and the press-shrink effect from the same instance.
 */
public class ChoiceDeviceActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private FamiliarRecyclerView recyclerDevice;
    //头部
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    /**
     * Built around clothDeviceList itself, so clearing or filling that list and then calling
     * notifyDataSetChanged is how the rows are refreshed.
     */
    private FamiliarEasyAdapter<ClothDevice> mAdapter;
    private List<ClothDevice> clothDeviceList;
    /**
     * Set on each accepted row tap and read when the child's result arrives; being static, it is
     * one slot shared by every instance of this screen.
     */
    private static DeviceInfoBean chioceDevice;

    private static final int REQUEST_ADD_EXECLIST = 1000;
    /**
     * Stays null when the "linkedIndexs" extra is empty, so every reader checks it for null before
     * looping.
     */
    private List<String> linkedIndexs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The call order below matters: initEven wraps the list that initView creates, and
        // initData notifies the adapter that initEven builds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        initView();
        initEven();
        initData();
        StatusBarUtil.setTranslucent(this, 50);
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
    protected void onDeviceStatus(String status) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the alarm-type request with a non-null intent is forwarded; any
        // other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_EXECLIST:
                    if (data != null) {
                        if (chioceDevice != null) {
                            // The chosen device's name goes out as "zigbee-mac", and
                            // wifiDeviceMac, which ZigBeeBaseActivity supplies since this class
                            // does not declare it, goes out as "device-mac".
                            data.putExtra("zigbee-mac", chioceDevice.getDeviceName());
                            data.putExtra("device-mac", wifiDeviceMac);
                        }
                        // The child's own extras come back to our caller along with the two keys
                        // added above.
                        setResult(Activity.RESULT_OK, data);
                        if (chioceDevice != null) {
                            BaseApplication.getMyApplication().getLogger().e("index:" + chioceDevice.getDeviceName());
                        }
                        finish();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // judgeClick gets the view id and a 200 interval; when it returns false the click is
        // dropped, and the log text marks it as a click made too fast.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the pressed view to 95% and restores it on release or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleY(0.95f);
                view.setScaleX(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleY(1);
                view.setScaleX(1);
        }
        // Returning false leaves the event unconsumed, so the same view's click listener still
        // fires.
        return false;
    }

    private void initView() {
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);

        clothDeviceList = new ArrayList<>();

        // The extra is a JSON array of device names, e.g. ["a",null,"b"], that the adapter and
        // click listener compare with getDeviceName.
        String linked = getIntent().getStringExtra("linkedIndexs");
        BaseApplication.getMyApplication().getLogger().e(linked);
        if (!TextUtils.isEmpty(linked)) {
            // Parsed as a raw List, so elements are taken as strings without a check.
            List<String> indexs = UsefullUtill.getModelFromJSONStr(linked, List.class);
			linkedIndexs = new ArrayList<>();
            for (int i = 0; i < indexs.size(); i++) {
                try {
                    // Null entries are skipped, so ["a",null,"b"] yields linkedIndexs ["a","b"]
                    // and the equals calls on it later cannot hit null.
                    if (indexs.get(i) != null) {
                        linkedIndexs.add(indexs.get(i));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }


    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        // Shows only the back arrow and the title on a white bar.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(R.string.Select_device);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<ClothDevice>(ChoiceDeviceActivity.this, R.layout.common_item_device, clothDeviceList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                final ClothDevice clothDevice = clothDeviceList.get(position);
                if (clothDevice == null) {
                    return;
                }
                final DeviceInfoBean deviceInfoBean = clothDevice.getSubDevice();
                TextView name = (TextView) holder.findView(R.id.txt_device_name);
                final ImageView deviceIcon = (ImageView) holder.findView(R.id.img_icon_device);
                ImageView icon = (ImageView) holder.findView(R.id.img_icon_right);
                // Resets the right-hand icon on every bind because rows are recycled; otherwise a
                // row reused from a linked device would keep its marker.
                icon.setImageResource(R.drawable.personal_next);
                if (deviceInfoBean != null) {
                    String nickName = deviceInfoBean.getNickName();
                    // An empty nickname falls back to the product name, the same rule the click
                    // handler uses for the "name" extra.
                    name.setText(TextUtils.isEmpty(nickName) ? deviceInfoBean.getProductName() : nickName);
                    // A type of -1 loads the device's own image; any other type picks a bundled
                    // icon from the type and getIconNumber.
                    if (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == -1){
                        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), deviceIcon, deviceInfoBean.getImage(),R.drawable.icon_white_loading, true, false);
                    }else {
                        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), deviceIcon, SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()), SmartHomeUtils.getIconNumber(deviceInfoBean), R.drawable.icon_white_loading);
                    }
                }

                // Swaps the arrow for a different icon when the device's name is in linkedIndexs,
                // stopping at the first match.
                if (deviceInfoBean != null && linkedIndexs != null && linkedIndexs.size() > 0) {//已添加过的设备显示不同的图标
                    for (int i = 0; i < linkedIndexs.size(); i++) {
                        BaseApplication.getMyApplication().getLogger().e("index:" + linkedIndexs.get(i) + "\tsubIndex:" + deviceInfoBean.getDeviceName());
                        if (linkedIndexs.get(i).equals(deviceInfoBean.getDeviceName())) {
                            icon.setImageResource(R.drawable.phone_registration_password);
                            break;
                        }
                    }
                }

            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setNestedScrollingEnabled(false);
        recyclerDevice.setHasFixedSize(true);

        View headerView = HeaderAndFooterViewUtil.getHeadView(this, true, 0, getString(R.string.intelligent_device));
        recyclerDevice.addHeaderView(headerView);

        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Looks up the tapped row by the listener's position in clothDeviceList.
                DeviceInfoBean deviceInfoBean = clothDeviceList.get(position).getSubDevice();
                // Repeats the bind-time name match; a tap on an already linked device does
                // nothing, so a device cannot be picked twice.
                if (deviceInfoBean != null && linkedIndexs != null && linkedIndexs.size() > 0) {//设备已经添加过，不可再选
                    boolean isHave = false;
                    for (int i = 0; i < linkedIndexs.size(); i++) {
                        if (linkedIndexs.get(i).equals(deviceInfoBean.getDeviceName())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave) {
                        return;
                    }
                }

                String name = null;
                int type = 0;
                // When the row has no device info the bundle stays empty and
                // ChoiceAlarmTypeActivity starts with no extras.
                Bundle bundle = new Bundle();
                if (deviceInfoBean != null) {
                    String nickName = deviceInfoBean.getNickName();
                    name = TextUtils.isEmpty(nickName) ? deviceInfoBean.getProductName() : nickName;
                    type = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                    // Passes the type code from productKeyToDeviceType and the display name,
                    // chosen by nickname first.
                    bundle.putInt("device-up-type", type);
                    bundle.putString("name", name);
                }
                Intent intent = new Intent(ChoiceDeviceActivity.this, ChoiceAlarmTypeActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_ADD_EXECLIST);
                // Stored after the child is started; the result only arrives later in
                // onActivityResult, which reads this value.
                chioceDevice = deviceInfoBean;
            }
        });
    }

    private void initData() {
        // Cleared first so a repeat call rebuilds the list rather than adding to it.
        clothDeviceList.clear();
        List<DeviceInfoBean> bindedDevices = new ArrayList<>();
        //获取绑定设备
        bindedDevices.addAll(DeviceManage.getInstance().getZigBeeDevices(DeviceManage.getInstance().getWifiDevice(wifiDeviceMac)));
        for (int i = 0; i < bindedDevices.size(); i++) {
            DeviceInfoBean deviceInfoBean = bindedDevices.get(i);
            int deviceUpType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
            if (deviceInfoBean != null) {
                // A device is listed only when its type code is not in this fixed set of excluded
                // codes.
                if (deviceUpType != 407
                        && deviceUpType != 406
                        && deviceUpType != 404
                        && deviceUpType != 411
                        && deviceUpType != 412
                        && deviceUpType != 425
                        && deviceUpType != 405
                        && deviceUpType != 417
                        && deviceUpType != 402
                        && deviceUpType != 14
                        && deviceUpType != 401
                        && deviceUpType != 408
                        && deviceUpType != 8
                        && deviceUpType != 9
                        && deviceUpType != 10
                        && deviceUpType != 416
                        && deviceUpType != 403
                        && deviceUpType != 410
                        && deviceUpType != 409
                        && deviceUpType != 413
                        && deviceUpType != 414
                        && deviceUpType != 415
                        && deviceUpType != 421
                        && deviceUpType != 1
                        && deviceUpType != 12
                        && deviceUpType != 2
                        && deviceUpType != 3
                        && deviceUpType != 4
                        && deviceUpType != 5
                        && deviceUpType != 6
                        && deviceUpType != 16
                        && deviceUpType != 13
                        && deviceUpType != 15
                        && deviceUpType != 23
                        && deviceUpType != 25
                        && deviceUpType != 26
                        && deviceUpType != 27
                        && deviceUpType != 67
                        && deviceUpType != 69
                        && deviceUpType != 11
                        && deviceUpType != 32
                        && deviceUpType != 31
                        && deviceUpType != 30
                        && deviceUpType != 29) {
                    // When subDevice's own type is 423 the list narrows to types 18 and 22; for
                    // any other subDevice every type that passed the exclusion check is kept.
                    if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 423) {
                        if (deviceUpType == 18 || deviceUpType == 22) {
                            ClothDevice clothDevice = new ClothDevice();
                            // Every row is created with setView(false) and wraps the device
                            // through setSubDevice.
                            clothDevice.setView(false);
                            clothDevice.setSubDevice(deviceInfoBean);
                            clothDeviceList.add(clothDevice);
                        }
                    } else {
                        ClothDevice clothDevice = new ClothDevice();
                        clothDevice.setView(false);
                        clothDevice.setSubDevice(deviceInfoBean);
                        clothDeviceList.add(clothDevice);
                    }
                }
            }
        }
        // Sorted before the adapter refresh so the first draw already shows the final order.
        subDeviceSort();
        mAdapter.notifyDataSetChanged();
    }

    private void subDeviceSort() {
        Collections.sort(clothDeviceList, new Comparator<ClothDevice>() {
            @Override
            public int compare(ClothDevice data1, ClothDevice data2) {
                // Pairs with a null entry or a null device compare as equal and keep their
                // relative place, since Collections.sort is stable.
                if (data1 == null || data2 == null) {
                    return 0;
                }
                if (data1.getSubDevice() == null || data2.getSubDevice() == null) {
                    return 0;
                }
                // deviceCompare gets both type codes, whether each status equals 1, and both
                // device names, and its result alone decides the order.
                return SmartHomeUtils.deviceCompare(SmartHomeUtils.productKeyToDeviceType(data1.getSubDevice().getProductKey()),
                        SmartHomeUtils.productKeyToDeviceType(data2.getSubDevice().getProductKey()),
                        data1.getSubDevice().getStatus() == 1, data2.getSubDevice().getStatus() == 1, data1.getSubDevice().getDeviceName(), data2.getSubDevice().getDeviceName());
            }
        });
    }
}
