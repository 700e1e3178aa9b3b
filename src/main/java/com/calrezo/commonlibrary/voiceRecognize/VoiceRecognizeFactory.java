package com.calrezo.commonlibrary.voiceRecognize;

import android.content.Context;

import com.calrezo.commonlibrary.voiceRecognize.baiduVoiceRecognize.BaiduVoiceRecognize;

/**
 * this is the factory of voiceRecognize
 * */
public class VoiceRecognizeFactory {
    /**
     * get the instance of voiceRecognize
     * @param voiceRecognizeType the voiceRecognize type, currently only "baidu" is supported
     * @param context the context
     * @param voiceRecognizeListener the voiceRecognize interface
     * @return return the instance of VoiceRecognize.when the voiceRecognizeType is error,will return null
     * */
    public static VoiceRecognize getVoiceRecognize(String voiceRecognizeType, Context context, VoiceRecognizeListener voiceRecognizeListener) {
        if ("baidu".equals(voiceRecognizeType)) {
            return BaiduVoiceRecognize.getInstance(voiceRecognizeListener, context);
        }
        return null;
    }
}
