/*
 * Manor search history list, drawn exactly like search results by inheriting ManorResultAdapter
 * unchanged.
 */
package com.alvabex.adapter;

import android.content.Context;

import com.alvabex.common.model.Manor;

import java.util.List;

/**
 * 领地搜索历史：同搜索结果一行一个领地
 */
public class ManorHistoryAdapter extends ManorResultAdapter {

	public ManorHistoryAdapter(Context context, List<Manor> manors) {
		super(context, manors);
	}
}
