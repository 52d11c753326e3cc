/*
 * Callback pair through which both HTTP clients report a response body or a failure.
 */
package com.alvabex.sdk.network.http;

import com.alvabex.sdk.data.session.RequestData;

public interface ResponseListener {
    /**
     * The shown clients never pass an empty string here.
     */
    void onResponse(RequestData request, String content);

    void onError(RequestData request, Throwable t);
}
