/* Stand-in for the WeChat open SDK's WXTextObject: text content of a shared message. */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
