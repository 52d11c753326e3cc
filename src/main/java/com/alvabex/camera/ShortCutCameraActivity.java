/*
 * Runs a loop of system camera captures started from a shortcut once GPS is enabled: each saved
 * shot is wrapped with the last known location and the camera reopens at once, while a cancelled
 * shot ends the activity. Location updates are requested in onCreate and dropped and re-requested
 * across pause and resume. With GPS off a dialog is shown instead, and cancelling it closes the
 * activity.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alvabex.Popup.DialogManager;
import com.alvabex.util.FileUtils;
import com.alvabex.util.GpsSettingsHelper;
import com.brividor.R;

import java.io.File;
import java.util.UUID;

public class ShortCutCameraActivity extends Activity {

	private final static String TAG = "ShortCutCameraActivity";
	public static final int REQUEST_CAPTURE = 1;
	public static final int REQUEST_PUBLISH = 3;
	public static final int REQUEST_CODE_4 = 4;
	public static final int REQUEST_CODE_5 = 5;
	
	/**
	 * -10086 is the starting value of these shared coordinates; ProcessPhotosTask treats the same
	 * value like a missing geo.
	 */
	public static double lastLatitude = -10086;
	public static double lastLongitude = -10086;
	public static String lastPlace = null;
	
	private String provider;
	Location lastLocation;
	LocationManager locationManager;
	private LocationListener locationListener;
	GpsStatus gpsStatus;
	/**
	 * Stops onResume, which also runs on return from each capture, from launching the camera a
	 * second time.
	 */
	private boolean captureLaunched;
	boolean checked = false;
	private File captureFile;

	public static void start(Context context, boolean camera) {
		Intent intent = new Intent();
		intent.putExtra("camera", camera);
		intent.setClass(context, ShortCutCameraActivity.class);
		// Single-top avoids stacking a second instance when this one is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_short_cut);

		initLocation();
		FileUtils.prepareDirs();
	}

	private void initLocation() {
		// 获取location provider
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置地位信息的取值精度参数为高精度
		criteria.setAltitudeRequired(false); // 设置不需要获得海拔方向数据
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 设置获取地位信息的耗电要求为低

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Fallback order is the best enabled provider for the criteria, then GPS, then network;
		// provider ends as the last one tried even if it gave no location.
		provider = locationManager.getBestProvider(criteria, true);
		if (provider != null)
			lastLocation = locationManager.getLastKnownLocation(provider);

		if (lastLocation == null) {
			provider = LocationManager.GPS_PROVIDER;
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		if (lastLocation == null) {
			provider = LocationManager.NETWORK_PROVIDER;
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		locationListener = new ShortCutLocationListener(this);

		locationManager.addGpsStatusListener(new GpsStatusListener2(this));

		// Updates arrive at most every 2000 ms or 10 m of movement; onResume requests with the
		// same values.
		locationManager.requestLocationUpdates(provider, 2000, 10,
				locationListener);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Updates are removed while paused and requested again in onResume, so listening only runs
		// while the activity is in front.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (locationManager != null) {
			locationManager.requestLocationUpdates(provider, 2000, 10,
					locationListener);
		}

		checkGpsAndLaunch();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CAPTURE:

			// A saved shot is built into an item and the next capture starts at once; a cancel
			// ends the whole loop.
			if (resultCode == Activity.RESULT_OK) {
				buildItem(captureFile);
				captureFile = null;
				launchCamera();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				captureFile = null;
				finish();
			}
			break;

		case REQUEST_PUBLISH:
			// A successful publish is passed up to the caller and closes this screen.
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		}
	}

	private void launchCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("autofocus", true);
		intent.putExtra("fullScreen", true);
		intent.putExtra("showActionIcons", true);
		File capDir = FileUtils.getCaptureDir();
		// Each capture gets a fresh random file name in the capture directory, handed to the
		// camera app as EXTRA_OUTPUT so the full-size image is written there.
		captureFile = new File(capDir, UUID.randomUUID().toString() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
		startActivityForResult(intent, REQUEST_CAPTURE);
	}
	
	private CameraPhotoView buildItem(File file) {
		// Returns null when there is no file or the camera app did not create it.
		if(file != null && file.exists()){
			CameraPhotoView item = new CameraPhotoView(this, file, lastLocation, true);
			return item;
		}
		return null;
	}

	private void checkGpsAndLaunch() {
		if (GpsSettingsHelper.isGpsEnabled(this)) {
			if (!captureLaunched) {
				launchCamera();
				captureLaunched = true;
			}
		} else {
			GpsSettingsClickListener negativeListener = new GpsSettingsClickListener(
					this);
			FinishClickListener positiveListener = new FinishClickListener(
					this);
			CameraCancelListener cancelListener = new CameraCancelListener(
					this);
			String dialogTitle = getString(R.string.gps_open_title);
			String dialogMsg = getString(R.string.gps_open_msg_photo);
			DialogManager.getInstance(this).showDialogWithCancel(this,
					dialogMsg, dialogTitle, negativeListener, positiveListener,
					cancelListener);
		}
	}
}
