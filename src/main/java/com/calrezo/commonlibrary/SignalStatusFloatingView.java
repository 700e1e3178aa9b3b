/*
 * A process-wide singleton that owns one floating signal panel and moves it between Activity
 * content frames. show chains attach, the two setters and add, so the container and values are
 * stored before ensureFloatingView creates the panel, passes it the values and adds it to that
 * container. The container is held through a WeakReference so a finished Activity is not kept
 * alive. When a detail or close tap arrives from the panel, remove drops the panel reference at
 * once, posts the actual view removal to the main looper, and then detach clears the stored
 * container.
 */
package com.calrezo.commonlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.floatingview.FloatingMagnetView;
import com.calrezo.aliyun.baselibrary.floatingview.MagnetViewListener;
import com.calrezo.aliyun.baselibrary.floatingview.utils.EnContext;
import com.calrezo.commonlibrary.activity.help.SignalWeakHelpActivity;

import java.lang.ref.WeakReference;

public class SignalStatusFloatingView implements SignalFloatingView.OnViewClickListener {
    /**
     * volatile makes the double-checked locking in get publish a fully constructed instance to
     * other threads.
     */
    private static volatile SignalStatusFloatingView mInstance;
    private WeakReference<FrameLayout> mContainer;
    private FloatingMagnetView signalFloatingView;
    @LayoutRes
    private int mLayoutId = R.layout.common_dialog_fragment_signal_status;
    /**
     * Default placement, built once when the singleton is created; layoutParams can replace it
     * before the panel is added.
     */
    private ViewGroup.LayoutParams mLayoutParams = getParams();

    private int signalStrength;
    private int deviceType;

    private SignalStatusFloatingView() {
    }

    public static SignalStatusFloatingView get() {
        if (mInstance == null) {
            synchronized (SignalStatusFloatingView.class) {
                if (mInstance == null) {
                    mInstance = new SignalStatusFloatingView();
                }
            }
        }
        return mInstance;
    }

    /**
     * 隐藏信号弱的悬浮窗
     *
     * @return SignalStatusFloatingView
     */
    public SignalStatusFloatingView remove() {
        // The field is cleared right away but the view is captured in a final local, so the posted
        // Runnable can still remove it even though later calls already see no panel.
        final FloatingMagnetView view = signalFloatingView;
        signalFloatingView = null;
        // Removal is posted to the main looper because view hierarchies may only be changed on the
        // UI thread; it therefore happens after the current call returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                // The view is removed from whichever container still holds it.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
        return this;
    }

    public SignalStatusFloatingView add() {
        ensureFloatingView();
        return this;
    }

    public SignalStatusFloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return this;
    }

    public SignalStatusFloatingView attach(FrameLayout container) {
        // Without a panel or with a null container, only the container is remembered, so a later
        // add places the panel there.
        if (container == null || signalFloatingView == null) {
            this.mContainer = new WeakReference<>(container);
            return this;
        }
        if (this.signalFloatingView.getParent() == container) {
            return this;
        }
        // The panel is first taken out of the previously remembered container, because a view
        // cannot be added while it still has a parent.
        if (getContainer() != null && this.signalFloatingView.getParent() == getContainer()) {
            getContainer().removeView(this.signalFloatingView);
        }
        this.mContainer = new WeakReference<>(container);
        container.addView(this.signalFloatingView);
        return this;
    }

    public SignalStatusFloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    public SignalStatusFloatingView detach(FrameLayout container) {
        if (signalFloatingView != null && container != null) {
            // The view is removed only while it is attached to a window.
            if (ViewCompat.isAttachedToWindow(this.signalFloatingView)) {
                container.removeView(this.signalFloatingView);
            }
        }
        // The stored container is forgotten only when it is the one being detached, so detaching
        // some other Activity keeps the current target.
        if (getContainer() == container) {
            this.mContainer = null;
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return this.signalFloatingView;
    }

    /**
     * A panel set here makes ensureFloatingView return early, so the default panel is never built
     * and the stored values are not pushed into it.
     */
    public SignalStatusFloatingView customView(FloatingMagnetView floatingView) {
        this.signalFloatingView = floatingView;
        return this;
    }

    public SignalStatusFloatingView customView(@LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
        return this;
    }

    public SignalStatusFloatingView layoutParams(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
        if (this.signalFloatingView != null) {
            this.signalFloatingView.setLayoutParams(params);
        }
        return this;
    }

    public SignalStatusFloatingView listener(MagnetViewListener magnetViewListener) {
        // With no panel yet, the listener is not stored and has no effect.
        if (this.signalFloatingView != null) {
            this.signalFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    /**
     * 设置 信号强度
     *
     * @param signalStrength 信号强度
     * @return SignalStatusFloatingView
     */
    public SignalStatusFloatingView setSignalStrength(int signalStrength) {
        // The value is only stored; it reaches a panel when ensureFloatingView creates one, so an
        // existing panel keeps its old reading.
        this.signalStrength = signalStrength;
        return this;
    }

    /**
     * 设置 设备型号
     *
     * @param deviceType 设备型号
     * @return SignalStatusFloatingView
     */
    public SignalStatusFloatingView setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /**
     * 显示 信号弱的悬浮窗
     *
     * @param activity       Activity
     * @param deviceType     设备型号
     * @param signalStrength 信号强度
     */
    public void show(Activity activity, int deviceType, int signalStrength) {
        // Operates on the singleton rather than this, and attaching comes before add so
        // addViewToWindow already has a container to add to.
        SignalStatusFloatingView.get()
                .attach(activity)
                .setDeviceType(deviceType)
                .setSignalStrength(signalStrength)
                .add();
    }

    @Override
    public void onDetailClick() {
        try {
            // The help screen receives the device type and strength under the keys "type" and
            // "signal_strength"; any failure starting it is logged, and the panel is removed
            // either way.
            Intent intent = new Intent(BaseApplication.getMyApplication().getCurrentActivity(), SignalWeakHelpActivity.class);
            intent.putExtra("type", deviceType);
            intent.putExtra("signal_strength", signalStrength);
            BaseApplication.getMyApplication().getCurrentActivity().startActivity(intent);
        } catch (Exception ex) {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
        // Once remove has cleared the panel reference, detach removes no view itself and only
        // clears the stored container.
        remove().detach(mContainer.get());
    }

    @Override
    public void onCloseClick() {
        remove().detach(mContainer.get());
    }

    private void addViewToWindow(final View view) {
        if (getContainer() == null) return;
        // The stored layout params are used, so the panel appears at the default bottom-start
        // position unless layoutParams changed them.
        getContainer().addView(view, mLayoutParams);
    }

    private FrameLayout getContainer() {
        if (mContainer == null) return null;
        return mContainer.get();
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // Margins are in pixels: 13 from the start edge and 500 from the bottom, while the top and
        // end margins keep their current values.
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) return null;
        try {
            // The content frame is cast to FrameLayout; any exception, such as a failed cast, is
            // printed and yields null, which attach then only stores.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void ensureFloatingView() {
        // The lock keeps two concurrent add calls from building two panels.
        synchronized (this) {
            // 这里考虑到其他地方使用过这个view，比如嵌入某个activity中
            if (this.signalFloatingView != null) return;
            SignalFloatingView floatingView = new SignalFloatingView(EnContext.get());
            this.signalFloatingView = floatingView;
            floatingView.setDeviceType(deviceType);
            floatingView.setSignalStrength(signalStrength);
            floatingView.setOnViewClickListener(this);
            // Without a remembered container the panel is created and kept but not shown, and a
            // later attach adds it.
            addViewToWindow(floatingView);
        }
    }
}
