/*
 * Click handler that hides its PublishModeAddTag view by setting it to GONE.
 */
package com.alvabex.view;

import android.view.View;

class PublishModeAddTagCloseListener implements View.OnClickListener {
    final PublishModeAddTag tag;

    PublishModeAddTagCloseListener(PublishModeAddTag tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(final View v) {
        tag.setVisibility(View.GONE);
    }
}
