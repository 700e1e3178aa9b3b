/* Stand-in for the cloud credential: the identity the cloud knows the user by. */
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String identity;
}
