/*
 * Overlay showing game rules with skip and close controls; either control hides the whole layout.
 * initViews must run after the layout's children exist. It binds the views and click handling,
 * fills one rule line with two colored ranges, and posts message 100 to a GameRuleHandler three
 * seconds later.
 */
package com.alvabex.view;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brividor.R;

public class GameRuleLayout extends LinearLayout implements View.OnClickListener {
	private View skipView;
	private View closeView;
	private TextView ruleText;
	View ruleContentLayout;
	private View shareRuleView;
	ImageView noticeImage;
	private Context context;

	public GameRuleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public GameRuleLayout(Context context) {
		super(context);
		this.context = context;
	}

	public void initViews() {
		skipView = findViewById(R.id.game_rule_skip);
		skipView.setOnClickListener(this);
		closeView = findViewById(R.id.game_rule_close);
		closeView.setOnClickListener(this);
		ruleContentLayout = findViewById(R.id.include_game_rule_content_layout);
		ruleContentLayout.setOnClickListener(this);

		shareRuleView = findViewById(R.id.game_share_rule_content);

		noticeImage = (ImageView) findViewById(R.id.game_notice_img);
		findViewById(R.id.game_notice_layout).setOnClickListener(this);

		ruleText = (TextView) findViewById(R.id.game_rule_content_7_1);
		// Colors characters 0 to 3 and, through the fixed offsets in buildRuleText, characters 31
		// to 39.
		ruleText.setText(buildRuleText(R.string.game_rule_content_7_1, 0, 4));
		handler.sendEmptyMessageDelayed(100, 3000);

	}

	@Override
	public void onClick(View v) {
		// Clicks on the rule content and the notice layout are received here but fall through to
		// default, doing nothing.
		switch (v.getId()) {
		case R.id.game_rule_skip:
			setVisibility(View.GONE);

			break;
		case R.id.game_rule_close:
			setVisibility(View.GONE);

			break;

		default:
			break;
		}

	}

	Handler handler = new GameRuleHandler(this);

	public View getRuleContent() {
		return shareRuleView;
	}

	/**
	 * Colors [start, end) and a second range shifted by +31 at the start and +36 at the end. For
	 * example, start 0 and end 4 give 0–4 and 31–40. The text must be long enough for the second
	 * range, or setSpan throws.
	 */
	public SpannableStringBuilder buildRuleText(int resource, int start, int end) {
		String text = context.getResources().getString(resource);

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan span = new ForegroundColorSpan(context
				.getResources().getColor(R.color.game_rule_skip_color));
		builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan span2 = new ForegroundColorSpan(context
				.getResources().getColor(R.color.game_rule_skip_color));
		builder.setSpan(span2, start + 31, end + 36,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

}
