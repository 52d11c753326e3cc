/*
 * Shows the bundled user agreement page from the app's assets in a WebView with JavaScript
 * enabled; start reuses the instance when it is already on top, and RegisterActivity opens it from
 * its agreement text.
 */
package com.alvabex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brividor.R;

/**
 * 协议界面
 */
public class ProtocolActivity extends BaseTitleActivity {
	
	private static final String TAG = "ProtocolActivity";
	
	private WebView webView;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ProtocolActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_protocol);

		setTitle(R.string.protocol_title);
		setBackButton(true);
		
		webView  = (WebView) findViewById(R.id.protocal_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/protocol/protocol.html");
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
