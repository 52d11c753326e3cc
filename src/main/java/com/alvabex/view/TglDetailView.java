/*
 * Tab view listing Tgl photos for the typeId set by setTypeid. loadData starts TglLoadTask and
 * then runs the base load. Results reach handleData, which collects PhotoTgl items in photos,
 * hands them to the adapter, and switches an empty view and an error view. A TglDetailCallback is
 * built in the constructor and kept in loader.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.adapter.WorldTglAdapter2;
import com.alvabex.common.model.PhotoTgl;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TglDetailView extends TabBaseView {
	
	private static final String LIST_KEY = "list";

	private static final String PHOTO_KEY = "photo";

	private WorldTglAdapter2 adapter;
	
	private View emptyView;
	
	private View errorView;
	
	private ArrayList<PhotoTgl> photos = new ArrayList<PhotoTgl>();
	
	String typeId;


	TouristAwareCallback loader;

	Context context;
	

	public TglDetailView(Context context, AttributeSet attrs) {

		super(context,attrs);

		loader = new TglDetailCallback(this, context);

		this.context = context;

	}
	
	public void setTypeid(String typeId) {
		this.typeId = typeId;
	}


	@Override

	public void initView() {

		// initView has to run before handleData, because it looks up the views and creates the
		// adapter that handleData uses.
		emptyView = findViewById(R.id.my_concernligeance_null);

		errorView = findViewById(R.id.internet_not_work_layout);

		adapter = new WorldTglAdapter2(context);

		OnItemClickListener listener = new TglItemClickListener(this);

		initList(adapter, listener, this);

	}

	@Override

	public void loadData() {

		new TglLoadTask(this).execute();

		super.loadData();

	}
	
	@Override
	public void onFinishRefresh() {

		finishRefreshing();

	}

	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int domain) {

		if (data == null) {

			// Only error codes "1004" and "1003" show the error view; any other failure returns
			// false with the list unchanged.
			if ((error != null) && (("1004".equals(error.code)) || ("1003".equals(error.code)))) {

				errorView.setVisibility(View.VISIBLE);

			}


			return false;

		}

		// Domain 0 clears photos before the item check, so an empty domain 0 response also empties
		// the list.
		if (domain == 0)	photos.clear();


		List<PhotoTgl> pTgls = (List<PhotoTgl>) data.get(LIST_KEY);

		
		// With no items, the empty view and the now-empty list are shown only for domain 0; other
		// domains change nothing and return false.
		if ((pTgls == null) || (pTgls.size() == 0)) {

			if (domain == 0) {
				emptyView.setVisibility(View.VISIBLE);
				adapter.setItems(photos);
			}
			
			return false;


		} else {

			errorView.setVisibility(View.GONE);

			emptyView.setVisibility(View.GONE);

			// Items are appended to the same list the adapter holds: for example, 20 held plus 10
			// in a domain 1 response gives 30.
			photos.addAll(pTgls);
			
			adapter.setItems(photos);

			return true;

		}

	}

}
