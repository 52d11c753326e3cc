/*
 * Chooses types for, and stores, the fastjson fields that an ExtraHolder has no property for,
 * guided by a RequestConfig kept per thread. When no config is set, an 'ns' value starting with
 * 'iq' loads the pending request's config using the holder's 'id' attribute. Once a config is set,
 * listed extras get typed values, and the field named by the tag is merged into the parent holder.
 */
package com.alvabex.sdk.data.json.jid;

import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.core.ServerTimeoutHandler;
import com.alvabex.sdk.core.api.RequestConfig;
import com.alvabex.sdk.data.session.Request;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JidExtraProcessor implements ExtraProcessor, ExtraTypeProvider {

    public final static JidExtraProcessor INSTANCE = new JidExtraProcessor();
    /**
     * Config for the reply being parsed on this thread; null until it is set.
     */
    public final ThreadLocal<RequestConfig> requestContext = new ThreadLocal<>();

    @Override
    public Type getExtraType(Object object, String key) {
        if (object instanceof ExtraHolder) {
            RequestConfig context = requestContext.get();

            if (context == null)
                return String.class;

            // A key at index i of extraNames gets the type built from the i-th param class and
            // result class.
            for (int i = 0; i < context.extraNames.length; i++) {
                if (key.equals(context.extraNames[i])) {
                    return createType(i, context.paramClasses, context.resultClasses);
                }
            }

            String tag = context.tag;
            // The tag must contain ':', and the piece after it names a nested field read as
            // another ExtraHolder. For example, tag 'x:y' makes key 'y' an ExtraHolder, and
            // 'error' is read as RespError.
            if(!"".equals(tag)){
                if(key.equals(tag.split("[:]")[1])){
                    return ExtraHolder.class;
                }
                if(key.equals("error")){
                    return RespError.class;
                }
            }
        }
        return String.class;
    }

    @Override
    public void processExtra(Object object, String key, Object value) {
        if (object instanceof ExtraHolder) {
            ExtraHolder extra = (ExtraHolder) object;
            RequestConfig context = requestContext.get();
            String searchTag = "";
            if(context != null){
                String tag = context.tag;
                if(!"".equals(tag)){
                    searchTag = tag.split("[:]")[1];
                }
            } else if ("ns".equals(key) && ((String)value).startsWith("iq")) {
                // Needs 'id' to have been stored by an earlier call; if no request is found, the
                // config stays null.
                String requestId = (String)extra.attributes.get("id");
                Request request = ServerTimeoutHandler.INSTANCE.getRequest(requestId);
                if (request != null) {
                    requestContext.set(request.requestInfo);
                }
            }

            // For the nested tag holder, its attributes are copied up, then it is pointed at the
            // parent's map so both share one map.
            if(key.equals(searchTag) && value instanceof ExtraHolder){
                ExtraHolder tValue = (ExtraHolder) value;
                if(tValue.attributes.size() > 0)
                    extra.attributes.putAll(((ExtraHolder) value).attributes);
                tValue.attributes = extra.attributes;
            }else {
                ((ExtraHolder) object).attributes.put(key, value);
            }
        }
    }


    /**
     * List gives List<result> and Map gives Map<String, result>. If resultClasses has no entry at
     * i, or the class is neither List nor Map, the raw param class is returned.
     */
    private Type createType(int i, Class<?>[] paramClasses, Class<?>[] resultClasses) {
        Class<?> origin = paramClasses[i];
        if (resultClasses.length > i) {
            Class<?> ret = resultClasses[i];
            if (origin == List.class) {
                return new ParameterizedTypeImpl(new Type[]{ret}, null, origin);
            } else if (paramClasses[i] == Map.class) {
                //TODO 目前仅支持Map<String, T>
                return new ParameterizedTypeImpl(new Type[]{String.class, ret}, null, origin);
            }
        }
        return origin;
    }

}
