/*
 * Thin wrappers that create a Toast and show it at once, from either text or a string resource id.
 */
package com.alvabex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示。
 */
public class ToastUtils {

	public static void showToast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
