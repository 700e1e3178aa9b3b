/*
 * Asks the user to join the device's own Wi-Fi access point, then moves on to ScanDevice2Activity
 * once that network is connected. onCreate binds and styles the title bar and the button, and
 * requests Wi-Fi state, network state and fine location permissions. The button opens the system
 * Wi-Fi settings. Each onResume runs next(), which checks the connected SSID with WifiUtils. Only
 * when that SSID is a gateway AP does it start ScanDevice2Activity under request code 1, passing
 * this screen's extras plus the MAC, a flag and the SSID. That activity's result is handed back
 * unchanged to this screen's caller, and the screen then finishes.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

/**
 * Click handling drives navigation; touch handling gives the return icon press feedback.
 */
public class ConnectedGatewayTispActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_connected_gateway_tisp);

        // Makes the status bar translucent with alpha 50.
        StatusBarUtil.setTranslucent(this, 50);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleBarShare = findViewById(R.id.title_bar_share);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        titleBarReturn.setOnClickListener(this);

        titleBarTitle.setText(getString(R.string.connect_device_wifi));
        titleBarTitle.setTextColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextSize(18.0f);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        // The touch listener only scales the icon and returns false, so the click still reaches
        // onClick.
        titleBarReturn.setOnTouchListener(this);
        btnNext.setText(R.string.txt_connect_device_wifi);
        // A grant needs no extra work here; a denial goes to PermissionDenied from BaseActivity.
        checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> values) {
            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> values) {
                PermissionDenied(values);
            }
        }, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means that coming back from Wi-Fi settings after joining the
        // device AP moves on automatically; it also moves on at first start if that AP is already
        // connected.
        next();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches the request made in next(). The result code is passed through, with an
        // empty intent when data is null, and finish() means the caller does not return to this
        // screen afterwards.
        if (requestCode == 1) {
            Intent intent = new Intent();
            if (data != null) {
                intent.putExtras(data);
            }
            setResult(resultCode, intent);
            finish();
        }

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
        if (v == null) {
            return;
        }
        // judgeClick gets the view id and 200 ms; a rejected fast repeat click is logged and
        // ignored.
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().d("\u70b9\u51fb\u8fc7\u5feb\uff01");
            return;
        }
        if (v.getId() == R.id.btn_next) {
            // The user joins the device AP in system settings, and onResume then picks up the new
            // network.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    private void next() {
        String currentApSsid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
        // Any other network makes this return quietly, leaving the prompt on screen.
        if (!WifiUtils.getInstance().isGatewayApWifi(currentApSsid)) {
            return;
        }
        String Mac = WifiUtils.getInstance().getConnectedWifiMacAddress(BaseApplication.getMyApplication());
        BaseApplication.getMyApplication().getLogger().d("wifiMac:" + Mac);
        // Drops the colons and uppercases the MAC, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"
        // under the "device-mac" key.
        Mac = Mac.replaceAll(":", "").toUpperCase();
        BaseApplication.getMyApplication().getLogger().d("wifiMac:" + Mac);
        String currentSsid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
        BaseApplication.getMyApplication().getLogger().d("currentSsid:" + currentSsid);
        Bundle bundle = new Bundle();
        // Copies the extras this screen received first, so ScanDevice2Activity gets the same setup
        // data plus the three keys added below.
        bundle.putAll(getIntent().getExtras());
        bundle.putString("device-mac", Mac);
        bundle.putBoolean("ap_smart-link", true);
        bundle.putString("ap_wifi_ssid", currentSsid);
        Intent intent = new Intent(ConnectedGatewayTispActivity.this, ScanDevice2Activity.class);
        intent.putExtras(bundle);
        // Started for a result so onActivityResult can relay the outcome back to this screen's
        // caller.
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view shrinks to 95% on press and is restored on up or cancel; cancel covers a finger
        // sliding off the view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }

}
