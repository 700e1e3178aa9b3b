/*
 * A small floating panel that shows one of two signal-strength states and forwards taps on its
 * detail link and close icon to one OnViewClickListener. The constructor inflates the layout into
 * itself, looks up the four child views and registers itself as click, touch and magnet listener
 * for them. setSignalStrength stores the value and immediately redraws the label and background
 * through showSignalStatus.
 */
package com.calrezo.commonlibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.floatingview.FloatingMagnetView;
import com.calrezo.aliyun.baselibrary.floatingview.MagnetViewListener;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

public class SignalFloatingView extends FloatingMagnetView implements View.OnClickListener, View.OnTouchListener, MagnetViewListener {
    private View containerSignalStatus;
    private TextView txtSignalStatus;
    private TextView txtDetail;
    private ImageView imgClose;
    private OnViewClickListener onViewClickListener;

    private int signalStrength;
    private int deviceType;

    public SignalFloatingView(Context context) {
        // Delegates to the two-argument constructor with the default signal-status layout, so
        // every instance goes through the same view lookup and listener wiring.
        this(context, R.layout.common_dialog_fragment_signal_status);
    }

    public SignalFloatingView(Context context, @LayoutRes int layoutId) {
        super(context, null);
        // The layout is inflated with this view as parent, so the findViewById calls below search
        // the inflated children; a layout lacking any of these ids leaves a null that fails on the
        // listener calls.
        inflate(context, layoutId, this);
        this.containerSignalStatus = findViewById(R.id.container_signal_status);
        this.txtSignalStatus = (TextView) findViewById(R.id.txt_signal_status);
        this.txtDetail = (TextView) findViewById(R.id.txt_detail);
        this.imgClose = (ImageView) findViewById(R.id.img_close);
        this.txtDetail.setOnClickListener(this);
        this.imgClose.setOnClickListener(this);
        // Touch listeners are registered alongside click listeners only to drive the press-scale
        // effect in onTouch.
        this.txtDetail.setOnTouchListener(this);
        this.imgClose.setOnTouchListener(this);
        setMagnetViewListener(this);
        this.txtDetail.getPaint().setUnderlineText(true);
    }

    /**
     * Returns false without calling super, so the panel itself never consumes a touch that its
     * children did not handle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        // A click is dropped and logged when judgeClick returns false for this view id with 200L.
        boolean isFlag = UsefullUtill.judgeClick(clickId, 200L);
        if (!isFlag) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (clickId == R.id.txt_detail) {
            if (this.onViewClickListener != null) {
                onViewClickListener.onDetailClick();
            }
        } else if (clickId == R.id.img_close) {
            if (this.onViewClickListener != null) {
                onViewClickListener.onCloseClick();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressed children shrink to 95% and return to full size on release; ACTION_CANCEL is
        // handled too so a gesture taken over by a parent does not leave the view shrunk.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //缩小
                view.setScaleX((float) 0.95);
                view.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //恢复
                view.setScaleX((float) 1);
                view.setScaleY((float) 1);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    @Override
    public void onRemove(FloatingMagnetView floatingMagnetView) {

    }

    @Override
    public void onClick(FloatingMagnetView floatingMagnetView) {

    }

    public void showSignalStatus() {
        // Strengths below 30 show the very-weak text and background, and everything else,
        // including negatives impossible here and values of 30 or more, shows the weak state; for
        // example 29 gives very weak and 30 gives weak.
        if (signalStrength < 30) {
            txtSignalStatus.setText(R.string.txt_signal_very_weak);
            this.containerSignalStatus.setBackgroundResource(R.drawable.bg_signal_very_weak);
        } else {
            txtSignalStatus.setText(R.string.txt_signal_weak);
            this.containerSignalStatus.setBackgroundResource(R.drawable.bg_signal_weak);
        }
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
        showSignalStatus();
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onDetailClick();

        void onCloseClick();
    }
}
