/*
 * Holds the fields of an RTC join token, with a check that they are filled in.
 */
package com.garnetro.v6live.param;

import android.text.TextUtils;

public class V6TokenInfo {
    public String Nonce;    //为一个唯一的随机字符串
    public long timestamp;
    public String channelId;
    public String userId;
    public String platform; //platform类型
    public String token;
    public String appId;
    public String gslb;

    /**
     * True only when every string field except platform is non-empty and timestamp is non-zero;
     * platform may be null or empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(Nonce)
                && timestamp != 0
                && !TextUtils.isEmpty(channelId)
                && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(gslb);
    }

    @Override
    public String toString() {
        // Prints every field including token; timestamp is wrapped in quotes like the string
        // fields.
        return "V6TokenInfo{" +
                "Nonce='" + Nonce + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", channelId='" + channelId + '\'' +
                ", userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", token='" + token + '\'' +
                ", appId='" + appId + '\'' +
                ", gslb='" + gslb + '\'' +
                '}';
    }
}
