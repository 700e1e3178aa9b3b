package com.calrezo.commonlibrary.activity.timing;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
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

/** Job 24: the away-arming timetable (days and a start time from the picker) and its delay, set from the gateway screen, reach the gateway. */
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
        // the start time, turned on the picker's hour and minute wheels
        click(cloth.findViewById(R.id.rl_start_time_container));
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // year, month, day, hour, minute, second: the hour and minute wheels are shown
        ViewGroup dateAndTime = (ViewGroup) wheels.getChildAt(1);
        ((NumberPicker) dateAndTime.getChildAt(3)).setValue(7);
        ((NumberPicker) dateAndTime.getChildAt(4)).setValue(30);
        click(((ViewGroup) wheels.getChildAt(0)).getChildAt(2));
        assertEquals("07:30", ((TextView) cloth.findViewById(R.id.txt_start_time)).getText().toString());
        click(cloth.findViewById(R.id.rl_timer_enable_container));
        click(cloth.findViewById(R.id.title_tv_Right));
        returnResult(gw, timetable, cloth);

        JSONObject gatewayProps = props(gateway);
        // Monday to Friday, with the top bit for "enabled"
        assertEquals(0x9F, gatewayProps.getJSONObject("SetTime").getJSONObject("value").getInt("ARMWF"));
        assertEquals("[255,255,7,30]", gatewayProps.getJSONObject("SetTime").getJSONObject("value").get("ARMTS").toString().replace(" ", ""));
        assertEquals(120, gatewayProps.getJSONObject("AlarmDelay").getInt("value"));
    }

    private static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        shadowOf(to).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(from).getResultIntent());
        idle();
    }
}
