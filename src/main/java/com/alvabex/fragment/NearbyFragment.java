/*
 * Three-tab nearby page on TabBaceFragment that delays tab reloads through a Handler. When a tab
 * marked needsReload is selected, its flag is cleared and a what=0 message carrying the view is
 * posted 200 ms later. If a message is still queued, the earlier view gets its flag back and that
 * message is removed, so only the last selected tab's message is delivered. The menu button
 * toggles a one-item FriendPopupMenu under the title bar.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvabex.view.TabBaseView;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

public class NearbyFragment extends TabBaceFragment {
    private static final String TAG = "NearbyFragment";
    public static final int TAB_FIRST = 0;
    FriendPopupMenu popupMenu;
    /**
     * Created with the fragment, so it already exists when tab 0 is selected during initViews.
     */
    Handler handler = new NearbyHandler(this);
    /**
     * The view whose delayed reload message was queued most recently.
     */
    private TabBaseView pendingReloadView;
    AdapterView.OnItemClickListener itemClickListener = new NearbyItemClickListener(this);

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_layout_alvabex, null, false);
        return view;
    }

    @Override
    protected void initViews(Activity activity, View view) {
        addTab(activity,getString(R.string.nearby_tabname_photo),R.layout.nearby_tab_photo);
        addTab(activity,getString(R.string.nearby_tabname_lately),R.layout.nearby_tab_lately);
        addTab(activity,getString(R.string.nearby_tabname_hot),R.layout.nearby_tab_hot);
        // The tabs must exist first, because the base initViews selects tab 0 at its end.
        super.initViews(activity, view);
    }

    @Override
    public void onPagerPageSelected(View view, int position, boolean first) {
        TabBaseView baseView = (TabBaseView) view;
        if (baseView.needsReload) {
            baseView.needsReload = false;
            // Example: selecting tab 1 and then tab 2 within 200 ms sets needsReload on tab 1
            // again, removes its message and queues tab 2 instead.
            if (handler.hasMessages(0)) {
                if (pendingReloadView != null) pendingReloadView.needsReload = true;
                handler.removeMessages(0);
            }
            pendingReloadView = baseView;
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = baseView;
            handler.sendMessageDelayed(msg, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        showSearchPopup();
    }

    private void showSearchPopup() {
        String[] menu = new String[]{
                "\u641c\u7d22",
        };
        // The menu is built once and reused; later calls toggle between showing it under the title
        // bar and dismissing it.
        if (popupMenu == null) {
            // Taps on the menu go to itemClickListener, a NearbyItemClickListener for this
            // fragment.
            popupMenu = new FriendPopupMenu(getActivity(), menu, itemClickListener, null);
        }
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.show(getTitleBar());
        }
    }
}
