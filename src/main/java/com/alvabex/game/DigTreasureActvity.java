/*
 * Hosts the treasure-dig game: it first shows DigTreasureFragment, and when the player asks to dig
 * it prepares a FindRedPacketFragment and requests a treasure through TreasureFetcher. The open
 * callback later reads this activity's fields to swap in the red packet fragment or to show the
 * fail layout. The back key first closes the red packet rule panel if it is open.
 */
package com.alvabex.game;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.task.TreasureFetcher;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.ShareLayout;
import com.brividor.R;

public class DigTreasureActvity extends BaseTitleActivity implements View.OnClickListener,
        DigTreasureFragment.DigTreasureFragmentListener, ShareLayout.DismissListener, ShareLayout.ShareDataProvider {

    private static final String TAG = "DigTreasureActvity";

    DigTreasureFragment treasureFragment;

    /**
     * Created lazily on the first dig request and reused afterwards; both callbacks dereference
     * it, so it must exist before a fetch reply arrives.
     */
    FindRedPacketFragment redPacketFragment;

    /**
     * Set by the open callback from the returned income.
     */
    String incomeId;

    TouristAwareCallback statusCallback = new DigTreasureStatusCallback(this, this);

    TouristAwareCallback openCallback = new DigTreasureOpenCallback(this, this);

    public static void start(final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DigTreasureActvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_game_treasure);
        treasureFragment = new DigTreasureFragment();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The container filled here is the one the open callback later replaces with the red
        // packet fragment.
        transaction.add(R.id.game_treasure_content, treasureFragment, "digFragment");
        transaction.commit();
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * Returns a new set of fixed share parameters on each call: a target link, promotional text,
     * and fixed image type and image data values.
     */
    @Override
    public ShareUtils.ShareParams initTitleBar() {
        ShareUtils.ShareParams shareParams = new ShareUtils.ShareParams();
        shareParams.targetUrl = "http://www.sharesite.example";
        shareParams.shareContent = "多彩世界，尽在拍迹！赶快下载体验吧！";
        shareParams.imageType = 2;
        shareParams.imageData = "2130837845";
        return shareParams;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDigRequested() {

        // Created before the fetch starts, because DigTreasureOpenCallback sets arguments on this
        // instance and swaps it in.
        if (redPacketFragment == null) {
            redPacketFragment = new FindRedPacketFragment();
        }
        TreasureFetcher updater = new TreasureFetcher(this, openCallback);
        updater.fetchTreasure();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first back press while the red packet fragment is visible is examined here;
        // repeats and all other states go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && redPacketFragment != null 
                && redPacketFragment.isVisible()) {
            View redPacketRule = redPacketFragment.getRuleContentLayout();
            if (redPacketRule.getVisibility() == View.VISIBLE) {
                redPacketRule.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    void showNetworkError(RespError error) {
        // Only these two codes produce the toast; other codes stay silent, and a null code would
        // throw.
        if (error.code.equals("1004") || error.code.equals("1003"))
            Toast.makeText(this, "亲，你的网络不给力！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

}
