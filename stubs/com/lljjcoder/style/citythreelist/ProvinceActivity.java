/* Stand-in for the city picker library's province/city/area chooser: lists the provinces of
 * CityListLoader, then the chosen province's cities, and returns RESULT_OK with the "province",
 * "city" and "area" CityBean extras. The app's city data has no area level, so the chosen city is
 * also the area. */
package com.lljjcoder.style.citythreelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

public class ProvinceActivity extends Activity {
    private ListView listView;
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityListLoader loader = CityListLoader.getInstance();
        if (loader.getProvinces().isEmpty()) {
            loader.loadProData(this);
        }
        listView = new ListView(this);
        setContentView(listView);
        show(loader.getProvinces());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = (String) parent.getItemAtPosition(position);
            if (province == null) {
                province = name;
                show(loader.getCities(province));
            } else {
                setResult(RESULT_OK, new Intent()
                        .putExtra("province", new CityBean(province))
                        .putExtra("city", new CityBean(name))
                        .putExtra("area", new CityBean(name)));
                finish();
            }
        });
    }

    private void show(List<String> names) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
