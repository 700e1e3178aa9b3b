/*
 * Shows one home's name, room count and device count, and lets the user rename it, open room
 * management or delete it. The home id comes from the "home_id" intent extra. Creation paints the
 * copy cached in HomeManage, and every resume asks EqSettingHelp.homeDetail for fresh data, which
 * HomeDetailCallback saves and repaints. Rename and delete also go through EqSettingHelp behind a
 * HUD progress that their callbacks dismiss. A successful rename triggers another detail fetch,
 * and a successful delete removes the home and its devices from the managers and closes the
 * screen; callbacks reach the activity through weak references and hop to the UI thread for view
 * work.
 */
package com.calrezo.commonlibrary.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;

public class HomeInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Last home fetched by HomeDetailCallback; it stays null until the first successful detail
     * response, so an early rename dialog opens with an empty name.
     */
    private Home home;
    // UI
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private View containerHomeName;
    private TextView txtHomeName;
    private View containerRoomManage;
    private TextView txtRoomCount;
    private TextView txtDeviceCount;
    private TextView txtDeleteHome;
    /**
     * Read once in initEven; when empty, refreshes and renames are skipped, but the delete button
     * still sends whatever value is here.
     */
    private String homeId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_home_info);
        StatusBarUtil.setTranslucent(this, 50);
        // initView must run first: initEven attaches listeners to the views it finds and may call
        // showHomeInfo, which writes into the text views.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes changes made while this screen was hidden, such as in
        // RoomManageActivity opened from here, show up on return.
        refreshHomeInfo();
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
        // Clicks refused by UsefullUtill.judgeClick for this view id and 200 are logged as too
        // fast and ignored.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        } else if (v.getId() == R.id.container_home_name) {
            if (TextUtils.isEmpty(homeId))
                return;
            String name = "";
            if (home != null) {
                name = home.getName();
            }
            // The dialog is prefilled with the current name, or with an empty string when no
            // detail response has arrived yet.
            showChangeAliYunNameDialog(40, getString(R.string.txt_home_name), getString(R.string.Enter_Family_Name), name, new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(View clickedView, View dialogView) {
                    ClearEditText edit0 = (ClearEditText) dialogView.findViewById(R.id.edit0);
                    String name = edit0.getText().toString().trim();
                    // The input is trimmed first, so a name made only of spaces is rejected with a
                    // tip and no request is sent.
                    if (TextUtils.isEmpty(name)) {
                        SmartHomeUtils.shortErrTips(getString(R.string.Enter_Family_Name));
                        return;
                    }
                    // HomeUpdateCallback dismisses the HUD shown on the next line on both its
                    // failure and response paths.
                    EqSettingHelp.homeUpdate(homeId, name, new HomeUpdateCallback(HomeInfoActivity.this));
                    showHUDProgress();
                }
            });
        } else if (v.getId() == R.id.container_room_manage) {
            // Forwards this activity's own extras unchanged, so room management receives the same
            // "home_id".
            Bundle bundle = getIntent().getExtras();
            openActivity(RoomManageActivity.class, bundle);
        } else if (v.getId() == R.id.txt_delete_home) {
            // Deletion is only offered while HomeManage holds more than one home; with exactly one
            // cached home, the user gets a tip and no dialog.
            boolean isCanDelete = HomeManage.getInstance().getHomes().size() > 1;
            if (!isCanDelete) {
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_can_not_delete_home));
                return;
            }
            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
            builder.setTitle(getString(R.string.home_make_sure_the_home_is_deleted));
            builder.setMessage(getString(R.string.tips_consequence_delete_home));
            builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The delete request is sent only from the positive button; cancelling leaves
                    // everything untouched.
                    EqSettingHelp.homeDelete(homeId, new HomeDeleteCallback(HomeInfoActivity.this));
                    showHUDProgress();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // nothing
                }
            });
            builder.create();
            builder.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback: the view shrinks to 95% on touch-down and returns to full size on
        // release or cancel. Only the return button is registered for this.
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
        // Returning false leaves the event unconsumed, so the same press still reaches onClick.
        return false;
    }


    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        containerHomeName = findViewById(R.id.container_home_name);
        txtHomeName = (TextView) findViewById(R.id.txt_home_name);
        containerRoomManage = findViewById(R.id.container_room_manage);
        txtRoomCount = (TextView) findViewById(R.id.txt_room_count);
        txtDeviceCount = (TextView) findViewById(R.id.txt_device_count);
        txtDeleteHome = (TextView)findViewById(R.id.txt_delete_home);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        containerHomeName.setOnClickListener(this);
        containerRoomManage.setOnClickListener(this);
        txtDeleteHome.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        Intent intent = getIntent();
        // An absent extra yields null, which TextUtils.isEmpty treats the same as an empty id.
        homeId = intent.getStringExtra("home_id");
        if (!TextUtils.isEmpty(homeId)) {
            // Paints the cached copy at once so the screen is filled before the network detail
            // arrives; a home missing from the cache is ignored by showHomeInfo.
            showHomeInfo(HomeManage.getInstance().getHome(homeId));
        }
    }

    private void refreshHomeInfo() {
        if (TextUtils.isEmpty(homeId))
            return;
        // Runs asynchronously; the callback repaints later on the UI thread, and a failure leaves
        // the current display as it is.
        EqSettingHelp.homeDetail(homeId, new HomeDetailCallback(this));
    }

    private void showHomeInfo(Home home) {
        if (home == null)
            return;
        titleBarTitle.setText(home.getName());
        txtHomeName.setText(home.getName());
        // The count is turned into a string before formatting, so a room count of 3 puts "3" into
        // the format; a count of 0 uses the dedicated no-room text instead.
        String roomCountDesc = String.format(getString(R.string.txt_room_count), "" + home.getRoomCnt());
        if (home.getRoomCnt() == 0) {
            roomCountDesc = getString(R.string.txt_room_count_no_room);
        }
        txtRoomCount.setText(roomCountDesc);
        String deviceCountDesc = String.format(getString(R.string.txt_device_count), "" + home.getDeviceCnt());
        if (home.getDeviceCnt() == 0) {
            deviceCountDesc = getString(R.string.txt_device_count_no_device);
        }
        txtDeviceCount.setText(deviceCountDesc);
    }

    /**
     * Handles the delete result. On success it clears the home from the local managers and closes
     * the activity; on failure it shows an error. If the activity has already been collected,
     * get() yields null and the resulting exception is caught and logged.
     */
    private static class HomeDeleteCallback implements IoTCallback {
        private WeakReference<HomeInfoActivity> homeInfoActivity;

        public HomeDeleteCallback(HomeInfoActivity h) {
            homeInfoActivity = new WeakReference<>(h);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // Runs inside the outer try so that a collected activity ends in a logged
                // exception instead of a crash.
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeInfoActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortErrTips(homeInfoActivity.get().getString(R.string.home_more_delete_home_fail));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String msg = ioTResponse.getLocalizedMsg();
                // The HUD is dismissed before the code is checked, so it clears for both error and
                // success responses.
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeInfoActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                // Any code other than 200 is logged and reported through aliErrCodeToast, with the
                // server's localized message or the delete-failure text when that message is
                // empty.
                if (code != 200) {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + msg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? homeInfoActivity.get().getString(R.string.home_more_delete_home_fail) : msg, homeInfoActivity.get());
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Removing the home and its device list from the shared managers
                            // before finishing keeps other screens that read them from still
                            // showing the deleted home.
                            HomeManage.getInstance().removeHome(homeInfoActivity.get().homeId);
                            HomeDeviceManage.getInstance().removeHomeDevices(homeInfoActivity.get().homeId);
                            SmartHomeUtils.shortSucceedTips(homeInfoActivity.get().getString(R.string.home_more_delete_home_succeed));
                            homeInfoActivity.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Handles the rename result in the same way as HomeDeleteCallback: it dismisses the HUD,
     * reports failures with the generic operator error text, and on success asks for fresh
     * details.
     */
    private static class HomeUpdateCallback implements IoTCallback {
        private WeakReference<HomeInfoActivity> homeInfoActivity;

        public HomeUpdateCallback(HomeInfoActivity h) {
            homeInfoActivity = new WeakReference<>(h);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeInfoActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortErrTips(homeInfoActivity.get().getString(R.string.operator_error));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String msg = ioTResponse.getLocalizedMsg();
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeInfoActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                if (code != 200) {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + msg);
                    // The generic operator error text is used as the fallback when the server
                    // sends no localized message.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? homeInfoActivity.get().getString(R.string.operator_error) : msg, homeInfoActivity.get());
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The new name is not written locally; it appears only once the
                            // follow-up detail fetch comes back, so the display matches what the
                            // server stores.
                            homeInfoActivity.get().refreshHomeInfo();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Handles the detail response used by every refresh. It parses the home, stores it in
     * HomeManage and in the activity, then repaints on the UI thread.
     */
    private static class HomeDetailCallback implements IoTCallback {
        private WeakReference<HomeInfoActivity> homeInfoActivity;

        public HomeDetailCallback(HomeInfoActivity h) {
            homeInfoActivity = new WeakReference<>(h);
        }

        /**
         * Failures are silent: no tip is shown and the screen keeps whatever it last displayed.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String msg = ioTResponse.getLocalizedMsg();
                // A non-200 code is only logged, so the cached display stays in place.
                if (code != 200) {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + msg);
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                // Parsing and saving run on the callback's thread; only the view update is posted
                // to the UI thread.
                Home home = UsefullUtill.getModelFromJSONStr(data, Home.class);
                HomeManage.getInstance().saveHome(home);
                // The field is set before the repaint is posted, and the posted runnable reads it
                // back, so the rename dialog and the screen use the same home.
                homeInfoActivity.get().home = home;
                homeInfoActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeInfoActivity.get().showHomeInfo(homeInfoActivity.get().home);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
