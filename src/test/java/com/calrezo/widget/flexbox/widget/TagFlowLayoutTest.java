package com.calrezo.widget.flexbox.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calrezo.commonlibrary.activity.zigbee.lock.adapter.StringTagAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lock user identity tags in single-select mode: each tap leaves only the tapped tag chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void singleSelectKeepsOnlyTheTappedTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setMode(TagFlowLayout.MODE_SINGLE_SELECT);
        StringTagAdapter adapter = new StringTagAdapter(activity, Arrays.asList("Dad", "", "Mom", "Son"));
        List<List<String>> heard = new ArrayList<>();
        adapter.setOnSubscribeListener(heard::add);
        layout.setAdapter(adapter);

        // The empty tag is left out, so "Mom" is the second tag.
        assertEquals(3, layout.getChildCount());
        layout.getChildAt(1).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(List.of(List.of("Mom"), List.of("Son")), heard);
    }
}
