/*
 * Plays app sounds and drives the vibrator through one singleton. Notification sounds use
 * msgPlayer, which allows one at a time and releases itself on completion, while PlayMusic
 * replaces any running music player. Vibrate runs a background pulse loop guarded by the volatile
 * isVibrate flag, which stopVibrate clears. starBtnMusic plays a lazily loaded click sample
 * together with a short vibration. The voice and vibration settings read through SettingTool,
 * defaulting to "on", gate some of these paths.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;

public class MusicManger {

    private static MusicManger manager;
    /**
     * Holds the notification sound while it plays; while it is non-null, new notification requests
     * are ignored.
     */
    private MediaPlayer msgPlayer;

    private MediaPlayer player; // 音乐播放
    private Vibrator vibrator; // 振动器


    /**
     * Set while a vibration loop runs; volatile so the loop thread sees the change made by
     * stopVibrate.
     */
    private volatile boolean isVibrate = false;

    /**
     * Built on the first button press and reused afterwards; it holds only the click sample.
     */
    private SoundPool btnSoundPool;


    private MusicManger() {

    }

    private MediaPlayer music = null;

    /**
     * Creates the single instance on first use while holding the class lock.
     */
    public static synchronized MusicManger getInstance() {
        if (manager == null) {
            synchronized (MusicManger.class) {
                if (null == manager) {
                    manager = new MusicManger();
                }
            }
        }
        return manager;
    }

    /**
     * Unless a sound is already playing, plays the alarm sound for the types named below and the
     * message sound otherwise; unlike the String overload, it does not check the voice setting.
     */
    public void playMsgMusic(int type) {
        if (msgPlayer != null) {
            return;
        }
        try {
            // 类型1和5用报警音
            if (type == 1 || type == 5) {
                msgPlayer = MediaPlayer.create(BaseApplication.getMyApplication(), R.raw.alarm);
            } else {
                msgPlayer = MediaPlayer.create(BaseApplication.getMyApplication(), R.raw.message);
            }
            msgPlayer.start();
            // The completion listener releases the player and clears msgPlayer so that the next
            // request can play.
            msgPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    msgPlayer.release();
                    msgPlayer = null;
                }
            });
        } catch (Exception e) {
            // Any failure lands here, including MediaPlayer.create returning null, and a partly
            // set up player is released.
            Log.d("my", "msg music error!");
            if (msgPlayer != null) {
                msgPlayer.stop();
                msgPlayer.release();
                msgPlayer = null;
            }
        }
    }

    /**
     * Maps alarm.mp3, alarm_119.mp3 and alarm_od.mp3 to their raw resources and any other name to
     * the message sound, playing only while setting_voice is "on"; a null fileName throws inside
     * the try and is only logged.
     */
    public void playMsgMusic(String fileName) {
        if (msgPlayer != null) {
            return;
        }
        String music = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue
                ("setting_voice", "on");
        if (!"on".equals(music)) {
            return;
        }
        try {
            if (fileName.equals("alarm.mp3")) {
                msgPlayer = MediaPlayer.create(BaseApplication.getMyApplication(), R.raw.alarm);
            } else if (fileName.equals("alarm_119.mp3")) {
                msgPlayer = MediaPlayer.create(BaseApplication.getMyApplication(), R.raw.alarm_119);
            } else if (fileName.equals("alarm_od.mp3")) {
                msgPlayer = MediaPlayer.create(BaseApplication.getMyApplication(), R.raw.alarm_od);
            } else {
                msgPlayer = MediaPlayer.create(BaseApplication.getMyApplication(), R.raw.message);
            }
            msgPlayer.start();
            msgPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    msgPlayer.release();
                    msgPlayer = null;
                }
            });
        } catch (Exception e) {
            Log.d("my", "msg music error!");
            if (msgPlayer != null) {
                msgPlayer.stop();
                msgPlayer.release();
                msgPlayer = null;
            }
        }
    }


    /**
     * Releases the previous player before creating a new one, so at most one music player is held.
     */
    public void PlayMusic(int resId) {
        try {
            if (music != null) {
                music.release();
                music = null;
            }
            music = MediaPlayer.create(BaseApplication.getMyApplication(), resId);
            music.start();
            music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // The identity check stops an older player's completion from clearing a newer
                    // player started since then.
                    if (music == mp) {
                        music = null;
                    }
                }
            });
        } catch (Exception e) {
            if (music != null) {
                music.stop();
                music.release();
                music = null;
            }
        }
    }

    public void playAlarmMusic() {
    }

    public void playCommingMusic() {
    }

    /**
     * Clears msgPlayer even if stop or release throws, so later notification sounds are not
     * blocked.
     */
    public void stopMsgMusic() {
        if (msgPlayer != null) {
            try {
                msgPlayer.stop();
                msgPlayer.release();
                msgPlayer = null;
            } catch (Exception e) {
                msgPlayer = null;
            }

        }
    }


    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Vibrates only when setting_vibration is "on"; a missing setting counts as on.
     */
    public void playVibrate() {
        String vibration = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue
                ("setting_vibration", "on");
        if (!"on".equals(vibration)) {
            return;
        }
        Vibrate();
    }

    /**
     * 震动
     */
    public void Vibrate() {
        // 正在振动，则中断直接返回
        synchronized (this) {
            // The check and the set happen under one lock, so concurrent calls start at most one
            // loop.
            if (isVibrate) {
                return;
            }
            isVibrate = true;
        }
        // Each pass pulses 400 ms and then sleeps 1 s, and the flag clears after the third pulse,
        // about 3 s in all; stopVibrate takes effect at the next loop check, after the current
        // sleep.
        new Thread() {//默认振动3s
            public void run() {
                int count = 0;
                while (isVibrate) {
                    if (vibrator == null) {
                        vibrator = (Vibrator) BaseApplication.getMyApplication().getSystemService(Context
                                .VIBRATOR_SERVICE);
                    }
                    vibrator.vibrate(400);
                    count++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (count >= 3) {
                        isVibrate = false;
                    }
                }
            }
        }.start();
    }

    /**
     * 停止震动
     **/
    public void stopVibrate() {
        isVibrate = false;
    }

    /**
     * Skips only when the vibration setting is exactly "off", so any other value still plays.
     */
    public void starBtnMusic(final Context context) {
        String vibration = SettingTool.getInstance(context).getSettingValue("setting_vibration", "on");
        if ("off".equals(vibration)) {
            return;
        }
        new Thread() {
            public void run() {

                SoundPool soundPool;
                synchronized (MusicManger.this) {
                    if (btnSoundPool == null) {
                        btnSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                        btnSoundPool.load(context, R.raw.open_close, 1);
                    }
                    soundPool = btnSoundPool;
                }

                // The 500 ms wait gives the sample time to load before play. The pool is built
                // once and holds only this one sample, which play refers to as id 1.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (vibrator == null) {
                    vibrator = (Vibrator) BaseApplication.getMyApplication().getSystemService(Context.VIBRATOR_SERVICE);

                }
                // Vibrates for 300 ms and plays the sample once, at full volume on both channels
                // and at normal rate.
                vibrator.vibrate(300);
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        }.start();
    }

}
