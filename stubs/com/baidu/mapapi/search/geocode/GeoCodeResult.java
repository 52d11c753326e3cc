/* Stand-in for the Baidu Map SDK's GeoCodeResult (address to location). This GeoCoder only reverse-geocodes, so it
 * never produces one; the type is here for OnGetGeoCoderResultListener. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
    private final String address;

    GeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
