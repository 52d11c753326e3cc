/*
 * Base MobileBindListener for tourist-forbidden operations: it logs the concrete class and, if a
 * context was supplied, shows the tourist login dialog. Subclasses provide the other listener
 * methods.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.Popup.DialogManager;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.util.AppLog;

public abstract class TouristAwareCallback implements MobileBindListener {

    private Context context;

    public TouristAwareCallback(Context context){
        this.context = context;
    }

    @Override
    public void onTouristForbiddenOperation() {
        AppLog.log("NetRequestCallback", "onTouristForbiddenOperation" + this.getClass());
        if (context != null)
            DialogManager.getInstance(context).showTouristLoginDialog(context);

    }
}
