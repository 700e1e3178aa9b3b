package com.calrezo.commonlibrary.activity.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.diary.fragment.DiaryFragment;
import com.calrezo.commonlibrary.fragment.AllMessageFragment;
import com.calrezo.commonlibrary.fragment.MeTab;
import com.calrezo.commonlibrary.fragment.MineFragment;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The messages opened from the "Me" tab: device messages, device notices and the scene log. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessageActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @Test
    public void anAlarmABindingAndASceneRunEachShowUnderTheirTab() throws Exception {
        String home = DeviceFixture.home();
        String gateway = DeviceFixture.bind(home, DeviceFixture.GATEWAY, DeviceFixture.GATEWAY_MAC);
        HomeRig.send(cb -> EqSettingHelp.requestGatewayPermit(gateway, DeviceFixture.SENSOR, 60, cb));
        String sensor = DeviceFixture.bind(home, DeviceFixture.SENSOR, DeviceFixture.SENSOR_MAC);
        Cloud.get().event(sensor, "WaterLeakAlarm");
        Map<String, Object> scene = new HashMap<>();
        scene.put("homeId", home);
        scene.put("name", "Leaving");
        scene.put("icon", "https://cdn.example/icons/scen_icon_1.png");
        String sceneId = (String) HomeRig.send(cb -> EqSettingHelp.homeSceneCreate(scene, cb)).getData();
        HomeRig.send(cb -> EqSettingHelp.sceneFire(sceneId, cb));

        MineFragment me = MeTab.open();
        assertTrue(BaseApplication.getMyApplication().isDeviceMessageRed());
        me.getView().findViewById(R.id.txt_mine_device_message).performClick();
        DeviceMessageActivity messages = MeTab.next(DeviceMessageActivity.class);
        // opening the messages marks them read
        assertFalse(BaseApplication.getMyApplication().isDeviceMessageRed() || BaseApplication.getMyApplication().isDeviceNoticeRed());
        assertEquals(0, ((JSONObject) HomeRig.send(cb -> EqSettingHelp.getMessageCount(null, "MESSAGE", 0, null, cb)).getData()).getInt("device"));
        View alarm = row(tab(messages, AllMessageFragment.class, 0), 0);
        assertEquals("Water leak sensor", text(alarm, R.id.txt_alarm));
        assertEquals("Water leak", text(alarm, R.id.txt_status));

        messages.findViewById(R.id.rbtn_message_alarm).performClick();
        DeviceFixture.idle();
        View notice = row(tab(messages, AllMessageFragment.class, 1), 0);
        assertEquals("Water leak sensor", text(notice, R.id.txt_alarm));

        messages.findViewById(R.id.rbtn_message_intelligence).performClick();
        DeviceFixture.idle();
        View run = row(tab(messages, DiaryFragment.class, 0), 0);
        assertEquals("Leaving", text(run, R.id.txt_alarm));
        assertEquals(messages.getString(R.string.txt_exec_succeed), text(run, R.id.txt_status));
    }

    /** The list of the n-th page of that kind. */
    private static FamiliarRefreshRecyclerView tab(DeviceMessageActivity messages, Class<? extends Fragment> kind, int n) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && n-- == 0) {
                return (FamiliarRefreshRecyclerView) ((android.view.ViewGroup) f.getView()).findViewById(
                        f instanceof DiaryFragment ? R.id.recycler_diary : R.id.recycler_device_messages);
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    private static View row(FamiliarRefreshRecyclerView list, int position) {
        return DeviceFixture.row(list.getFamiliarRecyclerView(), position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
