/*
 * Wraps fastjson parsing and serialization; parseMap and parseMessage pass the custom processors
 * JidExtraProcessor and MessageExtraProcessor to the parser.
 */
package com.alvabex.sdk.util;

import com.alibaba.fastjson.JSON;
import com.alvabex.common.model.Message;
import com.alvabex.sdk.data.json.jid.ExtraHolder;
import com.alvabex.sdk.data.json.jid.JidExtraProcessor;
import com.alvabex.sdk.data.json.message.MessageExtraProcessor;

import java.util.Map;

/**
 * JSON解析与序列化
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 解析响应, 按当前请求声明的结果名称确定各字段类型
     */
    public static Map<String, Object> parseMap(String json) {
        // Returns only the attributes map of the parsed ExtraHolder.
        return JSON.parseObject(json, ExtraHolder.class, JidExtraProcessor.INSTANCE).attributes;
    }

    /**
     * 解析推送消息, 数据字段按消息类型解析
     */
    public static Message parseMessage(String json) {
        return JSON.parseObject(json, Message.class, MessageExtraProcessor.INSTANCE);
    }

    /**
     * 取顶层字段的值
     */
    public static String extractValue(String json, String key) {
        // Parses the whole document; a missing key gives null, and so does a null value.
        return JSON.parseObject(json).getString(key);
    }
}
