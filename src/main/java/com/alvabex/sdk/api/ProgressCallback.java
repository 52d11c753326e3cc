/*
 * Reports the progress of one file upload, then either its remote URL or its failure, each keyed
 * by the local path.
 */
package com.alvabex.sdk.api;

/**
 * 文件上传回调
 */
public interface ProgressCallback {

    void onProgress(String localPath, long completed, long total);

    void onSuccess(String localPath, String remoteUrl);

    void onError(String localPath, Throwable throwable);
}
