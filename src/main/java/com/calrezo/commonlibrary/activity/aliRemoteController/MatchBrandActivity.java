/*
 * Shows a paged list of remote-control brands for one device catalog, grouped alphabetically with
 * a letter side index, and hands the chosen brand to the match screen. onCreate binds the views,
 * builds the title from the "type" extra and starts a catalog query for the sub-device.
 * QueryRcCatalogCallback keeps fetching 20-item pages, adding each brand to both the full list
 * aliRcBrands and the shown list brands, until a short page arrives, then builds the adapter.
 * Later rebuilds go through mHandler: MESSAGE_GET_DATA recreates the adapter over brands, and
 * MSG_INIT_DEVICES_DATA either restores the full list or filters it by name.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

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

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.AliRcBrand;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.adapter.PingyinAdapter;
import com.calrezo.widget.wavesidebar.WaveSideBar;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchBrandActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher{
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;

    /**
     * Message that makes mHandler rebuild the adapter from the current contents of brands.
     */
    private static final int MESSAGE_GET_DATA = 1000;

    private PingyinAdapter<AliRcBrand> adapter;
    private ExpandableListView lvContent;
    /**
     * Letters offered by the side bar; a tap only scrolls when a letter matches one of the
     * adapter's group keys, compared without case.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private WaveSideBar sideBar;
    /**
     * Every brand fetched across all pages, kept unfiltered so a search can be undone.
     */
    private ArrayList<AliRcBrand> aliRcBrands = new ArrayList<>();
    /**
     * The list the adapter shows; it is cleared and refilled for each search instead of being
     * replaced.
     */
    private ArrayList<AliRcBrand> brands = new ArrayList<>();

    /**
     * Message whose obj is the search text: empty or non-String text restores every brand,
     * otherwise the list is filtered.
     */
    private static final int MSG_INIT_DEVICES_DATA = 10001;

    /**
     * Size of the first page request; later page requests in the callback pass 20 directly.
     */
    private final int pageSize = 20;

    /**
     * initView must run before initEven, because initEven sets the title text and listeners on the
     * views that initView looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_brand);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Device status pushes are ignored on this screen.
     */
    @Override
    protected void onDeviceStatus(String jsonStringParams) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clicks on the same view id that come too close together, as judged by
     * UsefullUtill.judgeClick with 200 ms, are logged and dropped; only the return button acts, by
     * closing the screen.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        boolean judgeClick = UsefullUtill.judgeClick(viewId,200L);
        if (!judgeClick){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        }
    }

    /**
     * Shrinks the touched view to 95% while pressed and restores it on release or cancel;
     * returning false lets the normal click still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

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
    }

    /**
     * The "type" extra, -1 if missing, is turned into a device name that fills the placeholder in
     * the choose-brand title string.
     */
    private void initEven() {
        Intent intent1 = getIntent();
        int typeInt = intent1.getIntExtra("type", -1);
        String deviceTypeNikeName = SmartHomeUtils.typeToNikeName(typeInt);
        String matchRcTitle = getString(R.string.title_choose_brand);
        String formatTitle = String.format(matchRcTitle, deviceTypeNikeName);
        titleBarTitle.setText(formatTitle);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        getEditDeviceSearch().addTextChangedListener(this);

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }


    /**
     * Nothing is loaded without a sub-device; otherwise page 1 of the catalog given by the
     * "catalogId" extra is requested, and the callback fetches the remaining pages.
     */
    private void initData() {
        if (subDevice == null){
            return;
        }
        Intent intent = getIntent();
        String catalogId = intent.getStringExtra("catalogId");
        EqSettingHelp.queryRcCatalog(subDevice.getIotId(), catalogId, 1, pageSize, new QueryRcCatalogCallback(this, subDevice.getIotId(), catalogId));
    }




    /**
     * Starts from a copy of all brands; with a non-empty filter it keeps those whose trimmed name
     * contains the search field's current text, case-sensitive, so "So" matches "Sony" but not
     * "sony". The result then replaces the shown list.
     */
    private void filterData(String filterStr) {
        if (aliRcBrands == null) {
            return;
        }
        List<AliRcBrand> filterDateList = new ArrayList<>();

        filterDateList.addAll(aliRcBrands);

        ArrayList<AliRcBrand> mSortList = new ArrayList<AliRcBrand>();

        if (!TextUtils.isEmpty(filterStr)) {
            mSortList.clear();
            for (AliRcBrand sortModel : filterDateList) {
                String name = sortModel.getCatalogName();
                BaseApplication.getMyApplication().getLogger().d("name:" + name);
                if (name.trim().contains(getEditDeviceSearch().getText().toString())) {
                    mSortList.add(sortModel);
                }
            }
            filterDateList = mSortList;
        }
        updateGridView(filterDateList);
    }

    public void updateGridView(List<AliRcBrand> brands) {
        // brands is the same list the adapter was created with, so it is refilled in place and
        // the adapter is rebuilt on the handler.
        this.brands.clear();
        this.brands.addAll(brands);
        mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
    }


    /**
     * Runs after every data change, so each call builds a fresh adapter over brands and
     * re-registers the side bar listener.
     */
    private void initAdapter() {
        lvContent.setGroupIndicator(null);
        adapter = new PingyinAdapter<AliRcBrand>(lvContent, brands, R.layout.common_item_brand) {

            // The catalog name is the text the adapter uses for each item.
            @Override
            public String getItemName(AliRcBrand item) {
                return item.getCatalogName();
            }

            @Override
            public PingyinAdapter<AliRcBrand>.ViewHolder getViewHolder(AliRcBrand type) {
                // Binds one row: getHolder finds the name view and makes the holder the row's
                // click listener, and show writes the item's catalog name.
                class DataViewHolder extends PingyinAdapter<AliRcBrand>.ViewHolder implements View.OnClickListener {
                    public DataViewHolder(AliRcBrand item) {
                        super(item);
                    }

                    TextView tvName;

                    @Override
                    public PingyinAdapter<AliRcBrand>.ViewHolder getHolder(View v) {
                        tvName = (TextView) v.findViewById(R.id.tv_name);
                        v.setOnClickListener(this);
                        return this;
                    }

                    @Override
                    public void show() {
                        AliRcBrand key = getItem();
                        String name = key.getCatalogName();
                        tvName.setText(name);
                    }

                    @Override
                    public void onClick(View v) {
                        // All extras this screen was opened with, such as type and catalogId, are
                        // passed on together with the chosen brand's id and name, and this screen
                        // closes so going back skips it.
                        AliRcBrand item = getItem();
                        Bundle bundle = new Bundle();
                        bundle.putAll(MatchBrandActivity.this.getIntent().getExtras());
                        bundle.putString("brand_id", item.getCatalogId());
                        bundle.putString("brand_cn_name", item.getCatalogName());

                        MatchBrandActivity.this.openActivity(AliMatchActivity.class,bundle);
                        MatchBrandActivity.this.finish();
                    }
                }
                return new DataViewHolder(type);
            }

            @Override
            public void onItemClick(AliRcBrand clickedItem, View v, int position) {
                SmartHomeUtils.shortInfoTips(position + " " + clickedItem);
            }
        };
        adapter.expandGroup();

        sideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        sideBar.setMaxOffset(100);//设置Textview偏移
        sideBar.setPosition(0);//设置显示位置
        sideBar.setLazyRespond(false);//设置是否在手指松开后才响应触摸滑动
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Reads the adapter at tap time, so it always searches the newest groups; if
                // several group keys match, the last one is selected, and with no match the list
                // does not move.
                int size = adapter.getKeyMapList().getTypes().size();
                for (int groupPosition = 0; groupPosition < size; groupPosition++) {
                    String s = adapter.getKeyMapList().getTypes().get(groupPosition);
                    if (index.toUpperCase().equals(s.toUpperCase())) {
                        lvContent.setSelectedGroup(groupPosition);
                    }
                }
            }
        });
    }

    /**
     * Looks the search field up again on every call instead of caching it.
     */
    private EditText getEditDeviceSearch() {
        return (EditText) findViewById(R.id.edit_device_search);
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }



    /**
     * Holds the activity through a WeakReference and keeps the device and catalog ids so each
     * follow-up page request can reuse the same callback.
     */
    private static class QueryRcCatalogCallback extends MyIotCallback {
        private String iotId;
        private String catalogId;
        private WeakReference<MatchBrandActivity> matchBrandActivity;

        public QueryRcCatalogCallback(MatchBrandActivity baseactivity, String iotId, String catalogId) {
            super(baseactivity);
            this.matchBrandActivity = new WeakReference<MatchBrandActivity>(baseactivity);
            this.iotId = iotId;
            this.catalogId = catalogId;
        }

        @Override
        public void onSucceed(String returnValue) {
            BaseApplication.getMyApplication().getLogger().d(returnValue);
            try {
                // Any parse or model error is caught below and only logged, so the list is then
                // not built.
                JSONObject json = new JSONObject(returnValue);
                if (json.has("items")) {
                    JSONArray items = json.getJSONArray("items");
                    int length = items.length();
                    for (int i = 0; i < length; i++) {
                        String s = items.getString(i);
                        AliRcBrand aliRcBrand = UsefullUtill.getModelFromJSONStr(s, AliRcBrand.class);
                        // Each item goes into both lists: brands is what the adapter shows, and
                        // aliRcBrands keeps the unfiltered set that filterData and an empty search
                        // restore from.
                        matchBrandActivity.get().brands.add(aliRcBrand);
                        matchBrandActivity.get().aliRcBrands.add(aliRcBrand);
                    }

                    // A full page means more data may follow, so request the next page
                    if (length == 20) {
                        // The next page number comes from how many brands are stored so far: after
                        // one full page 20/20+1 is 2, after two full pages 40/20+1 is 3.
                        int currentPage = matchBrandActivity.get().aliRcBrands.size() / 20 + 1;
                        EqSettingHelp.queryRcCatalog(iotId, catalogId, currentPage,  20, this);
                        // The progress indicator stays up while further pages load and is
                        // dismissed once the last page is handled.
                        matchBrandActivity.get().showHUDProgress();
                    } else {
                        matchBrandActivity.get().initAdapter();
                        matchBrandActivity.get().dismissHUMProgress();
                    }
                } else {
                    // A reply without "items" ends paging and shows whatever was gathered so far.
                    matchBrandActivity.get().initAdapter();
                    matchBrandActivity.get().dismissHUMProgress();
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * Created with no Looper argument, so messages run on the thread that constructs the activity,
     * which is where the adapter and views are rebuilt.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_DATA:{
                    initAdapter();
                    break;
                }
                case MSG_INIT_DEVICES_DATA:
                    if (msg.obj == null){
                        return;
                    }else if (SmartHomeUtils.isEmptyString(msg.obj.toString())|| msg.obj == null || !(msg.obj instanceof String)){
                        if (aliRcBrands == null){
                            return;
                        }
                        brands.clear();
                        brands.addAll(aliRcBrands);
                        sendEmptyMessage(MESSAGE_GET_DATA);
                        return;
                    }else {
                        // Non-empty text is filtered; filterData then sends MESSAGE_GET_DATA
                        // itself through updateGridView.
                        String  filterStr = (String) msg.obj;
                        filterData(filterStr);
                    }
                default:
                    break;
            }
        }
    };

}
