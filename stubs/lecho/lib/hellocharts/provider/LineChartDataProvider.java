/* Part of the HelloCharts stand-in: where a renderer gets the chart's lines from. */
package lecho.lib.hellocharts.provider;

import lecho.lib.hellocharts.model.LineChartData;

public interface LineChartDataProvider {
    LineChartData getLineChartData();

    void setLineChartData(LineChartData data);
}
