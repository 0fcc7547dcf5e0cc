/*
 * Contract for registration checks; this presenter only calls isEmail.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.content.Context;

public interface RegisterServer {
    boolean register(String username, String password);
    boolean isEmail(String email, Context context);
}
