/*
 * Opens the homepage of the followed person when a row in the people list is tapped, passing the
 * tapped Fans entry's fuid and the owning view's context.
 */
package com.alvabex.view.myConcern;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.Fans;

class PeopleItemClickListener implements AdapterView.OnItemClickListener {

    final MyConcernPeopleView owner;

    PeopleItemClickListener(MyConcernPeopleView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fans em = (Fans) parent.getItemAtPosition(position);
        HomepageActivity.start(owner.viewContext, em.getFuid());
    }
}
