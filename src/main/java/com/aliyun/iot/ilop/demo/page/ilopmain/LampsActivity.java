package com.aliyun.iot.ilop.demo.page.ilopmain;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.back.IMobileDownstreamListenerImp;
import com.calrezo.aliyun.baselibrary.back.MyIoTCallback;
import com.calrezo.aliyun.baselibrary.back.QueryDeviceStatus;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.gateway.LampControlFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Control page of the lamp product, opened from the device list with the device's "iotId" and
 * its name as "title". The lamp shows the LightSwitch state the device reports; a tap asks the
 * device for the other state.
 */
public class LampsActivity extends BaseActivity implements View.OnClickListener,
        LampControlFragment.OnLampSwitchChangeListener, QueryDeviceStatus.OnQueryCallback,
        IMobileDownstreamListenerImp.OnDeviceChangeListener {

    private static final String LIGHT_SWITCH = "LightSwitch";

    private String iotId;
    private LampControlFragment lampControlFragment;
    private IMobileDownstreamListenerImp downstreamListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_lamps);
        iotId = getIntent().getStringExtra("iotId");
        ((TextView) findViewById(R.id.title_bar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_bar_return).setOnClickListener(this);

        lampControlFragment = new LampControlFragment().setOnLampSwitchChangeListener(0, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, lampControlFragment).commit();

        downstreamListener = new IMobileDownstreamListenerImp(iotId, this);
        downstreamListener.addProperty(LIGHT_SWITCH);
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new QueryDeviceStatus(iotId, this).putProperty(LIGHT_SWITCH).startQuery();
    }

    @Override
    protected void onDestroy() {
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public void onLampSwitchChanged(int switchIndex, boolean isPowerOn) {
        // The lamp changes on screen when the device reports the new state back.
        HashMap<String, Object> items = new HashMap<>();
        items.put(LIGHT_SWITCH, isPowerOn ? 1 : 0);
        EqSettingHelp.setDeviceStatus(iotId, items, new MyIoTCallback(this));
        showHUDProgress();
    }

    @Override
    public void onSucceed(Map<String, String> successMap) {
        if (successMap.containsKey(LIGHT_SWITCH)) {
            boolean isPowerOn = "1".equals(successMap.get(LIGHT_SWITCH));
            runOnUiThread(() -> lampControlFragment.setPowerOn(isPowerOn));
        }
    }

    @Override
    public void onFail(Map<String, String> successMap) {
        onSucceed(successMap);
    }

    @Override
    public void onPropertyChange(String identifier, JSONObject value) {
        boolean isPowerOn = value.optInt("value") == 1;
        runOnUiThread(() -> lampControlFragment.setPowerOn(isPowerOn));
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    @Override
    public void onEvent(String identifier, JSONObject value) {
    }

    @Override
    public void onDeviceStatusChange(int status) {
    }
}
