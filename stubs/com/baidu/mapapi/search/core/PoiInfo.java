/* Stand-in for the Baidu Map SDK's PoiInfo: a point of interest (name, address, city) from a search. */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
}
