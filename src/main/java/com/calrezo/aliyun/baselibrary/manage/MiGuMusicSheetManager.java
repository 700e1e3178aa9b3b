/*
 * Keeps a two-hour in-memory cache of Migu playlist ids and of the playlist details fetched for
 * each id, loading both through HttpClientManager. getTotalMusicSheets fetches the id groups, and
 * QueryMusicSheetIdsCallback interleaves them into one list, stores it on the singleton and starts
 * the expiry clock. getMusicSheet and getRandomMusicSheet first make sure ids are loaded, coming
 * back to themselves through RefreshMusicSheetIdsCallback once they are. They then serve a
 * playlist from playListItemMap or fetch it with QuerySheetMusicInfoCallback, which caches the
 * result. Network results are posted to the main looper, while cache hits are answered on the
 * caller's thread.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.rich.czlylibary.bean.MiguAppPlayListItem;
import com.rich.czlylibary.bean.MiguSheetMusicInfo;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 咪咕歌单管理器
 */
public class MiGuMusicSheetManager {

    private static MiGuMusicSheetManager instance;
    /**
     * Epoch milliseconds after which the cache is stale; the starting value 0 makes the first call
     * of every getter fetch from the network.
     */
    private long expirationTime = 0;
    /**
     * Merged, interleaved playlist ids; QueryMusicSheetIdsCallback.onSuccess replaces this list as
     * a whole rather than filling it in place.
     */
    private List<String> playlistIds;
    //  KEY : 歌单id values : 歌单
    private Map<String, MiguAppPlayListItem> playListItemMap;


    private MiGuMusicSheetManager() {
        playlistIds = new ArrayList<>();
        // Being a ConcurrentHashMap, it accepts puts from QuerySheetMusicInfoCallback alongside
        // containsKey and get from the getters without external locking.
        playListItemMap = new ConcurrentHashMap<>();
    }

