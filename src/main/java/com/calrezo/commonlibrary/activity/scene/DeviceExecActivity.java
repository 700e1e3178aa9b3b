package com.calrezo.commonlibrary.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.ExecListUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

/**
 * Edits the on/off scene action of a one-relay ZigBee device (the plugs without a USB port and the
 * devices no other exec page takes). The caller passes "execListBean", "device-mac" and
 * "zigbee-mac"; save returns the action as JSON under "exec" with RESULT_OK.
 */
public class DeviceExecActivity extends BaseActivity implements View.OnClickListener {

    private DeviceInfoBean subDevice;
    private RadioGroup rgpDeviceExec;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_exec);
        rgpDeviceExec = findViewById(R.id.rgp_device_exec);
        findViewById(R.id.title_bar_return).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        String deviceMac = bundle == null ? "" : bundle.getString("device-mac", "");
        String zigbeeMac = bundle == null ? "" : bundle.getString("zigbee-mac", "");
        if (!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(zigbeeMac)) {
            subDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac, zigbeeMac);
        }
        if (subDevice == null) {
            SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
            return;
        }
        ((TextView) findViewById(R.id.title_bar_title)).setText(subDevice.toString());
        Scene.ExecListBean execListBean = UsefullUtill.getModelFromJSONStr(bundle.getString("execListBean"), Scene.ExecListBean.class);
        // Integer.MAX_VALUE: the stored action leaves the relay alone, so nothing is checked.
        if (execListBean != null && execListBean.getSE() != null && execListBean.getSE().getRelayonoff() != Integer.MAX_VALUE) {
            rgpDeviceExec.check(execListBean.getSE().getRelayonoff() == 1 ? R.id.rbt_device_on : R.id.rbt_device_off);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
            finish();
        } else if (v.getId() == R.id.txt_right) {
            if (subDevice == null) {
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                return;
            }
            int checked = rgpDeviceExec.getCheckedRadioButtonId();
            if (checked == -1) {
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
                return;
            }
            Scene.ExecListBean execListBean = ExecListUtils.setMetrtingPluginState(true, subDevice.getDeviceName(), checked == R.id.rbt_device_on);
            Intent intent = new Intent();
            intent.putExtra("exec", UsefullUtill.getJSONStr(execListBean));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
