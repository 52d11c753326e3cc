/*
 * Static helpers that save a Bitmap as JPEG, load an image file scaled so its shorter or longer
 * edge matches a limit, and crop a centred square. The loaders read only the bounds first,
 * subsample during decode, then scale exactly to the target size.
 */
package com.alvabex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Bitmap工具类
 */
public class BitmapUtils {

	public static final int DEFAULT_MAX_EDGE = 1080;

	public static final int DEFAULT_QUALITY = 100;

	public static boolean saveBitmap(Bitmap bit, String dst) {
		return saveBitmapWithQuality(bit, dst, DEFAULT_QUALITY);
	}

	public static boolean saveBitmapDefault(Bitmap bit, String dst) {
		return saveBitmapWithQuality(bit, dst, DEFAULT_QUALITY);
	}

	public static boolean saveBitmapWithQuality(Bitmap bit, String dst, int quality) {
		ByteArrayOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			bos = new ByteArrayOutputStream();
			// Only 1 to 99 is passed through; 0, negatives and anything from 100 up encode at
			// DEFAULT_QUALITY, so 150 becomes 100.
			if (quality > 0 && quality < 100) {
				bit.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			} else {
				bit.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, bos);
			}

			// With a null dst the JPEG is encoded in memory and discarded, yet the method still
			// returns true.
			if (dst != null) {
				fos = new FileOutputStream(dst);
				fos.write(bos.toByteArray());
				fos.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (Exception e2) {
				}

			if (bos != null)
				try {
					bos.close();
				} catch (Exception e2) {
				}
		}
		return false;
	}

	public static Bitmap loadBitmap(String src) {
		return loadBitmapFitShort(src, DEFAULT_MAX_EDGE);
	}

	public static Bitmap loadBitmapFitShort(String src, int maxEdge) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, opts);

		int width = opts.outWidth;
		int height = opts.outHeight;
		Bitmap result;

		// A limit of 0, or a shorter edge already within maxEdge, decodes the file at full size.
		if (maxEdge == 0 || Math.min(width, height) <= maxEdge) {
			result = BitmapFactory.decodeFile(src);
		} else {
			if (width <= height) {
				// Makes the shorter edge equal maxEdge: for a 3000x4000 file and 1080, height
				// becomes round(4000 / (3000/1080)) = 1440 and width becomes 1080.
				height = Math.round(height / ((float) width / maxEdge));
				width = (int) maxEdge;
			} else {
				width = Math.round(width / ((float) height / maxEdge));
				height = maxEdge;
			}

			// Subsample factor from the original width to the target width, e.g. round(3000/1080)
			// = 3; a result of zero is raised to 1.
			int inSS = Math.round((float) opts.outWidth / width);

			opts.inJustDecodeBounds = false;
			opts.inSampleSize = inSS <= 0 ? 1 : inSS;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			result = BitmapFactory.decodeFile(src, opts);
			result = Bitmap.createScaledBitmap(result, width, height, true);
		}
		return result;
	}

	public static Bitmap loadBitmapFitLong(String src, int maxEdge) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, opts);

		int width = opts.outWidth;
		int height = opts.outHeight;
		Bitmap result;

		if (maxEdge == 0 || Math.max(width, height) <= maxEdge) {
			result = BitmapFactory.decodeFile(src);
		} else {
			if (width > height) {
				// Fits the longer edge instead: 4000x3000 with 1080 gives height round(3000 /
				// (4000/1080)) = 810 and width 1080, so inSampleSize is round(4000/1080) = 4.
				height = Math.round(height / ((float) width / maxEdge));
				width = (int) maxEdge;
			} else {
				width = Math.round(width / ((float) height / maxEdge));
				height = maxEdge;
			}

			int inSS = Math.round((float) opts.outWidth / width);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = inSS <= 0 ? 1 : inSS;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			result = BitmapFactory.decodeFile(src, opts);
			result = Bitmap.createScaledBitmap(result, width, height, true);
		}
		return result;
	}

	public static Bitmap cropCenterSquare(Bitmap src) {
		int w = src.getWidth();// 得到图片的宽
		int h = src.getHeight();
		// 以下裁剪得到图片宽高的较小值
		int wh = Math.min(w, h);
		// The offsets centre the square on the longer axis: 1200x800 gives a side of 800, with x =
		// 200 and y = 0.
		int x = (w - wh) >> 1;
		int y = (h - wh) >> 1;
		return Bitmap.createBitmap(src, x, y, wh, wh);
	}
}
