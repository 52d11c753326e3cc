/*
 * Builds the personal-center page: it inflates the homepage layout, points the HomepageView
 * callbacks back at itself, sets up sharing and a no-network panel, calls onRefresh and starts a
 * background scan of local photos. Resume and pause show or hide the action-bar buttons, forward
 * to HomepageView and mark analytics page timing. Share opens a loading dialog and hands
 * HomepageView a snapshot callback, while initTitleBar builds the share parameters. After the
 * photo scan the photo count is saved to preferences and the homepage title bar is set up again.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alvabex.Popup.DialogManager;
import com.alvabex.Popup.LoadingDialog;
import com.alvabex.activity.SettingsActivity;
import com.alvabex.map.MapItem;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.PhotoCache;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.HomepageHeaderView;
import com.alvabex.view.HomepageView;
import com.alvabex.view.ShareLayout;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 个人中心
 */
public class HomepageFragment  extends BaseFragment implements HomepageHeaderView.ShareListener,HomepageHeaderView.RefreshListener, HomepageHeaderView.TakePhotoListener, HomepageView.EmptyStateListener, ShareLayout.ShareDataProvider {
    private static final String TAG = "HomepageFragment";
    private HomepageView homepageView;

    private View loadWaitView;
    private ProgressBar progressBar;
    private View internetNotWorkLayout;
    ShareLayout shareLayout;
    private ShareUtils shareHelper;
    /**
     * Not assigned in this class; whatever it holds is sent as imageData, with imageType 1, by
     * initTitleBar.
     */
    String shareContent;
    /**
     * Returned by canGoBack: onRefresh clears it and onLoadMore sets it, so after the onRefresh
     * call in createContentView it stays false until a load-more.
     */
    private boolean topTabVisible = true;

