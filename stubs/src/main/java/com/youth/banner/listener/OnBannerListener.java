/* Stand-in for youth Banner's OnBannerListener: a tap on the page at this 0-based position. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
