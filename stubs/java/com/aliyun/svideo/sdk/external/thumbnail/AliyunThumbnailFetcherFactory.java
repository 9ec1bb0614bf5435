package com.aliyun.svideo.sdk.external.thumbnail;

/**
 * Stand-in for the Aliyun short video SDK's thumbnail fetcher factory, written for this program.
 */
public final class AliyunThumbnailFetcherFactory {

    private AliyunThumbnailFetcherFactory() {
    }

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunIThumbnailFetcher();
    }
}
