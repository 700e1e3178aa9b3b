/*
 * Shows a two-row menu for turning a device's indicator light off or on. Each status report
 * reaches onDeviceStatus, which keeps the "LightSwitch" value and rebuilds the menu so the row
 * matching "0" or "1" shows a check mark. Tapping a row sends its position as the new LightSwitch
 * value through EqSettingHelp.setDeviceStatus and shows a progress HUD, which
 * SetLightSwitchCallback hides on success. initView must run before initEven, because the adapter
 * built in initEven wraps the list that initView creates.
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

public class IndicatorLightSettingActivity extends ZigBeeBaseActivity implements View.OnTouchListener, View.OnClickListener {

    private FamiliarRecyclerView recyclerDevice;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private List<MoreMenu> moreMenuList = null;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    /**
     * Raw LightSwitch value from the last status report. It stays null until a report carries that
     * key, and while it is null neither row is checked.
     */
    private String lightSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this);

        // initView creates moreMenuList before initEven hands it to the adapter. The menu stays
        // empty until the first status report calls initMenuData.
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
    public void onClick(View v) {

        int id = v.getId();
        // judgeClick is checked with the view id and a 300 ms window. When it returns false, the
        // click is only logged and ignored, so finish is not reached.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("\u70b9\u51fb\u8fc7\u5feb");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on touch down and restoring full size
        // on up or cancel. Returning false leaves the event unconsumed, so onClick still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:    // pressed
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            default:
                break;
            case MotionEvent.ACTION_UP:      // released
            case MotionEvent.ACTION_CANCEL:  // cancelled, restored like UP
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }

        return false;
    }

    // Read the indicator light state from the device status and refresh the menu
    @Override
    protected void onDeviceStatus(String deviceStatus) {

        try {
            // Expects a shape like {"LightSwitch":{"value":"1"}}, which sets lightSwitch to "1".
            // getString also turns a numeric 1 into "1". A report without the key keeps the
            // previous value, and a parse failure is logged without changing it.
            JSONObject jsObject = new JSONObject(deviceStatus);
            if (jsObject.has("LightSwitch")) {
                lightSwitch = jsObject.getJSONObject("LightSwitch").getString("value");
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Runs even after a parse error, so the menu is always rebuilt from the last known value.
        initMenuData();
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


        // This is the single list instance the adapter reads. initMenuData clears and refills it
        // in place instead of replacing it, so the adapter keeps seeing current data.
        moreMenuList = new ArrayList<MoreMenu>();

    }

    private void initEven() {

        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.title_indicator_light));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);

        // Each row binds left and right text from MoreMenu, and its check icon is shown only when
        // isVRightImage is true.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageView = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tv_Left = (TextView) holder.findView(R.id.tv_Left);
                TextView tv_Right = (TextView) holder.findView(R.id.tv_Right);
                View topDivide = holder.findView(R.id.top_divide);
                View bottomDivide = holder.findView(R.id.bottom_divide);

                tv_Left.setText(moreMenu.getLeftText());
                tv_Right.setText(moreMenu.getRightText());
                imageView.setImageResource(R.drawable.icon_heysmart_gw_control_checked);
                imageView.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
                // Draws the top divider only on the first row and the bottom divider on every row
                // except the last. With two rows, row 0 shows both dividers and row 1 shows
                // neither.
                topDivide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                bottomDivide.setVisibility(position == (moreMenuList.size() - 1) ? View.GONE : View.VISIBLE);
            }
        };

        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                if (position < 0 || position > moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().e("position err");
                    return;
                }

                // The row position doubles as the value sent. Row 0 (off) sends 0 and row 1 (on)
                // sends 1, matching the "0" and "1" strings that initMenuData checks.
                setLightSwitch(position);
            }
        });
    }


    private void initMenuData() {

        moreMenuList.clear();

        // Row order is fixed: off at index 0, on at index 1. Any other value, including null,
        // leaves both rows unchecked.
        if ("0".equals(lightSwitch)) {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_off), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_off), "", false));
        }

        if ("1".equals(lightSwitch)) {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_on), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Power_on), "", false));
        }

        try {
            // Any exception from the refresh is logged rather than thrown, so a status report
            // never crashes the screen.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    /**
     * Static, holding the activity through a WeakReference, so a pending request does not keep the
     * activity strongly reachable. On success it only dismisses the HUD; the check mark moves only
     * when a later status report reaches onDeviceStatus.
     */
    private static class SetLightSwitchCallback extends MyIotCallback {

        private WeakReference<IndicatorLightSettingActivity> indicatorLightSettingActivity;

        public SetLightSwitchCallback(IndicatorLightSettingActivity activity) {
            super(activity);
            indicatorLightSettingActivity = new WeakReference<IndicatorLightSettingActivity>(activity);

        }

        @Override
        public void onSucceed(String s) {
            indicatorLightSettingActivity.get().dismissHUMProgress();
        }
    }

    // Send the selected indicator light state to the device
    private void setLightSwitch(int switchNum) {

        // Without a sub-device nothing is sent and no HUD appears.
        if (subDevice == null) {
            return;
        }

        // Any status other than 1 is treated as offline: an error tip is shown and no request or
        // HUD follows.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        HashMap<String, Object> items = new HashMap<String, Object>();
        // The value is boxed as an Integer, for example {"LightSwitch": 1} for the on row.
        items.put("LightSwitch", switchNum);

        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetLightSwitchCallback(this));
        // The HUD is shown after the request is dispatched; SetLightSwitchCallback.onSucceed
        // dismisses it.
        this.showHUDProgress();
    }
}
