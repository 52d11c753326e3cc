/*
 * Shows a list of treasures passed in by the caller, sorted newest first by creation time. start
 * serializes the list into the intent, and onCreate reads it back, attaches the adapter, sorts the
 * list in place and hands it to the adapter again.
 */
package com.alvabex.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.adapter.TreasureListAdapter;
import com.alvabex.common.model.TreasureInfo;
import com.brividor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RedpacketDetailListActivity extends BaseTitleActivity {

	private List<TreasureInfo> treasures = new ArrayList<TreasureInfo>();

	private ListView listView;

	private TreasureListAdapter adapter;

	private TreasureTimeComparator timeComparator;

	public static void start(final Context context,
			ArrayList<TreasureInfo> myTreasureLis) {
		Intent intent = new Intent();
		intent.setClass(context, RedpacketDetailListActivity.class);
		Bundle b1 = new Bundle();
		// Read back in onCreate under the same key.
		b1.putSerializable("myTreasureLis", myTreasureLis);
		intent.putExtras(b1);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_red_packet_detail_list);

		treasures = (List<TreasureInfo>) getIntent().getSerializableExtra(
				"myTreasureLis");

		listView = (ListView) this.findViewById(R.id.red_packet_detail_list);
		adapter = new TreasureListAdapter(this, treasures);
		listView.setAdapter(adapter);

		// The sort runs after setAdapter, so setTreasures is what passes the sorted order to the
		// adapter; a missing extra leaves treasures null and the sort throws.
		sortByTime(treasures);
		adapter.setTreasures(treasures);

		setLeftVisible(true);
		setTitle("红包明细");
	}

	private void sortByTime(List<TreasureInfo> list) {
		if (timeComparator == null) {
			timeComparator = new TreasureTimeComparator();
		}
		// Collections.sort is stable, so entries the comparator treats as equal keep their
		// incoming order.
		Collections.sort(list, new TreasureTimeComparator());
	}

	class TreasureTimeComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			int res = compareCtime((TreasureInfo) o1, (TreasureInfo) o2);
			return res;
		}

		/**
		 * 逆序
		 */
		public int compareCtime(TreasureInfo o1, TreasureInfo o2) {
			// A null entry compares as equal to anything.
			if (null == o1 || null == o2) {
				return 0;
			}
			Long ctime1 = o1.getCtime();
			Long ctime2 = o2.getCtime();
			if (null != ctime1 && null != ctime2) {
				// With o1 at ctime 200 and o2 at 100 this returns 100.compareTo(200) = -1, so 200
				// sorts ahead.
				return ctime2.compareTo(ctime1);
			}
			// When either ctime is null, o1 is placed before o2.
			return -1;
		}
	}
}
