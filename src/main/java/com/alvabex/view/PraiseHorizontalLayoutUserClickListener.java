/*
 * Click handler for one user's entry. It passes the uid fixed at construction to onPraiseUserClick
 * on the layout's listener.
 */
package com.alvabex.view;

import android.view.View;

class PraiseHorizontalLayoutUserClickListener implements View.OnClickListener {
    final PraiseHorizontalLayout layout;
    final String uid;

    PraiseHorizontalLayoutUserClickListener(PraiseHorizontalLayout layout, String uid) {
        this.layout = layout;
        this.uid = uid;
    }

    @Override
    public void onClick(final View v) {
        layout.listener.onPraiseUserClick(uid);
    }
}
