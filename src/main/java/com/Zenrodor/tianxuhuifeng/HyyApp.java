/*
 * Application subclass that runs only the default startup.
 */
package com.Zenrodor.tianxuhuifeng;

import android.app.Application;

public class HyyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
