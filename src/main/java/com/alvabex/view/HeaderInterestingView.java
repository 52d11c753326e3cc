/*
 * Shows one user at a time in a header card, stepping through the friends list with index.
 * showNext displays the next entry. After the last entry it resets the index and requests page 1
 * again through CollectPageStarter, using the callback built in the constructor. initViews must
 * run before setValue, because setValue writes to the views that initViews looks up.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvabex.activity.AddNewFriendActivity;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectPageStarter;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderInterestingView extends RelativeLayout implements
		View.OnClickListener {
	HeaderListener listener;
	UserFriend currentUser;
	/**
	 * Nothing in this class assigns it; while it is null, showNext does nothing and getUserCount
	 * returns 0.
	 */
	List<UserFriend> friends;
	private RoundImageView portraitView;
	private TextView nameView, sexAgeView, signView;
	private int index;
	private TouristAwareCallback callback;
	private Context context;

	public interface HeaderListener {
		public void setHeaderShown(boolean isApply);
	}

	public HeaderInterestingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOnClickListener(new InterestingUserClickListener(this));
		initCallback();
	}

	private void initCallback() {
		callback = new InterestingListCallback(this, getContext());
	}

	public void initViews(HeaderListener listener) {
		this.listener = listener;
		portraitView = (RoundImageView) findViewById(R.id.interesting_portrait);
		nameView = (TextView) findViewById(R.id.interesting_name);
		sexAgeView = (TextView) findViewById(R.id.interesting_sexage);
		signView = (TextView) findViewById(R.id.interesting_sign);
		findViewById(R.id.interesting_more).setOnClickListener(this);
	}

	public void loadAdvert() {
		// Tourist sessions load nothing, so the card keeps whatever it already showed.
		if (!SdkContext.getInstance().session.isTourist) {
			String userId = SdkContext.getInstance().session.uid;
			new CollectPageStarter(getContext(), userId, callback)
					.loadPage(1);
		}
	}

	public void showNext() {
		if (friends != null) {
			// The call that passes the end shows no one: with three users, the fourth call resets
			// index to 0 and only reloads.
			if (index >= friends.size()) {
				index = 0;
				loadAdvert();
			} else {
				setValue(friends.get(index));
				index++;
			}
		}
	}

	public void setValue(UserFriend user) {
		currentUser = user;
		if (currentUser != null) {
			ImageLoader.load(
					UpaiyunUrls.suffixIfUpaiyunA(currentUser.getIcon()),
					portraitView, (ProgressBar) null);
			nameView.setText(currentUser.getNick());
			// A missing age is shown as 0.
			sexAgeView.setText(""
					+ (currentUser.getAge() == null ? 0 : currentUser.getAge()));
			// Only sex 1 picks the female badge; null or any other value gets the male one.
			int sexages = (currentUser.getSex() != null)
					&& (currentUser.getSex() == 1) ? R.drawable.sex_female
					: R.drawable.sex_male;
			sexAgeView.setBackgroundResource(sexages);
			Integer unionInteger = currentUser.getUnion();
			// With no union value, the signature is shown, or a placeholder string when it is
			// null. Union values 1 to 7 pick a fixed relationship phrase. Any other value leaves
			// the previous text in place.
			if (unionInteger == null) {
				String sign = currentUser.getSign();
				signView.setText(sign == null ? context.getString(R.string.personal_sign_null) : sign);
			} else {
				switch (unionInteger) {
				case 1:
					signView.setText("赞过我");
					break;
				case 2:
					signView.setText("评论过我");
					break;
				case 3:
					signView.setText("赞和评论过我");
					break;
				case 4:
					signView.setText("我们私聊过");
					break;
				case 5:
					signView.setText("赞过我且我们私聊过");
					break;
				case 6:
					signView.setText("评论过我且我们私聊过");
					break;
				case 7:
					signView.setText("赞和评论过我，且我们私聊过");
					break;
				}
			}
		}
	}

	/**
	 * Only the more button is routed here by initViews; clicks on the card itself go to the
	 * listener set in the constructor.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interesting_more:
			AddNewFriendActivity.start(getContext());
			break;
		default:
			break;
		}
	}

	public int getUserCount() {
		return friends == null ? 0 : friends.size();
	}

	private List<UserFriend> getTestDate() {
		List<UserFriend> l = new ArrayList<UserFriend>();
		for (int i = 0; i < 4; i++) {
			UserFriend user = new UserFriend();
			user.setNick("我是傻逼我怕谁" + i);
			user.setAge(16 + i);
			user.setSex(i % 2);
			user.setSign("我是屌丝我怕谁" + i);
			user.setIsfan(i % 2);
			l.add(user);
		}
		return l;
	}
}
