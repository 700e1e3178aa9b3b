/*
 * Shows a "more" menu for a remote-controlled device, with rows for rename, template switch and
 * delete, and rebuilds that list on every resume from rcDeviceName and the "type" extra. A tapped
 * row is dispatched by comparing its left label with localized strings. Rename and delete go
 * through EqSettingHelp with callbacks that hold this activity weakly; on success they either
 * refresh the menu or remove the device and finish. A static weak listener, set by another screen,
 * is notified after a template switch or a delete, and it also receives the new name after a
 * rename when it is an AliRemoteBaseActivity.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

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

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.AcTemplateManage;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AliRcDeviceMoreActivity extends AliRemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FamiliarRecyclerView recyclerDevice;
    /**
     * Backing list that is shared with mAdapter, which reads rows from it by position;
     * initMenuData clears and refills it, so the adapter has to be notified after each change.
     */
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    /**
     * Static, so it outlives any single instance and is read by the static callback classes; it
     * stays null until setOnRcDeviceDeleteListener is called, and the weak reference keeps this
     * class from holding the listener alive.
     */
    private static WeakReference<OnRcDeviceDeleteListener> onRcDeviceDeleteListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this);
        // initView must run before initEven, because initEven wires listeners onto these views and
        // hands moreMenuList to the adapter. Creating the adapter here also means it exists when
        // onResume calls initMenuData.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the rows on every resume, so a name changed elsewhere appears on the rename
        // row.
        initMenuData();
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
        // Taps that UsefullUtill.judgeClick rejects for this view id, with 200 as its argument,
        // are logged and dropped before any action runs.
        if (!UsefullUtill.judgeClick(id, 200)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by scaling the view to 95% on ACTION_DOWN and back to 100% on
        // ACTION_UP or ACTION_CANCEL.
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
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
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

    private void initEven() {
        // The first call sets up the title bar, the adapter and the item listener. Any later call
        // only refreshes the existing adapter.
        if (mAdapter == null) {
            titleBarReturn.setOnClickListener(this);
            titleBarReturn.setOnTouchListener(this);
            titleBarMore.setVisibility(View.GONE);
            titleBarShare.setVisibility(View.GONE);
            titleBarTitle.setText(R.string.more);
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            // TextView.setTextSize(float) treats the value as sp, so this is 15sp.
            titleBarTitle.setTextSize(15);
            titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
            titleBarReturn.setOnTouchListener(this);
            mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {

                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    MoreMenu menu = moreMenuList.get(position);

                    ImageView image_arrow_right = (ImageView) holder.findView(R.id.image_arrow_right);
                    TextView tv_Left = (TextView) holder.findView(R.id.tv_Left);
                    TextView tv_Right = (TextView) holder.findView(R.id.tv_Right);

                    tv_Left.setText(menu.getLeftText());
                    tv_Right.setText(menu.getRightText());
                    // The right arrow is shown only for rows whose MoreMenu flag is set. Every row
                    // that initMenuData builds passes true.
                    image_arrow_right.setVisibility(menu.isVRightImage() ? View.VISIBLE : View.GONE);
                }
            };
            recyclerDevice.setAdapter(mAdapter);
            recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                    MoreMenu moreMenu = moreMenuList.get(position);
                    // Rows carry no id, so the action is chosen by matching the left label against
                    // the same string resources that initMenuData uses. Both places must change
                    // together, or a row will do nothing.
                    if (getString(R.string.Modify_name).equals(moreMenu.getLeftText())) {
                        //修改名字
                        showChangeNameDialog(getString(R.string.chage_device), getString(R.string.home_shared_device_name), moreMenu.getRightText(), new MDDialog.OnMultiClickListener() {
                            @Override
                            public void onClick(View btn, View dialog) {
                                ClearEditText edit0 = (ClearEditText) dialog.findViewById(R.id.edit0);
                                String name = edit0.getText().toString();
                                // Empty names are rejected with a tip before any progress
                                // indicator is shown or any request is sent.
                                if (SmartHomeUtils.isEmptyString(name)){
                                    SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                    return;
                                }
                                showHUDProgress();
                                // ResetNickNameCallback hides the progress on success, and
                                // MyIotCallback hides it on failure.
                                EqSettingHelp.requestChangeName(iotId, name, new ResetNickNameCallback(AliRcDeviceMoreActivity.this, name));
                            }
                        });
                    } else if (getString(R.string.Toggle_template).equals(moreMenu.getLeftText())) {
                        //切换模板
                        if (AcTemplateManage.getInstance().getAcTemplate("", iotId) == 0) {
                            AcTemplateManage.getInstance().saveAcTemplate("", iotId, 1);
                            openActivity(AirConditionerActivity.class, getIntent().getExtras());
                        } else {
                            AcTemplateManage.getInstance().saveAcTemplate("", iotId, 0);
                            Bundle bundle = new Bundle();
                            // Copies the incoming extras and then overwrites rc_device_name with
                            // the current field, so a rename done on this screen reaches
                            // ACActivity.
                            bundle.putAll(getIntent().getExtras());
                            bundle.putString("rc_device_name", rcDeviceName);
                            openActivity(ACActivity.class, bundle);
                        }
                        try {
                            // Tells the previous screen to go away and then closes this one,
                            // leaving the newly opened template screen. A failure in the call is
                            // only logged, so finish still runs.
                            onRcDeviceDeleteListener.get().onRcDeviceDelete();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        finish();
                    } else if (getString(R.string.Delete_device).equals(moreMenu.getLeftText())) {
                        //删除设备
                        showDeleteDialog(moreMenu.getRightText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showHUDProgress();
                                // The delete flow finishes in DeleteDeviceCallback, and failures
                                // are reported by MyIotCallback.
                                EqSettingHelp.rcDeviceUnbind(iotId, new DeleteDeviceCallback(AliRcDeviceMoreActivity.this));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    } else if (getString(R.string.txt_clear_countdown).equals(moreMenu.getLeftText())) {
                        //清除倒计时
                        showDeleteDialog(getString(R.string.tips_clear_countdown), moreMenu.getRightText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showHUDProgress();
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
            // The else branch is reached only if initEven runs again after the adapter exists.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initMenuData() {
        // Rows depend on the "type" extra. With type 100007 the list has three rows: rename,
        // switch template, delete. With the extra missing, the default is -1 and there are two
        // rows. The rename row shows the current rcDeviceName on its right.
        moreMenuList.clear();
        moreMenuList.add(new MoreMenu(getString(R.string.Modify_name), rcDeviceName, true));
        int type = getIntent().getExtras().getInt("type", -1);
        if (type == 100007) {
            moreMenuList.add(new MoreMenu(getString(R.string.Toggle_template), "", true));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
        // Requires mAdapter to exist already, which onCreate guarantees before the first onResume.
        mAdapter.notifyDataSetChanged();
    }

    public static void setOnRcDeviceDeleteListener(OnRcDeviceDeleteListener listener){
        // Replaces any earlier listener. It must be set before a rename, delete or template switch
        // completes for that event to be delivered.
        onRcDeviceDeleteListener = new WeakReference<>(listener);
    }

    @Override
    protected void onDeviceStatus(String payloadData) {

    }

    public interface OnRcDeviceDeleteListener {
        void onRcDeviceDelete();
    }

    /**
     * Saves the new name locally, redraws the menu so the rename row shows it, hides the progress,
     * and pushes the name to the listening screen.
     */
    private static class ResetNickNameCallback extends AliRemoteBaseActivity.MyIotCallback{

        private WeakReference<AliRcDeviceMoreActivity> aliRcDeviceMoreActivity;
        private String nickName;

        public ResetNickNameCallback(AliRcDeviceMoreActivity aliRcDeviceMoreActivity, String nickName) {
            super(aliRcDeviceMoreActivity);
            this.aliRcDeviceMoreActivity = new WeakReference<>(aliRcDeviceMoreActivity);
            this.nickName = nickName;
        }

        @Override
        public void onSucceed(String payloadData) {
            aliRcDeviceMoreActivity.get().rcDeviceName = nickName;
            aliRcDeviceMoreActivity.get().initMenuData();
            aliRcDeviceMoreActivity.get().dismissHUMProgress();
            OnRcDeviceDeleteListener onRcDeviceDeleteListener = AliRcDeviceMoreActivity.onRcDeviceDeleteListener == null ? null : AliRcDeviceMoreActivity.onRcDeviceDeleteListener.get();
            // The instanceof test also yields false when the listener is null or has been
            // collected, so only a base-activity listener gets the name.
            if (onRcDeviceDeleteListener instanceof AliRemoteBaseActivity){
                ((AliRemoteBaseActivity)onRcDeviceDeleteListener).rcDeviceName = nickName;
            }
        }
    }

    private static class DeleteDeviceCallback extends AliRemoteBaseActivity.MyIotCallback {

        private WeakReference<AliRcDeviceMoreActivity> aliRcDeviceMoreActivity;

        public DeleteDeviceCallback(AliRcDeviceMoreActivity aliRcDeviceMoreActivity) {
            super(aliRcDeviceMoreActivity);
            this.aliRcDeviceMoreActivity = new WeakReference<>(aliRcDeviceMoreActivity);
        }

        @Override
        public void onSucceed(String payloadData) {
            aliRcDeviceMoreActivity.get().dismissHUMProgress();
            SmartHomeUtils.shortSucceedTips(aliRcDeviceMoreActivity.get().getString(R.string.gpio_success));
            // Looks up the device by this screen's iotId and removes it from DeviceManage before
            // the screen closes.
            DeviceManage.getInstance().delDevice(DeviceManage.getInstance().getDeviceByIotId(aliRcDeviceMoreActivity.get().iotId));
            aliRcDeviceMoreActivity.get().finish();
            // The listener is read again at this point because it may have been collected, and it
            // is notified only when it is still alive.
            OnRcDeviceDeleteListener listener = onRcDeviceDeleteListener == null ? null : onRcDeviceDeleteListener.get();
            if (listener != null) {
                listener.onRcDeviceDelete();
            }
        }
    }
}
