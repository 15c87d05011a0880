package com.game.realname.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the real-name SDK, a sign-in kind of service that is not rebuilt here: its
 * lifecycle callbacks log each step of each activity that they see.
 */
public class RealNameSDKManager {
    static final String TAG = "RealNameSDK";

    public static final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
        private void log(String step, Activity activity) {
            Log.d(TAG, step + " " + activity.getClass().getName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            log("created", activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            log("started", activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            log("resumed", activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            log("paused", activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            log("stopped", activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            log("saving state of", activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            log("destroyed", activity);
        }
    };
}
