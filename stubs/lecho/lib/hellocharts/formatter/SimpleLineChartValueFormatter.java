/* Part of the HelloCharts stand-in: a point's label is its y value with the given number of
 * decimals. */
package lecho.lib.hellocharts.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lecho.lib.hellocharts.model.PointValue;

public class SimpleLineChartValueFormatter implements LineChartValueFormatter {
    private final int decimalDigitsNumber;

    public SimpleLineChartValueFormatter(int decimalDigitsNumber) {
        this.decimalDigitsNumber = decimalDigitsNumber;
    }

    @Override
    public int formatChartValue(char[] formattedValue, PointValue value) {
        String text = new BigDecimal(Float.toString(value.getY())).setScale(decimalDigitsNumber, RoundingMode.HALF_UP).toPlainString();
        int length = Math.min(text.length(), formattedValue.length);
        text.getChars(text.length() - length, text.length(), formattedValue, formattedValue.length - length);
        return length;
    }
}
