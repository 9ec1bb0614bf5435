package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.WebResourceResponse;

/**
 * A resource that a Sonic session hands a system page host in place of fetching it.
 */
public class SystemWebResourceResponse extends WebResourceResponse {

    public SystemWebResourceResponse(WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
        // A response made without a status (mime type, encoding and data only) keeps the default.
        if (response.getReasonPhrase() != null && !response.getReasonPhrase().isEmpty()) {
            setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        setResponseHeaders(response.getResponseHeaders());
    }
}
