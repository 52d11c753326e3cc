/*
 * Click handler built in one of two modes: from a homepage view, where clicks do nothing, or from
 * a ligeance header together with a user id.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.HomepageActivity;

class HomepageClickListener implements View.OnClickListener {

	final HomepageView owner;
	final LigeanceDetailHeaderView headerView;
	final String userId;

	/**
	 * Each constructor sets exactly one of owner and headerView, and onClick chooses its behaviour
	 * by headerView alone.
	 */
	HomepageClickListener(HomepageView owner) {
		this.owner = owner;
		this.headerView = null;
		this.userId = null;
	}
	
	HomepageClickListener(LigeanceDetailHeaderView headerView, String userId) {
		this.owner = null;
		this.headerView = headerView;
		this.userId = userId;
	}
	
	// 主页头部(owner)的点击不做处理; 领地详情头部的点击打开该用户主页
	@Override public void onClick(View v) {
		if (headerView != null) {
			HomepageActivity.start(headerView.context, userId);
		}
	}

}
