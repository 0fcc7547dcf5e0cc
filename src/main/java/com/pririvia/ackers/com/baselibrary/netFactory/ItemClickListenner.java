/*
 * Callback that receives the index of the clicked item.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

public interface ItemClickListenner {
    void onItemClick(int position);
}
