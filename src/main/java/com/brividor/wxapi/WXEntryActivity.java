/*
 * Adds nothing to its Umeng superclass; all WeChat callback handling is inherited.
 */
package com.brividor.wxapi;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
	
}
