/*
 * Shows a searchable list of countries for a chosen remote-control appliance, grouped by initial
 * letter, and forwards the chosen country to the next setup screen. RequestCountryListCallback
 * stores the full list returned by the Kookong SDK and posts MESSAGE_GET_DATA to mHandler, which
 * rebuilds the adapter in initData. Each edit of the search box posts MSG_INIT_DEVICES_DATA with
 * the trimmed text. The handler then restores the full list or calls filterData, which refills
 * countries and posts another rebuild. When type is 1 and SmartHomeUtils.isChinaMainLand accepts
 * the code, a ProvinceActivity pick and an area-id lookup through RequestAreaIdCallback come
 * before MatchOperatorsActivity; other picks open MatchBrandActivity.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.PingyinAdapter;
import com.calrezo.commonlibrary.modle.RcDeviceType;
import com.calrezo.widget.wavesidebar.WaveSideBar;
import com.hzy.tvmao.KookongSDK;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.CountryList;
import com.kookong.app.data.CountryList.Country;
import com.lljjcoder.style.citythreelist.CityBean;
import com.lljjcoder.style.citythreelist.ProvinceActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CountryChooseActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Letters for the side bar, with "@" first and "#" last; onSelectIndexItem compares them
     * case-insensitively with the adapter's group keys, so an entry with no matching group does
     * nothing when tapped.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O","P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Posted whenever countries has new contents; the handler answers by rebuilding the adapter in
     * initData.
     */
    private static final int MESSAGE_GET_DATA = 1000;

    private android.widget.ExpandableListView lvContent;
    private PingyinAdapter<CountryList.Country> adapter;

    /**
     * Holds the rows now shown. The adapter is built over this list, so each filter or reload
     * clears and refills it, then posts MESSAGE_GET_DATA for a rebuild.
     */
    ArrayList<CountryList.Country> countries = new ArrayList<>();

    private WaveSideBar sideBar;

    //标题栏，自定义控件
    private android.widget.FrameLayout titleBar;
    private android.widget.ImageView titleBarReturn;
    private android.widget.TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private android.widget.TextView subTitleBarTitle;
    private android.widget.ImageView titleBarMore;
    private android.widget.ImageView titleBarRedpoint;
    private android.widget.TextView titleTvRight;
    private android.widget.ImageView titleBarShare;
    /**
     * Appliance type read from the "type" extra, 0 if the extra is absent; type 1 sends
     * mainland-China picks through the province picker.
     */
    private int type;
    /**
     * Unfiltered source list, null until the SDK callback succeeds; filtering and clearing the
     * search both return early while it is null.
     */
    private CountryList countryList;
    /**
     * Kept across the ProvinceActivity round trip so RequestAreaIdCallback can add country_code
     * and country_name to the next screen's extras.
     */
    private Country selectedCountry;
    /**
     * Carries the trimmed search text in Message.obj.
     */
    private static final int MSG_INIT_DEVICES_DATA = 10001;
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * the activity; adapter rebuilds and filtering therefore run there, not on the SDK callback
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_DATA:
                    initData();
                    break;
                case MSG_INIT_DEVICES_DATA:
                    // A message with no text is ignored, so the list stays as it was.
                    if (msg.obj == null) {
                        return;
                    }
                    String filter = msg.obj.toString();

                    // Empty search text restores the whole list. For example, deleting the last
                    // character posts "", which copies every entry of countryList back into
                    // countries and rebuilds the view.
                    if (SmartHomeUtils.isEmptyString(filter) || null == msg.obj || !(msg.obj instanceof String)) {
                        if (countryList == null) {
                            return;
                        }
                        countries.clear();
                        countries.addAll(countryList.countryList);
                        mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
                        return;
                    }
                    filterData((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onDeviceStatus(String jsonStatus) {

    }

    @Override
    protected void onDeviceEvents(JSONObject json) {

    }
    //设置文本框内容更改的监听事件
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself and trims it rather than using s, so surrounding spaces never
        // reach filterData. The work is posted to mHandler instead of being done inside the
        // watcher.
        String s1 = getEditDeviceSearch().getText().toString().trim();
        Message message = new Message();
        message.what = MSG_INIT_DEVICES_DATA;
        message.obj = s1;
        mHandler.sendMessage(message);
    }

    //根据用户输入的内容，进行过滤数据
    private void filterData(String filterStr) {
        if (countryList == null) {
            return;
        }
        // Works on a copy so replacing data with filterList never alters countryList, the source
        // for later searches.
        List<Country> data = new ArrayList<>();
        data.addAll(countryList.countryList);
        List<Country> filterList = new ArrayList<>();
        if (!TextUtils.isEmpty(filterStr)) {
            filterList.clear();
            for (Country string : data) {
                String name = null;

                if (!SmartHomeUtils.isEmptyString(string.countryCode)) {
                    name = string.countryCode;

                    if (!SmartHomeUtils.isEmptyString(string.countryName) && !string.countryCode.equals(string.countryName)) {
                        name = string.countryName;
                    }
                } else if (!SmartHomeUtils.isEmptyString(string.countryName)) {
                    name = string.countryName;
                }
                BaseApplication.getMyApplication().getLogger().d("name:" + name);
                // Matching is a case-sensitive substring test against the trimmed filterStr.
                if (name.trim().contains(filterStr)) {
                    filterList.add(string);
                }
            }
            // With empty filter text data stays the full copy, and every country is shown.
            data = filterList;
        }
        updateGridView(data);
    }
    /**
     * Swaps the visible rows for data and posts a rebuild, so the adapter is recreated through
     * mHandler each time.
     */
    public void updateGridView(List<Country> data) {
        countries.clear();
        countries.addAll(data);
        mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_brand);

        initView();

        //查询sdk所支持的所有国家
        KookongSDK.getCountryList(new RequestCountryListCallback(this));

        // Makes the status bar translucent with alpha 50 over the layout.
        StatusBarUtil.setTranslucent(this, 50);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //电器类型
            type = extras.getInt("type");

            // The appliance name from RcDeviceType fills the format string title_choose_region to
            // build the title bar text.
            String type_name = getString(new RcDeviceType(type).getNameRes());
            String title = String.format(getString(R.string.title_choose_region), type_name);
            titleBarTitle.setText(title);

            //只有中国才有省市区选择
            if (("china_develop".equals(com.aliyun.iot.SecurityManager.getInstance().getSecurityIndex()) || "china_production".equals(com.aliyun.iot.SecurityManager.getInstance().getSecurityIndex())) && SmartHomeUtils.isZh(this)) {
                // In the two China security environments and a Chinese locale, the list is skipped
                // and China ("CN") is preselected; the extras from the caller are copied and
                // control is set to false.
                Bundle bundle = new Bundle();
                bundle.putAll(getIntent().getExtras());
                bundle.putString("country_code", "CN");
                bundle.putString("country_name", "中国");
                bundle.putBoolean("control", false);
                // Type 1 opens the province/city/area picker and keeps this activity alive for its
                // result, with selectedCountry set for the area-id step; any other type goes
                // straight to MatchBrandActivity and closes this screen.
                if (type == 1 && SmartHomeUtils.isChinaMainLand("CN")) {//需要省市区三级选择
                    selectedCountry = new Country();
                    selectedCountry.countryCode = "CN";
                    selectedCountry.countryName = "中国";
                    Intent intent = new Intent(this, ProvinceActivity.class);
                    startActivityForResult((intent), 1001);
                } else {
                    openActivity(MatchBrandActivity.class, bundle);
                    finish();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a confirmed pick is handled; a cancelled picker leaves this screen showing the
        // country list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case (1001):
                    if (null == data) {
                        return;
                    }
                    // ProvinceActivity returns its choice under the keys "province", "city" and
                    // "area"; their names are passed to KookongSDK.getAreaId, and a progress HUD
                    // is shown while the lookup runs.
                    CityBean province = data.getParcelableExtra("province");
                    CityBean city = data.getParcelableExtra("city");
                    CityBean district = data.getParcelableExtra("area");
                    BaseApplication.getMyApplication().getLogger().d("province:" + province.getName() + "\tcity:" + city.getName() + "\tarea:" + district.getName());

                    KookongSDK.getAreaId(province.getName(), city.getName(), district.getName(), new RequestAreaIdCallback(this));
                    showHUDProgress();
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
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
    public void onClick(View v) {
        int id = v.getId();
        // UsefullUtill.judgeClick decides from the view id and a 200 ms window whether this click
        // goes through; rejected clicks are only logged.
        boolean canClick = UsefullUtill.judgeClick(id, 200L);
        if (!canClick) {//屏蔽快速点击
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    //按下时缩小按钮，松开时恢复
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
        }
        // Returning false lets the view handle the event as usual, so the scale effect does not
        // block onClick.
        return false;
    }

    //找到页面控件，并绑定相应事件
    private void initView() {
        lvContent = (ExpandableListView) findViewById(R.id.lv_content);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);

        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        //文本框内容绑定
        getEditDeviceSearch().addTextChangedListener(this);

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }

    //获取页面中的文本输入框控件
    private EditText getEditDeviceSearch() {
        // Looked up by id on every call rather than cached in a field.
        return (EditText) findViewById(R.id.edit_device_search);
    }

    //初始化列表中数据的显示
    private void initData() {
        // Runs after every data change and builds a new adapter over countries each time; a null
        // group indicator hides the default expand arrow.
        lvContent.setGroupIndicator(null);
        adapter = new PingyinAdapter<CountryList.Country>(lvContent, countries, R.layout.common_item_brand) {
            //列表项用于分组和显示的名称
            @Override
            public String getItemName(CountryList.Country country) {
                // Uses the same naming rule as filterData but passes countryName through
                // toUpperCaseFirstOne; a country with only a code, such as "CN", is named by that
                // code.
                String name = null;

                if (!SmartHomeUtils.isEmptyString(country.countryCode)) {
                    name = country.countryCode;

                    if (!SmartHomeUtils.isEmptyString(country.countryName) && !country.countryCode.equals(country.countryName)) {
                        name = SmartHomeUtils.toUpperCaseFirstOne(country.countryName);
                    }
                } else if (!SmartHomeUtils.isEmptyString(country.countryName)) {
                    name = SmartHomeUtils.toUpperCaseFirstOne(country.countryName);
                }
                return name;
            }

            @Override
            public ViewHolder getViewHolder(CountryList.Country country) {
                return new DataViewHolder(country);
            }

            //列表元素的显示单位
            class DataViewHolder extends PingyinAdapter<CountryList.Country>.ViewHolder implements View.OnClickListener {
                public TextView tvName;

                public DataViewHolder(CountryList.Country item) {
                    super(item);
                }

                //绑定控件和点击事件
                @Override
                public ViewHolder getHolder(View rootview) {
                    // The whole row becomes clickable, not only the name label.
                    tvName = (TextView) rootview.findViewById(R.id.tv_name);
                    rootview.setOnClickListener(this);
                    return this;
                }

                //显示国家名称
                @Override
                public void show() {
                    // Uses the same naming rule as getItemName, so the shown text matches the
                    // grouping name.
                    String name = null;

                    if (!SmartHomeUtils.isEmptyString(getItem().countryCode)) {
                        name = getItem().countryCode;

                        if (!SmartHomeUtils.isEmptyString(getItem().countryName) && !getItem().countryCode.equals(getItem().countryName)) {
                            name = SmartHomeUtils.toUpperCaseFirstOne(getItem().countryName);
                        }
                    } else if (!SmartHomeUtils.isEmptyString(getItem().countryName)) {
                        name = SmartHomeUtils.toUpperCaseFirstOne(getItem().countryName);
                    }
                    tvName.setText(name);
                }

                //元素点击事件定义
                @Override
                public void onClick(View v) {
                    // The name is built here only for the debug log; the bundle carries the raw
                    // countryCode and countryName.
                    String name = null;

                    if (!SmartHomeUtils.isEmptyString(getItem().countryCode)) {
                        name = getItem().countryCode;

                        if (!SmartHomeUtils.isEmptyString(getItem().countryName) && !getItem().countryCode.equals(getItem().countryName)) {
                            name = SmartHomeUtils.toUpperCaseFirstOne(getItem().countryName);
                        }
                    } else if (!SmartHomeUtils.isEmptyString(getItem().countryName)) {
                        name = SmartHomeUtils.toUpperCaseFirstOne(getItem().countryName);
                    }

                    BaseApplication.getMyApplication().getLogger().d(name);

                    Bundle bundle = new Bundle();
                    // The caller's extras, including "type", are passed on together with the
                    // chosen country, and control is set to false.
                    bundle.putAll(CountryChooseActivity.this.getIntent().getExtras());
                    bundle.putString("country_code", getItem().countryCode);
                    bundle.putString("country_name", getItem().countryName);
                    bundle.putBoolean("control", false);
                    //什么设备，什么国家和哪个地域

                    if ((CountryChooseActivity.this.type == 1 && SmartHomeUtils.isChinaMainLand(getItem().countryCode))) {//需要省市区三级选择
                        // Type 1 with a mainland-China code stores the pick and opens
                        // ProvinceActivity with request 1001, leaving this screen open; otherwise
                        // the brand screen opens and this one finishes, so Back skips the country
                        // list.
                        CountryChooseActivity.this.selectedCountry = getItem();
                        Intent intent = new Intent(CountryChooseActivity.this, ProvinceActivity.class);
                        CountryChooseActivity.this.startActivityForResult((intent), 1001);
                    } else {
                        CountryChooseActivity.this.openActivity(MatchBrandActivity.class, bundle);
                        CountryChooseActivity.this.finish();
                    }
                }
            }

            @Override
            public void onItemClick(Country o, View view, int position) {
                // Shows a short tip with the position and the country object.
                SmartHomeUtils.shortInfoTips(position + " " + o);
            }
        };

        adapter.expandGroup();
        sideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setLazyRespond(false);
        // Jumps the list to the group whose key matches the tapped letter; if several keys match,
        // the last match wins because the loop does not stop.
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                for (int i = 0, length = adapter.getKeyMapList().getTypes().size(); i < length; i++) {
                    String type = adapter.getKeyMapList().getTypes().get(i);
                    if (index.toUpperCase().equals(type.toUpperCase())) {

                        lvContent.setSelectedGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Static, holding the activity only through a WeakReference so the SDK request does not keep
     * it alive; if the activity is gone, the exception from get() is caught and logged.
     */
    private static class RequestCountryListCallback extends MyIRequestResult<CountryList> {
        private WeakReference<CountryChooseActivity> countryChooseActivity;

        public RequestCountryListCallback(CountryChooseActivity chooseActivity) {
            super(chooseActivity);
            countryChooseActivity = new WeakReference<>(chooseActivity);
        }
        //成功时调用的方法
        @Override
        public void onSuccess(String message, CountryList o) {
            try {
                // The list is stored as the unfiltered source for later searches, and countries is
                // filled for display.
                countryChooseActivity.get().countryList = o;
                countryChooseActivity.get().countries.clear();
                countryChooseActivity.get().countries.addAll(o.countryList);
                // Posted to mHandler instead of calling initData directly, so the adapter is built
                // on the handler's thread, not on the callback's.
                countryChooseActivity.get().mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        //失败时调用的方法
        @Override
        public void onFail(Integer code, String msg) {
            super.onFail(code, msg);
            // Only logged; the list stays empty and the user sees no message.
            BaseApplication.getMyApplication().getLogger().e("获取国家列表失败 code:" + code + "\tmsg:" + msg);
        }
    }
    //获取区域id的回调
    private static class RequestAreaIdCallback extends MyIRequestResult<Integer> implements Runnable {

        /**
         * Weak link to the screen, so a pending area-id lookup does not keep a closed activity
         * alive.
         */
        private WeakReference<CountryChooseActivity> countryChooseActivity;
        /**
         * Set only on success; when not null, run opens the operator screen with it.
         */
        private Bundle bundle;
        /**
         * Set only on failure; when not empty, run shows it as a tip.
         */
        private String tips;

        public RequestAreaIdCallback(CountryChooseActivity chooseActivity) {
            super(chooseActivity);
            countryChooseActivity = new WeakReference<>(chooseActivity);
        }
        //获取成功时的语句
        @Override
        public void onSuccess(String msg, Integer o) {
            BaseApplication.getMyApplication().getLogger().d("msg:" + msg + "\tresult:" + o);
            try {
                bundle = new Bundle();
                bundle.putAll(countryChooseActivity.get().getIntent().getExtras());
                // The SDK's area id joins the caller's extras so the operator screen can use it.
                bundle.putInt("area_id", o);
                if (countryChooseActivity.get().selectedCountry != null) {
                    bundle.putString("country_code", countryChooseActivity.get().selectedCountry.countryCode);
                    bundle.putString("country_name", countryChooseActivity.get().selectedCountry.countryName);
                }
                // Hands over to run on the UI thread, since starting an activity and finishing
                // this one must happen there.
                countryChooseActivity.get().runOnUiThread(this);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        //失败时提示信息
        @Override
        public void onFail(Integer code, String msg) {
            super.onFail(code, msg);
            BaseApplication.getMyApplication().getLogger().e("errorCode:" + code + "\tmsg:" + msg);
            try {
                // Only tips is set here and bundle stays null, so run shows the tip and keeps this
                // screen open for another choice.
                tips = countryChooseActivity.get().getString(R.string.tips_get_area_id_fail);
                countryChooseActivity.get().runOnUiThread(this);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        //把获取的内容进行分发
        @Override
        public void run() {
            // Does work for both outcomes: shows a failure tip if set, and opens
            // MatchOperatorsActivity and finishes this screen if a success bundle was built.
            try {
                if (!TextUtils.isEmpty(tips)) {
                    SmartHomeUtils.shortInfoTips(tips);
                }
                if (bundle != null) {
                    countryChooseActivity.get().openActivity(MatchOperatorsActivity.class, bundle);
                    countryChooseActivity.get().finish();
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
