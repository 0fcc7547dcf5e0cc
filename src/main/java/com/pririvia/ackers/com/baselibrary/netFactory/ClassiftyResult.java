/*
 * Holds one category's id and name; Gson fills both fields from JSON, and nothing here sets them.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import java.io.Serializable;

/**
 * 分类: a category.
 */
public class ClassiftyResult implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
