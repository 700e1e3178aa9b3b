/*
 * Lets the user pick an on or off action for each relay channel of a ZigBee sub-device as one step
 * of a scene, and returns that choice as JSON. onCreate inflates the layout, finds the views,
 * wires the listeners and posts MSG_INIT_DATA. The handler then reads the intent extras, looks up
 * the devices, titles the screen, adapts the switch rows to the device type and pre-checks boxes
 * from any saved action. The tri-state fields onOff1 to onOff3 are shared by the handler,
 * onCheckedChanged and onClick. On submit they become a new ExecListBean, which is returned under
 * "exec" with RESULT_OK.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.SEBean;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

/**
 * Acts as its own click, touch and checked-change listener, so the handlers below tell views apart
 * by resource id.
 */
public class OnOffExecActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The only message the handler acts on, sent once at the end of onCreate.
     */
    private static final int MSG_INIT_DATA = 10000;
    private DeviceInfoBean device;
    private DeviceInfoBean subDevice;
    private Scene scene;
    /**
     * Saved action passed in by the caller; used only to pre-check boxes, since submit builds a
     * fresh bean.
     */
    private Scene.ExecListBean execListBean;

    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView txtTitleRight;


    private View firstSwitch;
    private CheckBox cbxFirstSwitchOn;
    private CheckBox cbxFirstSwitchOff;

    private View secondSwitch;
    private CheckBox cbxSecondSwitchOn;
    private CheckBox cbxSecondSwitchOff;

    private View thirdSwitch;
    private CheckBox cbxThirdSwitchOn;
    private CheckBox cbxThirdSwitchOff;

    /**
     * Per-channel choice: null means the channel is left out of the action, true means on and
     * false means off; submit refuses when all three are null.
     */
    private Boolean onOff1 = null;
    private Boolean onOff2 = null;
    private Boolean onOff3 = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_on_off_exec);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        // Posting rather than calling directly makes data loading run on a later pass of this
        // thread's message loop, after onCreate has returned and the views are bound.
        mHandler.sendEmptyMessage(MSG_INIT_DATA);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_DATA:
                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
