/*
 * One city row in the user's territory list: the city name with its territory count and an arrow,
 * and, when the row is expanded, a grid of that city's territories with a load-more button. The
 * row's views come from a LigeanceViewHolder kept in the view's tag, so the tag must be set before
 * bind. The listener holds the expanded state and the paging for each city. onClick resets the
 * page and asks the listener to toggle the row, and loadManors requests the listener's current
 * page for this position, with the reply going to MyLigeanceCallback.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alvabex.adapter.LigeanceListAdapter;
import com.alvabex.adapter.ManorGridAdapter;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.Manor;
import com.alvabex.common.model.ManorCity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的领地按城市分组的一项：城市名，点开后显示这个城市里的领地
 */
public class MyLigeanceView extends LinearLayout implements View.OnClickListener {

	/**
	 * 城市的展开、收起和各城市的分页
	 */
	public interface OnLigeanceSelectListener {
		void onSelect(int groupPosition, boolean selected);

		Page getPage(int groupPosition);
	}

	private int position;
	private FindLigeanceView.ManorItem item;
	private OnLigeanceSelectListener listener;
	private List<Manor> manors = new ArrayList<Manor>();
	private ManorGridAdapter gridAdapter;

	public MyLigeanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(int position, FindLigeanceView.ManorItem item, OnLigeanceSelectListener listener,
			Drawable arrowRight, Drawable arrowDown) {
		// When the reused row now shows another city, the last city's territories are dropped so
		// they never appear under the new name.
		if (this.item != item) {
			// 复用给了别的城市
			manors.clear();
		}
		this.position = position;
		this.item = item;
		this.listener = listener;
		LigeanceListAdapter.LigeanceViewHolder holder = (LigeanceListAdapter.LigeanceViewHolder) getTag();

		ManorCity city = item.getCity();
		int count = city.getTnum() == null ? 0 : city.getTnum();
		// A region name X with tnum 7 reads "X( 7 )"; a null tnum shows 0.
		holder.cityText.setText((city.getRegionname() == null ? "" : city.getRegionname()) + "( " + count + " )");
		Drawable arrow = item.isSelected() ? arrowDown : arrowRight;
		// setCompoundDrawables needs the bounds set, so the arrow is given its intrinsic size.
		arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
		holder.cityText.setCompoundDrawables(null, null, arrow, null);
		holder.cityText.setOnClickListener(this);
		holder.loadMoreText.setOnClickListener(this);

		if (item.isSelected()) {
			// The adapter is made once per row and wraps the manors list, which is cleared and
			// refilled in place.
			if (gridAdapter == null) {
				gridAdapter = new ManorGridAdapter(getContext(), manors);
				holder.list.setAdapter(gridAdapter);
			}
			holder.list.setVisibility(View.VISIBLE);
			holder.loadMoreText.setVisibility(View.VISIBLE);
			// Fetches only when the row is expanded and nothing is loaded yet, so rebinding a city
			// that is already loaded does not fetch again.
			if (manors.size() == 0) {
				loadManors();
			}
		} else {
			holder.list.setVisibility(View.GONE);
			holder.loadMoreText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		LigeanceListAdapter.LigeanceViewHolder holder = (LigeanceListAdapter.LigeanceViewHolder) getTag();
		if (v == holder.cityText) {
			// Toggling clears the loaded territories and sets this city's page number back to 1,
			// so reopening starts from the first page.
			manors.clear();
			listener.getPage(position).no = 1;
			listener.onSelect(position, !item.isSelected());
		} else if (v == holder.loadMoreText) {
			loadManors();
		}
	}

	/** 取这个城市的下一页领地 */
	private void loadManors() {
		String userId = SdkContext.getInstance().session.uid;
		// The page fetched is the listener's Page for this position; this method does not advance
		// it.
		AlvabexSdk.getClient().getLigeanceApi().getCityManorList(0, userId, item.getCity().getRegioncode(),
				null, listener.getPage(position), new MyLigeanceCallback(this, getContext()));
	}
}
