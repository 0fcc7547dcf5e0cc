/*
 * Wraps one final tag string as an EventBus event, such as selflogin.
 */
package com.pririvia.ackers.com.safe_fish.model;

/**
 * Description: eventbus实体
 */

public class ManagerMessage {
    public final String tagm;

    public ManagerMessage(String tag) {
        this.tagm = tag;
    }
}
