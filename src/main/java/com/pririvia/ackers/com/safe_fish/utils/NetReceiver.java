/*
 * Reports the active connection as wifi, mobile or other, and returns an empty string when nothing
 * is connected.
 */
package com.pririvia.ackers.com.safe_fish.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * function: 当前网络类型
 */
public class NetReceiver {

    //"wifi"、"mobile"，其他网络为"other"，没有网络为""
    public static String getCurrentNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "mobile";
        return "other";
    }
}
