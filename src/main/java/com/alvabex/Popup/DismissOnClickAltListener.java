/*
 * Closes the AlertDialog it was built with on any click.
 */
package com.alvabex.Popup;

import android.app.AlertDialog;
import android.view.View;

class DismissOnClickAltListener implements View.OnClickListener{

    final PopupDialogs owner;
    final AlertDialog dialog;

    DismissOnClickAltListener(PopupDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
