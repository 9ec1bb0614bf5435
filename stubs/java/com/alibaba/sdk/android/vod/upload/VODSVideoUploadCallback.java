package com.alibaba.sdk.android.vod.upload;

/**
 * Stand-in for the Aliyun VOD upload SDK's short video upload callback, written for this program.
 */
public interface VODSVideoUploadCallback {

    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    /** The temporary credentials ran out before the upload finished. */
    void onSTSTokenExpried();
}
