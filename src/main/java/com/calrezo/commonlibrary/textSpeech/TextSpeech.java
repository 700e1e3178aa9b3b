package com.calrezo.commonlibrary.textSpeech;

/**
 * this is a Text speech interface
 * */
public interface TextSpeech {
    /**
     * speech a text
     * @param text the speech text
     * */
    void speechText(String text);

    /**
     * pause speech
     * */
    void pauseSpeech();
    /**
     * resume speech
     * */
    void resumeSpeech();

    /**
     * stop speech current text
     * */
    void stopSpeech();

    /**
     * finish the textSpeech.please call this method when do not use it
     * */
    void finish();

    /**
     * get the platform type of the textSpeech
     * @return return the platform type
     * */
    String getPaltform();
}
