/*
 * Settings screen. It inflates its layout and wires the settings items, a share panel backed by
 * ShareUtils and an exit button. It also supplies the share data the panel asks for.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.Popup.DialogManager;
import com.alvabex.util.ShareUtils;
import com.alvabex.util.ShareUtils.ShareParams;
import com.alvabex.view.SettingsLayout;
import com.alvabex.view.ShareLayout;
import com.brividor.R;

public class SettingsActivity extends BaseTitleActivity implements ShareLayout.ShareDataProvider {

	private SettingsLayout settingsLayout;

	ShareLayout shareLayout;
	private ShareUtils shareHelper;
	
	/**
	 * SINGLE_TOP reuses this screen when it is already at the top of the stack instead of stacking
	 * another.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	DialogManager popup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_settings);
		setTitle(R.string.settings_title);
		setBackButton(true);
		popup = DialogManager.getInstance(this);
	}

	@Override
	public void afterSetContentView() {
		settingsLayout = (SettingsLayout) findViewById(R.id.settings_layout_main);
		settingsLayout.setupItems();
		shareLayout = (ShareLayout) findViewById(R.id.setting_share_layout);
		shareHelper = new ShareUtils(this);
		shareLayout.init(shareHelper, this);
		settingsLayout.setShareListener(new SettingsShowListener(this));
		findViewById(R.id.settings_exit).setOnClickListener(
				new SettingsExitClickListener(this));
		super.afterSetContentView();
	}

	@Override
	public ShareParams initTitleBar() {
		ShareParams params = new ShareParams();
		params.targetUrl = "http://www.trailshots.example";
		params.shareContent = "多彩世界，尽在彩途！赶快下载体验吧！";
		params.imageType = 2;
		params.imageData = "";
		return params;
	}

	public interface OnShareAction {
		public void onShare();
	}
}
