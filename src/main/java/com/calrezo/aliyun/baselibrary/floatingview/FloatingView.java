/*
 * Keeps one app-wide floating live-video window together with its player. get() creates the single
 * instance on first use. add() builds an EnFloatingView and a LivePlayer once, reads the device
 * iotId from the saved ipc_device_floating_video setting and starts preparing the stream. attach
 * and detach move that one view between activities' content frames, and the host frame is held
 * weakly, while the view, player and play flag are shared across these calls. Play-state and close
 * taps return through OnIconClickListener, and remove() tears down the player and view on the main
 * thread.
 */
package com.calrezo.aliyun.baselibrary.floatingview;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.floatingview.utils.EnContext;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Android全局悬浮窗
 *
 */
public class FloatingView implements IFloatingView, EnFloatingView.OnIconClickListener {
    /**
     * Layout used when add() builds the default view; customView(int) changes it for views built
     * afterwards.
     */
    @LayoutRes
    private int mLayoutId = R.layout.base_floating_video_view;
    /**
     * Icon applied at creation time, so icon() only affects views built afterwards.
     */
    @DrawableRes
    private int mIconRes = R.drawable.icon_heysmart_ipc_fullscrn;

    /**
     * Starts as getParams(); it is applied to the view at creation and again by layoutParams().
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Null until add() or customView(view); remove() sets it back to null so that the next add()
     * builds a fresh view and player.
     */
    private FloatingMagnetView mEnFloatingView;
    /**
     * Held weakly so the content frame of a destroyed activity can still be collected;
     * getContainer() returns null once it is gone.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * volatile lets the double-checked locking in get() publish a fully built instance to other
     * threads.
     */
    private static volatile FloatingView mInstance;

    // 视频播放器
    private LivePlayer livePlayer;
    /**
     * True while playback is wanted: set after prepare() is called and cleared by a stop, an error
     * or remove; onIconStateClick toggles it.
     */
    private boolean play;

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    private FloatingView() {
        mLayoutParams = getParams();
    }

