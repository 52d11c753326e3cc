/*
 * Keys shaped 'message:<name>', where the name after the colon is the JSON field that holds the
 * payload.
 */
package com.alvabex.sdk.data.json.message;

public interface MessageKeys {
    String CHAT = "message:chat";
    String FAN = "message:fan";
    String COMMENT = "message:comment";

    String PRAISE = "message:praise";
    String COLLECT = "message:collect";
    String NOTICE = "message:notice";
}
