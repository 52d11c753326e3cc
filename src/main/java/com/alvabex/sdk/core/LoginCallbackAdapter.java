/*
 * Wraps a caller's listener for offline-message pages and rewrites the reply before passing it on.
 * The "msgs" entry, a list of JSON strings, is replaced with a list of parsed message objects.
 * Every outcome is then posted through CallbackPoster rather than called directly.
 */
package com.alvabex.sdk.core;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.data.json.message.MessageExtraProcessor;
import com.alvabex.sdk.util.JsonUtils;
import com.alvabex.sdk.network.CallbackPoster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * wrap original callback
 */
class LoginCallbackAdapter extends EmptyCallback {
    final SessionController controller;

    final MobileBindListener listener;

    LoginCallbackAdapter(SessionController controller, MobileBindListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        // The unchecked cast assumes "msgs" holds strings; a value that is not a List throws
        // ClassCastException here.
        List<String> m = (List<String>) data.get("msgs");
        if(m != null && m.size() > 0) {
            // The map is changed in place, so the reply map must be mutable. A missing or empty
            // "msgs" leaves the data as it arrived.
            data.remove("msgs");
            List<Object> msgs = new ArrayList<Object>();
            for(String message : m) {
                // The "ns" value of each message is set on MessageExtraProcessor.currentKey before
                // parsing that message, so parsing can read it.
                MessageExtraProcessor.currentKey.set(JsonUtils.extractValue(message, "ns"));
                Object msg = JsonUtils.parseMessage(message);
                msgs.add(msg);
            }
            // Removed once after the loop, so the last message's key is not left set for later
            // parses.
            MessageExtraProcessor.currentKey.remove();
            data.put("msgs", msgs);
        }
        CallbackPoster.postMapResult(data, listener);
    }
    
    @Override
    public void onError(RespError error) {
        CallbackPoster.postResult(error, listener);
    }
    
    @Override
    public void onTouristForbiddenOperation() {
        CallbackPoster.postCompletion(listener);
    }
    
}
