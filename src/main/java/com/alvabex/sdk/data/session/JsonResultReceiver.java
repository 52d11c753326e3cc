/*
 * Receives broadcasts carrying a JSON string and routes them by the prefix of its "ns" field. An
 * "iq" payload is a reply: its "id" removes the matching pending Request from
 * ServerTimeoutHandler, the parsed map is stored on that request, and delivery is posted to the
 * SDK handler. A "message" payload is parsed into a Message and re-sent as a local PUSH_MESSAGE
 * broadcast. Other namespaces are ignored, and any exception, including one from a missing "ns",
 * is logged.
 */
package com.alvabex.sdk.data.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvabex.common.model.Message;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.core.ServerTimeoutHandler;
import com.alvabex.sdk.data.json.jid.JidExtraProcessor;
import com.alvabex.sdk.data.json.message.MessageExtraProcessor;
import com.alvabex.sdk.util.JsonUtils;
import com.alvabex.sdk.util.Logger;
import com.alvabex.sdk.network.http.ResponseDeliveryTask;

import java.util.Map;

public class JsonResultReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if ("android.intent.action.RECEIVE_JSON".equals(action)){
	    	try {
	    		String json = intent.getStringExtra("extra");
	    		String key =JsonUtils.extractValue(json, "ns");
	    		if (key.startsWith("iq")){
	    			String id = JsonUtils.extractValue(json, "id");
		    		// Removing the request means a second reply with the same id finds nothing and
		    		// is only logged.
		    		Request request = ServerTimeoutHandler.INSTANCE.removeRequest(id);
		    		if(request != null){
		    			// The request's config sits in a thread-local only while parsing and is
		    			// cleared right after.
		    			JidExtraProcessor.INSTANCE.requestContext.set(request.requestInfo);
			    		Map<String, Object> root = JsonUtils.parseMap(json);
			    		JidExtraProcessor.INSTANCE.requestContext.remove();
			    		request.response = root;
			    		SdkContext.getInstance().handler.post(new ResponseDeliveryTask(request));
		    		}else{
		    			Logger.info("request callback not found.." + id);
		    		}
	    		} else if (key.startsWith("message")) {
		    		MessageExtraProcessor.currentKey.set(key);
	    			Message msg = JsonUtils.parseMessage(json);
	    			MessageExtraProcessor.currentKey.remove();
	    			boolean repeated = intent.getBooleanExtra("repeat", false);
	    			msg.repeat = repeated;
	    			Intent messageIntent = new Intent("android.intent.action.PUSH_MESSAGE");
		    		messageIntent.putExtra("extra", msg);
		    		
		    		SdkContext.getInstance().receiverRegistry.sendLocalBroadcast(messageIntent);
		    		Logger.info("receive push message.." +msg.toString());
	    		      
	    		}
	    	} catch (Exception e) {
	    		Logger.error("Json receiver deal error..", e);
	    	}
	    }
    }
	
}
