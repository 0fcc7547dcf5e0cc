package com.pririvia.ackers.com.baselibrary.utils;

/**
 * Holds one string flag, shared by every instance, that reads "no" until setHas replaces it.
 */
public class Constant {
    public static String has ="no";

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }
}
