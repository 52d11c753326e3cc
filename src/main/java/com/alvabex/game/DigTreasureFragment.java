/*
 * Shows the dig screen with a pulsing light image, a dig button and a hidden fail panel, and
 * forwards dig and close taps to the hosting activity through DigTreasureFragmentListener. The
 * activity calls setFailVisible to reveal the panel, which only works once onCreateView has set
 * failLayout.
 */
package com.alvabex.game;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brividor.R;

public class DigTreasureFragment extends Fragment implements View.OnClickListener {

    private DigTreasureFragmentListener listener;

    private RelativeLayout failLayout;

    private ImageView lightImage;

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement the listener leaves listener null, and the dig and close
        // taps are then ignored.
        if (activity instanceof DigTreasureFragmentListener) {
            listener = (DigTreasureFragmentListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragment = inflater.inflate(R.layout.activity_layout_game_find_treasure_fragment, container, false);
        final View button = fragment.findViewById(R.id.game_dig_treasure);
        button.setOnClickListener(this);

        failLayout = (RelativeLayout) fragment.findViewById(R.id.dig_treasure_fail_lay);
        // Giving the panel a click listener makes it clickable, so taps on it are consumed;
        // onClick has no case for its id and does nothing with them.
        failLayout.setOnClickListener(this);
        fragment.findViewById(R.id.dig_fail_close).setOnClickListener(this);

        lightImage = (ImageView) fragment.findViewById(R.id.game_treasure_closed_light);
        startLightAnimation();
        return fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.game_dig_treasure:
                if (listener != null) {
                    listener.onDigRequested();
                }
                break;
            case R.id.dig_fail_close:
                if (listener != null) {
                    listener.onCloseRequested();
                }
                break;
        }
    }

    public void setFailVisible(final boolean visible) {
        // Throws NullPointerException if called before onCreateView.
        failLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void startLightAnimation() {
        Animation alphaAnimation = new AlphaAnimation(.1f, 1.f);
        // With Integer.MAX_VALUE repeats, the fade from 10% to full opacity over 800 ms loops for
        // as long as the view lives, restarting at 10% under the default restart mode.
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        alphaAnimation.setDuration(800);
        lightImage.startAnimation(alphaAnimation);
    }

    public static interface DigTreasureFragmentListener {
        public void onDigRequested();

        public void onCloseRequested();
    }
}
