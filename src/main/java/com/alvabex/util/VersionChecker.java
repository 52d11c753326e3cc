/*
 * Asks the server for update info through the SDK client's report call. When the reply names a
 * higher version code than the installed one, it offers a dialog that opens the download URL in a
 * browser. Every check runs through check(), and UpdateCallback carries the quiet flag to
 * onChecked() or onFailed(). Quiet checks show only the update dialog, while other checks also
 * show an up-to-date toast or a failure dialog. Nothing is shown once the hosting Activity is
 * finishing.
 */
package com.alvabex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.alvabex.Popup.CustomDialog;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.brividor.R;

import java.util.Map;

/**
 * 检查更新：向服务器报告本机版本（app_update），服务器回 update "1" 和新版本的 vercode、vername、url 时，
 * 若新版本号大于本机版本号，提示下载（用浏览器打开 url）。
 * 安静检查（登录页、主界面）只在有新版本时提示；设置页的检查也提示“已是最新”和失败。
 */
public class VersionChecker {

	private static final String TAG = "VersionChecker";

	private final Context context;
	private final boolean quiet;

	/**
	 * @param quiet 为 true 时 checkVersion() 也只在有新版本时提示
	 */
	public VersionChecker(Context context, boolean quiet) {
		this.context = context;
		this.quiet = quiet;
	}

	public void checkVersion() {
		check(quiet);
	}

	/** 只在有新版本时提示 */
	public void checkVersionQuietly() {
		check(true);
	}

	private void check(boolean quietly) {
		AlvabexSdk.getClient().report(new UpdateCallback(this, quietly));
	}

	/** 服务器说有更新，且它给的版本号大于本机的版本号 */
	static boolean isNewer(Map<String, Object> result, int ownVersionCode) {
		// String.valueOf lets "update" arrive as either a string or a number. A null result, or
		// any value other than 1, means no update.
		if (result == null || !"1".equals(String.valueOf(result.get("update")))) {
			return false;
		}
		try {
			// Example: vercode "12 " trims to 12, which is newer than 11. A missing vercode
			// becomes "null", fails to parse and counts as not newer.
			return Integer.parseInt(String.valueOf(result.get("vercode")).trim()) > ownVersionCode;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 本机安装的版本号 */
	int ownVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the local version is 0, so any positive server version
			// code counts as newer.
			return 0;
		}
	}

	void onChecked(Map<String, Object> result, boolean quietly) {
		// The reply can arrive while the page is closing, and then nothing is shown.
		if (!canShow()) {
			return;
		}
		if (isNewer(result, ownVersionCode())) {
			Object name = result.get("vername");
			Object url = result.get("url");
			// A missing url stays null, so the download button then does nothing.
			showUpdate(name == null ? "" : String.valueOf(name), url == null ? null : String.valueOf(url));
		} else if (!quietly) {
			Toast.makeText(context, R.string.check_version_suc_last, Toast.LENGTH_SHORT).show();
		}
	}

	void onFailed(RespError error, boolean quietly) {
		AppLog.log(TAG, "check version failed: " + error);
		// Failures are always logged, but the dialog appears only for non-quiet checks on a live
		// page.
		if (quietly || !canShow()) {
			return;
		}
		new CustomDialog.CustomDialogBuilder(context)
				.setTitle(context.getString(R.string.check_version_failed_title))
				.setMessage(context.getString(R.string.check_version_failed_desc))
				.setPositiveButton(context.getString(R.string.action_confirm), null)
				.create().show();
	}

	private void showUpdate(String versionName, String url) {
		new CustomDialog.CustomDialogBuilder(context)
				.setTitle(context.getString(R.string.check_version_suc_title))
				.setMessage(context.getString(R.string.check_version_suc, versionName))
				.setPositiveButton(context.getString(R.string.action_confirm_down), new DownloadListener(context, url))
				.setNegativeButton(context.getString(R.string.action_cancel), null)
				.create().show();
	}

	/** 页面已关掉时不再提示 */
	private boolean canShow() {
		return !(context instanceof Activity) || !((Activity) context).isFinishing();
	}

	private static class UpdateCallback implements MobileBindListener {
		final VersionChecker checker;
		final boolean quietly;

		UpdateCallback(VersionChecker checker, boolean quietly) {
			this.checker = checker;
			this.quietly = quietly;
		}

		@Override
		public void onSuccess(Map<String, Object> result) {
			checker.onChecked(result, quietly);
		}

		@Override
		public void onError(RespError error) {
			checker.onFailed(error, quietly);
		}
	}

	/** 下载新版本：交给浏览器打开下载地址 */
	private static class DownloadListener implements DialogInterface.OnClickListener {
		final Context context;
		final String url;

		DownloadListener(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (url == null || url.length() == 0) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// When no app can open the URL, the click is only logged.
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.e(TAG, "no app opens " + url);
			}
		}
	}
}
