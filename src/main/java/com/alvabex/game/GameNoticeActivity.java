/*
 * Notice screen that shows a notice image, then after three seconds hides it, dims the layout
 * background and reveals the rule panel through GameNoticeHandler. The handler is made in the
 * constructor. The delayed message is sent only once the views are bound in afterSetContentView,
 * so the view fields the handler reads are set before it fires. Closing or skipping the rules
 * leaves the screen through the normal back path.
 */
package com.alvabex.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.alvabex.activity.BaseTitleActivity;
import com.brividor.R;

public class GameNoticeActivity extends BaseTitleActivity implements View.OnClickListener {

    ImageView noticeImage;
    /**
     * Holds this activity and, when its message fires, changes noticeImage, noticeLayout and
     * ruleContentLayout.
     */
    Handler noticeHandler;
    View noticeLayout;
    View ruleContentLayout;

    public GameNoticeActivity() {
        noticeHandler = new GameNoticeHandler(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, GameNoticeActivity.class);
        // With SINGLE_TOP, starting this screen while it is already on top reuses that instance
        // instead of stacking another.
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_game_notice);
        setTitle(R.string.game_notice_title);
        setLeftVisible(true);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        noticeLayout = findViewById(R.id.game_notice_layout);
        noticeImage = (ImageView) findViewById(R.id.game_notice_img);

        ruleContentLayout = findViewById(R.id.include_game_rule_content_layout);
        ruleContentLayout.setOnClickListener(this);
        findViewById(R.id.game_rule_close).setOnClickListener(this);
        findViewById(R.id.game_rule_skip).setOnClickListener(this);
        // Sends message code 100 after 3000 ms; the handler ignores the code and acts on any
        // message.
        noticeHandler.sendEmptyMessageDelayed(100, 3000);
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        // The title bar's back action takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_share_rule:
                ruleContentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.game_rule_close:
                onBackPressed();
                break;
            case R.id.game_rule_skip:
                onBackPressed();
                break;
        }
    }
}
