package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * 评论: a comment on an app; start is its number of stars.
 */
public class DiscussBean {
    private String id;
    private String name;
    private String contents;
    private int good;
    private long ctime;
    private int start;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContents() {
        return contents;
    }

    public int getGood() {
        return good;
    }

    public long getCtime() {
        return ctime;
    }

    public int getStart() {
        return start;
    }
}
