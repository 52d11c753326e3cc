/*
 * Lists photo categories, each row showing the category's type id and name, an enter link, and a
 * grid of its photos. Tapping enter goes through TglEnterClickListener to the category screen.
 * Tapping a grid cell runs onItemClick, which starts TglPhotosTask for that photo's group id with
 * the shared TglRequestCallback, and that callback opens the detail screen on success. context and
 * requestCallback have package access because those helper classes read them.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.model.PhotoTgl;
import com.alvabex.common.model.PhotoTglDetail;
import com.alvabex.task.TglPhotosTask;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.widget.NoScrollGridView;
import com.brividor.R;

import java.util.ArrayList;

public class WorldTglAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	public static final String TAG = "ImageStrategyAdapter";
	private static final String PHOTO_KEY = "photo";

	/**
	 * Read by TglEnterClickListener and TglRequestCallback to start activities and show toasts.
	 */
	Context context;
	private WorldTglAdapter2 detailAdapter;
	private ArrayList<PhotoTglDetail> details;
	TouristAwareCallback requestCallback;
	private LayoutInflater inflater;

	static class WorldTglViewHolder {
		TextView typeIdText;
		TextView typeNameText;
		TextView enterText;
		NoScrollGridView gridView;
	}

	public WorldTglAdapter(Context context, ArrayList<PhotoTglDetail> details) {
		this.context = context;
		requestCallback = new TglRequestCallback(this, context);
		this.details = new ArrayList<PhotoTglDetail>();
		this.details = details;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view stays empty instead of failing.
		return details != null ? details.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	public PhotoTglDetail getDetail(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorldTglViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_world_tgl, parent, false);
			holder = new WorldTglViewHolder();
			assert convertView != null;
			holder.typeIdText = (TextView) convertView.findViewById(R.id.world_tgl_typeid);
			holder.typeNameText = (TextView) convertView.findViewById(R.id.world_tgl_typename);
			holder.enterText = (TextView) convertView.findViewById(R.id.world_tgl_enter_text);
			// The listeners are attached once per inflated row. The enter listener holds this
			// holder and reads its current texts, so it stays correct after the row is rebound.
			holder.enterText.setOnClickListener(new TglEnterClickListener(this, holder));

			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.world_tgl_gridView);
			holder.gridView.setOnItemClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (WorldTglViewHolder) convertView.getTag();
		}

		PhotoTglDetail detail = getDetail(position);
		holder.typeNameText.setText(detail.getTypename());
		// The enter listener reads this text back as the type id, so it has to be set on every
		// bind.
		holder.typeIdText.setText(detail.getTypeid());

		// A fresh grid adapter is built on each bind and attached before its items are set. The
		// field ends up holding the adapter of the most recently bound row.
		detailAdapter = new WorldTglAdapter2(context);
		holder.gridView.setAdapter(detailAdapter);
		detailAdapter.setItems(detail.getList());

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// parent is the tapped row's inner grid, so the item comes from that grid's adapter and
		// not from this adapter's list. The request's result is delivered to requestCallback.
		PhotoTgl item = (PhotoTgl) parent.getItemAtPosition(position);
		new TglPhotosTask(item.getGid(), requestCallback).start();
	}
}
