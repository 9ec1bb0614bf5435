/*
 * Eager singleton holding two OkHttp clients. The base client has a 15 s connect timeout and a 20
 * s read timeout. The download client is derived from it with a 120 s read timeout.
 */
package cn.v6.garnetro.v6library.manager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient：1 加载图片，2 下载文件（读超时更长）
 */
public class OkHttpManager {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DOWNLOAD = 2;

    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final OkHttpClient baseClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * newBuilder shares the base client's connection pool and dispatcher and changes only the read
     * timeout.
     */
    private final OkHttpClient downloadClient = baseClient.newBuilder()
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient(int type) {
        // Any type other than TYPE_DOWNLOAD, including TYPE_IMAGE and unknown values, gets the
        // base client.
        return type == TYPE_DOWNLOAD ? downloadClient : baseClient;
    }
}
