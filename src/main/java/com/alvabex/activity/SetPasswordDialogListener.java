/*
 * Dialog button listener for SetPasswordActivity that closes the dialog and then tells the
 * activity to show its countdown, whichever button was pressed.
 */
package com.alvabex.activity;

import android.content.DialogInterface;

class SetPasswordDialogListener implements DialogInterface.OnClickListener {

    final SetPasswordActivity activity;

    SetPasswordDialogListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showCountdown();
    }
}
