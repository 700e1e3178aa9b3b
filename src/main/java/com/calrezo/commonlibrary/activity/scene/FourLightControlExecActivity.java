/*
 * Lets the user set, as one scene action, the on/off state, palette color index and brightness
 * percentage of each of four light channels on a ZigBee sub-device, and returns the result as
 * JSON. onCreate binds views and listeners, then posts a message. Its handler reads the incoming
 * action and device addresses from the intent extras, checks them into twelve nullable per-channel
 * fields, and refreshes the controls for the checked channel. The radio group picks which channel
 * the shared toggle, palette and brightness bar show and edit, and every listener routes its value
 * by the checked radio id. A null field means that channel setting is unset and is written as -1
 * when the right-hand title button builds the result.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.calrezo.widget.holocolorpicker.ColorPickerPalette;
import com.calrezo.widget.holocolorpicker.ColorPickerSwatch;
import com.calrezo.widget.holocolorpicker.OpacityBar;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * 开灯模式
 */
public class FourLightControlExecActivity extends BaseActivity implements
        View.OnClickListener, ToggleButton.OnToggleChanged, ColorPickerSwatch.OnColorSelectedListener, OpacityBar.OnOpacitySelectedListener,
        RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Code of the single message that onCreate posts and mHandler answers by loading the intent
     * data into the fields below.
     */
    private static final int MSG_INIT_DATA = 10000;//初始化数据

    /*
      数据model
     */
    private Scene.ExecListBean execListBean;      //场景数据
    /**
     * Set from getWifiDevice when the "device-mac" extra is not empty.
     */
    private DeviceInfoBean device;      //当前设备信息
    /**
     * Set from getZigBeeDevice only when both address extras are present; both the handler and the
     * save button treat null as a failed data load.
     */
    private DeviceInfoBean subDevice;      //当前设备信息
    /*
      基本控件
     */
    private TextView titleBarTitle;                //界面主标题
    private ImageView titleBarReturn;              //返回按钮
    private TextView txtTitleRight;
    /**
     * Label under the toggle; onCheckedChanged and onToggle set it to on, off or not set for the
     * checked channel.
     */
    private TextView txtLightControlSetting;                //开关参数标题
    /**
     * One toggle serves all four channels; onToggle writes its state into the on/off field of
     * whichever channel is checked.
     */
    private ToggleButton toggleLightControl;
    /**
     * The checked button here decides which channel's fields the toggle, palette and brightness
     * bar read and write.
     */
    private RadioGroup rgpFourWayLightControl;
    private RadioButton rdoFirstWayControl;
    private RadioButton rdoSecondWayControl;
    private RadioButton rdoThirdWayControl;
    private RadioButton rdoFourthWayControl;
    /*
    颜色选择器控件
     */
    private ColorPickerPalette colorPickerPalette;
    /**
     * Shortcut buttons that onClick maps to opacity 0 and 255 on the brightness bar.
     */
    private ImageView imgMin, imgMax;
    /**
     * Brightness bar working in opacity 0..255; onOpacitySelected converts that to the 0..100
     * percent stored per channel.
     */
    private OpacityBar mOpacityBar;
    /**
     * Channels store an index into this table, not a color value, so with its ten entries a valid
     * color index runs from 0 to 9.
     */
    private int[] colors = new int[]{0xffffc00d, 0xffffd03d, 0xffffe100, 0xffffe629, 0xffffea4c, 0xfffff700, 0xffffee70, 0xfffff394, 0xfffff7b8, 0xfffffbdb};
    /*
    页面变量
     */
    private TextView txtLightControl;//灯组标题

    //四个通道的开关保存变量
    private Boolean firstWayOnOff;
    private Boolean secondWayOnOff;
    private Boolean thirdWayOnOff;
    private Boolean fourthWayOnOff;

    //四个通道的颜色选择
    private Integer cwl1;
    private Integer cwl2;
    private Integer cwl3;
    private Integer cwl4;

    //四个通道的亮度选择
    private Integer lel1;
    private Integer lel2;
    private Integer lel3;
    private Integer lel4;


    /**
     * A Handler built with no Looper argument binds to the thread that creates it; as a field
     * initializer that is the thread building the activity, so handleMessage runs there and may
     * touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_INIT_DATA is handled; any other code is ignored.
            switch (msg.what) {
                case MSG_INIT_DATA:
                    // With no extras at all nothing is loaded and the final refresh is skipped, so
                    // the controls keep their layout state.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        String strExecListBean = bundle.getString("execListBean");
                        // The action arrives as JSON; if parsing yields null or any list is
                        // missing, the size checks below fall back to all-null defaults.
                        execListBean = UsefullUtill.getModelFromJSONStr(strExecListBean, Scene.ExecListBean.class);

                        // The "" default makes the isEmpty checks treat a missing key like an
                        // empty one.
                        String deviceMac = bundle.getString("device-mac", "");
                        if (!TextUtils.isEmpty(deviceMac)) {
                            device = DeviceManage.getInstance().getWifiDevice(deviceMac);
                        }
                        String subDeviceMac = bundle.getString("zigbee-mac", "");
                        // The sub-device lookup needs both the gateway address and the sub-device
                        // address; either one alone leaves subDevice null.
                        if (!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(subDeviceMac)) {
                            subDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac, subDeviceMac);
                        }
                        // Only a sub-device whose product key maps to type 10 is accepted;
                        // otherwise an error tip is shown, the title and icon are not set and all
                        // twelve fields stay null.
                        if (subDevice == null || SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) != 10) {//检查设备数据
                            SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                        } else {
                            // The title uses the nickname and falls back to the product name when
                            // the nickname is empty.
                            String str = subDevice.getNickName();
                            if (TextUtils.isEmpty(str)) {
                                str = subDevice.getProductName();
                            }
                            titleBarTitle.setText(str);
                            // Repeats the icon load from initEven, now that the sub-device is
                            // known.
                            SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtLightControl, SmartHomeUtils.typeToIcon(10, SmartHomeUtils.getIconNumber(subDevice)), R.drawable.main_right_image_head, true);


                            // These are the same four strings onCheckedChanged puts into the
                            // channel title, so radio labels and title match.
                            String[] tittleWays = new String[]{
                                    getString(R.string.tittle_first_way_light_control),
                                    getString(R.string.tittle_second_way_light_control),
                                    getString(R.string.tittle_third_way_light_control),
                                    getString(R.string.tittle_fourth_way_light_control),
                            };

                            //设置四个radio的名字
                            if (tittleWays.length >= 4) {
                                rdoFirstWayControl.setText(tittleWays[0]);
                                rdoSecondWayControl.setText(tittleWays[1]);
                                rdoThirdWayControl.setText(tittleWays[2]);
                                rdoFourthWayControl.setText(tittleWays[3]);
                            }

                            //针对四路灯的"开",进行参数的初始化
                            if (execListBean != null && (execListBean.getSE() != null && (execListBean.getSE().getOFL() != null && execListBean.getSE().getOFL().size() == 4))) {
                                // The whole on/off block needs exactly four entries; a list of
                                // three or five resets all four channels to unset. Each entry maps
                                // 0 to off and 1 to on, and any other value or null to unset, e.g.
                                // OFL [1, 0, 2, null] gives true, false, null, null.
                                if (execListBean.getSE().getOFL().get(0) != null) {
                                    if (execListBean.getSE().getOFL().get(0) == 0x00) {
                                        firstWayOnOff = false;
                                    } else if (execListBean.getSE().getOFL().get(0) == 0x01) {
                                        firstWayOnOff = true;
                                    } else {//默认值 默认无选择 默认不进行任何操作
                                        firstWayOnOff = null;
                                    }

                                } else {
                                    firstWayOnOff = null;
                                }

                                if (execListBean.getSE().getOFL().get(1) != null) {
                                    if (execListBean.getSE().getOFL().get(1) == 0x00) {
                                        secondWayOnOff = false;
                                    } else if (execListBean.getSE().getOFL().get(1) == 0x01) {
                                        secondWayOnOff = true;
                                    } else {//默认值 默认无选择 默认不进行任何操作
                                        secondWayOnOff = null;
                                    }

                                } else {
                                    secondWayOnOff = null;
                                }

                                if (execListBean.getSE().getOFL().get(2) != null) {
                                    if (execListBean.getSE().getOFL().get(2) == 0x00) {
                                        thirdWayOnOff = false;
                                    } else if (execListBean.getSE().getOFL().get(2) == 0x01) {
                                        thirdWayOnOff = true;
                                    } else {//默认值 默认无选择 默认不进行任何操作
                                        thirdWayOnOff = null;
                                    }

                                } else {
                                    thirdWayOnOff = null;
                                }

                                if (execListBean.getSE().getOFL().get(3) != null) {
                                    if (execListBean.getSE().getOFL().get(3) == 0x00) {
                                        fourthWayOnOff = false;
                                    } else if (execListBean.getSE().getOFL().get(3) == 0x01) {
                                        fourthWayOnOff = true;
                                    } else {//默认值 默认无选择 默认不进行任何操作
                                        fourthWayOnOff = null;
                                    }

                                } else {
                                    fourthWayOnOff = null;
                                }

                            } else {//默认值 默认无选择 默认不进行任何操作
                                firstWayOnOff = null;
                                secondWayOnOff = null;
                                thirdWayOnOff = null;
                                fourthWayOnOff = null;
                            }


                            //CWL
                            if (execListBean != null && (execListBean.getSE() != null && (execListBean.getSE().getCWL() != null && execListBean.getSE().getCWL().size() == 4))) {
                                // An index is kept only inside 0..colors.length-1, so with ten
                                // colors CWL [3, 10, -1, null] gives 3, null, null, null; the
                                // block again needs exactly four entries.
                                if (execListBean.getSE().getCWL().get(0) != null && execListBean.getSE().getCWL().get(0) >= 0 && execListBean.getSE().getCWL().get(0) < colors.length) {
                                    cwl1 = execListBean.getSE().getCWL().get(0);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    cwl1 = null;
                                }


                                if (execListBean.getSE().getCWL().get(1) != null && execListBean.getSE().getCWL().get(1) >= 0 && execListBean.getSE().getCWL().get(1) < colors.length) {
                                    cwl2 = execListBean.getSE().getCWL().get(1);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    cwl2 = null;
                                }


                                if (execListBean.getSE().getCWL().get(2) != null && execListBean.getSE().getCWL().get(2) >= 0 && execListBean.getSE().getCWL().get(2) < colors.length) {
                                    cwl3 = execListBean.getSE().getCWL().get(2);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    cwl3 = null;
                                }


                                if (execListBean.getSE().getCWL().get(3) != null && execListBean.getSE().getCWL().get(3) >= 0 && execListBean.getSE().getCWL().get(3) < colors.length) {
                                    cwl4 = execListBean.getSE().getCWL().get(3);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    cwl4 = null;
                                }


                            } else {//默认值 默认无选择 默认不进行任何操作
                                cwl1 = null;
                                cwl2 = null;
                                cwl3 = null;
                                cwl4 = null;
                            }


                            //LEL
                            if (execListBean != null && (execListBean.getSE() != null && (execListBean.getSE().getLEL() != null && execListBean.getSE().getLEL().size() == 4))) {
                                // A brightness is kept only inside 0..100 inclusive, e.g. LEL
                                // [100, 101, 0, -1] gives 100, null, 0, null; any list size other
                                // than four leaves all four unset.
                                if (execListBean.getSE().getLEL().get(0) != null && execListBean.getSE().getLEL().get(0) >= 0 && execListBean.getSE().getLEL().get(0) <= 100) {
                                    lel1 = execListBean.getSE().getLEL().get(0);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    lel1 = null;
                                }

                                if (execListBean.getSE().getLEL().get(1) != null && execListBean.getSE().getLEL().get(1) >= 0 && execListBean.getSE().getLEL().get(1) <= 100) {
                                    lel2 = execListBean.getSE().getLEL().get(1);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    lel2 = null;
                                }


                                if (execListBean.getSE().getLEL().get(2) != null && execListBean.getSE().getLEL().get(2) >= 0 && execListBean.getSE().getLEL().get(2) <= 100) {
                                    lel3 = execListBean.getSE().getLEL().get(2);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    lel3 = null;
                                }

                                if (execListBean.getSE().getLEL().get(3) != null && execListBean.getSE().getLEL().get(3) >= 0 && execListBean.getSE().getLEL().get(3) <= 100) {
                                    lel4 = execListBean.getSE().getLEL().get(3);
                                } else {//默认值 默认无选择 默认不进行任何操作
                                    lel4 = null;
                                }


                            } else {//默认值 默认无选择 默认不进行任何操作
                                lel1 = null;
                                lel2 = null;
                                lel3 = null;
                                lel4 = null;
                            }
                        }

                        //设置tiggleButton的默认值
                        onCheckedChanged(rgpFourWayLightControl, rgpFourWayLightControl.getCheckedRadioButtonId());
                    }
                    // The refresh just above calls onCheckedChanged with the checked id, so the
                    // loaded values show without a user click. It also runs when the device check
                    // failed, and then shows every channel as not set. If no radio is checked,
                    // getCheckedRadioButtonId returns -1 and no branch matches.
                    break;

            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.common_activity_link_four_light_control_exec);
        StatusBarUtil.setTranslucent(this, 50);
        // Views are bound, then listeners attached, then the load message is posted. The handler
        // runs only after onCreate returns, so every view it uses already exists.
        initView();
        initEven();
        mHandler.sendEmptyMessage(MSG_INIT_DATA);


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
    public void onClick(View v) {

        int id = v.getId();

        // Each click goes through UsefullUtill.judgeClick with the view id and 200; when it
        // returns false the click is logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.txt_right) {
            // Saving needs a loaded sub-device, because the action's address comes from it.
            if (subDevice == null) {
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
            } else if (firstWayOnOff == null && secondWayOnOff == null && thirdWayOnOff == null && fourthWayOnOff == null && cwl1 == null && cwl2 == null && cwl3 == null && cwl4 == null
                    && lel1 == null && lel2 == null && lel3 == null && lel4 == null) {
                // Refuses to save when all twelve fields are null, since the action would change
                // nothing.
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
            } else {

                // Builds a fresh action of type 0 addressed by the sub-device's getDeviceName.
                Scene.ExecListBean exec = new Scene.ExecListBean();
                exec.setType(0);
                exec.setDeviceMac(subDevice.getDeviceName());
                SEBean se = new SEBean();

                ArrayList<Integer> ol = new ArrayList<>();
                ArrayList<Integer> cl = new ArrayList<>();
                ArrayList<Integer> ll = new ArrayList<>();

                // The three lists are attached first and then filled in channel order, so each
                // ends with four entries, channel 1 first.
                se.setOFL(ol);
                se.setCWL(cl);
                se.setLEL(ll);
                exec.setSE(se);

                //四路灯的开关数据
                if (firstWayOnOff != null) {
                    // On becomes 1, off becomes 0, and an unset channel becomes -1, e.g. on,
                    // unset, off, on gives [1, -1, 0, 1].
                    se.getOFL().add(firstWayOnOff ? 0x01 : 0x00);
                } else {
                    se.getOFL().add(-1);
                }

                if (secondWayOnOff != null) {
                    se.getOFL().add(secondWayOnOff ? 0x01 : 0x00);
                } else {
                    se.getOFL().add(-1);
                }

                if (thirdWayOnOff != null) {
                    se.getOFL().add(thirdWayOnOff ? 0x01 : 0x00);
                } else {
                    se.getOFL().add(-1);
                }

                if (fourthWayOnOff != null) {
                    se.getOFL().add(fourthWayOnOff ? 0x01 : 0x00);
                } else {
                    se.getOFL().add(-1);
                }


                // Each color index is checked against the table bounds again; anything out of
                // range is written as -1, like null.
                if (cwl1 != null && cwl1 >= 0 && cwl1 < colors.length) {
                    se.getCWL().add(cwl1);
                } else {
                    se.getCWL().add(-1);
                }

                if (cwl2 != null && cwl2 >= 0 && cwl2 < colors.length) {
                    se.getCWL().add(cwl2);
                } else {
                    se.getCWL().add(-1);
                }

                if (cwl3 != null && cwl3 >= 0 && cwl3 < colors.length) {
                    se.getCWL().add(cwl3);
                } else {
                    se.getCWL().add(-1);
                }

                if (cwl4 != null && cwl4 >= 0 && cwl4 < colors.length) {
                    se.getCWL().add(cwl4);
                } else {
                    se.getCWL().add(-1);
                }


                //LEL
                if (lel1 != null && lel1 >= 0 && lel1 <= 100) {
                    // Brightness is written as its 0..100 percent, with -1 for unset or
                    // out-of-range values.
                    se.getLEL().add(lel1);
                } else {
                    se.getLEL().add(-1);
                }

                if (lel2 != null && lel2 >= 0 && lel2 <= 100) {
                    se.getLEL().add(lel2);
                } else {
                    se.getLEL().add(-1);
                }


                if (lel3 != null && lel3 >= 0 && lel3 <= 100) {
                    se.getLEL().add(lel3);
                } else {
                    se.getLEL().add(-1);
                }


                if (lel4 != null && lel4 >= 0 && lel4 <= 100) {
                    se.getLEL().add(lel4);
                } else {
                    se.getLEL().add(-1);
                }


                BaseApplication.getMyApplication().getLogger().e("jsonStr:" + UsefullUtill.getJSONStr(exec));
                Intent intent = new Intent();
                // The JSON goes back to the starting activity through setResult under the key
                // "exec" with RESULT_OK, and the screen closes.
                intent.putExtra("exec", UsefullUtill.getJSONStr(exec));
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (id == R.id.img_brightness_min) {
            // Calls onOpacitySelected directly so the checked channel's field is set, then moves
            // the bar; 0 stores 0 percent and 255 below stores 100.
            onOpacitySelected(0);
            mOpacityBar.setOpacity(0);
        } else if (id == R.id.img_brightness_max) {
            onOpacitySelected(255);
            mOpacityBar.setOpacity(255);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Gives press feedback by shrinking the view to 95% on down and restoring full size on up
        // or cancel.
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1f);
                view.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the same view's onClick still fires
        // after the scale change.
        return false;
    }

    /**
     * 选择四路灯控制中的一路
     *
     * @param radioGroup
     * @param i
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Shows the stored settings of the newly checked channel on the shared controls. The four
        // branches differ only in which fields they read. An unset brightness shows as 0. A stored
        // percent becomes opacity by lel*255/100 with integer division, e.g. 40 gives 102, which
        // onOpacitySelected turns back into 40, while 50 gives 127, which comes back as 49.
        if (i == R.id.rdo_first_way_light_control) {

            txtLightControl.setText(R.string.tittle_first_way_light_control);

            //第一路
            if (firstWayOnOff != null) {
                if (firstWayOnOff) {
                    toggleLightControl.setToggleOn();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_on);
                } else {
                    toggleLightControl.setToggleOff();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_off);
                }
            } else {
                // An unset channel shows the toggle off, and only the not-set label tells it apart
                // from a real off.
                toggleLightControl.setToggleOff();
                txtLightControlSetting.setText(R.string.devicecommon_not_settings);
            }

            //第一路刷新颜色选择器
            if (cwl1 != null && cwl1 >= 0 && cwl1 < colors.length) {
                colorPickerPalette.drawPalette(colors, colors[cwl1]);
                mOpacityBar.setColor(colors[cwl1]);
            } else {//默认这路灯的颜色的黑色
                // With no valid index the palette is drawn with 0 as the selected value and the
                // bar is tinted black.
                colorPickerPalette.drawPalette(colors, 0);
                mOpacityBar.setColor(Color.BLACK);
            }

            if (lel1 != null && lel1 >= 0 && lel1 <= 100) {
                // Converts the stored percent to the bar's 0..255 scale.
                mOpacityBar.setOpacity(lel1 * 255 / 100);
            } else {//默认亮度为0
                mOpacityBar.setOpacity(0);
            }

        } else if (i == R.id.rdo_second_way_light_control) {

            txtLightControl.setText(R.string.tittle_second_way_light_control);

            //第二路开关布局
            if (secondWayOnOff != null) {
                if (secondWayOnOff) {
                    toggleLightControl.setToggleOn();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_on);
                } else {
                    toggleLightControl.setToggleOff();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_off);
                }
            } else {
                toggleLightControl.setToggleOff();
                txtLightControlSetting.setText(R.string.devicecommon_not_settings);
            }

            //第二路刷新颜色选择器
            if (cwl2 != null && cwl2 >= 0 && cwl2 < colors.length) {
                colorPickerPalette.drawPalette(colors, colors[cwl2]);
                mOpacityBar.setColor(colors[cwl2]);
            } else {//默认这路灯的颜色的黑色
                colorPickerPalette.drawPalette(colors, 0);
                mOpacityBar.setColor(Color.BLACK);
            }

            if (lel2 != null && lel2 >= 0 && lel2 <= 100) {
                mOpacityBar.setOpacity(lel2 * 255 / 100);
            } else {//默认亮度为0
                mOpacityBar.setOpacity(0);
            }

        } else if (i == R.id.rdo_third_way_light_control) {

            txtLightControl.setText(R.string.tittle_third_way_light_control);

            //第三路开关布局
            if (thirdWayOnOff != null) {
                if (thirdWayOnOff) {
                    toggleLightControl.setToggleOn();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_on);
                } else {
                    toggleLightControl.setToggleOff();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_off);
                }
            } else {
                toggleLightControl.setToggleOff();
                txtLightControlSetting.setText(R.string.devicecommon_not_settings);
            }

            //第三路刷新颜色选择器
            if (cwl3 != null && cwl3 >= 0 && cwl3 < colors.length) {
                colorPickerPalette.drawPalette(colors, colors[cwl3]);
                mOpacityBar.setColor(colors[cwl3]);
            } else {//默认这路灯的颜色的黑色
                colorPickerPalette.drawPalette(colors, 0);
                mOpacityBar.setColor(Color.BLACK);
            }


            if (lel3 != null && lel3 >= 0 && lel3 <= 100) {
                mOpacityBar.setOpacity(lel3 * 255 / 100);
            } else {//默认亮度为0
                mOpacityBar.setOpacity(0);
            }


        } else if (i == R.id.rdo_fourth_way_light_control) {

            txtLightControl.setText(R.string.tittle_fourth_way_light_control);

            //第四路开关布局
            if (fourthWayOnOff != null) {
                if (fourthWayOnOff) {
                    toggleLightControl.setToggleOn();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_on);
                } else {
                    toggleLightControl.setToggleOff();
                    txtLightControlSetting.setText(R.string.rgb_on_off_state_off);
                }
            } else {
                toggleLightControl.setToggleOff();
                txtLightControlSetting.setText(R.string.devicecommon_not_settings);
            }

            //第四路刷新颜色选择器
            if (cwl4 != null && cwl4 >= 0 && cwl4 < colors.length) {
                colorPickerPalette.drawPalette(colors, colors[cwl4]);
                mOpacityBar.setColor(colors[cwl4]);
            } else {//默认这路灯的颜色的黑色
                colorPickerPalette.drawPalette(colors, 0);
                mOpacityBar.setColor(Color.BLACK);
            }

            if (lel4 != null && lel4 >= 0 && lel4 <= 100) {
                mOpacityBar.setOpacity(lel4 * 255 / 100);
            } else {//默认亮度为0
                mOpacityBar.setOpacity(0);
            }

        }
    }

    /**
     * 颜色选择栏的监听事件
     *
     * @param color
     */
    @Override
    public void onColorSelected(int color) {
        // Tints the bar and redraws the palette for any picked color, but only a color found in
        // the table is stored, as its index, in the checked channel's color field.
        BaseApplication.getMyApplication().getLogger().e("color:" + Integer.toHexString(color));
        //设置亮度条颜色
        mOpacityBar.setColor(color);
        //颜色选择器刷新
        colorPickerPalette.drawPalette(colors, color);
        //设置cwl值
        int colorPosition = -1;
        // A linear search whose first match gives the index, e.g. picking colors[3] stores 3.
        for (int i = 0; i < colors.length; i++) {
            if (color == colors[i]) {
                colorPosition = i;
                break;
            }
        }
        //不在颜色表中的颜色不保存
        if (colorPosition < 0) {
            // A color not in the table changes only the view; the channel's stored index keeps its
            // previous value.
            return;
        }

        // With no channel checked, the pick is shown but nothing is stored.
        int checkedRadioButtonId = rgpFourWayLightControl.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rdo_first_way_light_control) {
            cwl1 = colorPosition;
        } else if (checkedRadioButtonId == R.id.rdo_second_way_light_control) {
            cwl2 = colorPosition;
        } else if (checkedRadioButtonId == R.id.rdo_third_way_light_control) {
            cwl3 = colorPosition;
        } else if (checkedRadioButtonId == R.id.rdo_fourth_way_light_control) {
            cwl4 = colorPosition;
        }

    }


    /**
     * 亮度调节条的监听事件
     *
     * @param opacity
     */
    @Override
    public void onOpacitySelected(int opacity) {

	    /*
	    获取当前radio的checkId 根据checkId设置对应位置的数据
	     */


        int percent = opacity * 100 / 255;
        // Converts bar opacity 0..255 to a percent with integer division, e.g. 255 gives 100, 128
        // gives 50 and 2 gives 0, then stores it in the checked channel's brightness field.
        BaseApplication.getMyApplication().getLogger().d("opacityBar:" + percent);

        int checkedRadioButtonId = rgpFourWayLightControl.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rdo_first_way_light_control) {
            lel1 = percent;
        } else if (checkedRadioButtonId == R.id.rdo_second_way_light_control) {
            lel2 = percent;
        } else if (checkedRadioButtonId == R.id.rdo_third_way_light_control) {
            lel3 = percent;
        } else if (checkedRadioButtonId == R.id.rdo_fourth_way_light_control) {
            lel4 = percent;
        }
    }

    @Override
    public void onToggle(View v, boolean on) {
        // The label follows the toggle for any view passed in, but the field is written only when
        // it is the light toggle.
        txtLightControlSetting.setText(on ? R.string.rgb_on_off_state_on : R.string.rgb_on_off_state_off);
        if (v.getId() == R.id.toggle_light_control) {
            //设置OFL数据
            int checkedRadioButtonId = rgpFourWayLightControl.getCheckedRadioButtonId();
            // Once a channel is toggled its on/off field holds true or false and is never set back
            // to null on this screen; with no channel checked, no field changes.
            if (checkedRadioButtonId == R.id.rdo_first_way_light_control) {
                firstWayOnOff = on;
            } else if (checkedRadioButtonId == R.id.rdo_second_way_light_control) {
                secondWayOnOff = on;
            } else if (checkedRadioButtonId == R.id.rdo_third_way_light_control) {
                thirdWayOnOff = on;
            } else if (checkedRadioButtonId == R.id.rdo_fourth_way_light_control) {
                fourthWayOnOff = on;
            }
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {
        //基本控件
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        // Binds every view field. This must run after setContentView and before initEven and the
        // handler, which dereference these fields.
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtTitleRight = (TextView) findViewById(R.id.txt_right);
        txtLightControlSetting = (TextView) findViewById(R.id.txt_light_control_setting);
        toggleLightControl = (ToggleButton) findViewById(R.id.toggle_light_control);

        //页面控件初始化
        txtLightControl = (TextView) findViewById(R.id.txt_light_control);

        //颜色选择器
        colorPickerPalette = (ColorPickerPalette) findViewById(R.id.color_picker);
        imgMin = (ImageView) findViewById(R.id.img_brightness_min);
        imgMax = (ImageView) findViewById(R.id.img_brightness_max);
        mOpacityBar = (OpacityBar) findViewById(R.id.opacitybar);

        //四路灯选择控件
        rgpFourWayLightControl = (RadioGroup) findViewById(R.id.rgp_four_way_light_control);
        rdoFirstWayControl = (RadioButton) findViewById(R.id.rdo_first_way_light_control);
        rdoSecondWayControl = (RadioButton) findViewById(R.id.rdo_second_way_light_control);
        rdoThirdWayControl = (RadioButton) findViewById(R.id.rdo_third_way_light_control);
        rdoFourthWayControl = (RadioButton) findViewById(R.id.rdo_fourth_way_light_control);


    }

    /**
     * 控件的事件
     */
    private void initEven() {

        // The back button, save button and both brightness shortcuts share this activity as click
        // listener, and onClick tells them apart by id.
        titleBarReturn.setOnClickListener(this);
        txtTitleRight.setOnClickListener(this);
        imgMin.setOnClickListener(this);
        imgMax.setOnClickListener(this);

        // The same four views get the press-scale feedback from onTouch.
        titleBarReturn.setOnTouchListener(this);
        txtTitleRight.setOnTouchListener(this);
        imgMin.setOnTouchListener(this);
        imgMax.setOnTouchListener(this);

        //开关状态变化事件
        toggleLightControl.setOnToggleChanged(this);

        //显示亮度条事件
        mOpacityBar.setOnOpacitySelectedListener(this);

        //四路灯radio的初始化
        rgpFourWayLightControl.setOnCheckedChangeListener(this);


        // Passes this activity as the swatch listener so palette picks reach onColorSelected, then
        // draws the table with 0 as the selected value until a channel's data is shown.
        colorPickerPalette.init(2, 5, this);
        colorPickerPalette.drawPalette(colors, 0);


        // Runs before the handler has assigned subDevice; the handler repeats this call once the
        // sub-device is loaded.
        SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtLightControl, SmartHomeUtils.typeToIcon(10, SmartHomeUtils.getIconNumber(subDevice)), R.drawable.main_right_image_head, true);

    }


}
