/*
 * Maps each message key to the class its payload is parsed into; six entries are filled when the
 * class loads.
 */
package com.alvabex.sdk.data.json.message;

import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Fans;
import com.alvabex.common.model.Notice;
import com.alvabex.common.model.Praise;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeRegistry {
    private static Map<String, Class<?>> typeMap = new HashMap<>();

    static {
        register(MessageKeys.CHAT, Chat.class);
        register(MessageKeys.FAN, Fans.class);
        register(MessageKeys.COMMENT, Comment.class);
        register(MessageKeys.COLLECT, Collect.class);
        register(MessageKeys.PRAISE, Praise.class);
        register(MessageKeys.NOTICE, Notice.class);
    }

    /**
     * Registering a key that already exists replaces its class.
     */
    public static void register(String key, Class<?> type){
        typeMap.put(key, type);
    }

    /**
     * Returns null for a key that was never registered, and fastjson then receives null as the
     * extra type.
     */
    public static Class<?> lookup(String key){
        return typeMap.get(key);
    }
}
