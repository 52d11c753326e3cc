/*
 * Shows a date picker in an AlertDialog and passes the picked date text to a DateSelectListener.
 * show() builds the layout and preselects today, showContentView() puts that layout into a new
 * dialog, and onClick() checks the picked year before it reports the date and closes the dialog.
 */
package com.alvabex.Popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alvabex.timePick.TimePicker;
import com.brividor.R;

import java.util.Date;

public class BirthdayPickerDialog implements View.OnClickListener {
	/**
	 * Holds the value of Date.getYear(), which counts years from 1900. The confirm check compares
	 * the picker's year index with it.
	 */
	private int year;
	private AlertDialog dialog;

	private Activity activity;
	private TimePicker picker;
	private DateSelectListener listener;

	public void show(Activity activity, DateSelectListener listener) {
		this.activity = activity;
		this.listener = listener;
		// Closes a dialog left open by an earlier show() on this instance, so only one stays
		// visible.
		if (dialog != null) {
			dialog.dismiss();
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(
				R.layout.widget_layout_timepicker, null);
		picker = new TimePicker(activity, rootView);
		Date date = new Date();
		year = date.getYear();
		// The day is passed as one less than the day of the month, so the 15th becomes 14.
		picker.init(year, date.getMonth(), date.getDate() - 1);
		showContentView(activity, rootView);
	}
	
	
	public void showContentView(Context context , View contentView) {
		Button btnOk = (Button) contentView.findViewById(R.id.timePicker_confirm);
		btnOk.setOnClickListener(this);
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.show();
		// The content is set after show(), so the layout the dialog installs when first shown is
		// replaced by contentView.
		dialog.getWindow().setContentView(contentView);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.timePicker_confirm:
			// A year index above the stored year shows a toast and returns early, which leaves the
			// dialog open for another try.
			if(picker.getYearIndex()>year){
				Toast.makeText(activity, R.string.personal_birthday_year_error, Toast.LENGTH_LONG).show(); 
				return;
			}
			String birthday = picker.getDateText();
			listener.onDateSelected(birthday);
	        break;
		}

		// Reached after a confirmed date or a click from any other id.
		if (dialog != null) {
			dialog.dismiss();
		}
	}


	public interface DateSelectListener {
		void onDateSelected(String date);
	}

}
