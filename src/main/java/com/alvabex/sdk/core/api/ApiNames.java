/*
 * Lists the API name strings that tie the parts of a request together. RequestConfig.apiName holds
 * one of them, DefaultRequestDispatcher looks up interceptors by it, and UrlConfig.resolveUrl
 * chooses a URL from its prefix or from its entry in the path table. Fields of an interface are
 * implicitly public, static and final, so the modifiers written here change nothing and every
 * value is a compile-time constant.
 */
package com.alvabex.sdk.core.api;

/**
 * Lookups compare the exact string values, so an interceptor or path registered under a slightly
 * different string is never found for these names. The constant names and comment groups play no
 * part at run time.
 */
public interface ApiNames {

    /**
     * Not an endpoint: for every request the dispatcher first takes the interceptors registered
     * under this key, then appends those registered under the request's own name.
     */
    static final String API_ALL = "api_all";
    /**
     * UrlConfig maps this name and APP_UPDATE to full URLs built on DEFAULT_BASE_URL, so both keep
     * pointing there after applyServerList picks servers from the session.
     */
    static final String SERVER_INIT = "server_init";
    static final String APP_UPDATE = "app_update";

    // 文件上传
    static final String FILE_UPLOAD = "file_upload";


    // 账户
    static final String AUTH_ASKFOR_VALCODE = "auth_askfor_valcode";
    /**
     * Shares the /main/valcode path with AUTH_ASKFOR_VALCODE in UrlConfig's table, and both are
     * placed after the chosen auth server's base URL.
     */
    static final String AUTH_CHECK_VALCODE = "auth_check_valcode";
    /**
     * This and the remaining auth names have no entry in the path table, so resolveUrl gives them
     * the chosen auth server's base URL followed by /main/oauth.
     */
    static final String AUTH_USER_REGISTER = "auth_user_register";
    static final String AUTH_QUERY_REGISTER = "auth_query_register";
    static final String AUTH_USER_LOGIN = "auth_user_login";
    static final String AUTH_USER_RESETPWD = "auth_user_resetpwd";
    static final String AUTH_USER_MDFPWD = "auth_user_mdfpwd";
    static final String AUTH_THIRD_PARTY_LOGIN = "auth_third_party_login";
    static final String AUTH_THIRD_PARTY_BIND = "auth_third_party_bind";
    static final String AUTH_THIRD_PARTY_UNBIND = "auth_third_party_unbind";
    static final String AUTH_TOURIST_REGISTER = "auth_tourist_register";
    static final String AUTH_GET_ACCOUNT_INFO = "auth_get_account_info";
    static final String AUTH_MOBILE_BIND = "auth_mobile_bind";


    // 基础服务
    static final String BASE_GET_USER_INFO = "base_get_user_info";
    /**
     * From here on the names start with neither auth nor file, so resolveUrl returns their
     * path-table entry as the whole URL, with no base URL in front.
     */
    static final String BASE_SET_USER_INFO = "base_set_user_info";
    static final String BASE_ADD_CONCERN = "base_add_concern";
    static final String BASE_CANCEL_CONCERN = "base_cancel_concern";
    static final String BASE_CONCERN_LIST = "base_concern_list";
    static final String BASE_FANS_LIST = "base_fans_list";
    static final String BASE_NEW_FRIEND_LIST = "base_new_friend_list";
    static final String BASE_USER_FANS_NUM = "base_user_fans_num";
    static final String BASE_BLACK_FAN = "base_black_fan";
    static final String BASE_DELETE_FAN = "base_delete_fan";
    static final String BASE_SHARE = "base_share";
    static final String BASE_USER_HOMT_STATISTICS = "base_user_homt_statistics";
    static final String BASE_FEEDBACK = "base_feedback";
    static final String BASE_CHAT = "base_chat";
    static final String BASE_GROUPCHAT = "base_groupchat";
    static final String BASE_OFFLINE_MESSAGES = "base_offline_messages";
    static final String BASE_GET_SYS_LABEL_KEYWORDS = "base_get_sys_label_keywords";
    static final String BASE_GET_SYS_GLOBAL_SEARCH = "base_get_sys_global_search";
    static final String BASE_GET_SYS_ROAMING_ADDRESSES = "base_get_sys_roaming_addresses";
    static final String BASE_CHECK_RESOURCE_UPDATE = "base_check_resource_update";
    static final String BASE_UPDATE_SYS_LABEL_LIB = "base_update_sys_label_lib";
    static final String BASE_UPDATE_CHANNEL_LIST = "base_update_channel_list";
    static final String BASE_REPORT_SINGLE_CHAT = "base_report_single_chat";
    static final String BASE_FRIEND_LIST = "base_friend_list";
    static final String BASE_GET_USER_UPLOAD_LABELS = "base_get_user_upload_labels";
    static final String BASE_REPORT_DEVICE_INFO = "base_report_device_info";
    static final String BASE_REPORT_USER_DISTANCE = "base_report_user_distance";
    static final String BASE_MANOR_MAP_GEO_LIST = "base_manor_map_geo_list";
    static final String BASE_PHOTO_MAP_GEO_LIST = "base_photo_map_geo_list";
    static final String BASE_DISTANCE_GEO_LIST = "base_distance_geo_list";
    static final String BASE_REPORT_USER_GEO = "base_report_user_geo";
    static final String BASE_GLOBAL_NEW_PHOTOS = "base_global_new_photos";
    static final String BASE_GO_ADDRESS_RANKING = "base_go_address_ranking";

