/*
 * Click handler that hides the photo detail "more" view by setting it to GONE, so the view also
 * stops taking layout space.
 */
package com.alvabex.view;

import android.view.View;

class PhotoDetailMoreCloseListener implements View.OnClickListener {
    final PhotoDetailMoreView photoDetailMoreView;

    PhotoDetailMoreCloseListener(PhotoDetailMoreView photoDetailMoreView) {
        this.photoDetailMoreView = photoDetailMoreView;
    }

    @Override
    public void onClick(final View v) {
        photoDetailMoreView.setVisibility(View.GONE);
    }
}
