/*
 * Click handler that hides the publish mode layout by setting it to GONE.
 */
package com.alvabex.view;

import android.view.View;

class PublishModeLayoutCloseListener implements View.OnClickListener {
    final PublishModeLayout layout;

    PublishModeLayoutCloseListener(PublishModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        layout.setVisibility(View.GONE);
    }
}
