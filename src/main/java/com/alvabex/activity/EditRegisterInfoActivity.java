/*
 * Collects a profile after registration (portrait, nickname, birthday and sex), then sends it as a
 * User to UpdateUserTask, or lets the user skip to the main screen. afterSetContentView connects
 * the fields and buttons to onClick. Birthday and sex are picked through popups whose listeners
 * receive this activity, and the portrait comes from PortraitHost, which onActivityResult feeds.
 * Confirm runs validateInput first, and only when every field is filled does submit build the User
 * and start the task.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.Popup.PopupDialogs;
import com.alvabex.common.model.User;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.UpdateUserTask;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.view.PortraitHost;
import com.brividor.R;

/**
 * 
 * <p>注册后编辑个人信息</p>
 */
public class EditRegisterInfoActivity extends BaseTitleActivity implements android.view.View.OnClickListener {
	
	private static final String TAG = "EditRegisterInfoActivity";
	
	private Button skipButton,confirmButton;
	private EditText nicknameEt;
	TextView birthdayView,sexView;
	/**
	 * Holds the chosen portrait; validateInput and buildUser both read its path, and
	 * onActivityResult feeds it picker results.
	 */
	private PortraitHost portraitPicker;
	
	/**
	 * With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused instead of a
	 * second one being created.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, EditRegisterInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_editregisterinfo);
		setTitle(R.string.personal_title);
		setBackButton(true);
	}
	

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		ImageView portrait = (ImageView)findViewById(R.id.register_info_portrait);
		portraitPicker = new PortraitHost(this, portrait);
		nicknameEt = (EditText)findViewById(R.id.register_info_nickname_et);
		birthdayView = (TextView)findViewById(R.id.register_info_birthday_et);
		birthdayView.setOnClickListener(this);
		sexView = (TextView)findViewById(R.id.register_info_sex_et);
		sexView.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.register_info_confirm);
		confirmButton.setOnClickListener(this);
		skipButton = (Button)findViewById(R.id.register_info_skip);
		skipButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_info_birthday_et:
			EditRegisterInfoPopupListener listener = new EditRegisterInfoPopupListener(this);
			PopupDialogs.getInstance(this).showActionSheet(this, listener);			
			break;
		case R.id.register_info_sex_et:
			showSexDialog();
			break;
		case R.id.register_info_confirm:
			if (validateInput()) {
				submit();
			}
			break;
		case R.id.register_info_skip:
			// Skipping goes on without validation and without submitting anything.
			MainActivity.startWithLoginCheck(this, false);
			break;
		}
		
	}

	private void showSexDialog() {
		EditRegisterInfoItemClickListener itemListener = new EditRegisterInfoItemClickListener(this);
		// The labels come from string resources, and buildUser later compares sexView's text
		// against the same female resource.
		String[] items = new String[]{getString(R.string.personal_sex_male),getString(R.string.personal_sex_female)};
		PopupDialogs.getInstance(this).showListDialog(this,  items, R.string.personal_sex, itemListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		// Request code 1 goes to the camera handler with 150. Code 2 passes the returned URI to
		// the gallery handler with 150. Code 3 passes the whole intent to the crop handler. Codes
		// 2 and 3 are skipped when no data came back, and other codes only reach super.
		switch (requestCode) {
		case 1:
			portraitPicker.onCameraResult(150);
			break;
		case 2:
			if (resultData != null) {
				portraitPicker.onGalleryResult(resultData.getData(), 150);
			}
			break;
		case 3:
			if (resultData != null) {
				portraitPicker.onCropResult(resultData);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, resultData);
	}
	
	/**
	 * Checks the fields in a fixed order (portrait, nickname, birthday, sex) and stops at the
	 * first one that is blank after trimming, so at most one toast shows per tap.
	 */
	private boolean validateInput() {
		boolean result;
		if (portraitPicker.getPortraitPath().trim().isEmpty()) {
			Toast.makeText(this, R.string.register_info_portrait_error, Toast.LENGTH_LONG).show();
			result = false;
		} else if (nicknameEt.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.register_info_nick_error, Toast.LENGTH_LONG).show();
			result = false;
		} else if (birthdayView.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.register_info_birthday_error, Toast.LENGTH_LONG).show();
			result = false;
		} else if (sexView.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.register_info_sex_error, Toast.LENGTH_LONG).show();
			result = false;
		} else {
			result = true;
		}
		return result;
	}
	
	private User buildUser() {
		User user = new User();
		user.setUid(SdkContext.getInstance().session.uid);
		String path = portraitPicker.getPortraitPath();
		if (path != null) {
			user.setIcon(path);
		}
		user.setNick(nicknameEt.getText().toString().trim());
		String birthday = birthdayView.getText().toString().trim();
		// The same trimmed birthday text feeds both the birth value and the derived age.
		user.setBirth(BirthdayUtil.parseBirth(birthday));
		user.setAge(BirthdayUtil.parseAge(birthday));
		String sex = sexView.getText().toString();
		// Sex is set only when chosen: text equal to the female label gives 1, and any other
		// non-empty text gives 0, so picking the male label stores 0.
		if (sex != null && !sex.trim().isEmpty()) {
			user.setSex(sex.equals(getText(R.string.personal_sex_female)) ? 1 : 0);
		}
		return user;
	}
	
	/**
	 * The User is built at tap time, so it carries whatever the fields hold once validation has
	 * passed.
	 */
	private void submit() {
		EditRegisterInfoCommitCallback callback = new EditRegisterInfoCommitCallback(this, this);
		User user = buildUser();
		new UpdateUserTask(this, user, callback).start();
	}
	
}
