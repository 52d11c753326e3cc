/*
 * Listens for wifi state, wifi network and connectivity broadcasts and writes what they report
 * into the SDK's network state. A connectivity broadcast records the connected type and decides
 * availability: a mobile connection counts as available at once, and any other type only after a
 * ping through the session client answers. Every availability change stores networkAvailable and
 * passes a NETWORK_AVAILABLE intent, carrying that flag under "extra", to the SDK's receiver
 * registry.
 */
package com.alvabex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.core.EmptyCallback;
import com.alvabex.sdk.core.SessionApi;

import java.util.Map;

/**
 * 网络状态
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive while SdkContext has no instance are ignored, because every
		// branch below writes to its network state.
		SdkContext sdk = SdkContext.getInstance();
		if (sdk == null) {
			return;
		}

		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// Only the disabled and enabled states change wifiEnabled; any other value leaves the
			// flag as it was.
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_DISABLED:// wifi网络不可用
				sdk.network.wifiEnabled = false;
				break;
			case WifiManager.WIFI_STATE_ENABLED:// wifi网络可用
				sdk.network.wifiEnabled = true;
				break;
			default:
				break;
			}
		}

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION
				.equals(intent.getAction())) {
			NetworkInfo info = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				if (State.CONNECTED == info.getState()) {
					sdk.network.wifiConnected = true;
				} else {
					sdk.network.wifiConnected = false;
				}
			}
		}

		// 当网络状态发生变化的时候，系统会发出此广播
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo activeNetInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (activeNetInfo != null) {
				if (State.CONNECTED == activeNetInfo.getState()) {
					// The type is stored before availability is known, so that a later disconnect
					// broadcast can be matched against it.
					sdk.network.networkType = activeNetInfo.getType();
					if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						// 运营商网络上网
						onConnected();
					} else {
						// The answer comes back in NetworkStateCallback, so for non-mobile types
						// availability changes only once the ping succeeds or fails.
						SessionApi api = (SessionApi) AlvabexSdk.getClient();
						api.pingCallback(new NetworkStateCallback());
					}
				} else {
					// 仅当断开的是当前记录的网络类型或类型为移动网络时视为断网
					if (sdk.network.networkType == activeNetInfo.getType()
							|| sdk.network.networkType == 0) {
						// A disconnect of a type other than the recorded one is ignored; for
						// example, mobile going down while wifi is recorded leaves availability as
						// it was.
						onDisconnected();
					}
				}
			}
		}
	}

	class NetworkStateCallback extends EmptyCallback {
		@Override
		public void onSuccess(Map<String, Object> result) {
			onConnected();
		}

		@Override
		public void onError(RespError error) {
			onDisconnected();
		}
	}

	/**
	 * onConnected and onDisconnected differ only in the flag they write, and the intent always
	 * carries the value just stored.
	 */
	private void onConnected() {
		SdkContext sdk = SdkContext.getInstance();
		sdk.network.networkAvailable = true;

		Intent availableIntent = new Intent(
				"android.intent.action.NETWORK_AVAILABLE");// 发送网络改变广播
		availableIntent.putExtra("extra", sdk.network.networkAvailable);
		sdk.receiverRegistry.sendLocalBroadcast(availableIntent);
	}

	private void onDisconnected() {
		SdkContext sdk = SdkContext.getInstance();
		sdk.network.networkAvailable = false;

		Intent unavailableIntent = new Intent(
				"android.intent.action.NETWORK_AVAILABLE");// 发送网络改变广播
		unavailableIntent.putExtra("extra", sdk.network.networkAvailable);
		sdk.receiverRegistry.sendLocalBroadcast(unavailableIntent);
	}
}
