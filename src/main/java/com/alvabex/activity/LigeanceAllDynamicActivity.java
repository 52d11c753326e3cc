/*
 * Hosts LigeanceALLDynamicFragment in a plain FragmentActivity and builds its own title bar. The
 * bar has a left icon button wired to LigeanceAllClickListener, a title text placed in titleView,
 * and a slot, dynamicTitleView, that receives the current view of each attached NewBaseFragment.
 * onCreate puts the fragment into the all_dynamic container and then sets up the title views.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvabex.fragment.LigeanceALLDynamicFragment;
import com.alvabex.fragment.NewBaseFragment;
import com.alvabex.view.IconTextButton;
import com.brividor.R;

public class LigeanceAllDynamicActivity extends FragmentActivity {

	private LigeanceALLDynamicFragment fragment;
	private ViewGroup leftView,rightView,dynamicTitleView,titleView;
	private TextView titleText;
	private View titleBar;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LigeanceAllDynamicActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_all_ligeance_dynamic_fragment);
		fragment = new LigeanceALLDynamicFragment();
		// The fragment commit is scheduled rather than run at once, so initViews finishes before
		// the new fragment attaches and fills the title slot.
		showFragment();
		initViews();
		
	}
	protected void showFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.all_dynamic, fragment);
		transaction.commit();
	}

	IconTextButton leftButton,rightButton;
	/**
	 * Shared by the left and right title buttons.
	 */
	private View.OnClickListener clickListener = new LigeanceAllClickListener(this);
	
	private void initViews() {
		titleBar = findViewById(R.id.main_titlebar);
		titleText = (TextView) findViewById(R.id.titleText);
		leftButton = new IconTextButton(this, R.layout.action_btn_left);
		rightButton = new IconTextButton(this, R.layout.action_btn_right);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		leftView = (ViewGroup)findViewById(R.id.left_view);
		rightView = (ViewGroup)findViewById(R.id.right_view);
		dynamicTitleView = (ViewGroup)findViewById(R.id.dynamic_title_view);
		titleView = (ViewGroup)findViewById(R.id.title_view);
		leftView.addView(leftButton);
		rightView.addView(rightButton);
		leftView.setVisibility(View.VISIBLE);
		leftButton.setIcon(R.drawable.arrow_left);
		setTitleWithColor(getString(R.string.ligeancedynamic_name),R.color.navigator_text_select);
	}
	
	public void goBack() {
		onBackPressed();
	}
	
	public void onRightAction() {
		
	}
	
	/**
	 * Every attached fragment is cast to NewBaseFragment, so any other fragment type would throw
	 * ClassCastException here.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		setTitleFromFragment((NewBaseFragment)fragment);
	}
	
	public void setTitleFromFragment(NewBaseFragment fragment) {
		setTitleView(fragment.getCurrentView());
	}
	
	public void setTitleView(View view) {
		// Fragments restored during super.onCreate attach before initViews assigns this slot; in
		// that case the null check skips setting the title instead of crashing.
		if (dynamicTitleView != null) {
			dynamicTitleView.removeAllViews();
			dynamicTitleView.addView(view);
		}
	}
	
	
	public void setFirstTitleView(View view) {
		if (titleView != null) {
			titleView.removeAllViews();
			titleView.addView(view);
		}
	}
	
	/**
	 * Sets both the activity title and the visible titleText, coloured from a resource id, then
	 * moves titleText into titleView, replacing whatever it held.
	 */
	public void setTitleWithColor(CharSequence title, int colorId){
		super.setTitle(title);
		titleText.setText(title);
		titleText.setTextColor(this.getResources().getColor(colorId));
		setFirstTitleView(titleText);
	}

	
}
