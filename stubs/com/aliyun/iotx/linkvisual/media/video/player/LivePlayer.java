/* Stand-in for the camera live video player (a renderer and a device, not rebuilt): it draws no
 * video, has no stream that could fail and only reports its states, on the main thread: prepare()
 * goes to state 2 (buffering) and then reports onPrepared; start() goes to state 3 (playing);
 * stop() drops what is not yet reported and goes to state 1 (idle); release() also forgets the
 * listeners. In place of a recording's video, start() puts the recording's file name in its
 * view's content description (none for the live stream). */
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;

public class LivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayerStateChangedListener stateListener;
    private OnPreparedListener preparedListener;
    private TextureView textureView;
    private String recordFileName;

    public LivePlayer(Context context) {
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setVolume(float volume) {
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        stateListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** Nothing fails here, so the listener is never called. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setIPCLiveDataSource(String iotId, int streamType, boolean decodeKeyFrame, int timeout, boolean encrypted) {
        recordFileName = null;
    }

    /** A recording of the camera (a file on its memory card or in the cloud), played from seekTo
     * seconds in. */
    public void setIPCRecordDataSource(String iotId, String fileName, int seekTo) {
        recordFileName = fileName;
    }

    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state(2);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (textureView != null) {
            textureView.setContentDescription(recordFileName);
        }
        state(3);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state(1);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        stateListener = null;
        preparedListener = null;
    }

    private void state(int state) {
        if (stateListener != null) {
            stateListener.onPlayerStateChange(state);
        }
    }
}
