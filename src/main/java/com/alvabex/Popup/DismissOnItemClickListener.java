/*
 * Wraps an item-click listener so that choosing a list item closes the AlertDialog and then
 * forwards the same arguments to the wrapped listener.
 */
package com.alvabex.Popup;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener implements AdapterView.OnItemClickListener{

    final PopupDialogs owner;
    final AlertDialog dialog;
    final AdapterView.OnItemClickListener listener;

    DismissOnItemClickListener(PopupDialogs owner, AlertDialog dialog,
                               AdapterView.OnItemClickListener listener){
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The dialog is dismissed before the wrapped listener runs. That listener must not be
        // null, because it is called without a check.
        dialog.dismiss();
        listener.onItemClick(adapterView, view, pos, id);
    }
}
