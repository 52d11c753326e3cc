/*
 * Declares promotion requests as bodiless methods, each taking an ApiCallback as its last
 * argument. The ApiRequest annotation on each method supplies the request name, tag and version,
 * plus paramNames for a String argument and extraNames paired with paramClasses.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.model.MyTreasures;
import com.alvabex.common.model.PromotionResult;
import com.alvabex.common.model.TreasureInfo;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

public interface PromotionApi extends ProxyMarker {

    @ApiRequest(name = "promotion_get_treasure", tag = "iq:hd", version = "dig", extraNames = "hd", paramClasses = PromotionResult.class)
    void fetchTreasure(ApiCallback callback);

    /**
     * paramNames "incomeid" names the single incomeId argument, and extraNames "income" is paired
     * with TreasureInfo.
     */
    @ApiRequest(name = "promotion_open_treasure", tag = "iq:hd", version = "open", paramNames = "incomeid", extraNames = "income", paramClasses = TreasureInfo.class)
    void updateTreasure(String incomeId, ApiCallback callback);

    @ApiRequest(name = "promotion_show_my_treasures", tag = "iq:hd", version = "mine", extraNames = "hd", paramClasses = MyTreasures.class)
    void syncTreasure(ApiCallback callback);

    @ApiRequest(name = "promotion_treasure_get_cash", tag = "iq:hd", version = "cash", extraNames = "result", paramClasses = Integer.class)
    void requestTreasures(ApiCallback callback);

    /**
     * This is the only request here with cacheable set to false, and it declares no extraNames or
     * paramClasses.
     */
    @ApiRequest(name = "promotion_notice_list", tag = "iq:hd", version = "notices", cacheable = false)
    void removeTreasure(ApiCallback callback);
}
