/*
 * Declares the two send forms, one taking positional arguments matched to paramNames and one
 * taking a ready name-to-value map, plus the shared DefaultRequestDispatcher instance.
 */
package com.alvabex.sdk.core.api;

import com.alvabex.sdk.api.MobileBindListener;

import java.util.Map;

public interface RequestDispatcher {
    void send(RequestConfig config, MobileBindListener handler, Object... params);
    void send(RequestConfig config, MobileBindListener handler, Map<String, Object> params);
    static RequestDispatcher DEFAULT_DISPATCHER = new DefaultRequestDispatcher();
}
