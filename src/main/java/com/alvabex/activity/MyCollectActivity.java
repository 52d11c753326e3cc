/*
 * Shows the user's collection screen. onCreate sets the layout, the title and the back button. The
 * afterSetContentView override then finds the CollectView, initialises it and loads its data.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.CollectView;
import com.brividor.R;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseTitleActivity {

    private static final String tag = "MyCollectActivity";
	private CollectView collectView;

    /**
     * 跳转进入
     * 
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the stack instead of
        // starting another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_mycollect);
        setTitle(R.string.mycollect_title);
        setBackButton(true);
    }
    
    @Override
    public void afterSetContentView() {
        super.afterSetContentView();
        collectView = (CollectView)findViewById(R.id.mycollect_root);
        // initView runs before loadData, so the data is loaded into an already-prepared view.
        collectView.initView();
        collectView.loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
