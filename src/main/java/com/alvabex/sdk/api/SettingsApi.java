/*
 * Declares one annotated request that sends an income id as "incomeid" and pairs extraNames
 * "result" with Integer.
 */
package com.alvabex.sdk.api;

import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

public interface SettingsApi extends ProxyMarker {

    @ApiRequest(name = "promotion_update_open_state", tag = "iq:hd", version = "state", paramNames = "incomeid", extraNames = "result", paramClasses = Integer.class)
    void updateOpenState(String incomeId, ApiCallback callback);
}
