package com.calrezo.commonlibrary.activity.timing;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.activity.gateway.GwAlarmDelayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: the away-arming timetable and its delay, set from the gateway screen, reach the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ClothSettingActivityTest {

    @Test
    public void anEnabledWeekdayAwayScheduleWithItsDelayReachesTheGateway() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent open = new Intent(BaseApplication.getMyApplication(), GwActivity.class).putExtra("device-mac", GATEWAY_MAC);
        GwActivity gw = Robolectric.buildActivity(GwActivity.class, open).setup().get();
        idle();

        click(gw.findViewById(R.id.btn_away_settings));
        ShadowActivity.IntentForResult timetable = shadowOf(gw).getNextStartedActivityForResult();
        ClothSettingActivity cloth = Robolectric.buildActivity(ClothSettingActivity.class, timetable.intent).setup().get();
        idle();

        click(cloth.findViewById(R.id.container_alarm_delay));
        ShadowActivity.IntentForResult delayPage = shadowOf(cloth).getNextStartedActivityForResult();
        GwAlarmDelayActivity delay = Robolectric.buildActivity(GwAlarmDelayActivity.class, delayPage.intent).setup().get();
        // rows: 0, 30, 60, 120, 150 seconds
        click(row(delay.findViewById(R.id.recycler_device), 3));
        click(delay.findViewById(R.id.title_tv_Right));
        returnResult(cloth, delayPage, delay);
        assertEquals("120" + cloth.getString(R.string.second), ((TextView) cloth.findViewById(R.id.txt_alarm_delay)).getText().toString());

        click(cloth.findViewById(R.id.rl_repeat_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_monday_to_friday));
        click(cloth.findViewById(R.id.rl_timer_enable_container));
        click(cloth.findViewById(R.id.title_tv_Right));
        returnResult(gw, timetable, cloth);

        JSONObject gatewayProps = props(gateway);
        // Monday to Friday, with the top bit for "enabled"
        assertEquals(0x9F, gatewayProps.getJSONObject("SetTime").getJSONObject("value").getInt("ARMWF"));
        assertEquals(120, gatewayProps.getJSONObject("AlarmDelay").getInt("value"));
    }

    private static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        shadowOf(to).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(from).getResultIntent());
        idle();
    }
}
