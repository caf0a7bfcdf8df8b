/*
 * Records the running application in static fields and installs CrashHandler as the default
 * uncaught-exception handler, keeping the earlier handler in it.
 */
package com.player.activity;

import android.app.Application;
import android.content.Context;

import app.core.CrashHandler;

public class MyApplication extends Application {
    public static Context appContext;
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.context = this;
        // Read before replacement, so the earlier handler is kept rather than lost.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
