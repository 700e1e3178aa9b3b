/* Part of the HelloCharts stand-in: a chart view, as its renderer sees it. */
package lecho.lib.hellocharts.view;

import lecho.lib.hellocharts.computator.ChartComputator;

public interface Chart {
    ChartComputator getChartComputator();
}
