/* Stand-in for the Baidu Map SDK's OverlayOptions: the description BaiduMap.addOverlay turns into an Overlay. */
package com.baidu.mapapi.map;

import android.content.Context;

public abstract class OverlayOptions {
    abstract Overlay createOverlay(Context context);
}
