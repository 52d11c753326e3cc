/*
 * Receives the server's reply to opening a red packet from FindRedPacketFragment and writes the
 * amount into the fragment's opened-packet views. Failures go to the fragment's network-error
 * toast and to the log.
 */
package com.alvabex.game;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alvabex.sdk.account.RespError;
import com.alvabex.common.model.TreasureInfo;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class OpenRedPacketCallback extends TouristAwareCallback {
    final FindRedPacketFragment fragment;

    OpenRedPacketCallback(FindRedPacketFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> value) {
        Log.e("FindRedPacketFragment", "拆开红包成功!");
        // A reply without an "income" entry leaves the screen unchanged.
        TreasureInfo treasure = (TreasureInfo) value.get("income");
        if (treasure != null) {
            float price = treasure.getValue();
            fragment.openedRedPacketView.setVisibility(View.VISIBLE);
            // Shows the same amount two ways: plain float concatenation for the text (2.5 gives
            // "2.5") and the fragment's "###0.00" format for the money number (2.5 gives "2.50").
            fragment.openedText.setText(price + "");
            fragment.openedRedPacketView.setMoneyNumber(fragment.moneyFormat.format(price));
            fragment.openedRedPacketView.release();
        }
    }

    @Override
    public void onError(RespError error) {
        fragment.showNetworkError(error);
        Log.e("FindRedPacketFragment", "拆开红包失败!");
    }
}
