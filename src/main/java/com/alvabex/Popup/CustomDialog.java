/*
 * Builds themed dialogs from a layout resource whose views are filled or hidden depending on what
 * a builder was given. CustomDialogBuilder collects title, message, icon, button texts, listeners
 * and an optional content view through chained setters. create inflates the layout, decides which
 * of title, message, custom content, buttons and divider appear, picks button backgrounds to
 * match, and returns a dialog the caller still has to show. create uses the title, title_layout,
 * cancel_btn and confirm_btn views without null checks, so any layout given to setLayoutRes needs
 * them, while btn_split is optional.
 */
package com.alvabex.Popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brividor.R;

public class CustomDialog extends Dialog {

  public CustomDialog(Context context) {
    super(context);
  }

  public CustomDialog(Context context, int theme) {
    super(context, theme);
  }
  
  /**
   * Layout used by every builder unless setLayoutRes replaces it.
   */
  private static int defaultLayoutId = R.layout.widget_layout_customdialog;

  public static class CustomDialogBuilder {
    private Context context;
    private int layoutId = CustomDialog.defaultLayoutId; // widget_layout_customdialog
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Zero means no icon; create only draws it when the value is greater than zero and a message
     * is set.
     */
    private int iconResId;
    private String title;
    private View contentView;

    /**
     * A null listener still leaves a working button that only dismisses the dialog.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public CustomDialogBuilder(Context context) {
      this.context = context;
    }

    public CustomDialogBuilder setIconRes(int resId) {
      this.iconResId = resId;
      return this;
    }

    public CustomDialogBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public CustomDialogBuilder setMessageRes(int resId) {
      this.message = (String) context.getText(resId);
      return this;
    }

    public CustomDialogBuilder setTitleRes(int resId) {
      this.title = (String) context.getText(resId);
      return this;
    }

    public CustomDialogBuilder setTitle(String message) {
      this.title = message;
      return this;
    }

    public CustomDialogBuilder setContentView(View view) {
      this.contentView = view;
      return this;
    }

    public CustomDialogBuilder setPositiveButtonRes(int resId,
        DialogInterface.OnClickListener listener) {
      this.positiveText = (String) context.getText(resId);
      this.positiveListener = listener;
      return this;
    }

    public CustomDialogBuilder setPositiveButton(String positiveText,
        DialogInterface.OnClickListener listener) {
      this.positiveText = positiveText;
      this.positiveListener = listener;
      return this;
    }

    public CustomDialogBuilder setNegativeButtonRes(int resId,
        DialogInterface.OnClickListener listener) {
      this.negativeText = (String) context.getText(resId);
      this.negativeListener = listener;
      return this;
    }

    public CustomDialogBuilder setNegativeButton(String negativeText,
        DialogInterface.OnClickListener listener) {
      this.negativeText = negativeText;
      this.negativeListener = listener;
      return this;
    }

    public CustomDialogBuilder setLayoutRes(int layoutId) {
      this.layoutId = layoutId;
      return this;
    }

    /**
     * Shows or hides the optional btn_split divider; the return value tells create whether the
     * layout has one, which decides whether the divider-aware button backgrounds are applied.
     */
    private boolean updateSplitLine(View layout, boolean isShow) {
      View line = layout.findViewById(R.id.btn_split);
      if (line != null) {
        line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return true;
      }
      return false;
    }

    public CustomDialog create() {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Every built dialog gets the myDialogStyle theme.
      final CustomDialog dialog = new CustomDialog(context, R.style.myDialogStyle);
      View layout = inflater.inflate(layoutId, null);
      dialog.addContentView(layout, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      if (title != null) {
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        ((TextView) layout.findViewById(R.id.title)).getPaint()
            .setFakeBoldText(true);
      } else {
        layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
      }
      
      // The divider starts hidden and both buttons get the centred background; the divider is only
      // shown again further down when both button texts are set.
      boolean needUpdate = updateSplitLine(layout, false);
      Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
      Button confirmBtn = (Button) layout.findViewById(R.id.confirm_btn);
      if (needUpdate) {
        cancelBtn.setBackgroundResource(R.drawable.custom_dialog_btn_center);
        confirmBtn.setBackgroundResource(R.drawable.custom_dialog_btn_center);
      }
 
      boolean isPos = false;

      // Example: positive text only gives a confirm button with single_btn_select, a hidden cancel
      // button and a hidden divider.
      if (positiveText != null) {
        isPos = true;
        confirmBtn.setText(positiveText);
        if(negativeText == null){
          confirmBtn.setBackgroundResource(R.drawable.single_btn_select);
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            if (positiveListener != null) {
              // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE;
              // the listener runs first and the dialog is dismissed in both branches.
              positiveListener.onClick(dialog, -1);
              dialog.dismiss();
            } else {
              dialog.dismiss();
            }
          }
        });
      } else {
        layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
      }

      if (negativeText != null) {
        cancelBtn.setText(negativeText);
        if(positiveText == null){
          cancelBtn.setBackgroundResource(R.drawable.single_btn_select);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            if (negativeListener != null) {
              negativeListener.onClick(dialog, -2);
              dialog.dismiss();
            } else {
              dialog.dismiss();
            }
          }
        });
        // Both buttons are visible here, so the divider is shown if the layout has one and the
        // buttons take the left and right backgrounds.
        if (isPos) {
          needUpdate = updateSplitLine(layout, true);
          if (needUpdate) {
            cancelBtn.setBackgroundResource(R.drawable.custom_dialog_btn_left);
            confirmBtn.setBackgroundResource(R.drawable.custom_dialog_btn_right);
          }
        }
      } else {
        layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
      }

      // A message wins over a content view; contentView is only used when message is null.
      if (message != null) {
        TextView tv = ((TextView) layout.findViewById(R.id.message));
        tv.setText(message);
        if (iconResId > 0) {
          Drawable icon = context.getResources().getDrawable(
              iconResId);
          // setCompoundDrawables draws nothing useful without bounds, so the drawable's minimum
          // width and height are set first.
          icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
          tv.setCompoundDrawables(icon, null, null, null);
        }
      } else if (contentView != null) {
        ((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
        ((LinearLayout) layout.findViewById(R.id.layout)).getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout content = (LinearLayout) layout
            .findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        content.addView(contentView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      dialog.setContentView(layout);
      // The dialog is returned without being shown.
      return dialog;
    }
  };

}
