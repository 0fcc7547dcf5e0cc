/*
 * Callback that reports the position of a clicked item.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

public interface webItemClistenner {
    void onCliklistenner(int position);
}
