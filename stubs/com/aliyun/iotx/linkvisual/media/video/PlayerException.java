/* Part of the camera video player stand-in: a playback error (the stand-in raises none). */
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {
}
