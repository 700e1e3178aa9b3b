/* Stand-in for the IoT SDK's router handler: opens the page of a URL registered with the router. */
package com.aliyun.iot.aep.component.router;

import android.content.Context;
import android.os.Bundle;

public interface IUrlHandler {
    void onUrlHandle(Context context, String url, Bundle bundle, boolean startActForResult, int reqCode);
}
