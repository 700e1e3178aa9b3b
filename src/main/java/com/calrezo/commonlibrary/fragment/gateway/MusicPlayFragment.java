/*
 * A dialog player screen that shows the current track, progress, lyrics, volume, play mode and
 * favorite state, and forwards user actions through OnMusicControlListener. Each public setter
 * stores its value and calls a matching show or set method. Those methods return early while the
 * views are still null, and initEven replays every stored value once the view is created, so
 * setters work before or after the dialog is shown. Clicks and volume drags only report to the
 * listener without changing local state, so the host must call the setters again to update the
 * screen. The listener is notified and released when the dialog is dismissed.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.music.Music;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;
import com.calrezo.widget.progressbar.MusicProgressBar;
import com.calrezo.widget.progressbar.VoiceProgressBar;
import com.calrezo.widget.view.LrcView;

/**
 * @Description 音乐播放界面
 */
public class MusicPlayFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, VoiceProgressBar.OnProgressChangeListener {

    //箭头向下
    private ImageView iconArrowDown;
    //音乐名
    private TextView txtMusicName;
    //歌手名
    private TextView txtMusicSinger;
    //音乐图标背景
    private View containerMusicIcon;
    //音乐图标
    private View iconMusic;
    //音乐播放进度
    private MusicProgressBar musicProgressBar;
    //歌词
    private LrcView lrcView;
    //音量图标
    private ImageView iconVoice;
    //音量百分比
    private TextView txtVoiceVolume;
    //音量进度
    private VoiceProgressBar voiceProgressBar;
    //播放模式
    private ImageView iconPlayMode;
    //上一首
    private ImageView iconPlayPre;
    //播放状态
    private ImageView iconPlayStatus;
    //下一首
    private ImageView iconPlayNext;
    //播放列表
    private ImageView iconPlayList;
    //是否收藏当前音乐
    private ImageView iconMusicFavorite;

    //当前播放音乐
    private Music currentMusic;
    //是否收藏
    private boolean isMusicFavorite;
    //当前播放进度
    private int currentDuration;
    //音乐总时长
    private int duration;
    //播放模式
    private int playMode;
    //歌词
    private String lrc;
    //歌词时间来源
    private LrcView.LrcDurationSource lrcDurationSource;
    //播放状态
    private boolean isPlaying;
    //音量(0~100)
    private int voiceVolume;

