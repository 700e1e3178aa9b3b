package com.calrezo.commonlibrary.textSpeech;

import android.content.Context;

import com.calrezo.commonlibrary.textSpeech.baiduTextSpeech.BaiduTextSpeech;

/**
 * this is the factory of textSpeech
 * */
public class TextSpeechFactory {
    /**
     * get the instance of textSpeech
     * @param textSpeechType the textSpeech type, currently only "baidu" is supported
     * @param context the context
     * @param textSpeechListener the textSpeech interface
     * @return return the instance of TextSpeech.when the textSpeechType is error,will return null
     * */
    public static TextSpeech getTextSpeech(String textSpeechType, Context context, TextSpeechListener textSpeechListener){
        TextSpeech textSpeech = null;
        // A switch on a String throws NullPointerException when textSpeechType is null; only
        // non-null unknown names return null.
        switch (textSpeechType){
            case "baidu":
                // Returns the shared singleton, so the context and listener are ignored once an
                // instance exists.
                textSpeech = BaiduTextSpeech.getInstance(context,textSpeechListener);
                break;
            default:
                break;
        }
        return textSpeech;
    }
}
