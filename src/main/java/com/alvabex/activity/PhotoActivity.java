/*
 * Full-screen photo pager opened from a thumbnail. start packs the URLs, the first position and
 * the thumbnail's size and screen position into extras, and suppresses the default transition.
 * onCreate builds one page per URL, moves to that position and scales the pager from the thumbnail
 * rectangle up to full screen. Back plays custom zoom animations on exit.
 */
package com.alvabex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.brividor.R;

import java.util.List;

/**
 * 全屏查看照片，从缩略图的位置放大进入，可左右翻页、缩放
 */
public class PhotoActivity extends Activity {

	public static final String EXTRA_URLS = "urls";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_WIDTH = "width";
	public static final String EXTRA_HEIGHT = "height";
	public static final String EXTRA_X = "x";
	public static final String EXTRA_Y = "y";

	private ViewPager viewPager;

	/**
	 * @param urls 照片地址
	 * @param position 首先显示的照片
	 * @param width 缩略图的宽，为 0 时从一点放大
	 * @param height 缩略图的高
	 * @param x 缩略图在屏幕上的左边
	 * @param y 缩略图在屏幕上的上边
	 */
	public static void start(Activity activity, String[] urls, int position,
			int width, int height, int x, int y) {
		Intent intent = new Intent();
		intent.setClass(activity, PhotoActivity.class);
		intent.putExtra(EXTRA_URLS, urls);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_WIDTH, width);
		intent.putExtra(EXTRA_HEIGHT, height);
		intent.putExtra(EXTRA_X, x);
		intent.putExtra(EXTRA_Y, y);
		activity.startActivity(intent);
		// Zero animations leave the scale animation in onCreate as the only entrance effect.
		activity.overridePendingTransition(0, 0);
	}

	public static void start(Activity activity, PhotoSet photoSet, int position,
			int width, int height, int x, int y) {
		List<GPSPhoto> photos = photoSet.getList();
		String[] urls = new String[photos.size()];
		// URLs keep the photo set's order, so position points at the same photo.
		for (int i = 0; i < urls.length; i++) {
			urls[i] = photos.get(i).getUrl();
		}
		start(activity, urls, position, width, height, x, y);
	}

	public static void start(Activity activity, String[] paths, int position) {
		// All-zero geometry makes zoomIn grow the pager from the screen centre.
		start(activity, paths, position, 0, 0, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_torturephoto);

		Intent intent = getIntent();
		String[] urls = intent.getStringArrayExtra(EXTRA_URLS);
		if (urls == null) {
			// A missing extra gives an empty pager instead of a null array in the adapter.
			urls = new String[0];
		}
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new FullPhotoPagerAdapter(this, urls));
		// This must follow setAdapter, because the pager ignores setCurrentItem while it has no
		// adapter.
		viewPager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0));

		zoomIn(intent.getIntExtra(EXTRA_WIDTH, 0), intent.getIntExtra(EXTRA_HEIGHT, 0),
				intent.getIntExtra(EXTRA_X, 0), intent.getIntExtra(EXTRA_Y, 0));
	}

	/** 从缩略图所在的矩形放大到全屏 */
	private void zoomIn(int width, int height, int x, int y) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The start scale is the thumbnail's share of the screen: a 270 px wide thumbnail on a
		// 1080 px screen starts at 0.25.
		float fromX = (float) width / metrics.widthPixels;
		float fromY = (float) height / metrics.heightPixels;
		// The pivot is the thumbnail's centre in absolute pixels: x 100 with width 270 gives 235.
		float pivotX = x + width / 2f;
		float pivotY = y + height / 2f;
		// Only all four values at zero counts as no thumbnail. The start scale is then 0, so the
		// photo grows from a single point.
		if (width == 0 && height == 0 && x == 0 && y == 0) {
			// 没有缩略图的位置时从屏幕中间放大
			pivotX = metrics.widthPixels / 2f;
			pivotY = metrics.heightPixels / 2f;
		}
		ScaleAnimation animation = new ScaleAnimation(fromX, 1f, fromY, 1f,
				Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
		animation.setDuration(300);
		viewPager.startAnimation(animation);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so that these animations replace the default exit transition of the
		// finishing activity.
		overridePendingTransition(R.anim.zoom, R.anim.zoomout);
	}

}
