package com.calrezo.commonlibrary.activity.remotecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.time.Duration;

/** A set-top box remote on the IR blaster from the code library: region, brand and a key the box answers to; the remote then sends its keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RemoteListActivityTest {
    private static final String BLASTER = "a1HS0000100";

    @Test
    public void aMatchedSetTopBoxRemoteIsKeptOnTheBlasterAndSendsItsKeys() throws Exception {
        HomeRig rig = new HomeRig(BLASTER);
        RemoteListActivity list = (RemoteListActivity) rig.openFromHomeList(BLASTER);
        HomeRig.tap(list.findViewById(R.id.btn_add_device));
        Activity types = HomeRig.start(shadowOf(list).getNextStartedActivity());
        HomeRig.clickRow(types.findViewById(R.id.recycler_device), types.getString(R.string.txt_rc_device_set_top_box));
        Activity country = HomeRig.start(shadowOf(types).getNextStartedActivity());
        HomeRig.tapText(country, "United States");
        Activity brands = HomeRig.start(shadowOf(country).getNextStartedActivity());
        HomeRig.tapText(brands, "Cedar");
        MatchActivity match = (MatchActivity) HomeRig.start(shadowOf(brands).getNextStartedActivity());

        // the box is on; the key offered is sent and the box answers
        HomeRig.tap(match.findViewById(R.id.txt_yes));
        HomeRig.tap(match.findViewById(R.id.txt_rc_button));
        HomeRig.tap(match.findViewById(R.id.txt_response));
        HomeRig.tapInDialog(match.getString(android.R.string.ok));
        assertTrue(match.isFinishing());

        list.onRefresh();
        HomeRig.idle();
        RecyclerView remotes = list.findViewById(R.id.recycler_device);
        HomeRig.clickRow(remotes, list.getString(R.string.txt_rc_device_set_top_box));
        TVActivity box = (TVActivity) HomeRig.start(shadowOf(list).getNextStartedActivity());
        HomeRig.tap(box.findViewById(R.id.btn_voice_up));
        // the key goes out once its press animation is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JSONObject sent = rig.props(BLASTER).getJSONObject("IRSend").getJSONObject("value");
        assertEquals(1, sent.getInt("id"));
        assertTrue(sent.getString("pulseData").length() > 0);
    }

    @Test
    public void aDeleteThatFailsOnTheNetworkKeepsTheBlasterInTheLists() throws Exception {
        HomeRig rig = new HomeRig(BLASTER);
        RemoteListActivity list = (RemoteListActivity) rig.openFromHomeList(BLASTER);
        HomeRig.tap(list.findViewById(R.id.title_bar_more));
        RemoteMoreMenuActivity menu = (RemoteMoreMenuActivity) HomeRig.start(shadowOf(list).getNextStartedActivity());
        String iotId = rig.device(BLASTER).getIotId();

        // the unbind request the delete row sends fails on the network
        Constructor<?> callback = Class.forName(RemoteMoreMenuActivity.class.getName() + "$DeleteDeviceCallback")
                .getDeclaredConstructor(RemoteMoreMenuActivity.class);
        callback.setAccessible(true);
        ((IoTCallback) callback.newInstance(menu)).onFailure(null, new IOException("network unreachable"));
        HomeRig.idle();

        assertEquals(iotId, rig.device(BLASTER).getIotId());
        assertNotNull(HomeDeviceManage.getInstance().getHomeHomeDevice(iotId));
    }
}
