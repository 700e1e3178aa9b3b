package com.calrezo.aliyun.baselibrary.http;

import android.text.TextUtils;
import android.util.Log;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests to the maker's server, one method per request the screens make. Every request carries
 * the signed-in user's id, and the access token once authorizeLogin has got one. Answers reach the
 * callbacks on the main thread as the server's JSON text ({"code":200,"data":...} unless noted).
 * <p>
 * The server's address is the system property "http_server_url" when set (the tests and the start
 * runner point it at the server they start), otherwise the string resource http_server_url.
 */
public class HttpManage {

    private static final String TAG = "HttpManage";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpManage instance;

    private volatile String authorize_access_token;
    private volatile String authorize_refresh_token;

    private HttpManage() {
    }

    public static synchronized HttpManage getInstance() {
        if (instance == null) {
            instance = new HttpManage();
        }
        return instance;
    }

    public String getAuthorize_access_token() {
        return authorize_access_token;
    }

    private String getServerUrl() {
        String url = System.getProperty("http_server_url");
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.getMyApplication().getString(R.string.http_server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private Request.Builder request(String path) {
        Request.Builder builder = new Request.Builder().url(getServerUrl() + path);
        String userId = SmartHomeUtils.getUserId();
        if (userId != null) {
            builder.header("userId", userId);
        }
        if (authorize_access_token != null) {
            builder.header("Authorization", "Bearer " + authorize_access_token);
        }
        return builder;
    }

    private void post(String path, JSONObject params, JsonCallback<String> callback) {
        OkGo.getInstance().execute(request(path).post(RequestBody.create(JSON, params.toString())).build(), callback);
    }

    /**
     * Builds a JSON object from name/value pairs; null values are left out.
     */
    private static JSONObject params(Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                params.putOpt((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            Log.e(TAG, "params", e);
        }
        return params;
    }

    /*---------------- sign-in authorisation (for voice control) ----------------*/

    /**
     * Exchanges the password typed at sign-in for the server's tokens.
     */
    public void authorizeLogin() {
        post("authorize/login", params("password", BaseApplication.getMyApplication().pasd), new AuthorizeCallback());
    }

    /**
     * Tells the server the new password after a reset and takes the tokens it gives back.
     */
    public void authorizeModifypw() {
        post("authorize/modifypw", params("password", BaseApplication.getMyApplication().pasdNew), new AuthorizeCallback());
    }

    public void authorizeRefreshToken() {
        if (authorize_refresh_token == null) {
            return;
        }
        post("authorize/refresh", params("refresh_token", authorize_refresh_token), new AuthorizeCallback());
    }

    /**
     * Keeps the tokens of a {"code":200,"data":{"access_token","refresh_token"}} answer; any other
     * answer leaves the held tokens as they are.
     */
    private class AuthorizeCallback extends JsonCallback<String> {
        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                authorize_access_token = data.getString("access_token");
                authorize_refresh_token = data.getString("refresh_token");
            } catch (Exception e) {
                Log.e(TAG, "authorize: " + response.body(), e);
            }
        }
    }

    /*---------------- paid alarm pushes ----------------*/

    /**
     * data: pushPhoneStatus, pushPhoneNumber, pushSmsStatus, pushSmsNumber, pushMailboxStatus,
     * pushMailboxNumber (status 1 on, 0 off; number = pushes left).
     */
    public void getPushStatus(JsonCallback<String> callback) {
        post("push/status", params(), callback);
    }

    public void modifyPushPhoneStatus(int status, JsonCallback<String> callback) {
        post("push/modify", params("type", "phone", "status", status), callback);
    }

    public void modifyPushSmsStatus(int status, JsonCallback<String> callback) {
        post("push/modify", params("type", "sms", "status", status), callback);
    }

    public void modifyPushMailboxStatus(int status, JsonCallback<String> callback) {
        post("push/modify", params("type", "mailbox", "status", status), callback);
    }

    /*---------------- orders ----------------*/

    /**
     * A push recharge (paymentContent 1 SMS, 2 phone, 3 e-mail). data: the new order (id, status 1)
     * with the pay channel's parameters (1 WeChat: appid, partnerId, prepayId, nonceStr, timeStamp,
     * wxPackage, sign; 2 Alipay: orderString).
     */
    public void onCreateOrder(String payment, int paymentType, String paymentContent, String ip, String name, JsonCallback<String> callback) {
        onCreateOrder(payment, paymentType, paymentContent, ip, name, null, null, null, callback);
    }

    /**
     * A camera cloud storage package (paymentContent 12) for the device iotId.
     */
    public void onCreateOrder(String payment, int paymentType, String paymentContent, String ip, String name, String iotId,
                              String specification, String commodityCode, JsonCallback<String> callback) {
        post("order/create", params("payment", payment, "paymentType", paymentType, "paymentContent", paymentContent,
                "ip", ip, "name", name, "iotId", iotId, "specification", specification, "commodityCode", commodityCode), callback);
    }

    /**
     * data: the order (id, payId, payment, status 1 unpaid / 2 paid / 10 cancelled, paymentType,
     * paymentContent, registrationTime, paymentTime, endTime, ...).
     */
    public void getOrderStatus(String payId, JsonCallback<String> callback) {
        post("order/status", params("id", payId), callback);
    }

    public void onCancelOrder(String payId, JsonCallback<String> callback) {
        post("order/cancel", params("id", payId), callback);
    }

    /**
     * custom filters by paymentContent and iotId when it holds them. data: total, list (newest
     * first, from the index "from", at most size orders).
     */
    public void getOrderList(JSONObject custom, int from, int size, JsonCallback<String> callback) {
        post("order/list", params("custom", custom, "from", from, "size", size), callback);
    }

    /*---------------- camera cloud storage ----------------*/

    /**
     * data: the packages on sale (commodityCode, specification, commodityName, price, months,
     * lifecycle, commodityType).
     */
    public void getCloudStorageList(JsonCallback<String> callback) {
        post("cloud/packages", params(), callback);
    }

    /**
     * params: commodityCode, specification, iotId. data: available.
     */
    public void checkCloudStorage(JSONObject params, JsonCallback<String> callback) {
        post("cloud/check", params, callback);
    }

    public void getFreeCloudStorage(JSONObject params, JsonCallback<String> callback) {
        post("cloud/free", params, callback);
    }

    public void getDeviceBindUser(JSONObject params, JsonCallback<String> callback) {
        post("cloud/bindUser", params, callback);
    }

    /**
     * params: iotId, pageStart, pageSize. data: total, list of the device's paid packages.
     */
    public void getOrderCloudStorageList(JSONObject params, JsonCallback<String> callback) {
        post("cloud/orders", params, callback);
    }

    /*---------------- scene mirror for SMS, phone and e-mail actions ----------------*/

    public void sceneCreate(String name, String icon, String iconColor, String description, JSONArray triggers,
                            JSONArray conditions, JSONArray caConditions, JSONArray actions, String sceneType, String mode,
                            int enable, String livingSceneId, JsonCallback<String> callback) {
        post("scene/create", params("name", name, "icon", icon, "iconColor", iconColor, "description", description,
                "triggers", triggers, "conditions", conditions, "caConditions", caConditions, "actions", actions,
                "sceneType", sceneType, "mode", mode, "enable", enable, "livingSceneId", livingSceneId), callback);
    }

    public void sceneUpdate(String sceneId, String name, String icon, String iconColor, String description, JSONArray triggers,
                            JSONArray conditions, JSONArray caConditions, JSONArray actions, String sceneType, String mode,
                            int enable, String livingSceneId, JsonCallback<String> callback) {
        post("scene/update", params("sceneId", sceneId, "name", name, "icon", icon, "iconColor", iconColor,
                "description", description, "triggers", triggers, "conditions", conditions, "caConditions", caConditions,
                "actions", actions, "sceneType", sceneType, "mode", mode, "enable", enable, "livingSceneId", livingSceneId), callback);
    }

    public void sceneDelete(String livingSceneId, JsonCallback<String> callback) {
        post("scene/delete", params("livingSceneId", livingSceneId), callback);
    }

    public void sceneSwitch(String livingSceneId, int enable, JsonCallback<String> callback) {
        post("scene/switch", params("livingSceneId", livingSceneId, "enable", enable), callback);
    }

    /**
     * data: a list holding the scene mirrored for livingSceneId (sceneId, livingSceneId, actions, ...).
     */
    public void sceneInfoGet(String livingSceneId, JsonCallback<String> callback) {
        post("scene/info", params("livingSceneId", livingSceneId), callback);
    }

    /**
     * data: total, list of {livingSceneId, sceneId}; pageNo starts at 1.
     */
    public void sceneListGet(int pageNo, int pageSize, JsonCallback<String> callback) {
        post("scene/list", params("pageNo", pageNo, "pageSize", pageSize), callback);
    }

    /*---------------- gateway voice scenes ----------------*/

    /**
     * data: the voice scenes of the gateway deviceId.
     */
    public void voiceSceneListGet(String deviceId, JsonCallback<String> callback) {
        post("voice/scene/list", params("deviceId", deviceId), callback);
    }

    public void voiceSceneGetInfo(String sceneId, JsonCallback<String> callback) {
        post("voice/scene/info", params("sceneId", sceneId), callback);
    }

    public void voiceSceneCreate(JSONObject scene, JsonCallback<String> callback) {
        post("voice/scene/create", scene, callback);
    }

    public void voiceSceneUpdate(JSONObject scene, JsonCallback<String> callback) {
        post("voice/scene/update", scene, callback);
    }

    public void voiceSceneUpdateSelective(String sceneId, String name, int enable, JsonCallback<String> callback) {
        post("voice/scene/updateSelective", params("sceneId", sceneId, "name", name, "enable", enable), callback);
    }

    public void voiceSceneDelete(String sceneId, JsonCallback<String> callback) {
        post("voice/scene/delete", params("sceneId", sceneId), callback);
    }

    /*---------------- voice device control ----------------*/

    /**
     * data.data[0].instruction: the sentences that control the device, as JSON array text.
     */
    public void voiceInstructionListGet(String productKey, String deviceName, JsonCallback<String> callback) {
        post("voice/instructions", params("productKey", productKey, "deviceName", deviceName), callback);
    }

    /**
     * Needs the access token (code 401 without one). An unknown sentence answers 434756 with
     * data.payload.deviceInfo[].controlSpeech.
     */
    public void deviceControl(String speech, JsonCallback<String> callback) {
        post("voice/control", params("speech", speech), callback);
    }

    /*---------------- gateway music ----------------*/

    /**
     * data: totalCount, singerList.
     */
    public void getSingerList(int limit, int offset, JsonCallback<String> callback) {
        post("music/singers", params("limit", limit, "offset", offset), callback);
    }

    /**
     * data: totalCount, musicList of {musicid, song, singer}.
     */
    public void getMusicLikeList(int limit, int offset, String deviceMac, JsonCallback<String> callback) {
        post("music/likeList", params("limit", limit, "offset", offset, "deviceMac", deviceMac), callback);
    }

    public void musicLike(String deviceMac, String musicId, String singer, String song, JsonCallback<String> callback) {
        post("music/like", params("deviceMac", deviceMac, "musicId", musicId, "singer", singer, "song", song), callback);
    }

    public void musicDisLike(String deviceMac, String musicId, JsonCallback<String> callback) {
        post("music/dislike", params("deviceMac", deviceMac, "musicId", musicId), callback);
    }

    /**
     * data: musicList of {musicid, song, singer}.
     */
    public void getPlayList(String deviceMac, JsonCallback<String> callback) {
        post("music/playList", params("deviceMac", deviceMac), callback);
    }

    /**
     * Fetches the lyrics at the address the gateway reported; the body is the lyrics text.
     */
    public void getLrc(String lrcUrl, JsonCallback<String> callback) {
        OkGo.getInstance().execute(new Request.Builder().url(lrcUrl).build(), callback);
    }

    /*---------------- weather, device icons, photos ----------------*/

    /**
     * Answers {"data": text}, the text being {"result":[...]} as JSON, or "" for a city without
     * weather.
     */
    public void getWeather(String city, String province, JsonCallback<String> callback) {
        post("weather", params("city", city, "province", province), callback);
    }

    /**
     * Answers {"list":[{"deviceIcon":[{id, deviceNumber, deviceType, deviceUrl}]}]}.
     */
    public void getDeviceIconList(JsonCallback<String> callback) {
        post("device/icons", params(), callback);
    }

    /**
     * Uploads the photo and returns its address on the server, or null when the upload fails. Blocks,
     * so it is called off the main thread.
     */
    public String uploadPhoto(File file) {
        Request request = request("files/upload?name=" + file.getName())
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                return new JSONObject(body.string()).getJSONObject("data").getString("url");
            }
        } catch (Exception e) {
            Log.e(TAG, "uploadPhoto", e);
        }
        return null;
    }

    /*---------------- devices on the LAN ----------------*/

    /**
     * Posts body to a device's own address (not the server), with the given headers.
     */
    public void post(String url, String body, final ResultCallback<String> callback, HashMap<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, body));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().execute(builder.build(), new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response.code(), response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError(new Error(response.code()));
            }
        });
    }

    public interface ResultCallback<T> {
        void onError(Error errCode);

        void onSuccess(int code, T response);
    }

    /**
     * A failed device request: the HTTP status, or -1 when the device did not answer.
     */
    public static class Error {
        private final int code;

        public Error(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