    /**
     * Lazily creates the single manager; the static nested callbacks reach the shared lists and
     * expiry through this instance.
     */
    public static MiGuMusicSheetManager getInstance() {
        if (instance == null) {
            instance = new MiGuMusicSheetManager();
        }
        return instance;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Marks the cache valid for two hours from now, i.e. now + 7,200,000 ms; it is called only
     * after a non-empty id list has been stored.
     */
    private void setExpirationTime() {
        //保存两小时
        setExpirationTime(System.currentTimeMillis() + 1000 * 60 * 60 * 2);
    }

    /**
     * Strictly greater, so the cache still counts as valid at exactly expirationTime.
     */
    private boolean isExpiration() {
        return System.currentTimeMillis() > expirationTime;
    }


    /**
     * When stale, drops both caches and starts a fresh id query whose callback reports on the main
     * thread; when fresh, answers at once with a copy, so callers cannot change the cached list.
     */
    public void getTotalMusicSheets(TotalMusicSheetsCallback totalMusicSheetsCallback) {
        if (isExpiration()) {
            playlistIds.clear();
            playListItemMap.clear();
            HttpClientManager.getMiguAlbumInfo(new QueryMusicSheetIdsCallback(totalMusicSheetsCallback));
        } else {
            totalMusicSheetsCallback.totalMusicSheets(new ArrayList<>(playlistIds));
        }
    }

    public void getMusicSheet(String playlistId, MusicSheetCallback musicSheetCallback) {
        if (isExpiration()) {
            playlistIds.clear();
            playListItemMap.clear();
            // Ids are only reported through totalMusicSheets when the merged list is non-empty,
            // and that same case resets the expiry, so the re-entry from
            // RefreshMusicSheetIdsCallback takes the fresh branch instead of looping.
            getTotalMusicSheets(new RefreshMusicSheetIdsCallback(playlistId, musicSheetCallback));
        } else {
            // A cache hit returns the stored item synchronously; a miss fetches the sheet detail,
            // which QuerySheetMusicInfoCallback adds to playListItemMap.
            if (playListItemMap.containsKey(playlistId)) {
                musicSheetCallback.onMusicSheetBack(playlistId, playListItemMap.get(playlistId));
            } else {
                HttpClientManager.getMiguSheetMusicInfo(playlistId, "2", new QuerySheetMusicInfoCallback(playlistId, musicSheetCallback));
            }
        }
    }

    /**
     * Same flow as getMusicSheet but with an id picked at random; the empty id handed to
     * RefreshMusicSheetIdsCallback tells it to come back here rather than to getMusicSheet.
     */
    public void getRandomMusicSheet(MusicSheetCallback musicSheetCallback) {
        if (isExpiration()) {
            playlistIds.clear();
            playListItemMap.clear();
            getTotalMusicSheets(new RefreshMusicSheetIdsCallback("", musicSheetCallback));
        } else {
            final String playlistId = randomPlaylistIds();
            // With no cached ids it returns without calling either callback method.
            if (SmartHomeUtils.isEmptyString(playlistId)) {
                return;
            }
            if (playListItemMap.containsKey(playlistId)) {
                musicSheetCallback.onMusicSheetBack(playlistId, playListItemMap.get(playlistId));
            } else {
                HttpClientManager.getMiguSheetMusicInfo(playlistId, "2", new QuerySheetMusicInfoCallback(playlistId, musicSheetCallback));
            }
        }
    }

    /**
     * Returns a uniformly chosen cached id, or an empty string when the list is empty; e.g. with 5
     * ids, nextInt(5) yields an index from 0 to 4.
     */
    private String randomPlaylistIds() {
        String playlistId = "";
        if (!SmartHomeUtils.isEmptyList(playlistIds)) {
            final int random = new Random().nextInt(playlistIds.size());
            playlistId = playlistIds.get(random);
        }
        return playlistId;
    }


    public interface MusicSheetCallback {
        void onMusicSheetBack(String playlistId, MiguAppPlayListItem miguAppPlayListItem);

        void onFail();

    }

    public interface TotalMusicSheetsCallback {
        void totalMusicSheets(List<String> playlistIds);

        void onFail();
    }


    /**
     * Parses the id-query response and retries failed requests; playSheetIdsList holds one list
     * per response group until they are merged.
     */
    private static class QueryMusicSheetIdsCallback implements MiguResultCallback<String> {
        private List<List<String>> playSheetIdsList = new ArrayList<>();
        /**
         * Counts requests made so far, starting at 1 for the first; with the >= 3 check in
         * onFailed, at most three requests are made.
         */
        private int failTimes = 1;
        private TotalMusicSheetsCallback totalMusicSheetsCallback;

        public QueryMusicSheetIdsCallback(TotalMusicSheetsCallback totalMusicSheetsCallback) {
            this.totalMusicSheetsCallback = totalMusicSheetsCallback;
        }


        @Override
        public void onStart() {
            BaseApplication.getMyApplication().getLogger().d("onStart");
        }

        /**
         * Parses the response as a JSON array of objects, collects each object's playlistIds array
         * as its own group, then merges the groups round-robin.
         */
        @Override
        public void onSuccess(String s) {
            BaseApplication.getMyApplication().getLogger().d("onSuccess");
            List<String> mergedIds = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("playlistIds")) {
                        parsingPlaylistIds(jsonObject.getJSONArray("playlistIds"));
                    }
                }
                // Each pass takes the head of every non-empty group until all are drained, e.g.
                // groups [a,b,c] and [x,y] give a,x,b,y,c; the inner lists are emptied as it goes.
                while (!isAllListEmpty()) {
                    for (int i = 0; i < playSheetIdsList.size(); i++) {
                        final List<String> playSheetIds = playSheetIdsList.get(i);
                        if (SmartHomeUtils.isEmptyList(playSheetIds)) {
                            continue;
                        }
                        mergedIds.add(playSheetIds.remove(0));
                    }
                }
            } catch (Exception e) {
                // A parse error keeps whatever ids were merged before it, which may be none.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // The list is stored even when empty, but the expiry is only set for a non-empty list,
            // so an empty result leaves the cache stale and the next call queries again.
            MiGuMusicSheetManager.getInstance().playlistIds = mergedIds;
            if (!SmartHomeUtils.isEmptyList(MiGuMusicSheetManager.getInstance().playlistIds)) {
                MiGuMusicSheetManager.getInstance().setExpirationTime();
            }
            // The result is delivered on the main thread, and an empty list is reported as onFail
            // rather than as an empty success.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (SmartHomeUtils.isEmptyList(MiGuMusicSheetManager.getInstance().playlistIds)) {
                        totalMusicSheetsCallback.onFail();
                    } else {
                        totalMusicSheetsCallback.totalMusicSheets(new ArrayList<>(MiGuMusicSheetManager.getInstance().playlistIds));
                    }
                }
            });

        }

        /**
         * Waits 300 ms on the main looper, then retries with this same instance so failTimes
         * carries across attempts; the third failure reports onFail.
         */
        @Override
        public void onFailed(String s, String s1) {
            BaseApplication.getMyApplication().getLogger().d("code:" + s + " msg:" + s1);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (failTimes >= 3) {
                        totalMusicSheetsCallback.onFail();
                    } else {
                        failTimes++;
                        HttpClientManager.getMiguAlbumInfo(QueryMusicSheetIdsCallback.this);
                    }
                }
            }, 300);

        }

        @Override
        public void onFinish() {
            BaseApplication.getMyApplication().getLogger().d("onFinish");
        }

        /**
         * A bad element stops reading that group but still adds the ids read so far, so one
         * group's error does not drop the other groups.
         */
        private void parsingPlaylistIds(JSONArray jsonArray) {
            List<String> playlistIds = new ArrayList<>();
            try {
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    playlistIds.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            playSheetIdsList.add(playlistIds);
        }

        /**
         * True when playSheetIdsList has no groups or every group is empty; this ends the merge
         * loop.
         */
        private boolean isAllListEmpty() {
            for (int i = 0; i < playSheetIdsList.size(); i++) {
                if (!SmartHomeUtils.isEmptyList(playSheetIdsList.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * Fetches one playlist's detail, caches its playlist item under playlistId and reports it on
     * the main thread; up to three requests are made before onFail.
     */
    private static class QuerySheetMusicInfoCallback implements ResultCallback<MiguSheetMusicInfo> {

        private MiguSheetMusicInfo miguSheetMusicInfo;
        private String playlistId;
        private int failTimes;
        private MusicSheetCallback musicSheetCallback;

        public QuerySheetMusicInfoCallback(String playlistId, MusicSheetCallback musicSheetCallback) {
            this.playlistId = playlistId;
            this.failTimes = 1;
            this.musicSheetCallback = musicSheetCallback;
        }

        @Override
        public void onStart() {
            BaseApplication.getMyApplication().getLogger().d("onStart");
        }

        @Override
        public void onSuccess(MiguSheetMusicInfo s) {
            BaseApplication.getMyApplication().getLogger().json(UsefullUtill.getJSONStr(s));
            // A null result, a result code other than 000000, or a playlist with no content is
            // handled like a network failure and retried.
            if (s == null || !"000000".equals(s.getResCode())
                    || s.getPlaylist() == null || SmartHomeUtils.isEmptyList(s.getPlaylist().getContentList())) {
                queryAgain();
                return;
            }
            miguSheetMusicInfo = s;
            // Cached before the callback runs, so a later request for the same id is a cache hit
            // until the cache expires.
            MiGuMusicSheetManager.getInstance().playListItemMap.put(playlistId, miguSheetMusicInfo.getPlaylist());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    musicSheetCallback.onMusicSheetBack(playlistId, miguSheetMusicInfo.getPlaylist());
                }
            });

        }

        @Override
        public void onFailed(String s, String s1) {
            BaseApplication.getMyApplication().getLogger().d("code:" + s + " msg:" + s1);
            queryAgain();
        }

        @Override
        public void onFinish() {
            BaseApplication.getMyApplication().getLogger().d("onFinish");
        }

        /**
         * Delays 300 ms on the main looper; failTimes starts at 1, so failures one and two each
         * trigger a retry and the third calls onFail, three requests in total.
         */
        private void queryAgain() {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (failTimes >= 3) {
                        musicSheetCallback.onFail();
                    } else {
                        failTimes++;
                        HttpClientManager.getMiguSheetMusicInfo(playlistId, "2", QuerySheetMusicInfoCallback.this);
                    }
                }
            }, 300);
        }
    }

    /**
     * Bridges an id refresh back to a playlist request: an empty playlistId means a random sheet,
     * otherwise the named one, and an id-query failure becomes musicSheetCallback.onFail.
     */
    private static class RefreshMusicSheetIdsCallback implements TotalMusicSheetsCallback {
        private String playlistId;
        private MusicSheetCallback musicSheetCallback;

        public RefreshMusicSheetIdsCallback(String playlistId, MusicSheetCallback musicSheetCallback) {
            this.playlistId = playlistId;
            this.musicSheetCallback = musicSheetCallback;
        }

        @Override
        public void totalMusicSheets(List<String> playlistIds) {
            if (TextUtils.isEmpty(playlistId)) {
                MiGuMusicSheetManager.getInstance().getRandomMusicSheet(musicSheetCallback);
            } else {
                MiGuMusicSheetManager.getInstance().getMusicSheet(playlistId, musicSheetCallback);
            }
        }

        @Override
        public void onFail() {
            musicSheetCallback.onFail();
        }
    }


}
