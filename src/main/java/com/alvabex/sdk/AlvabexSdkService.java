/*
 * Runs as an Android service that binds to CorePushService over AIDL, forwards start-intent
 * commands and network changes to that remote PushService, and turns its callbacks into local
 * broadcasts. PushServiceConnection sets pushService and bound when the bind completes, and
 * unbindPushService clears them. Intent work runs through TaskExecutor, so ServiceIntentTask may
 * read these fields while connection callbacks change them. Commands that arrive before the bind
 * completes are dropped, except TRANSFER_CONNECTION with a false extra, which starts the bind. The
 * service also forces the Wi-Fi sleep policy to never while it lives and restores the saved value
 * on destroy.
 */
package com.alvabex.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.account.SessionInfo;
import com.alvabex.sdk.aidl.PushCallback;
import com.alvabex.sdk.aidl.PushService;
import com.alvabex.sdk.core.ForegroundKeeper;
import com.alvabex.sdk.core.InitResponseHandler;
import com.alvabex.sdk.core.SessionApi;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.Logger;
import com.alvabex.sdk.network.tcp.CorePushService;

/**
 * @title SDK主服务
 * @description Sdk执行所有任务的后台服务
 */
public class AlvabexSdkService extends Service {

    /** 运行环境 */
    SdkContext environment = SdkContext.getInstance();

    /** 跨进程服务绑定对象 */
    PushService pushService;

    /**
     * ForegroundKeeper gets this service; it is registered for screen on and off in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver screenStateReceiver = new ForegroundKeeper(this);
    /**
     * Registered as a local receiver, so it only sees NETWORK_AVAILABLE sent through
     * receiverRegistry, not system broadcasts.
     */
    private BroadcastReceiver networkStateReceiver = new NetworkChangeReceiver();

    /** WIFI防休眠 */
    private int savedWifiSleepPolicy;

    /** 服务通道是否绑定成功 */
    volatile boolean bound = false;

    /**
     * The same instance must reach both bindService and unbindService; its callbacks write bound
     * and pushService back into this service.
     */
    private ServiceConnection pushConnection = new PushServiceConnection(this);

    /**
     * Returned by onBind to every client that binds here; each callback becomes a local broadcast.
     */
    private PushCallbackStub binder = new PushCallbackStub();

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("Push Service bind callback.");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("Push Service callback unbind.");
        // Returning true makes the system call onRebind instead of onBind when clients bind again
        // after all have unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.info("Push Service rebind callback.");
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /** 注册屏幕开关监听器 */
        environment.receiverRegistry.registerActions(
                new String[] {
                        Intent.ACTION_SCREEN_OFF,
                        Intent.ACTION_SCREEN_ON
                },
                this.screenStateReceiver);

        /** 注册网络状态监听器 */
        environment.receiverRegistry.registerLocalAction(SdkConstants.ACTION_NETWORK_AVAILABLE,
                this.networkStateReceiver);

        /** WIFI */
        savedWifiSleepPolicy = Settings.System.getInt(
                getContentResolver(),
                Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        // The previous policy, or the platform default if none is set, was saved just above so
        // onDestroy can put it back.
        Settings.System.putInt(getContentResolver(),
                Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_NEVER);

        Logger.info("AlvabexSdkService started. ");
    }

    @Override
    public void onDestroy() {
        /** 反注册网络状态变化监听器 */
        environment.receiverRegistry.unregisterLocal(this.networkStateReceiver);

        /** 反注册屏幕开关监听器 */
        environment.receiverRegistry.unregister(this.screenStateReceiver);

        /** 解绑后台服务 */
        unbindPushService();

        /** WIFI */
        Settings.System.putInt(getContentResolver(),
                Settings.System.WIFI_SLEEP_POLICY,
                savedWifiSleepPolicy);

        Logger.info("AlvabexSdkService stoped. ");
        super.onDestroy();
        // Ends the whole process after teardown, so anything else running in it stops too.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("AlvabexSdkService onStartCommand. intent=" + intent);
        Logger.info("AlvabexSdkService onStartCommand. action=" + intent.getAction());
        if (intent != null) {
            if (SdkConstants.ACTION_STOP_SERVICE.equals(intent.getAction())) {
                // 关闭
                Logger.info("STOP_SERVICE_ACTION");
                unbindPushService();
                stopSelf();
            } else {
                // Stop requests are handled inline; every other intent is deferred to
                // ServiceIntentTask, which ignores actions it does not recognize.
                TaskExecutor.getExecutor().execute(new ServiceIntentTask(intent));
            }
        }

        // The system will not recreate this service after killing it unless new start intents are
        // pending.
        return Service.START_NOT_STICKY;
    }

    private void unbindPushService() {
        // Requiring both fields makes a second call, such as the stop action followed by
        // onDestroy, a no-op; the fields are cleared before unbinding so concurrent tasks stop
        // using the remote at once.
        if (bound && pushService != null) {
            bound = false;
            pushService = null;
            try {
                getApplicationContext().unbindService(pushConnection);
            } catch (Exception e) {
                // Failures from unbindService are logged and swallowed so teardown continues.
                Logger.info("AlvabexSdkService unbindService error. ", e);
            }
        }
    }

