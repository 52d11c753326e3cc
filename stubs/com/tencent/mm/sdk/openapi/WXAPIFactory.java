/* Stand-in for the WeChat open SDK's WXAPIFactory. No WeChat app runs on this host: the IWXAPI it makes records each
 * request it is asked to send (readable with sentRequests()) and reports it sent; handleIntent hands a response
 * found in an Intent (BaseResp.EXTRA_ERR_CODE) to the app's handler. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    /** The requests sent through any IWXAPI so far, oldest first. */
    public static List<BaseReq> sentRequests() {
        return new ArrayList<>(SENT);
    }

    private static class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SENT.add(req);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(BaseResp.EXTRA_ERR_CODE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, 0)));
            return true;
        }
    }
}
