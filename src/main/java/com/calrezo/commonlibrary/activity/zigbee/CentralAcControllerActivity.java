/*
 * Lists the air-conditioner units (AcDevice) reported by subDevice and lets the user sync that
 * list, switch a unit on or off, rename a unit and open a unit's detail screen. Status reports
 * reach onDeviceStatus as JSON. It refills acDevices from getList1 and getList2, and refreshShow
 * then updates the counters and rebinds the adapter. A refresh tap sends the SyncList service and
 * spins imgRefresh. While isSync is set, the list stays as it is until onDeviceEvents sees
 * currentListStatus, asks for a fresh status report and clears the flag. Commands go out through
 * EqSettingHelp, with static callback classes that reach the activity only through weak
 * references. When started with is_rc_link, the screen is used to pick a unit, and the picked
 * result is passed back to its caller.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.AcDevice;
import com.calrezo.aliyun.baselibrary.mode.AcDeviceType;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.calrezo.widget.progressbar.ProgressWheel;
import com.calrezo.widget.waveview.WaveRippleView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on subDevice and gatewayMac from ZigBeeBaseActivity. When subDevice is null, initEven
 * wires nothing and leaves acDevices null, which is why onDeviceStatus returns early in that case.
 * Implementing OnDeviceDeleteListener lets MoreMenuActivity close this screen through
 * onDeviceDelete.
 */
public class CentralAcControllerActivity extends ZigBeeBaseActivity implements  View.OnClickListener, View.OnTouchListener , MoreMenuActivity.OnDeviceDeleteListener{

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    private ImageView imageDevice;
    private TextView txtDeviceName;
    private FamiliarRecyclerView recyclerDevice;
    private View viewNoDevice;
    private ImageView imgRefresh;
    private TextView txtTotalDevice;
    private TextView txtOnlineDevice;


    /**
     * Bound straight to acDevices, so every change to that list must be followed by
     * notifyDataSetChanged, either through refreshShow or in a callback.
     */
    private FamiliarEasyAdapter<AcDevice>mAdapter;

    //空调信息
    private int mode;
    /**
     * These fields and mode keep the last value parsed in onDeviceStatus. A report that omits a
     * key leaves the earlier value in place.
     */
    private int powerState;
    private double targetTemperature;
    private int cuTemperature;
    private int windSpeed;
    /**
     * Created in initEven and filled from the deviceType key of a status report.
     */
    private AcDeviceType acDeviceType;
    /**
     * The list the adapter shows. It is cleared and rebuilt on each status report unless a sync is
     * pending, and it stays null until initEven runs with a subDevice.
     */
    private List<AcDevice>acDevices;

    //由 is_rc_link 参数传入，为 true 时仅用于选择空调
    private boolean isRcLink;

    /**
     * Id of the unit highlighted in rc link mode, read from the "id" extra. The default of
     * Integer.MIN_VALUE means no unit is highlighted unless an id is supplied.
     */
    private int linkAcId;

