/*
 * Shared helper that opens popups: a comment panel, a photo view, an item list, birthday and city
 * pickers and a report form. The one instance is created on first use and holds no state, so every
 * call builds a fresh dialog from the context passed in. The AlertDialog-based methods create an
 * empty dialog, wire the content view's listeners, show the dialog and then replace its window
 * content with that view.
 */
package com.alvabex.Popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.common.model.GPSPhoto;
import com.brividor.R;

public class PopupDialogs {
  private PopupDialogs(Context context) {

  }

  public static PopupDialogs instance;

  public static PopupDialogs getInstance(Context context) {
    if (instance == null) {
      instance = new PopupDialogs(context);
    }
    return instance;
  }

  public void showCommentDialog(Context context, GPSPhoto gr) {
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    dialog.setCancelable(true);
    DialogContentViewWPC view = (DialogContentViewWPC) View.inflate(context,
        R.layout.popupwindow_layout_wpc, null);
    // setup binds the panel and may start a comment fetch before the dialog is displayed; the
    // close button gets a listener built from this object and the dialog.
    view.setup(gr, new DismissOnClickListener(this, dialog));
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    // An AlertDialog with a text-input view is not flagged as unable to use the soft keyboard; the
    // EditText is replaced by setContentView after show, which leaves the keyboard usable for the
    // panel's comment input.
    dialog.setView(new EditText(context));
    dialog.show();
    dialog.getWindow().setContentView(view);

  }

  /**
   * 显示图片
   */
  public void showPhotoDialog(Context context, GPSPhoto gr, View view) {
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    dialog.setCancelable(true);
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    // Window position offsets are set before the dialog is shown; the content is the caller's
    // view.
    layoutParams.x = 500;
    layoutParams.y = -100;
    dialog.setView(new EditText(context));
    dialog.show();
    dialog.getWindow().setContentView(view);
  }

  /**
   * 显示相关列表
   */
  public void showListDialog(Context context, String[] items, int title,
      final AdapterView.OnItemClickListener listener) {
    // title is a string resource id; taps on items go through a wrapper that also receives this
    // object and the dialog.
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    dialog.setCancelable(true);
    LinearLayout rootView = (LinearLayout) View.inflate(context,
        R.layout.popupwindow_layout_setportrait, null);
    ((TextView) rootView.findViewById(R.id.popup_comment_list_title))
        .setText(title);
    ListView list = (ListView) rootView
        .findViewById(R.id.popup_comment_list_root);

    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
        R.layout.simple_expandable_list_item_show, items);
    list.setAdapter(arrayAdapter);
    list.setOnItemClickListener(new DismissOnItemClickListener(this, dialog, listener));
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog.show();
    dialog.getWindow().setContentView(rootView);
  }

  /**
   * 弹出生日选择框
   */
  public void showActionSheet(Activity context,
      BirthdayPickerDialog.DateSelectListener listener) {
    // The birthday picker builds and shows its own dialog.
    BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog();
    birthdayPickerDialog.show(context, listener);
  }

  /**
   * 选择城市的时候
   */
  public void showCityPicker(Activity activity, TextView textView) {
    CityPickDialog dialog = new CityPickDialog();
    dialog.show(activity, textView);
  }

  /**
   * 举报的时候picker
   */
  public void showReportDialog(Context context, String name,
      DialogContentViewReport view, View.OnClickListener listener) {
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    dialog.setCancelable(true);
    // Cancel gets a wrapper holding the dialog; confirm gets one also given the form view, context
    // and the caller's listener.
    view.initViews(new DismissOnClickAltListener(this, dialog), new ReportTypeClickListener(
        this, view, context, listener, dialog));
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    // The same text-input view keeps the soft keyboard usable for the form's content field.
    dialog.setView(new EditText(context));
    dialog.show();
    dialog.getWindow().setContentView(view);
  }

}
