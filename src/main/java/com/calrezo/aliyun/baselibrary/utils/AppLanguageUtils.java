/*
 * Switches the app's display locale. Language codes are resolved to a Locale through a fixed map,
 * and codes outside it fall back to the device default locale only when that locale's language
 * matches a supported one. changeAppLanguage updates the given context's resources in place.
 * attachBaseContext returns a new configuration context on API 24 and above and the unchanged
 * context below.
 */
package com.calrezo.aliyun.baselibrary.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * 【APP内语言切换】
 *
 */
public class AppLanguageUtils {

    /**
     * "zh" and "zh_CN" both map to simplified Chinese, and these keys are the only codes
     * getSupportLanguage passes through unchanged.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(5) {
        {
            put("zh", Locale.SIMPLIFIED_CHINESE);
            put("en", Locale.ENGLISH);
            put("ru",new Locale("ru"));
            put("fr", Locale.FRANCE);
            put("zh_CN", Locale.SIMPLIFIED_CHINESE);
        }
    };

    public static void changeAppLanguage(Context context, String language) {
        Locale locale ;
        //如果是默认的，获取系统的语言
        if("default".equals(language)){
            locale = BaseApplication.getMyApplication().getDefaultLocale();
        }else {
            locale = getLocaleByLanguage(language);
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    public static String getSupportLanguage(String language) {
        if(isSupportLanguage(language)){
            return language;
        }
        // "default" is the value changeAppLanguage turns into the application's stored default
        // locale.
        return "default";
    }

    public static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);
        } else {
            // Example: for "de" with a device default of ru_RU, the ru entry matches on language
            // and ru_RU is returned; with a device default of de_DE nothing matches and the result
            // is null.
            for (Locale allLanguage : mAllLanguages.values()) {
                Locale used = Locale.getDefault();
                if (TextUtils.equals(Objects.requireNonNull(allLanguage).getLanguage(), used.getLanguage())) {
                    return used;
                }
            }
            return null;
        }
    }

    public static Context attachBaseContext(Context context, String language) {
        return Build.VERSION.SDK_INT >= 24 ? updateResources(context, language) : context;
    }

    @TargetApi(24)
    private static Context updateResources(Context context, String language) {
        try{
            Resources resources = context.getResources();
            // "default" is not a map key here, so it resolves through the device-default fallback
            // rather than the application default used by changeAppLanguage.
            Locale locale = getLocaleByLanguage(language);
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
            return context;
        }catch (Exception e){
            return context;
        }
    }


}
