/*
 * Shares text, a link and an image through the Umeng social service, one platform per call.
 * postShare() loads the service with text from shareText() and an image from shareImage(), then
 * posts. PostListener routes the result back to onShared(), which shows a toast and calls the
 * registered DismissListener only on success. Static helpers build the shared page links with each
 * parameter URI-encoded.
 */
package com.alvabex.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.alvabex.view.ShareLayout;
import com.brividor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享（友盟社会化组件）：把文字、链接和图片分享到微信好友、朋友圈、新浪微博、QQ、QQ空间。
 * 分享成功后通知 setShareCallback 给的监听（红包页据此打开红包）。
 */
public class ShareUtils {

	private static final String TAG = "ShareUtils";
	/** 友盟分享服务的描述符 */
	public static final String DESCRIPTOR = "com.umeng.share";
	/** 分享出去的网页所在的站点 */
	static final String SHARE_SITE = "http://www.sharesite.example";

	/** ShareParams.imageType */
	public static final int IMAGE_URL = 0;
	public static final int IMAGE_FILE = 1;
	public static final int IMAGE_RESOURCE = 2;

	/** 分享内容 */
	public static class ShareParams {
		/** 文字 */
		public String shareContent;
		/** 点开分享打开的网页 */
		public String targetUrl;
		/** 图片类型：0 网络图片地址，1 本地文件路径，2 图片资源 id */
		public int imageType;
		/** 图片：按 imageType 是地址、路径或资源 id（数字字符串） */
		public String imageData;
		/** 分享的拍迹 id */
		public String sharePid;
	}

	/**
	 * Obtained by descriptor at construction. postShare() sets content and media on it before each
	 * post.
	 */
	public final UMSocialService socialService;

	private final Context context;
	private ShareLayout.DismissListener shareCallback;

	public ShareUtils(Context context) {
		this.context = context;
		this.socialService = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	/** 分享成功后回调 onDismiss() */
	public void setShareCallback(ShareLayout.DismissListener callback) {
		this.shareCallback = callback;
	}

	/** 分享到某个平台 */
	public void postShare(SHARE_MEDIA platform, ShareParams params) {
		// Content and media are set on the service first so that the post sends this share's text
		// and image.
		socialService.setShareContent(shareText(params));
		socialService.setShareMedia(shareImage(context, params));
		socialService.postShare(context, platform, new PostListener(this));
	}

	/** 文字后面接链接 */
	static String shareText(ShareParams params) {
		// Example: content "Hi" and url "u" give "Hi u". Null content gives just "u", and a null
		// or empty url leaves the content alone.
		String text = params.shareContent == null ? "" : params.shareContent;
		if (params.targetUrl != null && params.targetUrl.length() > 0) {
			text = text.length() == 0 ? params.targetUrl : text + " " + params.targetUrl;
		}
		return text;
	}

	/** 按 imageType 取图片；没有可用的图片时用应用图标 */
	static UMImage shareImage(Context context, ShareParams params) {
		String data = params.imageData;
		if (data != null && data.length() > 0) {
			switch (params.imageType) {
			case IMAGE_URL:
				return new UMImage(context, data);
			case IMAGE_FILE:
				File file = new File(data.startsWith("file://") ? data.substring("file://".length()) : data);
				if (file.exists()) {
					return new UMImage(context, file);
				}
				break;
			case IMAGE_RESOURCE:
				try {
					// Resource ids arrive as decimal strings. One that does not parse is logged
					// and falls through to the icon.
					return new UMImage(context, Integer.parseInt(data));
				} catch (NumberFormatException e) {
					AppLog.e(TAG, "not a resource id: " + data);
				}
				break;
			}
		}
		// Reached for empty data, an unknown type, a missing file or a bad resource id.
		return new UMImage(context, R.drawable.ic_launcher);
	}

	void onShared(SHARE_MEDIA platform, int status) {
		// Any status other than the success code counts as a failure and is logged with the
		// platform.
		if (status == StatusCode.ST_CODE_SUCCESSED) {
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			if (shareCallback != null) {
				shareCallback.onDismiss();
			}
		} else {
			AppLog.log(TAG, "share to " + platform + " failed: " + status);
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** 拍迹详情页 */
	public static String getDetailUrl(String pid) {
		return SHARE_SITE + "/photo?pid=" + encode(pid);
	}

	/** 用户的拍迹列表（足迹） */
	public static String getListUrl(String uid) {
		return SHARE_SITE + "/list?uid=" + encode(uid);
	}

	/** 领地页 */
	public static String getCircleUrl(String circleId, String uid, String pid) {
		return SHARE_SITE + "/circle?cid=" + encode(circleId) + "&uid=" + encode(uid) + "&pid=" + encode(pid);
	}

	/** 活动等固定页面，如 "hdgz"（活动规则） */
	public static String getPageUrl(String page) {
		return SHARE_SITE + "/page/" + encode(page);
	}

	private static String encode(String value) {
		// Null parameters become empty values. For example, getCircleUrl("c1", null, "a b") ends
		// in "cid=c1&uid=&pid=a%20b".
		return value == null ? "" : Uri.encode(value);
	}

	/**
	 * Holds its owner explicitly. Only onComplete does any work.
	 */
	private static class PostListener implements SocializeListeners.SnsPostListener {
		final ShareUtils owner;

		PostListener(ShareUtils owner) {
			this.owner = owner;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			owner.onShared(platform, eCode);
		}
	}
}
