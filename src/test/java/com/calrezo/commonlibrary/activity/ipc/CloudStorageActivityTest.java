package com.calrezo.commonlibrary.activity.ipc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.server.MakerServer;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Buying cloud storage for a camera: the chosen package is ordered, and a payment the user does not finish leaves it unpaid and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudStorageActivityTest {
    private static final String CAMERA = "a1HS0002049";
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
    public void anOrderThePaymentAppDoesNotPayIsCancelledAndBuysNoStorage() throws Exception {
        HomeRig rig = new HomeRig(CAMERA);
        CloudStorageActivity storage = Robolectric.buildActivity(CloudStorageActivity.class, new Intent()
                .putExtra("device-mac", rig.device(CAMERA).getDeviceName())).setup().get();
        RecyclerView packages = storage.findViewById(R.id.recycler_packages);
        HomeRig.until(() -> packages.getAdapter().getItemCount() == 4);
        HomeRig.clickRow(packages, 0);
        HomeRig.tap(storage.findViewById(R.id.txt_set_now));
        PayOrderStorageActivity pay = (PayOrderStorageActivity) HomeRig.nextScreen(storage);

        HomeRig.tap(pay.findViewById(R.id.container_ali_pay));
        HomeRig.tap(pay.findViewById(R.id.btn_submit));
        JSONArray[] orders = new JSONArray[1];
        HomeRig.until(() -> {
            JSONObject custom = new JSONObject();
            HttpManage.getInstance().getOrderList(custom, 0, 10, new JsonCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        orders[0] = new JSONObject(response.body()).getJSONObject("data").getJSONArray("list");
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            });
            return orders[0] != null && orders[0].length() == 1 && orders[0].optJSONObject(0).optInt("status") == 10;
        });
        JSONObject order = orders[0].getJSONObject(0);
        assertEquals(rig.device(CAMERA).getIotId(), order.getString("iotId"));
        assertEquals("cloud_storage_7d", order.getString("commodityCode"));
    }
}
