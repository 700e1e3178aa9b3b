/*
 * Shows a two-row picker for a relay sub-device's SwitchStateSwitching property and writes the
 * chosen option back to the device. onDeviceStatus parses incoming status JSON, keeps the reported
 * value in switchStateSwitching, and rebuilds moreMenuList so that only the matching row is
 * checked; the adapter created in initEven renders that list. Selecting a row sends its index as
 * the new value via EqSettingHelp.setDeviceStatus while a progress HUD is shown. On success,
 * SetStatusCallback removes the HUD 300 ms later through mHandler.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RelaySwitchStatusSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {


    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    /**
     * List view for the option rows. Its adapter and item click listener are attached in initEven.
     */
    private FamiliarRecyclerView recyclerDevice;

    /**
     * Shared by initMenuData, which rewrites its contents, and the adapter, which draws them. It
     * is created once in initView and kept as the same instance, so the adapter never needs a new
     * list.
     */
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        // Call order matters: initView creates moreMenuList, this call fills it, and initEven then
        // builds the adapter over the filled list. Because mAdapter is still null here, the notify
        // inside initMenuData fails, and the exception is logged.
        initMenuData(switchStateSwitching);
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
        // Removes a pending delayed HUD dismissal so it does not run on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts at -1, which matches neither row, so no option is checked before the first status
     * report. It is set at construction, before onCreate passes it to initMenuData.
     */
    private int switchStateSwitching = -1;
    @Override
    protected void onDeviceStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject(status);
            // If the property is absent, the stored value stays as it was. For example,
            // {"SwitchStateSwitching":{"value":0}} stores 0, which checks the first row.
            if (jsonObject.has("SwitchStateSwitching")) {
                JSONObject SwitchStateSwitching = jsonObject.getJSONObject("SwitchStateSwitching");
                switchStateSwitching = SwitchStateSwitching.getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // The list is rebuilt even when parsing threw, using whatever value was last stored.
        initMenuData(switchStateSwitching);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A click that UsefullUtill.judgeClick rejects for this id with 200 is logged and dropped.
        if(!UsefullUtill.judgeClick(viewId, 200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        }
    }

    // Shrinks the pressed view slightly and restores it on release or cancel
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        // Returning false does not consume the touch, so the back button's click listener still
        // fires.
        return false;
    }

    private void initView() {
        recyclerDevice = findViewById(R.id.recycler_device);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleBarShare = findViewById(R.id.title_bar_share);
        moreMenuList = new ArrayList<>();
    }

    private void initMenuData(int switchStateSwitching) {
        // The list is emptied and refilled in place because the adapter keeps a reference to this
        // exact list.
        moreMenuList.clear();
        // The fixed order puts option 0 at position 0 and option 1 at position 1. onItemClick
        // relies on this because it writes the tapped position as the value. The boolean argument
        // marks the checked row.
        if(switchStateSwitching == 0){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_status_change0), "", true));
        }else{
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_status_change0), "", false));
        }
        if(switchStateSwitching == 1){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_status_change1), "", true));
        }else{
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_status_change1), "", false));
        }
        // When called from onCreate, the adapter has not been created yet, so this throws and the
        // exception is logged. Later calls refresh the rows.
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        // The title bar shows only the back button here, so the more and share icons are hidden.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);

        titleBarTitle.setText(getString(R.string.txt_relay_switch_status_change));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // A position outside the list is logged and the row is left unbound.
                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                MoreMenu tabData = moreMenuList.get(position);
                ImageView ivArrowRight = holder.findView(R.id.image_arrow_right);
                TextView tvLeft = holder.findView(R.id.tv_Left);
                TextView tvRight = holder.findView(R.id.tv_Right);
                tvLeft.setText(tabData.getLeftText());
                tvRight.setText(tabData.getRightText());

                ivArrowRight.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                // Each row is given the checked drawable, but it is visible only when the row's
                // flag is true. This leaves at most one checkmark, on the row equal to
                // switchStateSwitching.
                ivArrowRight.setVisibility(tabData.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // A status other than 1 counts as unavailable: the offline tip is shown and no
                // command is sent.
                if(subDevice.getStatus() != 1){
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                }
                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                HashMap<String, Object> items = new HashMap<>();
                // The tapped position is used directly as the value, so selecting the first row
                // writes SwitchStateSwitching = 0.
                items.put("SwitchStateSwitching", position);
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetStatusCallback(RelaySwitchStatusSettingActivity.this));
                // The HUD is shown after the request is issued. The checkmark updates only when a
                // new status reaches onDeviceStatus, not on tap.
                showHUDProgress();
            }
        });

    }


    /**
     * Holds the activity only through a WeakReference, so an outstanding request does not keep a
     * closed activity in memory.
     */
    private static class SetStatusCallback extends MyIotCallback {

        private WeakReference<RelaySwitchStatusSettingActivity> relaySwitchStatusSettingActivity;

        public SetStatusCallback(RelaySwitchStatusSettingActivity activity) {
            super(activity);
            relaySwitchStatusSettingActivity = new WeakReference<>(activity);
        }


        @Override
        public void onSucceed(String response) {
            RelaySwitchStatusSettingActivity activity = relaySwitchStatusSettingActivity.get();
            if (activity == null) {
                return;
            }
            // Schedules the HUD removal 300 ms after success on the activity's handler. onDestroy
            // cancels it if the activity goes away first.
            activity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reference is fetched again at run time. If it has been cleared, the
                        // null access is caught and logged.
                        relaySwitchStatusSettingActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);
        }
    }

    /**
     * Its switch has no cases. The handler exists only to run postDelayed tasks, and onDestroy
     * clears them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

}
