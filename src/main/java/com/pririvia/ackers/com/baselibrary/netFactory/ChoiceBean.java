/*
 * Holds one pick of apps as read from JSON; Gson fills the private fields by their names, and the
 * class only exposes getters.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import java.io.Serializable;

/**
 * 精选: a pick of apps.
 */
public class ChoiceBean implements Serializable {
    private String id;
    private String name;
    private String iconUrl;
    private String contents;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContents() {
        return contents;
    }
}
