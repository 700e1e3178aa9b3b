package com.calrezo.commonlibrary.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;

import com.calrezo.aliyun.baselibrary.mode.CityMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city list of the weather setting: grouped by first letter, the big cities pinned on top. */
@RunWith(RobolectricTestRunner.class)
public class PingyinAdapterTest {

    private static CityMode city(String name) {
        CityMode city = new CityMode();
        city.setCity(name);
        return city;
    }

    @Test
    public void groupsCitiesByLetterWithPinnedCitiesFirst() {
        ExpandableListView listView = new ExpandableListView(RuntimeEnvironment.getApplication());
        List<CityMode> cities = Arrays.asList(city("三亚"), city("北京"), city("长沙"), city("保定"), city("上海"), city("Xining"));
        PingyinAdapter<CityMode> adapter = new PingyinAdapter<CityMode>(listView, cities, 0) {
            @Override
            public String getItemName(CityMode item) {
                return item.getCity();
            }

            @Override
            public ViewHolder getViewHolder(CityMode item) {
                return null;
            }

            @Override
            public void onItemClick(CityMode item, View view, int position) {
            }
        };

        assertEquals(Arrays.asList("@", "B", "C", "S", "X"), adapter.getKeyMapList().getTypes());
        assertEquals(Arrays.asList("上海", "北京"), names(adapter, 0));
        assertEquals(Arrays.asList("保定", "北京"), names(adapter, 1));
        assertEquals(Arrays.asList("长沙"), names(adapter, 2));
        assertEquals(Arrays.asList("三亚", "上海"), names(adapter, 3));
        assertEquals(Arrays.asList("Xining"), names(adapter, 4));
        adapter.expandGroup();
        assertEquals(true, listView.isGroupExpanded(4));
    }

    private static List<String> names(PingyinAdapter<CityMode> adapter, int group) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            names.add(adapter.getChild(group, i).getCity());
        }
        return names;
    }
}
