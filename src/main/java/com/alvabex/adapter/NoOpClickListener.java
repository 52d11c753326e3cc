/*
 * A click listener with an empty onClick, set on the avatar of each GpsPhotoAdapter2 row.
 */
package com.alvabex.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    
    final GpsPhotoAdapter2 adapter;
  
    NoOpClickListener(GpsPhotoAdapter2 adapter){
        this.adapter = adapter;
    }

	@Override
	public void onClick(View v) {
	}
    
}
