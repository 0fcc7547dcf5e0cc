package com.pririvia.ackers.com.safe_fish.model;

/**
 * Description: 功能   登录校验接口
 */

public interface LoginServer {

    //登录
    boolean login(String username, String password);

    boolean isEmail(String email);

}
