/*
 * Lets the user step through a brand's remote-control models for the current sub-device, test each
 * one by sending its pairing code, and bind the chosen model. initData reads the brand from the
 * intent and starts a paged model query. QueryRcModeCallback fills modelIds page by page and shows
 * the matching UI only after the last page. Power sends the pairing code for modelIds[position],
 * next moves position round the list, and confirm binds that model. A successful bind leads into
 * renaming the new device to the page title plus a serial suffix, and then the activity closes.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AliMatchActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Page size for queryRcMode. A page that returns exactly this many ids makes
     * QueryRcModeCallback request the next page.
     */
    private final int pageSize = 50;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private View containerCenter;
    private ImageView imgPower;
    private TextView tipsPower;
    private View dialogPowerOn;
    private TextView titlePowerOn;
    private TextView txtNext;
    private TextView txtConfirm;


    /**
     * Model ids gathered from all pages in response order. position indexes the model currently
     * offered; it starts at 0 and wraps back to 0 in onClick.
     */
    private List<String> modelIds = new ArrayList<>();
    private int position = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_ali_match);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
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
    public void onClick(View view) {
        int viewId = view.getId();
        // When UsefullUtill.judgeClick rejects a click for this view id with the 200 argument, the
        // click is logged and dropped before any action runs.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.img_power) {
            // Power and confirm both act on modelIds.get(position), so they do nothing until at
            // least one model id has loaded.
            if (!modelIds.isEmpty()) {
                sendPairCode(modelIds.get(position));
            }
        } else if (viewId == R.id.txt_next) {
            // Cycles through the list. With 3 ids, position goes 0, 1, 2, then back to 0, and the
            // next label is refreshed to show, for example, (1/3).
            position++;
            if (position == modelIds.size()) {
                position = 0;
            }
            showPosition();
        } else if (viewId == R.id.txt_confirm && !modelIds.isEmpty()) {
            rcDeviceBind(modelIds.get(position));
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
        // Returning false leaves the event unconsumed, so the scale-down press effect runs
        // alongside normal click handling.
        return false;
    }


    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        containerCenter = findViewById(R.id.container_center);
        imgPower = (ImageView) findViewById(R.id.img_power);
        tipsPower = (TextView) findViewById(R.id.tips_power);
        dialogPowerOn = findViewById(R.id.dialog_power_on);
        titlePowerOn = (TextView) findViewById(R.id.title_power_on);
        txtNext = (TextView) findViewById(R.id.txt_next);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
    }

    private void initEven() {
        titleBarReturn.setOnTouchListener(this);
        imgPower.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        imgPower.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }


    private void initData() {
        String brandCnName = getIntent().getStringExtra("brand_cn_name");
        // The title is the brand name joined to the nickname for the intent's type, which is -1
        // when absent. A separating space is added only when SmartHomeUtils.isZh is false.
        // resetNickName later uses this text as the base of the device name.
        String title = brandCnName + (SmartHomeUtils.isZh(this) ? "" : " ") + SmartHomeUtils.typeToNikeName(getIntent().getIntExtra("type", -1));
        titleBarTitle.setText(title);
        String brandId = getIntent().getStringExtra("brand_id");
        // Starts at page 1. QueryRcModeCallback requests any later pages itself.
        queryRcMode(brandId, 1, new QueryRcModeCallback(this, brandId));
    }

    private void showPosition() {
        txtNext.setText(getString(R.string.txt_change_next) + "(" + (position + 1) + "/" + modelIds.size() + ")");
    }

    private void queryRcMode(String brandId, int page, IoTCallback callback) {
        // subDevice comes from ZigBeeBaseActivity. Without it, no request is made and the callback
        // never runs.
        if (subDevice == null) {
            return;
        }
        EqSettingHelp.queryRcMode(subDevice.getIotId(), brandId, page, pageSize, callback);
    }

    private void sendPairCode(String modelId) {
        if (subDevice == null) {
            return;
        }
        EqSettingHelp.sendPairCode(subDevice.getIotId(), modelId, new SendPairCodeCallback(this));
        // SendPairCodeCallback dismisses the progress HUD shown here, on both success and failure.
        showHUDProgress();
    }

    private void rcDeviceBind(String modelId) {
        if (subDevice == null) {
            return;
        }
        EqSettingHelp.rcDeviceBind(subDevice.getIotId(), subDevice.getProductKey(), subDevice.getDeviceName(), modelId, new RcDeviceBindCallback(this));
        showHUDProgress();
    }

    /**
     * Appends the last four characters of sn in upper case, or the whole sn unchanged when it has
     * four or fewer. An empty or null sn leaves the title as it is. For example, title "Brand TV"
     * with sn "ab12cd9f" gives "Brand TVCD9F".
     */
    private void resetNickName(String iotId, String sn) {
        String nickName = titleBarTitle.getText().toString();
        if (!TextUtils.isEmpty(sn)) {
            if (sn.length() <= 4) {
                nickName += sn;
            } else {
                nickName += sn.substring(sn.length() - 4).toUpperCase();
            }
        }
        EqSettingHelp.requestChangeName(iotId, nickName, new ResetNickNameCallback(this));
    }


    /**
     * Collects model ids page by page. It passes itself as the callback for each follow-up page,
     * so brandId carries through.
     */
    private static class QueryRcModeCallback extends MyIotCallback {
        private WeakReference<AliMatchActivity> aliMatchActivity;
        private String brandId;

        public QueryRcModeCallback(AliMatchActivity activity, String brandId) {
            super(activity);
            aliMatchActivity = new WeakReference<>(activity);
            this.brandId = brandId;
        }

        @Override
        public void onSucceed(String s) {
            BaseApplication.getMyApplication().getLogger().d(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("items")) {
                    JSONArray array = jsonObject.getJSONArray("items");
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = array.getJSONObject(i);
                        aliMatchActivity.get().modelIds.add(object.getString("modelId"));
                    }
                    // A full page means more may follow. After a first page of 50, modelIds.size()
                    // is 50, so page 50/50+1 = 2 is requested. A shorter page, or a response
                    // without items, ends the loop.
                    if (count == aliMatchActivity.get().pageSize) {
                        aliMatchActivity.get().queryRcMode(brandId, aliMatchActivity.get().modelIds.size() / aliMatchActivity.get().pageSize + 1, this);
                        aliMatchActivity.get().showHUDProgress();
                        return;
                    }
                }
                // The matching UI becomes visible only after the last page. A parse error is
                // logged and leaves the UI hidden.
                aliMatchActivity.get().dismissHUMProgress();
                aliMatchActivity.get().containerCenter.setVisibility(View.VISIBLE);
                aliMatchActivity.get().dialogPowerOn.setVisibility(View.VISIBLE);
                aliMatchActivity.get().showPosition();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    private static class SendPairCodeCallback extends MyIotCallback {
        private WeakReference<AliMatchActivity> aliMatchActivity;

        public SendPairCodeCallback(AliMatchActivity activity) {
            super(activity);
            aliMatchActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            aliMatchActivity.get().dismissHUMProgress();
        }

        @Override
        public void onFail() {
            aliMatchActivity.get().dismissHUMProgress();
        }
    }


    private static class RcDeviceBindCallback extends MyIotCallback {
        private WeakReference<AliMatchActivity> aliMatchActivity;

        public RcDeviceBindCallback(AliMatchActivity activity) {
            super(activity);
            aliMatchActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            BaseApplication.getMyApplication().getLogger().d(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // The response's iotId and deviceName feed resetNickName, which keeps the HUD up
                // until ResetNickNameCallback ends the flow. If the response cannot be parsed, the
                // activity closes instead.
                aliMatchActivity.get().resetNickName(jsonObject.getString("iotId"), jsonObject.getString("deviceName"));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                aliMatchActivity.get().dismissHUMProgress();
                aliMatchActivity.get().finish();
            }

        }

        @Override
        public void onFail() {
            // A failed bind only hides the HUD, leaving the user on this page to retry or pick
            // another model.
            aliMatchActivity.get().dismissHUMProgress();
        }
    }


    private static class ResetNickNameCallback extends MyIotCallback {
        private WeakReference<AliMatchActivity> aliMatchActivity;

        public ResetNickNameCallback(AliMatchActivity activity) {
            super(activity);
            aliMatchActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            BaseApplication.getMyApplication().getLogger().d(s);
            try {
                // This is the last step of the confirm flow: it shows a success tip, then closes
                // the activity.
                SmartHomeUtils.shortSucceedTips(aliMatchActivity.get().getString(R.string.gpio_success));
                aliMatchActivity.get().dismissHUMProgress();
                aliMatchActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            // A rename failure still closes the activity, because this callback is only created
            // after the bind has succeeded.
            aliMatchActivity.get().dismissHUMProgress();
            aliMatchActivity.get().finish();
        }
    }


}
