package com.calrezo.aliyun.utilslibrary.permission;

import android.Manifest;

/**
 * 运行时权限及其中文名
 */
public enum PermissionEnum {
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, "粗略位置"),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "精确位置"),
    ACCESS_NETWORK_STATE(Manifest.permission.ACCESS_NETWORK_STATE, "网络状态"),
    ACCESS_WIFI_STATE(Manifest.permission.ACCESS_WIFI_STATE, "WiFi状态"),
    CHANGE_WIFI_STATE(Manifest.permission.CHANGE_WIFI_STATE, "修改WiFi状态"),
    CAMERA(Manifest.permission.CAMERA, "相机"),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储"),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储"),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "电话状态"),
    USE_BIOMETRIC(Manifest.permission.USE_BIOMETRIC, "生物识别"),
    USE_FINGERPRINT(Manifest.permission.USE_FINGERPRINT, "指纹");

    private final String permission;
    private final String name_cn;

    PermissionEnum(String permission, String name_cn) {
        this.permission = permission;
        this.name_cn = name_cn;
    }

    public String getPermission() {
        return permission;
    }

    public String getName_cn() {
        return name_cn;
    }

    static PermissionEnum fromPermission(String permission) {
        for (PermissionEnum value : values()) {
            if (value.permission.equals(permission)) {
                return value;
            }
        }
        return null;
    }
}