    // 图像服务
    static final String PHOTO_PUBLISH = "photo_publish";
    static final String PHOTO_SET_PUBLISH = "photo_set_publish";
    static final String PHOTO_SET_PUBLISH_NOGPS = "photo_set_publish_nogps";
    static final String PHOTO_DELETE_PRAISE = "photo_delete_praise";
    static final String PHOTO_GET_PRAISES = "photo_get_praises";
    static final String PHOTO_ADD_COLLECT = "photo_add_collect";
    static final String PHOTO_DELETE_COLLECT = "photo_delete_collect";
    static final String PHOTO_GET_COLLECTS = "photo_get_collects";
    static final String PHOTO_REPORT = "photo_report";

    // 发现频道
    static final String DISCOVERY_GET_WONDERFUL = "discovery_get_wonderful";
    static final String DISCOVERY_GET_TA = "discovery_get_ta";
    static final String DISCOVERY_GET_LOCATION = "discovery_get_location";
    static final String DISCOVERY_GET_USER_PHOTO = "discovery_get_user_photo";
    static final String DISCOVERY_GET_FINE = "discovery_get_fine";
    static final String DISCOVERY_DOWN_NEW_FINE = "discovery_down_new_fine";
    static final String DISCOVERY_UP_OLD_FINE = "discovery_up_old_fine";
    static final String DISCOVERY_CONCERN_USER_PHOTOS = "discovery_concern_user_photos";
    static final String DISCOVERY_LOCATION_PHOTOS = "discovery_location_photos";
    static final String DISCOVERY_USER_HOME_PHOTOS = "discovery_user_home_photos";
    static final String DISCOVERY_NEW_USER_HOME_PHOTOS = "discovery_new_user_home_photos";
    static final String DISCOVERY_INTEREST_USERS = "discovery_interest_users";
    static final String DISCOVERY_NEW_USER_PHOTO = "discovery_new_user_photo";
    static final String DISCOVERY_CHANNEL_PHOTO_LIST = "discovery_channel_photo_list";
    static final String DISCOVERY_TGL_PHOTO_LIST = "discovery_tgl_photo_list";

    // 附近模块
    static final String NEARBY_GPS_PHOTOS = "nearby_gps_photos";
    /**
     * The nearby names are routed like any other name without the auth or file prefix, since
     * resolveUrl tests only those two prefixes.
     */
    static final String NEARBY_PERSONS = "nearby_persons";
    static final String NEARBY_HOT_LABELS = "nearby_hot_labels";
    static final String NEARBY_HOT_LABEL_LIST = "nearby_hot_label_list";
    static final String NEARBY_HOT_LABEL_PHOTOS = "nearby_hot_label_photos";
    /**
     * Starts with photo rather than nearby; the prefix has no effect on routing, because only auth
     * and file are tested.
     */
    static final String PHOTO_GEO_GROUP_PUBLISH = "photo_geo_group_publish";

