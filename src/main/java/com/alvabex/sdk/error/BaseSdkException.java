/*
 * Checked exception that adds nothing to Exception except a fixed serialVersionUID.
 */
package com.alvabex.sdk.error;

public class BaseSdkException extends Exception {

	private static final long serialVersionUID = -6532617940892467403L;

}
