package com.calrezo.commonlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the cloud's pushes (a device's alarm: title, message, iotId), declared in the manifest, and
 * hands them on to CalrezoServer as the broadcast <package>_push_message_receive.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent inIntent) {
        context.sendBroadcast(new Intent(context.getPackageName() + "_push_message_receive").setPackage(context.getPackageName()).putExtras(inIntent));
    }
}
