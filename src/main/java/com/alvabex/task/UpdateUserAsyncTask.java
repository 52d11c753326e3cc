/*
 * Background step of UpdateUserTask. A user whose icon is null or already remote is saved with
 * setUserInfo directly; otherwise the icon file is first sent with sendFile, and the save happens
 * in its success callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.ProgressCallback;

class UpdateUserAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
    final UpdateUserTask owner;

    UpdateUserAsyncTask(UpdateUserTask updateUserTask) {
        super();
        owner = updateUserTask;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        String icon = owner.user.getIcon();
        // startsWith("http") also covers values starting with https; any other value, such as a
        // local path, is uploaded first.
        if (icon == null || icon.startsWith("http")) {
            AlvabexSdk.getClient().getUserService().setUserInfo(owner.user, owner.callback);
            return Boolean.valueOf(true);
        }
        // 本地头像先上传，资料里存上传后的地址
        AlvabexSdk.getClient().sendFile(icon, new ProgressCallback() {
            public void onProgress(String localPath, long completed, long total) {
            }

            public void onSuccess(String localPath, String remoteUrl) {
                owner.user.setIcon(remoteUrl);
                AlvabexSdk.getClient().getUserService().setUserInfo(owner.user, owner.callback);
            }

            public void onError(String localPath, Throwable throwable) {
                // An upload failure goes to the same callback as a save failure, with the
                // throwable's text as the message.
                owner.callback.onError(RespError.ofMessage(String.valueOf(throwable)));
            }
        });
        return Boolean.valueOf(true);
    }
}
