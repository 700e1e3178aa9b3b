/*
 * Presents the settings screen: views are bound with ButterKnife, five toggles share one change
 * listener, and their states are filled from stored settings each time the screen resumes. Local
 * preferences go through SettingTool, either as "on"/"off" strings under fixed keys or as per-user
 * flags. The detailed-message preference lives on the server and is read and written through
 * EqSettingHelp. Static callbacks hold the activity weakly and reload the server value when a
 * write fails. Taps on rows are routed by view id to other screens, a cache-clearing confirmation,
 * a two-option dialog stored under setting_temp_company, and a gesture flow that checks the saved
 * gesture before a new one is drawn and confirmed.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.SecurityManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.DrawableIconUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.pushsetting.PushSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeListActivity;
import com.calrezo.commonlibrary.fragment.Lock2GestureCheckFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Fields bound here are filled by ButterKnife.bind in onCreate, so they are null until that
     * call has run, and each R2 id must resolve to a view in common_activity_setting.
     */
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_tv_right)
    TextView titleTvRight;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.btn_change_background)
    TextView btnChangeBackground;
    @BindView(R2.id.txt_update)
    TextView txtUpdate;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.indicator_new_OTA)
    DragIndicatorView indicatorNewOTA;
    @BindView(R2.id.btn_check_app_version)
    LinearLayout btnCheckAppVersion;
    @BindView(R2.id.btn_temp_company)
    LinearLayout btnTempCompany;
    @BindView(R2.id.btn_noti_control_setting)
    TextView btnNotiControlSetting;
    @BindView(R2.id.txt_cache_info)
    TextView txtCacheInfo;
    @BindView(R2.id.txt_clear_cache)
    TextView txtClearCache;
    @BindView(R2.id.btn_clear_cache)
    LinearLayout btnClearCache;
    @BindView(R2.id.txt_app_version)
    TextView txtAppVersion;
    @BindView(R2.id.btn_noti_language_setting)
    TextView btnNotiLanguageSetting;
    @BindView(R2.id.btn_check_device_update)
    TextView btnCheckDeviceUpdate;
    @BindView(R2.id.btn_my_wifi)
    TextView btnMyWifi;
    @BindView(R2.id.txt_temp_company)
    TextView txtTempCompany;
    @BindView(R2.id.txt_temp_company_info)
    TextView txtTempCompanyInfo;
    @BindView(R2.id.txt_setting_show_detail_message)
    TextView txtSettingShowDetailMessage;
    @BindView(R2.id.txt_setting_show_detail_message_notice)
    TextView txtSettingShowDetailMessageNotice;

    @BindView(R2.id.container_setting_show_detail_message)
    RelativeLayout containerSettingShowDetailMessage;

    @BindView(R2.id.txt_setting_vibration)
    TextView txtSettingVibration;
    @BindView(R2.id.txt_setting_voice)
    TextView txtSettingVoice;
    @BindView(R2.id.btn_container_auto_update)
    RelativeLayout btnContainerAutoUpdate;
    /**
     * This toggle, the voice, vibration and detail-message toggles below, and toggleHomeAutoScan
     * all share mOnToggleChanged, which tells them apart by view id.
     */
    @BindView(R2.id.toggle_setting_au_update)
    ToggleButton toggleSettingAuUpdate;
    @BindView(R2.id.toggle_setting_voice)
    ToggleButton toggleSettingVoice;
    @BindView(R2.id.toggle_setting_vibration)
    ToggleButton toggleSttingVibration;
    @BindView(R2.id.toggle_setting_show_detail_message)
    ToggleButton toggleSettingShowMessage;
    @BindView(R2.id.btn_push_sever)
    TextView txtPushSever;
    @BindView(R2.id.line_dived_push_sever)
    View lineDivedPushSever;
    @BindView(R2.id.line_dived_under_my_wifi)
    View lineDivedUnderMyWifi;
    @BindView(R2.id.btn_gesture_modify)
    TextView btnGestureModify;
    @BindView(R2.id.line_dived_gesture_modify)
    View lineDivedGestureModify;

    @BindView(R2.id.txt_home_auto_scan)
    TextView txtHomeAutoScan;

    @BindView(R2.id.toggle_home_auto_scan)
    ToggleButton toggleHomeAutoScan;

    /**
     * Routes a toggle change by view id: the detail-message toggle goes to the server, home
     * auto-scan goes to a per-user SettingTool flag, and voice, vibration and auto-update become a
     * key/value write at the end.
     */
    private ToggleButton.OnToggleChanged mOnToggleChanged = (view, on) -> {
        // An empty key means no generic write; only the three plain on/off toggles set it.
        String settingKey = "";
        // Stored as the strings "on" or "off", which is what initToggleButtonState and the
        // temp-company reads compare against.
        String settingValue = on ? "on" : "off";

        // Returns before any local write because this preference is kept on the server; if the
        // write fails, the callback reloads the server value to put the toggle back.
        if (view.getId() == R.id.toggle_setting_show_detail_message) {//设置用户接收详细信息
            setUserNoticeSetting(on);
            return;
        } else if (view.getId() == R.id.toggle_setting_voice) {
            BaseApplication.getMyApplication().getLogger().e("on:" + on);
            settingKey = "setting_voice";
        } else if (view.getId() == R.id.toggle_setting_vibration) {
            BaseApplication.getMyApplication().getLogger().e("on:" + on);
            settingKey = "setting_vibration";
        } else if (view.getId() == R.id.toggle_setting_au_update) {
            BaseApplication.getMyApplication().getLogger().e("on:" + on);
            settingKey = "setting_au_update";
        } else if (view.getId() == R.id.toggle_home_auto_scan) {
            BaseApplication.getMyApplication().getLogger().e("on:" + on);
            // Home auto-scan uses its own per-user SettingTool method instead of the key/value
            // store, hence the early return.
            SettingTool.getInstance(BaseApplication.getMyApplication())
                    .setHomeAutoScan(SmartHomeUtils.getUserId(), on);
            return;
        }

        // An id matched by no branch leaves settingKey empty, so nothing is stored.
        if (!TextUtils.isEmpty(settingKey))
            SettingTool.getInstance(BaseApplication.getMyApplication()).addSetting(settingKey, settingValue);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated ids in the
        // content view.
        setContentView(R.layout.common_activity_setting);
        StatusBarUtil.setTranslucent(this, 50);
        ButterKnife.bind(this);
        titleBarTitle.setText(getString(R.string.txt_set));
        // Shows the cache size once at creation; clearing the cache later blanks this text instead
        // of recomputing it.
        txtCacheInfo.setText(SmartHomeUtils.getCacheSize(this));

        containerSettingShowDetailMessage.setVisibility(View.VISIBLE);

        toggleSettingShowMessage.setOnToggleChanged(mOnToggleChanged);
        toggleSettingVoice.setOnToggleChanged(mOnToggleChanged);
        toggleSttingVibration.setOnToggleChanged(mOnToggleChanged);
        toggleSettingAuUpdate.setOnToggleChanged(mOnToggleChanged);
        toggleHomeAutoScan.setOnToggleChanged(mOnToggleChanged);

        titleBarTitle.setTextSize(15);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        // Shrinks the back arrow to 95% while pressed and restores full size on release or cancel,
        // as press feedback.
        titleBarReturn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下设置0.95  默认1f
                        titleBarReturn.setScaleX(0.95f);
                        titleBarReturn.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_UP://离开设置 默认1f
                    case MotionEvent.ACTION_CANCEL://点击位置有变化 默认1f
                        titleBarReturn.setScaleX(1f);
                        titleBarReturn.setScaleY(1f);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the normal click still reaches
                // onViewClicked and finishes the screen.
                return false;
            }
        });

        // The push-server row is shown only for the two china security indices; by default it
        // keeps its layout visibility.
        if ("china_develop".equals(SecurityManager.getInstance().getSecurityIndex()) || "china_production".equals(SecurityManager.getInstance().getSecurityIndex())) {
            lineDivedPushSever.setVisibility(View.VISIBLE);
            txtPushSever.setVisibility(View.VISIBLE);
        }


        // The Wi-Fi list row and its divider appear only in debug builds.
        if (BaseApplication.isApkInDebug(this)) {
            btnMyWifi.setVisibility(View.VISIBLE);
            lineDivedUnderMyWifi.setVisibility(View.VISIBLE);
        }

        // The gesture-modify row is shown only when the current user already has a saved gesture.
        if (TextUtils.isEmpty(SettingTool.getInstance(this).getGesture(SmartHomeUtils.getUserId()))) {
            lineDivedGestureModify.setVisibility(View.GONE);
            btnGestureModify.setVisibility(View.GONE);
        } else {
            lineDivedGestureModify.setVisibility(View.VISIBLE);
            btnGestureModify.setVisibility(View.VISIBLE);
        }

        //非本软件不显示推送设置
        if (!"com.calrezo.heySmartHome".equals(BaseApplication.getMyApplication().getPackageName())) {
            // This runs after the security-index check, so in any other package the push row stays
            // hidden even for the china indices, and the language row is hidden as well.
            lineDivedPushSever.setVisibility(View.GONE);
            txtPushSever.setVisibility(View.GONE);
            btnNotiLanguageSetting.setVisibility(View.GONE);
        }
        // The fetch is asynchronous, so the detail-message toggle keeps its layout state until
        // GetUserNoticeSettingCallback applies the reply.
        getUserNoticeSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // States are reloaded on each resume rather than once in onCreate, so values changed on
        // other screens show up; a missing key reads as "on".
        initToggleButtonState(toggleSettingVoice, "setting_voice");
        initToggleButtonState(toggleSttingVibration, "setting_vibration");
        initToggleButtonState(toggleSettingAuUpdate, "setting_au_update");

        if (SettingTool.getInstance(this).isHomeAutoScan(SmartHomeUtils.getUserId())) {
            toggleHomeAutoScan.setToggleOn();
        } else {
            toggleHomeAutoScan.setToggleOff();
        }

        // Builds label plus app version, with "-debug" appended only in debug builds, e.g. the
        // version label, then the version string, then "-debug".
        txtAppVersion.setText(String.format("%s%s%s", getString(R.string.txt_app_version), SmartHomeUtils.getVersion(), BaseApplication.isApkInDebug(BaseApplication.getMyApplication()) ? "-debug" : ""));

        // The OTA indicator follows the application-wide flag, refreshed on each resume.
        if (BaseApplication.getMyApplication().isOTARed()) {
            indicatorNewOTA.setVisibility(View.VISIBLE);
        } else {
            indicatorNewOTA.setVisibility(View.GONE);
        }

        // A missing key defaults to "on" and shows cCompany; any other stored value shows
        // fCompany, the same mapping the selector dialog uses.
        String th = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue("setting_temp_company", "on");
        if (th.equals("on")) {
            txtTempCompanyInfo.setText(R.string.cCompany);
        } else {
            txtTempCompanyInfo.setText(R.string.fCompany);
        }
    }


    /**
     * ButterKnife sends taps on all of these ids here, and the tapped view's id picks the action.
     */
    @OnClick({R2.id.btn_temp_company, R2.id.txt_setting_vibration, R2.id.txt_setting_voice, R2.id.title_bar_return, R2.id.btn_container_auto_update, R2.id.btn_noti_control_setting,
            R2.id.btn_noti_language_setting, R2.id.btn_clear_cache, R2.id.btn_check_device_update,R2.id.txt_home_auto_scan, R2.id.btn_my_wifi, R2.id.btn_check_app_version, R2.id.btn_change_background, R2.id.btn_push_sever, R2.id.btn_gesture_modify})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.title_bar_return) {
            finish();
        } else if (i == R.id.btn_container_auto_update) {

        } else if (i == R.id.btn_check_app_version) {

        } else if (i == R.id.btn_temp_company) {
            showTempCompanySelectorDialog();

        } else if (i == R.id.btn_noti_control_setting) {

        } else if (i == R.id.txt_setting_vibration) {
            // callOnClick runs whatever OnClickListener the toggle holds, so tapping the label
            // stands in for tapping the toggle itself.
            toggleSttingVibration.callOnClick();
        } else if (i == R.id.txt_setting_voice) {
            toggleSettingVoice.callOnClick();
        } else if (i == R.id.txt_home_auto_scan) {
            toggleHomeAutoScan.callOnClick();
        } else if (i == R.id.btn_check_device_update) {
            openActivity(CheckFirmwareUpgradeListActivity.class);

        } else if (i == R.id.btn_noti_language_setting) {
            openActivity(MoreLanguageActivity.class);

        } else if (i == R.id.btn_clear_cache) {
            showeClearCache();
        } else if (i == R.id.btn_my_wifi) {
            openActivity(MyWiFiListActivity.class);
        } else if (i == R.id.btn_change_background) {
            openActivity(HomeBackgroundChangeActivity.class);
        } else if (i == R.id.btn_push_sever) {
            openActivity(PushSettingActivity.class);
        } else if (i == R.id.btn_gesture_modify) {
            // With no saved gesture the flow starts straight at drawing a new one; otherwise the
            // saved gesture must first be drawn correctly.
            String savedGester = SettingTool.getInstance(this).getGesture(SmartHomeUtils.getUserId());
            if (TextUtils.isEmpty(savedGester)) {
                gestureCheck(getString(R.string.tips_security_verification_gesture_draw), savedGester, false);
            } else {
                gestureCheck(getString(R.string.txt_security_verification_gesture), savedGester, true);
            }
        }
    }

    /**
     * Sets a toggle from a stored "on"/"off" value; a missing key counts as "on", and any value
     * other than "on" shows off.
     */
    private void initToggleButtonState(ToggleButton toggleButton, String key) {
        if ("on".equals(SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue(key, "on"))) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }
    }

    /**
     * Asks for confirmation before clearing; cancel does nothing.
     */
    private void showeClearCache() {
        MLAlertDialog.Builder mLAlertDialog = new MLAlertDialog.Builder(this);
        mLAlertDialog.setTitle("");
        mLAlertDialog.setMessage(getString(R.string.tip_clear_cache));
        mLAlertDialog.setPositiveButton(getString(R.string.delete), (dialog, which) -> {
            // Clears both the image cache and the DrawableIconUtils icon cache, then blanks the
            // size text instead of measuring it again.
            SmartHomeUtils.clearImageAllCache(BaseApplication.getMyApplication());
            DrawableIconUtils.getInstance().clear();
            txtCacheInfo.setText("");
        });

        mLAlertDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            //do nothing
        });
        // create() builds the dialog before show() puts it on screen.
        mLAlertDialog.create();
        mLAlertDialog.show();
    }

    /**
     * Shows a two-choice radio dialog preselected from setting_temp_company; the choice is saved
     * only when confirm is tapped.
     */
    private void showTempCompanySelectorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_temp_company_selector, null);
        Dialog dialog = new Dialog(this, R.style.dialog_exit_account);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        RadioButton CCompary = (RadioButton) view.findViewById(R.id.rbtn_cCompany);
        RadioButton FCompary = (RadioButton) view.findViewById(R.id.rbtn_fCompany);
        RadioGroup rgp_th = (RadioGroup) view.findViewById(R.id.rgp_temp_company_selector);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        // Same mapping as onResume: "on" or a missing key preselects cCompany, anything else
        // preselects fCompany.
        String th = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue("setting_temp_company", "on");
        if ("on".equals(th)) {
            CCompary.setChecked(true);
        } else {
            FCompary.setChecked(true);
        }

        // Tags carry state to the shared listener: the plain tag holds the Dialog for
        // dismissDialog, and the keyed tag on confirm holds the RadioGroup, so one listener serves
        // both buttons without extra fields.
        btn_cancel.setTag(dialog);
        btn_confirm.setTag(dialog);
        btn_confirm.setTag(R.id.rgp_temp_company_selector, rgp_th);
        btn_cancel.setOnClickListener(onClickListener);
        btn_confirm.setOnClickListener(onClickListener);
        dialog.show();
        BaseApplication.getMyApplication().getLogger().e("Temp Company:");

    }

    /**
     * Handles cancel and confirm for the temp-company dialog, reading the dialog and radio group
     * from the view tags.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();

            // judgeClick is given the id and 300; a false result is logged as clicking too fast
            // and the tap is ignored.
            if (!UsefullUtill.judgeClick(id, 300)) {
                BaseApplication.getMyApplication().getLogger().e("点击过快");
                return;
            }

            if (id == R.id.btn_cancel) {//取消
                dismissDialog(view);
            } else if (id == R.id.btn_confirm) {//确认
                // The dialog is dismissed first, but the RadioGroup taken from the tag still
                // reports its checked button.
                dismissDialog(view);
                if (view.getTag(R.id.rgp_temp_company_selector) != null && view.getTag(R.id.rgp_temp_company_selector) instanceof RadioGroup) {
                    RadioGroup radioGroup = (RadioGroup) view.getTag(R.id.rgp_temp_company_selector);
                    // cCompany stores "on" and fCompany stores "off"; if neither is checked,
                    // nothing is saved and the label keeps its text.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rbtn_cCompany) {
                        txtTempCompanyInfo.setText(R.string.cCompany);
                        SettingTool.getInstance(BaseApplication.getMyApplication()).addSetting("setting_temp_company", "on");
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbtn_fCompany) {
                        txtTempCompanyInfo.setText(R.string.fCompany);
                        SettingTool.getInstance(BaseApplication.getMyApplication()).addSetting("setting_temp_company", "off");
                    }
                }
            }
        }
    };

    /**
     * Dismisses the Dialog kept in the view's plain tag; a null tag or a tag of another type is
     * ignored.
     */
    private void dismissDialog(View view) {
        Object object = view.getTag();
        if (null != object && object instanceof Dialog) {
            Dialog dialog = (Dialog) view.getTag();
            dialog.dismiss();
        }
    }

    //获取用户消息详细显示设置
    private void getUserNoticeSetting() {
        // Asks the server for the detail-message preference; the reply is applied to the toggle in
        // GetUserNoticeSettingCallback.
        EqSettingHelp.getUserNoticeSetting(new GetUserNoticeSettingCallback(this));
    }

    /**
     * Static with a WeakReference, so a pending request does not hold the activity strongly.
     */
    private static class GetUserNoticeSettingCallback implements IoTCallback {

        private WeakReference<SettingActivity> settingActivity;

        public GetUserNoticeSettingCallback(SettingActivity activity) {
            settingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, final Exception e) {
        }

        @Override
        public void onResponse(final IoTRequest ioTRequest, IoTResponse response) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
                // Any code other than 200 is ignored, and the toggle keeps its current state.
                if (200 != response.getCode()) {
                    return;
                }

                // The data is read into a string before switching threads, and the Runnable uses
                // that copy.
                final String data = response.getData().toString();
                // The toggle is changed inside runOnUiThread because view changes belong on the
                // main thread.
                settingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the exact value "MESSAGE_AND_NOTICE" turns the toggle on;
                            // "MESSAGE" or anything else turns it off.
                            if ("MESSAGE_AND_NOTICE".equals(data)) {
                                //接收详细信息（包括通报、故障、告警、状态）
                                settingActivity.get().toggleSettingShowMessage.setToggleOn();
                            } else {
                                //仅接收主动管理的信息
                                settingActivity.get().toggleSettingShowMessage.setToggleOff();
                            }
                        } catch (Exception e) {
                            // Exceptions while applying the reply are logged, not thrown.
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    //是否接收详细信息（false:仅接受用户管理的消息，true:接受包括通报、故障、告警、状态）
    private void setUserNoticeSetting(boolean on) {
        // true sends "MESSAGE_AND_NOTICE" (all messages) and false sends "MESSAGE", the two values
        // that getUserNoticeSetting reads back.
        EqSettingHelp.setUserNoticeSetting(on ? "MESSAGE_AND_NOTICE" : "MESSAGE", new SetUserNoticeSettingCallback(this));
    }

    /**
     * Static with a WeakReference like the read callback; it reports the write result and resyncs
     * the toggle from the server on failure.
     */
    private static class SetUserNoticeSettingCallback implements IoTCallback {

        private WeakReference<SettingActivity> settingActivity;

        public SetUserNoticeSettingCallback(SettingActivity activity) {
            settingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, final Exception e) {
            try {
                // On a transport failure it shows a generic error, then fetches the server value
                // again so the toggle matches what the server holds.
                SmartHomeUtils.shortErrTips(settingActivity.get().getString(R.string.operator_error));
                settingActivity.get().getUserNoticeSetting();
            } catch (Exception ee) {
                BaseApplication.getMyApplication().getLogger().e(ee);
            }

        }

        @Override
        public void onResponse(final IoTRequest ioTRequest, IoTResponse response) {
            try {
                int code = response.getCode();
                if (200 != code) {
                    // Uses the server's localized message when it has one, otherwise the generic
                    // operator_error text.
                    String msg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? settingActivity.get().getString(R.string.operator_error) : msg, settingActivity.get());
                    // Re-reads the server value so the toggle, already flipped locally, goes back
                    // to the stored state.
                    settingActivity.get().getUserNoticeSetting();
                    return;
                }

                // On success only a tip is shown; the toggle already shows the new state.
                SmartHomeUtils.shortSucceedTips(settingActivity.get().getString(R.string.gpio_success));

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * Runs the gesture flow by calling itself again with new arguments. Modify: a correct draw of
     * the saved gesture leads to a new draw with an empty saved gesture. New: the first draw is
     * passed in as saveGesture for a "draw again" round, and a match there saves it. Example:
     * saved "A", user draws "A", then "B", then "B" again, and "B" is saved.
     */
    private void gestureCheck(String title, String saveGesture, boolean isToModify) {
        // Each step shows a fresh Lock2GestureCheckFragment at the bottom, with zero margin and
        // its cancel flag set to false.
        new Lock2GestureCheckFragment().setOnGestureCheckedListener(new Lock2GestureCheckFragment.OnGestureCheckedListener() {
            @Override
            public void onComplete(String gesture) {
                // Modify mode: the drawn gesture must equal the saved one before a new gesture may
                // be set.
                if (isToModify) {
                    if (gesture.equals(saveGesture)) {
                        // The check passed, so the flow restarts at the first draw of a new
                        // gesture, with an empty saved value.
                        gestureCheck(getString(R.string.tips_security_verification_gesture_draw), "", false);
                    } else {
                        // A wrong gesture only shows an error; the flow ends and nothing is saved.
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_gesture_fail));
                    }
                } else {
                    // An empty saveGesture marks the first draw, whose result becomes the value to
                    // confirm in the next round.
                    if (TextUtils.isEmpty(saveGesture)) {
                        gestureCheck(getString(R.string.tips_security_verification_gesture_draw_again), gesture, false);
                    } else {
                        if (gesture.equals(saveGesture)) {
                            // The second draw matched the first, so it is stored as this user's
                            // gesture.
                            SettingTool.getInstance(SettingActivity.this).saveLock2Gesture(SmartHomeUtils.getUserId(), gesture);
                        } else {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_gesture_draw_set_not_match));
                            // On a mismatch the flow starts over from the first draw, dropping the
                            // earlier gesture.
                            gestureCheck(getString(R.string.tips_security_verification_gesture_draw), "", false);
                        }
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        }).setTitle(title).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(false).setmMargin(0).show(getSupportFragmentManager());
    }

}
