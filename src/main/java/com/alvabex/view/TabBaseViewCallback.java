/*
 * Applies the outcome of a tab's data request in a fixed order. handleData gets the data or error
 * for the stored action, and the page moves on only when data came back. canRefresh is then set
 * again, and delayed handler messages finish the refresh or settle the load-more footer.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;

import java.util.Map;

class TabBaseViewCallback extends TouristAwareCallback {
    final TabBaseView view;

    TabBaseViewCallback(TabBaseView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onError(RespError exception) {
        view.canRefresh = true;
        AppLog.log("TabBaceView", "mRequestCallback NetRequestCallback onError: "
                + exception.toString());
        // On error, data is null, so handleData sees only the failure.
        view.handleData(null, exception, view.action);
        // Finish refreshing
        if (view.action == TabBaseView.ACTION_REFRESH) {
            // Message 0 after 500 ms calls onFinishRefresh.
            view.uiHandler.sendEmptyMessageDelayed(0, 500L);
        }
        // Hide the load-more footer
        if (view.action == TabBaseView.ACTION_LOAD_MORE && view.loadMoreView != null) {
            // Message 1 after 800 ms hides the footer.
            view.uiHandler.sendEmptyMessageDelayed(1, 800L);
        }
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        AppLog.log("TabBaceView", "mRequestCallback NetRequestCallback onSuccess: "
                + data.toString());
        // Render UI
        boolean hasData = view.handleData(data, null, view.action);
        // When a load-more brings no data, message 3 shows "no more" and the handler hides the
        // footer itself after 800 ms, which is why the hide below also requires hasData.
        if (hasData) {
            // Increase page number only when new data are returned.
            view.page.no++;
        } else if (view.action == TabBaseView.ACTION_LOAD_MORE && view.loadMoreView != null) {
            // Show "no more" in the footer
            view.uiHandler.sendEmptyMessage(3);
        }
        view.canRefresh = true;
        // Finish refreshing
        if (view.action == TabBaseView.ACTION_REFRESH) {
            view.uiHandler.sendEmptyMessageDelayed(0, 500L);
        }
        // Hide the load-more footer
        if (hasData && view.action == TabBaseView.ACTION_LOAD_MORE
                && view.loadMoreView != null) {
            view.uiHandler.sendEmptyMessageDelayed(1, 800L);
        }
    }
}
