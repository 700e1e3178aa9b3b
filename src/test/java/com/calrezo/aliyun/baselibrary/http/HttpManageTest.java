package com.calrezo.aliyun.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.MakerServerRule;
import com.lzy.okgo.model.Response;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

/** HttpManage's error path: a refused request and an unreachable server both reach onError. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpManageTest {

    @ClassRule
    public static final MakerServerRule maker = new MakerServerRule();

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
            System.setProperty("http_server_url", maker.server.url());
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
}
