/*
 * Shows the remote-control categories supported by the current sub-device in a two-column grid and
 * routes the user's choice. initEven builds the grid and starts a paged category query.
 * QueryRcCategoryCallback maps each category key to a type and keeps paging while full pages
 * arrive. It then appends a custom entry and refreshes the grid. Picking a normal category opens
 * MatchBrandActivity with its type and catalogId. Picking the custom entry asks for a name, sends
 * a createRemote request through the handler, and waits for the createRemoteResult device event,
 * which records the new remote and opens CustomActivity.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.AliRcDeviceType;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.remotecontroller.CustomActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AliRCTypeActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private FamiliarRecyclerView recyclerDevice;

    /**
     * Backing list for mAdapter, filled only by QueryRcCategoryCallback. The custom entry is
     * appended after the final page.
     */
    private List<AliRcDeviceType> supportedDeviceList = new ArrayList<>();
    private FamiliarEasyAdapter<AliRcDeviceType> mAdapter;

    /**
     * Category page size. QueryRcCategoryCallback requests another page whenever the list length
     * is a non-zero multiple of this value.
     */
    private final int pageSize = 100;

    private final int MESSAGE_GET_DATA = 1000;
    private final static int MESSAGE_UP_KEEP = 1001;
    private final static int MESSAGE_UP_DATA = 1002;

    /**
     * Only MESSAGE_UP_KEEP is handled. Its obj is the name typed in the custom-remote dialog and
     * is passed to createRemote. Other codes and a null obj are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UP_KEEP:
                    if (msg.obj != null) {
                        String rcName = msg.obj.toString();
                        createRemote(rcName);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this);
        initView();
        // initEven also sends the first category query.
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
    protected void onDeviceStatus(String iotID) {
    }

    @Override
    protected void onDeviceEvents(JSONObject data) {
        // Completes the custom-remote flow. createRemoteResult carries the name, id and ok flag.
        // An ok of 0 shows a failure tip and keeps this page open. Any other value stores an
        // RcDevice under the sub-device name and opens CustomActivity for it.
        try {
            if (data.has("createRemoteResult")) {
                dismissHUMProgress();
                JSONObject jsonObject = data.getJSONObject("createRemoteResult");
                String name = jsonObject.getString("name");
                int id = jsonObject.getInt("id");
                int ok = jsonObject.getInt("ok");
                if (ok == 0) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.tips_add_rc_device_fail));
                } else {
                    RcDevice rcDevice = new RcDevice();
                    // Type 99 matches the TY value sent by createRemote. The id is taken from the
                    // event, not the 0 sent in the request.
                    rcDevice.setType(99);
                    rcDevice.setId(id);
                    rcDevice.setNickName(name);
                    RcDeviceManage.getInstance().addReDevice(subDevice.getDeviceName(), rcDevice);
                    Bundle bundle = new Bundle();
                    // Forwards all incoming extras and adds the new remote's id, with control set
                    // to true and is_rc_link set to false for CustomActivity.
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("rc_device_id", rcDevice.getId());
                    bundle.putBoolean("control", true);
                    bundle.putBoolean("is_rc_link", false);
                    openActivity(CustomActivity.class, bundle);
                    // Finishing here takes this chooser off the back stack, so leaving
                    // CustomActivity does not return to it.
                    finish();
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int viewId = view.getId();
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        // Only the back arrow has a click listener here. Grid items are handled by the recycler's
        // item click listener.
        if (viewId == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            default:
                break;
        }
        // Not consuming the event lets the press-scale effect coexist with click and item-click
        // handling.
        return false;
    }


    private void initView() {
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        titleBarTitle.setText(R.string.title_choose_remote_type);
    }


    private void initEven() {
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        recyclerDevice.setHeaderDividersEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerDevice.setLayoutManager(mLayoutManager);
        mAdapter = new FamiliarEasyAdapter<AliRcDeviceType>(this, R.layout.common_item_rctype, supportedDeviceList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int pos) {
                // Positions outside the list bind nothing.
                if (pos < 0 || pos >= supportedDeviceList.size()) return;
                // Every grid item gets the shared press-scale touch effect.
                holder.itemView.setOnTouchListener(AliRCTypeActivity.this);
                AliRcDeviceType rcDeviceType = supportedDeviceList.get(pos);
                ImageButton categoryImg = (ImageButton) holder.findView(R.id.device_icon);
                TextView categoryNameTxt = (TextView) holder.findView(R.id.device_name);
                categoryNameTxt.setText(rcDeviceType.getCategoryName());
                categoryImg.setVisibility(View.VISIBLE);
                // A type of -1 loads the categoryImage from the query response, with a white
                // loading placeholder. Any other type, including the custom entry's 1000099, loads
                // the image SmartHomeUtils chooses for that type.
                if (rcDeviceType.getType() == -1) {
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), categoryImg, rcDeviceType.getCategoryImage(), R.drawable.icon_white_loading, true, false);
                } else {
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), categoryImg, rcDeviceType.getType(), 0, R.drawable.loading_transparent);
                }
                // An ImageButton would otherwise take taps itself. Making it non-clickable lets
                // taps reach the item view and the recycler's item click listener.
                categoryImg.setClickable(false);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= supportedDeviceList.size()) return;
                AliRcDeviceType rcDeviceType = supportedDeviceList.get(position);
                // 1000099 marks the "custom remote" entry appended after the queried categories
                if (rcDeviceType.getType() == 1000099) {
                    // Custom remotes are capped at 5 per sub-device name. With 5 already stored, a
                    // tip is shown and no naming dialog opens.
                    int total = RcDeviceManage.getInstance().getCustomDeviceTotal(subDevice.getDeviceName());
                    if (total >= 5) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                        return;
                    }
                    showChangeNameDialog(rcDeviceType.getCategoryName(), getResources().getString(R.string.remotecontroller_Please_enter_the_name_of_the_remote_controller), "", new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View clickedView, View contentView) {
                            String rcName = ((ClearEditText) contentView.findViewById(R.id.edit0)).getText().toString();
                            // A blank name shows an error and posts nothing. A valid name is
                            // handed to mHandler as MESSAGE_UP_KEEP.
                            if (SmartHomeUtils.isEmptyString(rcName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_not_null));
                                return;
                            }
                            Message message = new Message();
                            message.what = MESSAGE_UP_KEEP;
                            message.obj = rcName;
                            mHandler.sendMessage(message);
                        }
                    });
                } else {
                    // Normal categories pass all incoming extras plus type and catalogId to
                    // MatchBrandActivity, and this page closes.
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("type", rcDeviceType.getType());
                    bundle.putString("catalogId", rcDeviceType.getCatalogId());
                    openActivity(MatchBrandActivity.class, bundle);
                    finish();
                }
            }
        });
        recyclerDevice.setItemAnimator(new LandingAnimator());
        // Loading starts at page 1 after the adapter is attached, so the final
        // notifyDataSetChanged refreshes the visible grid.
        queryRcCategory(1);
    }


    /**
     * No request is made when subDevice is missing, so the grid stays empty and gets no custom
     * entry.
     */
    private void queryRcCategory(int pageNum) {
        if (subDevice == null) {
            return;
        }
        EqSettingHelp.queryRcCategory(subDevice.getIotId(), subDevice.getProductKey(), subDevice.getDeviceName(), pageNum, pageSize, new QueryRcCategoryCallback(this));
    }

    /**
     * Builds {createRemote: {TY: 99, name, id: 0}} and writes it as device status. The outcome is
     * handled when a createRemoteResult event reaches onDeviceEvents.
     */
    private void createRemote(String name) {

        Map<String, Object> items = new HashMap();
        Map<String, Object> remote = new HashMap();
        remote.put("TY", 99);
        remote.put("name", name);
        remote.put("id", 0);
        items.put("createRemote", remote);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new CreateRemoteCallback(this));
        showHUDProgress();
    }


    /**
     * A successful status write only hides the HUD. Recording the new remote is left to
     * onDeviceEvents.
     */
    private static class CreateRemoteCallback extends MyIotCallback {
        private WeakReference<AliRCTypeActivity> aliRCTypeActivity;

        public CreateRemoteCallback(AliRCTypeActivity activity) {
            super(activity);
            aliRCTypeActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            BaseApplication.getMyApplication().getLogger().d(s);
            aliRCTypeActivity.get().dismissHUMProgress();
        }
    }


    private static class QueryRcCategoryCallback extends MyIotCallback {
        private WeakReference<AliRCTypeActivity> aliRCTypeActivity;

        public QueryRcCategoryCallback(AliRCTypeActivity activity) {
            super(activity);
            aliRCTypeActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            BaseApplication.getMyApplication().getLogger().d(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("items")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        // Each item is parsed into AliRcDeviceType, and its categoryKey is mapped
                        // to the type used for the grid image and for MatchBrandActivity.
                        AliRcDeviceType rcDeviceType = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), AliRcDeviceType.class);
                        int type = SmartHomeUtils.categoryKeyToRcType(rcDeviceType.getCategoryKey());
                        rcDeviceType.setType(type);
                        aliRCTypeActivity.get().supportedDeviceList.add(rcDeviceType);
                    }
                    // Pages continue while the list length is a multiple of 100. With 100 items
                    // after page 1, page 100/100+1 = 2 is requested. With 137 items, paging stops,
                    // and an empty page also stops because count is 0.
                    if (count > 0 && aliRCTypeActivity.get().supportedDeviceList.size() % aliRCTypeActivity.get().pageSize == 0) {
                        aliRCTypeActivity.get().queryRcCategory(aliRCTypeActivity.get().supportedDeviceList.size() / aliRCTypeActivity.get().pageSize + 1);
                        aliRCTypeActivity.get().showHUDProgress();
                        return;
                    }
                }
                // After the last page, or a response without items, the custom entry is appended
                // and the grid refreshed. A parse error is logged and leaves the grid unrefreshed.
                AliRcDeviceType rcDeviceType = new AliRcDeviceType();
                rcDeviceType.setType(1000099);
                rcDeviceType.setCategoryName(aliRCTypeActivity.get().getString(R.string.custom));
                aliRCTypeActivity.get().supportedDeviceList.add(rcDeviceType);

                aliRCTypeActivity.get().dismissHUMProgress();
                aliRCTypeActivity.get().mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


}
