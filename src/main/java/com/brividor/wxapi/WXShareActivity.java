/*
 * Receives WeChat's replies to share requests and rebroadcasts each result code to the app. On
 * creation and on each new intent it passes the intent to the WeChat API, which calls back onReq
 * or onResp. Either callback then closes the activity.
 */
package com.brividor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brividor.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareActivity extends Activity implements IWXAPIEventHandler{

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	WXShareHelper.ShareCallback callback;
	
	private IWXAPI wxApi;
	@Override
	public void onCreate(Bundle savedInstandState){
		super.onCreate(savedInstandState);
		setContentView(R.layout.activity_layout_game_rule_share);
		Log.e("WX","onCreate");
		// The API must be created and registered here because onNewIntent reuses this same wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
		wxApi.registerApp(APP_ID);
		wxApi.handleIntent(getIntent(), this);
		Toast.makeText(this, "oncreate", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("req", "onNewIntent");
		// setIntent keeps getIntent in step with the newest delivery when the activity is reused
		// rather than recreated.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		Log.e("req", "onReq");
		Toast.makeText(this, "BaseReq--="  , Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("req", "onResp");
		Toast.makeText(this, "BaseResp--="  +  resp.errCode, Toast.LENGTH_LONG).show();
		// Every error code takes the default branch, so success (0) and failures alike are
		// broadcast before the activity closes.
		switch(resp.errCode){
		default:
			// The code travels as a decimal string; for example, errCode -2 becomes "-2".
			sendShareResultBroadcast((resp.errCode)+ "");
			
			finish();
			break;
		}
		
	}

	
	/**
	 * 发送广播
	 * @param errorCode 错误码  成功是0 其余为错误
	 */
	private void sendShareResultBroadcast(String errorCode){
		Intent intent = new Intent();
		// Receivers must register for this exact action and read the "errorCode" string extra.
		intent.setAction("com.alvabex.share");
		intent.putExtra("errorCode", errorCode);
		this.sendBroadcast(intent);
		Log.e("WX","sendcast");
	}
}
