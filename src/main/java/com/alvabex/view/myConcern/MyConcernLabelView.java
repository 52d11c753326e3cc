/*
 * Paged list of the labels a user follows. loadData starts a LabelLoadTask, and the response
 * reaches handleData. handleData fills the labels list that the LabelAdapter reads, and shows or
 * hides an empty view and a network-error view. initView must run before loadData or handleData,
 * because it creates the adapter and looks up both views.
 */
package com.alvabex.view.myConcern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvabex.adapter.LabelAdapter;
import com.alvabex.common.model.Label;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.ResponseKeys;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyConcernLabelView extends TabBaseView {

    private static final String TAG = "NearbyLatelyView";

    private List<Label> labels = new ArrayList<Label>();

    private LabelAdapter adapter;

    private View emptyView;

    private View errorView;

    /**
     * Package-visible so LabelItemClickListener can start an activity with it.
     */
    Context viewContext;

    public MyConcernLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    @Override
    public void initView() {
        adapter = new LabelAdapter(viewContext, labels);
        emptyView = (View) findViewById(R.id.my_concernlabel_null);
        errorView = (View) findViewById(R.id.internet_not_work_layout);
        LabelItemClickListener listener = new LabelItemClickListener(this);
        initList(adapter, listener, this);
    }

    @Override
    public void loadData() {
        // The request runs on its own thread, and super.loadData is called right after starting it
        // without waiting for the response.
        new LabelLoadTask(this).execute();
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
        if (objs == null) {
            if (error != null && ("1004".equals(error.code) || "1003".equals(error.code))) {
                errorView.setVisibility(View.VISIBLE);
                labels.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            // Page 0 replaces the list and later pages append; page 0 with 20 labels followed by
            // page 1 with 5 labels gives 25 rows.
            if (page == 0) {
                labels.clear();
            }
            @SuppressWarnings("unchecked")
            List<Label> lables = (List<Label>) objs.get(ResponseKeys.KEY_LIST);
            if (lables != null && lables.size() != 0) {
                dataAvailable = true;
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                labels.addAll(lables);
                adapter.notifyDataSetChanged();
            } else {
                // The list was just cleared, so an empty first page notifies the adapter to drop
                // old rows and shows the empty view. An empty later page changes nothing.
                if (page == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return dataAvailable;
    }
}
