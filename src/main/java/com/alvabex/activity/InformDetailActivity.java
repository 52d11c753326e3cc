/*
 * Lists friend notifications from a database cursor that InformDao supplies through DbManager,
 * displayed with InformDetailAdapter. While the activity exists it listens for the local
 * ACTION_UPDATE_INFORM broadcast through InformDetailReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.alvabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvabex.adapter.InformDetailAdapter;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.util.DbManager;
import com.brividor.R;

public class InformDetailActivity extends BaseTitleActivity {

	private ListView listView;
    private InformDetailAdapter adapter;
    Cursor cursor;  
    InformDao informDao;

    /**
     * Senders must use this action string on LocalBroadcastManager for this screen's receiver to
     * hear them.
     */
    public static String updateAction = "ACTION_UPDATE_INFORM";

    public BroadcastReceiver updateReceiver = new InformDetailReceiver(this); 
    
    AdapterView.OnItemClickListener itemClickListener = new InformDetailItemListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_inform_detail);
		setLeftVisible(true);
		setTitleVisible(true);
		setTitle(getResources().getString(R.string.friend_action));
		LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter(updateAction));

	}
	
	/**
	 * Re-runs the cursor's query so the adapter sees new rows; before afterSetContentView assigns
	 * the cursor, this does nothing.
	 */
	protected void refreshList() {
		if (cursor != null) {
			cursor.requery();
		}
	}
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, InformDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
		listView = (ListView)findViewById(R.id.friend_inform_list);
		//获得InformDao 
		informDao = DbManager.getInstance().getInformDao();
		//获得Cursor
		cursor = informDao.getFriendInformListCursor();
        // The adapter reads straight from this cursor, which is why requerying it is enough to
        // refresh the list.
        adapter = new InformDetailAdapter(this, cursor);
        listView.setAdapter(adapter); 
        listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so the receiver no longer holds this activity once
		// it is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}
