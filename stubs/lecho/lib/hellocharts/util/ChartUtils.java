/* Part of the HelloCharts stand-in: size conversion. */
package lecho.lib.hellocharts.util;

public class ChartUtils {

    public static int dp2px(float density, int dp) {
        return dp == 0 ? 0 : (int) (dp * density + 0.5f);
    }
}
