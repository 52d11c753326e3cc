/*
 * Drives third-party sign-in through the Umeng social SDK. A loginWith* call records the platform
 * and clears any earlier account, then authorization runs on the UI thread. AuthListener turns the
 * returned uid into a ThirdPartyUser, hands it to the ThirdUserListener and, in login mode, starts
 * ThirdPartyCollectTask, whose callback finishes login or reports failure. Every failure path ends
 * in onFailed.
 */
package com.alvabex.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.ThirdPartyCollectTask;
import com.brividor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * 第三方登录（微信、新浪微博、QQ，经友盟社会化组件授权）。
 * 登录页（login 为 true）：授权得到 openid 后用第三方账号登录（SDK bindThirdPartyUser），成功进入主界面；
 * 账号绑定页（login 为 false）：授权得到的第三方账号交给 ThirdUserListener。
 */
public class LoginManager {

	private static final String TAG = "LoginManager";
	/** 登录页的广播：收到后关掉等待框 */
	static final String ACTION_LOGIN = "ACTION_LOGIN";
	static final String MAIN_ACTIVITY = "com.alvabex.activity.MainActivity";

	/** 第三方账号授权的结果 */
	public interface ThirdUserListener {
		void onUserReady(ThirdPartyUser user);

		void onFailed();
	}

	private final Activity activity;
	private final boolean login;
	private final ThirdUserListener listener;
	private final UMSocialService socialService;

	/**
	 * Platform and account of the current attempt; requestAuthorize and requestLogin read them, so
	 * one of the loginWith* methods must run first.
	 */
	private SHARE_MEDIA platform;
	private ThirdPartyUser user;

	public LoginManager(Activity activity, boolean login, ThirdUserListener listener) {
		this.activity = activity;
		this.login = login;
		this.listener = listener;
		this.socialService = UMServiceFactory.getUMSocialService(ShareUtils.DESCRIPTOR);
	}

	/** 授权回调（onActivityResult）要用它的 SSO 处理器 */
	public UMSocialService getSocialService() {
		return socialService;
	}

	/** 微信登录 */
	public void loginWithFriend() {
		authorize(SHARE_MEDIA.WEIXIN);
	}

	public void loginWithWeibo() {
		authorize(SHARE_MEDIA.SINA);
	}

	public void loginWithQq() {
		authorize(SHARE_MEDIA.QQ);
	}

	private void authorize(SHARE_MEDIA platform) {
		this.platform = platform;
		// Cleared so a failed new authorization cannot log in with the account from an earlier
		// attempt.
		this.user = null;
		requestAuthorize();
	}

	/** 向当前平台请求授权 */
	public void requestAuthorize() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				socialService.doOauthVerify(activity, platform, new AuthListener(LoginManager.this));
			}
		});
	}

	/** 用授权得到的第三方账号登录 */
	public void requestLogin() {
		// Called before any successful authorization, it fails the same way as a rejected one.
		if (user == null) {
			onFailed();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new ThirdPartyCollectTask(user, new ThirdLoginCallback(LoginManager.this)).start();
			}
		});
	}

	/** 授权完成：value 里的 uid 即第三方账号的 openid */
	void onAuthorized(Bundle value, SHARE_MEDIA platform) {
		String openid = value == null ? null : value.getString("uid");
		ThirdPartyUser.Type type = typeOf(platform);
		// Example: WeChat returns an empty uid, or the platform is not WeChat, Sina or QQ, so no
		// account is made and onFailed runs.
		if (TextUtils.isEmpty(openid) || type == null) {
			onFailed();
			return;
		}
		user = new ThirdPartyUser(type, openid);
		// The listener hears about the account in both modes; only login mode then signs in.
		if (listener != null) {
			listener.onUserReady(user);
		}
		if (login) {
			requestLogin();
		}
	}

	void onLoggedIn() {
		// Stores the openid and the enum name of the login type before leaving, then broadcasts so
		// the login page closes its waiting dialog.
		ThirdPartyPrefs.saveOpenId(activity, user.getOpenid());
		ThirdPartyPrefs.saveLoginType(activity, user.getType().name());
		activity.sendBroadcast(new Intent(ACTION_LOGIN));
		// 同 MainActivity.startWithLoginCheck(activity, false)
		Intent intent = new Intent();
		intent.setClassName(activity, MAIN_ACTIVITY);
		intent.putExtra("checkLogin", false);
		// CLEAR_TOP brings the main screen forward, and finishAll then closes the tracked
		// activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		ActivityTracker.finishAll();
	}

	void onFailed() {
		if (listener != null) {
			listener.onFailed();
		}
		// On the binding page failures go only to the listener; the login page also gets the
		// broadcast that closes its waiting dialog and a failure toast.
		if (login) {
			activity.sendBroadcast(new Intent(ACTION_LOGIN));
			Toast.makeText(activity, R.string.umeng_socialize_text_login_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any platform other than these three gives null, which onAuthorized treats as failure.
	 */
	static ThirdPartyUser.Type typeOf(SHARE_MEDIA platform) {
		if (platform == SHARE_MEDIA.WEIXIN) {
			return ThirdPartyUser.Type.WeiXin;
		} else if (platform == SHARE_MEDIA.SINA) {
			return ThirdPartyUser.Type.SinaWeiBo;
		} else if (platform == SHARE_MEDIA.QQ) {
			return ThirdPartyUser.Type.QQ;
		}
		return null;
	}

	/**
	 * Forwards completion to onAuthorized; error and cancel both end in onFailed.
	 */
	private static class AuthListener implements SocializeListeners.UMAuthListener {
		final LoginManager owner;

		AuthListener(LoginManager owner) {
			this.owner = owner;
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			owner.onAuthorized(value, platform);
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			AppLog.log(TAG, "authorize " + platform + " failed: " + e.getMessage());
			owner.onFailed();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			owner.onFailed();
		}
	}

	/** 第三方账号登录的结果 */
	private static class ThirdLoginCallback implements MobileBindListener {
		final LoginManager owner;

		ThirdLoginCallback(LoginManager owner) {
			this.owner = owner;
		}

		@Override
		public void onSuccess(Map<String, Object> result) {
			owner.onLoggedIn();
		}

		@Override
		public void onError(RespError error) {
			AppLog.log(TAG, "third party login failed: " + error);
			owner.onFailed();
		}
	}
}
