/* Part of the music SDK stand-in: the id of this device (its Android id). */
package com.rich.czlylibary.b;

import android.content.Context;
import android.provider.Settings;

public class c {
    public String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
