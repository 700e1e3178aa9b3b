/*
 * Wraps one SDK SpeechSynthesizer behind the TextSpeech interface as a process-wide singleton. The
 * constructor configures the synthesizer on the calling thread. It then initializes it in MIX mode
 * on a new background thread and sets the volatile inited flag once that succeeds. Until then the
 * playback methods silently do nothing, so text sent right after getInstance can be dropped. SDK
 * callbacks for speech start, finish and error are forwarded to the caller's TextSpeechListener.
 * finish releases the synthesizer and clears the singleton, so the next getInstance builds a new
 * wrapper.
 */
package com.calrezo.commonlibrary.textSpeech.baiduTextSpeech;

import android.content.Context;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.textSpeech.TextSpeech;
import com.calrezo.commonlibrary.textSpeech.TextSpeechListener;

/**
 * this is a TextSpeech with Baidu platform
 * */
public class BaiduTextSpeech implements TextSpeech {
    /**
     * Shared instance, guarded by the class lock through getInstance and clearInstance; it is null
     * before first use and after finish.
     */
    private static BaiduTextSpeech instance;
    /**
     * the interface call back to activity
     */
    private TextSpeechListener mTextSpeechListener;
    /**
     * the sdk object
     */
    private SpeechSynthesizer speechSynthesizer;
    /** context */
    private Context mContext;
    /**
     * whether the synthesizer has been initialized
     */
    private volatile boolean inited = false;

    /**
     * get the instance of baiduTextSpeech
     * @param context the context
     * @param textSpeechListener the listener for the speech status
     * @return the instance of baiDuTextSpeech
     * */
    public synchronized static BaiduTextSpeech getInstance(Context context,TextSpeechListener textSpeechListener){
        // Only the first call's context and listener are used. Later calls return the existing
        // instance unchanged, so a different listener passed afterwards is ignored until finish
        // resets the singleton.
        if (null==instance){
            instance = new BaiduTextSpeech(context,textSpeechListener);
        }
        return instance;
    }

    /**
     * Static and synchronized, so it takes the same class lock as getInstance; finish calls it so
     * that the next getInstance creates a fresh wrapper.
     */
    private synchronized static void clearInstance(){
        instance = null;
    }

    /**
     * Runs while getInstance holds the class lock. The slow initTts call is moved to a separate
     * thread, so the lock is released without waiting for the engine.
     */
    private BaiduTextSpeech(Context context, TextSpeechListener textSpeechListener){
        this.mContext = context;
        this.mTextSpeechListener = textSpeechListener;
        //新建语音合成器对象
        speechSynthesizer = SpeechSynthesizer.getInstance();
        //合成器的上下文信息
        speechSynthesizer.setContext(context);
        // 设置appid,appkey,secretKey
        speechSynthesizer.setAppId("YOUR_APP_ID");
        speechSynthesizer.setApiKey("YOUR_API_KEY","YOUR_SECRET_KEY");
        //设置发音人
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // These settings are applied before the background thread starts, so they are already in
        // place when initTts runs.
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        // The thread is neither kept nor joined, and the only sign that it finished is inited
        // becoming true. If initTts throws, inited stays false and every playback call on this
        // instance remains a no-op.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two timestamps logged around initTts show in the log how long
                    // initialization took.
                    BaseApplication.getMyApplication().getLogger().e("current time:" + System.currentTimeMillis());
                    // 在后台线程里初始化合成器
                    speechSynthesizer.initTts(TtsMode.MIX);
                    BaseApplication.getMyApplication().getLogger().e("current time:" + System.currentTimeMillis());
                    //设置监听器
                    speechSynthesizer.setSpeechSynthesizerListener(speechSynthesizerListener);
                    // Set last, after the listener is attached, so once a caller sees true the
                    // callbacks are already wired. Being volatile makes the write visible to the
                    // threads that call speechText.
                    inited = true;
                } catch (Exception ex) {
                    BaseApplication.getMyApplication().getLogger().e(ex);
                }
            }
        }).start();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * background thread attaches it. Only start, finish and error reach the TextSpeechListener;
     * the other callbacks only log.
     */
    private SpeechSynthesizerListener speechSynthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onSynthesizeStart(String utteranceId) {
            BaseApplication.getMyApplication().getLogger().e( "utteranceId:" + utteranceId);
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
            // Null audio data is logged as length 0 instead of throwing.
            BaseApplication.getMyApplication().getLogger().e( "utteranceId:" + utteranceId + "\t" +
                    "audioData length:" + (audioData == null ? 0 : audioData.length) + "\t" +
                    "progress:" + progress);
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
            BaseApplication.getMyApplication().getLogger().e("utteranceId:" + utteranceId);
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            BaseApplication.getMyApplication().getLogger().e("utteranceId:" + utteranceId);
            // finish sets the listener to null, so each forwarding callback checks for null first.
            if (mTextSpeechListener!=null){
                mTextSpeechListener.onSpeechStart();
            }
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            BaseApplication.getMyApplication().getLogger().e("utteranceId:" + utteranceId + "\t" + "progress:" + progress);
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            BaseApplication.getMyApplication().getLogger().e("utteranceId:" + utteranceId);
            if (mTextSpeechListener!=null){
                mTextSpeechListener.onSpeechFinish();
            }
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
            BaseApplication.getMyApplication().getLogger().e("utteranceId:" + utteranceId);
            if (error!=null){
                BaseApplication.getMyApplication().getLogger().e("errorCode:" + error.code  + "\t" + "errorString:" + error.description);
                if (mTextSpeechListener!=null){
                    mTextSpeechListener.onError(error.code);
                }
            }else {
                if (mTextSpeechListener!=null){
                    mTextSpeechListener.onError(0);
                }
            }
        }
    };

    @Override
    public void speechText(String text) {
        // Text passed before background initialization completes, or after finish, is dropped with
        // no error and no callback.
        if (inited) {
            if (null != speechSynthesizer) {
                speechSynthesizer.speak(text);
            }
        }
    }

    @Override
    public void pauseSpeech() {
        if (inited) {
            if (null != speechSynthesizer) {
                speechSynthesizer.pause();
            }
        }
    }

    @Override
    public void resumeSpeech() {
        if (inited) {
            if (null != speechSynthesizer) {
                speechSynthesizer.resume();
            }
        }
    }

    @Override
    public void stopSpeech() {
        if (inited) {
            if (null != speechSynthesizer) {
                speechSynthesizer.stop();
            }
        }
    }

    @Override
    public void finish() {
        // Stops and releases even if initialization never completed, as long as the synthesizer was created.
        if (null != speechSynthesizer) {
            speechSynthesizer.stop();
            speechSynthesizer.release();
        }
        //释放引用对象
        inited = false;
        // After these assignments the old object is inert: inited is false and the synthesizer is
        // null, so its playback methods do nothing even if a caller still holds a reference to it.
        mTextSpeechListener = null;
        mContext = null;
        speechSynthesizer = null;
        // Resets the singleton so the next getInstance call builds a new wrapper with whatever
        // context and listener it is given.
        clearInstance();
    }

    /**
     * @return the inited
     */
    public boolean isInited() {
        // Callers can check this before speechText to learn whether the text would be played or
        // silently dropped.
        return inited;
    }

    @Override
    public String getPaltform() {
        // Matches the "baidu" key that TextSpeechFactory and TextSpeechError switch on, so this
        // value can be passed back to them as the type argument.
        return "baidu";
    }
}
