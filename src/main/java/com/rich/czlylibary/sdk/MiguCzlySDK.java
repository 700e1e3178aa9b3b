/*
 * Entry point whose single MiguCzlySDK is built by the Instance enum and returned by getInstance.
 * Its setters forward each value to CzlyInit.a() and return this, so calls can be chained after
 * init. init stores the application, fixed identifiers and the device serial in that same place.
 */
package com.rich.czlylibary.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import com.rich.czlylibary.b.c;
import com.rich.czlylibary.b.m;
import com.rich.czlylibary.manager.CzlyInit;

import java.lang.reflect.Method;

/**
 * 咪咕SDK入口
 * 使用SDK接口之前,必须先调用该类初始化SDK
 */
public class MiguCzlySDK {

    /**
     * The constructor is private, so the Instance enum holds the only instance.
     */
    private MiguCzlySDK() {
    }


    /**
     * Reads an Android system property by reflection; invoke ignores its first argument for a
     * static method, and any failure yields "" instead of defaultValue.
     */
    private String get(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            get.setAccessible(true);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }


    public static MiguCzlySDK getInstance() {
        return Instance.CZLYSDK.getCzlyInit();
    }


    public String getDeviceID() {
        // A new c is built on each call and given the application context from m.a().
        return new c().a(m.a().getApplicationContext());
    }

    /**
     * On API 26 and above, Build.getSerial needs the phone-state permission and throws
     * SecurityException without it. If the serial cannot be read, Build.UNKNOWN is used instead.
     * The same serial goes to both e and b.
     */
    @SuppressLint("MissingPermission")
    public MiguCzlySDK init(Application systemContext) {
        //基础信息的初始化
        CzlyInit.a().a(systemContext);
        CzlyInit.a().j("YOUR_SDK_KEY");
        CzlyInit.a().f("YOUR_APP_ID");
        CzlyInit.a().g("YOUR_APP_ID");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial;
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                serial = Build.UNKNOWN;
            }
            CzlyInit.a().e(serial);
            CzlyInit.a().b(serial);
        } else {
            // Below API 26 the Build.SERIAL field is read directly, with no permission check that
            // could throw.
            CzlyInit.a().e(Build.SERIAL);
            CzlyInit.a().b(Build.SERIAL);
        }
        return this;
    }

    public MiguCzlySDK setTimeOutMilliSeconds(long timeout) {
        CzlyInit.a().a(timeout);
        return this;
    }

    public MiguCzlySDK setAppId(String appId) {
        CzlyInit.a().a(appId);
        return this;
    }

    public MiguCzlySDK setSecretToken(String secertToken) {
        CzlyInit.a().l(secertToken);
        return this;
    }

    public MiguCzlySDK setPubKey(String pubKey) {
        CzlyInit.a().i(pubKey);
        return this;
    }

    public MiguCzlySDK setPhoneNum(String phoneNum) {
        CzlyInit.a().d(phoneNum);
        return this;
    }

    public MiguCzlySDK setAppUid(String appUid) {
        CzlyInit.a().c(appUid);
        return this;
    }


    public MiguCzlySDK setDebugMode(String PRINT_LOG) {
        CzlyInit.a().k(PRINT_LOG);
        return this;
    }

    private enum Instance {
        /**
         * The JVM creates CZLYSDK, and with it the single MiguCzlySDK, once when the enum is first
         * used, so getInstance needs no locking.
         */
        CZLYSDK;
        private MiguCzlySDK czlySDK = new MiguCzlySDK();

        public MiguCzlySDK getCzlyInit() {
            return czlySDK;
        }
    }
}
