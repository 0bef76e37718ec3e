/*
 * Application subclass that only logs a verbose message when it is created.
 */
package com.alrilix.tablet.app;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
    @Override
    public void onCreate()
    {
        Log.v("MIS","On Create Application");
        super.onCreate();
    }
}
