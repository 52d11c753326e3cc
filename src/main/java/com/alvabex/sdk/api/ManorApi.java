/*
 * Declares the circle requests, each taking an ApiCallback last: circle lookup and detail,
 * per-city lists and statistics, photo counts and photo lists, user hiding, subscriptions,
 * communication users and hot city circles. Almost all use tag iq:circle; the exceptions are
 * iq:address, iq:persons and iq:hot. Arguments, entries and element types pair by position, as in
 * the other request interfaces. Several methods repeat another method's annotation exactly, so
 * each group declares one request under different method names. Only hideUser and cancelHideUser
 * omit cacheable.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.FindStatistic;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Manor;
import com.alvabex.common.model.ManorCity;
import com.alvabex.common.model.ManorCount;
import com.alvabex.common.model.ManorPhoto;
import com.alvabex.common.model.ManorStatistic;
import com.alvabex.common.model.ManorSubscribe;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

import java.util.List;

public interface ManorApi extends ProxyMarker {

    /**
     * Only the geo argument is named, and the annotation declares no reply entries.
     */
    @ApiRequest(name = "manor_get_info_by_geo", tag = "iq:circle", version = "getCircle", paramNames = "geo", cacheable = false)
    void getLigeance(Geo geo, ApiCallback callback);

    /**
     * Mixes entry kinds: "list" pairs with List and "geo" with Geo. The single resultClasses
     * entry, ManorUser, therefore belongs to the one List.
     */
    @ApiRequest(name = "manor_get_manor_info", tag = "iq:circle", version = "detail", paramNames = "circleid", extraNames = {"list", "geo"}, paramClasses = {List.class, Geo.class}, resultClasses = ManorUser.class, cacheable = false)
    void getManorInfo(String circleId, ApiCallback callback);

    /**
     * Arguments are listed as type, uid, citycode, geo, page. "list" holds Manor and "userlist"
     * holds ManorUser, the reverse of the userlist-first order in DiscoveryApi.
     */
    @ApiRequest(name = "manor_city_manor_list", tag = "iq:circle", version = "landbycity", paramNames = {"type", "uid", "citycode", "geo", "page"}, extraNames = {"list", "userlist"}, paramClasses = {List.class, List.class}, resultClasses = {Manor.class, ManorUser.class}, cacheable = false)
    void getCityManorList(int type, String uid, String cityCode, Geo geo, Page page, ApiCallback callback);

    /**
     * Declares a single ManorStatistic under "mycircle", so no resultClasses are given.
     */
    @ApiRequest(name = "manor_get_statistics", tag = "iq:circle", version = "count", paramNames = {"type", "uid"}, extraNames = "mycircle", paramClasses = ManorStatistic.class, cacheable = false)
    void getManorStatistics(int type, String uid, ApiCallback callback);

    /**
     * getFindStatistic and loadWealth declare the same request, with a FindStatistic under "tj".
     */
    @ApiRequest(name = "manor_find_statistic", tag = "iq:circle", version = "dp", paramNames = "uid", extraNames = "tj", paramClasses = FindStatistic.class, cacheable = false)
    void getFindStatistic(String uid, ApiCallback callback);

    @ApiRequest(name = "manor_find_statistic", tag = "iq:circle", version = "dp", paramNames = "uid", extraNames = "tj", paramClasses = FindStatistic.class, cacheable = false)
    void loadWealth(String uid, ApiCallback callback);

    @ApiRequest(name = "manor_user_city_list", tag = "iq:circle", version = "citys", paramNames = {"type", "uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorCity.class, cacheable = false)
    void getUserCityList(int type, String uid, Page page, ApiCallback callback);

    /**
     * loadManorCounts, loadCounts and fetchOfflineMessages all carry the manor_trends_photo_count
     * annotation. Each takes two long times and a uid and yields ManorCount entries, so the three
     * names declare one request.
     */
    @ApiRequest(name = "manor_trends_photo_count", tag = "iq:circle", version = "newphotoCount", paramNames = {"time1", "time2", "uid"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorCount.class, cacheable = false)
    void loadManorCounts(long time1, long time2, String uid, ApiCallback callback);

    @ApiRequest(name = "manor_trends_photo_count", tag = "iq:circle", version = "newphotoCount", paramNames = {"time1", "time2", "uid"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorCount.class, cacheable = false)
    void loadCounts(long time1, long time2, String uid, ApiCallback callback);

    @ApiRequest(name = "manor_trends_photo_count", tag = "iq:circle", version = "newphotoCount", paramNames = {"time1", "time2", "uid"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorCount.class, cacheable = false)
    void fetchOfflineMessages(long time1, long time2, String uid, ApiCallback callback);

    @ApiRequest(name = "manor_trends_photo_list", tag = "iq:circle", version = "newphotos", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorPhoto.class, cacheable = false)
    void loadManorPhotos(String uid, Page page, ApiCallback callback);

    /**
     * This request takes type and uid and yields PhotoSet. getManorPhotoList below takes a
     * circleid and yields GPSPhoto instead. Both add a ManorUser "userlist".
     */
    @ApiRequest(name = "manor_manors_photo_list", tag = "iq:circle", version = "showphotos", paramNames = {"type", "uid", "page"}, extraNames = {"list", "userlist"}, paramClasses = {List.class, List.class}, resultClasses = {PhotoSet.class, ManorUser.class}, cacheable = false)
    void getManorsPhotoList(int type, String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "manor_manor_photo_list", tag = "iq:circle", version = "photos", paramNames = {"circleid", "page"}, extraNames = {"list", "userlist"}, paramClasses = {List.class, List.class}, resultClasses = {GPSPhoto.class, ManorUser.class}, cacheable = false)
    void getManorPhotoList(String circleId, Page page, ApiCallback callback);

    /**
     * hideUser uses version cancelshow and cancelHideUser uses addshow. Both omit cacheable and
     * declare no reply entries.
     */
    @ApiRequest(name = "manor_hidden_user", tag = "iq:circle", version = "cancelshow", paramNames = "uid")
    void hideUser(String uid, ApiCallback callback);

    @ApiRequest(name = "manor_cancel_hidden_user", tag = "iq:circle", version = "addshow", paramNames = "uid")
    void cancelHideUser(String uid, ApiCallback callback);

    /**
     * Tag iq:address, unlike the iq:circle requests around it.
     */
    @ApiRequest(name = "manor_subscribe_manor_list", tag = "iq:address", version = "cirlist", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorSubscribe.class, cacheable = false)
    void loadSubscribes(String uid, Page page, ApiCallback callback);

    /**
     * Version r2 takes a geo before the page, while r3 below takes only the page. Both yield
     * ManorUser under tag iq:persons.
     */
    @ApiRequest(name = "manor_get_communication_user_new", tag = "iq:persons", version = "r2", paramNames = {"geo", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorUser.class, cacheable = false)
    void loadCommunicationByGeo(Geo geo, Page page, ApiCallback callback);

    @ApiRequest(name = "manor_get_communication_user_old", tag = "iq:persons", version = "r3", paramNames = "page", extraNames = "list", paramClasses = List.class, resultClasses = ManorUser.class, cacheable = false)
    void loadCommunication(Page page, ApiCallback callback);

    @ApiRequest(name = "manor_relation_user_list", tag = "iq:circle", version = "relation", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ManorUser.class, cacheable = false)
    void getRelationUserList(String uid, Page page, ApiCallback callback);

    /**
     * Declares no reply entries.
     */
    @ApiRequest(name = "manor_home_total_num", tag = "iq:circle", version = "total", paramNames = "uid", cacheable = false)
    void getHomeTotalNum(String uid, ApiCallback callback);

    /**
     * The "addrs" entries are Hot, the same entry name and element type that
     * NearbyApi.requestHotLabels uses for its second List.
     */
    @ApiRequest(name = "manor_city_hot_list", tag = "iq:hot", version = "citycircle", paramNames = {"code", "geo", "page"}, extraNames = "addrs", paramClasses = List.class, resultClasses = Hot.class, cacheable = false)
    void fetchLigeances(String code, Geo geo, Page page, ApiCallback callback);
}
