/*
 * IOException subclass with a fixed message, so code that catches IOException also catches the
 * no-network case.
 */
package com.alvabex.sdk.error;

import java.io.IOException;

public class NoNetworkException extends IOException {

	private static final long serialVersionUID = 6699640216113715754L;

	public NoNetworkException() {
		super("No available network..");
	}

}
