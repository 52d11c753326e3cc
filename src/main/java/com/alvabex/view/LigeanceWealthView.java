/*
 * Shows two counts in the discovery page's wealth bar: territories held as lord and as civilian.
 * The constructor creates a StatisticsCallback, onFinishInflate finds the two TextViews, and a
 * WealthLoadTask runs whenever the view is attached to a window. highlightText formats a count
 * string so that the part before its suffix is bold and black.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

/**
 * 发现页顶部的“财富”栏：我是领主、我是平民的领地数
 */
public class LigeanceWealthView extends LinearLayout {

	TextView seigniorNumText;
	TextView civilianNumText;
	int seigniorCount;
	int civilianCount;
	TouristAwareCallback requestCallback;

	public LigeanceWealthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		requestCallback = new StatisticsCallback(this, context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		seigniorNumText = (TextView) findViewById(R.id.find_ligeance_wealth_real_estate_num);
		civilianNumText = (TextView) findViewById(R.id.find_ligeance_wealth_in_coming_num);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so detaching and reattaching the view reloads the counts.
		new WealthLoadTask(this).execute();
	}

	/**
	 * 数字部分加粗变黑，后缀照常
	 */
	SpannableString highlightText(String text, String suffix) {
		SpannableString span = new SpannableString(text);
		// Everything before the suffix is styled; for example, "12 lots" with suffix " lots" gives
		// end 2, so only "12" is styled. If the suffix is as long as the text or longer, nothing
		// is styled.
		int end = text.length() - suffix.length();
		if (end > 0) {
			span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
