/*
 * Communication tab that lists nearby users as CommunicationMessage rows and can slot the middle
 * ligeance card in among them. Each refresh first picks a mode from stored preferences or a
 * statistic request: mode 0 pages users with CommunicationRefreshTask, mode 1 requests the
 * location and runs a geo search. handleData gathers users into messages, and refresh copies them
 * into the adapter's list only when both users and canRender are set, so the user page and the
 * card's result can arrive in either order.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.alvabex.activity.MainActivity;
import com.alvabex.adapter.CommunicationAdapter;
import com.alvabex.common.model.CommunicationMessage;
import com.alvabex.common.model.FindStatistic;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.HomeStatistic;
import com.alvabex.common.model.ManorPhoto;
import com.alvabex.common.model.ManorUser;
import com.alvabex.geo.GeoResultListener;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.CollectTask;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.ResponseKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunicationView extends TabBaseView implements
		CommunicationFindLigeanceView.FindLigeanceCallback,
		CommunicationMiddleLigeanceView.MiddleLigeanceCallback,
		CollectTask.CollectListener {
	private static final String TAG = "CommunicationView";


	/**
	 * Both listeners are built in field initializers, before the constructor body runs, so they
	 * take getContext() rather than the context field.
	 */
	MobileBindListener l = new CommunicationStatCallback(CommunicationView.this, getContext());
	GeoResultListener callBack = new CommunicationPoiListener(CommunicationView.this);
	
	Context context;
	private View noNetworkLayout;

	private ListView listView;

	private MainActivity ma;

	private View headerView;

	private CommunicationAdapter adapter;	
	private CommunicationHeadView head;

	private List<CommunicationMessage> list = new ArrayList<CommunicationMessage>();

	List<ManorPhoto> photos;

	private CommunicationMiddleLigeanceView mv;
	private boolean show;

	static void access$1800(CommunicationView view, boolean newUserSelect, FindStatistic result,
			RespError error) {
		view.onStatisticResult(newUserSelect, result, error);
	}

	static void access$2100(CommunicationView view) {
		view.searchGeo();
	}

	/**
	 * Called by the middle card; the card is added only when loaded is true, and canRender lets
	 * refresh go ahead.
	 */
	@Override
	public void onResult(boolean loaded) {
		canRender = true;
		show = loaded;
		refresh();
	}

	/**
	 * 0 selects the paged user request, 1 the location-based geo search; it is set by
	 * refreshStatus, onStatisticResult and onCollected.
	 */
	private int mode;

	public void setMat(MainActivity ma) {
		this.ma = ma;
	}

	@Override
	public void initView() {
		adapter = new CommunicationAdapter(context, list);
		
		noNetworkLayout = findViewById(R.id.internet_not_work_layout);
		listView = (ListView) findViewById(R.id.refresh_absListView);
		// The head gets this view as its FindLigeanceCallback; mv is not added as a header but
		// goes into a type-1 message built by refresh.
		head = (CommunicationHeadView) inflate(context, R.layout.communication_tab_jj, null);
		head.setup(this);
		mv = (CommunicationMiddleLigeanceView)inflate(context, R.layout.widget_item_manor_communication, null);
		listView.addHeaderView(head);
		CommunicationItemListener _listener = new CommunicationItemListener(
				CommunicationView.this);
		initList(adapter, _listener, CommunicationView.this);
		
	}

	private View getHeaderView() {
		if (headerView == null) {
			headerView = View.inflate(context, R.layout.widget_list_item_nearby_header, null);
			headerView.setOnClickListener(new CommunicationClickListener(CommunicationView.this));
		}
		return headerView;
	}

	@Override
	public void loadData() {
		getData();
	}

	public CommunicationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		statusManager = new AppPreferences(context);

	}
	boolean canRender;
	private boolean loading;
	private boolean refreshing;

	@Override
	public void onFinishRefresh() {
		finishRefreshing();
	}

	/**
	 * A pull-to-refresh resets the paging flags and lets refreshStatus pick the mode instead of
	 * loading at once.
	 */
	@Override
	public void onRefresh2() {
		loading = false;
		refreshing = false;
		refreshStatus();
	}

	/**
	 * Calls the parent's onRefresh2 directly; calling the override would run refreshStatus again
	 * and loop.
	 */
	private void getOnRefresh() {
		super.onRefresh2();
	}

	private void clearMessages() {
	}

	private boolean users;
	private List<CommunicationMessage> messages = new ArrayList<CommunicationMessage>();

	@Override
	public boolean handleData(Map<String, Object> response, RespError error, int page) {
		// Error code 1004 or 1003 swaps the list for the no-network layout; every null response
		// returns false.
		if (response == null) {
			if (error != null
					&& ("1004".equals(error.code) || "1003".equals(error.code))) {
				noNetworkLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			return false;
		}
		listView.setVisibility(View.VISIBLE);
		noNetworkLayout.setVisibility(View.GONE);
		List<ManorUser> l = (List<ManorUser>) response.get(ResponseKeys.KEY_LIST);
		// An empty page returns false and leaves earlier messages in place; page 0 with users
		// replaces them.
		if (l != null && l.size() != 0) {
			if (page == 0) {
				messages.clear();
			}
			for (ManorUser user : l) {
				messages.add(new CommunicationMessage(0, user));
			}
			users = true;
			// In mode 0 a first load sets up the card, passing 0 as its photoCount so it loads,
			// and rendering waits for onResult; load-more pages and mode 1 render at once.
			if (mode == 0) {
				if (!loading) {
					mv.setup(this, mode);
				} else {
					canRender = true;
					refresh();
				}
			} else {
				canRender = true;
				refresh();
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Marks a paging load so the next handleData renders without setting up the card again;
	 * loading stays set until onRefresh2.
	 */
	@Override
	public void onLoadMore() {
		super.onLoadMore();
		loading = true;
		canRender = true;
	}

	public void initTitleBar() {
		CommunicationCallback m = new CommunicationCallback(CommunicationView.this, getContext());
		new CommunicationMessagesTask(CommunicationView.this, m).execute();
	}

	final void refresh() {
		if (users && canRender) {
			list.clear();
			CommunicationMessage tmp = null;
			list.addAll(messages);
			// With fewer than three messages the card goes last; otherwise it becomes the fourth
			// row, e.g. two messages put it at index 2 and ten at index 3.
			if (messages.size() < 3) {
				if (show) {
					tmp = new CommunicationMessage(1, mv);
					list.add(tmp);
				}
			} else {
				if (show) {
					tmp = new CommunicationMessage(1, mv);
					list.add(3, tmp);
				}
			}
			adapter.notifyDataSetChanged();
			hideIndicator();
			// Both flags are cleared, so nothing renders again until a new page and a new render
			// signal arrive.
			users = false;
			canRender = false;
		}
	}

	AppPreferences statusManager;


	private void hideIndicator() {
		// Shows the index-number overlay once, then clears the preference; setMat must have been
		// called before the first render.
		if (statusManager.isShowCommunicationTips()) {
			ma.showIndexNumView();
			statusManager.setShowCommunicationTips(false);
		}
	}

	private void showNoUsers(GeoResultListener m) {
		CurrentLocation.requestLocation(context, m);
	}

	@Override
	public void onCollected(boolean hasMore, HomeStatistic l) {
		statusManager.setNewUserSelect(false);
		// A missing or non-positive photo count switches to the location path; otherwise the user
		// is no longer new and data loads in mode 0.
		if (l == null || l.getPhotonum() == null || l.getPhotonum().intValue() <= 0) {
			finishRefreshing();
			mode = 1;
			showNoUsers(callBack);
		} else {
			mode = 0;
			statusManager.setNewUser(false);
			getData();
		}
	}

	void onStatisticResult(boolean newUserSelect, FindStatistic result,
			RespError error) {
		if (newUserSelect) {
			statusManager.setNewUserSelect(false);
		}
		if (error != null
				&& ("1004".equals(error.code) || "1003".equals(error.code))) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			finishRefreshing();
		} else {
			// No result, or neither total above zero, falls back to the location path.
			if (result == null
					|| ((result.getMtotal() == null || result.getMtotal().intValue() <= 0) && (result.getUtotal() == null || result.getUtotal().intValue() <= 0))) {
				finishRefreshing();
				mode = 1;
				showNoUsers(callBack);
			} else {
				mode = 0;
				statusManager.setNewUser(false);
				getOnRefresh();
			}
		}
	}

	private void refreshStatus() {
		// Order matters: a pending new-user selection asks for statistics first, a new user goes
		// straight to location, and everyone else refreshes in mode 0.
		if (statusManager.isNewUserSelect()) {
			AlvabexSdk.getClient().getFindApi().getFindStatistic(SdkContext.getInstance().session.uid, l);
		} else if (statusManager.isNewUser()) {
			mode = 1;
			showNoUsers(callBack);
		} else {
			mode = 0;
			getOnRefresh();
		}
	}

	private void getData() {
		switch (mode) {
		case 0:
			new CommunicationRefreshTask(CommunicationView.this).execute();
			break;
		case 1:
			Geo geo = new Geo();
			geo.setH("h");
			geo.setCoortype("1");
			geo.setLat(CurrentLocation.latitude);
			geo.setLon(CurrentLocation.longitude);
			GeoSearchTask task = new GeoSearchTask(CommunicationView.this, geo);
			task.execute();
			break;
		}
		super.loadData();
	}

	@Override
	public void onAction() {
		ma.showPublishModeIfLoggedIn();
	}

	@Override
	public void onSwitch(boolean checked) {
		ma.showFindLigeanceView();
	}

	void searchGeo() {
		super.onRefresh2();
	}

}
