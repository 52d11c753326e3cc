/*
 * Singleton that maps API names to ordered interceptor lists, filled once in a static block.
 */
package com.alvabex.sdk.request.interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterceptorRegistry  {
	
	/**
	 * Declared before the static block so that instance exists when the block registers
	 * interceptors; moving it below would make the block throw.
	 */
	private static InterceptorRegistry instance = new InterceptorRegistry();
	private Map<String, List<Interceptor>> interceptorMap = new HashMap<String, List<Interceptor>>();
	
	public static InterceptorRegistry getInstance() {
    	return instance;
    }
	
	static {
		instance.addInterceptor("api_all", new AuthSignInterceptor());
		String[] auth_apis = {"auth_askfor_valcode","auth_check_valcode","auth_user_register", 
				"auth_query_register","auth_user_resetpwd","auth_user_mdfpwd","auth_user_login", 
				"auth_tourist_register","auth_third_party_login","auth_third_party_bind", 
				"auth_third_party_unbind","auth_mobile_bind"};
		// One AuthApiInterceptor object is shared by all twelve auth API names.
		instance.addInterceptors(auth_apis, new AuthApiInterceptor());
		
		instance.addInterceptor("photo_set_publish", new PublishPhotoInterceptor());
	}
	
	private InterceptorRegistry() { }
	
	/**
	 * Creates the list for a name on first use, holding the map's lock while doing so.
	 */
	public void addInterceptor(String apiName, Interceptor interceptor) {
		synchronized (interceptorMap) {
	        List<Interceptor> interceptors = interceptorMap.get(apiName);
	        if (interceptors == null) {
	        	interceptors = new ArrayList<Interceptor>();
	        	interceptorMap.put(apiName, interceptors);
	        }
	        
	        // The same interceptor object added twice under one name is kept only once.
	        if (!interceptors.contains(interceptor)) {
	        	interceptors.add(interceptor);
	        }
        }
	}
	
	public void addInterceptors(String[] apiNames, Interceptor interceptor) {
		for (String apiName : apiNames) {
			addInterceptor(apiName, interceptor);
        }
	}
	
	public List<Interceptor> getInterceptors(String apiName) {
		List<Interceptor> interceptors = interceptorMap.get(apiName);
        List<Interceptor> copy = null;
        
        // Callers get a snapshot, so changing it never alters the registry; an unknown name yields
        // an immutable empty list.
        if (interceptors == null) {
        	copy = Collections.emptyList();
        } else {
            copy = new ArrayList<Interceptor>();
            copy.addAll(interceptors);
        }
        
        return copy;
	}

}
