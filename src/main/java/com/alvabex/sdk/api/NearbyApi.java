/*
 * Declares hot labels and places, users sharing or following a label or address, nearby GPS photos
 * and nearby users, each taking an ApiCallback last. Every annotation here sets cacheable = false.
 * Arguments are listed by position in paramNames, so several Java parameter names differ from the
 * names they are listed under.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

import java.util.List;

public interface NearbyApi extends ProxyMarker {

    @ApiRequest(name = "nearby_hot_label_list", tag = "iq:hot", version = "citylabel", paramNames = {"code", "geo", "page"}, extraNames = "labels", paramClasses = List.class, resultClasses = Hot.class, cacheable = false)
    void fetchLabels(String code, Geo geo, Page page, ApiCallback callback);

    /**
     * Declares two Lists, both of Hot: "labels" and "addrs". fetchLabels above uses version
     * citylabel and declares only the labels.
     */
    @ApiRequest(name = "nearby_hot_labels", tag = "iq:hot", version = "cityhot", paramNames = {"code", "geo", "page"}, extraNames = {"labels", "addrs"}, paramClasses = {List.class, List.class}, resultClasses = {Hot.class, Hot.class}, cacheable = false)
    void requestHotLabels(String code, Geo geo, Page page, ApiCallback callback);

    /**
     * By position, labelName is listed as "type", labelCode as "name" and code as "code". Here
     * page comes before geo, while the neighbouring requests put geo first.
     */
    @ApiRequest(name = "nearby_hot_label_photos", tag = "iq:hot", version = "labelphoto", paramNames = {"status", "type", "name", "code", "page", "geo"}, extraNames = "list", paramClasses = List.class, resultClasses = GPSPhoto.class, cacheable = false)
    void fetchLabelDetail(int status, String labelName, String labelCode, String code, Page page, Geo geo, ApiCallback callback);

    @ApiRequest(name = "nearby_share_label_users", tag = "iq:persons", version = "labelshare", paramNames = {"status", "name", "code", "geo", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class, cacheable = false)
    void loadShareHotUsers(int status, String labelName, String labelCode, Geo geo, Page page, ApiCallback callback);

    /**
     * By position, labelName is listed as "type" and labelCode as "name".
     */
    @ApiRequest(name = "nearby_concern_label_users", tag = "iq:persons", version = "label", paramNames = {"type", "name", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class, cacheable = false)
    void loadConcernHotUsers(String labelName, String labelCode, Page page, ApiCallback callback);

    /**
     * By position, geoWkt is listed as "circleid" and address as "name".
     */
    @ApiRequest(name = "nearby_hot_location_photos", tag = "iq:hot", version = "addrphoto", paramNames = {"circleid", "name", "code", "geo", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = GPSPhoto.class, cacheable = false)
    void getHotLocationPhotos(String geoWkt, String address, String code, Geo geo, Page page, ApiCallback callback);

    /**
     * By position, geoWkt is listed as "name" and address as "code".
     */
    @ApiRequest(name = "nearby_share_address_users", tag = "iq:persons", version = "addrshare", paramNames = {"status", "name", "code", "geo", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class, cacheable = false)
    void shareAddressUsers(int status, String geoWkt, String address, Geo geo, Page page, ApiCallback callback);

    /**
     * geoWkt is listed as "name".
     */
    @ApiRequest(name = "nearby_concern_address_users", tag = "iq:persons", version = "address", paramNames = {"name", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class, cacheable = false)
    void getConcernAddressUsers(String geoWkt, Page page, ApiCallback callback);

    /**
     * Yields "list" of GPSPhoto followed by "userlist" of UserFriend.
     */
    @ApiRequest(name = "nearby_gps_photos", tag = "iq:nearby", version = "gpsPhotos", paramNames = {"tags", "type", "geo", "page"}, extraNames = {"list", "userlist"}, paramClasses = {List.class, List.class}, resultClasses = {GPSPhoto.class, UserFriend.class}, cacheable = false)
    void loadNearbyPhotos(List<String> tags, String type, Geo geo, Page page, ApiCallback callback);

    @ApiRequest(name = "nearby_persons", tag = "iq:persons", version = "nearby", paramNames = {"geo", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class, cacheable = false)
    void requestNearbyUsers(Geo geo, Page page, ApiCallback callback);
}