    //长按菜单
    private CommonPopupWindow popupWindow;
    /**
     * True from a refresh tap until a currentListStatus event or a SyncList failure. While it is
     * true, status reports leave the list and spinner alone, and further refresh taps are ignored.
     */
    private boolean isSync;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_central_ac_controller);
        StatusBarUtil.setTranslucent(this);
        // initView must run first, because initEven attaches listeners and the adapter to the
        // views that initView looks up.
        initView();
        initEven();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Here, only the rc link item click starts an activity
        // for a result (code 2). An OK result with data is copied into a new intent, returned to
        // this screen's caller, and then this screen closes, so the pick travels back two levels.
        // A cancel or null data leaves the screen open.
        if (resultCode==RESULT_OK){
            if (data!=null) {
                Intent intent = new Intent();
                intent.putExtras(data);
                BaseApplication.getMyApplication().getLogger().d("data:"+data.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the title and name always show subDevice's
        // current nickname.
        if (subDevice!=null){
            titleBarTitle.setText(subDevice.getNickName());
            txtDeviceName.setText(subDevice.getNickName());
        }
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
    protected void onDeviceStatus(String iotItems) {
        // acDevices and the listeners exist only when subDevice was present in initEven, so a null
        // subDevice stops here before the list is touched.
        if (subDevice==null){
            return;
        }
        // Each property has the shape {"key":{"value":...}}. A key missing from a partial report
        // keeps its previous value.
        try {
            JSONObject items =   new JSONObject(iotItems);
            if (items.has("mode")){
                mode = items.getJSONObject("mode").getInt("value");
            }
            if (items.has("powerstate")){
                powerState = items.getJSONObject("powerstate").getInt("value");
            }
            if (items.has("targetTemperature")){
                targetTemperature = items.getJSONObject("targetTemperature").getDouble("value");
            }
            if (items.has("windspeed")){
                windSpeed = items.getJSONObject("windspeed").getInt("value");
            }

            if (items.has("CuTemperature")){
                cuTemperature = items.getJSONObject("CuTemperature").getInt("value");
            }

            // While a sync is pending, the current list and the spinning icon are kept. Otherwise
            // the spinner stops and the list is rebuilt from scratch, so a report with neither
            // getList1 nor getList2 leaves it empty and refreshShow shows the no-device view.
            if (!isSync){
                imgRefresh.clearAnimation();
                acDevices.clear();
                if (items.has("getList1")){
                    //设备列表
                    JSONArray getList1 = items.getJSONObject("getList1").getJSONArray("value");
                    int length = getList1.length();
                    for (int i = 0; i < length; i++) {
                        // Entries use short keys: na is the name, ol the online flag, ot the
                        // temperature shown in the row, id the unit id, of the power state. Any
                        // key an entry lacks keeps the AcDevice default.
                        JSONObject acDeviceJson = getList1.getJSONObject(i);
                        AcDevice acDevice = new AcDevice();
                        if (acDeviceJson.has("na")){
                            acDevice.setName(acDeviceJson.getString("na"));
                        }
                        if (acDeviceJson.has("ol")){
                            acDevice.setOnline(acDeviceJson.getInt("ol"));
                        }
                        if (acDeviceJson.has("ot")){
                            acDevice.setOutdoorTemperature(acDeviceJson.getInt("ot"));
                        }
                        if (acDeviceJson.has("id")){
                            acDevice.setId(acDeviceJson.getInt("id"));
                        }
                        if (acDeviceJson.has("of")){
                            acDevice.setPowerstate(acDeviceJson.getInt("of"));
                        }
                    acDevices.add(acDevice);
                    }
                }

                // getList2 entries are appended after those of getList1, in order. Ids are not
                // compared, so a unit listed in both arrays appears twice.
                if (items.has("getList2")){
                    //设备列表
                    JSONArray getList2 = items.getJSONObject("getList2").getJSONArray("value");
                    int length2 = getList2.length();
                    for (int i = 0; i < length2; i++) {
                        JSONObject acDeviceJson = getList2.getJSONObject(i);
                        AcDevice acDevice = new AcDevice();
                        if (acDeviceJson.has("na")){
                            acDevice.setName(acDeviceJson.getString("na"));
                        }
                        if (acDeviceJson.has("ol")){
                            acDevice.setOnline(acDeviceJson.getInt("ol"));
                        }
                        if (acDeviceJson.has("ot")){
                            acDevice.setOutdoorTemperature(acDeviceJson.getInt("ot"));
                        }
                        if (acDeviceJson.has("id")){
                            acDevice.setId(acDeviceJson.getInt("id"));
                        }
                        if (acDeviceJson.has("of")){
                            acDevice.setPowerstate(acDeviceJson.getInt("of"));
                        }
                        acDevices.add(acDevice);
                    }
                }
            }

            if (items.has("deviceType")){
                // Fills the shared acDeviceType in place. A missing type or modelNumber leaves
                // that field as it was.
                JSONObject deviceType = items.getJSONObject("deviceType").getJSONObject("value");
                if (deviceType.has("type")){
                    acDeviceType.setType(deviceType.getInt("type"));
                }
                if (deviceType.has("modelNumber")){
                    acDeviceType.setModelNumber(deviceType.getString("modelNumber"));
                }
            }


        }catch (Exception e){
            // A malformed report stops parsing at the failing key. Entries already added stay in
            // acDevices, and refreshShow below still runs, so a partial list can be shown.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs on every report, including during a sync, so the total and online counters follow
        // the current list and the gateway status.
        refreshShow();
    }

    @Override
    protected void onDeviceEvents(JSONObject items) {
        try {
            // currentListStatus follows a SyncList request. Code 1 asks for a fresh status report,
            // and clearing isSync lets that report's onDeviceStatus rebuild the list and stop the
            // spinner. Any other code stops the spinner at once and keeps the old list.
            if (items.has("currentListStatus")){
                if (items.getJSONObject("currentListStatus").getInt("code")==1){
                    getDeviceStatus();
                    isSync = false;
                    SmartHomeUtils.shortSucceedTips(getString(R.string.tips_sync_succeed));
                }else {
                    isSync = false;
                    imgRefresh.clearAnimation();
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_sync_fail));
                }
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        // judgeClick is given the view id and 200L. When it rejects the click, the tap is only
        // logged and dropped.
        if(!UsefullUtill.judgeClick(id1,200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if(id1 == R.id.title_bar_return){
            finish();
        }else if(id1 == R.id.title_bar_more){
            // The listener is registered statically on MoreMenuActivity just before opening it, so
            // its delete callback reaches this instance.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle =  new Bundle();
            // With both the gateway MAC and subDevice known, the menu gets device-mac plus
            // zigbee-mac (the sub-device's device name). Otherwise, it receives this screen's own
            // intent extras.
            if (!TextUtils.isEmpty(gatewayMac)&&subDevice!=null){
                bundle.putString("device-mac",gatewayMac);
                bundle.putString("zigbee-mac",subDevice.getDeviceName());
            }else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class,bundle);
        }else if(id1 == R.id.img_refresh){
            // A sync needs the sub-device status to be 1. Any other status shows the offline tip
            // and starts nothing.
            if (subDevice.getStatus()!=1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // A second tap during a pending sync is ignored, so only one SyncList request and one
            // animation run at a time.
            if (isSync){
                return;
            }
            isSync = true;
            synAcDevices();
            // The animation turns 3600000 degrees over 20000000 ms. That is 0.18 degrees per ms,
            // or one full turn every 2 seconds, repeated without end. It is stopped only by
            // clearAnimation in onDeviceStatus, onDeviceEvents or SynAcDevicesCallback.onFail.
            Animation rotateAnimation = new RotateAnimation(0f, 3600000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(20000000L);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            imgRefresh.startAnimation(rotateAnimation);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed title-bar icon to 95% and restores it on release or cancel. A cancel
        // happens, for example, when the finger slides off the icon.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // after ACTION_UP.
        return false;
    }

    @Override
    public void onDeviceDelete() {
        // Closes this screen when MoreMenuActivity reports that the device was deleted.
        finish();
    }



    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        imageDevice = findViewById(R.id.image_device);
        txtDeviceName = findViewById(R.id.txt_device_name);
        recyclerDevice = findViewById(R.id.recycler_device);
        viewNoDevice = findViewById(R.id.icl_no_device);
        imgRefresh = findViewById(R.id.img_refresh);
        txtTotalDevice = findViewById(R.id.txt_total_device);
        txtOnlineDevice = findViewById(R.id.txt_online_device);
    }

    private void initEven() {
        // Without a subDevice, no listeners or adapter are set up and acDevices stays null.
        if (subDevice==null){
            return;
        }

        int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey(), subDevice.getCategoryKey());
        // A device type of -1 skips image loading, so the layout's own image stays.
        if (deviceType!=-1){
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),imageDevice,deviceType,SmartHomeUtils.getIconNumber(subDevice), R.drawable.icon_white_loading,subDevice.getImage());
        }
        // is_rc_link and id are read before the adapter is built, because row binding and item
        // clicks depend on both.
        isRcLink = getIntent().getBooleanExtra("is_rc_link",false);
        linkAcId = getIntent().getIntExtra("id",Integer.MIN_VALUE);
        if (isRcLink){
            // INVISIBLE hides the more button but keeps its space, so the title bar layout does
            // not shift.
            titleBarMore.setVisibility(View.INVISIBLE);
        }
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
        acDevices = new ArrayList<>();
        acDeviceType = new AcDeviceType();
        mAdapter = new FamiliarEasyAdapter<AcDevice>(this,R.layout.common_main_device_item,acDevices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Guards against a position outside the current list, for example after the list
                // was cleared between layout passes.
                if (position<0||position>=acDevices.size()){
                    BaseApplication.getMyApplication().getLogger().d("position err");
                    return;
                }
                AcDevice acDevice = acDevices.get(position);
                ImageView iconDevice = holder.findView(R.id.icon_device);
                TextView txtRoom = holder.findView(R.id.txt_room);
                TextView txtStatus = holder.findView(R.id.txt_status);
                TextView txtName = holder.findView(R.id.txt_device_name);
                ProgressWheel progressSS = holder.findView(R.id.progress_ss);
                ImageView imageSs = holder.findView(R.id.image_ss);
                ImageView iconInControlGroup = holder.findView(R.id.icon_in_control_group);
                WaveRippleView waveRipple = holder.findView(R.id.wave_ripple);
                // Rows are recycled, so the power listener is removed and the progress wheel
                // hidden before binding. A wheel left from a pending power command disappears on
                // the next rebind.
                imageSs.setOnClickListener(null);
                progressSS.setVisibility(View.GONE);
                iconDevice.setImageResource(R.drawable.icon_central_ac_device);

                txtName.setText(acDevice.getName());

                // In rc link mode, the row whose id equals linkAcId gets the selected background
                // and all other rows the normal one. Outside that mode, the layout's background is
                // left alone.
                if (isRcLink){
                    if (linkAcId==acDevice.getId()){
                        holder.itemView.setBackgroundResource(R.drawable.bg_item_ac_device_selected);
                    }else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_main_device_item);
                    }
                }

                // A unit counts as online only when its ol flag is 1 and the sub-device status is
                // also 1. Otherwise, the row is dimmed to 0.46 alpha, shows the offline text and
                // hides the power button.
                if (acDevice.getOnline()==1&&subDevice.getStatus()==1){
                    iconDevice.setAlpha(1f);
                    txtRoom.setAlpha(1f);
                    txtStatus.setAlpha(1f);
                    txtName.setAlpha(1f);
                    imageSs.setVisibility(View.VISIBLE);
                    // A power state of 1 shows the on icon. Any other value, including the default
                    // when "of" was missing, shows the off icon.
                    if (acDevice.getPowerstate()==1){
                        imageSs.setImageResource(R.drawable.icon_heysmart_power_on);
                    }else {
                        imageSs.setImageResource(R.drawable.icon_heysmart_power_off);
                    }

                    // The row text puts the value parsed from "ot" into txt_ac_indoor_temp. For
                    // example, ot 26 fills the format argument with "26".
                    txtStatus.setText(String.format(getString(R.string.txt_ac_indoor_temp),""+acDevice.getOutdoorTemperature()));
                    // A new listener is made on every bind, capturing this row's AcDevice and its
                    // icon and wheel views.
                    imageSs.setOnClickListener(new AcDevicePowerClickListener(CentralAcControllerActivity.this,acDevice,imageSs,progressSS));

                }else {
                    imageSs.setVisibility(View.GONE);
                    txtStatus.setText(R.string.offline);
                    iconDevice.setAlpha(0.46f);
                    txtRoom.setAlpha(0.46f);
                    txtStatus.setAlpha(0.46f);
                    txtName.setAlpha(0.46f);
                }
                if (isRcLink){
                    // Applied last, so it overrides the VISIBLE set above. A unit being picked
                    // cannot be switched on or off, and the button's space is kept.
                    imageSs.setVisibility(View.INVISIBLE);
                }
            }
        };
        recyclerDevice.setAdapter(mAdapter);

        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                if (position<0||position>=acDevices.size()){
                    BaseApplication.getMyApplication().getLogger().d("position err");
                    return;
                }
                   AcDevice acDevice = acDevices.get(position);
                    Bundle bundle = new Bundle();
                    // Carries all incoming extras plus ac_device_id, so the detail screen also
                    // receives is_rc_link and id when they were given.
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("ac_device_id",acDevice.getId());
                    if (isRcLink){
                        // In rc link mode, the detail screen opens for a result with request code
                        // 2, with no online check, so offline units can be picked too. Its result
                        // is forwarded in onActivityResult.
                        Intent intent = new Intent(CentralAcControllerActivity.this,CentralAcDeviceActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,2);
                    }else {
                        // Outside rc link mode, both the sub-device and the chosen unit must be
                        // online (status 1 and ol 1) before the detail screen opens.
                        if (subDevice.getStatus()!=1){
                            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                            return;
                        }
                        if (acDevice.getOnline()!=1){
                            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                            return;
                        }
                        openActivity(CentralAcDeviceActivity.class, bundle);
                    }

            }
        });

        recyclerDevice.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                // Long press is disabled while picking a unit. Otherwise, the rename popup is
                // shown and returning true reports the long press as handled.
                if (isRcLink){
                    return false;
                }
                acDeviceLongClick(view,position);
                return true;
            }
        });

    }

    private void refreshShow() {
        // With no units, the recycler is swapped for the no-device view. The total shows the list
        // size, which is 0 here, and the online count is fixed at "0".
        if (SmartHomeUtils.isEmptyList(acDevices)){
            recyclerDevice.setVisibility(View.GONE);
            viewNoDevice.setVisibility(View.VISIBLE);

            String totalDevice  = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_total_devices),""+acDevices.size());
            txtTotalDevice.setText(totalDevice);
            String onlineDevice = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_online_devices),"0");
            txtOnlineDevice.setText(onlineDevice);
            return;
        }
        recyclerDevice.setVisibility(View.VISIBLE);
        viewNoDevice.setVisibility(View.GONE);

        String totalDevice  = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_total_devices),""+acDevices.size());
        txtTotalDevice.setText(totalDevice);
        // Counts units with ol 1. For example, three units with ol 1, 0, 1 give 2. If the
        // sub-device status is not 1, the count is forced to 0, matching the rows the adapter
        // dims.
        int online = 0;
        for (int i = 0; i < acDevices.size(); i++) {
            if (acDevices.get(i).getOnline()==1){
                online++;
            }
        }
        if (subDevice.getStatus()!=1){
            online = 0;
        }
        String onlineDevice = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_online_devices),""+online);
        txtOnlineDevice.setText(onlineDevice);

        // Rebinding happens only in this branch. In the empty branch, the recycler is hidden
        // instead.
        mAdapter.notifyDataSetChanged();
    }

    private void acDeviceLongClick(View mView,int position) {

        // The position comes from the long-press callback and is checked against the current list
        // before use.
        if (position<0||position>=acDevices.size()){
            BaseApplication.getMyApplication().getLogger().e("err position");
            return;
        }

        AcDevice acDevice = acDevices.get(position);

        // The popup holds a single entry, Modify_name, shown in a small recycler from
        // layout_familiar_recycler.
        List<String> strings = new ArrayList<>();
        strings.add(BaseApplication.getMyApplication().getString(R.string.Modify_name));
        View mContentView = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);

        FamiliarRecyclerView familiarRecyclerView = mContentView.findViewById(R.id.recycler_conditions);
        FamiliarEasyAdapter adapter = new FamiliarEasyAdapter<String>(CentralAcControllerActivity.this, R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                if (position<0||position>=strings.size()){
                    BaseApplication.getMyApplication().getLogger().e("err position");
                    return;
                }
                TextView txtCondition = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                txtCondition.setText(strings.get(position));
            }
        };


        familiarRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // The click is handled only for a position inside the one-entry list. It opens the
                // rename dialog with the unit's current name and then dismisses the popup.
                if (position<0||position>=strings.size()){
                    BaseApplication.getMyApplication().getLogger().e("err position");
                    return;
                }

                BaseApplication.getMyApplication().getLogger().i("点击那个？"+strings.get(position));
                showChangeNameDialog(16, getString(R.string.Modify_name), getString(R.string.hint_input_device_name), acDevice.getName(), new MDDialog.OnMultiClickListener() {
                    @Override
                    public void onClick(View mView, View mContentView) {
                        // Reads the text from edit0 in the dialog. An empty name shows the
                        // name_isempty tip and sends nothing.
                        String name = ((ClearEditText) mContentView.findViewById(R.id.edit0)).getText().toString();
                        if (SmartHomeUtils.isEmptyString(name)){
                            SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                            return;
                        }
                        // The AcDevice captured at long-press time is renamed, even if the list
                        // was rebuilt since then.
                        acDeviceNameChange(acDevice,name);
                    }
                });
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        familiarRecyclerView.setAdapter(adapter);
            // Kept in a field so the item click above can dismiss it. Each long press builds a new
            // popup and replaces the reference.
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(mContentView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();

        // Centers the popup horizontally on the row and lifts it by its own height plus the row
        // height. For example, a 1000 x 300 row and a 400 x 120 popup give x = (1000 - 400) / 2 =
        // 300 and y = -(120 + 300) = -420, so the popup's bottom meets the row's top.
        popupWindow.showAsDropDown(mView, (mView.getMeasuredWidth() - popupWindow.getWidth()) / 2, -(popupWindow.getHeight() + mView.getMeasuredHeight()));
    }

    private void modeSet(final int modeSet) {
        // Writes the top-level mode property of subDevice. The HUD is shown after the request is
        // issued and is dismissed by ModeSetCallback on success or failure.
        if (subDevice==null){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mode", modeSet);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new ModeSetCallback(CentralAcControllerActivity.this));
        showHUDProgress();
    }

    /**
     * Static, so the pending request holds no hidden reference to the activity. Once the activity
     * is gone, get() returns null, and the resulting NullPointerException is caught and logged.
     */
    private static class ModeSetCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        public ModeSetCallback(CentralAcControllerActivity centralAcControllerActivity) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
        }

        @Override
        public void onSucceed(String result) {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
                SmartHomeUtils.shortSucceedTips(centralAcControllerActivity.get().getString(R.string.gpio_success));
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }



    private void powerStateSet(final int powerStateSet) {
        // Writes the top-level powerstate property of subDevice, unlike acDevicePowerControl,
        // which targets one unit by its id.
        if (subDevice==null){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("powerstate", powerStateSet);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new PowerStateSetCallback(CentralAcControllerActivity.this));
        showHUDProgress();
    }

    /**
     * Same shape as ModeSetCallback: the HUD is dismissed on both outcomes, and only success shows
     * the gpio_success tip.
     */
    private static class PowerStateSetCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        public PowerStateSetCallback(CentralAcControllerActivity centralAcControllerActivity) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
        }

        @Override
        public void onSucceed(String result) {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
                SmartHomeUtils.shortSucceedTips(centralAcControllerActivity.get().getString(R.string.gpio_success));
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }





    private void tempSet(final double tempSet) {
        // The temperature is sent as a double. For example, 25.5 goes out as targetTemperature
        // 25.5.
        if (subDevice==null){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetTemperature", tempSet);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new TempSetCallback(CentralAcControllerActivity.this));
        showHUDProgress();
    }

    /**
     * Same flow as ModeSetCallback for the targetTemperature request.
     */
    private static class TempSetCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        public TempSetCallback(CentralAcControllerActivity centralAcControllerActivity) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
        }

        @Override
        public void onSucceed(String result) {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
                SmartHomeUtils.shortSucceedTips(centralAcControllerActivity.get().getString(R.string.gpio_success));
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }






    private void windSpeedSet(final int windSpeedSet) {
        // Writes the top-level windspeed property of subDevice and holds the HUD until
        // WindSpeedSetCallback answers.
        if (subDevice==null){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("windspeed", windSpeedSet);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new WindSpeedSetCallback(CentralAcControllerActivity.this));
        showHUDProgress();
    }

    /**
     * Same flow as ModeSetCallback for the windspeed request.
     */
    private static class WindSpeedSetCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        public WindSpeedSetCallback(CentralAcControllerActivity centralAcControllerActivity) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
        }

        @Override
        public void onSucceed(String result) {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
                SmartHomeUtils.shortSucceedTips(centralAcControllerActivity.get().getString(R.string.gpio_success));
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private void synAcDevices() {
        // The spinner started in onClick shows progress, not the HUD. The list itself comes back
        // later through a currentListStatus event and a status report, not in this reply.
        if (subDevice==null){
            return;
        }
        // Repeats the online check made in onClick, so this method also refuses to sync for an
        // offline sub-device when called directly.
        if (subDevice.getStatus()!=1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        EqSettingHelp.invokeService(subDevice.getIotId(), "SyncList", params, new SynAcDevicesCallback(CentralAcControllerActivity.this));
    }

    /**
     * Success only dismisses the HUD. isSync stays true until onDeviceEvents sees
     * currentListStatus. Failure stops the spinner and clears isSync.
     */
    private static class SynAcDevicesCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;

        public SynAcDevicesCallback(CentralAcControllerActivity centralAcControllerActivity) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
        }

        @Override
        public void onSucceed(String result) {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
                // Stopping the spinner and clearing isSync lets the user tap refresh again after a
                // failed request.
                centralAcControllerActivity.get().imgRefresh.clearAnimation();
                centralAcControllerActivity.get().isSync = false;
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }






    private void acDevicePowerControl(AcDevice acDevice, final int powerState) {
        // Targets one unit by id through the ControlDevice service. mode, targetTemperature and
        // windspeed are always sent as -1, 31.9 and -1, and only powerstate varies. The user name
        // comes from SmartHomeUtils.getUserName2. No HUD is shown; the row's progress wheel stands
        // in for it.
        if (subDevice==null){
            return;
        }
        // When the sub-device is offline, nothing is sent and the offline tip is shown.
        if (subDevice.getStatus()!=1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", acDevice.getId());
        params.put("mode", -1);
        params.put("targetTemperature", 31.9);
        params.put("windspeed", -1);
        params.put("powerstate", powerState);
        params.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.invokeService(subDevice.getIotId(), "ControlDevice", params, new AcDevicePowerControlCallback(CentralAcControllerActivity.this,acDevice,powerState));

    }

    /**
     * Reports the outcome of one unit's power command. Every path that reaches the adapter rebinds
     * the list, so the row's wheel gives way to the power icon again.
     */
    private static class AcDevicePowerControlCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        private AcDevice acDevice;
        private int powerState;

        public AcDevicePowerControlCallback(CentralAcControllerActivity centralAcControllerActivity,AcDevice acDevice,int powerState) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
            this.acDevice = acDevice;
            this.powerState = powerState;
        }

        @Override
        public void onSucceed(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply Code of 1 (accepted) shows the success tip, -2 the offline tip and any
                // other Code the operator_error tip. Every branch rebinds the list. Rebinding hides
                // the progress wheel and brings back the power icon, undoing what
                // AcDevicePowerClickListener did.
                if (jsonObject.getInt("Code")==1){
                    SmartHomeUtils.shortSucceedTips(centralAcControllerActivity.get().getString(R.string.gpio_success));
                    centralAcControllerActivity.get().mAdapter.notifyDataSetChanged();
                }else if (jsonObject.getInt("Code")==-2){
                    SmartHomeUtils.shortErrTips(centralAcControllerActivity.get().getString(R.string.device_offline_operation_failed));
                    centralAcControllerActivity.get().mAdapter.notifyDataSetChanged();
                }else {
                    SmartHomeUtils.shortErrTips(centralAcControllerActivity.get().getString(R.string.operator_error));
                    centralAcControllerActivity.get().mAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                // If the reply is not JSON or lacks Code, the exception is logged and no branch
                // rebinds the list.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            // A failed request rebinds the list, which hides the wheel and restores the power icon
            // with the unit's stored state.
            try {
                centralAcControllerActivity.get().mAdapter.notifyDataSetChanged();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Holds the activity and the row's views only weakly, so a listener left on a recycled view
     * does not keep them alive.
     */
    private static class AcDevicePowerClickListener implements View.OnClickListener{
        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        private  AcDevice acDevice;
        private WeakReference<ImageView> imgSS;
        private WeakReference<ProgressWheel> progressSS;

        public AcDevicePowerClickListener(CentralAcControllerActivity centralAcControllerActivity, AcDevice acDevice, ImageView imageSs, ProgressWheel progressBar) {
            this.centralAcControllerActivity = new WeakReference<>(centralAcControllerActivity);
            this.acDevice = acDevice;
            imgSS = new WeakReference<>(imageSs);
            progressSS = new WeakReference<>(progressBar);
        }

        @Override
        public void onClick(View v) {
            try {
                // Swaps the power icon for the progress wheel until AcDevicePowerControlCallback
                // rebinds the list.
                imgSS.get().setVisibility(View.GONE);
                progressSS.get().setVisibility(View.VISIBLE);
                int powerState = 0;
                // Toggles the stored state: 1 sends 0, and any other value sends 1. For example, a
                // unit parsed with "of":0 is sent powerstate 1.
                if (acDevice.getPowerstate()==1){
                    powerState=0;
                }else {
                    powerState=1;
                }
                // If the activity or a view has been collected, get() returns null and the
                // exception is caught and logged, so no command is sent.
                centralAcControllerActivity.get().acDevicePowerControl(acDevice,powerState);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }








    private void acDeviceNameChange(AcDevice acDevice,String newName) {
        // Without a subDevice, nothing is sent.
        if (subDevice==null){
            return;
        }
        // Renaming needs the sub-device online (status 1). Otherwise, the offline tip is shown and
        // no request goes out.
        if (subDevice.getStatus()!=1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String,Object>nameChage = new HashMap<>();
        nameChage.put("id",acDevice.getId());
        nameChage.put("name",newName);
        // Sent as a nested property of the form {"nameChage":{"id":..,"name":..}} through
        // setDeviceStatus, with the HUD shown until the callback answers.
        params.put("nameChage",nameChage);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new AcDeviceNameChangeCallback(CentralAcControllerActivity.this,acDevice,newName));
        showHUDProgress();
    }

    /**
     * Carries the AcDevice and the new name, so success can update the row locally without waiting
     * for a status report.
     */
    private static class AcDeviceNameChangeCallback extends MyIotCallback{

        private WeakReference<CentralAcControllerActivity>centralAcControllerActivity;
        private AcDevice acDevice;
        private String name;
        public AcDeviceNameChangeCallback(CentralAcControllerActivity centralAcControllerActivity,AcDevice acDevice,String name) {
            super(centralAcControllerActivity);
            this.centralAcControllerActivity  = new WeakReference<>(centralAcControllerActivity);
            this.acDevice = acDevice;
            this.name = name;

        }

        @Override
        public void onSucceed(String result) {
            try {
                centralAcControllerActivity.get().dismissHUMProgress();
                // Patches the local AcDevice and rebinds, so the new name appears at once. A later
                // status report replaces it with whatever the device lists.
                acDevice.setName(name);
                centralAcControllerActivity.get().mAdapter.notifyDataSetChanged();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                // On failure, only the HUD is dismissed, and the unit keeps its old name.
                centralAcControllerActivity.get().dismissHUMProgress();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
