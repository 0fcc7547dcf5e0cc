/*
 * Holds the account returned after login, filled by Gson from matching JSON names; every field is
 * read-only here, so a changed profile means parsing a new object.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

/**
 * The logged-in account; date is the sign-up time in ms.
 */
public class LoginSelfMessage {
    private String id;
    private String username;
    private String email;
    private String sex;
    private String iconUrl;
    private String token;
    private long date;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Kept as the server sent it; nothing in this class checks or refreshes it.
     */
    public String getToken() {
        return token;
    }

    /**
     * A long holding milliseconds, so it fits directly into java.util.Date or
     * System.currentTimeMillis comparisons.
     */
    public long getDate() {
        return date;
    }
}
