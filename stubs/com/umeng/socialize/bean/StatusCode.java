/* Stand-in for Umeng social's StatusCode: the status a share reports; only success is named here. */
package com.umeng.socialize.bean;

public class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;

    private StatusCode() {
    }
}
