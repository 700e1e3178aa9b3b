/*
 * Dialog button listener held by MoreMenuActivity$4; its onClick ignores the dialog and button
 * index and performs no action.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.DialogInterface;

class MoreMenuActivity$4$5 implements android.content.DialogInterface.OnClickListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$5(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
