/*
 * Receives the open-packet reply for MyTreasureActivity. It stores the amount on the activity,
 * fills the red-packet view and adds that view to the title bar's parent layout. On failure, only
 * codes "1003" and "1004" produce a network toast, and every failure is logged.
 */
package com.alvabex.game;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.common.model.TreasureInfo;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.Map;

class OpenRedPacketResultCallback extends TouristAwareCallback {
    final MyTreasureActivity activity;

    OpenRedPacketResultCallback(MyTreasureActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> value) {
        Log.e("MyTreasureActivity", "拆开红包成功!");
        TreasureInfo treasure = (TreasureInfo) value.get("income");
        if (treasure != null) {
            // Stored on the activity first; both renderings below read it back from there.
            activity.treasureValue = treasure.getValue();
            TextView t = (TextView)activity.redPacketView.findViewById(R.id.game_red_packet_opend_text);
            t.setText(activity.treasureValue + "");
            activity.redPacketView.setMoneyNumber(activity.moneyFormat.format(activity.treasureValue));
            ViewGroup parent = (ViewGroup)activity.titleBar.getParent();
            // The view must not already have a parent here, because ViewGroup.addView throws when
            // the child is attached elsewhere.
            parent.addView(activity.redPacketView, activity.redPacketLayoutParams);
            activity.redPacketView.release();
            // release and setShow run only after the view has been attached.
            activity.redPacketView.setShow(true);
        }
    }

    @Override
    public void onError(RespError error) {
        if (error.code.equals("1004") || error.code.equals("1003")) {
            Toast.makeText(activity, "亲，你的网络不给力！", Toast.LENGTH_SHORT).show();
        }
        Log.e("MyTreasureActivity", "拆开红包失败!");
    }
}
