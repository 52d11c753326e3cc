/*
 * Holds the display metrics and the photo-group padding read from resources, and derives the
 * usable content width from them.
 */
package com.alvabex.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.brividor.R;

/**
 * 屏幕尺寸。
 */
public class ScreenMetrics {

	private final DisplayMetrics metrics;
	private final int padding;

	public ScreenMetrics(Context context) {
		metrics = context.getResources().getDisplayMetrics();
		padding = context.getResources().getDimensionPixelSize(R.dimen.brividor_photogroup_padding);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	/** 内容宽度：屏幕宽度减去照片组两侧的边距 */
	public int getContentWidth() {
		// Example: a screen 1080 px wide with 24 px padding gives 1032.
		return metrics.widthPixels - 2 * padding;
	}
}
