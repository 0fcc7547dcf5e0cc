/*
 * View contract that RegisterPrsenter drives: it supplies the user name, shows toasts and opens
 * the next screen on code 200.
 */
package com.pririvia.ackers.com.safe_fish.utils;

public interface RegisterUtils {
   void setUserName(String name);
   void setPassword(String password);
   String getUserName();
   String getPassword();
   void startActivityR();
   void RegisterToast(String msg);
}
