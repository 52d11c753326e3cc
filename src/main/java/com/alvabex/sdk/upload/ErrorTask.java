/*
 * Runnable that UploadListenerWrapper hands to TaskExecutor.runOnMain; it passes the local path
 * and the failure to the wrapped listener's onError.
 */
package com.alvabex.sdk.upload;

class ErrorTask implements Runnable {
	final FileUploader.UploadListenerWrapper owner;
	final String localPath;
	final Throwable error;

	ErrorTask(FileUploader.UploadListenerWrapper aThis, String localPath, Throwable error) {
		this.owner = aThis;
		this.localPath = localPath;
		this.error = error;
	}

	@Override
	public void run() {
		owner.listener.onError(localPath, error);
	}
}
