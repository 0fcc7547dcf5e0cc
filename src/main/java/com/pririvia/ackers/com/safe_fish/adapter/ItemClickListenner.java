/*
 * Callback that receives the position of a clicked list item.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

/**
 *  点击回调接口
 */
public interface ItemClickListenner {

    void onItemClick(int position);
}
