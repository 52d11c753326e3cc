/*
 * Tests for an active, connected network and shows a no-network toast when there is none, so
 * callers get one boolean to branch on.
 */
package com.alvabex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.brividor.R;

/**
 * 网络检查；没有网络时提示用户，调用方只需在有网时继续。
 */
public class NetworkChecker {

	/** 有可用连接返回 true，否则提示无网络并返回 false */
	public static boolean isConnected(Context context) {
		if (hasConnection(context)) {
			return true;
		}
		notifyNoNetwork(context);
		return false;
	}

	/**
	 * Same as isConnected, toast included.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	public static void notifyNoNetwork(Context context) {
		ToastUtils.showToast(context, R.string.action_internet_not_work, Toast.LENGTH_SHORT);
	}

	private static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
