/*
 * Maps a case-insensitive action word to an enum constant; "set" yields EDIT, and unknown or null
 * input yields null.
 */
package com.alvabex.sdk.account;

public enum Action {

  ADD, DEL, EDIT, GET;
  public static Action fromString(String action) {
    if ("add".equalsIgnoreCase(action))
      return Action.ADD;
    else if ("del".equalsIgnoreCase(action))
      return DEL;
    else if("set".equalsIgnoreCase(action))
      return EDIT;
    else if("get".equalsIgnoreCase(action))
      return GET;
    return null;
  }

}
