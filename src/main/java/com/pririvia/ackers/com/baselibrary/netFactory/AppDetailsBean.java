package com.pririvia.ackers.com.baselibrary.netFactory;

import java.io.Serializable;

/**
 * A screenshot of an app.
 */
public class AppDetailsBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
