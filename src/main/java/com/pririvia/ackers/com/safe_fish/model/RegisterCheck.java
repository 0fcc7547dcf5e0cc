/*
 * Register checks reuse LoginCheck: a non-empty name and password, and a non-empty email matching
 * its pattern.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.content.Context;
import android.text.TextUtils;

/**
 * Description: 功能   注册校验
 */

public class RegisterCheck implements RegisterServer {
    private final LoginCheck loginCheck = new LoginCheck();

    @Override
    public boolean register(String username, String password) {
        return loginCheck.login(username, password);
    }

    @Override
    public boolean isEmail(String email, Context context) {
        // The empty test runs first, so a null email returns false before LoginCheck trims it.
        return !TextUtils.isEmpty(email) && loginCheck.isEmail(email);
    }
}
