/*
 * Runnable that sends its request as a POST through HttpDispatcher, on whatever thread runs it.
 */
package com.alvabex.sdk.network.http;

import com.alvabex.sdk.data.session.RequestData;

public class RequestTask implements Runnable {
    private RequestData request;

    public RequestTask(RequestData request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpDispatcher.post(request);
    }
}
