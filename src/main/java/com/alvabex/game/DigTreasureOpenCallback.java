/*
 * Handles the reply to a treasure fetch. A result of "1" puts the income id into the red packet
 * fragment's arguments and replaces the dig screen with that fragment, and any other result shows
 * the dig fragment's fail panel. Errors may show a network toast and are always logged.
 */
package com.alvabex.game;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alvabex.common.model.PromotionResult;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.Map;

class DigTreasureOpenCallback extends TouristAwareCallback{

    final DigTreasureActvity activity;

    DigTreasureOpenCallback(DigTreasureActvity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        Log.e("DigTreasureActvity", "拆开宝箱成功!");
        // The reply is read from key "hd"; a missing entry ends the call without any screen
        // change, and a null data map would throw.
        PromotionResult promotionResult = (PromotionResult) data.get("hd");
        if (promotionResult != null) {
            String result = promotionResult.getResult();
            Integer isshare = promotionResult.getIsshare();
            if ("1".equals(result)) {
                FragmentManager manager = activity.getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Bundle bundle = new Bundle();

                // Stored on the activity as well as in the bundle under "incomeid"; getIncome must
                // not return null here.
                activity.incomeId = promotionResult.getIncome().getIncomeid();
                bundle.putString("incomeid", activity.incomeId);
                Log.e("DigTreasureActvity", "myincomeId=" + promotionResult.getIncome().getIncomeid());
                
                // Relies on onDigRequested having created redPacketFragment before the fetch; its
                // arguments and status are set before the transaction commits.
                activity.redPacketFragment.setArguments(bundle);
                activity.redPacketFragment.setRedPacketStatus(isshare);
                transaction.replace(R.id.game_treasure_content, activity.redPacketFragment, "redPacketFragment");
                transaction.commit();
            } else {
                activity.treasureFragment.setFailVisible(true);
            }
        }
    }

    @Override
    public void onError(RespError er) {
        activity.showNetworkError(er);
        Log.e("DigTreasureActvity", "拆开宝箱失败!");
    }
}
