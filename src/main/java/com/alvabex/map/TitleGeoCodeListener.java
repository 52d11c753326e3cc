/*
 * Geocode listener that sets the show-location screen's title to the address from a forward or a
 * reverse geocode result, whichever search was run.
 */
package com.alvabex.map;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class TitleGeoCodeListener
    implements OnGetGeoCoderResultListener
{

    final ShowLocationActivity activity;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geocoderesult)
    {
        activity.setTitle(geocoderesult.getAddress());
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult)
    {
        // Uses the result's address string as it is, with no fallback text.
        activity.setTitle(reversegeocoderesult.getAddress());
    }

    TitleGeoCodeListener(ShowLocationActivity showlocationactivity)
    {
        activity = showlocationactivity;
    }
}
