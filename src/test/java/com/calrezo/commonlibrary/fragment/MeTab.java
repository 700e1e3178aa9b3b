package com.calrezo.commonlibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Steps shared by the tests of the jobs that start on the "Me" tab. */
public final class MeTab {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's double-tap guard keeps the times of the last taps for the whole run while the
     * clock starts anew in each test: the taps of other tests are forgotten before and after. */
    public static TestRule forgetTaps() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                clearTaps();
            }

            @Override
            protected void after() {
                clearTaps();
            }
        };
    }

    private static void clearTaps() {
        try {
            Field taps = UsefullUtill.class.getDeclaredField("LAST_CLICKS");
            taps.setAccessible(true);
            ((SparseArray<?>) taps.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the main screen's "Me" tab, to a new phone user unless one is signed in. */
    public static MineFragment open() {
        if (!LoginBusiness.isLogin()) {
            OpenAccountSDK.register(app(), "13800000000", "secret1");
        }
        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1)).getChildAt(2).performClick();
        DeviceFixture.idle();
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /** Taps the tab's menu row with that label and returns the screen it opens. */
    public static <T extends Activity> T row(MineFragment me, int label, Class<T> screen) {
        DeviceFixture.row(me.getView().findViewById(R.id.recycler_mine_main_menu), app().getString(label)).performClick();
        return next(screen);
    }

    /** The screen started last, created and shown; the starts before it are dropped. */
    public static <T extends Activity> T next(Class<T> screen) {
        DeviceFixture.idle();
        Intent intent = null;
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (intent == null && started.getComponent() != null) {
                intent = started;
            }
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        DeviceFixture.idle();
        return activity;
    }

    /** Taps the view showing that text in the dialog shown last. */
    public static void click(String text) {
        DeviceFixture.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        DeviceFixture.idle();
    }
}
