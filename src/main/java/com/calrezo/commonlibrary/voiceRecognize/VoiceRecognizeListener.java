package com.calrezo.commonlibrary.voiceRecognize;

/**
 * voice recognize status interface
 * */
public interface VoiceRecognizeListener {
    /**
     * the text recognized so far
     * */
    void recognize(String result);

    /**
     * the recognition ended; may be reported more than once per session
     * */
    void recognizeComplete();

    /**
     * Receives the SDK's error code.
     */
    void recognizeError(int errorCode);

    /**
     * the speech volume, 0 to 100
     * */
    void seepchVolume(int volume);
}
