/*
 * Fetches and caches the voice instruction strings for a device, keyed by productKey + "_" +
 * deviceName. voiceInstructionGet answers from the cache when the key is present; otherwise
 * MyJsonCallback runs the HTTP request and parses the reply. It then stores a non-empty result
 * with setInstructionList and posts the list to the listener on the main thread.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceInstructionListManage {

    private static VoiceInstructionListManage mInstance;

    private ConcurrentHashMap<String,List<String>> instructions;

    public static VoiceInstructionListManage getInstance(){
        if (mInstance == null){
            mInstance = new VoiceInstructionListManage();
        }

        return mInstance;
    }

    private VoiceInstructionListManage(){
        instructions = new ConcurrentHashMap<>();
    }

    /**
     * Returns without any callback when the listener is null; empty ids get an empty list at once,
     * and cache hits call back synchronously on the caller's thread.
     */
    public void voiceInstructionGet(String productKey, String deviceName, OnGetVoiceInstructionList onGetVoiceInstructionList){
        if (onGetVoiceInstructionList == null){
            return;
        }

        if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName)){
            onGetVoiceInstructionList.onGetVoiceInstructionList(new ArrayList<>());
            return;
        }

        if (instructions.containsKey(productKey+"_"+deviceName)){
            onGetVoiceInstructionList.onGetVoiceInstructionList(instructions.get(productKey+"_"+deviceName));
            return;
        }

        HttpManage.getInstance().voiceInstructionListGet(productKey,deviceName,new MyJsonCallback(productKey,deviceName,onGetVoiceInstructionList));
    }

    /**
     * Empty lists are not stored, so a failed or empty fetch is retried on the next request for
     * that device.
     */
    public void setInstructionList(String productKey, String deviceName, List<String> instructionList){
        if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName) || SmartHomeUtils.isEmptyList(instructionList)){
            return;
        }

        VoiceInstructionListManage.getInstance().instructions.put(productKey+"_"+deviceName,instructionList);
    }

    /**
     * The listener receives instructionList from this request, which stays empty when the reply is
     * unusable.
     */
    private static class MyJsonCallback extends JsonCallback<String>{

        private OnGetVoiceInstructionList onGetVoiceInstructionList;

        private List<String> instructionList;
        private String productKey;
        private String deviceName;

        public MyJsonCallback(String productKey, String deviceName, OnGetVoiceInstructionList onGetVoiceInstructionList) {
            this.productKey = productKey;
            this.deviceName = deviceName;
            this.onGetVoiceInstructionList = onGetVoiceInstructionList;
            this.instructionList = new ArrayList<>();
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject obj = new JSONObject(response.body());

                // Unlike the singer parser, a missing code is read as 0 and treated as failure.
                int code = obj.has("code") ? obj.getInt("code") : 0;

                if (code != 200){
                    onResult();
                    return;
                }

                // The reply nests as data.data[0].instruction, whose value is itself a JSON array
                // in string form, hence the second parse.
                String instructionStr = obj.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("instruction");

                JSONArray array = new JSONArray(instructionStr);

                int len = array.length();

                for (int i = 0;i < len;i++){
                    this.instructionList.add(array.getString(i));
                }

            } catch (Exception e) {
                // If parsing stops partway, the entries added so far are still cached and
                // delivered by onResult below.
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            onResult();
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);

            BaseApplication.getMyApplication().getLogger().d("code:"+response.code()+" body:"+response.body());

            onResult();
        }

        /**
         * Caches first, then posts to the main thread; an exception thrown by the listener is
         * logged, not propagated.
         */
        private void onResult(){
            VoiceInstructionListManage.getInstance().setInstructionList(productKey,deviceName,instructionList);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onGetVoiceInstructionList.onGetVoiceInstructionList(instructionList);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }

    public interface OnGetVoiceInstructionList{
        void onGetVoiceInstructionList(List<String> instructionList);
    }
}
