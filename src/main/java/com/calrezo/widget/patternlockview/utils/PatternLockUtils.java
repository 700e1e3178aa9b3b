package com.calrezo.widget.patternlockview.utils;

import com.calrezo.widget.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * Writes each dot, in drawing order, as its number counted row by row from 0 at the top left:
     * on a 3 x 3 grid the top row is 0 1 2 and the bottom row 6 7 8. An empty or missing pattern
     * gives "".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
