package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * The inner answer of an account request: code 200 or 400.
 */
public class RegisterBean {
    private int code;

    public int getCode() {
        return code;
    }
}
