/* Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: address, address parts and nearby POIs of a location. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    /**
     * The SDK's also has street and street number; this stub keeps only these three.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    private final String address;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, List<PoiInfo> poiList) {
        this.address = address;
        this.addressDetail = addressDetail;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
