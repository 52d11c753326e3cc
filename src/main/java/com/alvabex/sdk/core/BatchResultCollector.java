/*
 * Gathers the results of a batch of concurrent uploads and forwards them to one ApiListener. Each
 * upload reports through this ProgressCallback. Byte progress is passed straight through, and each
 * success or error is added as an Outcome to a synchronized Vector. Once the number of outcomes
 * reaches the expected count, the whole list is handed to onItemsReceived.
 */
package com.alvabex.sdk.core;

import com.alvabex.sdk.account.Outcome;
import com.alvabex.sdk.api.ApiListener;
import com.alvabex.sdk.api.ProgressCallback;

import java.util.List;
import java.util.Vector;

public class BatchResultCollector implements ProgressCallback {
    private int expectedCount;
    private ApiListener callback;
    private List<Outcome> results = new Vector<Outcome>();
    private int completedCount;

    public BatchResultCollector(int expectedCount, ApiListener callback) {
        this.expectedCount = expectedCount;
        this.callback = callback;
    }
    
    @Override
    public void onProgress(String arg0, long transfered, long total) {
        if (callback != null) {
            callback.onUpdated(arg0, transfered, total);
        }
    }

    @Override
    public void onSuccess(String file, String key) {;
        results.add(new Outcome(file, key));
        if (callback != null) {
            // Only successes advance this counter, so errors never trigger onProgress. With 3
            // uploads where the second fails, the listener sees onProgress(1, 3), then
            // onProgress(2, 3), then the list.
            callback.onProgress(++completedCount, expectedCount);
        }
        notifyIfComplete();
    }
    
    @Override
    public void onError(String arg0, Throwable arg1) {
        results.add(new Outcome(arg0, arg1));
        notifyIfComplete();
    }
    
    private void notifyIfComplete() {
        // Completion counts successes and errors together, so a failed upload still lets the batch
        // finish.
        if (results.size() == expectedCount && callback != null) {
            callback.onItemsReceived(results);
        }
    }
}
