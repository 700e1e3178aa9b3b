/* Part of the HelloCharts stand-in: the direction a chart zooms in; the project zooms horizontally
 * only, and that is the one direction there is. */
package lecho.lib.hellocharts.gesture;

public enum ZoomType {
    HORIZONTAL
}
