package com.calrezo.commonlibrary.activity.ipc;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.calrezo.aliyun.baselibrary.mode.VideoRecord;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ipc.CloudVideoRecordsFragment;

import java.util.Calendar;

/**
 * The camera's recordings in the cloud (its "device-mac" extra names it): today's recordings with
 * their snapshots, by hour, as CloudVideoRecordsFragment lists them. A chosen one plays above them.
 */
public class CloudGalleryActivity extends IpcBaseActivity implements View.OnClickListener,
        CloudVideoRecordsFragment.OnVideoRecordSelectedListener {

    private LivePlayer livePlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_cloud_gallery);
        findViewById(R.id.title_bar_return).setOnClickListener(this);
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.sync_data_error));
            finish();
            return;
        }
        livePlayer = new LivePlayer(getApplicationContext());
        livePlayer.setTextureView((TextureView) findViewById(R.id.view_record_play));
        livePlayer.setOnPreparedListener(() -> livePlayer.start());
        if (savedInstanceState == null) {
            CloudVideoRecordsFragment records = new CloudVideoRecordsFragment();
            records.setDevice(device);
            records.setCalendar(Calendar.getInstance());
            records.setOnVideoRecordSelectedListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.container_records, records).commit();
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
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public void onVideoRecordSelected(VideoRecord videoRecord) {
        livePlayer.stop();
        livePlayer.setIPCRecordDataSource(device.getIotId(), videoRecord.getFileName(), 0);
        livePlayer.prepare();
    }
}
