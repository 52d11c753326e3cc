/*
 * Android service that owns a PushCore and exposes it to clients through an AIDL binder. onCreate
 * builds the alarm scheduler, broadcast registry and PushCore. Each bind or rebind also binds back
 * to AlvabexSdkService, whose PushCallback receives the request results and connection changes
 * that PushCore reports through CoreServiceConnection. onDestroy tears the core down, unbinds and
 * ends the process.
 */
package com.alvabex.sdk.network.tcp;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.aidl.PushCallback;
import com.alvabex.sdk.aidl.PushService;
import com.alvabex.sdk.core.AlarmScheduler;
import com.alvabex.sdk.core.BroadcastRegistry;
import com.alvabex.sdk.log.AsyncLogWriter;

import java.util.List;

public class CorePushService extends Service
{
	private Context context;

	private PushCore pushCore;

	private AlarmScheduler store;
	private BroadcastRegistry connectionManager;
	private CoreServiceConnection serviceConnection = new CoreServiceConnection();

	/**
	 * Set once the SDK service connects, so unbindService is only called for a live binding.
	 */
	private boolean serviceBound = false;

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.i("CorePushService", "onBind-Thread=" + Thread.currentThread());

		Intent serviceIntent = new Intent();
		serviceIntent.setClass(context, AlvabexSdkService.class);
		context.bindService(serviceIntent, serviceConnection,
				Context.BIND_NOT_FOREGROUND);

		// PushCore's results and status go through the connection, which drops them while no
		// remote callback is attached.
		pushCore.setCallback(serviceConnection);
		return binder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		context = getBaseContext();

		AsyncLogWriter.InstanceHolder.instance.open("");

		// PushCore takes the scheduler and registry, so they must be built first.
		store = new AlarmScheduler(context);
		connectionManager = new BroadcastRegistry(context);
		pushCore = new PushCore(connectionManager, store);

		Log.i("CorePushService", "onCreate-Thread=" + Thread.currentThread());

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		pushCore.destroy();
		connectionManager.unregisterEverything();

		AsyncLogWriter.InstanceHolder.instance.close();

		unbindSdkService();
		
		Log.i("CorePushService", "onDestroy-Thread=" + Thread.currentThread());
		
		// Terminates the whole process, so all teardown and unbinding must come before it.
		System.exit(0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i("CorePushService", "onStartCommand-Thread=" + Thread.currentThread());
		// Sticky: the system restarts the service after killing it and delivers a null intent.
		return START_STICKY;
	}

	@Override
	public void onRebind(Intent intent)
	{
		super.onRebind(intent);

		Intent serviceIntent = new Intent();
		serviceIntent.setClass(context, AlvabexSdkService.class);

		context.bindService(serviceIntent, serviceConnection,
				Context.BIND_NOT_FOREGROUND);
		Log.i("CorePushService", "onRebind-Thread=" + Thread.currentThread());
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.i("CorePushService", "onUnbind-Thread=" + Thread.currentThread());

		unbindSdkService();

		// Returning true makes the system call onRebind for later binds, which restores the
		// back-binding dropped here.
		return true;
	}

	private void unbindSdkService()
	{
		if (serviceBound)
		{
			Log.i("CorePushService", "unbindCallbackService");

			serviceBound = false;
			context.unbindService(serviceConnection);
		}
	}

	class CoreServiceConnection implements ServiceConnection, ServiceCallback
	{
		private PushCallback sdkService;
		
		public void onServiceDisconnected(ComponentName name)
		{
			sdkService = null;

			Log.i("CorePushService", "onServiceDisconnected");
		}

		public void onServiceConnected(ComponentName name, IBinder service)
		{
			serviceBound = true;

			sdkService = PushCallback.Stub.asInterface(service);
			try
			{
				// Reports an existing connection at once, because status events sent before this
				// point were dropped while sdkService was null.
				if (pushCore.isConnected())
				{
					sdkService.onConnectionChanged(true, 0);
				}
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void sendRequest(String request, boolean success)
		{
			if (sdkService != null)
				try
				{
					sdkService.onPushResult(request, success);
				} catch (RemoteException e)
				{
					e.printStackTrace();
				}
		}

		@Override
		public void sendStatus(boolean connState, int reason)
		{
			if (sdkService != null)
				try
				{
					sdkService.onConnectionChanged(connState, reason);
				} catch (RemoteException e)
				{
					e.printStackTrace();
				}
		}
	}

	PushServiceStub binder = new PushServiceStub();

	class PushServiceStub extends PushService.Stub
	{
		@Override
		public void setAlias(String alias) throws RemoteException
		{
			Log.i("CorePushService", "request-Thread="
					+ Thread.currentThread());
			
			pushCore.request(alias);
		}

		@Override
		public void subscribe(List<String> aliases, String url1, String url2) throws RemoteException
		{
			Log.i("CorePushService", "init-Thread="
					+ Thread.currentThread());
			
			// Aliases are always updated. A connection starts when none exists, and is rebuilt
			// only when url1 differs from the current server, so a change to url2 alone keeps the
			// existing connection.
			pushCore.setAliases(aliases);
			if (!pushCore.isConnected())
			{
				pushCore.setServer(url1, url2);
				pushCore.connect();
			}
			else if(!url1.equals(pushCore.getServer()))
			{
				pushCore.disconnect();
				pushCore.setServer(url1, url2);
				pushCore.connect();
			}
		}

		@Override
		public void setEnabled(boolean available) throws RemoteException
		{
			Log.i("CorePushService", "networkChanged-Thread="
					+ Thread.currentThread());
			Log.i("CorePushService", "available=" + available);

			pushCore.onNetworkChanged(available);
		}

		@Override
		public void connect() throws RemoteException
		{
			Log.i("CorePushService", "disconnect-Thread="
					+ Thread.currentThread());
			
			pushCore.disconnect();
		}

		@Override
		public void setDebug(boolean isDebug) throws RemoteException
		{
			if(isDebug)
				pushCore.refresh();
		}

		@Override
		public void disconnect() throws RemoteException
		{
			pushCore.refresh();
		}
	}

}
