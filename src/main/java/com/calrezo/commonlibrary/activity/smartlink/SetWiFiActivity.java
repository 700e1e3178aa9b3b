/*
 * Collects a Wi-Fi SSID and password, remembers them in a Hawk-stored list under "wifi-list", and
 * then passes them to a device-scan screen. Each onResume runs initView. initView reloads the
 * saved list, calls checkPermissions for Wi-Fi and fine location, checks GPS and then Wi-Fi, and
 * fills the fields from intent extras or from the connected network plus a matching saved
 * password. The confirm button validates the input, merges it into the list by SSID and saves the
 * list. It then picks the next activity from the device type of the "productKey" extra and from
 * configMode. The SSID field can only be edited when no SSID came from the extras.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.deviceadd.IpcScanCodeConfigActivity;
import com.calrezo.commonlibrary.modle.LocalWiFi;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SetWiFiActivity extends BaseActivity {

    @BindView(R2.id.btn_eco)
    Button btnEco;
    @BindView(R2.id.btn_ecos)
    Button btnEcos;
    @BindView(R2.id.btn_peizhi)
    FButton btnPeizhi;
    @BindView(R2.id.device)
    ImageView device;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R2.id.pwd_smartlink)
    ClearEditText pwdSmartlink;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.title_tv_Right)
    TextView titleTvRight;
    @BindView(R2.id.tv_ssid)
    EditText tvSsid;
    @BindView(R2.id.tv_switch)
    TextView tvSwitch;
    @BindView(R2.id.txt_tips)
    TextView txtTips;
    @BindView(R2.id.wave1)
    ImageView wave1;
    @BindView(R2.id.wave2)
    ImageView wave2;
    @BindView(R2.id.wave3)
    ImageView wave3;
    @BindView(R2.id.wave4)
    ImageView wave4;
    @BindView(R2.id.wave5)
    ImageView wave5;
    @BindView(R2.id.wave6)
    ImageView wave6;
    @BindView(R2.id.tips_wifi_ssid_format)
    TextView tipsWifiSsidFormat;
    @BindView(R2.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    /**
     * Filled in initView from the extras or the connected network, and overwritten from the two
     * text fields on confirm.
     */
    private String ssid, password;
    /**
     * In-memory copy of the saved list. Confirm changes it in place and writes the whole list
     * back.
     */
    private List<LocalWiFi> localWiFis = new ArrayList<>();

    /**
     * From the "config_mode" extra, default 0. It is read only for device type 2049: 0 picks
     * AliScanDeviceActivity, 1 picks IpcScanCodeConfigActivity, and any other value keeps
     * ScanDevice2Activity.
     */
    private int configMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicecommon_activity_smartlink);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 50);

        // initView, which runs from onResume right after this, hides this view again and shows it
        // only when no SSID was supplied.
        tvSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume re-checks GPS and Wi-Fi after the user returns from the settings
        // screens opened below. It also clears and refills both fields, so text typed before
        // leaving is replaced.
        initView();
    }

    private void initView() {
        // Saved networks are read back whenever a list has been stored. Otherwise localWiFis keeps
        // what this instance already holds, which starts empty.
        if (Hawk.contains("wifi-list")) {
            localWiFis = Hawk.get("wifi-list");
        }

        checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> requestPermissions) {
                // A GPS check happens only after the permissions are granted. If GPS is off, the
                // dialog's OK opens location settings and Cancel does nothing, so in that case the
                // Wi-Fi state is not checked on this pass.
                if (isOpenGps()) {
                    checkWifiStatus();
                } else {
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(SetWiFiActivity.this);
                    builder.setTitle("");
                    builder.setMessage(getString(R.string.tips_open_gps));

                    builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SetWiFiActivity.this.openGps();
                        }
                    });

                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> requestPermissions) {
                PermissionDenied(requestPermissions);
            }
        }, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.CHANGE_WIFI_STATE,
                PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.ACCESS_FINE_LOCATION);
        // These locked defaults (SSID not editable, password toggle and Wi-Fi switch hidden) apply
        // when an SSID arrived in the extras. The empty-SSID branch below reverses them.
        titleBarTitle.setText(R.string.txt_save_wifi_info);
        ivShowPwd.setVisibility(View.GONE);
        tvSwitch.setVisibility(View.GONE);
        tvSsid.setEnabled(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ssid = bundle.getString("myWifiName", "");
            password = bundle.getString("myPassword", "");
            configMode = bundle.getInt("config_mode", 0);

            int type = SmartHomeUtils.productKeyToDeviceType(bundle.getString("productKey"));
            // For device types 770, 772 and 424 a hint about the SSID format is shown. This is the
            // only place that changes its visibility.
            if (type == 770 ||
                    type == 772 ||
                    type == 424) {
                tipsWifiSsidFormat.setVisibility(View.VISIBLE);
            }
        }

        // Both fields are emptied first, so nothing stale stays when no SSID or saved password is
        // found.
        tvSsid.setText("");
        pwdSmartlink.setText("");

        // When there are no extras, ssid keeps its value from an earlier resume. So after one pass
        // has filled it from the connected network, later resumes take the else branch with the
        // field locked.
        if (SmartHomeUtils.isEmptyString(ssid)) {


            // 获取连接的wifi
            if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                // Assigned only while on Wi-Fi. Otherwise ssid stays empty and the field is left
                // blank for the user to type in.
                ssid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication
                        .getMyApplication());

            }

            if (!SmartHomeUtils.isEmptyString(ssid)) {
                tvSsid.setText(ssid);

                if (!SmartHomeUtils.isEmptyList(localWiFis)) {
                    // There is no break, so if several entries shared an SSID the last one would
                    // win. Confirm keeps one entry per SSID.
                    for (LocalWiFi localWiFi : localWiFis) {
                        if (localWiFi.getSsid().equals(ssid)) {
                            password = localWiFi.getPassWord();
                            pwdSmartlink.setText(password);
                        }
                    }
                }
            }


            ivShowPwd.setVisibility(View.VISIBLE);
            tvSwitch.setVisibility(View.VISIBLE);
            tvSsid.setEnabled(true);
        } else {
            tvSsid.setText(ssid);
            pwdSmartlink.setText(password);
        }

        btnPeizhi.setText(getResources().getString(R.string.ok));
    }

    /**
     * Only the GPS provider is tested. Network-based location alone counts as off.
     */
    private boolean isOpenGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context
                .LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void openGps() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result is not read here. The re-check happens when onResume runs initView again.
        startActivityForResult(intent, 0x523);
    }

    private void checkWifiStatus() {
        // The positive button opens the internet-connectivity panel on Android 10 (Q) and later,
        // or Wi-Fi settings on older versions. The negative button closes this screen.
        if (!SmartHomeUtils.isWifi(this)) {
            showDialog(getString(R.string.msg_open_phone_wifi), getString(R.string
                            .title_phone_wifi_not_open), (DialogInterface.OnClickListener) (dialog,
                                                                                            which) -> {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
                        } else {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }

                    , (DialogInterface.OnClickListener) (dialog, which) -> finish());
        }
    }

    @OnClick({R2.id.title_bar_return, R2.id.tv_switch, R2.id.btn_peizhi, R2.id.iv_show_pwd})
    public void onViewClicked(View view) {
        // R.id values are not constant in a library module, so no switch here
        int id = view.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.tv_switch) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                startActivity(new Intent(Settings.Panel.ACTION_WIFI));
            } else {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } else if (id == R.id.iv_show_pwd) {
            // Switches between a visible password and a masked text password, swapping the eye
            // icon to match.
            if (pwdSmartlink.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                pwdSmartlink.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivShowPwd.setImageResource(R.drawable.show_password);
            } else {
                pwdSmartlink.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD);
                ivShowPwd.setImageResource(R.drawable.hide_password);
            }
            String pwd = pwdSmartlink.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                // Puts the cursor back at the end of the text after the input type change, for
                // example position 8 for "12345678".
                pwdSmartlink.setSelection(pwd.length());
            }
        } else if (id == R.id.btn_peizhi) {
            ssid = tvSsid.getText().toString();
            password = pwdSmartlink.getText().toString();
            if (SmartHomeUtils.isEmptyString(ssid)) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_wifi_ssid_could_not_empty));
                return;
            } else if (password.length() != 0 && password.length() < 8) {
                SmartHomeUtils.shortErrTips(getString(R.string.wifi_pwd_format_error));
                return;
            }

            // Merge by SSID: a matching entry only has its password replaced, otherwise a new
            // entry is appended, so each SSID appears once.
            boolean isExists = false;
            for (LocalWiFi wifi : localWiFis) {
                if (wifi.getSsid().equals(ssid)) {
                    // 已经存在相同名称 直接覆盖密码
                    isExists = true;
                    wifi.setPassWord(password);
                    break;
                }
            }

            if (!isExists) {
                LocalWiFi wifi = new LocalWiFi();
                wifi.setPassWord(password);
                wifi.setSsid(ssid);
                localWiFis.add(wifi);
            }
            // The whole list is written back under the same key that initView reads.
            Hawk.put("wifi-list", localWiFis);

            /*****
             * 平台添加设备
             * ****/
            Bundle bundle = getIntent().getExtras();
            // Moves on to a scan screen only when extras exist and "myWifi" is absent or empty. In
            // both cases the screen finishes afterwards.
            if (bundle != null && SmartHomeUtils.isEmptyString(bundle.getString("myWifi", ""))) {
                Bundle bundle2 = new Bundle();
                // All incoming extras, such as productKey, are copied forward, with the confirmed
                // network added as nowWifiName and nowPassword.
                bundle2.putAll(bundle);
                bundle2.putString("nowWifiName", ssid);
                bundle2.putString("nowPassword", password);

                Class<?> activity = ScanDevice2Activity.class;

                int type = SmartHomeUtils.productKeyToDeviceType(getIntent().getStringExtra
                        ("productKey"));
                // Examples: type 1045 goes to AliScanDeviceActivity with link_type 2, type 427
                // goes there without it, type 2049 with configMode 1 goes to
                // IpcScanCodeConfigActivity, and any unlisted type keeps ScanDevice2Activity.
                switch (type) {
                    case 2049:
                        if (configMode == 0) {
                            activity = AliScanDeviceActivity.class;
                        } else if (configMode == 1) {
                            activity = IpcScanCodeConfigActivity.class;
                        }
                        break;
                    case 427:
                    case 428:
                    case 1042:
                    case 1043:
                    case 1044:
                    case 1045:
                    case 1046:
                        activity = AliScanDeviceActivity.class;
                        if (type == 1045) {
                            bundle2.putInt("link_type", 2);
                        }
                        break;
                }

                openActivity(activity, bundle2);
            }
            finish();
        }
    }
}
