/*
 * Process-wide SDK singleton: init builds it once, restores the stored session, starts the
 * background service, registers network, login and JSON receivers, then creates the controller
 * that getService exposes. Other code reaches the shared context, handler, stores and session
 * through getInstance. shutdown undoes this setup and clears the singleton, so a later init builds
 * a fresh one.
 */
package com.alvabex.sdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.api.ApiProvider;
import com.alvabex.sdk.core.AlarmScheduler;
import com.alvabex.sdk.core.BroadcastRegistry;
import com.alvabex.sdk.core.LoginStateReceiver;
import com.alvabex.sdk.core.SessionController;
import com.alvabex.sdk.data.session.JsonResultReceiver;
import com.alvabex.sdk.log.AsyncLogWriter;
import com.alvabex.sdk.log.CrashHandler;
import com.alvabex.sdk.log.Prefs;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.network.NetworkChangeReceiver;
import com.alvabex.sdk.network.NetworkStateInfo;
import com.alvabex.sdk.network.tcp.CorePushService;

public class SdkContext {

  public Context context;
  public Handler handler;

  public Prefs localStore;
  public AlarmScheduler accountStore;
  public NetworkStateInfo network;
  public SessionInfo session;
  public BroadcastRegistry receiverRegistry;
  public boolean sdkInitialized;

  private SessionController bootstrap;

  private BroadcastReceiver networkReceiver;
  private BroadcastReceiver jsonReceiver;
  private BroadcastReceiver loginReceiver;

  private SdkContext(Context context) {
    // new Handler() binds to the calling thread's Looper, so init must run on a thread that has
    // one, such as the main thread.
    this.handler = new Handler();
    this.network = new NetworkStateInfo();
    // Only the application context is kept, so the long-lived singleton does not hold on to the
    // caller's Activity.
    this.context = context.getApplicationContext();
  }

  private static SdkContext instance;

  /**
   * Synchronized and guarded by the null check, so repeated or concurrent calls create one
   * instance; later calls ignore their context.
   */
  public synchronized static void init(Context context) {
    if (instance == null) {
      instance = new SdkContext(context);
      // localStore and session must exist before registerReceivers, which reads the stored tourist
      // flag and credentials into the session.
      instance.localStore = new Prefs(instance.context);
      instance.accountStore = new AlarmScheduler(instance.context);
      instance.session = new SessionInfo(instance.context);
      instance.registerReceivers();
      instance.bootstrap = new SessionController();
      instance.bootstrap.register();
    }
  }

  public static SdkContext getInstance() {
    return instance;
  }

  public static ApiProvider getService() {
    // The controller serves as the ApiProvider; the result is null before init or after shutdown.
    return instance != null ? instance.bootstrap : null;
  }

  public void registerReceivers() {
    TaskExecutor.init();
    CrashHandler.getInstance();
    AsyncLogWriter.InstanceHolder.instance.open(null);

    session.isTourist = localStore.getBoolean("tourist");
    // Tourist sessions skip restoring uid, token and no, leaving them null.
    if (!session.isTourist) {
      session.uid = localStore.getString("uid");
      session.token = localStore.getString("token");
      session.no = localStore.getString("no");
    }

    // start service
    Intent intent = new Intent();
    intent.setClass(context, AlvabexSdkService.class);
    context.startService(intent);

    receiverRegistry = new BroadcastRegistry(context);

    networkReceiver = new NetworkChangeReceiver();
    // Wi-Fi and connectivity changes arrive as system broadcasts through registerActions; the
    // login and JSON actions use registerLocalActions.
    receiverRegistry.registerActions(
        new String[] { WifiManager.WIFI_STATE_CHANGED_ACTION,
            WifiManager.NETWORK_STATE_CHANGED_ACTION,
            ConnectivityManager.CONNECTIVITY_ACTION }, networkReceiver);

    loginReceiver = new LoginStateReceiver();
    receiverRegistry.registerLocalActions(new String[] { "android.intent.action.LOGIN_SUCCESS",
        "android.intent.action.NEED_LOGIN" }, loginReceiver);

    jsonReceiver = new JsonResultReceiver();
    receiverRegistry.registerLocalActions(new String[] {
        "android.intent.action.RECEIVE_JSON"}, jsonReceiver);
  }

  public void shutdown() {
    // stop service
    Intent intent = new Intent("android.intent.action.STOP_SERVICE");
    intent.setClass(context, AlvabexSdkService.class);
    context.startService(intent);

    intent = new Intent();
    intent.setClass(context, CorePushService.class);
    context.stopService(intent);

    receiverRegistry.unregisterAllLocal();
    receiverRegistry.unregisterAll();

    AsyncLogWriter.InstanceHolder.instance.close();
    TaskExecutor.shutdown();

    // Clearing the singleton lets a later init rebuild everything; code still holding this object
    // keeps a shut-down instance.
    instance = null;
  }

  @Override
  public String toString() {
    return "SdkContext ["
      + "network=" + network + ", session=" + session
      + ", sdkInitialized=" + sdkInitialized + "]";
  }

}
