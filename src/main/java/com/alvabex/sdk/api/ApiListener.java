/*
 * Callbacks for a topic update with duration and size, progress counts, and received Outcome
 * lists.
 */
package com.alvabex.sdk.api;

import com.alvabex.sdk.account.Outcome;

import java.util.List;

public interface ApiListener {
    void onUpdated(String topic, long duration, long size);

    void onProgress(int progress, int total);

    void onItemsReceived(List<Outcome> rawItems);
}
