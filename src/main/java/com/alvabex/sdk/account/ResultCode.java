/*
 * String result-code constants; RespError uses 1003 for its network-failure error and 1002 for
 * errors built from a message alone.
 */
package com.alvabex.sdk.account;

public class ResultCode {

  public static final String CODE_002 = "002";
  public static final String CODE_1002 = "1002";
  /** 网络无效 */
  public static final String CODE_1003 = "1003";
  public static final String CODE_1004 = "1004";
  public static final String CODE_1007 = "1007";
  public static final String CODE_1008 = "1008";
  public static final String CODE_1009 = "1009";
  public static final String CODE_1100 = "1100";

}
