package com.pririvia.ackers.com.baselibrary.utils;

/**
 * Holds one mutable string flag that reads "no" until setHas replaces it.
 */
public class Constant {
    public  String has ="no";

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }
}
