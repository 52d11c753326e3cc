/*
 * Session state: built with local time and collected device info, then update overwrites it from a
 * server response map with the timestamp, key, strategy and server lists. getServerTime derives
 * server time from the monotonic clock, and the jid is built lazily from uid and IMEI.
 */
package com.alvabex.sdk.account;

import android.content.Context;
import android.os.SystemClock;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.util.DeviceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SessionInfo implements Serializable {

  private static final long serialVersionUID = 3539470713769897371L;

  public long startTime;
  public long intervalTime;
  public long startElapsedTime;
  public String secretKey, strategy;
  public boolean loaded;
  public boolean isTourist;
  public ThirdPartyUser.Type userType;
  public String uid;
  private String jid;
  public String no;
  public String token;
  public int timeout;
  public Map<String,String> extend;
  public Server[] authServers, fileServers, accessServers, sServers;
  public DeviceInfo device;

  public SessionInfo(Context context) {
    this.startTime = System.currentTimeMillis();
    this.startElapsedTime = SystemClock.elapsedRealtime();
    this.intervalTime = 0L;
    // Default key, used until update replaces it with the server's secret.
    this.secretKey = "com.alvabex";
    this.device = DeviceUtils.collectDeviceInfo(context);
  }

  public void update(Map<String, Object> bodyMap) {
    this.loaded = true;
    // Missing keys leave null fields, except ts, whose absence throws NullPointerException; values
    // must already be Server arrays and a Map, or the casts throw ClassCastException.
    this.secretKey = (String) bodyMap.get("secret");
    this.strategy = (String) bodyMap.get("strategy");
    this.startTime = Long.valueOf(bodyMap.get("ts").toString());
    this.startElapsedTime = SystemClock.elapsedRealtime();
    // Server clock minus local clock, e.g. ts 1,000,500 with local time 1,000,000 gives 500.
    this.intervalTime = startTime - System.currentTimeMillis();

    authServers = (Server[]) bodyMap.get("Aserver");
    fileServers = (Server[]) bodyMap.get("Fserver");
    accessServers = (Server[]) bodyMap.get("Bserver");
    sServers = (Server[]) bodyMap.get("Sserver");
    extend = (Map<String,String>) bodyMap.get("extend");
  }

  public long getServerTime() {
    // elapsedRealtime is monotonic, so wall-clock changes do not shift the result; e.g. startTime
    // 1,000,000 plus 3,000 ms elapsed gives 1,003,000.
    return startTime + (SystemClock.elapsedRealtime() - startElapsedTime);
  }

  public String getJid() {
    // Cached on first call, so resetJid must follow a uid change or the old value stays; a null
    // uid is concatenated as "null".
    if (jid == null)
      jid = uid + "@tracker.example/android:" + device.imei;
    return jid;
  }

  public void resetJid() {
    jid = null;
  }

  public List<String> getAccessServerAddresses() {
    List<String> addresses;
    if (this.accessServers != null) {
      addresses = new ArrayList<String>();
      for (Server server : accessServers)
        addresses.add(server.address);
    } else {
      // This empty list is immutable, so callers cannot add to it, unlike the list built above.
      addresses = Collections.emptyList();
    }
    return addresses;
  }

  @Override
  public String toString() {
    return "SessionInfo ["
      + "startTime=" + startTime + ", intervalTime=" + intervalTime
      + ", secretKey=" + secretKey + ", strategy=" + strategy
      + ", loadAddress=" + loaded + ", isTourist=" + isTourist
      + ", uid=" + uid + ", jid=" + jid + ", no=" + no
      + ", token=" + token + ", timeout=" + timeout
      + ", extend=" + extend
      + ", authServers=" + Arrays.toString(authServers)
      + ", fileServers=" + Arrays.toString(fileServers)
      + ", accessServers=" + Arrays.toString(accessServers)
      + ", device=" + device + "]";
  }

}
