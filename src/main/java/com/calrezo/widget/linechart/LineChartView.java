package com.calrezo.widget.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

/**
 * Line chart that marks the chosen point with an upright line in the line colour, across the
 * whole chart.
 */
public class LineChartView extends lecho.lib.hellocharts.view.LineChartView {

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointValue selected;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setOnValueTouchListener(null);
    }

    public void setLineColor(int color) {
        markerPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
        super.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                selected = value;
                if (listener != null) {
                    listener.onValueSelected(lineIndex, pointIndex, value);
                }
            }

            @Override
            public void onValueDeselected() {
                selected = null;
                if (listener != null) {
                    listener.onValueDeselected();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected != null) {
            Rect content = getChartComputator().getContentRectMinusAllMargins();
            float x = getChartComputator().computeRawX(selected.getX());
            if (x >= content.left && x <= content.right) {
                canvas.drawLine(x, content.top, x, content.bottom, markerPaint);
            }
        }
    }
}
