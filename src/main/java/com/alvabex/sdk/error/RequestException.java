/*
 * Checked exception that only carries the message given to its constructor.
 */
package com.alvabex.sdk.error;

public class RequestException extends Exception {

	private static final long serialVersionUID = -7313956007690798355L;

	public RequestException(String msg) {
		super(msg);
	}

}
