/*
 * Tracks one login attempt at a time and reports its outcome to the caller's listener.
 * SessionController calls login first. A true return tells it to send the request with this object
 * as listener, so server replies land in onSuccess or onError. A successful reply stores the
 * session and starts the SDK service. The caller is completed later, when LoginStateReceiver
 * forwards the login-success broadcast as onSuccess with an empty map. The loggingIn flag is set
 * by the handlers and read and reset by LoginTimeoutTask.
 */
package com.alvabex.sdk.core;

import android.content.Intent;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.log.DeviceInfoReportTask;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.Logger;
import com.alvabex.sdk.network.CallbackPoster;

import java.util.HashMap;
import java.util.Map;

public class LoginHandler extends EmptyCallback {
    private SdkContext prefs = SdkContext.getInstance();
    
    /**
     * Only one listener is pending at a time; each login call replaces it, even when the earlier
     * attempt is still open.
     */
    private MobileBindListener pendingCallback;
    /**
     * Becomes true once an attempt has finished, whether through success, error or the failure
     * branch. The timeout task reads it and sets it back to false.
     */
    private volatile boolean loggingIn = false;
    private LoginTimeoutTask timeoutTask;

    public LoginHandler() {}
    
    /**
     * 执行登录操作
     * @param listener 用户回调接口
     * @return true 表示需要发起登录请求
     */
    public boolean login(final MobileBindListener listener) {
        pendingCallback = listener;
        // Already linked: the empty map sends onSuccess down its first branch, which answers the
        // caller with code "0" and no request.
        if (prefs.network.linkLogined) {
            onSuccess(new HashMap<String, Object>());
        } else if (!prefs.network.networkAvailable && loggingIn) {
            CallbackPoster.postResult(RespError.NETWORK_INVALID, listener);
        } else {
            loggingIn = false;
            if (timeoutTask != null) {
                // An older timeout task is cancelled so it cannot fail the new caller when its 30
                // seconds end.
                timeoutTask.setCancelled(true);
            }
            timeoutTask = new LoginTimeoutTask(listener);
            TaskExecutor.getExecutor().execute(timeoutTask);
            return true;
        }
        return false;
    }
    
    @Override
    public void onSuccess(Map<String, Object> data) {
        // An empty map means the login-success signal, from login itself or from
        // LoginStateReceiver, not a server reply.
        if (data.size() == 0) {
            loggingIn = true;
            if (pendingCallback != null) {
                data.put("code", "0");
                CallbackPoster.postMapResult(data, pendingCallback);
            }
            pendingCallback = null;
        } else if ("0".equals((String)data.get("code"))) {
            String uid = (String) data.get("uid");
            if (uid != null) {
                prefs.session.uid = uid;
                prefs.session.resetJid();
                prefs.session.token = (String) data.get("authtoken");
                prefs.session.no = (String) data.get("no");
            }
            Object status = data.get("status");
            // A status of "0" marks a tourist, and only the tourist flag is persisted. Any other
            // status clears that flag and persists uid, token and no.
            if (status != null && "0".equals(status.toString())) {
                prefs.session.isTourist = true;
                prefs.localStore.put("tourist", true);
            } else {
                prefs.session.isTourist = false;
                prefs.localStore.put("tourist", null);
                Map<String, Object> m = new HashMap<>();
                m.put("uid", prefs.session.uid);
                m.put("token", prefs.session.token);
                m.put("no", prefs.session.no);
                prefs.localStore.putAll(m);
            }
            // The SDK service is started with this action to move the connection over to the new
            // session.
            Intent intent = new Intent("android.intent.action.TRANSFER_CONNECTION");
            intent.setClass(prefs.context, AlvabexSdkService.class);
            prefs.context.startService(intent);
        } else {
            // The server-address configuration has not been loaded, so the server_init request is
            // sent again before the caller is failed.
            if (!prefs.session.loaded) {
                Logger.info("LoginCallback loadAddress=false");
                ((SessionApi) AlvabexSdk.getClient()).loginCallback(new InitResponseHandler());
            }
            if (pendingCallback != null) {
                CallbackPoster.postResult(RespError.ofMessage("Address init failed."),
                        pendingCallback);
            }
            loggingIn = true;
            pendingCallback = null;
        }
    }

    @Override
    public void onError(RespError error) {
        loggingIn = true;
        if (pendingCallback != null) {
            CallbackPoster.postResult(error, pendingCallback);
        }
        pendingCallback = null;
    }
    
    /**
     * Waits 30 seconds on an executor thread, then decides between reporting a timeout and
     * reporting device info. An interrupt ends the sleep silently, with neither action taken.
     */
    class LoginTimeoutTask implements Runnable {
        private MobileBindListener callback;
        private boolean cancelled = false;
        public LoginTimeoutTask(MobileBindListener callback) {
            this.callback = callback;
        }
        
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
        
        @Override
        public void run() {
            try {
                Thread.sleep(30000);
                if(!cancelled) {
                    // A timeout is reported only if no outcome arrived within 30 seconds. The
                    // pending slot is cleared only when it still belongs to this task's caller, so
                    // a newer login's listener is kept.
                    if (!loggingIn && callback != null) {
                        CallbackPoster.postResult(RespError.ofMessage("Login timeout!!!"), callback);
                        if (pendingCallback == callback) {
                            pendingCallback = null;
                        }
                    }
                    // A finished attempt that left the link logged in triggers a device-info
                    // report.
                    if(loggingIn && prefs.network.linkLogined) {
                        // 上报设备信息
                        TaskExecutor.getExecutor().execute(new DeviceInfoReportTask());
                    }
                    // Reset so that the next login's fast-fail check starts from a clean state.
                    loggingIn = false;
                }
            } catch (InterruptedException e) {

            }
        }
        
    };
}