    /**
     * All view setup happens in createContentView, so this hook is left empty.
     */
    @Override
    protected void initViews(Activity mainActivity, View view) {
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = View.inflate(mainActivity, R.layout.fragment_layout_homepage, null);
        homepageView = (HomepageView) view.findViewById(R.id.homepage_view);
        homepageView.setTitlelListener(this);
        homepageView.setInternetNotWorkListente(this);
        homepageView.initView();
        // Reads the uid from the SdkContext session, so a session must exist before the page is
        // built.
        homepageView.setUserInfo(SdkContext.getInstance().session.uid);
        homepageView.setOnTakePhotoListener(this);

        //no network
        internetNotWorkLayout = view.findViewById(R.id.internet_not_work_layout);

        progressBar = (ProgressBar) view.findViewById(R.id.loadProgress);
        loadWaitView = view.findViewById(R.id.loadWaitFrom);

        //share
        shareHelper=new ShareUtils(mainActivity);
        shareLayout=(ShareLayout)view.findViewById(R.id.alvabex_detail_sheare_layout);
        // The share layout receives this fragment as its ShareDataProvider.
        shareLayout.init(shareHelper, this);
        homepageView.setOnShareClickListener(this);

        // Runs before the view is returned, so topTabVisible starts out false.
        onRefresh();
        // An empty Integer array is passed; loadLocalPhotos does not use its argument.
        new LocalPhotoLoadTask().execute(new Integer[0]);

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //执行刷新
        homepageView.onRefreshRequest();
        // Shown on each resume and hidden again in onPause, so the buttons appear only while this
        // page is active.
        showActionBarButtons();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        homepageView.onPause();
        hideActionBarButtons();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Both buttons are shown, one with the settings icon and one with the camera icon; their taps
     * reach onSearchClick (settings) and onMenuClick (publish mode).
     */
    private void showActionBarButtons() {
        setLeftButtonVisible(true);
        setRightButtonVisible(true);
        setRightIcon(R.drawable.home_left_setting);
        setLeftIcon(R.drawable.global_camera_right_img);
    }

    private void hideActionBarButtons() {
        setLeftButtonVisible(false);
        setRightButtonVisible(false);
    }

    @Override
    public void onSearchClick() {
        //游客状态下弹弟框提示用户
        if (SdkContext.getInstance().session.isTourist) {
            DialogManager.getInstance(mainActivity).showTouristLoginDialog(mainActivity);
        } else {
            // Non-tourist users go straight to the settings screen.
            SettingsActivity.start(mainActivity);
        }
    }

    @Override
    public void onMenuClick() {
        mainActivity.showPublishModeIfLoggedIn();
    }

    @Override
    public boolean onBackPressed() {
        // A visible share layout is closed and false is returned; otherwise true is returned.
        if(isShareLayoutVisible()){
            hideShareLayout();
            return false;
        }
        return true;
    }

    @Override
    public void onShare() {
        // The dialog is shown centred and handed, together with this fragment, to the
        // HomepageSnapshotCallback that HomepageView will call.
        final LoadingDialog popup = new LoadingDialog(mainActivity);
        popup.showCentered(mainActivity.getWindowManager());
        homepageView.setMapListener(new HomepageSnapshotCallback(this, popup));
    }

    @Override
    public ShareUtils.ShareParams initTitleBar() {
        // Points the share at the list URL for the current uid, with the fixed share message as
        // text.
        ShareUtils.ShareParams params = new ShareUtils.ShareParams();
        params.targetUrl = ShareUtils.getListUrl(SdkContext.getInstance().session.uid);
        params.shareContent = mainActivity.getString(R.string.share_zj_msg);
        params.imageType = 1;
        params.imageData = shareContent;
        return params;
    }

    public boolean isShareLayoutVisible() {
        return shareLayout.getVisibility()==View.VISIBLE;
    }

    public void hideShareLayout() {
        shareLayout.setVisibility(View.GONE);
    }

    /**
     * Both callbacks show this page again through showSelf; they differ only in the value they
     * leave for canGoBack.
     */
    @Override
    public void onLoadMore(){
        topTabVisible = true;
        showSelf();
    }
    @Override
    public void onRefresh(){
        topTabVisible = false;
        showSelf();
    }

    @Override
    public boolean canGoBack() {
        return topTabVisible;
    }

    /**
     * True shows the no-network panel; false sets it to GONE so it takes no space.
     */
    public void setInternetLayoutVisible(boolean visible) {
        internetNotWorkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onEmptyState(boolean netFlag) {
        setInternetLayoutVisible(netFlag);
    }

    @Override
    public void onTakePhoto() {
        mainActivity.showPublishModeIfLoggedIn();
    }

    /**
     * Raw AsyncTask: the scan runs in doInBackground and the result reaches onPhotosLoaded on the
     * main thread through onPostExecute. An instance runs only once, so each scan needs a new
     * task.
     */
    private class LocalPhotoLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            // The cast holds because createContentView passes an Integer array as the varargs
            // array itself.
            return loadLocalPhotos((Integer[]) params);
        }
        @Override
        protected void onPostExecute(Object o) {
            onPhotosLoaded((ArrayList<MapItem>) o);
        }
        protected ArrayList<MapItem> loadLocalPhotos(Integer... timeline) {
            ArrayList<MapItem> localphotos = new ArrayList<MapItem>();
        	/* 查询系统图片例 */
            String[] projection = {
                    "_id",
                    "datetaken",
                    "_data",
                    "_display_name",
                    "latitude",
                    "longitude"
            };
            // Only images whose file path contains DCIM are matched, newest first by datetaken.
            String selection = "_data like '%DCIM%'";
            String order = "datetaken desc";
            Cursor cursor = mainActivity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    order);

            // With a null cursor the MediaStore part is skipped, but cached app photos are still
            // added.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Location columns are read as strings; a row missing either one is skipped,
                    // and the rest are parsed with Double.valueOf.
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
        			/* 遍例出有gps信息的照片 */
                    if (latitude != null && longitude != null) {
                        long picId = cursor.getLong(cursor.getColumnIndex("_id"));
                        long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                        String picUri = cursor.getString(cursor.getColumnIndex("_data"));
                        String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                        localphotos.add(new MapItem(picId, dateTaken, picUri, displayName, Double.valueOf(latitude), Double.valueOf(longitude)));
                    }
                }
                // The cursor is closed once it has been read; photos from PhotoCache are then
                // appended after these, so the list as a whole is not ordered by date taken.
                cursor.close();
            }
        	/* 查询APP中拍摄的图片列表 */
            localphotos.addAll(PhotoCache.getInstance().getPhotos());
            return localphotos;
        }

        /** 加载照片完成 */
        protected void onPhotosLoaded(ArrayList<MapItem> photoItems) {
            // An empty result leaves the stored count and the title bar as they were.
            if (photoItems.size() > 0) {
                updatePhotoCounter(photoItems);
            }
        }
        /** 统计一下照片个数 */
        private void updatePhotoCounter(ArrayList<MapItem> photos) {
            // Stores the combined total, for example 3 located DCIM photos plus 2 cached photos
            // gives 5, then sets up the homepage title bar again.
            new AppPreferences(mainActivity).setLocalPhotoCount(photos.size());
            homepageView.initTitleBar();
        }
    }


}
