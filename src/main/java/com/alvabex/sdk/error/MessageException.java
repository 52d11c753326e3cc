/*
 * Checked exception that only carries the message given to its constructor.
 */
package com.alvabex.sdk.error;

public class MessageException extends Exception {

	private static final long serialVersionUID = -6580845608813302509L;

	public MessageException(String msg) {
		super(msg);
	}
}
