/* Stand-in for the IoT SDK's security index holder: keeps the index (site and environment) the app
 * sets. */
package com.aliyun.iot;

public class SecurityManager {
    private static final SecurityManager instance = new SecurityManager();
    private String securityIndex;

    public static SecurityManager getInstance() {
        return instance;
    }

    public String getSecurityIndex() {
        return securityIndex;
    }

    public void setSecurityIndex(String securityIndex) {
        this.securityIndex = securityIndex;
    }
}
