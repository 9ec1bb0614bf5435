/*
 * Read-only temporary upload credentials returned by the server: an access key id, its secret and
 * a security token.
 */
package cn.v6.smallvideo.bean;

/**
 * 上传授权（STS 临时凭证）
 */
public class VideoUploadAliyunBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
