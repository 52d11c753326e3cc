/*
 * Serializable holder for one server address, read by fastjson from the key address; SessionInfo
 * keeps arrays of these per server kind.
 */
package com.alvabex.sdk.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Server implements Serializable {

  private static final long serialVersionUID = 3470363314829265662L;

  @JSONField(name="address")
  public String address;

  @Override
  public String toString() {
    return "Server [address=" + address + "]";
  }

}
