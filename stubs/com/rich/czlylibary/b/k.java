/* Part of the music SDK stand-in: the argument checks of its request methods. */
package com.rich.czlylibary.b;

import android.text.TextUtils;

public final class k {
    private k() {
    }

    /** A required argument must not be null. */
    public static void a(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /** A page number or size must not be negative. */
    public static void a(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
    }

    /** A range must not be negative or end before it starts. */
    public static void a(int start, int end) {
        a(start);
        if (end < start) {
            throw new IllegalArgumentException("range ends before it starts: " + start + "-" + end);
        }
    }

    /** Whether an optional text is left out. */
    public static boolean a(String value) {
        return TextUtils.isEmpty(value);
    }
}
