/*
 * Builds the header of a user's homepage. initViews binds every child view and its click handler,
 * and setUserInfo then picks the own-page or other-user layout, stores the uid and starts three
 * loads: the profile, the statistics and the map geos. Results come back through callbacks:
 * bindUser fills the avatar, nick and follow button, onCollected writes the counts, and
 * onMyLigeancesError puts flags on the map. userId and the user field are read by click handling,
 * onResume and the follow action, which expect both to be set. The host forwards onResume and
 * onPause to drive the map view and the local-photo tip.
 */
package com.alvabex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.alvabex.Popup.DialogManager;
import com.alvabex.activity.ChatActivity;
import com.alvabex.activity.MyConcernActivity;
import com.alvabex.activity.MyFansActivity;
import com.alvabex.activity.MyLabelActivity;
import com.alvabex.activity.PersonalInfoActivity;
import com.alvabex.activity.PhotoActivity;
import com.alvabex.activity.SettingsActivity;
import com.alvabex.camera.CameraActivity;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.HomeStatistic;
import com.alvabex.common.model.MapGeo;
import com.alvabex.common.model.User;
import com.alvabex.map.AlvaBexMapView;
import com.alvabex.map.MapItem;
import com.alvabex.map.MapItemGroup;
import com.alvabex.map.ShowPhotoInMapActivity;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.CollectTask;
import com.alvabex.task.ConcernTask2;
import com.alvabex.task.MyLigeancesErrorTask;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.IntentKeys;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class HomepageHeaderView extends LinearLayout implements
		View.OnClickListener, CollectTask.CollectListener, MyLigeancesErrorTask.MyLigeancesErrorListener,
		AlvaBexMapView.MapCallback {

	private static final String TAG = "HomepageHeaderView";

	private Context context;
	private AlvaBexMapView mapView;
	private TextView nullTipView;
	private ArrayList<MapItem> mapItems;
	/**
	 * Flag positions split by type in showMapGeos and passed together to the map view.
	 */
	List<Geo> seigniorGeos;
	List<Geo> civilianGeos;

	private String userId;
	/**
	 * Profile shown in the header; onClick, onCollectClick and onResume read its nick, icon and
	 * isfan.
	 */
	User user;

	private RoundImageView userIcon;
	private TextView fansView;
	private TextView followView;
	private TextView praiseMeView;
	private TextView labelView;

	private TextView chatBtn;
	TextView collectBtn;
	private View collectBtnLayout;
	TextView infoTipsView;
	private TextView photoCountView;
	private TextView ligeanceCountView;
	private TextView odometerCountView;
	private TextView intersectionText;
	private TextView intersectionCount;
	private ImageView ffcArrowView;
	private View ffcView;
	private TextView editPersonView;
	private TextView upNoGpsView;
	private TextView identityView;

	/**
	 * Each constructor creates the two geo lists so showMapGeos can add to them; the view fields
	 * stay null until initViews runs.
	 */
	public HomepageHeaderView(Context context) {
		super(context, null);
		seigniorGeos = new ArrayList<Geo>();
		civilianGeos = new ArrayList<Geo>();
		this.context = context;
	}

	public HomepageHeaderView(Context context, AttributeSet arrs) {
		super(context, arrs);
		seigniorGeos = new ArrayList<Geo>();
		civilianGeos = new ArrayList<Geo>();
		this.context = context;
	}

	public HomepageHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		seigniorGeos = new ArrayList<Geo>();
		civilianGeos = new ArrayList<Geo>();
		this.context = context;
	}

	/**
	 * Must run once the header layout is inflated and before setUserInfo or setMapListener, since
	 * every view field used elsewhere is looked up here. One listener, this view, handles all
	 * taps, and onClick tells them apart by view id.
	 */
	protected void initViews() {
		mapView = (AlvaBexMapView) findViewById(R.id.alvaBexMapView);
		mapView.setOnMapCallback(this);
		nullTipView = (TextView) findViewById(R.id.foot_gps_null);

		findViewById(R.id.hiedFrom).setOnClickListener(this);
		userIcon = (RoundImageView) findViewById(R.id.userIcon);
		userIcon.setOnClickListener(this);
		fansView = (TextView) findViewById(R.id.fans_textview);
		fansView.setOnClickListener(this);
		followView = (TextView) findViewById(R.id.follow_textview);
		followView.setOnClickListener(this);

		praiseMeView = (TextView) findViewById(R.id.praise_me_textview);
		praiseMeView.setOnClickListener(this);
		labelView = (TextView) findViewById(R.id.label_textview);
		labelView.setOnClickListener(this);

		shareBtn = findViewById(R.id.share_btn);
		shareBtn.setOnClickListener(this);
		chatBtn = (TextView) findViewById(R.id.chat_btn);
		chatBtn.setOnClickListener(this);
		collectBtnLayout = findViewById(R.id.collect_btn_layout);
		collectBtnLayout.setOnClickListener(this);
		editPersonView = (TextView) findViewById(R.id.homepage_info_edit_person);
		editPersonView.setOnClickListener(this);
		upNoGpsView = (TextView) findViewById(R.id.up_nogps);
		upNoGpsView.setOnClickListener(this);
		

		collectBtn = (TextView) findViewById(R.id.collect_btn);
		collectBtn.setOnClickListener(this);

		photoCountView = (TextView) findViewById(R.id.homepage_my_photo_count);
		ligeanceCountView = (TextView) findViewById(R.id.homepage_my_ligeance_count);
		odometerCountView = (TextView) findViewById(R.id.homepage_my_odometer_count);

		infoTipsView = (TextView) findViewById(R.id.info_tips);
		infoTipsView.setOnClickListener(this);
		identityView = (TextView) findViewById(R.id.homepage_info_identity);
		intersectionText = (TextView) findViewById(R.id.homepage_info_intersection);
		intersectionCount = (TextView) findViewById(R.id.homepage_my_intersection_count);

		ffcArrowView = (ImageView) findViewById(R.id.homepage_info_showffc);
		findViewById(R.id.homepage_info_showffc_layout).setOnClickListener(this);
		ffcView = findViewById(R.id.homepage_info_ffc);

		homeUpView = findViewById(R.id.home_up);
		homeUpView.setOnClickListener(this);
		homeUpBtn = findViewById(R.id.home_up_bt);
		homeUpBtn.setOnClickListener(this);
		settingsView = findViewById(R.id.home_seting);
		settingsView.setOnClickListener(this);
		settingsBtn = findViewById(R.id.home_seting_bt);
		settingsBtn.setOnClickListener(this);
		backView = findViewById(R.id.home_back);
		backView.setOnClickListener(this);
		backBtn = findViewById(R.id.home_back_bt);
		backBtn.setOnClickListener(this);
		personView = findViewById(R.id.home_person);
		personView.setOnClickListener(this);
		personBtn = findViewById(R.id.home_person_bt);
		personBtn.setOnClickListener(this);
	}

	/**
	 * Picks the layout by comparing the session uid with uid. Another user's page hides share and
	 * the own-page controls and shows the intersection row and the back and person buttons. The
	 * own page hides chat, follow and the intersection row.
	 */
	public void setUserInfo(String uid) {
		if (!SdkContext.getInstance().session.uid.equals(uid)) {
			//设置分享布局不可见
			shareBtn.setVisibility(View.GONE);
			((View) intersectionText.getParent()).setVisibility(View.VISIBLE);
			homeUpView.setVisibility(View.GONE);
			settingsView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			personView.setVisibility(View.VISIBLE);
		} else {
			//设置关注按钮和私信按钮布局不可见
			chatBtn.setVisibility(View.GONE);
			collectBtnLayout.setVisibility(View.GONE);
			((View) intersectionText.getParent()).setVisibility(View.GONE);
			backView.setVisibility(View.GONE);
			personView.setVisibility(View.GONE);
			shareBtn.setVisibility(View.VISIBLE);
			
			upNoGpsView.setVisibility(View.VISIBLE);
			homeUpView.setVisibility(View.VISIBLE);
			settingsView.setVisibility(View.VISIBLE);
			// Zero width plus weight 3 makes identityView's width come from the row's spare space
			// in proportion to its weight.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
			identityView.setLayoutParams(params);
		}
		
		// userId is stored before the loads because getUserInfo and loadHeaderData read the field,
		// not the argument.
		this.userId = uid;
		getUserInfo();
		loadHeaderData();
		// Map geos come back through onMyLigeancesError.
		new MyLigeancesErrorTask(context, this, uid).start();
		
	}

	/**
	 * Two separate listeners: shareListener runs on the share button, while homepageShareListener
	 * receives the nick each time bindUser runs.
	 */
	private ShareListener shareListener;
	private HomepageView.NickListener homepageShareListener;

	// 分享按钮监听
	public void setOnShareClickListener(ShareListener listener) {
		this.shareListener = listener;
	}
	

	public void setOnShareClickListener(HomepageView.NickListener listener) {
		this.homepageShareListener = listener;
	}	

	/**
	 * Starts a snapshot of the map with listener as its callback; nothing is kept in this view.
	 */
	public void setMapListener(AlvaBexMapView.SnapshotCallback listener) {
		mapView.takeSnapshot(listener);
	}
	
	private TakePhotoListener takePhotoListener;
	public void setmOnTakePhotoListener(TakePhotoListener listener) {
		this.takePhotoListener = listener;
		
	}
	

	private void getUserInfo() {
		// The launcher icon is a placeholder until the profile task answers through
		// HomepageUserCallback.
		userIcon.setImageResource(R.drawable.ic_launcher);
		CollectSimpleTask task = new CollectSimpleTask(context, userId,
				new HomepageUserCallback(this, context));
		task.start();
	}

	/**
	 * isfan equal to 1 shows the gray followed state; null or any other value shows the green
	 * follow state.
	 */
	void bindUser(User user) {
		ImageLoader.displayImage(UpaiyunUrls.suffixIfUpaiyunA(user.getIcon()), userIcon,
				(ProgressBar) null);
		if(homepageShareListener != null){
			homepageShareListener.onNickLoaded(user.getNick());
		}
		identityView.setText(user.getNick());

		if (user.isfan != null && 1 == user.isfan.intValue()) {
			collectBtn.setTextColor(getResources().getColor(R.color.brividor_text_color_gray));
			setIconText(collectBtn, R.drawable.icon_concern_always, R.string.homepage_other_focused);
		} else {
			collectBtn.setTextColor(getResources().getColor(R.color.brividor_text_color_green_new));
			setIconText(collectBtn, R.drawable.icon_home_concern, R.string.homepage_other_focus);
		}
	}

	public void resumeMap() {
		mapView.destroy();
	}

	/**
	 * If the shared flagTwo is set, it is cleared first so the reload runs once for each time it
	 * is set. Icon and nick are then read from the local database, and only non-null values are
	 * copied onto user before rebinding.
	 */
	public void onResume() {
		mapView.resume();
		refreshScanTip();
		if(IntentKeys.Flags.flagTwo) {
			IntentKeys.Flags.flagTwo = false;
			User user2 = DbManager.getInstance().getUserDao().load(userId);
			if (user2.getIcon()!=null) {
				user.setIcon(user2.getIcon());
			}
			if (user2.getNick() != null) {
				user.setNick(user2.getNick());	
			}
			
			bindUser(user);
		}
	}

	public void onPause() {
		mapView.pause();
	}

	public interface ShareListener {
		void onShare();
	}
	public interface TakePhotoListener {
		void onTakePhoto();
	}

	/**
	 * Message id that refreshScanTip posts to handler with a delay.
	 */
	private static final int HIDE_TIP_MSG = 10086;

	private Handler handler = new InfoTipsHandler(this);

	@Override
	public void onClick(View v) {
		// A tourist session gets the login dialog for every tap, and no other action runs.
		if(SdkContext.getInstance().session.isTourist){
			DialogManager.getInstance(context).showTouristLoginDialog(context);
		}else {
			switch (v.getId()) {
			case R.id.hiedFrom:
				ShowPhotoInMapActivity.startWithUid(getContext(), userId);
				break;
	
			case R.id.home_up:
			case R.id.home_up_bt:
				SettingsActivity.start(getContext());
				break;
			case R.id.home_seting:
			case R.id.home_seting_bt:
				// takePhotoListener is called with no null check, so setmOnTakePhotoListener must
				// have run before this button is tapped. shareListener below has the same need.
				takePhotoListener.onTakePhoto();
				break;
			
	
			// 档本地有照片未上传时激活
			case R.id.info_tips:
				CameraActivity.start3(context, false);
				break;
	
			// 展开fengfengcong
			case R.id.homepage_info_showffc_layout:
				// Toggles the panel between GONE and VISIBLE, showing a down arrow when it is open
				// and a right arrow when it is closed.
				if (ffcView.getVisibility() == View.GONE) {
					ffcView.setVisibility(View.VISIBLE);
					ffcArrowView.setImageResource(R.drawable.ligeance_arrow_down);
				} else {
					ffcView.setVisibility(View.GONE);
					ffcArrowView.setImageResource(R.drawable.ligeance_arrow_right);
				}
				break;
			case R.id.homepage_info_edit_person:
				PersonalInfoActivity.start(getContext(), userId);	
				break;
			case R.id.share_btn:
				shareListener.onShare();
				break;
			case R.id.up_nogps:
				//不带gps信息拍照
				CameraActivity.startWithGpsFlag(getContext(), false, false);
				break;
			case R.id.collect_btn_layout:	//收藏按钮
			case R.id.collect_btn:	//收藏按钮
				onCollectClick();
				break;
			case R.id.chat_btn:	//私信按钮
				// Takes the nick from the user field, so the profile must already be set.
				ChatActivity.start(getContext(), userId, user.getNick());
				break;
			case R.id.userIcon:
				if (user != null && user.getIcon() != null) {
					String[] paths = new String[]{user.getIcon()};
					// The cast needs the view's context to be an Activity. The avatar opens as a
					// one-item gallery at index 0.
					PhotoActivity.start((Activity) context, paths, 0);
				}
				break;
			case R.id.fans_textview:
				MyFansActivity.start(context, userId);
				break;
			case R.id.follow_textview:
				MyConcernActivity.launch(context, userId);
				break;
			case R.id.label_textview:
				MyLabelActivity.start(getContext(), userId);
				break;
			}
		}
		
	}

	/*
	 * 整数高亮
	 */
	public SpannableString buildCountText(Integer num, String suffix) {
		// Highlights only the leading number. For num 12 and suffix " fans", text is "12 fans" and
		// length is 2, so both spans cover indices 0 to 2: "12" becomes black and bold while the
		// suffix keeps the view's style.
		String count1 = num + "";
		String text = num + suffix;
		int length = count1.length();
    	SpannableString spanString = new SpannableString(text);
    	ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
    	
    	spanString.setSpan(span, 0, 0+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
    	// The bold span is EXCLUSIVE_INCLUSIVE, so text inserted right after the number would also
    	// turn bold; the colour span does not grow that way.
    	spanString.setSpan(styleSpan, 0, 0+length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return spanString;
	}

	@Override
	public void onCollected(boolean finished, HomeStatistic statistic) {
		// Unfinished or null results change nothing, so earlier counts stay on screen.
		if (!finished || statistic == null)
			return;

		// Each count falls back to 0 when it is missing, which also keeps buildCountText from
		// printing null.
		Integer temp = 0;
		temp = statistic.getFnum() == null ? 0 : statistic.getFnum();
		fansView.setText(buildCountText(temp, context
				.getString(R.string.homepage_my_fenshi)));
		temp = statistic.getAnum() == null ? 0 : statistic.getAnum();
		followView.setText(buildCountText(temp,
				context.getString(R.string.homepage_my_concern)));
		temp = statistic.getBepriasenum() == null ? 0 : statistic
				.getBepriasenum();
		// The praise and ligeance counts are plain concatenation, so they get no highlighting.
		praiseMeView.setText(context.getString(R.string.homepage_praise_me)
				+ temp);
		temp = statistic.getLnum() == null ? 0 : statistic.getLnum();
		labelView.setText(buildCountText(temp,
				context.getString(R.string.homepage_my_label)));
		temp = statistic.getLdnum() == null ? 0 : statistic.getLdnum();
		ligeanceCountView.setText(temp
				+ context.getString(R.string.homepage_my_ligeance_count));
		temp = statistic.getPhotonum() == null ? 0 : statistic.getPhotonum();
		photoCountView.setText(buildCountText(temp,
				context.getString(R.string.homepage_my_photo_count)));

		// 里程数 单位 m 改成 km
		String distance = statistic.getDistance() == null ? "0" : statistic
				.getDistance();
		// A value that already contains "m" is used as it is; any other value is parsed as metres.
		// For example, "850" gives "850 m", and "2600" gives round(2.6) = 3, so "3 km".
		// Double.valueOf throws on text that is not a number.
		if (!distance.contains("m")) {
			Double temp1 = Double.valueOf(distance.trim());
			if (temp1 < 1000) {
				distance = Math.round(temp1) + " m";
			} else {
				distance = Math.round(temp1 / 1000) + " km";
			}
		}

		odometerCountView.setText(distance
				+ context.getString(R.string.homepage_my_odometer_count));

		// Ratio and count are shown exactly as received, with "0" when they are missing.
		String ratio = statistic.getRatio() == null ? "0" : statistic.getRatio();
		intersectionText.setText(ratio);
		String count = statistic.getCount() == null ? "0" : statistic.getCount();
		// 交集数
		intersectionCount.setText(count
				+ context.getString(R.string.homepage_my_intersection_count));
	}

	/**
	 * Shows the count of local photos not yet uploaded, but only on the user's own page and only
	 * when it is above zero. A zero count leaves the tip's visibility as it was, and another
	 * user's page hides the tip.
	 */
	public void refreshScanTip() {
		if (null != userId
				&& userId.equals(SdkContext.getInstance().session.uid)) {
			final AppPreferences settings = new AppPreferences(context);
			int num = settings.getLocalPhotoCount();
			if (num > 0) {
				infoTipsView
						.setText(String.format(context
								.getString(R.string.homepage_scan_local_photo_count), num));
				infoTipsView.setVisibility(View.VISIBLE);
				// Removing a pending message first restarts the 4 second delay from this call, so
				// an earlier message cannot fire sooner.
				if (handler.hasMessages(HIDE_TIP_MSG)) {
					handler.removeMessages(HIDE_TIP_MSG);
				}
				handler.sendEmptyMessageDelayed(HIDE_TIP_MSG, 4 * 1000);
			}
		} else {
			infoTipsView.setVisibility(View.GONE);
		}
	}


	/**
	 * isfan of 1 leads to unfollow; any other value, null included, leads to follow.
	 * ConcernStateListener receives the result.
	 */
	private void onCollectClick() {
		ConcernStateListener listener = new ConcernStateListener(this);
		ConcernTask2 concern = new ConcernTask2(context, userId, listener);
		if (user.isfan != null && 1 == user.isfan.intValue()) {
			concern.unfollow();
		} else {
			concern.follow();
		}

	}

	/**
	 * Statistics come back on onCollected; HomepageView also calls this on a refresh.
	 */
	public void loadHeaderData() {
		CollectTask task = new CollectTask(context, this, userId);
		task.start();
	}

	@Override
	public void onMyLigeancesError(boolean finished, List<MapGeo> list,
			RespError error) {
		// The error is passed on so showMapGeos can choose which empty-state tip to show.
		showMapGeos(list, error);

	}

	@Override
	public void onMapReady() {

	}

	@Override
	public boolean onMarkerTap(BaiduMap map, Marker marker, MapItemGroup group) {
		return false;
	}

	private void showMapGeos(List<MapGeo> data, RespError error) {
		boolean noTip = false;
		// A non-empty list hides the shade and the empty tip. An empty or null list shows the
		// shade, and also shows the empty tip unless the error code is 1004 or 1003.
		if (data != null && data.size() != 0) {
			findViewById(R.id.shadeView).setVisibility(View.GONE);
			nullTipView.setVisibility(View.GONE);
			noTip = true;
		} else {
			findViewById(R.id.shadeView).setVisibility(View.VISIBLE);
			if (error != null
					&& ("1004".equals(error.code) || "1003"
							.equals(error.code))) {
				nullTipView.setVisibility(View.GONE);
			} else {
				nullTipView.setVisibility(View.VISIBLE);
			}
		}

		// noTip is true only when data has entries, so the loop never iterates a null list.
		if (noTip) {
			for (MapGeo mapGeo : data) {
				Geo geo = new Geo();
				
				geo.setCoortype(mapGeo.getCoortype());
				geo.setLat(mapGeo.getLat());
				geo.setLon(mapGeo.getLon());
				
				// Coordinates are copied along with their type and converted by GeoSearcher, and
				// the converted lat and lon replace the copied ones.
				LatLng latLng = GeoSearcher.getInstance(getContext()).toLatLng(geo);
				geo.setLat(latLng.latitude);
				geo.setLon(latLng.longitude);
				
				// Type 1 goes to the seignior flags and type 2 to the civilian flags; any other
				// type is dropped. The lists are not cleared here, so entries from earlier calls
				// are drawn again.
				if (mapGeo.getType() == 1) {
					seigniorGeos.add(geo);
				} else if (mapGeo.getType() == 2) {
					civilianGeos.add(geo);
				}
			}
			mapView.showGeos(seigniorGeos, R.drawable.ligeance_flag_seignior,
					civilianGeos, R.drawable.ligeance_flag_civilian);
		}
	}


	
	/**
	 * setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
	 * minimum width and height, then placed on the left.
	 */
	public void setIconText(TextView tv, int resId, int stringId) {
		tv.setText(stringId);
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}
	/**
	 * Paired layout and button views for the top bar. setUserInfo toggles the layouts, and onClick
	 * gives both members of each pair the same action.
	 */
	private View homeUpView;
	private View homeUpBtn;
	private View settingsView;
	private View settingsBtn;
	private View backView;
	private View backBtn;
	private View personView;
	private View personBtn;
	private View shareBtn;
	
	/**
	 * Callbacks that HomepageView calls: onRefresh when a refresh finishes or mode is 0, and
	 * onLoadMore otherwise.
	 */
	public interface RefreshListener {
		void onLoadMore();
		void onRefresh();
	}


}
