package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.adapter.LigeanceDynamicAdapter;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领地动态：我是领主（type 1）或平民（type 2）的领地里新发布的照片
 */
public class LigeanceDynamicView extends TabBaseView {

	/**
	 * Items pair each photo set with its publisher; refreshes replace them, other loads append.
	 */
	private static final String TAG = "LigeanceDynamicView";

	Context context;
	private int type = 1;
	private List<LigeanceDynamicAdapter.DynamicItem> items = new ArrayList<LigeanceDynamicAdapter.DynamicItem>();
	private LigeanceDynamicAdapter adapter;

	public LigeanceDynamicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init() {
		initView();
	}

	@Override
	public void initView() {
		adapter = new LigeanceDynamicAdapter(context, items);
		DynamicItemClickListener listener = new DynamicItemClickListener(this);
		initList(adapter, listener, this);
	}

	/**
	 * 设置类型并加载
	 */
	public void setType(int type) {
		this.type = type;
		onRefresh2();
	}

	/**
	 * 换类型：清空后重新加载
	 */
	public void switchType(int type) {
		// Clearing before setType stops the old type's photos from showing while the new type
		// loads; setType alone keeps them until the refresh result arrives.
		items.clear();
		adapter.notifyDataSetChanged();
		setType(type);
	}

	@Override
	public void loadData() {
		String userId = SdkContext.getInstance().session.uid;
		AlvabexSdk.getClient().getLigeanceApi().getManorsPhotoList(type, userId, page, requestCallback);
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int action) {
		if (data == null) {
			return false;
		}
		List<PhotoSet> photoSets = (List<PhotoSet>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		List<ManorUser> users = (List<ManorUser>) data.get(IntentKeys.ResponseKeys.KEY_USER_LIST);
		// A refresh with no photo sets empties the list, so a type with nothing shows nothing; an
		// empty later page leaves the loaded items in place.
		if (photoSets == null || photoSets.size() == 0) {
			if (action == ACTION_REFRESH) {
				items.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		if (action == ACTION_REFRESH) {
			items.clear();
			// Only on refresh: the first photo set's ctime, in milliseconds, is stored under this
			// type. A first set without a ctime leaves the stored value unchanged.
			if (photoSets.get(0).getCtime() != null) {
				new AppPreferences(context).setLigeanceRefreshTime(type, photoSets.get(0).getCtime().getTime());
			}
		}
		// Users are keyed by uid, and with duplicate uids the later one wins. A null user list
		// sends every photo set to findUser's fallback.
		Map<String, ManorUser> userMap = new HashMap<String, ManorUser>();
		if (users != null) {
			for (ManorUser user : users) {
				userMap.put(user.getUid(), user);
			}
		}
		for (PhotoSet photoSet : photoSets) {
			items.add(new LigeanceDynamicAdapter.DynamicItem(photoSet, findUser(userMap, photoSet)));
		}
		adapter.notifyDataSetChanged();
		return true;
	}

	/** 图集的发布者；用户列表里没有时用图集上的名字、头像 */
	private ManorUser findUser(Map<String, ManorUser> userMap, PhotoSet photoSet) {
		// The fallback user is built anew for each photo set, so two sets by the same unlisted uid
		// get separate objects.
		ManorUser user = userMap.get(photoSet.getUid());
		if (user == null) {
			user = new ManorUser();
			user.setUid(photoSet.getUid());
			user.setNick(photoSet.getUname());
			user.setIcon(photoSet.getIcon());
			user.setIsfan(photoSet.getIsfan());
		}
		return user;
	}
}
