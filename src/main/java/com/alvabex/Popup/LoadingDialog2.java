/*
 * Keeps one static loading dialog with a looping animation for the whole process. show() replaces
 * any dialog already showing and sizes the new one to a square, and dismiss() closes it and clears
 * the reference.
 */
package com.alvabex.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brividor.R;

public class LoadingDialog2 {
	private static Dialog dialog = null;
	
	/**
	 * The context must be an Activity, since it is cast to one later to read the display size.
	 */
	public static void show(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.popupwindow_layout_loading, null);
		ImageView imv = (ImageView) v.findViewById(R.id.crm_load_progress_img);
		imv.setImageResource(R.anim.load_wait_small);
		AnimationDrawable anim = (AnimationDrawable) imv.getDrawable();
		anim.start();
		// Closes any earlier loading dialog first, so the static field only ever points at the
		// newest one.
		dismiss();
		dialog = new Dialog(context, R.style.myDialogStyle);
		// The dialog can't be closed by Back or by an outside touch, so it only goes away through
		// dismiss().
		dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v);
		
		Activity activity = (Activity) context;
		Display disp = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Both sides use the display height, which gives a square. A 1920-pixel-high display
		// yields a 192 × 192 dialog.
		p.width = (int) (disp.getHeight() * 0.1);
		p.height = (int) (disp.getHeight() * 0.1);
		dialog.getWindow().setAttributes(p); //设置生效
		dialog.show();
	}
	
	public static void dismiss() {
		if(dialog != null)
			synchronized (dialog) {
				// The reference is cleared only when the dialog is showing. A dialog that exists
				// but is hidden stays referenced until the next show().
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
	}
}
