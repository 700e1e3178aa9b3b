/*
 * Handler tied to MoreMenuActivity through this$0; handleMessage switches on msg.what and acts on
 * no message.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Handler;
import android.os.Message;

class MoreMenuActivity$1 extends Handler {
    final MoreMenuActivity this$0;

    MoreMenuActivity$1(MoreMenuActivity this$0) {
        this.this$0 = this$0;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
