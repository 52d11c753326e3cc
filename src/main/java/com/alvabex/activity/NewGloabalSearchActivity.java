/*
 * Search screen with three tabs, each a fragment paged by a ViewPager, and one shared text box.
 * Each tab keeps its own last keyword. Switching tabs highlights the tab, moves the pager and
 * writes that tab's keyword back into the box. Every text change is routed by the pager's current
 * item: non-empty text goes to that tab's fragment and shows its result panel, while empty text
 * shows its history panel instead.
 */
package com.alvabex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.fragment.GlobalSearchLigeanceFragment;
import com.alvabex.fragment.GlobalSearchTagFragment;
import com.alvabex.fragment.GlobalSearchUserFragment;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class NewGloabalSearchActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * The fragment fields are used by index in the switches below: 0 is ligeance, 1 is user and 2
	 * is tag.
	 */
	private GlobalSearchLigeanceFragment ligeanceFragment;
	private GlobalSearchUserFragment userFragment;
	private GlobalSearchTagFragment tagFragment;
	
	private LinearLayout ligeanceLayout;
	private LinearLayout userLayout;
	private LinearLayout tagLayout;
	
	private View ligeanceUnderline, userUnderline, tagUnderline;
	private TextView ligeanceTextView, userTextView, tagTextView;
	
	private EditText searchEditText;
	
	ViewPager viewPager;
	
	/**
	 * Each keyword stays null until its tab first searches or is cleared, and restoreKeyword
	 * treats null and "" the same way.
	 */
	private String ligeanceKeyword;
	private String userKeyword;
	private String tagKeyword;
	
	private LinearLayout clearKeywordLayout;
	
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Filled once in initViews, in the same 0, 1, 2 order.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NewGloabalSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_global_search);
		initViews();
	}
	
	
	/**
	 * Listeners are attached only after every view is found. selectTab(0) runs last because
	 * restoring the keyword fires the text watcher, which needs the fragments and the pager
	 * already in place.
	 */
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.new_global_search_viewpager);
		ligeanceLayout = (LinearLayout) findViewById(R.id.global_search_tab_ligeance_layout);
		userLayout = (LinearLayout) findViewById(R.id.global_search_tab_user_layout);
		tagLayout = (LinearLayout) findViewById(R.id.global_search_tab_tag_layout);
		clearKeywordLayout = (LinearLayout) findViewById(R.id.global_search_clear_key_word);
		
		ligeanceLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		clearKeywordLayout.setOnClickListener(this);
		findViewById(R.id.global_search_cancel).setOnClickListener(this);
		
		searchEditText = (EditText) findViewById(R.id.global_search_et);
		
		ligeanceUnderline = (View) findViewById(R.id.global_search_tab_ligeance_underline);
		userUnderline = (View) findViewById(R.id.global_search_tab_user_underline);
		tagUnderline = (View) findViewById(R.id.global_search_tab_tag_underline);
		
		ligeanceTextView = (TextView) findViewById(R.id.global_search_tab_ligeance_tv);
		userTextView = (TextView) findViewById(R.id.global_search_tab_user_tv);
		tagTextView = (TextView) findViewById(R.id.global_search_tab_tag_tv);
		
		ligeanceFragment = new GlobalSearchLigeanceFragment();
		userFragment = new GlobalSearchUserFragment();
		tagFragment = new GlobalSearchTagFragment();
		
		fragments.add(ligeanceFragment);
		fragments.add(userFragment);
		fragments.add(tagFragment);
		
		pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher());
		selectTab(0);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.global_search_tab_ligeance_layout:
			selectTab(0);
			break;
		case R.id.global_search_tab_user_layout:
			selectTab(1);
			break;
		case R.id.global_search_tab_tag_layout:
			selectTab(2);
			break;
		case R.id.global_search_cancel:
			finish();
			break;
		// This case has no break and falls into default, which only breaks.
		case R.id.global_search_clear_key_word:
			clearKeyword();
		default:
			break;
		}
	}
	
	/**
	 * 选中tab
	 * @param index
	 */
	void selectTab(int index) {
		// setCurrentPage must run before restoreKeyword. Setting the text fires the watcher, which
		// searches on viewPager.getCurrentItem(), so the reverse order would search the previous
		// tab. An index outside 0 to 2 changes nothing.
		switch (index) {
		case 0:
			highlightTab(ligeanceTextView,ligeanceUnderline);
			setCurrentPage(0);
			restoreKeyword(0);
			break;
		case 1:
			highlightTab(userTextView,userUnderline);
			setCurrentPage(1);
			restoreKeyword(1);
			break;
		case 2:
			highlightTab(tagTextView,tagUnderline);
			setCurrentPage(2);
			restoreKeyword(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 清理输入历史
	 */
	private void clearKeyword() {
		// The page is read first and the box emptied next. setText("") fires the watcher with
		// empty text, which shows the history panel. The stored keyword is then reset so that
		// typing the same word again is not skipped by search.
		int currentPage = viewPager.getCurrentItem();
		searchEditText.setText("");
		switch (currentPage) {
		case 0:
			ligeanceKeyword = "";
			break;
		case 1:
			userKeyword = "";
			break;
		case 2:
			tagKeyword = "";
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void highlightTab(TextView textView, View underView) {
		ligeanceTextView.setTextColor(getResources().getColor(R.color.brividor_text_color_gray));
		userTextView.setTextColor(getResources().getColor(R.color.brividor_text_color_gray));
		tagTextView.setTextColor(getResources().getColor(R.color.brividor_text_color_gray));
		textView.setTextColor(getResources().getColor(R.color.navigator_text_select));
		ligeanceUnderline.setVisibility(View.GONE);
		userUnderline.setVisibility(View.GONE);
		tagUnderline.setVisibility(View.GONE);
		underView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置当前页
	 * @param index
	 */
	private void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}
	
	/**
	 * 恢复历史输入关键字
	 * @param position
	 */
	private void restoreKeyword(int position) {
		// hint stays -1 when the tab has a keyword, so the box keeps its old hint. For example, an
		// empty tag keyword sets the global_search_word hint and an empty text.
		String keywordstr = "";
		int hint = -1;
		switch (position) {
		case 0:
			if (ligeanceKeyword == null || ligeanceKeyword.equals("")) {
				hint = R.string.global_search_ligeance;
			} else {
				keywordstr = ligeanceKeyword;
			}
			break;
		case 1:
			if (userKeyword == null || userKeyword.equals("")) {
				hint = R.string.global_search_user;
				
			} else {
				keywordstr = userKeyword;
			}
			break;
		case 2:
			if (tagKeyword == null || tagKeyword.equals("")) {
				hint = R.string.global_search_word;
			} else {
				keywordstr = tagKeyword;
			}
			break;
		default:
			break;
		}
		if (hint != -1) {
			searchEditText.setHint(hint);
		}
		// This setText fires the watcher. A restored "ab" calls search("ab"), which equals the
		// stored keyword, so the fragment does not search again but its result panel is shown.
		searchEditText.setText(keywordstr);
		// Puts the cursor after the restored text, for example at 2 for "ab".
		searchEditText.setSelection(keywordstr.length());
	}
	
	/**
	 * 搜索处理
	 * @param keyword
	 */
	public void search(String keyword) {
		// The result panel is shown on every call, but the fragment searches only when the keyword
		// differs from the stored one. The first search on a tab always runs, because equals(null)
		// is false. Typing "a" and then "ab" on tab 0 makes two fragment searches.
		int position = viewPager.getCurrentItem();
		setPanelState(true, false);
		switch (position) {
		case 0:
			if (!keyword.equals(ligeanceKeyword)) {
				ligeanceKeyword = keyword;
				ligeanceFragment.search(keyword);
			}
			break;
		case 1:
			if (!keyword.equals(userKeyword)) {
				userKeyword = keyword;
				userFragment.search(keyword);
			}
			break;
		case 2:
			if (!keyword.equals(tagKeyword)) {
				tagKeyword = keyword;
				tagFragment.search(keyword);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Acts only on the fragment of the current page. search passes (true, false) and empty text
	 * passes (false, true).
	 */
	public void setPanelState(boolean showResultPanel, boolean showHistoryPanel) {
		int position = viewPager.getCurrentItem();
		switch (position) {
		case 0:
			ligeanceFragment.setResultVisible(showResultPanel);
			ligeanceFragment.setHistoryVisible(showHistoryPanel);
			break;
		case 1:
			userFragment.setResultVisible(showResultPanel);
			userFragment.setHistoryVisible(showHistoryPanel);
			break;
		case 2:
			tagFragment.setResultVisible(showResultPanel);
			tagFragment.setHistoryVisible(showHistoryPanel);
			break;
		default:
			break;
		}
	}
	
	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any non-empty text, even a single space, counts as a search. Only an empty box hides
			// the clear button and shows the history panel.
			int size = s.length();
			if (size > 0) {
				clearKeywordLayout.setVisibility(View.VISIBLE);
				search(s.toString());
			} else {
				clearKeywordLayout.setVisibility(View.GONE);
				setPanelState(false, true);
			}

		}
	}
}
