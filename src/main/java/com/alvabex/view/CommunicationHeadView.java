/*
 * Header with nearby-user and nearby-ligeance entries: clicking either one first asks for the
 * current location and hands the clicked view to the location callback, while getLigeance sends
 * stored coordinates to the find API with a listener built here.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.util.CurrentLocation;
import com.brividor.R;

public class CommunicationHeadView extends LinearLayout implements View.OnClickListener {
	public CommunicationHeadView(Context context) {
		super(context);
		this.context = context;
	}

	public CommunicationHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CommunicationHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private TextView userView;
	private TextView ligeanceView;
	Context context;
  
	/**
	 * Must run after the layout is inflated, because it looks up both text views; until then
	 * clicks are not wired.
	 */
	public void setup(CommunicationFindLigeanceView.FindLigeanceCallback callBack) {
		userView = (TextView) findViewById(R.id.communication_nearby_user);
		ligeanceView = (TextView) findViewById(R.id.communication_nearby_ligeance);
		this.callBack = callBack;
		userView.setOnClickListener(this);
		ligeanceView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onHeadClick(v);
	}

	/**
	 * Uses getContext() because field initializers run before the constructor body assigns
	 * context, so that field is still null here.
	 */
	MobileBindListener locationListener = new CircleLocateCallback(this, getContext());

	CommunicationFindLigeanceView.FindLigeanceCallback callBack;

	private void onHeadClick(View v) {
		CurrentLocation.requestLocation(context,
				new CommunicationHeadLocationCallback(this, v));
	}

	final void getLigeance() {
		final Geo geo = new Geo();
		geo.setH("h");
		geo.setCoortype("1");
		// Reads the static coordinates in CurrentLocation, so it sends whatever location was last
		// stored there.
		geo.setLat(CurrentLocation.latitude);
		geo.setLon(CurrentLocation.longitude);
		AlvabexSdk.getClient().getFindApi().getLigeance(geo, locationListener);
	}

}
