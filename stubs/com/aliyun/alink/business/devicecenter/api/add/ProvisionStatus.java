/* Stand-in for the device-center SDK's provisioning states that need the user. */
package com.aliyun.alink.business.devicecenter.api.add;

public enum ProvisionStatus {
    SAP_NEED_USER_TO_CONNECT_DEVICE_AP, SAP_NEED_USER_TO_RECOVER_WIFI
}
