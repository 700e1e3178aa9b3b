package com.calrezo.aliyun.utilslibrary.permission;

import java.util.ArrayList;

/**
 * 权限申请结果
 */
public interface PerimissionsCallback {
    void onGranted(ArrayList<PermissionEnum> permissions);

    void onDenied(ArrayList<PermissionEnum> permissions);
}
