/* Stand-in for the WeChat open SDK's WXWebpageObject: web page link content of a shared message. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
