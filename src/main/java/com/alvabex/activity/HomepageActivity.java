/*
 * Shows another user's home page inside a HomepageView, identified by the uid passed in the start
 * intent. onCreate wires the view to this activity's refresh and nick callbacks, and the
 * activity's lifecycle calls are passed on to the view. An optional non-empty informId extra,
 * arriving in onCreate or onNewIntent, triggers a local ACTION_UPDATE_FIRST broadcast. The title
 * bar is hidden on refresh and shown on load-more.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.IntentKeys;
import com.alvabex.view.HomepageHeaderView;
import com.alvabex.view.HomepageView;
import com.brividor.R;

public class HomepageActivity extends BaseTitleActivity implements HomepageHeaderView.RefreshListener, HomepageView.NickListener{

	
	private static final String TAG = "HomepageActivity";
	private User user;
	private HomepageView homepageView;
	private View titleBar;
	String userId;

	/**
	 * Does nothing when uid equals the signed-in session uid, so one's own page is never opened
	 * here; other uids travel in the userDataKey extra.
	 */
	public static void start(Context context,String uid){
		if (!SdkContext.getInstance().session.uid.equals(uid)) {
			Intent intent = new Intent();
			intent.setClass(context, HomepageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(IntentKeys.userDataKey, uid);
			context.startActivity(intent);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra(IntentKeys.userDataKey);
		// A missing uid shows a toast and requests finish.
		if (userId == null) {
			Toast.makeText(this, "User is null", Toast.LENGTH_LONG).show();
			finish();
		}
		setContentView(R.layout.activity_layout_homepage);
		titleBar = findViewById(R.id.main_titlebar);
		homepageView = (HomepageView)findViewById(R.id.homepage_view);
		homepageView.setTitlelListener(this);
		homepageView.initView();
		homepageView.setUserInfo(userId);
		homepageView.setOnShareClickListener(this);
		setLeftVisible(true);
		setRightVisible(true);	
		setRightIcon(R.drawable.title_bar_personalinfo);
		setLeftIcon(R.drawable.home_page_left_back);
		Bundle extras = getIntent().getExtras();

		// A non-empty informId extra announces an update to local receivers listening for
		// ACTION_UPDATE_FIRST.
		if(extras!=null){
			String informId  = extras.getString("informId");
			if(informId !=null && !informId.equals("")){
				Intent i =new Intent("ACTION_UPDATE_FIRST");  
				LocalBroadcastManager.getInstance(HomepageActivity.this).sendBroadcast(i);    
			}
		}
		setTitle(R.string.homepage_name_other);
		// Starts with the title bar hidden, the same state a refresh puts it in.
		onRefresh();
		setupBackButtons();
	}
	
	@Override
	protected void onRightClicked() {
		PersonalInfoActivity.start(this, userId);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		
	}
	
	private void setUser(User user) {
		if (user != null) {
			this.user = user;
		}
	}

	/**
	 * Asks the view to refresh each time the page returns to the foreground, not only the first
	 * time it is shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		homepageView.onRefreshRequest();
	}

	@Override
	protected void onPause() {
		super.onPause();
		homepageView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		homepageView.resumeMap();
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, a repeat launch of an instance already on top arrives here
     * instead of onCreate, so the informId broadcast is repeated for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
		
		if(extras!=null){
			String informId  = extras.getString("informId");
			Toast.makeText(this, "----222-"+informId, Toast.LENGTH_SHORT).show();
			if(informId !=null && !informId.equals("")){
				Intent i =new Intent("ACTION_UPDATE_FIRST");  
				LocalBroadcastManager.getInstance(HomepageActivity.this).sendBroadcast(i);    
			}
		}
    }
	@Override
	public void onNickLoaded(String text) {
	}
	/**
	 * Load-more and refresh move the title bar in opposite directions: it is shown while paging
	 * and hidden on refresh.
	 */
	@Override
	public void onLoadMore() {
		titleBar.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onRefresh() {
			titleBar.setVisibility(View.GONE);
	}
	
	/**
	 * Each action has two views, an area and a button, that share one listener so that either one
	 * triggers it.
	 */
	private void setupBackButtons() {
		HomepageBackListener backListener = new HomepageBackListener(this);
		HomepageProfileListener profileListener = new HomepageProfileListener(this);
		findViewById(R.id.home_back).setOnClickListener(backListener);
		findViewById(R.id.home_back_bt).setOnClickListener(backListener);
		findViewById(R.id.home_person).setOnClickListener(profileListener);
		findViewById(R.id.home_person_bt).setOnClickListener(profileListener);
	}

}
