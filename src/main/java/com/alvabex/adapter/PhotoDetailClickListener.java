/*
 * Handles taps on the ccp layout of a GpsPhotoAdapter2 row for one photo. It shows a short "open
 * details !" toast, then opens the PopupDialogs comment dialog for that photo, using the adapter's
 * package-private context.
 */
package com.alvabex.adapter;

import android.view.View;
import android.widget.Toast;

import com.alvabex.Popup.PopupDialogs;
import com.alvabex.common.model.GPSPhoto;

class PhotoDetailClickListener implements View.OnClickListener {
	
        final GpsPhotoAdapter2 adapter;
        final GPSPhoto photo;
        
        PhotoDetailClickListener(GpsPhotoAdapter2 adapter, GPSPhoto photo){
        	this.adapter = adapter;
        	this.photo = photo;
        }

		@Override
		public void onClick(View v) {
			Toast.makeText(adapter.context, "open details !", Toast.LENGTH_SHORT).show();
		    PopupDialogs.getInstance(adapter.context).showCommentDialog(adapter.context, photo);
		}
        
    }
