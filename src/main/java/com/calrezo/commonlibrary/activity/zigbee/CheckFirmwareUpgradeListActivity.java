/*
 * Lists the devices that have a firmware upgrade pending and opens the per-device upgrade screen
 * when one is tapped. Both onCreate and onResume ask EqSettingHelp.getOtaDeviceList for the
 * pending list. GetOtaDeviceListCallback parses the reply, keeps only entries whose iotId
 * DeviceManage knows, and on the UI thread refills the devices list that the DragAdapter was built
 * on. When that list ends up empty, or the request fails or returns a non-200 code, the grid is
 * hidden and the "all up to date" container is shown instead. initView must run after
 * setContentView and before initEven, since initEven uses the views it finds.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.DragAdapter;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckFirmwareUpgradeListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RecycleCallBack {

    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private RecyclerView recyclerDevices;
    /**
     * Only the list callback fills this list. The same instance is handed to the DragAdapter in
     * initEven, so clearing and refilling it changes what the grid shows.
     */
    private List<DeviceInfoBean> devices;
    private DragAdapter adapter;
    /**
     * Starts INVISIBLE and is made visible by showAllUpdated. The success path with at least one
     * device hides it again.
     */
    private View containerAllUpdated;
    private ImageView imgUpgradeSucceed;
    private TextView txtUpgradeSucceed;
    private View titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_check_firmware_upgrade_list);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        // The reply arrives on the callback's thread, so UI changes go through runOnUiThread
        // inside GetOtaDeviceListCallback.
        EqSettingHelp.getOtaDeviceList(new GetOtaDeviceListCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate, so on first start two requests are sent.
        // Each reply rebuilds the list from scratch, so returning from the upgrade screen
        // refreshes it.
        EqSettingHelp.getOtaDeviceList(new GetOtaDeviceListCallback(this));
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
    public void onClick(View v) {
        // Clicks for which UsefullUtill.judgeClick returns false, given this view id and 300, are
        // dropped before any action.
        if(!UsefullUtill.judgeClick(v.getId(), 300)){
            return;
        }
        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // The more button is wired to this listener but does nothing here.
            return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the pressed view to 95% on press and restores full size on release or cancel, as
        // press feedback.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleY(0.95f);
                view.setScaleX(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleY(1.0f);
                view.setScaleX(1.0f);
                break;
            default :
                break;
        }
        // Returning false leaves the event unconsumed, so the same view's click listener still
        // fires.
        return false;
    }

    @Override
    public void itemOnClick(int position, View view) {
        // Positions outside the current list are ignored; the callback can shrink the list at any
        // time.
        if (position >= 0 && position < devices.size()) {
            DeviceInfoBean data = devices.get(position);
            if(data == null){
                return;
            }
            Bundle bundle = new Bundle();
            // The device's name is sent under the "device-mac" key, which is the key
            // CheckFirmwareUpgradeActivity is given.
            bundle.putString("device-mac",data.getDeviceName());
            openActivity(CheckFirmwareUpgradeActivity.class, bundle);
        }
    }

    /**
     * The drag callbacks are left empty, so this screen never changes the device order.
     */
    @Override
    public void onMove(int start, int end) {
    }

    @Override
    public void onMoveEnd(int position) {
    }

    /**
     * 初始化控件
     */
    private void initView(){
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        recyclerDevices = (RecyclerView) findViewById(R.id.recycler_device);
        containerAllUpdated = findViewById(R.id.container_all_updated);
        imgUpgradeSucceed = (ImageView) findViewById(R.id.img_upgrade_succeed);
        txtUpgradeSucceed = (TextView) findViewById(R.id.txt_upgrade_succeed);
    }

    /**
     * 初始化事件,数据
     */
    private void initEven(){
        // Kept hidden until a reply decides between the grid and this container.
        containerAllUpdated.setVisibility(View.INVISIBLE);
        titleBarTitle.setText(R.string.txt_check_device_update);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        devices = new ArrayList<>();
        adapter = new DragAdapter(this, devices);
        adapter.setClickAble(true);
        // Devices appear in a grid three columns wide.
        recyclerDevices.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerDevices.setAdapter(adapter);
    }

    /**
     * 显示所有设备都是最新的固件版本
     */
    private void showAllUpdated(){
        // Only this method and the non-empty success path change visibility. After a failure the
        // grid stays hidden until a later reply contains devices.
        recyclerDevices.setVisibility(View.INVISIBLE);
        containerAllUpdated.setVisibility(View.VISIBLE);
    }

    /**
     * 获取待升级设备列表回调
     */
    private static class GetOtaDeviceListCallback implements IoTCallback {

        /**
         * A WeakReference lets the activity be collected while a request is still running, and the
         * class is static so it holds no implicit outer reference. After collection get() returns
         * null, and the resulting exception is caught and logged by the surrounding try blocks.
         */
        private WeakReference<CheckFirmwareUpgradeListActivity> checkFirmwareUpgradeListActivity;

        public GetOtaDeviceListCallback(CheckFirmwareUpgradeListActivity checkFirmwareUpgradeListActivity){
            this.checkFirmwareUpgradeListActivity = new WeakReference<>(checkFirmwareUpgradeListActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try{
                // A failed request is handled like an empty result and shows the all-updated view.
                checkFirmwareUpgradeListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 所有设备都是最新版本
                        try {
                            checkFirmwareUpgradeListActivity.get().showAllUpdated();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                BaseApplication.getMyApplication().getLogger().e(e);
            }catch (Exception e1){
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }
        @Override
        public void onResponse(IoTRequest ioRequest, IoTResponse ioResponse) {
            try {
                int code = ioResponse.getCode();
                if (code == 200) {
                    String data = ioResponse.getData().toString();
                    // On a 200 reply the raw JSON text is stored in the application and its OTA
                    // flag cleared before parsing. Both therefore stay set even if parsing later
                    // throws.
                    BaseApplication.getMyApplication().setOTARed(false);
                    BaseApplication.getMyApplication().setOtaListData(data);
                    BaseApplication.getMyApplication().getLogger().d("data:"+data);
                    // The data is read as a JSON array of objects, each with an "iotId". An object
                    // without it makes getString throw; the outer catch logs it and the screen is
                    // left unchanged.
                    JSONArray deviceArray = new JSONArray(data);
                    int size = deviceArray.length();
                    // The entries are collected here and copied on the UI thread into the same
                    // list the adapter was built with, so adapter.setData receives that list back.
                    final List<DeviceInfoBean> newDevices = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = deviceArray.getJSONObject(i);
                        String id = object.getString("iotId");
                        // Entries for which DeviceManage returns no device are dropped. For
                        // example, an array of three where one id is unknown gives two tiles.
                        DeviceInfoBean bean = DeviceManage.getInstance().getDeviceByIotId(id);
                        if(bean != null){
                            newDevices.add(bean);
                        }
                    }
                    checkFirmwareUpgradeListActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 更新界面
                            try{
                                checkFirmwareUpgradeListActivity.get().devices.clear();
                                checkFirmwareUpgradeListActivity.get().devices.addAll(newDevices);
                                // Visibility is set in both directions here because showAllUpdated
                                // may have hidden the grid on an earlier reply.
                                if(checkFirmwareUpgradeListActivity.get().devices.size() > 0){
                                    //有设备需要升级
                                    checkFirmwareUpgradeListActivity.get().containerAllUpdated.setVisibility(View.INVISIBLE);
                                    checkFirmwareUpgradeListActivity.get().recyclerDevices.setVisibility(View.VISIBLE);
                                    checkFirmwareUpgradeListActivity.get().adapter.setData(checkFirmwareUpgradeListActivity.get().devices);
                                    checkFirmwareUpgradeListActivity.get().adapter.notifyDataSetChanged();
                                }else{
                                    //所有设备都是最新版本
                                    checkFirmwareUpgradeListActivity.get().showAllUpdated();
                                }
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });

                } else {
                    //异常错误提示
                    String errorMsg = ioResponse.getLocalizedMsg();
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + errorMsg);
                    // When the server gives no localized message, the operator_error string is
                    // shown with the code instead.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errorMsg)? checkFirmwareUpgradeListActivity.get().getString(R.string.operator_error):errorMsg, checkFirmwareUpgradeListActivity.get());
                    checkFirmwareUpgradeListActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 所有设备都是最新版本
                            try {
                                checkFirmwareUpgradeListActivity.get().showAllUpdated();
                            }catch (Exception e){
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
}
