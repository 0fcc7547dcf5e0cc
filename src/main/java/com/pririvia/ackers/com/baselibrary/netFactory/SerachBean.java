package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * A hot search word.
 */
public class SerachBean {
    private String name;

    public String getName() {
        return name;
    }
}
