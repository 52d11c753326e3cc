/*
 * Draws a scrollable picker column as text. itemsLayout holds the neighbouring items one per line,
 * valueLayout the current item drawn over the middle line, and labelLayout a fixed label to its
 * right. Touches go to a GestureDetector with WheelGestureListener, and scroll deltas reach
 * doScroll, which shifts scrollingOffset and switches currentItem each time the offset crosses an
 * item height. justify and scroll start the Scroller and post MESSAGE_JUSTIFY or MESSAGE_SCROLL to
 * animationHandler. Layouts are dropped by invalidateLayouts and rebuilt lazily in onMeasure and
 * onDraw.
 */
package com.alvabex.timePick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.brividor.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：上下滚动选择 WheelAdapter 给出的一列值
 * Numbers wheel view: the current value in the middle, the neighbours above and below.
 */
public class WheelView extends View {

	/** Scrolling duration */
	private static final int SCROLLING_DURATION = 400;

	/** Minimum delta for scrolling */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	/** Current value & label text color */
	private static final int VALUE_TEXT_COLOR = 0xF0000000;

	/** Items text color */
	private static final int ITEMS_TEXT_COLOR = 0xFF000000;

	/** Top and bottom shadows colors */
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	/** Additional items height (is added to standard text item height) */
	private static final int ADDITIONAL_ITEM_HEIGHT = 15;

	/** Default text size */
	private static final int DEF_TEXT_SIZE = 24;

	/** Additional width for items layout */
	private static final int ADDITIONAL_ITEMS_SPACE = 10;

	/** Label offset */
	private static final int LABEL_OFFSET = 8;

	/** Left and right padding value */
	private static final int PADDING = 10;

	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** 滚动中 */
	static final int MESSAGE_SCROLL = 0;
	/** 滚动停下后对齐到整项 */
	static final int MESSAGE_JUSTIFY = 1;

	/** 文字大小，TimePicker 按屏幕高度设置 */
	int textSize = DEF_TEXT_SIZE;

	WheelAdapter adapter;
	/**
	 * setCurrentItem only assigns indexes in 0..count-1.
	 */
	int currentItem = 0;

	// Widths
	private int itemsWidth = 0;
	private int labelWidth = 0;

	// Count of visible items
	private int visibleItems = DEF_VISIBLE_ITEMS;

	// Item height
	private int itemHeight = 0;

	// Text paints
	private TextPaint itemsPaint;
	private TextPaint valuePaint;

	// Layouts
	private StaticLayout itemsLayout;
	private StaticLayout labelLayout;
	private StaticLayout valueLayout;

	// Label & background
	private String label;
	private Drawable centerDrawable;

	// Shadows drawables
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	// Scrolling
	boolean scrollingPerformed;
	/**
	 * Pixels the text is shifted from rest. Positive values move toward earlier items in doScroll,
	 * and invalidateLayouts resets it to 0.
	 */
	int scrollingOffset;

	// Scrolling animation
	private GestureDetector gestureDetector;
	Scroller scroller;
	/**
	 * The Scroller position last applied. scroll() sets it to the start offset, and justify() sets
	 * it to 0 because its scroll starts at 0.
	 */
	int lastScrollY;

	// Cyclic
	boolean isCyclic = false;

