/*
 * Serializable holder for one app name string, reachable both as a public field and through a
 * getter/setter pair.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import java.io.Serializable;

public class HistoryBean implements Serializable {
    public String AppName;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