    @Override
    public FloatingView remove() {
        // Teardown is posted to the main looper, so it runs later even when called on the main
        // thread; until then getView() still returns the old view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }

                // Stops and releases the player and clears play, so a later add() starts from a
                // clean state.
                if (livePlayer != null) {
                    livePlayer.stop();
                    livePlayer.release();
                }
                livePlayer = null;
                play = false;

                // Takes the view out only while it is attached and the weakly held container still
                // exists; otherwise the reference is just dropped.
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && getContainer() != null) {
                    getContainer().removeView(mEnFloatingView);
                }
                mEnFloatingView = null;
            }
        });
        return this;
    }

    private void ensureFloatingView() {
        // Locks on the instance so that concurrent add() calls build at most one view and one
        // player.
        synchronized (this) {
            if (mEnFloatingView != null) {
                return;
            }
            EnFloatingView floatingView = new EnFloatingView(EnContext.get(), mLayoutId);
            mEnFloatingView = floatingView;
            mEnFloatingView.setLayoutParams(mLayoutParams);
            floatingView.setIconImage(mIconRes);
            // The view is added only if attach stored a container earlier; otherwise it appears on
            // the next attach.
            addViewToWindow(mEnFloatingView);

            floatingView.setOnIconClickListener(this);

            // 创建播放器
            livePlayer = new LivePlayer(EnContext.get());
            floatingView.setLivePlayer(livePlayer);
            // State 2 shows the loading overlay and state 3 hides it; every state is logged, and
            // the others change nothing.
            livePlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
                @Override
                public void onPlayerStateChange(int i) {
                    BaseApplication.getMyApplication().getLogger().d("playerState:" + i);
                    switch (i) {
                        case 2:
                            if (mEnFloatingView instanceof EnFloatingView) {
                                ((EnFloatingView) mEnFloatingView).showContainerProgress();
                            }
                            break;
                        case 3:
                            if (mEnFloatingView instanceof EnFloatingView) {
                                ((EnFloatingView) mEnFloatingView).hideContainerProgress();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });

            // Player errors are logged and playback stops in the paused state. Pressing play
            // prepares the stream again.
            livePlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public void onError(PlayerException e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                    livePlayer.stop();
                    play = false;
                    if (mEnFloatingView instanceof EnFloatingView) {
                        ((EnFloatingView) mEnFloatingView).showPauseStatus();
                    }
                }
            });

            livePlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    BaseApplication.getMyApplication().getLogger().d("onPrepared");
                    // Starts playback as soon as the stream is ready, with the volume at zero so
                    // the floating video plays muted.
                    livePlayer.start();
                    livePlayer.setVolume(0f);
                }
            });

            //初始化渲染器缩放模式
            livePlayer.setVideoScalingMode(1);

            livePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                // If the saved setting is not a JSON object with iotId, the exception is logged,
                // play stays false and the play-state icon is left as the layout set it.
                String msg = SmartHomeUtils.getSavedSetting(EnContext.get(), "ipc_device_floating_video", "");
                JSONObject json = new JSONObject(msg);
                livePlayer.setIPCLiveDataSource(
                        json.getString("iotId"),
                        1,
                        true,
                        0,
                        true
                );
                livePlayer.prepare();
                // Set only after prepare() returns without throwing, so the icon shows pause only
                // once preparation has begun.
                play = true;
                floatingView.showPlayStatus();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    public FloatingView add() {
        ensureFloatingView();
        return this;
    }

    /**
     * 添加悬浮窗到 Activity
     *
     * @param activity 新的宿主
     * @return IFloatingView
     */
    @Override
    public FloatingView attach(Activity activity) {
        // Uses the activity's android.R.id.content frame as the host; a null activity gives a null
        // container.
        return attach(getActivityRoot(activity));
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        // With no view yet, the container is only remembered so that add() can place the view
        // there; passing null clears the stored host.
        if (container != null && mEnFloatingView != null) {
            // The view is already in this container, so there is nothing to do.
            if (mEnFloatingView.getParent() == container) {
                return this;
            }
            if (getContainer() != null) {
                // Removes the view from its previous host first, because a view can have only one
                // parent and addView would otherwise throw.
                if (mEnFloatingView.getParent() == getContainer()) {
                    getContainer().removeView(mEnFloatingView);
                }
            }
            mContainer = new WeakReference<>(container);
            container.addView(mEnFloatingView);
        } else {
            //未显示的时候保存宿主
            mContainer = new WeakReference<>(container);
        }
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        // Removes the view from the given container only while it is attached to a window.
        if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            container.removeView(mEnFloatingView);
        }
        // Forgets the host only when it is the one being detached, so detaching an old activity
        // after a new one has attached keeps the new host.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView icon(@DrawableRes int resId) {
        mIconRes = resId;
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView view) {
        // Replaces the view reference directly, so ensureFloatingView returns early: no player is
        // created and the view is shown only on the next attach.
        mEnFloatingView = view;
        return this;
    }

    @Override
    public FloatingView customView(@LayoutRes int resource) {
        mLayoutId = resource;
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        // Stored for views built later and applied at once to the current view.
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        // Applies only to an existing view; with no view the listener is dropped, and a view built
        // later keeps its own listener.
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    private FrameLayout getContainer() {
        if (mContainer == null) {
            return null;
        }
        return mContainer.get();
    }

    /**
     * 获取默认的显示参数
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the view to the bottom-start corner; margins are in pixels, 13 on the left and
        // 500 at the bottom, with top and right at 0.
        params.gravity = Gravity.BOTTOM | Gravity.START;

        int magin = 13;
        params.setMargins(magin, params.topMargin, params.rightMargin, 500);
        return params;
    }

    private void addViewToWindow(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onIconStateClick() {
        // 播放或者暂停按钮
        play = !play;
        // Switching false to true prepares the stream again, and onPrepared then starts it muted;
        // switching true to false stops it. Both branches update the icon.
        if (play) {
            livePlayer.prepare();
            if (mEnFloatingView instanceof EnFloatingView) {
                ((EnFloatingView) mEnFloatingView).showPlayStatus();
            }
        } else {
            livePlayer.stop();
            if (mEnFloatingView instanceof EnFloatingView) {
                ((EnFloatingView) mEnFloatingView).showPauseStatus();
            }
        }
    }

    @Override
    public void onIconCloseClick() {
        // 关闭按钮
        SmartHomeUtils.saveSetting(EnContext.get(), "ipc_device_floating_video", "");
        FloatingView.this.remove();
    }
}
