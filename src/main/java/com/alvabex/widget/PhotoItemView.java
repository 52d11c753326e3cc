/*
 * Shows one photo set as a square pager of full photos with positioned tag overlays, a thumbnail
 * strip that mirrors the pager, a header with the poster's avatar, name and times, and a bottom
 * bar of praise, comment, share and favour buttons. bind() fills the thumbnails and the pager,
 * then scrollToPhoto goes through selectPhoto, which moves the thumbnail highlight, records
 * currentIndex and redraws the counters, location and description for that photo. Page swipes,
 * thumbnail taps and scrollToPhoto all reach selectPhoto, so currentIndex is the shared state that
 * getCurrentPhoto and every click handler read. Most clicks go to an optional OnPhotoListener, and
 * the view then redraws its icons from the photo object. bind must run before any method that
 * reads photoSet.
 */
package com.alvabex.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alvabex.activity.PhotoActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.map.ShowPhotoInMapActivity;
import com.alvabex.util.DateUtils;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.ScreenMetrics;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.view.RoundImageView;
import com.alvabex.view.TagView;
import com.brividor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The view is its own click listener, so one onClick sorts every child's clicks by identity, by
 * TagView type, or by view id and Integer tag.
 */
@SuppressLint("NewApi")
public class PhotoItemView extends LinearLayout implements View.OnClickListener, PhotoActionWidget {
	private TextView commentsCountView;
	private LinearLayout shareLayout;
	private ImageView shareIcon;
	private LinearLayout favourLayout;
	private ImageView favourIcon;
	private View checkPhotoView;

	private Context context;
	private PhotoSet photoSet;
	private File cacheDir;
	private DisplayImageOptions imageOptions;

	private HorizontalScrollView thumbnailScroll;
	private LinearLayout thumbnailGallery;

	private View headLayout;
	private RoundImageView headImage;
	private TextView nameView, timeView, ctimeView;

	private ImageView glIcon;
	private TextView localView;
	private ImageView roadmapIcon;
	private TextView titleView;
	private TextView followView;
	private TextView descriptionView;

	private ViewPager photoPager;
	private PhotoPagerAdapter pagerAdapter;

	private View bottomPanel;

	private LinearLayout praiseLayout;
	private ImageView praiseIcon;
	private TextView praiseCountView;
	private LinearLayout commentsLayout;
	private ImageView commentsIcon;
	/**
	 * May be null. In that case only the check-photo button, the roadmap icon and thumbnail taps
	 * still act.
	 */
	private OnPhotoListener callback;

	/**
	 * Index of the selected photo, used both in photoSet.getList() and in thumbnailViews. It
	 * starts at 0 and only selectPhoto changes it.
	 */
	private int currentIndex;
	/**
	 * Kept across bind calls and reused by index. It can hold more holders than the current set
	 * has photos.
	 */
	private ArrayList<ThumbnailHolder> thumbnailViews = new ArrayList<ThumbnailHolder>();

	/**
	 * Read each time a pager page is built, to decide whether its tag panel is shown.
	 */
	private boolean showTag = true;

	public PhotoItemView(Context context) {
		super(context);
		initViews(context);
	}

	public PhotoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PhotoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflates the layout into this view, then looks up every child and wires click handlers. All
	 * later methods depend on these fields being set here.
	 */
	private void initViews(Context context) {
		this.context = context;
		this.cacheDir = context.getCacheDir();

		ScreenMetrics metrics = new ScreenMetrics(this.context);
		View.inflate(this.context, R.layout.widget_layout_photo_item, this);
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837706)
				.showImageOnFail(2130837706)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		// The pager is made a square of content width on each side. Label positions in
		// onLoadingComplete use that same width for both axes, so the two must change together.
		photoPager = (ViewPager) findViewById(R.id.detailsHorizontalScrollView);
		ViewGroup.LayoutParams layoutParams = photoPager.getLayoutParams();
		layoutParams.width = metrics.getContentWidth();
		layoutParams.height = metrics.getContentWidth();
		pagerAdapter = new PhotoPagerAdapter();
		photoPager.setAdapter(pagerAdapter);
		// The adapter is also the page-change listener, so a swipe reaches selectPhoto through
		// onPageSelected.
		photoPager.setOnPageChangeListener(pagerAdapter);

