/*
 * Turns a response body into a result map and passes delivery to ResponseDeliveryTask on the main
 * thread. If the request's extraNames contain ROOT_NODE, the whole body is parsed with fastjson
 * into the class at the same index of paramClasses. The result is stored under ROOT_NODE;
 * otherwise the body is parsed as a plain map. Failures become RespError values:
 * NoNetworkException maps to NETWORK_INVALID, and anything else to code 1002.
 */
package com.alvabex.sdk.network.http;

import com.alibaba.fastjson.JSON;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.data.json.jid.JidExtraProcessor;
import com.alvabex.sdk.data.session.RequestData;
import com.alvabex.sdk.error.NoNetworkException;
import com.alvabex.sdk.network.CallbackPoster;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.JsonUtils;
import com.alvabex.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class JsonResponseHandler implements ResponseListener {
    @Override
    public void onResponse(RequestData request, String content) {
        try {
            String[] keys = request.requestInfo.extraNames;
            Class classType = null;
            // 若请求声明了ROOT_NODE的类型，则将整个响应解析为该类型
            for (int i = 0; i < keys.length; i++) {
                if ("ROOT_NODE".equals(keys[i])) {
                    classType = request.requestInfo.paramClasses[i];
                }
            }

            Map<String, Object> map;
            if (classType != null) {
                map = new HashMap<String, Object>();
                Object value = JSON.parseObject(content, classType);
                map.put("ROOT_NODE", value);
            } else {
                map = JsonUtils.parseMap(content);
            }
            // Must be set before the task is built, because the one-argument ResponseDeliveryTask
            // constructor reads request.response.
            request.response = map;
            JidExtraProcessor.INSTANCE.requestContext.remove();
            TaskExecutor.runOnMain(new ResponseDeliveryTask(request));
        } catch (Exception e) {
            Logger.error("http json paser error.", e);
            // A parse failure skips the delivery task, so no interceptor runs and the handler gets
            // code 1002 through CallbackPoster.
            CallbackPoster.postResult(new RespError("1002", "json paser error."), request.resultHandler);
        }
    }

    @Override
    public void onError(RequestData request, Throwable t) {
        RespError error;
        if (t instanceof NoNetworkException) {
            error = RespError.NETWORK_INVALID;
        } else {
            error = new RespError("1002", "Server error");
        }
        // The error path never reads request.response.
        TaskExecutor.runOnMain(new ResponseDeliveryTask(request, error));
    }
}
