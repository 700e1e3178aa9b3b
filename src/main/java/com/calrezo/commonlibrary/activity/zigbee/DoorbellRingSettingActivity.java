/*
 * Lets the user choose one of five doorbell rings, shown as a checked list in the shared more-menu
 * layout. The list starts empty and is first filled when onDeviceStatus receives a RingOption
 * value. That value rebuilds the rows through initMenuData, marking the current ring, and
 * dismisses the HUD. Tapping a row while the device is online sends RingOption as the row position
 * plus one and shows a HUD. If the call fails, or the device is offline, the list is rebuilt from
 * the last known ringOption. onSucceed does nothing, so the check mark moves only when a later
 * status reports the new RingOption.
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

public class DoorbellRingSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private FamiliarRecyclerView recyclerDevice;

    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;

    /**
     * Every message falls to the default case and is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * Last RingOption from device status; it stays 0 until one arrives, and since initMenuData
     * numbers rows from 1, a 0 leaves every row unchecked.
     */
    private int ringOption;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this,50);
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
    protected void onDeviceStatus(String json) {
        try {
            JSONObject result = new JSONObject(json);
            // The list rebuild and HUD dismissal happen only when the key is present; a
            // non-integer value throws inside the try and is logged.
            if (result.has("RingOption")) {
                ringOption=result.getJSONObject("RingOption").getInt("value");
                initMenuData(ringOption);
                dismissHUMProgress();
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses a 200 argument to judgeClick and logs rejected clicks at error level, unlike the
        // sibling screens.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://点击取消
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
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
        // Created empty so the adapter built in initEven holds this same list instance, which
        // initMenuData later clears and refills.
        moreMenuList=new ArrayList<>();
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.txt_select_ring));
        // Restyles the shared title bar: white background, grey title text at size 15 and a grey
        // back icon.
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageArrowRight = holder.findView(R.id.image_arrow_right);
                TextView tvLeft = holder.findView(R.id.tv_Left);
                TextView tvRight = holder.findView(R.id.tv_Right);
                View viewTopDivide = holder.findView(R.id.top_divide);
                View viewBottomDivide = holder.findView(R.id.bottom_divide);
                tvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gw_ring,0,0,0);
                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());
                // Every row gets the checked image, but only the selected row shows it.
                imageArrowRight.setImageResource(R.drawable.icon_heysmart_gw_control_checked);
                imageArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
                // The top divider appears only on the first row and the bottom divider on all but
                // the last; with five rows, row 0 has both and row 4 has neither.
                viewTopDivide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                viewBottomDivide.setVisibility(position != moreMenuList.size() - 1 ? View.VISIBLE : View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // When the device is offline, nothing is sent; the list is rebuilt from ringOption
                // so it shows the device's last reported ring.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initMenuData(ringOption);
                    return;
                }
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                // Rows are zero-based and ring options one-based: tapping row 2 sends RingOption
                // 3.
                stringObjectHashMap.put("RingOption", (position + 1));
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), stringObjectHashMap, new SetRingCallback(DoorbellRingSettingActivity.this));
                showHUDProgress();
            }
        });
    }

        /**
         * Rebuilds five rows labelled with the txt_link_ring string plus 1 to 5, checking only the
         * row whose number equals index; an index outside 1 to 5 checks none.
         */
        private void initMenuData(int index) {
            if (moreMenuList == null)
                moreMenuList = new ArrayList<>();
            moreMenuList.clear();
            for (int i = 1; i <= 5; i++) {
                if (index==i){
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_link_ring) + i, "", true));
                }else {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_link_ring) + i, "", false));
                }

            }
            // Guards calls made before initEven has created the adapter.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

    /**
     * Reports the outcome of a ring change; it holds the activity through a WeakReference and also
     * passes it to MyIotCallback.
     */
    private  static class SetRingCallback extends MyIotCallback{

        private WeakReference<DoorbellRingSettingActivity>doorbellRingSettingActivity ;
        public SetRingCallback(DoorbellRingSettingActivity doorbellRingSettingActivity) {
            super(doorbellRingSettingActivity);
            this.doorbellRingSettingActivity=new WeakReference<>(doorbellRingSettingActivity);
        }

        @Override
        public void onFail() {
            // On failure the list goes back to the last reported ring and the HUD is dismissed.
            doorbellRingSettingActivity.get().initMenuData(doorbellRingSettingActivity.get().ringOption);
            doorbellRingSettingActivity.get().dismissHUMProgress();
        }

        @Override
        public void onSucceed(String json) {

        }
    }

}
