/*
 * Stand-in for ShareSDK's OnekeyShare panel. show() lists PLATFORMS in a dialog; the customize callback
 * fills the picked one's ShareParams; title, text and link (url, else titleUrl) go to Android's share
 * chooser (ACTION_SEND text/plain) of the given (Activity) context. The callback then hears
 * onComplete(platform, ACTION_SHARE, fields), or onCancel(null, ACTION_SHARE) if the list is dismissed.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    public static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "Alipay", "AlipayMoments"};
    private ShareContentCustomizeCallback customizer;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback c) {
        customizer = c;
    }

    public void setCallback(PlatformActionListener l) {
        callback = l;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("分享到")
                .setItems(PLATFORMS, (d, which) -> share(context, ShareSDK.getPlatform(PLATFORMS[which])))
                .setOnCancelListener(d -> {
                    if (callback != null) callback.onCancel(null, Platform.ACTION_SHARE);
                }).show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams p = new Platform.ShareParams();
        if (customizer != null) customizer.onShare(platform, p);
        String link = p.getUrl() != null ? p.getUrl() : p.getTitleUrl();
        String text = p.getText() == null ? "" : p.getText();
        if (link != null) text += (text.isEmpty() ? "" : "\n") + link;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, p.getTitle()).putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, p.getTitle()));
        HashMap<String, Object> res = new HashMap<>();
        res.put("title", p.getTitle());
        res.put("text", p.getText());
        res.put("url", link);
        if (callback != null) callback.onComplete(platform, Platform.ACTION_SHARE, res);
    }
}
