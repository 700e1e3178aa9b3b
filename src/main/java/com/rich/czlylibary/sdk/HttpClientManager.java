/*
 * Builds the request parameters for each music-service call and passes them, with a fixed
 * endpoint, the expected result class and the caller's callback, to b.a, or to c.a and c.b for the
 * QR-code login calls. Most methods first pass their required arguments through k.a and then fill
 * a fresh HashMap of string values, turning ints into decimal text. The QR-code calls instead put
 * a URL-encoded JSON-like payload straight into the query string and leave the map empty. Methods
 * keep no state of their own, but getQnxLoginQrCodeUserinfo writes appUid into the MiguCzlySDK
 * singleton, and uploadMusicPlayInfo takes no callback.
 */
package com.rich.czlylibary.sdk;

import android.text.TextUtils;

import com.rich.czlylibary.b.g;
import com.rich.czlylibary.b.h;
import com.rich.czlylibary.b.k;
import com.rich.czlylibary.bean.AlbumMusicResult;
import com.rich.czlylibary.bean.BatchMusicinfoResult;
import com.rich.czlylibary.bean.CommonUILoginVerifyInfo;
import com.rich.czlylibary.bean.CommonUILogoutVerifyInfo;
import com.rich.czlylibary.bean.MiguAppFMResult;
import com.rich.czlylibary.bean.MiguSheetMusicInfo;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QnxCheckQrCodeLoginStatus;
import com.rich.czlylibary.bean.QnxLoginQrCode;
import com.rich.czlylibary.bean.QnxQrCodeUserInfo;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.bean.RecommendAlikeMusicInfo;
import com.rich.czlylibary.bean.RecommendByGroupResult;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.bean.SDMGatewayRspInfo;
import com.rich.czlylibary.bean.SearchAlbumsNewResult;
import com.rich.czlylibary.bean.SearchRangeNewReq;
import com.rich.czlylibary.bean.SearchSingerNewResult;
import com.rich.czlylibary.bean.SearchSongsForVoiceBox;
import com.rich.czlylibary.manager.b;
import com.rich.czlylibary.manager.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * use this class
 * to access the http request
 */
public final class HttpClientManager {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private HttpClientManager() {
    }

