/*
 * Lists a PhotoSet's local photos in a grid with a description field, uploads them, then submits
 * the set. onCreate builds the paths list and photoByPath map from the set; removing a grid item
 * updates the adapter list, paths, the map and the set together. onRightClicked validates the set
 * and sends a copy of paths to releasePhotos. onItemsReceived writes each returned URL into its
 * photo and, only if every upload succeeded, starts ReleaseTask, which submits or updates the set.
 * A successful submit in GPS mode opens the finish page.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.game.DigTreasureActvity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.Outcome;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.ApiListener;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.FileUtils;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.LocationChecker;
import com.alvabex.util.ShareUtils;
import com.alvabex.util.Flags;
import com.alvabex.util.ResponseKeys;
import com.brividor.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishActivity extends BaseTitleActivity implements
		View.OnClickListener, ApiListener {
	private static final String TAG = "PublishActivity";
	private GridView gridView;

	public static final String EXTRA_PATHS = "PATHS";

	/**
	 * Created on the first fetchLocation call and reused afterwards.
	 */
	LocationChecker locationHelper;

	private ShareUtils photoLoader;

	/**
	 * Keyed by local path; upload outcomes are matched back to photos through outcome.message, so
	 * keys must equal the paths sent to releasePhotos.
	 */
	private HashMap<String, GPSPhoto> photoByPath;

	private PhotoGridAdapter photoAdapter;

	private PhotoSet photoSet;

	/**
	 * Adapter positions at the moment of each removal, so later entries are relative to the
	 * already shortened list: removing the first item of [a,b,c] twice records [0,0], meaning a
	 * and then b.
	 */
	private ArrayList<Integer> removedIndexes = new ArrayList<Integer>();

	private List<String> paths;
	private EditText descriptionEdit;
	private View loadWaitView;

	private boolean isGps;

	public static void start4(Activity activity, PhotoSet photoSet,
			boolean isGps, int requestCode) {
		Intent intent = new Intent(activity, PublishActivity.class);
		intent.putExtra("photoset", photoSet);
		intent.putExtra("isgps", isGps);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// An absent extra means GPS mode.
		isGps = intent.getBooleanExtra("isgps", true);

		setContentView(R.layout.activity_publish);
		photoLoader = new ShareUtils(this);
		photoSet = (PhotoSet) intent.getSerializableExtra("photoset");
		photoByPath = new HashMap<String, GPSPhoto>();
		paths = new ArrayList<String>();
		// The intent must carry a PhotoSet; getSerializableExtra yields null otherwise.
		for (GPSPhoto photo : photoSet.getList()) {
			Geo geo = photo.getGeo();

			// Geo is dropped when missing, when either coordinate equals -10086, or when either is
			// exactly 0.
			if(geo == null || geo.getLat() == -10086 || geo.getLon() == -10086 || geo.getLat() == 0 || geo.getLon() == 0){
				photo.setGeo(null);
			}

			// Tests the local geo read before clearing, so a photo whose geo was just dropped
			// still gets a location lookup when it has no location text.
			if(geo != null && (photo.getLoc() == null ||photo.getLoc().isEmpty() )){
				fetchLocation(photo);
			}

			String path = extractPath(photo.getUrl());
			paths.add(path);
			photoByPath.put(path, photo);
			// The URL is cleared here and filled in again from the upload outcome in
			// onItemsReceived.
			photo.setUrl(null);
		}
		loadWaitView = findViewById(R.id.loadWaitFrom);
		loadWaitView.setOnClickListener(this);
		descriptionEdit = (EditText) findViewById(R.id.editText);


		// onRightClicked also refuses an empty description in GPS mode, so GPS mode starts with
		// the release button disabled.
		if(isGps){
			descriptionEdit.addTextChangedListener(new InputWatcher(this));
			setRightEnabled(false);
		}else{
			setRightEnabled(true);
		}

		gridView = (GridView) findViewById(R.id.photoGridView);
		photoAdapter = new PhotoGridAdapter(paths);
		gridView.setAdapter(photoAdapter);
		setRightText(R.string.action_release);
		setBusy(false);

		if (isGps) {
			setTitle(R.string.title_activity_publish);
		} else {
			setTitle(R.string.title_activity_publish);
		}
	}

	@Override
	protected void onRightClicked() {

		List<GPSPhoto> photos = photoSet.getList();
		// Checks run in order: the set must not be empty, then in GPS mode every photo needs a geo
		// (the toast shows its 1-based position), then the trimmed description must not be empty.
		if (photos.size() == 0) {
			Toast.makeText(this, R.string.editphoto_check_tips_nophoto,
					Toast.LENGTH_SHORT).show();

		} else {

			if (isGps) {
				for (int i = 0; i < photos.size(); i++) {
					GPSPhoto gpsPhoto = photos.get(i);
					if (gpsPhoto.getGeo() == null) {
						Toast.makeText(
								this,
								String.format(
										getString(R.string.editphoto_check_tips_geo),
										i + 1), Toast.LENGTH_SHORT).show();

						return;
					}
				}

				String editString = descriptionEdit.getText().toString().trim();
				if (editString.length() == 0) {
					Toast.makeText(this,
							R.string.editphoto_check_tips_inscription,
							Toast.LENGTH_SHORT).show();

					return;
				}
			}

			InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					descriptionEdit.getWindowToken(), 0);

			setBusy(true);
			// The SDK receives its own list, so later changes to paths do not reach it.
			ArrayList<String> pathCopy = new ArrayList<String>(paths);
			AlvabexSdk.getClient().releasePhotos(pathCopy, this);

		}

	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the wait view is shown. Without removals no result is set, so the
		// caller gets the default canceled result.
		if (loadWaitView.getVisibility() == View.GONE) {
			if(removedIndexes.size()>0){
				Intent data = new Intent();
				data.putExtra("removeIds", removedIndexes);
				setResult(RESULT_OK, data);
			}
			finish();
		}
	}

	@Override
	public void onProgress(int progress, int max) {

	}

	@Override
	public void onUpdated(String url1, long totalTransferred,
			long totalToBeTransferred) {

	}

	@Override
	public void onItemsReceived(List<Outcome> outcomes) {
		setBusy(false);
		ArrayList<String> failedList = new ArrayList<>();
		for (Outcome outcome : outcomes) {
			// A null outcome stops processing at once, leaving later outcomes unread and
			// ReleaseTask not started.
			if (outcome == null) {
				showToast(R.string.editphoto_release_faild);
				return;
			}
			if (outcome.cause != null) {
				failedList.add(outcome.cause.getMessage());
			} else {
				// outcome.message is the local path and outcome.detail the uploaded URL for that
				// photo.
				GPSPhoto photo = photoByPath.get(outcome.message);
				photo.setUrl(outcome.detail);
			}

		}

		// Any single failure blocks the submit; all uploads must succeed.
		if (failedList.size() > 0) {
			showToast("上传不成功！");
		} else {

			new ReleaseTask().execute();

		}

	}

	class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {

		ArrayList<String> paths = new ArrayList<String>();

		PhotoGridAdapter(List<String> list) {
			for (String path : list) {
				paths.add("file://" + path);
			}
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return getPath(position);
		}

		public String getPath(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			if (view == null) {
				view = View.inflate(PublishActivity.this,
						R.layout.publish_photo_item, null);
				// 缓存所有控件
				holder = new ViewHolder();
				holder.photoView = (ImageView) view
						.findViewById(R.id.photoView);
				holder.removeButton = (ImageView) view.findViewById(R.id.removeView);
				holder.removeButton.setOnClickListener(this);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Position is re-tagged on every bind because rows are recycled and the click handler
			// reads it back.
			holder.removeButton.setTag(position);
			String path = getPath(position);
			// The placeholder is set first so a recycled row does not briefly show its previous
			// photo.
			holder.photoView.setImageResource(R.drawable.loadpic);
			ImageLoader.displayImage(path, holder.photoView, imageListener);
			return view;
		}

		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			String removedPath = getPath(position);
			// The prefix is stripped to recover the key used in photoByPath and paths.
			removePhoto(removedPath.replace("file://", ""));
			// Removal by index here, while removePhoto removes the same path from the activity's
			// list by value.
			paths.remove(position);
			removedIndexes.add(position);
			notifyDataSetChanged();
		}

		SimpleImageLoadingListener imageListener = new ImageLoadListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Busy hides the back and release buttons and shows the wait view, which also blocks
	 * onBackPressed.
	 */
	private void setBusy(boolean isbusy) {
		setBackButton(!isbusy);
		setRightVisible(!isbusy);
		loadWaitView.setVisibility(isbusy ? View.VISIBLE : View.GONE);
	}

	/**
	 * Keeps the piece after the last "file:/"; a path without that prefix comes back whole, e.g.
	 * /sdcard/a.jpg stays /sdcard/a.jpg.
	 */
	private String extractPath(String uri) {
		String[] array = uri.split("file:/");
		return array[array.length - 1];
	}

	/**
	 * Keeps the set, the map and paths in step; the adapter's list is updated by its caller.
	 */
	private void removePhoto(String removedPath) {
		GPSPhoto photo = photoByPath.get(removedPath);
		photoSet.getList().remove(photo);
		photoByPath.remove(removedPath);
		paths.remove(removedPath);

	}

	private class ViewHolder {
		ImageView photoView;
		View removeButton;
	}

	/**
	 * Runs uploadPhotos off the main thread and serves as the listener for the submit or update
	 * call it makes.
	 */
	private class ReleaseTask extends AsyncTask<Integer, Integer, Boolean>
			implements MobileBindListener {

		@Override
		protected Boolean doInBackground(Integer... ints) {
			return uploadPhotos(ints);
		}

		@Override
		public void onSuccess(Map<String, Object> data) {
			Flags flags = null;
			flags.flagOne = true;
			FileUtils.clearCache();
			// The result and finish come first; the GPS branch then opens the finish page and,
			// when onoff is 1, the follow-up screen.
			setResult(RESULT_OK);
			finish();
			setBusy(false);
			if (isGps) {
				ResponseKeys resprKeys = null;
				PhotoSet photoSet = (PhotoSet) data.get(resprKeys.KEY_PHOTO);
				showFinishPage(photoSet);

				AppPreferences appPref = new AppPreferences(PublishActivity.this);
				appPref.setNewUserSelect(false);

				if (photoSet.onoff == 1) {
					initTitleBar();
				}
			}
		}

		@Override
		public void onError(RespError error) {
			if (error != null && error.message != null) {
				Toast.makeText(
						PublishActivity.this,
						getString(R.string.editphoto_release_faild) + ":"
								+ error.message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PublishActivity.this,
						R.string.editphoto_release_faild, Toast.LENGTH_SHORT)
						.show();
			}

			setBusy(false);
		}

		public void onCancel() {
		}

		protected Boolean uploadPhotos(Integer... params) {

			// A non-empty trimmed description becomes the set's name; otherwise the existing name
			// is kept.
			String discription = descriptionEdit.getText().toString().trim();
			if (discription.length() > 0) {
				photoSet.setName(discription);
			}

			// GPS mode submits the set; otherwise the existing set is updated.
			if (isGps) {
				AlvabexSdk.getClient().getPhotoApi().submit(photoSet, this);
			} else {
				AlvabexSdk.getClient().getPhotoApi().update(photoSet, this);
			}
			return true;
		}

	}

	/**
	 * Merges old and new geo lists into two lists and passes them, with four counts from tj, to
	 * the finish page.
	 */
	private void showFinishPage(PhotoSet photoSet) {
		ArrayList<Geo> ligeanceSeignior = new ArrayList<Geo>();
		ligeanceSeignior.addAll(photoSet.geolist.getOldgeo1());
		ligeanceSeignior.addAll(photoSet.geolist.getNewgeo1());

		ArrayList<Geo> ligeanceCivilian = new ArrayList<Geo>();
		ligeanceCivilian.addAll(photoSet.geolist.getOldgeo2());
		ligeanceCivilian.addAll(photoSet.geolist.getNewgeo2());
		PublishFinishActivity.start(PublishActivity.this, ligeanceSeignior,
				ligeanceCivilian, photoSet.tj.getPhotonum(), photoSet.tj.getNewnum(), photoSet.tj.getAllnum(),photoSet.tj.getCreatenum());
	}

	private void initTitleBar() {
		DigTreasureActvity.start(this);
	}

	private void fetchLocation(GPSPhoto photo) {
		// GeoSearcher and LocationChecker are initialised only once, on the first lookup; each
		// photo still gets its own SavePhotoThread.
		if(locationHelper == null){
			GeoSearcher.getInstance(PublishActivity.this).init();
			locationHelper = LocationChecker.getInstance(PublishActivity.this);
		}

		SavePhotoThread thread = new SavePhotoThread(this,photo);
		thread.start();

	}

}
