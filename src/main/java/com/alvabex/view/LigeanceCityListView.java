/*
 * A list panel of the user's cities for one type at a time. Cities are kept per type in cityLists.
 * loadCities() copies the current type's list into cityData, the list the adapter shows, and
 * requests the server only when that list is empty. buildCityItems() orders cities by province and
 * keeps the province name only on the first city of each group.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvabex.adapter.LigeanceCityAdapter;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.ManorCity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的领地所在的城市，按省分组；每种类型的城市只取一次
 */
public class LigeanceCityListView extends LinearLayout {

	/** 一次取的城市数 */
	private static final int PAGE_SIZE = 100;

	Context context;
	private ListView cityListView;
	List<ManorCity> cityData = new ArrayList<ManorCity>();
	BaseAdapter adapter;
	/**
	 * One list per type, created empty on first access and kept for later visits.
	 */
	private Map<Integer, List<ManorCity>> cityLists = new HashMap<Integer, List<ManorCity>>();
	private int type = 1;

	public LigeanceCityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cityListView = (ListView) findViewById(R.id.ligeancelist_citylist);
		// A click on the panel itself goes to CityListCloseClickListener.
		setOnClickListener(new CityListCloseClickListener(this));
	}

	public void setCitySelectionListener(LigeanceCityAdapter.CitySelectionListener listener) {
		// Creates the adapter. This must run before loadCities(), which notifies it.
		adapter = new LigeanceCityAdapter(context, cityData, listener);
		cityListView.setAdapter(adapter);
	}

	/**
	 * 显示某种类型的城市，没取过的向服务器取
	 */
	public void loadCities(int type) {
		this.type = type;
		setVisibility(VISIBLE);
		List<ManorCity> cities = getCurrentCityLists();
		cityData.clear();
		cityData.addAll(cities);
		adapter.notifyDataSetChanged();
		// An empty list triggers a request, so a type whose cities have not arrived yet, or that
		// has none, is requested again on every call.
		if (cities.size() == 0) {
			Page page = new Page();
			page.size = PAGE_SIZE;
			// The request uses the uid from the SDK session.
			String userId = SdkContext.getInstance().session.uid;
			AlvabexSdk.getClient().getLigeanceApi().getUserCityList(type, userId, page, new CityListCallback(this, context));
		}
	}

	/** 当前类型已取到的城市 */
	List<ManorCity> getCurrentCityLists() {
		// Keyed by the type last set in loadCities().
		List<ManorCity> cities = cityLists.get(type);
		if (cities == null) {
			cities = new ArrayList<ManorCity>();
			cityLists.put(type, cities);
		}
		return cities;
	}

	/**
	 * 按省排在一起，每省只在第一个城市上显示省名
	 */
	List<ManorCity> buildCityItems(List<ManorCity> cities) {
		List<String> provinces = new ArrayList<String>();
		Map<String, List<ManorCity>> groups = new HashMap<String, List<ManorCity>>();
		for (ManorCity city : cities) {
			// A null province is grouped with the empty one.
			String province = city.provincename == null ? "" : city.provincename;
			List<ManorCity> group = groups.get(province);
			if (group == null) {
				group = new ArrayList<ManorCity>();
				groups.put(province, group);
				provinces.add(province);
			}
			group.add(city);
		}
		List<ManorCity> items = new ArrayList<ManorCity>();
		for (String province : provinces) {
			List<ManorCity> group = groups.get(province);
			for (int i = 0; i < group.size(); i++) {
				ManorCity city = group.get(i);
				// This edits the passed city objects in place, and provinces keep their first-seen
				// order. Example: A(P1), B(P2), C(P1) becomes A(P1), C(no name), B(P2).
				city.provincename = (i == 0 && province.length() > 0) ? province : null;
				items.add(city);
			}
		}
		return items;
	}
}
