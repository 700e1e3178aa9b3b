package com.calrezo.aliyun.baselibrary.mode;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** What a gateway scene sends for one device: only the values its exec screen set. */
public class SEBeanTest {

    @Test
    public void onlySetValuesReachTheGatewayAndComeBack() throws Exception {
        Scene.ExecListBean light = new Scene.ExecListBean();
        light.setDeviceMac("AA01");
        SEBean se = new SEBean();
        se.setOnoff(1);
        se.setLevel(80);
        light.setSE(se);
        JSONObject sent = new JSONObject(new Scene().getJsonString(light));
        assertEquals("{\"OF\":1,\"LE\":80}", sent.getJSONObject("SE").toString());

        Scene.ExecListBean fourWay = new Scene.ExecListBean();
        SEBean channels = new SEBean();
        channels.setOFL(new ArrayList<>(Arrays.asList(1, -1, 0, -1)));
        fourWay.setSE(channels);
        String json = new Scene().getJsonString(fourWay);
        assertEquals("[1,-1,0,-1]", new JSONObject(json).getJSONObject("SE").getJSONArray("OFL").toString());

        // read back as the exec screens read it: unset values keep their marker
        SEBean read = new Gson().fromJson(json, Scene.ExecListBean.class).getSE();
        assertEquals(Arrays.asList(1, -1, 0, -1), read.getOFL());
        assertEquals(Integer.MAX_VALUE, read.getOnoff());
        assertEquals(Integer.MAX_VALUE, read.getWY());
    }
}
