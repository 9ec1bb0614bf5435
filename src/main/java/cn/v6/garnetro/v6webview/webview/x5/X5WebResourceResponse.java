package cn.v6.garnetro.v6webview.webview.x5;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * A resource that a Sonic session hands an X5 page host in place of fetching it.
 */
public class X5WebResourceResponse extends WebResourceResponse {

    public X5WebResourceResponse(WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
        // A response made without a status (mime type, encoding and data only) keeps the default.
        if (response.getReasonPhrase() != null && !response.getReasonPhrase().isEmpty()) {
            setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        setResponseHeaders(response.getResponseHeaders());
    }
}