    /**
     * 绑定服务
     */
    final void bindPushService() {
        // Cleared first so tasks see no remote until onServiceConnected sets a new one.
        pushService = null;
        Logger.info("Bind push service start..");

        Intent commandSub = new Intent();

        commandSub.setClass(getBaseContext(), CorePushService.class);
        // BIND_AUTO_CREATE starts CorePushService if it is not running; a false result is only
        // logged and not retried here.
        if (!getApplicationContext().bindService(commandSub, pushConnection, Context.BIND_AUTO_CREATE)) {
            Logger.info("Bind push service failed..");
        }
    }

    public void setNetworkAvailable(boolean enable) {
        if (pushService != null) {
            try {
                pushService.setDebug(enable);
            } catch (RemoteException e) {
                Logger.warn("Remote service call error.", e);
            }
        }

    }

    /**
     * 处理Service的启动请求
     */
    class ServiceIntentTask implements Runnable {

        private Intent intent;

        public ServiceIntentTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            String action = intent.getAction();
            if (SdkConstants.ACTION_TRANSFER_CONNECTION.equals(action)) {
                // 服务状态
                boolean dont = intent.getBooleanExtra(SdkConstants.EXTRA_KEY, false);
                Logger.info("Service tcp connection action....stop=" + dont);
                // A true extra asks an already bound remote to connect; a false extra binds when
                // there is no remote, otherwise it re-subscribes with the session's addresses, jid
                // and token, the same call made on first connect.
                if (dont) {
                    try {
                        if (pushService != null) {
                            pushService.connect();
                        }
                    } catch (RemoteException e) {
                        Logger.warn("Remote service call error.", e);
                    }
                } else {
                    try {
                        if (pushService == null) {
                            bindPushService();
                        } else {
                            final SessionInfo session = environment.session;
                            pushService.subscribe(session.getAccessServerAddresses(), session.getJid(),
                                    session.token);
                        }
                    } catch (RemoteException e) {
                        Logger.warn("Remote service call error.", e);
                    }
                }
            } else if (SdkConstants.ACTION_SEND_REQUEST.equals(action)) {
                // 发送请求
                String aliasName = intent.getStringExtra(SdkConstants.EXTRA_KEY);
                Logger.info("SEND REQUEST pushService=" + pushService);
                // If the bind has not completed, the alias is dropped with no retry.
                if (pushService != null) {
                    try {
                        pushService.setAlias(aliasName);
                    } catch (RemoteException e) {
                        Logger.error("Remote service call error.", e);
                    }
                }
            }
        }
    }

    /**
     * 网络变化广播监听器
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SdkConstants.ACTION_NETWORK_AVAILABLE.equals(action)) {
                Logger.info("NETWORK_AVAILABLE_ACTION ");
                // 网络状态
                boolean available = intent.getBooleanExtra(SdkConstants.EXTRA_KEY, false);
                if (pushService != null) {
                    try {
                        // The remote is told about availability first, regardless of session
                        // state.
                        pushService.setEnabled(available);
                    } catch (RemoteException e) {
                        Logger.warn("Remote service call error.", e);
                    }
                }

                /**
                 * 网络恢复时重新获得远程API地址列表
                 */

                if (!environment.session.loaded) {
                    // The address list is reloaded only while the session is not loaded: on
                    // network return a login callback starts with InitResponseHandler, and on loss
                    // the current callback handler gets NETWORK_INVALID. Both casts require the
                    // client to be a SessionApi.
                    if (available) {

                        ApplicationInfo appInfo = environment.context.getApplicationInfo();
                        Logger.info("PID= " + android.os.Process.myPid());
                        Logger.info("PROCESS= " + appInfo.processName);

                        Logger.info("AlvabexAPIImpl loadAddress");
                        SessionApi sessionApi = (SessionApi) AlvabexSdk.getClient();
                        sessionApi.loginCallback(new InitResponseHandler());
                    } else {
                        SessionApi sessionApi = (SessionApi) AlvabexSdk.getClient();
                        sessionApi.getCallbackHandler().onError(
                                RespError.NETWORK_INVALID);
                    }

                }
            }
        }
    }

    /**
     * 回调 Server Stub
     */
    class PushCallbackStub extends PushCallback.Stub {

        @Override
        public void onPushResult(String json, boolean repeat) throws RemoteException {
            Intent intent = new Intent(SdkConstants.ACTION_RECEIVE_JSON);
            intent.putExtra(SdkConstants.EXTRA_KEY, json);
            // The repeat flag is added only when true, so readers defaulting to false see the same
            // result for unrepeated payloads.
            if (repeat) {
                intent.putExtra(SdkConstants.EXTRA_REPEAT, repeat);
            }
            Logger.info("Receive json broadcast." + json);
            environment.receiverRegistry.sendLocalBroadcast(intent);
        }

        @Override
        public void onConnectionChanged(boolean success, int error) throws RemoteException {
            Intent intent = new Intent();
            // Link state is updated before the broadcast so receivers read the new value.
            environment.network.linkLogined = success;
            Logger.info("Receive onLoginResponse. logined=" + success);

            if (success) {
                intent.setAction(SdkConstants.ACTION_LOGIN_SUCCESS);
            } else {
                intent.setAction(SdkConstants.ACTION_NEED_LOGIN);
                // Only error code 1 marks LoginFail; other failures send NEED_LOGIN without it,
                // and LoginBroadcast then only logs.
                if (error == 1) {
                    intent.putExtra("LoginFail", true);
                }
            }
            environment.receiverRegistry.sendLocalBroadcast(intent);
        }
    }

}
