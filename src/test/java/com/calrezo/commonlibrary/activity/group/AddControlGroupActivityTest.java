package com.calrezo.commonlibrary.activity.group;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.fragment.HomeFragment3;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Job 15: a control group of the home's two plugs (joined through the gateway) is made from the home
 * tab, named, shown there and switched as one, renamed, and kept at two devices or more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddControlGroupActivityTest {
    private static final String PLUG = "a1HS0000405";

    @Test
    public void twoPlugsMakeAGroupOnTheHomeTabThatSwitchesBothAndKeepsAtLeastTwo() throws Exception {
        String homeId = home();
        String gateway = bind(homeId, GATEWAY, GATEWAY_MAC);
        send(cb -> EqSettingHelp.requestGatewayPermit(gateway, PLUG, 60, cb));
        JSONArray joined = data(send(cb -> EqSettingHelp.getSubDeviceList(gateway, 1, 100, cb))).getJSONArray("data");
        String[] plugs = {bind(homeId, PLUG, joined.getJSONObject(0).getString("deviceName")),
                bind(homeId, PLUG, joined.getJSONObject(1).getString("deviceName"))};
        ActivityController<CommonMainActivity> main = Robolectric.buildActivity(CommonMainActivity.class).setup();
        idle();
        HomeFragment3 tab = (HomeFragment3) main.get().getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView groups = tab.getView().findViewById(R.id.recycler_control_group);
        // no group yet: the one tile adds one
        assertEquals(1, groups.getAdapter().getItemCount());
        click(row(groups, 0).findViewById(R.id.icon_control_group_add));

        AddControlGroupActivity add = next(main.get(), AddControlGroupActivity.class);
        click(row(add.findViewById(R.id.recycler_control_group), "Smart plug"));
        CreateControlGroupActivity create = next(add, CreateControlGroupActivity.class);
        RecyclerView devices = create.findViewById(R.id.recycler_devices);
        assertEquals(2, devices.getAdapter().getItemCount());
        // one device is not a group, and the tip says so
        click(row(devices, 0));
        click(create.findViewById(R.id.title_bar_right));
        assertFalse(create.isFinishing());
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("2 to 100"));
        click(row(devices, 1));
        click(create.findViewById(R.id.txt_control_group_name));
        rename("Living plugs");
        click(create.findViewById(R.id.title_bar_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(create.isFinishing());

        // back on the home tab, the group's tile switches both plugs
        main.pause().resume();
        idle();
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Living plugs", name(groups));
        click(row(groups, 0).findViewById(R.id.toggle_control_group));
        assertEquals(1, props(plugs[0]).getJSONObject("PowerSwitch").getInt("value"));
        assertEquals(1, props(plugs[1]).getJSONObject("PowerSwitch").getInt("value"));
        click(row(groups, 0).findViewById(R.id.toggle_control_group));
        assertEquals(0, props(plugs[0]).getJSONObject("PowerSwitch").getInt("value"));
        assertEquals(0, props(plugs[1]).getJSONObject("PowerSwitch").getInt("value"));

        click(row(groups, 0));
        EditControlGroupActivity edit = next(main.get(), EditControlGroupActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(edit.findViewById(R.id.txt_control_group_name));
        rename("Hall plugs");
        assertEquals("Hall plugs", ((TextView) edit.findViewById(R.id.txt_control_group_name)).getText().toString());
        // taking a plug out would leave one: refused, the group keeps both
        click(row(edit.findViewById(R.id.recycler_devices), 0));
        click(edit.findViewById(R.id.title_bar_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(edit.isFinishing());
        String group = edit.getIntent().getStringExtra("iotId");
        JSONArray members = members(group);
        assertEquals(2, members.length());
        assertEquals(plugs[0], members.getJSONObject(0).getString("iotId"));
        main.pause().resume();
        idle();
        assertEquals("Hall plugs", name(groups));
    }

    private static String name(RecyclerView groups) {
        return ((TextView) row(groups, 0).findViewById(R.id.txt_control_group_name)).getText().toString();
    }

    private static void rename(String name) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit0)).setText(name);
        click(text(dialog, BaseApplication.getMyApplication().getString(android.R.string.ok)));
    }

    private static JSONArray members(String group) throws Exception {
        return data(send(cb -> EqSettingHelp.queryControlGroupDevice(HomeManage.getInstance().getCurrentHomeId(), group,
                new ArrayList<>(), 1, 20, cb))).getJSONArray("items");
    }
}
