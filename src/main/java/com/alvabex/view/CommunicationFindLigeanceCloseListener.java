/*
 * Click handler that hides the find-Ligeance view it was built with by setting it to GONE, so the
 * view also stops taking layout space.
 */
package com.alvabex.view;

import android.view.View;

class CommunicationFindLigeanceCloseListener implements View.OnClickListener {
    final CommunicationFindLigeanceView findLigeanceView;

    CommunicationFindLigeanceCloseListener(CommunicationFindLigeanceView findLigeanceView) {
        this.findLigeanceView = findLigeanceView;
    }

    @Override
    public void onClick(final View v) {
        findLigeanceView.setVisibility(View.GONE);
    }
}
