/*
 * Handles a tap on the portrait by checking the session on each click. A tourist session gets the
 * tourist login prompt. Any other session gets a list dialog of the given items under the portrait
 * title, and the chosen item goes to the host's itemListener.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.Popup.DialogManager;
import com.alvabex.Popup.PopupDialogs;
import com.alvabex.sdk.account.SdkContext;
import com.brividor.R;

class PortraitClickListener implements View.OnClickListener {
    final PortraitHost owner;
    final String[] items;

    PortraitClickListener(PortraitHost host, String[] items) {
        this.owner = host;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        if (SdkContext.getInstance().session.isTourist) {
            DialogManager.getInstance(owner.context).showTouristLoginDialog(owner.context);
        } else {
            PopupDialogs.getInstance(owner.context).showListDialog(owner.context,
                    items, R.string.register_info_portrait_popuop_title, owner.itemListener);
        }
    }
}
