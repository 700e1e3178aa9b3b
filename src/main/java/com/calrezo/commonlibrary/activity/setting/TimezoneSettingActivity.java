/*
 * Lets the user pick a time zone from a list read out of the TimeZone.json asset, and saves the
 * choice for the current user. initData fills allTimezones once and copies it into timezones,
 * which is the list the PingyinAdapter shows. Typing in the search box runs filterData, which
 * refills timezones from allTimezones and rebuilds the adapter. The side bar jumps to the adapter
 * group whose key matches the tapped letter. Tapping a row stores the zone value and both names
 * through SettingTool, marks the zone as updated and closes the screen.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.content.res.AssetManager;
import android.os.Bundle;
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

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.LocalTimezone;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.PingyinAdapter;
import com.calrezo.widget.wavesidebar.WaveSideBar;
import com.jaeger.library.StatusBarUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TimezoneSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {


    /**
     * Letters offered by the side bar; a tap moves the list only when one of these equals an
     * adapter group key, compared ignoring case.
     */
    private static final String[] DEFAULT_INDEX_ITEMS =
            {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};


    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private View titleBar;

    private ExpandableListView lvContent;
    private WaveSideBar sideBar;
    private PingyinAdapter<LocalTimezone> adapter;


    /**
     * Working list shared with the adapter; updateGridView clears and refills this same list
     * object before the adapter is rebuilt, so the adapter is never handed a different list.
     */
    private List<LocalTimezone> timezones;
    //原始列表
    private List<LocalTimezone> allTimezones;

    public TimezoneSettingActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_country_set);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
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
        // Clicks that UsefullUtill.judgeClick rejects for this view id, given 200 as its second
        // argument, are logged and dropped, so a repeated tap on the back button does nothing.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }
    }

    /**
     * Shrinks the touched view to 95% on press and restores full size on release or cancel;
     * returning false leaves the event unconsumed, so the click listener still fires.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX((float) 0.95);
                view.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX((float) 1);
                view.setScaleY((float) 1);
                break;
        }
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
        // The text is read back from the field and trimmed, so a box holding only spaces counts as
        // empty and restores the full list.
        String keyword = getEditDeviceSearch().getText().toString().trim();
        filterData(keyword);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        lvContent = (ExpandableListView) findViewById(R.id.lv_content);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_timezone_setting);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        // The activity is its own TextWatcher, so each finished edit reaches afterTextChanged and
        // runs a fresh filter.
        getEditDeviceSearch().addTextChangedListener(this);
        // initData has to run before initAdapter, because the adapter is built over timezones and
        // would otherwise start with an empty list.
        initData();
        initAdapter();
    }

    private EditText getEditDeviceSearch() {
        return (EditText) findViewById(R.id.edit_device_search);
    }

    /**
     * 构建数据
     */
    private void initData() {
        allTimezones = new ArrayList<>();
        timezones = new ArrayList<>();
        // Stays empty if the asset cannot be opened or read, and the emptiness check below then
        // returns with both lists empty.
        String json = "";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = getAssets();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    assetManager.open("TimeZone.json")))) {
                String nextLine;
                while ((nextLine = reader.readLine()) != null) {
                    // Lines are appended without separators; the JSON parser does not need them.
                    stringBuilder.append(nextLine);
                }
            }
            json = stringBuilder.toString();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each array element is taken as a string and parsed into a LocalTimezone, and
                // null results are skipped. A parse error stops the loop but keeps the zones
                // already added.
                LocalTimezone model = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), LocalTimezone.class);
                if (model != null) {
                    allTimezones.add(model);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // The working list starts as a full copy, so the screen opens unfiltered.
        timezones.addAll(allTimezones);
    }

    private void initAdapter() {
        // Removing the group indicator hides the expand arrows; expandGroup below opens the groups
        // so every row is visible.
        lvContent.setGroupIndicator(null);
        adapter = new PingyinAdapter<LocalTimezone>(lvContent, timezones, R.layout.common_item_country) {
            /**
             * 获取位值名称
             */
            @Override
            public String getItemName(LocalTimezone item) {
                // When SmartHomeUtils.isZh is true the Chinese name is used, otherwise the English
                // one; show() makes the same choice for the row text.
                if (SmartHomeUtils.isZh(TimezoneSettingActivity.this)) {
                    return item.getTimeZoneName_zh();
                }
                return item.getTimeZoneName_en();
            }

            @Override
            public void onItemClick(LocalTimezone localTimezone, View view, int groupPosition) {

            }

            @Override
            public ViewHolder getViewHolder(LocalTimezone localTimezone) {

                return new DataViewHolder(localTimezone);
            }

            class DataViewHolder extends ViewHolder implements View.OnClickListener {

                public TextView tvName;

                public DataViewHolder(LocalTimezone data) {
                    super(data);
                }

                @Override
                public ViewHolder getHolder(View contentView) {
                    tvName = (TextView) contentView.findViewById(R.id.tv_name);
                    // The whole row view is clickable and routes to this holder's onClick.
                    contentView.setOnClickListener(this);
                    return this;
                }

                @Override
                public void show() {
                    if (SmartHomeUtils.isZh(TimezoneSettingActivity.this)) {
                        tvName.setText(getItem().getTimeZoneName_zh());
                    } else {
                        tvName.setText(getItem().getTimeZoneName_en());
                    }
                }

                @Override
                public void onClick(View v) {
                    BaseApplication.getMyApplication().getLogger().d(getItem().getTimeZoneValue());
                    // Saving the tapped item also finishes the activity, so a single tap completes
                    // the setting.
                    changeTimezone(getItem());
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
                // The loop has no break, so if several group keys match the letter, the last match
                // is selected. If none match, the list does not move.
                int groupCount = adapter.getKeyMapList().getTypes().size();
                for (int i = 0; i < groupCount; i++) {
                    String type = adapter.getKeyMapList().getTypes().get(i);
                    if ((index.toUpperCase()).equals(type.toUpperCase())) {
                        lvContent.setSelectedGroup(i);
                    }
                }
            }
        });
    }

    private void changeTimezone(LocalTimezone timezone) {
        if (timezone == null) {
            return;
        }
        // All four writes use the same user id, and the updated flag is written last.
        SettingTool.getInstance(this).saveTimezone(SmartHomeUtils.getUserId(), timezone.getTimeZoneValue());
        SettingTool.getInstance(this).saveTimezoneNameZH(SmartHomeUtils.getUserId(), timezone.getTimeZoneName_zh());
        SettingTool.getInstance(this).saveTimezoneNameEN(SmartHomeUtils.getUserId(), timezone.getTimeZoneName_en());
        SettingTool.getInstance(this).setTimezoneUpdated(SmartHomeUtils.getUserId(), true);
        finish();
    }


    /**
     * 设置搜索，过滤数据
     */
    private void filterData(String keywords) {
        List<LocalTimezone> countryLists = new ArrayList<>();
        countryLists.addAll(allTimezones);
        List<LocalTimezone> filterDateList = new ArrayList<>();
        // An empty keyword restores every zone. When isZh is true, the keyword must appear in the
        // Chinese name with case kept. Otherwise both sides are lower-cased, so the keyword "TOK"
        // matches an English name containing "Tokyo".
        if (TextUtils.isEmpty(keywords)) {
            filterDateList.addAll(allTimezones);
        } else {
            for (LocalTimezone model : countryLists) {
                if (SmartHomeUtils.isZh(this)) {
                    if (model.getTimeZoneName_zh().contains(keywords)) {
                        filterDateList.add(model);
                    }
                } else {
                    if (model.getTimeZoneName_en().toLowerCase().contains(keywords.toLowerCase())) {
                        filterDateList.add(model);
                    }
                }
            }
        }
        updateGridView(filterDateList);
    }

    /**
     * 搜索完更新页面
     */
    public void updateGridView(List<LocalTimezone> list) {
        timezones.clear();
        timezones.addAll(list);
        // The adapter is rebuilt from scratch over the refilled list, which also repeats the side
        // bar setup and expands the groups again.
        initAdapter();
    }


}
