package com.calrezo.commonlibrary.activity.ipc;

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
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;

/**
 * Live view of one camera, named by the "device-mac" extra; "is_full_screen" shows it in
 * landscape. Play/pause drives the live player, "more" opens the camera's menu, and the floating
 * window button saves the camera as the floating video ("ipc_device_floating_video", which
 * FloatingView plays and EnFloatingView opens this page from) and leaves.
 */
public class MediaMainActivity extends IpcBaseActivity implements View.OnClickListener {

    private LivePlayer livePlayer;
    private Button btnPlayState;
    private View containerProgress;
    private boolean play;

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
        }
    }

    private void showPlayState(boolean play) {
        this.play = play;
        btnPlayState.setEnabled(true);
        btnPlayState.setText(play ? R.string.pause : R.string.play);
    }
}
