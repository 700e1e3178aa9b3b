/* Part of the music SDK stand-in: the application the SDK was initialised with. */
package com.rich.czlylibary.b;

import android.content.Context;

public final class m {
    public static Context context;

    private m() {
    }

    public static Context a() {
        return context;
    }
}
