/*
 * Shows a two-column grid of remote-control types the user can add for the current device, and
 * starts adding the chosen one. onCreate finds the views, fills supportedDeviceList from the
 * device's product type, then binds an adapter over that list. Tapping a type either opens
 * CountryChooseActivity with that type, or, for types 99, 2 and 7, asks for a name and passes it
 * through mHandler to createRemote, which records rcDeviceName and rcDeviceType and sends the
 * request. onDeviceEvents later matches the reported result against those two fields, registers
 * the new remote with RcDeviceManage and opens the screen for its type.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.commonlibrary.modle.RcDeviceType;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import org.json.JSONObject;

public class RCTypeActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    /**
     * Backs the adapter directly, so it must be filled by initData before initEven creates the
     * adapter over it.
     */
    private List<RcDeviceType> supportedDeviceList = new ArrayList<>();
    private FamiliarEasyAdapter<RcDeviceType> mAdapter;
    /**
     * Name and type of the remote whose creation is in progress; set in createRemote and read back
     * when the createRemoteResult event arrives.
     */
    private String rcDeviceName;
    private int rcDeviceType;
    /**
     * Built without an explicit Looper, so it is bound to the thread creating the activity; a
     * name-dialog click posts a message here, with what holding the remote type and obj the
     * entered name.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            createRemote(msg.obj.toString(),msg.what);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        // The order matters: initEven styles views found by initView and binds the list that
        // initData fills, and initData reads the device from the base class.
        initView();
        initData();
        initEven();
        StatusBarUtil.setTranslucent(RCTypeActivity.this, 50);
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
    protected void onDeviceStatus(String params) {

    }

    @Override
    protected void onDeviceEvents(JSONObject params) {
        try {
            // Events without a createRemoteResult object are ignored; the progress HUD shown by
            // createRemote is dismissed as soon as one arrives, before its fields are parsed.
            if(params.has("createRemoteResult")){
                dismissHUMProgress();
                JSONObject obj = params.getJSONObject("createRemoteResult");
                String name = obj.getString("name");
                int id = obj.getInt("id");
                // When ok is 0 the screen stays open with a failure tip; any other value counts as
                // success.
                if (obj.getInt("ok") == 0) {
                    //添加失败
                    SmartHomeUtils.shortInfoTips(getString(R.string.tips_add_rc_device_fail));
                } else {
                    //添加成功
                    if (name.equals(rcDeviceName)) {
                        // Only a result whose name equals the name sent by createRemote is
                        // registered; otherwise the activity just finishes.
                        RcDevice rcDevice = new RcDevice();
                        rcDevice.setType(rcDeviceType);
                        rcDevice.setId(id);
                        rcDevice.setNickName(name);

                        RcDeviceManage.getInstance().addReDevice(deviceMac, rcDevice);
                        Bundle bundle = new Bundle();
                        // The new screen gets all extras this activity was started with, plus the
                        // new remote's id and the control and link flags.
                        bundle.putAll(getIntent().getExtras());
                        bundle.putInt("rc_device_id", rcDevice.getId());
                        //控制
                        bundle.putBoolean("control", true);
                        // 是否是联动的遥控
                        bundle.putBoolean("is_rc_link", false);
                        // Types 99, 2 and 7 each open their own control screen; any other type
                        // opens nothing before finish.
                        if (rcDeviceType == 99) {
                            openActivity(CustomActivity.class, bundle);
                        } else if (rcDeviceType == 2) {
                            openActivity(CustomerTVActivity.class, bundle);
                        } else if (rcDeviceType == 7) {
                            openActivity(CustomACActivity.class, bundle);
                        }
                    }
                    // Runs on every successful result, whether or not the name matched.
                    finish();
                }
            }

        } catch (Exception e) {
            // A missing key or wrong value type in the event lands here and is only logged.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the same view id closer than 200 ms apart are dropped.
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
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
        titleBarTitle.setText(R.string.title_choose_remote_type);

        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        recyclerDevice.setHeaderDividersEnabled(false);
        // Two columns, so for example the 13 entries of a non-type-5 product fill seven rows.
        recyclerDevice.setLayoutManager(new GridLayoutManager(this, 2));
    }

    public void initData() {
        supportedDeviceList.clear();
        // Product type 5 gets only types 2 and 7; every other product gets types 1 to 12; both
        // then get type 99, giving 3 or 13 entries.
        if (5 != SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
            for (int i = 1; i <= 12; i++) {
                supportedDeviceList.add(new RcDeviceType(i));
            }
        }

        if (5 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
            supportedDeviceList.add(new RcDeviceType(2));
            supportedDeviceList.add(new RcDeviceType(7));
        }

        // Added last, so it always shows as the final cell.
        supportedDeviceList.add(new RcDeviceType(99));
    }

    private void initEven() {
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(this.getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
        // Each cell's icon carries its own click handler, separate from the row click set below,
        // and both run the same limit checks and type split.
        mAdapter = new FamiliarEasyAdapter<RcDeviceType>(RCTypeActivity.this, R.layout.common_item_rctype, supportedDeviceList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                final RcDeviceType supportedDevice = supportedDeviceList.get(position);
                ImageButton deviceIcon = (ImageButton) holder.findView(R.id.device_icon);
                TextView deviceName = (TextView) holder.findView(R.id.device_name);
                deviceName.setText(supportedDevice.getNameRes());
                deviceIcon.setVisibility(View.VISIBLE);
                SmartHomeUtils.loadRcIcon(BaseApplication.getMyApplication(), deviceIcon, supportedDevice.getType());

                deviceIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Counts are read per device MAC at tap time, so remotes added elsewhere
                        // are included.
                        int rcDeviceTotal = RcDeviceManage.getInstance().getCustomDeviceTotal(deviceMac);

                        int kkDeviceTotal = RcDeviceManage.getInstance().getKKDeviceTotal(deviceMac);
                        // The combined cap is checked first and applies to every type tapped
                        // through the icon; for example, 12 custom and 8 KK remotes make 20 and
                        // block any new one.
                        if (rcDeviceTotal + kkDeviceTotal >= 20) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                            return;
                        }

                        // These three types are created here by name; all others go through
                        // country selection.
                        if(supportedDevice.getDeviceType() == 99 || supportedDevice.getDeviceType() == 2  || supportedDevice.getDeviceType() == 7){
                            int limited = 10;
                            // With 12 custom remotes, a type-5 product (limit 15) still gets the
                            // name dialog, while any other product (limit 10) is refused.
                            if(SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 5){
                                limited = 15;
                            }

                            if (rcDeviceTotal >= limited) {
                                SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                                return;
                            }

                            showChangeNameDialog(getString(supportedDevice.getNameRes()), getString(R.string.remotecontroller_Please_enter_the_name_of_the_remote_controller), "", new MDDialog.OnMultiClickListener() {
                                @Override
                                public void onClick(View v1, View contentView) {
                                    ClearEditText control_selectMode = (ClearEditText) contentView.findViewById(R.id.edit0);
                                    String content = control_selectMode.getText().toString();

                                    // An empty name keeps the dialog flow from sending anything;
                                    // the icon path shows an info tip here.
                                    if(SmartHomeUtils.isEmptyString(content)){
                                        SmartHomeUtils.shortInfoTips(getString(R.string.name_not_null));
                                        return;
                                    }

                                    // The creation request is handed to mHandler instead of being
                                    // made inside the dialog listener.
                                    Message message = new Message();
                                    message.what = supportedDevice.getDeviceType();
                                    message.obj = content;
                                    mHandler.sendMessage(message);

                                }
                            });
                        }else{

                            // Only the KK count is checked here against 15; the combined cap was
                            // already checked above.
                            if (kkDeviceTotal >= 15) {
                                SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putAll(getIntent().getExtras());
                            // Passes getType, whereas the branch above and the message use
                            // getDeviceType.
                            bundle.putInt("type", supportedDevice.getType());
                            openActivity(CountryChooseActivity.class, bundle);
                            // This screen closes once country selection is opened, so going back
                            // skips it.
                            finish();
                            return;

                        }
                    }
                });
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, final int position) {
                // Rows are looked up by adapter position in the same list the adapter shows.
                final RcDeviceType supportedDevice = supportedDeviceList.get(position);
                // On a row click, the custom count is checked against the same caps as the icon
                // path: 10, or 15 on product type 5, and 20 combined with KK remotes.
                if(supportedDevice.getDeviceType() == 99 || supportedDevice.getDeviceType() == 2 || supportedDevice.getDeviceType() == 7){

                    int rcDeviceTotal = RcDeviceManage.getInstance().getCustomDeviceTotal(deviceMac);
                    int kkDeviceTotal = RcDeviceManage.getInstance().getKKDeviceTotal(deviceMac);
                    int limited = 10;
                    if(SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 5){
                        limited = 15;
                    }

                    if (rcDeviceTotal >= limited || rcDeviceTotal + kkDeviceTotal >= 20) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                        return;
                    }
                    showChangeNameDialog(getString(supportedDevice.getNameRes()), getResources().getString(R.string.remotecontroller_Please_enter_the_name_of_the_remote_controller), "", new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View v, View contentView) {
                            ClearEditText control_selectMode = (ClearEditText) contentView.findViewById(R.id.edit0);
                            String content = control_selectMode.getText().toString();
                            if(SmartHomeUtils.isEmptyString(content)){
                                // The row path reports an empty name with an error tip, unlike the
                                // info tip on the icon path.
                                SmartHomeUtils.shortErrTips(getString(R.string.name_not_null));
                                return;
                            }

                            Message message = new Message();
                            message.what = supportedDevice.getDeviceType();
                            message.obj = content;
                            mHandler.sendMessage(message);
                        }
                    });
                }else{
                    // Unlike the icon path, this branch checks only the KK count and not the
                    // combined cap.
                    int kkDeviceTotal = RcDeviceManage.getInstance().getKKDeviceTotal(deviceMac);

                    if (kkDeviceTotal >= 15) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putInt("type", supportedDevice.getType());
                    openActivity(CountryChooseActivity.class, bundle);
                    finish();
                }
            }
        });
        // Only affects item add and remove animations; the list is filled once, before the adapter
        // is set.
        recyclerDevice.setItemAnimator(new LandingAnimator());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the pressed view to 95% and restores full size on release or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // press effect.
        return false;
    }

    private void createRemote(String content){
        // Uses type 99 when no type is given.
        createRemote(content, 99);
    }

    private void createRemote(String content,int type){
        // Must be set before the request goes out so the result event can be matched against them.
        rcDeviceType = type;
        rcDeviceName = content;
        // The two empty strings and 0 are passed as is to the base class createRemote, which takes
        // the type first and the name second.
        createRemote(type, content, "", "", 0, new CreateRemoteCallback(this));
        // The HUD stays until onDeviceEvents receives a createRemoteResult.
        showHUDProgress();
    }

    private static class CreateRemoteCallback extends MyIotCallback {
        /**
         * The callback is static and holds the activity only weakly, so a pending request does not
         * keep a closed activity alive.
         */
        private WeakReference<RCTypeActivity> rcTypeActivity;

        public CreateRemoteCallback(RCTypeActivity activity) {
            super(activity);
            rcTypeActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            try {
                // If the activity has already been collected, get returns null, the call throws,
                // and the exception is only logged.
                rcTypeActivity.get().finish();
                return;
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
