package com.calrezo.commonlibrary.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.commonlibrary.fragment.MeTab;
import com.calrezo.commonlibrary.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

/** Help pages, the agreement and the app's share code, from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @Test
    public void helpAndAgreementPagesLoadAndTheAppIsSharedAsACode() throws Exception {
        MineFragment me = MeTab.open();
        ProblemActivity faq = MeTab.row(me, R.string.Common_problem, ProblemActivity.class);
        assertEquals(faq.getString(R.string.Common_problem), ((TextView) faq.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("https://io.vendor-two.example/miscellaneous/heySmart/productManual/commonProblem.html?language=en&back=0",
                page(faq));

        AboutActivity about = MeTab.row(me, R.string.about, AboutActivity.class);
        assertEquals(about.getString(R.string.title_app_version) + SmartHomeUtils.getVersion(),
                ((TextView) about.findViewById(R.id.txt_app_version)).getText().toString());
        about.findViewById(R.id.txt_service_agreement).performClick();
        String agreement = page(MeTab.next(ProblemActivity.class));
        assertEquals("file:///android_asset/smarthome_use_agreement_en.html", agreement);
        try (InputStream in = about.getAssets().open(Uri.parse(agreement).getLastPathSegment())) {
            assertEquals(true, in.read() >= 0);
        }

        shadowOf(MeTab.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        about.findViewById(R.id.txt_share_app).performClick();
        HomeRig.until(() -> shadowOf(MeTab.app()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(MeTab.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri code = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeFile(code.getPath());
        assertEquals(800, shared.getWidth());
    }

    @Test
    public void theBundledAgreementPageIsLetThroughToTheWebView() {
        Intent open = new Intent(MeTab.app(), ProblemActivity.class).putExtra("WEBVIEW_URL", "service_agreement");
        ProblemActivity screen = Robolectric.buildActivity(ProblemActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.web_common_problem);
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, page(screen)));
    }

    private static String page(ProblemActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_common_problem)).getLastLoadedUrl();
    }
}
