package com.calrezo.aliyun.baselibrary.scan;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.iot.ilop.demo.page.device.bean.FoundDeviceListItem;
import com.calrezo.aliyun.baselibrary.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The scan page's circle of found devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RandomTextViewTest {
    @Test
    public void aViewDeclaredWithoutAnIdStillTagsEachShownItemUnderItsOwnId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RandomTextView random = new RandomTextView(activity, null);
        parent.addView(random);
        activity.setContentView(parent);
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 600, 600);
        FoundDeviceListItem item = new FoundDeviceListItem();
        item.productKey = "unknown";
        item.deviceName = "lamp-01";
        random.setBgIconList(Collections.singletonList(item));

        random.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(item, random.getChildAt(0).getTag(random.getId()));
    }
}
