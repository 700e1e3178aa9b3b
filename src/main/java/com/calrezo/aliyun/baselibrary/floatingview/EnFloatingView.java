/*
 * Shows one device's live video in a floating box and turns taps on it into actions. The
 * constructor inflates the layout into this view and gives the fullscreen, close and play-state
 * icons its own click and press-feedback handlers. Close and play-state taps go to an
 * OnIconClickListener, while the fullscreen icon opens a device activity found from a saved
 * setting. The view also registers itself as its own MagnetViewListener, so tapping the box
 * switches it between a 240x135 dp and a 160x90 dp size.
 */
package com.calrezo.aliyun.baselibrary.floatingview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.floatingview.utils.EnContext;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import org.json.JSONObject;

public class EnFloatingView extends FloatingMagnetView implements View.OnClickListener, View.OnTouchListener, MagnetViewListener {
    private final ImageView mIcon;
    private final TextureView viewLivePlay;
    private final ImageView iconClose;
    private final ImageView iconPlayState;
    private final View containerRoot;
    private final View containerProgress;
    /**
     * Tracks the current size; it starts false, so the first tap on the box switches to the big
     * size.
     */
    private boolean showBig;

    /**
     * Receives close and play-state taps; while it is null those taps do nothing.
     */
    private OnIconClickListener onIconClickListener;

    public EnFloatingView(@NonNull Context context) {
        this(context, R.layout.base_floating_video_view);
    }

    public EnFloatingView(@NonNull Context context, @LayoutRes int resource) {
        super(context, null);
        // Inflates the layout with this view as parent, so the findViewById calls below search its
        // children; if the layout lacks one of the six ids that field is null and its first use
        // throws.
        inflate(context, resource, this);

        // 悬浮窗
        mIcon = findViewById(R.id.icon);
        viewLivePlay = findViewById(R.id.view_live_play);
        iconClose = findViewById(R.id.icon_close);
        iconPlayState = findViewById(R.id.icon_play_state);
        containerRoot = findViewById(R.id.container_root);
        containerProgress = findViewById(R.id.container_progress);

        iconClose.setColorFilter(getResources().getColor(R.color.white));

        // With this view as its own listener, box taps reach onClick(FloatingMagnetView) below,
        // until FloatingView.listener sets another listener.
        setMagnetViewListener(this);

        mIcon.setOnClickListener(this);
        iconClose.setOnClickListener(this);
        iconPlayState.setOnClickListener(this);

        // One touch handler gives all three icons the same press effect.
        mIcon.setOnTouchListener(this);
        iconClose.setOnTouchListener(this);
        iconPlayState.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick(id, 200) reports a click as too fast, it is logged and
        // dropped before any branch runs.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.icon) {
            // 跳转到详情
            try {
                // The saved setting holds a JSON object; when it has no deviceName nothing
                // happens, and a parse error is caught and logged below.
                String msg = SmartHomeUtils.getSavedSetting(EnContext.get(), "ipc_device_floating_video", "");
                JSONObject json = new JSONObject(msg);
                if (json.has("deviceName")) {
                    String deviceName = json.getString("deviceName");
                    @SuppressWarnings("rawtypes")
                    Class Actclass = Class.forName("com.calrezo.commonlibrary.activity.ipc.MediaMainActivity");
                    // The intent is built from the app's current activity and carries the device
                    // name as the device-mac extra.
                    Intent intent = new Intent(BaseApplication.getMyApplication().getCurrentActivity(), Actclass);
                    intent.putExtra("device-mac", deviceName);
                    BaseApplication.getMyApplication().getCurrentActivity().startActivity(intent);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else if (id == R.id.icon_close) {
            // 关闭视频
            if (onIconClickListener != null) {
                onIconClickListener.onIconCloseClick();
            }
        } else if (id == R.id.icon_play_state) {
            // 播放或者暂停按钮
            if (onIconClickListener != null) {
                onIconClickListener.onIconStateClick();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed icon to 95% on down and restores it on up or cancel, so a press that
        // ends off the icon still undoes the effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 缩小
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 还原
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;

        }
        // Returning false leaves the event unconsumed, so the click listeners still receive the
        // tap.
        return false;
    }

    @Override
    public void onRemove(FloatingMagnetView view) {

    }

    @Override
    public void onClick(FloatingMagnetView view) {
        // Switching false to true shows the big 240x135 dp box with its icons; switching true to
        // false shows the small 160x90 dp box with them hidden.
        showBig = !showBig;
        if (showBig) {
            showBigFloatingView();
        } else {
            showSmallFloatingView();
        }
        // Delayed 20 ms on the main looper so that updateSize and moveToEdge run after the new
        // layout params have had time to take effect.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSize();
                moveToEdge();
            }
        }, 20);
    }

    public void setIconImage(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
    }

    /**
     * Sends the player's output to this view's TextureView; FloatingView calls this before it
     * prepares the stream.
     */
    public void setLivePlayer(LivePlayer livePlayer) {
        livePlayer.setTextureView(viewLivePlay);
    }

    /**
     * While video plays the button shows the pause drawable, because a tap then pauses;
     * showPauseStatus does the reverse.
     */
    public void showPlayStatus() {
        iconPlayState.setImageResource(R.drawable.icon_heysmart_ipc_pause);
    }

    public void showPauseStatus() {
        iconPlayState.setImageResource(R.drawable.icon_heysmart_ipc_play);
    }

    /**
     * Both sizes have a 16:9 ratio; only the big box shows the play-state and fullscreen icons.
     */
    public void showBigFloatingView() {
        iconPlayState.setVisibility(VISIBLE);
        mIcon.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = containerRoot.getLayoutParams();
        layoutParams.height = UsefullUtill.dp2px(EnContext.get(), 135);
        layoutParams.width = UsefullUtill.dp2px(EnContext.get(), 240);
        containerRoot.setLayoutParams(layoutParams);
    }

    public void showSmallFloatingView() {
        iconPlayState.setVisibility(GONE);
        mIcon.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = containerRoot.getLayoutParams();
        layoutParams.height = UsefullUtill.dp2px(EnContext.get(), 90);
        layoutParams.width = UsefullUtill.dp2px(EnContext.get(), 160);
        containerRoot.setLayoutParams(layoutParams);
    }

    /**
     * FloatingView shows and hides this overlay from the player's state callbacks.
     */
    public void showContainerProgress() {
        containerProgress.setVisibility(VISIBLE);
    }

    public void hideContainerProgress() {
        containerProgress.setVisibility(GONE);
    }

    /**
     * Implemented by FloatingView, which stops, restarts or tears down the player in response.
     */
    public interface OnIconClickListener {
        void onIconCloseClick();

        void onIconStateClick();
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }
}
