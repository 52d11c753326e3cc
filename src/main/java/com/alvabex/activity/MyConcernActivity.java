/*
 * Shows the followed-items tabs for one user. launch passes the user id under EXTRA_UID. onCreate
 * reads it before setting the layout, title and back button. afterSetContentView then hands the id
 * and the tab_layout root to a new MyConcernTabs.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvabex.view.myConcern.MyConcernTabs;
import com.brividor.R;

/**
 * 我的关注
 */
public class MyConcernActivity extends BaseTitleActivity {

    private static final String tag = "MyConcernActivity";
    public static final String EXTRA_UID = "uid";
    private String userId;

    /**
     * 跳转进入
     * 
     * @param context
     */
	public static void launch(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, MyConcernActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the stack rather than
        // opening a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so userId is set by the time afterSetContentView uses it; it
        // is null if the extra was not supplied.
        userId = getIntent().getStringExtra(EXTRA_UID);
        setContentView(R.layout.activity_layout_myconcern);
        setTitle(R.string.myconcern_title);
        setBackButton(true);
    }
    
    @Override
    public void afterSetContentView() {
        super.afterSetContentView();
        View rootLayout = findViewById(R.id.tab_layout);
        // The MyConcernTabs object is not kept in a field; it is only given this activity, the
        // root view and the user id.
        new MyConcernTabs(this, rootLayout, userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
