/*
 * Sends the chosen avatar source to the PortraitHost, so the chooser's items must stay in the
 * order camera, then gallery.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 头像来源的选择：第一项拍照，第二项相册
 */
class PortraitItemClickListener implements AdapterView.OnItemClickListener {

	final PortraitHost host;

	PortraitItemClickListener(PortraitHost host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			host.takePhoto();
		} else {
			host.pickFromGallery();
		}
	}

}
