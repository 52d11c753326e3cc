/*
 * Runnable that UploadListenerWrapper hands to TaskExecutor.runOnMain; it gives the wrapped
 * listener the local path with the bytes transferred so far and the total size.
 */
package com.alvabex.sdk.upload;

class ProgressTask implements Runnable {
	final FileUploader.UploadListenerWrapper owner;
	final String localPath;
	final long transferred;
	final long total;

	ProgressTask(FileUploader.UploadListenerWrapper aThis, String localPath,
			long transferred, long total) {
		this.owner = aThis;
		this.localPath = localPath;
		this.transferred = transferred;
		this.total = total;
	}

	@Override
	public void run() {
		owner.listener.onProgress(localPath, transferred, total);
	}
}
