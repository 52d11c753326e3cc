/*
 * Exposes the annotated request interfaces through getters and declares account operations that
 * report back through a MobileBindListener. The account operations cover login, tourist login,
 * registration, mobile and third-party binding, session clearing and paging. File sending reports
 * through a ProgressCallback, and photo release reports through an ApiListener. The interface does
 * not show whether getters that return the same type hand back the same instance.
 */
package com.alvabex.sdk.api;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.ThirdPartyUser;

import java.util.List;

public interface ApiProvider {
    AuthApi getAuthApi();

    SettingsApi getSettingsApi();

    NearbyApi getNearbyApi();

    DiscoveryApi getDiscoveryApi();

    BaseApi getBaseApi();

    ChatApi getChatApi();

    void sendFile(String localPath, ProgressCallback callback);

    ManorApi getManorApi();

    /**
     * Takes the same listener type as the account operations below it.
     */
    void init(MobileBindListener callback);

    boolean logout();

    void requestAccountInfo(MobileBindListener callback);

    void clearSession();

    void unbindThirdParty(ThirdPartyUser user, MobileBindListener callback);

    void bindMobile(String phone, String code, MobileBindListener callback);

    void login(String phone, String password, MobileBindListener callback);

    void releasePhotos(List<String> paths, ApiListener listener);

    void register(String phone, String password, String code, MobileBindListener callback);

    void report(MobileBindListener callback);

    void bindThirdPartyUser(ThirdPartyUser user, MobileBindListener callback);

    void bindThirdParty(ThirdPartyUser user, MobileBindListener callback);

    void fetchPage(String from, String type, Page page, MobileBindListener callback);

    void touristLogin(MobileBindListener callback);

    /**
     * From here on, each getter repeats a return type that is already offered above under another
     * name. The repeated types are PhotoApi, BaseApi, ManorApi, NearbyApi, DiscoveryApi,
     * PromotionApi, SettingsApi and AuthApi.
     */
    PhotoApi getPhotoService();

    PhotoApi getPhotoApi();

    PhotoApi getCollectApi();

    PhotoApi getStatisticApi();

    PhotoApi getConcernApi();

    PhotoApi getLabelApi();

    PhotoApi getEventService();

    BaseApi getService();

    BaseApi getUserService();

    BaseApi getUserApi();

    BaseApi getFriendApi();

    BaseApi getFriendService();

    BaseApi getNetRequester();

    BaseApi getLocationService();

    BaseApi getReportService();

    ManorApi getManorService();

    ManorApi getLigeanceApi();

    ManorApi getLigeanceService();

    ManorApi getFindApi();

    ManorApi getMessageService();

    NearbyApi getNearbyService();

    NearbyApi getLabelService();

    NearbyApi getFollowService();

    DiscoveryApi getPhotoSetApi();

    DiscoveryApi getListApi();

    DiscoveryApi getSocialApi();

    DiscoveryApi getApi();

    /**
     * These two getters are the only ones here that expose PromotionApi.
     */
    PromotionApi getTreasureApi();

    PromotionApi getTreasureService();

    SettingsApi getSettingService();

    AuthApi getAccount();

    AuthApi getAccountApi();

    AuthApi getAccountService();
}
