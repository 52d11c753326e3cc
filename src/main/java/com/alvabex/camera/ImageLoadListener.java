package com.alvabex.camera;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener extends com.a.a.b.f.d {
	final PublishActivity.PhotoGridAdapter owner;

	ImageLoadListener(PublishActivity.PhotoGridAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void b(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		
	}

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.b_2 reason) {
		
	}

	@Override
	public void a(String imageUri, View view) {
		
	}
}
