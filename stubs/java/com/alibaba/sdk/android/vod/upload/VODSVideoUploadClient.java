package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

/**
 * Stand-in for the Aliyun VOD upload SDK's short video upload client, written for this program.
 */
public interface VODSVideoUploadClient {

    void init();

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);

    void pause();

    void resume();

    void release();

    /** Gives the running upload new temporary credentials after onSTSTokenExpried; it then goes on. */
    void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime);
}
