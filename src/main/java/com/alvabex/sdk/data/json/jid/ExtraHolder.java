/*
 * Holds JSON fields that have no matching property, keyed by field name.
 */
package com.alvabex.sdk.data.json.jid;

import java.util.HashMap;
import java.util.Map;

public class ExtraHolder {
    public Map<String, Object> attributes = new HashMap<>();
}
