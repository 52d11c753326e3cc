/*
 * Shows the collect API's total count in TotalCountLoader's TextView, and writes "0" there when an
 * error comes back.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class TotalCountCallback extends TouristAwareCallback {
    final TotalCountLoader owner;

    TotalCountCallback(TotalCountLoader totalCountLoader, Context context) {
        super(context);
        owner = totalCountLoader;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(TotalCountLoader.TAG,"addCallback NetRequestCallback onError: " + respError.toString());
        owner.countView.setText("0");
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(TotalCountLoader.TAG,"addCallback NetRequestCallback onSuccess: " + map.toString());
        // The "total" entry is turned to text and parsed with Integer.decode, so 42 is shown as
        // "42". A missing entry throws NullPointerException, and text that is not an integer
        // throws NumberFormatException.
        int total = Integer.decode(map.get("total").toString());
        owner.countView.setText("" + (total));
    }
}
