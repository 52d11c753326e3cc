/*
 * Full-screen result page shown after a photo set is published. start packs two Geo lists and four
 * counts into the intent, and onCreate unpacks them into PublishFinishView. Before loading,
 * onCreate starts a friend refresh task for the session user and configures the window.
 * loadResultData wires a close button and posts a delayed message to FinishHandler. Resume and
 * pause are reported to the analytics agent.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.FriendRefreshTask;
import com.alvabex.view.PublishFinishView;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PublishFinishActivity extends Activity {

	private static final String TAG = "PublishFinishActivity";

	private PublishFinishView finishView;
	ImageButton closeButton;

	public static void start(Activity context,
			ArrayList<Geo> ligeanceSeignior, ArrayList<Geo> ligeanceCivilian,
			int publishCount, int newLigeance, int ligeanceTotal, int medal) {
		Intent intent = new Intent(context, PublishFinishActivity.class);
		intent.putExtra("ligeanceSeignior", ligeanceSeignior);
		intent.putExtra("ligeanceCivilian", ligeanceCivilian);
		intent.putExtra("publishCount", publishCount);
		intent.putExtra("newLigeance", newLigeance);
		intent.putExtra("ligeanceTotal", ligeanceTotal);
		intent.putExtra("medal", medal);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new FriendRefreshTask(this, SdkContext.getInstance().session.uid).execute();

		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Keeps the screen awake while the result page is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_layout_publishfinish);

		loadResultData();
	}

	private void loadResultData() {
		finishView = (PublishFinishView) findViewById(R.id.finish_root);

		// Either list is null when its extra is absent.
		ArrayList<Geo> ligeanceSeignior = (ArrayList<Geo>) getIntent()
				.getSerializableExtra("ligeanceSeignior");
		ArrayList<Geo> ligeanceCivilian = (ArrayList<Geo>) getIntent()
				.getSerializableExtra("ligeanceCivilian");

		// Missing counts default to 0.
		int publishCount = getIntent().getIntExtra("publishCount", 0);
		int newLigeance = getIntent().getIntExtra("newLigeance",0);
		int ligeanceTotal = getIntent().getIntExtra("ligeanceTotal",0);
		int level = getIntent().getIntExtra("medal",0);
		// The previous level is passed equal to the current one.
		int lastLevel = level;

		finishView.showFinishInfo(publishCount, newLigeance, ligeanceTotal, level, lastLevel,
				ligeanceSeignior, ligeanceCivilian);

		closeButton = (ImageButton) findViewById(R.id.finish_close);
		closeButton.setOnClickListener(new BackClickListener(this));

		FinishHandler handler = new FinishHandler(this);
		// Message 0 reaches FinishHandler after 1500 ms.
		handler.sendEmptyMessageDelayed(0, 1500);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics SDK expects onResume and onPause in matching pairs to time the page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
