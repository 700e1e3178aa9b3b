/*
 * Screen that lists a device's network details in a recycler of MoreMenu rows: Wi-Fi name, signal
 * strength, IP address, and the subdevice's device name shown as its MAC. It reuses the
 * activity_more_menu layout and trims its title bar to a return button and a title. Rows are
 * filled whenever ZigBeeBaseActivity delivers a device status through onDeviceStatus. A status
 * carrying DeviceINFO updates the three cached network strings, and any parseable status then
 * rebuilds all four rows and refreshes the adapter.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkInfoActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarRedpoint;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarShare;
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * The cached network values start as a single space and keep their last value until a status
     * with DeviceINFO updates them.
     */
    private String wifiName = " ";
    private String dbm = " ";
    private String ip = " ";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        // initView must run before initEven, which uses the views and the moreMenuList that
        // initView creates.
        initView();
        initEven();
        StatusBarUtil.setTranslucent(this, 50);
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
        int viewId = v.getId();
        // judgeClick gates repeated taps using the view id and a 300L interval; when it returns
        // false, the tap is logged and dropped.
        boolean judgeClick = UsefullUtill.judgeClick(viewId, 300L);
        if (judgeClick == false) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Only the return button is handled, and it closes the screen.
        if (viewId == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleY(1f);
                v.setScaleX(1f);
                break;
        }
        return false;
    }

    @Override
    protected void onDeviceStatus(String deviceStatus) {
        try {
            // A parse error, a DeviceINFO without value, or a missing WN, DBM or IP key throws
            // into the catch below, so initMenuData is skipped for that status.
            JSONObject properties = new JSONObject(deviceStatus);
            if (properties.has("DeviceINFO")) {
                JSONObject status = properties.getJSONObject("DeviceINFO");
                JSONObject value = status.getJSONObject("value");
                // Keys are read in order, so a missing DBM leaves wifiName already updated while
                // dbm and ip keep their old values.
                wifiName = value.getString("WN");
                dbm = value.getString("DBM");
                ip = value.getString("IP");
            }
            // This runs for every parseable status, even one without DeviceINFO, and rebuilds the
            // rows from the cached values.
            initMenuData();

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initView() {
        recyclerDevice =  findViewById(R.id.recycler_device);
        titleBar =  findViewById(R.id.title_bar);
        titleBarReturn =  findViewById(R.id.title_bar_return);
        titleBarTitle =  findViewById(R.id.title_bar_title);
        titleBarTitleSpinner =  findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle =  findViewById(R.id.sub_title_bar_title);
        titleBarMore =  findViewById(R.id.title_bar_more);
        titleBarRedpoint =  findViewById(R.id.title_bar_redpoint);
        titleBarShare =  findViewById(R.id.title_bar_share);
        // The list is created here and handed to the adapter in initEven; initMenuData refills
        // this same instance, so the adapter sees each rebuild.
        moreMenuList = new ArrayList<>();

    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(R.string.gateway_network_info);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
        // Rows bind by position from moreMenuList. The arrow shows only when isVRightImage is
        // true, which all four rows set false, and the indicator is hidden on every row.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageArrowRight = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);
                View indicator = holder.findView(R.id.indicator);
                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());
                if (moreMenu.isVRightImage()) {
                    imageArrowRight.setVisibility(View.VISIBLE);
                } else {
                    imageArrowRight.setVisibility(View.GONE);
                }
                indicator.setVisibility(View.GONE);
            }
        };

        recyclerDevice.setAdapter(mAdapter);
    }

    private void initMenuData() {
        // Clearing first keeps repeated statuses from appending duplicate rows; the result is
        // always exactly four rows.
        moreMenuList.clear();

        moreMenuList.add(new MoreMenu(getString(R.string.wifi_name), wifiName, false));
        moreMenuList.add(new MoreMenu(getString(R.string.wifi_dbm), dbm, false));
        moreMenuList.add(new MoreMenu(getString(R.string.ip_address), ip, false));
        // subDevice comes from ZigBeeBaseActivity, and its device name fills the MAC row.
        moreMenuList.add(new MoreMenu(getString(R.string.device_mac_address), subDevice.getDeviceName(), false));

        // The null check skips the refresh if the adapter has not been created yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
