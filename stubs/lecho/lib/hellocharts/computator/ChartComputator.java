/* Part of the HelloCharts stand-in: maps chart values of the current viewport to pixels of the
 * content rectangle; the current viewport stays inside the maximum one. */
package lecho.lib.hellocharts.computator;

import android.graphics.Rect;

import lecho.lib.hellocharts.model.Viewport;

public class ChartComputator {
    private final Rect contentRect = new Rect();
    private final Viewport maxViewport = new Viewport();
    private final Viewport currentViewport = new Viewport();

    public Rect getContentRectMinusAllMargins() {
        return contentRect;
    }

    public void setContentRect(int left, int top, int right, int bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public Viewport getMaximumViewport() {
        return maxViewport;
    }

    public void setMaxViewport(Viewport viewport) {
        maxViewport.set(viewport);
        setCurrentViewport(currentViewport);
    }

    public Viewport getCurrentViewport() {
        return currentViewport;
    }

    /** Keeps the width (at most the maximum's) and moves it inside the maximum viewport. */
    public void setCurrentViewport(Viewport viewport) {
        float width = Math.min(viewport.width(), maxViewport.width());
        float left = Math.max(maxViewport.left, Math.min(viewport.left, maxViewport.right - width));
        float height = Math.min(viewport.height(), maxViewport.height());
        float bottom = Math.max(maxViewport.bottom, Math.min(viewport.bottom, maxViewport.top - height));
        currentViewport.left = left;
        currentViewport.right = left + width;
        currentViewport.bottom = bottom;
        currentViewport.top = bottom + height;
    }

    public float computeRawX(float x) {
        float width = currentViewport.width() == 0 ? 1 : currentViewport.width();
        return contentRect.left + (x - currentViewport.left) * contentRect.width() / width;
    }

    public float computeRawY(float y) {
        float height = currentViewport.height() == 0 ? 1 : currentViewport.height();
        return contentRect.bottom - (y - currentViewport.bottom) * contentRect.height() / height;
    }
}
