/*
 * Opens the place detail screen when a row in the followed place list is tapped. It passes the
 * tapped ConcernPlace's geo, loc and circle id, two nulls, and the owning view's context.
 */
package com.alvabex.view.myConcern;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.ConcernPlace;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {

    final MyConcernPlaceView owner;

    PlaceItemClickListener(MyConcernPlaceView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConcernPlace place = (ConcernPlace) parent.getItemAtPosition(position);
        LigeanceDetailActivity.start(owner.viewContext, place.getGeo(), place.getLoc(), null, null, place.getCircleid());
    }
}
