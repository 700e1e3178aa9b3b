package com.calrezo.commonlibrary.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.commonlibrary.fragment.MeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Linking the voice assistant account (offered in Chinese) from "More services". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class ServiceDescriptionActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @Test
    public void theAssistantIsLinkedThroughItsSignInPageAndUnlinkedAgain() throws Exception {
        MoreServiceActivity services = MeTab.row(MeTab.open(), R.string.txt_mine_more_service, MoreServiceActivity.class);
        services.findViewById(R.id.btn_tmallgenie).performClick();
        ServiceDescriptionActivity genie = MeTab.next(ServiceDescriptionActivity.class);
        TextView link = genie.findViewById(R.id.tv_bin);
        assertEquals("绑定账号", link.getText().toString());

        link.performClick();
        ProblemActivity signIn = MeTab.next(ProblemActivity.class);
        WebView web = signIn.findViewById(R.id.web_common_problem);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://oauth.taobao.com/authorize?"));
        // the sign-in page sends the browser back to the app's address with the grant
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://io.vendor-two.example/SmartHome/aliyun/back?code=G1&state=1");
        assertTrue(signIn.isFinishing());
        DeviceFixture.idle();
        assertEquals("G1", ((org.json.JSONObject) linkedAccount()).getString("authCode"));

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(genie);
        DeviceFixture.idle();
        assertEquals("解除绑定", link.getText().toString());
        link.performClick();
        MeTab.click(genie.getString(R.string.ok_button));
        assertEquals("绑定账号", link.getText().toString());
        assertEquals("", linkedAccount());
    }

    @Test
    public void theAssistantIsLinkedWhenTheGrantIsTheLastPartOfTheReturnAddress() throws Exception {
        MoreServiceActivity services = MeTab.row(MeTab.open(), R.string.txt_mine_more_service, MoreServiceActivity.class);
        services.findViewById(R.id.btn_tmallgenie).performClick();
        MeTab.next(ServiceDescriptionActivity.class).findViewById(R.id.tv_bin).performClick();
        ProblemActivity signIn = MeTab.next(ProblemActivity.class);
        WebView web = signIn.findViewById(R.id.web_common_problem);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://io.vendor-two.example/SmartHome/aliyun/back?state=1&code=G2");
        assertTrue(signIn.isFinishing());
        DeviceFixture.idle();
        assertEquals("G2", ((org.json.JSONObject) linkedAccount()).getString("authCode"));
    }

    /** The linked account the cloud keeps, "" when there is none. */
    private static Object linkedAccount() {
        JSONObject type = new JSONObject();
        type.put("accountType", "TAOBAO");
        IoTRequest request = new IoTRequestBuilder().setPath("/account/thirdparty/get").setParams(type.getInnerMap()).build();
        return HomeRig.send(cb -> new IoTAPIClientFactory().getClient().send(request, cb)).getData();
    }
}
