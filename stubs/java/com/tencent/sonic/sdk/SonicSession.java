package com.tencent.sonic.sdk;

/**
 * Stand-in for Sonic's session, written for this program: it keeps its URL and the client bound
 * to it; it caches no page or resource, so the WebView loads everything itself.
 */
public class SonicSession {

    private final String url;
    private final SonicSessionConfig config;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.url = url;
        this.config = config;
    }

    /** Binds the WebView's client; false when a client is bound already or the session ended. */
    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || this.client != null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    /** Nothing is cached, so there is no resource to give: the WebView fetches it. */
    Object onClientRequestResource(String url) {
        return null;
    }

    public void destroy() {
        destroyed = true;
        if (client != null) {
            client.bindSession(null);
            client = null;
        }
    }
}
