/*
 * Passes Baidu geocoder callbacks on to LabelListView. Forward results are ignored. Each reverse
 * result's POI list goes to onNearbyPoiFound, which shows a toast when that list is null or empty.
 */
package com.alvabex.widget;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCodeResultListener implements OnGetGeoCoderResultListener {

    final LabelListView owner;
    
    GeoCodeResultListener(LabelListView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        owner.onNearbyPoiFound(result.getPoiList());
    }

}
