/* Stand-in for the ElasticViews library's elastic click: the view shrinks to the given scale and
 * springs back, over the given duration. */
package com.github.skydoves;

import android.view.View;

public class ElasticAction {

    public static void doAction(final View view, final int duration, float scaleX, float scaleY) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration / 2)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).start())
                .start();
    }
}
