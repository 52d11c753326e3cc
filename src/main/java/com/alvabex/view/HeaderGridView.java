/*
 * Lets a GridView show full-width header rows ahead of its cells. Each added view is wrapped in a
 * FullWidthLayout stretched to the grid's content width. setAdapter() wraps the real adapter in
 * HeaderAdapter, which reserves a whole row of cells per header: the first cell returns the header
 * and the others return invisible placeholders of the same height. onMeasure() passes the current
 * column count to the adapter, because the number of reserved cells depends on it, and
 * WrappedObserver forwards the inner adapter's change events.
 */
package com.alvabex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 GridView：头部各占整行，位于所有格子之前。
 * 头部须在 setAdapter 之前添加。
 */
public class HeaderGridView extends GridView {

	/**
	 * Shared by reference with HeaderAdapter, so a header added after setAdapter() still appears
	 * once the adapter is notified.
	 */
	private final List<View> headerViews = new ArrayList<View>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 添加一个整行宽的头部
	 */
	public void addHeaderView(View v) {
		ListAdapter adapter = getAdapter();
		// A plain adapter means setAdapter() ran without headers and did not wrap it, so a new
		// header could never be shown.
		if (adapter != null && !(adapter instanceof HeaderAdapter)) {
			throw new IllegalStateException("addHeaderView() must be called before setAdapter()");
		}
		FullWidthLayout row = new FullWidthLayout(getContext());
		row.addView(v, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		headerViews.add(row);
		if (adapter != null) {
			((HeaderAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wrapping happens only when at least one header already exists.
		if (headerViews.size() > 0 && adapter != null) {
			super.setAdapter(new HeaderAdapter(headerViews, adapter));
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		// The column count is only settled after measuring. setColumns() notifies only when the
		// count changes, so repeated measures do not loop.
		if (adapter instanceof HeaderAdapter) {
			((HeaderAdapter) adapter).setColumns(getNumColumns());
		}
	}

	/** 头部的外层：宽度取整个 GridView 的内容宽度 */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Example: a grid 1080 px wide with 16 px padding on each side gives headers 1048 px
			// wide. Before the grid is measured the width is 0, and the given spec is kept.
			int width = HeaderGridView.this.getMeasuredWidth()
					- HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 在原 adapter 前面放头部：每个头部占一行，行内其余格子是不可见的占位
	 */
	private static class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
		private final List<View> headers;
		private final ListAdapter adapter;
		/**
		 * Stays at 1 until the grid's first measure reports its column count.
		 */
		private int columns = 1;

		HeaderAdapter(List<View> headers, ListAdapter adapter) {
			this.headers = headers;
			this.adapter = adapter;
			adapter.registerDataSetObserver(new WrappedObserver(this));
		}

		void setColumns(int columns) {
			if (columns > 0 && columns != this.columns) {
				this.columns = columns;
				notifyDataSetChanged();
			}
		}

		private int headerCells() {
			// Example: 2 headers and 3 columns reserve cells 0 to 5, so position 6 is item 0 of
			// the wrapped adapter.
			return headers.size() * columns;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			int cells = headerCells();
			if (position < cells) {
				return null;
			}
			return adapter.getItem(position - cells);
		}

		@Override
		public long getItemId(int position) {
			int cells = headerCells();
			if (position < cells) {
				return -1;
			}
			return adapter.getItemId(position - cells);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so any header at all makes this false.
			return headers.size() == 0 && adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			int cells = headerCells();
			if (position < cells) {
				return false;
			}
			return adapter.isEnabled(position - cells);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int cells = headerCells();
			if (position < cells) {
				// 头部和占位不复用
				return IGNORE_ITEM_VIEW_TYPE;
			}
			return adapter.getItemViewType(position - cells);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cells = headerCells();
			if (position < cells) {
				if (position % columns == 0) {
					// With 3 columns, position 3 is the first cell of row 1 and returns header 1.
					// Positions 4 and 5 become its placeholders.
					return headers.get(position / columns);
				}
				// 行内占位：不显示，与头部同高（GridView 按行内最后一格定下一行的位置）
				View space = new RowPlaceholder(parent.getContext(), headers.get(position / columns));
				space.setVisibility(View.INVISIBLE);
				return space;
			}
			return adapter.getView(position - cells, convertView, parent);
		}
	}

	/** 原 adapter 数据变了，头部 adapter 跟着通知 GridView */
	private static class WrappedObserver extends DataSetObserver {
		private final HeaderAdapter owner;

		WrappedObserver(HeaderAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onChanged() {
			// Forwarding keeps the grid in step with changes to the inner data.
			owner.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			owner.notifyDataSetInvalidated();
		}
	}

	/** 头部所在行的占位格，高度跟着头部 */
	private static class RowPlaceholder extends View {
		private final View header;

		RowPlaceholder(Context context, View header) {
			super(context);
			this.header = header;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The height is the header's measured height at that moment, and it is 0 if the header
			// has not been measured yet.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}
}
