/*
 * A click here calls onMoreUsersClick on the layout's listener, which must already be set, just as
 * the plain click handler does.
 */
package com.alvabex.view;

import android.view.View;

class PraiseHorizontalLayoutMoreClickListener implements View.OnClickListener {
    final PraiseHorizontalLayout layout;

    PraiseHorizontalLayoutMoreClickListener(PraiseHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        layout.listener.onMoreUsersClick();
    }
}
