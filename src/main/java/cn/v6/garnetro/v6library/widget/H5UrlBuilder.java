package cn.v6.garnetro.v6library.widget;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the url of an H5 page from its base url and query parameters, each value url-encoded;
 * parameters already on the base url are kept.
 */
public class H5UrlBuilder {

    private final Uri.Builder builder;

    public H5UrlBuilder(String baseUrl) {
        builder = Uri.parse(baseUrl == null ? "" : baseUrl).buildUpon();
    }

    /**
     * Adds key=value; a null value is sent empty.
     */
    public H5UrlBuilder append(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            builder.appendQueryParameter(key, value == null ? "" : value);
        }
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
