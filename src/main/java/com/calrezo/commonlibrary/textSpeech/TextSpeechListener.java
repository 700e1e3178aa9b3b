/*
 * Callback contract through which a speech engine reports start, finish and error codes.
 */
package com.calrezo.commonlibrary.textSpeech;

/**
 * speech status interface
 * */
public interface TextSpeechListener {
    void onSpeechStart();
    void onSpeechFinish();
    void onError(int errorCode);
}
