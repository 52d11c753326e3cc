/*
 * Declares requests for followed users' photo sets, featured photos, location and home photos,
 * interest users and channel feeds, each taking an ApiCallback last. Several annotations reuse one
 * request name with a different version. Several methods repeat another method's annotation
 * outright, so a method name alone does not identify the request. Arguments, entries and element
 * types pair by position as in the other request interfaces.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.PhotoTgl;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

import java.util.List;

public interface DiscoveryApi extends ProxyMarker {

    /**
     * Shares its name with getConcernUserPhotos but uses version followNew and declares two Lists:
     * "userlist" of UserFriend, then "list" of PhotoSet. Its third argument, sort, is listed as
     * "gps". It omits cacheable, so the default applies.
     */
    @ApiRequest(name = "discovery_concern_user_photos", tag = "iq:discovery", version = "followNew", paramNames = {"weight", "page", "gps"}, extraNames = {"userlist", "list"}, paramClasses = {List.class, List.class}, resultClasses = {UserFriend.class, PhotoSet.class})
    void loadConcernPhotoSets(long weight, Page page, int sort, ApiCallback callback);

    /**
     * Version follow declares only the PhotoSet "list".
     */
    @ApiRequest(name = "discovery_concern_user_photos", tag = "iq:discovery", version = "follow", paramNames = {"weight", "page", "gps"}, extraNames = "list", paramClasses = List.class, resultClasses = PhotoSet.class)
    void getConcernUserPhotos(long weight, Page page, int sort, ApiCallback callback);

    @ApiRequest(name = "discovery_get_fine", tag = "iq:discovery", version = "fine", paramNames = {"weight", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = PhotoSet.class, cacheable = false)
    void getFinePhotos(long weight, Page page, ApiCallback callback);

    @ApiRequest(name = "discovery_up_old_fine", tag = "iq:discovery", version = "upfine", paramNames = {"weight", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = PhotoSet.class, cacheable = false)
    void getUpOldFine(long weight, Page page, ApiCallback callback);

    /**
     * Takes nothing but the callback, unlike upfine above, which needs weight and page.
     */
    @ApiRequest(name = "discovery_down_new_fine", tag = "iq:discovery", version = "downfine", extraNames = "list", paramClasses = List.class, resultClasses = PhotoSet.class, cacheable = false)
    void getDownNewFine(ApiCallback callback);

    /**
     * Same request name as getFinePhotos but version fineNew. It adds a "gps" argument and a
     * UserFriend "userlist" ahead of the PhotoSet list.
     */
    @ApiRequest(name = "discovery_get_fine", tag = "iq:discovery", version = "fineNew", paramNames = {"weight", "page", "gps"}, extraNames = {"userlist", "list"}, paramClasses = {List.class, List.class}, resultClasses = {UserFriend.class, PhotoSet.class}, cacheable = false)
    void getFineNew(long weight, Page page, int gps, ApiCallback callback);

    @ApiRequest(name = "discovery_location_photos", tag = "iq:discovery", version = "fixpoint", paramNames = {"geo", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = PhotoSet.class, cacheable = false)
    void getLocationPhotos(Geo geo, Page page, ApiCallback callback);

    /**
     * The element type here is GPSPhoto rather than PhotoSet, and the sort argument is again
     * listed as "gps".
     */
    @ApiRequest(name = "discovery_new_user_home_photos", tag = "iq:discovery", version = "me", paramNames = {"uid", "page", "gps"}, extraNames = "list", paramClasses = List.class, resultClasses = GPSPhoto.class, cacheable = false)
    void getNewUserHomePhotos(String uid, Page page, int sort, ApiCallback callback);

    /**
     * loadPageByType and getInterestingUsers carry identical annotations, and neither sets
     * cacheable.
     */
    @ApiRequest(name = "discovery_interest_users", tag = "iq:persons", version = "interest", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class)
    void loadPageByType(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "discovery_interest_users", tag = "iq:persons", version = "interest", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class)
    void getInterestingUsers(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "discovery_new_user_photo", tag = "iq:persons", version = "new", paramNames = "page", extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class, cacheable = false)
    void loadPage(Page page, ApiCallback callback);

    /**
     * Arguments are listed in the order id, weight, sort, page, gps. Here sort is a String named
     * "sort", unlike the int sort arguments above that are listed as "gps".
     */
    @ApiRequest(name = "discovery_channel_photo_list", tag = "iq:channel", version = "photos", paramNames = {"id", "weight", "sort", "page", "gps"}, extraNames = {"userlist", "list"}, paramClasses = {List.class, List.class}, resultClasses = {UserFriend.class, PhotoSet.class}, cacheable = false)
    void loadSplendidness(String id, long weight, String sort, Page page, int gps, ApiCallback callback);

    /**
     * loadTglPage and getTglPhotos declare the same request. typeId is listed as "typeid", and the
     * entries are PhotoTgl.
     */
    @ApiRequest(name = "discovery_tgl_photo_list", tag = "iq:channel", version = "tgl", paramNames = {"typeid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = PhotoTgl.class, cacheable = false)
    void loadTglPage(String typeId, Page page, ApiCallback callback);

    @ApiRequest(name = "discovery_tgl_photo_list", tag = "iq:channel", version = "tgl", paramNames = {"typeid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = PhotoTgl.class, cacheable = false)
    void getTglPhotos(String typeId, Page page, ApiCallback callback);
}
