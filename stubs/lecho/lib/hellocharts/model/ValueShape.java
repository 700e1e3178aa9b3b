/* Part of the HelloCharts stand-in: the shape a line's points are drawn with. */
package lecho.lib.hellocharts.model;

public enum ValueShape {
    CIRCLE, SQUARE, DIAMOND
}
