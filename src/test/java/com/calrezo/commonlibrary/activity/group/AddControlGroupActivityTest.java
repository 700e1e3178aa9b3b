package com.calrezo.commonlibrary.activity.group;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.ControlGroupManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Job 15: a control group of the home's two lamps is made, named and kept at two devices or more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddControlGroupActivityTest {
    private static final String LAMP = "a1AzoSi5TMc";

    @Test
    public void twoLampsMakeANamedGroupThatKeepsAtLeastTwo() throws Exception {
        String homeId = home();
        String[] lamps = {provisioned(homeId, LAMP), provisioned(homeId, LAMP)};
        // the home tab lists the home's devices
        Robolectric.buildActivity(CommonMainActivity.class).setup();
        idle();

        AddControlGroupActivity add = Robolectric.buildActivity(AddControlGroupActivity.class).setup().get();
        idle();
        click(row(add.findViewById(R.id.recycler_control_group), SmartHomeUtils.deviceTypeToControlGroupName(425)));
        CreateControlGroupActivity create = next(add, CreateControlGroupActivity.class);
        RecyclerView devices = create.findViewById(R.id.recycler_devices);
        assertEquals(2, devices.getAdapter().getItemCount());
        // one device is not a group
        click(row(devices, 0));
        click(create.findViewById(R.id.title_bar_right));
        assertFalse(create.isFinishing());
        click(row(devices, 1));
        click(create.findViewById(R.id.txt_control_group_name));
        rename("Living lamps");
        click(create.findViewById(R.id.title_bar_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(create.isFinishing());
        String group = ControlGroupManage.getInstance().getControlGroups(homeId).get(0).getElementId();
        assertEquals(2, members(group).length());

        Intent open = new Intent(BaseApplication.getMyApplication(), EditControlGroupActivity.class).putExtra("iotId", group);
        EditControlGroupActivity edit = Robolectric.buildActivity(EditControlGroupActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(edit.findViewById(R.id.txt_control_group_name));
        rename("Hall lamps");
        assertEquals("Hall lamps", ((TextView) edit.findViewById(R.id.txt_control_group_name)).getText().toString());
        // taking a lamp out would leave one: refused, the group keeps both
        click(row(edit.findViewById(R.id.recycler_devices), 0));
        click(edit.findViewById(R.id.title_bar_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(edit.isFinishing());
        JSONArray members = members(group);
        assertEquals(2, members.length());
        assertEquals(lamps[0], members.getJSONObject(0).getString("iotId"));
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
