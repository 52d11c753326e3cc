/*
 * Shows the followed-places screen. onCreate sets the layout, the place title and the back button.
 * afterSetContentView finds the MyConcernPlaceView, initialises it and loads its data.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.myConcern.MyConcernPlaceView;
import com.brividor.R;

/**
 * 我的关注
 */
public class MyConcernLigeanceActivity extends BaseTitleActivity {

    private static final String tag = "MyFansActivity";
    private MyConcernPlaceView placeView;

    /**
     * 跳转进入
     * 
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyConcernLigeanceActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second copy when this screen is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_myconcernligeance);
        setTitle(R.string.myconcern_tabelname_place);
        setBackButton(true);
    }
    
    @Override
    public void afterSetContentView() {
        super.afterSetContentView();
        placeView = (MyConcernPlaceView)findViewById(R.id.myconcernligeance_root);
        // initView is called before loadData, matching the same order used on the collection
        // screen.
        placeView.initView();
        placeView.loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
