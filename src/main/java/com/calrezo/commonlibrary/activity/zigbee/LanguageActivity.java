/*
 * Lets the user pick a device language from two rows and checks the row matching the device's
 * "Language" value. onCreate fills the list from the field's initial 0, so the first row starts
 * checked; onDeviceStatus then refreshes it from each report. Tapping a row sends the matching
 * Language value, plus UserName for device type 1044, and shows a HUD. SetLanguageCallback hides
 * that HUD 300 ms after success by posting to mHandler, whose pending work onDestroy clears.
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

public class LanguageActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FamiliarRecyclerView recyclerDevice;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private List<MoreMenu> moreMenuList;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    /**
     * Last reported language. As an int field it starts at 0, so the first row is checked until a
     * status report says otherwise.
     */
    private int language;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);

        initView();
        // The list is filled before initEven builds the adapter. The adapter then wraps the
        // already filled list, so the first draw shows both rows.
        initMenuData(language);
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Has no message cases. It serves only as the target for the delayed HUD dismissal posted by
     * SetLanguageCallback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing every callback and message here drops a dismissal that is still pending, so it
        // does not run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same repeat-click gate as the back handling elsewhere, but with a 200 ms window; a
        // rejected click is logged at error level and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("\u70b9\u51fb\u8fc7\u5feb");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the view to 95% while pressed and back to full size on up or cancel. Returning
        // false lets the click listener still receive the tap.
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

    // Read the device language from the device status and refresh the menu
    @Override
    protected void onDeviceStatus(String deviceStatus) {

        try {
            JSONObject jsObject = new JSONObject(deviceStatus);
            // Expects a shape like {"Language":{"value":1}}. A non-numeric value makes getInt
            // throw; the exception is logged and the previous language is kept.
            if (jsObject.has("Language")) {
                language = jsObject.getJSONObject("Language").getInt("value");
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        initMenuData(language);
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

        moreMenuList = new ArrayList<MoreMenu>();
    }

    /**
     * The parameter shadows the field; every caller passes the field. The value 0 checks row 0
     * (CN), 1 checks row 1 (US), and any other value checks neither.
     */
    private void initMenuData(int language) {
        moreMenuList.clear();

        if (language == 0) {
            moreMenuList.add(new MoreMenu(getString(R.string.CN), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.CN), "", false));
        }

        if (language == 1) {
            moreMenuList.add(new MoreMenu(getString(R.string.US), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.US), "", false));
        }

        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.gateway_Device_language));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        // Tints the default back icon grey instead of swapping in a different drawable.
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);


        // Uses a row layout without dividers, so only the text and check icon are bound.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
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

                tv_Left.setText(moreMenu.getLeftText());
                tv_Right.setText(moreMenu.getRightText());
                imageView.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                imageView.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
            }

        };

        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                // The offline check runs before the position check. Any status other than 1 shows
                // a tip and sends nothing.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                }

                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                // Maps row position directly to the language value. The guard above limits
                // position to 0 or 1, so the default of 0 is never left in place by an unmatched
                // case.
                int value = 0;
                switch (position) {
                    case 0:
                        value = 0;
                        break;
                    case 1:
                        value = 1;
                        break;

                }

                HashMap<String, Object> items = new HashMap<String, Object>();
                items.put("Language", value);

                // Device type 1044 also needs the user name
                if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 1044) {
                    items.put("UserName", SmartHomeUtils.getUserName2());
                }

                // Example payloads: {"Language":1}, or {"Language":1,"UserName":...} for device
                // type 1044. The callback only dismisses the HUD; the check mark moves on the next
                // status report.
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetLanguageCallback(LanguageActivity.this));
                // Shows the HUD with the sending text; it stays until SetLanguageCallback
                // dismisses it.
                showHUDProgress(getString(R.string.gateway_Send_in));
            }

        });
    }

    /**
     * Static, holding the activity through a WeakReference, so an outstanding request does not
     * keep a closed activity reachable.
     */
    private static class SetLanguageCallback extends MyIotCallback {
        private WeakReference<LanguageActivity> languageActivity;

        public SetLanguageCallback(LanguageActivity activity) {
            super(activity);
            languageActivity = new WeakReference<LanguageActivity>(activity);
        }

        @Override
        public void onSucceed(String s) {
            try {
                // Waits 300 ms on the activity's handler before dismissing the HUD. If the
                // activity reference has been cleared, the resulting exception is caught and
                // logged in either try block instead of propagating.
                languageActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            languageActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300);

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
