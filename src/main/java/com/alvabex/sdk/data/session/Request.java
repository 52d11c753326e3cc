/*
 * Holds the per-call state of one API request and builds it from a RequestConfig, making a plain
 * Request for TCP or a RequestData for HTTP.
 */
package com.alvabex.sdk.data.session;

import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.core.api.RequestConfig;
import com.alvabex.sdk.core.api.UrlConfig;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.IdGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class Request {
	static ExecutorService executor = TaskExecutor.getExecutor();
    
	public  RequestConfig requestInfo;
	public  String requestId;
	public  String secretKey;
	public  byte[] body;
	public  MobileBindListener resultHandler;
	public  Map<String, Object> params = new HashMap<String, Object>();
	public  Map<String, Object> encryptedParams = new HashMap<String, Object>();
	public  Map<String, Object> response;
	public  String signContent;
	int retryCount = 0;
	
	final static int TIMEOUT_NONE = 0;
	
	final static int TIMEOUT_MILLIS = 300;
	public static Request create(RequestConfig requestInfo){
		Request request = null;
		String tag = requestInfo.tag;
		boolean tcp = true;
		// With an empty tag, only group "TCP" means TCP; with a tag set, everything except group
		// "HTTP" is TCP. For example, tag "" with group "HTTP" yields a RequestData.
		if("".equals(tag)){
			if("TCP".equals(requestInfo.group) ){
				tcp = true ;
			}else{
				tcp = false ;
			}
		}else{
			if("HTTP".equals(requestInfo.group)){
				tcp = false ;
			}
		}
		
		if(!tcp){
			request = new RequestData();
		} 
		
		if(request == null){
			 
			request = new Request();
			request.requestId = IdGenerator.nextId();
		}else{
			//如果是http协议，修改id为接口名
            RequestData requestData=(RequestData) request;
            // HTTP requests are identified by the API name rather than a generated id, and their
            // URL is resolved from that name.
            requestData.requestId = requestInfo.apiName;
            requestData.url = UrlConfig.resolveUrl(requestInfo.apiName);
		}
		request.requestInfo = requestInfo ;
		// Interceptors use secretKey as the DES key for passwords and tokens.
		request.secretKey = requestInfo.requestId;
		return request;
	}
}
