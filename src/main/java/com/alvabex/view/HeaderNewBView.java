/*
 * A header card that names one user from the friends list in a formatted string resource. It
 * cycles through the list with index the same way as the interesting-user header. At the end of
 * the list it resets the index and reloads page 1 through CollectCurrentPageLoader, with no
 * session check. initViews must be called before setValue, because setValue uses the view it
 * finds.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.activity.NewBActivity;
import com.alvabex.common.model.User;
import com.alvabex.common.model.UserFriend;
import com.alvabex.task.CollectCurrentPageLoader;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderNewBView extends RelativeLayout implements View.OnClickListener {
	HeaderNewBListener listener;
	UserFriend currentUser;
	List<UserFriend> friends;
	private ImageView portraitView;
	private TextView contentView;

	/**
	 * Next position in friends to show; starts at 0 and goes back to 0 when the list runs out.
	 */
	private int index = 0;
	private TouristAwareCallback callback;
	private Context context;

	public interface HeaderNewBListener {
		public void onResult(boolean isApply);
	}

	public HeaderNewBView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(new NewBUserClickListener(this));
		this.context = context;
		initCallback();
	}

	private void initCallback() {
		callback = new NewBListCallback(this, context);
	}

	public void initViews(HeaderNewBListener listener) {
		this.listener = listener;
		portraitView = (ImageView) findViewById(R.id.newb_portrait);
		contentView = (TextView) findViewById(R.id.newb_content);
		findViewById(R.id.newb_more).setOnClickListener(this);
	}

	public void loadAdvert() {
		new CollectCurrentPageLoader(getContext(), callback)
				.loadPage(1);
	}

	public void showNext() {
		if (friends != null) {
			// The call past the last entry reloads instead of showing a user.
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
			String nick = null;
			// The nick is used first, then the name, then an empty string.
			if (currentUser.getNick() == null) {
				nick = currentUser.getName() == null ? "" : currentUser.getName();
			} else {
				nick = currentUser.getNick();
			}	
			contentView.setText(String.format(getContext().getString(R.string.newb_content_text), nick));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newb_more:
			// Until setValue has received a user, the more button shows a short toast instead of
			// opening the activity.
			if (currentUser == null) {
				Toast.makeText(getContext(), R.string.action_cancel,
						Toast.LENGTH_SHORT).show();
			} else {
				NewBActivity.start(context);
			}
			break;
		default:
			break;
		}
	}

	public int getUserCount() {
		return friends == null ? 0 : friends.size();
	}

	private List<User> getTestDate() {
		List<User> l = new ArrayList<User>();
		for (int i = 0; i < 4; i++) {
			User user = new User();
			user.setNick("我是傻逼我怕谁" + i);
			l.add(user);
		}
		return l;
	}
}
