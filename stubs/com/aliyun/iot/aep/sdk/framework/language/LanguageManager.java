/* Stand-in for the IoT SDK's language manager: the stand-in SDK screens take their texts from the
 * app's own resources, which follow the app's language, so there is nothing more to apply. */
package com.aliyun.iot.aep.sdk.framework.language;

public class LanguageManager {
    public static void initAppLanguage() {
    }
}
