/*
 * Plain mutable record of wifi, availability, connection type, link and send/receive count fields,
 * with public fields and no checks; toString prints all seven of them.
 */
package com.alvabex.sdk.network;

/**
 * 网络状态数据
 */
public class NetworkStateInfo {
	public boolean wifiEnabled;

	public boolean wifiConnected;

	public boolean networkAvailable;

	public int networkType;

	public boolean linkLogined;

	public int sendTimes;

	public int receiveTimes;

	public String toString() {
		return "NetworkStateInfo [wifiEnabled=" + wifiEnabled
				+ ", wifiConnected=" + wifiConnected + ", networkAvailable="
				+ networkAvailable + ", networkType=" + networkType
				+ ", linkLogined=" + linkLogined + ", sendTimes=" + sendTimes
				+ ", receiveTimes=" + receiveTimes + "]";
	}

}
