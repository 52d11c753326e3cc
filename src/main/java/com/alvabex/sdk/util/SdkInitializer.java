/*
 * Its only step registers JidJsonCodec through its static register method.
 */
package com.alvabex.sdk.util;

import com.alvabex.sdk.data.json.jid.JidJsonCodec;

/**
 * SDK类加载时的初始化
 */
public class SdkInitializer {

    public static void initialize() {
        JidJsonCodec.register();
    }
}
