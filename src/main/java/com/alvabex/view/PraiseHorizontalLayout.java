/*
 * Lays out a horizontal row of square praise avatars that takes only the screen width its
 * surrounding layouts leave. A measure method must set remainingWidth from the screen width and
 * the margins of the enclosing layouts before avatars are added. addPraise then checks each new
 * avatar against that budget and puts a "more" view in its place when it would not fit. Taps on
 * avatars and on the more views are reported through the PraiseClickListener set with setListener.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.util.ImageLoader;
import com.brividor.R;

/**点赞用户列表即照片详情页中显示赞的用户的容器。 */
public class PraiseHorizontalLayout extends LinearLayout  {
	private Context context;
	PraiseClickListener listener;
	/**
	 * Pixel budget for the avatars. It stays 0 until a measure method runs, and at 0 each
	 * addPraise call adds a more view instead of an avatar.
	 */
	public int remainingWidth; //还有多少像素可用于放置头像
	private int itemWidth; //头像的宽度
	private int itemInterval; //头像的间隔
	
	public PraiseHorizontalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Avatar width taken from resources; avatars are square, so this is also their height.
		itemWidth = context.getResources().getDimensionPixelSize(R.dimen.photodetail_praiselist_child_width);
		itemInterval = context.getResources().getDimensionPixelSize(R.dimen.photodetail_praiselist_child_interval);
	}
	
	public void setListener (PraiseClickListener listener){
		this.listener = listener;
	}
	
	/**计算一行中可用于放置头像的像素（remainingWidth），需要在addPraise之前调用。
	 */
	public void measureWidthFromParent(){
		// Expects this view to sit in a LinearLayout that has LinearLayout parameters and holds
		// the icon as its first child; other layouts fail the casts. The icon is measured
		// unconstrained, so its natural width is used. Example: a 1080 px screen, a 60 px icon,
		// 10+10 own margins and 20+20 parent margins leave 1080 - 60 - 20 - 40 = 960.
		LinearLayout.LayoutParams praiseLayoutParams = (LinearLayout.LayoutParams)this.getLayoutParams();
		
		LinearLayout praiseListContainer = (LinearLayout)this.getParent();
		LinearLayout.LayoutParams praieListContainerLayoutParams = (LinearLayout.LayoutParams)praiseListContainer.getLayoutParams();
		
		//图片icon的宽度
		View iconView = praiseListContainer.getChildAt(0); 
		iconView.measure(0, 0);
		int iconViewWidth = iconView.getMeasuredWidth();
		LinearLayout pageCommentTextContainer = (LinearLayout)praiseListContainer.getParent();
		pageCommentTextContainer.measure(0, 0);
		AbsListView.LayoutParams pageCommentTextContainerLayoutParams = (AbsListView.LayoutParams) pageCommentTextContainer.getLayoutParams();
		
		remainingWidth = this.getResources().getDisplayMetrics().widthPixels
				- iconViewWidth
				- praiseLayoutParams.leftMargin - praiseLayoutParams.rightMargin
				- praieListContainerLayoutParams.leftMargin - praieListContainerLayoutParams.rightMargin;
	}
	
	/**
	 * Computes the same budget for a deeper hierarchy: the parent and grandparent are
	 * LinearLayouts, the icon is the grandparent's first child, and the great-grandparent is a
	 * LinearLayout with FrameLayout parameters. The budget is the screen width minus the icon
	 * width and the left and right margins of this view and its three ancestors.
	 */
	public void measureWidthFromGrandparent(){
		LinearLayout commentAndPraiseListContainer = (LinearLayout)this.getParent();
		LinearLayout.LayoutParams commentAndPraiseListContainerLayoutParams = (LinearLayout.LayoutParams)commentAndPraiseListContainer.getLayoutParams();
		
		LinearLayout pageContainer = (LinearLayout)commentAndPraiseListContainer.getParent();
		LinearLayout.LayoutParams pageContainerLayoutParams = (LinearLayout.LayoutParams)pageContainer.getLayoutParams();
		
		//图片icon的宽度
		View iconView = pageContainer.getChildAt(0); 
		iconView.measure(0, 0);
		int iconViewWidth = iconView.getMeasuredWidth();
		LinearLayout infoContainerLayout = (LinearLayout)pageContainer.getParent();
		FrameLayout.LayoutParams infoContainerLayoutParams = (FrameLayout.LayoutParams)infoContainerLayout.getLayoutParams();
		
		LinearLayout.LayoutParams praiseLayoutParams = (LinearLayout.LayoutParams)this.getLayoutParams();
		
		remainingWidth = this.getResources().getDisplayMetrics().widthPixels
				- praiseLayoutParams.leftMargin - praiseLayoutParams.rightMargin
				- infoContainerLayoutParams.leftMargin - infoContainerLayoutParams.rightMargin
				- pageContainerLayoutParams.leftMargin - pageContainerLayoutParams.rightMargin
				- commentAndPraiseListContainerLayoutParams.leftMargin - commentAndPraiseListContainerLayoutParams.rightMargin
				- iconViewWidth;
	}
	
	/**
	 * 添加一个头像到列表中，放不下时改为添加“更多”按钮
	 * @param uid
	 * @param iconUrl
	 * @return 头像是否已添加
	 */
	public boolean addPraise(final String uid, String iconUrl){
		boolean isAdded = false;
		final int width = itemWidth;
		final int height = width;
		int times = this.getChildCount();
		// Room needed for the existing children, this avatar and one further slot, with a gap
		// before every slot but the first: with 3 children, 40 px items and 10 px gaps, that is
		// 5*40 + 4*10 = 240. When this exceeds the budget, a more view goes in instead, so the row
		// can still end with one.
		int totalWidth = (times + 2) * width + itemInterval * (times + 1);
		
		if(totalWidth >remainingWidth ){
			TextView moreIconView = new TextView(context);
			moreIconView.setBackgroundResource(R.drawable.detail_more_bg);
			moreIconView.setText(R.string.action_checkmore);
			moreIconView.setTextSize(10);
			moreIconView.setGravity(Gravity.CENTER);
			
			{
				LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(width, height);
				iconLP.leftMargin = itemInterval;
				this.addView(moreIconView, iconLP);
			}
			moreIconView.setOnClickListener(new PraiseHorizontalLayoutMoreClickListener(this));
		}else{
			RoundImageView iconView = new RoundImageView(context);
			{
				LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(width, height);
				iconView.setBackgroundResource(R.drawable.ic_launcher);
				ImageLoader.displayImage(iconUrl, (ImageView) iconView, (ProgressBar) null);
				// The first avatar sits flush left; each later one gets the gap before it.
				if(times > 0){
					iconLP.leftMargin = itemInterval;
				}
				this.addView(iconView, iconLP);
			}
			iconView.setOnClickListener(new PraiseHorizontalLayoutUserClickListener(this, uid));
			isAdded = true;
		}
		return isAdded;
	}
	
	/**
	 * Appends a more view with the gap unconditionally, for callers whose avatars all fit but who
	 * hold more praises than are shown. Its click listener class differs from the one addPraise
	 * gives its overflow view.
	 */
	public void addMoreButton(){
		final int width = itemWidth;
		final int height = width;
		TextView moreIconView = new TextView(context);
		moreIconView.setBackgroundResource(R.drawable.detail_more_bg);
		moreIconView.setText(R.string.action_checkmore);
		moreIconView.setTextSize(10);
		moreIconView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(width, height);
		iconLP.leftMargin = itemInterval;
		this.addView(moreIconView, iconLP);
		moreIconView.setOnClickListener(new PraiseHorizontalLayoutClickListener(this));
	}
	
	public interface PraiseClickListener {
		public void onPraiseUserClick(String uid);
		
		public void onMoreUsersClick();
	}
}
