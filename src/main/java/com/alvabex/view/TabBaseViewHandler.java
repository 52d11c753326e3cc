/*
 * Runs the tab's UI updates for the codes that TabBaseView and its callback post. Code 0 finishes
 * the refresh, 1 hides the load-more footer, 2 shows it with the loading text, and 3 shows the "no
 * more" text and then hides the footer 800 ms later.
 */
package com.alvabex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brividor.R;

class TabBaseViewHandler extends Handler {
    final TabBaseView view;

    TabBaseViewHandler(TabBaseView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0: // MSG_FINISH_REFRESH
                view.onFinishRefresh();
                break;

            case 1: // MSG_HIDE_LOAD_MORE
                // Codes 1 to 3 use loadMoreView with no null check, and the senders post them only
                // when it is set.
                view.loadMoreView.setVisibility(View.GONE);
                break;

            case 2: // MSG_SHOW_LOAD_MORE
                view.loadMoreView.findViewById(R.id.refreshing_text).setVisibility(View.VISIBLE);
                view.loadMoreView.findViewById(R.id.refresh_noanymore).setVisibility(View.GONE);
                view.loadMoreView.setVisibility(View.VISIBLE);
                break;

            // No new data
            case 3:
                view.loadMoreView.findViewById(R.id.refreshing_text).setVisibility(View.GONE);
                view.loadMoreView.findViewById(R.id.refresh_noanymore).setVisibility(View.VISIBLE);
                view.loadMoreView.setVisibility(View.VISIBLE);
                view.uiHandler.sendEmptyMessageDelayed(1, 800L);
                break;
        }

    }
}
