/*
 * Caches Migu radio stations for thirty minutes, keeping one list of every station plus a list for
 * each of six column ids. getMiGuRadios serves a cached list or, once stale, clears all lists and
 * fetches through HttpClientManager. QueryMiGuRadioInfoCallback parses each column, routes its
 * stations through addRadio, restarts the expiry clock when stations were found and posts the
 * requested list to the main handler. A failed fetch is retried at once until more than three
 * failures, and then onFail is posted.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.os.Handler;
import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuRadio;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.MiguResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiGuRadioManager {
    private static MiGuRadioManager instance;
    /**
     * Every parsed station regardless of column; also the list returned for an empty or
     * unrecognised type id.
     */
    private List<MiGuRadio> miGuRadios;
    private List<MiGuRadio> languageRadios;//语言电台
    private List<MiGuRadio> varietyRadios;//综艺电台
    private List<MiGuRadio> sceneRadios;//场景电台
    private List<MiGuRadio> emotionalRadios;//情感电台
    private List<MiGuRadio> musicStyleRadios;//音乐风格电台
    private List<MiGuRadio> sportRadios;//运动电台

    private long expirationTime;
    /**
     * Main-looper handler used to deliver fetch results and failures on the UI thread.
     */
    private Handler mHandler;

    private MiGuRadioManager() {
        miGuRadios = new ArrayList<>();
        languageRadios = new ArrayList<>();
        varietyRadios = new ArrayList<>();
        sceneRadios = new ArrayList<>();
        emotionalRadios = new ArrayList<>();
        musicStyleRadios = new ArrayList<>();
        sportRadios = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized lazy creation of the single instance whose lists the static callback fills.
     */
    public synchronized static MiGuRadioManager getInstance() {
        if (instance == null) {
            instance = new MiGuRadioManager();
        }
        return instance;
    }

    /**
     * Adds the station to the category list for columnId when it matches one of the six cases, and
     * to miGuRadios in every case; the contains() checks keep duplicates out within a refresh. A
     * null columnId becomes "" because a switch on a null String would throw.
     */
    private void addRadio(String columnId, MiGuRadio miGuRadio) {
        if (miGuRadio == null) {
            return;
        }
        if (columnId == null) {
            columnId = "";
        }
        switch (columnId) {
            case "22063647":
                if (!languageRadios.contains(miGuRadio)) {
                    languageRadios.add(miGuRadio);
                }
                break;
            case "22413650":
                if (!varietyRadios.contains(miGuRadio)) {
                    varietyRadios.add(miGuRadio);
                }
                break;
            case "20438951":
                if (!sceneRadios.contains(miGuRadio)) {
                    sceneRadios.add(miGuRadio);
                }
                break;
            case "20438921":
                if (!emotionalRadios.contains(miGuRadio)) {
                    emotionalRadios.add(miGuRadio);
                }
                break;
            case "22736667":
                if (!musicStyleRadios.contains(miGuRadio)) {
                    musicStyleRadios.add(miGuRadio);
                }
                break;
            case "22203690":
                if (!sportRadios.contains(miGuRadio)) {
                    sportRadios.add(miGuRadio);
                }
                break;
            default:
                break;
        }
        if (!miGuRadios.contains(miGuRadio)) {
            miGuRadios.add(miGuRadio);
        }

    }

    /**
     * @param radioTypeId 资源栏目ID
     */
    public void getMiGuRadios(String radioTypeId, QueryRadioCallback callback) {
        // A null callback makes the call a no-op; a null type id is treated as "" and so selects
        // the full list.
        if (callback == null) {
            return;
        }
        if (radioTypeId == null) {
            radioTypeId = "";
        }
        // When stale, every list is cleared before fetching so old stations do not mix with new
        // ones; when fresh, the answer comes synchronously on the caller's thread.
        if (isExpiration()) {
            clearRadios();
            queryMiGuRadioInfo(new QueryMiGuRadioInfoCallback(radioTypeId, callback));
        } else {
            callback.onSucceed(getMiGuRadios(radioTypeId));
        }
    }

    private void queryMiGuRadioInfo(QueryMiGuRadioInfoCallback callback) {
        HttpClientManager.getMiguRadioInfo(callback);
    }

    /**
     * Maps a column id to its category list and falls back to miGuRadios; the stored list itself
     * is returned, not a copy.
     */
    private List<MiGuRadio> getMiGuRadios(String radioTypeId) {
        switch (radioTypeId) {
            case "22063647":
                return languageRadios;
            case "22413650":
                return  varietyRadios;
            case "20438951":
                return sceneRadios;
            case "20438921":
                return emotionalRadios;
            case "22736667":
                return musicStyleRadios;
            case "22203690":
                return sportRadios;
            default:
                return miGuRadios;
        }
    }

    private void clearRadios() {
        miGuRadios.clear();
        languageRadios.clear();
        varietyRadios.clear();
        sceneRadios.clear();
        emotionalRadios.clear();
        musicStyleRadios.clear();
        sportRadios.clear();
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Marks the data valid for thirty minutes from now, i.e. now + 1,800,000 ms.
     */
    public void setExpirationTime() {
        //保存半小时
        setExpirationTime(System.currentTimeMillis() + 1000 * 60 * 30);
    }

    /**
     * Stale once the current time passes expirationTime; since that starts at 0, the first request
     * always fetches.
     */
    private boolean isExpiration() {
        return System.currentTimeMillis() > expirationTime;
    }

    /**
     * Handles the fetch for one requested type id and owns its retry count.
     */
    private static class QueryMiGuRadioInfoCallback implements MiguResultCallback<String> {
        private String radioTypeId;
        private QueryRadioCallback queryRadioCallback;
        private int countFail;
        private static final int MAX_FAIL_TIMES = 3;

        public QueryMiGuRadioInfoCallback(String radioTypeId, QueryRadioCallback queryRadioCallback) {
            this.radioTypeId = radioTypeId;
            this.queryRadioCallback = queryRadioCallback;
            countFail = 0;
        }

        @Override
        public void onStart() {
            BaseApplication.getMyApplication().getLogger().d("onStart");
        }

        @Override
        public void onSuccess(String s) {
            BaseApplication.getMyApplication().getLogger().json(s);
            // The response is a JSON array of column objects; a parse error stops at that point
            // but keeps the stations already added.
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    parsingRadios(jsonArray.getJSONObject(i));
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // The expiry is set only when at least one station was parsed, so an empty result is
            // fetched again on the next request while still being reported through onSucceed with
            // an empty list.
            if (!SmartHomeUtils.isEmptyList(MiGuRadioManager.getInstance().miGuRadios)) {
                MiGuRadioManager.getInstance().setExpirationTime();
            }
            MiGuRadioManager.getInstance().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    queryRadioCallback.onSucceed(MiGuRadioManager.getInstance().getMiGuRadios(radioTypeId));
                }
            });


        }

        @Override
        public void onFailed(String s, String s1) {
            BaseApplication.getMyApplication().getLogger().d(s1);
            // The count is checked after the increment, so the fourth failure posts onFail; until
            // then it retries immediately with this same callback, giving up to four requests.
            countFail++;
            if (countFail > MAX_FAIL_TIMES) {
                MiGuRadioManager.getInstance().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryRadioCallback.onFail();
                    }
                });
            } else {
                MiGuRadioManager.getInstance().queryMiGuRadioInfo(this);
            }
        }

        @Override
        public void onFinish() {
            BaseApplication.getMyApplication().getLogger().d("onFinish");
        }

        /**
         * Reads columnId and the radios array, turns each element read as a string into a
         * MiGuRadio, and on any failure skips the rest of that column.
         */
        private void parsingRadios(JSONObject jsonObject) {
            try {
                String columnId = jsonObject.getString("columnId");
                JSONArray jsonArray = jsonObject.getJSONArray("radios");
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    MiGuRadio miGuRadio = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), MiGuRadio.class);
                    MiGuRadioManager.getInstance().addRadio(columnId, miGuRadio);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    public interface QueryRadioCallback {
        void onSucceed(List<MiGuRadio> miGuRadioList);
        void onFail();
    }

}