	// Listeners
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	// animation handler
	Handler animationHandler = new WheelScrollHandler(this);

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// Long presses are disabled so that a held finger still produces scroll events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		setBackgroundResource(R.drawable.timepick_wheel_bg);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// New items need new text, so the layouts are dropped and the offset is reset.
		invalidateLayouts();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		// Layouts are not dropped here, so the new count shows in the text only once something
		// calls invalidateLayouts.
		visibleItems = count;
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	/**
	 * 值后面显示的文字（年、月、日）
	 */
	public void setLabel(String newLabel) {
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			// labelLayout is the one layout that invalidateLayouts keeps, so it is cleared here to
			// pick up the new text.
			labelLayout = null;
			invalidate();
		}
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangedListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中第 index 项；循环滚轮的越界值折回到范围内
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are ignored unless the wheel is cyclic: with 12 items, -1 becomes
		// 11 and 25 becomes 1.
		if (index < 0 || index >= adapter.getItemsCount()) {
			if (isCyclic) {
				while (index < 0) {
					index += adapter.getItemsCount();
				}
				index %= adapter.getItemsCount();
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				// An animated change only starts scroll(); currentItem is not set here.
				scroll(index - currentItem, SCROLLING_DURATION);
			} else {
				// Layouts are dropped before the change, so the old text is never drawn with the
				// new index.
				invalidateLayouts();

				int old = currentItem;
				currentItem = index;

				notifyChangingListeners(old, currentItem);

				invalidate();
			}
		}
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	/**
	 * 是否循环滚动
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;

		invalidate();
		invalidateLayouts();
	}

	private void invalidateLayouts() {
		itemsLayout = null;
		valueLayout = null;
		// labelLayout survives; the offset reset discards any partial scroll.
		scrollingOffset = 0;
	}

	private void initResourcesIfNecessary() {
		if (itemsPaint == null) {
			// Paints are created once with the textSize of that moment; later textSize changes do
			// not reach them.
			itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			itemsPaint.setTextSize(textSize);
		}

		if (valuePaint == null) {
			valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG | Paint.DITHER_FLAG);
			valuePaint.setTextSize(textSize);
			valuePaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}

		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(R.drawable.timepick_wheel_val);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
	}

	/** 上下留白：文字高度的五分之一 */
	private int getItemOffset() {
		return textSize / 5;
	}

