/*
 * Shows a sub-device's firmware version, lets the user start an over-the-air upgrade, and follows
 * it to success or failure. onCreate asks for the OTA version through getVersionInfo. If that
 * response code is not 200, getDeviceInfo asks for the plain device info instead. Either answer
 * fills currentVersion and latestVersion and calls showVersionInfo, which shows either an
 * up-to-date layout or an upgrade layout; the upgrade layout also checks whether an upgrade is
 * already running. The upgrade button and a running upgrade both feed one polling loop on
 * mHandler, which repeats until showSucceed or showFailed swaps the layout. Each request callback
 * holds the page only through a WeakReference and does its UI work inside try/catch blocks that
 * log errors.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 升级固件界面
 */
public class CheckFirmwareUpgradeActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {


    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private View containerFirmwareInfo;
    private View containerFirmwareInfoBottom;
    private Button btnUpgrade;
    private ImageView imgUpgradeRocket;
    private TextView txtLatestFirmwareInfo;
    private TextView txtCurrentFirmwareInfo;
    private GifImageView gifImgUpgradeRocket;
    private View containerUpgradeResult;
    private ImageView iconUpgradeResult;
    private TextView txtUpgradeResult;
    /**
     * Filled by GetVersionInfoCallback from "currentVersion", or by GetDeviceInfoCallback from
     * "firmwareVersion". showVersionInfo offers an upgrade only when this is non-null and differs
     * from latestVersion.
     */
    private String currentVersion;
    /**
     * The target version. checkDeviceOtaStatus and every progress poll send it with the device id.
     */
    private String latestVersion;
    /**
     * Release time of the latest firmware, read from "timestamp". It stays 0 when the key is
     * absent, and showVersionInfo formats it as yyyy/MM/dd next to latestVersion.
     */
    private long timestamp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_check_firmware_upgrade);
        // Makes the status bar translucent so the title bar colour changes made by the layout
        // switchers show behind it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setAndroidNativeLightStatusBar(this, true);
        // initView must run before initEven and showTitleDeviceName, because both use the view
        // fields it assigns.
        initView();
        initEven();
        showTitleDeviceName();

        // The version request goes out last, so its callback always finds the views bound.
        getVersionInfo();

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
        // Drops the queued progress poll, so polling ends when the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();

        if (!UsefullUtill.judgeClick(v_id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // The return and more icons both just close the page.
        if (v_id == R.id.title_bar_return) {
            finish();
        } else if (v_id == R.id.title_bar_more) {
            finish();
        } else if (v_id == R.id.btn_upgrade) {
            // Any status other than 1 is refused with the offline tip before any request is sent,
            // so the rocket animation never starts.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // The rocket layout is shown before the request is sent. DeviceOtaCallback.onFail
            // later replaces it with the failure layout, and onSucceed starts polling.
            showProgressRocket();
            List<String> ids = new ArrayList<>();
            ids.add(subDevice.getIotId());
            // Only this one device's iotId is sent, wrapped in the single-element list that
            // deviceOta takes.
            EqSettingHelp.deviceOta(ids, new DeviceOtaCallback(this));


        }
    }

    /**
     * Gives press feedback by scaling the view to 95% on press and back to full size on release or
     * cancel. It returns false so the click listener still receives the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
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

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        containerFirmwareInfo = findViewById(R.id.container_firmware_info);
        containerFirmwareInfoBottom = findViewById(R.id.container_firmware_info_bottom);
        btnUpgrade = findViewById(R.id.btn_upgrade);
        imgUpgradeRocket = findViewById(R.id.img_upgrade_rocket);
        txtLatestFirmwareInfo = findViewById(R.id.txt_latest_firmware_info);
        txtCurrentFirmwareInfo = findViewById(R.id.txt_current_firmware_info);
        gifImgUpgradeRocket = findViewById(R.id.gif_img_upgrade_rocket);
        containerUpgradeResult = findViewById(R.id.container_upgrade_result);
        iconUpgradeResult = findViewById(R.id.icon_upgrade_result);
        txtUpgradeResult = findViewById(R.id.txt_upgrade_result);
    }

    /**
     * Only the two title-bar icons get the touch scaling; the upgrade button gets a click listener
     * only.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        btnUpgrade.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }

    /**
     * This page ignores device status updates; the online check happens only when the upgrade
     * button is clicked.
     */
    @Override
    protected void onDeviceStatus(String status) {

    }

    /**
     * Uses the nickname, or the product name when the nickname is null or empty.
     * showProgressRocket overwrites the title with the upgrading text, so each of the other layout
     * switchers calls this method again to restore it.
     */
    private void showTitleDeviceName() {
        if (subDevice == null) {
            return;
        }
        String nickName = subDevice.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = subDevice.getProductName();
        }
        titleBarTitle.setText(nickName);
    }


    /**
     * 请求版本信息
     */
    private void getVersionInfo() {
        // Without a subDevice no request is sent, and the page keeps its initial layout.
        if (subDevice == null) {
            return;
        }
        EqSettingHelp.requestOtaVersion(subDevice.getIotId(), new GetVersionInfoCallback(this));
    }

    /**
     * Handles the OTA version query. All UI work is posted to the main thread through
     * runOnUiThread, and failures inside it are logged rather than thrown.
     */
    private static class GetVersionInfoCallback implements IoTCallback {
        private WeakReference<CheckFirmwareUpgradeActivity> checkFirmwareUpgradeActivity;

        public GetVersionInfoCallback(CheckFirmwareUpgradeActivity checkFirmwareUpgradeActivity) {
            this.checkFirmwareUpgradeActivity = new WeakReference<>(checkFirmwareUpgradeActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                checkFirmwareUpgradeActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(checkFirmwareUpgradeActivity.get().getString(R.string.operator_error));
                            checkFirmwareUpgradeActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                checkFirmwareUpgradeActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ioTResponse.getLocalizedMsg();
                            // On a non-200 code the page falls back to the device-info query. The
                            // HUD is left open here and dismissed by GetDeviceInfoCallback
                            // instead.
                            if (ioTResponse.getCode() != 200) {
                                // 无法获取OTA版本时，改用设备信息中的固件版本
                                checkFirmwareUpgradeActivity.get().getDeviceInfo();
                                return;
                            }
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);
                            // Each key is optional, and a missing key leaves its field as it was.
                            // For example, {"currentVersion":"1.0.2","version":"1.0.3"} leads
                            // showVersionInfo to offer 1.0.3, with timestamp still 0.
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("currentVersion")) {
                                checkFirmwareUpgradeActivity.get().currentVersion = jsonObject.getString("currentVersion");
                            }
                            if (jsonObject.has("version")) {
                                checkFirmwareUpgradeActivity.get().latestVersion = jsonObject.getString("version");
                            }
                            if (jsonObject.has("timestamp")) {
                                checkFirmwareUpgradeActivity.get().timestamp = jsonObject.getLong("timestamp");//固件版本发布时间
                            }

                            checkFirmwareUpgradeActivity.get().showVersionInfo();
                            checkFirmwareUpgradeActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Fallback query used when the OTA version is unavailable. It reads only "firmwareVersion" and
     * copies it into both version fields, so showVersionInfo always takes the up-to-date branch.
     */
    private static class GetDeviceInfoCallback implements IoTCallback {
        private WeakReference<CheckFirmwareUpgradeActivity> checkFirmwareUpgradeActivity;

        public GetDeviceInfoCallback(CheckFirmwareUpgradeActivity checkFirmwareUpgradeActivity) {
            this.checkFirmwareUpgradeActivity = new WeakReference<>(checkFirmwareUpgradeActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                checkFirmwareUpgradeActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(checkFirmwareUpgradeActivity.get().getString(R.string.operator_error));
                            checkFirmwareUpgradeActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                checkFirmwareUpgradeActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String s = ioTResponse.getLocalizedMsg();
                            if (ioTResponse.getCode() != 200) {
                                // An empty localized message is replaced by the generic
                                // operator_error text before it is shown together with the
                                // response code.
                                String localizedMsg = TextUtils.isEmpty(s) ? checkFirmwareUpgradeActivity.get().getString(R.string.operator_error) : s;
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), localizedMsg, (Activity) checkFirmwareUpgradeActivity.get());
                                checkFirmwareUpgradeActivity.get().dismissHUMProgress();
                                return;
                            }
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // When "firmwareVersion" is absent, both fields stay null, and the
                            // up-to-date layout is shown without a version line.
                            if (jsonObject.has("firmwareVersion")) {
                                checkFirmwareUpgradeActivity.get().currentVersion = jsonObject.getString("firmwareVersion");
                                checkFirmwareUpgradeActivity.get().latestVersion = checkFirmwareUpgradeActivity.get().currentVersion;
                            }

                            checkFirmwareUpgradeActivity.get().showVersionInfo();
                            checkFirmwareUpgradeActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Called only from GetVersionInfoCallback after a non-200 OTA version response.
     */
    private void getDeviceInfo() {
        if (subDevice == null) {
            return;
        }
        EqSettingHelp.getDeviceInfo(subDevice.getIotId(), new GetDeviceInfoCallback(this));
    }

    private void showVersionInfo() {
        // A null latestVersion also counts as different from a non-null currentVersion. For
        // example, "1.0.2" against "1.0.3" shows the upgrade layout, while "1.0.3" against
        // "1.0.3", or a null currentVersion, shows the up-to-date layout.
        if (currentVersion != null && !currentVersion.equals(latestVersion)) {
            //有新版本
            containerUpgradeResult.setVisibility(View.GONE);
            gifImgUpgradeRocket.setVisibility(View.GONE);
            containerFirmwareInfo.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            // The more icon is hidden in the transparent-bar layouts and shown again only by
            // showSucceed.
            titleBarMore.setVisibility(View.INVISIBLE);
            titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_white);
            titleBarTitle.setTextColor(getResources().getColor(R.color.white));
            btnUpgrade.setVisibility(View.VISIBLE);
            try {
                // If formatting throws ParseException, only the version string is shown.
                String date = Time.longToString(timestamp, "yyyy/MM/dd");

                txtLatestFirmwareInfo.setText(latestVersion + " " + date);
            } catch (ParseException e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                txtLatestFirmwareInfo.setText(latestVersion);
            }
            txtCurrentFirmwareInfo.setText(getString(R.string.current_version) + currentVersion);
            // The upgrade layout also asks whether an upgrade is already running, so reopening the
            // page during an upgrade resumes the rocket and the polling.
            checkDeviceOtaStatus();
        } else {
            //无新版本
            containerUpgradeResult.setVisibility(View.VISIBLE);
            gifImgUpgradeRocket.setVisibility(View.GONE);
            containerFirmwareInfo.setVisibility(View.GONE);
            iconUpgradeResult.setImageResource(R.drawable.icon_heysmart_upgrade_succeed);
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
            titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            titleBarMore.setImageResource(R.drawable.back_editor);
            txtUpgradeResult.setText(getString(R.string.current_firmware_is_last));
            // The current-version line is appended only when a version is known; otherwise only
            // the up-to-date sentence remains.
            if (currentVersion != null) {
                txtUpgradeResult.setText(getString(R.string.current_firmware_is_last) + " \n" + getString(R.string.current_version) + currentVersion);
            }
        }
        // Restores the device name as the title, in case the rocket layout had replaced it.
        showTitleDeviceName();
    }


    /**
     * 检查设备OTA状态
     */
    private void checkDeviceOtaStatus() {
        // Needs subDevice to be non-null. This holds because the method is reached only through
        // showVersionInfo, after a request that already required subDevice.
        EqSettingHelp.checkOtaProgress(subDevice.getIotId(), latestVersion, new CheckDeviceOtaStatusCallback(this));
    }


    /**
     * 检查设备OTA状态的回调
     */
    private static class CheckDeviceOtaStatusCallback implements IoTCallback {
        private WeakReference<CheckFirmwareUpgradeActivity> checkFirmwareUpgradeActivity;

        public CheckDeviceOtaStatusCallback(CheckFirmwareUpgradeActivity checkFirmwareUpgradeActivity) {
            this.checkFirmwareUpgradeActivity = new WeakReference<>(checkFirmwareUpgradeActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                checkFirmwareUpgradeActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String s = ioTResponse.getLocalizedMsg();
                            // A non-200 code is only logged and the HUD dismissed. No tip is shown
                            // and no layout changes.
                            if (ioTResponse.getCode() != 200) {
                                String localizedMsg = TextUtils.isEmpty(s) ? checkFirmwareUpgradeActivity.get().getString(R.string.operator_error) : s;
                                BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode() + "\tlocalizeMsg:" + localizedMsg);
                                checkFirmwareUpgradeActivity.get().dismissHUMProgress();
                                return;
                            }
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // Only "success" false together with "upgradeStatus" 2 switches to the
                            // rocket. Every other answer leaves the upgrade layout as it is.
                            if (jsonObject.has("success")) {
                                boolean aBoolean = jsonObject.getBoolean("success");
                                if (!aBoolean) {
                                    if (jsonObject.has("upgradeStatus")) {
                                        int upgradeStatus = jsonObject.getInt("upgradeStatus");
                                        if (upgradeStatus == 2) {
                                            //正在升级
                                            checkFirmwareUpgradeActivity.get().showProgressRocket();
                                            // Clearing first keeps at most one pending poll before
                                            // the first one is queued 3 s later.
                                            checkFirmwareUpgradeActivity.get().mHandler.removeMessages(MSG_CHECK_UPGRADE_PROGRESS);
                                            checkFirmwareUpgradeActivity.get().mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPGRADE_PROGRESS, 3000);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * Switches to the upgrading layout: the other containers are hidden, the title bar turns
     * transparent with white text, and the title becomes the upgrading string.
     */
    private void showProgressRocket() {
        containerUpgradeResult.setVisibility(View.GONE);
        containerFirmwareInfo.setVisibility(View.GONE);
        gifImgUpgradeRocket.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBarMore.setVisibility(View.INVISIBLE);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_white);
        titleBarTitle.setTextColor(getResources().getColor(R.color.white));
        titleBarTitle.setText(R.string.title_upgradeing);

        gifImgUpgradeRocket.setImageResource(R.drawable.progress_rocket_gif);
        // Assumes the resource decodes as a GifDrawable; the cast throws otherwise. A loop count
        // of 0 makes the GIF library repeat the animation without end.
        GifDrawable drawable = (GifDrawable) gifImgUpgradeRocket.getDrawable();
        drawable.setLoopCount(0);
    }


    /**
     * Used only as the Message.what code (10 * 1000 = 10000), not as a delay; the 2000 and 3000 ms
     * delays are passed separately when the message is sent.
     */
    private static final int MSG_CHECK_UPGRADE_PROGRESS = 10 * 1000;
    /**
     * Created with no Looper argument, so it uses the main thread's looper, and handleMessage runs
     * on the UI thread. Each message sends exactly one progress query, and the response then
     * decides whether another message is queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_UPGRADE_PROGRESS:
                    // Each poll builds a new callback that holds the page only weakly.
                    EqSettingHelp.checkOtaProgress(subDevice.getIotId(), latestVersion, new CheckOtaProgressCallback(CheckFirmwareUpgradeActivity.this));
                    break;
            }
        }
    };


    /**
     * Handles the upgrade start request. On success the first progress poll is queued after 2 s;
     * on failure the failure layout is shown and no polling starts.
     */
    private static class DeviceOtaCallback extends MyIotCallback {

        private WeakReference<CheckFirmwareUpgradeActivity> checkFirmwareUpgradeActivity;

        public DeviceOtaCallback(CheckFirmwareUpgradeActivity checkFirmwareUpgradeActivity) {
            super(checkFirmwareUpgradeActivity);
            this.checkFirmwareUpgradeActivity = new WeakReference<>(checkFirmwareUpgradeActivity);
        }

        @Override
        public void onSucceed(String data) {
            checkFirmwareUpgradeActivity.get().mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPGRADE_PROGRESS, 2000);

        }

        @Override
        public void onFail() {
            checkFirmwareUpgradeActivity.get().showFailed();
        }
    }


    /**
     * Handles each progress poll. The checks run in order: "success" true wins first, then a
     * negative "step", and otherwise another poll is queued.
     */
    private static class CheckOtaProgressCallback extends MyIotCallback {

        private WeakReference<CheckFirmwareUpgradeActivity> checkFirmwareUpgradeActivity;


        public CheckOtaProgressCallback(CheckFirmwareUpgradeActivity checkFirmwareUpgradeActivity) {
            super(checkFirmwareUpgradeActivity);
            this.checkFirmwareUpgradeActivity = new WeakReference<>(checkFirmwareUpgradeActivity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                // A body that fails to parse is only logged, and no further poll is queued.
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("success")) {
                    boolean aBoolean = jsonObject.getBoolean("success");
                    // Success removes the pending poll before switching layout, so no later
                    // response can overwrite the success layout.
                    if (aBoolean) {
                        //升级成功
                        checkFirmwareUpgradeActivity.get().mHandler.removeMessages(MSG_CHECK_UPGRADE_PROGRESS);

                        checkFirmwareUpgradeActivity.get().showSucceed();
                        return;

                    }
                }
                if (jsonObject.has("step")) {
                    int step = jsonObject.getInt("step");
                    // A missing "step", or a step of zero or more, counts as still in progress. A
                    // negative step is added to the tip; for example, -3 shows the failure text
                    // followed by " -3".
                    if (step < 0) {
                        //升级失败
                        checkFirmwareUpgradeActivity.get().mHandler.removeMessages(MSG_CHECK_UPGRADE_PROGRESS);
                        checkFirmwareUpgradeActivity.get().showFailed();
                        SmartHomeUtils.shortErrTips(checkFirmwareUpgradeActivity.get().getString(R.string.tips_upgrade_failed) + " " + step);
                        return;
                    }

                }

                // Clearing any pending poll before queuing the next one keeps at most one poll in
                // flight, so repeated responses do not stack up parallel polling loops. The loop
                // repeats every 3 s until success is true, step goes negative, the request
                // fails or the page is destroyed.
                checkFirmwareUpgradeActivity.get().mHandler.removeMessages(MSG_CHECK_UPGRADE_PROGRESS);
                checkFirmwareUpgradeActivity.get().mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPGRADE_PROGRESS, 3000);

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFail() {
            checkFirmwareUpgradeActivity.get().mHandler.removeMessages(MSG_CHECK_UPGRADE_PROGRESS);
            checkFirmwareUpgradeActivity.get().showFailed();
        }
    }


    /**
     * Success layout: a white title bar with grey text, the more icon visible again, and the
     * succeeded icon.
     */
    private void showSucceed() {
        containerFirmwareInfo.setVisibility(View.GONE);
        gifImgUpgradeRocket.setVisibility(View.GONE);
        containerUpgradeResult.setVisibility(View.VISIBLE);
        titleBarMore.setVisibility(View.VISIBLE);
        iconUpgradeResult.setImageResource(R.drawable.icon_heysmart_upgrade_succeed);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarMore.setImageResource(R.drawable.back_editor);
        txtUpgradeResult.setText(R.string.txt_upgrade_succeed);
        showTitleDeviceName();
    }


    /**
     * Failure layout: the result text is the failure message followed by a tappable retry suffix.
     */
    private void showFailed() {
        containerFirmwareInfo.setVisibility(View.GONE);
        gifImgUpgradeRocket.setVisibility(View.GONE);
        containerUpgradeResult.setVisibility(View.VISIBLE);
        titleBarMore.setVisibility(View.INVISIBLE);
        iconUpgradeResult.setImageResource(R.drawable.icon_heysmart_upgrade_fail);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        String text = getString(R.string.txt_upgrade_fail);
        String retry = getString(R.string.txt_upgrade_try_again);
        // The retry text is appended last, so the span can be found from the end of the string.
        text += retry;
        SpannableString spannableString = new SpannableString(text);
        // 点击“重试”部分重新触发升级
        ClickableSpan clickableSpanDeleteTips = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Retry goes through onClick, so the 200 ms click check and the online check apply
                // again before a new upgrade request is sent.
                btnUpgrade.callOnClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_ff5656));
                ds.setUnderlineText(false);
            }
        };
        // The span covers only the retry suffix. For example, a 10-character failure text plus a
        // 4-character retry text gives the range 10 to 14.
        spannableString.setSpan(clickableSpanDeleteTips, text.length() - retry.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txtUpgradeResult.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        txtUpgradeResult.setMovementMethod(LinkMovementMethod.getInstance());

        showTitleDeviceName();
    }
}
