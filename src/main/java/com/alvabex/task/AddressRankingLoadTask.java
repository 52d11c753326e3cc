/*
 * Background step of AddressRankingLoader: passes the owner's uid and callback to
 * getGoAddressRanking. The outcome reaches the caller only through that callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class AddressRankingLoadTask extends AsyncTask<Integer, Integer, Boolean> {
    final AddressRankingLoader owner;

    AddressRankingLoadTask(AddressRankingLoader addressRankingLoader) {
        super();
        owner = addressRankingLoader;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getUserService().getGoAddressRanking(owner.uid, owner.callback);
        return Boolean.valueOf(true);
    }
}
