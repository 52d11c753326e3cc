/*
 * Lists Label items in the good-friend row layout with a fixed label logo, the label name and a
 * formatted count line. A LabelHolder caching the three views is created and tagged only for newly
 * inflated rows, and bindLabel rewrites all three views on each call.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvabex.common.model.Label;
import com.brividor.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
	/**
	 * Holds the three child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	static class LabelHolder extends Object {
		// 标签
		ImageView logo;
		TextView nameView;
		TextView contentView;
	}

	private LayoutInflater inflater;
	private List<Label> labels;
	private Context context;

	public LabelAdapter(Context context, List<Label> labels) {
		super();
		this.context = context;
		this.labels = labels;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.widget_list_item_goodfriend,
					parent, false);

			LabelHolder lHolder = new LabelHolder();
			assert itemView != null;
			lHolder.logo = (ImageView) itemView
					.findViewById(R.id.gf_item_portrait);
			lHolder.nameView = (TextView) itemView
					.findViewById(R.id.gf_item_name);
			lHolder.contentView = (TextView) itemView
					.findViewById(R.id.gf_item_content);

			itemView.setTag(lHolder);
		}

		LabelHolder labelH = (LabelHolder) itemView.getTag();
		bindLabel(labelH, position);
		return itemView;
	}

	private void bindLabel(LabelHolder holder, int position) {
		Label label = (Label) getItem(position);

		holder.logo.setImageResource(R.drawable.myconcern_label_logo);

		holder.nameView.setText(label.getName());
		// label.count is read directly as a field and substituted into the myconcern_label_content
		// resource pattern by String.format.
		String content = String.format(
				context.getString(R.string.myconcern_label_content),
				label.count);
		holder.contentView.setText(content);
	}
}
