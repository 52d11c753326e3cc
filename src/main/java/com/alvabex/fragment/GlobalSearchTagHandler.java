/*
 * Applies footer and refresh-layout visibility changes to the tag search fragment, chosen by each
 * message's what code, so callers can post them through this handler either at once or delayed.
 */
package com.alvabex.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GlobalSearchTagHandler extends Handler {

    final GlobalSearchTagFragment owner;

    GlobalSearchTagHandler(GlobalSearchTagFragment owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 shows loadMoreLayout over loadMoreEmptyLayout, 2 swaps them back, and 3 hides
        // refreshLayout; unknown codes only reach the base handler.
        switch (msg.what) {
            case 1:
                owner.loadMoreEmptyLayout.setVisibility(View.GONE);
                owner.loadMoreLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                owner.loadMoreLayout.setVisibility(View.GONE);
                owner.loadMoreEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                owner.refreshLayout.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
