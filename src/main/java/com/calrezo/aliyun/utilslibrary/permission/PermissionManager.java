package com.calrezo.aliyun.utilslibrary.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限申请：with(activity).tag(requestCode).permission(...).callback(...).checkAsk()，
 * 系统结果经 handleResult 交回对应 tag 的回调。
 */
public class PermissionManager {
    private static final Map<Integer, PermissionManager> PENDING = new HashMap<>();

    private final Activity activity;
    private int tag;
    private PermissionEnum[] permissions = new PermissionEnum[0];
    private PerimissionsCallback callback;
    private boolean ignoreDenied;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager tag(int tag) {
        this.tag = tag;
        return this;
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager callback(PerimissionsCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * All held: onGranted at once. Otherwise the missing ones are asked for; the answer gives
     * onGranted when every one was granted, else onDenied with the refused ones.
     */
    public void checkAsk() {
        ignoreDenied = false;
        ask();
    }

    /**
     * As checkAsk, but after asking onGranted always follows, with the permissions granted.
     */
    public void checkAskIgnoreDenied() {
        ignoreDenied = true;
        ask();
    }

    private void ask() {
        ArrayList<String> missing = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission.getPermission());
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        PENDING.put(tag, this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), tag);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager manager = PENDING.remove(requestCode);
        if (manager == null || manager.callback == null) {
            return;
        }
        ArrayList<PermissionEnum> granted = new ArrayList<>();
        ArrayList<PermissionEnum> denied = new ArrayList<>();
        for (PermissionEnum permission : manager.permissions) {
            int i = Arrays.asList(permissions).indexOf(permission.getPermission());
            // Not in the result: granted only if it is held now.
            if ((i < 0 && ContextCompat.checkSelfPermission(manager.activity, permission.getPermission()) == PackageManager.PERMISSION_GRANTED)
                    || (i >= 0 && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty() || manager.ignoreDenied) {
            manager.callback.onGranted(granted);
        } else {
            manager.callback.onDenied(denied);
        }
    }
}
