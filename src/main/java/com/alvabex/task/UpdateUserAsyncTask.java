package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class UpdateUserAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
    final UpdateUserTask owner;

    UpdateUserAsyncTask(UpdateUserTask updateUserTask) {
        super();
        owner = updateUserTask;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getUserService().setUserInfo(owner.user, owner.callback);
        return Boolean.valueOf(true);
    }
}
