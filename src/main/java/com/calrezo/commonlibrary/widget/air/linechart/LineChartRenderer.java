/*
 * Extends the hellocharts line renderer to change how points and value labels are drawn. drawPoint
 * can show a bitmap in place of a circle. drawLabel sizes multi-line labels by their widest line
 * and keeps them inside the content rectangle, or pins them to a fixed top margin. The
 * six-argument drawLabelTextAndBackground paints a bitmap background and draws label lines from
 * the bottom up. highlightPoints redraws every line at the selected index in highlight mode, and
 * isInArea makes touch hits depend on horizontal distance only.
 */
package com.calrezo.commonlibrary.widget.air.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

/**
 * Class to draw {@link Line} on {@link Chart}. This class is used by all line/cubic-line chart types.
 * 折线图\曲线图 渲染器
 */
public class LineChartRenderer extends lecho.lib.hellocharts.renderer.LineChartRenderer {
    public LineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
    }

    @Override
    public void drawPoint(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY,
                          float radius) {
        // The square is centred on the point with sides of 2*radius; e.g. radius 6 at (100,50)
        // fills (94,44)-(106,56).
        if (ValueShape.SQUARE.equals(line.getShape())) {
            canvas.drawRect(rawX - radius, rawY - radius, rawX + radius, rawY + radius, pointPaint);
        } else if (ValueShape.CIRCLE.equals(line.getShape())) {
            // 如果没有自定义点的图片，就画圆
            if (null == line.getPointImage()) {
                canvas.drawCircle(rawX, rawY, radius, pointPaint);
            } else {
                // A point with an image draws nothing when the requested radius equals the line's
                // own point radius converted to pixels. The bitmap appears only for calls made
                // with a different radius.
                if (radius == ChartUtils.dp2px(density, line.getPointRadius())) {
                    return;
                }
                Bitmap bitmap = line.getPointImage();
                // The bitmap keeps its own size, centred on the point, and radius does not scale
                // it; e.g. a 30x20 bitmap at (100,50) maps to (85,40)-(115,60).
                float offsetX = (float) (bitmap.getWidth() / 2.0);
                float offsetY = (float) (bitmap.getHeight() / 2.0);
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = new Rect((int) (rawX - offsetX), (int) (rawY - offsetY), (int) (rawX + offsetX), (int) (rawY + bitmap.getHeight() / 2));
                canvas.drawBitmap(bitmap, src, dst, pointPaint);
            }
        } else if (ValueShape.DIAMOND.equals(line.getShape())) {
            // 实际绘制的是正方形，旋转45°
            canvas.save();
            canvas.rotate(45f, rawX, rawY);
            canvas.drawRect(rawX - radius, rawY - radius, rawX + radius, rawY + radius, pointPaint);
            canvas.restore();
        } else {
            // Any other shape, including null, throws, because each equals check above is false
            // for it.
            throw new IllegalArgumentException("Invalid point shape: " + line.getShape());
        }
    }

    @Override
    public void highlightPoints(Canvas canvas) {
        // Only the first index of the selection is used, and the same index is highlighted on
        // every line.
        int pointIndex = selectedValue.getFirstIndex();
        for (Line line : dataProvider.getLineChartData().getLines()) {
            drawPoints(canvas, line, pointIndex, 1);// 1：高亮模式
        }
    }

    /**
     * 显示折线或曲线上的文字
     */
    @Override
    protected void drawLabel(Canvas canvas, Line line, PointValue pointValue, float rawX,
                             float rawY, float offset) {
        final Rect contentRect = computator.getContentRectMinusAllMargins();
        // The formatter writes to the end of labelBuffer, so the label is the last numChars chars;
        // that is why every read below starts at labelBuffer.length - numChars.
        int numChars = line.getFormatter().formatChartValue(labelBuffer, pointValue);
        if (numChars == 0) {
            // No need to draw empty label
            return;
        }
        // 获取文字的宽度
        float labelWidth = labelPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
        int labelHeight = Math.abs(fontMetrics.ascent);
        String temp = new String(labelBuffer, labelBuffer.length - numChars, numChars);
        int lines = 1;
        // For text with line breaks, the width is the widest line and the height is the ascent
        // times the line count; e.g. "12\n345" gives 2 lines and the width of "345".
        if (temp.contains("\n")) {
            String[] temps = temp.split("\n");
            float maxWidth = labelPaint.measureText(temps[0]);
            // 取最宽的文字的宽度为显示宽度
            for (int i = 0; i < temps.length; i++) {
                float currentWidth = labelPaint.measureText(temps[i]);
                if (currentWidth > maxWidth) {
                    maxWidth = currentWidth;
                }
            }
            labelWidth = maxWidth;// 以最宽的为基准
            lines = temps.length;// 文字行数
            labelHeight = labelHeight * lines;// 多行文字的总高度
        }
        float left = rawX - labelWidth / 2 - labelMargin;
        float right = rawX + labelWidth / 2 + labelMargin;
        float bottom;
        float top;
        // Values at or above baseValue put the label above the point, and values below put it
        // under. E.g. rawY 200, offset 10, ascent 12 and margin 4 give top 170 and bottom 190
        // above, or top 210 and bottom 230 below.
        if (pointValue.getY() >= baseValue) {
            bottom = rawY - offset;
            top = bottom - labelHeight - labelMargin * 2;
        } else {
            top = rawY + offset;
            bottom = top + labelHeight + labelMargin * 2;
        }
        // 上方超出绘制区域时画在点的下方
        if (top < contentRect.top) {
            top = rawY + offset;
            bottom = top + labelHeight + labelMargin * 2;
        }
        // 下方超出绘制区域时画在点的上方
        if (bottom > contentRect.bottom) {
            bottom = rawY - offset;
            top = bottom - labelHeight - labelMargin * 2;
        }
        // Make sure label is drawn in horizontal range of chart area
        if (left < contentRect.left) {
            left = rawX;
            right = rawX + labelWidth + labelMargin * 2;
        }
        if (right > contentRect.right) {
            left = rawX - labelWidth - labelMargin * 2;
            right = rawX;
        }
        // labelTop:true时固定在顶部
        if (line.isLabelTop()) {
            bottom = line.getLabelTopMargin() + bottom - top;
            top = line.getLabelTopMargin();
        }
        // Each extra line adds getLabelTextSpace. Pinned boxes grow downward from the fixed top,
        // and others grow upward so the bottom stays by the point; e.g. 3 lines with space 5 add
        // 10.
        if (lines > 1) {// 多行的位置
            if (line.isLabelTop()) {
                bottom = bottom + (lines - 1) * line.getLabelTextSpace();
            } else {
                top = top - (lines - 1) * line.getLabelTextSpace();// 上移动
            }
        }
        labelBackgroundRect.set(left, top, right, bottom);
        // Without a background bitmap, the inherited five-argument method draws the label;
        // otherwise the overload below is used.
        if (null == line.getLableBackgroundBitmap()) {
            drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars, line.getDarkenColor());
        } else {
            drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars, line.getDarkenColor(), line);
        }
    }

    @Override
    protected boolean isInArea(float pointX, float pointY, float touchedX, float touchedY, float touchToleranceMargin) {
        // Only the horizontal distance counts. A touch hits when dx squared is at most twice the
        // margin squared, i.e. |dx| <= margin*sqrt(2); e.g. margin 10 accepts dx up to about 14.1
        // at any height.
        return (Math.pow(touchedX - pointX, 2)) <= (Math.pow(touchToleranceMargin, 2) * 2);
    }

    /**
     * 在Label区域绘制背景，和文字
     */
    protected void drawLabelTextAndBackground(Canvas canvas, char[] labelBuffer, int startIndex,
                                              int numChars, int textColor, Line line) {
        Bitmap background = line.getLableBackgroundBitmap();
        // Text starts at the box's left edge on its bottom baseline, and is inset by labelMargin
        // when a background is drawn.
        float x = labelBackgroundRect.left;
        float y = labelBackgroundRect.bottom;
        if (isValueLabelBackgroundEnabled) {
            // Auto mode tints the background with textColor, which drawLabel passes as the line's
            // darkened color.
            if (isValueLabelBackgroundAuto) {
                labelBackgroundPaint.setColor(textColor);
            }
            // 创建背景
            if (null == background) {
                canvas.drawRect(labelBackgroundRect, labelBackgroundPaint);
            } else {
                Rect src = new Rect(0, 0, background.getWidth(), background.getHeight());
                // The bitmap is stretched over the whole label box; after drawing it, the label
                // paint switches to the line's label text color.
                canvas.drawBitmap(background, src, labelBackgroundRect, labelBackgroundPaint);
                // 重新设置文字颜色
                labelPaint.setColor(line.getLableTextColor());
            }
            x = x + labelMargin;
            y = y - labelMargin;
        }
        // As in drawLabel, the text is the last numChars chars of the buffer.
        String temp = new String(labelBuffer, labelBuffer.length - numChars, numChars);
        // 处理有换行符的特殊情况
        if (temp.contains("\n")) {
            String[] temps = temp.split("\n");
            int mH = Math.abs(fontMetrics.ascent);
            // Lines are drawn from last to first, upward from the bottom baseline, each moving up
            // by the ascent plus getLabelTextSpace, so the first line ends on top. E.g. ascent 12
            // and space 5 put the baselines of 3 lines at y, y-17 and y-34.
            for (int i = temps.length - 1; i >= 0; i--) {
                String s = temps[i];
                canvas.drawText(s, x, y, labelPaint);
                y = y - mH - line.getLabelTextSpace();// 上移一行
            }
        } else {
            // Single-line text is drawn straight from the buffer at the computed baseline.
            canvas.drawText(labelBuffer, startIndex, numChars, x, y, labelPaint);
        }
    }
}
