/*
 * Operation result: the message/detail constructor marks success, while the message/cause
 * constructor leaves success false and records the cause.
 */
package com.alvabex.sdk.account;

public class Outcome {

  public boolean success;
  public String message, detail;
  public Throwable cause;

  public Outcome(String message, String detail) {
    this.success = true;
    this.message = message;
    this.detail = detail;
  }

  public Outcome(String message, Throwable cause) {
    this.message = message;
    this.cause = cause;
  }

}
