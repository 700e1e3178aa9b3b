package com.calrezo.commonlibrary.voiceRecognize;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

/**
 * this is a class to translate the errorCode of the voice recognize SDK
 * */
public class RecognizeError {
    /**
     * translate errorCode to errorString
     * @param voiceRecognizeType the voiceRecognize type
     * @param errorCode the error domain the SDK reports when a recognition ends with an error
     * @return the errorString, empty when the type or the errorCode is unknown
     * */
    public static String errorCodeToString(String voiceRecognizeType, int errorCode) {
        if (!"baidu".equals(voiceRecognizeType)) {
            return "";
        }
        int resId;
        switch (errorCode) {
            case 1: // network timeout
            case 2: // network unreachable
                resId = R.string.txt_recognize_error_network;
                break;
            case 3:
                resId = R.string.txt_recognize_error_audio;
                break;
            case 4:
                resId = R.string.txt_recognize_error_server;
                break;
            case 5:
                resId = R.string.txt_recognize_error_client;
                break;
            case 6:
                resId = R.string.txt_recognize_error_no_speech;
                break;
            case 7:
                resId = R.string.txt_recognize_error_no_match;
                break;
            case 8:
                resId = R.string.txt_recognize_error_busy;
                break;
            case 9:
                resId = R.string.txt_recognize_error_permission;
                break;
            default:
                return "";
        }
        return BaseApplication.getMyApplication().obtainString(resId);
    }
}
