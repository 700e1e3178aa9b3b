/* Stand-in for the sign-in SDK's resource lookup by type and name in the app's resources. */
package com.alibaba.sdk.android.openaccount.util;

import android.content.Context;

public class ResourceUtils {
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
