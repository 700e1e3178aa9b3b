/* Part of the HelloCharts stand-in: one line of a line chart, its points and how it is drawn.
 * Sizes are in dp except the label text size (px). Label placement at the top, label line spacing
 * and a label background image are read by the project's own renderer; nothing sets them, so they
 * stay off. */
package lecho.lib.hellocharts.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;

public class Line {
    private final List<PointValue> values;
    private int color = 0xff33b5e5;
    private Integer pointColor;
    private int highLightPointColor = 0xff33b5e5;
    private int lableTextColor = Color.WHITE;
    private int lableTextSize = 30;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean cubic;
    private int strokeWidth = 3;
    private int pointRadius = 6;
    private boolean filled;
    private boolean hasGradientToTransparent;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private Bitmap pointImage;
    private LineChartValueFormatter formatter = new SimpleLineChartValueFormatter(0);

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    /** The line's colour a fifth darker (label backgrounds). */
    public int getDarkenColor() {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    public int getPointColor() {
        return pointColor == null ? color : pointColor;
    }

    public Line setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    public int getHighLightPointColor() {
        return highLightPointColor;
    }

    public Line setHighLightPointColor(int highLightPointColor) {
        this.highLightPointColor = highLightPointColor;
        return this;
    }

    public int getLableTextColor() {
        return lableTextColor;
    }

    public Line setLableTextColor(int lableTextColor) {
        this.lableTextColor = lableTextColor;
        return this;
    }

    public int getLableTextSize() {
        return lableTextSize;
    }

    public Line setLableTextSize(int lableTextSize) {
        this.lableTextSize = lableTextSize;
        return this;
    }

    public ValueShape getShape() {
        return shape;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean hasGradientToTransparent() {
        return hasGradientToTransparent;
    }

    public Line setHasGradientToTransparent(boolean hasGradientToTransparent) {
        this.hasGradientToTransparent = hasGradientToTransparent;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public Bitmap getPointImage() {
        return pointImage;
    }

    public Line setPointImage(Bitmap pointImage) {
        this.pointImage = pointImage;
        return this;
    }

    public LineChartValueFormatter getFormatter() {
        return formatter;
    }

    public Line setFormatter(LineChartValueFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public boolean isLabelTop() {
        return false;
    }

    public int getLabelTopMargin() {
        return 0;
    }

    public int getLabelTextSpace() {
        return 0;
    }

    public Bitmap getLableBackgroundBitmap() {
        return null;
    }
}