		thumbnailScroll = (HorizontalScrollView) findViewById(R.id.thumbnailHorizontalScrollView);
		thumbnailGallery = (LinearLayout) findViewById(R.id.thumbnailGallery);

		descriptionView = (TextView) findViewById(R.id.characterization);

		headLayout = findViewById(R.id.head_view);
		headImage = (RoundImageView) findViewById(R.id.head_image);
		nameView = (TextView) findViewById(R.id.name);
		timeView = (TextView) findViewById(R.id.time);
		ctimeView = (TextView) findViewById(R.id.ctime);
		localView = (TextView) findViewById(R.id.local_view);
		// Stays hidden until setLocal finds a GPS photo with a Geo value.
		localView.setVisibility(View.GONE);
		glIcon = (ImageView) findViewById(R.id.is_photo_gl);
		roadmapIcon = (ImageView) findViewById(R.id.photo_roadmap);
		titleView = (TextView) findViewById(R.id.photo_title);
		followView = (TextView) findViewById(R.id.follow_view);

		followView.setOnClickListener(this);
		bottomPanel = findViewById(R.id.bottom_panel_view);
		praiseLayout = (LinearLayout) findViewById(R.id.praise_layout);
		praiseIcon = (ImageView) findViewById(R.id.praise_view);
		praiseCountView = (TextView) findViewById(R.id.praise_count);
		commentsLayout = (LinearLayout) findViewById(R.id.comments_layout);
		commentsIcon = (ImageView) findViewById(R.id.comments_view);
		commentsCountView = (TextView) findViewById(R.id.comments_count);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		shareIcon = (ImageView) findViewById(R.id.share_view);
		favourLayout = (LinearLayout) findViewById(R.id.favour_layout);
		favourIcon = (ImageView) findViewById(R.id.favour_view);
		checkPhotoView = findViewById(R.id.checkphoto);

