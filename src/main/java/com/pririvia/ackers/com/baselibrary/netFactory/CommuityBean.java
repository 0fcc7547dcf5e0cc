/*
 * Holds one article's id, icon URL, title and tag as parsed from JSON; fields are read-only
 * through getters.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * 发现: an article.
 */
public class CommuityBean {
    private String id;
    private String iconUrl;
    private String title;
    private String tag;

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
