/*
 * Lets the user pick the service region from a searchable, letter-indexed list, then saves the
 * choice and restarts the app once the user confirms. onCreate wires the views, asks IoTSmart for
 * the country list and queues a progress HUD 20 ms later. The list callback fills allCountrys and
 * calls updateGridView, which copies the data into countrys, rebuilds the adapter and cancels or
 * dismisses the HUD. Typing in the search box filters allCountrys and feeds the result through the
 * same updateGridView path. Tapping a row opens a confirm dialog whose OK button calls
 * IoTSmart.setCountry; CountrySetCallback then saves the choice and restarts the app, or closes
 * the page on failure.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.CountryEnum;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.PingyinAdapter;
import com.calrezo.widget.wavesidebar.WaveSideBar;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面地址选择
 */

public class CountrySetActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    /**
     * This is the only message code mHandler acts on. A delayed message with this code shows the
     * progress HUD, unless updateGridView removes it first.
     */
    private static final int MSG_SHOW_PROGRESS = 10000;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ExpandableListView lvContent;
    private WaveSideBar sideBar;
    /**
     * Holds the rows the adapter currently shows. updateGridView refills this same list object,
     * and initData builds each new adapter over it.
     */
    private ArrayList<IoTSmart.Country> countrys = new ArrayList<>();
    /**
     * Holds the full list from the country callback. Each search filters from this complete set,
     * not from the previous result.
     */
    private ArrayList<IoTSmart.Country> allCountrys = new ArrayList<>();
    private PingyinAdapter<IoTSmart.Country> adapter;


    // 侧边索引栏的字母
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_country_set);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();

        // The callback holds the activity weakly. Its result arrives later and is applied through
        // updateGridView on the UI thread.
        IoTSmart.getCountryList(new CountryListGetCallback(this));
        // If the list arrives within 20 ms, updateGridView removes this message and the HUD never
        // shows. Otherwise handleMessage shows the HUD and updateGridView later dismisses it.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 20);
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick(id, 200) returns false, the click is logged and dropped, so a rejected
        // repeat never reaches the finish() below.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback: the view shrinks to 95% on down and returns to full size on up or
        // cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX((float) 0.95);
                v.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX((float) 1.0);
                v.setScaleY((float) 1.0);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field again instead of using editable. The trimmed text becomes the filter
        // key, and an empty key brings back the full list.
        String keyWord = getEditDeviceSearch().getText().toString().trim();
        filterData(keyWord);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SHOW_PROGRESS) {
                showHUDProgress();
            }
        }
    };

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        lvContent = findViewById(R.id.lv_content);
        sideBar = findViewById(R.id.side_bar);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        //输入框输入内容监听
        getEditDeviceSearch().addTextChangedListener(this);

        // Builds the adapter once over the still-empty countrys, so the list and side bar are
        // configured before any data arrives.
        initData();
    }

    /**
     * Looks the field up on every call rather than caching it. It is used both to attach the text
     * watcher and to read the search text.
     */
    private EditText getEditDeviceSearch() {
        return findViewById(R.id.edit_device_search);
    }

    private void filterData(String filterStr) {
        // Starts from a copy of allCountrys. With an empty key this copy is passed on unchanged,
        // so clearing the search shows every country again.
        List<IoTSmart.Country> filterDataList = new ArrayList<>();
        filterDataList.addAll(allCountrys);
        List<IoTSmart.Country> resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(filterStr)) {
            resultList.clear();
            // For example, with the key "Ch" an entry named "China" is kept and one named "chad"
            // is dropped.
            for (IoTSmart.Country sortModel : filterDataList) {
                String name = sortModel.areaName;
                BaseApplication.getMyApplication().getLogger().d("name:" + name);
                // This is a case-sensitive substring test on areaName. It uses the trimmed
                // filterStr.
                if (name.trim().contains(filterStr)) {
                    resultList.add(sortModel);
                }
            }
            filterDataList = resultList;
        }
        // Filtered or not, the list goes through the same path as freshly loaded data.
        updateGridView(filterDataList);
    }

    /**
     * Copies devices into countrys, then rebuilds the adapter over it. Removing the pending
     * message and calling dismissHUMProgress here ends the loading state on every update, whether
     * or not the HUD had appeared yet.
     */
    public void updateGridView(final List<IoTSmart.Country> devices) {
        countrys.clear();
        countrys.addAll(devices);
        initData();
        mHandler.removeMessages(MSG_SHOW_PROGRESS);
        dismissHUMProgress();
    }


    /**
     * Creates a new PingyinAdapter over countrys and reconfigures the side bar on every call. It
     * therefore runs once at setup and again after every list load or search.
     */
    private void initData() {

        // 加载ListView数据源
        lvContent.setGroupIndicator(null);
        // The anonymous subclass supplies the row holder, the item name the adapter asks for, and
        // an item-click tip showing the position and areaName.
        adapter = new PingyinAdapter<IoTSmart.Country>(lvContent, countrys,
                R.layout.common_item_country) {
            @Override
            public void onItemClick(IoTSmart.Country data, final View view, final int position) {
                SmartHomeUtils.shortInfoTips(position + " " + data.areaName);
            }


            @Override
            public ViewHolder getViewHolder(IoTSmart.Country data) {
                return new DataViewHolder(data);
            }

            @Override
            public String getItemName(IoTSmart.Country data) {
                // In a Chinese locale, the entry with code CN is named by a fixed Chinese string.
                // Every other entry keeps its areaName.
                String domainName = data.areaName;
                if (SmartHomeUtils.isZh(CountrySetActivity.this) && "CN".equals(data.domainAbbreviation)) {
                    domainName = "中国";
                }
                return domainName;
            }

            class DataViewHolder extends ViewHolder implements View.OnClickListener {
                public TextView tvName;

                public DataViewHolder(IoTSmart.Country data) {
                    super(data);
                }

                @Override
                public ViewHolder getHolder(View view) {
                    tvName = view.findViewById(R.id.tv_name);
                    // The whole row view gets this holder as its click listener, so a tap opens
                    // the change-country dialog for the bound item.
                    view.setOnClickListener(this);
                    return this;
                }

                @Override
                public void show() {
                    // The row text shows areaName directly, so the CN override in getItemName does
                    // not change what the row displays.
                    tvName.setText(getItem().areaName);
                }

                @Override
                public void onClick(View v) {
                    BaseApplication.getMyApplication().getLogger().d(getItem().domainAbbreviation);
                    showChangeCountryDialog(getItem());
                }
            }
        };
        adapter.expandGroup();
        sideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setLazyRespond(false);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Maps a side-bar letter to a group by comparing it case-insensitively with each
                // adapter key, then selecting the matching group index. A letter that matches no
                // group leaves the list where it is.
                int count = adapter.getKeyMapList().getTypes().size();
                for (int i = 0; i < count; i++) {
                    String keyName = adapter.getKeyMapList().getTypes().get(i);
                    if (index.toUpperCase().equals(keyName.toUpperCase())) {
                        lvContent.setSelectedGroup(i);
                    }
                }
            }
        });
    }

    /**
     * OK passes the chosen country to IoTSmart.setCountry. The negative button does nothing, so
     * cancelling keeps the current setting.
     */
    private void showChangeCountryDialog(final IoTSmart.Country country) {
        showDialog(getString(R.string.tips_change_country), "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IoTSmart.setCountry(country, new CountrySetCallback(CountrySetActivity.this, country));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    /**
     * Holds the activity through a WeakReference so the pending SDK call does not keep the page
     * reachable. It also keeps the chosen country, which is saved once the result is known.
     */
    private static class CountrySetCallback implements IoTSmart.ICountrySetCallBack {
        private WeakReference<CountrySetActivity> countrySetActivity;
        private IoTSmart.Country country;

        public CountrySetCallback(CountrySetActivity countrySetActivity, IoTSmart.Country country) {
            this.countrySetActivity = new WeakReference<>(countrySetActivity);
            this.country = country;
        }

        @Override
        public void onCountrySet(boolean success) {
            try {
                // Both settings are saved only when setCountry reports success.
                if (success) {
                    SmartHomeUtils.saveSetting(countrySetActivity.get(), "country_code", country.domainAbbreviation);
                    SmartHomeUtils.saveSetting(countrySetActivity.get(), "country_name", country.areaName);
                    // After 100 ms, schedules SplashActivity through an exact RTC alarm set 100 ms
                    // ahead, then ends the process. The alarm then relaunches the app at that
                    // screen.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The splash class is resolved by name at run time. If it cannot
                                // be found, the exception is only logged and no restart is
                                // scheduled.
                                Intent intent = new Intent(countrySetActivity.get(), Class.forName("com.calrezo.aliyun.smarthome.activity" + ".SplashActivity"));

                                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the
                                // same request code, so repeated selections leave only one
                                // scheduled launch.
                                PendingIntent restartIntent = PendingIntent.getActivity(countrySetActivity.get(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                                AlarmManager mgr = (AlarmManager) countrySetActivity.get().getSystemService(Context.ALARM_SERVICE);
                                mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒后重启应用
                                System.exit(0);
                            } catch (ClassNotFoundException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    }, 100);
                } else {
                    // On failure the page just closes, and nothing is saved.
                    countrySetActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                countrySetActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Holds the activity weakly. A failed load falls back to a locally built list, so the page
     * still gets entries.
     */
    private static class CountryListGetCallback implements IoTSmart.ICountryListGetCallBack {

        private WeakReference<CountrySetActivity> countrySetActivity;

        public CountryListGetCallback(CountrySetActivity countrySetActivity) {
            this.countrySetActivity = new WeakReference<>(countrySetActivity);
        }

        @Override
        public void onSucess(List<IoTSmart.Country> countries) {
            try {
                // allCountrys is filled before the UI update, so a search typed afterwards filters
                // the loaded set. countrys itself only changes on the UI thread, inside
                // updateGridView.
                countrySetActivity.get().allCountrys.addAll(countries);
                countrySetActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            countrySetActivity.get().updateGridView(countries);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(String code, int localCode, String why) {
            BaseApplication.getMyApplication().getLogger().d("load country list failed " + why);
            try {
                // Builds countries from CountryEnum, naming each one from its string resource. It
                // then calls onSucess, so the fallback takes the same path as an SDK result.
                ArrayList<CountryEnum> countryEnums = CountryEnum.getCountrys();
                ArrayList<IoTSmart.Country> countries = new ArrayList<>();
                for (int i = 0; i < countryEnums.size(); i++) {
                    IoTSmart.Country country = new IoTSmart.Country();
                    country.domainAbbreviation = countryEnums.get(i).getCountryCode();
                    country.areaName = countrySetActivity.get().getString(countryEnums.get(i).getCountryName());
                    countries.add(country);
                }
                onSucess(countries);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }
}
