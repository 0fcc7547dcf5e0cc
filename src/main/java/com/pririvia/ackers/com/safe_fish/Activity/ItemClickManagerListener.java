/*
 * Callback that receives the position of an item click.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

public interface ItemClickManagerListener {
    void setOnItemClickManager(int position);
}
