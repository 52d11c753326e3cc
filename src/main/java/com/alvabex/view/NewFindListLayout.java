/*
 * Settings-style list of find entries. setupItems adds three rows from parallel arrays of string
 * and drawable resources, then puts a LigeanceWealthView header at position 0. Each row's click
 * arrives in onItemClicked with its string id. The new-come row opens its activity directly, while
 * the others first request the current location through a NewFindListGeoCallback that holds the
 * id. launchActivity maps a string id to the activity it opens.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvabex.activity.HotLabelActivity;
import com.alvabex.activity.HotLigeanceActivity;
import com.alvabex.activity.NearbyPeopleActivity;
import com.alvabex.activity.NearbyPhotoActivity;
import com.alvabex.activity.NewBActivity;
import com.alvabex.util.CurrentLocation;
import com.brividor.R;

public class NewFindListLayout extends SettingsLayout{
	
	private static final String TAG = "NearbyLatelyView";
	
	Context context;
	
	public NewFindListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	public void setupItems(){
		// The two arrays are matched by index, so the nth title gets the nth icon.
		addItems(new int[] {
				R.string.nearby_hot_label,
				R.string.nearby_hot_place,
				R.string.new_come,
				}, new int[]{
				R.drawable.find_hotlabel_new_icon,
				R.drawable.find_hotligeance_new_icon,
				R.drawable.find_newb_new_icon,
		});
		// Added after the rows, at index 0, so the header sits above them.
		addView(getHeadView(), 0);
	}

	@Override
	public View createItemView(int iconId, int icon) {
		// Despite its name, iconId holds the string resource id of the title, and icon is the
		// drawable id.
		String name = context.getString(iconId);
		View viewItem = View.inflate(context, R.layout.widget_list_item_find_settings, null);
		TextView itemName = (TextView) viewItem.findViewById(R.id.find_item_name);
		View divider = viewItem.findViewById(R.id.find_item_divider);
		View itemPaddingTop = viewItem.findViewById(R.id.find_item_paddingtop);
		switch(iconId){
		case R.string.nearby_tabname_lately:
		case R.string.nearby_hot_label:
		case R.string.nearby_hot_place:
			// These ids drop the top padding and show a divider. Other ids, such as new_come, keep
			// the layout's defaults.
			itemPaddingTop.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			break;
		}
		Drawable drawable = context.getResources().getDrawable(icon);
		// The bounds must be set for setCompoundDrawables to draw the icon at its intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		itemName.setCompoundDrawables(drawable, null, null, null);
		itemName.setText(name);
		return viewItem;
	}

	@Override
	public void onItemClicked(int textId) {
		switch(textId){
		case R.string.new_come:
			launchActivity(textId);
			break;
		default:
			openItem(textId);
			break;
		}
	}
	
	private void openItem(final int iconId){
		NewFindListGeoCallback geoCallback = new NewFindListGeoCallback(this, iconId);
		CurrentLocation.requestLocation(context, geoCallback);
	}

	final void launchActivity(int iconId) {
		// An id without a case here opens nothing.
		switch (iconId) {
			case R.string.nearby_tabname_photo:
				NearbyPhotoActivity.start(context);
				break;
			case R.string.nearby_tabname_lately:
				NearbyPeopleActivity.start(context);
				break;
			case R.string.nearby_hot_label:
				HotLabelActivity.start(context);
				break;
			case R.string.nearby_hot_place:
				HotLigeanceActivity.start(context);
				break;
			case R.string.new_come:
				NewBActivity.start(context);
				break;
		}
	}

	private View getHeadView(){
		LigeanceWealthView wealth = (LigeanceWealthView) View.inflate(context, R.layout.widget_list_item_wealth, null);
		return wealth;
	}
}
