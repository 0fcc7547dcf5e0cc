package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * A banner: typeid 1 opens its list of apps, 2 the article rid.
 */
public class RecommendImBean {
    private String iconUrl;
    private int typeid;
    private String rid;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getRid() {
        return rid;
    }
}
