/*
 * Tabbed page on NewTabBaceFragment with two LigeanceDynamicView tabs, labelled master and
 * customer and given types 1 and 2. It registers itself as the pager's top-bar callback before the
 * base initViews hands that callback to the pager, then selects the remembered tab directly.
 * Selecting a tab reloads its view only when needsReload is set, clearing the flag first.
 * canGoBack always returns true, and the show and hide hooks just call the base.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alvabex.util.AppLog;
import com.alvabex.view.CommunicationView;
import com.alvabex.view.FindConcernPeopleView;
import com.alvabex.view.LigeanceDynamicView;
import com.alvabex.view.NewGPSViewpager;
import com.alvabex.view.TabBaseView;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

public class LigeanceALLDynamicFragment extends NewTabBaceFragment implements NewGPSViewpager.TopBarCallback {
    private static final String TAG = "LigeanceALLDynamicFragment";
    public static final int TAB_ALL = 0;
    public static final int TAB_MASTER = 1;
    public static final int TAB_CUSTOMER = 2;
    private static final int TAB_DEFAULT = 0;
    private static final int TAB_SECOND = 1;
    /**
     * Set on each selection and read by initViews; it is TAB_DEFAULT (0) when the views are first
     * built.
     */
    private int currentPosition = TAB_DEFAULT;

    private CommunicationView communicationView;
    private LigeanceDynamicView masterDynamicView;
    private LigeanceDynamicView customerDynamicView;
    private FindConcernPeopleView concernPeopleView;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_layout_ligeance_all, null, false);
        return view;
    }

    @Override
    protected void initViews(Activity activity, View view) {
        // Must come before super.initViews, which passes pagerListener to the pager's setTabs; if
        // it were set later, the pager would receive null.
        setPagerListener(this);
        // Tabs are added before super.initViews so the lists it gives the adapter and the pager
        // already hold both tabs.
        masterDynamicView = (LigeanceDynamicView)addTab(activity, getString(R.string.ligeance_dynamic_master), R.layout.ligeance_tab_layout_dynamic);
        // NewTabBaceFragment.addTab does not call initView, so each tab calls it here.
        masterDynamicView.initView();
        masterDynamicView.setType(1);

        customerDynamicView = (LigeanceDynamicView)addTab(activity, getString(R.string.ligeance_dynamic_customer), R.layout.ligeance_tab_layout_dynamic);
        customerDynamicView.initView();
        customerDynamicView.setType(2);

        super.initViews(activity, view);
        // Goes through selectTab, which calls onPagerPageSelected directly rather than moving the
        // pager.
        selectTab(currentPosition);
    }

    @Override
    public void onPagerPageSelected(View view, int position, boolean first) {
        // Position 0 is the master view and position 1 the customer view, in the order the tabs
        // were added.
        currentPosition = position;
        AppLog.log(TAG, "setPagerView()　position：　" + position);
        TabBaseView baseView = (TabBaseView) view;
        AppLog.log(TAG, "setPagerView()　autRefresh：　" + baseView.needsReload);
        // The flag is cleared before onRefresh2 runs, so selecting the tab again during a reload
        // does not start a second one.
        if (baseView.needsReload) {
            baseView.needsReload = false;
            baseView.onRefresh2();
        }
    }

    @Override
    public void onTopBarReady(View view) {
        // Stores the top bar as the current view; a null view is ignored by NewTabBaceFragment.
        setCurrentView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    private void showSettingsButtons() {
        setSearchVisible(true);
        setRightButtonResId(R.drawable.settings_logo_about_short_cut);
    }

    private void showSearchButtons() {
        setRightButtonVisible(true);
        setLeftButtonResId(R.drawable.global_searh_left_img);
    }
}
