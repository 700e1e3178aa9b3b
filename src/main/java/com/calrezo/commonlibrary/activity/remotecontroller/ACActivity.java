/*
 * Drives an air-conditioner infrared remote screen in one of two modes, chosen by the control
 * extra. Test mode lets the user step through candidate code sets, send fixed test keys and save
 * the chosen set as a new remote; control mode operates a remote that is already saved. Both modes
 * load IrData and then post MSG_IR_DATA_COME so initData sets up the display on the Handler's
 * thread. Test mode loads the sets for the rid list in the intent; control mode loads the set for
 * the remote id in a getRcKeyResult device event, trying a local cache first. Each button press
 * changes either the KKACZipManagerV2 state (control) or the local Temp, Mode, Fan and ispower
 * fields (test), then queues a display refresh followed by a send. Control mode sends the
 * manager's encoded frame and saves the state string per MAC, device and remote id; test mode
 * looks up a pulse by key name and asks the device to match it.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.AcStateManage;
import com.calrezo.commonlibrary.manage.IrDataManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.commonlibrary.modle.RcDeviceType;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 空调控制 || 测试页
 */

public class ACActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private TextView tvTemp;
    private TextView tvCompany;
    private ImageView imageMode;
    private TextView tvMode;
    private TextView tvSppd;
    private TextView tvSweptWind;//出风方式
    private TextView tvCenter;
    private LinearLayout btnPower;
    private LinearLayout btnMode;
    private LinearLayout btnQuantity;
    private LinearLayout btnTiming;
    private LinearLayout btnTempAdd;
    private LinearLayout btnTempReduce;
    private LinearLayout btnSweptwind;
    private LinearLayout btnSppd;
    private LinearLayout btnNextRight;
    private LinearLayout btnNextLight;
    private CardView cvNext;
    private CardView cvTemp;
    private View containerACbottom;
    private View btnTestPreviousGroup;
    private TextView txtInfoTips;
    private View btnTestNextGroup;
    private View airConditioner;
    private TextView txtAcTestTips;
    private ImageView btnShare;
    private TextView txtTime;   //定时时间

    private String countryCode;//国家码
    private String countryName;//国家名
    private int type;   //品类id
    private int brandId;//品牌id
    private String brandEnName;//品牌英文名
    private String brandCnName;//品牌中文名
    private List<Integer> rids = new ArrayList<>();//当前设备所拥有的码库id
    private List<IrData> irDatas = new ArrayList<>();//码库信息，该值可能有多个
    /**
     * Created in initData, and only in control mode. It holds the live AC state, and every
     * control-mode button reads or changes it; in test mode it stays null.
     */
    private KKACZipManagerV2 mKKACManager;
    private IrData mIrData;    //int rid;  Map<Integer, String> exts;  ArrayList<IrKey> keys;
    //是否为控制&&Id
    private boolean control;
    private int rcDeviceId;
    private RcDevice rcDevice;

    /**
     * Handler message codes for: IR data loaded, refresh the display, send the current state.
     * onClick queues MESSAGES_UP_DATA before MESSAGES_SEND_DATA, so the screen updates before the
     * frame goes out.
     */
    private final static int MSG_IR_DATA_COME = 1000;
    private final static int MESSAGES_UP_DATA = 1001;
    private final static int MESSAGES_SEND_DATA = 1002;


    /**
     * Local AC state. In test mode the buttons edit these fields directly and they form the key
     * name that is sent. In control mode updateACDisplay copies them from mKKACManager before each
     * render. The test buttons keep Temp within 16 to 31 and Mode within 0 to 4.
     */
    private int Temp = 26;
    private int Mode = 0;//模式：0为制冷 1为制热
    private boolean ispower = false;//开关机
    private int Fan = 0;//风量
    private int windDirect;
    /**
     * Only UDDIRECT_FULL lets the test-mode sweep button toggle windDirect. updateACDisplay sets
     * this field to UDDIRECT_FULL in test mode and to the manager's type in control mode.
     */
    private ACStateV2.UDWindDirectType directType = ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING;//UDWindDirectType
    /**
     * Position in irDatas of the code set under test. showACBottom and the previous/next buttons
     * keep it within 0 to irDatas.size() - 1.
     */
    private int mIndex;
    private String matchedRemoteId;
    /**
     * Remote id from the latest getRcKeyResult for this device. It keys both the IrData cache
     * lookup and the saved AC state string.
     */
    private String remoteId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_ac);

        // initView must run before initEven, which writes into the title views. initEven also
        // reads the extras that set control, rids and rcDeviceId, all used just below.
        initView();
        initEven();

        StatusBarUtil.setTranslucent(this, 50);

        // Control mode asks for the device's remote info; its code set then arrives as a
        // getRcKeyResult event in onDeviceEvents. Test mode requests candidate code sets for all
        // rids joined with commas; with no rids nothing is requested.
        if (control) {
            getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(this));
        } else {
            if (rids.size() > 0) {
                KookongSDK.getTestNoStateIRDataById(listToStr(rids), 5, true, new RequestIrDataCallback(this));
            }
        }

        // The progress HUD is shown 20 ms later through a post rather than inline. It is closed
        // later by updateACDisplay, the IR data callbacks or the create result.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showHUDProgress();
            }
        }, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the nickname from rcDevice on every resume, not only once in initEven.
        if (rcDevice != null) {
            titleBarTitle.setText(rcDevice.getNickName());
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
    public void onClick(View v) {

        int id = v.getId();

        // Debounced per view id: a second click on the same id within 200 ms is logged and
        // ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {//间隔0.2秒钟
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_tv_Right) {
            BaseApplication.getMyApplication().getLogger().d("保存");
            // Saving exists only in test mode. The dialog asks for a nickname, prefilled with the
            // type's name, and creates a remote from the code set currently shown.
            if (!control) {
                showChangeNameDialog(20, getString(R.string.rc_Set_up), getString(R.string.set_rc_name), getString(new RcDeviceType(type).getNameRes()), new MDDialog.OnMultiClickListener() {

                    @Override
                    public void onClick(View button, View rootView) {
                        ClearEditText edit0 = (ClearEditText) rootView.findViewById(R.id.edit0);
                        String nickName = edit0.getText().toString();

                        if (SmartHomeUtils.isEmptyString(nickName)) {
                            SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                            return;
                        }

                        if (mIrData == null) {
                            return;
                        }

                        // Extension 99999 of the IrData is passed along as the remote's resources
                        // string; sendTestCode passes the same value to matchCode.
                        String resources = mIrData.exts.get(99999);

                        showHUDProgress();
                        // The result arrives later as a createRemoteResult device event. That
                        // event closes the HUD and either stores the new RcDevice or shows an
                        // error.
                        createRemote(type, nickName, mIrData.rid + "", resources, 0, new CreateRemoteCallback(ACActivity.this));
                    }
                });

            }

        } else if (id == R.id.title_bar_more) {
            //更多设置
            RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new OnRcDeviceDeleteListener(this));
            // The delete listener is registered statically before the settings screen opens, so a
            // deletion there also finishes this screen. The current extras are passed on
            // unchanged.
            openActivity(RCvDeviceMoreActivity.class, getIntent().getExtras());
        } else {
            // In control mode every remaining button needs a manager that has state, plus the IR
            // data; otherwise the click is ignored. Test mode has no such guard here.
            if (control && (mKKACManager == null || mKKACManager.stateIsEmpty()))
                return;
            if (control && mIrData == null)
                return;

            if (id == R.id.btn_timing) {
                // Builds a countdown frame that always carries the power-off state. With state 0
                // (on), power is toggled, the frame captured, and power toggled back, so the
                // manager's state ends unchanged. Like the state buttons, this branch then falls
                // through to the refresh and send at the end.
                byte[] bytes = mKKACManager.getACKeyIr();
                // 电源状态：0为开机，1为关机
                if (mKKACManager.getPowerState() != 1) {
                    mKKACManager.changePowerState();
                    bytes = mKKACManager.getACKeyIr();
                    mKKACManager.changePowerState();
                }
                String pulseData = SmartHomeUtils.byte2Hexstr(bytes);
                BaseApplication.getMyApplication().getLogger().d("countdown pulseData:" + pulseData);
                countdown(rcDeviceId, pulseData, new SetCountDownCallback(this));
            } else if (id == R.id.btn_next_right) {


            } else if (id == R.id.btn_next_light) {

            } else if (id == R.id.btn_test_previous_group) {
                // Group stepping re-renders and resets the test state via updateACDisplay. It
                // returns before the shared refresh and send, so no IR goes out. Example: with 3
                // sets at index 1, previous moves to index 0 and hides the previous button.
                if (mIndex > 0) {
                    --mIndex;
                    mIrData = irDatas.get(mIndex);
                    showACBottom();
                    updateACDisplay();
                }
                return;
            } else if (id == R.id.btn_test_next_group) {
                if (mIndex < (irDatas.size() - 1)) {
                    ++mIndex;
                    mIrData = irDatas.get(mIndex);
                    showACBottom();
                    updateACDisplay();
                }
                return;
            } else if (id == R.id.btn_power) {
                // In test mode, power sends the fixed power_on or power_off key at once and
                // returns, skipping the state-key send below. Control mode toggles the manager's
                // power and then uses the shared send.
                if (!control) {
                    ispower = !ispower;

                    updateTestACDisplay();
                    sendTestCode((ispower ? "power_on" : "power_off"));
                    return;
                } else {
                    mKKACManager.changePowerState();
                }

            } else if (id == R.id.btn_mode) {
                if (control) {
                    // Power state 1 means off. The mode, fan, temperature and sweep buttons are
                    // refused while off, in both modes.
                    if (mKKACManager.getPowerState() == 1) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }
                    mKKACManager.changeACModel();
                } else {
                    if (!ispower) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }

                    // Test mode cycles 0 to 4 and wraps, so 4 goes to 0. These are the cases
                    // rendered in updateTestACDisplay.
                    if (Mode >= 4)
                        Mode = 0;
                    else
                        Mode++;
                }

            } else if (id == R.id.btn_quantity || id == R.id.btn_sppd) {
                // Both btn_quantity and btn_sppd change the fan speed.
                if (control) {
                    if (mKKACManager.getPowerState() == 1) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }

                    // Refused if the loaded code set does not allow speed control.
                    if (!mKKACManager.isWindSpeedCanControl()) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_quantity));
                        return;
                    }

                    mKKACManager.changeWindSpeed();
                } else {
                    if (!ispower) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }

                    // Test fan cycles 0 to 3 (auto, low, mid, high per updateWindSpeedDisplay),
                    // wrapping 3 to 0.
                    if (Fan >= 3)
                        Fan = 0;
                    else
                        Fan++;
                }

            } else if (id == R.id.btn_temp_add) {
                if (control) {
                    if (mKKACManager.getPowerState() == 1) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }

                    if (!mKKACManager.isTempCanControl()) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_temp));
                        return;
                    }

                    mKKACManager.increaseTmp();
                } else {
                    if (!ispower) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }
                    // Test temperature is capped at 31: a press at 31 leaves it at 31.
                    if (Temp < 31)
                        ++Temp;
                }

            } else if (id == R.id.btn_temp_reduce) {
                if (control) {
                    if (mKKACManager.getPowerState() == 1) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }

                    if (!mKKACManager.isTempCanControl()) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_temp));
                        return;
                    }

                    mKKACManager.decreaseTmp();
                } else {
                    if (!ispower) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }
                    // Lower bound 16, matching the cap of 31 in the add branch.
                    if (Temp > 16)
                        Temp--;
                }

            } else if (id == R.id.btn_swept_wind) {
                if (control) {
                    if (mKKACManager.getPowerState() == 1) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }

                    // Code sets whose vertical direction is only swing or only fixed cannot
                    // switch, so the press is refused.
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING || mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_swing));
                        return;
                    }

                    // Flips between the two: a current direction of 0 requests the fixed key, and
                    // any other value requests the swing key.
                    if (mKKACManager.getCurUDDirect() == 0) {
                        mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);//固定风向
                    } else {
                        mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);//摇摆
                    }
                } else {
                    if (!ispower) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }
                    // In test mode only the UDDIRECT_FULL type toggles windDirect between 0 and 1;
                    // other types leave it as is.
                    switch (directType) {
                        case UDDIRECT_FULL:
                            windDirect = (windDirect == 0 ? 1 : 0);
                            break;
                    }

                }
            }

            // Both messages are queued in order, so the display refreshes before the state is
            // sent. In control mode the refresh reads the new state back from the manager.
            mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
            mHandler.sendEmptyMessage(MESSAGES_SEND_DATA);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press shrinks the view to 95%, and release or cancel restores it. Returning false lets
        // the click listener still receive the event.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }

        return false;
    }

    @Override
    protected void onDeviceStatus(String s) {
        // Status reports are only logged.
        BaseApplication.getMyApplication().getLogger().d("data:" + s);
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            // A create result ends the save flow started in onClick. ok 0 means failure and the
            // screen stays open; otherwise the new RcDevice is registered under this screen's MAC
            // and the screen closes.
            if (jsonObject.has("createRemoteResult")) {
                dismissHUMProgress();

                JSONObject createRemoteResult = jsonObject.getJSONObject("createRemoteResult");

                String name = createRemoteResult.getString("name");
                int id = createRemoteResult.getInt("id");
                int ok = createRemoteResult.getInt("ok");

                if (ok == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_add_rc_device_fail));
                } else {
                    RcDevice rcDevice = new RcDevice();
                    rcDevice.setType(type);
                    rcDevice.setId(id);
                    rcDevice.setNickName(name);
                    RcDeviceManage.getInstance().addReDevice(deviceMac, rcDevice);

                    finish();
                }
            }

            if (jsonObject.has("getRcKeyResult")) {
                JSONObject getRcKeyResult = jsonObject.getJSONObject("getRcKeyResult");

                int id = getRcKeyResult.getInt("id");
                String remoteIds = getRcKeyResult.getString("remoteIds");

                // Results for other rc devices are ignored. An empty remoteIds or no local rc
                // device means there is no code set to load, so the screen closes.
                if (id == rcDeviceId) {
                    remoteId = remoteIds;
                    if (TextUtils.isEmpty(remoteId) || rcDevice == null) {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_rc_device_data_exception));
                        finish();
                    } else {
                        // Loads the code set for that remote id; once it is loaded,
                        // MSG_IR_DATA_COME sets up the manager.
                        getIrData(remoteId, rcDevice.getType());
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON error, such as a missing name, id or ok field, is logged and the rest of
            // the event is skipped.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Binds the views and routes each button's clicks and press feedback to this activity. The
     * test-only widgets and the AC panel start hidden; initData and showACBottom reveal them once
     * IR data exists.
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
        btnShare = (ImageView) findViewById(R.id.title_bar_share);
        tvTemp = (TextView) findViewById(R.id.tv_temp);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        imageMode = (ImageView) findViewById(R.id.image_mode);
        tvMode = (TextView) findViewById(R.id.tv_mode);
        tvSppd = (TextView) findViewById(R.id.tv_sppd);
        tvSweptWind = (TextView) findViewById(R.id.tv_swept_wind);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        btnPower = (LinearLayout) findViewById(R.id.btn_power);
        btnMode = (LinearLayout) findViewById(R.id.btn_mode);
        btnQuantity = (LinearLayout) findViewById(R.id.btn_quantity);
        btnTiming = (LinearLayout) findViewById(R.id.btn_timing);
        btnTempAdd = (LinearLayout) findViewById(R.id.btn_temp_add);
        btnTempReduce = (LinearLayout) findViewById(R.id.btn_temp_reduce);
        btnSweptwind = (LinearLayout) findViewById(R.id.btn_swept_wind);
        btnSppd = (LinearLayout) findViewById(R.id.btn_sppd);
        btnNextRight = (LinearLayout) findViewById(R.id.btn_next_right);
        btnNextLight = (LinearLayout) findViewById(R.id.btn_next_light);
        cvNext = (CardView) findViewById(R.id.cv_next);
        cvTemp = (CardView) findViewById(R.id.cv_temp);
        containerACbottom = findViewById(R.id.container_ac_bottom);
        btnTestPreviousGroup = findViewById(R.id.btn_test_previous_group);
        txtInfoTips = (TextView) findViewById(R.id.txt_info_tips);
        btnTestNextGroup = findViewById(R.id.btn_test_next_group);
        airConditioner = findViewById(R.id.air_conditioner);
        txtAcTestTips = (TextView) findViewById(R.id.txt_ac_test_tips);
        txtTime = (TextView) findViewById(R.id.txt_time);

        titleBarReturn.setOnClickListener(this);
        btnPower.setOnClickListener(this);
        btnMode.setOnClickListener(this);
        btnQuantity.setOnClickListener(this);
        btnTiming.setOnClickListener(this);
        btnTempAdd.setOnClickListener(this);
        btnTempReduce.setOnClickListener(this);
        btnSweptwind.setOnClickListener(this);
        btnSppd.setOnClickListener(this);
        btnNextRight.setOnClickListener(this);
        btnNextLight.setOnClickListener(this);
        btnTestPreviousGroup.setOnClickListener(this);
        btnTestNextGroup.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        btnPower.setOnTouchListener(this);
        btnMode.setOnTouchListener(this);
        btnQuantity.setOnTouchListener(this);
        btnTiming.setOnTouchListener(this);
        btnTempAdd.setOnTouchListener(this);
        btnTempReduce.setOnTouchListener(this);
        btnSweptwind.setOnTouchListener(this);
        btnSppd.setOnTouchListener(this);
        btnNextRight.setOnTouchListener(this);
        btnNextLight.setOnTouchListener(this);
        btnTestPreviousGroup.setOnTouchListener(this);
        btnTestNextGroup.setOnTouchListener(this);

        btnTestPreviousGroup.setVisibility(View.GONE);
        txtInfoTips.setVisibility(View.GONE);
        btnTestNextGroup.setVisibility(View.GONE);
        airConditioner.setVisibility(View.INVISIBLE);
        txtAcTestTips.setVisibility(View.INVISIBLE);

        txtTime.setText(R.string.title_time_close);
    }

    /**
     * Reads the launching extras. With no extras, control stays false and rids stays empty, so
     * onCreate requests nothing and only the title styling below is applied.
     */
    private void initEven() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            countryCode = bundle.getString("country_code");
            countryName = bundle.getString("country_name");
            type = bundle.getInt("type", 0);
            brandId = bundle.getInt("brand_id");
            brandEnName = bundle.getString("brand_en_name");
            brandCnName = bundle.getString("brand_cn_name");
            control = bundle.getBoolean("control", false);

            try {
                // remote_ids is a JSON array string of integers; for example "[101,102]" gives
                // rids [101, 102]. A missing or malformed value is logged and leaves rids with
                // whatever was parsed before the failure.
                JSONArray ridsJson = new JSONArray(bundle.getString("remote_ids"));

                for (int i = 0; i < ridsJson.length(); i++) {
                    rids.add(ridsJson.getInt(i));
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            //标题与按钮区别
            if (control) {
                // Control mode shows the more-settings button. Test mode instead hides the timer
                // and shows a Save text button.
                titleBarMore.setVisibility(View.VISIBLE);
                titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
                titleBarMore.setOnClickListener(this);

                titleBarMore.setOnTouchListener(this);

                // rcDevice may be null if this MAC has no device with that id. The title is then
                // left unset, and a getRcKeyResult for it closes the screen.
                rcDeviceId = bundle.getInt("rc_device_id");
                rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);

                if (rcDevice != null) {
                    titleBarTitle.setText(rcDevice.getNickName());
                }
            } else {
                // The test-mode title is the add-remote format string filled with the type's
                // display name.
                String title = String.format(getString(R.string.title_add_remote), getString(new RcDeviceType(type).getNameRes()));
                titleBarTitle.setText(title);

                btnTiming.setVisibility(View.INVISIBLE);

                titleTvRight.setVisibility(View.VISIBLE);
                titleTvRight.setTextColor(getResources().getColor(R.color.color_0780fb));
                titleTvRight.setTextSize(15);
                titleTvRight.setText(R.string.Save);
                titleTvRight.setOnClickListener(this);

                titleTvRight.setOnTouchListener(this);
            }
        }

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * Tries the IrDataManage cache first. A hit replaces irDatas with that single set and posts
     * MSG_IR_DATA_COME at once. A miss fetches the set by remote id and type; the callback then
     * caches the first result under the same remote id and posts the same message.
     */
    private void getIrData(String remoteId, int type) {
        mIrData = IrDataManage.getInstance().getIrData(remoteId);

        if (mIrData == null) {
            KookongSDK.getIRDataById(remoteId, type, true, new RequestIrDataCallback(this, remoteId));//第二个参数是产品类别id
        } else {
            irDatas.clear();
            irDatas.add(mIrData);
            mHandler.sendEmptyMessage(MSG_IR_DATA_COME);
        }
    }

    /**
     * Runs on the Handler after IR data arrives. With an empty irDatas it does nothing and the AC
     * panel stays hidden; otherwise the first set is the starting point.
     */
    private void initData() {
        if (irDatas.isEmpty()) {
            return;
        }
        mIrData = irDatas.get(0);

        if (control) {
            // A new manager is built from the IR data and then given the state string saved for
            // this MAC, device and remote id. That string is written after each control-mode send.
            mKKACManager = new KKACZipManagerV2();
            mKKACManager.initIRData(mIrData);
            String acState = AcStateManage.getInstance().getAcState(deviceMac, rcDeviceId, remoteId);
            mKKACManager.setACStateV2FromString(acState);
        } else {
            mIndex = 0;

            showACBottom();
        }

        airConditioner.setVisibility(View.VISIBLE);

        updateACDisplay();
    }

    /**
     * Shows the test position as "(index+1/size)". Index 0 of 3 sets reads (1/3), with next
     * visible and previous hidden; index 2 of 3 reads (3/3), with next hidden. INVISIBLE keeps the
     * buttons' space in the layout.
     */
    private void showACBottom() {
        txtInfoTips.setText(getString(R.string.tips_test_rc_button) + " (" + (mIndex + 1) + "/" + irDatas.size() + ")");
        txtInfoTips.setVisibility(View.VISIBLE);

        txtAcTestTips.setVisibility(View.VISIBLE);

        if (mIndex < (irDatas.size() - 1)) {
            btnTestNextGroup.setVisibility(View.VISIBLE);
        } else {
            btnTestNextGroup.setVisibility(View.INVISIBLE);
        }

        if (mIndex > 0) {
            btnTestPreviousGroup.setVisibility(View.VISIBLE);
        } else {
            btnTestPreviousGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Control mode copies the manager's state into the local fields, and ispower is true when the
     * power state is 0. Test mode resets them to 26 degrees, mode 0, power off and fan 0, so each
     * newly shown code set starts from the same state. It then renders.
     */
    private void updateACDisplay() {
        dismissHUMProgress();

        if (control) {
            Temp = mKKACManager.getCurTemp();
            Mode = mKKACManager.getCurModelType();
            ispower = (mKKACManager.getPowerState() == 0);
            Fan = mKKACManager.getCurWindSpeed();
            directType = mKKACManager.getCurUDDirectType();
            windDirect = mKKACManager.getCurUDDirect();
        } else {
            Temp = 26;
            Mode = 0;//模式：0为制冷 1为制热
            ispower = false;//开关机
            Fan = 0;//风量
            directType = ACStateV2.UDWindDirectType.UDDIRECT_FULL;
            windDirect = 0;
        }

        updateTestACDisplay();

    }

    /**
     * 更新空调显示界面
     */
    private void updateTestACDisplay() {
        // Power off hides every state view. Power on shows them all, and modes 2 to 4 then hide
        // speed and sweep again.
        if (ispower) {
            tvTemp.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            imageMode.setVisibility(View.VISIBLE);
            tvSppd.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.VISIBLE);
            tvSweptWind.setVisibility(View.VISIBLE);
        } else {
            tvTemp.setVisibility(View.GONE);
            tvMode.setVisibility(View.GONE);
            imageMode.setVisibility(View.GONE);
            tvCompany.setVisibility(View.GONE);
            tvSppd.setVisibility(View.GONE);
            tvSweptWind.setVisibility(View.GONE);
        }

        // Modes 0 and 1 show the temperature and fan speed; modes 2, 3 and 4 show "--" instead. A
        // Mode outside 0 to 4 leaves the previous text and icon in place.
        switch (Mode) {
            case 0:
                tvTemp.setText(Temp + "");
                tvMode.setText(getString(R.string.ac_commands_cold_wind));
                imageMode.setImageResource(R.drawable.rc_air_box_snow);
                updateWindSpeedDisplay(Fan);
                break;
            case 1:
                tvTemp.setText(Temp + "");
                tvMode.setText(getString(R.string.ac_state_model_heat));
                imageMode.setImageResource(R.drawable.rc_air_box_sun);
                updateWindSpeedDisplay(Fan);
                break;
            case 2:
                tvTemp.setText("--");
                tvMode.setText(getString(R.string.ac_state_auto));
                imageMode.setImageResource(R.drawable.rc_air_box_auto);
                tvSppd.setVisibility(View.GONE);
                tvSweptWind.setVisibility(View.GONE);
                break;
            case 3:
                tvTemp.setText("--");
                tvMode.setText(getString(R.string.ac_state_model_fan));
                imageMode.setImageResource(R.drawable.rc_air_blowing_in);
                tvSppd.setVisibility(View.GONE);
                tvSweptWind.setVisibility(View.GONE);
                break;
            case 4:
                tvTemp.setText("--");
                tvMode.setText(getString(R.string.ac_state_model_dry));
                imageMode.setImageResource(R.drawable.rc_air_box_arefaction);
                tvSppd.setVisibility(View.GONE);
                tvSweptWind.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Values outside 0 to 3 leave the previous text.
     */
    private void updateWindSpeedDisplay(int windSpeed) {
        switch (windSpeed) {
            case 0:
                tvSppd.setText(R.string.FAN_AUO);
                break;
            case 1:
                tvSppd.setText(R.string.FAN_LOW);
                break;
            case 2:
                tvSppd.setText(R.string.FAN_MID);
                break;
            case 3:
                tvSppd.setText(R.string.FAN_HI);
                break;
        }
    }


    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * that thread's looper. The network callbacks post here so that initData and the UI updates
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IR_DATA_COME:
                    initData();
                    break;

                case MESSAGES_UP_DATA:
                    if (control) {
                        updateACDisplay();
                    } else {
                        updateTestACDisplay();
                    }
                    break;

                case MESSAGES_SEND_DATA:
                    // Control mode encodes the manager's whole state as one frame and sends it as
                    // hex. The state string is saved right after, without waiting for the send
                    // result, so the next initData restores it.
                    if (control) {
                        byte[] bytes = mKKACManager.getACKeyIr();
                        String pulseData = SmartHomeUtils.byte2Hexstr(bytes);

                        BaseApplication.getMyApplication().getLogger().d("pulseData:" + pulseData);
                        irSend(rcDeviceId, 0, pulseData, new IrSendCallback(ACActivity.this));

                        AcStateManage.getInstance().saveAcState(ACActivity.this.deviceMac, rcDeviceId, remoteId, mKKACManager.getACStateV2InString());
                    } else {
                        sendTestCode();
                    }
                    break;
            }
        }
    };

    private void sendTestCode() {
        // Test key name built from the local state; for example Mode 1, Temp 24 and Fan 2 give
        // "M1_T24_S2".
        String fkey = "M" + Mode + "_T" + Temp + "_S" + Fan;

        sendTestCode(fkey);
    }

    /**
     * Does nothing before IR data exists. A key name missing from the set is logged and nothing is
     * sent; otherwise the pulse, the set's rid and extension 99999 go to matchCode.
     */
    private void sendTestCode(String fkey) {

        if (mIrData == null) {
            return;
        }

        String remoteId = "" + mIrData.rid;

        BaseApplication.getMyApplication().getLogger().d("remoteId:" + remoteId);

        String resources = mIrData.exts.get(99999);
        BaseApplication.getMyApplication().getLogger().d("遥控器参数99999：" + resources);

        String pulseCode = getPulseCode(fkey);

        BaseApplication.getMyApplication().getLogger().d("pulseCode:" + pulseCode);

        if (pulseCode == null) {
            BaseApplication.getMyApplication().getLogger().d("没有找到" + fkey + "的码值。");
            return;
        }

        matchCode(remoteId, resources, pulseCode, new MatchCodeCallback(this));
    }

    /**
     * Scans the set's keys in order for an exact fkey match and returns the first match. A null
     * key list or no match gives null.
     */
    private String getPulseCode(String fkey) {
        BaseApplication.getMyApplication().getLogger().d("fkey:" + fkey);

        ArrayList<IrData.IrKey> keys = mIrData.keys;

        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                IrData.IrKey key = keys.get(i);

                BaseApplication.getMyApplication().getLogger().d("按键参数：" + key.fkey + "=" + key.pulse);

                if (fkey.equals(key.fkey)) {
                    return key.pulse;
                }
            }
        }

        return null;
    }

    /**
     * Joins ids with commas and no spaces: [3, 7, 9] gives "3,7,9".
     */
    private String listToStr(List<Integer> list) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i));

            if (i < (list.size() - 1)) {
                stringBuffer.append(",");
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Receives code sets for both modes. Only the getIrData path supplies a remoteId, which makes
     * onSuccess cache the first set under it; the test-mode request leaves it null, so nothing is
     * cached.
     */
    private static class RequestIrDataCallback extends MyIRequestResult<IrDataList> {
        private WeakReference<ACActivity> acActivity;
        private String remoteId;


        public RequestIrDataCallback(ACActivity acActivity, String remoteId) {
            this(acActivity);

            this.remoteId = remoteId;
        }

        public RequestIrDataCallback(ACActivity acActivity) {
            super(acActivity);
            this.acActivity = new WeakReference<>(acActivity);
        }


        @Override
        public void onSuccess(String tips, IrDataList irDatas) {
            try {
                BaseApplication.getMyApplication().getLogger().d("msg:" + tips);

                // If the activity has already been collected, get() returns null; the exception is
                // caught and logged, and nothing is posted.
                acActivity.get().dismissHUMProgress();

                // The list is replaced, not appended to. With an empty result and a remoteId,
                // get(0) throws and MSG_IR_DATA_COME is never posted. Without a remoteId the
                // message is posted and initData returns early.
                acActivity.get().irDatas.clear();
                acActivity.get().irDatas.addAll(irDatas.getIrDataList());

                if (!TextUtils.isEmpty(remoteId)) {
                    IrDataManage.getInstance().saveIrData(remoteId, acActivity.get().irDatas.get(0));
                }

                acActivity.get().mHandler.sendEmptyMessage(MSG_IR_DATA_COME);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer status, String tips) {
            try {
                // Base handling runs first and then the HUD is closed; irDatas is left as it was.
                super.onFail(status, tips);

                BaseApplication.getMyApplication().getLogger().d("errorCodeL" + status + "\tmsg:" + tips);

                acActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * onSucceed does nothing here; the device's code set is handled when a getRcKeyResult event
     * reaches onDeviceEvents.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback {
        private WeakReference<ACActivity> acActivity;

        public GetRcDeviceInfoCallback(ACActivity acActivity) {
            super(acActivity);
            this.acActivity = new WeakReference<>(acActivity);
        }

        @Override
        public void onSucceed(String data) {
        }

    }

    /**
     * The new remote's id and name come from the createRemoteResult device event, not from this
     * callback.
     */
    private static class CreateRemoteCallback extends MyIotCallback {
        private WeakReference<ACActivity> acActivity;

        public CreateRemoteCallback(ACActivity acActivity) {
            super(acActivity);
            this.acActivity = new WeakReference<>(acActivity);
        }

        @Override
        public void onSucceed(String data) {
        }
    }

    /**
     * Only the MyIotCallback base handling applies to send results.
     */
    private static class IrSendCallback extends MyIotCallback {
        private WeakReference<ACActivity> acActivity;

        public IrSendCallback(ACActivity acActivity) {
            super(acActivity);
            this.acActivity = new WeakReference<>(acActivity);
        }

        @Override
        public void onSucceed(String data) {
        }

    }

    /**
     * Finishes this screen when the settings screen reports a deletion. If the activity has been
     * collected, the exception is caught and logged.
     */
    private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {
        private WeakReference<ACActivity> acActivity;

        public OnRcDeviceDeleteListener(ACActivity acActivity) {
            this.acActivity = new WeakReference<>(acActivity);
        }

        @Override
        public void onRcDeviceDelete() {
            try {

                acActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Only the MyIotCallback base handling applies to match results.
     */
    private static class MatchCodeCallback extends MyIotCallback {
        private WeakReference<ACActivity> acActivity;

        public MatchCodeCallback(ACActivity acActivity) {
            super(acActivity);
            this.acActivity = new WeakReference<>(acActivity);
        }

        @Override
        public void onSucceed(String data) {
        }
    }

    /**
     * Only closes the HUD once the countdown request succeeds.
     */
    private static class SetCountDownCallback extends MyIotCallback {
        private WeakReference<ACActivity> acActivity;

        public SetCountDownCallback(ACActivity acActivity) {
            super(acActivity);
            this.acActivity = new WeakReference<>(acActivity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                acActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
