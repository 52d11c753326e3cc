/*
 * Each time a drawable is set, records the screen width as both the applied width and height and
 * passes that square size to an optional listener; the drawable's own dimensions play no part.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvabex.util.ScreenMetrics;

/**
 * 设置图片后按屏幕宽度回调正方形尺寸
 * 
 */
public class HeightAutomationImageView extends ImageView {

	
	public HeightAutomationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private ImageLoadCompleteListener listener;
	public void setLoaderConmpleteListener(ImageLoadCompleteListener listener) {
		this.listener = listener;
	}
	
	
	
	private int appliedWidth;
	private int appliedHeight;
	@Override
	public void setImageDrawable(Drawable drawable) {
		int width_height = new ScreenMetrics(getContext()).getScreenWidth();
		super.setImageDrawable(drawable);
		appliedWidth = width_height;
		appliedHeight = width_height;
		// A listener set after the drawable is not called for that drawable.
		if (listener != null) {
			listener.onLoadComplete(this, width_height, width_height);
		}
	}

	public interface ImageLoadCompleteListener {
		public void onLoadComplete(HeightAutomationImageView image, int imageWidth, int imageHeight);
	}
	
}
