/*
 * Declares the account requests as bodiless methods, each taking an ApiCallback last: registration
 * check, verification codes, registration, login, and password change and reset. Every annotation
 * here sets cacheable = false. paramNames gives one name per argument before the callback, in
 * order, so deviceId is listed as "devid" and newPassword as "newpwd".
 */
package com.alvabex.sdk.api;

import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.ProxyMarker;

public interface AuthApi extends ProxyMarker {

    // --- User Registration & Login ---

    @ApiRequest(name = "auth_query_register", paramNames = {"username", "mobile"}, cacheable = false)
    void queryRegisterStatus(String username, String mobile, ApiCallback callback);

    @ApiRequest(name = "auth_askfor_valcode", paramNames = "mobile", cacheable = false)
    void sendVerifyCode(String mobile, ApiCallback callback);

    /**
     * Carries the same request name and argument names as sendVerifyCode, so both methods declare
     * one request under two method names.
     */
    @ApiRequest(name = "auth_askfor_valcode", paramNames = "mobile", cacheable = false)
    void checkPhone(String mobile, ApiCallback callback);

    @ApiRequest(name = "auth_check_valcode", paramNames = {"mobile", "valcode"}, cacheable = false)
    void checkValcode(String mobile, String valcode, ApiCallback callback);

    @ApiRequest(name = "auth_user_register", paramNames = {"mobile", "valcode", "password", "devid"}, cacheable = false)
    void registerUser(String mobile, String valcode, String password, String deviceId, ApiCallback callback);

    @ApiRequest(name = "auth_user_login", paramNames = {"username", "password"}, cacheable = false)
    void loginUser(String username, String password, ApiCallback callback);

    /**
     * Needs the current password as well as the new one, while resetPassword below needs the
     * verification code instead.
     */
    @ApiRequest(name = "auth_user_mdfpwd", paramNames = {"uid", "password", "newpwd"}, cacheable = false)
    void changePassword(String uid, String password, String newPassword, ApiCallback callback);

    @ApiRequest(name = "auth_user_resetpwd", paramNames = {"mobile", "newpwd", "valcode"}, cacheable = false)
    void resetPassword(String mobile, String newPassword, String valcode, ApiCallback callback);
}
