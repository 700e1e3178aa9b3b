/* Stand-in for the cloud's push channel to the phone, by which a device's alarm reaches the app
 * besides the downstream link: the API client's init names the phone (the app's context). A push is
 * a broadcast to the app's package with the action RECEIVE and the extras title, message and iotId,
 * which the receiver that the app's manifest declares for it takes. The phone's channel stays
 * registered for the account last signed in on it (the identity of the last request answered): a
 * sign-out does not end it. */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class Push {
    public static final String RECEIVE = "com.aliyun.iot.push.RECEIVE";
    private static Context phone;

    public static void init(Context context) {
        phone = context.getApplicationContext();
    }

    /** Pushes an alarm of the bound device to the phone, when the binding's account is the one the
     * phone is registered for, and both the account's notice setting and the device's allow notices. */
    static void alarm(Cloud c, JSONObject binding, String title, String message) throws Exception {
        JSONObject account = c.row("account", "identityId", binding.getString("identityId"));
        if (phone == null || !binding.getString("identityId").equals(c.user) || !notices(account) || !notices(binding)) {
            return;
        }
        phone.sendBroadcast(new Intent(RECEIVE).setPackage(phone.getPackageName())
                .putExtra("title", title).putExtra("message", message).putExtra("iotId", binding.getString("iotId")));
    }

    private static boolean notices(JSONObject o) {
        return o != null && "MESSAGE_AND_NOTICE".equals(o.optString("noticeMode", "MESSAGE_AND_NOTICE"));
    }
}
