/*
 * Form view for a report dialog: four type checkboxes, a free-text field and confirm and cancel
 * buttons. initViews has to run after inflation and before getTypeStr or getContent, because it
 * looks up the child views those methods read. Both button listeners come from the caller.
 */
package com.alvabex.Popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brividor.R;

public class DialogContentViewReport extends LinearLayout {

  private CheckBox violenceCheckBox;
  private CheckBox pornographicCheckBox;
  private CheckBox politicalCheckBox;
  private CheckBox otherCheckBox;

  private EditText contentEdit;

  private Button confirmButton;
  private Button cancelButton;

  public DialogContentViewReport(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * The listeners are attached directly to the buttons.
   */
  public void initViews(OnClickListener cancelListener,
      OnClickListener confirmListener) {
    violenceCheckBox = (CheckBox) findViewById(R.id.report_type_violence_cb);
    pornographicCheckBox = (CheckBox) findViewById(R.id.report_type_pornographic_cb);
    politicalCheckBox = (CheckBox) findViewById(R.id.report_type_political_cb);
    otherCheckBox = (CheckBox) findViewById(R.id.report_type_other_cb);
    contentEdit = (EditText) findViewById(R.id.report_content);

    confirmButton = (Button) findViewById(R.id.confirm_btn);
    cancelButton = (Button) findViewById(R.id.cancel_btn);

    confirmButton.setOnClickListener(confirmListener);
    cancelButton.setOnClickListener(cancelListener);
  }

  /**
   * Returns null when no box is checked; otherwise the labels of the checked boxes, in fixed
   * order, joined by "|". Example: first and fourth checked with labels A and D give "A|" plus
   * "D", so "A|D".
   */
  public String getTypeStr() {
    if (!violenceCheckBox.isChecked() && !pornographicCheckBox.isChecked() && !politicalCheckBox.isChecked()
        && !otherCheckBox.isChecked()) {
      return null;
    }
    String reslut = "";
    reslut += !violenceCheckBox.isChecked() ? "" : violenceCheckBox.getText()
        .toString()
        + "|";
    reslut += !pornographicCheckBox.isChecked() ? "" : pornographicCheckBox
        .getText().toString() + "|";
    reslut += !politicalCheckBox.isChecked() ? "" : politicalCheckBox
        .getText().toString() + "|";
    reslut += !otherCheckBox.isChecked() ? "" : otherCheckBox.getText()
        .toString();
    // Only the first three boxes append "|", so a trailing one is left when the fourth is
    // unchecked. Example: only the first checked gives "A|", trimmed to "A".
    if (reslut.endsWith("|")) {
      reslut = reslut.substring(0, reslut.length() - 1);
    }
    return reslut;
  }

  public String getContent(){
    return contentEdit.getText().toString();
  }
}
