/*
 * Plain data holder for a description and a list of IndoorBean items. Both fields start null, and
 * the setter stores the given list reference as is.
 */
package com.pririvia.ackers.com.safe_fish.model;

import java.util.List;

public class WithoutBean {
    private String descrable;
    private List<IndoorBean> indoorBeen;


    public String getDescrable() {
        return descrable;
    }

    public void setDescrable(String descrable) {
        this.descrable = descrable;
    }

    public List<IndoorBean> getIndoorBeen() {
        return indoorBeen;
    }

    public void setIndoorBeen(List<IndoorBean> indoorBeen) {
        this.indoorBeen = indoorBeen;
    }

    @Override
    public String toString() {
        return "WithoutBean{" +
                "descrable='" + descrable + '\'' +
                ", indoorBeen=" + indoorBeen +
                '}';
    }
}
