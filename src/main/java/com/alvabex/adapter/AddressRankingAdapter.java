/*
 * Backs a list of city rankings, one row per AddressRanking in the given list, showing a 1-based
 * rank with the city name and a count suffixed with 人. Rows reuse inflated views through a holder
 * stored in the view's tag, and setData swaps the whole list and asks the list view to redraw.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.model.AddressRanking;
import com.brividor.R;

import java.util.ArrayList;

public class AddressRankingAdapter extends BaseAdapter {
	/**
	 * Caches the two text views of a row so a recycled row can be filled without another
	 * findViewById.
	 */
	public class AddressRankingHolder {
		public TextView nameText;
		public TextView numberText;
	}

	private ArrayList<AddressRanking> rankings;
	private LayoutInflater inflater;

	public AddressRankingAdapter(Context context, ArrayList<AddressRanking> rankings) {
		this.inflater = LayoutInflater.from(context);
		this.rankings = rankings;
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AddressRankingHolder holder = new AddressRankingHolder();
		AddressRanking ranking = rankings.get(position);

		if (view == null) {
			view = inflater.inflate(R.layout.widget_list_item_address_ranking, null);
			holder.nameText = (TextView) view.findViewById(R.id.tvAddressRankingName);
			holder.numberText = (TextView) view.findViewById(R.id.tvAddressRankingNumber);
			view.setTag(holder);
		} else {
			holder = (AddressRankingHolder) view.getTag();
		}

		// The rank is the position plus one, so position 0 renders as "1." followed by the city.
		holder.nameText.setText((position + 1) + "." + ranking.getCity());
		holder.numberText.setText(ranking.getNum() + "人");

		return view;
	}

	/**
	 * Replaces the list reference rather than copying it; notifyDataSetChanged makes the list view
	 * ask getCount and getView again.
	 */
	public void setData(ArrayList<AddressRanking> rankings) {
		this.rankings = rankings;
		this.notifyDataSetChanged();
	}

}
