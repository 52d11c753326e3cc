/*
 * Crops a photo into a square. It loads photoPath into the crop view at the shorter screen side,
 * allows 90° rotations and a compressed fit mode, and on the title bar's right button writes the
 * crop to savePath and returns RESULT_OK. Bitmaps held by the crop view are recycled after a
 * successful save and again in onDestroy.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.util.BitmapUtils;
import com.brividor.R;

import java.io.File;

public class CropPhotoActivity extends BaseTitleActivity implements View.OnClickListener {

	public static final String EXTRA_KEY = "key";
	private View rotateButton;
	private String photoPath;
	private CropPhotoView cropView;
	private int rotation;
	private String savePath;
	private ImageButton compressButton;

	/**
	 * stringExtra is the output path that onRightClicked writes the crop to.
	 */
	public static void start(Activity context, String photoPath, String stringExtra,
			int request_edit) {
		Intent intent = new Intent(context, CropPhotoActivity.class);
		intent.putExtra("photoPath", photoPath);
		intent.putExtra("savePath", stringExtra);
		context.startActivityForResult(intent, request_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_crop);
		cropView = (CropPhotoView) findViewById(R.id.cropimage);

		rotateButton = findViewById(R.id.rotat_btn);
		rotateButton.setOnClickListener(this);
		
		compressButton = (ImageButton) findViewById(R.id.rotat_compress_bt);
		compressButton.setOnClickListener(this);

		Intent data = getIntent();
		photoPath = data.getStringExtra("photoPath");
		savePath = data.getStringExtra("savePath");

		loadImage(photoPath);
		setBackButton(true);
		setRightVisible(true);
		setRightText("保存");
		setTitle("编辑相片");
	}

	/**
	 * Parent directories are created before saving; if the save fails, a toast is shown and the
	 * screen stays open.
	 */
	@Override
	protected void onRightClicked() {
		File saveFile = new File(savePath);
		saveFile.getParentFile().mkdirs();
		Bitmap bitmap = cropView.getCropImage();
		if(BitmapUtils.saveBitmapDefault(bitmap, saveFile.getPath())){
			bitmap.recycle();
			releaseBitmaps();
			setResult(Activity.RESULT_OK);
			finish();
		}else{
			showToast("保存失败");
		}
	}
	
	private void loadImage(String photoPath){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int size = Math.min(metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = BitmapUtils.loadBitmap(photoPath);
		cropView.setBitmap(bitmap, size, size);
	}

	/**
	 * Decodes through loadBitmapFitLong with the shorter screen side as the limit, into the same
	 * square crop area.
	 */
	private void loadCompressedImage(String photoPath){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int size = Math.min(metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = BitmapUtils.loadBitmapFitLong(photoPath,size);
		cropView.setBitmap(bitmap, size, size);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotat_compress_bt:
			loadCompressedImage(photoPath);
			// Each press reloads the image and flips the compress flag; the button icon follows
			// the new flag.
			cropView.setCompress(cropView.isCompress() ? false : true);
			compressButton.setImageResource(cropView.isCompress() ? R.drawable.img_press_out : R.drawable.img_press_in);
			cropView.updateBounds(true);
			break;
		default:
			// rotation is absolute, stepping 0→90→180→270→0, and that full angle is passed to
			// rotate.
			rotation  = (rotation < 270) ? rotation + 90 : 0;
			cropView.rotate(rotation);
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		releaseBitmaps();
		super.onDestroy();
	}
	/**
	 * Each bitmap is checked with isRecycled, so calling this again in onDestroy after a save
	 * skips bitmaps already recycled.
	 */
	private void releaseBitmaps(){
		if(cropView.bitmap != null && !cropView.bitmap.isRecycled()){  
			cropView.bitmap.recycle();  
		}  
		if(cropView.workBitmap != null && !cropView.workBitmap.isRecycled()){  
			cropView.workBitmap.recycle();  
		}  
		if(cropView.drawable != null && cropView.drawable.getBitmap() != null && !cropView.drawable.getBitmap().isRecycled()){  
			cropView.drawable.getBitmap().recycle();
		}  
	}
}
