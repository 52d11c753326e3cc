/*
 * Handles the result of a third-party binding lookup for the treasure screen. If the returned
 * binding list holds a WeiXin entry, it loads the treasure with the activity's withdraw request
 * callback. Otherwise it asks the user, through a confirm dialog, whether to bind one. A null map,
 * a missing "binds" entry or an empty list all count as not bound.
 */
package com.alvabex.game;

import android.util.Log;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.Popup.DialogManager;
import com.alvabex.task.TreasureLoader;

import java.util.ArrayList;
import java.util.Map;

class BindWeixinCheckCallback implements MobileBindListener {

    final MyTreasureActivity activity;

    BindWeixinCheckCallback(MyTreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        Log.i("MyTreasureActivity","获取列表成功");
        // Stays false unless the loop finds a WeiXin binding; the loop stops at the first match.
        boolean hasWeixin = false;
        if(null != map) {
            ArrayList<ThirdPartyUser> thirdPartyUsers = (ArrayList<ThirdPartyUser>) map.get("binds");
            if(null != thirdPartyUsers) {
                for(ThirdPartyUser thirdPartyUser : thirdPartyUsers) {
                    if (thirdPartyUser.getType().equals(ThirdPartyUser.Type.WeiXin)) {
                        hasWeixin = true;
                        break;
                    }
                }
            }
        }

        if(hasWeixin) {
            TreasureLoader loader = new TreasureLoader(activity, activity.withdrawRequestCallback);
            loader.loadTreasure();
        } else {
            // The listener keeps this callback so the dialog click can reach the activity and
            // launch the binding screen.
            BindDialogClickListener dialogListener = new BindDialogClickListener(this);
            DialogManager.getInstance(activity).showConfirmDialog(activity,
                    "您还未绑定微信账号，是否绑定", dialogListener);
        }
    }

    public void onStart() {
    }

    @Override
    public void onError(RespError err) {
        // Failures are only logged; neither the treasure load nor the dialog runs.
        Log.e("BindThirdUserActivity", "获取第三方绑定数据失败:" + err.message);
    }
}
