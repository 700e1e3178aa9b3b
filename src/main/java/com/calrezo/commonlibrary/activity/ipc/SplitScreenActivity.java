/*
 * Shows live video from up to four cameras at once, in a two-, three- or four-screen layout picked
 * from a radio group, and lets the user choose which devices fill the screens. In onCreate the
 * views are found, listeners wired, the three per-layout device lists seeded and four LivePlayers
 * each bound to one TextureView; a short delayed task then sizes the layout and starts playback.
 * refreshShowSplitDevices is the central step: it stops every player, resets every screen, copies
 * the current layout's list into the adapter and hands each device to a screen through
 * playSplitScreen, which attaches player callbacks and prepares the stream unless that screen is
 * paused. The play and pause flags are shared by the click handler, the player callbacks and the
 * refresh path, and the device-index-to-screen mapping in refreshShowSplitDevices must match the
 * one in the fullscreen click branches.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ipc.SplitDevicesMangeDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles clicks, the press-scale touch feedback and layout changes, so every button
 * routes back into the same shared screen state below.
 */
public class SplitScreenActivity extends IpcBaseActivity
        implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    /*分屏的播放器播放*/
    private LivePlayer livePlayer1, livePlayer2, livePlayer3, livePlayer4;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    /**
     * Top row holding screens 1 and 2; its measured width is what the screen sizes are computed
     * from.
     */
    private View containerPlayViewLine1;
    private View containerPlayView1;
    private TextureView viewLivePlay1;
    /**
     * Progress overlay for screen 1, shown from prepare until the player reports the state that
     * reveals video, or until an error.
     */
    private View containerProgress1;
    private ImageView iconPlayState1, iconFullscreen1;
    private TextView txtIpcName1;
    private View containerPlayView2;
    private TextureView viewLivePlay2;
    private View containerProgress2;
    private ImageView iconPlayState2, iconFullscreen2;
    private TextView txtIpcName2;
    /**
     * Bottom row holding screens 3 and 4, sized the same way as the top row.
     */
    private View containerPlayViewLine2;
    private View containerPlayView3;
    private TextureView viewLivePlay3;
    private View containerProgress3;
    private ImageView iconPlayState3, iconFullscreen3;
    private TextView txtIpcName3;
    private View containerPlayView4;
    private TextureView viewLivePlay4;
    private View containerProgress4;
    private ImageView iconPlayState4, iconFullscreen4;
    private TextView txtIpcName4;
    private HorizontalScrollView scroll;
    private RadioGroup rgpSplitScreenType;
    private RadioButton rdoSplitScreen2;
    private RadioButton rdoSplitScreen3;
    private RadioButton rdoSplitScreen4;
    private TextView txtSplitPlayList;
    private ImageView iconAddSplitPlayList;
    private FamiliarRecyclerView recyclerDevices;

    /**
     * Lists the devices of the current layout under the video screens; its data is the devices
     * list below.
     */
    private FamiliarEasyAdapter<DeviceInfoBean> adapter;

    /**
     * Backing list of the adapter; refreshShowSplitDevices clears and refills it from the checked
     * layout's list.
     */
    private List<DeviceInfoBean> devices;

    /**
     * One device list per layout, in screen order; the device picker caps them at 2, 3 and 4
     * entries, and index 0 is seeded with the inherited device.
     */
    private List<DeviceInfoBean> devicesSplit2, devicesSplit3, devicesSplit4;

    /*是否播放成功*/
    private boolean play1, play2, play3, play4;

    /*是否暂停播放*/
    private boolean pause1, pause2, pause3, pause4;

    /**
     * Used to post the delayed sizing task from onCreate; onDestroy clears its queue so that task
     * cannot run after the players are released.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_split_screen);
        StatusBarUtil.setTranslucent(SplitScreenActivity.this);
        initView();
        initEven();
        initData();
        // Views report a width of 0 until they are laid out, so the sizing and first playback wait
        // 120 before reading getWidth.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollWidth = scroll.getWidth();
                int rgpWidth = rgpSplitScreenType.getWidth();
                BaseApplication.getMyApplication().getLogger().d("scrollWidth:" + scrollWidth + " rgpWidth:" + rgpWidth);
                int dp15 = UsefullUtill.dp2px(SplitScreenActivity.this, 15);
                // The free space beside the radio group is split over six sides, left and right of
                // three buttons. Example: scroll 1080 and group 600 give 80 per side; scroll 700
                // and group 600 give 16, raised to the 15dp floor, as is any negative result when
                // the group is wider than the scroll.
                int padding = (scrollWidth - rgpWidth) / 6;
                if (padding < dp15) {
                    padding = dp15;
                }
                rdoSplitScreen2.setPadding(padding, 0, padding, 0);
                rdoSplitScreen3.setPadding(padding, 0, padding, 0);
                rdoSplitScreen4.setPadding(padding, 0, padding, 0);
                /*更新画面比例*/
                showSplitScreen();
                refreshShowSplitDevices();
            }
        }, 120);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback after onPause stopped all players; pause flags are left as they are,
        // so a screen the user paused stays unprepared.
        refreshShowSplitDevices();
    }

    @Override
    protected void onPause() {
        // Players are only stopped, not released, because the same instances are prepared again
        // from onResume.
        livePlayer1.stop();
        livePlayer2.stop();
        livePlayer3.stop();
        livePlayer4.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Queued callbacks are removed first so the delayed sizing task cannot touch players
        // released just after.
        mHandler.removeCallbacksAndMessages(null);
        livePlayer1.release();
        livePlayer2.release();
        livePlayer3.release();
        livePlayer4.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The helper gets the view id and 300; when it returns false the tap is only logged and
        // dropped.
        boolean judgeClick = UsefullUtill.judgeClick(id, 300);
        if (!judgeClick) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }
        // Toggle for screen 1: a playing screen is stopped and marked paused so later refreshes
        // skip its prepare; otherwise the pause mark is cleared and prepare starts, with the icon
        // disabled until onPrepared or onError enables it again.
        if (id == R.id.icon_play_state1) {
            if (play1) {
                play1 = false;
                pause1 = true;
                livePlayer1.stop();
                iconPlayState1.setImageResource(R.drawable.icon_heysmart_ipc_play);
            } else {
                pause1 = false;
                livePlayer1.prepare();
                iconPlayState1.setEnabled(false);
            }
            return;
        }
        // Screen 1 shows index 0 in every layout; the chosen device's name is passed under
        // "device-mac" with the full-screen flag to MediaMainActivity. With fewer devices than
        // needed the tap does nothing.
        if (id == R.id.icon_fullscreen1) {
            int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
            DeviceInfoBean deviceInfoBean = null;
            if (checkedRadioButtonId == R.id.rdo_split_screen_2) {
                if (devicesSplit2.size() >= 1) {
                    deviceInfoBean = devicesSplit2.get(0);
                }
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_3) {
                if (devicesSplit3.size() >= 1) {
                    deviceInfoBean = devicesSplit3.get(0);
                }
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_4) {
                if (devicesSplit4.size() >= 1) {
                    deviceInfoBean = devicesSplit4.get(0);
                }
            }
            if (deviceInfoBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", deviceInfoBean.getDeviceName());
            bundle.putBoolean("is_full_screen", true);
            openActivity(MediaMainActivity.class, bundle);
            return;
        }
        // Same toggle as screen 1, using screen 2's player, flags and icon.
        if (id == R.id.icon_play_state2) {
            if (play2) {
                play2 = false;
                pause2 = true;
                livePlayer2.stop();
                iconPlayState2.setImageResource(R.drawable.icon_heysmart_ipc_play);
            } else {
                pause2 = false;
                livePlayer2.prepare();
                iconPlayState2.setEnabled(false);
            }
            return;
        }
        // Screen 2 is only filled in the four-screen layout, where it shows index 1; in the other
        // layouts the tap does nothing.
        if (id == R.id.icon_fullscreen2) {
            int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
            DeviceInfoBean deviceInfoBean = null;
            if (checkedRadioButtonId == R.id.rdo_split_screen_4) {
                if (devicesSplit4.size() >= 2) {
                    deviceInfoBean = devicesSplit4.get(1);
                }
            }
            if (deviceInfoBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", deviceInfoBean.getDeviceName());
            bundle.putBoolean("is_full_screen", true);
            openActivity(MediaMainActivity.class, bundle);
            return;
        }
        // Same toggle as screen 1, using screen 3's player, flags and icon.
        if (id == R.id.icon_play_state3) {
            if (play3) {
                play3 = false;
                pause3 = true;
                livePlayer3.stop();
                iconPlayState3.setImageResource(R.drawable.icon_heysmart_ipc_play);
            } else {
                pause3 = false;
                livePlayer3.prepare();
                iconPlayState3.setEnabled(false);
            }
            return;
        }
        // Screen 3 shows index 1 in the two- and three-screen layouts and index 2 in the
        // four-screen layout, matching refreshShowSplitDevices; change both together.
        if (id == R.id.icon_fullscreen3) {
            int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
            DeviceInfoBean deviceInfoBean = null;
            if (checkedRadioButtonId == R.id.rdo_split_screen_2) {
                if (devicesSplit2.size() >= 2) {
                    deviceInfoBean = devicesSplit2.get(1);
                }
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_3) {
                if (devicesSplit3.size() >= 2) {
                    deviceInfoBean = devicesSplit3.get(1);
                }
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_4) {
                if (devicesSplit4.size() >= 3) {
                    deviceInfoBean = devicesSplit4.get(2);
                }
            }
            if (deviceInfoBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", deviceInfoBean.getDeviceName());
            bundle.putBoolean("is_full_screen", true);
            openActivity(MediaMainActivity.class, bundle);
            return;
        }
        // Same toggle as screen 1, using screen 4's player, flags and icon.
        if (id == R.id.icon_play_state4) {
            if (play4) {
                play4 = false;
                pause4 = true;
                livePlayer4.stop();
                iconPlayState4.setImageResource(R.drawable.icon_heysmart_ipc_play);
            } else {
                pause4 = false;
                livePlayer4.prepare();
                iconPlayState4.setEnabled(false);
            }
            return;
        }
        // Screen 4 shows index 2 in the three-screen layout and index 3 in the four-screen layout;
        // it is never filled in the two-screen layout.
        if (id == R.id.icon_fullscreen4) {
            int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
            DeviceInfoBean deviceInfoBean = null;
            if (checkedRadioButtonId == R.id.rdo_split_screen_3) {
                if (devicesSplit3.size() >= 3) {
                    deviceInfoBean = devicesSplit3.get(2);
                }
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_4) {
                if (devicesSplit4.size() >= 4) {
                    deviceInfoBean = devicesSplit4.get(3);
                }
            }
            if (deviceInfoBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", deviceInfoBean.getDeviceName());
            bundle.putBoolean("is_full_screen", true);
            openActivity(MediaMainActivity.class, bundle);
            return;
        }
        // Opens the device picker for the checked layout's list, with its cap of 2, 3 or 4 devices
        // and the matching title.
        if (id == R.id.icon_add_split_play_list) {
            int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rdo_split_screen_2) {
                showDialogDevicesManage(devicesSplit2, 2, getString(R.string.txt_split_devices_2));
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_3) {
                showDialogDevicesManage(devicesSplit3, 3, getString(R.string.txt_split_devices_3));
            } else if (checkedRadioButtonId == R.id.rdo_split_screen_4) {
                showDialogDevicesManage(devicesSplit4, 4, getString(R.string.txt_split_devices_4));
            }
        }
    }

    /**
     * Shrinks the touched view to 95% while pressed and restores it on release or cancel.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }

        // Returning false leaves the event unconsumed, so the click listeners and radio button
        // checking still get it.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Switching layout resizes the screens and replays from the new layout's list;
        // showSplitScreen clears all pause flags first, so every filled screen starts playing.
        showSplitScreen();
        refreshShowSplitDevices();
        if (id == R.id.rdo_split_screen_2 || id == R.id.rdo_split_screen_3) {

        } else if (id == R.id.rdo_split_screen_4) {

        }
    }

    /**
     * Looks up every view once; initEven and the sizing code assume these fields are set, so this
     * runs first in onCreate.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        containerPlayViewLine1 = findViewById(R.id.container_play_view_line1);
        containerPlayView1 = findViewById(R.id.container_play_view1);
        viewLivePlay1 = (TextureView) findViewById(R.id.view_live_play1);
        containerProgress1 = findViewById(R.id.container_progress1);
        iconPlayState1 = (ImageView) findViewById(R.id.icon_play_state1);
        iconFullscreen1 = (ImageView) findViewById(R.id.icon_fullscreen1);
        txtIpcName1 = (TextView) findViewById(R.id.txt_ipc_name1);
        containerPlayView2 = findViewById(R.id.container_play_view2);
        viewLivePlay2 = (TextureView) findViewById(R.id.view_live_play2);
        containerProgress2 = findViewById(R.id.container_progress2);
        iconPlayState2 = (ImageView) findViewById(R.id.icon_play_state2);
        iconFullscreen2 = (ImageView) findViewById(R.id.icon_fullscreen2);
        txtIpcName2 = (TextView) findViewById(R.id.txt_ipc_name2);
        containerPlayViewLine2 = findViewById(R.id.container_play_view_line2);
        containerPlayView3 = findViewById(R.id.container_play_view3);
        viewLivePlay3 = (TextureView) findViewById(R.id.view_live_play3);
        containerProgress3 = findViewById(R.id.container_progress3);
        iconPlayState3 = (ImageView) findViewById(R.id.icon_play_state3);
        iconFullscreen3 = (ImageView) findViewById(R.id.icon_fullscreen3);
        txtIpcName3 = (TextView) findViewById(R.id.txt_ipc_name3);
        containerPlayView4 = findViewById(R.id.container_play_view4);
        viewLivePlay4 = (TextureView) findViewById(R.id.view_live_play4);
        containerProgress4 = findViewById(R.id.container_progress4);
        iconPlayState4 = (ImageView) findViewById(R.id.icon_play_state4);
        iconFullscreen4 = (ImageView) findViewById(R.id.icon_fullscreen4);
        txtIpcName4 = (TextView) findViewById(R.id.txt_ipc_name4);
        scroll = (HorizontalScrollView) findViewById(R.id.scroll);
        rgpSplitScreenType = (RadioGroup) findViewById(R.id.rgp_split_screen_type);
        rdoSplitScreen2 = (RadioButton) findViewById(R.id.rdo_split_screen_2);
        rdoSplitScreen3 = (RadioButton) findViewById(R.id.rdo_split_screen_3);
        rdoSplitScreen4 = (RadioButton) findViewById(R.id.rdo_split_screen_4);
        txtSplitPlayList = (TextView) findViewById(R.id.txt_split_play_list);
        iconAddSplitPlayList = (ImageView) findViewById(R.id.icon_add_split_play_list);
        recyclerDevices = (FamiliarRecyclerView) findViewById(R.id.recycler_devices);
    }

    /**
     * Sets the title, sends clicks and touch feedback to this activity and builds the device list
     * adapter; it must follow initView because it uses the found views.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.txt_ipc_more_device);
        titleBarReturn.setOnClickListener(this);
        iconPlayState1.setOnClickListener(this);
        iconFullscreen1.setOnClickListener(this);
        iconPlayState2.setOnClickListener(this);
        iconFullscreen2.setOnClickListener(this);
        iconPlayState3.setOnClickListener(this);
        iconFullscreen3.setOnClickListener(this);
        iconPlayState4.setOnClickListener(this);
        iconFullscreen4.setOnClickListener(this);
        iconAddSplitPlayList.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        iconPlayState1.setOnTouchListener(this);
        iconFullscreen1.setOnTouchListener(this);
        iconPlayState2.setOnTouchListener(this);
        iconFullscreen2.setOnTouchListener(this);
        iconPlayState3.setOnTouchListener(this);
        iconFullscreen3.setOnTouchListener(this);
        iconPlayState4.setOnTouchListener(this);
        iconFullscreen4.setOnTouchListener(this);
        rdoSplitScreen2.setOnTouchListener(this);
        rdoSplitScreen3.setOnTouchListener(this);
        rdoSplitScreen4.setOnTouchListener(this);
        iconAddSplitPlayList.setOnTouchListener(this);

        rgpSplitScreenType.setOnCheckedChangeListener(this);

        devices = new ArrayList<>();
        // The adapter is built over the same devices list object that refreshShowSplitDevices
        // refills, so notifyDataSetChanged is enough to update it.
        adapter = new FamiliarEasyAdapter<DeviceInfoBean>(this, R.layout.common_item_split_screen, devices) {


            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside the list are logged and skipped rather than read, which would
                // throw.
                if (position < 0 || position >= devices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                DeviceInfoBean deviceInfoBean = devices.get(position);
                if (deviceInfoBean == null) {
                    return;
                }
                ImageView imgDeviceIcon = (ImageView) holder.findView(R.id.img_device_icon);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                TextView txtRoomName = (TextView) holder.findView(R.id.txt_room_name);

                // The icon is chosen from the device type derived from the product key plus an
                // icon number taken from the device.
                int productKey2Type = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                SmartHomeUtils.loadImage(SplitScreenActivity.this, imgDeviceIcon,
                        productKey2Type, SmartHomeUtils.getIconNumber(deviceInfoBean),
                        R.drawable.loading_transparent
                );
                txtDeviceName.setText(deviceInfoBean.getNickName());
                String txt_fix_position = SplitScreenActivity.this.getString(R.string.txt_fix_position);
                HomeDevice homeHomeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(deviceInfoBean.getIotId());
                // The room line is the fixed label alone when the home device is unknown or has no
                // room name, otherwise the label, a space and the room, e.g. label plus "
                // Kitchen".
                if (homeHomeDevice == null || TextUtils.isEmpty(homeHomeDevice.getRoomName())) {
                    txtRoomName.setText(txt_fix_position);
                } else {
                    txtRoomName.setText(txt_fix_position + " " + homeHomeDevice.getRoomName());
                }
            }
        };
        recyclerDevices.setAdapter(adapter);
    }

    /**
     * Creates the per-layout lists and the four players; it must run before any refresh, since
     * refreshShowSplitDevices and onResume call stop on all four players.
     */
    private void initData() {
        devicesSplit2 = new ArrayList<>();
        devicesSplit3 = new ArrayList<>();
        devicesSplit4 = new ArrayList<>();
        /*当前选中设为第一个设备*/
        if (device != null) {
            devicesSplit2.add(device);
            devicesSplit3.add(device);
            devicesSplit4.add(device);
        }
        // Each player is created once with the application context and bound to one TextureView
        // for the life of the activity; onDestroy releases them.
        livePlayer1 = new LivePlayer(getApplicationContext());
        livePlayer1.setTextureView(viewLivePlay1);

        livePlayer2 = new LivePlayer(getApplicationContext());
        livePlayer2.setTextureView(viewLivePlay2);

        livePlayer3 = new LivePlayer(getApplicationContext());
        livePlayer3.setTextureView(viewLivePlay3);

        livePlayer4 = new LivePlayer(getApplicationContext());
        livePlayer4.setTextureView(viewLivePlay4);
    }

    /*更新显示画面分屏*/
    private void showSplitScreen() {
        // Resets all four screens before sizing: icons disabled, play and pause flags cleared and
        // names emptied, so a layout change starts from nothing paused.
        iconPlayState1.setEnabled(false);
        iconFullscreen1.setEnabled(false);
        iconPlayState2.setEnabled(false);
        iconFullscreen2.setEnabled(false);
        iconPlayState3.setEnabled(false);
        iconFullscreen3.setEnabled(false);
        iconPlayState4.setEnabled(false);
        iconFullscreen4.setEnabled(false);
        play1 = false;
        play2 = false;
        play3 = false;
        play4 = false;
        pause1 = false;
        pause2 = false;
        pause3 = false;
        pause4 = false;
        txtIpcName1.setText("");
        txtIpcName2.setText("");
        txtIpcName3.setText("");
        txtIpcName4.setText("");
        int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
        // Two screens use one full-width screen per row (1 and 3), three screens use full-width
        // screen 1 over half-width 3 and 4, and four screens use half width everywhere.
        if (checkedRadioButtonId == R.id.rdo_split_screen_2) {
            showSplitScreenLine1Column1();
            showSplitScreenLine2Column1();
        } else if (checkedRadioButtonId == R.id.rdo_split_screen_3) {
            showSplitScreenLine1Column1();
            showSplitScreenLine2Column2();
        } else if (checkedRadioButtonId == R.id.rdo_split_screen_4) {

            showSplitScreenLine1Column2();
            showSplitScreenLine2Column2();
        }
    }

    /**
     * Screen 1 takes the full row width at 16:9 with integer division: a 1080 wide row gives
     * 1080*9/16 = 607 high.
     */
    private void showSplitScreenLine1Column1() {
        containerPlayView1.setVisibility(View.VISIBLE);
        containerPlayView2.setVisibility(View.GONE);

        int playScreenWidth = containerPlayViewLine1.getWidth();
        ViewGroup.LayoutParams layoutParams = containerPlayView1.getLayoutParams();
        layoutParams.width = playScreenWidth;
        layoutParams.height = playScreenWidth * 9 / 16;
        containerPlayView1.setLayoutParams(layoutParams);
    }

    /**
     * Same full-width 16:9 sizing for screen 3 in the bottom row, with screen 4 hidden.
     */
    private void showSplitScreenLine2Column1() {
        containerPlayView3.setVisibility(View.VISIBLE);
        containerPlayView4.setVisibility(View.GONE);

        int playScreenWidth = containerPlayViewLine2.getWidth();
        ViewGroup.LayoutParams layoutParams = containerPlayView3.getLayoutParams();
        layoutParams.width = playScreenWidth;
        layoutParams.height = playScreenWidth * 9 / 16;
        containerPlayView3.setLayoutParams(layoutParams);
    }

    /**
     * Two side-by-side screens share the row minus a 10dp gap. Example: row 1080 with a 30 gap
     * gives (1080-30)/2 = 525 wide and 525*9/16 = 295 high.
     */
    private void showSplitScreenLine1Column2() {
        containerPlayView1.setVisibility(View.VISIBLE);
        containerPlayView2.setVisibility(View.VISIBLE);

        int playScreenWidth = (containerPlayViewLine1.getWidth() - UsefullUtill.dp2px(this, 10)) / 2;
        ViewGroup.LayoutParams layoutParams = containerPlayView1.getLayoutParams();
        layoutParams.width = playScreenWidth;
        layoutParams.height = playScreenWidth * 9 / 16;
        containerPlayView1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = containerPlayView2.getLayoutParams();
        layoutParams2.width = playScreenWidth;
        layoutParams2.height = playScreenWidth * 9 / 16;
        containerPlayView2.setLayoutParams(layoutParams2);
    }

    /**
     * Same half-width sizing for screens 3 and 4 in the bottom row.
     */
    private void showSplitScreenLine2Column2() {
        containerPlayView3.setVisibility(View.VISIBLE);
        containerPlayView4.setVisibility(View.VISIBLE);

        int playScreenWidth = (containerPlayViewLine2.getWidth() - UsefullUtill.dp2px(this, 10)) / 2;
        ViewGroup.LayoutParams layoutParams = containerPlayView3.getLayoutParams();
        layoutParams.width = playScreenWidth;
        layoutParams.height = playScreenWidth * 9 / 16;
        containerPlayView3.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = containerPlayView4.getLayoutParams();
        layoutParams2.width = playScreenWidth;
        layoutParams2.height = playScreenWidth * 9 / 16;
        containerPlayView4.setLayoutParams(layoutParams2);
    }

    /**
     * Stops and resets every screen first, including hiding the TextureViews, which only reappear
     * when a player reports the state that reveals video; screens left without a device stay
     * disabled and blank.
     */
    private void refreshShowSplitDevices() {
        livePlayer1.stop();
        iconPlayState1.setImageResource(R.drawable.icon_heysmart_ipc_play);
        play1 = false;
        iconPlayState1.setEnabled(false);
        iconFullscreen1.setEnabled(false);
        txtIpcName1.setText("");
        viewLivePlay1.setVisibility(View.GONE);

        livePlayer2.stop();
        iconPlayState2.setImageResource(R.drawable.icon_heysmart_ipc_play);
        play2 = false;
        iconPlayState2.setEnabled(false);
        iconFullscreen2.setEnabled(false);
        txtIpcName2.setText("");
        viewLivePlay2.setVisibility(View.GONE);

        livePlayer3.stop();
        iconPlayState3.setImageResource(R.drawable.icon_heysmart_ipc_play);
        play3 = false;
        iconPlayState3.setEnabled(false);
        iconFullscreen3.setEnabled(false);
        txtIpcName3.setText("");
        viewLivePlay3.setVisibility(View.GONE);

        livePlayer4.stop();
        iconPlayState4.setImageResource(R.drawable.icon_heysmart_ipc_play);
        play4 = false;
        iconPlayState4.setEnabled(false);
        iconFullscreen4.setEnabled(false);
        txtIpcName4.setText("");
        viewLivePlay4.setVisibility(View.GONE);

        // Pause flags are not reset here, so a paused screen keeps its device but is not prepared.
        int checkedRadioButtonId = rgpSplitScreenType.getCheckedRadioButtonId();
        devices.clear();
        // Devices go to screens in list order: two screens use 1 and 3, three use 1, 3 and 4, four
        // use 1 to 4. The size checks skip screens with no device.
        if (checkedRadioButtonId == R.id.rdo_split_screen_2) {
            devices.addAll(devicesSplit2);
            if (devicesSplit2.size() >= 1) {
                playSplitScreen1(devicesSplit2.get(0));
            }
            if (devicesSplit2.size() >= 2) {
                playSplitScreen3(devicesSplit2.get(1));
            }
        } else if (checkedRadioButtonId == R.id.rdo_split_screen_3) {
            devices.addAll(devicesSplit3);
            if (devicesSplit3.size() >= 1) {
                playSplitScreen1(devicesSplit3.get(0));
            }
            if (devicesSplit3.size() >= 2) {
                playSplitScreen3(devicesSplit3.get(1));
            }
            if (devicesSplit3.size() >= 3) {
                playSplitScreen4(devicesSplit3.get(2));
            }
        } else if (checkedRadioButtonId == R.id.rdo_split_screen_4) {
            devices.addAll(devicesSplit4);
            if (devicesSplit4.size() >= 1) {
                playSplitScreen1(devicesSplit4.get(0));
            }
            if (devicesSplit4.size() >= 2) {
                playSplitScreen2(devicesSplit4.get(1));
            }
            if (devicesSplit4.size() >= 3) {
                playSplitScreen3(devicesSplit4.get(2));
            }
            if (devicesSplit4.size() >= 4) {
                playSplitScreen4(devicesSplit4.get(3));
            }
        }
        // Refreshes the device list only after it has been refilled for the checked layout.
        adapter.notifyDataSetChanged();
    }

    /*更新分屏显示*/
    private void playSplitScreen1(DeviceInfoBean deviceInfoBean) {
        playSplitScreen(livePlayer1, deviceInfoBean, iconPlayState1, iconFullscreen1, containerProgress1, txtIpcName1);
    }

    /**
     * Binds screen 2's player and views to the given device.
     */
    private void playSplitScreen2(DeviceInfoBean deviceInfoBean) {
        playSplitScreen(livePlayer2, deviceInfoBean, iconPlayState2, iconFullscreen2, containerProgress2, txtIpcName2);
    }

    /**
     * Binds screen 3's player and views to the given device.
     */
    private void playSplitScreen3(DeviceInfoBean deviceInfoBean) {
        playSplitScreen(livePlayer3, deviceInfoBean, iconPlayState3, iconFullscreen3, containerProgress3, txtIpcName3);
    }

    /**
     * Binds screen 4's player and views to the given device.
     */
    private void playSplitScreen4(DeviceInfoBean deviceInfoBean) {
        playSplitScreen(livePlayer4, deviceInfoBean, iconPlayState4, iconFullscreen4, containerProgress4, txtIpcName4);
    }

    /**
     * Sets the play flag of the slot whose play icon is given.
     */
    private void setPlayFlag(ImageView iconPlayState, boolean playing) {
        // The screen is found by comparing the icon reference; an icon of no screen changes no
        // flag. The player callbacks use this since they only hold the icon.
        if (iconPlayState == iconPlayState1) {
            play1 = playing;
        } else if (iconPlayState == iconPlayState2) {
            play2 = playing;
        } else if (iconPlayState == iconPlayState3) {
            play3 = playing;
        } else if (iconPlayState == iconPlayState4) {
            play4 = playing;
        }
    }

    /*播放分屏*/
    private void playSplitScreen(
            LivePlayer livePlayer,
            DeviceInfoBean deviceInfoBean,
            ImageView iconPlayState,
            ImageView iconFullscreen,
            View containerProgress,
            TextView txtIpcName
    ) {
        // A null device leaves the screen as refreshShowSplitDevices reset it: disabled and blank.
        if (deviceInfoBean == null) {
            return;
        }
        // Only slots that receive a device get enabled icons. Empty slots stay disabled.
        iconFullscreen.setEnabled(true);
        iconPlayState.setEnabled(true);
        txtIpcName.setText(deviceInfoBean.getNickName());
        // Each call replaces the player's listeners; since each player is always passed with its
        // own screen's views, the new callbacks update the same screen.
        livePlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int playerState) {
                BaseApplication.getMyApplication().getLogger().d("playerState:" + playerState);
                switch (playerState) {
                    // State 2 shows the progress overlay; state 3 hides it and shows the
                    // TextureView of the screen whose icon matches.
                    case 2:
                        containerProgress.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        containerProgress.setVisibility(View.GONE);
                        if (iconPlayState == iconPlayState1) {
                            viewLivePlay1.setVisibility(View.VISIBLE);
                        } else if (iconPlayState == iconPlayState2) {
                            viewLivePlay2.setVisibility(View.VISIBLE);
                        } else if (iconPlayState == iconPlayState3) {
                            viewLivePlay3.setVisibility(View.VISIBLE);
                        } else if (iconPlayState == iconPlayState4) {
                            viewLivePlay4.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        livePlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                // Each error stops the player. The play icon is enabled so a tap can prepare again.
                livePlayer.stop();
                // Hiding the overlay and clearing the play flag let the next tap on the play icon
                // take the prepare branch.
                containerProgress.setVisibility(View.GONE);
                setPlayFlag(iconPlayState, false);
                iconPlayState.setEnabled(true);
                iconPlayState.setImageResource(R.drawable.icon_heysmart_ipc_play);
            }
        });
        livePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                BaseApplication.getMyApplication().getLogger().d("onPrepared");
                // Playback starts only once preparing is done; the icon switches to pause and the
                // flag to playing so the next tap stops it, and the volume is set to 0.
                livePlayer.start();
                iconPlayState.setEnabled(true);
                iconPlayState.setImageResource(R.drawable.icon_heysmart_ipc_pause);
                setPlayFlag(iconPlayState, true);
                livePlayer.setVolume(0);
            }
        });
        // The data source is set even for a paused screen, so a later tap on its play icon
        // prepares this device's stream by its iotId.
        livePlayer.setVideoScalingMode(1);
        livePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        livePlayer.setIPCLiveDataSource(deviceInfoBean.getIotId(), 1, true, 0, true);

        // A screen the user paused keeps its listeners and source but is not prepared; its play
        // icon stays enabled so a tap can start it.
        if (iconPlayState == iconPlayState1) {
            if (pause1) {
                return;
            }
        } else if (iconPlayState == iconPlayState2) {
            if (pause2) {
                return;
            }
        } else if (iconPlayState == iconPlayState3) {
            if (pause3) {
                return;
            }
        } else if (iconPlayState == iconPlayState4) {
            if (pause4) {
                return;
            }
        }
        // The icon is disabled while preparing so repeated taps cannot prepare twice; onPrepared
        // or onError enables it again.
        iconPlayState.setEnabled(false);
        containerProgress.setVisibility(View.VISIBLE);
        livePlayer.prepare();
    }

    /*显示列表管理*/
    private void showDialogDevicesManage(
            List<DeviceInfoBean> initDevices, int maxSelect, String title
    ) {
        // The picker gets the layout's own list object, the inherited device as not removable and
        // the layout's cap; on completion refreshShowSplitDevices replays from that list, while
        // cancelling triggers no refresh.
        new SplitDevicesMangeDialogFragment()
                .setSelectedDevice(initDevices)
                .setUnDeleteAbleDevice(device)
                .setSelectedMax(maxSelect)
                .setTitle(title)
                .setOnSelectCompleteListener(new SplitDevicesMangeDialogFragment.OnSelectCompleteListener() {
                    @Override
                    public void onSelectCompleted() {
                        refreshShowSplitDevices();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setmMargin(0)
                .setLayoutGravity(Gravity.BOTTOM)
                .setSize(0, 400)
                .show(getSupportFragmentManager());
    }
}
