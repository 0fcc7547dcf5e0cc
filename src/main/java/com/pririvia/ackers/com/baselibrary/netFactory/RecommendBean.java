/*
 * Holds one store app as parsed from JSON: identity, package name, version, download and icon
 * URLs, texts, rating and download count. Everything except select comes from the server and is
 * read-only. select is the only mutable field and belongs to the UI.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import java.io.Serializable;

/**
 * An app of the store.
 */
public class RecommendBean implements Serializable {
    private String id;
    private String name;
    private String packageName;
    private String version;
    /**
     * Kept as a string exactly as sent, so any numeric use needs parsing by the caller.
     */
    private String size;
    private String downloadUrl;
    private String iconUrl;
    private String contents;
    private String content;
    private String vcontent;
    private String menu;
    /**
     * A string, like size, so it must be parsed before being passed to a numeric view such as a
     * star bar.
     */
    private String star;
    private int down;
    private long ctime;
    /**
     * Transient, so Gson skips it by default and Java serialization drops it. A bean sent through
     * an Intent or read back from JSON always arrives with select false.
     */
    private transient boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContents() {
        return contents;
    }

    public String getContent() {
        return content;
    }

    public String getVcontent() {
        return vcontent;
    }

    public String getMenu() {
        return menu;
    }

    public String getStar() {
        return star;
    }

    public int getDown() {
        return down;
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
