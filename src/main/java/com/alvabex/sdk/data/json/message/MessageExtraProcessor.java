/*
 * Reads the payload of a Message whose type key, such as 'message:chat', is set per thread in
 * currentKey. getExtraType maps that key to a class through MessageTypeRegistry. processExtra
 * stores the field named after the colon as the message data, and a Chat payload also takes the
 * message id as its cid.
 */
package com.alvabex.sdk.data.json.message;

import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Message;

import java.lang.reflect.Type;

public class MessageExtraProcessor implements ExtraProcessor, ExtraTypeProvider {

    public final static MessageExtraProcessor INSTANCE = new MessageExtraProcessor();

    /**
     * Must be set on the parsing thread before a Message is read, since processExtra splits its
     * value and throws on null.
     */
    public static ThreadLocal<String> currentKey = new ThreadLocal<>();

    @Override
    public void processExtra(Object object, String key, Object value) {
        if (object instanceof Message && key.equals(currentKey.get().split(":")[1])){
            ((Message) object).setData(value);
            if(value instanceof Chat){
                ((Chat) value).setCid(((Message) object).getId());
            }
        }
    }

    @Override
    public Type getExtraType(Object object, String key) {
        if(object instanceof Message)
            return MessageTypeRegistry.lookup(currentKey.get());
        else
            return String.class;
    }
}
