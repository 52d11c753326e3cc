/*
 * Overlay menu for a photo set that offers follow/unfollow and chat with the set's owner.
 * setPhotoSet stores the set and wires the buttons, so it must run before any button is clicked.
 * Every click handled in onClick hides the overlay. The follow state lives in concerned and is
 * updated by the ConcernTask2 callbacks.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvabex.activity.ChatActivity;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.task.ConcernTask2;
import com.brividor.R;

public class PhotoDetailMoreView extends RelativeLayout implements View.OnClickListener, ConcernTask2.ConcernCallback {

    private Context context;
    private boolean concerned = false;
    private PhotoSet photoSet;
    private ImageView concernIcon;

    public PhotoDetailMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Clicks on the overlay background go to PhotoDetailMoreCloseListener.
        this.setOnClickListener(new PhotoDetailMoreCloseListener(this));
    }

    public void setPhotoSet(String uid, PhotoSet photoSet) {
        this.photoSet = photoSet;
        this.findViewById(R.id.alvabex_detail_more_chat).setOnClickListener(this);
        this.findViewById(R.id.alvabex_detail_more_hide).setOnClickListener(this);

        concernIcon = (ImageView) this.findViewById(R.id.alvabex_detail_more_concern);
        concernIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.alvabex_detail_more_concern:
            // concerned decides whether the tap follows or unfollows the owner of the photo set.
            if (!concerned) {
                ConcernTask2 cTask = new ConcernTask2(context, photoSet.getUid(), this);
                cTask.follow();
            } else {
                ConcernTask2 cTask = new ConcernTask2(context, photoSet.getUid(), this);
                cTask.unfollow();
            }
            break;
        case R.id.alvabex_detail_more_chat:
            ChatActivity.start(context, photoSet.getUid(), photoSet.getUname());
            break;
        }
        // Runs for every button, including hide, which has no case of its own.
        setVisibility(View.GONE);
    }

    @Override
    public void onFollowed(boolean success) {
        // Marks the owner as followed whatever the success flag says.
        concerned = true;
    }

    @Override
    public void onUnfollowed(boolean success) {
        // Unfollowing clears the flag only when it succeeded.
        if (success) {
            concerned = false;
        }
    }

}
