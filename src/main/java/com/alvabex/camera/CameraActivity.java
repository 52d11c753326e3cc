/*
 * Runs the photo-editing screen, which collects up to nine photos from the camera or a local
 * picker. Each photo is shown as a square preview with a thumbnail strip, and the user can rotate,
 * crop, delete and tag photos before submitting them. Photo state lives in parallel structures
 * kept in step by index: photoItems (thumbnails in miniPhotoList, ahead of the trailing add tile),
 * rotations, and photoSet's GPSPhoto list, plus bitmapCache keyed by original path. In GPS mode it
 * also tracks location, records satellite counts on captured photos and starts geo lookups for
 * photos without a place name. Results from the camera, picker, crop and remove screens all return
 * through onActivityResult.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvabex.Popup.CustomDialog;
import com.alvabex.Popup.DialogManager;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoInfos;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.SysLabel;
import com.alvabex.util.BitmapUtils;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.DbManager;
import com.alvabex.util.FileUtils;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.KeyboardUtils;
import com.alvabex.util.LocationChecker;
import com.alvabex.util.PhotoUploader;
import com.alvabex.util.ScreenMetrics;
import com.alvabex.view.PublishModeAddTag;
import com.alvabex.view.TagView;
import com.alvabex.widget.LabelListView;
import com.brividor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CameraActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PublishModeAddTag.ModeClickListener,
		LabelListView.OnLabelPickedListener {

	/**
	 * Request codes for activities started for a result; each is matched in onActivityResult, and
	 * REQUEST_CROP and REQUEST_LOCAL_PHOTOS are passed to CropPhotoActivity.start and
	 * LocalPhotoActivity.start.
	 */
	public static final int REQUEST_CAPTURE = 1;
	public static final int REQUEST_REMOVE = 3;
	public static final int REQUEST_CROP = 4;
	public static final int REQUEST_LOCAL_PHOTOS = 5;
	/**
	 * EXTRA_PHOTO_SET is the key the picker returns its PhotoSet under; EXTRA_IS_GPS selects GPS
	 * mode and is read with a default of true.
	 */
	public static String EXTRA_PHOTO_SET = "photoSet";
	public static String EXTRA_IS_GPS = "isgps";
	// 最多可添加的图片数量
	private static final int MAX_PHOTOS = 9;
	private static final String TAG = "CameraActivity";

	ImageView photoView;
	LinearLayout miniPhotoList;
	private TextView addTagTips;
	/**
	 * One thumbnail view per photo, in the same order as rotations, photoSet.getList() and the
	 * children of miniPhotoList.
	 */
	ArrayList<CameraPhotoView> photoItems = new ArrayList<CameraPhotoView>();
	/**
	 * The photo in the large preview, which the rotate, crop, delete and tag actions work on; set
	 * only by showItem and the rotate branch.
	 */
	CameraPhotoView currentItem;
	private boolean fromCamera;

	// 以原图路径为键的裁剪后位图缓存
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	// 每张图片的旋转角度，-1 表示未旋转
	List<Integer> rotations = new ArrayList<Integer>();

	PhotoSet photoSet;
	View addItemButton;
	private View rotateButton;
	private View bottomPanel;
	private View topPanel;
	private View deleteTagPanel;
	private View addTagPanel;

	private HorizontalScrollView tagScrollView;
	private LabelListView labelListView;
	// 定位信息
	LocationManager locationManager;
	private LocationListener locationListener;
	private String locationProvider;
	GpsStatus gpsStatus;
	/**
	 * Created lazily by fetchGeoInfo; being non-null also marks that GeoSearcher was already
	 * initialised.
	 */
	LocationChecker geoCache;
	/**
	 * Last known fix from initLocation, handed to each new CameraPhotoView built from a captured
	 * file.
	 */
	Location lastLocation;
	private PhotoUploader geoSaver;

	// 拍照后继续的对话框
	private CustomDialog confirmPopup;
	/**
	 * Output file of the capture in progress; set in openCamera, read and then cleared when
	 * REQUEST_CAPTURE returns.
	 */
	private File capturedFile;
	View loadingView;

	private View backButton, nextButton, editButton, deleteButton;
	private PublishModeAddTag publishModeLayout;

	FrameLayout tagPanel;

	boolean isGpsPhoto;
	boolean busy;
	boolean tagMoved = false;
	
	/**
	 * In GPS mode these are copied from CurrentLocation in onCreate; onDestroy puts them back to
	 * these same initial values.
	 */
	public static double defaultLatitude = -10086;
	public static double defaultLongitude = -10086;
	public static String defaultPlace = null;

	/**
	 * Starts the screen in single-top mode without EXTRA_IS_GPS, so onCreate falls back to GPS
	 * mode.
	 */
	public static void start3(Context context, boolean fromCamera) {
		Intent intent = new Intent();
		intent.putExtra("camera", fromCamera);
		intent.setClass(context, CameraActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void startWithGpsFlag(Context context, boolean fromCamera,
			boolean isGPS) {
		Intent intent = new Intent();
		intent.putExtra("camera", fromCamera);
		intent.putExtra(EXTRA_IS_GPS, isGPS);
		intent.setClass(context, CameraActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Must be read before initViews, which picks the buttons by this flag.
		this.isGpsPhoto = intent.getBooleanExtra(EXTRA_IS_GPS, true);
		setContentView(R.layout.activity_camera);
		initViews();
		
		if (isGpsPhoto) {
			defaultLatitude = CurrentLocation.latitude;
			defaultLongitude = CurrentLocation.longitude;
			defaultPlace = CurrentLocation.place;
			initLocation();
		}
		
		// The camera path starts with an empty photoSet for addPhotoFile to append to; the gallery
		// path leaves it null so addPhotoSet adopts the picker's set.
		fromCamera = intent.getBooleanExtra("camera", false);
		if (fromCamera) {
			photoSet = new PhotoSet();
			photoSet.setList(new ArrayList<GPSPhoto>());
			openCamera();
		} else
			onGalleryClick();

		// The loading overlay gets its own touch listener so it can sit over the screen while
		// photos load or are processed.
		loadingView.setOnTouchListener(new CameraTouchBlocker(this));
		FileUtils.prepare();
	}

	/**
	 * Looks up and wires the views; GPS mode shows the edit (crop) button and the brand and people
	 * tag buttons, while other modes show the rotate button and hide those three.
	 */
	private void initViews() {
		ScreenMetrics metrics = new ScreenMetrics(this);

		this.topPanel = findViewById(R.id.top_panel);

		this.bottomPanel = findViewById(R.id.bottom_panel);
		this.deleteTagPanel = findViewById(R.id.delete_tag_panel);
		this.tagScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);
		this.addTagTips = (TextView) findViewById(R.id.add_tag_tips);

		this.backButton = findViewById(R.id.back_btn);
		this.miniPhotoList = (LinearLayout) findViewById(R.id.mini_photo_list);

		this.nextButton = findViewById(R.id.next_btn);
		this.editButton = findViewById(R.id.edit_btn);
		if (this.isGpsPhoto) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			rotateButton = findViewById(R.id.rotat_btn);
			rotateButton.setOnClickListener(this);
			rotateButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
		}
		this.deleteButton = findViewById(R.id.del_btn);
		this.loadingView = findViewById(R.id.loadPhotoWait);

		this.addTagPanel = findViewById(R.id.add_tag_panel);
		addTagPanel.findViewById(R.id.add_string_tag).setOnClickListener(this);
		if (this.isGpsPhoto) {
			addTagPanel.findViewById(R.id.add_brand_tag).setOnClickListener(
					this);
			addTagPanel.findViewById(R.id.add_people_tag).setOnClickListener(
					this);
		} else {
			addTagPanel.findViewById(R.id.add_brand_tag).setVisibility(
					View.GONE);
			addTagPanel.findViewById(R.id.add_people_tag).setVisibility(
					View.GONE);
		}
		addTagPanel.setOnClickListener(this);

		this.photoView = (ImageView) findViewById(R.id.photo_view);
		// The preview is sized to a square as wide as the screen, matching the centre-square
		// images it displays.
		ViewGroup.LayoutParams normalParams = photoView.getLayoutParams();
		normalParams.width = metrics.getScreenWidth();
		normalParams.height = metrics.getScreenWidth();

		this.tagPanel = (FrameLayout) findViewById(R.id.tag_panel);
		tagPanel.setOnClickListener(this);
		this.labelListView = (LabelListView) findViewById(R.id.label_panel);
		labelListView.setup(this, this);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// The add tile reuses the thumbnail layout with a centred text label (-2 is WRAP_CONTENT);
		// it stays the last child of miniPhotoList, so photo thumbnails are inserted at index
		// count in front of it.
		View miniItem = View.inflate(this, R.layout.item_mini_photo, null);
		((ImageView) miniItem.findViewById(R.id.mini_photo))
				.setImageResource(R.drawable.add_pic);
		TextView addWord = new TextView(this);
		addWord.setText(R.string.editphoto_button_add);
		((FrameLayout) miniItem).addView(addWord, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		miniItem.setOnClickListener(this);

		this.addItemButton = miniItem;
		miniPhotoList.addView(addItemButton);

		this.publishModeLayout = (PublishModeAddTag) findViewById(R.id.publishmode_layout);
		publishModeLayout.setCallBack(this);
		if (!isGpsPhoto)
			addTagTips.setText(getString(R.string.add_tag_no_gps_tips));
	}

	/**
	 * Asks for the best enabled provider for fine accuracy at low power; if that gives no last
	 * known fix, it tries "gps" and then "network". locationProvider is overwritten at each
	 * fallback, so updates (every 2000 ms or 10 m) are requested from the last provider tried.
	 */
	private void initLocation() {
		// 设置定位条件
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 获取经纬度
		criteria.setAltitudeRequired(false); // 获取海拔
		criteria.setBearingRequired(false); // 获取方位
		criteria.setCostAllowed(true);// 是否允许付费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 电量要求

		// 获取定位管理器
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// 获取定位提供者
		locationProvider = locationManager.getBestProvider(criteria, true);

		// 获取位置信息
		if (locationProvider != null) {
			lastLocation = locationManager
					.getLastKnownLocation(locationProvider);
		}
		// Also reached when no provider matched, because getLastKnownLocation was then never
		// called.
		if (lastLocation == null) {
			lastLocation = locationManager.getLastKnownLocation("gps");
			locationProvider = "gps";
		}
		if (lastLocation == null) {
			lastLocation = locationManager.getLastKnownLocation("network");
			locationProvider = "network";
		}

		locationListener = new LocationUpdateListener(this);

		locationManager.addGpsStatusListener(new GpsStatusListener(this));
		locationManager.requestLocationUpdates(locationProvider, 2000, 10,
				locationListener);
	}

	/**
	 * Closes the topmost overlay first (label list, then tag-type panel, then publish-mode
	 * chooser); only when none is visible does it ask to confirm leaving.
	 */
	@Override
	public void onBackPressed() {
		if (labelListView.getVisibility() == View.VISIBLE) {
			labelListView.setVisibility(View.GONE);
		} else if (addTagPanel.getVisibility() == View.VISIBLE) {
			addTagPanel.setVisibility(View.GONE);
		} else if (publishModeLayout.getVisibility() == View.VISIBLE) {
			publishModeLayout.setVisibility(View.GONE);
		} else {
			ResetCaptureListener l = new ResetCaptureListener(this);
			getString(R.string.action_confirm);
			String msg = getString(R.string.editphoto_exit_tips);
			DialogManager.getInstance(this).showConfirmDialog(this, msg, l);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// locationManager is only set by initLocation in GPS mode, so other modes skip this.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers the updates that onPause removed, using the same provider and thresholds.
		if (locationManager != null) {
			locationManager.requestLocationUpdates(locationProvider, 2000, 10,
					locationListener);
		}
	}

	@Override
	public void onClick(View v) {
		// Rotation advances 0→90→180→270→0, and the stored -1 counts as 0; for example, a first
		// tap gives 90 and a tap at 270 gives 0.
		if (v == rotateButton) {
			int index = photoItems.indexOf(currentItem);
			int oldRotation = getRotation(index);
			if (oldRotation <= -1)
				oldRotation = 0;
			int newRotation = oldRotation < 270 ? oldRotation + 90 : 0;
			CameraPhotoView nextItem = currentItem;
			miniPhotoList.removeView(currentItem);
			// The cache holds the centre-square crop of the unrotated original, decoded once per
			// path; the absolute angle newRotation is applied to that crop.
			Bitmap bitmap = bitmapCache.get(nextItem.getPath());
			if (bitmap == null) {
				bitmap = BitmapUtils.loadBitmap(new File(nextItem.getPath())
						.getPath());
				Bitmap original = bitmap;
				bitmap = BitmapUtils.cropCenterSquare(bitmap);
				original.recycle();

				bitmapCache.put(nextItem.getPath(), bitmap);
			}
			bitmap = nextItem.rotateBitmap(bitmap, newRotation);
			// Writes the rotated square to the temp path, the file PhotoLoader displays and
			// addPhoto points the photo's URL at.
			BitmapUtils
					.saveBitmapDefault(bitmap, nextItem.getTempPath());
			nextItem.setImageBitmap(bitmap);
			photoView.setImageBitmap(bitmap);
			// The thumbnail goes back at its old index, and every parallel structure is updated at
			// that same index.
			miniPhotoList.addView(nextItem, index);
			photoItems.set(index, nextItem);
			rotations.set(index, newRotation);
			photoSet.getList().set(index, nextItem.getGpsPhoto());
			currentItem = nextItem;
		} else if (v == addItemButton) {
			// In GPS mode the add tile opens the camera-or-gallery chooser; other modes go
			// straight to the gallery.
			if (photoItems.size() < MAX_PHOTOS)
				showPublishMode();
			else
				Toast.makeText(this, "最多只能添加" + MAX_PHOTOS + "张", Toast.LENGTH_SHORT)
						.show();
		} else if (v instanceof CameraPhotoView) {
			showItem((CameraPhotoView) v);
		} else {
			switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
			case R.id.next_btn:
				submitPhotos();
				break;
			// Crops from the original file into the temp file; showItem reloads it when
			// REQUEST_CROP returns OK.
			case R.id.edit_btn:
				String photoPath = currentItem.getPath();
				String tempPath = currentItem.getTempPath();
				File photofile = new File(photoPath);
				if (!photofile.exists()) {
					Toast.makeText(this,
							R.string.publish_local_file_deleted,
							Toast.LENGTH_SHORT).show();
				} else
					CropPhotoActivity.start(this, photoPath, tempPath,
							REQUEST_CROP);
				break;
			case R.id.del_btn:
				DeletePhotoListener l = new DeletePhotoListener(this);

				DialogManager.getInstance(this).showConfirmDialog(this,
						"删除后将不可恢复，但不影响原相片。\n是否确定删除？", l);
				break;
			// The number passed to showLabels selects the label kind: 0 for text, 2 for brand, 1
			// for people, together with the current photo's geo.
			case R.id.add_string_tag:
				labelListView.showLabels(0, currentItem.getGpsPhoto().getGeo());
				addTagPanel.setVisibility(View.GONE);
				labelListView.setVisibility(View.VISIBLE);
				break;
			case R.id.add_brand_tag:
				labelListView.showLabels(2, currentItem.getGpsPhoto().getGeo());
				addTagPanel.setVisibility(View.GONE);
				labelListView.setVisibility(View.VISIBLE);
				break;
			case R.id.add_people_tag:
				labelListView.showLabels(1, currentItem.getGpsPhoto().getGeo());
				addTagPanel.setVisibility(View.GONE);
				labelListView.setVisibility(View.VISIBLE);
				break;
			case R.id.add_tag_panel:
				addTagPanel.setVisibility(View.GONE);
				break;
			// Tapping the photo area opens the tag-type panel, and tapping that panel's background
			// closes it again.
			case R.id.tag_panel:
				addTagPanel.setVisibility(View.VISIBLE);
				break;
			}

		}
	}

	private void submitPhotos() {
		// The loading overlay blocks touches while ProcessPhotosTask runs.
		loadingView.setVisibility(View.VISIBLE);
		new ProcessPhotosTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A successful capture adds the file, stamps satellite counts and shows it; the add tile
		// hides at nine photos, and otherwise the user is asked whether to take another. With no
		// photos at all, for example after cancelling the first capture, the screen finishes.
		case REQUEST_CAPTURE:
			if (resultCode == Activity.RESULT_OK) {
				CameraPhotoView item = addPhotoFile(capturedFile);
				if (item != null) {
					fillSatelliteInfo(item.getGpsPhoto());
					showItem(item);
				}
				boolean appendable = photoItems.size() < MAX_PHOTOS ? true
						: false;
				addItemButton.setVisibility(appendable ? View.VISIBLE
						: View.GONE);
				if (appendable) {
					showContinueDialog();
				}
			}
			if (photoItems.size() == 0) {
				finish();
			}
			capturedFile = null;
			break;

		// removeIds holds photo indices; each is taken out of every parallel structure and the
		// strip, and its temp file is deleted. Afterwards the last remaining photo is shown, or
		// the screen finishes if none are left. OK without data or ids finishes with RESULT_OK.
		case REQUEST_REMOVE:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					ArrayList<Integer> removeIds = (ArrayList<Integer>) data
							.getSerializableExtra("removeIds");
					if (removeIds != null && removeIds.size() > 0) {
						for (int removeId : removeIds) {
							CameraPhotoView item = photoItems.get(removeId);
							photoItems.remove(removeId);
							rotations.remove(removeId);
							bitmapCache.remove(item.getPath());
							miniPhotoList.removeViewAt(removeId);
							photoSet.getList().remove(removeId);
							File tempFile = new File(item.getTempPath());
							tempFile.delete();
						}

						if (photoItems.size() > 0) {
							addItemButton.setVisibility(View.VISIBLE);
							showItem(photoItems.get(photoItems.size() - 1));
						} else {
							finish();
						}
					} else {
						setResult(Activity.RESULT_OK);
						finish();
					}
				} else {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			break;
		case REQUEST_CROP:
			if (resultCode == Activity.RESULT_OK) {
				showItem(currentItem);
			}
			break;
		// The local variable shadows the field; addPhotoSet merges it into this.photoSet.
		case REQUEST_LOCAL_PHOTOS:
			if (resultCode == Activity.RESULT_OK && data != null) {
				PhotoSet photoSet = (PhotoSet) data
						.getSerializableExtra(EXTRA_PHOTO_SET);
				addPhotoSet(photoSet);
			}
			if (photoItems.size() == 0) {
				finish();
			}
			addItemButton.setVisibility(photoItems.size() >= MAX_PHOTOS ? View.GONE
					: View.VISIBLE);
			break;
		}
	}

	/**
	 * If no set was adopted yet, all per-photo state is reset to just the add tile. Photos whose
	 * file is missing are removed from the incoming list through the iterator, so only added
	 * photos are adopted or appended. In GPS mode, photos with a geo but an empty loc get a
	 * background lookup.
	 */
	private void addPhotoSet(PhotoSet photoSet) {
		if (photoSet == null || photoSet.getList().size() == 0)
			return;
		if (this.photoSet == null) {
			rotations.clear();
			bitmapCache.clear();
			photoItems.clear();
			miniPhotoList.removeAllViews();
			miniPhotoList.addView(addItemButton);
		}
		CameraPhotoView lastItem = null;
		List<GPSPhoto> list = photoSet.getList();
		Iterator<GPSPhoto> iterator = list.iterator();
		while (iterator.hasNext()) {
			GPSPhoto photo = iterator.next();
			CameraPhotoView added = addPhoto(photo);
			if (added == null) {
				iterator.remove();
			} else {
				lastItem = added;
			}
		}
		if (lastItem != null) {
			showItem(lastItem);
		}
		if (this.photoSet == null)
			this.photoSet = photoSet;
		else
			this.photoSet.getList().addAll(list);
		if (this.isGpsPhoto) {
			for (GPSPhoto photo : list) {
				if (photo.getGeo() == null)
					continue;
				if (photo.getLoc() == null || photo.getLoc().isEmpty()) {
					fetchGeoInfo(photo);
				}
			}
		}
	}

	/**
	 * Counts the satellites in the last GPS status; for example, 8 listed with 5 used in the fix
	 * gives searchStars 8 and usedStars 5. Without a status the infos are left unchanged.
	 */
	private void fillSatelliteInfo(GPSPhoto photo) {
		PhotoInfos infos = photo.getInfos();
		if (gpsStatus != null) {
			int allCount = 0;
			int activeCount = 0;
			for (GpsSatellite stellite : gpsStatus.getSatellites()) {
				allCount++;
				if (stellite.usedInFix()) {
					activeCount++;
				}
			}
			infos.setSearchStars(allCount);
			infos.setUsedStars(activeCount);
		}
	}

	/**
	 * Places the new tag at the centre of the tag panel with the shared drag, click and long-click
	 * listeners. It records the tag on currentItem so showItem can restore it, then scrolls the
	 * strip to the add tile.
	 */
	private void addLabelTag(String label, String type) {
		TagView tagView = new TagView(this, true, 0, type);
		tagView.setText(label);

		tagView.setOnTouchListener(tagTouchListener);
		tagView.setOnLongClickListener(tagLongClickListener);
		tagView.setOnClickListener(tagClickListener);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = tagPanel.getHeight() / 2;
		params.leftMargin = tagPanel.getWidth() / 2;
		tagPanel.addView(tagView, params);
		currentItem.addTab(tagView);
		tagScrollView.smoothScrollTo(addItemButton.getLeft(), 0);

	}

	/**
	 * Hands the system camera a fresh random .jpg in the capture directory as EXTRA_OUTPUT, so the
	 * result arrives as that file rather than in the returned intent.
	 */
	final void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("autofocus", true);
		intent.putExtra("fullScreen", true);
		intent.putExtra("showActionIcons", true);

		File dir = FileUtils.getCaptureDir();
		capturedFile = new File(dir, UUID.randomUUID().toString() + ".jpg");
		Uri uri = Uri.fromFile(capturedFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	/**
	 * Returns null when the file is missing, for example after a cancelled capture; -1 in
	 * rotations means not yet rotated.
	 */
	private CameraPhotoView addPhotoFile(File photoFile) {
		CameraPhotoView item = null;
		if (photoFile != null && photoFile.exists()) {
			int count = photoItems.size();
			item = new CameraPhotoView(this, photoFile, lastLocation,
					isGpsPhoto);
			item.setOnClickListener(this);
			miniPhotoList.addView(item, count);
			photoItems.add(item);
			rotations.add(-1);
			photoSet.getList().add(item.getGpsPhoto());
			{
				if (count >= MAX_PHOTOS)
					addItemButton.setVisibility(View.GONE);
			}
		}
		return item;
	}

	/**
	 * A missing file shows a toast and returns null, which addPhotoSet uses to drop the photo.
	 */
	private CameraPhotoView addPhoto(GPSPhoto gpsPhoto) {
		int count = photoItems.size();
		CameraPhotoView item = null;
		File photoFile = new File(gpsPhoto.getUrl());
		if (photoFile.exists()) {
			item = new CameraPhotoView(this, gpsPhoto, isGpsPhoto);
		} else {
			Toast.makeText(this, R.string.publish_local_file_deleted,
					Toast.LENGTH_SHORT).show();
			return null;
		}
		item.setOnClickListener(this);
		miniPhotoList.addView(item, count);
		photoItems.add(item);
		rotations.add(-1);
		// From here on the photo's URL points at its square temp copy; onGalleryClick switches it
		// back to the original path.
		gpsPhoto.setUrl(item.getTempUri());
		{
			if (count >= MAX_PHOTOS)
				addItemButton.setVisibility(View.GONE);
		}
		return item;
	}

	/**
	 * Rebuilds the tag panel with the preview first and the item's tags above it, moves the
	 * selection mark, and starts an asynchronous image load.
	 */
	void showItem(CameraPhotoView item) {
		List<TagView> tabs = item.getTabs();

		tagPanel.removeAllViews();
		tagPanel.addView(photoView);
		for (View tab : tabs) {
			tagPanel.addView(tab);
		}
		if (currentItem != null)
			currentItem.markSelected(false);
		item.markSelected(true);
		currentItem = item;
		new PhotoLoader(item);

	}

	private void fetchGeoInfo(GPSPhoto photo) {
		if (geoCache == null) {
			GeoSearcher searcher = GeoSearcher.getInstance(this);
			searcher.init();
			geoCache = LocationChecker.getInstance(this);
		}

		new PhotoUploadThread(this, photo).start();
	}

	private void showPublishMode() {
		if (isGpsPhoto) {
			publishModeLayout.setVisibility(View.VISIBLE);
			publishModeLayout.playEntranceAnimation();
		} else {
			onGalleryClick();
		}
	}

	@Override
	public void onCameraClick() {
		openCamera();
	}

	/**
	 * Sends the current photos to the picker with their URLs reset to the original paths.
	 */
	@Override
	public void onGalleryClick() {
		PhotoSet set = new PhotoSet();
		if (photoItems != null) {
			ArrayList<GPSPhoto> photos = new ArrayList<GPSPhoto>();
			for (CameraPhotoView item : photoItems) {
				GPSPhoto photo = item.getGpsPhoto();
				photo.setUrl(item.getPath());
				photos.add(photo);
			}
			set.setList(photos);
		}
		LocalPhotoActivity
				.start(this, set, REQUEST_LOCAL_PHOTOS, isGpsPhoto);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SysLabel label = (SysLabel) parent.getItemAtPosition(position);
		onLabelPicked(label);
	}

	/**
	 * The label is also stored through insertOrReplaceLabel, so picking the same label again
	 * replaces its record.
	 */
	@Override
	public void onLabelPicked(SysLabel label) {
		KeyboardUtils.hideKeyboard(labelListView);
		labelListView.setVisibility(View.GONE);
		addLabelTag(label.getKeyword(), label.getType());
		DbManager.getInstance().getSysLabelDao().insertOrReplaceLabel(label);
	}

	final void loadCityInfo() {
		CurrentLocation.locate(this, new PhotoGeoCallback(this));
	}

	/**
	 * The uploader is created on first use and reused afterwards.
	 */
	void saveGeoTag(String key, int rotation, Geo geo) {
		if (geoSaver == null) {
			geoSaver = new PhotoUploader(this);

		}
		geoSaver.upload(key, rotation, geo);
	}

	/**
	 * The dialog is kept so onDestroy can dismiss it if it is still showing.
	 */
	private void showContinueDialog() {

		CameraExitListener l = new CameraExitListener(this);
		getString(R.string.action_confirm);
		String msg = getString(R.string.photograph_continue_msg);
		confirmPopup = DialogManager.getInstance(this).showConfirmDialog(this,
				msg, l);
	}

	/**
	 * Resets the shared defaults and dismisses any open continue dialog so it is not left attached
	 * to the finished activity.
	 */
	@Override
	protected void onDestroy() {
		defaultLatitude = -10086;
		defaultLongitude = -10086;
		defaultPlace = null;
		super.onDestroy();
		if (confirmPopup != null && confirmPopup.isShowing()) {
			confirmPopup.dismiss();
		}
	}

	/**
	 * One instance of each tag listener is shared by every TagView made in addLabelTag.
	 */
	private View.OnTouchListener tagTouchListener = new DragTouchListener(this);
	private View.OnClickListener tagClickListener = new TabToggleListener(this);
	private View.OnLongClickListener tagLongClickListener = new TabLongClickListener(
			this);

	// 返回指定位置图片的旋转角度，没有记录时返回 -1
	public int getRotation(int index) {
		// Also returns -1 for an index past the end; the rotate handler treats anything ≤ -1 as 0
		// degrees.
		if (rotations == null || rotations.size() == 0
				|| rotations.size() <= index)
			return -1;
		return rotations.get(index);
	}

	/**
	 * Built on the UI thread, so its handler messages arrive there. The constructor shows the
	 * overlay and starts a worker; the worker writes the square temp file only if it is missing,
	 * then the handler hides the overlay and displays the file. Because crop and rotate overwrite
	 * the temp file, later loads show their output without decoding again.
	 */
	private class PhotoLoader extends Handler implements Runnable {

		CameraPhotoView photoItem;
		String tempUri;

		public PhotoLoader(CameraPhotoView photoItem) {
			this.photoItem = photoItem;
			loadingView.setVisibility(View.VISIBLE);
			new Thread(this).start();
		}

		@Override
		public void run() {
			File file = new File(photoItem.getTempPath());
			if (!file.exists()) {
				File photoFile = new File(photoItem.getPath());
				file.getParentFile().mkdirs();
				Bitmap bitmap = BitmapUtils.loadBitmap(photoFile.getPath());
				Bitmap original = bitmap;
				bitmap = BitmapUtils.cropCenterSquare(bitmap);
				original.recycle();
				BitmapUtils.saveBitmapDefault(bitmap, file.getPath());
				bitmap.recycle();
			}
			// The URI is read on the worker and kept in a field for handleMessage, since
			// sendEmptyMessage carries no data.
			tempUri = photoItem.getTempUri();
			sendEmptyMessage(0);
		}

		@Override
		public void handleMessage(Message msg) {
			loadingView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(tempUri, photoView);
		}

	}

}
