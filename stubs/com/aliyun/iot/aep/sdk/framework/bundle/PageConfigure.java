/* Stand-in for the IoT SDK's page configuration: each navigation code with the URL and intent
 * action/category of the app page that opens it. */
package com.aliyun.iot.aep.sdk.framework.bundle;

import java.util.List;

public class PageConfigure {
    public List<NavigationConfigure> navigationConfigures;

    public static class NavigationConfigure {
        public String navigationCode;
        public String navigationIntentUrl;
        public String navigationIntentAction;
        public String navigationIntentCategory;
    }
}
