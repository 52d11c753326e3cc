/*
 * Shows two grids of Hot entries, labels and places, each backed by its own list and
 * HotGridAdapter. initView builds both grids, and loadData runs NearbyHotLoadTask. Results reach
 * the grids through addHotItems, which appends to the lists. The constructor also creates a
 * NearbyHotLabelCallback and keeps it in dataHelper.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.alvabex.adapter.HotGridAdapter;
import com.alvabex.common.model.Hot;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyHotView extends TabBaseView {

	private static final String TAG = "NearbyHotView";
	private static final String KEY_LABELS = "labels";
	private static final String KEY_ADDRS = "addrs";

	private HotGridAdapter labelAdapter;
	private List<Hot> labelList;
	private HotGridAdapter placeAdapter;
	private List<Hot> placeList;
	TouristAwareCallback dataHelper;
	Context context;

	public NearbyHotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initTitleBar();
	}

	@Override
	public void initView(){
		// Sets the inherited page size to 6 before the grids are built.
		page.size = 6;

		GridView nearbyHotLabel = (GridView) findViewById(R.id.nearby_hot_label);
		labelList = new ArrayList<Hot>();
		labelAdapter = new HotGridAdapter(context, labelList);
		nearbyHotLabel.setAdapter(labelAdapter);
		nearbyHotLabel.setOnItemClickListener(new NearbyHotItemClickListener(this));

		GridView nearbyHotPlace = (GridView) findViewById(R.id.nearby_hot_place);
		placeList = new ArrayList<Hot>();
		placeAdapter = new HotGridAdapter(context, placeList);
		nearbyHotPlace.setAdapter(placeAdapter);
		nearbyHotPlace.setOnItemClickListener(new NearbyHotLigeanceClickListener(this));
	}

	final void addHotItems(List<Hot> labels, List<Hot> places){
		// Null or empty input leaves that grid unchanged. New items are appended and never replace
		// existing ones.
		if (labels != null && labels.size() > 0) {
			// The adapter is invalidated before the shared list changes and notified after it.
			labelAdapter.notifyDataSetInvalidated();
			labelList.addAll(labels);
			labelAdapter.notifyDataSetChanged();
		}
		if(places != null && places.size() > 0){
			placeAdapter.notifyDataSetInvalidated();
			placeList.addAll(places);
			placeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadData() {
		NearbyHotLoadTask task = new NearbyHotLoadTask(this);
		// The task is started before the base class's loadData runs.
		task.execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
	}

	private void initTitleBar(){
		dataHelper = new NearbyHotLabelCallback(this, context);
	}

}
