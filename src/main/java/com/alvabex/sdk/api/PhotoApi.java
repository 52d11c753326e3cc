/*
 * Declares the photo, label, address, nearby and search server requests as annotated interface
 * methods, each taking its arguments plus an ApiCallback that receives the outcome. Each
 * ApiRequest gives the request name, a tag and a version, the names the arguments are sent under
 * in parameter order, and, where a reply is read, the reply field names with their classes.
 * Several methods repeat the same request under another method name.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.ConcernPlace;
import com.alvabex.common.model.ConcernUser;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.Manor;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.Report;
import com.alvabex.common.model.ReportInfo;
import com.alvabex.common.model.Statistical;
import com.alvabex.common.model.User;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

import java.util.List;

/**
 * Reads such as details, statistics, praises, comments, nearby photos and search set cacheable =
 * false; requests without it keep the annotation's default.
 */
public interface PhotoApi extends ProxyMarker {

    /**
     * Publishes a photo set under the name photo; the photo reply field is declared as a PhotoSet.
     */
    @ApiRequest(name = "photo_set_publish", tag = "iq:photo", version = "publish", paramNames = "photo", extraNames = "photo", paramClasses = PhotoSet.class)
    void submit(PhotoSet photoSet, ApiCallback callback);

    /**
     * Same argument and reply as submit, but with the publishnogps version and its own request
     * name.
     */
    @ApiRequest(name = "photo_set_publish_nogps", tag = "iq:photo", version = "publishnogps", paramNames = "photo", extraNames = "photo", paramClasses = PhotoSet.class)
    void update(PhotoSet photoSet, ApiCallback callback);

    /**
     * Sends the set under the name photo and declares no reply field.
     */
    @ApiRequest(name = "photo_publish", tag = "iq:photo", version = "upload", paramNames = "photo")
    void uploadPhotoSet(PhotoSet photoSet, ApiCallback callback);

    /**
     * Fetches one photo by pid, declaring the photo field as a GPSPhoto.
     */
    @ApiRequest(name = "photo_get_detail", tag = "iq:photo", version = "detail", paramNames = "pid", extraNames = "photo", paramClasses = GPSPhoto.class, cacheable = false)
    void requestPhotoDetails(String pid, ApiCallback callback);

    /**
     * Fetches a whole set by gid, reading the photo field as a PhotoSet rather than a single
     * GPSPhoto.
     */
    @ApiRequest(name = "photo_set_get_detail", tag = "iq:photo", version = "setdetail", paramNames = "gid", extraNames = "photo", paramClasses = PhotoSet.class, cacheable = false)
    void requestTglPhotos(String gid, ApiCallback callback);

    @ApiRequest(name = "photo_view", tag = "iq:photo", version = "view", paramNames = "pid", cacheable = false)
    void view(String pid, ApiCallback callback);

    /**
     * Single-id form of the photo_delete request, sending one id under pid.
     */
    @ApiRequest(name = "photo_delete", tag = "iq:photo", version = "delete", paramNames = "pid")
    void reportItem(String pid, ApiCallback callback);

    /**
     * List form of the same request, sending the ids under pids instead.
     */
    @ApiRequest(name = "photo_delete", tag = "iq:photo", version = "delete", paramNames = "pids")
    void reportItems(List<String> pids, ApiCallback callback);

    @ApiRequest(name = "photo_report", tag = "iq:photo", version = "report", paramNames = "report")
    void submitReport(Report report, ApiCallback callback);

    /**
     * Statistics for several photos; the list field is a List whose elements are Statistical.
     */
    @ApiRequest(name = "photo_get_photos_statistics", tag = "iq:photo", version = "statistics", paramNames = "pids", extraNames = "list", paramClasses = List.class, resultClasses = Statistical.class, cacheable = false)
    void getPhotoStatistics(List<String> pids, ApiCallback callback);

    /**
     * Pages through tags with only a Page argument and no reply field declared.
     */
    @ApiRequest(name = "photo_get_tag_list", tag = "iq:photo", version = "tags", paramNames = "page", cacheable = false)
    void requestHotLabels(Page page, ApiCallback callback);

