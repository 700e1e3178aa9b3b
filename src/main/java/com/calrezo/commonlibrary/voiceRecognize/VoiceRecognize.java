package com.calrezo.commonlibrary.voiceRecognize;

/**
 * this is a voice recognize interface
 * */
public interface VoiceRecognize {
    /**
     * start listening; results arrive through the VoiceRecognizeListener
     * */
    void startRecognize();

    /**
     * stop listening
     * */
    void stopRecognize();

    /**
     * finish the voiceRecognize.please call this method when do not use it
     * */
    void finish();

    /**
     * get the platform type of the voiceRecognize
     * @return return the platform type
     * */
    String getPaltfrom();
}
