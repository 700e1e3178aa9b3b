/*
 * Shows the about screen. onCreate binds the views, styles the title bar and turns the agreement
 * line into two tappable links, and onResume fills in the version text. Taps reach onViewClicked
 * through the binder's listeners. The agreement links open ProblemActivity with a page key, and
 * mSpanClicked stops the same tap from also opening a page through the view's own click. Sharing
 * first asks for storage permissions, then renders a QR image asynchronously and shares a saved
 * copy of it. registerVirtualDevice and bindVirturalToUser chain two IoT API calls, and the second
 * is sent only after the first returns a device.
 */
package com.calrezo.commonlibrary.activity.about;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.imageview.AwesomeQRCode;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity {


    @BindView(R.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R.id.title_tv_Right)
    TextView titleTvRight;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.txt_about_app_name)
    TextView txtAboutAppName;
    @BindView(R.id.txt_app_version)
    TextView txtAppVersion;
    @BindView(R.id.txt_check_app_version)
    TextView txtCheckAppVersion;
    @BindView(R.id.txt_use_policy)
    TextView txtUsePolicy;
    @BindView(R.id.txt_share_app)
    TextView txtShareApp;
    @BindView(R.id.txt_update_log)
    TextView txtUpdateLog;
    @BindView(R.id.txt_copyright)
    TextView txtCopyright;
    @BindView(R.id.txt_service_agreement)
    TextView txtServiceAgreement;

    /**
     * Created along with the activity, so it is tied to the main thread's looper; the IoT
     * callbacks post their Toasts through it so they are shown on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Set when a link in txtServiceAgreement handled the tap, so the view's own click is skipped.
     */
    private boolean mSpanClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_about);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(AboutActivity.this, 50);

        //设置标题
        titleBarTitle.setText(getString(R.string.about));
        // Visibility depends on the running package name. One package shows the share entry,
        // another hides it and leaves the app name's space blank, and any other package keeps the
        // layout's own settings.
        if (BaseApplication.getMyApplication().getPackageName().equals("com.calrezo.heySmartHome")) {
            txtShareApp.setVisibility(View.VISIBLE);
        } else {
            if (BaseApplication.getMyApplication().getPackageName().equals("com.yunzhisheng.heySmartHome")) {
                txtShareApp.setVisibility(View.GONE);
                txtAboutAppName.setVisibility(View.INVISIBLE);
            }

        }

        txtServiceAgreement.setVisibility(View.VISIBLE);

        //高亮
        String string1 = BaseApplication.getMyApplication().obtainString(R.string.txt_calrezo_service_agreement);
        String string2 = BaseApplication.getMyApplication().obtainString(R.string.txt_calrezo_privacy_policy);
        // The text is the service agreement, a connector and the privacy policy, so the first link
        // starts at 0 and the second ends at s.length(). For example, lengths 4, 1 and 4 give s a
        // length of 9, a first span over [0, 4) and a second over [5, 9).
        String s = string1 + BaseApplication.getMyApplication().obtainString(R.string.txt_and) + string2;
        SpannableString str = new SpannableString(s);
        // Opens the service agreement page. Setting mSpanClicked before opening lets onViewClicked
        // skip the view click that the same tap can also produce.
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle mBundleProblem = new Bundle();
                mBundleProblem.putString("WEBVIEW_URL", "service_agreement");
                mSpanClicked = true;
                openActivity(ProblemActivity.class, mBundleProblem);
            }

            // Draws the link in the chart colour with no underline; without this override the span
            // would use the default link colour and underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.metrting_chart_bg_color1));
                ds.setUnderlineText(false);
            }
        };
        str.setSpan(c, 0, string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same as the first link, but it opens the privacy policy page.
        ClickableSpan c1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle mBundleProblem = new Bundle();
                mBundleProblem.putString("WEBVIEW_URL", "privacy_policy");
                mSpanClicked = true;
                openActivity(ProblemActivity.class, mBundleProblem);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.metrting_chart_bg_color1));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE would let the span grow over text appended at its end; the
        // range already ends at s.length().
        str.setSpan(c1, s.length() - string2.length(), s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        txtServiceAgreement.setText(str);

        // LinkMovementMethod routes taps inside the text to the ClickableSpans; without it the
        // spans are drawn but never receive clicks.
        txtServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        titleBarTitle.setTextSize(15);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        // Shrinks the back arrow to 95% while it is pressed and restores full size on release or
        // cancel.
        titleBarReturn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        titleBarReturn.setScaleX(0.95f);
                        titleBarReturn.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        titleBarReturn.setScaleX(1.0f);
                        titleBarReturn.setScaleY(1.0f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set by the
                // binder still fires and onViewClicked finishes the activity.
                return false;
            }
        });
        // Hidden here, so the version-check branch of onViewClicked can only be reached if this
        // view is made visible again.
        txtCheckAppVersion.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        // Set on every resume rather than once in onCreate. In a debug build the text is the
        // version label, then the version string, then "-debug".
        super.onResume();
        //设置版本号码
        txtAppVersion.setText(getString(R.string.title_app_version) + SmartHomeUtils.getVersion() + (BaseApplication.isApkInDebug(BaseApplication.getMyApplication()) ? "-debug" : ""));
    }

    /**
     * Receives taps from all seven listed views through the binder's listeners; ids without a
     * branch fall through and do nothing.
     */
    @OnClick({R.id.title_bar_return, R.id.txt_check_app_version, R.id.txt_use_policy, R.id.txt_share_app, R.id.txt_update_log, R.id.txt_copyright, R.id.txt_service_agreement})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_return) {
            //退出
            finish();
        } else if (id == R.id.txt_check_app_version) {
            //注册虚拟设备
            registerVirtualDevice("PRODUCT_KEY_PLACEHOLDER");
        } else if (id == R.id.txt_share_app) {
            // Sharing saves the QR image to storage, so showShare runs only from onGranted; a
            // denial passes the refused permissions to PermissionDenied.
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionList) {
                    showShare();
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionList) {
                    PermissionDenied(permissionList);
                }
            }, PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.txt_service_agreement) {
            // A tap on a link has already opened a page and set the flag. Clearing the flag and
            // returning here avoids opening the agreement a second time and leaves the flag ready
            // for the next tap, while taps outside the links open the service agreement page.
            if (mSpanClicked) {
                mSpanClicked = false;
                return;
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("WEBVIEW_URL", "service_agreement");
            openActivity(ProblemActivity.class, mBundle);
        }
        // txt_use_policy, txt_update_log 和 txt_copyright 不做处理
    }


    /**
     * Sends a register request for the given product key. On an HTTP 200 response whose data is a
     * JSONObject, it reads deviceName and productKey and passes them to bindVirturalToUser.
     */
    private void registerVirtualDevice(String productKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/virtual/register")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params).build();

        // 执行请求
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // 请求失败, 做失败逻辑处理
                ALog.d("about", "onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                // 获取请求返回的 http 状态码, 200 为成功
                final int code = ioTResponse.getCode();

                // 获取请求返回的状态信息
                final String localizeMsg = ioTResponse.getLocalizedMsg();

                // 服务端返回的 http 状态码不是200,  按错误逻辑处理
                if (code != 200) {
                    // The Toast is posted to mHandler so it is shown on the main thread, whatever
                    // thread the callback runs on.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AboutActivity.this, localizeMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // 读取虚拟设备的 deviceName 和 productKey, 并绑定到当前用户
                Object object = ioTResponse.getData();
                // Data that is not a JSONObject ends the chain silently. A missing key makes
                // getString throw JSONException, which is only printed, so no bind request is
                // sent.
                if (object != null && object instanceof JSONObject) {
                    try {
                        String deviceName = ((JSONObject) object).getString("deviceName");
                        String productKey = ((JSONObject) object).getString("productKey");
                        bindVirturalToUser(productKey, deviceName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * Binds the registered virtual device to the current user. Only a non-200 code is reported to
     * the user; success and request failure give no visible feedback.
     */
    private void bindVirturalToUser(String productKey, String deviceName) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/virtual/binduser")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params).build();

        // 执行请求
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // 请求失败, 做失败逻辑处理
                ALog.d("about", "onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                // 获取请求返回的 http 状态码, 200 为成功
                final int code = ioTResponse.getCode();

                // 获取请求返回的状态信息
                final String localizeMsg = ioTResponse.getLocalizedMsg();

                // 服务端返回的 http 状态码不是200,  按错误逻辑处理
                if (code != 200) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AboutActivity.this, localizeMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
            }
        });
    }


    /**
     * Renders an 800-pixel QR code with a 20-pixel margin and the personal logo, asynchronously.
     * On success it shows the code in imageIcon, saves it and shares the saved file.
     */
    private void showShare() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.personal_logo);
        AwesomeQRCode.Renderer renderer = new AwesomeQRCode.Renderer();
        renderer.contents("https://smarthome.example/miscellaneous/heySmartHome.html").size(800).margin(20)
                .logo(logo).dotScale(1.0f).renderAsync(new AwesomeQRCode.Callback() {
            @Override
            public void onRendered(final AwesomeQRCode.Renderer renderer, final Bitmap bitmap) {
                // runOnUiThread puts the ImageView update and the share call on the main thread,
                // which views require.
                runOnUiThread(
                        () -> {
                            imageIcon.setImageBitmap(bitmap);
                            // 保存到本地并将本地文件路径传递过去
                            String path = UsefullUtill.saveBitmap(BaseApplication.getMyApplication(), bitmap);
                            Uri imageUri = null;
                            // If saveBitmap returns no path, new File(null) throws
                            // NullPointerException. That, like any failure while sharing, is
                            // caught and logged, so no share sheet appears but the QR code stays
                            // visible in imageIcon.
                            try {
                                imageUri = Uri.fromFile(new File(path));
                                UsefullUtill.shareImg(AboutActivity.this, getString(R.string.SmartHone_app_one_is_enough), "", "", imageUri);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        });
            }

            @Override
            public void onError(AwesomeQRCode.Renderer renderer, Exception e) {
                // A render failure only prints its stack trace; the user sees nothing.
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows a short tip with the version-check text, then asks the application object to check the
     * app version.
     */
    public void checkOreo() {
        SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), getString(R.string.txt_check_app_version), 3, null);
        BaseApplication.getMyApplication().checkAppVersion();
    }
}
