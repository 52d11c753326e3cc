/*
 * Error code and message pair that fastjson fills through the no-arg constructor, with ready-made
 * errors for network failure and message-only failures.
 */
package com.alvabex.sdk.account;

import com.alibaba.fastjson.annotation.JSONField;

public class RespError {

  /**
   * One shared instance, carrying code 1003, is reused for every network failure.
   */
  public static final RespError NETWORK_INVALID
    = new RespError(ResultCode.CODE_1003, "Network invalid..");

  @JSONField(name="code")
  public String code;
  @JSONField(name="message")
  public String message;

  public RespError() {}

  public RespError(String code, String message) {
    this.code = code;
    this.message = message;
  }

  @Override
  public String toString() {
    return "RespError [code=" + code + ", message=" + message + "]";
  }

  /**
   * Wraps a bare message with code 1002.
   */
  public static RespError ofMessage(String message) {
    return new RespError(ResultCode.CODE_1002, message);
  }

}
