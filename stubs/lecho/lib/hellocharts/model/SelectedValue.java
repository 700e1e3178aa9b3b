/* Part of the HelloCharts stand-in: the touched point, by its index (first) and its line's index
 * (second). */
package lecho.lib.hellocharts.model;

public class SelectedValue {
    private int firstIndex = -1;
    private int secondIndex = -1;

    public void set(int pointIndex, int lineIndex) {
        firstIndex = pointIndex;
        secondIndex = lineIndex;
    }

    public void clear() {
        set(-1, -1);
    }

    public boolean isSet() {
        return firstIndex >= 0 && secondIndex >= 0;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }
}
