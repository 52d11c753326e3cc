/*
 * Shows a panel offering to publish from the camera or the gallery. The buttons are found and
 * wired once the view is attached, and each click on a button runs its action in onClick and then
 * hides the panel. The camera path checks GPS first: when GPS is on, it requests the current
 * location with a callback that receives this layout; otherwise it shows a dialog whose listener
 * gets this layout.
 */
package com.alvabex.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alvabex.Popup.DialogManager;
import com.alvabex.camera.CameraActivity;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.GpsSettingsHelper;
import com.brividor.R;

/**
 * 类描述：首页选择拍照或相册发布的view
 */
public class PublishModeLayout extends LinearLayout implements View.OnClickListener {
    private View cameraButton;
    private View galleryButton;
    public Context context;

    public PublishModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks on the panel's own background, outside the buttons, go to a separate listener
        // that receives this layout.
        setOnClickListener(new PublishModeLayoutCloseListener(this));
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Lookup waits for attachment so the children from the layout XML exist; until then both
        // button fields are null, which playEntryAnimation guards against.
        cameraButton = findViewById(R.id.public_mode_camera);
        galleryButton = findViewById(R.id.public_mode_gallery);
        findViewById(R.id.public_mode_cancel).setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_mode_camera:
                checkGpsThenCamera();
                break;
            case R.id.public_mode_gallery:
                CameraActivity.start3(context, false);
                break;
        }
        // Also runs for the cancel button, which matches no case above, so cancel only hides the
        // panel.
        setVisibility(View.GONE);
    }

    /**
     * 判断 是否打开了 gps 以触发拍照事件
     */
    private void checkGpsThenCamera() {
        if (GpsSettingsHelper.isGpsEnabled(context)) {
            launchCamera();
        } else {
            final PublishModeLayoutDialogListener dialogListener = new PublishModeLayoutDialogListener(this);
            String title = context.getString(R.string.gps_open_title);
            String msg = context.getString(R.string.gps_open_msg_photo);
            DialogManager.getInstance(context).showDialogWithCancel(context, msg, title, dialogListener, null, null);
        }
    }

    private void launchCamera() {
        CurrentLocation.requestLocation(context, new PublishModeLocationCallback(this));
    }

    /**
     * Has an effect only after onAttachedToWindow has set the buttons; before that it does
     * nothing.
     */
    public void playEntryAnimation() {
        // Scale up from nothing and rotate both buttons together.
        if (cameraButton != null) {
            animateIn(cameraButton);
        }
        if (galleryButton != null) {
            animateIn(galleryButton);
        }
    }

    private void animateIn(View view) {
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator popAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator popAnim2 = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 30, 0);
        // All three animators run together for 400 ms. The button grows from scale 0 to 1 on both
        // axes while turning from 30 degrees back to 0.
        anim.play(popAnim1).with(popAnim2).with(rotationAnim);
        anim.setDuration(400);
        anim.start();
    }

}
