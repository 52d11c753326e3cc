/*
 * Shows a blocking loading dialog in a full-screen or a centred layout and lets callers check or
 * close it. Each show call dismisses and replaces the dialog this object holds, so one instance
 * manages one loading dialog at a time. Back presses are consumed and outside touches disabled, so
 * it stays up until dismiss() is called.
 */
package com.alvabex.Popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.brividor.R;

public class LoadingDialog {
  private Dialog dialog;
  private Context context;

  Animation animation;

  public LoadingDialog(Context context) {
    this.context = context;
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
    // A garbage collection is requested on every call, including when nothing was shown.
    System.gc();
  }

  /**
   * 全屏显示加载框
   */
  public void showFullScreen(WindowManager windowmanager) {

    if (dialog != null && dialog.isShowing()) dialog.dismiss();
    dialog = new Dialog(context, R.style.style_loading);
    dialog.setContentView(R.layout.widget_dialog_layout_loading);

    dialog.setOnKeyListener(keyListener);

    dialog.show();
    // Window size is set after show(), to the display's full width and height in pixels.
    Display display = windowmanager.getDefaultDisplay();

    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = display.getWidth(); // 设置宽度
    lp.height = display.getHeight(); // 设置高度
    dialog.getWindow().setAttributes(lp);

    dialog.setCanceledOnTouchOutside(false);
  }

  /**
   * Same steps as showFullScreen with the widget_dialog_center_loading layout.
   */
  public void showCentered(WindowManager windowManager) {
    if (dialog != null && dialog.isShowing()) dialog.dismiss();
    dialog = new Dialog(context, R.style.style_loading);
    dialog.setContentView(R.layout.widget_dialog_center_loading);
    dialog.setOnKeyListener(keyListener);
    dialog.show();

    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

    lp.width = display.getWidth(); // 设置宽度
    lp.height = display.getHeight(); // 设置高度
    dialog.getWindow().setAttributes(lp);
    dialog.setCanceledOnTouchOutside(false);
  }

  /*
   * 
   * 监听back键
   */
  DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Back events with repeat count 0 cover both the press and its release, so consuming them
      // keeps Back from cancelling the dialog; other keys pass through.
      if (keyCode == KeyEvent.KEYCODE_BACK
          && event.getRepeatCount() == 0) {
        return true;
      }
      return false;
    }
  };

  /**
   * False before the first show and after the dialog is dismissed.
   */
  public boolean isShowing() {
    if (dialog != null) {
      return dialog.isShowing();
    }
    return false;
  }
}
