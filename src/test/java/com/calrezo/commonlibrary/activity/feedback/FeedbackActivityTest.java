package com.calrezo.commonlibrary.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.CalrezoServer;

import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.DeviceFeedbackChooseDialogFragment;
import com.calrezo.commonlibrary.fragment.MeTab;
import com.calrezo.commonlibrary.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Feedback about a device, from the "Me" tab, and the conversation that follows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @Test
    public void feedbackOnADeviceIsListedWithItsReplies() throws Exception {
        String home = DeviceFixture.home();
        DeviceFixture.bind(home, DeviceFixture.GATEWAY, DeviceFixture.GATEWAY_MAC);
        DeviceChooseActivity choose = MeTab.row(MeTab.open(), R.string.txt_feed_back, DeviceChooseActivity.class);
        ListView devices = choose.findViewById(R.id.list_devices);
        assertEquals(1, devices.getAdapter().getCount());
        devices.performItemClick(null, 0, 0);
        DeviceFixture.idle();
        for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFeedbackChooseDialogFragment) {
                f.getView().findViewById(R.id.txt_item_feedback_device).performClick();
            }
        }
        FeedbackActivity feedback = MeTab.next(FeedbackActivity.class);
        String topic = ((TextView) feedback.findViewById(R.id.txt_feedback_title)).getText().toString();
        assertEquals(feedback.getString(R.string.txt_choose_feedback_type_device) + "-" + devices.getAdapter().getItem(0), topic);
        EditText text = feedback.findViewById(R.id.edit_feedback_content);
        text.setText("Light");
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        text.setText("Light stays on");
        feedback.findViewById(R.id.btn_submit).performClick();
        DeviceFixture.idle();
        assertTrue(feedback.isFinishing());

        choose.findViewById(R.id.title_bar_right).performClick();
        FeedbackHistoryActivity history = MeTab.next(FeedbackHistoryActivity.class);
        ListView tickets = history.findViewById(R.id.list_feedback_history);
        View ticket = tickets.getAdapter().getView(0, null, tickets);
        assertEquals(topic, ((TextView) ticket.findViewById(R.id.txt_feedback_topic)).getText().toString());
        tickets.performItemClick(ticket, 0, 0);
        FeedbackDetailActivity detail = MeTab.next(FeedbackDetailActivity.class);
        assertEquals(topic, ((TextView) detail.findViewById(R.id.title_bar_title)).getText().toString());
        ((EditText) detail.findViewById(R.id.edit_feed_back)).setText("Since yesterday");
        detail.findViewById(R.id.txt_send).performClick();
        DeviceFixture.idle();
        ListView messages = detail.findViewById(R.id.list_feedback);
        assertEquals(2, messages.getAdapter().getCount());
        View reply = messages.getAdapter().getView(1, null, messages);
        assertEquals("Since yesterday", ((TextView) reply.findViewById(R.id.txt_content_right)).getText().toString());
    }

    @Test
    public void anAnswerOfTheSupportDeskIsMarkedUntilTheTicketIsRead() throws Exception {
        MineFragment me = MeTab.open();
        Map<String, Object> ticket = new HashMap<>();
        ticket.put("topic", "App");
        ticket.put("content", "It crashes at start");
        long id = (Long) HomeRig.send(cb -> EqSettingHelp.feedbackAdd(ticket, cb)).getData();
        // the app's service, started with the first screen, asks for the red dot as it starts
        ServiceController<CalrezoServer> service = Robolectric.buildService(CalrezoServer.class,
                shadowOf(MeTab.app()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DeviceChooseActivity choose = MeTab.row(me, R.string.txt_feed_back, DeviceChooseActivity.class);
        assertEquals(View.GONE, choose.findViewById(R.id.indicator_new).getVisibility());

        Cloud.get().answerFeedback(id, "Fixed in the next version");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        choose = MeTab.row(me, R.string.txt_feed_back, DeviceChooseActivity.class);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.indicator_new).getVisibility());
        choose.findViewById(R.id.title_bar_right).performClick();
        FeedbackHistoryActivity history = MeTab.next(FeedbackHistoryActivity.class);
        ListView tickets = history.findViewById(R.id.list_feedback_history);
        View row = tickets.getAdapter().getView(0, null, tickets);
        assertEquals("Fixed in the next version", ((TextView) row.findViewById(R.id.txt_feedback_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.indicator_new).getVisibility());
        tickets.performItemClick(row, 0, 0);
        ListView messages = MeTab.next(FeedbackDetailActivity.class).findViewById(R.id.list_feedback);
        View answer = messages.getAdapter().getView(1, null, messages);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.ll_content_left).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertFalse(BaseApplication.getMyApplication().isFeedbackRed());
        service.destroy();
    }

    @Test
    public void aTicketSentWhileTheHistoryWasEmptyIsListedOnReturn() throws Exception {
        MeTab.open();
        ActivityController<FeedbackHistoryActivity> history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup();
        DeviceFixture.idle();
        ListView tickets = history.get().findViewById(R.id.list_feedback_history);
        assertEquals(View.GONE, tickets.getVisibility());
        Map<String, Object> ticket = new HashMap<>();
        ticket.put("topic", "App");
        ticket.put("content", "It crashes at start");
        HomeRig.send(cb -> EqSettingHelp.feedbackAdd(ticket, cb));
        history.pause().resume();
        DeviceFixture.idle();
        assertEquals(1, tickets.getAdapter().getCount());
        assertEquals(View.VISIBLE, tickets.getVisibility());
        assertEquals(View.GONE, history.get().findViewById(R.id.icl_no_date).getVisibility());
    }
}
