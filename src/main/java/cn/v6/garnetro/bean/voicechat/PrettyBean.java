package cn.v6.garnetro.bean.voicechat;

import java.util.List;

/**
 * 靓号
 */
public class PrettyBean {

    private String imgFrameUrl;
    private List<String> list;
    private String uids;

    public String getImgFrameUrl() {
        return imgFrameUrl;
    }

    public List<String> getList() {
        return list;
    }

    public String getUids() {
        return uids;
    }
}
