/*
 * Stand-in for ShareSDK's Platform. showUser signs in with the account named by the system property
 * sharesdk.<Name>.user = "userId,token,userName,userIcon" (e.g. -Dsharesdk.QQ.user=1001,tok42,Fish,
 * http://host/icon.png; the last three may be empty): fills the PlatformDb and calls onComplete(
 * platform, ACTION_USER_INFOR, {userId, token, userName, userIcon}) on the main thread; else onError.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4, ACTION_USER_INFOR = 1, ACTION_SHARE = 2;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void showUser(String account) {
        String[] f = (System.getProperty("sharesdk." + name + ".user", "") + ",,,").split(",", -1);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (f[0].trim().isEmpty()) {
                listener.onError(this, ACTION_USER_INFOR, new Throwable("no account set: sharesdk." + name + ".user"));
                return;
            }
            String[] k = {"userId", "token", "userName", "userIcon"};
            HashMap<String, Object> user = new HashMap<>();
            for (int i = 0; i < 4; i++) user.put(k[i], f[i] = f[i].trim());
            db.set(f[0], f[1], f[2], f[3]);
            listener.onComplete(this, ACTION_USER_INFOR, user);
        });
    }

    /** What to share; the share is text only, so image and type are not kept. */
    public static class ShareParams {
        private String title, text, url, titleUrl;

        public void setTitle(String s) { title = s; }
        public void setText(String s) { text = s; }
        public void setUrl(String s) { url = s; }
        public void setTitleUrl(String s) { titleUrl = s; }
        public void setImageUrl(String s) { }
        public void setShareType(int t) { }
        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getUrl() { return url; }
        public String getTitleUrl() { return titleUrl; }
    }
}
