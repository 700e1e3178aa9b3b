package com.calrezo.commonlibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kookong.app.data.IrData.IrKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The key grid of an IR remote: a tap or a long press on a key reaches the listener set on it. */
@RunWith(RobolectricTestRunner.class)
public class TVBoxAdapterTest {

    private static IrKey key(int fid, String fname) {
        IrKey key = new IrKey();
        key.fid = fid;
        key.fname = fname;
        return key;
    }

    @Test
    public void tapsAndLongPressesOnKeysReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TVBoxAdapter adapter = new TVBoxAdapter(activity, new ArrayList<>(Arrays.asList(key(1, "power"), key(106, "mute"))));
        List<String> heard = new ArrayList<>();
        adapter.setmItemOnClickListener(new TVBoxAdapter.ItemOnClickListener() {
            public void itemOnClickListener(View v, IrKey key) {
                heard.add("tap " + key.fname);
            }

            public void onClick(View v) {
            }
        });
        adapter.setmItemOnLongClickListener((v, key, position) -> heard.add("long " + key.fname + " " + position));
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
