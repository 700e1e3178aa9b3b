package com.calrezo.commonlibrary.activity.zigbee;

import android.view.View;

/**
 * Answers a confirm dialog that carries a position: the confirm button with that position, or
 * cancel.
 */
public interface DialogListOneBtOnClikLister {

    void onDialogBtOnClikLister(View v, int position);

    void onCanerDialogBtOnClikLister();
}
