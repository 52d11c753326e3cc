/*
 * Card shown among the communication rows: it holds photo and dynamic-count views, opens
 * LigeanceAllDynamicActivity on tap, and runs background tasks whose callbacks are bound to this
 * view. setup stores the MiddleLigeanceCallback and must run after inflation, since it looks up
 * the child views.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.activity.LigeanceAllDynamicActivity;
import com.alvabex.common.model.ManorPhoto;
import com.brividor.R;

import java.util.List;

public class CommunicationMiddleLigeanceView extends LinearLayout implements View.OnClickListener {
	public CommunicationMiddleLigeanceView(Context context) {
		super(context);
		this.context = context;
	}

	public CommunicationMiddleLigeanceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CommunicationMiddleLigeanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	LinearLayout photosLayout;

	private int photoCount;
	TextView dynamicNum;
	Context context;

	MiddleLigeanceCallback callBack;

	public interface MiddleLigeanceCallback {
		void onResult(boolean loaded);
	}

	public void setup(MiddleLigeanceCallback callBack, int photoCount) {
		this.callBack = callBack;
		this.photoCount = photoCount;
		photosLayout = (LinearLayout) findViewById(R.id.ligeance_item_photos);
		dynamicNum = (TextView) findViewById(R.id.communicaton_dynamic_num);
		setOnClickListener(this);
		// Only a photoCount of 0 starts loading; any other count leaves the card without a
		// request.
		if (this.photoCount == 0) {
			loadPhotos();
		}
	}

	List<ManorPhoto> photos;

	@Override
	public void onClick(View v) {
		dynamicNum.setText("");
		LigeanceAllDynamicActivity.start(context);
	}

	/**
	 * Runs MiddleLigeanceStatsTask with a ManorCountCallback bound to this view.
	 */
	public void loadPhotos() {
		ManorCountCallback m = new ManorCountCallback(
				CommunicationMiddleLigeanceView.this, getContext());
		new MiddleLigeanceStatsTask(CommunicationMiddleLigeanceView.this, m).execute();
	}

	/**
	 * Runs MiddleLigeancePhotoTask; ligeanceCount is handed to the ManorPhotoCallback, not to the
	 * task.
	 */
	public void loadDynamicNum(int ligeanceCount) {
		ManorPhotoCallback l0 = new ManorPhotoCallback(
				CommunicationMiddleLigeanceView.this, getContext(), ligeanceCount);
		new MiddleLigeancePhotoTask(CommunicationMiddleLigeanceView.this, l0).execute();
	}
}
