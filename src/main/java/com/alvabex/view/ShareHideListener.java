/*
 * Hides the share layout with GONE, so it gives up its space, when the bound view is clicked.
 */
package com.alvabex.view;

import android.view.View;

class ShareHideListener implements View.OnClickListener {
    final ShareLayout layout;

    ShareHideListener(ShareLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }
}
