/*
 * Find page on AlvaBexTabBaceFragment with a single NewFindFindView tab and the tab strip hidden.
 * Selecting a tab loads its data when needsReload is set, except at position 1. It also shows the
 * tourist login dialog at position 2 for tourist sessions. Resume shows both action-bar buttons;
 * menu taps show publish mode and search taps open NewGloabalSearchActivity.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alvabex.activity.NewGloabalSearchActivity;
import com.alvabex.Popup.DialogManager;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.view.AlvaBexViewpager;
import com.alvabex.view.NewFindFindView;
import com.alvabex.view.TabBaseView;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

public class NewFindFragment extends AlvaBexTabBaceFragment implements AlvaBexViewpager.TopBarListener {
	private static final String TAG = "NewFindFragment";
	public static final int TAB_FIRST = 0;
	private static final int TAB_DEFAULT = 0;
	private static final int TAB_SECOND = 1;
	private static final int TAB_THIRD = 2;
	private int currentPosition = TAB_DEFAULT;

	private NewFindFindView findView;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_layout_find, null, false);
		return view;
	}

	@Override
	protected void initViews(Activity activity, View view) {
		setOnPageChangeListener(this);
		findView = (NewFindFindView) addTab(activity, getString(R.string.find_tabname_find), R.layout.find_new_tab_find);

		super.initViews(activity, view);
		// Called after the base setup, then tab 0 is reported as selected directly.
		setTabVisible(false);
		selectTab(TAB_DEFAULT);
	}

	@Override
	public void onPageSelected(View view, int position, boolean first) {
		currentPosition = position;
		AppLog.log(TAG, "setPagerView()　position：　" + position);
		TabBaseView baseView = (TabBaseView) view;
		AppLog.log(TAG, "setPagerView()　autRefresh：　" + baseView.needsReload);
		// Position 1 never loads here and keeps its needsReload flag; other positions clear the
		// flag and then call loadData.
		if (baseView.needsReload && position != 1) {
			baseView.needsReload = false;
			baseView.loadData();
		}
		// 游客状态下提示登录
		if (2 == position && SdkContext.getInstance().session.isTourist) {
			// Shown on every selection of position 2 in a tourist session, whether or not that tab
			// loaded data.
			DialogManager.getInstance(mainActivity).showTouristLoginDialog(mainActivity);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		showRightButtons();
		showLeftButtons();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onMenuClick() {
		super.onMenuClick();
		mainActivity.showPublishModeIfLoggedIn();
	}

	@Override
	public void onSearchClick() {
		super.onSearchClick();
		NewGloabalSearchActivity.start(getActivity());
	}

	@Override
	public void onTopBarReady(View view) {
		// The top bar handed over by the pager is set as the header view.
		setHeaderView(view);
	}

	private void showRightButtons() {
		setRightButtonVisible(true);
		setLeftIcon(R.drawable.global_camera_right_img);
	}

	private void showLeftButtons() {
		setLeftButtonVisible(true);
		setRightIcon(R.drawable.global_searh_left_img);
	}
}
