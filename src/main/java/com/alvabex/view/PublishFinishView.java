/*
 * Builds the summary screen shown after publishing: it formats counts into styled text and draws
 * two sets of locations on a map. showFinishInfo must run first, because it finds the map view and
 * stores the location lists, and the lifecycle methods and the snapshot call all use that map
 * view. Once the map reports ready, onMapReady places the seignior and civilian locations with
 * different flag icons.
 */
package com.alvabex.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.alvabex.common.model.Geo;
import com.alvabex.map.AlvaBexMapView;
import com.alvabex.map.MapItemGroup;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class PublishFinishView extends LinearLayout implements AlvaBexMapView.MapCallback {
	private TextView titleView;
	private TextView countView;
	private TextView createView;
	private TextView medalView;
	private AlvaBexMapView mapView;
	/**
	 * Replaced by showFinishInfo and read when the map becomes ready.
	 */
	List<Geo> seigniorGeos = new ArrayList<Geo>(); 
	List<Geo> civilianGeos  = new ArrayList<Geo>(); 
	
	public PublishFinishView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The highlights rely on fixed character offsets into the formatted resource strings, so the
	 * texts and number widths must keep those positions; an offset past the end of a string makes
	 * setSpan throw. A createNum of 0 hides both the create line and the medal line.
	 */
	public void showFinishInfo(int finishTotal, int ligeanceTotal, int ligeanceNum,
			int createNum, int medalNum, List<Geo> seigniorGeos, List<Geo> civilianGeos){
    	mapView = (AlvaBexMapView)findViewById(R.id.finish_map);
    	mapView.setOnMapCallback(this);
		this.seigniorGeos = seigniorGeos;
		this.civilianGeos = civilianGeos;
		String finishString = getResources().getString(R.string.publish_finish_title, finishTotal);
		SpannableString finishSpan = new SpannableString(finishString);
		// Colours the character at index 6 and shrinks everything from index 4 to the end to 70
		// percent.
		finishSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brividor_text_color_green)), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		finishSpan.setSpan(new RelativeSizeSpan(0.7f), 4, finishString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView = (TextView)findViewById(R.id.finish_title);
		titleView.setText(finishSpan);
		String countString = getResources().getString(R.string.publish_finish_ligeance_count, ligeanceTotal, ligeanceNum);
		SpannableString countSpan = new SpannableString(countString);
		countSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brividor_text_color_green)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second number starts at index 8, and its span covers its decimal digits: ligeanceNum
		// 12 gives indexes 8 to 10. The span at index 2 covers one character only.
		countSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brividor_text_color_green)), 8, 8 + Integer.toString(ligeanceNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countSpan.setSpan(new RelativeSizeSpan(1.2f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countSpan.setSpan(new RelativeSizeSpan(1.2f), 8, 8 + Integer.toString(ligeanceNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countView = (TextView)findViewById(R.id.finish_ligeance_count);
		countView.setText(countSpan);
		createView = (TextView)findViewById(R.id.finish_ligeance_create);
		medalView = (TextView)findViewById(R.id.finish_ligeance_medal);
		if(createNum == 0){
			createView.setVisibility(View.GONE);
			medalView.setVisibility(View.GONE);
		}else{
			String createString = getResources().getString(R.string.publish_finish_ligeance_create, createNum);
			SpannableString createSpan = new SpannableString(createString);
			createSpan.setSpan(new RelativeSizeSpan(1.2f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			createSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brividor_text_color_green)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			createSpan.setSpan(new RelativeSizeSpan(1.2f), 9, createString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			createView.setText(createSpan);
			String medalString = getResources().getString(R.string.publish_finish_ligeance_medal, medalNum);
			SpannableString medalSpan = new SpannableString(medalString);
			medalSpan.setSpan(new RelativeSizeSpan(1.2f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			medalSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brividor_text_color_green)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			medalView.setText(medalSpan);
		}
	}
	
	/**
	 * Forward the host's lifecycle to the map; calling them before showFinishInfo finds mapView
	 * still null.
	 */
	public void onResume(){		
		mapView.resume();
	}
	
	public void onPause(){
		mapView.pause();
	}
	
	public void onDestroy(){
		mapView.destroy();
	}
	
	/**
	 * Takes a map snapshot immediately and hands it to the callback.
	 */
	public void setMapListener(AlvaBexMapView.SnapshotCallback snapshotCallback){
		mapView.takeSnapshot(snapshotCallback);
	}

	/**
	 * Uses whichever lists showFinishInfo stored last.
	 */
	@Override
	public void onMapReady() {
		mapView.showGeos(seigniorGeos, R.drawable.ligeance_flag_seignior, civilianGeos, R.drawable.ligeance_flag_civilian);
	}

	/**
	 * Marker taps are not handled here; each returns false.
	 */
	@Override
	public boolean onMarkerTap(BaiduMap map, Marker marker, MapItemGroup group) {
		return false;
	}

}
