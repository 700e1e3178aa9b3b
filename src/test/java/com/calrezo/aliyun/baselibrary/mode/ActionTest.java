package com.calrezo.aliyun.baselibrary.mode;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/** An invokeService action read back from a stored automation, as the automation editor reads it. */
public class ActionTest {

    @Test
    public void serviceArgsFromTheCloudKeepWholeNumbersAndNesting() throws Exception {
        String stored = "{\"uri\":\"action/device/invokeService\",\"params\":{\"iotId\":\"id-9\","
                + "\"serviceName\":\"ControlDevice\",\"serviceArgs\":{\"id\":3,\"targetTemperature\":25.5,"
                + "\"slots\":{\"room\":\"hall\"},\"list\":[1,\"a\"]}}}";
        JSONObject json = new JSONObject(stored);
        Action action = new Gson().fromJson(stored, Action.class);
        Action.ParamsSetProperty params = new Gson().fromJson(json.getString("params"), Action.ParamsSetProperty.class);
        params.setServiceArgs(json.getJSONObject("params").getJSONObject("serviceArgs"));
        action.setParams(params);

        Action.ParamsSetProperty read = (Action.ParamsSetProperty) action.getParams();
        assertEquals("action/device/invokeService", action.getUri());
        assertEquals(3, (int) read.getServiceArgs().get("id"));
        assertEquals("25.5", read.getServiceArgs().get("targetTemperature").toString());
        assertEquals("hall", ((Map<?, ?>) read.getServiceArgs().get("slots")).get("room"));
        assertEquals(2, ((List<?>) read.getServiceArgs().get("list")).size());
        // sent back to the cloud, the arguments are plain JSON again, the id still a whole number
        JSONObject sent = new JSONObject(new Gson().toJson(read.getServiceArgs()));
        assertEquals("3", sent.get("id").toString());
        assertEquals("hall", sent.getJSONObject("slots").getString("room"));
    }
}
