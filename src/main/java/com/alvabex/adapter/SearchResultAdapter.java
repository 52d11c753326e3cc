/*
 * Label search results, drawn with LabelHistoryAdapter's rows. setData only hands the SysLabel
 * list to setLabels.
 */
package com.alvabex.adapter;

import android.content.Context;

import com.alvabex.common.model.SysLabel;

import java.util.ArrayList;

/**
 * 标签搜索结果：系统标签的关键字，一行一个
 */
public class SearchResultAdapter extends LabelHistoryAdapter {

	public SearchResultAdapter(Context context) {
		super(context);
	}

	public void setData(ArrayList<SysLabel> labels) {
		setLabels(labels);
	}
}
