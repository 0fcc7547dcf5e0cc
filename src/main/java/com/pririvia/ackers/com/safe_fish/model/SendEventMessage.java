/*
 * Immutable event that pairs a download Progress with its task tag, posted through EventBus.
 */
package com.pririvia.ackers.com.safe_fish.model;

import com.lzy.okgo.model.Progress;

public class SendEventMessage {

    public final Progress mProgress;
    public final String tag;

    public SendEventMessage(Progress progress, String tag) {
        mProgress = progress;
        this.tag = tag;
    }


}
