/*
 * Shows a device's setup manual in a WebView and, once the user ticks a confirmation box, sends
 * the user to the next network-setup screen picked by the device type. Setup values arrive as
 * intent extras. initDeviceData reads them into fields before any view uses them, and the Next
 * handler copies them back into the bundle for the next screen. The WebView only navigates to
 * three fixed hosts: other navigations are dropped and other resource requests get an empty
 * response. For most Wi-Fi types the next screen depends on whether a saved password for the
 * current SSID was found. After routing, a finish broadcast is sent and this screen closes.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.smartlink.AliScanDeviceActivity;
import com.calrezo.commonlibrary.activity.smartlink.ScanDevice2Activity;
import com.calrezo.commonlibrary.activity.smartlink.SetWiFiActivity;
import com.calrezo.commonlibrary.modle.LocalWiFi;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.button.SmoothCheckBox;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Activity whose only inputs are its intent extras (type, icon_number, is-sub, ap_smart-link,
 * config_mode, productKey, is_re_add) and the saved "wifi-list" entry in Hawk.
 */
public class ConfigurationWizardActivity extends BaseActivity {

    private final static String HOME_URL = "https://io.vendor.example/steps";
    private SmoothCheckBox checkboxOk;//是否查看说明
    private FButton btnNext;
    private TextView tvCheckbox;
    private WebView webView;//网页
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private DragIndicatorView indicatorNew;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private ImageView titleBarNew;
    /**
     * Set from the "type" extra and used as the switch key in the Next handler. A value that
     * matches no case falls to default, where nothing opens but the screen still closes.
     */
    private int deviceType;//设备类型
    /**
     * Defaults to 1 when extras exist but no "icon_number" is given. It stays 0 when the intent
     * carries no extras at all. It feeds the title and the manual URL.
     */
    private int iconNumber;//icon 编号
    /**
     * When true, the Next handler skips the type switch and goes to SubScanActivity.
     */
    private boolean isSub;//类型
    /**
     * Only read in the 424/770/772 branch. There, true chooses ScanDevice2Activity and false
     * chooses the Smartlink activity started by class name.
     */
    private boolean apSmartlink;//ap热点配网
    /**
     * Only read for type 2049. 0 leads to AliScanDeviceActivity, 1 leads to
     * IpcScanCodeConfigActivity, and any other value opens nothing, yet the screen still closes.
     */
    private int configMode;//配网方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_configuration_wizar);
        StatusBarUtil.setTranslucent(this, 50);
        // Must run before the title text is set below, because typeToNikeName reads deviceType and
        // iconNumber. If it ran later, those would still hold their default values of 0.
        initDeviceData();
        //实例化
        checkboxOk = findViewById(R.id.checkbox_ok);
        tvCheckbox = findViewById(R.id.tv_checkbox);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);//返回按钮
        indicatorNew = findViewById(R.id.indicator_new);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleTvRight = findViewById(R.id.title_tv_Right);
        titleBarShare = findViewById(R.id.title_bar_share);
        titleBarNew = findViewById(R.id.title_bar_new);

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        // Title comes from the type and icon number, so two devices of one type with different
        // icons can show different names.
        titleBarTitle.setText(SmartHomeUtils.typeToNikeName(deviceType,iconNumber));
        //添加事件
        titleBarReturn.setOnClickListener((v) -> finish());
        // Tapping the label toggles the box and the button together. btnNext is assigned further
        // down, but this lambda only runs on a click after onCreate has returned, so the field is
        // set by then.
        tvCheckbox.setOnClickListener((v) -> {                         //查看说明
            if (checkboxOk.isChecked()) {                                //如果checkbox被选中的情况,让checkbox取消选中
                checkboxOk.setChecked(false);
                btnNext.setEnabled(false);
            } else {
                checkboxOk.setChecked(true);                            //否则让checkbox处于选中状态
                btnNext.setEnabled(true);
            }
        });
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        btnNext = findViewById(R.id.btn_next);//下一步
        // Starts disabled, so Next cannot be pressed until the instructions box has been ticked.
        btnNext.setEnabled(false);

        // Keeps the button's enabled state equal to the box's state, whichever way the box
        // changes, including a direct tap on the box itself.
        checkboxOk.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (isChecked) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        });
        btnNext.setOnClickListener((v) -> {
            // Incoming extras are copied first so that keys such as productKey reach the next
            // screen. The type, icon and sub keys are then written over them with the values this
            // screen read.
            Bundle bundle = new Bundle();
            if (getIntent().getExtras() != null) {
                bundle.putAll(getIntent().getExtras());
            }
            bundle.putInt("type", deviceType);
            bundle.putInt("icon_number", iconNumber);
            bundle.putBoolean("is-sub",isSub);
            if (isSub){
                // This path passes the original extras, not the built bundle, so SubScanActivity
                // gets only what was sent to this screen.
                openActivity(SubScanActivity.class, getIntent().getExtras());
            }else {
                switch (deviceType) {
                    // Not on Wi-Fi leads to SetWiFiActivity. On Wi-Fi, a saved password for the
                    // current SSID leads to AliScanDeviceActivity; without one, the user goes to
                    // SetWiFiActivity.
                    case 427:
                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", false);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            // Logs whether the saved Wi-Fi list exists at all, before the
                            // debug-build check below decides whether to use it.
                            BaseApplication.getMyApplication().getLogger().e("hawk:" + Hawk.contains("wifi-list"));
                            int number = 0;
                            // The saved list is read only when the key exists and isApkInDebug
                            // returns true. In any other case number stays 0 and the user is sent
                            // to SetWiFiActivity.
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    // Counts every entry whose SSID equals the connected one and
                                    // keeps the last match's password. Example: two saved entries
                                    // for "Home" with passwords "a" then "b" give number 2 and
                                    // password "b".
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }

                            // number stays 0 when there is no list, the list is empty, the SSID is
                            // empty, or nothing matches. Each of these asks the user to enter the
                            // network.
                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else {
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                //开始添加设备
                                openActivity(AliScanDeviceActivity.class, bundle);

                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // These three types share one path. The ap_smart-link flag is passed on as
                    // given, and a found password leads either to AP mode or to quick Smartlink
                    // mode.
                    case 424:
                    case 770:
                    case 772:
                        //首先得到当前WIFI名称，然后在SharedPreferences里面找到对应的record，存在的话直接跳入下一个页面

                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", apSmartlink);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            int number = 0;
                            BaseApplication.getMyApplication().getLogger().e("hawk:" + Hawk.contains("wifi-list"));
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }

                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else if (apSmartlink){//ap热点配网
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                openActivity(ScanDevice2Activity.class, bundle);
                            }else {//Smartlink 快速配网
                                // Started by fully qualified class name rather than a class
                                // literal, so that activity need not be on this module's compile
                                // path. The name must match exactly.
                                startActivityForName("com.calrezo.commonlibrary.activity.smartlink.SmartlinkActivity", bundle);
                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // Same flow as 427: found password leads to AliScanDeviceActivity, otherwise
                    // SetWiFiActivity.
                    case 100:
                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", false);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            BaseApplication.getMyApplication().getLogger().e(" hawk:" + Hawk.contains("wifi-list"));
                            int number = 0;
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }
                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else {
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                //开始添加设备
                                openActivity(AliScanDeviceActivity.class, bundle);
                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // Same lookup as the other Wi-Fi types, but a found password also adds
                    // link_type 2 before AliScanDeviceActivity opens.
                    case 1045:
                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", false);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            BaseApplication.getMyApplication().getLogger().e("hawk:" + Hawk.contains("wifi-list"));
                            int number = 0;
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }
                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else {
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                //开始添加设备
                                bundle.putInt("link_type",2);
                                openActivity(AliScanDeviceActivity.class, bundle);
                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // Like 1045, but these types send link_type 0 with the found password.
                    case 428:
                    case 1044:
                    case 1046:
                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", false);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            BaseApplication.getMyApplication().getLogger().e("hawk:" + Hawk.contains("wifi-list"));
                            int number = 0;
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }

                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else {
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                //开始添加设备
                                bundle.putInt("link_type",0);
                                openActivity(AliScanDeviceActivity.class, bundle);
                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // This type skips the Wi-Fi check and password lookup entirely and does not
                    // set ap_smart-link. It goes straight to the scan activity named by string.
                    case 771:
                        bundle.putBoolean("is-device", false);
                        startActivityForName("com.calrezo.devicecommon.ScanDevuceActivity", bundle);

                        break;
                    // Same as 427: no link_type, found password leads to AliScanDeviceActivity.
                    case 1042:
                    case 1043:
                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", false);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            BaseApplication.getMyApplication().getLogger().e("hawk:" + Hawk.contains("wifi-list"));
                            int number = 0;
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }
                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else {
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                //开始添加设备
                                openActivity(AliScanDeviceActivity.class, bundle);

                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // After a password is found, config_mode picks between two scan screens. Both
                    // get the SSID and password.
                    case 2049:
                        bundle.putBoolean("is-device", false);
                        bundle.putBoolean("ap_smart-link", false);
                        if (WifiUtils.getInstance().isWifi(BaseApplication.getMyApplication())) {
                            String wifiSSID = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            String password = "";
                            BaseApplication.getMyApplication().getLogger().e("hawk:" + Hawk.contains("wifi-list"));
                            int number = 0;
                            if (Hawk.contains("wifi-list") && BaseApplication.isApkInDebug(this)) {
                                List<LocalWiFi> wiFiList = Hawk.get("wifi-list");
                                if (!SmartHomeUtils.isEmptyList(wiFiList) && !SmartHomeUtils.isEmptyString(wifiSSID)) {
                                    for (LocalWiFi wiFi : wiFiList) {
                                        if (wiFi.getSsid().equals(wifiSSID)) {
                                            number++;
                                            password = wiFi.getPassWord();
                                        }
                                    }
                                }
                            }
                            if (number == 0) {
                                openActivity(SetWiFiActivity.class, bundle);
                            }else if (configMode == 0){
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                openActivity(AliScanDeviceActivity.class, bundle);
                            }else if (configMode == 1){
                                bundle.putString("nowWifiName", wifiSSID);
                                bundle.putString("nowPassword", password);
                                openActivity(IpcScanCodeConfigActivity.class, bundle);
                            }
                        } else {
                            openActivity(SetWiFiActivity.class, bundle);
                        }
                        break;
                    // Unlisted types open no screen, but the broadcast and finish below still run.
                    default:
                        break;
                }
            }

            // Runs after every branch, including the sub path and default. The action is the
            // package name plus a fixed suffix, so only receivers registered for this app's exact
            // string react.
            Intent intent = new Intent();
            intent.setAction(BaseApplication.getMyApplication().getPackageName() + "_finish_device_choose_activity");
            sendBroadcast(intent);
            // Closing here means leaving the next screen does not land back on this wizard.
            finish();
        });

        webView = findViewById(R.id.webview);

        // This overload takes isSub as well as the type, unlike the title-bar text above, which
        // uses type and icon number.
        setTitle(SmartHomeUtils.typeToNikeName(isSub,deviceType));
        // Language code sent to the manual page: "zh" for Chinese, "kr" for Korean, otherwise
        // "en".
        String lang = "en";
        if (SmartHomeUtils.isZh(BaseApplication.getMyApplication())) {
            lang = "zh";
        } else if (SmartHomeUtils.isKo(BaseApplication.getMyApplication())) {
            lang = "kr";
        }
        // Example: productKey "abc", English, icon 1 gives
        // "...device.html?productKey=abc&language=en&iconNumber=1". If the productKey extra is
        // missing, Java string concatenation writes "null" into the query.
        String url = "https://io.vendor.example/miscellaneous/heySmart/productManual/device.html?productKey=" + getIntent().getStringExtra("productKey") + "&language=" + lang+ "&iconNumber=" + iconNumber;
        // Re-adding a device adds one more query flag so the page can show different content.
        if (getIntent().getBooleanExtra("is_re_add",false)){
            url = url+"&reAddContent=1";
        }
        BaseApplication.getMyApplication().getLogger().e(url);
        loadLocalHtml(url);
    }


    /**
     * Sets up the WebView's client and settings, then loads the given URL. The client is set
     * before loadUrl so the host checks and loading HUD apply to the first page.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void loadLocalHtml(String url) {
        WebSettings webSettings = webView.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches by substring anywhere in the URL, not only in the host. Allowed links
                // are loaded in this same view.
                if (url.contains("io.vendor.example") || url.contains("living.vendor.example")|| url.contains("files.vendor.example")) {
                    view.loadUrl(url);
                }
                // Always returns true, so the WebView never handles navigation itself. A link
                // outside the three hosts is simply not followed, and no other app opens it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A HUD is shown for each page start, including redirects and in-page navigations
                // that trigger this callback.
                showHUDProgress(getResources().getString(R.string.loading));
                // Dismisses the HUD after 5000 ms, even if onPageFinished never fires, so a
                // stalled page does not leave the spinner up.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissHUMProgress();
                    }
                },5000);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Normal dismissal. The delayed runnable may still fire later; it calls dismiss
                // again on an already closed HUD.
                dismissHUMProgress();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Empty URLs are passed to the default handling without a host check.
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                // Lowercased so the host check ignores case, e.g. "IO.VENDOR.EXAMPLE" still
                // matches.
                String str =  url.toLowerCase();
                if ((str.contains("io.vendor.example") || str.contains("living.vendor.example")|| str.contains("files.vendor.example"))) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    //自定义网络请求过程处理
                    return new WebResourceResponse(null, null, null);
                }
            }

            // Request-object overload. It applies the same three-host rule and also logs each
            // request it stops.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                if (webResourceRequest == null) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                // The Uri-based request data is read only on API 21 and above. On older levels the
                // request is passed through unchanged, and the string overload above does the
                // filtering.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri urlUri = webResourceRequest.getUrl();
                    if (urlUri == null) {
                        return super.shouldInterceptRequest(webView, webResourceRequest);
                    }
                    String url = urlUri.toString().toLowerCase();
                    if ((url.contains("io.vendor.example") || url.contains("living.vendor.example")|| url.contains("files.vendor.example"))) {
                        return super.shouldInterceptRequest(webView, webResourceRequest);
                    } else {
                        //自定义网络请求过程处理
                        BaseApplication.getMyApplication().getLogger().e("url:"+url);
                        return new WebResourceResponse(null, null, null);
                    }
                } else {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }

            }
        });

        // Every load fetches fresh content, so manual changes on the server show up at once.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages may ask for new windows. No onCreateWindow handling is set here, so such requests
        // open nothing extra.
        webSettings.setSupportMultipleWindows(true);
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);


        // Loads the manual page built in onCreate. The host check in the client also applies to
        // its redirects and sub-resources.
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the manual's page history. Only when there is no earlier
        // page does Back fall through to the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听键盘事件
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Reads all setup extras into fields. With no extras, every field keeps its Java default (0 or
     * false), so iconNumber would be 0, not 1.
     */
    private void initDeviceData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            isSub = bundle.getBoolean("is-sub",false);
            // No default given, so a missing "type" becomes 0, which matches no case in the Next
            // handler.
            deviceType = bundle.getInt("type");
            iconNumber = bundle.getInt("icon_number",1);
            apSmartlink = bundle.getBoolean("ap_smart-link",false);
            // Defaults to 0, which for type 2049 chooses AliScanDeviceActivity.
            configMode = bundle.getInt("config_mode",0);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
