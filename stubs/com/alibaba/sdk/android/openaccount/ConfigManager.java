/* Stand-in for the sign-in SDK's settings: keeps the language code and the offline sign-in switch. */
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private String languageCode;
    private boolean supportOfflineLogin;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setSupportOfflineLogin(boolean supportOfflineLogin) {
        this.supportOfflineLogin = supportOfflineLogin;
    }
}
