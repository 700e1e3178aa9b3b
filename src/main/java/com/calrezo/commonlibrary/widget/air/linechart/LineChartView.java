package com.calrezo.commonlibrary.widget.air.linechart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Line chart drawn with this package's LineChartRenderer (point images, label backgrounds).
 */
public class LineChartView extends lecho.lib.hellocharts.view.LineChartView {

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChartRenderer(new LineChartRenderer(context, this, this));
    }
}
