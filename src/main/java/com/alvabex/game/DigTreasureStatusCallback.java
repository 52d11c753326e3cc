/*
 * Updates the red packet fragment's buttons after a status reply: a result of 1 swaps the dig
 * button and image for the open button and try image, and any other result leaves them unchanged.
 */
package com.alvabex.game;

import android.content.Context;
import android.util.Log;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class DigTreasureStatusCallback extends TouristAwareCallback {

    final DigTreasureActvity activity;

    DigTreasureStatusCallback(DigTreasureActvity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        Log.e("DigTreasureActvity", "更新红包状态成功!");
        Integer result = (Integer) data.get("result");
        // The null check guards the Integer unboxing in the comparison.
        if (result != null && result == 1) {
            activity.redPacketFragment.setOpenButtonVisible(true);
            activity.redPacketFragment.setTryImageVisible(true);

            activity.redPacketFragment.setDigButtonVisible(false);
            activity.redPacketFragment.setDigImageVisible(false);
        }
    }

    @Override
    public void onError(RespError er) {
        // Delegates to the activity, which toasts only for its two listed error codes.
        activity.showNetworkError(er);
        Log.e("DigTreasureActvity", "更新红包状态失败!");
    }
}
