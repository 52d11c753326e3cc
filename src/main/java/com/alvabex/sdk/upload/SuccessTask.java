/*
 * Runnable that UploadListenerWrapper hands to TaskExecutor.runOnMain after closing the file; it
 * passes the local path and the remote URL to the wrapped listener's onSuccess.
 */
package com.alvabex.sdk.upload;

class SuccessTask implements Runnable {
	final FileUploader.UploadListenerWrapper owner;
	final String localPath;
	final String result;

	SuccessTask(FileUploader.UploadListenerWrapper ftpListenWrapper, String localPath,
			String result) {
		this.owner = ftpListenWrapper;
		this.localPath = localPath;
		this.result = result;
	}

	@Override
	public void run() {
		owner.listener.onSuccess(localPath, result);
	}
}
