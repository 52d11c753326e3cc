/* Stand-in for Umeng social's SocializeConfig: the service's settings, here only the SSO handlers by request code.
 * No platform app runs on this host, so no sign-in waits for an activity result and there is no handler. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
