/*
 * Stand-in for MobSDK (a sign-in and share service, not rebuilt): keeps the application context.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
