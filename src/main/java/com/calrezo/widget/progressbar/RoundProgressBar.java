package com.calrezo.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;

import com.calrezo.widget.circleprogresslibrary.CircleProgress;

/**
 * Round progress (0..100) in blue over a grey ring, with the percentage in the centre.
 */
public class RoundProgressBar extends CircleProgress {

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackColor = 0xffe5e5e5;
        progressColor = 0xff3f8ef7;
    }
}
