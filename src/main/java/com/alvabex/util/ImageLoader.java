/*
 * Wraps the Universal Image Loader singleton behind static calls. Configuration happens once,
 * under the class lock, either from init(Context) at startup or lazily on the first display, which
 * borrows the application context of the target view. After that every display variant forwards to
 * the library's displayImage with either the caller's listener or one that toggles a progress bar.
 */
package com.alvabex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片显示：Universal Image Loader 的门面。Application 启动时 init(Context) 配置；
 * 没配置过时第一次显示图片会用那个 ImageView 的应用上下文自行配置。
 * display / displayImage / load 是同一件事：把 uri（http://、file://、drawable:// ...）的图显示到 ImageView，
 * 加载期间显示 ProgressBar（可为 null）。
 */
public class ImageLoader {

	/**
	 * 50 MB, that is 52,428,800 bytes, for the on-disk cache.
	 */
	private static final int DISK_CACHE_BYTES = 50 * 1024 * 1024;

	/**
	 * Set by init(Context) or taken from the first view shown.
	 */
	private static Context appContext;

	/** 用应用上下文配置图片加载（内存和磁盘缓存） */
	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		init();
	}

	/** 已知应用上下文时完成配置；已配置过则什么也不做 */
	public static synchronized void init() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		// Without a context nothing can be configured yet; loader(View) supplies one and calls
		// back in.
		if (loader.isInited() || appContext == null) {
			return;
		}
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
		// transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Load threads run at priority 3, two below normal; only one size of each image is kept in
		// memory; disk files are named by the MD5 of the URI; and LIFO starts the most recently
		// requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(DISK_CACHE_BYTES)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build();
		loader.init(config);
	}

	public static void display(String uri, ImageView imageView, ProgressBar progressBar) {
		// A null progress bar yields a null listener, so the library gets no callbacks.
		loader(imageView).displayImage(uri, imageView, progressListener(progressBar));
	}

	public static void display(String uri, ImageView imageView, ImageLoadingListener listener) {
		loader(imageView).displayImage(uri, imageView, listener);
	}

	public static void displayImage(String uri, ImageView imageView, ProgressBar progressBar) {
		display(uri, imageView, progressBar);
	}

	public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		display(uri, imageView, listener);
	}

	public static void displayImageWithListener(String uri, ImageView imageView, ImageLoadingListener listener) {
		display(uri, imageView, listener);
	}

	public static void load(String uri, ImageView imageView, ProgressBar progressBar) {
		display(uri, imageView, progressBar);
	}

	/** 列表滚动（pauseOnScroll）或快速滑动（pauseOnFling）时暂停加载 */
	public static void configure(AbsListView listView, boolean pauseOnScroll, boolean pauseOnFling) {
		// Replaces any scroll listener already set on the list.
		listView.setOnScrollListener(new PauseOnScrollListener(loader(listView), pauseOnScroll, pauseOnFling));
	}

	/** 清空内存里的图片缓存 */
	public static void clearCache() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		// Does nothing before configuration and never configures; only memory is cleared, the disk
		// cache stays.
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}

	private static synchronized com.nostra13.universalimageloader.core.ImageLoader loader(View view) {
		if (appContext == null) {
			// Only the first view's context is taken; later views reuse it.
			appContext = view.getContext().getApplicationContext();
		}
		init();
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	private static ImageLoadingListener progressListener(ProgressBar progressBar) {
		return progressBar == null ? null : new ProgressListener(progressBar);
	}

	/** 加载期间显示进度条 */
	private static class ProgressListener extends SimpleImageLoadingListener {
		final ProgressBar progressBar;

		ProgressListener(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Shown when loading starts and hidden on each of the three ways loading ends: failed,
			// complete or cancelled.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
