/* Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout that draws no map. Like the SDK's it starts with
 * built-in children (map surface, logo, zoom controls) and hands out one BaiduMap, which is told the map has
 * loaded after the view's first layout. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final View zoomControls;
    private boolean laidOut;

    public MapView(Context context) {
        super(context);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); // surface
        addView(new View(context)); // logo
        zoomControls = new View(context);
        addView(zoomControls);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            map.notifyLoaded();
        }
    }
}
