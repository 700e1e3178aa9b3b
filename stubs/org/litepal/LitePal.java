/* Stand-in for the LitePal database library's entry point: keeps the application context. */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        return context;
    }
}
