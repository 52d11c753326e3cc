/*
 * Takes reverse-geocoding results for a CameraPhotoView and writes the address, province, city and
 * district into that view's shared photo. Results of forward geocoding are ignored.
 */
package com.alvabex.camera;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoListener implements OnGetGeoCoderResultListener {
    final CameraPhotoView owner;

    ReverseGeoListener(CameraPhotoView owner) {
        super();this.owner = owner;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The full address is set even when the detail part is null, and in that case the
        // province, region name and area stay as they were.
        owner.photo.setLoc(result.getAddress());
        ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
        if (address != null) {
            owner.photo.setProvince(address.province);
            owner.photo.setRegionname(address.city);
            owner.photo.setArea(address.district);
        }

    }
}
