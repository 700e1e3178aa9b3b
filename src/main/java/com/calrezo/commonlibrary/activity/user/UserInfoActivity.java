/*
 * Shows the signed-in user's profile (avatar, nickname, account id, masked email and phone,
 * timezone) and lets the user change the avatar and nickname, reset the password, pick a timezone
 * or log out. Profile edits go to the IoT account service through changeUserInfo, and the current
 * avatar URL is read back through queryIdentityList. Every UI update, including results of network
 * callbacks, is routed through mHandler messages, and MSG_INIT_USERINFO also closes the progress
 * HUD. The avatar path runs in a fixed order: pick or capture, crop into header.jpg, compress,
 * upload on a worker thread, then modifyAccount with the returned URL.
 */
package com.calrezo.commonlibrary.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailResetPasswordCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.IRefreshSessionCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.Constant;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.FileStorage;
import com.calrezo.aliyun.utilslibrary.SmartHomeSave;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.TimezoneSettingActivity;
import com.calrezo.widget.UCropView.WeiChatCropActivity;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kevin.crop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.indicator_new)
    DragIndicatorView indicatorNew;

    @BindView(R.id.btn_head)
    RelativeLayout btnHead;
    @BindView(R.id.btn_nick_name)
    LinearLayout btnNickName;
    @BindView(R.id.btn_email)
    LinearLayout btnEmail;
    @BindView(R.id.btn_account)
    LinearLayout btnAccount;
    @BindView(R.id.btn_gender)
    LinearLayout btnGender;
    @BindView(R.id.txt_user_head)
    TextView txtHead;
    @BindView(R.id.txt_head_right)
    TextView txtHeadRight;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_nick_name)
    TextView txtNickName;
    @BindView(R.id.txt_nick_name_info)
    TextView txtNickNameInfo;

    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_email_info)
    TextView txtEmailInfo;

    @BindView(R.id.btn_phone_number)
    LinearLayout btnPhoneNumber;
    @BindView(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @BindView(R.id.txt_phone_number_info)
    TextView txtPhoneNumberInfo;

    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.txt_account_info)
    TextView txtAccountInfo;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_gender_info)
    TextView txtGenderInfo;
    @BindView(R.id.line_above_email)
    View lineAboveEmail;
    @BindView(R.id.line_above_phone_number)
    View lineAbovePhoneNumber;
    @BindView(R.id.btn_authorized_login)
    RelativeLayout btnAuthorizedLogin;
    @BindView(R.id.txt_authorized_login)
    TextView txtAuthorizedLogin;
    @BindView(R.id.txt_authorized_login_info)
    TextView txtAuthorizedLoginInfo;
    @BindView(R.id.img_authorization_wechat)
    ImageView imgAuthorizationWechat;
    @BindView(R.id.img_authorization_qq)
    ImageView imgAuthorizationQq;
    @BindView(R.id.img_authorization_wb)
    ImageView imgAuthorizationWb;
    @BindView(R.id.txt_logout)
    View txtLogout;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.title_tv_right)
    TextView titleTvRight;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; crop results
     * arrive under UCrop.REQUEST_CROP instead.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int GALLERY_REQUEST_CODE = 2;

    /**
     * Output URI handed to the camera in takePhoto; onActivityResult uses it as the crop source
     * when it is not null.
     */
    private Uri imageUri;
    /**
     * File path chosen in takePhoto; it is the crop source only when imageUri is null.
     */
    String tempPhotoPath;

    @BindView(R.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R.id.btn_birthday)
    View btnBirthday;
    @BindView(R.id.btn_reset_password)
    View btnResetPassword;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_birthday_info)
    TextView txtBirthdayInfo;
    @BindView(R.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R.id.subTitle_bar_title)
    TextView subTitleBarTitle;

    /**
     * Codes for mHandler.handleMessage; each case of that switch reacts to one of these values.
     */
    private static final int MSG_RESET_NICK_NAME_SUCCEED = 10000;
    private static final int MSG_RESET_NICK_NAME_FAIL = 10001;
    private static final int MSG_RESET_GENDER_FAIL = 10002;
    private static final int MSG_RESET_GENDER_SUCCEED = 10003;
    private static final int MSG_REST_UPLOAD_HEADER_PHOTO = 10004;
    private static final int MSG_SET_HEADER_PHOTO = 10005;
    private static final int MSG_RESET_HEAD_PHOTO_SUCCEED = 10007;
    private static final int MSG_RESETHEAD_PHOTO_FAIL = 10008;
    private static final int MSG_RESET_BIRTHDAY_SUCCEED = 10009;
    private static final int MSG_RESET_BIRTHDAY_FAIL = 10010;
    private static final int MSG_INIT_USERINFO = 10011;
    private static final int MSG_GET_GENDER_SUCCEED = 10012;
    private static final int MSG_GET_BIRTHDAY_SUCCEED = 10013;

    /**
     * Where the cropper writes its result; always set to header.jpg in the photo folder before
     * startCropActivity runs, and the upload step reads that same file.
     */
    private Uri mDestinationUri;
    /**
     * Snapshot from LoginBusiness taken in getUserInfo; changeUserInfo and queryIdentityList write
     * nickname and avatar URL back into it, and MSG_INIT_USERINFO renders from it.
     */
    private UserInfo userInfo;
    /**
     * Last avatar URL handed to the image loader; MSG_SET_HEADER_PHOTO compares against it to
     * avoid reloading the same image, and it starts empty so the first non-empty URL always loads.
     */
    private String currentIconUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_user_info);
        ButterKnife.bind(this);
        // Makes the status bar translucent; the value 50 is passed as the alpha to StatusBarUtil.
        StatusBarUtil.setTranslucent(this, 50);

        titleBarTitle.setText(getString(R.string.txt_user_info));
        // The birthday row is reused as the timezone row (its label is set just below and its
        // click opens TimezoneSettingActivity), while the gender and authorized-login rows stay
        // hidden.
        btnBirthday.setVisibility(View.VISIBLE);
        btnGender.setVisibility(View.GONE);
        btnAuthorizedLogin.setVisibility(View.GONE);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);

        // Only the label is set here; the row's value text is filled in onResume so it reflects
        // any change made in the timezone screen.
        txtBirthday.setText(R.string.title_current_timezone);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means returning from the timezone, password or crop screens
        // re-reads the session and the avatar.
        getUserInfo();
        // Timezone saved for the current user; an empty value means none was chosen, so the
        // device's default zone is shown instead.
        String timezone = SettingTool.getInstance(this).getTimezone(SmartHomeUtils.getUserId());
        if (TextUtils.isEmpty(timezone)) {
            TimeZone zone = TimeZone.getDefault();
            // Formats the fallback as "GMT" plus SmartHomeUtils.getTimeZone() with any dot swapped
            // for a colon, then the device zone id on a second line.
            txtBirthdayInfo.setText("GMT" + SmartHomeUtils.getTimeZone().replace(".", ":") + "\n" + zone.getID());
        } else {
            String timezone_name = "";
            // The stored zone display name is kept per language, so the Chinese or English name is
            // chosen by SmartHomeUtils.isZh.
            if (SmartHomeUtils.isZh(this)) {
                timezone_name = SettingTool.getInstance(this).getTimezoneNameZH(SmartHomeUtils.getUserId());
            } else {
                timezone_name = SettingTool.getInstance(this).getTimezoneNameEN(SmartHomeUtils.getUserId());
            }
            txtBirthdayInfo.setText(timezone + "\n" + timezone_name);
        }
    }

    /**
     * 获取当前登录用户信息并从服务器端查询头像
     */
    private void getUserInfo() {
        // When nobody is logged in, nothing is loaded and userInfo keeps whatever value it had
        // before.
        if (LoginBusiness.isLogin()) {
            userInfo = LoginBusiness.getUserInfo();
            queryIdentityList();
            // Renders the text fields right away from the snapshot; the avatar is updated later,
            // when queryIdentityList answers with MSG_SET_HEADER_PHOTO.
            mHandler.sendEmptyMessage(MSG_INIT_USERINFO);
        }
    }

    /**
     * Detaches the Luban compress listener before the activity is torn down; finish does the same.
     */
    @Override
    protected void onDestroy() {
        Luban.with(this).setCompressListener(null);
        super.onDestroy();
    }

    /**
     * One handler for all bound clicks; the id decides which dialog, flow or screen is opened.
     */
    @OnClick({R.id.title_bar_return, R.id.btn_head, R.id.btn_nick_name, R.id.btn_reset_password, R.id.txt_logout, R.id.btn_birthday})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.btn_head) {//修改用户头像
            showSetHeadPicDialog();
        } else if (id == R.id.btn_nick_name) {//修改用户昵称
            showResetNickNameDialog();
        } else if (id == R.id.btn_reset_password) {//重设密码
            // Email accounts get the email-based reset screen and all others get the phone-based
            // one; the choice is made by whether userInfo.userEmail is empty.
            OpenAccountUIService openAccountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
            if (!SmartHomeUtils.isEmptyString(userInfo.userEmail)) {
                openAccountUIService.showEmailResetPassword(this, EmailResetPasswordActivity.class, new EmailResetPasswordCallback() {
                    @Override
                    public void onEmailSent(String s) {

                    }

                    @Override
                    public void onSuccess(OpenAccountSession openAccountSession) {
                        // Both reset flows call authorizeModifypw on success, and their failure
                        // callbacks do nothing.
                        BaseApplication.getMyApplication().authorizeModifypw();
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            } else {
                openAccountUIService.showResetPassword(this, ResetPasswordActivity.class, new LoginCallback() {
                    @Override
                    public void onSuccess(OpenAccountSession loginModel) {
                        BaseApplication.getMyApplication().authorizeModifypw();
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } else if (id == R.id.txt_logout) {
            showExitAccoutDialog();
        } else if (id == R.id.btn_birthday) {
            openActivity(TimezoneSettingActivity.class);
        }
    }

    /***
     * 显示修改昵称对话框
     */
    private void showResetNickNameDialog() {
        // The dialog is prefilled with the current user name; the confirm callback reads the edit0
        // field of the dialog view.
        showChangeNameDialog(getString(R.string.Modify_name), getString(R.string.onoff_Please_input_user_name), SmartHomeUtils.getUserName(), (dialog, dialogView) -> {
            String nick_name = ((ClearEditText) dialogView.findViewById(R.id.edit0)).getText().toString();
            // Passing null for the icon makes changeUserInfo send only the nickname; an empty
            // entry falls through to the "user name must not be empty" tip.
            changeUserInfo(nick_name, null);
        });
    }

    /**
     * 通过阿里SDK修改用户信息的接口
     *
     * @param nickName 昵称
     * @param iconUrl  头像链接
     */
    private void changeUserInfo(String nickName, String iconUrl) {
        // Sends one profile change to /iotx/account/modifyAccount. A non-empty nickName wins, so
        // only one of nickname or avatar URL is sent per call; ChangeUserIconRunnable passes "" as
        // the nickname to select the avatar branch.
        IoTCredentialData ioTCredentialData = null;
        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(BaseApplication.getMyApplication());
        if (ioTCredentialManage != null) {
            ioTCredentialData = ioTCredentialManage.getIoTCredential();
        }
        // Without an IoT credential there is no identity id for the request body, so the call
        // stops with an error tip before any HUD is shown.
        if (ioTCredentialData == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
            return;
        }

        // connectionMap becomes request.accountMetaV2; the body sent is {"request": {"identityId":
        // ..., "accountMetaV2": {nickName or avatarUrl, appKey, email?, phone?}}}.
        Map<String, Object> connectionMap = new HashMap<>();
        // Both arguments empty: the error tip is shown and no request is made, so the HUD is never
        // opened.
        if (!TextUtils.isEmpty(nickName)) {
            connectionMap.put("nickName", nickName);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            connectionMap.put("avatarUrl", iconUrl);
        } else {
            SmartHomeUtils.shortErrTips(getString(R.string.usrname_not_empty));
            return;
        }
        // App key is looked up by the adapter under the "china_production" name and sent with
        // every modification.
        connectionMap.put("appKey", APIGatewayHttpAdapterImpl.getAppKey(BaseApplication.getMyApplication(), "china_production"));
        // Email and phone already on the account are sent along with the change; when either is
        // missing its row is hidden here, matching what MSG_INIT_USERINFO does.
        if (userInfo != null) {
            String userEmail = userInfo.userEmail;
            if (!TextUtils.isEmpty(userEmail)) {
                connectionMap.put("email", userEmail);
            } else {
                btnEmail.setVisibility(View.GONE);
            }
            String userPhone = userInfo.userPhone;
            if (!TextUtils.isEmpty(userPhone)) {
                connectionMap.put("phone", userPhone);
            } else {
                btnPhoneNumber.setVisibility(View.GONE);
            }
        }
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("identityId", ioTCredentialData.identity);
        map.put("accountMetaV2", connectionMap);
        paramsMap.put("request", map);
        // Built with API version 1.0.5 and iotAuth over HTTPS; queryIdentityList uses 1.0.4 for
        // the read side.
        final IoTRequest request = new IoTRequestBuilder().setPath("/iotx/account/modifyAccount")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.5")
                .setAuthType("iotAuth")
                .setParams(paramsMap)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        showHUDProgress();
        // Copies used inside the callback, which runs after this method has returned.
        final String finalNickName = nickName;
        final String finalIconUrl = iconUrl;
        // The HUD opened above is closed only by MSG_INIT_USERINFO, so every outcome below sends
        // that message.
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                // The error tip is posted through mHandler so it is shown from the handler's
                // looper.
                mHandler.sendEmptyMessage(MSG_INIT_USERINFO);
                mHandler.post(() -> SmartHomeUtils.shortInfoTips(getString(R.string.operator_error)));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Any code other than 200 counts as failure; an empty localized message falls back
                // to the generic operation-error text before aliErrCodeToast shows it.
                if (ioTResponse.getCode() != 200) {
                    String errMsg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = getString(R.string.operator_error);
                    }
                    mHandler.sendEmptyMessage(MSG_INIT_USERINFO);
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errMsg, UserInfoActivity.this);
                } else {
                    // Success updates the local snapshot first so the UI reflects the change even
                    // before the server is queried again.
                    if (!TextUtils.isEmpty(finalNickName)) {
                        userInfo.userNick = finalNickName;
                    }
                    if (!TextUtils.isEmpty(finalIconUrl)) {
                        userInfo.userAvatarUrl = finalIconUrl;
                    }
                    // Refreshes the login session so later LoginBusiness.getUserInfo calls carry
                    // the new data; its outcome is only logged.
                    LoginBusiness.refreshSession(true, new IRefreshSessionCallback() {
                        @Override
                        public void onRefreshSuccess() {
                            BaseApplication.getMyApplication().getLogger().i("刷新Session成功");
                        }

                        @Override
                        public void onRefreshFailed() {
                            BaseApplication.getMyApplication().getLogger().i("刷新Session失败");
                        }
                    });
                    // Re-reads the avatar from the server; its answer comes back as
                    // MSG_SET_HEADER_PHOTO.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            queryIdentityList();
                        }
                    });
                    // The 300 ms delay gives the re-query and session refresh time to start before
                    // the HUD closes and the text fields are redrawn.
                    mHandler.sendEmptyMessageDelayed(MSG_INIT_USERINFO, 300);
                }
            }
        });
    }

    /**
     * Asks /iotx/account/queryIdentityList for the current identity and copies its avatarUrl into
     * userInfo. Without a credential an empty identityIds list is sent, and the response loop
     * below is skipped because the credential is read again there.
     */
    private void queryIdentityList() {
        IoTCredentialData ioTCredentialData = null;
        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(BaseApplication.getMyApplication());
        if (ioTCredentialManage != null) {
            ioTCredentialData = ioTCredentialManage.getIoTCredential();
        }
        Map<String, Object> map = new HashMap<>();
        ArrayList arrayList = new ArrayList();
        if (ioTCredentialData != null) {
            arrayList.add(ioTCredentialData.identity);
        }
        map.put("identityIds", arrayList);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("request", map);

        IoTRequest request = new IoTRequestBuilder().setPath("/iotx/account/queryIdentityList")
                // 配置HTTPS请求
                .setScheme(Scheme.HTTPS)
                // 配置API版本号
                .setApiVersion("1.0.4")
                // 配置OpenApi认证方式为IoT Auth
                .setAuthType("iotAuth")
                // 配置请求参数
                .setParams(paramsMap)
                .build();
        IoTAPIClientFactory ioTAPIClientFactory = new IoTAPIClientFactory();
        IoTAPIClient ioTAPIClient = ioTAPIClientFactory.getClient();
        // Network failures and non-200 codes are only logged; the avatar view keeps its current
        // image.
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                try {
                    if (ioTResponse.getCode() != 200) {
                        BaseApplication.getMyApplication().getLogger().e("获取头像url失败 code:" + ioTResponse.getCode());
                    } else {
                        // The response data is expected to be a JSON array of identity objects; a
                        // parse error drops into the catch and is logged.
                        String dataStr = ioTResponse.getData().toString();
                        BaseApplication.getMyApplication().getLogger().d("data:" + dataStr);
                        JSONArray jsonArray = new JSONArray(dataStr);
                        IoTCredentialData ioTCredentialData = null;
                        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(BaseApplication.getMyApplication());
                        if (ioTCredentialManage != null) {
                            ioTCredentialData = ioTCredentialManage.getIoTCredential();
                        }
                        // The credential is fetched again so the response can be matched against
                        // the identity asked for.
                        if (ioTCredentialData != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String identityId = jsonObject.getString("identityId");
                                BaseApplication.getMyApplication().getLogger().d("my identityId:" + ioTCredentialData.identity);
                                BaseApplication.getMyApplication().getLogger().d("read identityId:" + identityId);
                                // Only the entry whose identityId equals ours is used, and the
                                // loop stops after the first match.
                                if (ioTCredentialData.identity.equals(identityId)) {
                                    // An entry without avatarUrl leaves userInfo's URL unchanged,
                                    // but MSG_SET_HEADER_PHOTO is still sent and redraws only if
                                    // that URL differs from currentIconUrl.
                                    if (jsonArray.getJSONObject(i).has("avatarUrl")) {
                                        String url = jsonArray.getJSONObject(i).getString("avatarUrl");/// 头像
                                        BaseApplication.getMyApplication().getLogger().d(url);
                                        userInfo.userAvatarUrl = url;
                                    }
                                    mHandler.sendEmptyMessage(MSG_SET_HEADER_PHOTO);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }

    /**
     * Buttons in the avatar dialog carry their Dialog as the view tag (set in
     * showSetHeadPicDialog), so any of them can close it through this helper.
     */
    private void dismissDialog(View view) {
        Object object = view.getTag();
        if (object instanceof Dialog) {
            Dialog dialog = (Dialog) object;
            dialog.dismiss();
        }
    }

    /**
     * 选择本地图片
     */
    final void choosePhoto() {
        // Opens the system picker on external images; the chosen URI comes back in data.getData()
        // under GALLERY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        // Chooses where the camera writes the photo, depending on the platform level, and starts
        // capture under CAMERA_REQUEST_CODE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //create a file to save the image
        tempPhotoPath = SmartHomeSave.getSmarthomePhotoPath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        File photoFile = new File(tempPhotoPath);
        // API 29 and up stores the photo through MediaStore; tempPhotoPath keeps its timestamp
        // value but the crop uses imageUri when it is set.
        if (Build.VERSION.SDK_INT >= 29) {
            imageUri = createImageUri();
        } else if (Build.VERSION.SDK_INT >= 24) {
            FileStorage fileStorage = new FileStorage();
            File file = fileStorage.createIconFile();
            tempPhotoPath = file.getPath();
            // The authority must match the FileProvider declared for Constant.PACKAGE_NAME +
            // ".fileProvider", and tempPhotoPath is moved to the file FileStorage created.
            imageUri = FileProvider.getUriForFile(this, Constant.PACKAGE_NAME + ".fileProvider", file);
        } else {
            // Below API 24 a plain file URI on the timestamp path is accepted by the camera.
            imageUri = Uri.fromFile(photoFile);
        }
        //set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Inserts an empty JPEG row into shared images and returns its URI, which may be null if the
     * insert fails; onActivityResult then falls back to tempPhotoPath.
     */
    private Uri createImageUri() {
        ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds as a string.
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis() + "");
        if (Build.VERSION.SDK_INT >= 29) {
            // RELATIVE_PATH is a column only from API 29, so it is set only there, putting the
            // file under Pictures/preventpro.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/preventpro");
        }
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
        // The row is created before the camera runs, so the camera writes its output into this
        // entry.
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 显示设置头像方式窗体
     */
    private void showSetHeadPicDialog() {
        // Bottom sheet with camera, gallery and cancel buttons; the back key closes it, touches
        // outside do not.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_set_head_pic_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog_set_head_pic);
        dialog.setContentView(view);
        dialog.setCancelable(true);// 允许返回键关闭弹窗
        dialog.setCanceledOnTouchOutside(false); //设置外部空白处不可以触摸关闭弹窗

        Button btnPhoneTakePhoto = (Button) view.findViewById(R.id.btn_phone_takephoto);
        Button btnLocalPhoto = (Button) view.findViewById(R.id.btn_local_photo);
        Button btnCancel = (Button) view.findViewById(R.id.set_head_pic_dialog_btn_cancel);

        // Each button carries the dialog in its tag so mOnClickListener can dismiss it without a
        // field.
        btnPhoneTakePhoto.setTag(dialog);
        btnLocalPhoto.setTag(dialog);
        btnCancel.setTag(dialog);

        btnPhoneTakePhoto.setOnClickListener(mOnClickListener);
        btnLocalPhoto.setOnClickListener(mOnClickListener);
        btnCancel.setOnClickListener(mOnClickListener);

        // Window attributes are adjusted after show so the dialog's window already exists when
        // they are changed.
        dialog.show();

        // 设置显示窗体位置为底部
        Window dialogWindow = dialog.getWindow();
        // Dialog pinned to the bottom edge; zeroed decor padding with MATCH_PARENT width lets it
        // span the full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * mDestinationUri must be assigned before this call; every caller in onActivityResult sets it
     * to header.jpg first.
     */
    private void startCropActivity(@NonNull Uri uri) {
        // A 1:1 aspect ratio forces a square avatar; the result comes back to onActivityResult as
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withTargetActivity(WeiChatCropActivity.class)
                .withAspectRatio(1f, 1f)
                .start(UserInfoActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE://来自相机
                    // Camera case prefers the URI the camera was given; a null imageUri falls back
                    // to tempPhotoPath, and if that is empty too only an error tip is shown.
                    if (imageUri != null) {
                        // 原始路径
                        uri = imageUri;
                        // 压缩后路径
                        mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "header.jpg"));
                        startCropActivity(uri);
                    } else {
                        if (!TextUtils.isEmpty(tempPhotoPath)) {
                            // 原始路径
                            uri = Uri.fromFile(new File(tempPhotoPath));
                            // 压缩后路径
                            mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "header.jpg"));
                            startCropActivity(uri);
                        } else {
                            SmartHomeUtils.shortInfoTips(getString(R.string.crop_photo_err));
                        }
                    }
                    break;
                case GALLERY_REQUEST_CODE://来自相册
                    // A cancelled or empty pick yields no data or no URI, so no crop is started.
                    if (data == null) {
                        break;
                    }
                    if (data.getData() != null) {
                        mDestinationUri = Uri.fromFile(new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "header.jpg"));
                        startCropActivity(data.getData());
                    } else {
                        SmartHomeUtils.shortInfoTips(getString(R.string.crop_photo_err));
                    }
                    break;

                // The crop request code is handled as crop completion. The cropped image is read from
                // the fixed header.jpg path, not from data.
                case UCrop.REQUEST_CROP://裁剪完成
                    mHandler.sendEmptyMessage(MSG_REST_UPLOAD_HEADER_PHOTO);
                    break;
                default:
                    break;
            }
        }
        // The base class still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the Luban compress listener on finish as well as in onDestroy.
     */
    @Override
    public void finish() {
        Luban.with(this)
                .setCompressListener(null);
        super.finish();
    }

    /**
     * Click handler shared by the avatar dialog and the logout dialog; each branch matches one of
     * their button ids.
     */
    private View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        if (id == R.id.btn_phone_takephoto) {//拍摄
            dismissDialog(v);
            // Capture needs read and write storage plus camera; the photo is taken only after all
            // are granted, and denial is passed to PermissionDenied.
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionList) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.Permission_is_granted));
                    takePhoto();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionList) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.Permission_denied));
                    PermissionDenied(permissionList);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA);
        } else if (id == R.id.btn_local_photo) {//本地相册
            dismissDialog(v);
            // Gallery picking asks only for the two storage permissions.
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionList) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.Permission_is_granted));
                    choosePhoto();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionList) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.Permission_denied));
                    PermissionDenied(permissionList);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.set_head_pic_dialog_btn_cancel) {//取消
            dismissDialog(v);
        } else if (id == R.id.exit_account_dialog_btn_cancel) {//取消退出账号
            Object exitObj = v.getTag();
            if (exitObj != null && exitObj instanceof Dialog) {
                Dialog dialog = (Dialog) exitObj;
                dialog.dismiss();
            }
        } else if (id == R.id.exit_account_dialog_btn_confirm) {//操作dialog中的"确定"按钮
            Object okObj = v.getTag();
            if (okObj != null && okObj instanceof Dialog) {
                Dialog dialog = (Dialog) okObj;
                dialog.dismiss();
            }
            // The HUD stays up until one of the logout callbacks closes it.
            showHUDProgress();
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    // Logout callbacks are not assumed to be on the main thread, so closing the
                    // HUD is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissHUMProgress();
                        }
                    });
                    // SmartHomeUtils.unLogin runs after a successful logout and is given this
                    // activity.
                    SmartHomeUtils.unLogin(UserInfoActivity.this);
                }

                @Override
                public void onLogoutFailed(int i, String s) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissHUMProgress();
                        }
                    });
                    // Failure tip is the localized message with the SDK's error text appended.
                    SmartHomeUtils.shortInfoTips(UserInfoActivity.this.getString(R.string.account_logout_failed) + s);
                }
            });
        }
    };

    /**
     * 按下时缩小图片,松开后恢复
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false leaves the event unconsumed, so the normal click still fires.
        return false;
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so it
     * is bound to the main looper and its handlers may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each case handles one MSG_ code; results from background callbacks reach the UI only
            // through here.
            switch (msg.what) {
                case MSG_RESET_NICK_NAME_SUCCEED:
                    SmartHomeUtils.shortSucceedTips(getString(R.string.toast_reset_nick_name_succeed));
                    break;
                case MSG_RESET_NICK_NAME_FAIL:
                    // Failure text is read from the "str" key of the message bundle; an empty
                    // string falls back to the default message.
                    String fail_msg = msg.getData().getString("str");
                    if (TextUtils.isEmpty(fail_msg)) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.reset_nick_name_fail));
                    } else {
                        SmartHomeUtils.shortInfoTips(fail_msg);
                    }
                    break;
                case MSG_RESET_GENDER_FAIL:
                    String fail_msg_gender = msg.getData().getString("str");
                    SmartHomeUtils.shortInfoTips(fail_msg_gender);
                    break;
                case MSG_RESET_GENDER_SUCCEED:
                    SmartHomeUtils.shortSucceedTips(getString(R.string.reset_gender_succeed));
                    break;
                // Reached after cropping: header.jpg holds the cropped image; if it is missing
                // nothing happens.
                case MSG_REST_UPLOAD_HEADER_PHOTO:// 压缩本地的头像图片后上传
                    File file = new File(SmartHomeSave.getSmarthomePhotoPath() + File.separator + "header.jpg");
                    if (file.exists()) {
                        // Compression reports through this listener; only onSuccess acts, and
                        // errors are ignored.
                        OnCompressListener photoCompressListener = new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Decoding checks that the compressed file is a readable image
                                // before upload; a null bitmap is only logged and no HUD is shown.
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                if (bitmap != null) {
                                    showHUDProgress();
                                    // Upload runs on a new thread; UploadPhotoRunnable posts the
                                    // result back to the main looper.
                                    new Thread(new UploadPhotoRunnable(UserInfoActivity.this, file)).start();
                                } else {
                                    BaseApplication.getMyApplication().getLogger().e("bitmap is null!");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        };
                        UsefullUtill.photoCompress(UserInfoActivity.this, file, photoCompressListener);
                    }
                    break;
                case MSG_RESET_HEAD_PHOTO_SUCCEED:// 重设头像成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.reset_head_photo_succeed));
                    // After a success tip the avatar view is refreshed from userInfo.
                    mHandler.sendEmptyMessage(MSG_SET_HEADER_PHOTO);
                    break;
                case MSG_SET_HEADER_PHOTO:// 设置头像
                    String new_url = userInfo.userAvatarUrl;
                    // Loads only a non-empty URL that differs from the last one shown, e.g. the
                    // same URL twice in a row is loaded once.
                    if (!TextUtils.isEmpty(new_url) && !currentIconUrl.equals(new_url)) {
                        currentIconUrl = new_url;
                        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgHead, userInfo.userAvatarUrl, R.drawable.main_right_image_head, true, true);
                    }
                    break;
                case MSG_RESETHEAD_PHOTO_FAIL:
                    if (msg.obj != null) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.reset_head_photo_fail) + ":" + msg.obj.toString());
                    } else {
                        SmartHomeUtils.shortInfoTips(getString(R.string.reset_head_photo_fail) + "!");
                    }
                    break;
                case MSG_RESET_BIRTHDAY_SUCCEED:
                    SmartHomeUtils.shortSucceedTips(getString(R.string.reset_birthday_succeed));
                    break;
                case MSG_RESET_BIRTHDAY_FAIL:
                    if (msg.obj != null) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.reset_birthday_fail) + ":" + msg.obj.toString());
                    } else {
                        SmartHomeUtils.shortInfoTips(getString(R.string.reset_birthday_fail) + "!");
                    }
                    break;
                case MSG_INIT_USERINFO:
                    // Closes the HUD for every profile request outcome and redraws the text rows
                    // from userInfo.
                    dismissHUMProgress();
                    if (userInfo != null) {
                        // 初始化头像
                        if (!TextUtils.isEmpty(currentIconUrl)) {
                            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgHead, currentIconUrl, R.drawable.icon_heysmart_user, true, true);
                        }
                        // 初始化昵称
                        String nickName = SmartHomeUtils.getUserName();
                        if (!TextUtils.isEmpty(nickName)) {
                            txtNickNameInfo.setText(nickName);
                        }
                        //初始化用户账户
                        String user_Id = userInfo.userId;
                        if (!TextUtils.isEmpty(user_Id)) {
                            txtAccountInfo.setText(user_Id);
                        }

                        //初始化邮箱
                        String email = userInfo.userEmail;
                        if (!TextUtils.isEmpty(email)) {
                            btnEmail.setVisibility(View.VISIBLE);
                            lineAboveEmail.setVisibility(View.VISIBLE);

                            String show_email = email;
                            // Masks the local part of the email; an address without "@" is shown
                            // unchanged.
                            if (email.contains("@")) {
                                int last_index = email.lastIndexOf("@");
                                if (last_index <= 3) {
                                    String[] email_str = email.split("@");
                                    show_email = "";
                                    for (int i = 0; i < email_str.length; i++) {
                                        show_email += email_str[i];
                                        if (i == 0) {
                                            show_email += "***@";
                                        }
                                    }
                                } else {
                                    show_email = show_email.replace(show_email.substring(3, last_index), "***");
                                }
                            }
                            txtEmailInfo.setText(show_email);
                        } else {
                            btnEmail.setVisibility(View.GONE);
                            lineAboveEmail.setVisibility(View.GONE);
                        }

                        //初始化手机号
                        String phoneNum = userInfo.userPhone;

                        if (!TextUtils.isEmpty(phoneNum)) {
                            btnPhoneNumber.setVisibility(View.VISIBLE);
                            lineAbovePhoneNumber.setVisibility(View.VISIBLE);

                            String show_phone = phoneNum;
                            // Numbers longer than 7 digits keep the first 3 and last 4:
                            // "13812345678" becomes "138***5678"; 7 digits or fewer are shown in
                            // full.
                            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 7) {
                                show_phone = phoneNum.substring(0, 3) + "***" + phoneNum.substring(phoneNum.length() - 4);
                            }
                            txtPhoneNumberInfo.setText(show_phone);
                        } else {
                            btnPhoneNumber.setVisibility(View.GONE);
                            lineAbovePhoneNumber.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Gender code "1" shows male, "2" female, and anything else clears the field.
                case MSG_GET_GENDER_SUCCEED:
                    if (msg.obj != null) {
                        String gender = msg.obj.toString();
                        if ("1".equals(gender)) {
                            txtGenderInfo.setText(R.string.txt_gender_male);
                        } else if ("2".equals(gender)) {
                            txtGenderInfo.setText(R.string.txt_gender_female);
                        } else {
                            txtGenderInfo.setText("");
                        }
                    }
                    break;
                // Any non-null payload replaces the timezone row's value text with its string
                // form.
                case MSG_GET_BIRTHDAY_SUCCEED:
                    if (msg.obj != null) {
                        txtBirthdayInfo.setText(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    /**
     * 上传头像图片的线程
     */
    private static class UploadPhotoRunnable implements Runnable {
        /**
         * Weak references let the activity be collected while the upload thread runs.
         */
        private WeakReference<UserInfoActivity> userInfoActivity;
        private File file;

        public UploadPhotoRunnable(UserInfoActivity activity, File file) {
            this.userInfoActivity = new WeakReference<>(activity);
            this.file = file;
        }

        @Override
        public void run() {
            // Blocking upload that returns the hosted image URL; an empty result is handled as
            // failure in ChangeUserIconRunnable.
            String iconUrl = HttpManage.getInstance().uploadPhoto(file);
            BaseApplication.getMyApplication().getLogger().d("url:" + iconUrl);
            // Passes the activity on as it is now; if it was already collected, get() is null and
            // the next runnable's exception is caught and logged.
            new Handler(Looper.getMainLooper()).post(new ChangeUserIconRunnable(userInfoActivity.get(), iconUrl));
        }
    }

    /**
     * 将上传后的头像链接更新到用户信息的线程
     */
    private static class ChangeUserIconRunnable implements Runnable {
        private WeakReference<UserInfoActivity> userInfoActivity;
        private String iconUrl;

        public ChangeUserIconRunnable(UserInfoActivity activity, String iconUrl) {
            this.userInfoActivity = new WeakReference<>(activity);
            this.iconUrl = iconUrl;
        }

        /**
         * Runs on the main looper after the upload, closes the HUD, and either reports failure or
         * hands the URL to changeUserInfo.
         */
        @Override
        public void run() {
            try {
                userInfoActivity.get().dismissHUMProgress();
                if (TextUtils.isEmpty(iconUrl)) {
                    // An empty URL from the upload is shown as a head-photo failure without a
                    // reason, so the tip ends with "!".
                    userInfoActivity.get().mHandler.sendEmptyMessage(MSG_RESETHEAD_PHOTO_FAIL);
                    return;
                }
                // The empty nickname makes changeUserInfo send only avatarUrl; it shows its own
                // HUD again for the modifyAccount call.
                userInfoActivity.get().changeUserInfo("", iconUrl);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 显示确定退出当前账号的弹窗
     */
    private void showExitAccoutDialog() {
        // Confirm dialog for logout; both buttons carry the dialog in their tags and share
        // mOnClickListener, which dismisses it and, on confirm, logs out.
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.layout_exit_account_dialog, null);
        Button btnExit = (Button) contentView.findViewById(R.id.exit_account_dialog_btn_confirm);
        Button btnCancel = (Button) contentView.findViewById(R.id.exit_account_dialog_btn_cancel);
        Dialog dialog = new Dialog(this, R.style.dialog_exit_account);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        btnCancel.setTag(dialog);
        btnExit.setTag(dialog);

        btnCancel.setOnClickListener(mOnClickListener);
        btnExit.setOnClickListener(mOnClickListener);
        // Back key may close the dialog, but a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
