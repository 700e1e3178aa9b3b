package com.calrezo.widget.patternlockview.listener;

import com.calrezo.widget.patternlockview.PatternLockView;

import java.util.List;

/**
 * Stages of drawing a pattern on a PatternLockView.
 */
public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
