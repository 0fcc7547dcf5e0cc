/* Stand-in for ShareSDK's PlatformDb: the account Platform.showUser signed in with. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, token, userName, userIcon;

    void set(String id, String tok, String name, String icon) {
        userId = id;
        token = tok;
        userName = name;
        userIcon = icon;
    }

    public String getUserId() { return userId; }
    public String getToken() { return token; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
}
