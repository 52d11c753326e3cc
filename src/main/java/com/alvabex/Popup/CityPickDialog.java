/*
 * Shows a city picker inside an AlertDialog and writes the picked value into a caller's TextView.
 * show inflates and initialises the picker, showDialog wires the picker's confirm button back to
 * this object, and onClick copies the result and closes the dialog.
 */
package com.alvabex.Popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvabex.cityPick.CityPick;
import com.brividor.R;

public class CityPickDialog implements View.OnClickListener {

  private CityPick picker;
  private AlertDialog dialog;
  private TextView target;

  public void show(Activity activity, TextView target) {
    this.target = target;
    // Closes a dialog opened earlier by this same instance, so repeated calls on one object leave
    // one dialog visible.
    if (dialog != null) {
      dialog.dismiss();
    }

    picker = (CityPick) LayoutInflater.from(activity).inflate(R.layout.widget_layout_citypicker, null);
    picker.init();
    showDialog(activity, picker);
  }

  public void showDialog(Context context, View view) {
    Button confirm = (Button) view.findViewById(R.id.btn_confirm);
    confirm.setOnClickListener(this);
    dialog = new AlertDialog.Builder(context).create();
    dialog.setCancelable(true);
    dialog.show();
    // The content view is swapped in only after show(), once the AlertDialog's window exists.
    dialog.getWindow().setContentView(view);
  }

  @Override
  public void onClick(View v) {
    if (target != null) {
      target.setTag(true);
      // The tag is set to Boolean true together with the text.
      target.setText(picker.getResult());
    }
    if (dialog != null) {
      dialog.dismiss();
    }

  }
}
