/*
 * Screen that lists the account's third-party bindings: WeiXin, SinaWeiBo, QQ and Phone. It shows
 * a full-screen loading popup at creation and builds a LoginManager that reports to
 * BindThirdUserListener. On every resume it resets the adapter's bind state and reloads account
 * info into BindThirdUserCallback. onActivityResult passes SSO results back to the social SDK
 * handler.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.adapter.ThirdUserAdapter;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.AccountInfoLoader;
import com.alvabex.util.LoginManager;
import com.brividor.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class BindThirdUserActivity extends BaseTitleActivity{

	String tag;
	String mobile;
	ArrayList<ThirdPartyUser> thirdUsers = new ArrayList<ThirdPartyUser>();
	ThirdUserAdapter adapter;
	/**
	 * Field initializers run at construction, before onCreate, so listener and authListener are
	 * set by the time they are used.
	 */
	MobileBindListener listener = new BindThirdUserCallback(this);
	private LoginManager loginManager;
	LoadingDialog loadingPopup;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_bindthirduser);
		setLeftVisible(true);
		setTitle(R.string.personal_bind_third);
		loadingPopup =  new LoadingDialog(this);
		loadingPopup.showFullScreen(this.getWindowManager());
		// The second argument is passed as false, and authListener gets the third-party sign-in
		// results.
		loginManager = new LoginManager(this, false, authListener);
	}
	
	public static void start(Context context) {
		Intent it = new Intent();
		it.setClass(context, BindThirdUserActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(it);
	}
	
	LoginManager.ThirdUserListener authListener = new BindThirdUserListener(this);
	
	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
		// Entries are added in a fixed order, each with a null second argument, before the adapter
		// is built over the list.
		addThirdUser(ThirdPartyUser.Type.WeiXin);
		addThirdUser(ThirdPartyUser.Type.SinaWeiBo);
		addThirdUser(ThirdPartyUser.Type.QQ);
		addThirdUser(ThirdPartyUser.Type.Phone);
		adapter = new ThirdUserAdapter(this, thirdUsers, getWindowManager());
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}
	
	private void addThirdUser(ThirdPartyUser.Type type) {
		ThirdPartyUser user = new ThirdPartyUser(type, null);
		thirdUsers.add(user);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Relies on the adapter made in afterSetContentView, since it is used here without a null
		// check.
		adapter.resetBindState();
		adapter.refresh();
		// 每次回到页面都重新取账号信息（如刚绑定的手机号）
		AccountInfoLoader loader = new AccountInfoLoader(listener);
		loader.loadAccountInfo();
	}

	@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looks up the SDK's SSO handler for this request code and passes the result to it only if
		// one is registered.
		UMSsoHandler ssoHandler = loginManager.getSocialService().getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
}
