/*
 * Shows the keys of one infrared remote on a device as a grid and lets the user send, learn,
 * rename or delete them, or pick one as a scene action. initEven reads the intent extras that
 * choose the remote and the mode. In link mode a tap returns a service-invocation JSON through
 * setResult instead of sending a code. Key data arrives asynchronously through onDeviceEvents,
 * which rebuilds or edits mainList, the same list the TVBoxAdapter renders, and then notifies the
 * adapter. For device type 5, eight fixed keys with ids 23 to 30 are filled in and sorted first;
 * boolean flags record which of them the device actually reported, and a tap on an unreported one
 * opens RCStudyActivity to learn it instead of sending.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.kookong.app.data.IrData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses device, deviceMac and the request helpers irSend, learning, deleteRcKey, getRcDeviceInfo,
 * openActivity, the dialog helpers and the progress HUD, none of which are defined in this class,
 * so they come from RemoteBaseActivity or above.
 */
public class CustomACActivity extends RemoteBaseActivity
        implements View.OnClickListener, View.OnTouchListener,View.OnLongClickListener {

    private View titleBar;
    private ImageView titleBarReturn, titleBarMore;
    private TextView titleBarTitle;

    /**
     * Refresh and load-more are turned off in initEven, so this works only as a plain grid of keys
     * with click and long-click handlers.
     */
    private FamiliarRefreshRecyclerView mRecyclerView;
    /**
     * Built over the very mainList instance in initEven, so every change to mainList followed by
     * notifyDataSetChanged updates the grid; assigning a new list to mainList would detach it from
     * the adapter.
     */
    private TVBoxAdapter mAdapter;
    private boolean control;
    private View containerAddButton;
    /**
     * Id of the remote, read from the "rc_device_id" extra; every device event and learn, send and
     * delete request is matched against or tagged with it.
     */
    private int rcDeviceId;
    /**
     * Looked up from RcDeviceManage by deviceMac and rcDeviceId; when it is null the title stays
     * unset and onResume skips the refresh request.
     */
    private RcDevice rcDevice;

    /**
     * 是否是联动进来的
     */
    private boolean is_rc_link = false;

    //region .   自己的数据

    private ArrayList<IrData.IrKey> mainList = new ArrayList<>();

    /**
     * Air-conditioner status views; initEven hides them and only refreshShowACStatus makes them
     * visible, after a fixed key is sent.
     */
    private TextView txtTemp, txtCompany, txtMode;
    private ImageView imgMode;

    /**
     * Each flag turns true when a getRcKeyResult lists its fixed id: auto 23, heat 27°/26°/25° are
     * 24/25/26, cool 27°/26°/25° are 27/28/29, close 30. A false flag means the matching entry is
     * a local placeholder, so tapping it opens learning instead of sending.
     */
    private boolean isHeat27 = false, isHeat26 = false, isHeat25 = false;
    private boolean isCool27 = false, isCool26 = false, isCool25 = false;
    private boolean isModeAuto = false, isClose = false;

    //endregion

    /**  阿里联动界面返回来的参数  */
    private JSONArray actionInvokeServices = new JSONArray();
    /** 阿里联动界面的参数  */
    private ArrayList<DeviceAbility> deviceAbilities = new ArrayList<>();

    /**
     * handleMessage is empty; the handler is used only through post() from
     * DeviceAbilityListCallback, so those Runnables run on the looper of the thread that built the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initEven, which uses those views and builds the adapter.
        setContentView(R.layout.common_activity_custom_ac_activity);
        StatusBarUtil.setTranslucent(this);

        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when rcDevice was not found, so the title shows the nickname only for a known
        // remote.
        if (null != rcDevice) {
            titleBarTitle.setText(rcDevice.getNickName());
            // The callback's onSucceed is empty; the key list itself is filled from getRcKeyResult
            // events in onDeviceEvents.
            getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(this));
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
    protected void onDeviceStatus(String devStatus) {

    }

    /**
     * One event object may hold getRcKeyResult, deleteRcKeyResult and learningResult together;
     * each key is checked on its own in that order. A JSON error in any branch is logged and skips
     * the branches after it.
     */
    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            if (jsonObject.has("getRcKeyResult")) {
                //获取到键值
                dismissHUMProgress();
                JSONObject jsonObject1 = jsonObject.getJSONObject("getRcKeyResult");
                int rcDeviceId1 = jsonObject1.getInt("id");
                int NU = jsonObject1.getInt("NU");
                String VDL = jsonObject1.optString("VDL", "");
                // A missing or empty VDL becomes an empty array, so the list is cleared instead of
                // failing to parse.
                if (TextUtils.isEmpty(VDL)) VDL = "[]";
                // Results for other remotes leave mainList alone, but the adapter is still
                // notified below.
                if (rcDeviceId1 == rcDeviceId) {
                    JSONArray rcKeyArray = new JSONArray(VDL);
                    // Cleared before the rebuild so repeated results do not duplicate keys.
                    mainList.clear();
                    int device_type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    for (int i = 0; i < rcKeyArray.length(); i++) {
                        IrData.IrKey irKey = new IrData.IrKey();
                        JSONObject jsonObject2 = rcKeyArray.getJSONObject(i);
                        // Entries without id or NA get fid -1 and an empty name.
                        irKey.fid = jsonObject2.optInt("id", -1);
                        irKey.fname = jsonObject2.optString("NA", "");

                        //5 是空调的类型
                        if (device_type == 5) {
                            // For fixed ids the name from NA is replaced by a localized mode and
                            // temperature label, so these keys cannot be renamed by the device.
                            if (irKey.fid == 23) {
                                isModeAuto = true;
                                irKey.fname = getString(R.string.ac_commands_model) + " " + getString(R.string.ac_state_auto);
                            } else if (irKey.fid == 24) {
                                isHeat27 = true;
                                irKey.fname = getString(R.string.ac_state_model_heat) + " 27°";
                            } else if (irKey.fid == 25) {
                                isHeat26 = true;
                                irKey.fname = getString(R.string.ac_state_model_heat) + " 26°";
                            } else if (irKey.fid == 26) {
                                isHeat25 = true;
                                irKey.fname = getString(R.string.ac_state_model_heat) + " 25°";

                            } else if (irKey.fid == 27) {
                                isCool27 = true;
                                irKey.fname = getString(R.string.ac_commands_cold_wind) + " 27°";

                            } else if (irKey.fid == 28) {
                                isCool26 = true;
                                irKey.fname = getString(R.string.ac_commands_cold_wind) + " 26°";

                            } else if (irKey.fid == 29) {
                                isCool25 = true;
                                irKey.fname = getString(R.string.ac_commands_cold_wind) + " 25°";
                            }else if (irKey.fid == 30) {
                                isClose = true;
                                irKey.fname = getString(R.string.Close);
                            }
                        }
                        mainList.add(irKey);
                        // On the last entry, every fixed key the device did not report is appended
                        // as a placeholder. Example: a result with ids 5 and 24 yields 5, 24, then
                        // 23, 25, 26, 27, 28, 29, 30.
                        if (i == rcKeyArray.length() - 1 && device_type == 5) {
                            if (!isModeAuto) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 23;
                                irKey2.fname = getString(R.string.ac_commands_model) + " " + getString(R.string.ac_state_auto);
                                mainList.add(irKey2);
                            }
                            if (!isHeat27) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 24;
                                irKey2.fname = getString(R.string.ac_state_model_heat) + " 27°";
                                mainList.add(irKey2);
                            }
                            if (!isHeat26) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 25;
                                irKey2.fname = getString(R.string.ac_state_model_heat) + " 26°";
                                mainList.add(irKey2);
                            }
                            if (!isHeat25) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 26;
                                irKey2.fname = getString(R.string.ac_state_model_heat) + " 25°";
                                mainList.add(irKey2);
                            }
                            if (!isCool27) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 27;
                                irKey2.fname = getString(R.string.ac_commands_cold_wind) + " 27°";
                                mainList.add(irKey2);
                            }
                            if (!isCool26) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 28;
                                irKey2.fname = getString(R.string.ac_commands_cold_wind) + " 26°";
                                mainList.add(irKey2);
                            }
                            if (!isCool25) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 29;
                                irKey2.fname = getString(R.string.ac_commands_cold_wind) + " 25°";
                                mainList.add(irKey2);
                            }
                            if (!isClose) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 30;
                                irKey2.fname = getString(R.string.Close);
                                mainList.add(irKey2);
                            }
                        }
                    }


                    if (device_type == 5) {
                        // An empty array never enters the loop above, so the placeholders are
                        // added here instead; all eight fixed keys then appear as placeholders.
                        if (rcKeyArray.length() == 0) {
                            if (!isModeAuto) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 23;
                                irKey2.fname = getString(R.string.ac_commands_model) + " " + getString(R.string.ac_state_auto);
                                mainList.add(irKey2);
                            }
                            if (!isHeat27) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 24;
                                irKey2.fname = getString(R.string.ac_state_model_heat) + " 27°";
                                mainList.add(irKey2);
                            }
                            if (!isHeat26) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 25;
                                irKey2.fname = getString(R.string.ac_state_model_heat) + " 26°";
                                mainList.add(irKey2);
                            }
                            if (!isHeat25) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 26;
                                irKey2.fname = getString(R.string.ac_state_model_heat) + " 25°";
                                mainList.add(irKey2);
                            }
                            if (!isCool27) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 27;
                                irKey2.fname = getString(R.string.ac_commands_cold_wind) + " 27°";
                                mainList.add(irKey2);
                            }
                            if (!isCool26) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 28;
                                irKey2.fname = getString(R.string.ac_commands_cold_wind) + " 26°";
                                mainList.add(irKey2);
                            }
                            if (!isCool25) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 29;
                                irKey2.fname = getString(R.string.ac_commands_cold_wind) + " 25°";
                                mainList.add(irKey2);
                            }
                            if (!isClose) {
                                IrData.IrKey irKey2 = new IrData.IrKey();
                                irKey2.fid = 30;
                                irKey2.fname = getString(R.string.Close);
                                mainList.add(irKey2);
                            }
                        }

                        // Ids above 22 are negated so fixed keys sort first, highest id first, and
                        // custom keys follow in ascending order. Example: fids 5, 23, 30, 2 map to
                        // 5, -23, -30, 2 and sort to 30, 23, 2, 5.
                        Collections.sort(mainList, new Comparator<IrData.IrKey>() {
                            @Override
                            public int compare(IrData.IrKey o1, IrData.IrKey o2) {
                                int id1 = o1.fid;
                                int id2 = o2.fid;
                                if (id1 > 22) {
                                    id1 = -id1;
                                }
                                if (id2 > 22) {
                                    id2 = -id2;
                                }
                                return id1 - id2;
                            }
                        });
                    }

                }
                // Needed because mainList was changed in place and the adapter holds the same
                // list.
                mAdapter.notifyDataSetChanged();
            }

            //删除键值返回
            if (jsonObject.has("deleteRcKeyResult")) {
                dismissHUMProgress();
                // Reports the outcome of a delete started by deleteIrKey; ok is 0 on failure and
                // nonzero on success.
                JSONObject jsonObject2 = jsonObject.getJSONObject("deleteRcKeyResult");
                int id = jsonObject2.getInt("id");
                int key_id = jsonObject2.getInt("key_id");
                int ok = jsonObject2.getInt("ok");
                if (id == rcDeviceId) {
                    if (ok != 0) {
                        // Only the first key with a matching fid is removed; if no key matches,
                        // the list stays as it was.
                        for (int i = 0; i < mainList.size(); i++) {
                            IrData.IrKey irKey = mainList.get(i);
                            if (irKey.fid == key_id) {
                                // Removing during the index loop is fine here because the loop
                                // breaks straight after.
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
            //学习键值返回
            if (jsonObject.has("learningResult")) {
                dismissHUMProgress();
                // Reports the outcome of a learn or rename started by learning(); ok 1 means
                // success and 0, 2 or any other value shows the same error tip.
                JSONObject jsonObject2 = jsonObject.getJSONObject("learningResult");
                int id = jsonObject2.getInt("id");
                int key_id = jsonObject2.getInt("key_id");
                int ok = jsonObject2.getInt("ok");
                String key_name = jsonObject2.getString("key_name");
                if (id == rcDeviceId) {
                    if (ok == 0) {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    } else if (ok == 1) {
                        //学习成功
                        for (int i = 0; i < mainList.size(); i++) {
                            IrData.IrKey irKey = mainList.get(i);
                            if (irKey.fid == key_id) {
                                irKey.fname = key_name;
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
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    public void onClick(View v) {
        // judgeClick is keyed by view id with a 200 ms window; a false result drops the click and
        // logs it.
        int viewId = v.getId();
        if (!UsefullUtill.judgeClick(viewId, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // The listener is registered before the more screen opens so deleting the remote there
            // also finishes this screen.
            RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new OnRcDeviceDeleteListener(this));

            openActivity(RCvDeviceMoreActivity.class,getIntent().getExtras());
        } else if (viewId == R.id.container_add_button) {
            // A plain remote may hold 10 keys and an air conditioner 30. The eight fixed keys
            // count toward the limit, so an air conditioner can take 22 custom keys before the tip
            // appears.
            int ir_Key_Max = 10;
            int device_type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            //5 是空调的类型
            if (device_type == 5) {
                ir_Key_Max = 30;
            }
            if (mainList.size() >= ir_Key_Max) {
                SmartHomeUtils.shortInfoTips(String.format(getString(R.string.ir_key_max_tips), ir_Key_Max + ""));
                return;
            }

            // The dialog's confirm handler validates the name and only then opens the study
            // screen; a failed check returns and leaves the dialog to the MDDialog code.
            showChangeNameDialog(18, getResources().getString(R.string.Custom_button),
                    getResources().getString(R.string.set_rc_btn_name), null,
                    new MDDialog.OnMultiClickListener() {

                        @Override
                        public void onClick(View view, View tag) {
                            ClearEditText edit0 = (ClearEditText) tag.findViewById(R.id.edit0);
                            String name = edit0.getText().toString();
                            if (SmartHomeUtils.isEmptyString(name)) {
                                //名字不能为空
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }

                            //判断名字
                            for (int i = 0; i < mainList.size(); i++) {
                                // Names are compared with exact, case-sensitive equals against
                                // every key, including the localized labels of the fixed AC keys.
                                if (name.equals(mainList.get(i).fname)) {
                                    //名字不能一样
                                    SmartHomeUtils.shortErrTips(getString(R.string.rc_custom_The_key_name_cannot_be_the_same));
                                    return;
                                }
                            }

                            // The intent extras are copied so RCStudyActivity gets the same device
                            // and rc_device_id; unlike the relearn paths, no key_id is put, only
                            // the new name.
                            Bundle bundle = new Bundle();
                            bundle.putAll(getIntent().getExtras());
                            bundle.putString("name", name);
                            openActivity(RCStudyActivity.class, bundle);
                        }
                    });

        }
    }

    /**
     * Static and weakly referencing the activity, so the more screen's stored listener does not
     * keep this activity alive.
     */
    private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {

        private WeakReference<CustomACActivity> customACActivity;

        public OnRcDeviceDeleteListener(CustomACActivity customACActivity) {
            this.customACActivity = new WeakReference<>(customACActivity);
        }

        @Override
        public void onRcDeviceDelete() {
            try {
                // If the activity was already collected, get() returns null; the resulting
                // exception is caught and logged.
                customACActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing shrinks the view to 95% and lifting or cancelling restores it, giving press
        // feedback to the title bar buttons.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX((float) 0.95);
                view.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX((float) 1);
                view.setScaleY((float) 1);
                break;
        }
        // Returning false lets the same touch stream go on to trigger onClick.
        return false;
    }

    /**
     * Only looks views up; listeners and visibility are set in initEven.
     */
    private void initView() {
        // 标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);

        containerAddButton = findViewById(R.id.container_add_button);

        txtTemp = findViewById(R.id.tv_temp);
        txtCompany = findViewById(R.id.tv_company);
        imgMode = findViewById(R.id.image_mode);
        txtMode = findViewById(R.id.tv_mode);

        //刷新
        mRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.mRecyclerView);

    }

    /**
     * Without extras the remote id stays 0, rcDevice stays null and link mode stays off, but
     * listeners and the adapter are still set up.
     */
    private void initEven() {
        //从意图中获取数据
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            this.control = bundle.getBoolean("control");

            this.is_rc_link = bundle.getBoolean("is_rc_link", false);

            this.rcDeviceId = bundle.getInt("rc_device_id");
            // deviceMac must already be set when this runs, as it comes from the base activity.
            this.rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
            if (null != rcDevice) titleBarTitle.setText(rcDevice.getNickName());
            // Link mode hides the more and add buttons, so the user can only pick a key, and
            // requests the device's ability list with function type 2 to fill deviceAbilities for
            // linkAction.
            if (is_rc_link) {
                titleBarMore.setVisibility(View.INVISIBLE);
                containerAddButton.setVisibility(View.INVISIBLE);
                // 获取联动能力
                getDeviceAbilityList(device.getIotId(),2,new DeviceAbilityListCallback(this));

            }
            if (control) {

            }
        }

        // Hidden until a fixed AC key is sent, since no state is known at start.
        txtTemp.setVisibility(View.INVISIBLE);
        txtCompany.setVisibility(View.INVISIBLE);
        txtMode.setVisibility(View.INVISIBLE);
        imgMode.setVisibility(View.INVISIBLE);

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerAddButton.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        // The adapter and mainList are the same list, so key events arriving later update this
        // grid.
        mAdapter = new TVBoxAdapter(this, mainList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Bounds check guards against a position that no longer fits mainList after a
                // delete or rebuild.
                if (position >= 0 && position < mainList.size()) {
                    IrData.IrKey irKey = mainList.get(position);
                    if (is_rc_link) {
                        linkAction(irKey.fid);
                    } else {
                        ElasticAction.doAction(view, 400, 0.85f, 0.85f);
                        // The elastic animation runs first, so even an ignored fast second tap
                        // still animates.
                        if (AntiShake.isFastDoubleClick()) { //增加防抖动，在有些低端手机上有明显效果
                            return;
                        }
                        int device_type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                        //5 是空调的类型
                        if (irKey.fid == 23 && device_type == 5) {
                            // For each fixed AC key: unreported (flag false) opens RCStudyActivity
                            // with its name and key_id to learn it and returns; reported falls
                            // through to sendRemote.
                            if (!isModeAuto) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 24 && device_type == 5) {
                            if (!isHeat27) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 25 && device_type == 5) {
                            if (!isHeat26) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 26 && device_type == 5) {
                            if (!isHeat25) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 27 && device_type == 5) {
                            if (!isCool27) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 28 && device_type == 5) {
                            if (!isCool26) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 29 && device_type == 5) {
                            if (!isCool25) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        } else if (irKey.fid == 30 && device_type == 5) {
                            if (!isClose) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", irKey.fname);
                                bundle.putInt("key_id", irKey.fid);
                                openActivity(RCStudyActivity.class, bundle);
                                return;
                            }
                        }
                        // Reached for learned fixed keys and for every key of a non-AC remote or
                        // with id 22 or below.
                        sendRemote(irKey.fid);
                    }
                }
            }
        });

        // Long-press editing is only offered outside link mode.
        if (!is_rc_link) {
            mRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(FamiliarRecyclerView parent, final View view, int position) {
                    if (position >= 0 && position < mainList.size()) {
                        IrData.IrKey irKey = mainList.get(position);
                        rcDeviceOnLongClick(view, irKey.fid, irKey.fname);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 刷新 显示 空调的状态
     *
     * @param key_id
     */
    private void refreshShowACStatus(int key_id) {
        // Any id above 22 first shows the status views. Ids 24–26 show heat at 27, 26, 25; 27–29
        // show cool at 27, 26, 25; 23 shows auto with "--" and no unit.
        if (key_id > 22) {
            txtTemp.setVisibility(View.VISIBLE);
            txtCompany.setVisibility(View.VISIBLE);
            txtMode.setVisibility(View.VISIBLE);
            imgMode.setVisibility(View.VISIBLE);
        }
        switch (key_id) {
            case 23:
                txtTemp.setText("--");
                txtCompany.setText("");
                txtMode.setText(getString(R.string.ac_state_auto));
                imgMode.setImageResource(R.drawable.rc_air_box_auto);
                break;
            case 24:
                txtTemp.setText("27");
                txtCompany.setText(R.string.cCompany);
                txtMode.setText(getString(R.string.ac_state_model_heat));
                imgMode.setImageResource(R.drawable.rc_air_box_sun);
                break;
            case 25:
                txtTemp.setText("26");
                txtCompany.setText(R.string.cCompany);
                txtMode.setText(getString(R.string.ac_state_model_heat));
                imgMode.setImageResource(R.drawable.rc_air_box_sun);
                break;
            case 26:
                txtTemp.setText("25");
                txtCompany.setText(R.string.cCompany);
                txtMode.setText(getString(R.string.ac_state_model_heat));
                imgMode.setImageResource(R.drawable.rc_air_box_sun);
                break;
            case 27:
                txtTemp.setText("27");
                txtCompany.setText(R.string.cCompany);
                txtMode.setText(getString(R.string.ac_commands_cold_wind));
                imgMode.setImageResource(R.drawable.rc_air_box_snow);
                break;
            case 28:
                txtTemp.setText("26");
                txtCompany.setText(R.string.cCompany);
                txtMode.setText(getString(R.string.ac_commands_cold_wind));
                imgMode.setImageResource(R.drawable.rc_air_box_snow);
                break;
            case 29:
                txtTemp.setText("25");
                txtCompany.setText(R.string.cCompany);
                txtMode.setText(getString(R.string.ac_commands_cold_wind));
                imgMode.setImageResource(R.drawable.rc_air_box_snow);
                break;

            // Id 30 and every custom id end here, so after close or a custom key the status views
            // are hidden again.
            default:
                txtTemp.setVisibility(View.INVISIBLE);
                txtCompany.setVisibility(View.INVISIBLE);
                txtMode.setVisibility(View.INVISIBLE);
                imgMode.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 获取联动能力
     *
     * @param iotId
     * @param functionType
     * @param ioTCallback
     */
    private void getDeviceAbilityList(String iotId, final int functionType, final IoTCallback ioTCallback) {
        // The callback's responses are handled in DeviceAbilityListCallback.
        EqSettingHelp.iotIdSceneAbilityList(iotId,functionType,ioTCallback);
    }

    /**
     * Static with a weak reference so a slow network reply does not hold the activity; a collected
     * activity makes get() return null and the exception is logged.
     */
    private static class DeviceAbilityListCallback implements IoTCallback {
        private WeakReference<CustomACActivity> deviceAbilityActivity;

        public DeviceAbilityListCallback(CustomACActivity deviceAbilityActivity) {
            this.deviceAbilityActivity = new WeakReference<>(deviceAbilityActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // The error tip is posted through mHandler so it is shown on the activity's looper
                // thread.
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

            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                // Any non-200 code shows the server's localized message, or the generic error text
                // when it is empty, and leaves deviceAbilities unchanged.
                if (code != 200) {
                    String localizedMsg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? deviceAbilityActivity.get().getString(R.string.operator_error) : localizedMsg, deviceAbilityActivity.get());
                    return;
                }
                Object data = response.getData();
                if (null == data) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());

                // The data is expected to be a JSON array; each element string is turned into a
                // DeviceAbility and appended, so repeated calls accumulate entries.
                JSONArray jsonArray = new JSONArray(data.toString());
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), DeviceAbility.class);
                    deviceAbilityActivity.get().deviceAbilities.add(deviceAbility);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 发送遥控命令
     *
     * @param keyId
     */
    private void sendRemote(int keyId) {
        // The status display is updated before the send result is known, so it shows the chosen
        // mode even if the send fails.
        refreshShowACStatus(keyId);
        // The empty string is passed as the third argument of irSend for every key.
        irSend(rcDeviceId, keyId, "", new IrSendCallback(this));

    }

    /**
     * onSucceed is empty, so a successful send changes nothing further on screen.
     */
    private static class IrSendCallback extends MyIotCallback {
        private WeakReference<CustomACActivity> customACActivity;

        public IrSendCallback(CustomACActivity customACActivity) {
            super(customACActivity);
            this.customACActivity = new WeakReference<>(customACActivity);
        }

        @Override
        public void onSucceed(String localizedMsg) {

        }
    }


    /**
     * Used from onResume; onSucceed is empty because the key list comes in through getRcKeyResult
     * events.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback {
        private WeakReference<CustomACActivity> customACActivity;

        public GetRcDeviceInfoCallback(CustomACActivity customACActivity) {
            super(customACActivity);
            this.customACActivity = new WeakReference<>(customACActivity);
        }

        @Override
        public void onSucceed(String localizedMsg) {

        }
    }


    /**
     * 修改键值名字
     *
     * @param keyId
     * @param name
     */
    private void modifyKeyName(int keyId, String name) {
        // A rename goes out as a learning() call with the new name and the existing key id; the
        // new name is applied in the learningResult branch of onDeviceEvents when ok is 1.
        learning(rcDeviceId, name, keyId, new ModifyIrKeyNameCallback(this, keyId, name));
    }

    /**
     * keyId and keyName are stored but onSucceed is empty, so the list changes only when the
     * learningResult event arrives.
     */
    private static class ModifyIrKeyNameCallback extends MyIotCallback {
        private WeakReference<CustomACActivity> customACActivity;
        private int keyId;
        private String keyName;

        public ModifyIrKeyNameCallback(CustomACActivity customACActivity, int keyId, String keyName) {
            super(customACActivity);
            this.customACActivity = new WeakReference<>(customACActivity);
            this.keyId = keyId;
            this.keyName = keyName;

        }

        @Override
        public void onSucceed(String localizedMsg) {

        }
    }

    /**
     * 删除 键值
     *
     * @param keyId
     */
    private void deleteIrKey(int keyId) {
        // The key is only removed from mainList when a deleteRcKeyResult with a nonzero ok
        // arrives.
        deleteRcKey(rcDeviceId, keyId, new DeleteIrKeyCallback(this, keyId));
    }

    /**
     * onSucceed is empty; removal happens in onDeviceEvents.
     */
    private static class DeleteIrKeyCallback extends MyIotCallback {
        private WeakReference<CustomACActivity> customACActivity;
        private int keyId;

        public DeleteIrKeyCallback(CustomACActivity customACActivity, int keyId) {
            super(customACActivity);
            this.customACActivity = new WeakReference<>(customACActivity);
            this.keyId = keyId;
        }

        @Override
        public void onSucceed(String localizedMsg) {

        }

    }


    /**
     * 实现联动功能
     *
     * @param keyId
     */
    private void linkAction(int keyId) {
        // Builds one scene action that invokes the IRSendCode service with this remote's id and
        // the chosen key_id, returns it as the "scene_action" extra with RESULT_OK and finishes.
        try {
            JSONObject mainObj = new JSONObject();
            JSONObject paramObj = new JSONObject();
            mainObj.put("uri", "action/device/invokeService");
            paramObj.put("iotId", device.getIotId());
            JSONObject serviceArg = new JSONObject();
            serviceArg.put("id", rcDeviceId);
            serviceArg.put("key_id", keyId);
            // A null user name is sent as an empty string so the userName field is always present.
            if (SmartHomeUtils.getUserName2() == null) {
                serviceArg.put("userName", "");//当前登录用户的用户名
            } else {
                serviceArg.put("userName", SmartHomeUtils.getUserName2());//当前登录用户的用户名
            }
            paramObj.put("serviceArgs", serviceArg);
            paramObj.put("serviceName", "IRSendCode");
            mainObj.put("params", paramObj);

            String name = device.getNickName();
            // Falls back to the product name when the device has no nickname.
            paramObj.put("deviceNickName", TextUtils.isEmpty(name) ? device.getProductName() : name);//设备名称
            paramObj.put("deviceName", device.getDeviceName());//设备名称
            paramObj.put("localizedPropertyName", "虚拟设备动作");
            paramObj.put("productKey", device.getProductKey());

            // Each ability overwrites localizedPropertyName, so the last ability in the list wins;
            // with no abilities the fixed default set above stays.
            for (DeviceAbility deviceAbility : deviceAbilities) {
                paramObj.put("localizedPropertyName", deviceAbility.getName());
            }

            BaseApplication.getMyApplication().getLogger().d("paramsBean:" + mainObj.toString());

            // A fresh array each time means the result holds exactly one action.
            actionInvokeServices = new JSONArray();
            actionInvokeServices.put(mainObj);

            Intent data = new Intent();
            data.putExtra("scene_action", actionInvokeServices.toString());
            BaseApplication.getMyApplication().getLogger().d("actionInvokeServices:" + actionInvokeServices.toString());
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Kept in a field so the menu's item click handler can dismiss it; each long press builds and
     * replaces it.
     */
    private CommonPopupWindow popupWindow;

    /**
     * Builds a popup menu for one key and places it centred above the pressed view; which entries
     * appear depends on whether the key is a fixed AC key.
     */
    private void rcDeviceOnLongClick(View view, final int keyId, final String keyName) {
        List<String> strings = new ArrayList<>();

        int device_type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        //5 是空调的类型
        if (keyId > 22 && device_type == 5) {
            // Fixed AC keys (id above 22 on type 5) only offer relearning, since their names and
            // ids are fixed.
            strings.add(getString(R.string.Restudy));
        } else {
            strings.add(getString(R.string.Modify_name));
            strings.add(getString(R.string.Restudy));
            strings.add(getString(R.string.Delete_device));
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView recycler_conditions = (FamiliarRecyclerView) contentView.findViewById(R.id.recycler_conditions);

        // Each row shows one menu label from strings, the same list the click handler reads by
        // position.
        FamiliarEasyAdapter<String> rc_device_more_adapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView txt = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                txt.setText(strings.get(position));
            }
        };

        recycler_conditions.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // The popup is dismissed before the action so dialogs and the next screen appear
                // without it.
                popupWindow.dismiss();
                String data = strings.get(position);
                BaseApplication.getMyApplication().getLogger().i("点击那个？" + data);
                // The chosen action is found by comparing the row label with the localized
                // resource strings, so the labels here and in strings must match.
                if (data.equals(getResources().getString(R.string.Modify_name))) {

                    showChangeNameDialog(20, getString(R.string.chage_device), getString(R.string.home_shared_device_name), keyName,
                            new MDDialog.OnMultiClickListener() {
                                @Override
                                public void onClick(View view, View tag) {
                                    ClearEditText edit0 = (ClearEditText) tag.findViewById(R.id.edit0);
                                    String name = edit0.getText().toString();

                                    if (SmartHomeUtils.isEmptyString(name)) {
                                        SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                        return;
                                    }
                                    // The HUD shown here is dismissed when the learningResult
                                    // event arrives.
                                    showHUDProgress();
                                    modifyKeyName(keyId, name);
                                }
                            });
                } else if (data.equals(getResources().getString(R.string.Delete_device))) {
                    // The confirm button starts the delete and shows the HUD, which the
                    // deleteRcKeyResult event dismisses; the cancel handler does nothing.
                    showDeleteDialog(getString(R.string.msg_sure_delete_button), keyName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            deleteIrKey(keyId);

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }else if (data.equals(getResources().getString(R.string.Restudy))) {
                    // Relearning passes the key's current name and key_id together with the intent
                    // extras, so the study screen works on the existing key.
                    Bundle bundle2 = new Bundle();
                    bundle2.putAll(getIntent().getExtras());
                    bundle2.putString("name", keyName);
                    bundle2.putInt("key_id", keyId);
                    openActivity(RCStudyActivity.class, bundle2);
                }
            }
        });
        recycler_conditions.setAdapter(rc_device_more_adapter);
        // 创建并显示popWindow
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        // The x offset centres the popup over the view and the y offset lifts it above the view.
        // Example: a view 300×100 and popup 200×150 give x (300-200)/2 = 50 and y -(150+100) =
        // -250, so the popup's bottom meets the view's top.
        popupWindow.showAsDropDown(view,
                (view.getMeasuredWidth() - popupWindow.getWidth()) / 2, -(popupWindow.getHeight() + view.getMeasuredHeight()));

    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true so any long click routed here is consumed.
        return true;
    }
}
