/*
 * Holds device and app identity fields that fastjson serializes under short names such as hsman
 * and hstype, with the MAC address left out of serialized output.
 */
package com.alvabex.sdk.account;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceInfo {

  @JSONField(name="imsi")
  public String imsi;
  @JSONField(name="imei")
  public String imei;
  @JSONField(name="hsman")
  public String manufacturer;
  @JSONField(name="hstype")
  public String model;
  @JSONField(name="system")
  public String system;
  @JSONField(name="sysver")
  public String systemVersion;
  /**
   * serialize=false keeps the MAC address out of fastjson output, though it still appears in
   * toString.
   */
  @JSONField(serialize=false)
  public String mac;
  /**
   * Width and height are primitive ints, so an unset value is written as 0 rather than being left
   * out.
   */
  @JSONField(name="width")
  public int width;
  @JSONField(name="height")
  public int height;

  @JSONField(name="appname")
  public String packageName;
  @JSONField(name="vercode")
  public int versionCode;
  @JSONField(name="vername")
  public String versionName;
  @JSONField(name="channel")
  public String channel;

  @Override
  public String toString() {
    return "DeviceInfo [imsi=" + imsi + ", imei=" + imei + ", name="
        + manufacturer + ", model=" + model + ", system=" + system
        + ", systemVersion=" + systemVersion + ", mac=" + mac + ", width=" + width + ", height=" + height
        + ", packageName=" + packageName + ", versionCode=" + versionCode
        + ", versionName=" + versionName + ", channel=" + channel + "]";
  }

}
