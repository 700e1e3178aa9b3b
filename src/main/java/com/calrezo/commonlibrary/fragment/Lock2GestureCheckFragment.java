/*
 * Shows a dialog with a pattern lock, lets the user draw a pattern, and hands it to
 * OnGestureCheckedListener as a string without comparing it to anything itself. The title and
 * listener are set through chained setters before the view is built. onViewCreated applies the
 * title, styles the lock view and registers this fragment as its listener. A finished drawing
 * reaches onComplete, which converts the dots with PatternLockUtils, reports the string and
 * dismisses, while the cancel text dismisses and reports onCancel. The two Rx subscriptions and
 * the other listener methods only log.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;
import com.calrezo.widget.patternlockview.PatternLockView;
import com.calrezo.widget.patternlockview.listener.PatternLockViewListener;
import com.calrezo.widget.patternlockview.rxpatternlockview.RxPatternLockView;
import com.calrezo.widget.patternlockview.rxpatternlockview.events.PatternLockCompleteEvent;
import com.calrezo.widget.patternlockview.rxpatternlockview.events.PatternLockCompoundEvent;
import com.calrezo.widget.patternlockview.utils.PatternLockUtils;
import com.calrezo.widget.patternlockview.utils.ResourceUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 包含UI层的验证窗口Fragment 只负责UI的操作
 */
public class Lock2GestureCheckFragment extends BaseDialogFragment implements View.OnClickListener, PatternLockViewListener {

    private TextView txtTitle, txtCancel;
    private PatternLockView mPatternLockView;

    private String title;

    /**
     * Set through setOnGestureCheckedListener; it may stay null, and the callbacks are then
     * skipped.
     */
    private OnGestureCheckedListener onGestureCheckedListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_lock2_gesture_check;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle = view.findViewById(R.id.txt_title);
        mPatternLockView = view.findViewById(R.id.patter_lock_view);
        txtCancel = view.findViewById(R.id.txt_cancel);

        // title is read only here, so setTitle must be called before the view is created.
        txtTitle.setText(title);

        txtCancel.setOnClickListener(this);

        mPatternLockView.setDotCount(3);
        // The three sizes come from dimension resources converted to pixels and cast to int,
        // dropping any fraction.
        mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(BaseApplication.getMyApplication(), R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(BaseApplication.getMyApplication(), R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(BaseApplication.getMyApplication(), R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(2);
        mPatternLockView.setViewMode(0);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(BaseApplication.getMyApplication(), R.color.white));
        // Stealth mode off keeps the drawn path visible, and input is enabled so the user can draw
        // at once.
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        // With this registered, onStarted, onProgress, onComplete and onCleared below receive the
        // same events the Rx streams log.
        mPatternLockView.addPatternLockListener(this);

        // These subscriptions only write to the debug log; their events do not change the dialog.
        RxPatternLockView.patternComplete(mPatternLockView)
                .subscribe(new Consumer<PatternLockCompleteEvent>() {
                    @Override
                    public void accept(PatternLockCompleteEvent event){
                        Log.d(getClass().getName(), "Complete");
                    }
                });

        RxPatternLockView.patternChanges(mPatternLockView)
                .subscribe(new Consumer<PatternLockCompoundEvent>() {
                    @Override
                    public void accept(PatternLockCompoundEvent event) {
                        // Event types 0 to 3 are logged as started, progress, complete and
                        // cleared; any other value is ignored.
                        if (event.getEventType() == 0) {
                            Log.d(getClass().getName(), "Pattern drawing started");
                        } else if (event.getEventType() == 1) {
                            Log.d(getClass().getName(), "Pattern progress");
                        } else if (event.getEventType() == 2) {
                            Log.d(getClass().getName(), "Pattern complete");
                        } else if (event.getEventType() == 3) {
                            Log.d(getClass().getName(), "Pattern has been cleared");
                        }
                    }
                });

    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeated clicks on the same id within 200 ms are rejected by judgeClick and only logged.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // Any accepted click closes the dialog; only the cancel text also calls onCancel.
        dismiss();
        if (id == R.id.txt_cancel) {
            if (onGestureCheckedListener != null) {
                onGestureCheckedListener.onCancel();
            }
        }
    }

    @Override
    public void onStarted() {
        BaseApplication.getMyApplication().getLogger().d("Pattern drawing started");
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
        BaseApplication.getMyApplication().getLogger().d("Pattern progress");
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        // The string is built from the view and the finished dot list and passed on unchanged, so
        // any check is left to the listener.
        String result = PatternLockUtils.patternToString(mPatternLockView, pattern);
        BaseApplication.getMyApplication().getLogger().d("Pattern complete");
        if (onGestureCheckedListener != null) {
            onGestureCheckedListener.onComplete(result);
        }
        // Dismissing after the callback closes the dialog on every completed pattern, whether or
        // not the listener accepts it.
        dismiss();
    }

    @Override
    public void onCleared() {
        BaseApplication.getMyApplication().getLogger().d("Pattern has been cleared");
    }

    /**
     * Returns this so the setters can be chained when the dialog is built.
     */
    public Lock2GestureCheckFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public Lock2GestureCheckFragment setOnGestureCheckedListener(OnGestureCheckedListener onGestureCheckedListener) {
        this.onGestureCheckedListener = onGestureCheckedListener;
        return this;
    }

    /**
     * onComplete receives the drawn pattern as a string and onCancel the cancel click; neither is
     * called when no listener is set.
     */
    public interface OnGestureCheckedListener {
        void onComplete(String result);

        void onCancel();
    }
}
