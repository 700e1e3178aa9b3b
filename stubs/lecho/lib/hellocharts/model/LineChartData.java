/* Part of the HelloCharts stand-in: the lines of a chart and its axes. */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class LineChartData {
    private List<Line> lines = new ArrayList<>();
    private Axis axisXBottom;
    private Axis axisYLeft;
    private Axis axisYRight;

    public List<Line> getLines() {
        return lines;
    }

    public LineChartData setLines(List<Line> lines) {
        this.lines = lines == null ? new ArrayList<Line>() : lines;
        return this;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public LineChartData setAxisXBottom(Axis axis) {
        axisXBottom = axis;
        return this;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public LineChartData setAxisYLeft(Axis axis) {
        axisYLeft = axis;
        return this;
    }

    public Axis getAxisYRight() {
        return axisYRight;
    }

    public LineChartData setAxisYRight(Axis axis) {
        axisYRight = axis;
        return this;
    }
}
