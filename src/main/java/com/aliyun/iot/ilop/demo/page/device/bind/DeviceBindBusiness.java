package com.aliyun.iot.ilop.demo.page.device.bind;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a device that is on the network to the signed-in account, in the given home: with the bind
 * token the device got when it was provisioned, otherwise in the device's bind window. The listener
 * gets the new iotId, or the cloud's error.
 */
public class DeviceBindBusiness {

    public static final String TOKEN_BIND = "/awss/token/user/bind";
    public static final String TIME_WINDOW_BIND = "/awss/time/window/user/bind";
    public static final String PRODUCT_INFO = "/thing/productInfo/getByAppKey";

    /**
     * The product entry of the device asked for by queryProductInfo; stays null until the answer
     * arrives, and then holds an empty object when the app does not support the product.
     */
    private JSONObject productInfo;

    /**
     * Looks the device's product up among the products of the app, so that a bind of a product
     * the app does not support fails without asking the cloud.
     */
    public void queryProductInfo(final Device device) {
        IoTRequest request = new IoTRequestBuilder().setPath(PRODUCT_INFO)
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.1.5")
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() != 200 || !(response.getData() instanceof JSONArray)) {
                    return;
                }
                JSONArray products = (JSONArray) response.getData();
                JSONObject found = new JSONObject();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.optJSONObject(i);
                    if (product != null && product.optString("productKey").equals(device.pk)) {
                        found = product;
                    }
                }
                productInfo = found;
            }
        });
    }

    public void bindDevice(String homeId, Device device, final OnBindDeviceCompletedListener listener) {
        if (productInfo != null && productInfo.length() == 0) {
            listener.onFailed(new IllegalArgumentException("product not supported: " + device.pk));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", device.pk);
        params.put("deviceName", device.dn);
        if (homeId != null && !homeId.isEmpty()) {
            params.put("homeId", homeId);
        }
        boolean withToken = device.token != null && !device.token.isEmpty();
        if (withToken) {
            params.put("token", device.token);
        }
        IoTRequest request = new IoTRequestBuilder().setPath(withToken ? TOKEN_BIND : TIME_WINDOW_BIND)
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.3")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                listener.onFailed(e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    listener.onSuccess(String.valueOf(response.getData()));
                } else {
                    listener.onFailed(response.getCode(), response.getMessage(), response.getLocalizedMsg());
                }
            }
        });
    }
}
