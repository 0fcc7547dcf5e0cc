package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * How many comments gave one (a) to five (e) stars.
 */
public class StarBean {
    private int a;
    private int b;
    private int c;
    private int d;
    private int e;

    public int getA() {
        return a;
    }

    public int getB() {
        return b;
    }

    public int getC() {
        return c;
    }

    public int getD() {
        return d;
    }

    public int getE() {
        return e;
    }
}
