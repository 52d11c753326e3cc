/*
 * Drives the account binding list, one row per ThirdPartyUser. Third-party rows show as bound when
 * an openid is present; the phone row uses the mobile field. A tap on an unbound third-party row
 * starts a LoginManager authorization whose onUserReady sends a bind request. A tap on a bound row
 * sends an unbind request directly, and results come back through the ThirdPartyBindListener
 * callbacks. startBinding sets the binding flag and shows the loading dialog together;
 * finishBinding and resetBindState clear both. While the flag is set, taps are ignored.
 */
package com.alvabex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.activity.BindPhoneActivity;
import com.alvabex.activity.BindThirdUserActivity;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.ThirdPartyBindRequest;
import com.alvabex.util.LoginManager;
import com.brividor.R;

import java.util.ArrayList;

/**
 * 账号绑定：微信、新浪微博、QQ、手机号各一行。
 * 第三方账号经 LoginManager 授权后绑定，已绑定的点按钮解除绑定；手机号一行打开 BindPhoneActivity。
 */
public class ThirdUserAdapter extends BaseAdapter implements View.OnClickListener,
		LoginManager.ThirdUserListener, ThirdPartyBindRequest.ThirdPartyBindListener {

	private BindThirdUserActivity activity;
	private ArrayList<ThirdPartyUser> users;
	private WindowManager windowManager;
	private LayoutInflater inflater;
	private LoginManager loginManager;
	private LoadingDialog loadingPopup;

	/** 已绑定的手机号 */
	private String mobile;
	/** 绑定手机号后是否去设置密码（账号还没有密码时为 true） */
	private boolean setPassword;
	/** 正在授权、绑定或解绑 */
	private boolean binding;

	public ThirdUserAdapter(BindThirdUserActivity activity, ArrayList<ThirdPartyUser> users,
			WindowManager windowManager) {
		this.activity = activity;
		this.users = users;
		this.windowManager = windowManager;
		this.inflater = LayoutInflater.from(activity);
		// The adapter is passed in as the listener, so authorization results arrive in
		// onUserReady.
		this.loginManager = new LoginManager(activity, false, this);
		this.loadingPopup = new LoadingDialog(activity);
	}

	/**
	 * The mobile given here decides whether the phone row is drawn as bound. Null or empty means
	 * no phone.
	 */
	public void setData(ArrayList<ThirdPartyUser> users, String mobile) {
		this.users = users;
		this.mobile = mobile;
		notifyDataSetChanged();
	}

	/** BindThirdUserCallback 传入 haspwd == 0：没有密码的账号绑定手机后去设置密码 */
	public void setHasPassword(boolean setPassword) {
		// Read only when the phone row is tapped and passed on to BindPhoneActivity.start.
		this.setPassword = setPassword;
	}

	/** 回到页面时：之前的授权或请求已结束 */
	public void resetBindState() {
		// Without this, an authorization that never called back would leave binding true and every
		// tap would be ignored.
		binding = false;
		loadingPopup.dismiss();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThirdUserHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_bind_third_user, parent, false);
			holder = new ThirdUserHolder();
			assert convertView != null;
			holder.head = (ImageView) convertView.findViewById(R.id.imgHead);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.bindButton = (Button) convertView.findViewById(R.id.btnBind);
			convertView.setTag(holder);
		} else {
			holder = (ThirdUserHolder) convertView.getTag();
		}

		ThirdPartyUser user = users.get(position);
		boolean bound;
		// Only WeiXin, SinaWeiBo and QQ are handled by name. Any other type, including Phone, is
		// drawn as the phone row.
		switch (user.getType()) {
		case WeiXin:
			holder.head.setImageResource(R.drawable.bingding_wx);
			holder.name.setText("微信");
			bound = user.getOpenid() != null;
			break;
		case SinaWeiBo:
			holder.head.setImageResource(R.drawable.bingding_wb);
			holder.name.setText("新浪微博");
			bound = user.getOpenid() != null;
			break;
		case QQ:
			holder.head.setImageResource(R.drawable.bingding_qq);
			holder.name.setText("QQ");
			bound = user.getOpenid() != null;
			break;
		default:
			holder.head.setImageResource(R.drawable.bingding_mobile);
			// The phone row counts as bound only for a non-null, non-empty mobile. When bound, the
			// number itself replaces the label.
			bound = mobile != null && !mobile.equals("");
			holder.name.setText(bound ? mobile : activity.getString(R.string.personal_mobile));
			break;
		}
		holder.bindButton.setText(bound ? R.string.bind_hadBinded : R.string.bind_text);
		// The row's user rides on the button tag, so the shared onClick knows which row was
		// tapped, even after the view is recycled.
		holder.bindButton.setTag(user);
		holder.bindButton.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// One operation at a time: taps during an authorization or a request are dropped.
		if (binding) {
			return;
		}
		ThirdPartyUser user = (ThirdPartyUser) v.getTag();
		if (user.getType() == ThirdPartyUser.Type.Phone) {
			// Tapping a bound phone row does nothing; this adapter offers no unbind for it.
			if (mobile == null || mobile.equals("")) {
				BindPhoneActivity.start(activity, setPassword);
			}
			return;
		}

		if (user.getOpenid() != null) {
			// 没有手机号时最后一个第三方账号是唯一的登录方式
			if ((mobile == null || mobile.equals("")) && boundCount() <= 1) {
				Toast.makeText(activity, R.string.bind_tips_cantno, Toast.LENGTH_SHORT).show();
				return;
			}
			startBinding();
			// false asks for an unbind. The result returns through onUnbindResult or
			// onUnbindError.
			new ThirdPartyBindRequest(activity, user, this).bindOrUnbind(false);
		} else {
			startBinding();
			// Phone has already returned above, so any type other than WeiXin or SinaWeiBo goes to
			// QQ login.
			if (user.getType() == ThirdPartyUser.Type.WeiXin) {
				loginManager.loginWithFriend();
			} else if (user.getType() == ThirdPartyUser.Type.SinaWeiBo) {
				loginManager.loginWithWeibo();
			} else {
				loginManager.loginWithQq();
			}
		}
	}

	/**
	 * Counts third-party rows that hold an openid. The phone row is never counted.
	 */
	private int boundCount() {
		int count = 0;
		for (ThirdPartyUser user : users) {
			if (user.getType() != ThirdPartyUser.Type.Phone && user.getOpenid() != null) {
				count++;
			}
		}
		return count;
	}

	private void startBinding() {
		binding = true;
		loadingPopup.showCentered(windowManager);
	}

	private void finishBinding() {
		binding = false;
		loadingPopup.dismiss();
	}

	/** 授权得到第三方账号，绑定到当前账号 */
	@Override
	public void onUserReady(ThirdPartyUser user) {
		// Leaves the busy state on; the bind request's callbacks clear it.
		new ThirdPartyBindRequest(activity, user, this).bindOrUnbind(true);
	}

	@Override
	public void onFailed() {
		finishBinding();
		Toast.makeText(activity, R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBindResult(boolean bind, ThirdPartyUser user) {
		finishBinding();
		if (bind) {
			// Copies the new openid into the list row of the same type, since the user in the
			// response may not be the object held in users.
			for (ThirdPartyUser item : users) {
				if (item.getType() == user.getType()) {
					item.setOpenid(user.getOpenid());
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindError(RespError error) {
		finishBinding();
		Toast.makeText(activity, R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onUnbindResult(boolean unbind, ThirdPartyUser user) {
		finishBinding();
		if (unbind) {
			// Clearing the openid makes this user draw as unbound on the refresh below.
			user.setOpenid(null);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onUnbindError(RespError error) {
		finishBinding();
		Toast.makeText(activity, R.string.unbind_fail, Toast.LENGTH_SHORT).show();
	}

	static class ThirdUserHolder {
		ImageView head;
		TextView name;
		Button bindButton;
	}
}
