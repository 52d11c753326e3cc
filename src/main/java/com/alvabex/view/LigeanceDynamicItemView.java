/*
 * Fills one row of a territory activity feed from a DynamicItem: the uploader's avatar, name and
 * age-and-sex badge, the time, the photo count, the location, the caption and a grid of the set's
 * photos. initViews runs once after inflation, and setDynamicItemValue then binds each item as the
 * list reuses the row. The click listeners are built anew on each bind and carry the data they
 * need. Follow results come back through updateFollow, which changes the button text only if the
 * row still shows the same user.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.adapter.GpsPhotoAdapter;
import com.alvabex.adapter.LigeanceDynamicAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.NoScrollGridView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 领地动态的一项：发布者、时间、地点和这一组照片，可私信、关注
 */
public class LigeanceDynamicItemView extends LinearLayout {

	Context context;
	private ImageView portraitView;
	private TextView nameView;
	private TextView sexAgeView;
	private TextView timeView;
	private TextView numberView;
	private TextView locationView;
	private NoScrollGridView photoGrid;
	private TextView descView;
	private View chatView;
	private View concernView;
	private TextView concernText;

	/**
	 * The item last bound; updateFollow compares against it to ignore replies for a user this row
	 * no longer shows.
	 */
	private LigeanceDynamicAdapter.DynamicItem currentItem;

	/**
	 * 一项的关注按钮：记下按钮对应的用户，关注结果回来时这一项可能已被复用给别的用户
	 */
	public static class ItemListener {
		/**
		 * Compared by reference in updateFollow, so only the very same ManorUser object matches,
		 * not an equal one.
		 */
		final ManorUser user;

		ItemListener(ManorUser user) {
			this.user = user;
		}
	}

	public LigeanceDynamicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initViews() {
		portraitView = (ImageView) findViewById(R.id.ligeancedynamic_item_portrait);
		nameView = (TextView) findViewById(R.id.ligeancedynamic_item_name);
		sexAgeView = (TextView) findViewById(R.id.ligeancedynamic_item_sexage);
		timeView = (TextView) findViewById(R.id.ligeancedynamic_item_time);
		numberView = (TextView) findViewById(R.id.ligeancedynamic_item_number);
		locationView = (TextView) findViewById(R.id.ligeancedynamic_item_location);
		photoGrid = (NoScrollGridView) findViewById(R.id.ligeancedynamic_item_photos);
		descView = (TextView) findViewById(R.id.ligeancedynamic_item_desc);
		chatView = findViewById(R.id.ligeancedynamic_item_chat_view);
		concernView = findViewById(R.id.ligeancedynamic_item_concern_view);
		concernText = (TextView) findViewById(R.id.ligeancedynamic_concern_text);
	}

	public void setDynamicItemValue(LigeanceDynamicAdapter.DynamicItem item) {
		currentItem = item;
		ManorUser user = item.user;
		PhotoSet photoSet = item.photoSet;
		List<GPSPhoto> photos = photoSet.getList();
		// A set with a null photo list is treated as empty: the count shows 0, and the location is
		// blank and not clickable.
		if (photos == null) {
			photos = new ArrayList<GPSPhoto>();
		}

		// 发布者
		ImageLoader.displayImage(UpaiyunUrls.suffixIfUpaiyunA(user.getIcon()), portraitView, (ProgressBar) null);
		nameView.setText(user.getNick() == null ? "" : user.getNick());
		// A null age shows as "0".
		sexAgeView.setText("" + (user.getAge() == null ? 0 : user.getAge()));
		// Sex 1 picks the female badge; any other value, null included, picks the male one.
		int sexRes = (user.getSex() != null && user.getSex() == 1) ? R.drawable.sex_female : R.drawable.sex_male;
		sexAgeView.setBackgroundResource(sexRes);
		portraitView.setOnClickListener(new UserHomepageClickListener(this, user));

		// 时间、张数、地点、描述
		if (photoSet.getCtime() != null) {
			timeView.setText(BirthdayUtil.getTimeText(context, photoSet.getCtime().getTime()));
		} else {
			timeView.setText("");
		}
		// The photo count fills the placeholder of the ligeance_dynamiclast_count string; for
		// example, 3 photos put 3 there.
		numberView.setText(String.format(context.getString(R.string.ligeance_dynamiclast_count), photos.size()));
		// The first photo's location stands for the whole set.
		String address = photos.size() > 0 ? photos.get(0).getLoc() : null;
		locationView.setText(address == null ? "" : address);
		if (photos.size() > 0) {
			locationView.setOnClickListener(new DetailClickListener(this, photos, address));
		} else {
			// Clears the listener left on this reused row by an earlier bind.
			locationView.setOnClickListener(null);
		}
		String desc = photoSet.getName();
		descView.setText(desc == null ? "" : desc);

		// 照片
		photoGrid.setAdapter(new GpsPhotoAdapter(context, photos));
		photoGrid.setOnItemClickListener(new PhotoSetItemClickListener(this, photoSet));

		// 自己发的不显示私信、关注
		boolean isMe = user.getUid() != null && user.getUid().equals(SdkContext.getInstance().session.uid);
		chatView.setVisibility(isMe ? View.GONE : View.VISIBLE);
		concernView.setVisibility(isMe ? View.GONE : View.VISIBLE);
		chatView.setOnClickListener(new UserChatClickListener(this, user));
		// The ItemListener holds this bind's user, so a follow reply can be matched to it later.
		concernView.setOnClickListener(new FollowClickListener(this, user, new ItemListener(user)));
		// A null isfan shows as not followed; only 1 counts as followed.
		bindFollow(user.getIsfan() == null ? 0 : user.getIsfan());
	}

	/**
	 * 关注结果：这一项还显示着那个用户时更新按钮
	 */
	void updateFollow(ItemListener listener, int isfan) {
		if (currentItem != null && currentItem.user == listener.user) {
			bindFollow(isfan);
		}
	}

	private void bindFollow(int isfan) {
		concernText.setText(isfan == 1 ? R.string.homepage_other_focused : R.string.homepage_other_focus);
	}
}
