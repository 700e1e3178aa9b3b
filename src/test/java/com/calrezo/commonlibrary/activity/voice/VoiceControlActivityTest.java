package com.calrezo.commonlibrary.activity.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Voice control: a suggested sentence is said; the first try is refused until the app signs in to the maker's server, which it does by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VoiceControlActivityTest {
    @Rule
    public final MakerServerRule maker = new MakerServerRule();

    @After
    public void forgetWhatWasSaid() {
        System.clearProperty("asr.text");
    }

    @Test
    public void aRefusedCommandSignsTheAppInAndTheSameSentenceThenWorks() throws Exception {
        HomeRig rig = new HomeRig("a1HS0000770");
        rig.rename("a1HS0000770", "Hall gateway");
        // the password typed at sign-in, which the app keeps for the maker's server
        BaseApplication.getMyApplication().pasd = "secret1";
        ActivityController<VoiceControlActivity> screen = Robolectric.buildActivity(VoiceControlActivity.class).setup();
        VoiceControlActivity voice = screen.get();
        ViewGroup hints = voice.findViewById(R.id.ll_main_notices);
        HomeRig.until(() -> hints.getChildCount() > 0);
        String sentence = ((TextView) hints.getChildAt(0).findViewById(R.id.txt_rc_device_notice)).getText().toString().replace("\"", "");
        System.setProperty("asr.text", sentence);
        ViewGroup dialogue = voice.findViewById(R.id.ll_recognize_result);

        HomeRig.tap(voice.findViewById(R.id.img_intercom));
        HomeRig.until(() -> dialogue.getChildCount() == 2);
        assertEquals(String.format(voice.getString(R.string.tips_voice_control_fail), sentence), said(dialogue, 1));
        // the app signs in a moment after the refusal
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        HomeRig.until(() -> HttpManage.getInstance().getAuthorize_access_token() != null);

        HomeRig.tap(voice.findViewById(R.id.img_intercom));
        HomeRig.until(() -> dialogue.getChildCount() == 4);
        assertEquals(sentence, said(dialogue, 2));
        assertEquals(String.format(voice.getString(R.string.tips_voice_control_complete), sentence), said(dialogue, 3));
        screen.pause().stop().destroy();
    }

    private static String said(ViewGroup dialogue, int i) {
        TextView left = dialogue.getChildAt(i).findViewById(R.id.txt_recognize_result_left);
        TextView right = dialogue.getChildAt(i).findViewById(R.id.txt_recognize_result_right);
        return (left != null ? left : right).getText().toString();
    }
}
