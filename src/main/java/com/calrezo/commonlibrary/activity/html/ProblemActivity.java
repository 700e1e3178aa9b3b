/*
 * Shows one of several help, policy or sign-in pages in a WebView, chosen by the WEBVIEW_URL
 * string extra of the launching Intent. onCreate reads the extras and sets the title bar for that
 * key, then calls initWebView. initWebView installs a client that shows a progress HUD per page
 * and answers requests outside a fixed host list with an empty response, then picks the page from
 * the key, the device language and the app package name. For the authorize-page key a second
 * client watches redirects for a code= parameter, returns it as the activity result, sends it to
 * an account-binding API and finishes. The back key and the title bar back button step back
 * through WebView history before closing.
 */
package com.calrezo.commonlibrary.activity.html;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Map;

public class ProblemActivity extends BaseActivity {
    /**
     * These fields are filled by ProblemActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate; they are null before that call and again after unbind.
     */
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_tv_Right)
    TextView titleTvRight;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.web_common_problem)
    WebView webView;
    private int deviceType;
    private int iconNumber;
    /**
     * The initial value is always replaced in onCreate by the WEBVIEW_URL extra, so it does not
     * act as a default.
     */
    private String webViewName = "FAQ";
    /**
     * Written only by isTokenUrl as a side effect of matching a redirect URL, then read right
     * after by the redirect handler in initWebView.
     */
    private String mAuthCode;

    /**
     * Used as the result code passed to setResult together with the AuthCode extra.
     */
    private int RESULT_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_problem);
        // Must come after setContentView, because the binding looks views up in the window decor
        // view; every title bar and WebView call below depends on it.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,50);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        webViewName = intent.getStringExtra("WEBVIEW_URL");
        deviceType = intent.getIntExtra("type", 0);
        iconNumber = intent.getIntExtra("icon_number", 0);

        // Only the title is chosen here; the page itself is chosen in initWebView from the same
        // key. A key not listed here leaves the title text as the layout sets it.
        switch (webViewName) {
            case "FAQ":
                titleBarTitle.setText(getString(R.string.Common_problem));
                break;
            case "ProductManuals":
                //产品手册
                titleBarTitle.setText(getString(R.string.Product_manual));
                break;
            case "UpDateLog":
                titleBarTitle.setText(getString(R.string.Version_is_introduced));
                break;
            case "service_agreement":
                titleBarTitle.setText(getString(R.string.title_calrezo_service_agreement));
                break;
            case "privacy_policy":
                titleBarTitle.setText(getString(R.string.title_calrezo_privacy_policy));
                break;
            case "Tmallgenie":
                titleBarTitle.setText("天猫精灵");
                break;
            case "offline_detail":
                // This key hides the whole title bar instead of setting a title, so the page fills
                // the screen.
                titleBar.setVisibility(View.GONE);
                break;
            case "Echo":
                titleBarTitle.setText("Echo");
                break;
            case "notice_for_use":
                titleBarTitle.setText(getString(R.string.title_notice_for_use));
                break;
        }
        initWebView();

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        // The listener only shrinks the back icon to 95% on press and restores it on release or
        // cancel. Returning false in every case leaves the touch unconsumed, so the click still
        // reaches onViewClicked through the binding.
        titleBarReturn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        titleBarReturn.setScaleX(0.95f);
                        titleBarReturn.setScaleY(0.95f);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        titleBarReturn.setScaleX(1);
                        titleBarReturn.setScaleY(1);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The HUD shown here is dismissed in onPageFinished, so one is visible for each
                // page load in progress.
                showHUDProgress(getString(R.string.loading));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissHUMProgress();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (isKnownHost(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                BaseApplication.getMyApplication().getLogger().e("url:"+url);
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                String url = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri uri = request.getUrl();
                    if (uri == null) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    url = uri.toString().toLowerCase();
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
                if (isKnownHost(url)) {
                    return super.shouldInterceptRequest(view, request);
                }
                BaseApplication.getMyApplication().getLogger().e("url:"+url);
                return new WebResourceResponse(null, null, null);
            }
        });

        // The first branch runs for Chinese or for the offline key in any language. The second
        // branch maps each key to an index and then loads the English or shared page for that
        // index.
        boolean isZh = SmartHomeUtils.isZh(this);
        String packageName = BaseApplication.getMyApplication().getPackageName();
        int case_pos = 0;
        if (isZh || "offline_detail".equals(webViewName)) {
            switch (webViewName) {
                case "offline_detail":
                    // The green wifi page is the default. The zigbee page replaces it only when a
                    // non-empty productKey converts to a type in the set below. An absent or empty
                    // productKey keeps the wifi page.
                    String productKey = getIntent().getStringExtra("productKey");
                    String filePath = "file:///android_asset/detailPage_wifi.html";
                    if (!TextUtils.isEmpty(productKey)) {
                        int type = SmartHomeUtils.productKeyToDeviceType(productKey);
                        if (0x01 == type || 0x02 == type || 0x03 == type || 0x04 == type || 0x05 == type ||
                                0x06 == type || 0x10 == type || 0x08 == type || 0x09 == type ||
                                0x0A == type || 0x0B == type || 0x0C == type || 0x0D == type ||
                                0x0E == type || 0x0F == type || 0x11 == type || 0x12 == type ||
                                0x13 == type || 0x14 == type || 0x15 == type || 0x16 == type ||
                                0x17 == type || 0x18 == type || 0x19 == type || 0x1A == type ||
                                0x1B == type || 0x1C == type || 0x1D == type || 0x1E == type ||
                                0x1F == type || 0x20 == type || 0x31 == type || 0x32 == type || 0x43 == type ||
                                0x44 == type || 0x45 == type || 0x46 == type || 0x47 == type ||
                                401 == type || 402 == type || 403 == type || 404 == type ||
                                405 == type || 406 == type || 407 == type || 408 == type ||
                                409 == type || 410 == type || 411 == type || 412 == type ||
                                413 == type || 414 == type || 415 == type || 416 == type ||
                                417 == type || 421 == type || 420 == type || 422 == type ||
                                423 == type || 425 == type || 429 == type || 431 == type
                        ) {
                            filePath = "file:///android_asset/detailPage_zigbee.html";
                        }
                    }
                    webView.loadUrl(filePath);
                    break;
                case "Echo":
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/echo/use.html");
                    break;
                case "Tmallgenie":
                    // Loads the authorize page; its redirect target is caught by the client
                    // installed next.
                    webView.loadUrl("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_CLIENT_ID&redirect_uri=https://io.vendor-two.example/SmartHome/aliyun/back&view=wap");
                    // This client replaces the one installed at the start of initWebView. Only the
                    // two callbacks below are overridden for this key.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // isTokenUrl stores the code in mAuthCode, so it must run before the
                            // extra and bindAccount read it. For example, a redirect ending in
                            // ?code=ab12&state=x gives mAuthCode "ab12", which is then put in the
                            // result Intent and sent before finish.
                            if (isTokenUrl(url)) {

                                Intent intent = new Intent();
                                intent.putExtra("AuthCode", mAuthCode);
                                setResult(RESULT_CODE, intent);
                                bindAccount(mAuthCode);
                                finish();
                                return true;
                            }
                            // A URL without a code is loaded in place, like the first client does.
                            view.loadUrl(url);
                            return false;
                        }
                        @Override
                        public void onPageFinished(WebView view, String url) {

                        }
                    });
                    break;
                case "FAQ":

                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/heySmart/productManual/commonProblem.html?language=zh&back=0");
                    break;
                case "ProductManuals":
                    // One listed package name gets the partner manual URL; any other package name
                    // gets the default manual.
                    if("com.yunzhisheng.heySmartHome".equals(packageName)){
                        webView.loadUrl("https://partner-docs.example:8088/productManual/manual.html?language=zh&yunZhiSheng=1");
                    }else{
                        webView.loadUrl("https://io.vendor-two.example/miscellaneous/heySmart/productManual/manual.html?language=zh");
                    }

                    break;
                case "UpDateLog":
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/AppUpdateLog/updatelogzh.html");
                    break;
                case "service_agreement":
                    // A bundled asset is loaded only for the two listed package names; for any
                    // other package nothing is loaded for this key.
                    if ("com.calrezo.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/smarthome_use_agreement_zh.html");
                    } else if ("com.yunzhisheng.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/yunzhisheng_use_agreement_zh.html");
                    }
                    break;
                case "privacy_policy":
                    if ("com.calrezo.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/smarthome_privacy_policy_zh.html");
                    } else if ("com.yunzhisheng.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/yunzhisheng_privacy_policy_zh.html");
                    }
                    break;
                case "notice_for_use":
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/heySmart/scenes_doc.html?language=zh");
                    break;
            }
        } else {
            // Keys not listed, including the authorize-page key, get -1. That index matches no
            // case below, so no page is loaded.
            switch (webViewName) {
                case "Echo":
                    case_pos = 0;
                    break;
                case "FAQ":
                    case_pos = 1;
                    break;
                case "ProductManuals":
                    case_pos = 2;
                    break;
                case "UpDateLog":
                    case_pos = 3;
                    break;
                case "service_agreement":
                    case_pos = 4;
                    break;
                case "privacy_policy":
                    case_pos = 5;
                    break;
                case "notice_for_use":
                    case_pos = 6;
                    break;
                default:
                    case_pos = -1;
                    break;
            }
            switch (case_pos) {
                case 0:
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/echo/use.html");
                    break;
                case 1:
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/heySmart/productManual/commonProblem.html?language=en&back=0");
                    break;
                case 2:
                    if("com.yunzhisheng.heySmartHome".equals(packageName)){
                        webView.loadUrl("https://partner-docs.example:8088/productManual/manual.html?language=en&yunZhiSheng=1");
                    }else{
                        webView.loadUrl("https://io.vendor-two.example/miscellaneous/heySmart/productManual/manual.html");
                    }
                    break;
                case 3:
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/AppUpdateLog/updatelogus.html");
                    break;
                case 4:
                    if ("com.calrezo.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/smarthome_use_agreement_en.html");
                    } else if ("com.yunzhisheng.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/yunzhisheng_use_agreement_zh.html");
                    }
                    break;
                case 5:
                    if ("com.calrezo.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/smarthome_privacy_policy_en.html");
                    } else if ("com.yunzhisheng.heySmartHome".equals(packageName)) {
                        webView.loadUrl("file:///android_asset/yunzhisheng_privacy_policy_zh.html");
                    }
                    break;
                case 6:
                    webView.loadUrl("https://io.vendor-two.example/miscellaneous/heySmart/scenes_doc.html");
                    break;
            }
        }

        // These settings are applied after loadUrl has been called above.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport with overview mode scales a page laid out for a wider screen down to the
        // WebView width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The file-access flags let bundled asset pages read other local files, and let scripts in
        // file URLs reach any origin.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A cached copy is used whenever one exists, even if expired; the network is used only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView had history, goBack has already stepped back. Returning false skips
        // super.onKeyDown, so the activity stays open. Only with no history does the default back
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && goBack()) {//表示按返回键 时的操作
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when it actually stepped back in the WebView history.
     */
    private boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @OnClick(R2.id.title_bar_return)
    public void onViewClicked() {
        if (webView.canGoBack()) {
            onKeyDown(KeyEvent.KEYCODE_BACK, null);
        } else {
            finish();
        }
    }

    private boolean isKnownHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return url.startsWith("file:///android_asset/");
        }
        host = host.toLowerCase();
        String[] hosts = {"m.vendor-one.example", "m.vendor-two.example", "io.vendor-two.example",
                "oauth.taobao.com", "app.vendor-one.example", "files.vendor-one.example", "partner-docs.example"};
        for (String known : hosts) {
            if (host.equals(known) || host.endsWith("." + known)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the text after the first code= and up to the next & or the next code=. For example,
     * "back?code=x1&s=2" splits into "back?" and "x1&s=2", giving "x1". A URL ending in code=
     * yields one piece, since split drops trailing empty strings, and returns false.
     * "back?code=&s=2" returns true with an empty code.
     */
    private boolean isTokenUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("code=")) {
                String[] sourceStrArray = url.split("code=");
                if (sourceStrArray.length > 1) {
                    String[] authStrArray = sourceStrArray[1].split("&");
                    if (authStrArray.length > 0) {
                        mAuthCode = authStrArray[0];
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds the parameters from a fastjson object whose backing map is passed on. The map is
     * {authCode: code}, or empty when the code is null. It is sent over HTTPS with iotAuth to the
     * bind path at API version 1.0.5.
     */
    public void bindAccount(String mAuthCode) {

        com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
        if (mAuthCode != null) {
            jsonObj.put("authCode", mAuthCode);
        }
        Map<String, Object> map = jsonObj.getInnerMap();
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setApiVersion("1.0.5")
                .setPath("/account/taobao/bind")
                .setParams(map)
                .setScheme(Scheme.HTTPS)
                .build();
        // The response arrives on this callback; neither of its methods acts on the outcome.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {

            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

            }
        });

    }


}
