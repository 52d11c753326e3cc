/*
 * Gates a withdrawal on the available amount shown in notWithdrawText. It starts the account-info
 * load with the activity's withdraw callback only when that amount exceeds one.
 */
package com.alvabex.game;

import android.view.View;
import android.widget.Toast;

import com.alvabex.task.AccountInfoLoader;

class WithdrawClickListener implements View.OnClickListener {
    final MyTreasureActivity activity;

    WithdrawClickListener(MyTreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Parses the label written by TreasureListCallback by dropping "元". "3.75元" gives 3.75 and
        // passes, while "1.00元" fails because the test is strictly greater than one.
        Float remain = Float.valueOf(activity.notWithdrawText.getText().toString().replace("元", ""));
        if (remain > 1) {
            AccountInfoLoader loader = new AccountInfoLoader(activity.withdrawCallback);
            loader.loadAccountInfo();
        } else {
            Toast.makeText(activity, "申请提现金额必须大于一元", Toast.LENGTH_SHORT).show();
        }
    }
}
