/* Stand-in for the PercentSmoothHandler library's handler, which eases a view's progress towards
 * each committed percent. The project only declares one (AnimTextView's field, never assigned), so
 * there is no target view to move. */
package cn.dreamtobe.percentsmoothhandler;

public class SmoothHandler {

    public void commitPercent(float percent) {
    }
}
