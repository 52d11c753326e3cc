/*
 * Shows a user's profile. When the uid passed in matches the session's uid the profile can be
 * edited and saved; otherwise the fields are read-only and a report button is shown. The locally
 * stored User is shown first, then the same uid is fetched by CollectSimpleTask with a callback
 * that receives this activity. isModified compares the edits with the loaded user. commit either
 * just finishes or sends a User built from the fields through UpdateUserTask.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.Popup.DialogContentViewReport;
import com.alvabex.Popup.LoadingDialog;
import com.alvabex.Popup.PopupDialogs;
import com.alvabex.common.model.User;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.UpdateUserTask;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.DateUtils;
import com.alvabex.util.DbManager;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

/**
 * 
 * <p>个人资料：自己的资料可以修改，别人的资料可以举报</p>
 */
public class PersonalInfoActivity extends BaseTitleActivity implements View.OnClickListener {

	private static final String TAG = "PersonalInfoActivity";

	String uid;
	User user;
	/**
	 * Set when a city picker is opened; isModified then reports a change without comparing any
	 * text.
	 */
	boolean changed;
	/**
	 * Pointed at the sex field just before the sex list opens.
	 */
	TextView selectedView;
	/**
	 * Its tag holds Boolean TRUE once the birthday counts as edited; changeViews resets it to
	 * false on every fill.
	 */
	TextView dateView;
	LoadingDialog loadingPopup;

	private boolean editable;
	private ImageView portraitView;
	private EditText nicknameView;
	private TextView sexView;
	private EditText signView;
	private TextView hometownView;
	private TextView hauntView;
	private TextView wantToGoView;
	private EditText interestView;
	private TextView integralityView;
	private View reportButton;
	private View bottomBar;

	private Handler handler = new PersonalInfoHandler(this);

