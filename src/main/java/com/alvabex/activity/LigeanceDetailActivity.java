/*
 * Shows the detail screen for one place, identified by a Geo, a location string and a circle id,
 * and lets the user follow it, unfollow it or share it. The static start method packs its
 * arguments into intent extras, and onCreate reads them back into fields. afterSetContentView
 * hands those fields to LigeanceDetailView, which loads the data. The activity is passed to that
 * view as a callback, and membership results come back through updateMembership. That method picks
 * the title suffix and the share message and sets the concerned flag. The right title-bar icon
 * then adds or removes the follow through ConcernHelper, whose callbacks flip the flag and the
 * icon.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvabex.common.model.ConcernPlace;
import com.alvabex.common.model.Geo;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.ConcernHelper;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.LigeanceDetailHeaderView;
import com.alvabex.view.LigeanceDetailView;
import com.alvabex.view.ShareLayout;
import com.brividor.R;

public class LigeanceDetailActivity extends BaseTitleActivity implements ConcernHelper.ConcernListener,
		LigeanceDetailHeaderView.HeaderCallback, ShareLayout.ShareDataProvider {

	public static final String GEO_EXTRA = "geo";
	public static final String LOC_EXTRA = "loc";
	public static final String URL_EXTRA = "url";
	public static final String PID_EXTRA = "pid";
	public static final String CIRCLE_ID_EXTRA = "circleid";
	
	
	private String location;
	private String url;
	private Geo geo;
	private LigeanceDetailView detailView;
	private static final String TAG = "LigeanceDetailActivity";
	/**
	 * Whether the place is currently followed. It picks add or remove in onRightClicked and is set
	 * both by membership updates and by ConcernHelper callbacks.
	 */
	private boolean concerned = false;
	/**
	 * Share text chosen by membership type; it stays null until updateMembership has run.
	 */
	private String shareMsg;
	private ShareUtils shareHelper;
	
	private String circleId;
	private String productId;
	String shareText;
	public interface ResultCallback {
		public void onResult(String rst);
	}
	
	/**
	 * pid and circleId travel only as extras: circleId goes to the view and the follow request,
	 * and pid is used only for the share URL.
	 */
	public static void start(Context context, Geo geo, String loc, String url, String pid, String circleId) {
		// Resets CurrentLocation to null before the screen opens.
		CurrentLocation.set(context, null);
		Intent intent = new Intent();
		intent.setClass(context, LigeanceDetailActivity.class);
		// With SINGLE_TOP, an instance already on top of the stack is reused rather than a second
		// one being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(GEO_EXTRA, geo);
		intent.putExtra(LOC_EXTRA, loc);
		intent.putExtra(URL_EXTRA, url);
		intent.putExtra(PID_EXTRA, pid);
		intent.putExtra(CIRCLE_ID_EXTRA, circleId);
		context.startActivity(intent);
	}
	
	ShareLayout shareLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before setContentView, so the fields are filled in before any view
		// setup that uses them.
		geo = (Geo) getIntent().getSerializableExtra(GEO_EXTRA);
		location = getIntent().getStringExtra(LOC_EXTRA);
		url = getIntent().getStringExtra(URL_EXTRA);
		url = getIntent().getStringExtra(URL_EXTRA);
		productId = getIntent().getStringExtra(PID_EXTRA);
		circleId = getIntent().getStringExtra(CIRCLE_ID_EXTRA);
		
		setContentView(R.layout.activity_layout_ligeancedetail);
		
		shareLayout = (ShareLayout) findViewById(R.id.ligeance_detail_share_layout);
		
		shareHelper = new ShareUtils(this);
		// The share panel gets this activity as its data provider, so its parameters come from
		// initTitleBar at share time.
		shareLayout.init(shareHelper, this);
		
		setTitle(R.string.ligeance_detail_title);
		
		// Starts with the add icon; updateMembership may switch it to cancel once membership is
		// known.
		setRightIcon(R.drawable.concern_ligeance_add);
		setBackButton(true);		
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		detailView = (LigeanceDetailView) findViewById(R.id.ligeancedetail_layout);
		detailView.init();
		// The activity is passed as the callback, which is how membership results reach
		// updateMembership.
		detailView.setData(geo, location, url, circleId, this);
		detailView.loadData();
		detailView.setOnShareListener(new LigeanceDetailCallback(this));
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The pause, resume and destroy handlers forward to detailView, which is assigned in
		// afterSetContentView.
		detailView.pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		detailView.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		detailView.resume();
	}
	
	
	@Override
	public void onBackPressed() {
		// The first back press only closes an open share panel; the activity finishes only when
		// the panel is not shown.
		if (shareLayout.isShown()) {
			shareLayout.setVisibility(LinearLayout.GONE);
		} else {
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onRightClicked() {
		// A new ConcernPlace and ConcernHelper are built on every click from the current geo,
		// location and circle id.
		ConcernPlace concernPlace = new ConcernPlace();
		concernPlace.setGeo(geo);
		concernPlace.setLoc(location);
		concernPlace.setCircleid(circleId);
		ConcernHelper concernHelper = new ConcernHelper(this, concernPlace, this);
		// The result does not change concerned here; onConcernAdded or onConcernRemoved update it
		// once the helper reports back.
		if (concerned) {
			concernHelper.removeConcern();
		} else {
			concernHelper.addConcern();
		}
		super.onRightClicked();
	}

	
	@Override
	public void updateMembership(boolean isMember, int type) {
		// Visitor texts are the defaults. Type 1 selects seignior texts, type 2 selects civilian
		// texts, and any other type keeps visitor texts and makes the right icon visible.
		int tipResId = R.string.ligeanceddetail_member_visitor;
		int shareResId = R.string.share_demesne_tourist_msg;
		
		if (type == 1) {
			tipResId = R.string.ligeanceddetail_member_seignior;
			shareResId =R.string.share_demesne_owner_msg;
		} else if (type == 2) {
			tipResId = R.string.ligeanceddetail_member_civilian;
			shareResId =R.string.share_demesne_people_msg;
		} else {
			setRightVisible(true);
		}
		String info = getString(tipResId);
		this.shareMsg = getString(shareResId);
		
		// The icon follows isMember. For example, type 2 with isMember true gives the civilian
		// title suffix, the people share message and the cancel icon.
		concerned = isMember;
		if (isMember) {
			setRightIcon(R.drawable.concern_ligeance_cancel);
		} else {
			setRightIcon(R.drawable.concern_ligeance_add);
		}
		// The title becomes the base title, then " - ", then the membership tip.
		setTitle(getString(R.string.ligeance_detail_title) + " - " + info);
	}

	@Override
	public void onConcernAdded() {
		concerned = true;
		setRightIcon(R.drawable.concern_ligeance_cancel);
		Toast.makeText(this, R.string.toast_text_add_concern_ligeance_succes, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConcernRemoved() {
		concerned = false;
		setRightIcon(R.drawable.concern_ligeance_add);
		Toast.makeText(this, R.string.toast_text_remove_concern_ligeance_succes, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public ShareUtils.ShareParams initTitleBar() {
		ShareUtils.ShareParams params = new ShareUtils.ShareParams();
		String userId = SdkContext.getInstance().session.uid;
		params.targetUrl = ShareUtils.getCircleUrl(circleId, userId, productId);
		params.shareContent = shareMsg;
		params.imageType = 0;
		params.imageData= shareText;
		return params;
	}
}
