package com.calrezo.commonlibrary.activity.zigbee.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Door lock v1: turning remote unlock on is confirmed; with it on, the password typed on the keypad goes to the lock, encrypted with the lock's name, once confirmed;
 * a short one is refused, a wrong one leaves the lock locked and the lock's own one opens it for the user who sent it.
 * A user added with a new key at the lock is listed, and deleting the user deletes the key. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private static final String LOCK = "a1HS0000070";

    @Test
    public void aWrongPasswordLeavesTheLockLockedAndItsOwnOpensItForTheUser() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(LOCK);
        RemoteUnlockSettinsActivity settings = rig.open(RemoteUnlockSettinsActivity.class, LOCK);
        settings.findViewById(R.id.toggle_remote_unlock).performClick();
        SubDeviceRig.idle();
        assertEquals(settings.getString(R.string.gpio_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        LockActivity lock = rig.open(LockActivity.class, LOCK);
        PasswordActivity pad = keypad(lock);
        send(pad, 0, 1, 2, 3);
        assertFalse(rig.props(LOCK).has("PWS"));
        // 12340 is not the lock's password
        send(pad, 10);
        assertTrue(rig.props(LOCK).has("PWS"));
        assertEquals(0, rig.props(LOCK).getJSONObject("LockState").getInt("value"));

        // 24680, the lock's own
        send(keypad(lock), 1, 3, 5, 7, 10);
        assertEquals(1, rig.props(LOCK).getJSONObject("LockState").getInt("value"));
        assertEquals("13800000000 " + lock.getString(R.string.devicecommon_The_remote_unlock),
                ((TextView) lock.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void aUserAddedWithANewKeyIsListedAndDeletingTheUserDeletesTheKey() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(LOCK);
        ActivityController<UserIdentitySettingsActivity> screen =
                Robolectric.buildActivity(UserIdentitySettingsActivity.class, rig.intent(UserIdentitySettingsActivity.class, LOCK)).setup();
        UserIdentitySettingsActivity users = screen.get();
        SubDeviceRig.later();
        users.findViewById(R.id.txt_add_user).performClick();
        ChoiceUserIdentityActivity add = addKeyUser(shadowOf(users).getNextStartedActivity());
        assertTrue(add.isFinishing());

        screen.pause().resume();
        SubDeviceRig.idle();
        RecyclerView list = users.findViewById(R.id.recycler_user);
        assertEquals(users.getString(R.string.onoff_Wife), ((TextView) SubDeviceRig.row(list, 0).findViewById(R.id.text_nikename)).getText().toString());

        SubDeviceRig.row(list, 0).performLongClick();
        SubDeviceRig.clickRow(shadowOf(users.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_conditions), 1);
        SubDeviceRig.press(users.getString(R.string.ok_button));
        assertEquals(0, rig.props(LOCK).getJSONObject("LockKeys").getJSONArray("value").length());
        screen.pause().resume();
        SubDeviceRig.idle();
        assertEquals(View.VISIBLE, users.findViewById(R.id.container_no_user).getVisibility());
    }

    private static PasswordActivity keypad(LockActivity lock) {
        SubDeviceRig.later();
        lock.findViewById(R.id.btn_unlock).performClick();
        PasswordActivity pad = Robolectric.buildActivity(PasswordActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        return pad;
    }

    /** Types the keys (positions 1..9, C, 0, R) after what the keypad holds, and sends, confirmed. */
    private static void send(PasswordActivity pad, int... keys) {
        for (int key : keys) {
            SubDeviceRig.row(pad.findViewById(R.id.recycler_number), key).findViewById(R.id.irButton1).performClick();
        }
        SubDeviceRig.later();
        pad.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.confirmWake(pad);
    }

    /** On the add-user screen: fingerprint, the second nickname tag, confirmed; the lock enrols the
     * key and the screen closes once the user is bound to it. */
    public static ChoiceUserIdentityActivity addKeyUser(android.content.Intent intent) {
        ChoiceUserIdentityActivity add = Robolectric.buildActivity(ChoiceUserIdentityActivity.class, intent).setup().get();
        SubDeviceRig.idle();
        add.findViewById(R.id.ll_user_type).performClick();
        SubDeviceRig.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((ViewGroup) add.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        SubDeviceRig.later();
        add.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.confirmWake(add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return add;
    }
}
