/*
 * Read-only holder of a frame image URL, a banner list and a uids string that is kept whole, not
 * split here.
 */
package cn.v6.garnetro.bean.voicechat;

import java.util.List;

/**
 * 靓号
 */
public class PrettyBean {

    private String imgFrameUrl;
    private List<PrettyBannerBean> list;
    private String uids;

    public String getImgFrameUrl() {
        return imgFrameUrl;
    }

    public List<PrettyBannerBean> getList() {
        return list;
    }

    public String getUids() {
        return uids;
    }
}
