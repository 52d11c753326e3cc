/*
 * Two-tab pager for a user's followed people and labels. The uid is kept in the base pager's name
 * field and handed to each tab. A tab loads its data when its page is selected, and only while its
 * needsReload flag is set.
 */
package com.alvabex.view.myConcern;

import android.content.Context;
import android.view.View;

import com.alvabex.view.TabBaseView;
import com.brividor.R;

public class MyConcernTabs extends TabPager {

    public MyConcernTabs(Context context, View root, String uid) {
        super(context, root, uid);
    }

    @Override
    public void setupTabs(Context context) {
        TabBaseView pView = addTab(context, context.getString(R.string.myconcern_tabelname_people),
                R.layout.myconcern_tab_people);
        pView.setUid(name);
        TabBaseView lView = addTab(context, context.getString(R.string.myconcern_tabelname_label),
                R.layout.myconcern_tab_label);
        lView.setUid(name);

        super.setupTabs(context);
    }

    @Override
    public void onPageSelected(View view, int position, boolean justClick) {
        TabBaseView tabView = (TabBaseView) view;
        // The flag is cleared before loading, so selecting the page again does not start a second
        // request.
        if (tabView.needsReload) {
            tabView.needsReload = false;
            tabView.loadData();
        }
    }
}
