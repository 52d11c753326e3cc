/*
 * Feeds photo sets into PhotoItemView rows and handles the actions those rows report. These
 * include opening a homepage, place, detail, chat or label screen, and toggling praise, favourite
 * and follow through request objects whose callbacks update the model and the row. Sharing takes
 * two steps: onShareClick remembers the photo and shows the share layout, then the layout pulls
 * parameters through initTitleBar, which uses and clears the remembered photo. Users in tourist
 * mode get a login dialog instead of the comment and chat screens.
 */
package com.alvabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvabex.Popup.DialogManager;
import com.alvabex.activity.ChatActivity;
import com.alvabex.activity.HomepageActivity;
import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectRequest;
import com.alvabex.task.ConcernTask2;
import com.alvabex.task.PraiseManager;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.ShareLayout;
import com.alvabex.widget.PhotoItemView;
import com.brividor.R;

import java.util.List;

public class SplendidnessGridAdapter extends BaseAdapter implements
		ShareLayout.ShareDataProvider,PhotoItemView.OnPhotoListener {
	private static final String TAG = "SplendidnessGridAdapter";
	/**
	 * May be null, in which case getCount reports 0.
	 */
	private List<PhotoSet> photoSets;
	private Context mContext;
    /**
     * Stays false when the adapter is built with the two-argument constructor.
     */
    private boolean singleMode;
	private ShareUtils shareHelper;
	private ShareLayout shareLayout;
	private GPSPhoto shareTarget;

	public SplendidnessGridAdapter(Context context, List<PhotoSet> list, boolean singleMode) {
		mContext = context;
		photoSets = list;
        this.singleMode = singleMode;
	}

	public SplendidnessGridAdapter(Context context, List<PhotoSet> list) {
		mContext = context;
		photoSets = list;
	}

	@Override
	public int getCount() {
		return photoSets == null ? 0 : photoSets.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhotoSet2(position);
	}

	public PhotoSet getPhotoSet2(int postion) {
		return photoSets.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must be called before any share click, since onShareClick uses shareLayout. The context must
	 * be an Activity because it is cast for ShareUtils.
	 */
	public void bindShareLayout(ShareLayout shareLayout) {
		this.shareLayout = shareLayout;
		shareHelper = new ShareUtils((Activity) mContext);
		shareLayout.init(shareHelper, this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are the PhotoItemViews made here. A new one gets this adapter as its
		// listener and has its local marker turned on once.
		PhotoItemView itemView = (PhotoItemView) convertView;
		if (itemView == null) {
			itemView = new PhotoItemView(mContext);
			itemView.setOnPhotoCallback(this);
			itemView.setLocalVisible(true);
		}
		itemView.bind(getPhotoSet2(position),0);
        // Creation time is shown only in single mode; the flag is fixed per adapter, so every row
        // agrees.
        if (singleMode) {
            itemView.setCtimeVisible(true);
        }
        final String uid = getPhotoSet2(position).getUid();
		// Follow controls show only on sets owned by another user; a null owner uid is treated
		// like the user's own set.
		if (uid != null && !SdkContext.getInstance().session.uid.equals(uid)) {
			itemView.setReserved(true);
			itemView.setFollowVisible(true);
		} else {
			itemView.setReserved(false);
			itemView.setFollowVisible(false);
		}
		return itemView;
	}

	@Override
	public void onHeadClick(PhotoItemView view, String uid) {
		HomepageActivity.start(mContext, uid);
	}

	@Override
	public void onLocationClick(PhotoItemView view, GPSPhoto photo) {

		LigeanceDetailActivity.start(mContext, photo.getGeo(), photo.getLoc(),
				photo.getUrl(), photo.getPid(),photo.circleid);
	}

	@Override
	public void onCommentClick(PhotoItemView view, PhotoSet set, int position) {
		if (SdkContext.getInstance().session.isTourist) {
			DialogManager.getInstance(mContext).showTouristLoginDialog(mContext);
		} else {
			PhotoDetailActivity.startWithComment(mContext, set, position, true);
		}
	}

	@Override
	public boolean onPraiseClick(PhotoItemView view, GPSPhoto photo) {
		if (photo != null) {
			PraiseCallback2 callback = new PraiseCallback2(this, photo, view);
			PraiseManager manager = new PraiseManager(mContext, callback,
					photo.getPid());

			if (photo.ispraise != null && photo.ispraise == 1) {
				manager.removePraise();
			} else {
				manager.addPraise();
			}
		}
		return false;
	}

	@Override
	public boolean onFollowClick(PhotoItemView view, String uid) {
		// The row's current fan state picks the action: 0 follows and any other value unfollows.
		// FansCallback updates the row afterwards.
		FansCallback callback = new FansCallback(this, view);
		ConcernTask2 task = new ConcernTask2(mContext, uid, callback);
		if (view.getIsFans() == 0) {
			task.follow();
		} else {
			task.unfollow();
		}
		return false;
	}

	@Override
	public void onPhotoSetClick(PhotoItemView view, PhotoSet set) {
		// Clicking the set opens a chat with its owner, or the login dialog for tourists.
		if (SdkContext.getInstance().session.isTourist) {
			DialogManager.getInstance(mContext).showTouristLoginDialog(mContext);
		}else{
			ChatActivity.start(mContext, set.getUid(), set.getUname());
		}
	}

	@Override
	public void onLabelSelected(PhotoItemView view, Label label) {
	}

	@Override
	public void onShareClick(PhotoItemView view, GPSPhoto photo) {
		// Kept until initTitleBar consumes it; a second click before then replaces it.
		shareTarget = photo;
		shareLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public ShareUtils.ShareParams initTitleBar() {

		// Builds share parameters from the remembered photo: the detail URL from its pid, the
		// share text from share_msg followed by its location, and the photo URL as the image.
		// Returns null when no photo is pending, and clears the photo after use so each click
		// yields one set of parameters.
		ShareUtils.ShareParams shareParams = null;
		if (shareTarget != null) {
			shareParams = new ShareUtils.ShareParams();
			shareParams.targetUrl = ShareUtils.getDetailUrl(shareTarget
					.getPid());
			shareParams.shareContent = mContext.getString(R.string.share_msg)
					+ shareTarget.getLoc();
			shareParams.imageType = 0;
			shareParams.imageData = shareTarget.getUrl();
			shareParams.sharePid = shareTarget.getPid();
			shareTarget = null;
		}
		return shareParams;
	}

	@Override
	public boolean onFavourClick(PhotoItemView view, GPSPhoto photo) {
		if (photo != null) {
			FavourCallback callback = new FavourCallback(this, photo, view);
			CollectRequest request = new CollectRequest(mContext, callback,
					photo.getPid());
			// Same toggle rule as praise: only an iscollect equal to 1 removes, and FavourCallback
			// writes 1 or -1 back.
			if (photo.iscollect != null && photo.iscollect == 1) {
				request.startRemove();
			} else {
				request.startAdd();
			}
		}
		return false;
	}

	@Override
	public void onTagClick(PhotoItemView view, String name, String type,
                           GPSPhoto photo) {
		// Builds a Hot from the tag's name and type plus the photo's geo, used to open the label
		// detail screen.
		Hot hot = new Hot();
		hot.name = name;
		hot.geo = photo.getGeo();
		hot.type = type;
		LabelDetailActivity.start(mContext, hot, "0");
	}



	@Override
	public void onPhotoSelected(PhotoItemView view, PhotoSet set, int position) {
	}

	@Override
	public void onPhotoTap(PhotoItemView view, PhotoSet set,int startPosition) {
		PhotoDetailActivity.start(mContext, set,startPosition);
	}

}
