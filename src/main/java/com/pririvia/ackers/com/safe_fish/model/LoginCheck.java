/*
 * Login checks that only require both fields to be non-empty, plus an email pattern test.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Description: 功能   登录校验
 */

public class LoginCheck implements LoginServer {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    @Override
    public boolean login(String username, String password) {
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    @Override
    public boolean isEmail(String email) {
        return EMAIL.matcher(email.trim()).matches();
    }
}
