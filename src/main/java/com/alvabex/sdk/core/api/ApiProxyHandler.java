/*
 * Backs the ApiRequest-annotated methods of ProxyMarker-typed fields with dynamic proxies.
 * injectProxies fills each such field of an owner with a proxy that uses one shared handler. Each
 * annotated call becomes a RequestConfig handed to the default dispatcher, or is completed at once
 * for a tourist session when the method is cacheable and a listener is passed. invoke always
 * returns null, so results reach the caller only through the listener.
 */
package com.alvabex.sdk.core.api;

import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.network.CallbackPoster;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ApiProxyHandler implements InvocationHandler {
    private static InvocationHandler instance = new ApiProxyHandler();
    private RequestDispatcher dispatcher = RequestDispatcher.DEFAULT_DISPATCHER;


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ApiRequest apiRequest = method.getAnnotation(ApiRequest.class);
        if (apiRequest != null) {
            MobileBindListener listener = null;
            // A call with no arguments arrives with null args; an empty array lets the length
            // checks and the dispatch below run unchanged.
            if (args == null) args = new Object[0];
            // A trailing MobileBindListener is taken off the argument list, so the remaining
            // arguments line up with paramNames; for example, (a, b, listener) becomes (a, b).
            if (args.length > 0 && args[args.length-1] instanceof MobileBindListener) {
                listener = (MobileBindListener)args[args.length-1];
                Object[] socpedArgs = new Object[args.length - 1];
                System.arraycopy(args, 0, socpedArgs, 0, args.length - 1);
                args = socpedArgs;
            }
            SdkContext sdk = SdkContext.getInstance();
            if (sdk.session.isTourist && apiRequest.cacheable() && listener != null) {
                CallbackPoster.postCompletion(listener);
            }
            else {
                RequestConfig requestData = RequestConfig.of(apiRequest);
                dispatcher.send(requestData, listener, args);
            }
        }

        return null;
    }

    public static void injectProxies(Object owner){
        Field[] fields = owner.getClass().getDeclaredFields();
        for (Field field : fields) {
            // setAccessible lets private fields be set; fields of other types are left as they
            // are.
            field.setAccessible(true);
            if (ProxyMarker.class.isAssignableFrom(field.getType())) {
                Object proxy = Proxy.newProxyInstance(owner.getClass().getClassLoader(),new Class[]{field.getType()}, instance);
                try {
                    field.set(owner, proxy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
