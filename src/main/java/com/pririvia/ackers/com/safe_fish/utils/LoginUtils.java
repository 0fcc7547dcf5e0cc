/*
 * View contract for login: it stores and returns the user name and password, opens two screens and
 * shows toasts.
 */
package com.pririvia.ackers.com.safe_fish.utils;

public interface LoginUtils {
    void setUserName(String name);
    void setPassword(String password);
    String getUserName();
    String getPassword();
    void startActivityM();
    void startActivityL();
    void RegisterToastL(String msg);
}
