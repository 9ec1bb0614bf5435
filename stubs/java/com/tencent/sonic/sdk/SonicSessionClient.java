package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for Sonic's session client, written for this program: the program's WebView side of a
 * session.
 */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                                      String historyUrl, HashMap<String, String> headers);

    /** The session's resource for the URL, or null when the WebView should fetch it. */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }
}
