/*
 * Resolves the app's folders on external storage and creates any missing one on each lookup, so
 * callers can write into a returned directory straight away. Each subfolder getter goes through
 * getDir first, so the root exists before its child is made; prepareDirs only touches all three
 * getters, and clearCache empties the temp folder.
 */
package com.alvabex.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录，根目录为 brividor（与 sdk/log/AsyncLogWriter 的日志目录相同）：
 * photo 存放拍摄的照片，image 存放截图等图片，.temp 存放发布前缩放、裁剪用的临时文件。
 * 取目录时目录不存在即创建。
 */
public class FileUtils {

	public static final String SNAPSHOT_FILE_NAME = "snapshot.png";

	private static final String ROOT_DIR = "brividor";
	private static final String PHOTO_DIR = "photo";
	private static final String IMAGE_DIR = "image";
	private static final String TEMP_DIR = ".temp";

	/** 根目录 */
	public static File getDir() {
		return ensure(new File(Environment.getExternalStorageDirectory(), ROOT_DIR));
	}

	/** 应用拍摄的照片 */
	public static File getPhotoDir() {
		return ensure(new File(getDir(), PHOTO_DIR));
	}

	/** 相机拍照输出的目录，即照片目录 */
	public static File getCaptureDir() {
		return getPhotoDir();
	}

	/** 截图等图片 */
	public static File getImageDir() {
		return ensure(new File(getDir(), IMAGE_DIR));
	}

	/** 临时文件 */
	public static File getTempDir() {
		return ensure(new File(getDir(), TEMP_DIR));
	}

	public static void prepareDirs() {
		getPhotoDir();
		getImageDir();
		getTempDir();
	}

	public static void prepare() {
		prepareDirs();
	}

	/** 删除临时文件 */
	public static void clearCache() {
		// listFiles gives null when the folder cannot be listed, hence the check; only plain files
		// directly inside are deleted, and subfolders stay.
		File[] files = getTempDir().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	private static File ensure(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
