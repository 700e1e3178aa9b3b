/* Part of the stand-in for the HelloCharts library (the project calls members the published one
 * lacks): one point of a line. */
package lecho.lib.hellocharts.model;

public class PointValue {
    private final float x;
    private final float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
