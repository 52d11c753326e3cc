/*
 * Builds the top of a territory detail page: a map with a circle around the territory, its
 * address, member and photo counts, and an honor list. LigeanceDetailView calls initViews first.
 * Its setData then hands the location to setLocation, and its loadData leads to loadData here,
 * which asks the Ligeance API for the manor info and sends the reply to ManorDetailCallback. The
 * share button shows a loading dialog and asks the map for a snapshot, and SnapshotCallback
 * receives it together with the dialog. resume, pause and destroy pass the host's lifecycle on to
 * the map view.
 */
package com.alvabex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.ManorUser;
import com.alvabex.map.AlvaBexMapView;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.baidu.mapapi.model.LatLng;
import com.brividor.R;

/**
 * 领地详情的头部：地图、地址、成员数和照片数、荣誉榜（领主、开拓者）
 */
public class LigeanceDetailHeaderView extends LinearLayout implements View.OnClickListener {

	/** 地图上领地的半径（米）和缩放级别 */
	private static final int CIRCLE_RADIUS = 500;
	private static final float MAP_ZOOM = 15f;

	/**
	 * 取到领地信息后告诉宿主：我是不是成员、是领主（1）还是平民（2）
	 */
	public interface HeaderCallback {
		void updateMembership(boolean isMember, int type);
	}

	Context context;
	AlvaBexMapView mapView;
	TextView addressText;
	TextView peopleText;
	TextView photoText;
	ViewGroup honorContainer;
	/**
	 * Assigned directly by LigeanceDetailView.setData; nothing in this class sets it.
	 */
	HeaderCallback memberView;
	/** 地图截图给它去分享 */
	LigeanceDetailView snapshotView;

	public LigeanceDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Must run once after the layout is inflated, because every other method here uses the views
	 * cached below.
	 */
	public void initViews(LigeanceDetailView detailView) {
		this.snapshotView = detailView;
		mapView = (AlvaBexMapView) findViewById(R.id.ldheader_alvaBexMapView);
		addressText = (TextView) findViewById(R.id.ldheader_location);
		peopleText = (TextView) findViewById(R.id.ldheader_civilian_count);
		photoText = (TextView) findViewById(R.id.ldheader_photo_count);
		honorContainer = (ViewGroup) findViewById(R.id.ldheader_honorlist);
		findViewById(R.id.share_btn).setOnClickListener(this);
		// Taps on the header itself go to HeaderClickListener, apart from the share button, which
		// onClick handles.
		setOnClickListener(new HeaderClickListener(this));
	}

	/**
	 * 取领地信息：成员、荣誉、位置
	 */
	public void loadData(String circleId) {
		AlvabexSdk.getClient().getLigeanceApi().getManorInfo(circleId, new ManorDetailCallback(this, context));
	}

	/**
	 * 显示位置：地址没给时按坐标反查
	 */
	void setLocation(Geo geo, String loc) {
		// An empty or null loc leaves the current address text as it is, and a reverse geocode
		// fills it in below when coordinates exist.
		if (loc != null && loc.length() > 0) {
			addressText.setText(loc);
		}
		// Without both coordinates nothing is drawn on the map and no reverse lookup runs, even
		// when loc is empty.
		if (geo == null || geo.getLat() == null || geo.getLon() == null) {
			return;
		}
		LatLng latLng = GeoSearcher.getInstance(context).toLatLng(geo);
		// Draws a circle of CIRCLE_RADIUS (500 m) at the point, then centers the map on it at zoom
		// 15.
		mapView.redrawCircleAt(latLng, CIRCLE_RADIUS, 0);
		mapView.animateTo(latLng, MAP_ZOOM);
		if (loc == null || loc.length() == 0) {
			// The geocoder result goes to GeoCoderListener, which holds this header.
			GeoSearcher.getInstance(context).reverseGeoCode(new GeoCoderListener(this), latLng.latitude, latLng.longitude);
		}
	}

	/**
	 * 荣誉榜的一行：头像、昵称、称号，点开个人主页
	 */
	View createHonorView(ManorUser user, String honor) {
		// The row is inflated without a parent, so the caller has to add it to a container.
		View view = View.inflate(context, R.layout.widget_list_item_ligeancehonor, null);
		ImageView portrait = (ImageView) view.findViewById(R.id.maneruser_item_portrait);
		TextView nameText = (TextView) view.findViewById(R.id.maneruser_item_name);
		TextView honorText = (TextView) view.findViewById(R.id.maneruser_item_honor);
		ImageLoader.displayImage(UpaiyunUrls.suffixIfUpaiyunA(user.getIcon()), portrait, (ProgressBar) null);
		nameText.setText(user.getNick() == null ? "" : user.getNick());
		// A null honor falls back to the user's ratio, and to an empty string if that is null too;
		// for example, createHonorView(user, null) with ratio "3" shows "3".
		if (honor == null) {
			honor = user.getRatio() == null ? "" : user.getRatio();
		}
		honorText.setText(honor);
		view.setOnClickListener(new HomepageClickListener(this, user.getUid()));
		return view;
	}

	/**
	 * 分享：先截地图，截好后交给详情页
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_btn) {
			LoadingDialog popup = new LoadingDialog(context);
			// The cast needs the view's context to be an Activity; the dialog is handed to
			// SnapshotCallback along with the snapshot request.
			popup.showCentered(((Activity) context).getWindowManager());
			mapView.takeSnapshot(new SnapshotCallback(this, popup));
		}
	}

	public void resume() {
		mapView.resume();
	}

	public void pause() {
		mapView.pause();
	}

	public void destroy() {
		mapView.destroy();
	}
}