	private int getDesiredHeight(Layout layout) {
		if (layout == null) {
			return 0;
		}

		// With itemHeight 40, five items and textSize 24 (offset 4): 200 - 8 - 15 = 177, which is
		// then raised to the suggested minimum if lower.
		int desired = getItemHeight() * visibleItems - getItemOffset() * 2 - ADDITIONAL_ITEM_HEIGHT;

		// Check against our minimum height
		desired = Math.max(desired, getSuggestedMinimumHeight());

		return desired;
	}

	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		} else {
			while (index < 0) {
				// Negative indexes wrap before the modulo: with 12 items, -1 gives 11 and 13 gives
				// 1. A non-cyclic out-of-range index gives null, which is drawn as a blank line.
				index = count + index;
			}
		}

		index %= count;
		return adapter.getItem(index);
	}

	/**
	 * 当前项上下各 visibleItems / 2 + 1 项，一行一项
	 */
	private String buildText(boolean useCurrentValue) {
		StringBuilder itemsText = new StringBuilder();
		// Five visible items give 3 extra on each side: 7 lines from currentItem-3 to
		// currentItem+3, joined by newlines with none after the last.
		int addItems = visibleItems / 2 + 1;

		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			// The middle line is left empty unless useCurrentValue is set, since valueLayout draws
			// the current item on top when not scrolling.
			if (useCurrentValue || i != currentItem) {
				String text = getTextItem(i);
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}

		return itemsText.toString();
	}

	private int getMaxTextLength() {
		WheelAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}

		// A positive adapter maximum wins. Otherwise the longest text from currentItem -
		// visibleItems/2 up to currentItem + visibleItems is used, clipped to the adapter's range.
		int adapterLength = adapter.getMaxLength();
		if (adapterLength > 0) {
			return adapterLength;
		}

		String maxText = null;
		int addItems = visibleItems / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems,
				adapter.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
			itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
			return itemHeight;
		}

		return getHeight() / visibleItems;
	}

	private int calculateLayoutWidth(int widthSize, int mode) {
		initResourcesIfNecessary();

		int width = widthSize;

		int maxLength = getMaxTextLength();
		if (maxLength > 0) {
			float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", itemsPaint));
			// Assumes every character is as wide as "0": 4 characters at 14 px give 56, plus 10
			// spare.
			itemsWidth = (int) (maxLength * textWidth);
		} else {
			itemsWidth = 0;
		}
		itemsWidth += ADDITIONAL_ITEMS_SPACE; // make it some more

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label, valuePaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			// Natural width: with items at 66 and a label at 30, it is 66 + 30 + 20 + 8 = 124.
			width = itemsWidth + labelWidth + 2 * PADDING;
			if (labelWidth > 0) {
				width += LABEL_OFFSET;
			}

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			// AT_MOST only shrinks the width; a larger limit keeps the natural width.
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			// recalculate width
			int pureWidth = width - LABEL_OFFSET - 2 * PADDING;
			if (pureWidth <= 0) {
				itemsWidth = labelWidth = 0;
			}
			if (labelWidth > 0) {
				double newWidthItems = (double) itemsWidth * pureWidth / (itemsWidth + labelWidth);
				itemsWidth = (int) newWidthItems;
				labelWidth = pureWidth - itemsWidth;
			} else {
				// Without a label, the offset is given back to the items.
				itemsWidth = pureWidth + LABEL_OFFSET; // no label
			}
		}

		// No layouts are built unless itemsWidth is positive.
		if (itemsWidth > 0) {
			createLayouts(itemsWidth, labelWidth);
		}

		return width;
	}

	private void createLayouts(int widthItems, int widthLabel) {
		// A layout is rebuilt only when missing or wider than needed; a narrower one is widened in
		// place with increaseWidthTo.
		if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
			// Right-aligned against the label when there is one, centred otherwise. Each line gets
			// ADDITIONAL_ITEM_HEIGHT extra pixels of spacing.
			itemsLayout = new StaticLayout(buildText(scrollingPerformed), itemsPaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1,
					ADDITIONAL_ITEM_HEIGHT, false);
		} else {
			itemsLayout.increaseWidthTo(widthItems);
		}

		// valueLayout exists only at rest. During a scroll it is dropped, and itemsLayout, built
		// with the current item included, draws that item instead.
		if (!scrollingPerformed && (valueLayout == null || valueLayout.getWidth() > widthItems)) {
			String text = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
			valueLayout = new StaticLayout(text != null ? text : "", valuePaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1,
					ADDITIONAL_ITEM_HEIGHT, false);
		} else if (scrollingPerformed) {
			valueLayout = null;
		} else {
			valueLayout.increaseWidthTo(widthItems);
		}

		if (widthLabel > 0) {
			if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
				labelLayout = new StaticLayout(label, valuePaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1,
						ADDITIONAL_ITEM_HEIGHT, false);
			} else {
				labelLayout.increaseWidthTo(widthLabel);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = calculateLayoutWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Height follows the items layout unless the parent fixes it; AT_MOST caps it.
			height = getDesiredHeight(itemsLayout);

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (itemsLayout == null) {
			// Layouts dropped by invalidateLayouts are rebuilt here. Before any measured width,
			// the view's current width is treated as exact; otherwise the last widths are reused.
			if (itemsWidth == 0) {
				calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(itemsWidth, labelWidth);
			}
		}

		if (itemsWidth > 0) {
			canvas.save();
			// Skip padding space and hide a part of top and bottom items
			canvas.translate(PADDING, -getItemOffset());
			drawItems(canvas);
			drawValue(canvas);
			canvas.restore();
		}

		// The centre band and shadows are drawn over the text, even when no text was drawn.
		drawCenterRect(canvas);
		drawShadows(canvas);
	}

	private void drawShadows(Canvas canvas) {
		// Each shadow is one visible item tall, at the top and bottom edges.
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawValue(Canvas canvas) {
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.drawableState = getDrawableState();

		Rect bounds = new Rect();
		itemsLayout.getLineBounds(visibleItems / 2, bounds);

		// draw label
		if (labelLayout != null) {
			canvas.save();
			// The label does not move with scrollingOffset; the value does.
			canvas.translate(itemsLayout.getWidth() + LABEL_OFFSET, bounds.top);
			labelLayout.draw(canvas);
			canvas.restore();
		}

		// draw current value
		if (valueLayout != null) {
			canvas.save();
			canvas.translate(0, bounds.top + scrollingOffset);
			valueLayout.draw(canvas);
			canvas.restore();
		}
	}

	private void drawItems(Canvas canvas) {
		canvas.save();

		int top = itemsLayout.getLineTop(1);
		canvas.translate(0, -top + scrollingOffset);

		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.drawableState = getDrawableState();
		itemsLayout.draw(canvas);

		canvas.restore();
	}

	private void drawCenterRect(Canvas canvas) {
		int center = getHeight() / 2;
		int offset = getItemHeight() / 2;
		// A band one item tall, centred vertically, marks the selection.
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		WheelAdapter adapter = getAdapter();
		if (adapter == null) {
			return true;
		}

		// Every event is consumed; an ACTION_UP that the detector did not handle snaps the wheel
		// with justify.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * 滚动 delta 像素：跨过整项时换当前项，余下的留在 scrollingOffset
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;

		// Integer division: itemHeight 40, currentItem 5 and offset 95 give count 2, pos 3, and 15
		// px left over.
		int count = scrollingOffset / getItemHeight();
		int pos = currentItem - count;
		if (isCyclic && adapter.getItemsCount() > 0) {
			// fix position by rotating
			while (pos < 0) {
				pos += adapter.getItemsCount();
			}
			pos %= adapter.getItemsCount();
		} else if (scrollingPerformed) {
			if (pos < 0) {
				// While scrolling a bounded wheel, count is clamped together with pos, so the
				// offset keeps the overshoot: currentItem 1 and offset 95 give pos 0 and 55 px
				// left.
				count = currentItem;
				pos = 0;
			} else if (pos >= adapter.getItemsCount()) {
				count = currentItem - adapter.getItemsCount() + 1;
				pos = adapter.getItemsCount() - 1;
			}
		} else {
			// fix position
			pos = Math.max(pos, 0);
			// Outside a scroll, only pos is clamped; count is left as computed.
			pos = Math.min(pos, adapter.getItemsCount() - 1);
		}

		// Saved because setCurrentItem(pos, false) calls invalidateLayouts, which zeroes
		// scrollingOffset.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}

		// update offset
		scrollingOffset = offset - count * getItemHeight();
		if (scrollingOffset > getHeight()) {
			// Keeps large positive offsets between one and two view heights: height 200 and offset
			// 450 give 250.
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/** WheelGestureListener 和 WheelScrollHandler 由此滚动 */
	static void access$1600(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	void setNextMessage(int message) {
		// Pending scroll and justify messages are cleared so that only one animation message is
		// queued.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * 滚动停下后对齐到最近的一项
	 */
	void justify() {
		if (adapter == null) {
			return;
		}

		// The justify scroll starts from 0, so the last applied position restarts there.
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
		// Past half an item, the target moves to the neighbouring item: with itemHeight 40, offset
		// 25 becomes 25 - 41 = -16.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// A distance of 1 px or less ends the scroll at once instead of animating.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	void startScrolling() {
		if (!scrollingPerformed) {
			// Listeners hear about the start once per scroll, however many times this is called.
			scrollingPerformed = true;
			notifyScrollingListenersAboutStart();
		}
	}

	void finishScrolling() {
		if (scrollingPerformed) {
			notifyScrollingListenersAboutEnd();
			scrollingPerformed = false;
		}
		// Layouts are rebuilt so that the current item moves back to valueLayout.
		invalidateLayouts();
		invalidate();
	}

	/**
	 * 滚动 itemsToScroll 项，用时 time 毫秒
	 */
	public void scroll(int itemsToScroll, int time) {
		// A running animation is stopped so that the new one starts from the present offset.
		scroller.forceFinished(true);

		lastScrollY = scrollingOffset;
		int offset = itemsToScroll * getItemHeight();

		// Scrolls from the current offset to itemsToScroll whole items: 2 items at 40 px, starting
		// from offset 10, covers 70 px.
		scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
		setNextMessage(MESSAGE_SCROLL);

		startScrolling();
	}
}
