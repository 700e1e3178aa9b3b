/* Part of the music SDK stand-in: its JSON writer. */
package com.rich.czlylibary.b;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class g {
    private static final Gson GSON = new Gson();

    private g() {
    }

    public static Gson a() {
        return GSON;
    }

    public static String a(Object object, Type type) {
        return type == null ? GSON.toJson(object) : GSON.toJson(object, type);
    }
}
