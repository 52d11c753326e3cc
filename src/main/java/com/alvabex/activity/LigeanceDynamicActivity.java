/*
 * Shows the activity feed for one of two member types, with type 1 as the default when the extra
 * is missing. onCreate reads the type and builds a custom title text view labelled by that type.
 * afterSetContentView passes the type to LigeanceDynamicView. A click on the title lazily creates
 * a two-entry FriendPopupMenu and toggles it, showing the up arrow while it is open.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvabex.view.LigeanceDynamicView;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;

public class LigeanceDynamicActivity extends BaseTitleActivity implements View.OnClickListener {
	private static final String TAG = "LigeanceDynamicActivity";

	private static final String TYPE_EXTRA = "type";
	
	TextView titleView2;
	LigeanceDynamicView dynamicView;
	
	/**
	 * 1 selects the seignior label; any other value shows the civilian label in the title.
	 */
	int type = 1;
	
	// popup for title list click
	FriendPopupMenu popupMenu;
	Drawable arrowDown;
	private Drawable arrowUp;

	/**
	 * type:1地主，2居民
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent();
		intent.setClass(context, LigeanceDynamicActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(TYPE_EXTRA, type);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 1 when the intent carries no type extra.
		type = getIntent().getIntExtra(TYPE_EXTRA, 1);
		setContentView(R.layout.activity_layout_ligeancedynamic);
		
		initTitleBar();
		setBackButton(true);
	}
	
	
	private void initTitleBar() {
		// The title is a TextView created in code and installed through setTitleView, so clicks on
		// it can be matched by identity in onClick.
		titleView2 = new TextView(this);
		int color = getResources().getColor(R.color.navigator_text_select);
		titleView2.setTextColor(color);
		titleView2.setTextSize(18);
		titleView2.setCompoundDrawablePadding(10);
		
		String title = getString(R.string.ligeancedynamic_name);
		String title2 = type==1 ? getString(R.string.ligeancelist_name_seignior) : getString(R.string.ligeancelist_name_civilian);
		// For example, type 2 gives the feed name, then " - ", then the civilian label.
		String titleText = title + " - " + title2;
		titleView2.setText(titleText);
		setTitleView(titleView2);
	}
	
	
	public void afterSetContentView() {
		super.afterSetContentView();
		dynamicView = (LigeanceDynamicView) findViewById(R.id.ligeancedynamic_layout);
		dynamicView.init();
		// The view receives the same type the title shows.
		dynamicView.setType(type);
	}
	
	@Override
	public void onClick(View v) {
		// Matches the title view by reference, so only clicks on that exact TextView open the
		// menu.
		if (v == titleView2) {
			// The popup is built on the first title click and reused after that.
			if (popupMenu == null) {
				createPopup();
			}
			if (popupMenu.isShowing()) {
				popupMenu.dismiss();
			} else {
				// Shows the up arrow just before the menu opens.
				titleView2.setCompoundDrawables(null, null, arrowUp, null);
				popupMenu.show(titleView2);
			}
		}
	}
	
	private void createPopup() {
		LigeanceDynamicItemListener itemClick = new LigeanceDynamicItemListener(this);
		LigeanceDynamicDismissListener dismiss = new LigeanceDynamicDismissListener(this);
		// The seignior entry comes first and the civilian entry second, the same two labels the
		// title chooses between.
		String[] items = new String[]{
				getString(R.string.ligeancelist_name_seignior),
				getString(R.string.ligeancelist_name_civilian) };
		popupMenu = new FriendPopupMenu(this, items, itemClick, dismiss);
	}
	
}
