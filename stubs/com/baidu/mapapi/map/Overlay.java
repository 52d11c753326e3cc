/* Stand-in for the Baidu Map SDK's Overlay: something BaiduMap.addOverlay put on the map. */
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
