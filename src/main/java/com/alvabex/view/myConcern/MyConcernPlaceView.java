/*
 * Paged list of the places a user follows, using a ConcernPlaceCountAdapter over the places list.
 * loadData starts a PlaceLoadTask, and its response comes back through handleData. It has no
 * network-error view, so a null response leaves the list and the views untouched. initView builds
 * the adapter and finds the empty view, so it must come before any handleData call.
 */
package com.alvabex.view.myConcern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvabex.adapter.ConcernPlaceCountAdapter;
import com.alvabex.common.model.ConcernPlace;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.ResponseKeys;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyConcernPlaceView extends TabBaseView {
    private static final String TAG = "MyConcernPlaceView";

    private List<ConcernPlace> places = new ArrayList<ConcernPlace>();

    private ConcernPlaceCountAdapter adapter;

    private View emptyView;

    /**
     * Package-visible so PlaceItemClickListener can open the detail screen with it.
     */
    Context viewContext;

    public MyConcernPlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    @Override
    public void initView() {
        adapter = new ConcernPlaceCountAdapter(viewContext, places);
        emptyView = (View) findViewById(R.id.my_concernligeance_null);
        PlaceItemClickListener listener = new PlaceItemClickListener(this);
        initList(adapter, listener, this);
    }

    @Override
    public void loadData() {
        new PlaceLoadTask(this).execute();
        super.loadData();
    }

    @Override
    public void onFinishRefresh() {
        AppLog.log(TAG, "refreshFinish()");
        finishRefreshing();
    }

    @Override
    public boolean handleData(Map<String, Object> objs, RespError error, int page) {
        boolean dataAvailable = false;
        // A null response is ignored whatever the error, and the method returns false.
        if (objs == null) {
        } else {
            // Page 0 clears the list before new rows are added, so a refresh does not repeat rows;
            // higher pages append.
            if (page == 0) {
                places.clear();
            }
            @SuppressWarnings("unchecked")
            List<ConcernPlace> lables = (List<ConcernPlace>) objs.get(ResponseKeys.KEY_LIST);
            if (lables != null && lables.size() != 0) {
                dataAvailable = true;
                emptyView.setVisibility(View.GONE);
                places.addAll(lables);
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page shows the empty view and notifies the adapter so that the
                // cleared rows disappear; an empty later page changes nothing.
                if (page == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return dataAvailable;
    }
}
