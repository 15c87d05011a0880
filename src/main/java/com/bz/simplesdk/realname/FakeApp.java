/*
 * Application subclass that keeps the DexApplication startup and afterwards registers
 * RealNameSDKManager's activity lifecycle callbacks.
 */
package com.bz.simplesdk.realname;

import android.app.Application;
import android.content.Context;

import com.game.realname.sdk.RealNameSDKManager;
import com.sportsgame.stuntmotoracing.free.DexApplication;

public class FakeApp extends DexApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the parent has attached the base context, so the hook can already use it.
        attachBaseContextInit(base);
    }

    public static void attachBaseContextInit(Context context) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateInit(this);
    }

    public static void onCreateInit(Application application) {
        // Registered after super.onCreate(), so the callbacks see activities started from this
        // point on.
        application.registerActivityLifecycleCallbacks(RealNameSDKManager.activityLifecycleCallbacks);
    }
}
