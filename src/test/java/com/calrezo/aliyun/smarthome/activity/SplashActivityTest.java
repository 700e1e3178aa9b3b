package com.calrezo.aliyun.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.login3rd.OALoginActivity;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.fragment.HomeFragment3;
import com.calrezo.commonlibrary.fragment.IntelligenceFragment;
import com.calrezo.commonlibrary.fragment.MineFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start as a user makes it: from the launcher through the sign-in screen to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherLeadsThroughRegisteringToTheThreeTabsAndDecliningThePrivacyPolicySignsOut() {
        Activity login = launch();
        assertTrue(login instanceof OALoginActivity);
        login.findViewById(R.id.register).performClick();
        Activity register = top();
        type(register, R.id.account, "13800000000");
        type(register, R.id.password, "secret1");
        register.findViewById(R.id.txt_agree_agreement).performClick();
        register.findViewById(R.id.next).performClick();

        FragmentActivity main = (FragmentActivity) top();
        assertTrue(main instanceof CommonMainActivity);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1);
        List<Class<?>> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertTrue(tab.isVisible());
            shown.add(tab.getClass());
        }
        assertEquals(Arrays.asList(HomeFragment3.class, IntelligenceFragment.class, MineFragment.class), shown);

        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        idle();
        assertFalse(LoginBusiness.isLogin());
        login = top();
        assertTrue(login instanceof OALoginActivity);
        type(login, R.id.login_id, "13800000000");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        assertTrue(top() instanceof CommonMainActivity);
        // Signed in, the launcher opens the main screen itself.
        assertTrue(launch() instanceof CommonMainActivity);
    }

    private Activity launch() {
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return top();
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

    private static void type(Activity activity, int box, String text) {
        ((EditText) activity.findViewById(box).findViewById(R.id.input)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
