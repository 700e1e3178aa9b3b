package com.calrezo.widget.patternlockview.rxpatternlockview.events;

/**
 * Sent when a pattern has been finished.
 */
public class PatternLockCompleteEvent {
}
