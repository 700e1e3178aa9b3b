package com.calrezo.commonlibrary.activity.aliRemoteController.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The key grid of a cloud TV remote: a tap or a long press on a key reaches the listener set on it. */
@RunWith(RobolectricTestRunner.class)
public class TVBoxAdapterTest {

    @Test
    public void tapsAndLongPressesOnKeysReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TVBoxAdapter adapter = new TVBoxAdapter(activity, new ArrayList<>(Arrays.asList("power", "mute")));
        List<String> heard = new ArrayList<>();
        adapter.setmItemOnClickListener(new TVBoxAdapter.ItemOnClickListener() {
            public void itemOnClickListener(View v, String key) {
                heard.add("tap " + key);
            }

            public void onClick(View v) {
            }
        });
        adapter.setmItemOnLongClickListener((v, key, position) -> heard.add("long " + key + " " + position));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performLongClick();
        assertEquals("[tap power, long mute 1]", heard.toString());
    }
}
