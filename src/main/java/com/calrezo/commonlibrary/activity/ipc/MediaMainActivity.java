package com.calrezo.commonlibrary.activity.ipc;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.floatingview.utils.EnContext;
import com.calrezo.aliyun.baselibrary.mode.CardVideoRecord;
import com.calrezo.aliyun.baselibrary.mode.VideoRecord;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ipc.CardVideoRecordsFragment;
import com.calrezo.commonlibrary.fragment.ipc.CloudVideoRecordsFragment;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * Live view of one camera, named by the "device-mac" extra; "is_full_screen" shows it in
 * landscape. Play/pause drives the live player, "more" opens the camera's menu, and the floating
 * window button saves the camera as the floating video ("ipc_device_floating_video", which
 * FloatingView plays and EnFloatingView opens this page from) and leaves. Below, one day's
 * recordings on the memory card and in the cloud (today until DateChooseActivity gives another);
 * a chosen one plays in place of the live stream. The cloud storage button opens the camera's
 * CloudStorageActivity.
 */
public class MediaMainActivity extends IpcBaseActivity implements View.OnClickListener,
        CardVideoRecordsFragment.OnVideoRecordSelectedListener, CloudVideoRecordsFragment.OnVideoRecordSelectedListener {

    private static final int REQUEST_CHOOSE_DATE = 1;

    private LivePlayer livePlayer;
    private Button btnPlayState;
    private View containerProgress;
    private boolean play;
    private TextView txtDate;
    private CardVideoRecordsFragment cardVideoRecordsFragment;
    private CloudVideoRecordsFragment cloudVideoRecordsFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("is_full_screen", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.common_activity_media_main);
        btnPlayState = findViewById(R.id.btn_play_state);
        containerProgress = findViewById(R.id.container_progress);
        findViewById(R.id.title_bar_return).setOnClickListener(this);
        findViewById(R.id.title_bar_more).setOnClickListener(this);
        findViewById(R.id.btn_floating_video).setOnClickListener(this);
        btnPlayState.setOnClickListener(this);
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.sync_data_error));
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_bar_title)).setText(device.toString());

        livePlayer = new LivePlayer(getApplicationContext());
        livePlayer.setTextureView((TextureView) findViewById(R.id.view_live_play));
        livePlayer.setOnPlayerStateChangedListener(playerState -> {
            // 2 buffering, 3 playing
            containerProgress.setVisibility(playerState == 2 ? View.VISIBLE : View.GONE);
        });
        livePlayer.setOnErrorListener(e -> {
            BaseApplication.getMyApplication().getLogger().e(e);
            showPlayState(false);
        });
        livePlayer.setOnPreparedListener(() -> {
            livePlayer.start();
            showPlayState(true);
        });
        livePlayer.setVideoScalingMode(1);
        livePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        livePlayer.setIPCLiveDataSource(device.getIotId(), 1, true, 0, true);
        livePlayer.prepare();

        txtDate = findViewById(R.id.txt_date);
        txtDate.setOnClickListener(this);
        findViewById(R.id.btn_cloud_storage).setOnClickListener(this);
        cardVideoRecordsFragment = new CardVideoRecordsFragment();
        cardVideoRecordsFragment.setDevice(device);
        cardVideoRecordsFragment.setOnVideoRecordSelectedListener(this);
        cloudVideoRecordsFragment = new CloudVideoRecordsFragment();
        cloudVideoRecordsFragment.setDevice(device);
        cloudVideoRecordsFragment.setOnVideoRecordSelectedListener(this);
        showDay(Calendar.getInstance());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_card_records, cardVideoRecordsFragment)
                .replace(R.id.container_cloud_records, cloudVideoRecordsFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_DATE && resultCode == RESULT_OK) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(data.getLongExtra("selected_date", day.getTimeInMillis()));
            showDay(day);
            // the cloud's list is fetched again when this page resumes
            cardVideoRecordsFragment.getVideoRecord();
        }
    }

    @Override
    protected void onDestroy() {
        if (livePlayer != null) {
            livePlayer.stop();
            livePlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
        } else if (id == R.id.btn_play_state) {
            if (play) {
                livePlayer.stop();
                showPlayState(false);
            } else {
                // enabled again in onPrepared
                btnPlayState.setEnabled(false);
                livePlayer.prepare();
            }
        } else if (id == R.id.btn_floating_video) {
            try {
                JSONObject json = new JSONObject();
                json.put("deviceName", device.getDeviceName());
                json.put("iotId", device.getIotId());
                SmartHomeUtils.saveSetting(EnContext.get(), "ipc_device_floating_video", json.toString());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            finish();
        } else if (id == R.id.txt_date) {
            startActivityForResult(new Intent(this, DateChooseActivity.class), REQUEST_CHOOSE_DATE);
        } else if (id == R.id.btn_cloud_storage) {
            openActivity(CloudStorageActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public void onVideoRecordSelected(CardVideoRecord cardVideoRecord, long selectedSecond) {
        playRecord(cardVideoRecord.getFileName(), (int) (selectedSecond - cardVideoRecord.getBeginTime()));
    }

    @Override
    public void onVideoRecordSelected(VideoRecord videoRecord) {
        playRecord(videoRecord.getFileName(), 0);
    }

    /** The recording plays in place of the live stream; play/pause then drives it. */
    private void playRecord(String fileName, int seekTo) {
        livePlayer.stop();
        livePlayer.setIPCRecordDataSource(device.getIotId(), fileName, seekTo);
        btnPlayState.setEnabled(false);
        livePlayer.prepare();
    }

    private void showDay(Calendar day) {
        txtDate.setText(Time.dateToString(day.getTime(), "yyyy-MM-dd"));
        cardVideoRecordsFragment.setCalendar(day);
        cloudVideoRecordsFragment.setCalendar(day);
    }

    private void showPlayState(boolean play) {
        this.play = play;
        btnPlayState.setEnabled(true);
        btnPlayState.setText(play ? R.string.pause : R.string.play);
    }
}
