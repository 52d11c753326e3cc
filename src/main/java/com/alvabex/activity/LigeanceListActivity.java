/*
 * Lists ligeances of the seignior type (1) or the civilian type, optionally narrowed to a city.
 * The static start method passes the type together with one count per type. The city label shows
 * the count that belongs to the current type. afterSetContentView starts the list query with no
 * region code and registers for city selection. A title click closes an open city list first and
 * otherwise toggles a type popup. A click on the city label toggles the city list. Choosing a city
 * re-runs the query with its region code, hides the list and rewrites the label.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvabex.adapter.LigeanceCityAdapter;
import com.alvabex.common.model.ManorCity;
import com.alvabex.view.LigeanceCityListView;
import com.alvabex.view.LigeanceListView;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;

public class LigeanceListActivity extends BaseTitleActivity implements View.OnClickListener,
		LigeanceCityAdapter.CitySelectionListener {
	private static final String TAG = "LigeanceListActivity";
	
	private static final String TYPE_EXTRA = "type";
	private static final String SENIOR_TYPE_EXTRA = "seigniorT";
	private static final String CIVILIAN_TYPE_EXTRA = "civilianT";
	
	TextView titleView3;
	LigeanceListView listView;
	private LigeanceCityListView cityList;
	TextView cityView;
	/**
	 * Also picks which of seniorType and civilianType is shown on the city label.
	 */
	int type = 1; // type = 1: seignior
	
	/**
	 * Count displayed for the seignior type; it defaults to 0 when the extra is absent.
	 */
	int seniorType;
	int civilianType;
	
	// popup for title list click
	FriendPopupMenu popupMenu;
	Drawable arrowDown;
	private Drawable arrowUp;

	
	public static void start(Context context, int type, int seigniorT, int civilianT) {
		Intent intent = new Intent();
		intent.setClass(context, LigeanceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(TYPE_EXTRA, type);
		intent.putExtra(SENIOR_TYPE_EXTRA, seigniorT);
		intent.putExtra(CIVILIAN_TYPE_EXTRA, civilianT);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so type and both counts are set before any
		// later setup in this activity.
		type = getIntent().getIntExtra(TYPE_EXTRA, 1);
		seniorType = getIntent().getIntExtra(SENIOR_TYPE_EXTRA, 0);
		civilianType = getIntent().getIntExtra(CIVILIAN_TYPE_EXTRA, 0);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_layout_ligeancelist);
		
		initTitleBar();
		setBackButton(true);
	}
	
	private void initTitleBar() {
		titleView3 = new TextView(this);
		int color = getResources().getColor(R.color.navigator_text_select);
		titleView3.setTextColor(color);
		titleView3.setTextSize(18);
		titleView3.setCompoundDrawablePadding(10);
		
		String title = getString(R.string.ligeancelist_name);
		String title2 = type==1 ? getString(R.string.ligeancelist_name_seignior) : getString(R.string.ligeancelist_name_civilian);
		String titleText = title + " - " + title2;
		titleView3.setText(titleText);
		// Puts arrowDown at the right end of the title; setCompoundDrawables uses whatever bounds
		// the drawable carries.
		titleView3.setCompoundDrawables(null, null, arrowDown, null);
		setTitleView(titleView3);
	}
	
	
	public void afterSetContentView() {
		super.afterSetContentView();
		
		cityView = (TextView) findViewById(R.id.ligeancelist_city);
		cityView.setOnClickListener(this);
		// For example, type 2 with civilianT 12 appends "( 12 )" to the label text taken from the
		// layout.
		int num = type==1 ? seniorType : civilianType;
		cityView.append("( " + num + " )");

		listView = (LigeanceListView) findViewById(R.id.ligeancelist_root_layout);
		listView.init();
		// The first query passes null as the region code; a region code is supplied only after a
		// city is chosen.
		listView.updateQuery(type, null);
		
		cityList = (LigeanceCityListView) findViewById(R.id.ligeancelist_citylist_layout);
		cityList.setCitySelectionListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		if (v == titleView3) {
			// Any state other than GONE counts as open here. The click then only hides the city
			// list and returns without touching the popup.
			if (cityList.getVisibility() != View.GONE) {
				cityList.setVisibility(View.GONE);
				return;
			}
			if (popupMenu == null) {
				createPopup();
			}
			if (popupMenu.isShowing()) {
				popupMenu.dismiss();
			} else {
				titleView3.setCompoundDrawables(null, null, arrowUp, null);
				popupMenu.show(titleView3);
			}
		} else if (v.getId() == R.id.ligeancelist_city) {
			// Only a VISIBLE list is closed; otherwise the cities are loaded for the current type.
			if (cityList.getVisibility() == View.VISIBLE) {
				cityList.setVisibility(View.GONE);
			} else {
				cityList.loadCities(type);
			}
		}
		
	}

	
	private void createPopup() {
		LigeanceListItemListener itemClick = new LigeanceListItemListener(this);
		LigeanceListDismissListener dismiss = new LigeanceListDismissListener(this);
		// The seignior entry comes first and the civilian entry second, matching the two title
		// labels.
		String[] items = new String[] {
				getString(R.string.ligeancelist_name_seignior),
				getString(R.string.ligeancelist_name_civilian) };
		popupMenu = new FriendPopupMenu(this, items, itemClick, dismiss);
	}

	@Override
	public void onCitySelected(ManorCity city) {
		// Re-queries the list with the chosen region code, keeping the current type.
		listView.updateQuery(type, city.getRegioncode());
		cityList.setVisibility(View.GONE);
		// Replaces the whole label, including the count appended at setup. For example, a region
		// named X with tnum 3 gives "X( 3 )".
		cityView.setText(city.getRegionname() + "( " + city.getTnum() + " )");
	}
	
}
