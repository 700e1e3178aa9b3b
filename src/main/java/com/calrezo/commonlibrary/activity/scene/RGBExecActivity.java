/*
 * Lets the user choose an on or off action for a ZigBee RGB light as a scene step, with optional
 * brightness and colour, and returns that step as JSON to the calling activity. onCreate binds the
 * views and posts MSG_INIT_DATA. Its handler reads the intent extras "execListBean", "device-mac"
 * and "zigbee-mac", looks up the gateway and sub-device, fills the action list and restores
 * earlier values into the labels. onClick routes every click by view id, including the action rows
 * and both dialogs' buttons. Brightness and colour live in shared fields where Integer.MAX_VALUE
 * means unset, and the dialogs pass their Dialog and SeekBar to the buttons through view tags.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.ExecListUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.ExecAdapter;
import com.calrezo.commonlibrary.modle.DeviceCondition;
import com.calrezo.widget.colorpicker.ColorPicker;
import com.calrezo.widget.view.DeviceActionDecoration;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both click and touch listener for its own views, the adapter's rows and the dialog
 * buttons, so all input funnels through onClick and onTouch.
 */
public class RGBExecActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView txtTitleRight;

    private RecyclerView recyclerDeviceExec;

    private ExecAdapter execAdapter;

    private View rgbLighting;
    private TextView txtLighting;
    private View rgbColor;
    private TextView txtColor;

    //Integer.MAX_VALUE 表示未设置
    private int colorR = Integer.MAX_VALUE, colorG = Integer.MAX_VALUE, colorB = Integer.MAX_VALUE, lighting = Integer.MAX_VALUE;
    /**
     * Holds the colour dialog's current selection; only the confirm button copies it into
     * colorR/G/B, so cancelling leaves the committed colour unchanged.
     */
    private int pickR = Integer.MAX_VALUE, pickG = Integer.MAX_VALUE, pickB = Integer.MAX_VALUE;
    /**
     * Null means the lookup from the two MACs failed, and submit then refuses with a sync error.
     */
    private DeviceInfoBean subDevice;

    private static final int MSG_INIT_DATA = 10000;

    /**
     * Gateway Wi-Fi device looked up from the "device-mac" extra.
     */
    private DeviceInfoBean device;

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity; the posted message runs after onCreate has bound the views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_DATA:
                    {
                        Bundle executeBungle = getIntent().getExtras();
                        if (executeBungle != null) {
                            String jsonStr = executeBungle.getString("execListBean");
                            execListBean = UsefullUtill.getModelFromJSONStr(jsonStr, Scene.ExecListBean.class);
                            String mac4GatewayDevice = executeBungle.getString("device-mac", "");
                            if (!TextUtils.isEmpty(mac4GatewayDevice)) {
                                device = DeviceManage.getInstance().getWifiDevice(mac4GatewayDevice);
                            }
                            String mac4ZigBeeDevice = executeBungle.getString("zigbee-mac", "");
                            // The sub-device lookup needs both MACs, so a missing gateway MAC
                            // leaves subDevice null even when the ZigBee MAC is present.
                            if (!TextUtils.isEmpty(mac4GatewayDevice) && !TextUtils.isEmpty(mac4ZigBeeDevice)) {
                                subDevice = DeviceManage.getInstance().getZigBeeDevice(mac4GatewayDevice, mac4ZigBeeDevice);
                            }

                            // On failure only a toast is shown; execAdapter is never created, and
                            // the restore block below is skipped because it also checks subDevice.
                            if (subDevice == null){
                                //弹窗提示
                                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                            } else{
                                String displayName = subDevice.getNickName();
                                String deviceName = TextUtils.isEmpty(displayName) ? subDevice.getProductName() : displayName;
                                titleBarTitle.setText(deviceName);

                                //设备类型 32 不显示颜色设置
                                if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 32) {
                                    rgbColor.setVisibility(View.INVISIBLE);
                                }
                                // Must run before setSelectedExec further down, since it is what
                                // creates execAdapter.
                                initDeviceExec();
                            }
                            // Restores state only when an earlier step carries an onoff value
                            // other than MAX_VALUE; 1 maps to the "on" label, anything else to
                            // "off".
                            if (subDevice != null && execListBean != null && execListBean.getSE() != null && execListBean.getSE().getOnoff() != Integer.MAX_VALUE) {
                                String execName = execListBean.getSE().getOnoff() == 1 ? RGBExecActivity.this.getString(R.string.rgb_on) : getString(R.string.rgb_off);
                                execAdapter.setSelectedExec(execName);
                                if (execName.equals(getResources().getString(R.string.rgb_on))) {
                                    rgbLighting.setVisibility(View.VISIBLE);
                                    if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) != 32) {
                                        rgbColor.setVisibility(View.VISIBLE);
                                    }
                                } else if (execName.equals(getResources().getString(R.string.rgb_off))) {
                                    rgbColor.setVisibility(View.INVISIBLE);
                                    rgbLighting.setVisibility(View.INVISIBLE);
                                }
                                //根据后台返回的亮度、RGB值跟新控件文字
                                lighting = execListBean.getSE().getLevel();
                                colorR = execListBean.getSE().getColorRed() == Integer.MAX_VALUE ? Integer.MAX_VALUE : execListBean.getSE().getColorRed() / 255;
                                colorG = execListBean.getSE().getColorGreen() == Integer.MAX_VALUE ? Integer.MAX_VALUE : execListBean.getSE().getColorGreen() / 255;
                                colorB = execListBean.getSE().getColorBlue() == Integer.MAX_VALUE ? Integer.MAX_VALUE : execListBean.getSE().getColorBlue() / 255;

                                // The label shows the level as a percentage and fades with it,
                                // e.g. level 40 gives "40%" at alpha 0.4.
                                if (lighting != Integer.MAX_VALUE) {
                                    int l = lighting;
                                    txtLighting.setText(l + "%");
                                    txtLighting.setAlpha(l * 0.01f);
                                }
                                // Leaves handleMessage early when any colour channel is unset, so
                                // the colour label keeps its layout text.
                                if (colorR == Integer.MAX_VALUE || colorG == Integer.MAX_VALUE || colorB == Integer.MAX_VALUE) {
                                    return;
                                }
                                txtColor.setTextColor(Color.rgb(colorR, colorG, colorB));
                                // Each channel is written as two hex digits, padding one leading
                                // zero, e.g. (5, 200, 16) gives "05", "c8", "10" and the label
                                // "#05c810"; channels in 0–255 always fit.
                                String rs = Integer.toHexString(colorR);
                                String gs = Integer.toHexString(colorG);
                                String bs = Integer.toHexString(colorB);
                                String color = "#";
                                color += rs.length() == 2 ? rs : ("0" + rs);
                                color += gs.length() == 2 ? gs : ("0" + gs);
                                color += bs.length() == 2 ? bs : ("0" + bs);
                                txtColor.setText(color);
                            }
                        }
                    }
                    break;
            }
        }
    };

    private Scene.ExecListBean execListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_link_rgb_exec);
        StatusBarUtil.setTranslucent(this, 50);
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
    public void onClick(View view) {
        int viewId = view.getId();
        // When UsefullUtill.judgeClick, given the view id and 200 ms, rejects the click, it is
        // logged and ignored.
        if (!UsefullUtill.judgeClick(viewId, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        }
        // Submit needs a resolved sub-device and a selected action; the built step goes into the
        // result intent under "exec" with RESULT_OK, and if getExec returns null the activity
        // stays open.
        if (viewId == R.id.txt_right) {
            BaseApplication.getMyApplication().getLogger().e("点击提交！");
            if (subDevice == null) {
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                return;
            }
            if (TextUtils.isEmpty(execAdapter.getSelectedExec())) {
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
                return;
            }
            Scene.ExecListBean exec = null;
            if (subDevice != null) {
                exec = getExec(true, subDevice.getDeviceName(), execAdapter.getSelectedExec());
            } else{
                exec = getExec(false, device.getDeviceName(), execAdapter.getSelectedExec());
            }
            if (exec != null) {
                BaseApplication.getMyApplication().getLogger().e("jsonStr:" + UsefullUtill.getJSONStr(exec));
                Intent intent = new Intent();
                intent.putExtra("exec", UsefullUtill.getJSONStr(exec));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        // Action rows from ExecAdapter carry their label as tag; "on" shows the brightness row
        // and, except for device type 32, the colour row, while "off" hides both. Stored values
        // survive hiding because getExec only applies them to "on".
        if (viewId == R.id.txt_device_exec) {
            if (view.getTag() != null) {
                String selected = view.getTag().toString();
                BaseApplication.getMyApplication().getLogger().d("选中了：" + selected);
                execAdapter.setSelectedExec(selected);
                if (selected.equals(getResources().getString(R.string.rgb_on))) {
                    rgbLighting.setVisibility(View.VISIBLE);
                    if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) != 32) {
                        rgbColor.setVisibility(View.VISIBLE);
                    }
                } else if (selected.equals(getResources().getString(R.string.rgb_off))) {
                    rgbColor.setVisibility(View.INVISIBLE);
                    rgbLighting.setVisibility(View.INVISIBLE);
                }
                return;
            }
        }

        // Opens the 0–100 brightness dialog at the current level; when lighting is still MAX_VALUE
        // the SeekBar clamps the progress to its max.
        if (viewId == R.id.ll_rgb_lighting) {
            //弹窗调节亮度
            showLightSetting(getResources().getString(R.string.gateway_Lamp_brightness), 100, lighting);
            return;
        }
        if (viewId == R.id.ll_rgb_color) {
            showColorSetting();
            return;
        }
        // Cancel and confirm here belong to the brightness dialog, which is stored as each
        // button's plain tag.
        if (viewId == R.id.btn_cancel) {
            dismissDialog(view);
            return;
        }
        if (viewId == R.id.btn_confirm) {
            dismissDialog(view);
            // The SeekBar travels as a keyed tag, and the max of 100 identifies it as the
            // brightness bar. lighting keeps the raw progress while the label shows at least 1%:
            // progress 0 stores 0 but displays "1%" at alpha 0.01.
            if (view.getTag(R.id.seekBar_brightness) != null) {
                if (view.getTag(R.id.seekBar_brightness) instanceof SeekBar) {
                    SeekBar bar = (SeekBar) view.getTag(R.id.seekBar_brightness);
                    if (bar.getMax() == 100) {
                        lighting = bar.getProgress();
                        int b = (int) (lighting * 100f / 100);
                        if (b < 1) {
                            b = 1;
                        }
                        txtLighting.setText(b + "%");
                        txtLighting.setAlpha(b * 0.01f);
                    }
                }
            }
            return;
        }

        if (viewId == R.id.btn_set_color_cancel) {
            dismissDialog(view);
            return;
        }
        // While any pick channel is unset, confirm shows an error and keeps the colour dialog
        // open; otherwise the pick is committed and formatted as in the restore path.
        if (viewId == R.id.btn_setcolor_confirm) {
            if (pickR == Integer.MAX_VALUE || pickG == Integer.MAX_VALUE || pickB == Integer.MAX_VALUE) {
                SmartHomeUtils.shortErrTips(getString(R.string.toast_choose_color));
                return;
            }
            colorR = pickR;
            colorG = pickG;
            colorB = pickB;
            txtColor.setTextColor(Color.rgb(colorR, colorG, colorB));
            String rs = Integer.toHexString(colorR);
            String gs = Integer.toHexString(colorG);
            String bs = Integer.toHexString(colorB);
            String color = "#";
            color += rs.length() == 2 ? rs : ("0" + rs);
            color += gs.length() == 2 ? gs : ("0" + gs);
            color += bs.length() == 2 ? bs : ("0" + bs);
            txtColor.setText(color);
            dismissDialog(view);
            return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Press feedback shrinks the view to 95% on down and restores it on up or cancel;
        // returning false lets the click still be delivered.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1f);
                view.setScaleY(1f);
                break;
        }
        return false;
    }

    /**
     * Must run before initEven and before MSG_INIT_DATA is handled, since both use these fields.
     */
    private void initView() {
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtTitleRight = ((TextView) findViewById(R.id.txt_right));

        recyclerDeviceExec = (RecyclerView) findViewById(R.id.recycler_device_exec);

        rgbLighting = findViewById(R.id.ll_rgb_lighting);
        txtLighting = (TextView) findViewById(R.id.txt_lighting);
        rgbColor = findViewById(R.id.ll_rgb_color);
        txtColor = (TextView) findViewById(R.id.txt_color);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtTitleRight.setOnClickListener(this);
        rgbLighting.setOnClickListener(this);
        rgbColor.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        txtTitleRight.setOnTouchListener(this);
        rgbLighting.setOnTouchListener(this);
        rgbColor.setOnTouchListener(this);
    }

    /**
     * Offers exactly two actions, "on" and "off", whose labels come from the same string resources
     * that onClick and getExec compare against; the disabled list is empty.
     */
    private void initDeviceExec() {
        List<DeviceCondition> devConList = new ArrayList<>();
        devConList.add(new DeviceCondition(R.drawable.diary_light_open, getString(R.string.rgb_on)));
        devConList.add(new DeviceCondition(R.drawable.diary_light_close, getString(R.string.rgb_off)));

        ArrayList<String> disableds = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        execAdapter = new ExecAdapter(this, devConList, this);
        execAdapter.setDisableds(disableds);
        recyclerDeviceExec.addItemDecoration(new DeviceActionDecoration(this));
        recyclerDeviceExec.setAdapter(execAdapter);
        recyclerDeviceExec.setLayoutManager(layoutManager);
    }

    /**
     * "on" builds an on step via ExecListUtils.deviceOnOff and adds the level when set and the
     * colour when all three channels are set; "off" builds a plain off step; any other value
     * returns null.
     */
    private Scene.ExecListBean getExec(boolean isSubDevice, String deviceName, String execValue) {
        Scene.ExecListBean execListBean = null;
        if (execValue.equals(getString(R.string.rgb_on))) {
            execListBean = ExecListUtils.deviceOnOff(isSubDevice, deviceName, true);
            if (lighting != Integer.MAX_VALUE) {
                execListBean.getSE().setLevel(lighting);
            }
            if (colorR != Integer.MAX_VALUE && colorG != Integer.MAX_VALUE && colorB != Integer.MAX_VALUE) {
                execListBean.getSE().setColorRed(colorR * 255);
                execListBean.getSE().setColorGreen(colorG * 255);
                execListBean.getSE().setColorBlue(colorB * 255);
            }
        } else if (execValue.equals(getString(R.string.rgb_off))) {
            execListBean = ExecListUtils.deviceOnOff(isSubDevice, deviceName, false);
        }
        return execListBean;
    }

    /**
     * 调节亮度弹窗
     */
    private void showLightSetting(String title, int max, int defaultVal) {
        // The dialog closes on back but not on an outside touch; both buttons route through
        // onClick, confirm also carrying the SeekBar under the R.id.seekBar_brightness key.
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_lighting_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_exit_account);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleTxt = (TextView) view.findViewById(R.id.txt_lighting);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        SeekBar seekBarBrightness = (SeekBar) view.findViewById(R.id.seekBar_brightness);
        titleTxt.setText(title);
        seekBarBrightness.setMax(max);
        seekBarBrightness.setProgress(defaultVal);

        btnCancel.setTag(dialog);
        btnConfirm.setTag(dialog);

        btnConfirm.setTag(R.id.seekBar_brightness, seekBarBrightness);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        dialog.show();
    }

    /**
     * 设置颜色
     */
    private void showColorSetting() {
        // Preview and picks start from the committed colour, so confirming without choosing is
        // refused while no colour has been set; any exception while building the dialog is logged
        // and no dialog appears.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_color_set_layout, null);
            Dialog dialog = new Dialog(this, R.style.dialog_exit_account);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            Button btnCancel = (Button) view.findViewById(R.id.btn_set_color_cancel);
            Button btnConfirm = (Button) view.findViewById(R.id.btn_setcolor_confirm);
            ColorPicker colorPickerView = (ColorPicker) view.findViewById(R.id.color_picker);
            //显示选中的颜色
            final View viewColor = view.findViewById(R.id.view_color);
            viewColor.setBackgroundColor(Color.rgb(colorR, colorG, colorB));
            pickR = colorR;
            pickG = colorG;
            pickB = colorB;
            // Each selection updates the preview swatch and the three pick channels.
            colorPickerView.setOnColorSelectListener(new ColorPicker.OnColorSelectListener() {
                @Override
                public void onColorSelect(int color) {
                    viewColor.setBackgroundColor(color);
                    pickR = Color.red(color);
                    pickG = Color.green(color);
                    pickB = Color.blue(color);
                    BaseApplication.getMyApplication().getLogger().e("R:" + pickR + "\t" + "G:" + pickG + "\t" + "B:" + pickB);
                }
            });
            btnCancel.setTag(dialog);
            btnConfirm.setTag(dialog);
            btnCancel.setOnClickListener(this);
            btnConfirm.setOnClickListener(this);
            dialog.show();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    /**
     * Closes the dialog stored as the button's plain tag; null or non-Dialog tags are ignored.
     */
    private void dismissDialog(View btn){
        Object tag = btn.getTag();
        if (tag != null) {
            if (tag instanceof Dialog) {
                ((Dialog) tag).dismiss();
            }
        }
    }

}
