package com.calrezo.commonlibrary.activity.zigbee.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;
import com.calrezo.datacom.aes.AES128Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Door lock v1: remote unlock sends the password typed on the keypad, encrypted with the lock's name, once confirmed; a short one is refused. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private static final String LOCK = "a1HS0000070";

    @Test
    public void theTypedPasswordGoesToTheLockEncryptedWithItsName() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(LOCK);
        LockActivity lock = rig.open(LockActivity.class, LOCK);
        SubDeviceRig.later();
        lock.findViewById(R.id.btn_unlock).performClick();
        PasswordActivity pad = Robolectric.buildActivity(PasswordActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        RecyclerView keys = pad.findViewById(R.id.recycler_number);
        // keys 1..9, C, 0, R
        for (int key : new int[]{0, 1, 2, 3}) {
            SubDeviceRig.row(keys, key).findViewById(R.id.irButton1).performClick();
        }
        SubDeviceRig.idle();
        pad.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.confirmWake(pad);
        assertFalse(rig.props(LOCK).has("PWS"));

        SubDeviceRig.row(keys, 10).findViewById(R.id.irButton1).performClick();
        SubDeviceRig.later();
        pad.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.confirmWake(pad);
        String sent = rig.props(LOCK).getJSONObject("PWS").getString("value");
        assertEquals("12340", AES128Utils.HmDecrypt(sent, rig.sub(LOCK).getDeviceName()));
    }
}
