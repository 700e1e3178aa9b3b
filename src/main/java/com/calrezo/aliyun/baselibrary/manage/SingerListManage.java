/*
 * Caches the singer list fetched from the server for thirty minutes. querySingers answers from the
 * cache while it is fresh; otherwise a QuerySingers request pages through the list 100 entries at
 * a time, accumulating them until totalCount is reached, then replaces the cache and restarts the
 * expiry clock. Server results reach the callback on the main thread by posting through mHandler,
 * while the cached path calls back directly on the caller's thread.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.os.Handler;
import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.mode.music.SingerMode;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerListManage {

    private static SingerListManage mInstance;
    private List<SingerMode> singers;
    private Handler mHandler;

    /**
     * Epoch millis after which the cache is stale; it starts at zero, so the first query goes to
     * the server.
     */
    private long expirationTime;//歌手列表缓存的过期时间

    private SingerListManage(){
        singers = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized SingerListManage getInstance(){
        if (mInstance == null){
            mInstance = new SingerListManage();
        }

        return mInstance;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Sets expiry to now plus 1000*60*30 = 1,800,000 ms.
     */
    public void setExpirationTime() {
        //30分钟后
        setExpirationTime(System.currentTimeMillis()+1000*60*30);
    }

    private boolean isExpiration(){
        return System.currentTimeMillis() > expirationTime;
    }

    /**
     * With a fresh cache, the shared singers list itself is handed to the callback.
     */
    public void querySingers(QuerySingersCallback querySingersCallback){
        if (isExpiration()){
            new QuerySingers(querySingersCallback).startQuery();
        }else{
            querySingersCallback.onSucceed(singers);
        }
    }

    /**
     * One paged fetch; the same instance is passed as the HTTP callback for each page, so
     * singerList and offset carry across pages.
     */
    private static class QuerySingers extends JsonCallback<String>{

        private QuerySingersCallback querySingersCallback;

        private int limit;

        private int offset;

        private List<SingerMode> singerList;

        public QuerySingers(QuerySingersCallback querySingersCallback) {
            this.querySingersCallback = querySingersCallback;
            this.limit = 100;
            this.offset = 0;
            this.singerList = new ArrayList<>();
        }

        @Override
        public void onSuccess(Response<String> response) {
            if (response.code() != 200){
                setFailResult();
                return;
            }
            try {
                JSONObject obj = new JSONObject(response.body());

                // A body without code counts as 200; only a present non-200 code fails.
                if (obj.optInt("code",200) != 200){
                    setFailResult();
                    return;
                }

                JSONObject data = obj.optJSONObject("data");
                if (data == null){
                    setFailResult();
                    return;
                }

                int count = data.optInt("totalCount",0);

                JSONArray dataArray = data.optJSONArray("singerList");
                if (dataArray == null){
                    setFailResult();
                    return;
                }

                int len = dataArray.length();

                for (int i = 0;i < len;i++){
                    SingerMode singerMode = UsefullUtill.getModelFromJSONStr(dataArray.getString(i), SingerMode.class);

                    singerList.add(singerMode);
                }

                // Example with totalCount 250: pages of 100 and 100 move offset to 200, the third
                // page brings the total to 250, and the result succeeds.
                if (count > singerList.size()){
                    this.offset = singerList.size();

                    startQuery();
                }else{
                    setSucceedResult();
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                setFailResult();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            setFailResult();
        }

        private void startQuery(){
            HttpManage.getInstance().getSingerList(limit,offset,this);
        }

        /**
         * Pages gathered before a failure are still reported as success, and fill the cache only
         * when it is empty; expiry is not renewed, so the next querySingers fetches again. With
         * nothing gathered, the callback gets the old cache, or onFail when that is empty too.
         */
        private void setFailResult(){
            SingerListManage.getInstance().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!SmartHomeUtils.isEmptyList(singerList)){
                        if (SmartHomeUtils.isEmptyList(SingerListManage.getInstance().singers)){
                            SingerListManage.getInstance().singers.addAll(singerList);
                        }
                        if (querySingersCallback != null){
                            querySingersCallback.onSucceed(singerList);
                        }
                        return;
                    }

                    if (querySingersCallback == null){
                        return;
                    }

                    if (SmartHomeUtils.isEmptyList(SingerListManage.getInstance().singers)){
                        querySingersCallback.onFail();
                        return;
                    }

                    querySingersCallback.onSucceed(SingerListManage.getInstance().singers);
                }
            });


        }

        /**
         * Replaces the cache wholesale on the main thread and starts a new 30 minute window.
         */
        private void setSucceedResult(){
            SingerListManage.getInstance().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SingerListManage.getInstance().singers.clear();
                    SingerListManage.getInstance().singers.addAll(singerList);
                    SingerListManage.getInstance().setExpirationTime();
                    if (querySingersCallback != null){
                        querySingersCallback.onSucceed(singerList);
                    }
                }
            });
        }
    }

    public interface QuerySingersCallback{
        void onSucceed(List<SingerMode> singers);
        void onFail();
    }

}