    /**
     * Adds a praise to a photo; the praise field is declared as a Praise.
     */
    @ApiRequest(name = "photo_add_praise", tag = "iq:photo", version = "praise", paramNames = "pid", extraNames = "praise", paramClasses = Praise.class)
    void addPraise(String pid, ApiCallback callback);

    @ApiRequest(name = "photo_delete_praise", tag = "iq:photo", version = "unpraise", paramNames = "pid")
    void removePraise(String pid, ApiCallback callback);

    /**
     * Pages the praises of one photo, reading list as a List of Praise.
     */
    @ApiRequest(name = "photo_get_praises", tag = "iq:photo", version = "praises", paramNames = {"pid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Praise.class, cacheable = false)
    void requestPraises(String pid, Page page, ApiCallback callback);

    /**
     * Same request and declaration as requestPraises under another method name.
     */
    @ApiRequest(name = "photo_get_praises", tag = "iq:photo", version = "praises", paramNames = {"pid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Praise.class, cacheable = false)
    void loadPraiseUsers(String pid, Page page, ApiCallback callback);

    /**
     * Posts a Comment and reads the comment field back as a Comment.
     */
    @ApiRequest(name = "photo_add_comment", tag = "iq:photo", version = "comment", paramNames = "comment", extraNames = "comment", paramClasses = Comment.class)
    void addComment(Comment comment, ApiCallback callback);

    @ApiRequest(name = "photo_delete_comment", tag = "iq:photo", version = "uncomment", paramNames = "cid")
    void removeComment(String cid, ApiCallback callback);

    /**
     * Pages a photo's comments with the same pid-and-page shape as the praise list.
     */
    @ApiRequest(name = "photo_get_comments", tag = "iq:photo", version = "comments", paramNames = {"pid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Comment.class, cacheable = false)
    void requestComments(String pid, Page page, ApiCallback callback);

    /**
     * Posts a Collect and declares the collect field as a Collect.
     */
    @ApiRequest(name = "photo_add_collect", tag = "iq:photo", version = "collect", paramNames = "collect", extraNames = "collect", paramClasses = Collect.class)
    void addCollect(Collect collect, ApiCallback callback);

    @ApiRequest(name = "photo_delete_collect", tag = "iq:photo", version = "uncollect", paramNames = "pid")
    void removeCollect(String pid, ApiCallback callback);

    /**
     * Same uncollect request as removeCollect under another method name.
     */
    @ApiRequest(name = "photo_delete_collect", tag = "iq:photo", version = "uncollect", paramNames = "pid")
    void deleteRecord(String pid, ApiCallback callback);

    /**
     * Pages one user's collects by uid.
     */
    @ApiRequest(name = "photo_get_collects", tag = "iq:photo", version = "collects", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Collect.class)
    void collect(String uid, Page page, ApiCallback callback);

    /**
     * Identical declaration to collect.
     */
    @ApiRequest(name = "photo_get_collects", tag = "iq:photo", version = "collects", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Collect.class)
    void loadPageByKey(String uid, Page page, ApiCallback callback);

    /**
     * Same request with only a page argument, so no uid is sent.
     */
    @ApiRequest(name = "photo_get_collects", tag = "iq:photo", version = "collects", paramNames = "page", extraNames = "list", paramClasses = List.class, resultClasses = Collect.class)
    void loadPage(Page page, ApiCallback callback);

    /**
     * Same request again, sending just pid and declaring no reply field.
     */
    @ApiRequest(name = "photo_get_collects", tag = "iq:photo", version = "collects", paramNames = "pid")
    void requestTotal(String pid, ApiCallback callback);

    /**
     * Pages the labels a user follows, as Label items under the iq:label tag.
     */
    @ApiRequest(name = "photo_get_user_concern_labels", tag = "iq:label", version = "concerns", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = Label.class)
    void getConcernLabels(String uid, Page page, ApiCallback callback);

    /**
     * Pages the users who follow the label named by type and name, as ConcernUser items.
     */
    @ApiRequest(name = "photo_concern_label_users", tag = "iq:label", version = "concernusers", paramNames = {"type", "name", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ConcernUser.class, cacheable = false)
    void getLabelUsers(String type, String name, Page page, ApiCallback callback);

    /**
     * In these label calls a label is named by the pair type and name.
     */
    @ApiRequest(name = "photo_add_concern_label", tag = "iq:label", version = "add", paramNames = {"type", "name"})
    void addConcernLabel(String type, String name, ApiCallback callback);

    @ApiRequest(name = "photo_cancel_concern_label", tag = "iq:label", version = "cancel", paramNames = {"type", "name"})
    void cancelConcernLabel(String type, String name, ApiCallback callback);

    /**
     * Pages a user's followed places as ConcernPlace items under the iq:address tag.
     */
    @ApiRequest(name = "photo_get_user_concern_addresses", tag = "iq:address", version = "list", paramNames = {"uid", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = ConcernPlace.class)
    void getConcernPlaces(String uid, Page page, ApiCallback callback);

    /**
     * Sends one ConcernPlace under the name address.
     */
    @ApiRequest(name = "photo_add_concern_address", tag = "iq:address", version = "add", paramNames = "address")
    void savePage(ConcernPlace place, ApiCallback callback);

    /**
     * Sends four arguments named code, circleid, loc and geo, in parameter order.
     */
    @ApiRequest(name = "photo_cancel_concern_address", tag = "iq:address", version = "cancel", paramNames = {"code", "circleid", "loc", "geo"})
    void uploadCircleLocation(String code, String circleId, String loc, Geo geo, ApiCallback callback);

    /**
     * Declares two reply fields listed in matching order across extraNames, paramClasses and
     * resultClasses: list of GPSPhoto and userlist of UserFriend.
     */
    @ApiRequest(name = "nearby_gps_photos", tag = "iq:nearby", version = "gpsPhotos", paramNames = {"tags", "type", "geo", "page"}, extraNames = {"list", "userlist"}, paramClasses = {List.class, List.class}, resultClasses = {GPSPhoto.class, UserFriend.class}, cacheable = false)
    void getNearbyPhotos(List<String> tags, String type, Geo geo, Page page, ApiCallback callback);

    /**
     * Pages photos for a hot label named by type and name, under the iq:hot tag.
     */
    @ApiRequest(name = "nearby_hot_label_photos", tag = "iq:hot", version = "labelphoto", paramNames = {"type", "name", "page"}, extraNames = "list", paramClasses = List.class, resultClasses = GPSPhoto.class, cacheable = false)
    void requestHotLabelPhotos(String type, String name, Page page, ApiCallback callback);

    /**
     * Pages a user's photos as GPSPhoto items under the iq:discovery tag.
     */
    @ApiRequest(name = "discovery_new_user_home_photos", tag = "iq:discovery", version = "me", paramNames = {"uid", "page", "gps"}, extraNames = "list", paramClasses = List.class, resultClasses = GPSPhoto.class, cacheable = false)
    void getUserPhotos(String uid, Page page, int sort, ApiCallback callback);

    /**
     * Three reply lists in matching order: ulist of User, llist of Label and clist of Manor.
     */
    @ApiRequest(name = "base_get_sys_global_search", tag = "iq:sys", version = "find", paramNames = {"keyword", "type", "page"}, extraNames = {"ulist", "llist", "clist"}, paramClasses = {List.class, List.class, List.class}, resultClasses = {User.class, Label.class, Manor.class}, cacheable = false)
    void search(String keyword, String type, Page page, ApiCallback callback);

    /**
     * Sends a list of ReportInfo under the name list and declares no reply field.
     */
    @ApiRequest(name = "base_report_device_info", tag = "iq:sys", version = "reportinfo", paramNames = "list", cacheable = false)
    void reportPhotos(List<ReportInfo> reports, ApiCallback callback);
}
