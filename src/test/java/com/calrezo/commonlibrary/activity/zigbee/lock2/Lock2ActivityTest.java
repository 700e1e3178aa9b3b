package com.calrezo.commonlibrary.activity.zigbee.lock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;
import com.calrezo.commonlibrary.activity.zigbee.lock.LockActivityTest;
import com.calrezo.commonlibrary.fragment.Lock2GestureCheckFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Door lock v2: the temporary password shows after a gesture set by drawing it twice, and only for that gesture: the lock's code for the current three minutes.
 * A key added at the lock is listed under its user's name, gets a valid time on the lock, and deleting it takes the key off the lock. */
@RunWith(RobolectricTestRunner.class)
public class Lock2ActivityTest {
    private static final String LOCK = "a1HS0000420";

    @Test
    public void theGestureGuardsTheTemporaryPasswordOfTheCurrentWindow() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(LOCK);
        Lock2Activity lock = rig.open(Lock2Activity.class, LOCK);
        // set up: the top row drawn twice
        for (int i = 0; i < 2; i++) {
            SubDeviceRig.later();
            lock.findViewById(R.id.container_temporary_password).performClick();
            draw(lock, 0);
        }
        Intent code = shadowOf(lock).getNextStartedActivity();
        assertEquals(TemporaryPasswordActivity.class.getName(), code.getComponent().getClassName());
        // another gesture opens nothing
        SubDeviceRig.later();
        lock.findViewById(R.id.container_temporary_password).performClick();
        draw(lock, 2);
        assertNull(shadowOf(lock).getNextStartedActivity());

        TemporaryPasswordActivity page = Robolectric.buildActivity(TemporaryPasswordActivity.class, code).setup().get();
        SubDeviceRig.later();
        String shown = digits(page);
        assertEquals(SmartHomeUtils.getTemporaryPassword(4711, rig.sub(LOCK).getDeviceName(), 180), shown);
    }

    @Test
    public void aKeyAddedAtTheLockIsListedByItsUserTimedAndDeletedFromTheLock() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(LOCK);
        ActivityController<Lock2UserManagerActivity> screen =
                Robolectric.buildActivity(Lock2UserManagerActivity.class, rig.intent(Lock2UserManagerActivity.class, LOCK)).setup();
        Lock2UserManagerActivity keys = screen.get();
        SubDeviceRig.later();
        keys.findViewById(R.id.txt_add_user).performClick();
        assertTrue(LockActivityTest.addKeyUser(shadowOf(keys).getNextStartedActivity()).isFinishing());

        screen.pause().resume();
        SubDeviceRig.idle();
        RecyclerView list = keys.findViewById(R.id.recycler_user);
        assertEquals(keys.getString(R.string.onoff_Wife), ((TextView) SubDeviceRig.row(list, 0).findViewById(R.id.text_nikename)).getText().toString());

        SubDeviceRig.clickRow(list, 0);
        SubDeviceRig.clickRow(shadowOf(keys.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_conditions), 1);
        Lock2TimeSettingActivity time = Robolectric.buildActivity(Lock2TimeSettingActivity.class, shadowOf(keys).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        time.findViewById(R.id.txt_all_day).performClick();
        for (int field : new int[]{R.id.txt_start_time, R.id.txt_end_time}) {
            SubDeviceRig.later();
            time.findViewById(field).performClick();
            SubDeviceRig.press("OK");
        }
        SubDeviceRig.later();
        time.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.confirmWake(time);
        SubDeviceRig.later();
        assertTrue(time.isFinishing());
        String tm = rig.props(LOCK).getJSONObject("LockKeys").getJSONArray("value").getJSONObject(0).getString("tm");
        assertTrue(tm, new JSONArray(tm).getInt(0) > 0);

        SubDeviceRig.clickRow(list, 0);
        SubDeviceRig.clickRow(shadowOf(keys.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_conditions), 2);
        SubDeviceRig.press(keys.getString(R.string.ok_button));
        SubDeviceRig.confirmWake(keys);
        assertEquals(0, rig.props(LOCK).getJSONObject("LockKeys").getJSONArray("value").length());
        assertEquals(View.VISIBLE, keys.findViewById(R.id.container_no_user).getVisibility());
    }

    /** Draws one row of the 3 x 3 gesture pad of the dialog shown last, left to right. */
    private static void draw(Lock2Activity lock, int row) {
        SubDeviceRig.idle();
        for (Fragment f : lock.getSupportFragmentManager().getFragments()) {
            if (f instanceof Lock2GestureCheckFragment) {
                View pad = f.getView().findViewById(R.id.patter_lock_view);
                float y = pad.getHeight() * (row * 2 + 1) / 6f;
                long t = SystemClock.uptimeMillis();
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pad.getWidth() / 6f, y, 0));
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, pad.getWidth() * 5 / 6f, y, 0));
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, pad.getWidth() * 5 / 6f, y, 0));
            }
        }
        SubDeviceRig.idle();
    }

    private static String digits(TemporaryPasswordActivity page) {
        StringBuilder code = new StringBuilder();
        for (int id : new int[]{R.id.txt_password1, R.id.txt_password2, R.id.txt_password3, R.id.txt_password4,
                R.id.txt_password5, R.id.txt_password6, R.id.txt_password7, R.id.txt_password8}) {
            code.append(((TextView) page.findViewById(id)).getText());
        }
        return code.toString();
    }
}
