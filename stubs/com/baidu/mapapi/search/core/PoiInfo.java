/* Stand-in for the Baidu Map SDK's PoiInfo: a point of interest (name, address, city, location) from a search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
