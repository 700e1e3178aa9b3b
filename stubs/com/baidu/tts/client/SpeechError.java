/* Part of the speech synthesis stand-in: an error of the engine. */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
