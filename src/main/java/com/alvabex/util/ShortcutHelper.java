package com.alvabex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面快捷方式：通过启动器的 INSTALL_SHORTCUT 广播在桌面放一个图标，点开即打开指定的 Activity
 * （快捷拍照：camera_short_cut_class 指向 ShortCutCameraActivity）
 */
public class ShortcutHelper {

	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * @param name 图标下的名字
	 * @param iconRes 图标（drawable）
	 * @param packageName 要打开的 Activity 所在的包
	 * @param className 要打开的 Activity 的类名
	 */
	public static void createShortcut(Context context, String name, int iconRes, String packageName, String className) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setComponent(new ComponentName(packageName, className));
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// 已有同名图标时不再重复添加
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
