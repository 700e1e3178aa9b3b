/*
 * Drives the screen for a four-button wireless switch sub-device. It keeps the last reported power
 * and binding properties for each button, draws them, and turns taps into property writes. Status
 * reports arrive through onDeviceStatus, which copies PowerSwitch_1..4, AllOnOff and Bind_1..4
 * into fields and redraws. onClick reads those same fields to decide whether to toggle a bound
 * button or launch ChooseWirelessSwitchBindActivity for an unbound one, and the picker's result
 * returns through onActivityResult to setSwitchBind. A long press stores the button number in the
 * edit and delete views' tags, and the later edit and unbind flows read it from there. Both
 * setOnOff and setSwitchBind write through EqSettingHelp.setDeviceStatus with a
 * SetDeviceStatusCallback that hides the progress overlay.
 */
package com.calrezo.commonlibrary.activity.zigbee.wirelessswitch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, touch, long-click and device-delete listener, so the single onClick
 * dispatches by view id for every control that initEven wires up.
 */
public class WirelessSwitchActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, MoreMenuActivity.OnDeviceDeleteListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private View containerWirelessSwitch1;
    private View containerWirelessSwitch2;
    private View containerWirelessSwitch3;
    private View containerWirelessSwitch4;
    private ImageView imgWirelessSwitch1;
    private ImageView imgWirelessSwitch2;
    private ImageView imgWirelessSwitch3;
    private ImageView imgWirelessSwitch4;
    private TextView txtWirelessSwitch1;
    private TextView txtWirelessSwitch2;
    private TextView txtWirelessSwitch3;
    private TextView txtWirelessSwitch4;
    private View editContainer;
    private ImageView imgCancelEdit;
    private TextView txtDelete;
    private TextView txtEdit;
    private TextView txtWirelessSwitchAll;
    /**
     * Last values reported by onDeviceStatus. Each stays 0 until a report includes its key, and
     * only a value of exactly 1 is treated as on by the toggles and by the drawing code.
     */
    private int powerSwitch1, powerSwitch2, powerSwitch3, powerSwitch4, allOnOff;
    /**
     * Raw Bind_N strings as reported. Null, empty, "[]" or the pair of an empty device index and
     * "0" (with or without a space after the comma) all count as unbound wherever these are
     * tested.
     */
    private String bind1, bind2, bind3, bind4;

    /**
     * One picker request code per button, 10000 to 10003. onActivityResult maps each of them back
     * to its Bind_N property.
     */
    private static final int REQUEST_BIND_DEVICE_1 = 10000;
    private static final int REQUEST_BIND_DEVICE_2 = REQUEST_BIND_DEVICE_1 + 1;
    private static final int REQUEST_BIND_DEVICE_3 = REQUEST_BIND_DEVICE_1 + 2;
    private static final int REQUEST_BIND_DEVICE_4 = REQUEST_BIND_DEVICE_1 + 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置视图内容
        setContentView(R.layout.common_activity_wireless_switch);

        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // initView must run before initEven, because initEven attaches listeners to the views that
        // initView looks up.
        initView();

        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String nickName, title;
        // The title is refreshed on every resume. An empty or null nickname falls back to the
        // product name, and nothing is set while subDevice is null.
        if (subDevice != null) {
            nickName = subDevice.getNickName();
            title = TextUtils.isEmpty(nickName) ? subDevice.getProductName() : nickName;
            titleBarTitle.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result that carries data is handled, so a cancelled picker leaves the
        // stored binding untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String deviceIndex = data.getStringExtra("deviceIndex");
            int switchIndex = data.getIntExtra("switchIndex", 0);
            // Builds the binding as a two-element list: device index first, then switch index as a
            // string. For example, deviceIndex "a" with switchIndex 2 becomes ["a", "2"]; a
            // missing switchIndex defaults to 0.
            List<String> list = new ArrayList<>();
            list.add(deviceIndex);
            list.add(switchIndex + "");
            // A request code outside the four bind codes, including the 0 used by the edit
            // fallback, writes nothing.
            switch (requestCode) {
                case REQUEST_BIND_DEVICE_1:
                    setSwitchBind("Bind_1", list);
                    break;
                case REQUEST_BIND_DEVICE_2:
                    setSwitchBind("Bind_2", list);
                    break;
                case REQUEST_BIND_DEVICE_3:
                    setSwitchBind("Bind_3", list);
                    break;
                case REQUEST_BIND_DEVICE_4:
                    setSwitchBind("Bind_4", list);
                    break;
            }
        }
        // The super call runs after the binding write has been started, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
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
        String deviceIndex = "";
        int switchIndex = 0;
        int requestCode;
        int id = v.getId();

        // Any click that UsefullUtill.judgeClick rejects for this view id with the 200L interval
        // is only logged and dropped before dispatch.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // Registers this activity through a static setter so that a delete done in
            // MoreMenuActivity calls onDeviceDelete. The current intent extras are forwarded
            // unchanged.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
        } else if (id == R.id.container_wireless_switch1) {
            // A status other than 1 is treated as offline: a tip is shown and nothing is sent. The
            // same guard is repeated for each action below.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // For an unbound button, this opens the picker with an empty device index and switch 0
            // as the current binding. The choice comes back through REQUEST_BIND_DEVICE_1.
            if (TextUtils.isEmpty(bind1) || "[\"\",\"0\"]".equals(bind1) || "[\"\", \"0\"]".equals(bind1) || "[]".equals(bind1)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                intent.putExtras(getIntent().getExtras());
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_1);
            } else {
                // For a bound button, this writes the opposite of the last reported state. A
                // powerSwitch1 of 1 sends 0, and any other value, including the initial 0, sends
                // 1.
                setOnOff("PowerSwitch_1", powerSwitch1 == 1 ? 0 : 1);
            }

        } else if (id == R.id.container_wireless_switch2) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // Uses the same unbound test and picker launch as button 1, but with this button's
            // request code and PowerSwitch_2.
            if (TextUtils.isEmpty(bind2) || "[\"\",\"0\"]".equals(bind2) || "[\"\", \"0\"]".equals(bind2) || "[]".equals(bind2)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                intent.putExtras(getIntent().getExtras());
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_2);
            } else {
                setOnOff("PowerSwitch_2", powerSwitch2 == 1 ? 0 : 1);
            }

        } else if (id == R.id.container_wireless_switch3) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // Button 3 follows the same pattern, using REQUEST_BIND_DEVICE_3 and PowerSwitch_3.
            if (TextUtils.isEmpty(bind3) || "[\"\",\"0\"]".equals(bind3) || "[\"\", \"0\"]".equals(bind3) || "[]".equals(bind3)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                intent.putExtras(getIntent().getExtras());
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_3);
            } else {
                setOnOff("PowerSwitch_3", powerSwitch3 == 1 ? 0 : 1);
            }

        } else if (id == R.id.container_wireless_switch4) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // Button 4 follows the same pattern, using REQUEST_BIND_DEVICE_4 and PowerSwitch_4.
            if (TextUtils.isEmpty(bind4) || "[\"\",\"0\"]".equals(bind4) || "[\"\", \"0\"]".equals(bind4) || "[]".equals(bind4)) {
                Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
                intent.putExtras(getIntent().getExtras());
                intent.putExtra("deviceIndex", "");
                intent.putExtra("switchIndex", 0);
                startActivityForResult(intent, REQUEST_BIND_DEVICE_4);
            } else {
                setOnOff("PowerSwitch_4", powerSwitch4 == 1 ? 0 : 1);
            }

        } else if (id == R.id.txt_wireless_switch_all) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // All on/off is sent only when at least one of the four bindings passes the bound
            // test. In the last clause, && binds tighter than ||, so the bind4 conditions still
            // act as one group.
            if ((!TextUtils.isEmpty(bind1) && !"[\"\",\"0\"]".equals(bind1) && !"[\"\", \"0\"]".equals(bind1) && !"[]".equals(bind1))
                    || (!TextUtils.isEmpty(bind2) && !"[\"\",\"0\"]".equals(bind2) && !"[\"\", \"0\"]".equals(bind2) && !"[]".equals(bind2)) ||
                    (!TextUtils.isEmpty(bind3) && !"[\"\",\"0\"]".equals(bind3) && !"[\"\", \"0\"]".equals(bind3) && !"[]".equals(bind3)) ||
                    (!TextUtils.isEmpty(bind4)) && !"[\"\",\"0\"]".equals(bind4) && !"[\"\", \"0\"]".equals(bind4) && !"[]".equals(bind4)) {
                // Toggles from the last reported AllOnOff: 1 sends 0, and any other value sends 1.
                setOnOff("AllOnOff", allOnOff == 1 ? 0 : 1);
            } else {
                // With no button bound, only an info tip is shown and nothing is written.
                SmartHomeUtils.shortInfoTips(getString(R.string.err_dimimmer_switch_unbind_1));
            }

        } else if (id == R.id.img_cancel_edit) {
            // Hides the edit panel that onLongClick made visible, without changing the tags.
            editContainer.setVisibility(View.GONE);
        } else if (id == R.id.txt_delete) {
            // The panel is hidden before the online check, so it closes even when the action is
            // refused.
            editContainer.setVisibility(View.GONE);

            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // Shows the first of two confirmations. The binding is cleared only after this
            // dialog's positive button and then the ActivationDeviceTipsDialogFragment button.
            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(getString(R.string.tips_wireless_switch_delete));
            builder.setPositiveButton(getString(R.string.delete), new MyPositiveButtonOnClickListener(this));
            builder.setNegativeButton(getString(R.string.cancel), new MyNegativeButtonOnClickListener());
            builder.create();
            builder.show();
        } else if (id == R.id.txt_edit) {
            editContainer.setVisibility(View.GONE);

            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            // The tag set by onLongClick selects which button's binding is edited. Its stored JSON
            // array is parsed to pre-fill the picker; for example, ["a",2] gives deviceIndex "a"
            // and switchIndex 2.
            switch (txtEdit.getTag().toString()) {
                case "1":
                    requestCode = REQUEST_BIND_DEVICE_1;
                    try {
                        JSONArray jsonArray = new JSONArray(bind1);
                        deviceIndex = jsonArray.getString(0);
                        switchIndex = jsonArray.getInt(1);
                    } catch (Exception e) {
                        // On a parse failure, any value read before the failure is kept and the
                        // rest stays at "" and 0. The picker still opens with whatever was read.
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case "2":
                    requestCode = REQUEST_BIND_DEVICE_2;
                    try {
                        JSONArray jsonArray = new JSONArray(bind2);
                        deviceIndex = jsonArray.getString(0);
                        switchIndex = jsonArray.getInt(1);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case "3":
                    requestCode = REQUEST_BIND_DEVICE_3;
                    try {
                        JSONArray jsonArray = new JSONArray(bind3);
                        deviceIndex = jsonArray.getString(0);
                        switchIndex = jsonArray.getInt(1);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                case "4":
                    requestCode = REQUEST_BIND_DEVICE_4;
                    try {
                        JSONArray jsonArray = new JSONArray(bind4);
                        deviceIndex = jsonArray.getString(0);
                        switchIndex = jsonArray.getInt(1);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                // An unrecognised tag launches the picker with request code 0, which
                // onActivityResult does not map to any binding.
                default:
                    deviceIndex = "";
                    switchIndex = 0;
                    requestCode = 0;
                    break;
            }
            Intent intent = new Intent(this, ChooseWirelessSwitchBindActivity.class);
            intent.putExtras(getIntent().getExtras());
            intent.putExtra("deviceIndex", deviceIndex);
            intent.putExtra("switchIndex", switchIndex);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Checked before the view id, so an offline device refuses a long press on any container
        // and the event is still consumed.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return true;
        }

        int id = v.getId();
        if (id == R.id.container_wireless_switch1) {
            // Both tags hold the button number as a string. They are the only link between this
            // long press and the later edit or delete click, and they keep their value until the
            // next long press.
            txtEdit.setTag("1");
            txtDelete.setTag("1");
            editContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.container_wireless_switch2) {
            txtEdit.setTag("2");
            txtDelete.setTag("2");
            editContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.container_wireless_switch3) {
            txtEdit.setTag("3");
            txtDelete.setTag("3");
            editContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.container_wireless_switch4) {
            txtEdit.setTag("4");
            txtDelete.setTag("4");
            editContainer.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so the same gesture does not also fire the click
        // that would toggle or open the picker.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by scaling the view to 95% on down and restoring full size on up or
        // cancel. Moves and other actions leave the scale as it is.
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
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }

    @Override
    protected void onDeviceStatus(String statusInfo) {
        try {
            // Each property is read as an object with a value field. Keys missing from this report
            // keep their earlier values; for example, {"PowerSwitch_2":{"value":1}} changes only
            // powerSwitch2.
            JSONObject jsonObject = new JSONObject(statusInfo);
            if (jsonObject.has("PowerSwitch_1")) {
                powerSwitch1 = jsonObject.getJSONObject("PowerSwitch_1").getInt("value");
            }
            if (jsonObject.has("PowerSwitch_2")) {
                powerSwitch2 = jsonObject.getJSONObject("PowerSwitch_2").getInt("value");
            }
            if (jsonObject.has("PowerSwitch_3")) {
                powerSwitch3 = jsonObject.getJSONObject("PowerSwitch_3").getInt("value");
            }
            if (jsonObject.has("PowerSwitch_4")) {
                powerSwitch4 = jsonObject.getJSONObject("PowerSwitch_4").getInt("value");
            }
            if (jsonObject.has("AllOnOff")) {
                allOnOff = jsonObject.getJSONObject("AllOnOff").getInt("value");
            }
            if (jsonObject.has("Bind_1")) {
                bind1 = jsonObject.getJSONObject("Bind_1").getString("value");
            }
            if (jsonObject.has("Bind_2")) {
                bind2 = jsonObject.getJSONObject("Bind_2").getString("value");
            }
            if (jsonObject.has("Bind_3")) {
                bind3 = jsonObject.getJSONObject("Bind_3").getString("value");
            }
            if (jsonObject.has("Bind_4")) {
                bind4 = jsonObject.getJSONObject("Bind_4").getString("value");
            }

            // The redraw runs only if every present key parsed. An exception partway leaves the
            // earlier fields updated but skips the redraw until the next report.
            showWirelessSwitchStatus();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            // Each setResponseN carries an RC code: 0 shows the error tip, 1 shows the success
            // tip, and any other value shows nothing. The four keys are checked independently, so
            // one event can show several tips.
            if (jsonObject.has("setResponse1")) {
                int rc = jsonObject.getJSONObject("setResponse1").getInt("RC");

                if (rc == 0) {
                    // 操作失败
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (rc == 1) {
                    // 操作成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }

            if (jsonObject.has("setResponse2")) {
                int rc = jsonObject.getJSONObject("setResponse2").getInt("RC");

                if (rc == 0) {
                    // 操作失败
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (rc == 1) {
                    // 操作成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }

            if (jsonObject.has("setResponse3")) {
                int rc = jsonObject.getJSONObject("setResponse3").getInt("RC");

                if (rc == 0) {
                    // 操作失败
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (rc == 1) {
                    // 操作成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }

            if (jsonObject.has("setResponse4")) {
                int rc = jsonObject.getJSONObject("setResponse4").getInt("RC");

                if (rc == 0) {
                    // 操作失败
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (rc == 1) {
                    // 操作成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onDeviceDelete() {
        // Reached through the listener registered in onClick when MoreMenuActivity reports the
        // device deleted. It closes this screen.
        finish();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Every id must exist in common_activity_wireless_switch. A missing id leaves its field
        // null, and initEven would then throw when it sets a listener on that field.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        containerWirelessSwitch1 = findViewById(R.id.container_wireless_switch1);
        containerWirelessSwitch2 = findViewById(R.id.container_wireless_switch2);
        containerWirelessSwitch3 = findViewById(R.id.container_wireless_switch3);
        containerWirelessSwitch4 = findViewById(R.id.container_wireless_switch4);
        imgWirelessSwitch1 = findViewById(R.id.img_wireless_switch_1);
        imgWirelessSwitch2 = findViewById(R.id.img_wireless_switch_2);
        imgWirelessSwitch3 = findViewById(R.id.img_wireless_switch_3);
        imgWirelessSwitch4 = findViewById(R.id.img_wireless_switch_4);
        txtWirelessSwitch1 = findViewById(R.id.txt_wireless_switch_1);
        txtWirelessSwitch2 = findViewById(R.id.txt_wireless_switch_2);
        txtWirelessSwitch3 = findViewById(R.id.txt_wireless_switch_3);
        txtWirelessSwitch4 = findViewById(R.id.txt_wireless_switch_4);
        editContainer = findViewById(R.id.edit_container);
        imgCancelEdit = findViewById(R.id.img_cancel_edit);
        txtDelete = findViewById(R.id.txt_delete);
        txtEdit = findViewById(R.id.txt_edit);
        txtWirelessSwitchAll = findViewById(R.id.txt_wireless_switch_all);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerWirelessSwitch1.setOnClickListener(this);
        containerWirelessSwitch2.setOnClickListener(this);
        containerWirelessSwitch3.setOnClickListener(this);
        containerWirelessSwitch4.setOnClickListener(this);
        txtWirelessSwitchAll.setOnClickListener(this);
        imgCancelEdit.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        txtEdit.setOnClickListener(this);

        // Touch scaling is attached to the title buttons, the all button and the edit panel
        // controls, but not to the four switch containers.
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        txtWirelessSwitchAll.setOnTouchListener(this);
        imgCancelEdit.setOnTouchListener(this);
        txtDelete.setOnTouchListener(this);
        txtEdit.setOnTouchListener(this);

        // Only the four containers accept a long press, which opens the edit panel for that
        // button.
        containerWirelessSwitch1.setOnLongClickListener(this);
        containerWirelessSwitch2.setOnLongClickListener(this);
        containerWirelessSwitch3.setOnLongClickListener(this);
        containerWirelessSwitch4.setOnLongClickListener(this);
    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds the activity. The callbacks use it only through post, and posted Runnables do
     * not pass through handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * 显示所有无线开关的状态
     */
    private void showWirelessSwitchStatus() {
        //显示全开全关的状态和icon
        if (allOnOff == 0) {
            // An allOnOff of 0, which is also the value before any report, draws the off icon,
            // text and color. Any other value draws the on set.
            txtWirelessSwitchAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wireless_switch_all_off, 0, 0);
            txtWirelessSwitchAll.setText(R.string.four_light_control_all_off);
            txtWirelessSwitchAll.setTextColor(getResources().getColor(R.color.txt_wireless_switch_all_off));
        } else {
            txtWirelessSwitchAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wireless_switch_all_on, 0, 0);
            txtWirelessSwitchAll.setText(R.string.four_light_control_all_on);
            txtWirelessSwitchAll.setTextColor(getResources().getColor(R.color.color_situation_switch_edit_color));
        }

        //显示每一路灯的状态，判断是否绑定，如果没有绑定是未绑定状态，有绑定，判断绑定状态是否有效，如果是有绑定而且是有效的，则判断开关状态，根据开关状态赋值
        showWirelessSwitchBindDeviceStatus(powerSwitch1, bind1, txtWirelessSwitch1, imgWirelessSwitch1);
        // Each button is drawn from its own power value and binding, using the same rules as
        // button 1.
        showWirelessSwitchBindDeviceStatus(powerSwitch2, bind2, txtWirelessSwitch2, imgWirelessSwitch2);
        showWirelessSwitchBindDeviceStatus(powerSwitch3, bind3, txtWirelessSwitch3, imgWirelessSwitch3);
        showWirelessSwitchBindDeviceStatus(powerSwitch4, bind4, txtWirelessSwitch4, imgWirelessSwitch4);
    }

    /**
     * Uses the same unbound test as onClick, so the drawing matches what a tap will do. Unbound
     * shows the disconnect icon with R.string.connected; bound shows R.string.txt_bound with an on
     * or off icon.
     */
    private void showWirelessSwitchBindDeviceStatus(int powerSwitch, String bind, TextView txtStatus, ImageView imgStatus) {
        // A Bind key that was never reported leaves the field null, and TextUtils.isEmpty counts
        // that as unbound.
        if (TextUtils.isEmpty(bind) || "[\"\",\"0\"]".equals(bind) || "[\"\", \"0\"]".equals(bind) || "[]".equals(bind)) {
            BaseApplication.getMyApplication().getLogger().d("绑定设备无效或者没有绑定设备");
            imgStatus.setImageResource(R.drawable.icon_wireless_switch_disconnect);
            txtStatus.setTextColor(getResources().getColor(R.color.txt_wireless_switch));
            txtStatus.setText(R.string.connected);
        } else {
            txtStatus.setText(R.string.txt_bound);
            // Only exactly 1 counts as on. A value of 0, or any other value, draws the off icon
            // and the dimmer text color.
            if (powerSwitch == 1) {
                //开灯
                imgStatus.setImageResource(R.drawable.icon_wireless_switch_on);
                txtStatus.setTextColor(getResources().getColor(R.color.white));
            } else {
                //关灯
                imgStatus.setImageResource(R.drawable.icon_wireless_switch_off);
                txtStatus.setTextColor(getResources().getColor(R.color.txt_wireless_switch));
            }
        }
    }

    /**
     * 灯具操作
     */
    private void setOnOff(String property, int onOff) {
        // Does nothing without a sub-device. Unlike setSwitchBind, it does not recheck the online
        // status, because its only callers in onClick have already done so.
        if (subDevice == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // Sends a single property. For example, setOnOff("PowerSwitch_3", 1) sends a map holding
        // PowerSwitch_3 with value 1 for this device's iotId.
        map.put(property, onOff);

        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetDeviceStatusCallback(this));
        // The overlay is shown after setDeviceStatus returns. In this class, only
        // SetDeviceStatusCallback hides it again.
        showHUDProgress();
    }

    /**
     * 灯具绑定
     */
    private void setSwitchBind(String property, List<String> bind) {
        if (subDevice == null) {
            return;
        }
        // Rechecks online status because this is also reached from the picker result and from the
        // unbind confirmation, not only after onClick's guard.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();

        // The list itself is the property value, with the device index first and the switch index
        // second.
        map.put(property, bind);

        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new SetDeviceStatusCallback(this));
        showHUDProgress();
    }

    /**
     * Holds the activity weakly so a pending cloud request does not keep the screen reachable. If
     * the activity has been collected, get() returns null, and the resulting exception is caught
     * and logged.
     */
    private static class SetDeviceStatusCallback implements IoTCallback {
        private WeakReference<WirelessSwitchActivity> wirelessSwitchActivity;

        public SetDeviceStatusCallback(WirelessSwitchActivity wirelessSwitchActivity) {
            this.wirelessSwitchActivity = new WeakReference<>(wirelessSwitchActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // The error tip and overlay dismissal are posted through mHandler, so they run on
                // the thread that owns that handler.
                wirelessSwitchActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(wirelessSwitchActivity.get().getString(R.string.operator_error));
                            wirelessSwitchActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception es) {
                BaseApplication.getMyApplication().getLogger().e(es);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                final int code = ioTResponse.getCode();
                String msg = ioTResponse.getLocalizedMsg();

                // Any code other than 200 is treated as an error. An empty localized message falls
                // back to operator_error before aliErrCodeToast shows it, and this branch calls
                // the activity directly instead of posting.
                if (code != 200) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = wirelessSwitchActivity.get().getString(R.string.operator_error);
                    }

                    SmartHomeUtils.aliErrCodeToast(code, msg, wirelessSwitchActivity.get());
                    wirelessSwitchActivity.get().dismissHUMProgress();
                } else {
                    // A 200 only hides the overlay. The drawn switch state changes only when the
                    // device's next report reaches onDeviceStatus.
                    wirelessSwitchActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                wirelessSwitchActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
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

    /**
     * Cancel has no action of its own, so nothing is written when the dialog is dismissed this
     * way.
     */
    private static class MyNegativeButtonOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    private static class MyPositiveButtonOnClickListener implements DialogInterface.OnClickListener {
        /**
         * Held weakly for the same reason as in SetDeviceStatusCallback. Any null dereference ends
         * in the catch at the bottom of onClick.
         */
        private WeakReference<WirelessSwitchActivity> wirelessSwitchActivity;

        public MyPositiveButtonOnClickListener(WirelessSwitchActivity wirelessSwitchActivity) {
            this.wirelessSwitchActivity = new WeakReference<>(wirelessSwitchActivity);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // Status is checked again at confirm time, since it can change while the dialog is
                // open.
                if (wirelessSwitchActivity.get().subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(wirelessSwitchActivity.get().getString(R.string.device_offline_operation_failed));
                    return;
                }

                // Without a tag from onLongClick, there is no button to unbind, so the second
                // dialog is not shown.
                if (wirelessSwitchActivity.get().txtDelete.getTag() == null) {
                    return;
                }

                // This is the second confirmation. The binding is cleared only from this
                // fragment's button callback.
                new ActivationDeviceTipsDialogFragment()
                        .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                            @Override
                            public void onBtnActivationDeviceClick() {
                                try {
                                    String property = "";
                                    // Maps tag "1" to "4" to Bind_1 to Bind_4. Any other tag
                                    // leaves property empty, and the check below then returns
                                    // without sending.
                                    String tag = wirelessSwitchActivity.get().txtDelete.getTag().toString();
                                    switch (tag) {
                                        case "1":
                                            property = "Bind_1";
                                            break;
                                        case "2":
                                            property = "Bind_2";
                                            break;
                                        case "3":
                                            property = "Bind_3";
                                            break;
                                        case "4":
                                            property = "Bind_4";
                                            break;
                                        default:
                                            break;
                                    }

                                    if (TextUtils.isEmpty(property)) {
                                        return;
                                    }

                                    // Clearing writes an empty device index with switch index "0".
                                    // That is the pair the unbound checks match when the device
                                    // reports it back as a JSON array.
                                    List<String> list = new ArrayList<>();
                                    list.add("");
                                    list.add("0");
                                    wirelessSwitchActivity.get().setSwitchBind(property, list);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        })
                        .setTitle(wirelessSwitchActivity.get().getString(R.string.txt_dimimmer_switch_unbind))
                        .setIconId(R.drawable.icon_big_wireless_switch)
                        .setDialogTips(wirelessSwitchActivity.get().getString(R.string.tips_dimimmer_switch_unbind_set_op))
                        .setBtnText(wirelessSwitchActivity.get().getString(R.string.btn_dimimmer_switch_set_op))
                        .setLayoutGravity(Gravity.CENTER)
                        .setmMargin(0)
                        .show(wirelessSwitchActivity.get().getSupportFragmentManager());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
