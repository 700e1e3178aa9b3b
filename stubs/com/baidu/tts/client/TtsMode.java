/* Part of the speech synthesis stand-in: the engine mode (mixed online/offline). */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
