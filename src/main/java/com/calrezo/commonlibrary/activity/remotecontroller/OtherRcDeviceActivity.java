/*
 * Shows the IR keys of one non-AC remote-controlled device as a list and sends a key's IR code
 * when it is tapped. initEvent reads the device id from the intent extras, looks up the local
 * RcDevice and, when the "control" extra is set, requests the device info. A getRcKeyResult event
 * for the same device id supplies the remote id. The key set is then taken from the IrDataManage
 * cache or fetched through KookongSDK, sorted by fid and shown. Callbacks hold the activity only
 * weakly, and a UI Handler applies list changes on the main thread.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.AntiShake;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.TVBoxAdapter;
import com.calrezo.commonlibrary.manage.IrDataManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Remote controller screen listing the IR keys of a non-AC device, such as a TV box.
 */
public class OtherRcDeviceActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private FamiliarRefreshRecyclerView mRecyclerView;

    private TVBoxAdapter mAdapter;
    private int rcDeviceId;
    private String remoteId;

    /**
     * Key set for the current remote id; it is cached after being fetched so later loads skip the
     * request.
     */
    private IrData mIrData;
    /**
     * Created in setIrData from the loaded IrData; sendCode reads key codes from it.
     */
    private KKNonACManager mKKNonAcManager;
    /**
     * Backing list shared with TVBoxAdapter, so it is refilled in place rather than replaced.
     */
    private ArrayList<IrData.IrKey> irKeys = new ArrayList<>();
    private boolean control;
    private RcDevice rcDevice;

    private static final int MESSAGES_UP_DATA = 1000;

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity.
     * Work posted here runs on the UI thread even when setIrData is called from an SDK callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGES_UP_DATA) {
                // Sorts keys by fid in ascending order. For example, keys with fid 5, 1 and 3 are
                // shown as 1, 3, 5.
                Collections.sort(irKeys, new Comparator<IrData.IrKey>() {
                    @Override
                    public int compare(IrData.IrKey o1, IrData.IrKey o2) {
                        return o1.fid - o2.fid;
                    }
                });

                mAdapter.notifyDataSetChanged();
                // Closes the progress HUD that initEvent schedules, once the first key set has
                // been shown.
                dismissHUMProgress();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_other_rc_device);
        initView();
        initEvent();

        StatusBarUtil.setTranslucent(this, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the cached device's nickname again each time the screen comes back to the front.
        if (rcDevice != null) {
            titleBarTitle.setText(rcDevice.getNickName());
        }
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
    public void onClick(View view) {
        int viewId = view.getId();
        // A click that UsefullUtill.judgeClick rejects, keyed by view id, is logged and ignored.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // The delete listener is registered on RCvDeviceMoreActivity before it opens, so a
            // deletion made there also closes this screen.
            RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new OtherRcDeviceActivity.OnRcDeviceDeleteListener(this));
            openActivity(RCvDeviceMoreActivity.class, this.getIntent().getExtras());

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the touched title button to 95% while pressed.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            // ACTION_UP has no break and falls through to the ACTION_CANCEL case, so both restore
            // full scale.
            case MotionEvent.ACTION_UP: //抬起

            case MotionEvent.ACTION_CANCEL://取消

                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }

        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            // Any other event is ignored. Parse errors, such as a missing id or remoteIds field,
            // are caught and logged below.
            if (jsonObject.has("getRcKeyResult")) {
                JSONObject getRcKeyResult = jsonObject.getJSONObject("getRcKeyResult");
                int id = getRcKeyResult.getInt("id");
                String remoteIds = getRcKeyResult.getString("remoteIds");
                // Results for other device ids are skipped, so only this screen's device loads
                // keys.
                if (id == rcDeviceId) {
                    remoteId = remoteIds;
                    // With no remote id or no local device there is no key set to load, so the
                    // screen shows a tip and closes.
                    if (TextUtils.isEmpty(remoteId) || rcDevice == null) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_rc_device_data_exception));
                        finish();
                        return;
                    }
                    getIrData(remoteId, rcDevice.getType());
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceStatus(String devMac) {
    }

    private void initView() {
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        mRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.mRecyclerView);
    }

    private void initEvent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            control = extras.getBoolean("control");
            rcDeviceId = extras.getInt("rc_device_id");

            // The lookup uses deviceMac, which is a RemoteBaseActivity field, together with the id
            // from the extras. If no device is found, the title keeps its layout text.
            rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
            if (rcDevice != null) {
                titleBarTitle.setText(rcDevice.getNickName());
            }

            // Device info is requested only when the "control" extra is true.
            if (control) {
                getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(this));
            }
        }
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnTouchListener(this);

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        titleBarMore.setVisibility(View.VISIBLE);

        // The adapter and the handler both use irKeys, which starts empty until a key set is
        // loaded.
        mAdapter = new TVBoxAdapter(this, irKeys);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);

        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, final View view, final int position) {
                // The elastic animation runs for 400 ms. The send is delayed by the same 400 ms so
                // the animation plays before the code goes out.
                ElasticAction.doAction(view, 400, 0.85f, 0.85f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The double-click check runs when the delayed task fires, not at tap
                        // time. A second quick tap is dropped at that point.
                        if (AntiShake.isFastDoubleClick()) {
                            return;
                        }
                        // Uses the position captured at tap time to look up the key in the sorted
                        // irKeys list.
                        IrData.IrKey irKey = irKeys.get(position);
                        sendCode(irKey.fid);
                    }
                }, 400);

            }

        });


        // Posted with a 20 ms delay instead of being shown at once. The HUD is dismissed by the
        // MESSAGES_UP_DATA handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showHUDProgress();
            }
        }, 20);
    }


    /**
     * Uses the locally cached key set when one exists for remoteId. Otherwise it makes an
     * asynchronous SDK request whose result reaches setIrData through RequestIrDataCallback.
     */
    private void getIrData(String remoteId, int type) {
        mIrData = IrDataManage.getInstance().getIrData(remoteId);
        if (mIrData == null) {
            KookongSDK.getIRDataById(remoteId, type, true, new RequestIrDataCallback(this, remoteId));
        } else {
            setIrData(mIrData);
        }
    }

    /**
     * A null key set is logged and leaves the current keys and manager unchanged.
     */
    private void setIrData(IrData irData) {
        if (irData == null) {
            BaseApplication.getMyApplication().getLogger().e("err ir data is null");
            return;
        }
        mIrData = irData;
        mKKNonAcManager = new KKNonACManager(irData);
        // Clears and refills the list in place so the adapter keeps its reference. The sort and
        // refresh are left to the handler message.
        irKeys.clear();
        irKeys.addAll(mKKNonAcManager.getAllKeys());
        mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
    }

    //发射
    private void sendCode(int keyId) {
        // A null code means this key has no IR data, and the user is shown the not-function tip.
        byte[] keyIr = mKKNonAcManager.getKeyIr(keyId);
        if (keyIr == null) {
            SmartHomeUtils.shortInfoTips(getString(R.string.not_function));
            return;
        }
        // The code bytes are sent as a hex string, together with rcDeviceId and a 0 argument,
        // through the inherited irSend.
        String pulseData = SmartHomeUtils.byte2Hexstr(keyIr);
        BaseApplication.getMyApplication().getLogger().d("pulseData:" + pulseData);
        irSend(rcDeviceId, 0, pulseData, new IrSendCallback(this));

    }

    /**
     * Holds the activity weakly so the static listener kept by RCvDeviceMoreActivity does not keep
     * this screen alive. If the activity has been collected, get() returns null and the resulting
     * exception is caught and logged.
     */
    private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {
        private WeakReference<OtherRcDeviceActivity> otherRcDeviceActivity;

        public OnRcDeviceDeleteListener(OtherRcDeviceActivity activity) {
            otherRcDeviceActivity = new WeakReference<OtherRcDeviceActivity>(activity);
        }

        @Override
        public void onRcDeviceDelete() {
            try {
                otherRcDeviceActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * The callback is kept only for its MyIotCallback base behaviour; success itself does nothing
     * here.
     */
    private static class IrSendCallback extends MyIotCallback {
        private WeakReference<OtherRcDeviceActivity> otherRcDeviceActivity;

        public IrSendCallback(OtherRcDeviceActivity activity) {
            super(activity);
            otherRcDeviceActivity = new WeakReference<OtherRcDeviceActivity>(activity);

        }

        @Override
        public void onSucceed(String s) {

        }
    }

    /**
     * Loads a key set from the SDK, caches it under the requested remoteId and hands it to the
     * activity.
     */
    private static class RequestIrDataCallback extends MyIRequestResult<IrDataList> {
        private WeakReference<OtherRcDeviceActivity> otherRcDeviceActivity;
        private String remoteId;

        public RequestIrDataCallback(OtherRcDeviceActivity activity, String remoteId) {
            super(activity);
            otherRcDeviceActivity = new WeakReference<OtherRcDeviceActivity>(activity);
            this.remoteId = remoteId;

        }

        @Override
        public void onSuccess(String msg, IrDataList irDataList) {
            try {
                BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
                // Only the first entry is used. An empty list shows a tip and closes the screen. A
                // collected activity throws here, and the exception is caught and logged.
                if (irDataList.getIrDataList().isEmpty()) {
                    OtherRcDeviceActivity activity = otherRcDeviceActivity.get();
                    activity.finish();
                    SmartHomeUtils.shortInfoTips(activity.getString(R.string.tips_rc_device_data_exception));
                    return;
                }
                // Saved before setIrData, so the cache is filled even if the activity has been
                // collected by then.
                IrData irData = irDataList.getIrDataList().get(0);
                IrDataManage.getInstance().saveIrData(remoteId, irData);
                otherRcDeviceActivity.get().setIrData(irData);

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer errorCode, String msg) {
            // The base class handles the failure first, and this method then logs the error code
            // and message.
            super.onFail(errorCode, msg);
            BaseApplication.getMyApplication().getLogger().e("errorCode:" + errorCode + "\tmsg:" + msg);
        }
    }

    /**
     * Success does nothing here. The remote id arrives separately as a getRcKeyResult event in
     * onDeviceEvents.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback {
        private WeakReference<OtherRcDeviceActivity> otherRcDeviceActivity;

        public GetRcDeviceInfoCallback(OtherRcDeviceActivity activity) {
            super(activity);
            otherRcDeviceActivity = new WeakReference<OtherRcDeviceActivity>(activity);

        }

        @Override
        public void onSucceed(String s) {

        }
    }
}
