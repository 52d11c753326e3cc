/*
 * Shows a text box for feedback and, when the confirm button is tapped, sends its trimmed text
 * through FeedbackSubmitTask if it is not blank.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brividor.R;

public class FeedbackActivity extends BaseTitleActivity implements View.OnClickListener {

	private static final String TAG = "FeedbackActivity";

	private EditText contentEt;


	public static void start(Context context){
		Intent intent = new Intent();
		intent.setClass(context, FeedbackActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_feedback);
		setTitle(R.string.feedback_title);
		setBackButton(true);
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		contentEt = (EditText)findViewById(R.id.feedback_content);
		// Only the confirm button gets a listener, so onClick handles just that id.
		findViewById(R.id.feedback_but_confirm).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_but_confirm:
			// Validation and submission both trim, so text made only of spaces is rejected with a
			// toast and never sent.
			if (validateContent()) {
				String content = contentEt.getText().toString().trim();
				submitFeedback(content);
			}
			break;

		}
	}

	private void submitFeedback(String content) {
		new FeedbackSubmitTask(this, content).execute();
	}

	
	/**
	 * Returns true unless the trimmed content is empty, in which case it also shows the
	 * empty-content toast.
	 */
	private boolean validateContent(){
		boolean result = true;
		if (contentEt.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.feedback_content_null, Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
}
