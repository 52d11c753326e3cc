/*
 * Tab view listing Praise entries for the item named in hotNameAndType. loadData starts
 * PraiseLoadTask and then the base load, and handleData updates praises, the list that
 * PraiseListAdapter wraps, then notifies the adapter.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.adapter.PraiseListAdapter;
import com.alvabex.common.model.Praise;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserOfPraiseView extends TabBaseView {
	
	private static final String LOG_TAG = "NearbyLatelyView";

	private PraiseListAdapter adapter;
	private List<Praise> praises = new ArrayList<Praise>();
	
	String hotNameAndType;
	
	Context context;
	public UserOfPraiseView(Context context, AttributeSet attr) {
		super(context,attr);
		this.context = context;
	}
	
	@Override
	public void initView() {
		adapter = new PraiseListAdapter(context, praises);
		OnItemClickListener listener = new PraiseItemListener(this);
		initList(adapter, listener, this);
	}
	
	public void setHotNameAndType(String hotNameAndType) {
		this.hotNameAndType = hotNameAndType;
	}

	@Override
	public void loadData() {
		new PraiseLoadTask(this).execute();
		super.loadData();
	}
	
	@Override
	public void onFinishRefresh() {
		AppLog.log(LOG_TAG, "refreshFinish()");
		finishRefreshing();
	}	

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int domain) {
		if (data == null)	return false;
		List<Praise> listPraise = (List<Praise>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// A null or empty list with domain 0 clears what is shown, so a reload with no results
		// ends with an empty list; other domains change nothing. Both cases return false.
		if ((listPraise == null) || (listPraise.size() == 0)) {
			if (domain == 0) {
				praises.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		} else {
			// Domain 0 replaces the list and other domains append: for example, 15 praises plus a
			// domain 1 page of 5 gives 20.
			if (domain ==0 ) 	praises.clear();
			praises.addAll(listPraise);
			adapter.notifyDataSetChanged();
			return true;
		}
	}

}
