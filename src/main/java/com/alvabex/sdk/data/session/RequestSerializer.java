/*
 * Serializes a Request's params to JSON, wrapping them in an id/ns/op envelope when the config has
 * a non-empty tag.
 */
package com.alvabex.sdk.data.session;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.sdk.util.JsonUtils;

import java.util.Iterator;
import java.util.Map.Entry;

public abstract class RequestSerializer {
 	public static String toJson(Request request) {
		String key = null;
		JSONObject root = new JSONObject(true);
		JSONObject dst = root;
		
		String tag = request.requestInfo.tag;
		if (!"".equals(tag)) {
			root.put("id", request.requestId);
			root.put("ns", tag);
			root.put("op", request.requestInfo.version);
			// The tag must contain a colon. For "iq:user", params nest under "user", and a param
			// named "user" replaces that object.
			key = tag.split("[:]")[1];
			
			dst = new JSONObject();
			root.put(key, dst);
		}
		
		Iterator<Entry<String, Object>> it = request.params.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> pair = it.next();
			if (key != null && key.equals(pair.getKey())) {
				root.remove(key);
				root.put(key, pair.getValue());
			} else {
				dst.put(pair.getKey(), pair.getValue());
			}
		}
		
		return JsonUtils.toJson(root);
	}
}
