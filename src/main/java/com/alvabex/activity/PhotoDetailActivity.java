/*
 * Shows one photo set in a detail view, where the user can comment on, share, delete or report the
 * photo currently on screen. onCreate reads the set from the launch intent and gives every photo a
 * non-null comment list. afterSetContentView then hands the set and start position to
 * PhotoDetailView and wires up the comment box and share panel. PhotoDetailView calls back through
 * CommentCallback and RefreshCallback to open the comment box or show the share panel, and the
 * activity passes the typed text back to it. The title-bar button opens a lazily built menu whose
 * first item depends on whether the signed-in user owns the current photo.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.alvabex.Popup.DialogContentViewReport;
import com.alvabex.Popup.DialogManager;
import com.alvabex.Popup.PopupDialogs;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Praise;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.GPSDetailsRequester;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.task.ViewRequest;
import com.alvabex.util.IntentKeys;
import com.alvabex.util.KeyboardUtils;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.PhotoDetailView;
import com.alvabex.view.ShareLayout;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册的详细页面
 */
public class PhotoDetailActivity extends BaseTitleActivity implements GPSDetailsRequester.GPSDetailsListener,
		PhotoDetailView.CommentCallback, PhotoDetailView.RefreshCallback, ShareLayout.ShareDataProvider {
	private static final String TAG = "PhotoDetailActivity";
	// 传送过来的相册
	PhotoSet photoSet;
	PhotoDetailView detailView;
	private EditText commentInput;
	private View commentLayout;
	private ShareLayout shareLayout;
	private ShareUtils shareHelper;
	/**
	 * Created fresh in onCreate before super.onCreate runs.
	 */
	public Page page;

	FriendPopupMenu actionDialog;
	TouristAwareCallback detailListener = new PhotoReportCallback(this, this);
	private TouristAwareCallback deleteListener = new PhotoReportLogCallback(this, this);

	/**
	 * Launches with the set and the index of the photo to show first; afterSetContentView reads
	 * the index back with 0 as the default.
	 */
	public static void start(Context context, PhotoSet photoSet, int pos) {
		Intent intent = new Intent();
		intent.setClass(context, PhotoDetailActivity.class);
		intent.putExtra(IntentKeys.alvaBexDataKey, photoSet);
		intent.putExtra(IntentKeys.positionKey, pos);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * Same as start, but it also passes a flag; when the flag is true, afterSetContentView opens
	 * the comment box at once.
	 */
	public static void startWithComment(Context context, PhotoSet photoSet, int pos, boolean comment) {
		Intent intent = new Intent();
		intent.setClass(context, PhotoDetailActivity.class);
		intent.putExtra(IntentKeys.alvaBexDataKey, photoSet);
		intent.putExtra(IntentKeys.positionKey, pos);
		intent.putExtra(IntentKeys.isCommentKey, comment);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With no set in the intent the activity toasts and finishes, but super.onCreate still
		// runs before returning because Android requires it from every onCreate.
		photoSet = (PhotoSet) getIntent().getSerializableExtra(IntentKeys.alvaBexDataKey);
		if (photoSet == null) {
			Toast.makeText(this, "AlvaBexData is null", Toast.LENGTH_LONG).show();
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		List<GPSPhoto> tempPhotos = photoSet.getList();
		// Replaces a null comment list with an empty one on each photo before the set reaches the
		// detail view.
		for (int index = 0, size = tempPhotos.size(); index < size; index++) {
			GPSPhoto photo = tempPhotos.get(index);
			if (photo.getComments() == null) {
				photo.setComments(new ArrayList<>());
			}
		}
		page = new Page();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_photodetail);
		// The title is chosen from the first photo only: a photo with a location gets the GPS
		// title, otherwise the no-GPS title; the set must therefore hold at least one photo.
		GPSPhoto photo = tempPhotos.get(0);
		if(photo.getLoc()!=null){
		setTitle(R.string.photodetail_title);
		}else{
			setTitle(R.string.photodetail_title_no_gps);
		}
		setBackButton(true);
		setRightVisible(true);
		setRightIcon(R.drawable.title_bar_more);
		// When the launch carries a non-empty informId extra, a local ACTION_UPDATE_FIRST
		// broadcast is sent, which reaches only receivers inside this app.
		Bundle bundle = this.getIntent().getExtras();                    
		if(bundle != null){                    
		    String informId = bundle.getString("informId");
		    if(informId != null && !informId.equals("")){
				Intent i = new Intent("ACTION_UPDATE_FIRST");
				
				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
		    }
		}    

	}
	// 附加菜单功能
		@Override
		protected void onRightClicked() {
			// The menu is built on the first tap only, so its delete-or-report choice follows the
			// photo shown at that moment; each tap then toggles the menu and also hides the share
			// panel.
			if (actionDialog == null) {
				initMenu();
			} 
			
			if (actionDialog.isShowing()) {
				actionDialog.dismiss();
			}
			else {
				actionDialog.show(getRightView());
			}
			if(shareLayout.getVisibility() != View.GONE){
				shareLayout.setVisibility(View.GONE);
			}

		}
	@SuppressWarnings("unchecked")
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();

		// setup registers this activity for all three callbacks before setData fills the view at
		// the requested position.
		int position = getIntent().getIntExtra(IntentKeys.positionKey, 0);
		detailView = (PhotoDetailView) findViewById(R.id.alvabex_detail_content);
		detailView.setup(this, this, this);
		detailView.setData(photoSet,position);
		
		commentLayout = findViewById(R.id.alvabex_detail_comment_input_layout);
//		重置输入键回调
		commentInput = (EditText) findViewById(R.id.alvabex_detail_comment_input);
		commentInput.setOnEditorActionListener(new EditorActionListener(this));
//		评论按钮
		findViewById(R.id.alvabex_detail_comment_complete).setOnClickListener(
				new PhotoClickListener(this));
//		分享按钮
		shareHelper = new ShareUtils(PhotoDetailActivity.this);
		shareLayout = (ShareLayout) findViewById(R.id.alvabex_detail_sheare_layout);
		shareLayout.init(shareHelper,this);

		if (getIntent().getBooleanExtra(IntentKeys.isCommentKey, false)) {
			// This path passes null as the host id and the localized comment title as the hint.
			sendComment(null, getString(R.string.photodetail_popupwndow_wpc_comment_title));
		}
	}

	/**
	 * Submits the typed text; the host id comes from the tag that sendComment(hostId, hostName)
	 * stored on the input, so that method must have run first. The box is hidden and the keyboard
	 * closed after the text is handed to the detail view.
	 */
	public void sendComment() {
		commentInput.clearFocus();
		commentLayout.setVisibility(View.GONE);

		String hostId = (String) commentInput.getTag();
		detailView.sendComment(commentInput.getText().toString(), hostId);
		KeyboardUtils.hideKeyboard(commentInput);
		
	}

	private void refreshPhoto(GPSPhoto photo){
		detailView.showPhoto(photo);
	}
	
	private void refreshPraise(String id,List<Praise> photo){//photo本质是praise
		detailView.setPraises(photo);
	}
	
	@Override
	public void sendComment(String hostId, String hostName) {
		commentInput.requestFocus();
		commentLayout.setVisibility(View.VISIBLE);
		commentInput.setText("");
		commentInput.setHint(hostName);
		commentInput.setTag(hostId);
		KeyboardUtils.showKeyboard(commentInput);
	}


	@Override
	public void hideInput() {
		// Does nothing when the layout has not been found yet or is already hidden; unlike
		// sendComment() it does not close the keyboard.
		if(commentLayout!=null){
			if(commentLayout.getVisibility()==View.VISIBLE){
				commentInput.clearFocus();
				commentLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back closes one layer at a time: an open comment box first, then the share panel, and
		// only when both are hidden does it leave the activity.
		if (commentLayout.getVisibility() == View.VISIBLE) {
			commentLayout.setVisibility(View.GONE);
		} 
		else if(shareLayout.getVisibility() == View.VISIBLE){
			shareLayout.setVisibility(View.GONE);
		}
		 else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPhotoLoaded(GPSPhoto result) {
		// Each loaded photo is shown, then a ViewRequest is started for its pid.
		refreshPhoto(result);
		ViewRequest requester;
		requester = new ViewRequest(this, result.getPid());
		requester.start();		
	}

	@Override
	public void onPraisesLoaded(String pid,List<Praise> result) {
		refreshPraise(pid,result);
	}
	
	// 附加功能 弹出菜单选项
	private AdapterView.OnItemClickListener itemClickListener;
	private void initMenu() {
		// Compares the session uid with the current photo's owner: a match gives delete and
		// cancel, anything else gives report and cancel.
		String uid = SdkContext.getInstance().session.uid;
		String photoUid = detailView.getCurrentPhoto().getUid();

		itemClickListener = new PhotoMenuItemClickListener(this);
		if (uid.equals(photoUid)) {
			final String[] menuTexts = new String[] {getString(R.string.action_delete), getString(R.string.action_cancel) };
			actionDialog = new FriendPopupMenu(this, menuTexts, itemClickListener, null);
		} else {
			final String[] menuTexts = new String[] {getString(R.string.action_report), getString(R.string.action_cancel) };
			actionDialog = new FriendPopupMenu(this, menuTexts, itemClickListener, null);

		}

	}
	
	final void confirmDelete() {
		// The pid is read now and held by the listener, so the photo deleted is the one shown when
		// the dialog opened.
		final String pid = detailView.getCurrentPhoto().getPid();
		DeleteConfirmListener listener = new DeleteConfirmListener(this,pid);
		DialogManager.getInstance(this).showConfirmDialog(this, "确定要删除此拍迹", listener);
	}


	@Override
	public void refresh() {
		// Shows the share panel; onRightClicked and onBackPressed are the paths that hide it
		// again.
		if(shareLayout.getVisibility() != View.VISIBLE){
			shareLayout.setVisibility(View.VISIBLE);
		}
	}
	

	//--------------------------------------QQ,微信等----------------------------------------
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng SSO handler registered for this request code, so a
		// third-party login started from the share panel can finish; codes with no handler are
		// ignored.
		UMSsoHandler ssoHandler = shareHelper.socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);

		}
	}

	@Override
	public ShareUtils.ShareParams initTitleBar() {
		// Builds share parameters from the photo on screen. A missing or empty location ends the
		// message with "。"; otherwise "：" and the location follow it, so location X gives
		// share_msg + "：X".
		GPSPhoto photo = detailView.getCurrentPhoto();
		ShareUtils.ShareParams params = new ShareUtils.ShareParams();
		params.targetUrl = ShareUtils.getDetailUrl(photo.getPid());
		if(photo.getLoc()==null||photo.getLoc().equals("")){
			params.shareContent =  getString(R.string.share_msg) + "。";
		}else{
			params.shareContent =  getString(R.string.share_msg) + "：" + photo.getLoc();
		}
		params.imageType = 0;
		params.imageData = photo.getUrl();
		params.sharePid = photo.getPid();
		
		return params;
	}
	/** Report photo. */
	final void showReportDialog() {
		String title = getString(R.string.action_report);
		// The inflated report view goes both to the dialog and to the submit listener, and the
		// submit listener also holds the result callback.
		DialogContentViewReport reportContentView = (DialogContentViewReport) View
				.inflate(this, R.layout.popupwindow_content_layout_report, null);

		ReportResultCallback callback = new ReportResultCallback(this, this);
		PhotoReportSubmitListener submitListener = new PhotoReportSubmitListener(this, reportContentView, callback);
	
		PopupDialogs.getInstance(this).showReportDialog(this, title, reportContentView, submitListener);
	}


}
