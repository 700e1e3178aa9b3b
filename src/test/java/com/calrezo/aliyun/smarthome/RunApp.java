package com.calrezo.aliyun.smarthome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrezo.server.MakerServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric with the replacement maker's server, from the manifest's
 * launcher activity, and goes through the screens as a user would: sign-in, registration, the
 * first home, the main screen's three tabs. Saves each screen to target/screens/. Its name does not
 * end in Test, so it runs only when asked: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {
    private static final String PHONE = "13800000000";
    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;
    private ActivityController<? extends Activity> shown;

    @Test
    public void run() throws Exception {
        MakerServer server = MakerServer.start(0);
        System.setProperty("http_server_url", server.url());
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch);
            Activity login = next();
            shot(login, "sign-in");

            click(login, "register");
            Activity register = next();
            type(register, "account", PHONE);
            type(register, "password", "secret1");
            click(register, "txt_agree_agreement");
            shot(register, "register");
            click(register, "next");

            Activity main = next();
            ActivityController<? extends Activity> mainScreen = shown;
            shot(ShadowDialog.getLatestDialog(), "privacy-policy");
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "txt_confirm");
            Activity homeCreate = next();
            type(homeCreate, "edit_home_name", "My home");
            shot(homeCreate, "home-create");
            click(homeCreate, "btn_confirm");
            Activity homeCreated = next();
            shot(homeCreated, "home-created");
            click(homeCreated, "btn_confirm");
            mainScreen.pause().resume();
            idle();

            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(id("tab_layout"))).getChildAt(1);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                idle();
                shot(main, "main-tab-" + (i + 1));
            }
        } finally {
            server.stop();
        }
    }

    /** The app's screen started last, created and shown (the system's permission screen is passed over). */
    private Activity next() {
        idle();
        Intent intent = null;
        // Most recent first; the older ones are dropped.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent == null && next.getComponent() != null) {
                intent = next;
            }
        }
        assertTrue("no screen was started", intent != null);
        return start(intent);
    }

    private Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return shown.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    private void shot(Dialog dialog, String name) throws Exception {
        shot(dialog.getWindow().getDecorView(), name);
    }

    private void shot(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(String.format("target/screens/%02d-%s.png", ++shots, name));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screen: " + out.getPath());
    }

    private void click(Activity activity, String name) {
        click(activity.getWindow().getDecorView(), name);
    }

    private void click(View root, String name) {
        root.findViewById(id(name)).performClick();
        idle();
    }

    /** Types into the box of that id (or the text field inside it). */
    private void type(Activity activity, String name, String text) {
        View box = activity.findViewById(id(name));
        EditText edit = box instanceof EditText ? (EditText) box : box.findViewById(id("input"));
        edit.setText(text);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
