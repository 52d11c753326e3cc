/*
 * Reverse-geocode listener that stores the resolved city name in the location-list activity's city
 * field; forward geocode results are ignored.
 */
package com.alvabex.map;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class CityGeoCodeListener
    implements OnGetGeoCoderResultListener
{

    final FindLocationListActivity activity;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geocoderesult)
    {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult)
    {
        // When there is no result or no address detail, the city already stored stays in place.
        if (reversegeocoderesult == null || reversegeocoderesult.getAddressDetail() == null)
        {
            return;
        }
        activity.city = reversegeocoderesult.getAddressDetail().city;
    }

    CityGeoCodeListener(FindLocationListActivity findlocationlistactivity)
    {
        activity = findlocationlistactivity;
    }
}