//                                获取传递过来的参数，包括场景模型、数据模型及主设备（可能存在主设备，也可能不存在）
                        String sceneStr = bundle.getString("scene");
                        scene = UsefullUtill.getModelFromJSONStr(sceneStr, Scene.class);
                        String execListBeanStr = bundle.getString("execListBean");
                        execListBean = UsefullUtill.getModelFromJSONStr(execListBeanStr, Scene.ExecListBean.class);

                        // The empty default makes a missing key behave like an empty MAC, so no
                        // lookup is attempted.
                        String deviceMac = bundle.getString("device-mac", "");
                        if (!TextUtils.isEmpty(deviceMac)) {
                            device = DeviceManage.getInstance().getWifiDevice(deviceMac);
                        }
                        String zigbeeMac = bundle.getString("zigbee-mac", "");
                        // The sub-device lookup needs both MACs; with only "zigbee-mac" present
                        // subDevice stays null and the error tip below is shown.
                        if (!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(zigbeeMac)) {
                            subDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac, zigbeeMac);
                        }

                        if (subDevice != null) {
                            String nickName = subDevice.getNickName();
                            String titleName;
                            // Falls back to the product name when the user never set a nickname,
                            // e.g. a null or "" nickname shows the product name.
                            if (TextUtils.isEmpty(nickName)) {
                                titleName = subDevice.getProductName();
                            } else {
                                titleName = nickName;
                            }
                            titleBarTitle.setText(titleName);
                            String[] switchNames;
                            // The first group is two-channel devices: the third row is hidden and
                            // the rows are labelled left and right. The second group labels left,
                            // middle and right. Any other type keeps the layout's default labels
                            // with all three rows visible.
                            switch (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())) {
                                // 双路开关，隐藏第三路
                                case 3:
                                case 6:
                                case 403:
                                case 410:
                                case 416:
                                    thirdSwitch.setVisibility(View.GONE);
                                    switchNames = new String[]{getString(R.string.devicecommon_Left_onoff), getString(R.string.devicecommon_Right_onoff)};

                                    cbxFirstSwitchOn.setText(switchNames[0] + getString(R.string.relay_on));
                                    cbxFirstSwitchOff.setText(switchNames[0] + getString(R.string.relay_off));
                                    cbxSecondSwitchOn.setText(switchNames[1] + getString(R.string.relay_on));
                                    cbxSecondSwitchOff.setText(switchNames[1] + getString(R.string.relay_off));
                                    break;
                                // 三路开关
                                case 4:
                                case 404:
                                case 411:
                                case 417:
                                    switchNames = new String[]{getString(R.string.devicecommon_Left_onoff), getString(R.string.devicecommon_Middle_onoff), getString(R.string.devicecommon_Right_onoff)};

                                    cbxFirstSwitchOn.setText(switchNames[0] + getString(R.string.relay_on));
                                    cbxFirstSwitchOff.setText(switchNames[0] + getString(R.string.relay_off));
                                    cbxSecondSwitchOn.setText(switchNames[1] + getString(R.string.relay_on));
                                    cbxSecondSwitchOff.setText(switchNames[1] + getString(R.string.relay_off));
                                    cbxThirdSwitchOn.setText(switchNames[2] + getString(R.string.relay_on));
                                    cbxThirdSwitchOff.setText(switchNames[2] + getString(R.string.relay_off));
                                    break;
                            }
                            if (scene != null) {
                                scene.getSceneID();
                            }

                            if (execListBean != null) {
                                if (execListBean.getSE() != null) {
                                    // Integer.MAX_VALUE marks a channel absent from the saved
                                    // action. For example, onoff1=1 sets onOff1 true and checks
                                    // the on box, onoff2=0 checks the off box, and
                                    // onoff3=MAX_VALUE leaves onOff3 null with both boxes
                                    // unchecked.
                                    if (execListBean.getSE().getOnoff1() != Integer.MAX_VALUE) {
                                        onOff1 = execListBean.getSE().getOnoff1() == 1;
                                        if (onOff1) {
                                            // These programmatic setChecked calls do fire
                                            // onCheckedChanged, but the view is not pressed there,
                                            // so the fields set here are not overwritten.
                                            cbxFirstSwitchOn.setChecked(true);
                                            cbxFirstSwitchOff.setChecked(false);
                                        } else {
                                            cbxFirstSwitchOn.setChecked(false);
                                            cbxFirstSwitchOff.setChecked(true);
                                        }
                                    }
                                    if (execListBean.getSE().getOnoff2() != Integer.MAX_VALUE) {
                                        onOff2 = execListBean.getSE().getOnoff2() == 1;
                                        if (onOff2) {
                                            cbxSecondSwitchOn.setChecked(true);
                                            cbxSecondSwitchOff.setChecked(false);
                                        } else {
                                            cbxSecondSwitchOn.setChecked(false);
                                            cbxSecondSwitchOff.setChecked(true);
                                        }
                                    }
                                    if (execListBean.getSE().getOnoff3() != Integer.MAX_VALUE) {
                                        onOff3 = execListBean.getSE().getOnoff3() == 1;
                                        if (onOff3) {
                                            cbxThirdSwitchOn.setChecked(true);
                                            cbxThirdSwitchOff.setChecked(false);
                                        } else {
                                            cbxThirdSwitchOn.setChecked(false);
                                            cbxThirdSwitchOff.setChecked(true);
                                        }
                                    }
                                }

                            }
                        } else {
//                                没有获取到设备信息
                            SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                        }
                    }
                    break;
            }
        }
    };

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
        // When UsefullUtill.judgeClick returns false for this id with 200, the click is logged as
        // too fast and dropped before any action.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.txt_right) {
            BaseApplication.getMyApplication().getLogger().e("点击提交！");
            // The sub-device is required because its device name becomes the action's deviceMac.
            if (null == subDevice) {
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                return;
            }
            if (onOff1 == null && onOff2 == null && onOff3 == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
                return;
            }
            // A new bean shadows the field, so nothing from the saved action carries over. Only
            // channels with a non-null choice are written; the others keep SEBean's own defaults.
            Scene.ExecListBean execListBean = new Scene.ExecListBean();
            execListBean.setType(0);
            execListBean.setDeviceMac(subDevice.getDeviceName());
            SEBean seBean = new SEBean();
            execListBean.setSE(seBean);
            if (onOff1 != null) {
                // Booleans are stored as 1 for on and 0 for off, matching the value == 1 test used
                // when pre-checking.
                execListBean.getSE().setOnoff1(onOff1 ? 1 : 0);
            }
            if (onOff2 != null) {
                execListBean.getSE().setOnoff2(onOff2 ? 1 : 0);

            }
            if (onOff3 != null) {
                execListBean.getSE().setOnoff3(onOff3 ? 1 : 0);
            }
            String jsonStr = UsefullUtill.getJSONStr(execListBean);
            BaseApplication.getMyApplication().getLogger().e("jsonStr:" + jsonStr);
            Intent intent = new Intent();
            intent.putExtra("exec", jsonStr);
            // The caller receives the serialized action under "exec"; pressing back or the return
            // button yields no result data.
            setResult(RESULT_OK, intent);
            OnOffExecActivity.this.finish();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the view to 95% while it is held, as press feedback, and restores it on release
        // or cancel.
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
        // Returning false leaves the event unconsumed, so the normal click handling still runs.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps count. Example: tapping first-on while first-off is checked sets onOff1
        // to true and unchecks first-off in code. That callback is skipped because first-off is
        // not pressed, so onOff1 stays true instead of being reset to null.
        if (buttonView.isPressed()) {
            int id = buttonView.getId();
            // Each channel's on and off boxes act as a pair where at most one is checked, and
            // unchecking either one returns the channel to unset.
            if (id == R.id.cbx_first_switch_on) {
                if (isChecked) {
                    onOff1 = true;
                    cbxFirstSwitchOff.setChecked(false);
                } else {
                    onOff1 = null;
                }
            } else if (id == R.id.cbx_first_switch_off) {
                if (isChecked) {
                    onOff1 = false;
                    cbxFirstSwitchOn.setChecked(false);
                } else {
                    onOff1 = null;
                }
            } else if (id == R.id.cbx_second_switch_on) {
                if (isChecked) {
                    onOff2 = true;
                    cbxSecondSwitchOff.setChecked(false);
                } else {
                    onOff2 = null;
                }
            } else if (id == R.id.cbx_second_switch_off) {
                if (isChecked) {
                    onOff2 = false;
                    cbxSecondSwitchOn.setChecked(false);
                } else {
                    onOff2 = null;
                }
            } else if (id == R.id.cbx_third_switch_on) {
                if (isChecked) {
                    onOff3 = true;
                    cbxThirdSwitchOff.setChecked(false);
                } else {
                    onOff3 = null;
                }
            } else if (id == R.id.cbx_third_switch_off) {
                if (isChecked) {
                    onOff3 = false;
                    cbxThirdSwitchOn.setChecked(false);
                } else {
                    onOff3 = null;
                }
            }
        }
    }

    /**
     * Must run before initEven and before the handler runs, since both use these fields; all ids
     * come from common_activity_on_off_exec.
     */
    private void initView() {
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtTitleRight = (TextView) findViewById(R.id.txt_right);

        firstSwitch = findViewById(R.id.ll_first_switch);
        cbxFirstSwitchOn = (CheckBox) findViewById(R.id.cbx_first_switch_on);
        cbxFirstSwitchOff = (CheckBox) findViewById(R.id.cbx_first_switch_off);

        secondSwitch = findViewById(R.id.ll_second_switch);
        cbxSecondSwitchOn = (CheckBox) findViewById(R.id.cbx_second_switch_on);
        cbxSecondSwitchOff = (CheckBox) findViewById(R.id.cbx_second_switch_off);

        thirdSwitch = findViewById(R.id.ll_third_switch);
        cbxThirdSwitchOn = (CheckBox) findViewById(R.id.cbx_third_switch_on);
        cbxThirdSwitchOff = (CheckBox) findViewById(R.id.cbx_third_switch_off);
    }

    /**
     * The return button and submit text get both click and press-scale handling; all six
     * checkboxes share one checked-change listener.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtTitleRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        txtTitleRight.setOnTouchListener(this);
        cbxFirstSwitchOn.setOnCheckedChangeListener(this);
        cbxFirstSwitchOff.setOnCheckedChangeListener(this);
        cbxSecondSwitchOn.setOnCheckedChangeListener(this);
        cbxSecondSwitchOff.setOnCheckedChangeListener(this);
        cbxThirdSwitchOn.setOnCheckedChangeListener(this);
        cbxThirdSwitchOff.setOnCheckedChangeListener(this);
    }
}
