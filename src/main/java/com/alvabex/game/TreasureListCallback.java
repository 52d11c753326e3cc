/*
 * Fills MyTreasureActivity from the treasure-list reply. It splits the entries under the "hd" key
 * by isopen into the activity's unwithdrawn and withdrawn lists, totals the amount still available
 * to withdraw, writes the three money labels and hands the unwithdrawn list to the adapter.
 * WithdrawClickListener and WithdrawResultCallback later parse these labels, so the "元" suffix and
 * the "已申请" prefix are part of that contract.
 */
package com.alvabex.game;

import android.content.Context;
import android.util.Log;

import com.alvabex.sdk.account.RespError;
import com.alvabex.common.model.MyTreasures;
import com.alvabex.common.model.TreasureInfo;
import com.alvabex.task.TouristAwareCallback;

import java.util.List;
import java.util.Map;

class TreasureListCallback extends TouristAwareCallback {
    final MyTreasureActivity activity;

    TreasureListCallback(MyTreasureActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> value) {
        Log.e("MyTreasureActivity", "获取宝箱成功!");
        Log.e("MyTreasureActivity", "value=" + value);
        MyTreasures treasures = (MyTreasures)value.get("hd");
        List<TreasureInfo> treasureList = treasures.getList();
        Log.e("MyTreasureActivity", "list=" + value.get("list"));
        Float total = treasures.getHascash();
        Float withdraw = treasures.getAppling();

        {
            float noWithdraw = 0.0f;
            if (treasureList != null && treasureList.size() > 0) {
                for (TreasureInfo t: treasureList) {
                    Integer isopen = t.getIsopen();
                    Integer status = t.getStatus();
                    Integer isapply = t.getIsapply();
                    // An entry counts toward the available amount only when isopen is 1, status is
                    // 0 and isapply is 0. For example, entries worth 1.5 and 2.25 that meet all
                    // three conditions give 3.75.
                    if (isopen != null && isopen.intValue() == 1 && status != null && status.intValue() == 0 && isapply != null && isapply.intValue() == 0) {
                        noWithdraw += t.getValue();
                    }
                    // isopen 0 goes to the unwithdrawn list, and isopen 1 with a non-null status
                    // goes to the withdrawn list. A null isopen, isopen 1 with a null status, or
                    // any other value lands in neither list. Entries are appended to lists that
                    // this method does not clear.
                    if (isopen != null && isopen.intValue() == 0) {
                        activity.unwithdrawnTreasures.add(t);
                    } else if (isopen != null && isopen.intValue() == 1 && status != null) {
                        activity.withdrawnTreasures.add(t);
                    }
                }
            }
            // A null total prints as "0.00"; otherwise values use the "###0.00" format, so 3.75
            // becomes "3.75元".
            activity.withdrawnText.setText((total == null ? "0.00" : activity.moneyFormat.format(total)) + "元");
            activity.notWithdrawText.setText(activity.moneyFormat.format(noWithdraw) + "元");
            activity.withdrawText.setText("已申请" + (withdraw == null ? "0.00" : activity.moneyFormat.format(withdraw)) + "元");
        }
        // Only the unwithdrawn list goes to the adapter; the withdrawn list is reached through
        // RedPacketListClickListener.
        activity.treasureAdapter.setTreasures(activity.unwithdrawnTreasures);
    }

    @Override
    public void onError(RespError error) {
        Log.e("MyTreasureActivity", "获取宝箱失败!");
    }
}