	public static void start(Context context, String uid) {
		Intent intent = new Intent();
		intent.setClass(context, PersonalInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The uid travels under userDataKey and onCreate reads it back; a missing extra leaves uid
		// null.
		intent.putExtra(IntentKeys.userDataKey, uid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra(IntentKeys.userDataKey);
		// A null uid, or one that differs from the session's, makes the screen read-only. editable
		// must be set before afterSetContentView runs, because that method chooses listeners and
		// visibility from it.
		editable = uid != null && uid.equals(SdkContext.getInstance().session.uid);
		setContentView(R.layout.activity_layout_personalinfo);
		setTitle(R.string.personal_title);
		setBackButton(true);
		loadUser();
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		portraitView = (ImageView) findViewById(R.id.personalinfo_portrait);
		nicknameView = (EditText) findViewById(R.id.layout_personalinfo_nickname_et);
		sexView = (TextView) findViewById(R.id.layout_personalinfo_sex_et);
		dateView = (TextView) findViewById(R.id.layout_personalinfo_birthday_et);
		signView = (EditText) findViewById(R.id.layout_personalinfo_sign_et);
		hometownView = (TextView) findViewById(R.id.layout_personalinfo_hometown_et);
		hauntView = (TextView) findViewById(R.id.layout_personalinfo_haunt_et);
		wantToGoView = (TextView) findViewById(R.id.layout_personalinfo_wanttogo_et);
		interestView = (EditText) findViewById(R.id.layout_personalinfo_interesting_et);
		integralityView = (TextView) findViewById(R.id.personalinfo_integrality);
		reportButton = findViewById(R.id.personalinfo_report);
		bottomBar = findViewById(R.id.personalinfo_bottom_bar);

		// Own profile: the pickers and the save bar respond to clicks and report is hidden.
		// Someone else's profile: the edit texts are disabled, the save bar is hidden and only
		// report is clickable.
		if (editable) {
			sexView.setOnClickListener(this);
			dateView.setOnClickListener(this);
			hometownView.setOnClickListener(this);
			hauntView.setOnClickListener(this);
			wantToGoView.setOnClickListener(this);
			bottomBar.setOnClickListener(this);
			reportButton.setVisibility(View.GONE);
		} else {
			nicknameView.setEnabled(false);
			signView.setEnabled(false);
			interestView.setEnabled(false);
			bottomBar.setVisibility(View.GONE);
			reportButton.setOnClickListener(this);
		}
	}

	/** 先显示本地保存的资料，再从服务器取最新的 */
	private void loadUser() {
		// This may be null when nothing is stored locally for this uid; updateViews and
		// changeViews both skip a null user.
		user = DbManager.getInstance().getUserDao().load(uid);
		handler.sendEmptyMessage(1);
		loadingPopup = new LoadingDialog(this);
		loadingPopup.showCentered(getWindowManager());
		// The server fetch starts after the local copy is queued for display, with the loading
		// dialog shown in the meantime.
		new CollectSimpleTask(this, uid, new UserInfoCallback(this, this)).start();
	}

	void updateViews() {
		if (user != null) {
			changeViews(user);
		}
	}

	/**
	 * Fills the fields from the given user and does nothing for null. Sex and birth are left
	 * untouched when they are null.
	 */
	void changeViews(User user) {
		if (user == null) {
			return;
		}
		ImageLoader.displayImage(user.getIcon(), portraitView, (ProgressBar) null);
		nicknameView.setText(user.getNick());
		if (user.getSex() != null) {
			// Sex 1 shows female and any other non-null value shows male.
			sexView.setText(user.getSex().intValue() == 1 ? R.string.personal_sex_female
					: R.string.personal_sex_male);
		}
		if (user.getBirth() != null) {
			dateView.setText(DateUtils.formatDate(user.getBirth(), BirthdayUtil.BIRTH_PATTERN));
		}
		// Reset on each fill so that loaded data is never taken as an edited birthday.
		dateView.setTag(false);
		hometownView.setText(user.getHometown());
		hauntView.setText(user.getHaunt());
		wantToGoView.setText(user.getWanttogo());
		interestView.setText(user.getInterest());
		// A blank sign leaves an editable field as it was, while a read-only field shows the
		// placeholder text.
		if (user.getSign() != null && !user.getSign().trim().isEmpty()) {
			signView.setText(user.getSign());
		} else if (!editable) {
			signView.setText(R.string.personal_sign_null);
		}
		integralityView.setText(getString(R.string.personal_integrality, getIntegrality(user)));
	}

	/** 资料完整度（百分比）：头像、昵称、性别、生日、签名 */
	private int getIntegrality(User user) {
		int filled = 0;
		if (user.getIcon() != null && !user.getIcon().isEmpty()) filled++;
		if (user.getNick() != null && !user.getNick().isEmpty()) filled++;
		if (user.getSex() != null) filled++;
		if (user.getBirth() != null) filled++;
		if (user.getSign() != null && !user.getSign().isEmpty()) filled++;
		// The result is an integer percent in steps of 20. For example, icon, nick and sex filled
		// with birth and sign missing gives 3 * 100 / 5 = 60.
		return filled * 100 / 5;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_personalinfo_sex_et:
			selectedView = sexView;
			// Male is index 0 and female is index 1 in the list.
			String[] items = new String[] { getString(R.string.personal_sex_male),
					getString(R.string.personal_sex_female) };
			PopupDialogs.getInstance(this).showListDialog(this, items, R.string.personal_sex,
					new AddressItemClickListener(this));
			break;
		case R.id.layout_personalinfo_birthday_et:
			PopupDialogs.getInstance(this).showActionSheet(this, new PopupTextCallback(this));
			break;
		case R.id.layout_personalinfo_hometown_et:
		case R.id.layout_personalinfo_haunt_et:
		case R.id.layout_personalinfo_wanttogo_et:
			// Opening any of the three city pickers marks the profile as changed.
			changed = true;
			// The tapped field itself is handed to the picker.
			PopupDialogs.getInstance(this).showCityPicker(this, (TextView) v);
			break;
		case R.id.personalinfo_bottom_bar:
			commit();
			break;
		case R.id.personalinfo_report:
			showReportDialog();
			break;
		}
	}

	private boolean isModified() {
		// The picker flag or an edited birthday settles the answer at once; otherwise the three
		// free-text fields are compared.
		if (changed || Boolean.TRUE.equals(dateView.getTag())) {
			return true;
		}
		String nick = user == null ? null : user.getNick();
		String sign = user == null ? null : user.getSign();
		String interest = user == null ? null : user.getInterest();
		// Trimmed text is compared with the stored value, with null counting as empty. For
		// example, a stored nick of null and a field holding "  " both give "", so there is no
		// change.
		return !nicknameView.getText().toString().trim().equals(nick == null ? "" : nick)
				|| !signView.getText().toString().trim().equals(sign == null ? "" : sign)
				|| !interestView.getText().toString().trim().equals(interest == null ? "" : interest);
	}

	private User buildUser() {
		User newUser = new User();
		newUser.setUid(uid);
		// Icon, birth and age carry over from the loaded user. With no loaded user they stay unset
		// unless the birthday was edited.
		if (user != null) {
			newUser.setIcon(user.getIcon());
			newUser.setBirth(user.getBirth());
			newUser.setAge(user.getAge());
		}
		newUser.setNick(nicknameView.getText().toString().trim());
		// Only an edited birthday is re-parsed from the shown text, and it replaces the
		// carried-over birth and age.
		if (Boolean.TRUE.equals(dateView.getTag())) {
			String birthday = dateView.getText().toString().trim();
			newUser.setBirth(BirthdayUtil.parseBirth(birthday));
			newUser.setAge(BirthdayUtil.parseAge(birthday));
		}
		String sex = sexView.getText().toString();
		if (!sex.trim().isEmpty()) {
			// Text equal to the female label maps to 1 and any other non-blank text to 0, matching
			// changeViews. Blank text leaves sex unset.
			newUser.setSex(sex.equals(getString(R.string.personal_sex_female)) ? 1 : 0);
		}
		newUser.setSign(signView.getText().toString().trim());
		// City fields are sent untrimmed, unlike the edit texts.
		newUser.setHometown(hometownView.getText().toString());
		newUser.setHaunt(hauntView.getText().toString());
		newUser.setWanttogo(wantToGoView.getText().toString());
		newUser.setInterest(interestView.getText().toString().trim());
		return newUser;
	}

	/** 有修改才提交，提交完成后关闭 */
	private void commit() {
		// With no change the screen closes without any server call.
		if (!isModified()) {
			finish();
			return;
		}
		loadingPopup = new LoadingDialog(this);
		loadingPopup.showCentered(getWindowManager());
		// buildUser runs here, so the request carries the field values as they were at the moment
		// of the click.
		new UpdateUserTask(this, buildUser(), new CommitInfoCallback(this, this)).start();
	}

	/** 举报用户 */
	private void showReportDialog() {
		String title = getString(R.string.action_report);
		// The root of the inflated layout must be a DialogContentViewReport, or this cast throws.
		DialogContentViewReport reportContentView = (DialogContentViewReport) View
				.inflate(this, R.layout.popupwindow_content_layout_report, null);
		ReportToastCallback callback = new ReportToastCallback(this, this);
		// The submit listener receives both the content view and the toast callback.
		ReportSubmitListener submitListener = new ReportSubmitListener(this, reportContentView, callback);
		PopupDialogs.getInstance(this).showReportDialog(this, title, reportContentView, submitListener);
	}

}
