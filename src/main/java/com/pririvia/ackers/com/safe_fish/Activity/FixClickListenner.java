/*
 * Callback that takes the position of an item to act on.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

public interface FixClickListenner {
    void setFixClick(int position);
}
