/*
 * Shows a searchable, letter-indexed list of set-top-box brands for one IPTV provider, fetched
 * through KookongSDK, and passes the chosen brand's remote IDs on to MatchActivity. onCreate reads
 * the intent extras, sets the title and requests the list. RequestStbListCallback stores the full
 * result in stbList, copies it into stbs and posts MESSAGE_GET_DATA, whose handling rebuilds the
 * adapter in initData. Each edit of the search field posts MSG_INIT_DEVICES_DATA with the trimmed
 * text. Empty text restores the full list; other text goes through filterData and updateGridView,
 * which posts another rebuild.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.annotation.SuppressLint;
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
import com.kookong.app.data.StbList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchIPTVBrandActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private ExpandableListView lvContent;
    private WaveSideBar sideBar;
    private PingyinAdapter<StbList.Stb> adapter;
    private ArrayList<StbList.Stb> stbs = new ArrayList<>();
    /**
     * Letters for the side bar. onSelectIndexItem compares each one against the adapter's group
     * keys, ignoring case, so a letter with no matching group selects nothing.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};

    /**
     * Full provider result, null until onSuccess runs. filterData and the empty-search path both
     * return early while it is null, so typing before the request finishes leaves the list
     * unchanged.
     */
    private StbList stbList;
    private int type;
    private String countryCode;
    private String countryName;
    /**
     * Provider id taken from the extras and passed to KookongSDK.getIPTV.
     */
    private int spId;
    private short spType;
    /**
     * Asks the handler to rebuild the adapter from the current contents of stbs.
     */
    private static final int MESSAGE_GET_DATA = 1000;
    /**
     * Carries the search text in Message.obj, from afterTextChanged to the handler.
     */
    private static final int MSG_INIT_DEVICES_DATA = 10001;

    /**
     * All changes to stbs and every adapter rebuild go through this handler. It is bound to the
     * looper of the thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_DATA:
                    initData();
                    break;
                case MSG_INIT_DEVICES_DATA:
                    // A message without obj is dropped, so the displayed list stays as it was.
                    if (msg.obj == null) {
                        return;
                    } else if (SmartHomeUtils.isEmptyString(msg.obj.toString()) || msg.obj == null || !(msg.obj instanceof String)) {
                        //为空 加载初始数据
                        if (stbList == null) {
                            return;
                        }
                        // Copying from stbList instead of sharing its list lets later searches
                        // clear stbs without losing the full result.
                        stbs.clear();
                        stbs.addAll(stbList.stbList);
                        mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
                        return;
                    }
                    //模糊搜索
                    filterData((String) msg.obj);
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    protected void onDeviceStatus(String statusString) {

    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_brand);
        initView();
        StatusBarUtil.setTranslucent(this, 50);
        // Without extras, no request is made and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            countryCode = bundle.getString("country_code");
            countryName = bundle.getString("country_name");
            spId = bundle.getInt("sp_id");
            spType = bundle.getShort("sp_type");
            // The device-type name from RcDeviceType(type) is formatted into the
            // title_choose_brand string.
            String title = String.format(getString(R.string.title_choose_brand), getString(new RcDeviceType(type).getNameRes()));
            titleBarTitle.setText(title);

            // The result arrives asynchronously in RequestStbListCallback.onSuccess or onFail.
            KookongSDK.getIPTV(spId, new RequestStbListCallback(this));
        }
    }

    /**
     * Reaches the activity through a WeakReference. If get() returns null, the resulting exception
     * is caught and logged in onSuccess.
     */
    private static class RequestStbListCallback extends MyIRequestResult<StbList> {
        private WeakReference<MatchIPTVBrandActivity> matchIPTVBrandActivity;

        public RequestStbListCallback(MatchIPTVBrandActivity activity) {
            super(activity);
            matchIPTVBrandActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(String msg, StbList stbList) {
            BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
            try {
                // Keep the full result in stbList. Later searches always filter from it, while
                // stbs holds only what is currently shown.
                matchIPTVBrandActivity.get().stbList = stbList;
                matchIPTVBrandActivity.get().stbs.clear();
                matchIPTVBrandActivity.get().stbs.addAll(stbList.stbList);
                // The rebuild is posted rather than done here, so initData runs on the handler's
                // looper after this callback returns.
                matchIPTVBrandActivity.get().mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer code, String msg) {
            // After the base handling, the failure is only logged, and stbs remains empty.
            super.onFail(code, msg);
            BaseApplication.getMyApplication().getLogger().e("errCode:" + code + "\tmsg:" + msg);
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
    public void onClick(View v) {
        int id = v.getId();
        // A click that judgeClick rejects for this view id with the value 200 is logged and then
        // ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            //如果点击过快不执行点击事件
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
        // Shrinks the view to 95% while pressed and restores it on release or cancel.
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
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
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
        //获取文本
        String search_text = getEditDeviceSearch().getText().toString().trim();
        // The text is read from the search field itself, not from s, and trimmed. For example,
        // typing " Sky " sends "Sky". Filtering then happens when the handler processes the
        // message.
        Message search_msg = new Message();
        search_msg.what = MSG_INIT_DEVICES_DATA;
        search_msg.obj = search_text;
        mHandler.sendMessage(search_msg);
    }


    private void initView() {
        lvContent = findViewById(R.id.lv_content);
        sideBar = findViewById(R.id.side_bar);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleTvRight = findViewById(R.id.title_tv_Right);
        titleBarShare = findViewById(R.id.title_bar_share);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        // Every edit of the search field now reaches afterTextChanged.
        getEditDeviceSearch().addTextChangedListener(this);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * Looks the view up on each call instead of caching it.
     */
    private EditText getEditDeviceSearch() {
        return findViewById(R.id.edit_device_search);
    }

    /**
     * 模糊搜索
     */
    private void filterData(String filterStr) {
        if (this.stbList == null) {
            return;
        }
        List<StbList.Stb> filterDateList = new ArrayList<StbList.Stb>();
        List<StbList.Stb> mSortList;

        mSortList = new ArrayList<StbList.Stb>();
        // Filtering always starts from a copy of the full result, so narrowing a search and then
        // widening it again works. For example, "Sk" after "Sky" matches more brands again.
        mSortList.addAll(stbList.stbList);

        // With an empty filter, mSortList stays the whole list. For example, "Sky" keeps "Sky Box"
        // and drops "sky box".
        if (!TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            for (StbList.Stb sortModel : mSortList) {
                String name = sortModel.bname;
                BaseApplication.getMyApplication().getLogger().d("name:" + name);
                // This is a case-sensitive substring match against the trimmed search text.
                // Only the brand name is trimmed.
                if (name.trim().contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
            mSortList = filterDateList;
        }
        updateGridView(mSortList);
    }

    /**
     * Replaces the contents of stbs in place, so the list object stays the same, and then posts a
     * rebuild.
     */
    public void updateGridView(List<StbList.Stb> newDatas) {
        stbs.clear();
        stbs.addAll(newDatas);
        mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
    }

    /**
     * Called after every data change. It creates a new adapter over stbs each time and
     * re-applies the side bar setup.
     */
    private void initData() {
        // Hides the expand arrow on the group headers.
        lvContent.setGroupIndicator(null);
        // A new adapter is built over the same stbs list on every call. Any scroll or selection
        // state from the previous adapter is not carried over.
        adapter = new PingyinAdapter<StbList.Stb>(lvContent, stbs, R.layout.common_item_brand) {
            class DataViewHolder extends ViewHolder implements View.OnClickListener {
                public TextView tvName;

                public DataViewHolder(StbList.Stb obj) {
                    super(obj);
                }

                @Override
                public ViewHolder getHolder(View v) {
                    tvName = v.findViewById(R.id.tv_name);
                    v.setOnClickListener(this);
                    return this;
                }

                @Override
                public void show() {
                    String brandName = getItem().bname;
                    tvName.setText(brandName);
                }

                /**
                 * Collects the rid of every remote of this brand in order, adds them to the bundle
                 * as a JSON array such as [12,34], and opens MatchActivity. finish() then removes
                 * this screen from the back stack.
                 */
                @Override
                public void onClick(View v) {
                    List<Integer> rids = new ArrayList<>();
                    for (int i = 0; i < getItem().remotes.size(); i++) {
                        rids.add(getItem().remotes.get(i).rid);
                    }
                    Bundle bundle = new Bundle();
                    // Copies all the original extras (type, country, sp_id, sp_type) forward.
                    // Items exist only after the request in onCreate, which is made only when
                    // extras are present.
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("brand_id", getItem().bid);
                    bundle.putString("brand_en_name", getItem().bname);
                    // The same bname is stored under both the English-name key and the
                    // Chinese-name key.
                    bundle.putString("brand_cn_name", getItem().bname);
                    JSONArray jsonArray = new JSONArray(rids);
                    String rids_json = jsonArray.toString();
                    BaseApplication.getMyApplication().getLogger().d("rids:" + rids_json);
                    bundle.putString("remote_ids", rids_json);
                    openActivity(MatchActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public ViewHolder getViewHolder(StbList.Stb object) {
                return new DataViewHolder(object);
            }

            @Override
            public void onItemClick(StbList.Stb object, View contentView, int position) {
                // Shows a short tip with the item position and brand name.
                SmartHomeUtils.shortInfoTips(position + " " + object.bname);

            }

            @Override
            public String getItemName(StbList.Stb object) {
                return object.bname;

            }
        };
        // Expands the groups right after the adapter is built, so the brand rows are visible.
        adapter.expandGroup();
        sideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        sideBar.setMaxOffset(100);
        // Resets the side bar to its first letter after each rebuild.
        sideBar.setPosition(0);
        sideBar.setLazyRespond(false); //设置是否延时响应
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans the group keys and selects each group whose key matches the touched
                // letter, ignoring case. For example, index "B" and key "b" at i=1 selects group
                // 1. The loop does not stop at the first match, so the last match wins.
                int size = adapter.getKeyMapList().getTypes().size();
                for (int i = 0; i < size; i++) {
                    String selStr = adapter.getKeyMapList().getTypes().get(i);
                    if (index.toUpperCase().equals(selStr.toUpperCase())) {
                        lvContent.setSelectedGroup(i);
                    }
                }
            }
        });
    }
}