    //回调接口
    private OnMusicControlListener onMusicControlListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_music_play;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDimAmount(0);
        setmMarginTop(73);
        initView(view);
        initEven();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rotation cleared in onPause is restarted here whenever isPlaying is still true.
        showPlayStatus();
    }

    @Override
    public void onPause() {
        // The endless disc rotation is stopped while the screen is paused; onResume restarts it
        // through showPlayStatus.
        iconMusic.clearAnimation();
        super.onPause();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is told once and then the reference is dropped. A later dismiss therefore does
        // not notify again, and the dialog no longer holds the host.
        if (onMusicControlListener != null) {
            onMusicControlListener.onDismiss();
            onMusicControlListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (UsefullUtill.judgeClick(id, 300)) {
            // Closing works even when no listener is set; every other control below needs one and
            // otherwise does nothing.
            if (id == R.id.icon_arrow_down) {//关闭音乐播放界面
                dismiss();
            } else {//音乐播放界面操作事件
                if (onMusicControlListener == null) {
                    return;
                }

                if (id == R.id.icon_music_favorite) {//改变是否收藏音乐
                    // The inverted favorite state is sent, but the icon and flag stay unchanged
                    // until the host calls setMusicFavorite. Without a current track nothing is
                    // sent.
                    if (currentMusic != null) {
                        onMusicControlListener.onMusicFavoriteChange(currentMusic, !isMusicFavorite);
                    }
                } else if (id == R.id.icon_play_mode) {//改变播放模式
                    // Modes cycle 0→1→2→3→0, so mode 1 requests 2 and mode 3 requests 0. A stored
                    // value above 3 also requests 0, and a negative value such as -1 requests -1+1
                    // = 0.
                    if (playMode < 3) {
                        onMusicControlListener.onPlayModeChange(playMode + 1);
                    } else {
                        onMusicControlListener.onPlayModeChange(0);
                    }
                } else if (id == R.id.icon_play_pre) {//播放上一首
                    // The codes follow the listener contract: 2 is previous and 3 is next.
                    onMusicControlListener.onMusicPlayControlChange(2);
                } else if (id == R.id.icon_play_status) {//播放或暂停
                    // Sends 1 (pause) while playing and 0 (play) otherwise. isPlaying is not
                    // flipped here; the icon changes only when the host calls setPlaying.
                    onMusicControlListener.onMusicPlayControlChange(isPlaying ? 1 : 0);
                } else if (id == R.id.icon_play_next) {//播放下一首
                    onMusicControlListener.onMusicPlayControlChange(3);
                } else if (id == R.id.icon_play_list) {//打开播放列表
                    onMusicControlListener.onOpenPlayList();
                }
            }
        } else {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing shrinks the control to 95% as touch feedback. Returning false lets the click
        // still be delivered, and UP or CANCEL restores full size.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://事件被拦截
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (onMusicControlListener != null) {
            onMusicControlListener.onVoiceVolumeChange(progress);
        }
    }

    /**
     * 方法描述：初始化控件
     */
    private void initView(@NonNull View view) {

        iconArrowDown = view.findViewById(R.id.icon_arrow_down);
        txtMusicName = view.findViewById(R.id.txt_music_name);
        txtMusicSinger = view.findViewById(R.id.txt_music_singer);
        containerMusicIcon = view.findViewById(R.id.container_music_icon);
        iconMusic = view.findViewById(R.id.icon_music);
        musicProgressBar = view.findViewById(R.id.music_progress);
        lrcView = view.findViewById(R.id.lrc_view);
        iconVoice = view.findViewById(R.id.icon_voice);
        txtVoiceVolume = view.findViewById(R.id.txt_voice_volume);
        voiceProgressBar = view.findViewById(R.id.voice_progress_bar);
        iconPlayMode = view.findViewById(R.id.icon_play_mode);
        iconPlayPre = view.findViewById(R.id.icon_play_pre);
        iconPlayStatus = view.findViewById(R.id.icon_play_status);
        iconPlayNext = view.findViewById(R.id.icon_play_next);
        iconPlayList = view.findViewById(R.id.icon_play_list);
        iconMusicFavorite = view.findViewById(R.id.icon_music_favorite);
    }

    /**
     * 方法描述：初始化事件和数据
     */
    private void initEven() {

        // Stored state is replayed first, because setters called before the view existed only
        // saved their values.
        showMusicInfo();
        showDuration();
        showFavoriteStatus();
        showPlayMode();
        showPlayStatus();
        showVoiceVolume();
        setLrcDurationSource();
        setLrc();

        iconArrowDown.setOnClickListener(this);
        iconPlayMode.setOnClickListener(this);
        iconPlayPre.setOnClickListener(this);
        iconPlayStatus.setOnClickListener(this);
        iconPlayNext.setOnClickListener(this);
        iconPlayList.setOnClickListener(this);
        iconMusicFavorite.setOnClickListener(this);
        iconArrowDown.setOnTouchListener(this);
        iconPlayMode.setOnTouchListener(this);
        iconPlayPre.setOnTouchListener(this);
        iconPlayStatus.setOnTouchListener(this);
        iconPlayNext.setOnTouchListener(this);
        iconPlayList.setOnTouchListener(this);
        iconMusicFavorite.setOnTouchListener(this);

        voiceProgressBar.setOnProgressChangeListener(this);
    }

    /**
     * 方法描述：显示音乐信息
     */
    private void showMusicInfo() {
        // Returns early when there is no track yet or the views are not yet bound; initEven or the
        // next setCurrentMusic applies it later.
        if (currentMusic == null
                || txtMusicName == null
                || txtMusicSinger == null
                || iconMusic == null) {
            return;
        }
        txtMusicName.setText(currentMusic.getTitle());
        txtMusicSinger.setText(currentMusic.getSubTitle());
        // A null or empty image URL shows the default artwork. Otherwise the image is loaded with
        // that same drawable passed as the fallback.
        if (TextUtils.isEmpty(currentMusic.getImageUrl())) {
            iconMusic.setBackgroundResource(R.drawable.icon_music_default);
        } else {
            SmartHomeUtils.loadImage(getActivity(), iconMusic, currentMusic.getImageUrl(), R.drawable.icon_music_default, false, true);
        }
    }

    /**
     * 方法描述：显示音乐时长
     */
    private void showDuration() {
        if (musicProgressBar == null) {
            return;
        }
        // Both values come from setDuration in milliseconds; zero before any call.
        musicProgressBar.setDuration(currentDuration, duration);
    }

    /**
     * 方法描述：显示收藏状态
     */
    private void showFavoriteStatus() {
        if (iconMusicFavorite == null) {
            return;
        }
        if (isMusicFavorite) {
            iconMusicFavorite.setImageResource(R.drawable.icon_music_favorite_checked);
        } else {
            iconMusicFavorite.setImageResource(R.drawable.icon_music_favorite_normal);
        }
    }

    /**
     * 方法描述：显示播放模式
     */
    private void showPlayMode() {
        if (iconPlayMode == null) {
            return;
        }
        // Values outside 0–3 leave the icon as it was.
        switch (playMode) {
            case 0://顺序播放
                iconPlayMode.setImageResource(R.drawable.icon_play_mode_order_list);
                break;
            case 1://列表循环
                iconPlayMode.setImageResource(R.drawable.icon_play_mode_repeat_list);
                break;
            case 2://单曲循环
                iconPlayMode.setImageResource(R.drawable.icon_play_mode_single_recycle);
                break;
            case 3://随机模式
                iconPlayMode.setImageResource(R.drawable.icon_play_mode_random);
                break;
        }
    }

    /**
     * 方法描述：显示播放状态
     */
    private void showPlayStatus() {
        if (iconPlayStatus == null) {
            return;
        }
        if (isPlaying) {
            iconPlayStatus.setImageResource(R.drawable.icon_play_status_checked);

            // The rotation pivots on the view's center and covers 3,600,000 degrees over
            // 100,000,000·π ≈ 314,159,265 ms. That is about 87.3 ms per degree, or one turn in
            // roughly 31.4 s, repeating without end.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 10000 * 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration((long) (100000000 * Math.PI));
            rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setRepeatMode(Animation.RESTART);

            // Each call starts a new animation in place of the running one, so calling
            // setPlaying(true) again restarts the spin from 0 degrees.
            iconMusic.startAnimation(rotateAnimation);
        } else {
            iconPlayStatus.setImageResource(R.drawable.icon_play_status_normal);
            iconMusic.clearAnimation();
        }
    }

    /**
     * 方法描述：显示播放音量
     */
    private void showVoiceVolume() {
        if (iconVoice == null
                || voiceProgressBar == null
                || txtVoiceVolume == null) {
            return;
        }
        // The thresholds are 0 for mute, 1–35 for low, 36–70 for medium and 71–100 for high; for
        // example, 50 shows the medium icon.
        if (voiceVolume <= 0) {
            iconVoice.setImageResource(R.drawable.icon_voice_mute);
        } else if (voiceVolume <= 35) {
            iconVoice.setImageResource(R.drawable.icon_volume_low);
        } else if (voiceVolume <= 70) {
            iconVoice.setImageResource(R.drawable.icon_volume_medium);
        } else {
            iconVoice.setImageResource(R.drawable.icon_volume_high);
        }
        voiceProgressBar.setCurrentProgress(voiceVolume);
        // The text shows the number with a percent sign, such as "50%".
        txtVoiceVolume.setText(voiceVolume + "%");
    }

    /**
     * 方法描述：设置歌词时间来源
     */
    private void setLrcDurationSource() {
        if (lrcView == null) {
            return;
        }
        lrcView.setLrcDurationSource(lrcDurationSource);
    }

    /**
     * 方法描述：显示歌词
     */
    private void setLrc() {
        if (lrcView == null) {
            return;
        }
        lrcView.setLrc(lrc);
    }

    /**
     * 方法描述：设置当前音乐
     */
    public MusicPlayFragment setCurrentMusic(Music currentMusic) {
        // Like the other setters, this stores the value, updates the view if it exists, and
        // returns this for chaining.
        this.currentMusic = currentMusic;
        showMusicInfo();
        return this;
    }

    /**
     * 方法描述：设置时长
     */
    public MusicPlayFragment setDuration(int currentMilliSeconds, int totalMilliSeconds) {
        this.currentDuration = currentMilliSeconds;
        this.duration = totalMilliSeconds;
        showDuration();
        return this;
    }

    /**
     * 方法描述：设置音乐收藏状态
     */
    public MusicPlayFragment setMusicFavorite(boolean isFavorite) {
        this.isMusicFavorite = isFavorite;
        showFavoriteStatus();
        return this;
    }

    /**
     * 方法描述：设置播放模式
     */
    public MusicPlayFragment setPlayMode(int playMode) {
        this.playMode = playMode;
        showPlayMode();
        return this;
    }

    /**
     * 方法描述：设置播放状态
     */
    public MusicPlayFragment setPlaying(boolean isPlaying) {
        // Besides swapping the icon, this starts or stops the disc rotation.
        this.isPlaying = isPlaying;
        showPlayStatus();
        return this;
    }

    /**
     * 方法描述：设置播放音量
     */
    public MusicPlayFragment setVoiceVolume(int voiceVolume) {
        // The value is clamped to 0–100 by testing the argument: -5 is stored as 0 and 120 as 100.
        this.voiceVolume = voiceVolume;
        if (voiceVolume < 0) {
            this.voiceVolume = 0;
        }
        if (voiceVolume >= 100) {
            this.voiceVolume = 100;
        }
        showVoiceVolume();
        return this;
    }

    /**
     * 方法描述：设置歌词内容
     */
    public MusicPlayFragment setLrc(String lrc) {
        this.lrc = lrc;
        setLrc();
        return this;
    }

    /**
     * 方法描述：设置歌词时间来源
     */
    public MusicPlayFragment setLrcDurationSource(LrcView.LrcDurationSource lrcDurationSource) {
        this.lrcDurationSource = lrcDurationSource;
        setLrcDurationSource();
        return this;
    }

    /**
     * The listener is read at event time and cleared by onDismiss, so it must be set again for
     * each showing.
     */
    public MusicPlayFragment setOnMusicControlListener(OnMusicControlListener onMusicControlListener) {
        this.onMusicControlListener = onMusicControlListener;
        return this;
    }

    /**
     * 描述:音乐回调事件
     */
    public interface OnMusicControlListener {
        //从播放界面打开播放列表
        void onOpenPlayList();

        //播放控制改变（0：播放，1：暂停，2：上一曲，3：下一曲）
        void onMusicPlayControlChange(int playStatus);

        //播放模式改变
        void onPlayModeChange(int playMode);

        //音量改变
        void onVoiceVolumeChange(int voiceVolume);

        //音乐收藏状态改变
        void onMusicFavoriteChange(Music music, boolean isFavorite);

        //关闭播放界面
        void onDismiss();
    }
}