    // 图像详情
    static final String PHOTO_GET_DETAIL = "photo_get_detail";
    static final String PHOTO_SET_GET_DETAIL = "photo_set_get_detail";
    static final String PHOTO_EDIT = "photo_edit";
    static final String PHOTO_DELETE = "photo_delete";
    static final String PHOTO_SET_DELETE = "photo_set_delete";
    static final String PHOTO_ADD_LABEL = "photo_add_label";
    static final String PHOTO_EDIT_LABEL = "photo_edit_label";
    static final String PHOTO_DELETE_LABEL = "photo_delete_label";
    static final String PHOTO_GET_LABELS = "photo_get_labels";
    static final String PHOTO_GET_LABEL_KEYS = "photo_get_label_keys";
    static final String PHOTO_ADD_CONCERN_LABEL = "photo_add_concern_label";
    static final String PHOTO_CANCEL_CONCERN_LABEL = "photo_cancel_concern_label";
    static final String PHOTO_CONCERN_LABEL_USERS = "photo_concern_label_users";
    static final String PHOTO_ADD_CONCERN_ADDRESS = "photo_add_concern_address";
    static final String PHOTO_CANCEL_CONCERN_ADDRESS = "photo_cancel_concern_address";
    static final String PHOTO_GET_USER_CONCERN_ADDRESSES = "photo_get_user_concern_addresses";
    static final String PHOTO_CONCERN_ADDRESS_USERS = "photo_concern_address_users";
    static final String PHOTO_GET_USER_CONCERN_LABELS = "photo_get_user_concern_labels";
    static final String PHOTO_GET_TAG_LIST = "photo_get_tag_list";
    static final String PHOTO_VIEW = "photo_view";
    static final String PHOTO_GET_PHOTOS_STATISTICS = "photo_get_photos_statistics";
    static final String PHOTO_ADD_COMMENT = "photo_add_comment";
    static final String PHOTO_DELETE_COMMENT = "photo_delete_comment";
    static final String PHOTO_GET_COMMENTS = "photo_get_comments";
    static final String PHOTO_ADD_PRAISE = "photo_add_praise";

    // 运营活动
    static final String PROMOTION_GET_TREASURE = "promotion_get_treasure";
    static final String PROMOTION_OPEN_TREASURE = "promotion_open_treasure";
    static final String PROMOTION_SHOW_MY_TREASURES = "promotion_show_my_treasures";
    static final String PROMOTION_TREASURE_GET_CASH = "promotion_treasure_get_cash";
    static final String PROMOTION_NOTICE_LIST = "promotion_notice_list";
    static final String PROMOTION_UPDATE_OPEN_STATE = "promotion_update_open_state";

    // 附近模块（增）
    static final String NEARBY_HOT_LOCATIONS = "nearby_hot_locations";
    static final String NEARBY_HOT_LOCATION_PHOTOS = "nearby_hot_location_photos";
    static final String NEARBY_CONCERN_LABEL_USERS = "nearby_concern_label_users";
    static final String NEARBY_CONCERN_ADDRESS_USERS = "nearby_concern_address_users";
    static final String NEARBY_SHARE_LABEL_USERS = "nearby_share_label_users";
    static final String NEARBY_SHARE_ADDRESS_USERS = "nearby_share_address_users";

    // 领地模块
    static final String MANOR_GET_MANOR_STATISTICS = "manor_get_manor_statistics";
    static final String MANOR_CITY_MANOR_INFO = "manor_city_manor_info";
    static final String MANOR_CITY_HOT_LIST = "manor_city_hot_list";
    static final String MANOR_HOME_TOTAL_NUM = "manor_home_total_num";
    static final String MANOR_RELATION_USER_LIST = "manor_relation_user_list";
    static final String MANOR_GET_STATISTICS = "manor_get_statistics";
    static final String MANOR_USER_CITY_LIST = "manor_user_city_list";
    static final String MANOR_CITY_MANOR_LIST = "manor_city_manor_list";
    static final String MANOR_GET_MANOR_INFO = "manor_get_manor_info";
    static final String MANOR_MANOR_PHOTO_LIST = "manor_manor_photo_list";
    static final String MANOR_HIDDEN_USER = "manor_hidden_user";
    static final String MANOR_CANCEL_HIDDEN_USER = "manor_cancel_hidden_user";
    static final String MANOR_MANORS_PHOTO_LIST = "manor_manors_photo_list";
    static final String MANOR_TRENDS_PHOTO_LIST = "manor_trends_photo_list";
    static final String MANOR_TRENDS_PHOTO_COUNT = "manor_trends_photo_count";
    static final String MANOR_GET_COMMUNICATION_USER_NEW = "manor_get_communication_user_new";
    static final String MANOR_GET_COMMUNICATION_USER_OLD = "manor_get_communication_user_old";
    static final String MANOR_SUBSCRIBE_MANOR_LIST = "manor_subscribe_manor_list";
    static final String MANOR_GET_INFO_BY_GEO = "manor_get_info_by_geo";
    static final String MANOR_FIND_STATISTIC = "manor_find_statistic";
}
