/*
 * The camera and gallery requests both end in a crop request for a size × size square. The crop's
 * bitmap comes back in the result intent, is saved to a temp JPEG and replaces the shown image.
 * captureFile links takePhoto to onCameraResult, so both must run on the same instance.
 * portraitPath changes only when a save succeeds.
 */
package com.alvabex.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvabex.util.AppLog;
import com.alvabex.util.BitmapUtils;
import com.alvabex.util.FileUtils;
import com.brividor.R;

import java.io.File;
import java.util.UUID;

/**
 * 设置头像：点头像弹出“拍照 / 相册”，选好后裁剪成方形小图，存到本地并显示。
 * 宿主 Activity 把 onActivityResult 按请求码转给 onCameraResult、onGalleryResult、onCropResult。
 */
public class PortraitHost {

	private static final String TAG = "PortraitHost";

	/** 拍照、相册、裁剪的请求码 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP = 3;

	Activity context;
	private ImageView portraitView;
	AdapterView.OnItemClickListener itemListener;

	/** 拍照的输出文件 */
	private File captureFile;
	/** 裁剪后的头像文件路径，没有时为空串 */
	private String portraitPath = "";

	public PortraitHost(Activity context, ImageView portraitView) {
		this.context = context;
		this.portraitView = portraitView;
		this.itemListener = new PortraitItemClickListener(this);
		// The order matters: PortraitItemClickListener sends position 0 to the camera and any
		// other position to the gallery.
		String[] items = new String[] {
				context.getString(R.string.register_info_portrait_popuop_takephoto),
				context.getString(R.string.register_info_portrait_popuop_gallery) };
		portraitView.setOnClickListener(new PortraitClickListener(this, items));
	}

	/** 拍照 */
	void takePhoto() {
		// A random file name keeps each capture apart; the camera writes its picture there through
		// EXTRA_OUTPUT.
		captureFile = new File(FileUtils.getCaptureDir(), UUID.randomUUID().toString() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
		context.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** 从相册选 */
	void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		context.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/** 拍照返回：裁剪拍好的照片 */
	public void onCameraResult(int size) {
		// Does nothing if no capture was started or the camera wrote no file, as when the user
		// cancels.
		if (captureFile != null && captureFile.exists()) {
			startCrop(Uri.fromFile(captureFile), size);
		}
	}

	/** 相册返回：裁剪选中的图片 */
	public void onGalleryResult(Uri uri, int size) {
		if (uri != null) {
			startCrop(uri, size);
		}
	}

	/** 裁剪返回：把图片存成头像文件并显示 */
	public void onCropResult(Intent data) {
		// The crop was asked for return-data, so the bitmap arrives in the "data" extra; data
		// itself must not be null here.
		Bitmap bitmap = data.getParcelableExtra("data");
		if (bitmap == null) {
			AppLog.log(TAG, "crop result has no bitmap");
			return;
		}
		// A timestamped name gives each crop its own file; the path and the shown image change
		// only if the save succeeds.
		File file = new File(FileUtils.getTempDir(), "portrait_" + System.currentTimeMillis() + ".jpg");
		if (BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath())) {
			portraitPath = file.getAbsolutePath();
			portraitView.setImageBitmap(bitmap);
		}
	}

	/** 裁剪成 size × size 的方图，结果随 Intent 的 data 返回 */
	private void startCrop(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect and an output of size × size make a square; for example, size 200 yields a
		// 200×200 bitmap.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		context.startActivityForResult(intent, REQUEST_CROP);
	}

	/** 头像文件路径，还没设置时为空串 */
	public String getPortraitPath() {
		return portraitPath;
	}
}
