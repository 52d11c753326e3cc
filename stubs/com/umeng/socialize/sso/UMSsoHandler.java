/* Stand-in for Umeng social's UMSsoHandler: takes the activity result of a platform's single sign-on. No platform
 * app runs on this host, so no sign-in waits for a result and it is dropped. */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
