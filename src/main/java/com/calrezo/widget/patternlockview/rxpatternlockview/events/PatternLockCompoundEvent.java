package com.calrezo.widget.patternlockview.rxpatternlockview.events;

/**
 * One stage of drawing a pattern.
 */
public class PatternLockCompoundEvent {

    public static final int STARTED = 0;
    public static final int PROGRESS = 1;
    public static final int COMPLETE = 2;
    public static final int CLEARED = 3;

    private final int eventType;

    public PatternLockCompoundEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
