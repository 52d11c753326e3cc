/*
 * Paged list of the people a user follows, shown through a FansAdapter. loadData starts a
 * PeopleLoadTask, and its response arrives in handleData. handleData replaces or extends the fans
 * list and switches between the list, an empty view and a network-error view. initView creates the
 * adapter and finds both views, so it has to run before any data is handled.
 */
package com.alvabex.view.myConcern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvabex.adapter.FansAdapter;
import com.alvabex.common.model.Fans;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.ResponseKeys;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyConcernPeopleView extends TabBaseView {
    private static final String TAG = "NearbyLatelyView";

    private List<Fans> fans = new ArrayList<Fans>();

    private FansAdapter adapter;

    private View emptyView;

    private View errorView;

    /**
     * Package-visible so PeopleItemClickListener can open a homepage with it.
     */
    Context viewContext;

    public MyConcernPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    @Override
    public void initView() {
        adapter = new FansAdapter(viewContext, fans);
        emptyView = (View) findViewById(R.id.my_concernpeople_null);
        errorView = (View) findViewById(R.id.internet_not_work_layout);
        PeopleItemClickListener listener = new PeopleItemClickListener(this);
        initList(adapter, listener, this);
    }

    @Override
    public void loadData() {
        // Starts the background request and calls super.loadData at once; the result comes back
        // later through handleData.
        new PeopleLoadTask(this).execute();
        super.loadData();
    }

    @Override
    public void onFinishRefresh() {
        AppLog.log(TAG, "");
        finishRefreshing();
    }

    @Override
    public boolean handleData(Map<String, Object> objs, RespError error, int page) {
        boolean dataAvailable = false;
        if (objs == null) {
            // Only codes 1004 and 1003 clear the list and show the error view; a null response
            // with any other error, or with no error, changes nothing.
            if (error != null && ("1004".equals(error.code) || "1003".equals(error.code))) {
                errorView.setVisibility(View.VISIBLE);
                fans.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            // Page 0 starts over from an empty list, and any higher page appends to what is
            // already shown.
            if (page == 0) {
                fans.clear();
            }
            @SuppressWarnings("unchecked")
            List<Fans> fanses = (List<Fans>) objs.get(ResponseKeys.KEY_LIST);
            if (fanses != null && fanses.size() != 0) {
                dataAvailable = true;
                emptyView.setVisibility(View.GONE);
                // A non-empty page hides both the empty view and the error view, undoing an
                // earlier error or empty state.
                errorView.setVisibility(View.GONE);
                fans.addAll(fanses);
                adapter.notifyDataSetChanged();
            } else {
                if (page == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return dataAvailable;
    }
}
