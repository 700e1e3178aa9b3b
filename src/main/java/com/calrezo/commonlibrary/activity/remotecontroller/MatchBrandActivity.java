/*
 * Shows a searchable list of remote-control brands for one device type and country, then fetches
 * the remote ids for a tapped brand and opens the next screen. onCreate reads the type and country
 * from the intent extras and asks KookongSDK for the brand list. RequestBrandListCallback stores
 * that list and posts MESSAGE_GET_DATA, whose handler rebuilds the adapter and side bar in
 * initData. Typing in the search box posts MSG_INIT_DEVICES_DATA with the keyword, and filterData
 * narrows the stored list before posting MESSAGE_GET_DATA again. A brand tap calls getAllRemoteIds
 * with RequestRemoteIdsCallback, which moves the result to the UI thread and, on success, opens
 * ACActivity or MatchActivity with the ids as a JSON string.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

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
import com.kookong.app.data.BrandList;
import com.kookong.app.data.RemoteList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：遥控器品牌匹配界面
 */
public class MatchBrandActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Handler message codes. MESSAGE_GET_DATA rebuilds the list from brands, and
     * MSG_INIT_DEVICES_DATA carries a search keyword in obj.
     */
    private static final int MESSAGE_GET_DATA = 1000;
    private static final int MSG_INIT_DEVICES_DATA = 10001;
    /**
     * Letters offered by the side bar. A letter selects a group only when a group key equals it
     * ignoring case, so a letter with no matching group does nothing.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ExpandableListView lvContent;
    private WaveSideBar sideBar;


    // 上边公共的title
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
     * Brands currently shown. Each new adapter receives this same list object, and it is cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<BrandList.Brand> brands = new ArrayList<>();
    private PingyinAdapter<BrandList.Brand> adapter;

    /**
     * Built with no Looper argument during activity construction, so it runs on the main thread
     * even when SDK callbacks post to it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_GET_DATA:
                    initData();
                    break;
                case MSG_INIT_DEVICES_DATA:
                    if(msg.obj == null){
                        return;
                    }
                    // Every message from afterTextChanged carries a String. A non-empty keyword
                    // goes to filterData, while an empty one, for example after the box is
                    // cleared, falls through and restores the full list.
                    if(!SmartHomeUtils.isEmptyString(msg.obj.toString()) && msg.obj != null && msg.obj instanceof String){
                        filterData((String) msg.obj);
                        return;
                    }
                    // Before the brand request has succeeded there is no list to restore.
                    if(brandList == null){
                        return;
                    }
                    brands.clear();
                    brands.addAll(brandList.brandList);
                    this.sendEmptyMessage(MESSAGE_GET_DATA);
                    break;
            }
        }

    };

    /**
     * Unfiltered result of the brand request. It stays null until RequestBrandListCallback
     * succeeds, and both reset paths check for that.
     */
    private BrandList brandList;

    /**
     * Device type code from the extras. It is sent with every SDK request and compared in
     * RequestRemoteIdsCallback.run to choose the next screen.
     */
    private int type;
    private String countryCode;
    private String countryName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_brand);
        initView();
        StatusBarUtil.setTranslucent(this, 50);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            countryCode = bundle.getString("country_code");
            countryName = bundle.getString("country_name");
            // Mainland China requests omit the country code, and every other country passes it.
            // The brand click handler repeats the same choice.
            if (SmartHomeUtils.isChinaMainLand(countryCode)){
                KookongSDK.getBrandListFromNet(
                        type,
                        new RequestBrandListCallback(MatchBrandActivity.this));
            }else{
                KookongSDK.getBrandListFromNet(
                        type,
                        countryCode,
                        new RequestBrandListCallback(MatchBrandActivity.this));
            }
            String titleFormat = getString(R.string.title_choose_brand);
            // The title resource is a format string, filled here with the display name of the
            // device type.
            String title = String.format(titleFormat, getString(new RcDeviceType(type).getNameRes()));
            titleBarTitle.setText(title);
        }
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
    protected void onDeviceStatus(String mac) {

    }

    @Override
    protected void onDeviceEvents(JSONObject mqtt_object) {

    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // judgeClick is keyed by view id with 200 as its argument. A rejected tap is only logged
        // and does nothing.
        if (!UsefullUtill.judgeClick(v_id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (v_id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% on down and returns to full size on up or
        // cancel. Returning false lets the click listener still fire.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
        }
        return false;
    }

    /**
     * 请求品牌respond回调类
     */
    private static class RequestBrandListCallback extends MyIRequestResult<BrandList>{
        /**
         * Held weakly so a pending request does not keep the activity alive. If the activity is
         * gone, get() returns null and the resulting exception is caught and logged.
         */
        private WeakReference<MatchBrandActivity> matchBrandActivity;
        public RequestBrandListCallback(MatchBrandActivity activity) {
            super(activity);
            matchBrandActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(String msg, BrandList brandList) {
            BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
            try {
                // brandList stays the unfiltered source for filterData; brands is the copy the
                // adapter displays.
                matchBrandActivity.get().brandList = brandList;
                matchBrandActivity.get().brands.clear();
                matchBrandActivity.get().brands.addAll(brandList.brandList);
                // The rebuild is posted to mHandler rather than done here, so initData runs on the
                // main thread whatever thread delivers this callback.
                matchBrandActivity.get().mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer errCode, String msg) {
            // On failure the list is left as it was, empty on first load, and nothing is shown to
            // the user.
            super.onFail(errCode, msg);
            BaseApplication.getMyApplication().getLogger().e("errCode:" + errCode + "\tmsg:" + msg);
        }
    }

    /**
     * 获取品牌下的rids回调
     */
    private static class RequestRemoteIdsCallback extends MyIRequestResult<RemoteList> implements Runnable{
        private WeakReference<MatchBrandActivity> matchBrandActivity;
        private BrandList.Brand brand;
        private String tips;
        /**
         * onSuccess or onFail sets tips and bundle, and run reads them later on the UI thread. For
         * one result, only one of the two is set.
         */
        private Bundle bundle;

        public RequestRemoteIdsCallback(MatchBrandActivity activity, BrandList.Brand brand) {
            super(activity);
            matchBrandActivity = new WeakReference<>(activity);
            this.brand = brand;
        }

        @Override
        public void onSuccess(String msg, RemoteList remoteList) {
            BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
            try {
                List<Integer> rids = remoteList.rids;
                if(rids != null && rids.size() > 0){
                    bundle = new Bundle();
                    // Starts from all of the activity's own extras, such as type and country, then
                    // adds the chosen brand. The next screen therefore gets everything this one
                    // was started with.
                    bundle.putAll(matchBrandActivity.get().getIntent().getExtras());
                    bundle.putInt("brand_id", brand.brandId);
                    bundle.putString("brand_en_name", brand.ename);
                    bundle.putString("brand_cn_name", brand.cname);
                    // The id list travels as a JSON array string; for example, ids 12 and 34
                    // become "[12,34]".
                    JSONArray jsonArray = new JSONArray(rids);
                    String rids_json_str = jsonArray.toString();
                    BaseApplication.getMyApplication().getLogger().d("rids:"+ rids_json_str);
                    bundle.putString("remote_ids", rids_json_str);
                }else{
                    tips = matchBrandActivity.get().getString(R.string.tips_empty_remote_ids);
                }
                // Both outcomes end in run on the UI thread, which dismisses the progress HUD
                // shown by the brand tap.
                matchBrandActivity.get().runOnUiThread(this);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer errCode, String msg) {
            super.onFail(errCode, msg);
            BaseApplication.getMyApplication().getLogger().e("errCode:" + errCode + "\tmsg:" + msg);
            try {
                tips = matchBrandActivity.get().getString(R.string.tips_fail_remote_ids);
                matchBrandActivity.get().runOnUiThread(this);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void run() {
            try {
                // The HUD is dismissed for every outcome, before any tip or navigation.
                matchBrandActivity.get().dismissHUMProgress();
                if(!TextUtils.isEmpty(tips)){
                    SmartHomeUtils.shortInfoTips(tips);
                }
                if(bundle != null){
                    // 5: air conditioner, opens the AC panel directly
                    if (matchBrandActivity.get().type == 5) {
                        bundle.putBoolean("control", false);
                        matchBrandActivity.get().openActivity(ACActivity.class, bundle);
                    } else {
                        matchBrandActivity.get().openActivity(MatchActivity.class, bundle);
                    }
                    // The screen closes only after navigation. After a tip the user stays here and
                    // can pick another brand.
                    matchBrandActivity.get().finish();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The keyword is read back from the EditText and trimmed, so a box holding only spaces
        // sends an empty keyword, which restores the full list.
        String keyword = getEditDeviceSearch().getText().toString().trim();
        Message msg = new Message();
        msg.what = MSG_INIT_DEVICES_DATA;
        msg.obj = keyword;
        mHandler.sendMessage(msg);
    }

    /**
     * 初始化view
     */
    private void initView() {
        lvContent = (ExpandableListView) findViewById(R.id.lv_content);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);

        // 上边公共的title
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
        // Registering this activity as the watcher is what drives search through afterTextChanged.
        getEditDeviceSearch().addTextChangedListener(this);

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * Looked up on every call instead of being cached in a field.
     */
    private EditText getEditDeviceSearch(){
        return (EditText)this.findViewById(R.id.edit_device_search);
    }

    /**
     * 按搜索框内容过滤品牌列表
     * @param keyword 搜索关键字
     */
    private void filterData(String keyword){
        // There is nothing to filter until the brand list has loaded.
        if(brandList == null){
            return;
        }
        ArrayList<BrandList.Brand> tmps = new ArrayList<>();
        // Filtering always starts from the full stored list, not from brands, so shortening the
        // keyword widens the results again.
        tmps.addAll(brandList.brandList);

        ArrayList<BrandList.Brand> filterDeviceDataList = new ArrayList<>();
        //根据输入框中的值来过滤数据并更新ListView
        if (TextUtils.isEmpty(keyword)) {
            filterDeviceDataList = tmps;
        } else {
            filterDeviceDataList.clear();
            for (BrandList.Brand data : tmps) {
                String name = data.ename;
                // Matches against the same name the adapter displays: the Chinese name when isZh
                // is true, otherwise the English name.
                if (SmartHomeUtils.isZh(MatchBrandActivity.this)){
                    name = data.cname;
                }
                BaseApplication.getMyApplication().getLogger().d("name:" + name);
                // Plain String.contains: a case-sensitive substring match against the trimmed
                // keyword.
                if (name.trim().contains(keyword)) {
                    filterDeviceDataList.add(data);
                }
            }
        }
        // An empty filtered result is still passed on, so the list shows no brands.
        updateGridView(filterDeviceDataList);
    }

    /**
     * 更新数据并重绘
     */
    public void updateGridView(List<BrandList.Brand> newBrands) {
        // Refills the shared list in place. The rebuild happens on the next handler pass, when the
        // posted MESSAGE_GET_DATA reaches initData.
        brands.clear();
        brands.addAll(newBrands);
        mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
    }

    private void initData() {
        // Removes the default expand indicator from group headers.
        lvContent.setGroupIndicator(null);
        // A new adapter is built on every data change, so the groups always reflect the current
        // brands.
        adapter = new PingyinAdapter<BrandList.Brand>(lvContent, brands, R.layout.common_item_brand) {

            @Override
            public String getItemName(BrandList.Brand brand) {
                // Same name choice as filterData and show(), so what is grouped, displayed and
                // searched stays consistent.
                String name = brand.ename;
                if (SmartHomeUtils.isZh(MatchBrandActivity.this)){
                    name = brand.cname;
                }
                return name;
            }

            @Override
            public ViewHolder getViewHolder(BrandList.Brand data) {
                class DataViewHolder extends ViewHolder implements View.OnClickListener {
                    public TextView tvName;

                    public DataViewHolder(BrandList.Brand data) {
                        super(data);
                    }

                    @Override
                    public ViewHolder getHolder(View convertView) {
                        // Binds the row view and makes the whole row, not only the text, trigger
                        // this holder's onClick.
                        this.tvName = (TextView) convertView.findViewById(R.id.tv_name);

                        convertView.setOnClickListener(this);
                        return this;
                    }

                    @Override
                    public void show() {
                        String name = this.getItem().ename;
                        if (SmartHomeUtils.isZh(MatchBrandActivity.this)){
                            name = this.getItem().cname;
                        }

                        this.tvName.setText(name);
                    }

                    @Override
                    public void onClick(View v) {
                        // Same country rule as onCreate. The request goes out before the HUD is
                        // shown, and RequestRemoteIdsCallback.run dismisses it on success or
                        // failure.
                        if (SmartHomeUtils.isChinaMainLand(countryCode)){
                            KookongSDK.getAllRemoteIds(type, this.getItem().brandId, 0, 0,
                                    new RequestRemoteIdsCallback(MatchBrandActivity.this, this.getItem()));
                        }else{
                            KookongSDK.getAllRemoteIds(type, this.getItem().brandId, countryCode,
                                    new RequestRemoteIdsCallback(MatchBrandActivity.this, this.getItem()));
                        }
                        showHUDProgress();
                    }
                }
                return new DataViewHolder(data);
            }

            @Override
            public void onItemClick(BrandList.Brand data, View v, int position) {
                // Shows the position and brand as a short tip.
                SmartHomeUtils.shortInfoTips(position + " " + data);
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
                // Reads the field adapter, which always holds the latest rebuild. The index j in
                // getTypes() is passed as the group position, and because the comparison ignores
                // case, "A" matches a group keyed "a".
                int size = adapter.getKeyMapList().getTypes().size();
                for (int j = 0; j < size; j++) {
                    String group = adapter.getKeyMapList().getTypes().get(j);
                    if (index.toUpperCase().equals(group.toUpperCase())) {
                        lvContent.setSelectedGroup(j);
                    }
                }
            }
        });
    }
}
