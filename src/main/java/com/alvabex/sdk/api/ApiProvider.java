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

    void fetchConfig(ApiCallback callback);

    boolean isLoggedIn();

    void logout(ApiCallback callback);

    void clearSession();

    void updateThirdPartyUser(ThirdPartyUser user, ApiCallback callback);

    void queryPair(String pairToken, String type, ApiCallback callback);

    void verifyPair(String pairToken, String type, ApiCallback callback);

    void subscribeTopics(List<String> topics, ApiListener listener);

    void updateSettingsPair(String key, String value, String type, ApiCallback callback);

    void syncData(ApiCallback callback);

    void bindThirdPartyUser(ThirdPartyUser user, ApiCallback callback);

    void unbindThirdPartyUser(ThirdPartyUser user, ApiCallback callback);

    void searchByPage(String keyword, String url, Page page, ApiCallback callback);

    void refreshToken(ApiCallback callback);
}
