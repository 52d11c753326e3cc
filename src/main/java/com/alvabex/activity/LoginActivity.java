/*
 * Shows the login screen, offering account-and-password login, phone registration, password reset,
 * friend, weibo or qq login through LoginManager, and sightseer login. onCreate runs a quiet
 * version check and builds the untitled layout. It then adds the activity to ActivityTracker and
 * registers a receiver for ACTION_LOGIN, and onDestroy removes both. Each login click shows the
 * loading dialog before handing work to LoginTask, LoginTask2 or LoginManager; the third-party and
 * sightseer paths first require an available network. onActivityResult routes returned results to
 * the Umeng SSO handler for the request code, so third-party authorization can finish.
 */
package com.alvabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.util.ActivityTracker;
import com.alvabex.util.LoginManager;
import com.alvabex.util.NetworkChecker;
import com.alvabex.util.VersionChecker;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

public class LoginActivity extends Activity implements View.OnClickListener {

	public static final String ACTION_LOGIN = "ACTION_LOGIN";
	private static final String TAG = "LoginActivity";

	private EditText nameEdit;
	private EditText passwordEdit;
	private TextView registerByPhoneView;
	LoadingDialog loadingPopup;

	private TextView friendView;
	private TextView weiboView;
	private TextView qqView;
	LoginManager loginManager;

	public static void start2(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The version check starts before the activity's own setup.
		new VersionChecker(this, true).checkVersionQuietly();
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layout_login);
		initViews();
		ActivityTracker.add(this);
		// One LoginManager is shared by the third-party clicks and onActivityResult.
		loginManager = new LoginManager(this, true, null);

		// 注册Activity内的广播接收器
		registerReceiver(loginReceiver, new IntentFilter(ACTION_LOGIN));
	}

	/**
	 * A field initializer creates the receiver at construction, so it already exists when onCreate
	 * registers it and when onDestroy unregisters it.
	 */
	BroadcastReceiver loginReceiver = new LoginReceiver(this);
	
	
	public void initViews() {
		nameEdit = (EditText) findViewById(R.id.layout_login_name);
		passwordEdit = (EditText) findViewById(R.id.layout_login_password);
		registerByPhoneView = (TextView) findViewById(R.id.layout_register_by_phone);
		loadingPopup = new LoadingDialog(LoginActivity.this);

		// ThirdPart
		friendView = (TextView) findViewById(R.id.tv_login_friend);
		weiboView = (TextView) findViewById(R.id.tv_login_weibo);
		qqView = (TextView) findViewById(R.id.tv_login_qq);

		friendView.setOnClickListener(this);
		weiboView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		registerByPhoneView.setOnClickListener(this);
		findViewById(R.id.layout_login_forgot).setOnClickListener(this);
		findViewById(R.id.layout_login_bt).setOnClickListener(this);
		findViewById(R.id.btn_login_sightseer).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng analytics onResume and onPause calls are paired to track the time this screen
		// is shown.
		MobclickAgent.onResume(LoginActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(LoginActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_login_forgot:
			SetPasswordActivity.start(this, null);
			break;
		case R.id.layout_login_bt:
			// The loading dialog appears only after validation passes, and the name and password
			// are trimmed before being sent.
			if (validateInput()) {
				loadingPopup.showCentered(getWindowManager());
				loginWithPassword(nameEdit.getText().toString().trim(),
						passwordEdit.getText().toString().trim());
			}
			break;
		case R.id.layout_register_by_phone:
			RegisterActivity.start(LoginActivity.this);
			break;
			
		// 登录第三方或者游客
		case R.id.tv_login_friend:
			// Without a network the click does nothing more in this method, and no loading dialog
			// is shown.
			if (NetworkChecker.isNetworkAvailable(this)) {
				loadingPopup.showCentered(getWindowManager());
				loginManager.loginWithFriend();
			}
			break;
			
		case R.id.tv_login_weibo:
			if (NetworkChecker.isNetworkAvailable(this)) {
				loadingPopup.showCentered(getWindowManager());
				loginManager.loginWithWeibo();
			}
			break;

		case R.id.tv_login_qq:
			if (NetworkChecker.isNetworkAvailable(this)) {
				loadingPopup.showCentered(getWindowManager());
				loginManager.loginWithQq();
			}
			break;

		case R.id.btn_login_sightseer:
			if (NetworkChecker.isNetworkAvailable(this)) {
				loginAsSightseer();
			}
	
		default:
			break;
		}
	}

	// 通过第三方登录
	private void loginWithType(int type) {
		loadingPopup.showCentered(getWindowManager());
		LoginThread thread = new LoginThread(this, type);
		thread.start();
	}

	// 通过账号密码登录
	private void loginWithPassword(String name, String pwd) {
		new LoginTask(this, name, pwd).execute();
	}

	@SuppressLint("NewApi")
	private boolean validateInput() {
		boolean ok = true;
		// Fails if either field is empty after trimming, so input made only of spaces is rejected.
		if (nameEdit.getText().toString().trim().isEmpty()
				|| passwordEdit.getText().toString().trim().isEmpty()) {
			ok = false;
			// A custom toast view is inflated and shown centred, shifted by the login_margin_toast
			// dimension.
			View view = getLayoutInflater()
					.inflate(R.layout.toast_message, null);
			Context context = getApplicationContext();
			Toast toast = new Toast(context);
			toast.setView(view);
			int yOffset = context.getResources().getDimensionPixelSize(
					R.dimen.login_margin_toast);
			TextView tipView = (TextView) view
					.findViewById(R.id.toast_message_tip);
			tipView.setText(R.string.login_name_password_error);
			tipView.setBackgroundResource(R.drawable.toast_message_bg);
			toast.setGravity(Gravity.CENTER, 0, yOffset);
			toast.show();
		}
		return ok;
	}
	
	
	
	// 以游客身份登录
	private void loginAsSightseer() {
		new LoginTask2(this).execute();
	}

	
	// 第三方登录回调处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据requestCode获取对应的SsoHandler
		UMSsoHandler ssoHandler = loginManager.getSocialService().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
