/* Stand-in for the CrashManager library's crash handler: outside debug, an uncaught exception is
 * logged, the given activity is scheduled to start again after restartTime ms (when asked), and the
 * process ends; in debug the exception goes on to the handler that was there before. */
package com.nanchen.crashmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

public class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {
    private static final UncaughtExceptionHandlerImpl INSTANCE = new UncaughtExceptionHandlerImpl();
    private Context context;
    private boolean debug;
    private boolean restartApp;
    private long restartTime;
    private Class<?> restartActivity;
    private Thread.UncaughtExceptionHandler previous;

    public static UncaughtExceptionHandlerImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isDebug, boolean isRestartApp, long restartTime, Class<?> restartActivity) {
        this.context = context.getApplicationContext();
        this.debug = isDebug;
        this.restartApp = isRestartApp;
        this.restartTime = restartTime;
        this.restartActivity = restartActivity;
        // Only debug hands exceptions on, so only then is the handler before this one kept.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = isDebug ? Thread.getDefaultUncaughtExceptionHandler() : null;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (debug && previous != null) {
            previous.uncaughtException(thread, throwable);
            return;
        }
        Log.e("CrashManager", "uncaught exception in " + thread.getName(), throwable);
        if (restartApp && restartActivity != null) {
            Intent intent = new Intent(context, restartActivity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restart = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                    .set(AlarmManager.RTC, System.currentTimeMillis() + restartTime, restart);
        }
        Process.killProcess(Process.myPid());
    }
}
