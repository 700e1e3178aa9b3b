/* Stand-in for the IoT SDK's adapter to the sign-in SDK: the stand-in sign-in needs no environment or
 * security index, so it holds nothing; the sign-in front reads the sign-in SDK stand-in itself. */
package com.aliyun.iot.aep.sdk.login.oa;

import android.content.Context;

public class OALoginAdapter {
    public OALoginAdapter(Context context) {
    }

    public void init(String env, String securityIndex) {
    }
}
