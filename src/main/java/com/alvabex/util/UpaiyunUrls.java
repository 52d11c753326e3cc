/*
 * Adds a thumbnail suffix to Upaiyun image URLs. Every public helper calls withSize() with one of
 * the size constants, so helpers that share a constant return the same string. isUpaiyun() decides
 * whether a URL gets the suffix.
 */
package com.alvabex.util;

/**
 * 又拍云图片地址。照片和头像存于 http://空间名.b0.upaiyun.com/路径，
 * 缩略图地址为原地址加 "!" 和缩略图版本名，版本名即边长像素，如 ...jpg!200。
 * 只给又拍云地址加后缀；其他地址（第三方头像、本地文件路径）和 null 原样返回。
 */
public class UpaiyunUrls {

	public static final String UPAIYUN_HOST = ".upaiyun.com";
	public static final String SEPARATOR = "!";

	/** 头像 */
	public static final int SIZE_A = 100;
	/** 地图上的照片 */
	public static final int SIZE_B = 120;
	/** 照片小图（网格、横排） */
	public static final int SIZE_C = 200;
	/** 列表中的照片 */
	public static final int SIZE_D = 480;
	/** 话题照片 */
	public static final int SIZE_E = 320;
	/** 照片详情 */
	public static final int SIZE_DETAIL = 640;

	public static boolean isUpaiyun(String url) {
		// Both http and https pass the prefix test. Null, local paths and other hosts fail it.
		return url != null && url.startsWith("http") && url.contains(UPAIYUN_HOST);
	}

	/** 又拍云地址加上边长为 size 的缩略图版本 */
	public static String withSize(String url, int size) {
		if (!isUpaiyun(url)) {
			return url;
		}
		// Example: a Upaiyun URL ending in /p.jpg with size 200 comes back ending in /p.jpg!200.
		// Any other input is returned as the same reference.
		return url + SEPARATOR + size;
	}

	public static String suffixIfUpaiyunA(String url) {
		return withSize(url, SIZE_A);
	}

	public static String appendSuffixA(String url) {
		return withSize(url, SIZE_A);
	}

	public static String getAvatarUrl(String url) {
		return withSize(url, SIZE_A);
	}

	public static String appendIconSuffix(String url) {
		return withSize(url, SIZE_A);
	}

	public static String appendSuffixB(String url) {
		return withSize(url, SIZE_B);
	}

	public static String suffixIfUpaiyunC(String url) {
		return withSize(url, SIZE_C);
	}

	public static String appendSuffixC(String url) {
		return withSize(url, SIZE_C);
	}

	public static String getThumbnailUrl(String url) {
		return withSize(url, SIZE_C);
	}

	public static String appendThumbnailSuffix(String url) {
		return withSize(url, SIZE_C);
	}

	public static String appendSuffixD(String url) {
		return withSize(url, SIZE_D);
	}

	public static String appendSuffixE(String url) {
		return withSize(url, SIZE_E);
	}

	public static String appendDetailSuffix(String url) {
		return withSize(url, SIZE_DETAIL);
	}
}
