/*
 * Handles the open-state reply that FindRedPacketFragment requests after a share. A "result" of 1
 * switches the fragment to the open button and try image and hides the dig controls.
 */
package com.alvabex.game;

import android.content.Context;
import android.util.Log;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class RedPacketStatusCallback extends TouristAwareCallback {
    final FindRedPacketFragment fragment;

    RedPacketStatusCallback(FindRedPacketFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> value) {
        Log.e("FindRedPacketFragment", "更新红包状态成功!");
        Object result = value.get("result");
        Integer topResult = result == null ? null : (Integer)result;
        // Any other or missing result leaves the current controls as they are; nothing here
        // switches back to the dig state.
        if (topResult != null && topResult == 1) {
            fragment.setOpenButtonVisible(true);
            fragment.setTryImageVisible(true);
            fragment.setDigButtonVisible(false);
            fragment.setDigImageVisible(false);
        }
    }

    @Override
    public void onError(RespError error) {
        fragment.showNetworkError(error);
        Log.e("FindRedPacketFragment", "更新红包状态失败!");
    }
}
