/*
 * Shows the key list of one infrared remote and sends, learns, renames and deletes its keys, or in
 * link mode lets the user pick one key as a scene action. onCreate binds the views and wiring, and
 * onResume asks for the remote's info. Key results come back as device events in onDeviceEvents,
 * which rebuilds or edits mainList and refreshes the adapter. Async IoT callbacks hold the
 * activity only through WeakReferences. The "is_rc_link" extra picks between the normal remote
 * page and a picker whose Save button returns one invoke-service action as "scene_action".
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.utils.AntiShake;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.TVBoxAdapter;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.IrData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：自定义遥控器
 */

public class CustomActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message code for mHandler; handleMessage receives it but takes no action for it.
     */
    private static final int MESSAGE_UP_DATA = 1024;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarShare;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private FamiliarRefreshRecyclerView mRecyclerView;
    private RelativeLayout irButtonModelRelative;
    private RelativeLayout irButtonCustomRelative;
    private CommonPopupWindow popupWindow;
    private TextView titleTvRight;
    private boolean control;


    /**
     * Backs TVBoxAdapter by reference, so every change to it is followed by
     * mAdapter.notifyDataSetChanged(). Each IrKey's fid is the key id sent to the device and fname
     * is the label shown.
     */
    ArrayList<IrData.IrKey> mainList = new ArrayList<>();
    private static final int MESSAGE_ADD_CODE_FAILED = 1002;
    private static final int MESSAGE_ADD_CODE_SUCCESSFUL = 1003;
    private TVBoxAdapter mAdapter;
    /**
     * Read from the "rc_device_id" extra. Device events whose "id" differs from it are ignored.
     */
    private int rcDeviceId;
    /**
     * Looked up from RcDeviceManage in initEvent. It stays null when the intent has no extras, and
     * then onResume neither sets the title nor requests the remote's info.
     */
    private RcDevice rcDevice;

    /**
     * initView must run before initEvent, because initEvent sets listeners and the adapter on the
     * views initView binds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_custom);
        initView();
        initEvent();
        StatusBarUtil.setTranslucent(this, 50);
    }

    /**
     * Runs on every return to the page, for example after RCStudyActivity closes, so the title and
     * the remote's info are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rcDevice != null) {
            titleBarTitle.setText(rcDevice.getNickName());
            getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(CustomActivity.this));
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


    /**
     * Filled by DeviceAbilityListCallback, only in link mode. Its names become
     * localizedPropertyName in the saved action.
     */
    private ArrayList<DeviceAbility> deviceAbilities = new ArrayList();
    /**
     * True when the page is opened to pick a key for a scene. Clicks then build an action instead
     * of sending IR, and long presses do nothing.
     */
    private boolean is_rc_link = false;

    /**
     * One handler serves the Save text, the return and more icons, and the two bottom buttons,
     * branching on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Drops a second click on the same id within 200 ms.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        // Returns the single action built by the last item click in link mode. If no key was
        // picked, the extra is an empty JSON array.
        if (id == R.id.title_tv_Right) { //保存
            Intent intent = new Intent();
            intent.putExtra("scene_action", actionInvokeServices.toString());
            BaseApplication.getMyApplication().getLogger().d("actionInvokeServices:" + actionInvokeServices.toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // The listener is registered statically before the more page opens. It finishes this
            // activity when that page reports the remote was deleted, so the user does not land
            // back on a removed remote.
            RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new CustomActivity.OnRcDeviceDeleteListener(CustomActivity.this));
            openActivity(RCvDeviceMoreActivity.class, getIntent().getExtras());
        } else if (id == R.id.title_tv_Right) {
        } else if (id == R.id.irButtonModelRelative) {
        } else if (id == R.id.irButtonCustomRelative) {
            // The key limit is 10, or 30 for device type 5. When mainList already holds that many
            // keys, a tip shows the limit and no dialog opens.
            int maxSize = 10;
            if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 5) {
                maxSize = 30;
            }
            if (mainList.size() >= maxSize) {
                SmartHomeUtils.shortInfoTips(String.format(getString(R.string.ir_key_max_tips), maxSize + ""));
                return;
            }
            // The name dialog must pass two checks before learning starts: the name is not empty,
            // and no existing key has the same fname.
            showChangeNameDialog(18, getResources().getString(R.string.Custom_button), getResources().getString(R.string.set_rc_btn_name), null, new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(View v, View layout) {
                    String nuName = ((ClearEditText) layout.findViewById(R.id.edit0)).getText().toString();
                    if (SmartHomeUtils.isEmptyString(nuName)) {
                        SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                        return;
                    }
                    // The match is exact and case-sensitive, so "Fan" and "fan" count as different
                    // names.
                    for (int i = 0; i < mainList.size(); i++) {
                        if (nuName.equals(mainList.get(i).fname)) {
                            SmartHomeUtils.shortErrTips(getString(R.string.rc_custom_The_key_name_cannot_be_the_same));
                            return;
                        }
                    }
                    // Copies all incoming extras, including rc_device_id, and adds only "name".
                    // With no "key_id", RCStudyActivity gets a new key, unlike Restudy.
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putString("name", nuName);
                    openActivity(RCStudyActivity.class, bundle);
                }
            });
        }
    }


    /**
     * Shrinks the touched title icon to 95% while pressed and restores it on up or cancel, giving
     * press feedback.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's OnClickListener still fires
        // after the touch.
        return false;
    }

    /**
     * Handles three result objects, which may arrive in one payload; each is applied only when its
     * "id" equals rcDeviceId. Any JSON error in any branch is caught and logged below, leaving
     * mainList as it was at that point.
     */
    @Override
    protected void onDeviceEvents(JSONObject jsonOBJ) {
        try {
            //获取遥控器键信息
            if (jsonOBJ.has("getRcKeyResult")) {
                dismissHUMProgress();
                JSONObject infoOBJ = jsonOBJ.getJSONObject("getRcKeyResult");
                int fid = infoOBJ.getInt("id");//装置id
                int fno = infoOBJ.getInt("NU");//版本号
                String vdl = infoOBJ.optString("VDL", "");//遥控器功能id列表
                // A missing or empty VDL is treated as an empty array, so the list is cleared
                // rather than the parse failing.
                if (TextUtils.isEmpty(vdl)) {
                    vdl = "[]";
                }
                // The progress HUD is dismissed above even for another remote's result, but the
                // list is rebuilt only for this remote.
                if (fid == rcDeviceId) {
                    JSONArray array = new JSONArray(vdl);
                    // The list is replaced, not merged, so keys no longer on the device disappear
                    // from the page.
                    mainList.clear();
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    for (int i = 0; i < array.length(); i++) {
                        IrData.IrKey irKey = new IrData.IrKey();
                        JSONObject json = array.getJSONObject(i);
                        int id = json.optInt("id", -1);
                        irKey.fid = id;
                        irKey.fname = json.optString("NA", "");
                        // For device type 5, keys 29 and 30 always show the localized Open and
                        // Close labels, whatever NA says, and the isOpen and isClose flags record
                        // that they have been learned.
                        if (deviceType == 5) {
                            if (irKey.fid == 29) {
                                isOpen = true;
                                irKey.fname = getResources().getString(R.string.Open);
                            } else if (irKey.fid == 30) {
                                isClose = true;
                                irKey.fname = getResources().getString(R.string.Close);
                            }
                        }
                        mainList.add(irKey);
                        // After the last element, any of key 29 or 30 not yet seen is appended as
                        // a placeholder. For example, VDL [{"id":3}] becomes keys 3, 29, 30.
                        if (i == array.length() - 1 && deviceType == 5) {
                            if (!isOpen) {
                                IrData.IrKey myIrKey = new IrData.IrKey();
                                myIrKey.fid = 29;
                                myIrKey.fname = getResources().getString(R.string.Open);
                                mainList.add(myIrKey);
                            }
                            if (!isClose) {
                                IrData.IrKey myIrKey = new IrData.IrKey();
                                myIrKey.fid = 30;
                                myIrKey.fname = getResources().getString(R.string.Close);
                                mainList.add(myIrKey);
                            }
                        }
                    }
                    if (deviceType == 5) {
                        // The loop above never runs for an empty array, so both placeholders are
                        // added here instead.
                        if (array.length() == 0) {
                            IrData.IrKey myIrKey = new IrData.IrKey();
                            myIrKey.fid = 29;
                            myIrKey.fname = getResources().getString(R.string.Open);
                            mainList.add(myIrKey);
                            IrData.IrKey myIrKey2 = new IrData.IrKey();
                            myIrKey2.fid = 30;
                            myIrKey2.fname = getResources().getString(R.string.Close);
                            mainList.add(myIrKey2);
                        }
                        // Ids above 28 are shifted down by 30 before comparing, which moves 29 and
                        // 30 to the front. For example, fids 5, 30, 2, 29 compare as 5, 0, 2, -1
                        // and sort to 29, 30, 2, 5.
                        Collections.sort(mainList, (item1, item2) -> {
                            int temp1 = item1.fid;
                            if (temp1 > 28) {
                                temp1 = temp1 - 30;
                            }
                            int temp2 = item2.fid;
                            if (temp2 > 28) {
                                temp2 = temp2 - 30;
                            }
                            return temp1 - temp2;
                        });

                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            //删除遥控器按键返回
            if (jsonOBJ.has("deleteRcKeyResult")) {
                dismissHUMProgress();
                JSONObject infoOBJ = jsonOBJ.getJSONObject("deleteRcKeyResult");
                int fid = infoOBJ.getInt("id");//装置id
                int keyId = infoOBJ.getInt("key_id");
                int ok = infoOBJ.getInt("ok");
                if (fid == rcDeviceId) {
                    // A nonzero ok means success. Only the first key whose fid equals key_id is
                    // removed, and the loop stops there.
                    if (ok != 0) { //删除成功
                        for (int i = 0; i < mainList.size(); i++) {
                            IrData.IrKey irKey = mainList.get(i);
                            if (irKey.fid == keyId) {
                                mainList.remove(irKey);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    }
                }
            }
            //学习遥控器按键返回
            if (jsonOBJ.has("learningResult")) {
                dismissHUMProgress();
                JSONObject infoOBJ = jsonOBJ.getJSONObject("learningResult");
                int fid = infoOBJ.getInt("id");//装置id
                int keyId = infoOBJ.getInt("key_id");
                int ok = infoOBJ.getInt("ok");
                String keyName = infoOBJ.getString("key_name");
                // Only ok == 1 renames the matching key to key_name. Every other value shows the
                // same error tip and leaves the list unchanged.
                if (fid == rcDeviceId) {
                    if (ok == 0) {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    } else if (ok == 1) {
                        for (int i = 0; i < mainList.size(); i++) {
                            IrData.IrKey irKey = mainList.get(i);
                            if (irKey.fid == keyId) {
                                irKey.fname = keyName;
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (ok == 2) {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));

                    } else {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    }
                }

            }
        } catch (Exception e) {
            // Catches malformed results, such as a missing "id" or "ok", so one bad event does not
            // crash the activity.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceStatus(String status) {

    }

    /**
     * Holds at most one action: each link-mode item click replaces the array rather than appending
     * to it.
     */
    private JSONArray actionInvokeServices = new JSONArray();

    /**
     * Set while rebuilding the list when the device reports key 29 or 30. The item click uses them
     * to choose between sending the code and opening learning.
     */
    boolean isOpen = false;
    boolean isClose = false;

    /**
     * Holds the activity weakly, since RCvDeviceMoreActivity keeps the listener statically. If the
     * activity is already gone, get() returns null and the resulting exception is caught and
     * logged.
     */
    private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {
        private WeakReference<CustomActivity> customActivity;

        public OnRcDeviceDeleteListener(CustomActivity customActivity) {
            this.customActivity = new WeakReference<>(customActivity);
        }

        @Override
        public void onRcDeviceDelete() {
            try {
                customActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Receives the device's ability list for link mode. On success it appends each parsed
     * DeviceAbility; on failure it shows an error tip.
     */
    private static class DeviceAbilityListCallback implements IoTCallback {
        private WeakReference<CustomActivity> deviceAbilityActivity;

        public DeviceAbilityListCallback(CustomActivity deviceAbilityActivity) {
            this.deviceAbilityActivity = new WeakReference<>(deviceAbilityActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // The failure tip is posted through mHandler so the tip is shown from the
                // activity's handler thread.
                deviceAbilityActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(deviceAbilityActivity.get().getString(R.string.operator_error));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e2) {
                BaseApplication.getMyApplication().getLogger().e(e2);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                final int code = ioTResponse.getCode();
                // Only HTTP-style code 200 is parsed. A null body returns early, leaving
                // deviceAbilities empty.
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    if (data == null) {
                        return;
                    }
                    BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                    // The payload is expected to be a JSON array whose elements are strings, each
                    // parsed into one DeviceAbility.
                    JSONArray jsonArray = new JSONArray(data.toString());
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        String jsonString = jsonArray.getString(i);
                        DeviceAbility model = UsefullUtill.getModelFromJSONStr(jsonString, DeviceAbility.class);
                        deviceAbilityActivity.get().deviceAbilities.add(model);
                    }
                } else {
                    // Any other code shows its localized message, or the generic operation error
                    // when that message is empty.
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? deviceAbilityActivity.get().getString(R.string.operator_error) : localizedMsg, deviceAbilityActivity.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Created with the activity and used for posting: the delayed HUD in initEvent and the failure
     * tip in DeviceAbilityListCallback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ADD_CODE_FAILED:  //添加码失败
                    break;
                case MESSAGE_UP_DATA:
                    break;
            }
        }
    };

    /**
     * Binds the title-bar and list views and reads the link-mode flag. It must run before
     * initEvent reads is_rc_link.
     */
    private void initView() {
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        irButtonModelRelative = (RelativeLayout) findViewById(R.id.irButtonModelRelative);
        irButtonCustomRelative = (RelativeLayout) findViewById(R.id.irButtonCustomRelative);
        mRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.mRecyclerView);
        is_rc_link = getIntent().getBooleanExtra("is_rc_link", false);
    }

    /**
     * Reads the remote id, fills the adapter, sets the click behavior for normal and link mode,
     * and in link mode swaps the more icon for a Save button.
     */
    private void initEvent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            control = extras.getBoolean("control");
            rcDeviceId = extras.getInt("rc_device_id");
            // deviceMac comes from the base activity and must already be set when this runs, since
            // the lookup needs both the MAC and the id.
            rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
        }
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);

        // The adapter receives mainList itself, not a copy, which is why later edits only need
        // notifyDataSetChanged.
        mAdapter = new TVBoxAdapter(this, mainList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        // The clicked position indexes mainList directly, so the list must not change between the
        // click and this lookup.
        mRecyclerView.setOnItemClickListener((parent, view, position) -> {
            if (!is_rc_link) {
                // The elastic animation lasts 400 ms, and the action waits the same 400 ms below
                // so it starts after the animation ends.
                ElasticAction.doAction(view, 400, 0.85f, 0.85f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Drops rapid repeat taps after the delay, so quick double taps send only
                        // one code.
                        if (AntiShake.isFastDoubleClick()) {
                            return;
                        }
                        IrData.IrKey irKey = mainList.get(position);
                        int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                        // For device type 5, an Open or Close key that the device has not reported
                        // yet is a placeholder. Tapping it opens RCStudyActivity with its key_id
                        // to learn the code instead of sending.
                        if (irKey.fid == 29 && deviceType == 5) {
                            if (isOpen) {
                                sendRemote(irKey.fid);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 30 && deviceType == 5) {
                            if (isClose) {
                                sendRemote(irKey.fid);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else {
                            sendRemote(irKey.fid);
                        }

                    }
                }, 400);
            } else {
                // In link mode a tap does not send IR. It builds one "action/device/invokeService"
                // action calling IRSendCode with this remote's id and the key id, and marks that
                // key as selected.
                IrData.IrKey irKey = mainList.get(position);
                int fid = irKey.fid;
                //保存环境联动
                try {
                    JSONObject action = new JSONObject();
                    JSONObject serviceArgs = new JSONObject();
                    action.put("uri", "action/device/invokeService");
                    serviceArgs.put("iotId", device.getIotId());
                    JSONObject argsJson = new JSONObject();
                    argsJson.put("id", rcDeviceId);
                    argsJson.put("key_id", fid);
                    String serviceName = "IRSendCode";
                    // A null user name is stored as an empty string, so the "userName" argument is
                    // always present in the action.
                    if (SmartHomeUtils.getUserName2() == null) {
                        argsJson.put("userName", "");

                    } else {
                        argsJson.put("userName", SmartHomeUtils.getUserName2());

                    }
                    serviceArgs.put("serviceArgs", argsJson);
                    serviceArgs.put("serviceName", serviceName);
                    action.put("params", serviceArgs);
                    String nickName = device.getNickName();
                    // Falls back to the product name when the device has no nickname, so the
                    // action always carries a display name.
                    serviceArgs.put("deviceNickName", TextUtils.isEmpty(nickName) ? device.getProductName() : nickName);
                    serviceArgs.put("deviceName", device.getDeviceName());
                    serviceArgs.put("localizedPropertyName", "虚拟设备动作");
                    serviceArgs.put("productKey", device.getProductKey());
                    // Each ability name overwrites localizedPropertyName, so the last entry of
                    // deviceAbilities wins. With no abilities, the fixed text set just above
                    // stays.
                    for (DeviceAbility deviceAbility : deviceAbilities) {
                        serviceArgs.put("localizedPropertyName", deviceAbility.getName());
                    }
                    BaseApplication.getMyApplication().getLogger().d("paramsBean:" + action.toString());
                    // A new array per tap keeps only the last picked key. Save returns this array.
                    actionInvokeServices = new JSONArray();
                    actionInvokeServices.put(action);
                } catch (Exception e) {
                }
                // 只标记当前选中的按键
                ArrayList<IrData.IrKey> tempIrKeyList = new ArrayList<>();
                // Sets format to 1 on the tapped key and 0 on all others, so exactly one key is
                // marked. The list is then filled again with the same objects and redrawn.
                for (int i = 0; i < mainList.size(); i++) {
                    IrData.IrKey temp = mainList.get(i);
                    if (i == position) {
                        temp.format = 1;
                    } else {
                        temp.format = 0;
                    }
                    tempIrKeyList.add(temp);
                }
                mainList.clear();
                mainList.addAll(tempIrKeyList);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Returning true consumes the long press, so the item click does not also fire. The menu
        // opens only outside link mode.
        mRecyclerView.setOnItemLongClickListener((parent, view, position) -> {
            IrData.IrKey irKey = mainList.get(position);
            if (!is_rc_link) {
                rcDeviceOnLongClick(view, irKey);
            }
            return true;
        });
        irButtonModelRelative.setOnClickListener(this);
        irButtonCustomRelative.setOnClickListener(this);


        // The progress HUD appears 20 ms after setup and stays until a device result calls
        // dismissHUMProgress.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showHUDProgress();
            }
        }, 20);

        // Link mode hides the more icon and the add-custom-key button, and shows a Save text in
        // their place.
        if (is_rc_link) {
            titleBarMore.setVisibility(View.GONE);
            irButtonCustomRelative.setVisibility(View.GONE);
            titleTvRight.setVisibility(View.VISIBLE);
            titleTvRight.setText(getString(R.string.Save));
            titleTvRight.setTextColor(getResources().getColor(R.color.color_2680eb));
            titleTvRight.setOnClickListener(this);
            // Fetches the abilities passed as function type 2; they fill deviceAbilities for the
            // saved action.
            getDeviceAbilityList(device.getIotId(), 2, new DeviceAbilityListCallback(CustomActivity.this));

        }
    }

    private void getDeviceAbilityList(String iotId, int functionType, IoTCallback callback) {
        EqSettingHelp.iotIdSceneAbilityList(iotId, functionType, callback);
    }

    /**
     * 遥控器按键长按事件
     *
     * @param v    长按View
     * @param item 遥控按键
     */
    private void rcDeviceOnLongClick(View v, IrData.IrKey item) {
        // For device type 5, keys 29 and 30 offer only Restudy. Every other key offers rename,
        // restudy and delete.
        final List<String> strings = new ArrayList<>();
        int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        if ((item.fid == 29 || item.fid == 30) && deviceType == 5) {
            strings.add(getString(R.string.Restudy));
        } else {
            strings.add(getString(R.string.Modify_name));
            strings.add(getString(R.string.Restudy));
            strings.add(getString(R.string.Delete_device));
        }

        // The menu is a small list in a popup; popupWindow is assigned below, before any menu item
        // can be tapped.
        final View contentview = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView mDropMenu = contentview.findViewById(R.id.recycler_conditions);
        FamiliarEasyAdapter<String> adapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, strings) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView textView = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                textView.setText(strings.get(position));
            }
        };
        mDropMenu.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                popupWindow.dismiss();
                String deviceString = strings.get(position);
                BaseApplication.getMyApplication().getLogger().i("点击那个？" + deviceString);
                // The chosen row is matched by comparing its localized text, so the labels added
                // to strings above must use the same resources.
                if (deviceString.equals(getResources().getString(R.string.Modify_name))) { //修改按键名称
                    // Unlike adding a key, renaming only rejects an empty name; it does not check
                    // for duplicate names. The HUD stays until the learningResult event arrives.
                    showChangeNameDialog(20, getString(R.string.chage_device), getString(R.string.home_shared_device_name), item.fname, new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View v, View layout) {
                            String nuName = ((ClearEditText) layout.findViewById(R.id.edit0)).getText().toString();
                            if (SmartHomeUtils.isEmptyString(nuName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }
                            showHUDProgress();
                            modifyKeyName(item, nuName);
                        }
                    });
                } else if (deviceString.equals(getResources().getString(R.string.Delete_device))) { //删除按键
                    // The list shrinks only when the deleteRcKeyResult event reports success, not
                    // when the request is sent.
                    showDeleteDialog(getString(R.string.msg_sure_delete_button), item.fname, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            deleteIrKey(item);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else if (deviceString.equals(getResources().getString(R.string.Restudy))) { //重新学习
                    // Passes the key's current name and key_id, so RCStudyActivity relearns that
                    // existing key instead of creating a new one.
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putString("name", item.fname);
                    bundle.putInt("key_id", item.fid);
                    openActivity(RCStudyActivity.class, bundle);
                }
            }
        });
        mDropMenu.setAdapter(adapter);
        // Both sizes wrap their content, so the popup's size follows the number of menu rows.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentview)
                .setWidthAndHeight(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .create();

        // The x offset centers the popup on the key, and the y offset lifts it by its own height
        // plus the key's height. For example, a 200x100 key with a 120x80 popup gives offsets 40
        // and -180.
        popupWindow.showAsDropDown(v, (v.getMeasuredWidth() - popupWindow.getWidth()) / 2, -(popupWindow.getHeight() + v.getMeasuredHeight()));
    }

    /**
     * 修改按键名称
     *
     * @param item 遥控按键
     * @param name 名称
     */
    private void modifyKeyName(IrData.IrKey item, String name) {
        // Renaming goes through the learning call with the existing key id and the new name. The
        // label changes when the learningResult event returns ok 1.
        learning(rcDeviceId, name, item.fid, new ModifyIrKeyNameCallback(CustomActivity.this, item, name));
    }

    /**
     * 删除按键
     *
     * @param item 遥控按键
     */
    private void deleteIrKey(IrData.IrKey item) {
        // Sends the delete request for this remote and key id. The matching key leaves mainList in
        // onDeviceEvents on deleteRcKeyResult.
        deleteRcKey(rcDeviceId, item.fid, new DeleteIrKeyCallback(CustomActivity.this, item));

    }

    final void sendRemote(int code) {
        // Sends the stored IR code for the key id on this remote, passing an empty string as the
        // third argument.
        irSend(rcDeviceId, code, "", new IrSendCallback(CustomActivity.this));
    }

    /**
     * Keeps the key and new name alongside a weak activity reference. The label itself is updated
     * from the learningResult event in onDeviceEvents.
     */
    private static class ModifyIrKeyNameCallback extends MyIotCallback {
        private WeakReference<CustomActivity> customActivity;
        private IrData.IrKey irKey;
        private String keyName;

        public ModifyIrKeyNameCallback(CustomActivity customActivity, IrData.IrKey irKey, String keyName) {
            super(customActivity);
            this.customActivity = new WeakReference<>(customActivity);
            this.irKey = irKey;
            this.keyName = keyName;
        }

        @Override
        public void onSucceed(String data) {
        }

    }

    /**
     * Keeps the target key with a weak activity reference. Removal from mainList happens on the
     * deleteRcKeyResult event in onDeviceEvents.
     */
    private static class DeleteIrKeyCallback extends MyIotCallback {
        private WeakReference<CustomActivity> customActivity;
        private IrData.IrKey irKey;

        public DeleteIrKeyCallback(CustomActivity customActivity, IrData.IrKey irKey) {
            super(customActivity);
            this.customActivity = new WeakReference<>(customActivity);
            this.irKey = irKey;
        }

        @Override
        public void onSucceed(String data) {
        }

    }

    /**
     * Result callback for sendRemote. It keeps the activity only weakly, so a send that is still
     * running does not hold the page in memory.
     */
    private static class IrSendCallback extends MyIotCallback {
        private WeakReference<CustomActivity> customActivity;

        public IrSendCallback(CustomActivity customActivity) {
            super(customActivity);
            this.customActivity = new WeakReference<>(customActivity);
        }

        @Override
        public void onSucceed(String data) {

        }
    }

    /**
     * Used by onResume. The key list in this class is rebuilt only from the getRcKeyResult device
     * event, not from this callback.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback {
        private WeakReference<CustomActivity> customActivity;

        public GetRcDeviceInfoCallback(CustomActivity customActivity) {
            super(customActivity);
            this.customActivity = new WeakReference<>(customActivity);
        }

        @Override
        public void onSucceed(String data) {

        }
    }

}
