/*
 * Two-tab page on AlvaBexTabBaceFragment holding a CommunicationView and a FindConcernPeopleView.
 * It registers itself for page changes and top-bar readiness before the base initViews runs, then
 * selects the remembered tab, which reloads that tab's view if needsReload is set. On resume it
 * shows both action-bar buttons with camera and search icons. Search taps open
 * NewGloabalSearchActivity and menu taps show publish mode for logged-in users. onBackPressed
 * always returns true.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alvabex.activity.NewGloabalSearchActivity;
import com.alvabex.util.AppLog;
import com.alvabex.view.CommunicationView;
import com.alvabex.view.FindConcernPeopleView;
import com.alvabex.view.AlvaBexViewpager;
import com.alvabex.view.TabBaseView;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

public class LigeanceFragment extends AlvaBexTabBaceFragment implements AlvaBexViewpager.TopBarListener {
    private static final String TAG = "LigeanceFragment";
    public static final int TAB_ALL = 0;
    public static final int TAB_MASTER = 1;
    public static final int TAB_CUSTOMER = 2;
    private static final int TAB_DEFAULT = 0;
    private static final int TAB_SECOND = 1;
    /**
     * Updated on every selection; initViews selects it, and it is TAB_DEFAULT (0) when the views
     * are first built.
     */
    private int currentPosition = TAB_DEFAULT;

    private CommunicationView communicationView;
    private FindConcernPeopleView concernPeopleView;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_layout_ligeance, null, false);
        return view;
    }

    @Override
    protected void initViews(Activity activity, View view) {
        // Registered before the tabs and super.initViews, which sets up the pager.
        setOnPageChangeListener(this);
        communicationView = (CommunicationView)addTab(activity, getString(R.string.communication_name), R.layout.communication_tab_lately);
        communicationView.setMat(mainActivity);
        concernPeopleView = (FindConcernPeopleView)addTab(activity, getString(R.string.find_tabname_concern_people), R.layout.find_tab_concernpeople);
        super.initViews(activity, view);
        selectTab(currentPosition);
    }

    @Override
    public void onPageSelected(View view, int position, boolean first) {
        // Position 0 is the communication view and position 1 the concern-people view, in the
        // order they were added.
        currentPosition = position;
        AppLog.log(TAG, "setPagerView()　position：　" + position);
        TabBaseView baseView = (TabBaseView) view;
        AppLog.log(TAG, "setPagerView()　autRefresh：　" + baseView.needsReload);
        // Clearing the flag before onRefresh2 means each reload request is served once.
        if (baseView.needsReload) {
            baseView.needsReload = false;
            baseView.onRefresh2();
        }
    }

    @Override
    public void onTopBarReady(View view) {
        // The ready top bar becomes the base fragment's header view.
        setHeaderView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // showRightButtons sets the left icon and showLeftButtons the right icon, so together they
        // set both buttons again on every resume.
        showRightButtons();
        showLeftButtons();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onSearchClick() {
        // The base handler runs first, then the search screen opens from the host activity.
        super.onSearchClick();
        NewGloabalSearchActivity.start(getActivity());
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        mainActivity.showPublishModeIfLoggedIn();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    private void showRightButtons() {
        setRightButtonVisible(true);
        setLeftIcon(R.drawable.global_camera_right_img);
    }

    private void showLeftButtons() {
        setLeftButtonVisible(true);
        setRightIcon(R.drawable.global_searh_left_img);
    }
}
