/*
 * Declares the general user, social, system, chat and map requests as bodiless methods, each
 * taking an ApiCallback last. Each @ApiRequest gives the request name, a tag and version pair, and
 * argument names. paramNames names the arguments before the callback in order. extraNames pairs by
 * position with paramClasses, and resultClasses gives one element type for each List in
 * paramClasses, in the same order. Methods that omit cacheable take the annotation's default, and
 * the rest opt out with cacheable = false.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.AddressRanking;
import com.alvabex.common.model.Channel;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Fans;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.HomeStatistic;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.Manor;
import com.alvabex.common.model.MapGeo;
import com.alvabex.common.model.ReportInfo;
import com.alvabex.common.model.ResourceVersion;
import com.alvabex.common.model.Share;
import com.alvabex.common.model.SysLabel;
import com.alvabex.common.model.User;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

import java.util.List;

public interface BaseApi extends ProxyMarker {

    /**
     * Shares tag iq:me with the get request below; version "set" versus "get" separates them. Both
     * pair the entry "me" with User, and here the User argument is also named "me".
     */
    @ApiRequest(name = "base_set_user_info", tag = "iq:me", version = "set", paramNames = "me", extraNames = "me", paramClasses = User.class)
    void setUserInfo(User user, ApiCallback callback);

    /**
     * Annotated as base_get_user_info: only a uid goes in, and the "me" entry pairs with User, the
     * same shape setUserInfo uses.
     */
    @ApiRequest(name = "base_get_user_info", tag = "iq:me", version = "get", paramNames = "uid", extraNames = "me", paramClasses = User.class, cacheable = false)
    void requestCollect(String uid, ApiCallback callback);

    /**
     * Takes nothing but the callback, so paramNames is omitted. Its single "geo" entry pairs with
     * Geo rather than a List, so no resultClasses are given.
     */
    @ApiRequest(name = "base_get_sys_roaming_addresses", tag = "iq:sys", version = "location", extraNames = "geo", paramClasses = Geo.class, cacheable = false)
    void loadConcernPlaces(ApiCallback callback);

    /**
     * The three Lists map by position: "ulist" to User, "llist" to Label and "clist" to Manor.
     * Reordering only one of extraNames, paramClasses or resultClasses would pair the entries with
     * the wrong types.
     */
    @ApiRequest(name = "base_get_sys_global_search", tag = "iq:sys", version = "find", paramNames = {"keyword", "type", "page"},
            extraNames = {"ulist", "llist", "clist"}, paramClasses = {List.class, List.class, List.class},
            resultClasses = {User.class, Label.class, Manor.class}, cacheable = false)
    void searchSysGlobal(String keyword, String type, Page page, ApiCallback callback);

    @ApiRequest(name = "base_get_user_upload_labels", tag = "iq:label", version = "userlabels", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Label.class)
    void getUserUploadLabels(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "base_go_address_ranking", tag = "iq:statis", version = "list", paramNames = "uid", extraNames = "list", paramClasses = List.class, resultClasses = AddressRanking.class)
    void getGoAddressRanking(String uid, ApiCallback callback);

    @ApiRequest(name = "base_get_sys_label_keywords", tag = "iq:sys", version = "keyword", paramNames = {"keyword", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = SysLabel.class, cacheable = false)
    void searchSysLabels(String keyword, Page page, ApiCallback callback);

    /**
     * labelVersion is listed as "labelversion". The entries have the same element type, SysLabel,
     * as searchSysLabels above, which differs only in taking a keyword.
     */
    @ApiRequest(name = "base_update_sys_label_lib", tag = "iq:sys", version = "labellib", paramNames = {"labelversion", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = SysLabel.class, cacheable = false)
    void syncModel(String labelVersion, Page page, ApiCallback callback);

    @ApiRequest(name = "base_update_channel_list", tag = "iq:channel", version = "list", extraNames = "list", paramClasses = List.class, resultClasses = Channel.class, cacheable = false)
    void refresh(ApiCallback callback);

    /**
     * Only the Geo argument is named. With no extraNames, paramClasses or resultClasses, the
     * annotation declares no reply entries.
     */
    @ApiRequest(name = "base_report_user_geo", tag = "iq:sys", version = "geo", paramNames = "geo", cacheable = false)
    void updateLocation(Geo geo, ApiCallback callback);

    @ApiRequest(name = "base_chat", tag = "iq:chat", version = "person", paramNames = "chat")
    void sendChat(Chat chat, ApiCallback callback);

    @ApiRequest(name = "base_groupchat", tag = "iq:chat", version = "group", paramNames = "chat")
    void startGroupChat(Chat chat, ApiCallback callback);

    /**
     * The uids list is named "fuids".
     */
    @ApiRequest(name = "base_report_single_chat", tag = "iq:chatReport", version = "report", paramNames = "fuids")
    void reportSingleChat(List<String> uids, ApiCallback callback);

    /**
     * The element type is String, so the "msgs" entries are declared as plain strings rather than
     * a model class.
     */
    @ApiRequest(name = "base_offline_messages", tag = "iq:offmsg", version = "one", paramNames = {"from", "type", "page"}, extraNames = "msgs", paramClasses = List.class, resultClasses = String.class)
    void getOfflineMessages(String from, String type, Page page, ApiCallback callback);

    @ApiRequest(name = "base_friend_list", tag = "iq:fan", version = "friends", paramNames = "page", extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class)
    void getFriendList(Page page, ApiCallback callback);

    /**
     * Same tag and element type as getFriendList, but version newFriend takes a uid and a long
     * time before the page.
     */
    @ApiRequest(name = "base_new_friend_list", tag = "iq:fan", version = "newFriend", paramNames = {"uid", "time", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = UserFriend.class)
    void requestCollects(String uid, long time, Page page, ApiCallback callback);

    @ApiRequest(name = "base_global_new_photos", tag = "iq:nearby", version = "all", paramNames = "page", extraNames = "list", paramClasses = List.class, resultClasses = GPSPhoto.class, cacheable = false)
    void getGlobalNewPhotos(Page page, ApiCallback callback);

    @ApiRequest(name = "base_concern_list", tag = "iq:fan", version = "attents", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Fans.class)
    void getConcernPeople(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "base_fans_list", tag = "iq:fan", version = "fans", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Fans.class)
    void loadFans(String uid, Page page, ApiCallback callback);

    /**
     * The uid argument is listed as "fuid", and the "fan" entry pairs with a single Fans object.
     * cancelConcern uses the same argument name and declares no entries.
     */
    @ApiRequest(name = "base_add_concern", tag = "iq:fan", version = "addAttend", paramNames = "fuid", extraNames = "fan", paramClasses = Fans.class)
    void addConcern(String uid, ApiCallback callback);

    @ApiRequest(name = "base_cancel_concern", tag = "iq:fan", version = "cacelAttend", paramNames = "fuid")
    void cancelConcern(String uid, ApiCallback callback);

    /**
     * Unlike addConcern and cancelConcern, deleteFan and blackFan list their argument as "uid".
     */
    @ApiRequest(name = "base_delete_fan", tag = "iq:fan", version = "del", paramNames = "uid")
    void deleteFan(String uid, ApiCallback callback);

    @ApiRequest(name = "base_black_fan", tag = "iq:fan", version = "black", paramNames = "uid")
    void blackFan(String uid, ApiCallback callback);

    @ApiRequest(name = "base_user_fans_num", tag = "iq:fan", version = "count", paramNames = "uid", cacheable = false)
    void getUserFansNum(String uid, ApiCallback callback);

    @ApiRequest(name = "base_share", tag = "iq:share", version = "add", paramNames = "share")
    void share(Share share, ApiCallback callback);

    /**
     * The three MapGeo list requests share tag iq:circle, arguments uid and page, and element
     * type. Only their name and version differ: cgeos, pgeos and tgeos.
     */
    @ApiRequest(name = "base_manor_map_geo_list", tag = "iq:circle", version = "cgeos", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = MapGeo.class, cacheable = false)
    void requestLigeanceList(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "base_photo_map_geo_list", tag = "iq:circle", version = "pgeos", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = MapGeo.class, cacheable = false)
    void requestLigeancePage(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "base_distance_geo_list", tag = "iq:circle", version = "tgeos", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = MapGeo.class, cacheable = false)
    void requestMyLigeances(String uid, Page page, ApiCallback callback);

    @ApiRequest(name = "base_feedback", tag = "iq:other", version = "feedback", paramNames = {"uid", "content"}, cacheable = false)
    void sendFeedback(String uid, String content, ApiCallback callback);

    /**
     * Reuses tag iq:me and the entry name "me" from the user-info requests; only the paired class,
     * HomeStatistic, differs.
     */
    @ApiRequest(name = "base_user_homt_statistics", tag = "iq:me", version = "num", paramNames = "uid", extraNames = "me", paramClasses = HomeStatistic.class, cacheable = false)
    void requestHomeStatistic(String uid, ApiCallback callback);

    @ApiRequest(name = "base_report_user_distance", tag = "iq:me", version = "km", paramNames = "distance")
    void reportUserDistance(String distance, ApiCallback callback);

    /**
     * The ReportInfo list is named "list" and no reply entries are declared.
     */
    @ApiRequest(name = "base_report_device_info", tag = "iq:sys", version = "reportinfo", paramNames = "list", cacheable = false)
    void report(List<ReportInfo> reports, ApiCallback callback);

    /**
     * The single ResourceVersion argument is named "sys".
     */
    @ApiRequest(name = "base_check_resource_update", tag = "iq:sys", version = "version", paramNames = "sys", cacheable = false)
    void updateResource(ResourceVersion version, ApiCallback callback);
}
