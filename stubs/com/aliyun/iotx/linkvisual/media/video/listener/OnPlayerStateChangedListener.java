/* Part of the camera video player stand-in: state 1 idle, 2 buffering, 3 playing. */
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPlayerStateChangedListener {
    void onPlayerStateChange(int playerState);
}
