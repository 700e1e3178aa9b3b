/* Part of the HelloCharts stand-in: writes a point's label into the end of a char buffer and returns
 * its length. */
package lecho.lib.hellocharts.formatter;

import lecho.lib.hellocharts.model.PointValue;

public interface LineChartValueFormatter {
    int formatChartValue(char[] formattedValue, PointValue value);
}
