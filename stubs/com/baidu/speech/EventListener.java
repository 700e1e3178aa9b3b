/* Part of the speech recognition stand-in: receives the engine's events (name, JSON params). */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
