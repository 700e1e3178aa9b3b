/* Part of the HelloCharts stand-in: the column chart view. The project only finds it in its layout
 * (the power statistics use the project's own ColumnChart), so it gets no data and draws nothing. */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColumnChartView extends View {

    public ColumnChartView(Context context) {
        super(context);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
