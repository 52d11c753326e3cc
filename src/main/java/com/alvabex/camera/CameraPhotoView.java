/*
 * A tile that shows one photo and builds the GPSPhoto for it. The photo's URL points at a copy in
 * the temp directory, and a scaled copy is written there only when location is not wanted. When
 * location is wanted, resolveGeo takes coordinates and time from EXIF. If EXIF has no coordinates,
 * it uses a given Location or an asynchronous locate through LocateResultListener, and each of
 * those two routes passes the photo to submitPhoto. reverseGeocode later fills in the address
 * through ReverseGeoListener, which writes into the package-visible photo field, and the tags
 * attached to the tile are kept in tabs.
 */
package com.alvabex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoInfos;
import com.alvabex.util.AppLog;
import com.alvabex.util.BitmapUtils;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.DateUtils;
import com.alvabex.util.FileUtils;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.PhotoUploader;
import com.alvabex.view.TagView;
import com.brividor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CameraPhotoView extends FrameLayout {
	private ImageView imageView;
	private int thumbWidth, thumbHeight;
	/**
	 * Last bitmap built by rotateBitmap.
	 */
	public Bitmap bitmap;
	private ArrayList<TagView> tabs = new ArrayList<TagView>();
	Context context;
	/**
	 * Copy under the temp directory; its path replaces the photo's URL.
	 */
	private File tempFile;
	private File srcFile;
	/**
	 * Package-visible so ReverseGeoListener can write address fields into it.
	 */
	GPSPhoto photo;
	/**
	 * Created on the first submitPhoto call and reused after that.
	 */
	private PhotoUploader photoUploader;
	private View selectedMark;

	public CameraPhotoView(Context context, File file,
			Location location, boolean useLatLgn) {
		super(context);
		this.context = context;
		inflate(context, R.layout.item_mini_photo, this);
		imageView = (ImageView) findViewById(R.id.mini_photo);

		selectedMark = findViewById(R.id.selected);

		srcFile = file;
		// createTempFile builds its name from srcFile, so srcFile must be assigned first.
		tempFile = createTempFile(context);

		photo = new GPSPhoto();
		photo.setUrl(tempFile.getPath());

		// 处理 Exif 信息
		if (useLatLgn) {
			resolveGeo(photo, location, srcFile.getPath());
			// Reverse geocoding runs only when no address is set yet, and reverseGeocode itself
			// does nothing while the geo is null, for example while an asynchronous locate is
			// still pending.
			if (photo.getLoc() == null || photo.getLoc().isEmpty()) {
				reverseGeocode();
			}
		} else {
			saveScaled(tempFile.getPath());// 生成缩略图
		}

		// The tile shows the source file, not the scaled copy.
		ImageLoader.display(getUri(), imageView, (ProgressBar) null);
	}

	/**
	 * Rebuilds a tile from an existing GPSPhoto, which is changed in place. Its URL may carry a
	 * file:/ prefix, and at the end it is replaced by the temp path.
	 */
	public CameraPhotoView(Context context, GPSPhoto photo,
			boolean useLatLgn) {
		super(context);
		this.context = context;
		inflate(context, R.layout.item_mini_photo, this);
		imageView = (ImageView) findViewById(R.id.mini_photo);

		selectedMark = findViewById(R.id.selected);

		srcFile = parseFile(photo.getUrl());
		tempFile = createTempFile(context);

		if (useLatLgn) {
			// this.photo is still unset here, so resolveGeo and the locate callback must use the
			// photo passed in.
			resolveGeo(photo, null, srcFile.getPath());
		} else {
			saveScaled(tempFile.getPath());
		}
		AppLog.logger.log("CameraPhotoView", "srcFile: " + srcFile.getAbsolutePath());
		AppLog.logger.log("CameraPhotoView", "tempFile: " + tempFile.getAbsolutePath());

		photo.setUrl(tempFile.getPath());

		this.photo = photo;
		ImageLoader.display(getUri(), imageView, (ProgressBar) null);
	}

	/**
	 * A name-based UUID of the source path plus "tmp", so the same source path always gives the
	 * same temp file name. The context parameter is not read.
	 */
	private File createTempFile(Context context) {
		return new File(FileUtils.getTempDir(), UUID
				.nameUUIDFromBytes((srcFile.getPath() + "tmp").getBytes())
				.toString() + ".jpg");
	}

	private File parseFile(String url) {
		String[] segs = url.split("file:/");
		return new File(segs[segs.length - 1]);
	}

	public void removeTab(TagView text) {
		tabs.remove(text);
	}

	public void markSelected(boolean isSelected) {
		selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
	}

	/**
	 * If the photo already has lat and lon, only the coordinate type and time are refreshed from
	 * EXIF. Otherwise the coordinates come from the EXIF GPS tags first, then from the Location,
	 * then from an asynchronous locate. Coordinates taken from EXIF are not submitted.
	 */
	private void resolveGeo(GPSPhoto photo, Location location, String path) {
		readExifInfos(photo, path);

		Geo photoGeo = photo.getGeo();
		if (null != photoGeo && null != photoGeo.getLat()
				&& null != photoGeo.getLon()) {
			ExifInterface exif = openExif(path);
			if (exif != null) {
				String make = exif.getAttribute(ExifInterface.TAG_MAKE);
				String dateTime = exif
						.getAttribute(ExifInterface.TAG_DATETIME);
				if (make != null && make.startsWith("brividor")) {
					AppLog.debug("CameraPhotoView", "make in brividor : " + make);
					// The coordinate type is the last character of the make; for example a make of
					// "brividor1" gives "1".
					photoGeo.setCoortype(make.substring(make.length() - 1));
				}
				if (dateTime != null) {
					photo.setPtime(DateUtils.parseDate(dateTime,
							"yyyy:MM:dd HH:mm:ss"));
				}
			}
		} else {
			Geo newPhotoGeo = new Geo();

			ExifInterface exif = openExif(path);
			if (exif != null) {
				String latitude = exif
						.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
				String latitudeRef = exif
						.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
				String longitude = exif
						.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				String longitudeRef = exif
						.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
				String dateTime = exif
						.getAttribute(ExifInterface.TAG_DATETIME);
				String make = exif.getAttribute(ExifInterface.TAG_MAKE);
				
				if (dateTime != null) {
					photo.setPtime(DateUtils.parseDate(dateTime,
							"yyyy:MM:dd HH:mm:ss"));
				}
				
				// All four GPS tags must be present; if any is missing, the code falls through to
				// the Location or locate fallback.
				if (latitude != null && latitudeRef != null && longitude != null
						&& longitudeRef != null) {
					newPhotoGeo.setLat(parseCoordinate(latitude, latitudeRef));
					newPhotoGeo.setLon(parseCoordinate(longitude, longitudeRef));
					
					if (make != null && make.startsWith("brividor")) {
						AppLog.debug("CameraPhotoView", "make in brividor : " + make);
						newPhotoGeo
								.setCoortype(make.substring(make.length() - 1));
					}
					photo.setGeo(newPhotoGeo);
					// Returning here keeps the fallbacks below from overwriting the EXIF
					// coordinates.
					return;
				}
			}

			if (location != null) {
				double lat = location.getLatitude();
				double lon = location.getLongitude();
				newPhotoGeo.setLat(lat);
				newPhotoGeo.setLon(lon);

				// Submits with poi id 0, while LocateResultListener submits with 1.
				submitPhoto(path, 0, newPhotoGeo);
				photo.setGeo(newPhotoGeo);
			} else {
				// The geo is attached only in the callback, so photo.getGeo() may still be null
				// when control returns to the constructor.
				locateAndApply(photo, newPhotoGeo, path);
			}
		}
	}

	/**
	 * Copies a fixed set of EXIF tags into the photo's info map, with absent tags stored as null
	 * values. If the file cannot be opened, the infos are left untouched. photo.getInfos() must be
	 * non-null.
	 */
	private void readExifInfos(GPSPhoto photo, String path) {
		ExifInterface exif = openExif(path);
		if (exif != null) {
			PhotoInfos photoInfos = photo.getInfos();
			Map<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("FNumber", exif.getAttribute("FNumber"));
			infoMap.put("DateTime", exif.getAttribute("DateTime"));
			infoMap.put("ExposureTime", exif.getAttribute("ExposureTime"));
			infoMap.put("Flash", exif.getAttribute("Flash"));
			infoMap.put("FocalLength", exif.getAttribute("FocalLength"));
			infoMap.put("GPSAltitude", exif.getAttribute("GPSAltitude"));
			infoMap.put("GPSAltitudeRef", exif.getAttribute("GPSAltitudeRef"));
			infoMap.put("GPSDateStamp", exif.getAttribute("GPSDateStamp"));
			infoMap.put("GPSLatitude", exif.getAttribute("GPSLatitude"));
			infoMap.put("GPSLatitudeRef", exif.getAttribute("GPSLatitudeRef"));
			infoMap.put("GPSLongitude", exif.getAttribute("GPSLongitude"));
			infoMap.put("GPSLongitudeRef",
					exif.getAttribute("GPSLongitudeRef"));
			infoMap.put("GPSProcessingMethod",
					exif.getAttribute("GPSProcessingMethod"));
			infoMap.put("GPSTimeStamp", exif.getAttribute("GPSTimeStamp"));
			photoInfos.setExifs(infoMap);
		}
	}

	public void addTab(TagView text) {
		tabs.add(text);
	}

	public void removeTextTab(TextView text) {
		tabs.remove(text);
	}

	public List<TagView> getTabs() {
		return tabs;
	}

	/**
	 * 获取缩略图的URI
	 */
	public String getTempUri() {
		return "file://" + tempFile.getPath();
	}

	public String getTempPath() {
		return tempFile.getPath();
	}

	/**
	 * 获取原始文件的URI
	 */
	public String getUri() {
		return "file://" + srcFile.getPath();
	}

	public String getPath() {
		return srcFile.getPath();
	}

	public GPSPhoto getGpsPhoto() {
		return photo;
	}

	/**
	 * Returns null when the file cannot be read; both callers check for null before use.
	 */
	private ExifInterface openExif(String path) {
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exifInterface;
	}

	// 将 Exif 的度/分/秒有理数格式转换为十进制度数
	private double parseCoordinate(String eCoord, String eComp) {
		// Expects three rationals "d/n,m/n,s/n". For example "30/1,15/1,3000/100" with ref "S"
		// gives -(30 + 15/60 + 30/3600) = -30.2583. A missing piece or a number that does not
		// parse throws and yields 0, while a zero denominator gives infinity instead of throwing.
		try {
			String[] splitedDms = eCoord.split(",");
			String[] split = splitedDms[0].split("/");
			float degrees = Float.parseFloat(split[0].trim())
					/ Float.parseFloat(split[1].trim());
			split = splitedDms[1].split("/");
			float minutes = Float.parseFloat(split[0].trim())
					/ Float.parseFloat(split[1].trim());
			split = splitedDms[2].split("/");
			float seconds = Float.parseFloat(split[0].trim())
					/ Float.parseFloat(split[1].trim());
			float result = degrees + (minutes / 60.0F) + (seconds / 3600.0F);
			if (eComp.equals("S") || eComp.equals("W")) {
				result = -result;
			}
			return result;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * 反地理编码
	 */
	private void reverseGeocode() {
		Geo geo = photo.getGeo();
		if (null != geo) {
			GeoSearcher geoSearcher = GeoSearcher.getInstance(getContext());
			LatLng latLng = geoSearcher.toLatLng(geo);
			geoSearcher.reverseGeoCode(new ReverseGeoListener(this),
					latLng.latitude, latLng.longitude);
		}
	}

	/**
	 * Package-visible so LocateResultListener can submit once its fix arrives.
	 */
	void submitPhoto(String path, int poiId, Geo location) {
		if (photoUploader == null)
			photoUploader = new PhotoUploader(context);
		photoUploader.submit(path, poiId, location);
	}

	private void locateAndApply(GPSPhoto photo, final Geo newPhotoGeo,
			final String path) {
		CurrentLocation.locate(context, new LocateResultListener(this,
				newPhotoGeo, photo, path));
	}

	public void setImageBitmap(Bitmap bitmap2) {
		imageView.setImageBitmap(bitmap2);
	}

	/**
	 * Once a scaled copy exists, the source is re-read and the temp file is rewritten with the
	 * rotation, and bitmap2 is ignored. Otherwise bitmap2 is rotated in memory, or copied as
	 * RGB_565 when the rotation is 0 or 360. A rotation above 360 is reduced once, so 450 becomes
	 * 90.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap2, float rotation) {
		if (scaled) {
			if (rotation > 360)
				rotation -= 360;
			bitmap = scaleAndSave(tempFile.getPath(), rotation);
		} else if (rotation != 360 && rotation != 0) {
			if (rotation > 360)
				rotation -= 360;
			Matrix matrix2 = new Matrix();
			matrix2.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
					bitmap2.getHeight(), matrix2, true);
		} else {
			bitmap = bitmap2.copy(Bitmap.Config.RGB_565, true);
		}
		return bitmap;
	}

	/**
	 * Set by scaleAndSave; it switches rotateBitmap to rescaling from the source file.
	 */
	boolean scaled = false;

	public Bitmap saveScaled(String save) {
		return scaleAndSave(save, 0);
	}

	/**
	 * Caps the longer side at the shorter screen dimension and keeps the aspect ratio, and smaller
	 * images keep their size. For example, a 4000x3000 source on a 1080x1920 screen gives
	 * pixels=1080, width=1080, height=1080*3000/4000=810 and a scale of 0.27 both ways. The
	 * rotation is applied after scaling.
	 */
	public Bitmap scaleAndSave(String save, float rotation) {
		float width;
		float height;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int pixels = Math.min(dm.widthPixels, dm.heightPixels);
		// loadBitmap must return a bitmap, because its size is read at once.
		Bitmap bm = BitmapUtils.loadBitmap(srcFile.getPath());
		int w = bm.getWidth();
		int h = bm.getHeight();
		if (w > h) {
			width = w;
			if (w > pixels) {
				width = pixels;
			}
			height = width * h / w;
		} else {
			height = h;
			if (h > pixels) {
				height = pixels;
			}
			width = height * w / h;
		}

		float scaleWidth = width / w;
		float scaleHeight = height / h;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		if (rotation != 360 && rotation != 0) {
			matrix.postRotate(rotation);
		}

		Bitmap bitmap2 = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);

		File file = new File(save);
		if (!file.exists()) {
			// Creates the temp directory when the target does not exist yet, so the save has
			// somewhere to write.
			file.getParentFile().mkdirs();
		}

		BitmapUtils.saveBitmapDefault(bitmap2, save);
		scaled = true;
		return bitmap2;
	}

}
