/* Stand-in for the cloud API client's environment setting. */
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Env {
    DEV, PRE, RELEASE
}
