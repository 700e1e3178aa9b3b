/* Part of the speech recognition stand-in: makes the engine. */
package com.baidu.speech;

import android.content.Context;

public final class EventManagerFactory {
    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new EventManager();
    }
}
