/*
 * Shows a two-row picker for a sub-device's temperature unit and writes the chosen value to the
 * device as the TUI property. onCreate builds the views and fills the rows from currentTUI, then
 * initEven creates the adapter and the row click handling. Each status push handled by
 * onDeviceStatus updates currentTUI and rebuilds the rows, so the check mark follows the value the
 * device reports. Tapping a row first checks that the device is online. It then either writes TUI
 * directly or, for one product key, waits for the user to confirm in an activation dialog. The
 * write shows a progress HUD that SetTempCompanyCallback dismisses on success.
 */
package com.calrezo.commonlibrary.activity.zigbee.air;

import android.os.Bundle;
import android.view.Gravity;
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
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TempCompanyActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Last TUI value reported by the device. It starts at 0, so before any report arrives the
     * first row is shown checked. A value other than 0 or 1 leaves both rows unchecked.
     */
    private int currentTUI;



    /**
     * 标题栏
     **/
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
     * Bound to moreMenuList but only created in initEven, so it is still null during the first
     * initMenuData call from onCreate.
     */
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Shared by initMenuData, which clears and refills it, and by the adapter, which reads it on
     * each bind. It is refilled in place rather than replaced so the adapter keeps pointing at the
     * same list.
     */
    private List<MoreMenu> moreMenuList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);
        // Order matters: initView must create moreMenuList before initMenuData clears it, and
        // initMenuData runs before initEven creates mAdapter, so the adapter picks up the
        // already-filled list when it is attached.
        initView();
        initMenuData(currentTUI);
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
        // Drops a repeat click on the same view within 200 ms, as judged by
        // UsefullUtill.judgeClick; the rejected click is only logged.
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
            return;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% on touch down and restores it on up or cancel. Returning
        // false leaves the event unconsumed, so the click listener still fires.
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
    protected void onDeviceStatus(String notifyStr) {

        // Parses each status notification as JSON; only a TUI object with an int value field
        // updates currentTUI. On a parse error the old value is kept and the error is logged, and
        // the rows are rebuilt either way.
        try {
            JSONObject jsonObject = new JSONObject(notifyStr);
            if (jsonObject.has("TUI")) {
                currentTUI = jsonObject.getJSONObject("TUI").getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        initMenuData(currentTUI);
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
        moreMenuList = new ArrayList<>();
    }

    /**
     * Rebuilds the two rows, unit 0 first and unit 1 second, marking the row whose index equals
     * tui. Example: tui 1 leaves the first row unchecked and checks the second; tui 2 checks
     * neither.
     */
    private void initMenuData(int tui) {
        moreMenuList.clear();
        if (tui == 0) {
            moreMenuList.add(new MoreMenu(getString(R.string.fCompany), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.fCompany), "", false));
        }
        if (tui == 1) {
            moreMenuList.add(new MoreMenu(getString(R.string.cCompany), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.cCompany), "", false));
        }
        // On the call from onCreate mAdapter is still null, so this throws and the catch logs it;
        // the rows appear once initEven attaches the adapter.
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

        titleBarTitle.setText(getString(R.string.temp_unit));

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Each row shows its left and right text plus the checked icon, and the icon is
                // visible only for the row whose MoreMenu flag is true.
                MoreMenu menu = moreMenuList.get(position);
                ImageView arrowImage = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView left_Text = (TextView) holder.findView(R.id.tv_Left);
                TextView right_Text = (TextView) holder.findView(R.id.tv_Right);
                left_Text.setText(menu.getLeftText());
                right_Text.setText(menu.getRightText());
                arrowImage.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                arrowImage.setVisibility(menu.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };

        recyclerDevice.setAdapter(mAdapter);

        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {


                // Sends nothing unless the sub-device status is 1; any other status only shows the
                // offline tip.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                }

                // Row position maps straight to the unit value: 0 to 0 and 1 to 1. Any other
                // position keeps the default of 0.
                int company = 0;
                switch (position) {
                    case 0:
                        company = 0;
                        break;
                    case 1:
                        company = 1;
                        break;
                    default:
                        break;
                }
                // This product needs the device to be activated before the unit is sent
                if ("a1bHxp1inRN".equals(subDevice.getProductKey())) {
                    sendCompanyActive(company);
                } else {
                    sendCompanyCmd(company);
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog built from the device's icon and the unit tips. The command is
     * sent only from the dialog's button callback, with the company value captured when the row
     * was tapped.
     */
    private void sendCompanyActive(final int company) {
            new ActivationDeviceTipsDialogFragment()
                    .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {

                                                               @Override
                                                               public void onBtnActivationDeviceClick() {

                                                                   sendCompanyCmd(company);
                                                               }
                                                           }
                    )
                    .setTitle(getString(R.string.temp_unit_set))
                    .setIconUrl(SmartHomeUtils.typeToIcon(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), SmartHomeUtils.getIconNumber(subDevice)))
                    .setDialogTips(getString(R.string.tips_temp_unit_set_active))
                    .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                    .setLayoutGravity(Gravity.CENTER)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());

    }

    private void sendCompanyCmd(final int company) {

        // Writes a single property, TUI, carrying the chosen unit for this sub-device. The sending
        // HUD shown afterwards stays up until SetTempCompanyCallback dismisses it.
        HashMap<String, Object> setMap = new HashMap<>();
        setMap.put("TUI", company);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), setMap, new SetTempCompanyCallback(this));
        showHUDProgress(getString(R.string.gateway_Send_in));
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished screen alive. If the
     * activity has been collected, get() returns null, and the resulting exception in onSucceed is
     * caught and logged.
     */
    private static class SetTempCompanyCallback extends MyIotCallback {
        private WeakReference<TempCompanyActivity> tempCompanyActivity;

        public SetTempCompanyCallback(TempCompanyActivity tempCompanyActivity) {
            super(tempCompanyActivity);
            this.tempCompanyActivity = new WeakReference<>(tempCompanyActivity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                this.tempCompanyActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
