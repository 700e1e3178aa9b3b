package com.calrezo.aliyun.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.server.MakerServer;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

/** HttpManage's requests as the push, order and voice screens make them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpManageTest {

    private static MakerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MakerServer.start(0);
        System.setProperty("http_server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("http_server_url");
    }

    @Test
    public void anOrderStartsUnpaidAndIsCancelledOrPaidOnlyByTheTest() throws Exception {
        HttpManage http = HttpManage.getInstance();
        String cancelled = data(send(cb -> http.onCreateOrder("75.0", 2, "1", "127.0.0.1", "SMS", cb))).getString("id");
        assertEquals(1, data(send(cb -> http.getOrderStatus(cancelled, cb))).getInt("status"));
        assertEquals(200, body(send(cb -> http.onCancelOrder(cancelled, cb))).getInt("code"));
        assertEquals(10, data(send(cb -> http.getOrderStatus(cancelled, cb))).getInt("status"));
        assertFalse(server.payOrder(cancelled));

        JSONObject order = data(send(cb -> http.onCreateOrder("70.0", 1, "2", "127.0.0.1", "Phone", cb)));
        String paid = order.getString("id");
        assertNotNull(order.getString("prepayId"));
        assertEquals(1, data(send(cb -> http.getOrderStatus(paid, cb))).getInt("status"));
        assertTrue(server.payOrder(paid));
        assertEquals(2, data(send(cb -> http.getOrderStatus(paid, cb))).getInt("status"));
        assertNotEquals(200, body(send(cb -> http.onCancelOrder(paid, cb))).getInt("code"));
        assertEquals(500, data(send(http::getPushStatus)).getInt("pushPhoneNumber"));

        JSONArray list = data(send(cb -> http.getOrderList(new JSONObject(), 0, 10, cb))).getJSONArray("list");
        assertEquals(paid, list.getJSONObject(0).getString("payId"));
        assertEquals(cancelled, list.getJSONObject(1).getString("payId"));
        // a price that is not on sale makes no order
        assertEquals(400, body(send(cb -> http.onCreateOrder("1.0", 2, "1", "127.0.0.1", "SMS", cb))).getInt("code"));
    }

    @Test
    public void pushSwitchChangesShowInThePushStatus() throws Exception {
        HttpManage http = HttpManage.getInstance();
        assertEquals(200, body(send(cb -> http.modifyPushMailboxStatus(1, cb))).getInt("code"));
        JSONObject status = data(send(http::getPushStatus));
        assertEquals(1, status.getInt("pushMailboxStatus"));
        assertEquals(0, status.getInt("pushSmsStatus"));
        send(cb -> http.modifyPushMailboxStatus(0, cb));
        assertEquals(0, data(send(http::getPushStatus)).getInt("pushMailboxStatus"));
    }

    @Test
    public void voiceControlNeedsTheSignInAuthorisation() throws Exception {
        HttpManage http = HttpManage.getInstance();
        JSONObject instructions = data(send(cb -> http.voiceInstructionListGet("pk", "Lamp", cb)));
        String sentence = new JSONArray(instructions.getJSONArray("data").getJSONObject(0).getString("instruction")).getString(0);
        assertEquals(401, body(send(cb -> http.deviceControl(sentence, cb))).getInt("code"));
        BaseApplication.getMyApplication().pasd = "typed-password";
        http.authorizeLogin();
        for (int i = 0; i < 500 && http.getAuthorize_access_token() == null; i++) {
            idle();
        }
        assertEquals(200, body(send(cb -> http.deviceControl(sentence, cb))).getInt("code"));
        assertEquals(434756, body(send(cb -> http.deviceControl("sing a song", cb))).getInt("code"));
    }

    @Test
    public void aFailedRequestReachesOnError() throws Exception {
        HttpManage http = HttpManage.getInstance();
        // an answer the server refuses (HTTP 400)
        Response<String>[] result = send(cb -> http.onCreateOrder("not a price", 2, "1", "127.0.0.1", "SMS", cb));
        assertNull(result[0]);
        assertEquals(400, result[1].code());
        // no server
        System.setProperty("http_server_url", "http://127.0.0.1:1/");
        try {
            result = send(http::getPushStatus);
        } finally {
            System.setProperty("http_server_url", server.url());
        }
        assertNull(result[0]);
        assertEquals(-1, result[1].code());
    }

    /** Runs one request; [0] is what reached onSuccess, [1] what reached onError. */
    @SuppressWarnings("unchecked")
    private static Response<String>[] send(Consumer<JsonCallback<String>> request) throws Exception {
        final Response<String>[] result = new Response[2];
        request.accept(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                result[0] = response;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                result[1] = response;
            }
        });
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            idle();
        }
        return result;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject body(Response<String>[] result) throws Exception {
        return new JSONObject(result[0].body());
    }

    private static JSONObject data(Response<String>[] result) throws Exception {
        return body(result).getJSONObject("data");
    }
}
