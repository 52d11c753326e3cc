/*
 * Shows an overlay that lets the user choose between camera and gallery, with a pop-in animation
 * for the two buttons. The buttons are looked up when the view is attached. A tap on either button
 * or on cancel hides the overlay, after notifying the ModeClickListener for camera or gallery.
 */
package com.alvabex.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brividor.R;

public class PublishModeAddTag extends LinearLayout implements View.OnClickListener {
	private ModeClickListener callback;
	private View galleryButton;
	private View cameraButton;

	public interface ModeClickListener {
		public void onCameraClick();

		public void onGalleryClick();
	}

	public PublishModeAddTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Taps on the overlay outside the buttons go to PublishModeAddTagCloseListener.
		setOnClickListener(new PublishModeAddTagCloseListener(this));
	}

	public void setCallBack(ModeClickListener callback) {
		this.callback = callback;
	}

	/**
	 * The buttons are found only here, so before attachment playEntranceAnimation does nothing.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		cameraButton = findViewById(R.id.public_mode_camera);
		cameraButton.setOnClickListener(this);
		galleryButton = findViewById(R.id.public_mode_gallery);
		galleryButton.setOnClickListener(this);
		View cancelIV = findViewById(R.id.public_mode_cancel);
		cancelIV.setOnClickListener(this);
	}

	/**
	 * setCallBack must have been called before camera or gallery is tapped; cancel falls through
	 * to the hide alone.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_mode_camera:
			callback.onCameraClick();
			break;
		case R.id.public_mode_gallery:
			callback.onGalleryClick();
			break;
		}
		this.setVisibility(View.GONE);
	}
	
	public void playEntranceAnimation() {
		if (cameraButton != null) {
			animateIn(cameraButton);
		}
		if (galleryButton != null) {
			animateIn(galleryButton);
		}
	}
	
	/**
	 * Scales the button from 0 to full size on both axes while turning it from 30 degrees to 0,
	 * all together over 400 ms.
	 */
	private void animateIn(View button) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 0.0f, 1.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 0.0f, 1.0f);
		ObjectAnimator rotation = ObjectAnimator.ofFloat(button, "rotation", 30.0f, 0.0f);
		set.play(scaleX).with(scaleY).with(rotation);
		set.setDuration(400);
		set.start();
	}
}
