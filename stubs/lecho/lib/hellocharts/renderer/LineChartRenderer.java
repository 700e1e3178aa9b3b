/* Part of the HelloCharts stand-in: draws the lines of a LineChartView (straight or smoothed, filled
 * or fading to transparent below), their points and value labels, and the selected point enlarged in
 * its highlight colour; finds the point a tap selects. */
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

public class LineChartRenderer {
    protected static final int MODE_DRAW = 0;
    protected static final int MODE_HIGHLIGHT = 1;
    /** How far a tap may be from a point, beyond the point's radius, in dp. */
    private static final int TOUCH_TOLERANCE = 12;
    /** How much larger a highlighted point is, in dp. */
    private static final int HIGHLIGHT_GROWTH = 4;

    protected final float density;
    protected final ChartComputator computator;
    protected final LineChartDataProvider dataProvider;
    protected final SelectedValue selectedValue = new SelectedValue();
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    protected final RectF labelBackgroundRect = new RectF();
    protected final char[] labelBuffer = new char[64];
    protected final int labelMargin;
    protected float baseValue;
    protected boolean isValueLabelBackgroundEnabled = true;
    protected boolean isValueLabelBackgroundAuto = true;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.computator = chart.getChartComputator();
        this.dataProvider = dataProvider;
        this.labelMargin = ChartUtils.dp2px(density, 4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** The lines and their fills; the caller clips to the content rectangle. */
    public void draw(Canvas canvas) {
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (line.getValues().isEmpty()) {
                continue;
            }
            buildPath(line);
            if (line.isFilled() || line.hasGradientToTransparent()) {
                Rect content = computator.getContentRectMinusAllMargins();
                List<PointValue> values = line.getValues();
                Path area = new Path(path);
                area.lineTo(computator.computeRawX(values.get(values.size() - 1).getX()), content.bottom);
                area.lineTo(computator.computeRawX(values.get(0).getX()), content.bottom);
                area.close();
                int color = line.getColor();
                if (line.hasGradientToTransparent()) {
                    fillPaint.setShader(new LinearGradient(0, content.top, 0, content.bottom,
                            Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color)),
                            Color.TRANSPARENT, Shader.TileMode.CLAMP));
                } else {
                    fillPaint.setShader(null);
                    fillPaint.setColor(Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color)));
                }
                canvas.drawPath(area, fillPaint);
            }
            if (line.hasLines()) {
                linePaint.setColor(line.getColor());
                linePaint.setStrokeWidth(ChartUtils.dp2px(density, line.getStrokeWidth()));
                canvas.drawPath(path, linePaint);
            }
        }
    }

    /** Points, labels and the highlighted point, drawn over the axes' margins too. */
    public void drawUnclipped(Canvas canvas) {
        for (Line line : dataProvider.getLineChartData().getLines()) {
            drawPoints(canvas, line, -1, MODE_DRAW);
        }
        if (selectedValue.isSet()) {
            highlightPoints(canvas);
        }
    }

    /** Smoothed lines pass through every point with control points along the neighbours' slope. */
    private void buildPath(Line line) {
        path.reset();
        List<PointValue> values = line.getValues();
        int n = values.size();
        for (int i = 0; i < n; i++) {
            float x = computator.computeRawX(values.get(i).getX());
            float y = computator.computeRawY(values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (!line.isCubic()) {
                path.lineTo(x, y);
            } else {
                float[] p0 = raw(values.get(Math.max(i - 2, 0)));
                float[] p1 = raw(values.get(i - 1));
                float[] p3 = raw(values.get(Math.min(i + 1, n - 1)));
                float s = 0.16f;
                path.cubicTo(p1[0] + (x - p0[0]) * s, p1[1] + (y - p0[1]) * s,
                        x - (p3[0] - p1[0]) * s, y - (p3[1] - p1[1]) * s, x, y);
            }
        }
    }

    private float[] raw(PointValue value) {
        return new float[]{computator.computeRawX(value.getX()), computator.computeRawY(value.getY())};
    }

    /** MODE_DRAW draws every point (and label) of the line; MODE_HIGHLIGHT only the one at pointIndex, enlarged. */
    protected void drawPoints(Canvas canvas, Line line, int pointIndex, int mode) {
        List<PointValue> values = line.getValues();
        int radius = ChartUtils.dp2px(density, line.getPointRadius());
        for (int i = 0; i < values.size(); i++) {
            if (mode == MODE_HIGHLIGHT && i != pointIndex) {
                continue;
            }
            PointValue value = values.get(i);
            float rawX = computator.computeRawX(value.getX());
            float rawY = computator.computeRawY(value.getY());
            if (mode == MODE_DRAW) {
                if (line.hasPoints()) {
                    pointPaint.setColor(line.getPointColor());
                    drawPoint(canvas, line, value, rawX, rawY, radius);
                }
                if (line.hasLabels() && !line.hasLabelsOnlyForSelected()) {
                    drawLabel(canvas, line, value, rawX, rawY, radius + labelMargin);
                }
            } else {
                int highlightRadius = radius + ChartUtils.dp2px(density, HIGHLIGHT_GROWTH);
                pointPaint.setColor(line.getHighLightPointColor());
                drawPoint(canvas, line, value, rawX, rawY, highlightRadius);
                if (line.hasLabels() || line.hasLabelsOnlyForSelected()) {
                    drawLabel(canvas, line, value, rawX, rawY, highlightRadius + labelMargin);
                }
            }
        }
    }

    protected void drawPoint(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, float radius) {
        if (ValueShape.SQUARE.equals(line.getShape())) {
            canvas.drawRect(rawX - radius, rawY - radius, rawX + radius, rawY + radius, pointPaint);
        } else if (ValueShape.DIAMOND.equals(line.getShape())) {
            canvas.save();
            canvas.rotate(45f, rawX, rawY);
            canvas.drawRect(rawX - radius, rawY - radius, rawX + radius, rawY + radius, pointPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(rawX, rawY, radius, pointPaint);
        }
    }

    /** The selected point of its line. */
    public void highlightPoints(Canvas canvas) {
        List<Line> lines = dataProvider.getLineChartData().getLines();
        if (selectedValue.getSecondIndex() < lines.size()) {
            drawPoints(canvas, lines.get(selectedValue.getSecondIndex()), selectedValue.getFirstIndex(), MODE_HIGHLIGHT);
        }
    }

    /** The label above the point (below it for values under baseValue), offset pixels away. */
    protected void drawLabel(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, float offset) {
        labelPaint.setTextSize(line.getLableTextSize());
        labelPaint.setColor(line.getLableTextColor());
        labelPaint.getFontMetricsInt(fontMetrics);
        int numChars = line.getFormatter().formatChartValue(labelBuffer, pointValue);
        if (numChars == 0) {
            return;
        }
        float labelWidth = labelPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
        int labelHeight = Math.abs(fontMetrics.ascent);
        float left = rawX - labelWidth / 2 - labelMargin;
        float right = rawX + labelWidth / 2 + labelMargin;
        float top;
        float bottom;
        if (pointValue.getY() >= baseValue) {
            bottom = rawY - offset;
            top = bottom - labelHeight - labelMargin * 2;
        } else {
            top = rawY + offset;
            bottom = top + labelHeight + labelMargin * 2;
        }
        labelBackgroundRect.set(left, top, right, bottom);
        drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars, line.getDarkenColor());
    }

    protected void drawLabelTextAndBackground(Canvas canvas, char[] labelBuffer, int startIndex, int numChars, int autoBackgroundColor) {
        float x = labelBackgroundRect.left;
        float y = labelBackgroundRect.bottom;
        if (isValueLabelBackgroundEnabled) {
            if (isValueLabelBackgroundAuto) {
                labelBackgroundPaint.setColor(autoBackgroundColor);
            }
            canvas.drawRect(labelBackgroundRect, labelBackgroundPaint);
            x += labelMargin;
            y -= labelMargin;
        }
        canvas.drawText(labelBuffer, startIndex, numChars, x, y, labelPaint);
    }

    protected boolean isInArea(float pointX, float pointY, float touchedX, float touchedY, float touchToleranceMargin) {
        float dx = touchedX - pointX;
        float dy = touchedY - pointY;
        return dx * dx + dy * dy <= touchToleranceMargin * touchToleranceMargin;
    }

    /** Selects the point nearest the tap among those in reach; returns whether one was. */
    public boolean checkTouch(float touchX, float touchY) {
        selectedValue.clear();
        float best = Float.MAX_VALUE;
        List<Line> lines = dataProvider.getLineChartData().getLines();
        for (int l = 0; l < lines.size(); l++) {
            Line line = lines.get(l);
            float margin = ChartUtils.dp2px(density, line.getPointRadius() + TOUCH_TOLERANCE);
            List<PointValue> values = line.getValues();
            for (int i = 0; i < values.size(); i++) {
                float rawX = computator.computeRawX(values.get(i).getX());
                float rawY = computator.computeRawY(values.get(i).getY());
                float distance = (touchX - rawX) * (touchX - rawX) + (touchY - rawY) * (touchY - rawY);
                if (isInArea(rawX, rawY, touchX, touchY, margin) && distance < best) {
                    best = distance;
                    selectedValue.set(i, l);
                }
            }
        }
        return selectedValue.isSet();
    }

    public SelectedValue getSelectedValue() {
        return selectedValue;
    }
}
