/*
 * Wraps the speech SDK's EventManager as one shared VoiceRecognize engine: getInstance builds it
 * once, and init registers the event listener and runs an AutoCheck over the shared params map.
 * startRecognize and stopRecognize send asr.start and asr.stop with those params. Each engine
 * event comes back through eventListener, which turns volume, partial text, completion and error
 * codes into VoiceRecognizeListener calls. finish stops, cancels and releases everything, and
 * clears the static instance and flags so the next getInstance creates and initializes a fresh
 * engine.
 */
package com.calrezo.commonlibrary.voiceRecognize.baiduVoiceRecognize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.voiceRecognize.VoiceRecognize;
import com.calrezo.commonlibrary.voiceRecognize.VoiceRecognizeListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 百度语音识别
 */
public class BaiduVoiceRecognize implements VoiceRecognize {

    /**
     * Static guard so init registers the listener only once per engine life; release resets it to
     * false so a later instance can initialize again.
     */
    private static boolean isInited;// 是否已初始化
    /**
     * Set when asr.kws.load is sent; release reads it to decide whether to send asr.kws.unload,
     * then clears it.
     */
    private static boolean isOfflineEngineLoaded;// 是否已加载离线命令词引擎
    private Context mContext;// 上下文
    /**
     * Shared by AutoCheck.checkAsr in init and by start, which sends whatever this map holds at
     * that moment as JSON.
     */
    private Map<String, Object> params = new HashMap<>();// 识别引擎的参数
    private static BaiduVoiceRecognize instance;// 当前类，只初始化一次即可
    private VoiceRecognizeListener mVoiceRecognizeListener;// 接口监听
    /**
     * Null before init and after release; every send below is guarded by a null check, so calls
     * after finish send nothing.
     */
    private EventManager asr;// 接口
    /**
     * 语音识别回调
     */
    private EventListener eventListener = new EventListener() {
        // Runs for every engine event. The params string is checked for a volume-percent field
        // before the event name is matched, so any event carrying that field reports volume, not
        // only asr.volume.
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            BaseApplication.getMyApplication().getLogger().e("name:" + name + "\tparams:" + params + "\tdata:" + UsefullUtill.bytesToHxString(data)
                    + "\toffset:" + offset + "\tlength:" + length);
            // 音量
            if (!TextUtils.isEmpty(params)) {
                // Params that are not valid JSON, or that hold a non-int value under the key, are
                // only logged; the name dispatch below still runs.
                try {
                    JSONObject json = new JSONObject(params);
                    if (json.has("volume-percent")) {
                        // 音量值
                        int volume = json.getInt("volume-percent");
                        BaseApplication.getMyApplication().getLogger().e("volume:" + volume);
                        if (mVoiceRecognizeListener != null) {
                            mVoiceRecognizeListener.seepchVolume(volume);
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            // 引擎准备就绪，可以开始说话
            if (name.equals("asr.ready")) {
                BaseApplication.getMyApplication().getLogger().e("\u5f15\u64ce\u51c6\u5907\u5c31\u7eea\uff0c\u53ef\u4ee5\u5f00\u59cb\u8bf4\u8bdd");
            }
            // 检测到用户的已经开始说话
            else if (name.equals("asr.begin")) {
                BaseApplication.getMyApplication().getLogger().e("\u68c0\u6d4b\u5230\u7528\u6237\u7684\u5df2\u7ecf\u5f00\u59cb\u8bf4\u8bdd");
            }
            // 检测到用户的已经停止说话
            else if (name.equals("asr.end")) {
                BaseApplication.getMyApplication().getLogger().e("\u68c0\u6d4b\u5230\u7528\u6237\u7684\u5df2\u7ecf\u505c\u6b62\u8bf4\u8bdd");
            }
            // 临时识别结果
            else if (name.equals("asr.partial")) {
                // Only the first recognition candidate is passed on; a null or empty array sends
                // no text, but the final-result check below still runs.
                RecogResult recogResult = RecogResult.parseJson(params);
                String[] results = recogResult.getResultsRecognition();
                BaseApplication.getMyApplication().getLogger().e("results:" + (results != null ? Arrays.toString(results) : ""));
                if (mVoiceRecognizeListener != null && results != null && results.length > 0) {
                    mVoiceRecognizeListener.recognize(results[0]);
                }
                // 最终识别结果
                if (recogResult.isFinalResult()) {
                    if (mVoiceRecognizeListener != null) {
                        mVoiceRecognizeListener.recognizeComplete();
                    }
                }
                // 临时识别结果
                else if (recogResult.isPartialResult()) {

                }
                // 语义解析结果
                else if (recogResult.isNluResult()) {
                }
            }
            // 识别结束，可能带有错误
            else if (name.equals("asr.finish")) {
                RecogResult recogResult = RecogResult.parseJson(params);
                // Errors go only to recognizeError with the engine's code; this branch does not
                // call recognizeComplete.
                if (recogResult.hasError()) {
                    int errorCode = recogResult.getError();
                    BaseApplication.getMyApplication().getLogger().e("asr error:" + params + "\terrorCode:" + errorCode);
                    if (mVoiceRecognizeListener != null) {
                        mVoiceRecognizeListener.recognizeError(errorCode);
                    }
                }
                // 本次识别结束。
                else {
                    if (mVoiceRecognizeListener != null) {
                        mVoiceRecognizeListener.recognizeComplete();
                    }
                }
            }
            // 长语音识别结束
            else if (name.equals("asr.long-speech.finish")) {
                if (mVoiceRecognizeListener != null) {
                    mVoiceRecognizeListener.recognizeComplete();
                }
            }
            // 音量已在上方解析
            else if (name.equals("asr.volume")) {
            }
            // 内部录音机录制内部音频数据时的回调
            else if (name.equals("asr.audio")) {
                // This is only a consistency check; the audio bytes themselves are not forwarded
                // anywhere.
                if (data.length != length) {
                    BaseApplication.getMyApplication().getLogger().e("internal error: asr.audio callback data length is not equal to length param");
                }
            }
            // 某次语音识别停止工作的回调，停止识别和取消识别均会返回此事件
            else if (name.equals("asr.exit")) {
                if (mVoiceRecognizeListener != null) {
                    mVoiceRecognizeListener.recognizeComplete();
                }
            }
        }
    };

    /**
     * 构造函数私有化
     */
    private BaiduVoiceRecognize(VoiceRecognizeListener voiceRecognizeListener, Context context) {
        mVoiceRecognizeListener = voiceRecognizeListener;
        mContext = context;
    }

    /**
     * 获取实例
     */
    public static BaiduVoiceRecognize getInstance(VoiceRecognizeListener voiceRecognizeListener, Context context) {
        // Only the first call's listener and context are kept. Later calls return the existing
        // instance and ignore their arguments until release clears it.
        if (instance == null) {
            instance = new BaiduVoiceRecognize(voiceRecognizeListener, context);
            instance.init();
        }
        return instance;
    }

    /**
     * 获取当前语音识别平台
     */
    @Override
    public String getPaltfrom() {
        return "baidu";
    }

    /**
     * 开始识别
     */
    @Override
    public void startRecognize() {
        start();
    }

    /**
     * 停止识别
     */
    @Override
    public void stopRecognize() {
        // Sends asr.stop only, so the final result of what was said still arrives. The engine
        // stays registered, so startRecognize() can be called again.
        stop();
    }

    /**
     * 释放语音资源
     */
    @Override
    public void finish() {
        // stop and cancel go out while asr is still set. release then sends asr.cancel again,
        // unregisters the listener and nulls the fields.
        stop();
        cancel();
        release();
    }

    /**
     * 加载离线命令词引擎
     */
    private void loadOfflineEngine(Map<String, Object> params) {
        // Serializes the map passed in, not the params field; the loaded flag is set only if the
        // engine exists.
        JSONObject json = new JSONObject(params);
        String argsStr = json.toString();
        BaseApplication.getMyApplication().getLogger().i("loadOfflineEngine params:" + argsStr);
        if (asr != null) {
            asr.send("asr.kws.load", argsStr, null, 0, 0);
            isOfflineEngineLoaded = true;
        }
    }

    /**
     * 开始识别
     */
    private void start() {
        String json;
        // The map is serialized fresh on each call, so entries changed before start take effect.
        json = new JSONObject(params).toString();
        BaseApplication.getMyApplication().getLogger().i("asr params(\u53cd\u9988\u8bf7\u5e26\u4e0a\u6b64\u884c\u65e5\u5fd7):" + json);
        if (asr != null) {
            asr.send("asr.start", json, null, 0, 0);
        }
    }

    /**
     * 停止录音，等待识别结果返回
     */
    private void stop() {
        BaseApplication.getMyApplication().getLogger().i("\u505c\u6b62\u5f55\u97f3");
        if (asr != null) {
            asr.send("asr.stop", "{}", null, 0, 0);
        }
    }

    /**
     * 取消识别
     */
    private void cancel() {
        BaseApplication.getMyApplication().getLogger().i("\u53d6\u6d88\u8bc6\u522b");
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    /**
     * 释放当前语音识别资源
     */
    private void release() {
        cancel();
        if (isOfflineEngineLoaded) {
            // 卸载离线命令词引擎
            if (asr != null) {
                // Unload is sent before the listener is unregistered and asr is nulled, because
                // the send needs the engine.
                asr.send("asr.kws.unload", null, null, 0, 0);
            }
            isOfflineEngineLoaded = false;
        }
        if (asr != null) {
            asr.unregisterListener(eventListener); // 取消注册监听
        }
        asr = null;
        mContext = null;
        mVoiceRecognizeListener = null;
        // Clearing the static instance and isInited lets the next getInstance build a new object
        // and run init again. Otherwise getInstance would return this released object with a null
        // engine.
        instance = null;
        isInited = false;
    }

    /**
     * 初始化
     */
    private void init() {
        if (isInited) {
            return;
        }
        isInited = true;
        // 初始化EventManager并注册监听
        asr = EventManagerFactory.create(mContext, "asr");
        asr.registerListener(eventListener);
        AutoCheck autoCheck = new AutoCheck(mContext, new Handler(Looper.getMainLooper()), false);
        autoCheck.checkAsr(params);
    }
}
