package com.calrezo.commonlibrary.activity.home;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.nextScreen;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Job 14: home management renames the home and adds a room, which takes the lamp in; a room deleted in edit mode lets its devices go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RoomManageActivityTest {
    private static final String LAMP = "a1AzoSi5TMc";

    @Test
    public void aNewRoomTakesTheLampAndSavesOnLeaving() throws Exception {
        String homeId = home();
        String lamp = provisioned(homeId, LAMP);
        send(cb -> EqSettingHelp.homeRoomCreate(homeId, "Kitchen", cb));

        HomeManageActivity homes = Robolectric.buildActivity(HomeManageActivity.class).setup().get();
        ListView homeList = homes.findViewById(R.id.list_homes);
        layout(homes.getWindow().getDecorView());
        homeList.performItemClick(homeList.getChildAt(0), 0, 0);
        HomeInfoActivity info = (HomeInfoActivity) nextScreen(homes);
        click(info.findViewById(R.id.container_home_name));
        name("Flat");
        assertEquals("Flat", ((TextView) info.findViewById(R.id.txt_home_name)).getText().toString());
        assertEquals("Flat", data(send(cb -> EqSettingHelp.homeDetail(homeId, cb))).getString("name"));

        click(info.findViewById(R.id.container_room_manage));
        RoomManageActivity rooms = (RoomManageActivity) nextScreen(info);
        click(rooms.findViewById(R.id.txt_add_room));
        name("Bedroom");
        click(row(rooms.findViewById(R.id.recycler_rooms), "Bedroom"));
        RoomInfoActivity room = (RoomInfoActivity) nextScreen(rooms);
        assertEquals("Bedroom", ((TextView) room.findViewById(R.id.txt_room_name)).getText().toString());

        // the lamp, in no room yet, is taken in; leaving asks to save
        ListView outside = room.findViewById(R.id.list_not_in_room_devices);
        layout(room.getWindow().getDecorView());
        assertEquals(1, outside.getChildCount());
        click(outside.getChildAt(0).findViewById(R.id.icon_action));
        room.onBackPressed();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_save_exit));
        assertTrue(room.isFinishing());
        String roomId = room.getIntent().getStringExtra("room_id");
        JSONArray inRoom = data(send(cb -> EqSettingHelp.homeRoomDeviceQuery(homeId, roomId, 1, 20, cb))).getJSONArray("data");
        assertEquals(lamp, inRoom.getJSONObject(0).getString("iotId"));
        assertEquals(roomId, props(lamp).getJSONObject("room").getJSONObject("value").getString("roomId"));
    }

    @Test
    public void aRoomIsDeletedOnlyInEditModeAndLetsItsDevicesGo() throws Exception {
        String homeId = home();
        String lamp = provisioned(homeId, LAMP);
        String kitchen = data(send(cb -> EqSettingHelp.homeRoomCreate(homeId, "Kitchen", cb))).getString("roomId");
        send(cb -> EqSettingHelp.homeRoomCreate(homeId, "Hall", cb));
        send(cb -> EqSettingHelp.homeRoomDeviceFullUpdate(homeId, kitchen, Collections.singletonList(lamp), cb));

        Intent open = new Intent(BaseApplication.getMyApplication(), RoomManageActivity.class).putExtra("home_id", homeId);
        RoomManageActivity rooms = Robolectric.buildActivity(RoomManageActivity.class, open).setup().get();
        idle();
        RecyclerView list = rooms.findViewById(R.id.recycler_rooms);
        assertFalse(row(list, "Kitchen").findViewById(R.id.img_delete_room).isShown());
        click(text(rooms.getWindow().getDecorView(), rooms.getString(R.string.Edat)));
        click(row(list, "Kitchen").findViewById(R.id.img_delete_room));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rooms.getString(R.string.ok_button)));

        assertEquals(1, list.getAdapter().getItemCount());
        JSONArray left = data(send(cb -> EqSettingHelp.homeRoomQuery(homeId, 1, 20, cb))).getJSONArray("items");
        assertEquals(1, left.length());
        assertEquals("Hall", left.getJSONObject(0).getString("name"));
        JSONArray devices = data(send(cb -> EqSettingHelp.homeDeviceQuery(1, 20, cb))).getJSONArray("data");
        assertFalse(devices.getJSONObject(0).has("roomId"));
    }

    private static void name(String name) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit0)).setText(name);
        click(text(dialog, BaseApplication.getMyApplication().getString(R.string.Save)));
    }
}
