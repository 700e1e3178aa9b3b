/* Stand-in for the city picker library's data loader: reads the app's city list (assets
 * CityData.json, an array of {"city", "province"} objects) and groups the cities by province. */
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();
    private final List<String[]> cities = new ArrayList<>();
    private final Map<String, List<String>> provinces = new LinkedHashMap<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    /** Reads every {province, city} pair of the file; a missing or broken file leaves none. */
    public void loadCityData(Context context) {
        cities.clear();
        try (InputStream in = context.getAssets().open("CityData.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject city = array.getJSONObject(i);
                cities.add(new String[]{city.optString("province"), city.optString("city")});
            }
        } catch (Exception e) {
            cities.clear();
        }
    }

    /** Groups the cities by province, in the file's order. */
    public void loadProData(Context context) {
        if (cities.isEmpty()) {
            loadCityData(context);
        }
        provinces.clear();
        for (String[] city : cities) {
            List<String> list = provinces.get(city[0]);
            if (list == null) {
                provinces.put(city[0], list = new ArrayList<>());
            }
            list.add(city[1]);
        }
    }

    public List<String> getProvinces() {
        return new ArrayList<>(provinces.keySet());
    }

    public List<String> getCities(String province) {
        List<String> list = provinces.get(province);
        return list == null ? Collections.<String>emptyList() : list;
    }
}
