/*
 * Closes the AlertDialog it was built with when the clicked view fires.
 */
package com.alvabex.Popup;

import android.app.AlertDialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final PopupDialogs owner;
    final AlertDialog dialog;

    DismissOnClickListener(PopupDialogs owner, AlertDialog dialog){
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
