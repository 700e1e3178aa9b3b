/*
 * Shows a "more" menu for one remote-controller device stored under the current deviceMac. The
 * device id comes from the launching intent, and the record is looked up in RcDeviceManage. The
 * rows are rebuilt into moreMenuList on every resume and drawn by a FamiliarEasyAdapter. A tapped
 * row is matched to its action by comparing its left text with string resources. The actions are
 * rename, AC template switch, delete and countdown clear. Rename and delete requests go out
 * through base-class calls, and their outcome arrives later in onDeviceEvents, which updates
 * RcDeviceManage and then refreshes the menu or closes the screen. onCreate must run initData,
 * initView and initEven in that order, because initMenuData needs the list and adapter they
 * create.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.DialogInterface;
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
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.AcTemplateManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RCvDeviceMoreActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;


    /**
     * Read from the "rc_device_id" extra. It is used both to look up rcDevice and as the id in
     * every request this screen sends.
     */
    private int rcDeviceId;
    private String remoteId;

    private RcDevice rcDevice;


    /**
     * Static and shared by all instances. It is set through setOnRcDeviceDeleteListener and held
     * only weakly, so registering does not keep the listener's owner alive.
     */
    private static WeakReference<OnRcDeviceDeleteListener> onRcDeviceDeleteListener;


    private boolean control;

    /**
     * Completes the clear-countdown request by hiding the progress HUD. If the activity has
     * already been collected, get() yields null and the resulting exception is caught and logged.
     */
    private static class DeleteCountDownCallback extends MyIotCallback {
        private WeakReference<RCvDeviceMoreActivity> rCvDeviceMoreActivity;

        public DeleteCountDownCallback(RCvDeviceMoreActivity activity) {
            super(activity);
            rCvDeviceMoreActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                rCvDeviceMoreActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Does nothing on success. The progress HUD and the outcome of a delete are handled when the
     * "deleteRcResult" device event reaches onDeviceEvents.
     */
    private static class DeleteRcDeviceCallback extends MyIotCallback {
        private WeakReference<RCvDeviceMoreActivity> rCvDeviceMoreActivity;

        public DeleteRcDeviceCallback(RCvDeviceMoreActivity activity) {
            super(activity);
            rCvDeviceMoreActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
        }


    }

    /**
     * Keeps the requested nickname, but success handling happens through the "createRemoteResult"
     * device event, not here.
     */
    private static class ModifyRcDeviceNameCallback extends MyIotCallback {
        private WeakReference<RCvDeviceMoreActivity> rCvDeviceMoreActivity;
        private String nickName;

        public ModifyRcDeviceNameCallback(RCvDeviceMoreActivity activity, String nickName) {
            super(activity);
            rCvDeviceMoreActivity = new WeakReference<>(activity);
            this.nickName = nickName;
        }

        @Override
        public void onSucceed(String data) {

        }


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        initData();
        initView();
        initEven();
        StatusBarUtil.setTranslucent(this, 50);
    }

    /**
     * initData may call finish() while leaving rcDevice null, so the null check stops initMenuData
     * from dereferencing it. Rebuilding on each resume picks up changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rcDevice != null) {
            initMenuData();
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
    protected void onDeviceStatus(String status) {

    }

    @Override
    protected void onDeviceEvents(JSONObject response) {
        // Both result keys are checked independently, so one response carrying both is handled
        // twice. A missing key or a wrong type throws a JSONException, which is logged.
        try {
            if (response.has("createRemoteResult")) {
                dismissHUMProgress();
                JSONObject createRemoteResult = response.getJSONObject("createRemoteResult");
                String name = createRemoteResult.getString("name");
                int id = createRemoteResult.getInt("id");
                final int result = createRemoteResult.getInt("ok");
                // An "ok" of 0 means failure. Any other value is treated as success.
                if (result == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else {
                    // This local shadows the rcDevice field. The nickname is set on the record
                    // fetched from the manager and written back with addReDevice before the menu
                    // rows are rebuilt.
                    RcDevice rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, id);
                    if (rcDevice != null) {
                        rcDevice.setNickName(name);
                        RcDeviceManage.getInstance().addReDevice(deviceMac, rcDevice);
                    }
                    initMenuData();
                }
            }
            if (response.has("deleteRcResult")) {
                dismissHUMProgress();
                JSONObject deleteRcResult = response.getJSONObject("deleteRcResult");
                int id = deleteRcResult.getInt("id");
                final int result = deleteRcResult.getInt("ok");
                if (result == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                    // The record is removed from the manager before finishing, so a screen that
                    // reloads from RcDeviceManage no longer finds it.
                    RcDeviceManage.getInstance().deleteRcDevice(deviceMac, id);
                    finish();
                    onRcDeviceDeleteListener.get().onRcDeviceDelete();

                }
            }
        } catch (Exception exception) {
            BaseApplication.getMyApplication().getLogger().e(exception);

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The click is acted on only when judgeClick accepts this view id with the 200 argument.
        // Otherwise it is just logged.
        boolean b = UsefullUtill.judgeClick(id, 200);

        if (!b) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
        } else {

            if (id == R.id.title_bar_return) {
                finish();
            }
        }
    }


    /**
     * Shrinks the view to 95% on press and restores it on release or cancel. Returning false
     * leaves the event unconsumed, so the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, rcDevice stays null, and onResume never fills the menu.
        if (bundle != null) {

            control = bundle.getBoolean("control");
            rcDeviceId = bundle.getInt("rc_device_id");
            rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
            // finish() does not stop onCreate, so initView and initEven still run after this.
            if (rcDevice == null) {
                finish();
            }
        }

    }

    private void initView() {
        recyclerDevice = findViewById(R.id.recycler_device);

        titleBar = ((FrameLayout) findViewById(R.id.title_bar));
        titleBarReturn = ((ImageView) findViewById(R.id.title_bar_return));
        titleBarTitle = ((TextView) findViewById(R.id.title_bar_title));
        titleBarTitleSpinner = ((MaterialSpinner) findViewById(R.id.title_bar_title_spinner));
        subTitleBarTitle = ((TextView) findViewById(R.id.sub_title_bar_title));
        titleBarMore = ((ImageView) findViewById(R.id.title_bar_more));
        titleBarRedpoint = ((ImageView) findViewById(R.id.title_bar_redpoint));
        titleBarShare = ((ImageView) findViewById(R.id.title_bar_share));

        moreMenuList = new ArrayList<>();


    }

    /**
     * The full setup runs only while mAdapter is null. A later call just redraws the current list.
     */
    private void initEven() {

        if (mAdapter == null) {
            titleBarReturn.setOnClickListener(this);
            titleBarReturn.setOnTouchListener(this);


            titleBarMore.setVisibility(View.GONE);
            titleBarShare.setVisibility(View.GONE);
            titleBarTitle.setText(R.string.more);

            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            titleBarTitle.setTextSize(15);
            titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
            titleBarReturn.setOnTouchListener(this);


            // Binds each MoreMenu row: the label on the left, the value on the right, and the
            // arrow shown only when isVRightImage() is true.
            mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
                @Override
                public void onBindViewHolder(final FamiliarEasyAdapter.ViewHolder holder, final int position) {
                    MoreMenu moreMenu = moreMenuList.get(position);

                    ImageView imageViewArrowRight = holder.findView(R.id.image_arrow_right);
                    TextView tv_Left = holder.findView(R.id.tv_Left);


                    TextView tv_Right = holder.findView(R.id.tv_Right);

                    tv_Left.setText(moreMenu.getLeftText());
                    tv_Right.setText(moreMenu.getRightText());
                    imageViewArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);


                }
            };
            recyclerDevice.setAdapter(mAdapter);
            recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                    // Rows are identified by their localized label, so these string resources must
                    // match the ones used in initMenuData or the tap is ignored.
                    MoreMenu moreMenu = moreMenuList.get(position);
                    if (getString(R.string.Modify_name).equals(moreMenu.getLeftText())) {
                        showChangeNameDialog(20,
                                getString(R.string.chage_device),
                                getString(R.string.home_shared_device_name),
                                moreMenu.getRightText(),
                                new MDDialog.OnMultiClickListener() {
                                    @Override
                                    public void onClick(View clickView, View dialogView) {
                                        ClearEditText edName = dialogView.findViewById(R.id.edit0);
                                        String nickName = edName.getText().toString();
                                        // An empty name shows an error tip and returns before any
                                        // request, leaving the dialog's input for another try.
                                        if (SmartHomeUtils.isEmptyString(nickName)) {
                                            SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                            return;
                                        }
                                        showHUDProgress();
                                        // The rename goes through createRemote with the current
                                        // type and id. The new name is applied to the stored
                                        // record only when the matching createRemoteResult event
                                        // reports success.
                                        createRemote(rcDevice.getType(), nickName, "", "", rcDeviceId, new ModifyRcDeviceNameCallback(RCvDeviceMoreActivity.this, nickName));
                                    }
                                });
                    } else if (getString(R.string.Toggle_template).equals(moreMenu.getLeftText())) {
                        // The stored template value flips between 0 and 1, and the matching screen
                        // opens with the same extras. For example, a stored 0 becomes 1 and
                        // AirConditionerActivity opens, while any other value becomes 0 and
                        // ACActivity opens.
                        int temp = AcTemplateManage.getInstance().getAcTemplate(deviceMac, rcDeviceId + "");
                        if (temp == 0) {
                            AcTemplateManage.getInstance().saveAcTemplate(deviceMac, rcDeviceId + "", 1);
                            openActivity(AirConditionerActivity.class, getIntent().getExtras());
                        } else {
                            AcTemplateManage.getInstance().saveAcTemplate(deviceMac, rcDeviceId + "", 0);
                            openActivity(ACActivity.class, getIntent().getExtras());
                        }

                        // The registered listener is notified here too, not only on delete. A
                        // missing or cleared listener throws, which is caught and logged so
                        // finish() still runs.
                        try {
                            onRcDeviceDeleteListener.get().onRcDeviceDelete();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        finish();
                    } else if (getString(R.string.Delete_device).equals(moreMenu.getLeftText())) {
                        showDeleteDialog(moreMenu.getRightText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showHUDProgress();

                                // The HUD stays up until a deleteRcResult event arrives, because
                                // DeleteRcDeviceCallback does not dismiss it.
                                deleteRcDevice(rcDeviceId, new DeleteRcDeviceCallback(RCvDeviceMoreActivity.this));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                    } else if (getString(R.string.txt_clear_countdown).equals(moreMenu.getLeftText())) {
                        // The negative buttons of both confirmation dialogs do nothing beyond
                        // closing the dialog.
                        showDeleteDialog(getString(R.string.tips_clear_countdown), moreMenu.getRightText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showHUDProgress();
                                deleteCountdown(rcDeviceId, new DeleteCountDownCallback(RCvDeviceMoreActivity.this));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
            });

        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the rows from scratch on each call, so nothing is duplicated across resumes. Type 5
     * yields four rows (rename, template, countdown, delete); any other type yields two (rename,
     * delete). Every row shows the arrow, and only the rename row has a right-hand value: the
     * current nickname.
     */
    private void initMenuData() {
        moreMenuList.clear();
        moreMenuList.add(new MoreMenu(getString(R.string.Modify_name), rcDevice.getNickName(), true));
        // air conditioner remotes get template and countdown entries
        if (rcDevice.getType() == 5) {
            moreMenuList.add(new MoreMenu(getString(R.string.Toggle_template), "", true));

            moreMenuList.add(new MoreMenu(getString(R.string.txt_clear_countdown), "", true));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
        // Requires initEven to have created mAdapter first, which onCreate guarantees before
        // onResume.
        mAdapter.notifyDataSetChanged();
    }

    public interface OnRcDeviceDeleteListener {
        void onRcDeviceDelete();
    }

    /**
     * Replaces any earlier listener. The reference is weak, so the caller must keep its own strong
     * reference for notifications to arrive.
     */
    public static void setOnRcDeviceDeleteListener(OnRcDeviceDeleteListener onRcDeviceDeleteListener1) {
        onRcDeviceDeleteListener = new WeakReference<>(onRcDeviceDeleteListener1);
    }
}
