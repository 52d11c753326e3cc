package com.alvabex.util;

/**
 * 页面之间传递“数据已变化”的静态标志；IntentKeys.Flags 继承本类，两处名字指向同一组变量。
 */
public class Flags {

	/** 发布照片成功 */
	public static boolean flagOne;
	/** 个人资料已提交修改：首页需按本地库刷新用户头像和昵称 */
	public static boolean flagTwo;
	/** 照片被删除或举报 */
	public static boolean photosChanged;
}
