package com.calrezo.commonlibrary.activity.deviceadd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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

import java.lang.ref.WeakReference;

/**
 * Function: names a device once it is bound. Extras "productKey", "deviceName" and "iotId" name the
 * bound device and "icon_number" its icon (-1: the type's default). The name starts as the one the
 * scan pages gave it, the type name and the last 4 characters of the device name; save sends the
 * typed name to the cloud and closes the page.
 */
public class DeviceNameChangeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView titleBarReturn;
    private ImageView imgDeviceIcon;
    private EditText editDeviceName;
    private Button btnSave;

    private String iotId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_name_change);
        titleBarReturn = findViewById(R.id.title_bar_return);
        imgDeviceIcon = findViewById(R.id.img_device_icon);
        editDeviceName = findViewById(R.id.edit_device_name);
        btnSave = findViewById(R.id.btn_save);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        btnSave.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        iotId = extras.getString("iotId");
        String deviceName = extras.getString("deviceName", "");
        int type = SmartHomeUtils.productKeyToDeviceType(extras.getString("productKey"));
        SmartHomeUtils.loadImage(this, imgDeviceIcon, type, extras.getInt("icon_number", -1), R.drawable.icon_white_loading);
        String name = SmartHomeUtils.typeToNikeName(type) + deviceName.substring(Math.max(0, deviceName.length() - 4)).toUpperCase();
        editDeviceName.setText(name);
        editDeviceName.setSelection(name.length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.btn_save) {
            String name = editDeviceName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                SmartHomeUtils.shortErrTips(getString(R.string.name_not_null));
                return;
            }
            showHUDProgress();
            EqSettingHelp.requestChangeName(iotId, name, new ChangeNameCallback(this, name));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        return false;
    }

    /**
     * On success the name is also set on the device the app already holds, then the page closes;
     * on failure the page stays open for another try.
     */
    private static class ChangeNameCallback implements IoTCallback {
        private WeakReference<DeviceNameChangeActivity> activity;
        private String name;

        ChangeNameCallback(DeviceNameChangeActivity activity, String name) {
            this.activity = new WeakReference<>(activity);
            this.name = name;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            done(-1, null);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            done(ioTResponse.getCode(), ioTResponse.getLocalizedMsg());
        }

        private void done(int code, String msg) {
            DeviceNameChangeActivity a = activity.get();
            if (a == null) {
                return;
            }
            a.runOnUiThread(() -> {
                a.dismissHUMProgress();
                if (code != 200) {
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? a.getString(R.string.operator_error) : msg, a);
                    return;
                }
                DeviceInfoBean device = DeviceManage.getInstance().getDeviceByIotId(a.iotId);
                if (device != null) {
                    device.setNickName(name);
                }
                a.finish();
            });
        }
    }
}
