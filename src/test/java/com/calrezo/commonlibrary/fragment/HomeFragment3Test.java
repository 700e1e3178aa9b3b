package com.calrezo.commonlibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.calrezo.commonlibrary.activity.home.HomeCreateNotBackActivity;
import com.calrezo.commonlibrary.activity.home.HomeManageActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: a first home to create, then the current home's rooms as pages, device adding, another home chosen, home management. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserCreatesAHomeFirstThenSeesTheRoomsOfTheHomeChosen() {
        OpenAccountSDK.register(app, "13800000000", "secret1");
        ActivityController<CommonMainActivity> main = Robolectric.buildActivity(CommonMainActivity.class).setup();
        Activity create = top();
        assertTrue(create instanceof HomeCreateNotBackActivity);
        ((EditText) create.findViewById(R.id.edit_home_name)).setText("My home");
        create.findViewById(R.id.btn_confirm).performClick();
        top().findViewById(R.id.btn_confirm).performClick();
        main.pause().resume();
        idle();
        IoTCallback ignored = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            }
        };
        EqSettingHelp.homeRoomCreate(HomeManage.getInstance().getCurrentHomeId(), "Bedroom", ignored);
        EqSettingHelp.homeCreate("Office", ignored);
        main.pause().resume();
        idle();

        HomeFragment3 home = (HomeFragment3) main.get().getSupportFragmentManager().findFragmentByTag("tab0");
        TextView homeName = home.getView().findViewById(R.id.txt_home_name);
        TabLayout rooms = home.getView().findViewById(R.id.tab_rooms);
        assertEquals("My home", homeName.getText().toString());
        assertEquals(2, rooms.getTabCount());
        assertEquals(app.getString(R.string.title_main_home_all_device), rooms.getTabAt(0).getText().toString());
        assertEquals("Bedroom", rooms.getTabAt(1).getText().toString());

        home.getView().findViewById(R.id.img_add_device).performClick();
        assertEquals(AddDeviceChoose2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The chooser lists the homes, then "change background", then "home management".
        homeName.performClick();
        idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_gateways)).performItemClick(null, 1, 0);
        idle();
        assertEquals("Office", homeName.getText().toString());
        assertEquals(1, rooms.getTabCount());
        // A second tap counts once the double-tap guard has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        homeName.performClick();
        idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_gateways)).performItemClick(null, 3, 0);
        assertTrue(top() instanceof HomeManageActivity);
    }

    /** The app's screen started last, created and shown (the system's permission screen is passed over). */
    private Activity top() {
        idle();
        Intent intent = null;
        // Most recent first; the older ones are dropped.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent == null && next.getComponent() != null) {
                intent = next;
            }
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
