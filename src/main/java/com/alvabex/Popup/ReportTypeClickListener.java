/*
 * Guards the confirm button of a report dialog, so a click goes through only after a report type
 * has been chosen.
 */
package com.alvabex.Popup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brividor.R;

class ReportTypeClickListener implements View.OnClickListener{

    final PopupDialogs owner;
    final DialogContentViewReport report;
    final Context context;
    final View.OnClickListener listener;
    final AlertDialog dialog;

    ReportTypeClickListener(PopupDialogs owner, DialogContentViewReport report, Context context,
                            View.OnClickListener listener, AlertDialog dialog){
        this.owner = owner;
        this.report = report;
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String type = report.getTypeStr();
        // With no type chosen, a toast is shown and the dialog stays open.
        if(type == null){
            Toast.makeText(context, R.string.report_type_tips, Toast.LENGTH_SHORT).show();
        }else{
            // Forwards the click before dismissing, so the listener still runs while the dialog is
            // open.
            listener.onClick(v);
            dialog.dismiss();
        }
    }
}
