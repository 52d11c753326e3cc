/*
 * Applies the server's withdrawal reply to MyTreasureActivity. On success, it moves the available
 * amount into the applied amount and shows a success result. Otherwise it shows a failure result,
 * or a toast if the request itself fails.
 */
package com.alvabex.game;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class WithdrawResultCallback extends TouristAwareCallback {
    final MyTreasureActivity activity;

    WithdrawResultCallback(MyTreasureActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> value) {
        Log.e("MyTreasureActivity", "申请提现成功!");
        Integer result = (Integer) value.get("result");
        if (result != null && result == 1) {
            activity.showWithdrawResult(true);
            // Both amounts are parsed back from the labels. With "3.75元" and "已申请2.00元", the
            // applied label becomes "已申请5.75元" and the available label is set to "0.00元".
            Float nWithdraw = Float.valueOf(activity.notWithdrawText.getText().toString().replace("元", ""));
            Float withdrawed = Float.valueOf(activity.withdrawText.getText().toString().replace("元", "").replace("已申请", ""));
            activity.notWithdrawText.setText("0.00元");
            activity.withdrawText.setText("已申请" + activity.moneyFormat.format(nWithdraw + withdrawed) + "元");
        } else {
            // A missing result or any value other than 1 shows the failure result and leaves the
            // labels untouched.
            activity.showWithdrawResult(false);
        }
    }

    @Override
    public void onError(RespError error) {
        Log.e("MyTreasureActivity", "申请提现失败!");
        Toast.makeText(activity, "申请提现失败", Toast.LENGTH_SHORT).show();
    }
}
