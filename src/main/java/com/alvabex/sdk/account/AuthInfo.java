/*
 * Plain holder for a user's login credentials and device identity, with public mutable fields and
 * a toString that lists all seven fields.
 */
package com.alvabex.sdk.account;

public class AuthInfo {

  public String uid;
  public String token;
  public String username, password;
  public String mobile;
  public String imei;
  public String timestamp;

  @Override
  public String toString() {
    return "AuthInfo [uid=" + uid + ", token=" + token + ", username="
        + username + ", password=" + password + ", mobile=" + mobile
        + ", imei=" + imei + ", timestamp=" + timestamp + "]";
  }

}
