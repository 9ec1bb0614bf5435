/*
 * Stores the main and second stream names with null turned into "". The current stream is the main
 * name unless it is empty; for example, ("", "b") plays "b".
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;

/**
 * 直播的流: 主流 flvtitle 和第二路流 secflvtitle; 主流为空时播第二路
 */
public class LiveFlvManager implements FlvInterface {

    private String flvTitle = "";
    private String secFlvTitle = "";

    public void init(String flvTitle, String secFlvTitle) {
        this.flvTitle = flvTitle == null ? "" : flvTitle;
        this.secFlvTitle = secFlvTitle == null ? "" : secFlvTitle;
    }

    @Override
    public String getCurrentFlv() {
        return TextUtils.isEmpty(flvTitle) ? secFlvTitle : flvTitle;
    }

    @Override
    public boolean checkFlvTitle(String flvTitle, String secFlvTitle) {
        // Both names must match after the same null-to-empty rule. For example, stored ("a", "")
        // matches ("a", null) but not ("a", "b").
        return this.flvTitle.equals(flvTitle == null ? "" : flvTitle)
                && this.secFlvTitle.equals(secFlvTitle == null ? "" : secFlvTitle);
    }
}
