package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's web page share object, written for this program: the page's address.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
