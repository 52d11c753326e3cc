/* Stand-in for the WeChat open SDK's BaseResp: WeChat's answer to a request (errCode 0 is success). It reaches the
 * app in an Intent extra EXTRA_ERR_CODE, which IWXAPI.handleIntent reads. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.errCode";

    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
