package com.calrezo.commonlibrary.voiceRecognize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Speech to text as the voice control screen gets it: the words heard, or the reason there are none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VoiceRecognizeTest {

    private final List<String> events = new ArrayList<>();
    private VoiceRecognize recognize;

    private void listen() {
        recognize = VoiceRecognizeFactory.getVoiceRecognize("baidu", BaseApplication.getMyApplication(), new VoiceRecognizeListener() {
            @Override
            public void recognize(String result) {
                events.add("text:" + result);
            }

            @Override
            public void recognizeComplete() {
                events.add("complete");
            }

            @Override
            public void recognizeError(int errorCode) {
                events.add("error:" + RecognizeError.errorCodeToString("baidu", errorCode));
            }

            @Override
            public void seepchVolume(int volume) {
            }
        });
        recognize.startRecognize();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void finish() {
        recognize.finish();
        System.clearProperty("asr.text");
    }

    @Test
    public void spokenWordsArriveAsTextThenComplete() {
        System.setProperty("asr.text", "turn on the light");
        listen();
        assertEquals("text:turn on the light", events.get(0));
        assertEquals("complete", events.get(1));
        assertEquals(0, events.stream().filter(e -> e.startsWith("error")).count());
    }

    @Test
    public void silenceIsReportedAsNoSpeech() {
        listen();
        assertEquals("error:" + BaseApplication.getMyApplication().getString(R.string.txt_recognize_error_no_speech), events.get(0));
        assertEquals("", RecognizeError.errorCodeToString("other", 6));
    }
}
