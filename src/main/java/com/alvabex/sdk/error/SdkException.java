/*
 * Checked exception that can be built with or without a message.
 */
package com.alvabex.sdk.error;

public class SdkException extends Exception {

	private static final long serialVersionUID = -4539331337920654603L;
	
	public SdkException() {
	}
	
	public SdkException(String msg) {
		super(msg);
	}

}
