package com.alvabex.camera;

import android.graphics.Bitmap;
import android.view.View;

class LocalPhotoLoadListener extends com.a.a.b.f.d {
	final PublishLocalPhotoActivity.PhotoCursorAdapter owner;
	final PublishLocalPhotoActivity activity;
	
	LocalPhotoLoadListener(PublishLocalPhotoActivity.PhotoCursorAdapter owner,
			PublishLocalPhotoActivity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void b(String imgPath, View view) {
		
	}

	@Override
	public void a(String imgPath, View view, Bitmap bitmap) {
		
	}

	@Override
	public void a(String imgPath, View view, com.a.a.b.a.b_2 reason) {
		super.a(imgPath, view, reason);
	}

	@Override
	public void a(String imgPath, View view) {
		
	}
}
