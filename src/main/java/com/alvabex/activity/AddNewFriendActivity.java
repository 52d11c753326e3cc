/*
 * Screen for finding new friends. It shows a list of users of interest for the logged-in account
 * and a title-bar menu with two options. onCreate sets the layout and title bar, and
 * afterSetContentView builds the popup menu and loads the user list for the session uid. The right
 * title button toggles that menu.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.ActivityTracker;
import com.alvabex.view.UserOfInterestingView;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;

import java.util.ArrayList;

public class AddNewFriendActivity extends BaseTitleActivity{

	private String tag = "AddNewFriendActivity";
    ArrayList<UserFriend> friends = new ArrayList<UserFriend>();
	UserOfInterestingView interestingView;
	
	private String uid;
	
	/**
	 * -1 allows either gender. The two options in afterSetContentView are listed in the same order
	 * as GENDER_FEMALE (0) and GENDER_MALE (1).
	 */
	public final static int GENDER_ANY = -1;
	public final static int GENDER_FEMALE = 0;
	public final static int GENDER_MALE = 1;
	
	FriendPopupMenu addPopup;

	public static void start(Context context) {
		Intent it = new Intent();
		it.setClass(context, AddNewFriendActivity.class);
		// SINGLE_TOP reuses the instance if it is already on top of the task instead of stacking a
		// second copy.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(it);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_layout_addnew);
		setTitle(R.string.addnew_title);

        setBackButton(true);

        setRightVisible(true);
        setRightIcon(R.drawable.friend_select_selector);
	}

    @Override
    protected void onRightClicked() {
        // Does nothing until afterSetContentView has built the menu. After that, each click
        // alternates between showing the menu at the right view and hiding it.
        if(addPopup != null){
            if(addPopup.isShowing()){
                addPopup.dismiss();
            }else{
                addPopup.show(getRightView());
            }
        }
    }

    // 选择菜单点击监听器
    AdapterView.OnItemClickListener itemClickListener = new AddNewFriendItemListener(this);

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();

        String[] options = {"女生", "男生"};

        addPopup = new FriendPopupMenu(this,
                options, itemClickListener, null);

		uid = SdkContext.getInstance().session.uid;
		
		interestingView = (UserOfInterestingView)findViewById(R.id.userofinteresting_root);
		// The uid is set before initView and loadData, which use it to load the list for the
		// current session.
		interestingView.setUid(uid);
		interestingView.initView();
		interestingView.loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops this activity from ActivityTracker before the framework tears it down.
		ActivityTracker.remove(this);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
}
