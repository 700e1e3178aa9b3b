/*
 * Shows the Zigbee device's do-not-disturb setting as a two-row choice list and sends the user's
 * pick to the device. The inherited onDeviceStatus hook reads the Disturb value as a string and
 * rebuilds the rows through initMenuData. A check mark is shown on the Close row for "0" and on
 * the Open row for "1". Tapping a row sends its position as the Disturb attribute, 0 for Close and
 * 1 for Open. The success callback only hides the progress HUD, so the check mark moves only when
 * onDeviceStatus is next called.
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

/**
 * 函 数 名：NoDisturbSettingActivity
 * 功能描述：zigbee设备勿扰设置界面
 */
public class NoDisturbSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private TextView txtTips;

    /**
     * Binds moreMenuList; created in initEven, so initView must already have created the list it
     * wraps.
     */
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private List<MoreMenu> moreMenuList;
    /**
     * Raw Disturb value from the last status report, or null until one arrives with that key.
     */
    private String disturb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the generic more-menu layout; initEven hides its extra title-bar buttons and
        // retitles it.
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this);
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
        int viewId = v.getId();

        // Taps on this view id that UsefullUtill.judgeClick rejects for the 300 interval are
        // logged and ignored; only the back button is wired to this listener.
        if (!UsefullUtill.judgeClick(viewId, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing shrinks the view to 95 % and releasing or cancelling restores it; returning
        // false keeps the click listener working.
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
    protected void onDeviceStatus(String jsonStatus) {
        // A report without Disturb keeps the previous value; a parse error is logged.
        try {
            JSONObject jsonObject = new JSONObject(jsonStatus);
            if (jsonObject.has("Disturb")) {
                JSONObject disturbJSONObject = jsonObject.getJSONObject("Disturb");
                disturb = disturbJSONObject.getString("value");
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // The rows are rebuilt after every report, even a failed parse.
        initMenuData();
    }

    /****************************************************************************************** 私有方法 */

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
        txtTips = findViewById(R.id.txt_tips);
        moreMenuList = new ArrayList<>();

    }

    private void initEven() {
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(getString(R.string.title_no_disturb));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        txtTips.setVisibility(View.VISIBLE);
        txtTips.setText(R.string.tips_no_disturb_status_seting);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        titleBarReturn.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);

        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position >= 0 && position < moreMenuList.size()) {
                    MoreMenu moreMenu = moreMenuList.get(position);

                    ImageView imageViewArrowRight = holder.findView(R.id.image_arrow_right);

                    TextView tvLeft = holder.findView(R.id.tv_Left);

                    TextView tvRight = holder.findView(R.id.tv_Right);

                    View topDivide = holder.findView(R.id.top_divide);

                    View bottomDivide = holder.findView(R.id.bottom_divide);

                    tvLeft.setText(moreMenu.getLeftText());

                    tvRight.setText(moreMenu.getRightText());

                    // The right-hand image is set to a check-mark drawable and is shown only on
                    // the row flagged as selected.
                    imageViewArrowRight.setImageResource(R.drawable.icon_heysmart_gw_control_checked);

                    imageViewArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);

                    // The top divider appears only above the first row and the bottom divider
                    // below every row except the last, so the two rows get one divider between
                    // them.
                    topDivide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                    bottomDivide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);

                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        };

        recyclerDevice.setAdapter(mAdapter);

        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {

                if (position >= 0 && position <= moreMenuList.size()) {
                    // The row position doubles as the Disturb value sent to the device: 0 for
                    // Close, 1 for Open.
                    setDisturb(position);
                } else {
                    BaseApplication.getMyApplication().getLogger().e("position err");
                }

            }
        });
    }

    /**
     * Always rebuilds exactly two rows, Close then Open, so row positions match the values sent.
     * E.g. disturb "1" checks only Open; null or any other string leaves both unchecked.
     */
    private void initMenuData() {
        moreMenuList.clear();
        if ("0".equals(disturb)) {
            moreMenuList.add(new MoreMenu(getString(R.string.Close), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.Close), "", false));
        }

        if ("1".equals(disturb)) {
            moreMenuList.add(new MoreMenu(getString(R.string.Open), "", true));

        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.Open), "", false));
        }
        try {
            // A failure while notifying the adapter is logged rather than thrown.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Silently does nothing without a sub-device; a status other than 1 is treated as offline and
     * shows a tip instead.
     */
    private void setDisturb(int disturb) {
        if (subDevice == null) {
            return;
        }
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("Disturb", disturb);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), attrs, new SetDisturbCallback(this));

        // The HUD is hidden by SetDisturbCallback on success.
        showHUDProgress();
    }


    /**************************************************************************
     * 回调接口
     */

    private static class SetDisturbCallback extends MyIotCallback {
        /**
         * Held weakly so a pending command does not keep a closed screen alive.
         */
        private WeakReference<NoDisturbSettingActivity> noDisturbSettingActivity;


        public SetDisturbCallback(NoDisturbSettingActivity noDisturbSettingActivity) {
            super(noDisturbSettingActivity);

            this.noDisturbSettingActivity = new WeakReference<>(noDisturbSettingActivity);
        }


        @Override
        public void onSucceed(String s) {

            // Only dismisses the HUD; disturb and the rows stay as they were until the next status
            // report.
            noDisturbSettingActivity.get().dismissHUMProgress();
        }
    }

}
