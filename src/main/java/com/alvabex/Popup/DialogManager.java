/*
 * Shared entry point that builds and shows CustomDialog variants through
 * CustomDialog.CustomDialogBuilder. The one instance is created on the first getInstance call and
 * holds no state; each method uses the context passed to it for the dialog and its strings.
 * Methods that return a CustomDialog have already shown it, so callers can keep it to dismiss
 * later.
 */
package com.alvabex.Popup;

import android.content.Context;
import android.content.DialogInterface;

import com.alvabex.activity.LoginActivity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.ActivityTracker;
import com.brividor.R;

public class DialogManager {

  private DialogManager(Context context) {

  }

  public static DialogManager instance;

  /**
   * The context argument is ignored by the constructor.
   */
  public static DialogManager getInstance(Context context) {
    if (instance == null) {
      instance = new DialogManager(context);
    }
    return instance;
  }

  /**
   * The cancel button gets a null listener, so it only dismisses; the icon is drawn beside the
   * message when iconId is greater than zero.
   */
  public CustomDialog showConfirmDialogWithIcon(Context context, String title,
      String text, int iconId, DialogInterface.OnClickListener listener) {
    CustomDialog customDialog = new CustomDialog.CustomDialogBuilder(context)
        .setTitle(title)
        .setMessage(text)
        .setIconRes(iconId)
        .setPositiveButton(context.getString(R.string.action_confirm), listener)
        .setNegativeButton(context.getString(R.string.action_cancel), null)
        .create();
    customDialog.show();
    return customDialog;
  }

  public CustomDialog showConfirmDialog(Context context, String text,
      DialogInterface.OnClickListener listener) {
    CustomDialog customDialog = new CustomDialog.CustomDialogBuilder(context).setLayoutRes(R.layout.widget_layout_customdialog_new)
        .setMessage(text)
        .setPositiveButton(context.getString(R.string.action_confirm), listener)
        .setNegativeButton(context.getString(R.string.action_cancel), null)
        .create();
    customDialog.show();
    return customDialog;
  }
  
  /**
   * A null title hides the title area of the dialog.
   */
  public CustomDialog showDialogWithCancel(Context context, String text,String title,
      DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener,DialogInterface.OnCancelListener cancelListener) {
    CustomDialog customDialog = new CustomDialog.CustomDialogBuilder(context).setLayoutRes(R.layout.widget_layout_customdialog_new)
        .setMessage(text)
        .setPositiveButton(context.getString(R.string.action_confirm), positiveListener)
        .setNegativeButton(context.getString(R.string.action_cancel), negativeListener)
        .setTitle(title)
        .create();
    // With a cancel listener, touching outside no longer cancels; Back still cancels, since the
    // dialog stays cancelable, and that calls the listener.
    if(cancelListener!=null){
      customDialog.setCanceledOnTouchOutside(false); 
      customDialog.setOnCancelListener(cancelListener);
    }
    customDialog.show();
    return customDialog;
  }
  
  /**
   * strId is a string resource for the confirm label, and layoutId has to contain the views create
   * looks up.
   */
  public CustomDialog showCustomDialog(Context context, String text,int layoutId,
      DialogInterface.OnClickListener listener,int strId) {
    CustomDialog customDialog = new CustomDialog.CustomDialogBuilder(context).setLayoutRes(layoutId)
        .setMessage(text)
        .setPositiveButton(context.getString(strId), listener)
        .setNegativeButton(context.getString(R.string.action_cancel), null)
        .create();
    customDialog.show();
    return customDialog;
  }

  /**
   * No button texts are set, so both buttons are hidden.
   */
  public CustomDialog showMessageDialog(Context context, String message) {
    CustomDialog customDialog = new CustomDialog.CustomDialogBuilder(context)
        .setLayoutRes(R.layout.widget_layout_customdialog_with_draw)
        .setMessage(message).create();
    customDialog.show();
    return customDialog;
  }

  public void showAlertDialog(Context context, String title, String text,
      DialogInterface.OnClickListener listener) {
    // Only a positive button, so it gets the single-button background; the dialog is not returned.
    CustomDialog dlg = new CustomDialog.CustomDialogBuilder(context).setTitle(title)
        .setMessage(text)
        .setPositiveButton(context.getString(R.string.action_confirm), listener)
        .create();
    dlg.show();

  }
  
  public void showTouristLoginDialog(final Context context) {
    String title = context.getString(R.string.tourist_login_title);
    String msg = context.getString(R.string.tourist_login_msg);
    CustomDialog.CustomDialogBuilder loginTip = new CustomDialog.CustomDialogBuilder(
        context);
    loginTip.setLayoutRes(R.layout.widget_layout_customdialog_new);
    loginTip.setMessage(msg);
    loginTip.setPositiveButton(
        context.getString(R.string.action_confirm),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Confirm logs the client out, finishes the tracked activities and opens the login
            // screen; the builder's click handler dismisses the dialog after this returns.
            AlvabexSdk
                .getClient().logout();
            ActivityTracker
                .finishAll();
            LoginActivity.start2(context);
          }
        });

    loginTip.setNegativeButton(
        context.getString(R.string.action_cancel), null);

    CustomDialog loginError = loginTip.create();
    loginError.show();
  }
}
