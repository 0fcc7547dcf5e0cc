/*
 * Serializable record of an installed app's package name and version name, which prettyPrint logs
 * tab-separated.
 */
package com.pririvia.ackers.com.baselibrary.utils;

import android.util.Log;

import java.io.Serializable;

public class SerachApp implements Serializable {
    public String appPackageName = "";
    public String versionName = "";

    public void prettyPrint(){
        Log.i("taskmanger",appPackageName+"\t"+versionName+"\t");
    }
}
