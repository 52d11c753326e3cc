/*
 * Shows the signed-in user's manor territories under a statistics header. getManorStatistics
 * requests the statistics for the session uid with a FindLigeanceCallback. setValues then shows a
 * toast when there are none; otherwise it rebuilds the header, attaches the adapter and refreshes
 * it. ManorItem pairs a city with a selection flag for the adapter's item list.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.adapter.LigeanceListAdapter;
import com.alvabex.common.model.ManorCity;
import com.alvabex.common.model.ManorStatistic;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindLigeanceView extends TabBaseView {

	private static final String TAG = "NearbyLatelyView";
	private Context context;
	/**
	 * The adapter wraps this list.
	 */
	private List<ManorItem> items = new ArrayList<ManorItem>();
	private LigeanceListAdapter adapter;
	private ListView listView;
	private View headerView;

	public FindLigeanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		// The adapter is created here but is only attached in setValues, after the header has been
		// added.
		adapter = new LigeanceListAdapter(context, items);
		listView = (ListView) findViewById(R.id.find_ligeance_root);
		listView.setOnItemClickListener(new FindLigeanceItemListener(this) );
	}

	@Override
	public void loadData() {
	}

	public void getManorStatistics() {
		// needsReload is cleared before the request is sent.
		needsReload = false;
		String userKey = SdkContext.getInstance().session.uid;
		FindLigeanceCallback flc  = new FindLigeanceCallback(this, context);
		AlvabexSdk.getClient().getManorApi().getManorStatistics(0, userKey, flc);
	}

	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
	}

	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int pageNo) {
		return true;
	}

	/**
	 * Pairs a city with a selection flag that starts unselected.
	 */
	public static class ManorItem {

		public ManorItem(ManorCity c) {
			city = c;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setCity(ManorCity city) {
			this.city = city;
		}

		public ManorCity getCity() {
			return city;
		}

		private ManorCity city;
		private boolean selected = false;

	}

	final void setValues(ManorStatistic manorStatistic) {
		if (manorStatistic == null) {
			Toast.makeText(context, "你还没有领地，赶紧去户外拍照，争夺没开发的地盘吧！",
					Toast.LENGTH_LONG).show();
		} else {
			// The previous header is removed so that repeated calls keep a single header.
			if (headerView != null) {
				listView.removeHeaderView(headerView);
			}
			headerView = buildHeader(manorStatistic);
			// The header goes on before setAdapter.
			listView.addHeaderView(headerView);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private View buildHeader(ManorStatistic manorStatistic) {
		//列表头部的领地统计信息
		View header = View.inflate(context, R.layout.widget_list_header_myligeance, null);

		TextView ligeanceCount = (TextView) header.findViewById(R.id.ligeance_count);
		// A missing count is shown as 0; each text is its resource label followed by the number,
		// so a null tnum shows the label then 0.
		int count = manorStatistic.getTnum() == null ? 0 : manorStatistic.getTnum().intValue();
		ligeanceCount.setText(context.getString(R.string.ligeance_count) + count);

		TextView peopleCount = (TextView) header.findViewById(R.id.ligeance_people_count);
		count = manorStatistic.getUsernum() == null ? 0 : manorStatistic.getUsernum().intValue();
		peopleCount.setText(context.getString(R.string.ligeance_people_count) + count);

		TextView photoCount = (TextView) header.findViewById(R.id.ligeance_photo_count);
		count = manorStatistic.getPhotonum() == null ? 0 : manorStatistic.getPhotonum().intValue();
		photoCount.setText(context.getString(R.string.ligeance_photo_count) + count);
		return header;
	}

}
