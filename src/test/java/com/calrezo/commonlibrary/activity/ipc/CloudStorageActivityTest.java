package com.calrezo.commonlibrary.activity.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.calendar.DayPickerView;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A camera's recordings and cloud storage, from its card on the home tab: its live view lists the
 * memory card's and the cloud's recordings of today and of a day picked and plays the one chosen, as
 * the cloud gallery does; cloud storage bought there with a payment the user does not finish stays
 * unpaid and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudStorageActivityTest {
    private static final String CAMERA = "a1HS0002049";
    @ClassRule
    public static final MakerServerRule maker = new MakerServerRule();

    @Test
    public void theLiveViewPlaysTheRecordingsOfTheDayPickedAndItsCloudStorageOrderStaysUnpaid() throws Exception {
        HomeRig rig = new HomeRig(CAMERA);
        HomeRig.tapDevice(rig.main.getSupportFragmentManager(), CAMERA);
        ActivityController<MediaMainActivity> liveScreen = Robolectric.buildActivity(MediaMainActivity.class,
                shadowOf(rig.main).getNextStartedActivity()).setup();
        MediaMainActivity live = liveScreen.get();
        HomeRig.idle();
        // today's recordings (cloud-data.json): 00:01 for 4 minutes and 07:30, the later hour first
        Calendar day = Calendar.getInstance();
        RecyclerView cloud = live.findViewById(R.id.recycler_video_records);
        assertEquals(live.getString(R.string.today) + " 07:00", hour(cloud));
        pickOnTimeline(live, 3 * 60);
        assertEquals(file(day, "000100"), playing(live, R.id.view_live_play));

        HomeRig.tap(live.findViewById(R.id.title_bar_more));
        Activity menu = HomeRig.start(shadowOf(live).getNextStartedActivity());
        HomeRig.clickRow(menu.findViewById(R.id.recycler_device), menu.getString(R.string.title_cloud_gallery));
        Activity gallery = HomeRig.start(shadowOf(menu).getNextStartedActivity());
        HomeRig.clickRow(row(gallery.findViewById(R.id.recycler_video_records)), 0);
        assertEquals(file(day, "073000"), playing(gallery, R.id.view_record_play));

        // yesterday: 08:00 for 10 minutes and 20:15:30
        HomeRig.tap(live.findViewById(R.id.txt_date));
        Activity dates = HomeRig.start(shadowOf(live).getNextStartedActivity());
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(dates.findViewById(R.id.dpv_calendar), day);
        HomeRig.tap(dates.findViewById(R.id.title_bar_right));
        liveScreen.pause();
        HomeRig.returnResult(dates, live);
        liveScreen.resume();
        HomeRig.idle();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 20:00", hour(cloud));
        HomeRig.clickRow(row(cloud), 0);
        assertEquals(file(day, "201530"), playing(live, R.id.view_live_play));
        pickOnTimeline(live, 8 * 3600 + 5 * 60);
        assertEquals(file(day, "080000"), playing(live, R.id.view_live_play));

        HomeRig.tap(live.findViewById(R.id.btn_cloud_storage));
        CloudStorageActivity storage = (CloudStorageActivity) HomeRig.start(shadowOf(live).getNextStartedActivity());
        RecyclerView packages = storage.findViewById(R.id.recycler_packages);
        HomeRig.until(() -> packages.getAdapter().getItemCount() == 4);
        HomeRig.clickRow(packages, 0);
        HomeRig.tap(storage.findViewById(R.id.txt_set_now));
        PayOrderStorageActivity pay = (PayOrderStorageActivity) HomeRig.nextScreen(storage);

        HomeRig.tap(pay.findViewById(R.id.container_ali_pay));
        HomeRig.tap(pay.findViewById(R.id.btn_submit));
        JSONArray[] orders = new JSONArray[1];
        HomeRig.until(() -> {
            JSONObject custom = new JSONObject();
            HttpManage.getInstance().getOrderList(custom, 0, 10, new JsonCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        orders[0] = new JSONObject(response.body()).getJSONObject("data").getJSONArray("list");
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            });
            return orders[0] != null && orders[0].length() == 1 && orders[0].optJSONObject(0).optInt("status") == 10;
        });
        JSONObject order = orders[0].getJSONObject(0);
        assertEquals(rig.device(CAMERA).getIotId(), order.getString("iotId"));
        assertEquals("cloud_storage_7d", order.getString("commodityCode"));
    }

    private static String hour(RecyclerView hours) {
        HomeRig.layout(hours);
        return ((TextView) hours.getChildAt(0).findViewById(R.id.txt_hour)).getText().toString();
    }

    /** The recordings of the list's first hour. */
    private static RecyclerView row(RecyclerView hours) {
        HomeRig.layout(hours);
        return hours.getChildAt(0).findViewById(R.id.recycler_records);
    }

    private static String file(Calendar day, String time) {
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + time + ".mp4";
    }

    private static String playing(Activity activity, int view) {
        CharSequence fileName = activity.findViewById(view).getContentDescription();
        return fileName == null ? null : fileName.toString();
    }

    /** Drags the card's timeline to the start of the day, then down to that second of it (6 s a pixel). */
    private static void pickOnTimeline(Activity live, int second) {
        View timeline = live.findViewById(R.id.card_video_record_play_control_view);
        timeline.draw(new Canvas(Bitmap.createBitmap(1080, 480, Bitmap.Config.ARGB_8888)));
        float[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -1e6f},
                {MotionEvent.ACTION_MOVE, -1e6f + second / 6f}, {MotionEvent.ACTION_UP, -1e6f + second / 6f}};
        for (float[] move : moves) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) move[0], 100, move[1], 0));
        }
        HomeRig.idle();
    }

    /** Taps the day on its month of the picker: 64 dp of month header, then rows of 48 dp from Sunday. */
    private static void pickDay(DayPickerView picker, Calendar day) {
        HomeRig.layout(picker);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, -30);
        View month = picker.getLayoutManager().findViewByPosition(day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH)
                - first.get(Calendar.YEAR) * 12 - first.get(Calendar.MONTH));
        first.setTime(day.getTime());
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float density = picker.getResources().getDisplayMetrics().density;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                month.getWidth() / 7f * (cell % 7 + 0.5f), (64 + 48 * (cell / 7) + 24) * density, 0));
    }
}
