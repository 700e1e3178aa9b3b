/*
 * Shows a two-row picker for a relay sub-device's SwitchStateMode property and writes the chosen
 * row back to the device. Status JSON arrives through onDeviceStatus, which stores the reported
 * value in switchStateMode and rebuilds moreMenuList so that only the matching row carries a
 * checkmark. The adapter built in initEven draws that list. Tapping a row sends the row index as
 * the new value through EqSettingHelp.setDeviceStatus and shows a progress HUD. On success,
 * SetStatusCallback hides the HUD 300 ms later by posting to mHandler.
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

public class RelaySwitchModeSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {


    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    /**
     * Hosts the option rows. initEven attaches the adapter and the row click listener to it.
     */
    private FamiliarRecyclerView recyclerDevice;

    /**
     * Backing list shared by initMenuData, which refills it, and the adapter, which reads it. The
     * list object itself is created once in initView and never replaced, so the adapter always
     * sees the current rows.
     */
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        // initView must run first because it creates moreMenuList. initEven runs after, so the
        // adapter starts with both rows already in the list. At this point mAdapter is still null,
        // so the notify inside initMenuData throws, and the exception is caught and logged.
        initMenuData(switchStateMode);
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
        // Drops any pending delayed HUD dismissal so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts at -1, a value neither row matches, so both rows appear unchecked until a status
     * report arrives. Field initializers run at construction, before onCreate reads this value.
     */
    private int switchStateMode = -1;
    @Override
    protected void onDeviceStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject(status);
            // If the key is missing, the previous value is kept. For example,
            // {"SwitchStateMode":{"value":1}} sets 1, which checks the second row.
            if (jsonObject.has("SwitchStateMode")) {
                JSONObject SwitchStateMode = jsonObject.getJSONObject("SwitchStateMode");
                switchStateMode = SwitchStateMode.getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs even after a parse failure, so the list is redrawn with the last known value.
        initMenuData(switchStateMode);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // When UsefullUtill.judgeClick returns false for this view id with 200, the click is only
        // logged and ignored.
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
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still receives the tap.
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

    private void initMenuData(int switchStateMode) {
        // Cleared and refilled in place rather than replaced, because the adapter holds this same
        // list instance.
        moreMenuList.clear();
        // Row order is fixed: row 0 is mode 0 and row 1 is mode 1. onItemClick depends on this,
        // since it sends the row position as the value. The third MoreMenu argument marks the
        // checked row.
        if(switchStateMode == 0){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_mode0), "", true));
        }else{
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_mode0), "", false));
        }
        if(switchStateMode == 1){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_mode1), "", true));
        }else{
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_mode1), "", false));
        }
        // Notifies the adapter when it exists. The first call from onCreate happens before
        // initEven creates it, and that exception is logged.
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        // Only the back button is used in this screen's title bar, so the more and share icons are
        // hidden.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);

        titleBarTitle.setText(getString(R.string.txt_relay_switch_mode));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Out-of-range positions are logged and skipped instead of indexing the list.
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
                // Every row gets the checked icon, but it is only shown for the row whose flag is
                // set. As a result, at most one checkmark is visible, matching switchStateMode.
                ivArrowRight.setVisibility(tabData.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // Commands are only sent when the sub-device status is 1. Any other status shows
                // the offline tip and sends nothing.
                if(subDevice.getStatus() != 1){
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                }
                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                HashMap<String, Object> items = new HashMap<>();
                // The row position becomes the property value directly, so tapping the second row
                // writes SwitchStateMode = 1.
                items.put("SwitchStateMode", position);
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetStatusCallback(RelaySwitchModeSettingActivity.this));
                // The HUD stays up until the callback's delayed dismissal. The screen's checkmark
                // changes only when a later status report reaches onDeviceStatus.
                showHUDProgress();
            }
        });

    }


    /**
     * Static class holding the activity through a WeakReference, so a pending network callback
     * does not keep a finished activity alive.
     */
    private static class SetStatusCallback extends MyIotCallback {

        private WeakReference<RelaySwitchModeSettingActivity> relaySwitchModeSettingActivity;

        public SetStatusCallback(RelaySwitchModeSettingActivity activity) {
            super(activity);
            relaySwitchModeSettingActivity = new WeakReference<>(activity);
        }


        @Override
        public void onSucceed(String response) {
            RelaySwitchModeSettingActivity activity = relaySwitchModeSettingActivity.get();
            if (activity == null) {
                return;
            }
            // Hides the HUD 300 ms after success through the activity's handler. onDestroy removes
            // this runnable if the activity is destroyed first.
            activity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reference is read again when the runnable runs. If it has been
                        // cleared by then, the resulting exception is caught and logged.
                        relaySwitchModeSettingActivity.get().dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);
        }
    }

    /**
     * Has no message cases. It serves only as the queue for postDelayed runnables, and onDestroy
     * clears that queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

}
