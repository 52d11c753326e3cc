/*
 * Builds a tabbed pager: a top bar holding one title view and one underline strip per tab, kept in
 * step with a ViewPager whose pages are TabBaseView instances. The top bar is inflated separately
 * and handed to the caller through TopBarListener. setAdapter must run before setTabs, because
 * setTabs selects tab 0 and that reads the page from the adapter. Selecting a tab, by click or
 * through refreshCurrentTab, initializes its page once, recolors the titles and underlines, and
 * moves the pager.
 */
package com.alvabex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.adapter.MyViewpagerAdapter;
import com.alvabex.listener.OnPageChangeListener;
import com.brividor.R;

import java.util.List;

/**
 * Vertical container whose own layout holds the ViewPager; the tab bar lives in a separate view.
 */
public class AlvaBexViewpager extends LinearLayout {

	private Context context;

	private TextView[] tabTextView;
	private ViewGroup[] viewTabView;

	private LinearLayout tabHost;
	private LinearLayout tabUnderline;

	/**
	 * Stored by setTabs but not read anywhere in this class.
	 */
	OnPageChangeListener dataSource;

	private ViewPager viewPager;

	private MyViewpagerAdapter adapter;

	private TopBarListener topBarListener;

	private View topBar;

	public interface TopBarListener {
		public void onTopBarReady(View topBar);
	}

	public AlvaBexViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.widget_gpsviewpager_layout, this);

		// Inflated with no parent, so it stays off screen until the listener attaches it
		// somewhere.
		topBar = View.inflate(context,
				R.layout.widget_gpsviewpager_layout_topbar, null);

		tabHost = (LinearLayout) topBar.findViewById(R.id.tab_host);
		tabUnderline = (LinearLayout) topBar.findViewById(R.id.tab_underline);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}

	/**
	 * Does nothing when tabs is null; otherwise builds one title view and one underline view per
	 * entry, in list order.
	 */
	public void setTabs(List<String> tabs, OnPageChangeListener dataSource,
			TopBarListener topBarListener) {
		this.dataSource = dataSource;
		this.topBarListener = topBarListener;

		if (tabs != null) {

			// 初始化选项卡
			tabTextView = new TextView[tabs.size()];
			viewTabView = new ViewGroup[tabs.size()];

			final LayoutInflater layoutInflater = LayoutInflater
					.from(this.context);
			ViewGroup tabViewGroup;
			// Every tab gets an equal share of the width (weight 1) and a click listener bound to
			// its index, so tab i selects page i.
			for (int i = 0, len = tabs.size(); i < len; i++) {

				tabViewGroup = (ViewGroup) layoutInflater.inflate(
						R.layout.widget_viewpager_layout_top, null);
				tabTextView[i] = (TextView) tabViewGroup
						.findViewById(R.id.tabViewPager_text);
				tabTextView[i].setText(tabs.get(i));
				viewTabView[i] = tabViewGroup;
				LinearLayout.LayoutParams localLayoutParamsd = new LinearLayout.LayoutParams(
						-1, -1);
				localLayoutParamsd.weight = 1.0F;
				localLayoutParamsd.gravity = Gravity.CENTER_VERTICAL;
				tabViewGroup.setLayoutParams(localLayoutParamsd);
				tabViewGroup.setOnClickListener(new TabClickListener(i));
				tabHost.addView(tabViewGroup);

				// One underline view per tab, so underline child i lines up with title i.
				View view = new View(this.context);
				localLayoutParamsd.leftMargin = 30;
				localLayoutParamsd.rightMargin = 30;
				tabUnderline.addView(view, localLayoutParamsd);
			}

			// Fired only after all tabs exist, so the listener receives a complete bar.
			if (this.topBarListener != null) {
				this.topBarListener.onTopBarReady(topBar);
			}
			setTabCurrentItem(0);

		}
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	/**
	 * Uses endReached as a run-once flag, so initView runs only the first time a page is selected;
	 * later selections skip it.
	 */
	final void setTabCurrentItem(int position) {
		TabBaseView baseview = (TabBaseView) adapter.getView(position);
		if (!baseview.endReached) {
			baseview.endReached = true;
			baseview.initView();
		}

		// Resets every title to the normal color before highlighting the chosen one, so exactly
		// one title stays highlighted.
		for (int i = 0; i < tabTextView.length; i++) {
			tabTextView[i].setTextColor(getResources().getColor(
					R.color.navigator_text_normal));
		}
		tabTextView[position].setTextColor(getResources().getColor(
				R.color.navigator_text_select));

		viewPager.setCurrentItem(position);

		View view = null;
		// Only the underline at position gets the select color; the rest are made transparent.
		for (int i = 0, len = tabUnderline.getChildCount(); i < len; i++) {
			view = tabUnderline.getChildAt(i);
			if (i == position) {
				view.setBackgroundColor(context.getResources().getColor(
						R.color.ligeance_dynamic_underline_select));
			} else {
				view.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
			}

		}
	}

	/**
	 * Re-applies selection to the pager's current page, which initializes it if it has not been
	 * shown yet.
	 */
	public void refreshCurrentTab() {
		setTabCurrentItem(getCurrentItem());
	}

	private class TabClickListener implements OnClickListener {
		/**
		 * Fixed at construction to the tab's index.
		 */
		private int position = -1;

		public TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			setTabCurrentItem(this.position);
		}

	}

	/**
	 * Also installs a page listener built around this view, so swiping the pager can drive tab
	 * selection too.
	 */
	public void setAdapter(MyViewpagerAdapter adapter) {
		this.adapter = adapter;
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new AlvaBexViewpagerPageListener(
				this));
	}

	/**
	 * Uses GONE, so a hidden underline strip takes up no space.
	 */
	public void setUnderlineVisible(boolean visible) {
		if (tabUnderline != null) {
			tabUnderline.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private class FillAfterAnimation extends TranslateAnimation {

		public FillAfterAnimation(float fromXDelta, float toXDelta,
				float fromYDelta, float toYDelta) {
			super(fromXDelta, toXDelta, fromYDelta, toYDelta);
			setFillAfter(true);
		}
	}

	/**
	 * @return the viewTabView
	 */
	public ViewGroup[] getTabTitleViews() {
		return viewTabView;
	}

}
