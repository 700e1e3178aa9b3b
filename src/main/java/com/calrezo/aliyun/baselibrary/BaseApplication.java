package com.calrezo.aliyun.baselibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aispeech.dca.DcaSdk;
import com.aitangba.swipeback.ActivityLifecycleHelper;
import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailRegisterCallback;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailResetPasswordCallback;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailResetPwdFillPwdActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginDoubleCheckWebActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.OneStepRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterFillPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordFillPasswordActivity;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.alink.sdk.bone.plugins.config.BoneConfig;
import com.aliyun.iot.aep.component.router.IUrlHandler;
import com.aliyun.iot.aep.component.scan.ScanManager;
import com.aliyun.iot.aep.routerexternal.RouterExternal;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.bundle.BundleManager;
import com.aliyun.iot.aep.sdk.framework.bundle.IBundleRegister;
import com.aliyun.iot.aep.sdk.framework.bundle.PageConfigure;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.aep.sdk.framework.language.LanguageManager;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;
import com.aliyun.iot.ilop.ApplicationHelper;
import com.aliyun.iot.ilop.demo.SDKInitHelper;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.scan.BoneMobileScanPlugin;
import com.aliyun.iot.ilop.demo.page.login3rd.OALoginActivity;
import com.aliyun.iot.ilop.demo.utils.DeviceHelp;
import com.aliyun.iot.ilop.page.scan.ScanPageInitHelper;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.manage.LogWriteManage;
import com.calrezo.aliyun.baselibrary.manage.SupportSendUserNameProductManage;
import com.calrezo.aliyun.baselibrary.mode.CountryEnum;
import com.calrezo.aliyun.baselibrary.utils.AppLanguageUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.baselibrary.widget.Button;
import com.calrezo.aliyun.baselibrary.widget.InputBoxWithClear;
import com.calrezo.aliyun.baselibrary.widget.PasswordInputBox;
import com.calrezo.aliyun.utilslibrary.NotifyUtil.NotifyUtil;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.jloglibrary.jlog.Logger;
import com.jaeger.library.StatusBarUtil;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.nanchen.crashmanager.UncaughtExceptionHandlerImpl;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.LogInterceptor;
import com.rich.czlylibary.sdk.MiguCzlySDK;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class BaseApplication extends AApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set as the first step of onCreate. Every static helper here, including isApkInDebug, reads
     * it, so calling them before onCreate stores it throws NullPointerException.
     */
    private static BaseApplication myApplication;

    protected String edition = "china";

    /**
     * Badge flags held in memory only. They start false on each process start, have no
     * persistence, and within this class are written only through their setters.
     */
    private boolean isFeedbackRed = false;
    private boolean isOTARed = false;
    private boolean isShowOTA = false;
    private boolean isDeviceMessageRed = false;
    private boolean isDeviceNoticeRed = false;
    private boolean isDeviceShareNoticeRed = false;
    /**
     * Empty string until setOtaListData is called; stored exactly as given, with no parsing here.
     */
    private String otaListData = "";
    /**
     * Stays -1 until setLoginTime is called; this class never sets it itself.
     */
    private long loginTime = -1;


    /**
     * Weak, so holding the latest activity does not keep a finished one in memory. The created,
     * started and resumed callbacks all update it, and the stopped and destroyed callbacks never
     * clear it.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Captured once, by whichever of attachBaseContext, onCreate or onConfigurationChanged first
     * finds it null. attachBaseContext runs first, so this normally holds the base context's
     * locale from before the saved app language is applied.
     */
    private Locale defaultLocale;

    /**
     * Number of started activities minus stopped ones. When activity A opens B, B starts before A
     * stops, so the count goes 1, 2, 1 and does not reach 0 while the app stays in front.
     */
    private int mActivityCount = 0;
    /**
     * Built by initLogSDK and null until then, so any getLogger() call that runs earlier throws
     * NullPointerException.
     */
    private Logger sLogger;
    /**
     * Last non-empty text typed into the password field of the reset and register fill-password
     * pages. Clearing the field leaves the previous value in place.
     */
    public String pasdNew;
    /**
     * Same as pasdNew, but for the login page's password field. Typing a, then ab, then deleting
     * back to empty leaves a, because the empty text is skipped.
     */
    public String pasd;

    /**
     * Steps before the process-name check are invoked in every process of the app; steps after it
     * run only in the main process. Within each part, the order matters where noted.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before setSecurityIndex, which reaches this field through isApkInDebug;
        // without it that call throws.
        myApplication = this;
        // Chosen before any SDK reads the security index, including initAliyunAccount, which
        // passes it to the login adapter.
        setSecurityIndex();
        // attachBaseContext normally fills defaultLocale already; this branch covers only the case
        // where it did not.
        if (getDefaultLocale() == null) {
            Resources r = getResources();
            Configuration config = r.getConfiguration();
            setDefaultLocale(config.locale);
        }

        // Registers this instance for every activity lifecycle event. Its callbacks call
        // getLogger, which initLogSDK fills a few lines below.
        registerActivityLifecycleCallbacks(this);
        //通知栏工具
        NotifyUtil.init(getApplicationContext());
        // The logger comes first because initHawk's log interceptor, initLiteSDK's error path and
        // initMiGuSDK all write through getLogger.
        initLogSDK();
        initHawk();
        initLiteSDK();
        initBackActivity();
        initErrorBack();
        // Installs the crash handler in release builds only; see initCrash.
        initCrash();
        initOkGo();
        // Runs before the main-process check, so it carries its own process-name check inside.
        initMiGuSDK();
        //只有主进程能运行
        if (!getPackageName().equals(ThreadTools.getProcessName(this, android.os.Process.myPid()))) {
            // Secondary processes stop here, so none of the routing, scanning, account settings or
            // API language below is set up in them.
            return;
        }

        new ApplicationHelper().onCreate(this);

        // The region comes from the global config when it holds a country, otherwise from the
        // saved country_code setting, with CN as the fallback. onOALoginActivityResumed resolves
        // the region the same way.
        String country = GlobalConfig.getInstance().getCountry() != null ? GlobalConfig.getInstance().getCountry().domainAbbreviation : SmartHomeUtils.getSavedSetting(this, "country_code", "CN");
        // The debug flag passed here is the build's debuggable flag, not a user setting.
        SDKInitHelper.init(this, new CalrezoTracker(), country, isApkInDebug(this));

        // For each page config delivered, registers with the router every navigation entry that
        // has both a non-empty code and a non-empty URL. Entries missing either are skipped
        // without a log.
        BundleManager.init(this, new IBundleRegister() {
            @Override
            public void registerPage(Application context, PageConfigure configure) {
                // A null config or a null entry list registers nothing.
                if (configure == null || configure.navigationConfigures == null) return;
                List<String> pageUrls = new ArrayList<>();
                List<PageConfigure.NavigationConfigure> configList = new ArrayList<>();
                for (PageConfigure.NavigationConfigure config : configure.navigationConfigures) {
                    if (config.navigationCode != null && !config.navigationCode.isEmpty() &&
                            config.navigationIntentUrl != null && !config.navigationIntentUrl.isEmpty()) {
                        // Fields are copied into a fresh entry, so later changes to the original
                        // entry's fields do not reach the handler built from the copy.
                        PageConfigure.NavigationConfigure configCopy = new PageConfigure.NavigationConfigure();
                        configCopy.navigationCode = config.navigationCode;
                        configCopy.navigationIntentUrl = config.navigationIntentUrl;
                        configCopy.navigationIntentAction = config.navigationIntentAction;
                        configCopy.navigationIntentCategory = config.navigationIntentCategory;
                        configList.add(configCopy);
                        // pageUrls is not cleared between entries. With entries A then B, the
                        // second registration call passes both A's and B's URLs together with B's
                        // handler.
                        pageUrls.add(configCopy.navigationIntentUrl);
                        ALog.d("BundleManager", "register-native-page: " + config.navigationCode + ", " + config.navigationIntentUrl);
                        RouterExternal.getInstance().registerNativeCodeUrl(configCopy.navigationCode, configCopy.navigationIntentUrl);
                        RouterExternal.getInstance().registerNativePages(pageUrls, new NativeUrlHandler(configCopy));
                    }
                }
            }
        });
        ScanManager.getInstance().registerPlugin("boneMobile", new BoneMobileScanPlugin());
        //二维码扫描插件
        ScanPageInitHelper.initPageScanRouterConfig();

        // Pushes the API language to the SDKs once at startup; onConfigurationChanged repeats this
        // through onLanguageChange.
        setAPILanguage(this);

        // Offline login in the account SDK is turned off before any login screen can open.
        ConfigManager.getInstance().setSupportOfflineLogin(false);

        // Turns on the foreign mobile number option for six account flows: reset password, change
        // mobile, password-free login, password login and both register flows.
        OpenAccountUIConfigs.MobileResetPasswordLoginFlow.supportForeignMobileNumbers = true;
        OpenAccountUIConfigs.ChangeMobileFlow.supportForeignMobileNumbers = true;
        OpenAccountUIConfigs.MobileNoPasswordLoginFlow.supportForeignMobileNumbers = true;
        OpenAccountUIConfigs.AccountPasswordLoginFlow.supportForeignMobileNumbers = true;
        OpenAccountUIConfigs.OneStepMobileRegisterFlow.supportForeignMobileNumbers = true;
        OpenAccountUIConfigs.MobileRegisterFlow.supportForeignMobileNumbers = true;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // City and province data are loaded during startup, in the main process only.
        CityListLoader.getInstance().loadCityData(this);
        CityListLoader.getInstance().loadProData(this);

        // Supplies app-specific naming and lookups to the device helper. Both naming methods map a
        // product key to a device type, fall back to the category key when that gives -1, and
        // return an empty string when both give -1.
        DeviceHelp.setDeviceHelpImp(new DeviceHelp.DeviceHelpImp() {
            @Override
            public String productKeyToName(String productKey,String categoryKey) {
                int type = SmartHomeUtils.productKeyToDeviceType(productKey);
                if (type == -1){
                    type = SmartHomeUtils.categoryKeyToRcType(categoryKey);
                }
                // Example: an unknown product key with a known category key yields that category's
                // type and its nickname. When both keys are unknown the result is an empty string,
                // not null.
                if (type == -1) {
                    return "";
                }
                return SmartHomeUtils.typeToNikeName(type);
            }

            @Override
            public String deviceToName(DeviceInfoBean device) {
                // A null device yields an empty name instead of throwing.
                if (device == null) {
                    return "";
                }
                int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                if (type == -1){
                    type = SmartHomeUtils.categoryKeyToRcType(device.getCategoryKey());
                }
                if (type == -1) {
                    return "";
                }
                // The only difference from productKeyToName: the device's icon number also goes
                // into the name lookup.
                return SmartHomeUtils.typeToNikeName(type, SmartHomeUtils.getIconNumber(device));
            }

            @Override
            public boolean isSupportIotId(String productKey) {
                return SupportSendUserNameProductManage.getInstance().isSupportIotId(productKey);
            }

            @Override
            public String getUserName() {
                return SmartHomeUtils.getUserName2();
            }

            @Override
            public boolean judgeClick(int viewHashCode) {
                // Passes the view's hash code, with 300 as the interval argument, to the shared
                // repeated-click check.
                return UsefullUtill.judgeClick(viewHashCode,300);
            }

            @Override
            public String getCurrentHomeId() {
                return HomeManage.getInstance().getCurrentHomeId();
            }
        });


        // With a global handler installed, RxJava sends errors that no subscriber can receive here
        // rather than to the thread's uncaught-exception handler. This body drops them, so they
        // are neither logged nor seen by the crash handler from initCrash.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                //忽略未处理的异常，避免崩溃
            }
        });

        DcaSdk.initialize(this, "YOUR_DCA_API_KEY", "YOUR_DCA_API_SECRET");
    }

    /**
     * Reads the saved UI language from the private preferences file named language. It returns
     * default when nothing is saved; setAPILanguage treats that as "follow the system locale", and
     * AppLanguageUtils receives it unchanged.
     */
    private String getAppLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("language",
                Context.MODE_PRIVATE);
        return preferences.getString("language", "default");
    }


    /**
     * Runs before onCreate. The default locale is captured from the unwrapped base context first;
     * then the context handed to the framework is replaced by the one AppLanguageUtils builds for
     * the saved language.
     */
    protected void attachBaseContext(Context base) {
        if (getDefaultLocale() == null) {
            Resources r = base.getResources();
            Configuration config = r.getConfiguration();
            setDefaultLocale(config.locale);
        }
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, getAppLanguage(base)));
    }

    /**
     * After the framework applies the new configuration, the saved app language and the API
     * language are applied again. defaultLocale is filled only if it is still null.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getDefaultLocale() == null) {
            setDefaultLocale(configuration.locale);
        }
        onLanguageChange();
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    /**
     * Applies the supported form of the saved language to the app, then recomputes the API
     * language from the same preference.
     */
    private void onLanguageChange() {
        AppLanguageUtils.changeAppLanguage(this,
                AppLanguageUtils.getSupportLanguage(getAppLanguage(this)));
        setAPILanguage(this);
    }

    /**
     * Maps the saved language to an API tag and passes it on. Saved zh or zh_CN gives zh-CN, en
     * gives en-US, ru gives ru-RU and fr gives fr-FR; any other value, including default, falls
     * through to the system locale.
     */
    public void setAPILanguage(Context context) {
        String apiLanguage = "zh-CN";
        //通过本地存储的语言来确定接口语言
        String language = getAppLanguage(context);
        switch (language) {
            case "zh_CN":
            case "zh":
                apiLanguage = "zh-CN";
                break;
            case "en":
                apiLanguage = "en-US";
                break;
            case "ru":
                apiLanguage = "ru-RU";
                break;
            case "fr":
                apiLanguage = "fr-FR";
                break;
            default:
                // Example: saved value default on a phone set to fr_CA gives language fr and the
                // tag fr-FR. A phone set to German matches none of the checks and ends at en-US.
                Locale locale = context.getResources().getConfiguration().locale;
                String systemLanguage = locale.getLanguage().toLowerCase();
                if (systemLanguage.contains("zh")) {
                    apiLanguage = "zh-CN";
                } else if (systemLanguage.contains("fr")) {
                    apiLanguage = "fr-FR";
                } else if (systemLanguage.contains("ru")) {
                    apiLanguage = "ru-RU";
                } else {
                    apiLanguage = "en-US";
                }
                break;
        }
        getLogger().d("language:" + apiLanguage);
        switchLanguage(apiLanguage);
    }

    /**
     * Initializes the security component, then the IoT API client with the release environment and
     * a fixed host. A failed security init is only logged, and the API client is set up anyway.
     */
    public void initAliyunApi() {
        try {
            SecurityInit.Initialize(this);
        } catch (Exception e) {
            getLogger().e("security-sdk-initialize-failed");
        }
        IoTAPIClientImpl.InitializeConfig config = new IoTAPIClientImpl.InitializeConfig();
        config.host = "api.link.aliyun.com";
        config.apiEnv = Env.RELEASE;
        IoTAPIClientImpl.getInstance().init(BaseApplication.this, config);

    }

    /**
     * Builds the login adapter with the online environment and the security index from
     * setSecurityIndex, then hands it to the login layer. It relies on setSecurityIndex having
     * run, which onCreate does first.
     */
    public void initAliyunAccount() {
        OALoginAdapter loginAdapter = new OALoginAdapter(BaseApplication.this);
        loginAdapter.init(
                "online",
                com.aliyun.iot.SecurityManager.getInstance().getSecurityIndex());
        LoginBusiness.init(BaseApplication.this, loginAdapter, "online");
    }

    /**
     * Returns null before any activity has been created or once the referenced activity has been
     * garbage collected. A stopped or destroyed activity can still be returned while it is
     * reachable.
     */
    public Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    /**
     * Each call wraps the activity in a new weak reference, replacing the previous one.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }


    /**
     * Sets the tag on the IoT SDK and on the bone config with a fixed region of china. The account
     * SDK gets an underscore code only for zh-CN and en-US; for ru-RU and fr-FR it keeps whatever
     * code it had before.
     */
    private void switchLanguage(String languageTag) {
        try {
            IoTSmart.setLanguage(languageTag);
            BoneConfig.set("language", languageTag);
            BoneConfig.set("region", "china");
            if ("zh-CN".equals(languageTag)) {
                ConfigManager.getInstance().setLanguageCode("zh_CN");
            } else if ("en-US".equals(languageTag)) {
                ConfigManager.getInstance().setLanguageCode("en_US");
            }
            LanguageManager.initAppLanguage();
        } catch (Exception e) {
            //多语言报错时程序不崩溃
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 防止异常直接崩溃
     */
    private void initCrash() {
        // Only release builds install the crash handler; debug builds keep the platform's default
        // crash behaviour.
        if (!isApkInDebug(this)) {
            Class<?> restartAct = null;
            try {
                // Looked up by name at run time. If the class is absent, the stack trace is
                // printed and a null restart class is passed on.
                restartAct = Class.forName("com.calrezo.aliyun.smarthome.activity.SplashActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            UncaughtExceptionHandlerImpl.getInstance().init(this, false, true, 0, restartAct);
        }
    }

    /**
     * Static shortcut through the stored instance, so a subclass override of apkInDebug applies
     * everywhere. It throws NullPointerException if called before onCreate stores that instance.
     */
    public static boolean isApkInDebug(Context context) {
        return getMyApplication().apkInDebug(context);
    }

    /**
     * True when the application info carries FLAG_DEBUGGABLE; any exception while reading it
     * counts as a release build.
     */
    protected boolean apkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public Logger getLogger() {
        return sLogger;
    }

    /**
     * Picks the production index for release builds and the develop index for debuggable ones. It
     * is protected so a subclass can choose other indexes.
     */
    protected void setSecurityIndex() {
        if (!isApkInDebug(getMyApplication())) {
            com.aliyun.iot.SecurityManager.getInstance().setSecurityIndex("china_production");
        } else {
            com.aliyun.iot.SecurityManager.getInstance().setSecurityIndex("china_develop");
        }
    }

    public static BaseApplication getMyApplication() {
        return myApplication;
    }

    /**
     * Hawk's internal log messages go to the app logger at info level, which needs sLogger to
     * exist already.
     */
    private void initHawk() {
        Hawk.init(this)
                .setLogInterceptor(new LogInterceptor() {
                    @Override
                    public void onLog(String message) {
                        getLogger().i(message);
                    }
                })
                .build();
    }

    /**
     * Initializes LitePal and opens the database at once. A failure is logged with its message
     * only, and startup continues.
     */
    private void initLiteSDK() {
        try {
            LitePal.initialize(this);
            Connector.getDatabase();
        } catch (Exception e) {
            getLogger().e(e.getMessage());
        }
    }

    /**
     * 注册滑动返回的生命周期回调
     */
    private void initBackActivity() {
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build());
    }


    /**
     * 初始化日志
     */
    private void initLogSDK() {
        // All seven levels are listed, so whenever file writing is on, every log level is
        // archived.
        List<String> levelsForFile = new ArrayList<>();
        levelsForFile.add("ERROR");
        levelsForFile.add("WTF");
        levelsForFile.add("INFO");
        levelsForFile.add("JSON");
        levelsForFile.add("DEBUG");
        levelsForFile.add("VERBOSE");
        levelsForFile.add("WARN");
        // Console output is on for debug builds or when log writing is requested; file writing
        // depends only on that request. The file prefix is the startup time, so each start uses a
        // new prefix, and files are split every 12 hours. The zone offset of 28800000 ms is eight
        // hours.
        sLogger = Logger.Builder.newBuilder(getApplicationContext(), "calrezoLog") //上下文为空则不会保存到文件，传入 applicationContext
                .setDebug(isApkInDebug(this) || LogWriteManage.needWriteLog())//是否开启打印日志
                .setWriteToFile(LogWriteManage.needWriteLog()) //是否需要写到文件
                .setLogDir(getString(R.string.app_name)) //日志文件的存储目录
                .setLogPrefix(Time.dateToString(new Date(), "yyyy-MM-dd_HH_mm_ss")) //日志文件的前缀
                .setLogSegment(12) //日志文件分割间隔(小时)
                .setLogLevelsForFile(levelsForFile) //需要归档的日志等级
                .setZoneOffset(28800000L) // 时区偏移
                //设置时间输出的格式
                .setTimeFormat("yyyy年MM月dd日 HH时mm分ss秒")
                .setPackagedLevel(0)
                // 加密用的抽象类，需对外加密时必须传入
                .setStorage(null)
                .build();
    }

    /**
     * True when no activity is between onStart and onStop, and also before the first activity
     * starts.
     */
    public boolean isApplicationBroughtToBackground() {
        return mActivityCount == 0;
    }


    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Forces portrait on the listed account pages. The login page OALoginActivity is not in
        // this list and keeps its declared orientation.
        getLogger().d("onActivityCreated");
        setCurrentActivity(activity);
        if (activity instanceof OneStepRegisterActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof EmailRegisterActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof ResetPasswordActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof EmailResetPasswordActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof LoginDoubleCheckWebActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof ResetPasswordFillPasswordActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof EmailResetPwdFillPwdActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof RegisterActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof RegisterFillPasswordActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        getLogger().d("onActivityStarted:" + activity.getClass().getName());
        setCurrentActivity(activity);
        mActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        getLogger().d("onActivityResumed:" + activity.getClass().getName());

        // Runs on every resume, so each return to one of these pages finds its views again and
        // re-attaches handlers. Set-style listeners are replaced, but addTextChangedListener adds
        // one more watcher each time; all of them write the same field. The first matching type
        // wins.
        if (activity instanceof OneStepRegisterActivity) {
            onOneStepRegisterActivityResumed((OneStepRegisterActivity) activity);
        } else if (activity instanceof EmailRegisterActivity) {
            onEmailRegisterActivityResumed((EmailRegisterActivity) activity);
        } else if (activity instanceof ResetPasswordActivity) {
            onResetPasswordActivityResumed((ResetPasswordActivity) activity);
        } else if (activity instanceof EmailResetPasswordActivity) {
            onEmailResetPasswordActivityResumed((EmailResetPasswordActivity) activity);
        } else if (activity instanceof LoginDoubleCheckWebActivity) {
            onLoginDoubleCheckWebActivityResumed((LoginDoubleCheckWebActivity) activity);
        } else if (activity instanceof ResetPasswordFillPasswordActivity) {
            onResetPasswordFillPasswordActivityResumed((ResetPasswordFillPasswordActivity) activity);
        } else if (activity instanceof EmailResetPwdFillPwdActivity) {
            onEmailResetPwdFillPwdActivityResumed((EmailResetPwdFillPwdActivity) activity);
        } else if (activity instanceof OALoginActivity) {
            onOALoginActivityResumed((OALoginActivity) activity);
        } else if (activity instanceof RegisterActivity) {
            onRegisterActivityResumed((RegisterActivity) activity);
        } else if (activity instanceof RegisterFillPasswordActivity) {
            onRegisterFillPasswordActivityResumed((RegisterFillPasswordActivity) activity);
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        getLogger().d("onActivityPaused:" + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        getLogger().d("onActivityStopped:" + activity.getClass().getName());
        // Paired with the increment in onActivityStarted; see mActivityCount.
        mActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        getLogger().d("onActivitySaveInstanceState:" + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        getLogger().d("onActivityDestroyed:" + activity.getClass().getName());
    }

    /**
     * 初始化网络库OkGo
     */
    private void initOkGo() {
        //自己封装的OKHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        if (isApkInDebug(this)) {
            // Request and response bodies are logged only in debug builds; in release builds this
            // interceptor logs nothing.
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        }
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        //超时时间设置，默认60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));              //使用sp保持cookie，如果cookie不过期，则一直有效

        //必须调用初始化
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)                               //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);                              //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
    }

    /**
     * 咪咕SDK
     */
    private void initMiGuSDK() {
        // The name comes from the running-process list. A null name, from an unavailable list or
        // no match, skips initialization.
        String pid = getProcessName(this);
        getMyApplication().getLogger().d("processName:" + pid);
        if (pid != null && pid.equals(getPackageName())) {
            try {
                // Only the main process initializes this SDK; an exception from it is logged and
                // startup continues.
                MiguCzlySDK.getInstance().setPubKey("YOUR_MIGU_PUB_KEY").setAppId("YOUR_MIGU_APP_ID").setDebugMode("2").init(this);
            } catch (Exception e) {
                getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Scans the running processes for the current pid. It returns null if the system gives no list
     * or no entry matches.
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid() && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 阿里打开账号一键注册页面设置
     *
     * @param activity
     */
    private void onOneStepRegisterActivityResumed(final OneStepRegisterActivity activity) {
        // Hides the SDK's app bar and wires the page's own controls: back finishes the page, the
        // email link switches to email registration, and the register button is enabled only when
        // the input check passes and the agreement box is ticked. A missing view throws inside the
        // outer try; every step after it is skipped, and the exception is logged.
        try {

            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);
            View txtReturn = activity.findViewById(R.id.title_bar_return);
            // Inside these anonymous listeners, the name activity refers to the inherited
            // weak-reference field, not the method parameter, which is why get() is called on it.
            // If the page has been collected, get() returns null and the resulting exception is
            // logged.
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            // Shrinks the view while it is pressed. It returns false, so the click listener above
            // still fires.
            txtReturn.setOnTouchListener(new OnTouchListener());

            TextView txtRegisterWithEmail = (TextView) activity.findViewById(R.id.txt_register_with_email);
            txtRegisterWithEmail.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        OpenAccountUIService accountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
                        EmailRegisterCallback callback = null;
                        try {
                            // Reuses the login page's callback while that page is still alive;
                            // otherwise null is passed and the email page receives no callback.
                            if (OALoginActivity.instance != null && OALoginActivity.instance.get() != null) {
                                callback = OALoginActivity.instance.get().getEmailRegisterCallback();
                            }
                        } catch (Exception e) {
                            getMyApplication().getLogger().e(e);
                        }
                        accountUIService.showEmailRegister(activity.get(), callback);
                        // The current page finishes after the email page opens, so pressing back
                        // there does not return to it.
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtRegisterWithEmail.setOnTouchListener(new OnTouchListener());

            final Button btnRegister = (Button) activity.findViewById(R.id.next);
            final CheckBox cbxAgree = (CheckBox) activity.findViewById(R.id.cbx_agree);
            TextView txtAgreement = (TextView) activity.findViewById(R.id.txt_agreement);
            TextView txtAgreeAgreement = (TextView) activity.findViewById(R.id.txt_agree_agreement);

            // The button reports enabled changes here, but the passed value is ignored and the
            // state is recomputed. Example: input check passing with the box unticked gives false,
            // so the button stays disabled.
            btnRegister.setOnEnabledChangedListener(new OnEnabledChangedListener(cbxAgree, btnRegister) {
                @Override
                public void onEnabledChangedListener(boolean enabled) {
                    try {
                        // btnRegister and cbxAgree here are the listener's weak-reference fields,
                        // which shadow the method's local variables of the same names.
                        btnRegister.get().superSetEnabled(btnRegister.get().isEditCheckOk() && cbxAgree.get().isChecked());
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtAgreement.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = null;
                        // The page is loaded by name; if the class is absent, the exception is
                        // logged and nothing opens.
                        Class c = Class.forName("com.calrezo.commonlibrary.activity.html.ProblemActivity");
                        intent = new Intent(activity.get(), c);
                        intent.putExtra("WEBVIEW_URL", "service_agreement");
                        activity.get().startActivity(intent);
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtAgreeAgreement.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        CheckBox cbxAgree = (CheckBox) activity.get().findViewById(R.id.cbx_agree);
                        // Toggling the box fires the checked-change listener below, which updates
                        // the register button.
                        cbxAgree.setChecked(!cbxAgree.isChecked());
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            cbxAgree.setOnCheckedChangeListener(new OnCheckedChangeListener(cbxAgree, btnRegister) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        // Same rule as the enabled listener, but using the new checked state
                        // passed in rather than reading the box.
                        btnRegister.get().superSetEnabled(btnRegister.get().isEditCheckOk() && isChecked);
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }


    /**
     * 阿里打开账号邮箱注册页面设置
     *
     * @param activity
     */
    private void onEmailRegisterActivityResumed(final EmailRegisterActivity activity) {
        // Mirrors the one-step register setup. The difference is that the switch link opens phone
        // registration: it first turns on password masking for the one-step mobile flow, then
        // reuses the login page's login callback.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);
            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());

            TextView txtRegisterWithPhone = (TextView) activity.findViewById(R.id.txt_register_with_phone);
            txtRegisterWithPhone.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View view) {
                    try {
                        // Set on the shared static flow config, so it stays on for later one-step
                        // mobile registrations in this process.
                        OpenAccountUIConfigs.OneStepMobileRegisterFlow.usePasswordMaskingForRegister = true;

                        OpenAccountUIService accountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
                        LoginCallback callback = null;
                        try {
                            if (OALoginActivity.instance != null && OALoginActivity.instance.get() != null) {
                                callback = OALoginActivity.instance.get().getLoginRegisterCallback();
                            }
                        } catch (Exception e) {
                            getMyApplication().getLogger().e(e);
                        }
                        accountUIService.showRegister(activity.get(), callback);
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtRegisterWithPhone.setOnTouchListener(new OnTouchListener());


            final Button btnRegister = (Button) activity.findViewById(R.id.next);
            final CheckBox cbxAgree = (CheckBox) activity.findViewById(R.id.cbx_agree);
            TextView txtAgreement = (TextView) activity.findViewById(R.id.txt_agreement);
            TextView txtAgreeAgreement = (TextView) activity.findViewById(R.id.txt_agree_agreement);

            btnRegister.setOnEnabledChangedListener(new OnEnabledChangedListener(cbxAgree, btnRegister) {
                @Override
                public void onEnabledChangedListener(boolean enabled) {
                    try {
                        btnRegister.get().superSetEnabled(btnRegister.get().isEditCheckOk() && cbxAgree.get().isChecked());
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtAgreement.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = null;
                        Class c = Class.forName("com.calrezo.commonlibrary.activity.html.ProblemActivity");
                        intent = new Intent(activity.get(), c);
                        intent.putExtra("WEBVIEW_URL", "service_agreement");
                        activity.get().startActivity(intent);
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtAgreeAgreement.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        CheckBox cbxAgree = (CheckBox) activity.get().findViewById(R.id.cbx_agree);
                        cbxAgree.setChecked(!cbxAgree.isChecked());
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            cbxAgree.setOnCheckedChangeListener(new OnCheckedChangeListener(cbxAgree, btnRegister) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        btnRegister.get().superSetEnabled(btnRegister.get().isEditCheckOk() && isChecked);
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }


    /**
     * 阿里打开账号手机找回密码页面设置
     *
     * @param activity
     */
    private void onResetPasswordActivityResumed(final ResetPasswordActivity activity) {
        // Hides the app bar, wires back, and makes the email link open email password reset and
        // close this page.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);

            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());

            TextView txtResetPasswordWithEmail = (TextView) activity.findViewById(R.id.txt_reset_password_with_email);
            txtResetPasswordWithEmail.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        OpenAccountUIService accountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
                        // The callbacks are empty, so the outcome of the email reset is not
                        // reported back to this code.
                        accountUIService.showEmailResetPassword(activity.get(),
                                new EmailResetPasswordCallback() {
                                    @Override
                                    public void onEmailSent(String email) {

                                    }

                                    @Override
                                    public void onSuccess(OpenAccountSession session) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtResetPasswordWithEmail.setOnTouchListener(new OnTouchListener());
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 阿里打开账号邮件找回密码页面设置
     *
     * @param activity
     */
    private void onEmailResetPasswordActivityResumed(final EmailResetPasswordActivity activity) {
        // Counterpart of the phone reset setup: the link opens phone password reset with an empty
        // login callback, then closes this page.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);

            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());

            TextView txtResetPasswordWithPhone = (TextView) activity.findViewById(R.id.txt_reset_password_with_phone);
            txtResetPasswordWithPhone.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        OpenAccountUIService accountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
                        accountUIService.showResetPassword(activity.get(), new LoginCallback() {
                            @Override
                            public void onSuccess(OpenAccountSession session) {

                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        });
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtResetPasswordWithPhone.setOnTouchListener(new OnTouchListener());
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }


    /**
     * 阿里打开账号网页滑块验证页面设置
     *
     * @param activity
     */
    private void onLoginDoubleCheckWebActivityResumed(final LoginDoubleCheckWebActivity activity) {
        // Restyles the web verification page. The toolbar and status bar take the app colour, and
        // the top padding of the content view and of its first child is set to 0. The toolbar gets
        // the app's back icon and a white title. If content has no child, the call throws and the
        // exception is logged.
        try {
            activity.mToolBar.setBackgroundColor(getResources().getColor(R.color.color_0780fb));
            StatusBarUtil.setColor(activity, getResources().getColor(R.color.color_0780fb), 0);
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setPadding(contentView.getPaddingLeft(),
                    0, contentView.getPaddingRight(),
                    contentView.getPaddingBottom());
            View rootView = ((ViewGroup) contentView).getChildAt(0);
            rootView.setPadding(rootView.getPaddingLeft(),
                    0, rootView.getPaddingRight(),
                    rootView.getPaddingBottom());
            activity.mToolBar.setNavigationIcon(R.drawable.icon_heysmart_back);
            activity.mToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }


    /**
     * 阿里打开账号手机填写密码页面设置
     *
     * @param activity
     */
    private void onResetPasswordFillPasswordActivityResumed(final ResetPasswordFillPasswordActivity activity) {
        // Hides the app bar, wires back, and records the typed password into pasdNew.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);
            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());
            PasswordInputBox inputBox = (PasswordInputBox) activity.findViewById(R.id.password_input_box);
            // The edit text sits two levels down: the password box holds an input box with a clear
            // control, which holds the edit text with id input.
            InputBoxWithClear inputBox1 = (InputBoxWithClear) inputBox.findViewById(R.id.input_box);
            EditText editText = (EditText) inputBox1.findViewById(R.id.input);
            editText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String content = editable.toString();
                    // Empty text is skipped, so pasdNew keeps the last non-empty entry instead of
                    // being cleared.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    pasdNew = content;
                }
            });

        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 阿里打开账号邮件填写密码页面设置
     *
     * @param activity
     */
    private void onEmailResetPwdFillPwdActivityResumed(final EmailResetPwdFillPwdActivity activity) {
        // Same as the phone fill-password setup. It writes to the same pasdNew field, so whichever
        // of these pages was typed into last decides the value.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);
            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());

            PasswordInputBox inputBox = (PasswordInputBox) activity.findViewById(R.id.password_input_box);
            InputBoxWithClear inputBox1 = (InputBoxWithClear) inputBox.findViewById(R.id.input_box);
            EditText editText = (EditText) inputBox1.findViewById(R.id.input);
            editText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String content = editable.toString();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    pasdNew = content;
                }
            });
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }


    /**
     * Router handler for one registered native page. It builds an intent whose data is the
     * requested URL, adds the entry's action and category when present, and starts it from the
     * given context.
     */
    private static final class NativeUrlHandler implements IUrlHandler {

        private final String TAG = "ApplicationHelper$NativeUrlHandler";
        private final PageConfigure.NavigationConfigure navigationConfigure;

        NativeUrlHandler(PageConfigure.NavigationConfigure configure) {
            navigationConfigure = configure;
        }

        @Override
        public void onUrlHandle(Context context, String url, Bundle bundle, boolean startActForResult, int ReqCode) {
            ALog.d(TAG, "onUrlHandle: url: " + url);
            // A null context or an empty URL ends the request without any effect beyond the log
            // line above.
            if (context == null || url == null || url.isEmpty()) return;

            Intent intent = new Intent();
            // The requested URL becomes the intent data; the registered URL of the entry is only
            // logged.
            intent.setData(Uri.parse(url));
            if (navigationConfigure.navigationIntentAction != null) {
                intent.setAction(navigationConfigure.navigationIntentAction);
            }
            if (navigationConfigure.navigationIntentCategory != null) {
                intent.addCategory(navigationConfigure.navigationIntentCategory);
            }
            // From Android 8.0 on, the intent is limited to this app's package, so only this app's
            // components can receive it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(context.getPackageName());
            }

            ALog.d(TAG, "startActivity(): url: " + navigationConfigure.navigationIntentUrl +
                    ", startActForResult: " + startActForResult + ", reqCode: " + ReqCode);
            startActivity(context, intent, bundle, startActForResult, ReqCode);
        }

        /**
         * A for-result start needs an Activity; other contexts drop the request. Otherwise, an
         * Application context adds FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
         * non-activity context requires. Activity and Service contexts start it directly, and any
         * other context type starts nothing.
         */
        private void startActivity(Context context, Intent intent, Bundle bundle, boolean startActForResult, int ReqCode) {
            if (context == null || intent == null) return;
            if (bundle != null) {
                // Extras from the bundle are merged into the intent before launch.
                intent.putExtras(bundle);
            }
            if (startActForResult) {
                if (!(context instanceof Activity)) return;
                ((Activity) context).startActivityForResult(intent, ReqCode);
            } else {
                if (context instanceof Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (context instanceof Activity || context instanceof Service) {
                    context.startActivity(intent);
                }
            }
        }
    }


    /**
     * Base for text watchers that keep weak references to an activity and two text views;
     * subclasses must still supply all three watcher methods. This nested name shadows the
     * platform TextWatcher inside the class, so the page setups write android.text.TextWatcher in
     * full.
     */
    private static abstract class TextWatcher implements android.text.TextWatcher {
        protected WeakReference<Activity> activity;
        protected WeakReference<TextView> txtCountryCode;
        protected WeakReference<TextView> txtCountryNum;

        public TextWatcher(Activity activity, TextView txtCountryCode, TextView txtCountryNum) {
            this.activity = new WeakReference<Activity>(activity);
            this.txtCountryCode = new WeakReference<TextView>(txtCountryCode);
            this.txtCountryNum = new WeakReference<TextView>(txtCountryNum);
        }
    }


    /**
     * 以弱引用持有Activity
     */
    protected static abstract class OnClickListener implements View.OnClickListener {
        /**
         * Weak, so a listener kept by a view does not hold the activity alive. Subclasses call
         * get() and must allow for null.
         */
        protected WeakReference<Activity> activity;

        public OnClickListener(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
    }

    /**
     * 按下时缩小控件，抬起或取消时恢复
     */
    protected static class OnTouchListener implements View.OnTouchListener {

        /**
         * Scales the view to 0.95 on press and back to 1.0 on release or cancel; moves leave the
         * scale unchanged. Returning false leaves the event to the view, so clicks still fire. It
         * holds no state, so one instance can serve several views, as on the login page.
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
    }


    /**
     * Base for the register button's enabled listener, holding the agreement box and the button
     * weakly. It implements the custom button's interface, not a platform one.
     */
    private static abstract class OnEnabledChangedListener implements Button.OnEnabledChangedListener {
        protected WeakReference<CheckBox> cbxAgree;
        protected WeakReference<Button> btnRegister;

        public OnEnabledChangedListener(CheckBox cbxAgree, Button btnRegister) {
            this.cbxAgree = new WeakReference<CheckBox>(cbxAgree);
            this.btnRegister = new WeakReference<Button>(btnRegister);
        }
    }

    /**
     * Holds the same weak pair, for the agreement box's checked-change listener.
     */
    private static abstract class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        protected WeakReference<CheckBox> cbxAgree;
        protected WeakReference<Button> btnRegister;

        public OnCheckedChangeListener(CheckBox cbxAgree, Button btnRegister) {
            this.cbxAgree = new WeakReference<CheckBox>(cbxAgree);
            this.btnRegister = new WeakReference<Button>(btnRegister);
        }
    }


    /**
     * 阿里打开账号注册填写密码页面设置
     *
     * @param activity
     */
    private void onRegisterFillPasswordActivityResumed(final RegisterFillPasswordActivity activity) {
        // Like the other fill-password setups, but also replaces the heading text with the
        // register password hint. The typed password goes to pasdNew.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);
            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());
            PasswordInputBox inputBox = (PasswordInputBox) activity.findViewById(R.id.password_input_box);
            InputBoxWithClear inputBox1 = (InputBoxWithClear) inputBox.findViewById(R.id.input_box);
            TextView textView = (TextView) activity.findViewById(R.id.txt_input_new_password);
            textView.setText(R.string.hint_register_pwd);
            EditText editText = (EditText) inputBox1.findViewById(R.id.input);
            editText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String content = editable.toString();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    pasdNew = content;
                }
            });

        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Protected so a subclass can change the login page setup. It shows the current country, opens
     * the country setting page from either country view, and records the typed password into pasd.
     */
    protected void onOALoginActivityResumed(final OALoginActivity activity) {
        try {
            TextView textCountryCode = (TextView) activity.findViewById(R.id.txt_country_code);
            TextView textCountryNum = (TextView) activity.findViewById(R.id.txt_country_choose);
            String region;
            if (GlobalConfig.getInstance().getCountry() != null) {
                region = GlobalConfig.getInstance().getCountry().domainAbbreviation;
            } else {
                String code = SmartHomeUtils.getSavedSetting(this, "country_code", "CN");
                region = code;
            }
            String countryName;
            // A resource id of 0 means the region has no entry in CountryEnum, so the saved
            // country_name is shown instead, or the region code itself if none is saved. Example:
            // region XY with no saved name shows XY.
            int rid = CountryEnum.getCountryName(region);
            if (rid == 0) {
                countryName = SmartHomeUtils.getSavedSetting(activity, "country_name", region);
                textCountryCode.setText(countryName);
            } else {
                textCountryCode.setText(rid);
            }

            OnClickListener onClickListener1 = new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        Class c = Class.forName("com.calrezo.commonlibrary.activity.setting.CountrySetActivity");
                        Intent intent = new Intent(activity.get(), c);
                        // Checked against the package manager first, so a missing page shows a
                        // short toast instead of throwing.
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            activity.get().startActivity(intent);
                        } else {
                            Toast.makeText(activity.get(), "activity not find", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            };
            textCountryCode.setOnClickListener(onClickListener1);
            textCountryNum.setOnClickListener(onClickListener1);

            // One stateless touch listener is shared by both country views.
            OnTouchListener onTouchListener = new OnTouchListener();
            textCountryCode.setOnTouchListener(onTouchListener);
            textCountryNum.setOnTouchListener(onTouchListener);

            PasswordInputBox inputBox = (PasswordInputBox) activity.findViewById(R.id.password);
            InputBoxWithClear inputBox1 = (InputBoxWithClear) inputBox.findViewById(R.id.input_box);
            EditText editText = (EditText) inputBox1.findViewById(R.id.input);
            editText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String content = editable.toString();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    pasd = content;
                }
            });

        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }

    private void initErrorBack() {
    }

    /**
     * 阿里打开账号手机注册页面设置
     *
     * @param activity
     */
    private void onRegisterActivityResumed(final RegisterActivity activity) {
        // Same wiring as the one-step register page: back, a switch to email registration with the
        // login page's callback, and the register button gated on the input check and the
        // agreement box.
        try {
            activity.findViewById(R.id.aliuser_appbar).setVisibility(View.GONE);

            View txtReturn = activity.findViewById(R.id.title_bar_return);
            txtReturn.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtReturn.setOnTouchListener(new OnTouchListener());

            TextView txtRegisterWithEmail = (TextView) activity.findViewById(R.id.txt_register_with_email);
            txtRegisterWithEmail.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        OpenAccountUIService accountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
                        EmailRegisterCallback callback = null;
                        try {
                            if (OALoginActivity.instance != null && OALoginActivity.instance.get() != null) {
                                callback = OALoginActivity.instance.get().getEmailRegisterCallback();
                            }
                        } catch (Exception e) {
                            getMyApplication().getLogger().e(e);
                        }
                        accountUIService.showEmailRegister(activity.get(), callback);
                        activity.get().finish();
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtRegisterWithEmail.setOnTouchListener(new OnTouchListener());

            final Button btnRegister = (Button) activity.findViewById(R.id.next);
            final CheckBox cbxAgree = (CheckBox) activity.findViewById(R.id.cbx_agree);
            TextView txtAgreement = (TextView) activity.findViewById(R.id.txt_agreement);
            TextView txtAgreeAgreement = (TextView) activity.findViewById(R.id.txt_agree_agreement);

            btnRegister.setOnEnabledChangedListener(new OnEnabledChangedListener(cbxAgree, btnRegister) {
                @Override
                public void onEnabledChangedListener(boolean enabled) {
                    try {
                        btnRegister.get().superSetEnabled(btnRegister.get().isEditCheckOk() && cbxAgree.get().isChecked());
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtAgreement.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = null;
                        Class c = Class.forName("com.calrezo.commonlibrary.activity.html.ProblemActivity");
                        intent = new Intent(activity.get(), c);
                        intent.putExtra("WEBVIEW_URL", "service_agreement");
                        activity.get().startActivity(intent);
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
            txtAgreeAgreement.setOnClickListener(new OnClickListener(activity) {
                @Override
                public void onClick(View v) {
                    try {
                        CheckBox cbxAgree = (CheckBox) activity.get().findViewById(R.id.cbx_agree);
                        cbxAgree.setChecked(!cbxAgree.isChecked());
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });

            cbxAgree.setOnCheckedChangeListener(new OnCheckedChangeListener(cbxAgree, btnRegister) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        btnRegister.get().superSetEnabled(btnRegister.get().isEditCheckOk() && isChecked);
                    } catch (Exception e) {
                        getMyApplication().getLogger().e(e);
                    }
                }
            });
        } catch (Exception e) {
            getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 获取语言字符串
     *
     * @param id
     * @return
     */
    public String obtainString(int id) {
        // The returned string comes from the current activity when there is one, otherwise from
        // the application's resources.
        String textString = getString(id);
        // getString on the application runs first either way, so an unknown id throws even when an
        // activity exists.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            textString = activity.getString(id);
        }
        return textString;
    }


    /**
     * 授权继续修改密码
     */
    public void authorizeModifypw() {
        // Does nothing unless the running package name equals this exact value.
        if (!"com.calrezo.heySmartHome".equals(getMyApplication().getPackageName())) {
            return;
        }
        // Posted to the main looper after 3000 ms. Each call schedules its own request, so two
        // calls send two requests.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpManage.getInstance().authorizeModifypw();
            }
        }, 3000);
    }

    /**
     * 登录进APP授权
     */
    public void authorizeLogin() {
        if (!"com.calrezo.heySmartHome".equals(getMyApplication().getPackageName())) {
            return;
        }
        // Same scheme as authorizeModifypw, but with a 5000 ms delay.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpManage.getInstance().authorizeLogin();
            }
        }, 5000);
    }

    public boolean isFeedbackRed() {
        return isFeedbackRed;
    }

    public void setFeedbackRed(boolean feedbackRed) {
        isFeedbackRed = feedbackRed;
    }

    public boolean isOTARed() {
        return isOTARed;
    }

    public void setOTARed(boolean OTARed) {
        isOTARed = OTARed;
    }

    public boolean isShowOTA() {
        return isShowOTA;
    }

    public void setShowOTA(boolean showOTA) {
        isShowOTA = showOTA;
    }

    public String getOtaListData() {
        return otaListData;
    }

    public void setOtaListData(String otaListData) {
        this.otaListData = otaListData;
    }

    /**
     * 是否有设备留言请求
     * @return
     */
    public boolean isDeviceMessageRed() {
        return isDeviceMessageRed;
    }

    public void setDeviceMessageRed(boolean deviceMessageRed) {
        isDeviceMessageRed = deviceMessageRed;
    }

    /**
     * 是否有推送通知请求
     * @return
     */
    public boolean isDeviceNoticeRed() {
        return isDeviceNoticeRed;
    }

    public void setDeviceNoticeRed(boolean deviceNoticeRed) {
        isDeviceNoticeRed = deviceNoticeRed;
    }

    public boolean isDeviceShareNoticeRed() {
        return isDeviceShareNoticeRed;
    }

    public void setDeviceShareNoticeRed(boolean deviceShareNoticeRed) {
        isDeviceShareNoticeRed = deviceShareNoticeRed;
    }

    /**
     * 登陆时间
     * @return
     */
    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void checkAppVersion() {
    }


}
