package com.calrezo.commonlibrary.activity.aliRemoteController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A TV remote on the cloud's IR code library: category, brand and a model that answers the power key, bound to the IR blaster, then opened from the list and used.
 * An air-conditioner remote's timer page offers its model's properties and lists a timer added there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AliRemoteListActivityTest {
    private static final String BLASTER = "a1HS0000100";

    @Test
    public void theModelConfirmedOnThePowerKeyIsBoundAsATvRemoteOfTheBlaster() throws Exception {
        HomeRig rig = new HomeRig(BLASTER);
        Intent open = new Intent(BaseApplication.getMyApplication(), AliRemoteListActivity.class)
                .putExtra("device-mac", rig.device(BLASTER).getDeviceName());
        ActivityController<AliRemoteListActivity> list = Robolectric.buildActivity(AliRemoteListActivity.class, open).setup();
        HomeRig.idle();
        HomeRig.tap(list.get().findViewById(R.id.btn_add_device));

        Activity types = HomeRig.start(shadowOf(list.get()).getNextStartedActivity());
        HomeRig.clickRow(types.findViewById(R.id.recycler_device), "TV");
        Activity brands = HomeRig.start(shadowOf(types).getNextStartedActivity());
        HomeRig.tapText(brands, "Brand A");
        Activity match = HomeRig.start(shadowOf(brands).getNextStartedActivity());
        HomeRig.tap(match.findViewById(R.id.img_power));
        HomeRig.tap(match.findViewById(R.id.txt_confirm));
        assertEquals(true, match.isFinishing());

        JSONObject remote = HomeRig.data(HomeRig.send(cb -> EqSettingHelp.rcDeviceQuery(rig.device(BLASTER).getIotId(),
                BLASTER, rig.device(BLASTER).getDeviceName(), 1, 20, cb))).getJSONArray("items").getJSONObject(0);
        assertEquals("1011", remote.getString("modelId"));
        assertEquals("TV", remote.getString("categoryKey"));
        // back on the list, the new remote is shown and opens at once, before the home list loads it
        list.pause().resume();
        HomeRig.idle();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.container_ali_rc_device).getVisibility());

        // it opens its TV controller, whose keys the cloud takes without an error tip
        HomeRig.clickRow(list.get().findViewById(R.id.recycler_ali_rc_device), 0);
        Activity tv = HomeRig.nextScreen(list.get());
        assertEquals(TVActivity.class, tv.getClass());
        int tips = ShadowToast.shownToastCount();
        HomeRig.tap(tv.findViewById(R.id.irButtonOk));
        assertEquals(tips, ShadowToast.shownToastCount());
    }

    @Test
    public void aTimerAddedOnTheAirConditionerRemotesTimerPageIsListed() throws Exception {
        HomeRig rig = new HomeRig(BLASTER);
        DeviceInfoBean blaster = rig.device(BLASTER);
        HomeRig.data(HomeRig.send(cb -> EqSettingHelp.rcDeviceBind(blaster.getIotId(), BLASTER, blaster.getDeviceName(), "2011", cb)));
        Activity list = Robolectric.buildActivity(AliRemoteListActivity.class, new Intent(BaseApplication.getMyApplication(),
                AliRemoteListActivity.class).putExtra("device-mac", blaster.getDeviceName())).setup().get();
        HomeRig.idle();
        HomeRig.clickRow(list.findViewById(R.id.recycler_ali_rc_device), 0);
        Activity ac = HomeRig.nextScreen(list);
        assertEquals(ACActivity.class, ac.getClass());

        HomeRig.tap(ac.findViewById(R.id.btn_timing));
        Activity timers = HomeRig.start(shadowOf(ac).getNextStartedActivity());
        View page = timers.getWindow().getDecorView();
        ((NumberPicker) page.findViewWithTag("hour")).setValue(7);
        ((NumberPicker) page.findViewWithTag("minute")).setValue(30);
        HomeRig.tap(page.findViewWithTag("Switch: on"));
        HomeRig.tapText(timers, "Add");
        ViewGroup rows = page.findViewWithTag("timers");
        assertEquals("07:30 Once Switch: on", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aRemoteBoundWhileAnEarlierRefreshIsUnderWayIsShownWhenItsOwnRefreshAnswers() throws Exception {
        HomeRig rig = new HomeRig(BLASTER);
        DeviceInfoBean blaster = rig.device(BLASTER);
        AliRemoteListActivity list = Robolectric.buildActivity(AliRemoteListActivity.class, new Intent(BaseApplication.getMyApplication(),
                AliRemoteListActivity.class).putExtra("device-mac", blaster.getDeviceName())).setup().get();
        HomeRig.idle();
        assertEquals(View.GONE, list.findViewById(R.id.container_ali_rc_device).getVisibility());

        // a refresh goes out with no remote yet; a remote is bound and the list refreshed again
        // before the first answer arrives, which takes the refresh flag with it
        list.onRefresh();
        EqSettingHelp.rcDeviceBind(blaster.getIotId(), BLASTER, blaster.getDeviceName(), "2011", new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
            }

            public void onResponse(IoTRequest request, IoTResponse response) {
            }
        });
        list.onRefresh();
        HomeRig.idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.container_ali_rc_device).getVisibility());
    }
}