    public static void batchFindMusicInfoByid(final List<String> musicIds, String picSize,
                                              ResultCallback<BatchMusicinfoResult> resultCallback) {
        k.a(musicIds, "musicIds");
        k.a(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<>();

        // Ids are joined with a trailing comma that is cut off below: for ["11","22"] the builder
        // holds "11,22," and the substring keeps "11,22", so the list must hold at least one id.
        StringBuilder stringBuilder = new StringBuilder();
        for (String musicId : musicIds) {
            stringBuilder.append(musicId);
            stringBuilder.append(",");
        }
        String s = stringBuilder.substring(0, stringBuilder.length() - 1);

        // TextUtils.isEmpty is true for both null and "", so in either case picSize is left out of
        // the request rather than sent blank.
        if (!TextUtils.isEmpty(picSize)) {
            params.put("picSize", picSize);
        }

        params.put("musicIds", s);
        b.a("https://open.migu.cn:98/sportMusic/2.0/rest/music/get/batch", BatchMusicinfoResult.class, params, resultCallback);
    }

    public static void findMusicInfoByid(final String musicId, final String picSize, final ResultCallback<MusicinfoResult> resultCallback) {
        k.a(musicId, "musicId");
        k.a(resultCallback, "resultCallback");

        HashMap<String, String> params = new HashMap<>();
        params.put("musicId", musicId);
        if (!TextUtils.isEmpty(picSize)) {
            params.put("picSize", picSize);
        }
        b.a("https://open.migu.cn:98/sportMusic/2.0/rest/music/get", MusicinfoResult.class, params, resultCallback);
    }

    public static void doQnxCheckQrCodeLoginStatus(String sessionKey, ResultCallback<QnxCheckQrCodeLoginStatus> resultCallback) {
        String data = "";
        HashMap<String, String> params = new HashMap<>();
        // The payload is JSON-like text with an unquoted key; for sessionKey abc it is
        // {sessionKey:"abc"}, which URL-encodes to %7BsessionKey%3A%22abc%22%7D.
        final String jsonStr = new StringBuilder().append("{")
                .append("sessionKey:")
                .append("\"").append(sessionKey).append("\"")
                .append("}")
                .toString();
        try {
            // Every Java platform must support UTF-8, so this catch is not reached in practice; if
            // it were, data would stay empty.
            data = URLEncoder.encode(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String path = "/rest/qnx/qrCodeLogin.do?data=" + data;
        String url = "https://m.12530.com/order" + path;
        // The map stays empty, so everything the server gets travels in the data query parameter.
        c.a(url, QnxCheckQrCodeLoginStatus.class, params, resultCallback);
    }

    public static void findMusicSheet(int typeId, ResultCallback<QueryMusicSheetInfo> resultCallback) {
        k.a(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<>(0x01);
        // typeId is sent as its decimal text.
        params.put("typeId", String.valueOf(typeId));
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/musicSheet/query", QueryMusicSheetInfo.class, params, resultCallback);
    }

    public static void findSongByMusicSheetId(String musicSheetId, String startNum, String endNum, String picSize, ResultCallback<QuerySheetMusicInfo> resultCallback) {
        k.a(musicSheetId, "musicSheetId");
        k.a(resultCallback, "resultCallback");

        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike findMusicInfoByid, picSize and the range bounds are put unconditionally, so a
        // null argument is stored as a null value in the map.
        params.put("musicSheetId", musicSheetId);
        params.put("startNum", startNum);
        params.put("endNum", endNum);
        params.put("picSize", picSize);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/musicSheet/music/query", QuerySheetMusicInfo.class, params, resultCallback);
    }

    public static void findSongByMusicSheetIdTakeOutNullMusic(String musicSheetId,
                                                              String startNum, String endNum,
                                                              String picSize, final ResultCallback<QuerySheetMusicInfo> resultCallback) {
        // The caller's callback is wrapped so that onStart, onFinish and onFailed pass through
        // unchanged and only onSuccess is altered.
        findSongByMusicSheetId(musicSheetId, startNum, endNum, picSize, new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                resultCallback.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onFinish() {
                resultCallback.onFinish();
            }

            @Override
            public void onStart() {
                resultCallback.onStart();
            }

            @Override
            public void onSuccess(QuerySheetMusicInfo querySheetMusicInfo) {
                // Keeps, in order, only entries that are non-null and have both a non-empty music
                // name and a non-empty singer name; from three entries where one has an empty
                // singer, two remain.
                ArrayList<MusicInfo> sourceList = querySheetMusicInfo.getMusicInfos();
                ArrayList<MusicInfo> musicInfoList = new ArrayList<>();
                if (sourceList != null && sourceList.size() > 0) {
                    for (MusicInfo musicInfo : sourceList) {
                        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getMusicName()) && !TextUtils.isEmpty(musicInfo.getSingerName())) {
                            musicInfoList.add(musicInfo);
                        }
                    }
                }
                // The filtered list always replaces the original, so a response with a null or
                // empty list reaches the caller with an empty list rather than null.
                querySheetMusicInfo.setMusicInfos(musicInfoList);
                resultCallback.onSuccess(querySheetMusicInfo);
            }
        });
    }

    public static void queryForSDK(String matchkey, ResultCallback<QueryForSDKResult> resultCallback) {
        k.a(resultCallback, "resultCallback");
        k.a(matchkey, "key");

        HashMap<String, String> params = new HashMap<String, String>(0x02);
        // The timestamp uses the device's default time zone, and the same timeStamp string is both
        // signed and sent as time, so the two always agree.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = simpleFormat.format(new Date());
        // the sign covers the request path, the timestamp and the key
        String sourceSign = "/sportMusic/2.0/rest/sdm/queryForSDK" + timeStamp + matchkey;
        // The sign is the lowercased result of h.a over path, timestamp and key joined in that
        // order; matchkey itself is never put into the request.
        String sign = h.a(sourceSign).toLowerCase();

        params.put("sign", sign);
        params.put("time", timeStamp);

        b.a("https://open.migu.cn:98/sportMusic/2.0/rest/sdm/queryForSDK", QueryForSDKResult.class, params, resultCallback);
    }

    public static void recommendALikeMusic(String musicId, ResultCallback<RecommendAlikeMusicInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("musicId", musicId);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/recommend/alike/music", RecommendAlikeMusicInfo.class, params, resultCallback);
    }

    public static void findMusicCollectionPage(int startNum, int endNum, String sheetId, String picSize, ResultCallback<QuerySheetMusicInfo> resultCallback) {
        k.a(startNum, endNum);
        k.a(resultCallback, "resultCallback");

        HashMap<String, String> params = new HashMap<>();
        // The bounds go as decimal text and picSize is put even when null, while sheetId is added
        // only when k.a(sheetId) returns false.
        params.put("startNum", String.valueOf(startNum));
        params.put("endNum", String.valueOf(endNum));
        params.put("picSize", picSize);
        if (!k.a(sheetId)) {
            params.put("sheetId", sheetId);
        }
        b.a("https://open.migu.cn:98/sportMusic/2.0/rest/collection/query", QuerySheetMusicInfo.class, params, resultCallback);
    }

    public static void commonUILoginVerify(String callBackUrl, ResultCallback<CommonUILoginVerifyInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        // Login and logout differ only in endpoint and result class; callBackUrl is the single
        // parameter of each.
        params.put("callBackUrl", callBackUrl);
        b.a("https://open.migu.cn:98/sportMusic/rest/smart_hardware/login.do", CommonUILoginVerifyInfo.class, params, resultCallback);
    }

    public static void commonUILogoutVerify(String callBackUrl, ResultCallback<CommonUILogoutVerifyInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("callBackUrl", callBackUrl);
        b.a("https://open.migu.cn:98/sportMusic/rest/smart_hardware/logout.do", CommonUILogoutVerifyInfo.class, params, resultCallback);
    }

    public static void getSDMgatewayRecommend(String spallId, ResultCallback<SDMGatewayRspInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("spallId", spallId);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/sdm/gateway/recommend", SDMGatewayRspInfo.class, params, resultCallback);
    }

    public static void recommendByGroup(String spallId, String ageType, String sex, String timeRange, String tep, String weather, ResultCallback<RecommendByGroupResult> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // All six values are put as given, so any null argument becomes a null value in the map.
        params.put("spallId", spallId);
        params.put("ageType", ageType);
        params.put("sex", sex);
        params.put("timeRange", timeRange);
        params.put("tep", tep);
        params.put("weather", weather);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/sdm/gateway/recommendByGroup", RecommendByGroupResult.class, params, resultCallback);
    }

    public static void cancelTag(String tag) {
        k.a(tag, "tag");
        b.a(tag);
    }

    public static void getMiguNewAlbumInfo(MiguResultCallback<String> miguResultCallback) {
        // These five calls use the three-argument b.a overload with a MiguResultCallback<String>
        // and no result class, and they send an empty map.
        HashMap<String, String> paramsMap = new HashMap<String, String>(0x01);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/newalbum/get", paramsMap, miguResultCallback);
    }

    public static void getMiguAlbumInfo(MiguResultCallback<String> miguResultCallback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(0x01);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/playlist/get", paramsMap, miguResultCallback);
    }

    public static void getMiguNewSongInfo(MiguResultCallback<String> miguResultCallback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(0x01);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/newsong/get", paramsMap, miguResultCallback);
    }

    public static void getMiguRadioInfo(MiguResultCallback<String> miguResultCallback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(0x01);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/radio/get", paramsMap, miguResultCallback);
    }

    public static void getMiguRankInfo(MiguResultCallback<String> miguResultCallback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(0x01);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/rank/get", paramsMap, miguResultCallback);
    }

    public static void getMiguFmPlayList(ResultCallback<MiguAppFMResult> resultCallback) {
        // Unlike its neighbours, the FM list passes MiguAppFMResult.class with a plain
        // ResultCallback, so it goes through the same overload as the typed calls.
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/fm/get", MiguAppFMResult.class, new HashMap<String, String>(), resultCallback);
    }

    public static void getMiguSheetMusicInfo(String playListId, String playListType, ResultCallback<MiguSheetMusicInfo> resultCallback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(0x02);
        paramsMap.put("playListId", playListId);
        paramsMap.put("playListType", playListType);
        b.a("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/playlist/queryById", MiguSheetMusicInfo.class, paramsMap, resultCallback);
    }

    public static void uploadMusicPlayInfo(String musicId,
                                           String fileId, String playListId, long startTimeMillis, long stopTimeMillis) {
        // A record is sent only when musicId is non-empty and the stop time is strictly after the
        // start time; otherwise the method returns without a request.
        if (!TextUtils.isEmpty(musicId) && stopTimeMillis > startTimeMillis) {

            SimpleDateFormat simpleFormat;
            simpleFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss.SSS000");
            HashMap<String, String> paramsMap = new HashMap<>(0x0c);
            paramsMap.put("contentId", musicId);
            // toneQuality and deviceType are fixed values and are not taken from any argument.
            paramsMap.put("toneQuality", "0");

            paramsMap.put("startTime", simpleFormat.format(new Date(startTimeMillis)) + "");
            // runningTime is the duration in milliseconds as decimal text; a start of 1000 and a
            // stop of 4500 give "3500".
            paramsMap.put("runningTime", (stopTimeMillis - startTimeMillis) + "");
            paramsMap.put("stopTime", simpleFormat.format(new Date(stopTimeMillis)) + "");
            paramsMap.put("deviceType", "Android");

            // The two-argument b.a overload is used with no result class or callback, so no
            // outcome reaches the caller.
            b.a("https://open.migu.cn:99/sportUpload/upload/audition/behavior", paramsMap);
        }
    }


    public static void searchAlbumByKey(String key, int currentIndex, int pageSize, int issemantic, int isCorrect,
                                        ResultCallback<SearchAlbumsNewResult> resultCallback) {
        k.a(key, "keyword");
        k.a(resultCallback, "resultCallback");
        k.a(currentIndex);
        k.a(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(0x07);
        params.put("text", key);
        // Album and singer search share one endpoint and differ only in this type value, "2" here
        // and "3" in searchSingerByKey, and in the result class the response is read into.
        params.put("type", "2");
        // The int arguments become text through string concatenation, so a currentIndex of 1 is
        // sent as "1".
        params.put("pageIndex", "" + currentIndex);
        params.put("pageSize", "" + pageSize);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        b.a("https://open.migu.cn:98/sportMusic/1.0/search/music/new/listbykey", SearchAlbumsNewResult.class, params, resultCallback);
    }

    public static void searchSingerByKey(String key, int currentIndex, int pageSize, int issemantic, int isCorrect,
                                         ResultCallback<SearchSingerNewResult> resultCallback) {
        k.a(key, "keyword");
        k.a(resultCallback, "resultCallback");
        k.a(currentIndex);
        k.a(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(0x07);
        params.put("text", key);
        params.put("type", "3");
        params.put("pageIndex", "" + currentIndex);
        params.put("pageSize", "" + pageSize);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        b.a("https://open.migu.cn:98/sportMusic/1.0/search/music/new/listbykey", SearchSingerNewResult.class, params, resultCallback);
    }

    /**
     * No argument is checked here.
     */
    public static void searchSongsForVoiceBox(String keyword, int pageNumber, int numberPerPage,
                                              int searchType, int sort, int intelligentRecognition,
                                              int applyCorrect, int isCopyright, String expire,
                                              int sortType, String contentFilter, int matchType,
                                              SearchRangeNewReq searchRange,
                                              ResultCallback<SearchSongsForVoiceBox> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Several argument names differ from the keys sent: pageNumber goes as pageIndex,
        // numberPerPage as pageSize, intelligentRecognition as issemantic and applyCorrect as
        // isCorrect.
        params.put("text", keyword);
        params.put("pageIndex", "" + pageNumber);
        params.put("pageSize", "" + numberPerPage);
        params.put("searchType", "" + searchType);
        params.put("sort", "" + sort);
        params.put("issemantic", "" + intelligentRecognition);
        params.put("isCorrect", "" + applyCorrect);
        params.put("isCopyright", "" + isCopyright);

        params.put("expire", expire);
        params.put("sortType", "" + sortType);
        params.put("contentFilter", contentFilter);
        params.put("matchType", "" + matchType);

        // A null searchRange is replaced by a default-constructed SearchRangeNewReq, so the
        // searchRange key is always present and holds g.a(searchRange, null) rather than a null
        // value.
        if (searchRange == null) {
            searchRange = new SearchRangeNewReq();
        }
        params.put("searchRange", g.a(searchRange, null));
        b.a("https://open.migu.cn:98/sportMusic/rest/search/voiceBoxSearchSong", SearchSongsForVoiceBox.class, params, resultCallback);
    }

    public static void getAlbumMusicByAlbumId(String albumId, int pageNum, int pageSize, String picSize,
                                              ResultCallback<AlbumMusicResult> resultCallback) {
        k.a(albumId, "albumId");
        k.a(pageNum);
        k.a(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(0x03);
        params.put("albumId", albumId);
        // This endpoint takes pageNumber and numberPerPage, not the pageIndex and pageSize keys of
        // the search calls, and picSize is put even when null.
        params.put("pageNumber", "" + pageNum);
        params.put("numberPerPage", "" + pageSize);
        params.put("picSize", picSize);
        b.a("https://open.migu.cn:98/sportMusic/rest/search/music/listbyalbum.do", AlbumMusicResult.class, params, resultCallback);
    }

    public static void getQnxLoginQrCode(ResultCallback<QnxLoginQrCode> resultCallback) {
        String data = "";
        HashMap<String, String> params = new HashMap<>();
        try {
            // The fixed payload {type:"01"} is URL-encoded into the data query parameter as in
            // doQnxCheckQrCodeLoginStatus, but the request goes through c.b instead of c.a.
            data = URLEncoder.encode("{type:\"01\"}", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String path = "/rest/qnx/getQrCode.do?data=" + data;
        String url = "https://m.12530.com/order" + path;
        c.b(url, QnxLoginQrCode.class, params, resultCallback);
    }

    public static void getQnxLoginQrCodeUserinfo(String appUid, ResultCallback<QnxQrCodeUserInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // appUid is not put into params; it is stored on the shared SDK instance through setAppUid
        // before c.a is called with an empty map.
        MiguCzlySDK.getInstance().setAppUid(appUid);
        c.a("https://m.12530.com/order/rest/qnx/queryUserInfo.do", QnxQrCodeUserInfo.class, params, resultCallback);
    }

    public static void addMusicCollection(List<String> musicIds, String sheetId,
                                          ResultCallback<Result> resultCallback) {
        k.a(resultCallback, "resultCallback");

        HashMap<String, String> params = new HashMap<>(0x02);
        // The ids pass through toJson as one string rather than being joined with commas as in
        // batchFindMusicInfoByid.
        params.put("musicIds", g.a().toJson(musicIds));
        if (!k.a(sheetId)) {
            params.put("sheetId", sheetId);
        }
        b.a("https://open.migu.cn:98/sportMusic/2.0/rest/collection/add", Result.class, params, resultCallback);
    }

    public static void cancelMusicCollection(List<String> musicIds, String sheetId,
                                             ResultCallback<Result> resultCallback) {
        // Unlike addMusicCollection, this method also passes musicIds through k.a, and sheetId is
        // optional in the same way.
        k.a(musicIds, "musicIds");
        k.a(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<>(0x02);
        params.put("musicIds", g.a().toJson(musicIds));
        if (!k.a(sheetId)) {
            params.put("sheetId", sheetId);
        }
        b.a("https://open.migu.cn:98/sportMusic/2.0/rest/collection/del", Result.class, params, resultCallback);
    }

}
