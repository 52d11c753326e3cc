/*
 * Sets or resets an account password with a phone verification code. The optional phoneNum extra
 * picks the mode: a blank or missing value shows the reset title and tips and leaves the number
 * for the user to type, while a given number selects setpassword_title and is pre-filled. Get-code
 * checks the number and the network, swaps in the countdown text and runs PasswordCheckTask; the
 * resend button runs that task directly. Submit checks phone, code and password in turn and, with
 * a connection, shows a loading dialog while SetPasswordSubmitTask runs; there is no agreement
 * check here.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.Popup.DialogManager;
import com.alvabex.Popup.LoadingDialog;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.NetworkChecker;
import com.alvabex.util.ToastUtils;
import com.brividor.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 帐号设置
 * 
 */
public class SetPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

	public static final String EXTRA_TAG_REGISTER = "RegisterActivity";
	int countdown = 60; // 计数秒数
	TextView nameView;
	EditText passwordInput;
	TextView checkingTips;
	private View layoutView;;
	private EditText captchaInput;
	private Timer timer;
	private CheckBox passwordVisibleBox;
	TextView leftTimeView;
	TextView getCodeView;
	LoadingDialog loadingPopup;
	Timer countdownTimer;
	private View checkingLayout;
	private static final int CHECKING_STATE = 2;

	/**
	 * These listeners, the task and the handler are built with this activity during field
	 * initialization, before onCreate.
	 */
	CompoundButton.OnCheckedChangeListener passwordVisibleListener = new PasswordVisibilityListener2(this);

	TimerTask countdownTask = new SetPasswordResendTask(this);
	Handler handler = new SetPasswordCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_setpassword);
		String phone = getIntent().getStringExtra("phoneNum");
		// Null and whitespace-only numbers count the same; start stores no extra for a null
		// number, so it reads back as null here.
		if(phone==null || phone.trim().isEmpty()){
			setTitle(R.string.setpassword_title_reset);
		}else{
			setTitle(R.string.setpassword_title);
		}
		
		setBackButton(true);
	}

	public static void start(Context context,String phoneNum) {
		Intent intent = new Intent();
		intent.setClass(context, SetPasswordActivity.class);
		if(phoneNum!=null){
			intent.putExtra("phoneNum", phoneNum);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		loadingPopup = new LoadingDialog(this);
		layoutView = findViewById(R.id.setpassword_input_layout);
		nameView = (TextView) findViewById(R.id.layout_setpassword_name);
		passwordInput = (EditText) findViewById(R.id.layout_setpassword_password);
		getCodeView = (TextView) findViewById(R.id.tv_setpassword_getcode);
		leftTimeView = (TextView) findViewById(R.id.tv_setpassword_left_time);
		passwordVisibleBox = (CheckBox) findViewById(R.id.cb_setpassword_pwd_visiable);

		getCodeView.setOnClickListener(this);

		passwordVisibleBox.setOnCheckedChangeListener(passwordVisibleListener);

		checkingLayout = findViewById(R.id.setpassword_checking_layout);
		checkingTips = (TextView) findViewById(R.id.layout_setpassword_checking_tips);
		captchaInput = (EditText) findViewById(R.id.layout_setpassword_checking_captcha);
		((Button) findViewById(R.id.layout_setpassword_checking_register)).setOnClickListener(this);
		((Button) findViewById(R.id.layout_setpassword_checking_resend)).setOnClickListener(this);
		// Uses the same blank test as onCreate, so the title and the tips always agree on the
		// mode.
		String phone = getIntent().getStringExtra("phoneNum");
		if(phone==null || phone.trim().isEmpty()){
			TextView tips = (TextView) findViewById(R.id.setpassword_tips);
			tips.setText(R.string.setpassword_tips_reset);
		}else{
			nameView.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.layout_setpassword_checking_register:
			String captcha = captchaInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String phoneNum = nameView.getText().toString().trim();
			// The first failed check ends the branch after its toast.
			if (!checkPhone(phoneNum)) {
				break;
			}
			if (!checkCaptchaAndPassword(captcha, password)) {
				break;
			}
			
			if (NetworkChecker.isConnected(this)) {
				loadingPopup.showCentered(getWindowManager());
				resetPassword(phoneNum, captcha, password);
			}
			break;

		case R.id.layout_setpassword_checking_resend:
			// Resend calls requestCode directly, so the get-code link and the countdown text keep
			// their current visibility.
			requestCode();
			break;

		case R.id.tv_setpassword_getcode:
			String phone = nameView.getText().toString();
			if (checkPhone(phone) && NetworkChecker.isConnected(this)) {
				showCountdown();
			} 
			break;

		default:
			break;
		}
	}

	/**
	 * 判断是否输入了手机号
	 **/
	private boolean checkPhone(String phoneNum) {
		// Starts true and turns false only when the phone check fails.
		boolean valid=true;
		if (!BirthdayUtil.isValidPhone(phoneNum)) {
			ToastUtils.showToast(this, R.string.register_info_mobilephone_error, Toast.LENGTH_LONG);
			valid = false;
		}
		return valid;
	}

	/**
	 * 判断是否输入了密码
	 **/
	@SuppressWarnings("unused")
	private boolean checkPassword(String password) {
		// these two checks have no effect
		if ("".equals(password.trim())) {
		}
		if (password.trim().length() <= 12 && password.trim().length() < 4) {
		}
		boolean valid=true;
		if (!BirthdayUtil.isValidPassword(password)) {
			ToastUtils.showToast(this, R.string.register_info_password_error, Toast.LENGTH_LONG);
			valid = false;
		}
		return valid;
	}

	/**
	 * 判断密码和验证码是否输入
	 **/
	private boolean checkCaptchaAndPassword(String captcha, String password) {
		// Starts false and turns true only when both checks pass; with both invalid only the
		// captcha toast shows, so a bad code plus a bad password give a single toast.
		boolean valid=false;
		if (!BirthdayUtil.isValidCaptcha(captcha)) {
			ToastUtils.showToast(this, R.string.register_info_captcha_error, Toast.LENGTH_LONG);
		} else if (!BirthdayUtil.isValidPassword(password)) {
			ToastUtils.showToast(this, R.string.register_info_password_error, Toast.LENGTH_LONG);
		} else {
			valid = true;
		}
		
		return valid;
	}
	
	private void initTitleBar() {
		// Shows a confirm dialog titled with the number-check prompt and the entered phone as its
		// text; SetPasswordDialogListener handles the answer.
		SetPasswordDialogListener listener = new SetPasswordDialogListener(this);
		DialogManager.getInstance(this).showConfirmDialogWithIcon(this,
				getString(R.string.register_check_num_popup_ttile), nameView.getText().toString(), 0, listener);
	}
	
	/**
	 * 获取密码验证码
	 **/
	final void showCountdown() {
		getCodeView.setVisibility(View.GONE);
		leftTimeView.setVisibility(View.VISIBLE);
		requestCode();
	}
	
	private void requestCode() {
		new PasswordCheckTask(this).execute();
	}
	
	final void startCountdown() {
		// The timer is created once and reused; each call schedules another
		// SetPasswordCountdownTask that first runs after 100 ms and then every 1000 ms.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTimer.schedule(new SetPasswordCountdownTask(this), 100, 1000);
	}
	
	private void resetPassword(String phoneNum, String captcha, String password) {
		// The argument order changes here: the task receives the password before the captcha.
		new SetPasswordSubmitTask(this, phoneNum, password, captcha).execute();
	}

}
