/* Stand-in for ShareSDK OnekeyShare's ShareContentCustomizeCallback: fills the picked platform's params. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
