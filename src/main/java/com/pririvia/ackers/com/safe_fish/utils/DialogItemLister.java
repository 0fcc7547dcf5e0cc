/*
 * Callback interface with one method that receives a LoginSelfMessage.
 */
package com.pririvia.ackers.com.safe_fish.utils;

import com.pririvia.ackers.com.baselibrary.netFactory.LoginSelfMessage;

public interface DialogItemLister {
    public void getItemMessage(LoginSelfMessage loginSelfMessage);
}
