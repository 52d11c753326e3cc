/*
 * Front end of the SDK that holds the API proxies and runs the account and session flows.
 * register() fills the nine API fields through ApiProxyHandler, and the many getters return those
 * same few objects under different names. The login, register, tourist and third-party-login flows
 * first call the shared LoginHandler's login. They send their request only when it returns true,
 * and they pass the handler, not the caller's callback, so the handler sees the reply. Other
 * requests go through the default RequestDispatcher straight to the caller's callback. Logout
 * clears the session and tells AlvabexSdkService to move the connection over.
 */
package com.alvabex.sdk.core;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.account.DeviceInfo;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.account.Server;
import com.alvabex.sdk.api.ApiListener;
import com.alvabex.sdk.api.ApiProvider;
import com.alvabex.sdk.api.AuthApi;
import com.alvabex.sdk.api.BaseApi;
import com.alvabex.sdk.api.ChatApi;
import com.alvabex.sdk.api.DiscoveryApi;
import com.alvabex.sdk.api.ManorApi;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.api.NearbyApi;
import com.alvabex.sdk.api.PhotoApi;
import com.alvabex.sdk.api.ProgressCallback;
import com.alvabex.sdk.api.PromotionApi;
import com.alvabex.sdk.api.SettingsApi;
import com.alvabex.sdk.core.api.ApiProxyHandler;
import com.alvabex.sdk.core.api.RequestConfig;
import com.alvabex.sdk.core.api.RequestDispatcher;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.CryptoUtil;
import com.alvabex.sdk.network.CallbackPoster;
import com.alvabex.sdk.upload.FileUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SessionController implements SessionApi, ApiProvider {
    /**
     * These fields stay null until register() runs, so every getter below returns null before
     * then.
     */
    protected AuthApi authApi;
    protected BaseApi accountApi;
    protected ChatApi serverApi;
    protected DiscoveryApi appState;
    protected NearbyApi networkApi;
    protected ManorApi pushApi;
    protected SettingsApi eventApi;
    protected PhotoApi photoApi;
    protected PromotionApi promotionApi;
    
    private RequestDispatcher defaultMode = RequestDispatcher.DEFAULT_DISPATCHER;
    private SdkContext prefs = SdkContext.getInstance();
    
    /**
     * One handler is shared by every login flow, so only one login callback can be pending at a
     * time.
     */
    private LoginHandler callbackHandler = new LoginHandler();
    
    public void register() {
        ApiProxyHandler.injectProxies(this);
    }
    
    @Override
    public MobileBindListener getCallbackHandler() {
        return callbackHandler;
    }

    @Override
    public AuthApi getAuthApi() {
        return authApi;
    }

    @Override
    public BaseApi getBaseApi() {
        return accountApi;
    }

    @Override
    public ChatApi getChatApi() {
        return serverApi;
    }

    @Override
    public DiscoveryApi getDiscoveryApi() {
        return appState;
    }

    @Override
    public NearbyApi getNearbyApi() {
        return networkApi;
    }

    @Override
    public ManorApi getManorApi() {
        return pushApi;
    }

    @Override
    public SettingsApi getSettingsApi() {
        return eventApi;
    }

    /**
     * This getter and the six after it all return the same photoApi object.
     */
    @Override
    public PhotoApi getPhotoService() {
        return photoApi;
    }

    @Override
    public PhotoApi getPhotoApi() {
        return photoApi;
    }

    @Override
    public PhotoApi getCollectApi() {
        return photoApi;
    }

    @Override
    public PhotoApi getStatisticApi() {
        return photoApi;
    }

    @Override
    public PhotoApi getConcernApi() {
        return photoApi;
    }

    @Override
    public PhotoApi getLabelApi() {
        return photoApi;
    }

    @Override
    public PhotoApi getEventService() {
        return photoApi;
    }

    /**
     * These eight BaseApi getters all return accountApi.
     */
    @Override
    public BaseApi getService() {
        return accountApi;
    }

    @Override
    public BaseApi getUserService() {
        return accountApi;
    }

    @Override
    public BaseApi getUserApi() {
        return accountApi;
    }

    @Override
    public BaseApi getFriendApi() {
        return accountApi;
    }

    @Override
    public BaseApi getFriendService() {
        return accountApi;
    }

    @Override
    public BaseApi getNetRequester() {
        return accountApi;
    }

    @Override
    public BaseApi getLocationService() {
        return accountApi;
    }

    @Override
    public BaseApi getReportService() {
        return accountApi;
    }

    @Override
    public ManorApi getManorService() {
        return pushApi;
    }

    @Override
    public ManorApi getLigeanceApi() {
        return pushApi;
    }

    @Override
    public ManorApi getLigeanceService() {
        return pushApi;
    }

    @Override
    public ManorApi getFindApi() {
        return pushApi;
    }

    @Override
    public ManorApi getMessageService() {
        return pushApi;
    }

    @Override
    public NearbyApi getNearbyService() {
        return networkApi;
    }

    @Override
    public NearbyApi getLabelService() {
        return networkApi;
    }

    @Override
    public NearbyApi getFollowService() {
        return networkApi;
    }

    @Override
    public DiscoveryApi getPhotoSetApi() {
        return appState;
    }

    @Override
    public DiscoveryApi getListApi() {
        return appState;
    }

    @Override
    public DiscoveryApi getSocialApi() {
        return appState;
    }

    @Override
    public DiscoveryApi getApi() {
        return appState;
    }

    @Override
    public PromotionApi getTreasureApi() {
        return promotionApi;
    }

    @Override
    public PromotionApi getTreasureService() {
        return promotionApi;
    }

    @Override
    public SettingsApi getSettingService() {
        return eventApi;
    }

    @Override
    public AuthApi getAccount() {
        return authApi;
    }

    @Override
    public AuthApi getAccountApi() {
        return authApi;
    }

    @Override
    public AuthApi getAccountService() {
        return authApi;
    }

    /**
     * SDK未初始化时发起登录,否则直接回调当前登录状态
     */
    @Override
    public void init(MobileBindListener callback) {
        // Before initialization, login's return value is ignored, so no request is sent. The
        // callback is answered by the login-success or need-login broadcast, or by the 30-second
        // timeout.
        if (!prefs.sdkInitialized) {
            callbackHandler.login(callback);
        } else {
            if (!prefs.network.linkLogined) {
                // Once initialized, the current link state is reported at once: the error path
                // when not linked, the map path when linked.
                CallbackPoster.postResult(null, callback);
            } else {
                CallbackPoster.postMapResult(null, callback);
            }
        }
    }

    /**
     * 手机号验证登录sdk(手机号和密码)
     */
    @Override
    public void login(String pxyhoneNum, String password, MobileBindListener callback) {
        // A phone login clears userType; bindThirdPartyUser sets it to the third-party type
        // instead.
        prefs.session.userType = null;
        if (callbackHandler.login(callback)) {
            authApi.loginUser(pxyhoneNum, password, callbackHandler);
        }
    }

    /**
     * 第三方登录sdk
     */
    @Override
    public void bindThirdPartyUser(ThirdPartyUser tpUser, MobileBindListener callback) {
        RequestConfig config = RequestConfig.of("auth_third_party_login");
        prefs.session.userType = tpUser.getType();
        if (callbackHandler.login(callback)) {
            // fastjson turns the bean into a JSONObject, so the extra op and devid keys travel in
            // the same request body.
            JSONObject json = (JSONObject) JSON.toJSON(tpUser);
            json.put("op", "open");
            json.put("devid", prefs.session.device.imei);
            defaultMode.send(config, callbackHandler, json);
        }
    }

    /**
     * 绑定第三方账号
     */
    @Override
    public void bindThirdParty(ThirdPartyUser tpUser, MobileBindListener callback) {
        // Binding is not a login, so the reply goes straight to the caller and LoginHandler never
        // sees it.
        RequestConfig config = RequestConfig.of("auth_third_party_bind");
        JSONObject json = (JSONObject) JSON.toJSON(tpUser);
        json.put("op", "bind");
        json.put("uid", prefs.session.uid);
        defaultMode.send(config, callback, json);
    }

    /**
     * 解除第三方账号绑定
     */
    @Override
    public void unbindThirdParty(ThirdPartyUser tpUser, MobileBindListener callback) {
        // The four parameter names line up, in order, with the four values passed to send below.
        RequestConfig config = RequestConfig.of("auth_third_party_unbind", new String[] {"op", "uid", "type", "openid"}, null, null);
        defaultMode.send(config, callback, "unbind", prefs.session.uid, tpUser.getType().name(), tpUser.getOpenid());
    }

    /**
     * 绑定手机号
     */
    @Override
    public void bindMobile(String phone, String code, MobileBindListener callback) {
        RequestConfig config = RequestConfig.of("auth_mobile_bind");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("op", "phone");
        map.put("uid", prefs.session.uid);
        map.put("mobile", phone);
        map.put("valcode", code);
        defaultMode.send(config, callback, map);
    }

    //请求account信息，判断是否有三方登录的绑定
    @Override
    public void requestAccountInfo(MobileBindListener callback) {
        // The reply field "binds" is read as a List whose elements are ThirdPartyUser.
        RequestConfig config = RequestConfig.of("auth_get_account_info", new String[] {"op", "uid"}, new String[] {"binds"}, new Class[] {List.class}, new Class<?>[]{ThirdPartyUser.class});
        defaultMode.send(config, callback, "info", prefs.session.uid);
    }

    /**
     * 手机号注册登录sdk（手机号，密码，验证码）
     */
    @Override
    public void register(String phone, String password, String code, MobileBindListener callback) {
        prefs.session.userType = null;
        if (callbackHandler.login(callback)) {
            authApi.registerUser(phone, code, password, prefs.session.device.imei, callbackHandler);
        }
    }

    /**
     * 游客注册登录
     * @param callback
     */
    @Override
    public void touristLogin(MobileBindListener callback){
        RequestConfig config = RequestConfig.of("auth_tourist_register", new String[] {"op", "devid"}, null, null);
        prefs.session.userType = null;
        if (callbackHandler.login(callback)) {
            defaultMode.send(config, callbackHandler, "visitor", prefs.session.device.imei);
        }
    }
    
    @Override
    public void loginCallback(MobileBindListener callback) {
        // Asks for the server lists (four Server arrays) and an "extend" map. LoginHandler also
        // calls this when the session has not been loaded yet.
        RequestConfig config = RequestConfig.of("server_init", new String[] {"op", "app", "token" }, new String[]{
                "Aserver", "Bserver", "Fserver", "Sserver", "extend" }, new Class<?>[]{
                Server[].class, Server[].class, Server[].class, Server[].class, Map.class });
        // The token is encrypted from this config's requestId, so it differs for each request.
        defaultMode.send(config, callback, "init", "APP_ID_PLACEHOLDER", CryptoUtil.desEncryptHex(config.requestId, "TOKEN_KEY_PLACEHOLDER"));
    }
    
    @Override
    public void report(MobileBindListener callback) {
        DeviceInfo devInfo = prefs.session.device;
        RequestConfig config = RequestConfig.of("app_update");
        // Sends the device info fields with the same op, app and token scheme that loginCallback
        // uses.
        JSONObject jobj = (JSONObject) JSON.toJSON(devInfo);
        jobj.put("op", "update");
        jobj.put("app", "APP_ID_PLACEHOLDER");
        jobj.put("token", CryptoUtil.desEncryptHex(config.requestId, "TOKEN_KEY_PLACEHOLDER"));
        defaultMode.send(config, callback, jobj);
    }

    @Override
    public void fetchPage(String fromUser, String type, Page page, MobileBindListener callback) {
        // The adapter parses the "msgs" strings before the caller sees the page.
        accountApi.getOfflineMessages(fromUser, type, page, new LoginCallbackAdapter(this, callback));
    }
    
    @Override
    public void sendFile(String localPath, ProgressCallback callback) {
        TaskExecutor.getExecutor().execute(new FileUploader(localPath, callback));
    }
    
    @Override
    public void releasePhotos(List<String> topicList, ApiListener callback) {
        // A null or empty list returns without ever calling the callback.
        if(topicList == null || topicList.size() == 0) {
            return;
        }
        ExecutorService exe = TaskExecutor.getExecutor();
        // One collector is shared by all uploads, so the callback gets a single list once every
        // file has reported. For example, 3 paths give 3 executor tasks and one onItemsReceived.
        BatchResultCollector outcomeCollector = new BatchResultCollector(topicList.size(),
                callback);
        
        for (String filePath : topicList) {
            FileUploader worker = new FileUploader(filePath, outcomeCollector);
            exe.execute(worker);
        }
    }
    
    @Override
    public void pingCallback(MobileBindListener callback) {
        PingTask pingPong = new PingTask(this, callback);
        TaskExecutor.getExecutor().execute(pingPong);
    }
    
    @Override
    public boolean logout() {
        prefs.network.linkLogined = false;
        prefs.session.token = null;
        prefs.session.uid = null;
        prefs.session.userType = null;

        // Only non-tourists had uid and token persisted by LoginHandler, so only their stored
        // values are cleared.
        if(!prefs.session.isTourist) {
            prefs.localStore.put("token", null);
            prefs.localStore.put("uid", null);
        }
        
        Intent intent = new Intent("android.intent.action.TRANSFER_CONNECTION");
        // The extra value true separates this logout transfer from the one LoginHandler sends
        // after login, which has no extra.
        intent.putExtra("extra", true);
        intent.setClass(prefs.context, AlvabexSdkService.class);
        prefs.context.startService(intent);
        return true;
    }
    
    @Override
    public void clearSession() {
        // logout runs first so its service intent is sent before prefs.shutdown().
        logout();
        prefs.shutdown();
    }
}
