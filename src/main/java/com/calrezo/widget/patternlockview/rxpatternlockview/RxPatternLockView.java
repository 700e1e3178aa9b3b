package com.calrezo.widget.patternlockview.rxpatternlockview;

import com.calrezo.widget.patternlockview.PatternLockView;
import com.calrezo.widget.patternlockview.listener.PatternLockViewListener;
import com.calrezo.widget.patternlockview.rxpatternlockview.events.PatternLockCompleteEvent;
import com.calrezo.widget.patternlockview.rxpatternlockview.events.PatternLockCompoundEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * A PatternLockView's drawing as Observables. Each subscription adds a listener to the view and
 * removes it when disposed.
 */
public class RxPatternLockView {

    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView view) {
        return Observable.create(emitter -> listen(view, emitter, new Listener() {
            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                emitter.onNext(new PatternLockCompleteEvent());
            }
        }));
    }

    public static Observable<PatternLockCompoundEvent> patternChanges(PatternLockView view) {
        return Observable.create(emitter -> listen(view, emitter, new Listener() {
            @Override
            public void onStarted() {
                emitter.onNext(new PatternLockCompoundEvent(PatternLockCompoundEvent.STARTED));
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                emitter.onNext(new PatternLockCompoundEvent(PatternLockCompoundEvent.PROGRESS));
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                emitter.onNext(new PatternLockCompoundEvent(PatternLockCompoundEvent.COMPLETE));
            }

            @Override
            public void onCleared() {
                emitter.onNext(new PatternLockCompoundEvent(PatternLockCompoundEvent.CLEARED));
            }
        }));
    }

    private static void listen(PatternLockView view, ObservableEmitter<?> emitter, PatternLockViewListener listener) {
        view.addPatternLockListener(listener);
        emitter.setCancellable(() -> view.removePatternLockListener(listener));
    }

    /**
     * Ignores every stage; the observables override the ones they emit.
     */
    private static class Listener implements PatternLockViewListener {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void onCleared() {
        }
    }
}
