/*
 * Shows one photo of a photo set in a list header, with its praise avatars, and lists the photo's
 * comments below, paging them separately for each photo. setup must run first: it builds the
 * adapter, inserts the header holding the PhotoItemView and the praise row, and wires the click
 * listeners; setData then binds the set. Selecting a photo either starts a server load (details
 * through GPSDetailsRequester, comments through loadData and handleData) or redraws from comments
 * already held on the GPSPhoto or in the local database. Comment, praise, follow and collect
 * actions go to request classes whose callbacks update commentList, the photo's own comment list
 * and the header counts together, so the two comment lists stay in step.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alvabex.activity.ChatActivity;
import com.alvabex.activity.HomepageActivity;
import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.activity.UserOfPriaseActivity;
import com.alvabex.adapter.CommentAdapter;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.User;
import com.alvabex.Popup.DialogManager;
import com.alvabex.Popup.PopupDialogs;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectRequest;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.CommentRequest;
import com.alvabex.task.ConcernTask2;
import com.alvabex.task.GPSDetailsRequester;
import com.alvabex.task.PraiseManager;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.PhotoItemView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoDetailView extends TabBaseView implements View.OnClickListener,
		CommentRequest.CommentListener, PraiseHorizontalLayout.PraiseClickListener,
		PhotoItemView.OnPhotoListener {
	private static final String TAG = "PhotoDetailView";

	/**
	 * Implemented by the host so the view can ask it to open the comment input, with a reply
	 * target uid and hint text, or to hide it.
	 */
	public interface CommentCallback {
		public void sendComment(String reply_uid, String hintText);
		
		public void hideInput();
	}
    private ListView listView;
	private FrameLayout photoContainer;
	PhotoItemView photoSetView;
	private PraiseHorizontalLayout praiseLayout;

	private PhotoSet photoSet;

	/**
	 * Holds one Page per photo position in the set, so each photo keeps its own comment paging;
	 * getPage fills it lazily.
	 */
	private Map<Integer, Page> pageMap = new HashMap<Integer, Page>();
	/**
	 * Backing list shared with the adapter; each change to it is followed by a notify call on the
	 * adapter.
	 */
	private List<Comment> commentList = new ArrayList<Comment>();
	private CommentAdapter adapter;
	/**
	 * Praises currently drawn. After setPraises receives a non-null list, this is that same list
	 * object, so togglePraise edits it in place.
	 */
	List<Praise> praiseList = new ArrayList<Praise>();

	CommentCallback commentCallback;
	private RefreshCallback refreshCallback;
	private GPSDetailsRequester.GPSDetailsListener photoLoadListener;

	/**
	 * getPage sets this when it has to create a Page; onPhotoSelected clears it first and reads it
	 * afterwards to tell a first visit from a revisit.
	 */
	private boolean pageCreated = false;
	Context context;

	public interface RefreshCallback {
		public void refresh();
	}

	public PhotoDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Must be called once, after inflation and before any other method, because listView, the
	 * adapter and the header views are all created here. The header is added before initList runs,
	 * and page.size is set to 5 to match the size getPage gives each per-photo Page.
	 */
	public void setup(CommentCallback commentCallback,
			RefreshCallback refreshCallback, GPSDetailsRequester.GPSDetailsListener photoLoadListener) {
		this.commentCallback = commentCallback;
		this.refreshCallback = refreshCallback;
		this.photoLoadListener = photoLoadListener;

		adapter = new CommentAdapter(context, commentList);
		listView = (ListView) findViewById(R.id.refresh_absListView);
		addHeader(listView);

		PhotoDetailCommentClickListener btnOnClickListener = new PhotoDetailCommentClickListener(this);
		listView.setOnItemLongClickListener(new PhotoDetailCommentLongClickListener(this));
		
		initList(adapter, btnOnClickListener, this);
		page.size = 5;
	}
	
	/**
	 * Offers a one-item menu for the long-pressed comment; PhotoDetailCommentMenuItemListener
	 * handles the chosen item for that comment.
	 */
	void showCommentActions(Comment c){
		String[] commentItems = {"删除评论"};
		PhotoDetailCommentMenuItemListener listener = new PhotoDetailCommentMenuItemListener(this, c);
		PopupDialogs.getInstance(context).showListDialog(context, commentItems, R.string.register_info_birthday_popup_title, listener );
	}
	
	/**
	 * Asks for confirmation before deleting c; PhotoDetailCommentDeleteListener carries out the
	 * delete once the user confirms.
	 */
	void confirmDeleteComment(Comment c){
		PhotoDetailCommentDeleteListener listener = new PhotoDetailCommentDeleteListener(this, c);
		String msg = context.getString(R.string.dialog_delete_photo_title);
		msg = context.getString(R.string.dialog_delete_photo_msg);
		DialogManager.getInstance(context).showConfirmDialog(context,
					msg, listener);
		
	}

	public GPSPhoto getCurrentPhoto() {
		return photoSetView.getCurrentPhoto();
	}

	
	/**
	 * Builds the list header: a PhotoItemView inside the photo frame, with the bottom panel,
	 * check-photo, location and create-time parts shown, and the praise row below it. Must run
	 * before setData, showPhoto and setPraises, which use photoSetView and praiseLayout.
	 */
	public void addHeader(ListView listView) {
		View topView = View.inflate(context, R.layout.widget_layout_photodetail_headerview, null);
		
		listView.addHeaderView(topView);
		
		photoContainer = (FrameLayout) topView.findViewById(R.id.alvabex_detail_photo);
		photoSetView = new PhotoItemView(context);
		photoSetView.setOnPhotoCallback(this);
		photoSetView.setBottomPanelHidden(false);
		photoSetView.setCheckPhotoVisible(true);
		photoSetView.setLocalVisible(true);
		photoSetView.setReserved(true);
		photoSetView.setCtimeVisible(true);
		photoContainer.addView(photoSetView);
		
		praiseLayout = (PraiseHorizontalLayout)topView.findViewById(R.id.alvabex_detail_praise_list);
	}

	public void setData(PhotoSet photoSet, int initSelection) {
		this.photoSet = photoSet;
		photoSetView.bind(photoSet, initSelection);
	}

	/**
	 * The follow button and reserved state appear only when the photo has an owner uid that
	 * differs from the session uid; a null owner uid is handled like the user's own photo.
	 */
	public void showPhoto(GPSPhoto gpsPhoto) {
		if (gpsPhoto.getUid() != null
				&& !(SdkContext.getInstance().session.uid
						.equals(gpsPhoto.getUid()))) {
			photoSetView.setReserved(true);
			photoSetView.setFollowVisible(true);
		} else {
			photoSetView.setReserved(false);
			photoSetView.setFollowVisible(false);
		}

		photoSetView.updatePhoto(gpsPhoto);

		setPraises(gpsPhoto.getPraises());
	}

	/**
	 * Redraws from data already held: the photo's in-memory comments or, when those are null or
	 * empty, the comments stored in the local database for its pid. The adapter is invalidated
	 * after clearing, so the list drops its old rows before the new ones are added.
	 */
	public void refreshComments() {
		GPSPhoto p = getCurrentPhoto();

		commentList.clear();
		adapter.notifyDataSetInvalidated();
	
		commentList.addAll(loadComments(p));
		adapter.notifyDataSetChanged();
		photoSetView.updatePhoto(p);
	
		setPraises(p.getPraises());
	}

	/**
	 * Uses the same fallback as loadComments: the photo's own labels, or else the database labels
	 * for its pid.
	 */
	private List<Label> loadLabels(GPSPhoto gpsPhoto) {
		List<Label> labels = gpsPhoto.getLabels();
		if (labels == null || labels.size() == 0) {
			DbManager dbManager = DbManager.getInstance();
			labels = dbManager.getLabelDao().loadByPid(gpsPhoto.getPid());

		}
		return labels;
	}

	/**
	 * Returns the photo's own list object when it has entries, so the caller gets that list
	 * itself.
	 */
	private List<Comment> loadComments(GPSPhoto gpsPhoto) {
		List<Comment> comments = gpsPhoto.getComments();
		if (comments == null || comments.size() == 0) {
			DbManager dbManager = DbManager.getInstance();
			comments = dbManager.getCommentDao().loadByPid(gpsPhoto.getPid());
		}

		return comments;
	}

	@Override
	public void onClick(View v) {
		getCurrentPhoto();
		v.getId();
	}

	/**
	 * Looks the user up in the local database and opens the homepage with the loaded user's uid.
	 */
	private void openUserHomepage(String uid) {
		DbManager dbManager = DbManager.getInstance();
		User user = dbManager.getUserDao().load(uid);

		HomepageActivity.start(context, user.getUid());
	}
	
	/**
	 * A null list clears the held praises, while a non-null list replaces them by reference. Views
	 * are removed first, so a null or empty list leaves the row blank. Width is measured and the
	 * listener attached only while remainingWidth is still 0, which is the first non-empty call.
	 * Avatars are added until one does not fit, and at that point addPraise has already put a
	 * "more" view in its place. When every avatar fits but the photo has more praises than listed,
	 * a more button is appended: 6 listed with ptotal 10 gives six avatars plus more.
	 */
	public void setPraises(List<Praise> list){
		if(list != null){
			praiseList = list;
		}else{
			praiseList.clear();
		}
		praiseLayout.removeAllViews();
			
		if(list == null || list.size() == 0){
			return ;
		}
		
		if( praiseLayout.remainingWidth == 0){
			praiseLayout.measureWidthFromParent();
			praiseLayout.setListener(this);
		}
		
		boolean isCompleteSet = true;
		for(Praise p : list){
			String icon = UpaiyunUrls.suffixIfUpaiyunA(p.getIcon());
			isCompleteSet = praiseLayout.addPraise(p.getUid(), icon);
			if(!isCompleteSet){
				break;
			}
		}

		if( isCompleteSet && getCurrentPhoto().ptotal > list.size()){
			praiseLayout.addMoreButton();
		}			
	}

	/**
	 * Builds a comment for the current photo, stamps it with the local time and sends it; the
	 * result arrives in onCommentAdded. A null reply_uid leaves the parent id unset, which makes
	 * it a top-level comment.
	 */
	public void sendComment(String content, String reply_uid) {
		GPSPhoto p = getCurrentPhoto();
		Comment c = new Comment();
		c.setPid(p.getPid());
		if (reply_uid != null) {
			c.setParentid(reply_uid);
		}
		c.setContent(content);
		c.setCtime(new Date());
		new CommentRequest(context, this, c).startAdd();
	}
	
	public void resendComment(Comment c){
		new CommentRequest(context, this, c).startRemove();
	}

	/**
	 * A null comment means the add produced nothing, so nothing changes. Otherwise the comment is
	 * appended to both the photo's list and the adapter list, and the header count goes up by one.
	 */
	@Override
	public void onCommentAdded(Comment comment) {
		if (comment == null) {
			return;
		}
		getCurrentPhoto().getComments().add(comment);
		adapter.notifyDataSetInvalidated();
		commentList.add(comment);
		adapter.notifyDataSetChanged();
		photoSetView.setCommentCount(1);
	}

	/**
	 * Removes the first comment with this cid from the adapter list and from the photo's list. The
	 * header count drops by one even when no comment matched.
	 */
	@Override
	public void onCommentRemoved(String cid) {
		adapter.notifyDataSetInvalidated();
		for(Comment c : commentList){
			if(c.getCid().equals(cid)){
				commentList.remove(c);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		photoSetView.setCommentCount(-1);
		List<Comment> list = getCurrentPhoto().getComments();
		for(Comment c : list){
			if(c.getCid().equals(cid)){
				list.remove(c);
				break;
			}
		}
	}
	
 
	@Override
	public void onPraiseUserClick(String uid) {
		AppLog.log(TAG, "启动用户详情页面");
		HomepageActivity.start(context, uid);

	}

	//查看更多用户
	@Override
	public void onMoreUsersClick() {
		AppLog.log(TAG, "启动更多用户页面");
		String pid = getCurrentPhoto().getPid();
		UserOfPriaseActivity.start(context, pid);
	}

	/**
	 * Lazily creates a Page of size 5 for the position and sets pageCreated when it does so;
	 * callers that want that signal must reset pageCreated before the call.
	 */
	Page getPage(int photoPosition) {
		Page pageObj = pageMap.get(photoPosition);
		if (pageObj == null) {
			pageCreated = true;
			pageObj = new Page();
			pageObj.size = 5;
			pageMap.put(photoPosition, pageObj);
		}
		return pageObj;
	}

	/**
	 * Hides the input first. A photo not visited before, or one whose page number is 1, gets its
	 * details and first comment page fetched; otherwise the comments already held are redrawn
	 * without a request.
	 */
	@Override
	public void onPhotoSelected(PhotoItemView photoView, PhotoSet photoSet,
			int position) {
		commentCallback.hideInput();
		pageCreated = false;
		Page pageObj = getPage(position);
		GPSPhoto gpsPhoto = (GPSPhoto) photoSet.getList().get(position);
		if (pageCreated || pageObj.no == 1) {
			new GPSDetailsRequester(context, photoLoadListener, gpsPhoto).loadDetails();
			loadData();
		} else {
			refreshComments();
		}
	}

	@Override
	public void onPhotoTap(PhotoItemView photoView, PhotoSet photoSet,
			int position) {
		photoView.setShowTag(!photoView.isShowTag());
	}

	@Override
	public void onHeadClick(PhotoItemView photoView, String uid) {
		HomepageActivity.start(context, uid);
	}

	@Override
	public void onLocationClick(PhotoItemView photoView, GPSPhoto photo) {
		LigeanceDetailActivity.start(context, photo.getGeo(),
				photo.getLoc(),photo.getUrl(),photo.getPid(),photo.circleid);
	}

	@Override
	public void onCommentClick(PhotoItemView photoView, PhotoSet photoSet,
			int position) {
		if (SdkContext.getInstance().session.isTourist) {
			DialogManager.getInstance(context).showTouristLoginDialog(context);
			return;
		} else {
			String hintText = context.getString(R.string.photodetail_popupwndow_wpc_comment_title);
			commentCallback.sendComment(null, hintText);
		}

	}

	/**
	 * An ispraise value of 1 means the photo is already praised, so the tap withdraws the praise;
	 * null or any other value adds one. Results go to PhotoDetailPraiseCallback.
	 */
	@Override
	public boolean onPraiseClick(PhotoItemView photoView, GPSPhoto gpsPhoto) {
		if (gpsPhoto != null) {
			PhotoDetailPraiseCallback callable =  new PhotoDetailPraiseCallback(this, gpsPhoto, photoView);
			PraiseManager praiseManager = new PraiseManager(
					context, callable, gpsPhoto.getPid());
			if (gpsPhoto.ispraise != null && gpsPhoto.ispraise == 1) {
				praiseManager.removePraise();
			} else {
				praiseManager.addPraise();
			}
		}
		return false;
	}

	/**
	 * An isFans value of 0 follows the user; any other value unfollows.
	 */
	@Override
	public boolean onFollowClick(PhotoItemView photoView, String uid) {
		PhotoDetailFansCallback listener = new PhotoDetailFansCallback(this, photoView);
		ConcernTask2 concernTask = new ConcernTask2(context, uid, listener);
		int isFans = photoView.getIsFans();
		if (isFans == 0) {
			// 加关注
			concernTask.follow();
		} else {
			concernTask.unfollow();
		}

		return false;
	}

	/**
	 * Tourists get the login dialog; other users open a chat with the owner of the set.
	 */
	@Override
	public void onPhotoSetClick(PhotoItemView photoView, PhotoSet photoset) {
		if (SdkContext.getInstance().session.isTourist) {
			DialogManager.getInstance(context).showTouristLoginDialog(context);
			return;
		} else {
			ChatActivity.start(context, photoset.getUid(),
					photoset.getUname());
		}

	}

	@Override
	public void onLabelSelected(PhotoItemView photoView, Label label) {

	}

	@Override
	public void onShareClick(PhotoItemView photoView, GPSPhoto photo) {
		refreshCallback.refresh();
	}

	/**
	 * An iscollect value of 1 removes the photo from favourites; otherwise it is added. The result
	 * goes to PhotoDetailFavourCallback.
	 */
	@Override
	public boolean onFavourClick(PhotoItemView photoView, GPSPhoto photo) {
		PhotoDetailFavourCallback listener = new PhotoDetailFavourCallback(this, photo, photoView);
		CollectRequest collectTask = new CollectRequest(context, listener,
				photo.getPid());

		if (photo.iscollect != null && photo.iscollect == 1) {
			collectTask.startRemove();
		} else {
			collectTask.startAdd();
		}
		return false;
	}

	/**
	 * Opens the label page for a Hot built from the tag name and type and the photo's location.
	 */
	@Override
	public void onTagClick(PhotoItemView photoView, String name, String type,
			GPSPhoto photo) {
		Hot hot = new Hot();
		hot.name = name;
		hot.geo = photo.getGeo();
		hot.type = type;
		LabelDetailActivity.start(context, hot, "0");

	}
	

	@Override
	public void initView() {
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@Override
	public void loadData() {
		new PhotoDetailLoadTask(this).execute();
	}

	/**
	 * Handles one page of comments for the photo currently shown. A null map returns false before
	 * the lists are touched, although getPage has already run and may have created a Page. An
	 * empty page returns false and clears the list only for actionType 0 or while on page 1.
	 * Otherwise actionType 0 discards the held comments in both lists, held entries whose cid
	 * matches an incoming one are dropped so no comment appears twice, the page is appended to
	 * both lists, and page.no advances by one. Returns true only when comments arrived.
	 */
	@Override
	public boolean handleData(Map<String, Object> map, RespError error, int actionType) {
		boolean ret = false;
		Page page = getPage(photoSetView.getCurrentPosition());
		if (map == null) {
			return ret;
		}
		List<Comment> list = (List<Comment>) map.get(IntentKeys.Result.KEY_LIST);

		if (list == null || list.size() == 0) {
			ret = false;
			if (actionType == 0 || page.no == 1) {
				commentList.clear();
				adapter.notifyDataSetChanged();
			}

		} else {
			if (actionType == 0) {
				commentList.clear();
				GPSPhoto p = getCurrentPhoto();
				p.getComments().clear();
			}
			if (commentList.size() > 0) {

				for (Comment c : list) {
					for (Comment d : commentList) {
						if (c.getCid().equals(d.getCid())) {
							commentList.remove(d);
							break;
						}
					}
				}
			}

			commentList.addAll(list);
			GPSPhoto p = getCurrentPhoto();
			p.getComments().addAll(list);
			adapter.notifyDataSetChanged();
			ret = true;
			page.no++;

		}
		return ret;
	}

	/**
	 * Updates the praises locally for the session user. Withdrawing removes the first praise with
	 * that uid. Adding puts a praise with the user's cached icon at the front; if the user is not
	 * in the local database, the user is fetched asynchronously and the row is redrawn now without
	 * that praise.
	 */
	void togglePraise(boolean doPraise) {
		String myUid = SdkContext.getInstance().session.uid;
		if (!doPraise) {
			for (Praise p : praiseList) {
				if (myUid.equals(p.getUid())) {
					praiseList.remove(p);
					break;
				}
			}
		} else {
			User user = DbManager.getInstance().getUserDao().load(myUid);
			if (user == null) {
				fetchPraiseUser(myUid);
			} else {
				Praise praise = new Praise();
				praise.setUid(myUid);
				praise.setIcon(user.getIcon());
				praiseList.add(0, praise);
			}
		}
		setPraises(praiseList);
	}

	/**
	 * Loads the user record for uid through CollectSimpleTask; PhotoDetailPraiseLoadCallback
	 * handles the result.
	 */
	private void fetchPraiseUser(String uid) {
		PhotoDetailPraiseLoadCallback callback = new PhotoDetailPraiseLoadCallback(this, context, uid);
		new CollectSimpleTask(context, uid, callback).start();
	}

}
