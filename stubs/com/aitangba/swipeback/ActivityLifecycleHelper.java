/* Stand-in for the SwipeBack library's lifecycle helper, whose callbacks serve its swipe-to-go-back
 * gesture. The project registers it but uses no swipe gesture, so the callbacks have nothing to do. */
package com.aitangba.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public static ActivityLifecycleHelper build() {
        return new ActivityLifecycleHelper();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