		checkPhotoView.setOnClickListener(this);
		headImage.setOnClickListener(this);
		localView.setOnClickListener(this);
		roadmapIcon.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		commentsLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		favourLayout.setOnClickListener(this);
	}

	public void setLocalVisible(boolean visible) {
		localView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCtimeVisible(boolean visible) {
		ctimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setReserved(boolean visible) {
	}

	public void setFollowVisible(boolean visible) {
		followView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides or shows both the tappable layout and the count text.
	 */
	public void setPraiseVisible(boolean visible) {
		praiseLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		praiseCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCommentsVisible(boolean visible) {
		commentsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		commentsCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setShareVisible(boolean visible) {
		shareLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setFavourVisible(boolean visible) {
		favourLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCheckPhotoVisible(boolean visible) {
		checkPhotoView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setUnused(boolean visible) {
	}

	public void setBottomPanelHidden(boolean hidden) {
		bottomPanel.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	/**
	 * Switches the check-photo button, the header and the bottom panel together. This overrides
	 * any earlier setCheckPhotoVisible or setBottomPanelHidden call.
	 */
	public void setChromeVisible(boolean visible) {
		if (!visible) {
			checkPhotoView.setVisibility(View.GONE);
			headLayout.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
		} else {
			checkPhotoView.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	public void setOnPhotoCallback(OnPhotoListener callback) {
		this.callback = callback;
	}

	/**
	 * Reuses the holder at index if one exists, otherwise appends a new one. Indices must arrive
	 * in ascending order from 0, as bind sends them, so that list position matches the tag index.
	 * Adding a reused holder's view works only because bind first empties the gallery, which
	 * detaches it from its old parent.
	 */
	public void addThumbnail(GPSPhoto photo, int index) {
		ThumbnailHolder thumbnailHolder;
		if (index < this.thumbnailViews.size()) {
			thumbnailHolder = this.thumbnailViews.get(index);
		} else {
			thumbnailHolder = new ThumbnailHolder(index);
			this.thumbnailViews.add(thumbnailHolder);
		}
		LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.brividor_photogroup_padding);
		this.thumbnailGallery.addView(thumbnailHolder.view, params);
		thumbnailHolder.loadThumbnail(photo.getUrl());
	}

	/**
	 * photoSet must be assigned before updateStatus, scrollToPhoto and setHead, because all three
	 * read it. An index outside the list leaves the earlier selection as it was.
	 */
	public void bind(PhotoSet photoSet, int index) {
		List<GPSPhoto> photos = photoSet.getList();
		int size = photos == null ? 0 : photos.size();

		// The thumbnail strip appears only when there are two or more photos.
		this.thumbnailScroll.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
		this.thumbnailGallery.removeAllViews();
		for (int i = 0; i < size; i++) {
			addThumbnail(photos.get(i), i);
		}
		pagerAdapter.setPhotos(photos);

		this.photoSet = photoSet;
		updateStatus();

		scrollToPhoto(index);

		setHead(photoSet);
	}

	/**
	 * The glIcon and roadmap icons depend on istgPhoto. The roadmap icon also needs the first
	 * photo's isgps, so the list must be non-empty whenever istgPhoto is true.
	 */
	private void updateStatus() {
		if (photoSet.istgPhoto()) {
			glIcon.setVisibility(View.VISIBLE);
			GPSPhoto photo = photoSet.getList().get(0);
			if (photo.isgps()) {
				roadmapIcon.setVisibility(View.VISIBLE);
			} else {
				roadmapIcon.setVisibility(View.GONE);
			}
		} else {
			glIcon.setVisibility(View.GONE);
			roadmapIcon.setVisibility(View.GONE);
		}

		// Only a null title hides the title view. An empty string still shows it.
		String title = photoSet.getTitle();
		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(photoSet.getTitle());
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Name, avatar and publish time come from the set, while the post time comes from the
	 * currently selected photo.
	 */
	private void setHead(PhotoSet photoSet) {
		ImageLoader.displayImage(
				UpaiyunUrls.appendIconSuffix(photoSet.getIcon()), headImage, (ProgressBar) null);

		this.nameView.setText(photoSet.getUname());
		setPostTime(getCurrentPhoto());
		setPublishTime(photoSet.getCtime());
	}

	/**
	 * Identity checks come first and the TagView check comes before the last branch, because that
	 * branch unboxes the view's tag as an Integer. Any other view wired to this listener must
	 * carry one.
	 */
	@Override
	public void onClick(View view) {
		if (view == checkPhotoView) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Passes the button's size and screen position to PhotoActivity.start. The cast
			// requires that this view was inflated with an Activity context.
			PhotoActivity.start((Activity) context, photoSet, getPosition(), view
					.getWidth(), view.getHeight(), location[0], location[1]);
		} else if (view == localView) {
			if (callback != null) {
				callback.onLocationClick(this, getCurrentPhoto());
			}
		} else if (view == headImage) {
			if (this.callback != null) {
				this.callback.onHeadClick(this, this.photoSet.getUid());
			}
		} else if (view == followView) {
			if (this.callback != null) {
				this.callback.onFollowClick(this, this.photoSet.getUid());
			}
		} else if (view == praiseLayout) {
			if (callback != null) {
				GPSPhoto cPhoto = getCurrentPhoto();
				callback.onPraiseClick(this, cPhoto);
				// setPraise redraws from the photo object. The icon and count change only if the
				// callback updated ispraise or ptotal before returning.
				setPraise(cPhoto);
			}
		} else if (view == commentsLayout) {
			if (callback != null) {
				GPSPhoto cPhoto = getCurrentPhoto();
				// Comments are opened for the whole set at the selected position, not for a single
				// photo.
				callback.onCommentClick(this, this.photoSet, getCurrentPosition());
				setComments(cPhoto);
			}
		} else if (view == shareLayout) {
			if (callback != null) {
				GPSPhoto cPhoto = getCurrentPhoto();
				callback.onShareClick(this, cPhoto);
				setShare(cPhoto);
			}
		} else if (view == favourLayout) {
			if (callback != null) {
				GPSPhoto cPhoto = getCurrentPhoto();
				callback.onFavourClick(this, getCurrentPhoto());
				setFavour(cPhoto);
			}
		} else if (view instanceof TagView) {
			if (callback != null) {
				TagView tagView = (TagView) view;
				callback.onTagClick(this,
						tagView.getText().toString(),
						tagView.getType(),
						getCurrentPhoto());
			}
		} else if (view == roadmapIcon) {
			ShowPhotoInMapActivity.startWithPhotoSet(getContext(), photoSet);
		} else {
			int id = view.getId();
			// Thumbnails and page images both store their list index as the tag, set in
			// ThumbnailHolder and instantiateItem.
			int index = (Integer) view.getTag();
			if (id == R.id.thumbnail) {
				scrollToPhoto(index);
			} else if (id == R.id.alvabex_detail_photo) {
				if (callback != null) {
					callback.onPhotoTap(this, photoSet, index);
				}
			}
		}
	}

	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
		// Because getItemPosition returns POSITION_NONE, this rebuilds every page, and each
		// rebuilt page reads showTag again.
		pagerAdapter.notifyDataSetChanged();
	}

	public boolean isShowTag() {
		return this.showTag;
	}

	/**
	 * selectPhoto is called directly because ViewPager fires onPageSelected only when the item
	 * actually changes. When it does change, selectPhoto runs a second time through the adapter.
	 */
	private void scrollToPhoto(int index) {
		List<GPSPhoto> list = photoSet.getList();
		if (index >= 0 && index < list.size()) {
			selectPhoto(index);
			photoPager.setCurrentItem(index);
		}
	}

	/**
	 * There is no range check, so both currentIndex and index must be valid in thumbnailViews and
	 * in the photo list. The listener is told before the bottom bar and description are redrawn.
	 */
	public void selectPhoto(int index) {
		thumbnailViews.get(currentIndex).frame.setVisibility(View.GONE);
		thumbnailViews.get(index).frame.setVisibility(View.VISIBLE);
		currentIndex = index;
		if (callback != null) {
			callback.onPhotoSelected(this, photoSet, index);
		}

		GPSPhoto photo = getPhotoAt(index);
		setShare(photo);
		setPraise(photo);
		setComments(photo);
		setFavour(photo);
		setLocal(photo);
		updateDescription(photo);
		// Writes the set's current fan value back through setFansState, so the follow button is
		// redrawn.
		setFansState(getIsFans());
	}

	/**
	 * Shown only when the photo has isgps and a Geo. When loc is null or empty, the text falls
	 * back to latitude and longitude in degrees, minutes and seconds joined by a full-width comma.
	 */
	public void setLocal(GPSPhoto photo) {
		Geo geo = photo.getGeo();
		if (photo.isgps() && geo != null) {
			String locInfo = photo.getLoc();
			if (locInfo == null || locInfo.isEmpty()) {
				locInfo = (geo == null ? "" : formatCoordinate(geo.getLat())
						+ "，"
						+ formatCoordinate(geo.getLon()));
			}
			localView.setText(locInfo);

			setLocalVisible(true);
		} else {
			setLocalVisible(false);
		}
	}

	/**
	 * Each part is truncated toward zero. For example, 39.9042 gives 39, then 0.9042*60=54.252
	 * gives 54, then 0.252*60=15.12 gives 15, so the result is 39°54’15″. A negative input makes
	 * every part negative.
	 */
	private String formatCoordinate(double d) {
		int degree = (int) d;
		double minuteDouble = (d - degree) * 60;
		int minute = (int) minuteDouble;
		double secondDouble = (minuteDouble - minute) * 60;
		int second = (int) secondDouble;
		String str = degree + "°" + minute + "’" + second + "″";
		return str;
	}

	public void setShare(GPSPhoto photo) {
	}

	/**
	 * A null photo is ignored. Only ispraise == 1 shows the active icon, and a null ptotal is
	 * shown as "0".
	 */
	public void setPraise(GPSPhoto photo) {
		if (photo != null) {
			boolean isPraise = photo.ispraise != null
					&& photo.ispraise.intValue() == 1;
			praiseIcon.setImageResource(isPraise ?
					R.drawable.detail_praise_on
					: R.drawable.detail_praise);
			String praiseCount = photo.ptotal == null ? "0" : photo.ptotal + "";
			praiseCountView.setText(praiseCount);
		}
	}

	/**
	 * A null or zero ctotal shows the word 评论 instead of a number.
	 */
	public void setComments(GPSPhoto photo) {
		String commentsCount =
				(photo.ctotal == null || photo.ctotal
						.intValue() == 0) ? "评论" : (photo.ctotal + "");
		commentsCountView.setText(commentsCount);
	}

	/**
	 * Only iscollect == 1 shows the active favour icon. A null photo is ignored.
	 */
	public void setFavour(GPSPhoto photo) {
		if (photo != null) {
			boolean isFavour = photo.iscollect != null
					&& photo.iscollect.intValue() == 1;
			favourIcon.setImageResource(isFavour ?
					R.drawable.detail_favour_on
					: R.drawable.detail_favour);
		}
	}

	public GPSPhoto getCurrentPhoto() {
		return getPhotoAt(currentIndex);
	}

	public int getCurrentPosition() {
		return currentIndex;
	}

	/**
	 * Copies a fresh GPSPhoto into the current photo in place, so the shared list and the
	 * adapter's references see the new values.
	 */
	public void updatePhoto(GPSPhoto photo) {
		GPSPhoto p = getCurrentPhoto();
		// Computed before the copy overwrites labels and URL. The result is 1, meaning rebuild the
		// pages, only when the current URL is null, or the current photo had no labels and the new
		// one has some. For example: old labels empty, new labels 2, URL set gives 1. Old labels 3
		// gives 0, even if the labels differ.
		int i = (((p.getLabels() != null && p.getLabels().size() != 0)
				|| photo.getLabels() == null || photo.getLabels().size() <= 0)
				&& p.getUrl() != null) ? 0 : 1;
		p.setUrl(photo.getUrl());
		p.iscollect = photo.iscollect;
		p.ispraise = photo.ispraise;
		p.isfan = photo.isfan;
		p.ctotal = photo.ctotal;
		p.ptotal = photo.ptotal;
		p.stotal = photo.stotal;
		p.shtotal = photo.shtotal;
		p.vtotal = photo.vtotal;
		p.circleid = photo.circleid;

		p.setCity(photo.getCity());
		p.setCityname(photo.getCityname());
		p.setCtime(photo.getCtime());
		p.setDesc(photo.getDesc());
		p.setGeo(photo.getGeo());
		p.setGid(photo.getGid());
		p.setIcon(photo.getIcon());
		p.setId(photo.getId());
		p.setLabels(photo.getLabels());
		p.setLoc(photo.getLoc());
		p.setName(photo.getName());
		p.setPid(photo.getPid());
		p.setPraises(photo.getPraises());
		p.setPtime(photo.getPtime());
		p.setUid(photo.getUid());
		p.setUname(photo.getUname());
		p.setTags(photo.getTags());
		p.setIsgps(photo.getIsgps());

		// Fills the set's uid and ctime from the photo only when they are still null.
		setPhotoSet(photo);
		setShare(p);
		setPraise(p);
		setComments(p);
		setFavour(p);
		setLocal(p);
		// A null isfan counts as 0. setFansState also stores the value on the set.
		setFansState(p.isfan != null ? p.isfan.intValue() : 0);
		updateHeadInfo(p);
		updateDescription(p);

		if (i != 0) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The set's name takes priority over the photo's desc. A null or whitespace-only result hides
	 * the view.
	 */
	private void updateDescription(GPSPhoto photo) {
		String characterization;
		if (photoSet.getName() == null) {
			characterization = photo.getDesc();
		} else {
			characterization = photoSet.getName();
		}
		if (characterization == null || characterization.trim().isEmpty()) {
			descriptionView.setVisibility(View.GONE);
		} else {
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(characterization);
		}

	}

	public void setPhotoSet(GPSPhoto photo) {
		if (photoSet.getUid() == null) {
			photoSet.setUid(photo.getUid());
		}
		if (photoSet.getCtime() == null) {
			photoSet.setCtime(photo.getCtime());
		}
	}

	/**
	 * Redraws the bottom bar and header from the current photo. It does not notify the listener or
	 * touch the thumbnails or pager.
	 */
	public void refresh() {
		GPSPhoto photo = getCurrentPhoto();
		setShare(photo);
		setPraise(photo);
		setComments(photo);
		setFavour(photo);
		setLocal(photo);
		setFansState(getIsFans());
		updateHeadInfo(photo);
	}

	/**
	 * Same header fill as setHead, but every field comes from the given photo instead of the set.
	 */
	private void updateHeadInfo(GPSPhoto p) {
		ImageLoader.displayImage(
				UpaiyunUrls.appendIconSuffix(p.getIcon()), headImage, (ProgressBar) null);

		nameView.setText(p.getUname());
		setPostTime(p);
		setPublishTime(p.getCtime());
	}

	/**
	 * Formats as yyyy-MM-dd HH:mm followed by a string resource. A missing photo or ptime clears
	 * the text.
	 */
	private void setPostTime(GPSPhoto photo) {
		if (photo != null && photo.getPtime() != null) {
			String time = DateUtils.formatTime(photo.getPtime().getTime(),
					"yyyy-MM-dd HH:mm");
			timeView.setText(time + " "
					+ context.getString(R.string.photodetail_create_time));
		} else {
			timeView.setText("");
		}
	}

	private void setPublishTime(Date ctime) {
		if (ctime != null) {
			String time = DateUtils.formatTime(ctime.getTime(), "yyyy-MM-dd");
			ctimeView.setText(context.getString(R.string.photodetail_pulibsh_time)+ " " + time);
		} else {
			ctimeView.setText("");
		}
	}

	/**
	 * Each label's x and y are fractions of w and h. The tag is measured unconstrained to learn
	 * its size, then shifted so the centre of its dot sits on that point and the tag is centred
	 * vertically. For example, with w=1080 and x=0.5 the point is 540. A direction-0 tag 200 wide
	 * with a 20-wide dot starts at 540-(200-10)=350. Any other direction starts at 530. With
	 * h=1080, y=0.25 and height 60, the top is 270-30=240.
	 */
	private void addLabels(GPSPhoto photo, ViewGroup tagPanel, int w, int h) {
		tagPanel.removeAllViews();
		List<Label> labels = photo.getLabels();
		if (labels != null) {
			for (Label label : labels) {
				String type = label.getType();
				// A missing type is treated as "0".
				if (type == null) type = "0";
				TagView tagView = new TagView(context, false, label.getBg(), type);
				tagView.setText(label.getName());
				int x = (int) (label.getX() == null ? 0 : label.getX() * w);
				int y = (int) (label.getY() == null ? 0 : label.getY() * h);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int spec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				tagView.measure(spec, spec);

				View dot = tagView.getDotView();
				dot.measure(spec, spec);
				x -= tagView.getDirection() == 0 ?
						tagView.getMeasuredWidth() - (dot.getMeasuredWidth() >> 1)
						: dot.getMeasuredWidth() >> 1;
				y -= tagView.getMeasuredHeight() >> 1;
				params.setMargins(x, y, 0, 0);
				tagPanel.addView(tagView, params);

				// Tag clicks reach the TagView branch of onClick.
				tagView.setOnClickListener(this);
			}
		}
	}

	/**
	 * Holds its own list of the bound photo references. It also listens for page changes to keep
	 * the selection in step.
	 */
	private class PhotoPagerAdapter extends PagerAdapter implements
			ViewPager.OnPageChangeListener {

		private ArrayList<GPSPhoto> photos = new ArrayList<GPSPhoto>();

		public void setPhotos(List<GPSPhoto> photos) {
			this.photos.clear();
			if (photos != null) {
				this.photos.addAll(photos);
			}
			this.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object photoItem) {
			((ViewPager) view).removeView((View) photoItem);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The position is stored on both the page and its image, so a tap on the image reaches
			// onPhotoTap with that index.
			View photoItem = View.inflate(context,
					R.layout.widget_grid_item_splendidness, null);
			RelativeLayout tagPanel = (RelativeLayout) photoItem
					.findViewById(R.id.tag_panel);
			ImageView photo = (ImageView) photoItem
					.findViewById(R.id.alvabex_detail_photo);
			ProgressBar progressBar = (ProgressBar) photoItem
					.findViewById(R.id.alvabex_detail_progress);
			photo.setTag(Integer.valueOf(position));
			photoItem.setTag(Integer.valueOf(position));
			photo.setOnClickListener(PhotoItemView.this);

			GPSPhoto p = photos.get(position);

			// Labels are placed only after the image finishes loading, in PhotoLoadListener.
			ImageLoader.displayImageWithListener(
					UpaiyunUrls.appendDetailSuffix(p.getUrl()),
					photo, new PhotoLoadListener(tagPanel, progressBar, p));

			tagPanel.setVisibility(isShowTag() ? View.VISIBLE : View.GONE);

			((ViewPager) view).addView(photoItem, 0);
			return photoItem;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is passed to restoreState.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes every notifyDataSetChanged destroy and re-create all live pages, which reloads
			// their images and tag panels.
			return POSITION_NONE;
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float percent,
				int pixelsInPercent) {
		}

		@Override
		public void onPageSelected(int position) {
			// A swipe or setCurrentItem selects the photo here.
			selectPhoto(position);
		}

	}

	/**
	 * Ties one page's tag panel and progress bar to the photo whose labels will be drawn once its
	 * image loads.
	 */
	private class PhotoLoadListener extends SimpleImageLoadingListener {
		ViewGroup group;
		ProgressBar progressBar;
		GPSPhoto photo;

		public PhotoLoadListener(ViewGroup group, ProgressBar progressBar,
				GPSPhoto photo) {
			this.group = group;
			this.progressBar = progressBar;
			this.photo = photo;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason reason) {
			progressBar.setVisibility(View.GONE);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				// The page container's background is set to a color resource only after a
				// successful load.
				parent.setBackgroundColor(getResources().getColor(R.color.font_balck));
			}

			// The same content width is used for both axes, which matches the square pager set up
			// in initViews.
			ScreenMetrics metrics = new ScreenMetrics(context);
			int w = metrics.getContentWidth();

			addLabels(photo, group, w, w);
		}
	}

	/**
	 * The frame is the selection highlight and stays hidden until selectPhoto shows it. The
	 * thumbnail's tag carries its index for onClick.
	 */
	private class ThumbnailHolder {
		View view;
		View frame;
		ImageView thumbnail;

		ThumbnailHolder(int index) {
			view = View.inflate(context, R.layout.widget_list_item_thumbnail,
					null);
			frame = view.findViewById(R.id.thumbnailFrame);
			frame.setBackgroundResource(R.drawable.pic_frame_selected);
			frame.setVisibility(View.GONE);

			thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			thumbnail.setOnClickListener(PhotoItemView.this);
			thumbnail.setTag(Integer.valueOf(index));
		}

		public void loadThumbnail(final String url) {
			String thumbnailUrl = UpaiyunUrls.appendThumbnailSuffix(url);
			// The fixed placeholder resource is set first, so a reused holder does not show the
			// previous image while the new one loads.
			thumbnail.setImageResource(2130837706);
			ImageLoader.displayImage(thumbnailUrl, thumbnail, (ProgressBar) null);
		}
	}

	public interface OnPhotoListener {
		/**
		 * 切换到某张照片
		 */
		public void onPhotoSelected(PhotoItemView view, PhotoSet photos,
				int position);

		public void onPhotoSetClick(PhotoItemView view, PhotoSet photoSet);

		/**
		 * 点击头像
		 */
		public void onHeadClick(PhotoItemView view, String uid);

		/**
		 * 点击关注按钮
		 */
		public boolean onFollowClick(PhotoItemView view, String uid);

		/**
		 * 点赞
		 */
		public boolean onPraiseClick(PhotoItemView view, GPSPhoto p);

		/**
		 * 点击评论
		 */
		public void onCommentClick(PhotoItemView view, PhotoSet pset, int position);

		/**
		 * 分享
		 */
		public void onShareClick(PhotoItemView view, GPSPhoto p);

		/**
		 * 点击收藏
		 */
		public boolean onFavourClick(PhotoItemView view, GPSPhoto p);

		/**
		 * 点击定位
		 */
		public void onLocationClick(PhotoItemView view, GPSPhoto p);

		/**
		 * 点击照片
		 */
		public void onPhotoTap(PhotoItemView view, PhotoSet photos, int position);

		/**
		 * 点击标签
		 */
		public void onTagClick(PhotoItemView view, String tag, String type,
				GPSPhoto current);

		/**
		 * 点击某个标签
		 */
		public void onLabelSelected(PhotoItemView view, Label label);
	}

	/**
	 * No range check is done, so position must be inside the set's list.
	 */
	public GPSPhoto getPhotoAt(int position) {
		return photoSet.getList().get(position);
	}

	public PhotoSet getPhotoSet() {
		return photoSet;
	}

	/**
	 * Returns the same value as getCurrentPosition.
	 */
	public int getPosition() {
		return currentIndex;
	}

	/**
	 * URLs are in list order, and null URLs are kept as null entries.
	 */
	public String[] getAllPhotoUrl() {
		List<GPSPhoto> list = photoSet.getList();
		List<String> result = new ArrayList<String>();
		for (GPSPhoto p : list) {
			result.add(p.getUrl());
		}
		return result.toArray(new String[] {});
	}

	/**
	 * A type of 1 shows the active icon, and any other value shows the inactive icon. Either way,
	 * type is added to ptotal, with null counting as 0. For example, 4 with type 1 gives 5, while
	 * type -1 gives 3.
	 */
	public void setPraiseState(int type) {
		if (type == 1) {
			praiseIcon.setImageResource(R.drawable.detail_praise_on);
		} else {
			praiseIcon.setImageResource(R.drawable.detail_praise);
		}
		GPSPhoto photo = getCurrentPhoto();
		if (photo.ptotal == null) photo.ptotal = 0;
		photo = getCurrentPhoto();
		photo.ptotal += type;
		praiseCountView.setText("" + getCurrentPhoto().ptotal);
	}

	/**
	 * Like setPraiseState but adds type to stotal. No count text is updated.
	 */
	public void setFavourSate(int type) {
		if (type == 1) {
			favourIcon.setImageResource(R.drawable.detail_favour_on);
		} else {
			favourIcon.setImageResource(R.drawable.detail_favour);
		}
		GPSPhoto photo = getCurrentPhoto();
		if (photo.stotal == null) photo.stotal = 0;
		photo = getCurrentPhoto();
		photo.stotal += type;
	}

	/**
	 * The type argument is ignored. shtotal always grows by one, with null counting as 0, and no
	 * view changes.
	 */
	public void setShareCount(int type) {
		GPSPhoto photo = getCurrentPhoto();
		if (photo.shtotal == null) photo.shtotal = 0;
		photo.shtotal++;
	}

	/**
	 * Adds count to ctotal, with null counting as 0. A total of 0 or less shows the word 评论
	 * instead of a number.
	 */
	public void setCommentCount(int count) {
		GPSPhoto photo = getCurrentPhoto();
		if (photo.ctotal == null) photo.ctotal = 0;
		photo = getCurrentPhoto();
		photo.ctotal += count;
		commentsCountView.setText("" + 
				(getCurrentPhoto().ctotal <= 0 ? "评论" : getCurrentPhoto().ctotal));
	}

	/**
	 * A null isfan on the set counts as 0.
	 */
	public int getIsFans() {
		return photoSet.getIsfan() == null ? 0 : photoSet.getIsfan();
	}

	/**
	 * Stores the value on the set first. A value of 1 draws the followed look, and any other value
	 * draws the not-followed look.
	 */
	public void setFansState(int isFans) {
		photoSet.setIsfan(isFans);
		Drawable drawable;
		int resId;
		int color;
		if (isFans == 1) {
			drawable = getResources().getDrawable(
					R.drawable.icon_concern_on);
			resId = R.string.concernpeople_text;
			color = getResources().getColor(
					R.color.brividor_text_color_gray);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.icon_concern);
			resId = R.string.concernpeople_remove_text;
			color = getResources().getColor(
					R.color.brividor_text_color);
		}
		followView.setTextColor(color);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		followView.setCompoundDrawables(drawable, null, null, null);
		followView.setText(resId);
	}
}
