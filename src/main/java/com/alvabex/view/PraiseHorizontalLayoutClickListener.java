/*
 * Click handler that forwards every click to onMoreUsersClick on the layout's listener, which must
 * already be set.
 */
package com.alvabex.view;

import android.view.View;

class PraiseHorizontalLayoutClickListener implements View.OnClickListener {
    final PraiseHorizontalLayout layout;

    PraiseHorizontalLayoutClickListener(PraiseHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        layout.listener.onMoreUsersClick();
    }
}
