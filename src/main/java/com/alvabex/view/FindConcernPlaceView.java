/*
 * Locates the user and shows the resulting place name or coordinates. initTitleBar swaps the
 * welcome tips for a finding indicator and calls loadData, which runs FindConcernPlaceTask.
 * handleData then hides the indicator and fills the location text from the returned geo and
 * location name. Tapping the map icon opens the location screen, and tapping the text opens the
 * place detail for the last geo.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Geo;
import com.alvabex.map.FindLocationActivity;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.net.FComms;
import com.brividor.R;

import java.util.Map;

public class FindConcernPlaceView extends TabBaseView implements View.OnClickListener {

	private static final String TAG = "FindConcernPlaceView";
	
	private Context context;
	
	private String locationName;
	
	private TextView locationText;
	
	/**
	 * Holds the last successful response's geo; it is null until then and is passed on as-is when
	 * the text is tapped.
	 */
	private Geo geo;
	
	/** 最开始显示的提示 */
	private View welcomeTips;
	
	/** 定位过程中显示的图示，完成时隐藏 */
	private View welcomeFinding; 

	public FindConcernPlaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	public void initView() {
		findViewById(R.id.concernplace_welcome_map).setOnClickListener(this);
		locationText = (TextView)findViewById(R.id.concernplace_welcome_location);
		locationText.setOnClickListener(this);
		welcomeTips = findViewById(R.id.concernplace_welcome_tips);
		welcomeFinding = findViewById(R.id.concernplace_welcome_finding);
	}

	@Override
	public void loadData() {
		AppLog.debug(TAG, "asyncRequestList()");
		new FindConcernPlaceTask(this).execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
	}

	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int pageNo) {
		// The tips come back and the indicator hides whatever the outcome.
		welcomeTips.setVisibility(View.VISIBLE);
		welcomeFinding.setVisibility(View.GONE);
		if (data == null) {
			// A failed lookup hides the location text.
			if (locationText.getVisibility() != View.GONE) 
				locationText.setVisibility(View.GONE);
	
			return false;
		}
		
		geo = (Geo)data.get(FComms.KEY_GEO);

		Object loc = data.get(FComms.KEY_LOC);
		// If the response has no location name, the previous name is kept.
		if (loc != null) 
			locationName = loc.toString();
		
		if (locationText.getVisibility() != View.VISIBLE) 
			locationText.setVisibility(View.VISIBLE);	
		
		// With no name known, the coordinates are shown instead, for example "31.2, 121.4".
		locationText.setText(locationName == null ? geo.getLat() + ", " + geo.getLon() : locationName);
		return true;
	}

	public void initTitleBar() {
		//隐藏最开始的tips
		if(welcomeTips != null)
			welcomeTips.setVisibility(View.GONE);
		//显示正在匹配位置的图标
		if(welcomeFinding != null)
			welcomeFinding.setVisibility(View.VISIBLE);
		//显示位置文字
		if(locationText != null)
			locationText.setVisibility(View.VISIBLE);
		loadData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.concernplace_welcome_map:
			FindLocationActivity.start(context);
			break;
		case R.id.concernplace_welcome_location:
			// Passes the current geo and name, either of which may still be null before the first
			// successful lookup.
			LigeanceDetailActivity.start(context, geo, null, locationName, null, "");
			break;
		}
	}

}
