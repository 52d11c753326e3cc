/*
 * Extends Request with the HTTP-only parts: the target URL, signature parameters, headers and
 * cookies, which all start empty.
 */
package com.alvabex.sdk.data.session;

import java.util.HashMap;
import java.util.Map;

public class RequestData extends Request {
	 
	public String url;
	public Map<String, String> signParams = new HashMap<String, String>();
	public Map<String, String> headers = new HashMap<String, String>();
	public Map<String, String> cookies = new HashMap<String, String>();
	 
	
}
