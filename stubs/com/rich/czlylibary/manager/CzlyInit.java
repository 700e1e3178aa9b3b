/* Part of the music SDK stand-in: the SDK's settings (application, keys, ids, time-out). The
 * catalogue answers without keys or ids, so only the application is kept, for
 * MiguCzlySDK.getDeviceID. */
package com.rich.czlylibary.manager;

import android.app.Application;

import com.rich.czlylibary.b.m;

public final class CzlyInit {
    private static final CzlyInit INSTANCE = new CzlyInit();

    private CzlyInit() {
    }

    public static CzlyInit a() {
        return INSTANCE;
    }

    public void a(Application application) {
        m.context = application;
    }

    public void a(long timeoutMillis) {
    }

    public void a(String appId) {
    }

    public void b(String serial) {
    }

    public void c(String appUid) {
    }

    public void d(String phoneNum) {
    }

    public void e(String deviceName) {
    }

    public void f(String appId) {
    }

    public void g(String appId) {
    }

    public void i(String pubKey) {
    }

    public void j(String sdkKey) {
    }

    public void k(String debugMode) {
    }

    public void l(String secretToken) {
    }
}
