/*
 * Screen that binds a phone number to the account. The get-code button checks the number, hides
 * itself and runs BindPhoneCheckTask. The confirm button checks the captcha, shows a loading popup
 * and sends a BindMobileRequest whose result goes to BindPhoneResultCallback. startCountdown
 * drives a repeating timer task for the resend countdown. Several helper objects hold a reference
 * to this activity through their constructors.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.BindMobileRequest;
import com.alvabex.util.BirthdayUtil;
import com.brividor.R;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseTitleActivity implements View.OnClickListener {

	String tag = "BindPhoneActivity";
	TextView accountText;
	TextView getCodeButton;
	TextView leftTimeText;
	private EditText captchaInput;
	TextView tipsText;
	//button initValue
	int countdown = 60;
	private	Timer countdownTimer;
	boolean setPassword;
	LoadingDialog loadingPopup;
	private static final int CODE_LENGTH_TIMEOUT_SECONDS = 2;

	/**
	 * The setPassword flag travels as an extra and is read back in afterSetContentView, where it
	 * defaults to false.
	 */
	public static void start(Context context, boolean setPassword) {
		Intent it = new Intent(context, BindPhoneActivity.class);
		it.putExtra("setPassword", setPassword);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_layout_bind_phone_number);
	}
	
	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
		Intent it = getIntent();
		setPassword = it.getBooleanExtra("setPassword", false);
		loadingPopup = new LoadingDialog(this);
		
		accountText = (TextView) findViewById(R.id.layout_register_name);
		
		getCodeButton = (TextView) findViewById(R.id.tv_register_getcode);
		leftTimeText = (TextView) findViewById(R.id.tv_register_left_time);
		getCodeButton.setOnClickListener(this);
		
		setLeftVisible(true);
		setTitle(R.string.bind_phone_number);
		tipsText = (TextView) findViewById(R.id.layout_register_checking_tips);
		captchaInput = (EditText) findViewById(R.id.layout_register_checking_captcha);
		Button sureButton = (Button) findViewById(R.id.layout_register_checking_register);
		sureButton.setOnClickListener(this);
		
	}
	
	Timer timer;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_register_checking_register:
			String captcha = captchaInput.getText().toString().trim();
			if (isCaptchaValid(captcha)) {
				loadingPopup.showCentered(getWindowManager());
				// The phone text is trimmed here, but the get-code branch checks it without
				// trimming.
				bindPhone(accountText.getText().toString().trim(), captcha);
			}
			break;
		case R.id.tv_register_getcode:
			String phone = accountText.getText().toString();
			// isPhoneValid shows its own toast when it fails, so an invalid number shows that
			// message and then this one, which asks for an 11-digit mobile number.
			if (isPhoneValid(phone)) {
				initTitleBar();
			} else {
				Toast.makeText(this, "请输入手机11位的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	String phone;
	private void bindPhone(String phone, String captcha) {
		// Keeps the number on the activity while the asynchronous bind request runs.
		this.phone = phone;
		new BindMobileRequest(captcha, phone, bindListener).start();
	}
	
	MobileBindListener bindListener = new BindPhoneResultCallback(this);
	
	private boolean isPhoneValid(String phone ) {
		if (!BirthdayUtil.isPhoneNumber(phone)) {
			Toast.makeText(this, R.string.register_info_mobilephone_error, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Hides the get-code button so it can't be pressed again while the check task runs.
	 */
	private void initTitleBar() {
		getCodeButton.setVisibility(View.GONE);
		BindPhoneCheckTask task = new BindPhoneCheckTask(this);
		task.execute();
	}
	
	private boolean isCaptchaValid(String captcha) {
		if(!BirthdayUtil.isCaptcha(captcha)) {
			Toast.makeText(this, R.string.register_info_captcha_error, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * The timer is created lazily and reused. Each call schedules another countdown task on it,
	 * first after 100 ms and then every 1000 ms.
	 */
	final void startCountdown(){
		if(timer == null){
			timer = new Timer();
		}
		timer.schedule(new BindPhoneCountdownTask(this), 100, 1000);
	}

	TimerTask timerTask = new BindPhoneResendTask(this);
	Handler handler = new BindPhoneCountdownHandler(this);
}
