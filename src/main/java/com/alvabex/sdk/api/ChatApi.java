/*
 * Declares no requests of its own and only extends ProxyMarker.
 */
package com.alvabex.sdk.api;

import com.alvabex.sdk.core.api.ProxyMarker;

public interface ChatApi extends ProxyMarker {
}
