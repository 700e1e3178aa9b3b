/* Part of the HelloCharts stand-in: an axis, its labelled values, grid lines through them and a
 * separation line between the axis and the chart. */
package lecho.lib.hellocharts.model;

import java.util.List;

public class Axis {
    private final List<AxisValue> values;
    private boolean hasLines;
    private boolean hasSeparationLine = true;
    private int textColor = 0xff999999;
    private int textSize = 12;
    private int lineColor = 0x33999999;

    public Axis(List<AxisValue> values) {
        this.values = values;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasSeparationLine() {
        return hasSeparationLine;
    }

    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        this.hasSeparationLine = hasSeparationLine;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** In sp. */
    public int getTextSize() {
        return textSize;
    }

    public Axis setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public Axis setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }
}
