/*
 * Stand-in for MobSDK's MobApplication (a sign-in and share service, not rebuilt): a plain Application
 * that hands itself to MobSDK.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
