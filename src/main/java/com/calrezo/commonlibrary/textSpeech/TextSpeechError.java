/*
 * Maps a numeric speech error code to a localized message, looking up each string resource through
 * the application instance returned by BaseApplication.getMyApplication(). Only the "baidu" type
 * has a table. Codes -100 to -114 select resources whose names carry "local", and codes -1 to -15
 * select resources named "online"; the second group is handled in a switch nested under the first
 * switch's default branch. Any other type or code yields an empty string. BaiduTextSpeech passes
 * SpeechError.code to TextSpeechListener.onError, and that value can be given here together with
 * the BaiduTextSpeech getPaltform() result as the type.
 */
package com.calrezo.commonlibrary.textSpeech;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

/**
 * this is a class to translate the errorCode of the Speech SDK
 * */
public class TextSpeechError {
    /**
     * translate errorCode to errorString
     * @param textSpeechType the textSpeech type
     * @param errorCode the errorCode need to translate
     * @return the errorString, empty when the type or the errorCode is unknown
     * */
    public static String errorCodeToString(String textSpeechType,int errorCode) {
        // Starts empty and stays empty for an unknown type or code; no branch in this method
        // assigns null.
        String errorString = "";
        // Calling equals on the literal means a null textSpeechType simply falls through to the
        // empty result instead of throwing. The comparison is case-sensitive, so "Baidu" also gets
        // an empty string.
        if ("baidu".equals(textSpeechType)) {
            // The outer switch covers the block from -100 to -114. Each case looks up exactly one
            // resource and breaks, so no case falls through into the next one.
            switch (errorCode) {
                case -100:
                    // Every lookup goes through BaseApplication.getMyApplication(), so this method
                    // depends on that application instance being available when it is called.
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_denied);
                    break;
                case -101:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_synthesize_stop_denied);
                    break;
                case -102:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_download_license_fail);
                    break;
                case -103:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_info_empty);
                    break;
                case -104:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_type_unkown);
                    break;
                case -105:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_pause);
                    break;
                case -106:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_exec);
                    break;
                case -107:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_exec_timeout);
                    break;
                case -108:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_init_fail);
                    break;
                case -109:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_not_init);
                    break;
                case -110:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_synthesize);
                    break;
                case -111:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_synthesize_return_not_0);
                    break;
                case -112:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_exceed_the_time_limit);
                    break;
                case -113:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_package_name_not_match);
                    break;
                case -114:
                    errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_local_permission_key_sign_not_match);
                    break;
                // Every code outside -100..-114 lands here, so the online table is consulted only
                // after the local one misses. For example, -3 skips every outer case and then
                // matches the inner case -3.
                default:
                    switch (errorCode) {
                        case -1:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_permission_denied);
                            break;
                        case -2:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_synthesize_denied);
                            break;
                        case -3:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_synthesize_stop_denied);
                            break;
                        case -4:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_permission_pause_denied);
                            break;
                        case -5:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_permission_exec_fail);
                            break;
                        case -6:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_permission_timeout);
                            break;
                        case -7:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_synthesize_error_message);
                            break;
                        case -8:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_permission_token_empty);
                            break;
                        case -9:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_not_init);
                            break;
                        case -10:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_synthesize_exec_fail);
                            break;
                        case -11:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_not_support);
                            break;
                        case -12:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_synthesize_analysis);
                            break;
                        case -13:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_get_synthesize_result_pause);
                            break;
                        case -14:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_synthesize_fail);
                            break;
                        case -15:
                            errorString = BaseApplication.getMyApplication().obtainString(R.string.txt_speech_error_online_get_synthesize_result_timeout);
                            break;
                        // Codes found in neither table leave errorString empty. Examples are 0,
                        // which BaiduTextSpeech reports when the SDK error object is null, and
                        // -16.
                        default:
                            break;
                    }
                    break;
            }
        }
        // Nothing is cached, so each call performs at most one resource lookup through the
        // application instance.
        return errorString;
    }
}
