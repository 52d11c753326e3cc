/*
 * Runs phone sign-up: the user enters a phone number, requests a verification code, then submits
 * the code and a password. Tapping get-code checks the number and the network, then
 * RegisterStatusChecker reports back through registerCallback. showCountdown swaps the get-code
 * link for the countdown text and sends a code through VerifyCodeTask, and startCountdown
 * schedules RegisterCountdownTask every second. The register button checks phone, then code, then
 * password, and proceeds only with the agreement box ticked and a connection, showing a loading
 * dialog while RegisterTask runs.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.Popup.DialogManager;
import com.alvabex.Popup.LoadingDialog;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.RegisterStatusChecker;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.NetworkChecker;
import com.brividor.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener {

	public static final String TAG = "RegisterActivity";
	int countdown = 60; // 计数秒数
	TextView nameView;
	EditText passwordInput;
	TextView checkingTips;
	TextView leftTimeView;
	TextView getCodeView;
	private View inputLayout;
	private View checkingLayout;
	private EditText captchaInput;
	private TextView protocolView;
	private CheckBox protocolBox;
	private Timer timer;
	private CheckBox passwordVisibleBox;
	LoadingDialog loadingPopup;

	Timer countdownTimer;
	private static final int CHECKING_STATE = 2;

	/**
	 * These listeners, the task and the handler are built with this activity during field
	 * initialization, before onCreate.
	 */
	CompoundButton.OnCheckedChangeListener passwordVisibleListener = new PasswordVisibilityListener(this);
	
	MobileBindListener registerCallback = new RegisterStatusCallback(this);
	
	TimerTask countdownTask = new RegisterResendTask(this);
	Handler handler = new RegisterCountdownHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_register);
		setTitle(R.string.register_register);
		setBackButton(true);
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		loadingPopup = new LoadingDialog(this);
		inputLayout = findViewById(R.id.register_input_layout);
		nameView = (TextView) findViewById(R.id.layout_register_name);
		passwordInput = (EditText) findViewById(R.id.layout_register_password);
		getCodeView = (TextView) findViewById(R.id.tv_register_getcode);
		leftTimeView = (TextView) findViewById(R.id.tv_register_left_time);
		
		passwordVisibleBox = (CheckBox) findViewById(R.id.cb_register_pwd_visiable);

		getCodeView.setOnClickListener(this);
		//查看
		passwordVisibleBox.setOnCheckedChangeListener(passwordVisibleListener);

		checkingLayout = findViewById(R.id.register_checking_layout);
		checkingTips = (TextView) findViewById(R.id.layout_register_checking_tips);
		captchaInput = (EditText) findViewById(R.id.layout_register_checking_captcha);
		((Button) findViewById(R.id.layout_register_checking_register)).setOnClickListener(this);
		((Button) findViewById(R.id.layout_register_checking_resend)).setOnClickListener(this);
		
		protocolBox = (CheckBox) findViewById(R.id.register_user_protocol_cb);
		protocolView = (TextView) findViewById(R.id.register_user_protocol_tv);
		// Colors characters 7 to 10 of the agreement text (end 11 is exclusive); tapping the whole
		// line opens ProtocolActivity.
		protocolView.setText(colorText(getString(R.string.register_user_protocol), 7, 11));
		protocolView.setOnClickListener(this);
		
	}

	public SpannableString colorText(String text,int start,int end){
		SpannableString spanableInfo = new SpannableString(text); 
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the color.
		spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.register_get_code)),
			start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		return spanableInfo;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		// 注册按钮
		case R.id.layout_register_checking_register:
			String captcha = captchaInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String phoneNum = nameView.getText().toString().trim();
			// Checks stop at the first failure, each showing its own toast; a bad phone number,
			// for example, skips the code and password checks entirely.
			if (!checkPhone(phoneNum)) {
				break;
			}
			if (!checkCaptchaAndPassword(captcha, password)) {
				break;
			}
			
			// Without the agreement ticked, a toast asks for it; with it ticked but no connection,
			// nothing further happens in this method.
			if (protocolBox.isChecked()) {				
				if(NetworkChecker.isConnected(this)){
					loadingPopup.showCentered(getWindowManager());
					register(phoneNum, captcha, password);
				}
			}
			else {
				Toast.makeText(this, "请选择我已阅读并同意用户协议", Toast.LENGTH_SHORT).show();
			}
			
			break;
		// 重新获取验证码
		case R.id.layout_register_checking_resend:
			resendCode();
			break;
		// 获取验证码
		case R.id.tv_register_getcode:
			// Unlike the register branch, this branch does not trim the number before validation.
			String phone = nameView.getText().toString();
			if (checkPhone(phone) && NetworkChecker.isConnected(this)) {
				requestCode();
			} 
			break;
		// 用户协议
		case R.id.register_user_protocol_tv:
			ProtocolActivity.start(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 判断是否输入了手机号
	 **/
	private boolean checkPhone(String phoneNum) {
		if (!BirthdayUtil.isValidPhone(phoneNum)) {
			Toast.makeText(this, R.string.register_info_mobilephone_error, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * 判断是否输入了密码
	 **/
	private boolean checkPassword(String password) {
		// these two checks have no effect
		if ("".equals(password.trim())) {
		}
		if (password.trim().length() <= 12 && password.trim().length() < 4) {
		}
		if (!BirthdayUtil.isValidPassword(password)) {
			Toast.makeText(this, R.string.register_info_password_error, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * 判断密码和验证码是否输入
	 **/
	private boolean checkCaptchaAndPassword(String captcha, String password) {
		// The code is checked before the password, so when both are invalid only the code error is
		// shown.
		if (!BirthdayUtil.isValidCaptcha(captcha)) {
			Toast.makeText(this, R.string.register_info_captcha_error, Toast.LENGTH_LONG).show();
			return false;
		} else if (!BirthdayUtil.isValidPassword(password)) {
			Toast.makeText(this, R.string.register_info_password_error, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	private void initTitleBar() {
		// Shows a confirm dialog titled with the number-check prompt and the entered phone as its
		// text; RegisterDialogClickListener handles the answer.
		RegisterDialogClickListener listener = new RegisterDialogClickListener(this);
		DialogManager.getInstance(this).showConfirmDialogWithIcon(this,
				getString(R.string.register_check_num_popup_ttile), nameView.getText().toString(), 0, listener);
	}
	
	/**
	 * 获取密码验证码
	 **/
	private void requestCode() {
		// Passes the raw, untrimmed number to the status check.
		new RegisterStatusChecker(this, nameView.getText().toString(), registerCallback).checkRegisterStatus();
	}
	
	final void showCountdown() {
		getCodeView.setVisibility(View.GONE);
		leftTimeView.setVisibility(View.VISIBLE);
		// The resend button also calls resendCode, so both paths send the code through
		// VerifyCodeTask.
		resendCode();
	}

	private void resendCode() {
		new VerifyCodeTask(this).execute();
	}
	
	final void startCountdown() {
		// The timer is created once and reused; each call schedules another RegisterCountdownTask
		// that first runs after 100 ms and then every 1000 ms.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTimer.schedule(new RegisterCountdownTask(this), 100, 1000);
	}
	
	private void register(String phoneNum, String captcha, String password) {
		new RegisterTask(this, phoneNum, password, captcha).execute();
	}

}
