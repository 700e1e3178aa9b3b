/* Stand-in for the speech synthesis engine. No sound is made: speak() reports, on the main thread,
 * the utterance's synthesis start and finish and its speech start and finish to the listener, and
 * logs the text as a reply in the voice dialogue log. stop() drops what is not yet reported;
 * release() also forgets the listener. Keys and parameters are taken and not checked. */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aispeech.dca.DialogueManager;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return new SpeechSynthesizer();
    }

    public void setContext(Context context) {
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setParam(String name, String value) {
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int speak(String text) {
        final String id = String.valueOf(utterances++);
        DialogueManager.log(null, text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSynthesizeStart(id);
                    listener.onSynthesizeFinish(id);
                    listener.onSpeechStart(id);
                    listener.onSpeechFinish(id);
                }
            }
        });
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void release() {
        stop();
        listener = null;
    }
}
