/*
 * Shows the operators for one area and device type, lets the user filter them by name, and moves
 * on to the next matching screen for the chosen operator. onCreate reads the extras and asks
 * KookongSDK for the operator list. RequestSpListCallback keeps the full result in spList, copies
 * it into operators and posts MESSAGE_GET_DATA, so initData rebuilds the grouped list and the side
 * index on the handler's thread. Each text change posts MSG_INIT_DEVICES_DATA, which either
 * filters or restores operators and then triggers the same rebuild. Tapping an operator either
 * opens MatchIPTVBrandActivity directly or fetches remote ids through RequestRemoteIdsCallback,
 * which opens the next screen from the UI thread.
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
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchOperatorsActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Handler code that rebuilds the adapter from the current contents of operators.
     */
    private static final int MESSAGE_GET_DATA = 1000;
    /**
     * Handler code carrying the trimmed search text in msg.obj; it leads to filtering or to
     * restoring the full list.
     */
    private static final int MSG_INIT_DEVICES_DATA = 10001;
    /**
     * Device type from the "type" extra; it picks the title name, is passed to getAllRemoteIds,
     * and a value of 5 sends the result to ACActivity instead of MatchActivity.
     */
    private int type;
    private int areaId;

    /**
     * The single list every adapter is built over; the callback, filterData and the reset path all
     * clear and refill it in place, so it is never replaced.
     */
    private ArrayList<SpList.Sp> operators = new ArrayList<>();

    /**
     * 操作列表控件
     */
    private ExpandableListView lvContent;
    /**
     * 右侧字母列表
     */
    private WaveSideBar sideBar;
    private PingyinAdapter<SpList.Sp> adapter;
    /**
     * Full, unfiltered SDK result, null until RequestSpListCallback succeeds; filtering and
     * resetting both return early while it is null.
     */
    private SpList spList;
    /**
     * 自定义的标题
     */
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarShare;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView titleBarTitle2;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    /**
     * Letters shown on the side bar; picking one jumps to the group whose title equals it ignoring
     * case, and a letter with no group does nothing.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_brand);
        initView();
        StatusBarUtil.setTranslucent(this, 50);
        Bundle bundle = getIntent().getExtras();
        // Because the request is only made here, operators can only be filled when extras exist,
        // so the item click code can copy getExtras() without a null check.
        if (null != bundle) {
            type = bundle.getInt("type");
            areaId = bundle.getInt("area_id");
            // The operator list comes back through RequestSpListCallback, which fills operators and
            // posts MESSAGE_GET_DATA. Without extras no request is made and the list stays empty.
            KookongSDK.getOperaters(areaId, new RequestSpListCallback(this));
            // The type is mapped to a name resource through RcDeviceType and put into the title
            // format string.
            String title = String.format(getString(R.string.title_choose_operators), getString(new RcDeviceType(type).getNameRes()));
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
    public void onClick(View v) {
        int id = v.getId();
        // 按钮双击处理事件
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // "<"左上角箭头
        if (id == R.id.title_bar_return) {
            // 关闭当前页面，返回上一个activity界面
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel; returning false
        // lets the view keep handling the touch, so onClick still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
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
        // Reads the search box again instead of using s, so the filter always matches what the
        // field shows, trimmed of surrounding spaces.
        String filterStr = getEditDeviceSearch().getText().toString().trim();
        // Filtering goes through mHandler, so it runs on the handler's looper after the current
        // text change finishes.
        Message msg = new Message();
        msg.what = MSG_INIT_DEVICES_DATA;
        msg.obj = filterStr;
        mHandler.sendMessage(msg);
    }

    private void initView() {
        lvContent = findViewById(R.id.lv_content);
        sideBar = findViewById(R.id.side_bar);
        // 自定义的标题
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        titleBarTitle2 = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleTvRight = findViewById(R.id.title_tv_Right);
        titleBarShare = findViewById(R.id.title_bar_share);
        // 给按钮设置监听事件
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        // Registering this activity as the watcher is what feeds afterTextChanged on every edit.
        getEditDeviceSearch().addTextChangedListener(this);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }

    private EditText getEditDeviceSearch() {
        // Looks the view up again on each call; nothing caches it.
        return findViewById(R.id.edit_device_search);
    }

    private void filterData(String filterStr) {
        // Typing before the operator list arrives does nothing.
        if (null == spList) return;
        ArrayList<SpList.Sp> filterDateList = new ArrayList<>();
        // Works on a copy, so spList.spList itself is never changed by filtering.
        filterDateList.addAll(spList.spList);
        ArrayList<SpList.Sp> matchedList = new ArrayList<>();
        // An empty filter keeps the whole copy; for example, "Bei" keeps a name containing "Bei"
        // but not one that only contains "bei".
        if (!TextUtils.isEmpty(filterStr)) {
            matchedList.clear();
            for (SpList.Sp sp : filterDateList) {
                String name = sp.spName;
                BaseApplication.getMyApplication().getLogger().d("name:" + name);
                // Case-sensitive substring match on the trimmed name, compared with the trimmed
                // filter text.
                if (name.trim().contains(filterStr)) {
                    matchedList.add(sp);
                }
            }
            filterDateList = matchedList;
        }
        updateGridView(filterDateList);
    }

    /**
     * Replaces the contents of operators in place. The adapter is then rebuilt on the handler rather
     * than notified.
     */
    public void updateGridView(List<SpList.Sp> datas) {
        operators.clear();
        operators.addAll(datas);
        this.mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
    }

    /**
     * Runs on every list change and builds a new adapter over operators each time, so groups are
     * re-expanded after every rebuild.
     */
    private void initData() {
        // Removes the default expand arrow from each group.
        lvContent.setGroupIndicator(null);
        // The adapter groups operators itself; this subclass only supplies the name it groups by
        // and a row holder that binds tv_name and handles row clicks.
        adapter = new PingyinAdapter<SpList.Sp>(lvContent, operators, R.layout.common_item_brand) {
            @Override
            public String getItemName(SpList.Sp item) {
                return item.spName;
            }

            @Override
            public ViewHolder getViewHolder(SpList.Sp item) {
                class DataViewHolder extends ViewHolder implements View.OnClickListener {
                    TextView tvName;

                    public DataViewHolder(SpList.Sp item) {
                        super(item);
                    }

                    @Override
                    public ViewHolder getHolder(View view) {
                        tvName = (TextView) view.findViewById(R.id.tv_name);
                        view.setOnClickListener(this);
                        return this;
                    }

                    @Override
                    public void show() {
                        String name = getItem().spName;
                        tvName.setText(name);
                    }

                    @Override
                    public void onClick(View v) {
                        // Type 1 operators skip the remote id lookup: the original extras plus
                        // sp_id and sp_type go straight to MatchIPTVBrandActivity, and this screen
                        // closes.
                        if (getItem().type == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putAll(MatchOperatorsActivity.this.getIntent().getExtras());
                            bundle.putInt("sp_id", getItem().spId);
                            bundle.putShort("sp_type", getItem().type);
                            MatchOperatorsActivity.this.openActivity(MatchIPTVBrandActivity.class, bundle);
                            MatchOperatorsActivity.this.finish();
                        } else {
                            // Every other operator asks for remote ids for this type, operator and
                            // area; the progress HUD shown next is dismissed in
                            // RequestRemoteIdsCallback.run on success or failure.
                            KookongSDK.getAllRemoteIds(MatchOperatorsActivity.this.type, 0, getItem().spId, MatchOperatorsActivity.this.areaId, new RequestRemoteIdsCallback(MatchOperatorsActivity.this, getItem()));
                            MatchOperatorsActivity.this.showHUDProgress();
                        }
                    }
                }
                return new DataViewHolder(item);
            }

            @Override
            public void onItemClick(SpList.Sp item, View v, int position) {
                // Shows the position and the item as a short tip.
                SmartHomeUtils.shortInfoTips(position + " " + item);
            }
        };

        // Expands the groups so the rows are visible without tapping each header.
        adapter.expandGroup();
        sideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setLazyRespond(false);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // The group count is read once before looping; the loop does not stop at a match,
                // so if several titles match, the last one is selected.
                for (int i = 0, size = adapter.getKeyMapList().getTypes().size(); i < size; i++) {
                    String groupText = adapter.getKeyMapList().getTypes().get(i);
                    if (index.toUpperCase().equals(groupText.toUpperCase())) {
                        lvContent.setSelectedGroup(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {

    }

    @Override
    protected void onDeviceStatus(String sn) {

    }

    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, and
     * initData and filterData run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_DATA:
                    initData();
                    break;
                case MSG_INIT_DEVICES_DATA:
                    // A null payload is ignored.
                    if (msg.obj == null) {
                        return;
                    }
                    // Non-empty text filters; empty text, for example after deleting the last
                    // character, restores the full list and rebuilds.
                    if (!SmartHomeUtils.isEmptyString(msg.obj.toString()) && msg.obj != null && msg.obj instanceof String) {
                        filterData((String) msg.obj);
                    } else {
                        // Before the first result arrives there is nothing to restore.
                        if (spList == null) {
                            return;
                        }
                        operators.clear();
                        operators.addAll(spList.spList);
                        this.sendEmptyMessage(MESSAGE_GET_DATA);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the activity only weakly; if it has been collected, get() returns null and the
     * resulting exception is caught and logged.
     */
    private static class RequestSpListCallback extends MyIRequestResult<SpList> {
        private WeakReference<MatchOperatorsActivity> matchOperatorsActivity;

        public RequestSpListCallback(MatchOperatorsActivity matchOperatorsActivity) {
            super(matchOperatorsActivity);
            this.matchOperatorsActivity = new WeakReference<>(matchOperatorsActivity);
        }

        @Override
        public void onSuccess(String msg, SpList spList) {
            BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
            try {
                // spList must be stored before operators is refilled and the rebuild posted, so
                // later filtering and resetting have a source list.
                matchOperatorsActivity.get().spList = spList;
                matchOperatorsActivity.get().operators.clear();
                matchOperatorsActivity.get().operators.addAll(spList.spList);
                matchOperatorsActivity.get().mHandler.sendEmptyMessage(MESSAGE_GET_DATA);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer errCode, String msg) {
            // On failure only the error is logged, so the list stays empty and the user gets no
            // message from this class.
            super.onFail(errCode, msg);
            BaseApplication.getMyApplication().getLogger().e("errCode:" + errCode + "\tmsg:" + msg);
        }
    }

    /**
     * Acts as both the SDK callback and the Runnable it posts to the UI thread; onSuccess or
     * onFail fill in tips or bundle first, and run reads them.
     */
    private static class RequestRemoteIdsCallback extends RemoteBaseActivity.MyIRequestResult<RemoteList> implements Runnable {
        private WeakReference<MatchOperatorsActivity> matchOperatorsActivity;
        private SpList.Sp sp;
        private String tips;
        private Bundle bundle;
        public RequestRemoteIdsCallback(MatchOperatorsActivity matchOperatorsActivity, SpList.Sp sp) {
            super(matchOperatorsActivity);
            this.matchOperatorsActivity = new WeakReference<>(matchOperatorsActivity);
            this.sp = sp;
        }

        @Override
        public void onSuccess(String msg, RemoteList remoteList) {
            BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
            try {
                List<Integer> rids = remoteList.rids;
                // At least one id builds the bundle for the next screen; the operator's id and
                // name fill the brand fields, and for example rids 101 and 205 become the string
                // "[101,205]" under remote_ids.
                if (null != rids && rids.size() > 0) {
                    bundle = new Bundle();
                    bundle.putAll(matchOperatorsActivity.get().getIntent().getExtras());
                    bundle.putInt("brand_id", sp.spId);
                    bundle.putString("brand_en_name", sp.spName);
                    bundle.putString("brand_cn_name", sp.spName);
                    String strrids = new JSONArray(rids).toString();
                    BaseApplication.getMyApplication().getLogger().d("rids:" + strrids);
                    bundle.putString("remote_ids", strrids);
                } else {
                    // No ids sets only a tip, so run shows it and stays on this screen.
                    tips = matchOperatorsActivity.get().getString(R.string.tips_empty_remote_ids);
                }
                matchOperatorsActivity.get().runOnUiThread(this);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer errCode, String msg) {
            super.onFail(errCode, msg);
            BaseApplication.getMyApplication().getLogger().e("errCode:" + errCode + "\tmsg:" + msg);
            try {
                // A failed request shows its own tip and also leaves bundle null.
                tips = matchOperatorsActivity.get().getString(R.string.tips_fail_remote_ids);
                matchOperatorsActivity.get().runOnUiThread(this);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void run() {
            try {
                // Always closes the HUD shown when the row was tapped, before any tip or
                // navigation.
                matchOperatorsActivity.get().dismissHUMProgress();
                if (!TextUtils.isEmpty(tips))
                    SmartHomeUtils.shortInfoTips(tips);
                // The next screen opens only when ids were found; then this screen closes.
                if (null != bundle) {
                    // Type 5 opens ACActivity with "control" set to false; every other type opens
                    // MatchActivity with the same bundle.
                    if (matchOperatorsActivity.get().type == 5) {
                        bundle.putBoolean("control", false);
                        matchOperatorsActivity.get().openActivity(com.calrezo.commonlibrary.activity.remotecontroller.ACActivity.class, bundle);
                    } else {
                        matchOperatorsActivity.get().openActivity(com.calrezo.commonlibrary.activity.remotecontroller.MatchActivity.class, bundle);
                    }
                    matchOperatorsActivity.get().finish();
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
