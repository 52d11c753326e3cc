/*
 * Network callback for the nearby hot-label request. On error it logs the failure and shows a
 * short toast. On success it takes the label list and the address list out of the result map and
 * hands both to NearbyHotView.addHotItems.
 */
package com.alvabex.view;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.common.model.Hot;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.brividor.R;

import java.util.List;
import java.util.Map;

class NearbyHotLabelCallback extends TouristAwareCallback {
    final NearbyHotView nearbyHotView;

    NearbyHotLabelCallback(NearbyHotView nearbyHotView, Context context) {
        super(context);
        this.nearbyHotView = nearbyHotView;
    }

    @Override
    public void onError(final RespError error) {
        AppLog.debug("NearbyHotView", "mRequestHotLabelCallback onError : " + error.toString());
        Toast.makeText(nearbyHotView.context, R.string.nearby_hot_net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final Map<String, Object> result) {
        AppLog.debug("NearbyHotView", "mRequestHotLabelCallback onSuccess : " + result.toString());
        // These casts are unchecked, so the map must hold List<Hot> values under "labels" and
        // "addrs". A missing key gives null, and that null is passed on as it is.
        List<Hot> hotLabels = (List<Hot>) result.get("labels");
        List<Hot> hotLigeances = (List<Hot>) result.get("addrs");
        nearbyHotView.addHotItems(hotLabels, hotLigeances);
    }
}
