/*
 * Lets the user pick a city, either from a searchable list grouped by initial letter and loaded
 * from the bundled CityData.json asset, or from the device's located position, then saves the
 * choice and fetches weather for it. onCreate finds the views, asks for location permission and
 * parses the asset into allCities, then wires listeners and builds the adapter over cities.
 * Granting permission starts a location lookup that fills positionCity and shows the
 * current-position row. Typing in the search box filters allCities into cities and rebuilds the
 * adapter. Tapping a row or the located city calls changeCity, which persists city and province
 * and starts a weather request, and MyJsonCallback handles the reply on the main thread.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.location.LocationClient;
import com.calrezo.aliyun.baselibrary.mode.CityMode;
import com.calrezo.aliyun.baselibrary.mode.MobWeather;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.ACache;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.PingyinAdapter;
import com.calrezo.widget.wavesidebar.WaveSideBar;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The activity is its own click, touch and text-change listener; initEven registers these on the
 * return button, the current-position row and the search box.
 */
public class CitySettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    /**
     * 定义右边导航栏的字符
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",  "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private EditText editDeviceSearch;
    private ExpandableListView lvContent;
    /**
     * Holds every parsed city and is never filtered, so each search starts again from the full
     * set.
     */
    private List<CityMode> allCities;
    /**
     * The list the adapter is built on; updateGridView clears and refills it in place when the
     * search text changes.
     */
    private List<CityMode> cities;
    private PingyinAdapter<CityMode> adapter;
    private WaveSideBar sideBar;
    private TextView titleCurrentPosition;
    private TextView txtCurrentPosition;
    /**
     * Stays null until the location callback fires, and stays null for good if permission is
     * denied or no location arrives.
     */
    private CityMode positionCity;
    /**
     * The last city sent to the weather service; MyJsonCallback compares it by reference with
     * positionCity so that a fallback to the located city is attempted at most once.
     */
    private CityMode requestCity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_city_setting);
        StatusBarUtil.setTranslucent(this);
        // initView must run before initData, because the permission callback may locate at once
        // and then writes to the current-position views.
        initView();
        initData();
        initEven();
        // initAdapter runs after initData so the adapter is first built over the already parsed,
        // unfiltered cities.
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps that UsefullUtill.judgeClick rejects for this view id are logged and ignored, so a
        // burst of taps does not finish twice or send repeated weather requests.
        boolean can = UsefullUtill.judgeClick(id, 200);
        if (!can){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        }else if (id == R.id.txt_current_position){
            // positionCity is set before this row is made visible; if it is still null, changeCity
            // only closes the screen without saving anything.
            changeCity(positionCity);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a query of only spaces counts as empty and shows the full list
        // again.
        filterData(editDeviceSearch.getText().toString().trim());
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        editDeviceSearch = (EditText) findViewById(R.id.edit_device_search);
        lvContent = (ExpandableListView) findViewById(R.id.lv_content);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        titleCurrentPosition = (TextView) findViewById(R.id.title_current_position);
        txtCurrentPosition = (TextView) findViewById(R.id.txt_current_position);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtCurrentPosition.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        editDeviceSearch.addTextChangedListener(this);

    }

    /**
     * Permission results only start the location lookup; on denial nothing is done and the list
     * still works. The asset is then read line by line, and the line breaks are dropped, which
     * JSON parsing tolerates. Each array element is parsed on its own into a CityMode, and
     * elements that yield null are skipped rather than aborting the load.
     */
    private void initData() {
        checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> permissionEnums) {
                getCurrentPosition();
            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> permissionEnums) {

            }
        },PermissionEnum.ACCESS_FINE_LOCATION,PermissionEnum.ACCESS_COARSE_LOCATION);

        allCities = new ArrayList<>();
        cities = new ArrayList<>();

        String jsonStr = "";
        try {
            StringBuilder sb = new StringBuilder();
            AssetManager am = getAssets();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(
                    am.open("CityData.json")))) {
                String next = "";
                while ((next = br.readLine()) != null) {
                    sb.append(next);
                }
            }
            jsonStr = sb.toString();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // A missing or unreadable asset leaves the string empty; both lists then stay empty and
        // the adapter shows no cities.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0,arrayLen = jsonArray.length(); i < arrayLen; i++) {
                String jsonObject = jsonArray.getString(i);
                CityMode cityMode =  UsefullUtill. getModelFromJSONStr(jsonObject, CityMode.class);
                if (cityMode != null) {
                    allCities.add(cityMode);
                }
            }
            // cities starts as a full copy so the first display is unfiltered.
            cities.addAll(allCities);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void getCurrentPosition() {
        LocationClient client = LocationClient.get(this);
        client.locate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {

                    BaseApplication.getMyApplication().getLogger().d("citys:"+bdLocation.getCity());
                    // With no city name, the fallback name shown here is used. Otherwise every "市"
                    // character is removed, so "深圳市" becomes "深圳". A missing province is replaced
                    // by the city name, so changeCity always has both values to save.
                    String city = TextUtils.isEmpty(bdLocation.getCity()) ? "深圳" : bdLocation.getCity().replace("市","");
                    String province = bdLocation.getProvince();
                    if (TextUtils.isEmpty(province)){
                        province = city;
                    }
                    positionCity = new CityMode();
                    positionCity.setCity(city);
                    positionCity.setProvince(province);
                    titleCurrentPosition.setVisibility(View.VISIBLE);
                    txtCurrentPosition.setVisibility(View.VISIBLE);
                    txtCurrentPosition.setText(city);
                }
            }
        });
    }

    /**
     * An empty filter restores the full list. Any other filter keeps each city whose name contains
     * it as a case-sensitive substring; for example, "州" keeps every name that contains that
     * character.
     */
    private void filterData(String filterStr) {
        List<CityMode> filterDateList = new ArrayList<CityMode>();

        List<CityMode> cityLists = new ArrayList<>();
        cityLists.addAll(allCities);

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.addAll(cityLists);
        } else {
            for (CityMode city : cityLists) {
                if (city.getCity().contains(filterStr)) {
                    filterDateList.add(city);
                }
            }
        }
        updateGridView(filterDateList);
    }

    /**
     * The shared list is changed in place and a new adapter is built over it rather than notifying
     * the old one.
     */
    private void updateGridView(List<CityMode> activityList) {
        cities.clear();
        cities.addAll(activityList);
        initAdapter();
    }


    /**
     * Each call builds a new adapter over cities, expands every group and sets up the side bar
     * again, including a new letter listener that uses the new adapter.
     */
    private void initAdapter() {
        lvContent.setGroupIndicator(null);
        adapter = new PingyinAdapter<CityMode>(lvContent, cities, R.layout.common_item_country) {
            @Override
            public String getItemName(CityMode entity) {
                return entity.getCity();
            }

            @Override
            public PingyinAdapter<CityMode>.ViewHolder getViewHolder(CityMode entity) {
                // One holder per entity. getHolder binds the row's name view and makes the holder
                // the row's click listener, so tapping a row calls changeCity with that row's
                // city.
                class DataViewHolder extends PingyinAdapter<CityMode>.ViewHolder implements View.OnClickListener {

                    public TextView tvName;

                    public DataViewHolder(CityMode entity) {
                        super(entity);
                    }

                    @Override
                    public PingyinAdapter<CityMode>.ViewHolder getHolder(View v) {
                        tvName = (TextView) v.findViewById(R.id.tv_name);
                        v.setOnClickListener(this);
                        return this;
                    }

                    @Override
                    public void show() {
                        tvName.setText(getItem().getCity());
                    }

                    @Override
                    public void onClick(View v) {
                        BaseApplication.getMyApplication().getLogger().d(getItem().getCity());
                        changeCity(getItem());
                    }
                }
                return new DataViewHolder(entity);
            }

            @Override
            public void onItemClick(CityMode entity, View v, int position) {
                SmartHomeUtils.shortInfoTips(position + " "+ entity.getCity());
            }
        };
        // 展开所有分类
        adapter.expandGroup();

        // The side bar shows "@", A to Z and "#" as index letters, which are matched against the
        // adapter's group types below.
        sideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setLazyRespond(false);
        // 侧边选择条日母监听
        sideBar.setOnSelectIndexItemListener((new WaveSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String index) {
                // 获取某个字母首字符出现位置
                int size = adapter.getKeyMapList().getTypes().size();
                for (int i=0; i < size; i++) {
                    String type = adapter.getKeyMapList().getTypes().get(i);
                    if (index.toUpperCase().equals(type.toUpperCase())) {
                        lvContent.setSelectedGroup(i);
                    }

                }
            }
        }));
    }

    /**
     * A null city closes the screen without saving. Otherwise the city and province are saved
     * under the current user id before the request is sent, so the choice stays saved even if the
     * request fails. The progress HUD shown here is dismissed by MyJsonCallback.
     */
    private void changeCity(CityMode city) {
        if (city == null){
            finish();
            return;
        }
        SettingTool.getInstance(this).saveCity(SmartHomeUtils.getUserId(),city.getCity());
        SettingTool.getInstance(this).saveProvince(SmartHomeUtils.getUserId(),city.getProvince());
        requestCity = city;
        HttpManage.getInstance().getWeather(city.getCity(),city.getProvince(),new MyJsonCallback(this));
        showHUDProgress();
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending request does not
     * keep a closed screen in memory.
     */
    private static class  MyJsonCallback extends JsonCallback<String> {

        private WeakReference<CitySettingActivity> citySettingActivity;
        public MyJsonCallback(CitySettingActivity activity) {
            this.citySettingActivity = new WeakReference<CitySettingActivity>(activity);
        }

        @Override
        public void onSuccess(final Response<String> response) {
            // Work is posted to the main looper because it dismisses the HUD and finishes the
            // activity.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        MobWeather mobWeather  = UsefullUtill.getModelFromJSONStr(response.body(),
                                MobWeather.class);
                        // Stores the parsed weather in the cache under "mob_weather_cache" with a
                        // lifetime argument of 1800, for readers elsewhere.
                        ACache.get(citySettingActivity.get()).put("mob_weather_cache",mobWeather,
                                1800);
                        citySettingActivity.get().dismissHUMProgress();
                        if (TextUtils.isEmpty(mobWeather.getData())){
                            if (citySettingActivity.get().requestCity != citySettingActivity.get().positionCity) {
                                citySettingActivity.get().changeCity(citySettingActivity.get().positionCity);
                            } else {
                                citySettingActivity.get().finish();
                            }
                            // The weather service has no data for this city, so the request is
                            // repeated for the located city, unless that was the city requested,
                            // in which case the screen closes. If no location has arrived,
                            // positionCity is null and changeCity just closes the screen.
                            SmartHomeUtils.shortInfoTips(citySettingActivity.get().getString(R.string.tips_city_weather_not_support));
                        }else{
                            // The reply has weather data, so the choice is done and the screen
                            // closes.
                            citySettingActivity.get().finish();
                        }

                    } catch (Exception e) {
                        // Any failure in parsing or using the reply ends here, including the case
                        // where the activity has already been released and get() returns null. The
                        // HUD is dismissed and the screen closed only if the activity still
                        // exists.
                        BaseApplication.getMyApplication().getLogger().e(e);
                        CitySettingActivity activity = citySettingActivity.get();
                        if (activity != null) {
                            activity.dismissHUMProgress();
                            activity.finish();
                        }
                    }
                }
            });

        }


        @Override
        public void onError(Response<String> response) {
            // A failed request closes the screen with no fallback to the located city. The city
            // saved by changeCity remains stored.
            super.onError(response);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        citySettingActivity.get().dismissHUMProgress();
                        citySettingActivity.get().finish();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });

        }
    }
}
