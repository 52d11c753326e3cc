/*
 * Builds the three entries of the find page and routes taps on them. setupItems hands parallel
 * arrays of title string ids and icon ids to the inherited addItems, and the title id is then the
 * item's key in createItemView and onItemClicked. Tapping the newcomer entry opens it at once; the
 * other entries first locate the device through FindListPoiListener. launchTarget maps a title id
 * to the activity to start.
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

/**
 * 发现页的入口列表：新人入住、最热标签、最热地方，
 * 点击后打开对应的Activity
 */
public class FindListLayout extends SettingsLayout {

	private static final String TAG = "NearbyLatelyView";

	Context context ;

	public FindListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * 创建 Item列表
	 */
	@Override
	public void setupItems() {
		// title[i] pairs with resId[i], so both arrays must keep the same length and order.
		int[] title = new int[] {
				R.string.new_come,
				R.string.nearby_hot_label,
				R.string.nearby_hot_place
				};
		int[] resId = new int[] {
				R.drawable.find_newb_icon,
				R.drawable.find_hotlabel_icon,
				R.drawable.find_hotligeance_icon
				};
		addItems(title, resId);
	}

	/**
	 * 创建 Item显示items
	 */
	@Override
	public View createItemView(int text, int resId) {
		String name = context.getString(text);

		View view = View.inflate(context, R.layout.widget_list_item_settings, null);

		TextView nameView = (TextView) view.findViewById(R.id.find_item_name);
		View divider = view.findViewById(R.id.find_item_divider);
		View paddingtop = view.findViewById(R.id.find_item_paddingtop);
		
		// The hot-place row and the lately row drop their top padding and show a divider.
		switch (text) {
		case R.string.nearby_tabname_lately:
		case R.string.nearby_hot_place:
			paddingtop.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			break;
		}

		Drawable left = context.getResources().getDrawable(resId);
		// The bounds are set here because setCompoundDrawables draws with the drawable's own
		// bounds.
		left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
		nameView.setCompoundDrawables(left, null, null, null);

		nameView.setText(name);

		return view;
	}

	/**
	 * 点击item：新人入住直接打开，其余先定位当前坐标再打开
	 */
	@Override
	public void onItemClicked(int text) {
		if (text == R.string.new_come) {
			launchTarget(text);
		} else {
			openItem(text);
		}
	}
	
	
	/**
	 * The listener carries this layout and the tapped title id through the location lookup.
	 */
	private void openItem(int text){
		//定位当前坐标
		FindListPoiListener gl  = new  FindListPoiListener( this,  text);
		CurrentLocation.locate(context, gl);	
	}
	
	
	

	final void launchTarget(int text) {
		// An unknown id starts nothing.
		switch (text) {
		case R.string.nearby_tabname_photo:	  //图片
			NearbyPhotoActivity.start(context);
			break;
		case R.string.nearby_tabname_lately: //最近来过
			NearbyPeopleActivity.start(context);
			break;
		case R.string.nearby_hot_label: //最热标签
			HotLabelActivity.start(context);
			break;
		case R.string.nearby_hot_place: //最热地方
			HotLigeanceActivity.start(context);
			break;
		case R.string.new_come: //新人入住
			NewBActivity.start(context);
			break;
		default:
			break;
		}
	}
	

}
